/*
 * Stand-in sound device, not part of the game: these machines have no sound card, so Java Sound
 * has no mixer that hands out a Clip, and MicroEmulator's Manager.createPlayer fails. This
 * provider's one mixer hands out Clips that take the audio and play nothing. It is on the test
 * and start classpaths only, never in the game's jar.
 */
package stubs.sound;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

public class SilentMixerProvider extends MixerProvider {

    static final Mixer.Info INFO = new Mixer.Info("Silent mixer", "stubs", "Clips that play nothing", "1.0") {
    };

    private static final SilentMixer MIXER = new SilentMixer();

    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] {INFO};
    }

    public Mixer getMixer(Mixer.Info info) {
        if (INFO.equals(info)) {
            return MIXER;
        }
        throw new IllegalArgumentException("Not this provider's mixer: " + info);
    }

    /** What every silent line shares: no controls, and no events to listen to. */
    abstract static class SilentLine implements Line {
        public Control[] getControls() {
            return new Control[0];
        }

        public boolean isControlSupported(Control.Type control) {
            return false;
        }

        public Control getControl(Control.Type control) {
            throw new IllegalArgumentException("No controls");
        }

        /**
         * Listeners are dropped, so no OPEN, START, STOP or CLOSE events ever arrive, unlike a
         * Java Sound Clip, which sends them.
         */
        public void addLineListener(LineListener listener) {
        }

        public void removeLineListener(LineListener listener) {
        }
    }

    /** Hands out silent Clips in any format; has no target lines. */
    static final class SilentMixer extends SilentLine implements Mixer {
        private static final Line.Info CLIP_INFO = new Line.Info(Clip.class);
        private final List<SilentClip> clips = new ArrayList<SilentClip>();

        public Mixer.Info getMixerInfo() {
            return INFO;
        }

        public Line.Info[] getSourceLineInfo() {
            return new Line.Info[] {CLIP_INFO};
        }

        public Line.Info[] getTargetLineInfo() {
            return new Line.Info[0];
        }

        public Line.Info[] getSourceLineInfo(Line.Info info) {
            return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0];
        }

        public Line.Info[] getTargetLineInfo(Line.Info info) {
            return new Line.Info[0];
        }

        public boolean isLineSupported(Line.Info info) {
            return info.getLineClass().isAssignableFrom(Clip.class);
        }

        public synchronized Line getLine(Line.Info info) throws LineUnavailableException {
            if (!isLineSupported(info)) {
                throw new IllegalArgumentException("Only Clips: " + info);
            }
            SilentClip clip = new SilentClip();
            clips.add(clip);
            return clip;
        }

        public int getMaxLines(Line.Info info) {
            return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
        }

        /** The open Clips this mixer handed out. */
        public synchronized Line[] getSourceLines() {
            List<Line> open = new ArrayList<Line>();
            for (SilentClip clip : clips) {
                if (clip.isOpen()) {
                    open.add(clip);
                }
            }
            return open.toArray(new Line[0]);
        }

        public Line[] getTargetLines() {
            return new Line[0];
        }

        public void synchronize(Line[] lines, boolean maintainSync) {
            throw new IllegalArgumentException("Synchronization is not supported");
        }

        public void unsynchronize(Line[] lines) {
            throw new IllegalArgumentException("Synchronization is not supported");
        }

        public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
            return false;
        }

        public Line.Info getLineInfo() {
            return new Line.Info(Mixer.class);
        }

        public void open() {
        }

        public void close() {
        }

        public boolean isOpen() {
            return true;
        }

    }

    /** Holds the audio it is given; start and stop only change its running state. */
    static final class SilentClip extends SilentLine implements Clip {
        private AudioFormat format;
        private byte[] data = new byte[0];
        private int framePosition;
        private boolean open;
        private boolean running;

        public void open(AudioFormat format, byte[] bytes, int offset, int length) {
            this.format = format;
            data = new byte[length];
            System.arraycopy(bytes, offset, data, 0, length);
            framePosition = 0;
            open = true;
        }

        public void open(AudioInputStream stream) throws IOException {
            byte[] buffer = new byte[4096];
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            int n;
            while ((n = stream.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            open(stream.getFormat(), bytes.toByteArray(), 0, bytes.size());
        }

        public void open() {
            open = true;
        }

        public void close() {
            open = false;
            running = false;
        }

        public boolean isOpen() {
            return open;
        }

        /**
         * Only marks the clip running: nothing plays and the frame position never advances, so the
         * clip stays running until stop or close, unlike a real Clip, which stops by itself at the
         * end of its data.
         */
        public void start() {
            running = true;
        }

        public void stop() {
            running = false;
        }

        public boolean isRunning() {
            return running;
        }

        public boolean isActive() {
            return running;
        }

        /**
         * Returns at once, where a real Clip's drain blocks until queued data has played.
         */
        public void drain() {
        }

        public void flush() {
        }

        public AudioFormat getFormat() {
            return format;
        }

        public int getBufferSize() {
            return data.length;
        }

        public int available() {
            return 0;
        }

        private int frameSize() {
            return format == null || format.getFrameSize() <= 0 ? 1 : format.getFrameSize();
        }

        public int getFrameLength() {
            return data.length / frameSize();
        }

        public long getMicrosecondLength() {
            return format == null ? 0 : (long) (getFrameLength() * 1000000L / format.getFrameRate());
        }

        public int getFramePosition() {
            return framePosition;
        }

        public long getLongFramePosition() {
            return framePosition;
        }

        public long getMicrosecondPosition() {
            return format == null ? 0 : (long) (framePosition * 1000000L / format.getFrameRate());
        }

        public void setFramePosition(int frames) {
            framePosition = Math.max(0, Math.min(frames, getFrameLength()));
        }

        public void setMicrosecondPosition(long microseconds) {
            setFramePosition(format == null ? 0 : (int) (microseconds * format.getFrameRate() / 1000000L));
        }

        public void setLoopPoints(int start, int end) {
        }

        /**
         * The count and the loop points are ignored; this only marks the clip running.
         */
        public void loop(int count) {
            running = true;
        }

        public float getLevel() {
            return 0f;
        }

        public Line.Info getLineInfo() {
            return new DataLine.Info(Clip.class, format);
        }

    }
}
