/*
 * Stand-in for the phone's media API (javax.microedition.media.Manager), used on the test and run
 * classpaths ahead of MicroEmulator's own Manager, never in the MIDlet jar. MicroEmulator's players
 * give no VolumeControl for WAV and need a sound device, which this machine lacks; a phone's media
 * API gives both. This player keeps its state, loop count and volume level and plays no sound.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.control.VolumeControl;

public final class Manager {

    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        if (stream == null)
            throw new IOException("no media stream");
        return new SilentPlayer();
    }

    /** A player that plays nothing and is its own volume control. */
    public static final class SilentPlayer implements Player, VolumeControl {
        private int state = UNREALIZED;
        private int loopCount = 1;
        private int level = 100;

        public void realize() {
            if (state == UNREALIZED)
                state = REALIZED;
        }

        public void prefetch() {
            realize();
            if (state == REALIZED)
                state = PREFETCHED;
        }

        public void start() {
            prefetch();
            if (state == PREFETCHED)
                state = STARTED;
        }

        public void stop() {
            if (state == STARTED)
                state = PREFETCHED;
        }

        public void close() {
            state = CLOSED;
        }

        public int getState() {
            return state;
        }

        public void setLoopCount(int count) {
            loopCount = count;
        }

        public int getLoopCount() {
            return loopCount;
        }

        public String getContentType() {
            return null;
        }

        public Control getControl(String name) {
            return "VolumeControl".equals(name) ? this : null;
        }

        public int setLevel(int level) {
            this.level = level;
            return level;
        }

        public int getLevel() {
            return level;
        }

        public void deallocate() {
        }

        public long setMediaTime(long now) {
            return 0;
        }

        public long getMediaTime() {
            return TIME_UNKNOWN;
        }

        public long getDuration() {
            return TIME_UNKNOWN;
        }

        public void addPlayerListener(PlayerListener listener) {
        }

        public void removePlayerListener(PlayerListener listener) {
        }

        public Control[] getControls() {
            return null;
        }

        public void setMute(boolean mute) {
        }

        public boolean isMuted() {
            return false;
        }
    }
}
