/*
 * Starts the MIDlet with an empty in-memory record store and checks what start-up leaves behind.
 * Both GameDB records and the model's music and radar flags are set, and a looping MIDI player is
 * started at volume 40. The WAV player also gets volume 40. The logo stays on screen until a
 * single key press replaces it with the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Job 1: start-up, settings, sounds, logo and the key that shows the main menu. */
public class StartUpTest {

    @Test
    public void startsMusicShowsLogoThenMenuOnAKey() throws Exception {
        Phone phone = Phone.start();
        TankMidlet midlet = phone.midlet;

        // an empty store gets both flags set to "1"
        RecordStore store = RecordStore.openRecordStore("GameDB", false);
        assertEquals("1", new String(store.getRecord(1)));
        assertEquals("1", new String(store.getRecord(2)));
        store.closeRecordStore();
        assertEquals(1, phone.model.background_music);
        assertEquals(1, phone.model.radarOn);

        assertEquals(Player.STARTED, midlet.midiPlayer.getState());
        assertEquals(40, midlet.vc.getLevel());
        assertEquals(40, ((VolumeControl) midlet.pWav.getControl("VolumeControl")).getLevel());
        // The cast works because the media Manager on the test classpath returns SilentPlayer,
        // which records the loop count. A count of -1 loops without end.
        assertEquals(-1, ((Manager.SilentPlayer) midlet.midiPlayer).getLoopCount());

        assertTrue(phone.view.inLogoState);
        phone.press(Canvas.UP);
        assertFalse(phone.view.inLogoState);
        assertTrue(phone.model.inMenu);
        assertEquals(0, phone.model.menu_state);
    }
}
