/*
 * Main menu canvas. setEventQueue builds the menu entries and wires each to the given sink, and
 * drawContent paints the menu. enqueueEvent handles dialog results itself and forwards every other
 * event. The dialogs report back here because this screen is their listener, and showPanel
 * prepares a dialog before displaying it. setEventQueue must run before the first paint or input,
 * since drawContent and handleEvent use the menu and resume entry it creates.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import ro.valtavel.GameSettings;

public class MainScreen extends BaseCanvas implements EventSink
{
	private MenuScreen menu;
	LicenseScreen instructions = new LicenseScreen("Instructions.xml");
	LicenseScreen about;
	private static boolean fontsLoaded = false;
	ButtonMenu confirmDialog;
	ConsentDialog disclaimer;
	YesNoDialog exitDialog;
	private MenuEntry resumeItem;
	
	public MainScreen()
	{
		instructions.setListener(this);
		confirmDialog = new ButtonMenu("Accept", "Cancel", null);
		confirmDialog.setTitle("Settings");
		confirmDialog.setListener(this);	
		disclaimer = new ConsentDialog("Disclaimer.xml");
		disclaimer.setListener(this);
		exitDialog = new YesNoDialog("Yes", "No", null);
		exitDialog.setTitle("Alert");
		exitDialog.setMessage("Exit the game ?");
		exitDialog.setListener(this);
		about = new LicenseScreen("About.xml");
		about.setListener(this);
	}
	
	private static boolean hasResumableGame()
	{
		// A game counts as resumable for every mode other than 7.
		return GameSettings.settings.getMode() != 7;
	}

	public final void setEventQueue(EventSink l)
	{
		super.setEventQueue(l);
		menu = new MenuScreen(this);
		MenuEntry newGame = new NewGameButton(this, "New Game");
		// Exactly one of New Game and Resume Game starts selected, depending on whether a game can
		// be resumed.
		if (!hasResumableGame())
		{
			newGame.setSelected(true);
		}
		newGame.setListener(l);
		menu.addItem(newGame);
		resumeItem = new ResumeButton(this, "Resume Game");
		if (hasResumableGame())
		{
			resumeItem.setSelected(true);
		}
		else
		{
			resumeItem.setVisible(false);
		}
		resumeItem.setListener(l);
		menu.addItem(resumeItem);
		MenuEntry options = new SettingsButton(this, "Settings");
		options.setListener(l);
		menu.addItem(options);
		MenuEntry instructions = new HelpButton(this, "Help");
		instructions.setListener(l);
		menu.addItem(instructions);
		MenuEntry about = new AboutButton(this, "About");
		about.setListener(l);
		menu.addItem(about);
		MenuEntry exit = new ExitButton(this, "Exit");
		// Until the disclaimer has been accepted, it is shown over the menu.
		if (!GameSettings.settings.isFinished())
		{
			showPanel(disclaimer);
		}
		exit.setListener(l);
		menu.addItem(exit);
	}

	public final void drawContent(Graphics g, int height, int width)
	{
		// The font size is chosen once, from the first painted size; later size changes keep that
		// choice.
		if (!fontsLoaded)
		{
			fontsLoaded = true; 
			Sizes.chooseFontSize(width, height);
		}
		// Re-evaluated on every paint, so the Resume entry appears as soon as a game becomes
		// resumable.
		resumeItem.setVisible(hasResumableGame());
		Sizes.selectFont(1);
		menu.paint(g, width, height);
		Sizes.selectFont(0);
	}

	public final void handleEvent(InputEvent event)
	{
		menu.handleEvent(event);
	}

	public void enqueueEvent(AppEvent event)
	{
		switch(event.getType())
		{
		// The payload is the chosen button index, read as an Integer.
		case 6:
			Integer cancelCmd = (Integer)event.getPayload();
			switch(cancelCmd.intValue())
			{
			// Button 0 saves settings, requests exit (event 2), or records the accepted disclaimer
			// and saves, depending on which panel is open.
			case 0:
			{
				if (getPanel() == confirmDialog)
					GameSettings.saveSettings();
				else if (getPanel() == exitDialog)
					eventQueue.enqueueEvent(new AppEvent(2));
				else if (getPanel() == disclaimer)
				{
					GameSettings.settings.setFinished(true);
					GameSettings.saveSettings();
				}
				break;
			}
			// Button 1 on the settings dialog restores the values backed up when the dialog was
			// opened.
			case 1:
			{
				if (getPanel() == confirmDialog)
					GameSettings.settings.restore();
				break;
			}
			case 2:
			{
				if (getPanel() == disclaimer)
					eventQueue.enqueueEvent(new AppEvent(2));
				break;
			}
			}
			// The panel is closed after every type-6 result, including indices not matched above.
			showPanel(null);
			return;
		default:
			// All other event types pass unchanged to the queue given to setEventQueue.
			eventQueue.enqueueEvent(event);
			return;
		}
	}
	
	/**
	 * Display a panel and perform initialization required if necessary.
	 */
	void showPanel(Widget w)
	{
		if (w == confirmDialog)
		{
			confirmDialog.refreshButtons();
			confirmDialog.select(0);
		}
		else if (w == exitDialog)
		{
			exitDialog.selectButton(0);
		}
		setPanel(w);
	}
}
