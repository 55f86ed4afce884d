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
		int[] cell = PlayTest.find(Phone.game(), 0);
		Phone.guess(cell[0], cell[1]);
		Phone.endOfTurn();
		assertTrue(Phone.waitFor(() -> playing() > 0, 2000));

		SoundPlayerThread.stopAll();
		GameSettings.settings.setSound(false);
		Phone.guess(cell[0] == 9 ? 8 : cell[0] + 1, cell[1]);
		Phone.endOfTurn();
		Thread.sleep(300);
		assertEquals(0, playing());
	}
}
