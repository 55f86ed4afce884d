package ro.valtavel;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.AppEvent;
import unnamed.BaseCanvas;
import unnamed.BoardScreen;
import unnamed.PlaneSet;
import unnamed.Controller;
import unnamed.EventSink;
import unnamed.Game;
import unnamed.PutPlanesCanvas;
import unnamed.MainScreen;
import unnamed.PlaneBoard;
import unnamed.HumanPlayer;
import unnamed.RandomLevel;
import unnamed.Sizes;
import unnamed.SoundControl;
import unnamed.SoundPlayerThread;

/**
 * Connects the components and runs the game.
 */

public class MenuMIDlet extends MIDlet implements EventSink {

	private  boolean paused = false;

	private Game game;

	private Displayable previousDisplayable;

	private MainScreen menuCanvas;

	private PutPlanesCanvas putPlanesGameCanvas;

	private BoardScreen playCanvas;
	
	

	public void startMIDlet() {
		switchDisplayable(null, getMenuCanvas());
	}

	public void resumeMIDlet() {
	}

	public void switchDisplayable(Alert alert, Displayable nextDisplayable) {
		// The current screen may be a canvas, null, or an Alert shown by event 3.
		previousDisplayable = getDisplay().getCurrent();
		Display display = getDisplay();
		
		if (alert == null) {
			display.setCurrent(nextDisplayable);
		} else {
			display.setCurrent(alert, nextDisplayable);
		}
	}

	/**
	 * Returns an initiliazed instance of menuCanvas component.
	 * 
	 * @return the initialized component instance
	 */
	public MainScreen getMenuCanvas() {
		if (menuCanvas == null) {
			menuCanvas = new MainScreen();
			menuCanvas.setTitle("menuCanvas");
			menuCanvas.setFullScreenMode(true);
			menuCanvas.setEventQueue(this);
		}
		return menuCanvas;
	}

	/**
	 * Returns an initiliazed instance of putPlanesGameCanvas component.
	 * 
	 * @return the initialized component instance
	 */
	public PutPlanesCanvas getPutPlanesGameCanvas() {
		if (putPlanesGameCanvas == null) {
			putPlanesGameCanvas = new PutPlanesCanvas();
			putPlanesGameCanvas.setTitle("putPlanesGameCanvas");
			putPlanesGameCanvas.setFullScreenMode(true);
			putPlanesGameCanvas.setEventQueue(this);
		}
		return putPlanesGameCanvas;
	}

	/**
	 * Returns an initiliazed instance of playCanvas component.
	 * 
	 * @return the initialized component instance
	 */
	public BoardScreen getPlayCanvas() {
		if (playCanvas == null) {
			playCanvas = new BoardScreen();
			playCanvas.setTitle("playCanvas");
			playCanvas.setFullScreenMode(true);
			playCanvas.setEventQueue(this);
			playCanvas.setMidlet(this);
		}
		return playCanvas;
	}

	/**
	 * Returns the display.
	 * 
	 * @return the display instance.
	 */
	public Display getDisplay() {
		return Display.getDisplay(this);
	}

	/**
	 * Exits MIDlet.
	 */
	public void exitMIDlet() {
		// Passing null hides the current screen before the MIDlet is destroyed.
		switchDisplayable(null, null);
		destroyApp(true);
		notifyDestroyed();
	}

	/**
	 * Called when MIDlet is started. Checks whether the MIDlet have been
	 * already started and initialize/starts or resumes the MIDlet.
	 */
	public void startApp() {
		// On resume after pauseApp nothing is reloaded, so fonts, sounds and the background are
		// initialised only on the first start.
		if (paused) {
			resumeMIDlet();
		} else {
			Sizes.init(this);
			SoundPlayerThread.loadAll();
			try {
				BaseCanvas.setBackground(Image.createImage(MainScreen.class
						.getResourceAsStream(GameSettings.resourcePath
								+ "menubg.png")));
			} catch (IOException e) {
				// A missing background is reported as an alert event rather than stopping startup;
				// the menu is still shown afterwards.
				enqueueEvent(new AppEvent(3, e));
			}
			startMIDlet();
		}
		paused = false;
	}

	/**
	 * Called when MIDlet is paused.
	 */
	public void pauseApp() {
		paused = true;
	}

	/**
	 * Called to signal the MIDlet to terminate.
	 * 
	 * @param unconditional
	 *            if true, then the MIDlet has to be unconditionally terminated
	 *            and all resources has to be released.
	 */
	public void destroyApp(boolean unconditional) {
		GameSettings.saveSettings();
	}

	public void enqueueEvent(AppEvent event) {
		switch (event.getType()) {
		case 5:{
			// start a round on the play canvas, from the saved state when the payload is a Boolean
			PlaneBoard.reset();
			Controller random = new RandomLevel();
			PlaneSet planesSet =null;
			// A Boolean payload means resume from the saved state, so pieces and spots come from
			// GameSettings; otherwise the payload must be a PlaneSet.
			if(event.getPayload() instanceof Boolean){
			   planesSet = GameSettings.settings.getPieces();	
			   random.setModel(GameSettings.settings.getSpots());
			}else{
				planesSet= (PlaneSet)event.getPayload();
			}
			
			
			HumanPlayer activePlayer = new HumanPlayer("Mr.X", planesSet);
			game = new Game(activePlayer, random, getPlayCanvas());
			if(event.getPayload() instanceof Boolean){
				game.setPlacements(GameSettings.settings.getBlocks());
				// A wall count that differs from the block count is the condition that switches
				// the play canvas to auto-solve.
				if((GameSettings.settings.getWalls().size()!=GameSettings.settings.getBlocks().size())){
					getPlayCanvas().setResult(true);
				}
			   
				}
			getPlayCanvas().setGame(game);
			getPlayCanvas().restore(event.getPayload());
			switchDisplayable(null, getPlayCanvas());
			// Mode is saved as 5 so event 11 can return to the play screen on the next start.
			GameSettings.settings.setMode(5);

			return;
		}
		case 10:{
			// Sounds stop only when the payload differs from the screen recorded by the last
			// switchDisplayable call.
			if(event.getPayload()!=previousDisplayable)
			{
				
				SoundControl.menuActive=true;
				SoundPlayerThread.stopAll();
			}
			break;
			
		}
		case 9:{
			SoundControl.menuActive=false;
			break;
		}
		
		
		case 11:
			// restore the screen of the saved mode
			if(GameSettings.settings.getMode()==4){
				enqueueEvent(new AppEvent(4,Boolean.TRUE));
			}
			if(GameSettings.settings.getMode()==5){
				enqueueEvent(new AppEvent(5,Boolean.TRUE));
			}
			
			break;
		case 12:
			switchDisplayable(null, getMenuCanvas());
			break;
		case 7:{
			GameSettings.settings.setMode(7);
			switchDisplayable(null, getMenuCanvas());
			break;
		}
		
		case 4:{
			// The payload must be a Boolean here; any other type throws ClassCastException.
			getPutPlanesGameCanvas().startGame((Boolean)event.getPayload());
			switchDisplayable(null, getPutPlanesGameCanvas());
			GameSettings.settings.setMode(4);
			break;
		}
		case 2:
			exitMIDlet();
			break;			
		case 3:
			Alert message = new Alert("Notification", event.getPayload()
					.toString(), null, AlertType.INFO); 
			getDisplay().setCurrent(message);
			// Returns without touching previousDisplayable, since the alert is set directly rather
			// than through switchDisplayable.
			return;
		default:

			System.err.println("Unknown event: " + event);
			break;
		}
	}

}
