/*
 * Drives the help screen through Phone key presses and checks GameView's scroll offset after each
 * one. The offset climbs by 5 to 90 and holds there, falls back to 0 and holds there, and then
 * FIRE returns the model to main menu state 0.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Job 11: the help picture scrolls 5 px a press within 0..90, and FIRE goes back. */
public class HelpTest {

    @Test
    public void helpScrollsFivePixelsAPressWithinItsBounds() throws Exception {
        Phone phone = Phone.atMainMenu();
        GameView view = phone.view;
        phone.open(5);
        assertEquals(5, phone.model.menu_state);
        assertEquals(0, view.bk_position);

        for (int expected = 5; expected <= 90; expected += 5) {
            phone.press(Canvas.DOWN);
            assertEquals(expected, view.bk_position);
        }
        // One press past 90 must leave the offset unchanged, which proves the upper bound; the UP
        // press at 0 below does the same for the lower bound.
        phone.press(Canvas.DOWN);
        assertEquals(90, view.bk_position);

        for (int expected = 85; expected >= 0; expected -= 5) {
            phone.press(Canvas.UP);
            assertEquals(expected, view.bk_position);
        }
        phone.press(Canvas.UP);
        assertEquals(0, view.bk_position);

        phone.press(Canvas.FIRE);
        assertEquals(0, phone.model.menu_state);
        assertEquals(true, phone.model.inMenu);
    }
}
