/*
 * Checks that ending a turn starts an audio clip only while the sound setting is on, by counting
 * running Clips among every Java Sound mixer's source lines.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;

import org.junit.Test;

import ro.valtavel.GameSettings;

public class SoundTest {

	static int playing() {
		int count = 0;
		for (Mixer.Info info : AudioSystem.getMixerInfo())
			for (Line line : AudioSystem.getMixer(info).getSourceLines())
				if (line instanceof Clip && ((Clip) line).isRunning())
					count++;
		return count;
	}

	@Test
	public void theEndOfATurnStartsAPlayerOnlyWithSoundOn() throws Exception {
		SaveState settings = MenuTest.agreed();
		settings.setSound(true);
		Phone.start(settings);
		Phone.newGame();
		Phone.placeThree();
		assertEquals(0, playing());
		Cell cell = PlayTest.find(Phone.game().second.getModel(), 0);
		Phone.guess(cell.x, cell.y);
		Phone.endOfTurn();
		assertTrue(Phone.waitFor(() -> playing() > 0, 2000));

		// Stops the first turn's clips so the final count can only see a clip started by the
		// second turn.
		SoundPlayerThread.stopAll();
		GameSettings.settings.setSound(false);
		// Guesses the neighbouring column, stepping back to 8 when the first guess was in column
		// 9.
		Phone.guess(cell.x == 9 ? 8 : cell.x + 1, cell.y);
		Phone.endOfTurn();
		Thread.sleep(300);
		assertEquals(0, playing());
	}
}
