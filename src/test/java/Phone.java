import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts TankMidlet in MicroEmulator headless, in this JVM, and hands keys to its canvas on the
 * phone's event thread, as the emulator does with real key presses.
 */
public class Phone {
    private static Phone last;

    public final TankMidlet midlet;
    public final GameView view;
    public final GameModel model;

    private Phone(TankMidlet midlet) {
        this.midlet = midlet;
        this.view = midlet.gameView;
        waitFor("the logo to end", () -> view.state == 3, 10000);
        this.model = view.gameModel;
    }

    /**
     * Starts a fresh TankMidlet, by default with an empty record store in memory, and waits until
     * its logo is done.
     */
    public static Phone start(String... options) throws Exception {
        if (last != null) {
            // stop the game and menu threads of the previous run
            last.model.running = false;
            last.model.menu_state = 0;
        }
        String[] args = new String[options.length + 3];
        System.arraycopy(options, 0, args, 0, options.length);
        args[options.length] = "--appclassloader";
        args[options.length + 1] = "system";
        args[options.length + 2] = "TankMidlet";
        Headless.main(args);
        last = new Phone((TankMidlet) MIDletBridge.getCurrentMIDlet());
        return last;
    }

    /** Starts the MIDlet and presses a key to leave the logo for the main menu. */
    public static Phone atMainMenu(String... options) throws Exception {
        Phone phone = start(options);
        phone.press(Canvas.FIRE);
        return phone;
    }

    /** Presses and releases the key that the canvas gives for a game action. */
    public void press(int gameAction) throws Exception {
        key(view.getKeyCode(gameAction));
        release(view.getKeyCode(gameAction));
    }

    public void key(final int keyCode) throws Exception {
        onEventThread(() -> view.keyPressed(keyCode));
    }

    public void release(final int keyCode) throws Exception {
        onEventThread(() -> view.keyReleased(keyCode));
    }

    /** Moves the main menu highlight to a row and opens it. */
    public void open(int row) throws Exception {
        while (model.menu_selection < row)
            press(Canvas.DOWN);
        press(Canvas.FIRE);
    }

    /** Waits until no GameController thread is left running. */
    public static void waitForGameLoopToEnd() {
        waitFor("the game loop to end", () -> {
            for (Thread thread : Thread.getAllStackTraces().keySet())
                if (thread instanceof GameController && thread.isAlive())
                    return false;
            return true;
        }, 3000);
    }

    private void onEventThread(final Runnable action) throws Exception {
        final Throwable[] error = new Throwable[1];
        final CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(() -> {
            try {
                action.run();
            } catch (Throwable t) {
                error[0] = t;
            } finally {
                done.countDown();
            }
        });
        assertTrue("the event thread did not run the key", done.await(10, TimeUnit.SECONDS));
        if (error[0] != null)
            throw new AssertionError(error[0]);
    }

    public interface Condition {
        boolean holds();
    }

    public static void waitFor(String what, Condition condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
