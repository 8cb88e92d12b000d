/*
 * Starts a game from the main menu and follows it through GameModel and GamePlayer. The stage
 * loads with four enemies and the player at (46, 74). A held key moves the tank and its release
 * stops it, FIRE sends a bullet, and the first scheduled enemy comes out. A second test loads
 * every stage file.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Job 3: Start game loads stage 1 and plays it. */
public class PlayStageTest {

    @Test
    public void startGameLoadsStageOneAndPlaysIt() throws Exception {
        Phone phone = Phone.atMainMenu();
        final GameModel model = phone.model;
        phone.open(0);
        assertFalse(model.inMenu);
        assertTrue(model.hasbegun);
        assertEquals(4, model.enemyNumber);
        assertEquals(14, model.map[9][19]);
        final GamePlayer player = model.player;
        assertEquals(46, player.xPosition);
        assertEquals(74, player.yPosition);

        // a held key moves the tank, its release stops it
        int up = phone.view.getKeyCode(Canvas.UP);
        phone.key(up);
        Phone.waitFor("the tank to move up", () -> player.yPosition < 70, 3000);
        phone.release(up);
        // The position is sampled 500 ms after the release and again 600 ms later. Equal values
        // mean the tank has stopped, and x staying at 46 means the move was straight up.
        Thread.sleep(500);
        int stoppedAt = player.yPosition;
        Thread.sleep(600);
        assertEquals(stoppedAt, player.yPosition);
        assertEquals(46, player.xPosition);

        // number key 6 moves right
        phone.key(Canvas.KEY_NUM6);
        Phone.waitFor("the tank to move right", () -> player.xPosition > 46, 3000);
        phone.release(Canvas.KEY_NUM6);

        phone.press(Canvas.FIRE);
        // fireOpen is checked right after the key. The bullet itself is awaited, because the game
        // loop is what adds it to playerBulletActive.
        assertTrue(player.fireOpen);
        Phone.waitFor("a player bullet", () -> model.playerBulletActive.size() > 0, 3000);

        // the first enemy of stage10.dat is due at second 1
        Phone.waitFor("an enemy to come out", () -> model.enemyActive.size() > 0, 5000);
        Enemy enemy = (Enemy) model.enemyActive.elementAt(0);
        assertEquals(5, enemy.type);
        assertEquals(1, model.nowEnemy);
    }

    @Test
    public void everyStageFileLoads() throws Exception {
        GameModel model = Phone.atMainMenu().model;
        // Stage numbers are stage * 10 + ground, so this loop loads 10, 11, 20, 21, 30, 31, 40 and
        // 41. initStage returns false for a file that fails to load.
        for (int stage = 1; stage <= 4; stage++)
            for (int ground = 0; ground <= 1; ground++)
                assertTrue("stage" + stage + ground, model.initStage(stage * 10 + ground));
    }
}
