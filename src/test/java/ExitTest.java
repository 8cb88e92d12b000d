import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 12: Exit writes the settings into GameDB and the next start reads them back. notifyDestroyed
 * ends the JVM in MicroEmulator's headless mode, so each run is a child JVM with a file record
 * store under its own user.home.
 */
public class ExitTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The child JVM: "change" turns music and radar off and chooses Exit, which ends the JVM;
     * "read" prints the settings that the MIDlet read at its start.
     */
    public static class Child {
        public static void main(String[] args) {
            int status = 3;
            try {
                Phone phone = Phone.atMainMenu("--rms", "file", "--quit");
                TankMidlet midlet = phone.midlet;
                if (args[0].equals("change")) {
                    phone.open(3);
                    phone.press(Canvas.RIGHT);
                    phone.press(Canvas.DOWN);
                    phone.press(Canvas.RIGHT);
                    phone.press(Canvas.DOWN);
                    phone.press(Canvas.FIRE);
                    phone.open(6);
                    System.out.println("still running after Exit");
                } else {
                    System.out.println("settings " + midlet.bkMusic + " " + midlet.radar + " "
                            + midlet.vc.getLevel());
                    status = 0;
                }
            } catch (Throwable t) {
                t.printStackTrace(System.out);
            }
            System.exit(status);
        }
    }

    private String run(File home, String mode) throws Exception {
        File log = folder.newFile();
        Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Djava.awt.headless=true", "-Duser.home=" + home, "-cp",
                System.getProperty("java.class.path"), Child.class.getName(), mode)
                .redirectErrorStream(true).redirectOutput(log).start();
        try {
            assertTrue("the child JVM did not end", child.waitFor(60, TimeUnit.SECONDS));
        } finally {
            child.destroyForcibly();
        }
        String out = new String(Files.readAllBytes(log.toPath()));
        assertEquals(out, 0, child.exitValue());
        return out;
    }

    @Test
    public void exitKeepsTheSettingsForTheNextStart() throws Exception {
        File home = folder.newFolder();
        run(home, "change");
        assertTrue(run(home, "read").contains("settings 0 0 0"));
    }
}
