package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

import ro.valtavel.GameSettings;

public class SoundPlayerThread extends Thread {
  private int index;
  /**
   * One player per sound; every index must be below SoundControl.soundCount and be loaded by
   * loadAll before use.
   */
  private static Player[] players = new Player[SoundControl.soundCount];

  public SoundPlayerThread(int index) {
    this.index = index;
  }

  public void run() {
    try {
      // Runs on its own thread so a slow start does not hold up the caller. A sound that failed to
      // load has no player and stays silent.
      if (players[index] != null)
        players[index].start();
    } catch (MediaException e) {
    }
  }
  
  public static void stopAll() {
    for (int i = 0; i < SoundControl.soundCount; i++) {
      if (players[i] == null)
        continue;
      try {
        players[i].stop();
        // Rewinding to zero makes the next start play the sound from the beginning.
        players[i].setMediaTime(0);
      } catch (MediaException me) {
      }
    }
  }

  public static void loadAll() {
    for (int i = 0; i < SoundControl.soundCount; i++) {
      try {
        String name;
        switch (i) {
          case 0:
            name = "enchant.wav";
            break;
          case 1:
            name = "disenchant.wav";
            break;
          case 2:
          // Indexes 2 and 3 both load click.wav, each into a separate player.
          case 3:
            name = "click.wav";
            break;
          case 4:
            name = "clickengine.wav";
            break;
          default:
            throw new IOException("Unable to find sound file: " + i);
        }
        InputStream is = SoundPlayerThread.class.getResourceAsStream(GameSettings.resourcePath + name);
        
        try {
          try {
            players[i] = Manager.createPlayer(is, "audio/x-wav");
          } catch (MediaException me) {
            // If the player cannot be made with audio/x-wav, the audio/wav type is tried on the
            // file opened anew, since the first try may have read part of the stream.
            is.close();
            is = SoundPlayerThread.class.getResourceAsStream(GameSettings.resourcePath + name);
            players[i] = Manager.createPlayer(is, "audio/wav");
          }
          players[i].realize();
          players[i].prefetch();
        } finally {
          is.close();
        }
        System.gc();
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }
  }

}
