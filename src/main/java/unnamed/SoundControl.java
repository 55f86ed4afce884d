/*
 * A sound plays only when the sound setting is on and no menu panel is shown.
 */
package unnamed;

import ro.valtavel.GameSettings;

public final class SoundControl {
  
  public static int soundCount = 5;
  public static boolean menuActive = false;
  
  public static void playSound(int repeat, boolean stopAll) {
    if (!GameSettings.settings.isSound()) {
      return;
    }
    if (menuActive) {
      return;
    }
    new SoundPlayerThread(repeat).start();

    try {
      // The caller is held for 100 ms after the player thread starts.
      Thread.sleep(100);
    } catch (InterruptedException e) {
    }
  }

}
