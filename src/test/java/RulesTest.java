/*
 * Tests GameModel's rules directly, without key presses. One MIDlet, started once for the whole
 * class, supplies the model. Before each test, stage file 10 is reloaded and clearVector is
 * called, so every test starts from the same map and schedule whatever the previous test wrote.
 * Each map cell spans four movement cells a side, and the helpers place units and bullets in
 * movement coordinates.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the jobs rest on: movement, bullets, the enemy schedule and the stage files. */
public class RulesTest {
    private static GameModel model;

    @BeforeClass
    public static void startPhone() throws Exception {
        model = Phone.atMainMenu().model;
    }

    @Before
    public void loadStageOne() {
        assertTrue(model.initStage(10));
        model.clearVector();
    }

    private static GameUnit unitAt(int x, int y, int direction, int speed) {
        GameUnit unit = new GameUnit();
        unit.xPosition = x;
        unit.yPosition = y;
        unit.moveDirection = direction;
        unit.moveSpeed = speed;
        return unit;
    }

    @Test
    public void canMoveStopsAtWallsWaterEdgesAndTanks() {
        // stage10.dat: a wall (17) on map cell (2, 7), movement rows 28..31
        assertEquals(17, model.map[2][7]);
        // A unit at y 26 moving in direction 4 reaches the wall in one step. Direction 2 leads
        // away from the wall and is free.
        assertFalse(model.canMove(unitAt(10, 26, 4, 1)));
        assertTrue(model.canMove(unitAt(10, 26, 2, 1)));
        // one free row before the wall: enough at speed 1, not at speed 2
        assertTrue(model.canMove(unitAt(10, 25, 4, 1)));
        assertFalse(model.canMove(unitAt(10, 25, 4, 2)));
        // water (25) on map cell (5, 5), movement columns 20..23
        assertEquals(25, model.map[5][5]);
        assertFalse(model.canMove(unitAt(18, 22, 3, 1)));

        // These four border cases fix the directions: 1 leads toward x 0, 3 toward larger x, 2
        // toward y 0 and 4 toward larger y. The unit at (40, 40) is on open ground even at speed
        // 2.
        assertFalse(model.canMove(unitAt(2, 40, 1, 1)));
        assertFalse(model.canMove(unitAt(78, 40, 3, 1)));
        assertFalse(model.canMove(unitAt(40, 2, 2, 1)));
        assertFalse(model.canMove(unitAt(40, 78, 4, 1)));
        assertTrue(model.canMove(unitAt(40, 40, 3, 2)));

        // The enemy is never added to enemyActive, yet after init alone it blocks a move toward
        // it. A move away from it stays free.
        new Enemy().init(44, 40, 5, model);
        assertFalse(model.canMove(unitAt(40, 40, 3, 1)));
        assertTrue(model.canMove(unitAt(40, 40, 1, 1)));
    }

    private static Bullet bulletAt(int x, int y) {
        Bullet bullet = new Bullet();
        bullet.init(x, y, 11, model, 2);
        // The position is set again after init, so the bullet sits exactly at (x, y) whatever init
        // did to it.
        bullet.xPosition = x;
        bullet.yPosition = y;
        return bullet;
    }

    /** Puts a tile on map cell (10, 10), movement cells 40..43, and shoots at it. */
    private static boolean shoot(int tile) {
        model.map[10][10] = (byte) tile;
        // The movement grid is rebuilt after the write, so the new tile is reflected before the
        // shot.
        model.initMapMove();
        return bulletAt(41, 42).hitMap();
    }

    @Test
    public void bulletsBreakTilesStopAtWallsAndPassOverWater() {
        // Each pair is a tile and what one hit turns it into. The hit frees the 4x4 movement cells
        // and adds one entry to bloomActive, which starts empty after clearVector.
        int[][] ruins = { { 13, 10 }, { 15, 22 }, { 16, 23 }, { 19, 24 }, { 20, 11 }, { 21, 12 }, { 31, 32 } };
        for (int i = 0; i < ruins.length; i++) {
            assertTrue(shoot(ruins[i][0]));
            assertEquals(ruins[i][1], model.map[10][10]);
            for (int x = 40; x < 44; x++)
                for (int y = 40; y < 44; y++)
                    assertEquals(0, model.mapMove[x][y]);
            assertEquals(i + 1, model.bloomActive.size());
        }
        int[] walls = { 17, 18, 30 };
        for (int i = 0; i < walls.length; i++) {
            // Walls stop the bullet but stay unchanged and keep the grid blocked. The water tiles
            // below let it pass without adding to bloomActive.
            assertTrue(shoot(walls[i]));
            assertEquals(walls[i], model.map[10][10]);
            assertEquals(1, model.mapMove[41][42]);
        }
        int[] water = { 25, 26, 27, 28, 29, 33 };
        for (int i = 0; i < water.length; i++) {
            assertFalse(shoot(water[i]));
            assertEquals(water[i], model.map[10][10]);
        }
        assertEquals(ruins.length, model.bloomActive.size());
        assertFalse(model.willlose);
        // Tile 14 turns into 30 when hit and sets willlose.
        assertTrue(shoot(14));
        assertEquals(30, model.map[10][10]);
        assertTrue(model.willlose);
    }

    @Test
    public void bulletsHurtEnemiesByDamageLessArmourUntilBelowZero() {
        Enemy enemy = new Enemy();
        enemy.init(40, 40, 6, model);
        model.enemyActive.addElement(enemy);
        // A bullet at (44, 40) misses. The two hits below take life from 5 to 5 - (4 - 1) = 2 and
        // then to 2 - 3 = -1. Dropping below zero kills the enemy and clears the movement cells 38
        // to 41 each way, so a last bullet at its centre finds nothing.
        assertFalse(bulletAt(44, 40).hitEnemy());

        // type 6: life 5, armour 1; an enemy bullet does 4
        assertTrue(bulletAt(41, 42).hitEnemy());
        assertEquals(2, enemy.life);
        assertTrue(enemy.alive);
        assertTrue(bulletAt(40, 38).hitEnemy());
        assertEquals(-1, enemy.life);
        assertFalse(enemy.alive);
        for (int x = 38; x < 42; x++)
            for (int y = 38; y < 42; y++)
                assertEquals(0, model.mapMove[x][y]);
        assertFalse(bulletAt(40, 40).hitEnemy());
    }

    /**
     * Calls getEnemy the given number of times and returns the last result, so null means nothing
     * came out on the final tick.
     */
    private static Enemy tick(int times) {
        Enemy enemy = null;
        for (int i = 0; i < times; i++)
            enemy = model.getEnemy();
        return enemy;
    }

    @Test
    public void enemiesComeOutOnScheduleAtMostSixAliveUntilTheListEnds() {
        // stage10.dat: type 5 at 0:01, 6 at 0:06, 7 at 0:12, 8 at 0:20; 8 ticks a second
        assertNull(tick(7));
        Enemy first = tick(1);
        assertNotNull(first);
        assertEquals(5, first.type);
        assertEquals(2, first.yPosition);

        assertNull(tick(39));
        model.enemyNowAliveNumber = 6;
        assertNull(tick(1));
        assertEquals(1, model.nowEnemy);
        model.enemyNowAliveNumber = 5;
        Enemy second = tick(1);
        assertEquals(6, second.type);
        assertEquals(80 - first.xPosition, second.xPosition);

        // 46 ticks reach tick 95, and tick 96 (second 12) gives type 7. 63 more ticks reach 159,
        // and tick 160 (second 20) gives type 8. The tick after that finds the list ended and sets
        // noMoreEnemyComeOut.
        model.enemyNowAliveNumber = 0;
        assertNull(tick(46));
        assertEquals(7, tick(1).type);
        assertNull(tick(63));
        assertEquals(8, tick(1).type);
        assertFalse(model.noMoreEnemyComeOut);
        assertNull(tick(1));
        assertTrue(model.noMoreEnemyComeOut);
    }

    @Test
    public void badStageFilesAreRefused() {
        // Stages 90 to 93 name files that are malformed or missing, and initStage must return
        // false for each one.
        assertFalse("enemy type 0", model.initStage(90));
        assertFalse("26 enemies", model.initStage(91));
        assertFalse("map value 9", model.initStage(92));
        assertFalse("no such file", model.initStage(93));
    }
}
