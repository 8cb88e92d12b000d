/*
 * Plays the menus, pause, stage end, game over, tank and map choice, settings and about screens
 * through Phone. Each test starts a fresh MIDlet at the main menu and asserts on GameModel,
 * GameView and TankMidlet fields, reading drawn pixels only for the map and radar checks. Changes
 * made by the game loop are awaited with Phone.waitFor polls. Tests that end a game wait for the
 * GameController thread to finish, so no loop is left running into the next test. clearStage and
 * win force a stage into its win sequence without playing it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

/** One test a job of ../shared/JOBS.md, jobs 2 and 4 to 10; the others have tests of their own. */
public class JobsTest {

    /**
     * Rows run 0 to 6. UP at row 0 and DOWN at row 6 must each leave the highlight where it is.
     */
    @Test
    public void mainMenuHighlightStaysWithinItsSevenRows() throws Exception {
        Phone phone = Phone.atMainMenu();
        phone.press(Canvas.UP);
        assertEquals(0, phone.model.menu_selection);
        for (int row = 1; row <= 6; row++) {
            phone.press(Canvas.DOWN);
            assertEquals(row, phone.model.menu_selection);
        }
        phone.press(Canvas.DOWN);
        assertEquals(6, phone.model.menu_selection);
        phone.press(Canvas.UP);
        assertEquals(5, phone.model.menu_selection);
    }

    @Test
    public void pauseContinuesOrEndsTheGame() throws Exception {
        Phone phone = Phone.atMainMenu();
        final GameModel model = phone.model;
        // KEY_POUND pauses the game. The timer is read 300 ms after the pause and again 600 ms
        // later, and equal values show that the game is frozen.
        phone.open(0);
        phone.key(Canvas.KEY_POUND);
        assertFalse(model.hasbegun);
        Thread.sleep(300);
        final int pausedAt = model.timer;
        Thread.sleep(600);
        assertEquals(pausedAt, model.timer);

        // In the pause menu DOWN moves to row 1 and UP moves back. FIRE on row 0 resumes the game,
        // and the timer must then pass the paused value.
        phone.press(Canvas.DOWN);
        assertEquals(1, model.menu_selection);
        phone.press(Canvas.UP);
        phone.press(Canvas.FIRE);
        assertTrue(model.hasbegun);
        Phone.waitFor("the game to go on", () -> model.timer > pausedAt, 2000);

        // Key code -21 also pauses the game, and row 1 of the pause menu ends it. nowStage is set
        // to 3 first, so the reset back to 1 can be seen.
        phone.key(-21);
        assertFalse(model.hasbegun);
        model.nowStage = 3;
        phone.press(Canvas.DOWN);
        phone.press(Canvas.FIRE);
        assertTrue(model.inMenu);
        assertEquals(1, model.nowStage);
        assertFalse(model.running);
        // The game loop thread must be gone before the next test starts its own.
        Phone.waitForGameLoopToEnd();
    }

    /** Ends the schedule of the stage in play and destroys the enemies that are out. */
    private static void clearStage(GameModel model) {
        synchronized (model) {
            // The schedule ends at the first row whose second column is -1. Moving nowEnemy onto
            // that row leaves no further enemy due.
            while (model.enemyComeOut[model.nowEnemy][1] != -1)
                model.nowEnemy++;
            // Each enemy already out gets a life of -1. In RulesTest, hitEnemy leaves a killed
            // enemy with that same value.
            for (int i = 0; i < model.enemyActive.size(); i++)
                ((Enemy) model.enemyActive.elementAt(i)).life = -1;
        }
    }

    /**
     * Checks the two steps of winning. willwin is set first while isWin is still false, isWin
     * follows with the win picture, and then the game loop thread ends.
     */
    private static void win(final GameModel model) {
        clearStage(model);
        Phone.waitFor("willwin", () -> model.willwin, 3000);
        assertFalse(model.isWin);
        Phone.waitFor("the win picture", () -> model.isWin, 8000);
        Phone.waitForGameLoopToEnd();
    }

    /**
     * After the first win, KEY_NUM0 loads stage 2 paused on row 0 of the pause menu with six
     * enemies, and FIRE starts it. Forcing nowStage to 4 and winning again must send the game back
     * to the menu with the stage reset to 1.
     */
    @Test
    public void winningOpensTheNextStagePausedAndStageFourEndsAtTheMenu() throws Exception {
        Phone phone = Phone.atMainMenu();
        final GameModel model = phone.model;
        phone.open(0);
        win(model);

        phone.key(Canvas.KEY_NUM0);
        assertEquals(2, model.nowStage);
        assertFalse(model.inMenu);
        assertFalse(model.hasbegun);
        assertEquals(0, model.menu_selection);
        assertEquals(6, model.enemyNumber);
        phone.press(Canvas.FIRE);
        assertTrue(model.hasbegun);
        // nowEnemy reaching 1 shows that the stage-2 schedule runs after the restart.
        Phone.waitFor("an enemy of stage 2", () -> model.nowEnemy == 1, 5000);

        model.nowStage = 4;
        win(model);
        phone.key(Canvas.KEY_NUM0);
        assertTrue(model.inMenu);
        assertEquals(1, model.nowStage);
    }

    @Test
    public void destroyedPlayerEndsInGameOverAndAKeyShowsTheMenu() throws Exception {
        final Phone phone = Phone.atMainMenu();
        final GameModel model = phone.model;
        phone.open(0);
        // The player's life is changed while holding the model's lock, as clearStage does for
        // enemies.
        synchronized (model) {
            model.player.life = -1;
        }
        // A life of -1 leads to willlose, then a dead player, then the explosion sound starting on
        // pWav, and finally the game-over picture.
        Phone.waitFor("willlose", () -> model.willlose, 3000);
        assertFalse(model.player.alive);
        Phone.waitFor("the explosion sound", () -> phone.midlet.pWav.getState() == Player.STARTED, 3000);
        Phone.waitFor("the game-over picture", () -> model.isGameOver, 8000);
        Phone.waitForGameLoopToEnd();

        // After game over, KEY_NUM0 returns the game to main menu state 0.
        phone.key(Canvas.KEY_NUM0);
        assertTrue(model.inMenu);
        assertEquals(0, model.menu_state);
    }

    /**
     * In tank choice, LEFT does not change tank_selection at once. The door animation switches it
     * to 1 and then reopens until the door is at position 62 with direction 0.
     */
    @Test
    public void choosingATankSwapsItBehindTheDoorForTheNextGame() throws Exception {
        Phone phone = Phone.atMainMenu();
        final GameModel model = phone.model;
        phone.open(1);
        assertEquals(1, model.menu_state);
        phone.press(Canvas.LEFT);
        assertEquals(0, model.tank_selection);
        Phone.waitFor("the door to close on a new tank", () -> model.tank_selection == 1, 3000);
        Phone.waitFor("the door to open", () -> model.door_position == 62 && model.door_move_direction == 0, 3000);

        // DOWN then FIRE leaves the tank screen. In the next game, the player's pictures come from
        // row 3 of model.images, so the chosen tank carries into play.
        phone.press(Canvas.DOWN);
        phone.press(Canvas.FIRE);
        assertEquals(0, model.menu_state);
        phone.open(0);
        assertSame(model.images[3][4], model.player.image1);
        assertSame(model.images[3][1], model.player.image8);
    }

    /**
     * Copies a 1x1 region of the view's off-screen buffer into a one-element array to read a
     * single ARGB pixel.
     */
    private static int pixel(GameView view, int x, int y) {
        int[] rgb = new int[1];
        view.buffer.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0];
    }

    @Test
    public void choosingAMapPicksTheStageFileAndGroundTiles() throws Exception {
        Phone phone = Phone.atMainMenu();
        final GameModel model = phone.model;
        phone.open(2);
        // Map 0 shows its doors at (35, 0). FIRE picks map 1, sets groundType to 1 and moves the
        // doors to (0, 35).
        Phone.waitFor("the doors of map 0", () -> model.map_door_position[0] == 35 && model.map_door_position[1] == 0, 3000);
        phone.press(Canvas.FIRE);
        assertEquals(1, model.groundType);
        Phone.waitFor("the doors of map 1", () -> model.map_door_position[0] == 0 && model.map_door_position[1] == 35, 3000);

        phone.press(Canvas.DOWN);
        phone.press(Canvas.FIRE);
        assertEquals(0, model.menu_state);
        phone.open(0);
        // stage11.dat mirrors the upper rows of stage10.dat
        assertEquals(40, model.map[2][2]);
        assertEquals(13, model.map[17][2]);

        // tile[0] takes the top-left pixel of images[10][0] and tile[1] that of images[10][4].
        // After 600 ms of play, the whole 132x176 screen must hold no pixel equal to the first and
        // at least one equal to the second.
        int[] tile = new int[2];
        model.images[10][0].getRGB(tile, 0, 1, 0, 0, 1, 1);
        model.images[10][4].getRGB(tile, 1, 1, 0, 0, 1, 1);
        Thread.sleep(600);
        int[] screen = new int[132 * 176];
        phone.view.buffer.getRGB(screen, 0, 132, 0, 0, 132, 176);
        boolean groundOne = false;
        for (int i = 0; i < screen.length; i++) {
            assertTrue(screen[i] != tile[0]);
            groundOne |= screen[i] == tile[1];
        }
        assertTrue(groundOne);
    }

    @Test
    public void settingsTurnMusicAndRadarOnAndOff() throws Exception {
        final Phone phone = Phone.atMainMenu();
        GameModel model = phone.model;
        TankMidlet midlet = phone.midlet;
        // RIGHT on row 0 sets the music flag to 0 and both volume controls to 0. LEFT restores a
        // flag of 1 and a level of 40.
        phone.open(3);
        phone.press(Canvas.RIGHT);
        assertEquals(0, model.background_music);
        assertEquals(0, midlet.vc.getLevel());
        assertEquals(0, midlet.vcWav.getLevel());
        phone.press(Canvas.LEFT);
        assertEquals(1, model.background_music);
        assertEquals(40, midlet.vc.getLevel());
        assertEquals(40, midlet.vcWav.getLevel());

        // Row 1 does the same for radarOn. FIRE on that row then toggles the flag, turning 1 back
        // into 0.
        phone.press(Canvas.DOWN);
        phone.press(Canvas.RIGHT);
        assertEquals(0, model.radarOn);
        phone.press(Canvas.LEFT);
        assertEquals(1, model.radarOn);
        phone.press(Canvas.FIRE);
        assertEquals(0, model.radarOn);

        // The second DOWN is clamped at row 2, which makes row 2 the last row. FIRE on it leaves
        // settings.
        phone.press(Canvas.DOWN);
        phone.press(Canvas.DOWN);
        assertEquals(2, model.menu_selection);
        phone.press(Canvas.FIRE);
        assertEquals(0, model.menu_state);

        // the radar's frame runs down the left edge of the screen
        phone.open(0);
        Thread.sleep(600);
        // With the radar off, the pixel at (1, 150) must not be the frame's green. Setting radarOn
        // directly must bring the green within 2 s.
        assertTrue(pixel(phone.view, 1, 150) != 0xff00ff00);
        model.radarOn = 1;
        Phone.waitFor("the radar", () -> pixel(phone.view, 1, 150) == 0xff00ff00, 2000);
    }

    /**
     * About has rows 0 and 1. UP at row 0 stays put, FIRE on row 0 keeps state 4, two DOWN presses
     * stop at row 1, and FIRE there returns to state 0.
     */
    @Test
    public void aboutRowsStayWithinTwoAndTheSecondGoesBack() throws Exception {
        Phone phone = Phone.atMainMenu();
        GameModel model = phone.model;
        phone.open(4);
        phone.press(Canvas.UP);
        assertEquals(0, model.menu_selection);
        phone.press(Canvas.FIRE);
        assertEquals(4, model.menu_state);
        phone.press(Canvas.DOWN);
        phone.press(Canvas.DOWN);
        assertEquals(1, model.menu_selection);
        phone.press(Canvas.FIRE);
        assertEquals(0, model.menu_state);
    }
}
