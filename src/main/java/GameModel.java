import java.io.InputStreamReader;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Every field is public and read or written directly by other classes, so this class keeps no
 * invariants of its own beyond what its methods set.
 */
public class GameModel
{
    public int          menu_state              = 0;
    public int          menu_selection          = 0;
    /**
     * Starts at 62. No method here changes it.
     */
    public int          door_position           = 62;
    public int          door_move_direction     = 0;
    /**
     * Two-element arrays that the constructor resets to 0.
     */
    public int[]        map_door_position       = new int[2];
    public int[]        map_door_move_direction = new int[2];
    public int          tank_selection          = 0;
    public int          background_music        = 1;
    public int          effect_music            = 1;
    public int          radarOn                 = 1;
    /**
     * Set to 1 by playboomf. No method in this class resets it.
     */
    public int          playboom;

    // final variable
    public static final int  MOVESTEP                = 5;

    /**
     * Movement cells per map cell along each axis: makeUnitToPaint divides a position by it to get
     * the map cell. The projection uses MOVEWIDTH + 3 = 7 pixels across and MOVEWIDTH = 4 pixels
     * down per movement step.
     */
    public static final int  MOVEWIDTH               = 4;

    /**
     * The four fire intervals are only returned from getFireInterval, chosen by unit type.
     */
    public static final int  NORMAL_FIRE_INTERVAL    = 15;

    public static final int  FAST_FIRE_INTERVAL      = 4;

    public static final int  SLOW_FIRE_INTERVAL      = 25;

    public static final int  VERY_SLOW_FIRE_INTERVAL = 40;

    /**
     * These screen sizes are static but set by every constructor call from mid.gameView, so the
     * last GameModel built decides them for all.
     */
    public static int        SCREEN_WIDTH;

    public static int        SCREEN_HEIGHT;

    public static int        HALF_SCREEN_WIDTH;

    public static int        HALF_SCREEN_HEIGHT;

    /**
     * getEnemy counts each call as one frame and divides by this, so 8 calls make one schedule
     * second.
     */
    public static final int  FRAME_PER_SECOND        = 8;

    /**
     * Cap checked by getEnemy before releasing an enemy. Within this class, enemyNowAliveNumber is
     * only raised there and reset to 0 by initStage.
     */
    public final int         enemyNumberLimit        = 6;

    public int               enemyNowAliveNumber     = 0;

    /**
     * Written by getScreenUpLeftPosition and read by makeUnitToPaint for culling, so they are only
     * current after the former has run.
     */
    public int               screenUpLeftX, screenUpLeftY;

    /**
     * Projected pixel centre of the view, clamped inside the world. makeUnitToPaint declares
     * locals with the same names, so it leaves these alone.
     */
    int                      xMap, yMap;

    public Random            random                  = new Random();

    /**
     * The four paint lists are filled by makeUnitToPaint, which only appends and never empties
     * them.
     */
    public Vector            enemyToPaint            = new Vector();

    public Vector            enemyBulletToPaint      = new Vector();

    public Vector            playerBulletToPaint     = new Vector();

    public Vector            bloomToPaint            = new Vector();

    /**
     * Spawn x coordinate in movement cells. getEnemy flips it between 2 and 78 with 80 - value
     * unless the player is near a top corner.
     */
    public int               enemyComeOutPosition    = 2;

    /**
     * Set by getEnemy once the next schedule row has minute -1. initStage clears it.
     */
    public boolean           noMoreEnemyComeOut      = false;

    /**
     * Enemy count read from the stage file header. It is not updated as enemies appear.
     */
    public int               enemyNumber             = 0;

    public TankMidlet        mid;

    /**
     * [x][y]
     */
    public byte[][]          map                     = new byte[20][20];

    /**
     * 80x80 blocking grid indexed [x][y], four cells per map cell on each axis. A value of 1
     * blocks movement, 0 is free. initMapMove rebuilds it from map.
     */
    public byte[][]          mapMove                 = new byte[80][80];

    /**
     * 20x35 grid of random ground variants from 0 to 3, filled by initGround.
     */
    public byte[][]          ground                  = new byte[20][35];

    /**
     * arrayNumber*[type, minute, seconds]
     */
    public byte[][]          enemyComeOut            = new byte[25][3];

    /**
     * first is 0, second is 1, third is 2
     */
    public int               nowEnemy;

    /**
     * First index picks an image group and second a frame. The constructor allocates groups 0 to
     * 16 with the sizes in count, so groups 17 to 19 stay null.
     */
    public Image[][]         images;

    // Player
    public GamePlayer        player;

    // Vector
    public Vector            enemyInPool, enemyBulletInPool, playerBulletInPool,
            bloomInPool;

    /**
     * Units currently in play. Objects move between these and the pools above, and makeUnitToPaint
     * reads them.
     */
    public Vector            enemyActive, enemyBulletActive, playerBulletActive,
            bloomActive;

    // Variable
    public int               timer;

    /**
     * initStage sets this false and startGame sets it true.
     */
    public boolean           running;

    /**
     * initStage sets this true only for stage numbers 10 and 11, and false for every other stage.
     */
    public boolean           hasbegun;

    /**
     * All five are cleared by initStage. inMenu is set true by the constructor and false by
     * startGame.
     */
    public boolean           willwin, willlose, isGameOver, isWin, inMenu;

    /**
     * startGame combines these as nowStage * 10 + groundType, so stage 2 with ground 1 reads
     * "stage21.dat".
     */
    public int               groundType = 0;

    public int               nowStage   = 1;

    /**
     * Screen sizes are copied first, so mid.gameView must already exist. Images load next, then
     * every pool gets fresh objects: 10 enemies, 15 enemy bullets, 5 player bullets and 15 blooms.
     * The Vector capacity arguments are only starting sizes, and each Vector grows as needed.
     */
    public GameModel(TankMidlet mid)
    {
        this.mid = mid;
        SCREEN_WIDTH = mid.gameView.SCREEN_WIDTH;
        SCREEN_HEIGHT = mid.gameView.SCREEN_HEIGHT;
        HALF_SCREEN_WIDTH = mid.gameView.HALF_SCREEN_WIDTH;
        HALF_SCREEN_HEIGHT = mid.gameView.HALF_SCREEN_HEIGHT;

        // load image
        try
        {
            // Frame counts for each image group, used to size images. Slots 17 to 19 stay 0 and
            // are never used for allocation.
            int count[] = new int[20];
            count[0] = 8;
            count[1] = 8;
            count[2] = 8;
            count[3] = 8;
            count[4] = 8;
            count[5] = 2;
            count[6] = 2;
            count[7] = 2;
            count[8] = 9;
            count[9] = 24;
            count[10] = 8;
            count[11] = 22;
            count[12] = 13;
            count[13] = 7;
            count[14] = 4;
            count[15] = 4;
            count[16] = 20;

            // only the first 17 groups are allocated here
            images = new Image[20][];
            // Allocates groups 0 to 16 only. Indexing a frame in groups 17 to 19 throws a
            // NullPointerException.
            for (int i = 0; i < 17; i++)
                images[i] = new Image[count[i]];

            // tank1
            images[0][0] = Image.createImage("/tank/tank1/tank1_1.png");
            images[0][1] = Image.createImage("/tank/tank1/tank1_2.png");
            images[0][2] = Image.createImage("/tank/tank1/tank1_3.png");
            images[0][3] = Image.createImage("/tank/tank1/tank1_4.png");
            images[0][4] = Image.createImage("/tank/tank1/tank1_5.png");
            images[0][5] = Image.createImage("/tank/tank1/tank1_6.png");
            images[0][6] = Image.createImage("/tank/tank1/tank1_7.png");
            images[0][7] = Image.createImage("/tank/tank1/tank1_8.png");

            // Group 3 is loaded here and kept for the whole run. Groups 1, 2 and 4 are loaded and
            // dropped by initStartGame and delPlayRes.
            images[3][0] = Image.createImage("/tank/tank4/tank1_1.png");
            images[3][1] = Image.createImage("/tank/tank4/tank1_2.png");
            images[3][2] = Image.createImage("/tank/tank4/tank1_3.png");
            images[3][3] = Image.createImage("/tank/tank4/tank1_4.png");
            images[3][4] = Image.createImage("/tank/tank4/tank1_5.png");
            images[3][5] = Image.createImage("/tank/tank4/tank1_6.png");
            images[3][6] = Image.createImage("/tank/tank4/tank1_7.png");
            images[3][7] = Image.createImage("/tank/tank4/tank1_8.png");

            // menu
            images[11][2] = Image.createImage("/menu/start/start1.png");
            // Group 11 slots 2, 15 and 18 to 21 load here and stay loaded. initMenu and delMenuRes
            // manage the other group 11 slots.
            images[11][15] = Image.createImage("/menu/start/small_window.png");
            images[11][18] = Image
                    .createImage("/menu/start/start_continue.png");
            images[11][19] = Image
                    .createImage("/menu/start/start_w_continue.png");
            images[11][20] = Image.createImage("/menu/start/jiesu.png");
            images[11][21] = Image.createImage("/menu/start/jiesu_w.png");
            images[12][11] = Image.createImage("/menu/select/exit_on.png");
            images[12][12] = Image.createImage("/menu/select/exit_off.png");

            // ui
            images[16][0] = Image.createImage("/win.png");
            images[16][1] = Image.createImage("/gameover.png");
            images[16][2] = Image.createImage("/tank/life.png");
            images[16][3] = Image.createImage("/tank/tank_di.png");
            images[16][4] = Image.createImage("/tank/tank_zhu.png");
            // Digit images sit at slots 5 to 14, so digit d is at images[16][5 + d]. For example,
            // 7 is at slot 12.
            images[16][5] = Image.createImage("/zi/0.png");
            images[16][6] = Image.createImage("/zi/1.png");
            images[16][7] = Image.createImage("/zi/2.png");
            images[16][8] = Image.createImage("/zi/3.png");
            images[16][9] = Image.createImage("/zi/4.png");
            images[16][10] = Image.createImage("/zi/5.png");
            images[16][11] = Image.createImage("/zi/6.png");
            images[16][12] = Image.createImage("/zi/7.png");
            images[16][13] = Image.createImage("/zi/8.png");
            images[16][14] = Image.createImage("/zi/9.png");
            // Only a hint to the VM to reclaim memory between loads. It does not guarantee any is
            // freed.
            System.gc();
            images[16][15] = Image.createImage("/zi/stage1.png");
            images[16][16] = Image.createImage("/zi/stage2.png");
            images[16][17] = Image.createImage("/zi/stage3.png");
            images[16][18] = Image.createImage("/zi/stage4.png");
            images[16][19] = Image.createImage("/zi/menu.png");

        }
        catch (Exception e)
        {
            // The loads run in sequence, so the first resource that fails to load leaves it and
            // every later slot in this block null. An OutOfMemoryError stops loading in the same
            // way but prints nothing.
            System.out.println(e.toString());
        }
        catch (OutOfMemoryError e)
        {
        }

        // create unit Vector
        player = new GamePlayer();

        // The pools are Vectors used as free lists: getters take element 0, and the back-to-pool
        // methods append.
        enemyInPool = new Vector(6);
        for (int i = 0; i < 10; i++)
            enemyInPool.addElement(new Enemy());

        enemyBulletInPool = new Vector(10);
        for (int i = 0; i < 15; i++)
            enemyBulletInPool.addElement(new Bullet());

        playerBulletInPool = new Vector(5);
        for (int i = 0; i < 5; i++)
            playerBulletInPool.addElement(new Bullet());

        bloomInPool = new Vector(10);
        for (int i = 0; i < 15; i++)
            bloomInPool.addElement(new Bloom());

        // Active lists start empty. Units enter them from the pools during play.
        enemyActive = new Vector();
        enemyBulletActive = new Vector();
        playerBulletActive = new Vector();
        bloomActive = new Vector();

        // The two door arrays are set back to 0 here.
        map_door_position[0] = 0;
        map_door_position[1] = 0;
        map_door_move_direction[0] = 0;
        map_door_move_direction[1] = 0;

        // other
        inMenu = true;
    }

    /**
     * Loads the stage chosen by nowStage and groundType, marks the game running, then starts a new
     * GameController. Each call creates another controller. The result of initStage is not
     * checked, so the controller starts even if the stage file failed to load.
     */
    public void startGame()
    {
        // For nowStage 1 and groundType 0 this loads "stage10.dat", one of the two stages for
        // which initStage sets hasbegun.
        initStage(nowStage * 10 + groundType);
        running = true;
        inMenu = false;

        GameController contApp = new GameController(mid);
        try
        {
            // Any exception from starting the music is caught and ignored, so the game still
            // starts without it.
            mid.midiPlayer.start();
        }
        catch (Exception e)
        {
        }
        contApp.start();
    }

    /**
     * Resets the round flags and counters, then reads "stage" + stageNumber + ".dat" relative to
     * this class. The file holds one header line whose first character is the enemy count, then
     * one line per enemy with type, minute and second characters, then 20 lines of 20 map
     * characters. Each value is its character code minus 32, and every line must end with a
     * newline (code 10). Returns true on success. On any error it prints the message and returns
     * false, leaving whatever was stored before the error in place.
     */
    public boolean initStage(int stageNumber)
    {
        timer = 0;
        running = false;
        // Only stage numbers 10 and 11 start with hasbegun set to true.
        if (stageNumber != 10 && stageNumber != 11)
            hasbegun = false;
        else
            hasbegun = true;
        willwin = false;
        willlose = false;
        isGameOver = false;
        isWin = false;
        nowEnemy = 0;
        noMoreEnemyComeOut = false;
        enemyNowAliveNumber = 0;

        // player comes out
        player.init(46, 74, 1, this);

        InputStreamReader in = null;
        try
        {
            in = new InputStreamReader(getClass()
                    .getResourceAsStream("stage" + stageNumber + ".dat"));

            int redata;
            int i, j;
            int totalEnemyNumber = 0;
            int type = 0;
            int minute = 0;
            int second = 0;

            // enemy number
            redata = in.read();
            // Character code 35 gives 3 enemies. The limit of 25 matches the rows in enemyComeOut.
            // A count below 0 reads no enemy lines.
            totalEnemyNumber = redata - 32;
            if (totalEnemyNumber > 25)
                throw new Exception("Too many line in enemy number!");
            // Skips any characters left on the line, up to and including the newline.
            do
            { // skip to next line
            } while (in.read() != 10);

            // enemy comes out
            for (i = 0; i < 25; i++)
                enemyComeOut[i][2] = enemyComeOut[i][1] = enemyComeOut[i][0] =
                        -1;
            // The unused rows were set to -1 just above, and getEnemy stops at the first row whose
            // minute is -1.
            enemyNumber = totalEnemyNumber;
            for (i = 0; i < totalEnemyNumber; i++)
            {
                // enemy type
                redata = in.read();
                // Types must be 1 to 15. The unit stat tables below cover some, but not all,
                // values in this range.
                type = redata - 32;
                if (type < 1 || type > 15)
                    throw new Exception("type exception! ");

                // enemy minute
                redata = in.read();
                // Minutes 0 to 5 and seconds 0 to 59, so the latest spawn time is 5:59, which is
                // 359 seconds.
                minute = redata - 32;
                if (minute < 0 || minute > 5)
                    throw new Exception("minute exception! ");

                // enemy second
                redata = in.read();
                second = redata - 32;
                if (second < 0 || second > 59)
                    throw new Exception("second exception! ");

                // The values are stored in file order. getEnemy walks the rows in this order and
                // compares each time against the clock, so rows must be sorted by time, or a later
                // entry blocks earlier ones.
                enemyComeOut[i][0] = (byte) type;
                enemyComeOut[i][1] = (byte) minute;
                enemyComeOut[i][2] = (byte) second;

                // go to next line
                do
                {
                } while (in.read() != 10);
            }

            // map cell
            int x = 0;
            // j is the row (y) and x the column. x runs alongside i, so a cell is stored as
            // map[column][row].
            for (j = 0; j < 20; j++)
            {
                x = 0;
                for (i = 0; i < 20; i++)
                {
                    redata = in.read();
                    type = redata - 32;
                    // Map types must lie from 10 to 40. The message reports the cell that failed,
                    // for example x=3; y=7.
                    if (type < 10 || type > 40)
                    {
                        throw new Exception("map exception! x=" + x + "; y="
                                + j + " type=" + type);
                    }
                    // Stored as [x][y], matching the javadoc on map and the indexing in
                    // initMapMove.
                    map[x][j] = (byte) type;
                    x++;
                }
                // skip to next line
                do
                {
                } while (in.read() != 10);
            }
            // The reader is closed before the derived grids are built. Both builders use only
            // in-memory data.
            in.close();

            // initMapMove must follow the map read, because it derives mapMove from map.
            // initGround does not depend on the file.
            initGround();
            initMapMove();

            System.gc();
            return true;
        }
        catch (Exception e)
        {
            // The message includes the exception text, such as the failed cell for a bad map
            // value.
            System.out.println("error in initStage(): \n" + e.toString());
            // A bad file ends the reading early, so the reader is closed here too.
            try
            {
                // in is null if the exception came from the reader's constructor, so close is only
                // called on a reader that exists.
                if (in != null)
                    in.close();
            }
            catch (Exception ce)
            {
            }
            // Fields set before the error keep their values: the schedule rows read so far, the
            // map rows read so far, and the reset flags.
            return false;
        }
    }

    /**
     * Advances the frame timer by one and returns at most one pooled enemy, initialised at a spawn
     * point, when the next schedule row is due. Otherwise it returns null. An enemy that is due
     * but blocked by the alive cap or an empty pool is not skipped: the row stays pending and is
     * retried on the next call.
     */
    public Enemy getEnemy()
    {
        Enemy temp = null;

        // The timer wraps to 0 after 300000 frames, which is 37500 seconds at 8 frames per second.
        // After that, rows not yet due must wait for the count to climb again.
        timer++;
        if (timer > 300000)
            timer = 0;
        // Integer division: timer values 0 to 7 give second 0, and 8 to 15 give second 1.
        int seconds = timer / GameModel.FRAME_PER_SECOND;

        // A local copy of the row index. this.nowEnemy is advanced below before temp.init runs,
        // and init reads the type through this local, so it still gets the row just taken.
        int nowEnemy = this.nowEnemy;
        if (nowEnemy < enemyComeOut.length)
        {
            // A minute of -1 marks the first unused row, so the schedule is over.
            if (enemyComeOut[nowEnemy][1] == -1)
            {
                noMoreEnemyComeOut = true;
                return null;
            }
            // The entry is due once its minute:second time has passed. Take minute 1, second 10:
            // it becomes due at timer 560, when seconds is 70.
            if (enemyComeOut[nowEnemy][1] * 60 + enemyComeOut[nowEnemy][2] <= seconds)
            {
                // The minute and second checks always pass for rows read from a file. The real
                // limits are the alive cap of 6 and a non-empty pool.
                if (enemyComeOut[nowEnemy][1] >= 0
                        && enemyComeOut[nowEnemy][2] >= 0
                        && this.enemyNowAliveNumber < enemyNumberLimit
                        && this.enemyInPool.size() > 0)
                {
                    // Takes the head of the pool. The enemy is only listed again once it is handed
                    // back through enemyBackToPool.
                    temp = (Enemy) enemyInPool.elementAt(0);
                    enemyInPool.removeElementAt(0);

                    this.nowEnemy++;

                    // Spawns at x 78 when the player is near the top-left corner, and at x 2 near
                    // the top-right corner. Anywhere else it toggles, so starting from 2 the
                    // sequence is 78, 2, 78. The y coordinate is always 2.
                    if (player.xPosition <= 20 && player.yPosition <= 20)
                        enemyComeOutPosition = 78;
                    else if (player.xPosition >= 60 && player.yPosition <= 20)
                        enemyComeOutPosition = 2;
                    else
                        enemyComeOutPosition = 80 - enemyComeOutPosition;

                    temp.init(enemyComeOutPosition, 2,
                            enemyComeOut[nowEnemy][0], this);
                    // Counts toward enemyNumberLimit. This class never lowers the count, it only
                    // resets it in initStage.
                    this.enemyNowAliveNumber++;
                }
            }
        }
        return temp;
    }

    /**
     * Returns null when all 15 enemy bullets are out, so the caller has to handle null. A taken
     * bullet goes back through enemyBulletBackToPool.
     */
    public Bullet getEnemyBullet()
    {
        Bullet temp = null;
        if (enemyBulletInPool.size() > 0)
        {
            temp = (Bullet) enemyBulletInPool.elementAt(0);
            enemyBulletInPool.removeElementAt(0);
        }
        return temp;
    }

    /**
     * Same as getEnemyBullet but for the 5 player bullets. Null means the player cannot fire until
     * one is returned.
     */
    public Bullet getPlayerBullet()
    {
        Bullet temp = null;
        if (playerBulletInPool.size() > 0)
        {
            temp = (Bullet) playerBulletInPool.elementAt(0);
            playerBulletInPool.removeElementAt(0);
        }
        return temp;
    }

    /**
     * Treats a unit at (x, y) as covering mapMove columns x-2 to x+1 and rows y-2 to y+1. It
     * checks only the two corner cells just past the leading edge, and one cell further when
     * moveSpeed is above 1. For example, moving left from (10, 20) checks [7][18] and [7][21], and
     * at speed 2 also [6][18] and [6][21]. Directions 1 to 4 are left, up, right and down. Any
     * other value returns true. The side coordinate must lie from 2 to 78 so the corner indices
     * stay within 0 to 79.
     */
    public boolean canMove(GameUnit unit)
    {
        int xPosition = unit.xPosition;
        int yPosition = unit.yPosition;
        int moveDirection = unit.moveDirection;
        int moveSpeed = unit.moveSpeed;
        boolean canMove = true;

        switch (moveDirection)
        {
        case 1: // left
            // At x 2 or less the unit is at the left edge, and the method returns before any grid
            // lookup.
            if (xPosition <= 2)
            {
                canMove = false;
                return canMove;
            }
            else
            {
                if (mapMove[xPosition - 3][yPosition - 2] != 0
                        || mapMove[xPosition - 3][yPosition + 1] != 0)
                {
                    canMove = false;
                }
            }

            // Any speed above 1 adds exactly one more column, so speeds 2, 3 and 4 test the same
            // cells.
            if (moveSpeed > 1)
            {
                if (mapMove[xPosition - 4][yPosition - 2] != 0
                        || mapMove[xPosition - 4][yPosition + 1] != 0)
                    canMove = false;
            }
            break;
        case 2: // up
            if (yPosition <= 2)
            {
                canMove = false;
                return canMove;
            }
            else
            {
                // The up check mirrors the left one on the other axis, using columns x-2 and x+1
                // of row y-3.
                if (mapMove[xPosition - 2][yPosition - 3] != 0
                        || mapMove[xPosition + 1][yPosition - 3] != 0)
                {
                    canMove = false;
                }
            }
            if (moveSpeed > 1)
            {
                if (mapMove[xPosition - 2][yPosition - 4] != 0
                        || mapMove[xPosition + 1][yPosition - 4] != 0)
                    canMove = false;
            }
            break;
        case 3: // right
            // At x 78 or more the unit is at the right edge. The first cell tested to the right is
            // x+2.
            if (xPosition >= 78)
            {
                canMove = false;
                return canMove;
            }
            else
            {
                if (mapMove[xPosition + 2][yPosition - 2] != 0
                        || mapMove[xPosition + 2][yPosition + 1] != 0)
                {
                    canMove = false;
                }
            }

            if (moveSpeed > 1)
            {
                if (mapMove[xPosition + 3][yPosition - 2] != 0
                        || mapMove[xPosition + 3][yPosition + 1] != 0)
                    canMove = false;
            }
            break;
        case 4: // down
            if (yPosition >= 78)
            {
                canMove = false;
                return canMove;
            }
            else
            {
                // The down check looks at row y+2, the first row below the unit's rows y-2 to y+1.
                if (mapMove[xPosition - 2][yPosition + 2] != 0
                        || mapMove[xPosition + 1][yPosition + 2] != 0)
                {
                    canMove = false;
                }
            }
            if (moveSpeed > 1)
            {
                if (mapMove[xPosition - 2][yPosition + 3] != 0
                        || mapMove[xPosition + 1][yPosition + 3] != 0)
                    canMove = false;
            }
            break;
        default:
            ;
        }
        return canMove;
    }

    public Image getImage(int owner, int type, int group)
    {
        Image temp = null;

        return temp;
    }

    /**
     * Return the health of unit based on type
     * 
     * @param type
     *            unit type
     * @return life of the unit, or -1 for an unknown type
     */
    public int getLife(int type)
    {
        // Types 11, 12 and 13 all get 1. Types with no case, including 2 to 4, 9, 10 and 14,
        // return -1.
        int temp = -1;

        switch (type)
        {
        case 1:
            temp = 20;
            break;
        case 5:
            temp = 3;
            break;
        case 6:
            temp = 5;
            break;
        case 7:
            temp = 3;
            break;
        case 8:
            temp = 11;
            break;
        case 11:
            temp = 1;
            break;
        case 12:
            temp = 1;
            break;
        case 13:
            temp = 1;
            break;
        case 15:
            temp = 7;
            break;
        case 16:
            temp = 2;
            break;
        }

        return temp;
    }

    /**
     * Every type does 4 damage except 12, which does 5, and 13, which does 6. Type 11 is listed
     * but matches the default.
     */
    public int getDamage(int type)
    {
        int temp = 4;

        switch (type)
        {
        case 11:
            temp = 4;
            break;
        case 12:
            temp = 5;
            break;
        case 13:
            temp = 6;
            break;
        }

        return temp;
    }

    public int getFireSpeed(int type)
    {
        int temp = 0;

        return temp;
    }

    /**
     * Types without a case get 5. Type 1 gets the shortest listed value, 4, and type 7 the
     * longest, 40.
     */
    public int getFireInterval(int type)
    {
        int temp = 5;

        switch (type)
        {
        case 1:
            temp = FAST_FIRE_INTERVAL;
            break;
        case 5:
            temp = SLOW_FIRE_INTERVAL;
            break;
        case 6:
            temp = SLOW_FIRE_INTERVAL;
            break;
        case 7:
            temp = VERY_SLOW_FIRE_INTERVAL;
            break;
        case 8:
            temp = NORMAL_FIRE_INTERVAL;
            break;
        }

        return temp;
    }

    /**
     * Only types 6 and 8 get armour 1. Every other type, listed or not, gets 0.
     */
    public int getBodyArmor(int type)
    {
        int temp = 0;

        switch (type)
        {
        case 1:
            temp = 0;
            break;
        case 5:
            temp = 0;
            break;
        case 6:
            temp = 1;
            break;
        case 7:
            temp = 0;
            break;
        case 8:
            temp = 1;
            break;
        }

        return temp;
    }

    /**
     * canMove checks a second cell ahead when this is above 1. Unlisted types and type 15 return
     * 0.
     */
    public int getMoveSpeed(int type)
    {
        int temp = 0;

        switch (type)
        {
        case 1:
            temp = 2;
            break;
        case 5:
            temp = 1;
            break;
        case 6:
            temp = 1;
            break;
        case 7:
            temp = 2;
            break;
        case 8:
            temp = 1;
            break;
        case 11:
            temp = 4;
            break;
        case 12:
            temp = 4;
            break;
        case 13:
            temp = 3;
            break;
        case 15:
            temp = 0;
            break;
        }

        return temp;
    }

    public int getDirection(int type)
    {
        int temp = 0;

        return temp;
    }

    /**
     * Type 1 gets 2 and every other type gets 4, which are the up and down codes in canMove.
     */
    public int getStayDirection(int type)
    {
        int temp = 4;

        switch (type)
        {
        case 1:
            temp = 2;
            break;
        }

        return temp;
    }

    /**
     * Null is ignored. There is no duplicate check, so an enemy returned twice would be in the
     * pool twice and could be handed out to two callers.
     */
    public void enemyBackToPool(Enemy enemy)
    {
        if (enemy != null)
            this.enemyInPool.addElement(enemy);
    }

    /**
     * Same return rule as enemyBackToPool, for enemy bullets.
     */
    public void enemyBulletBackToPool(Bullet enemyBullet)
    {
        if (enemyBullet != null)
            this.enemyBulletInPool.addElement(enemyBullet);
    }

    /**
     * Same return rule, for player bullets.
     */
    public void playerBulletBackToPool(Bullet playerBullet)
    {
        if (playerBullet != null)
            this.playerBulletInPool.addElement(playerBullet);
    }

    /**
     * Same return rule, for blooms. It makes a bloom available again to makeBloom and
     * makeBulletBloom.
     */
    public void bloomBackToPool(Bloom bloom)
    {
        if (bloom != null)
            this.bloomInPool.addElement(bloom);
    }

    /**
     * Takes the first pooled Bloom, initialises it with 15, and lists it as active. It does not
     * check the pool size first, unlike makeBulletBloom, so a free Bloom must be available when it
     * is called.
     */
    public void makeBloom(int xNumber, int yNumber)
    {
        Bloom temp = null;
        temp = (Bloom) bloomInPool.elementAt(0);
        bloomInPool.removeElementAt(0);
        temp.init(xNumber, yNumber, 15, this);
        bloomActive.addElement(temp);
        temp = null;
    }

    /**
     * Same as makeBloom but initialises with 16, and does nothing when the pool is empty.
     */
    public void makeBulletBloom(int xNumber, int yNumber)
    {
        Bloom temp = null;
        if (bloomInPool.size() > 0)
        {
            temp = (Bloom) bloomInPool.elementAt(0);
            bloomInPool.removeElementAt(0);
            temp.init(xNumber, yNumber, 16, this);
            bloomActive.addElement(temp);
            temp = null;
        }
    }

    /**
     * Projects the player into isometric pixels, clamps that centre so the view stays inside the
     * world, and stores the view's upper-left corner. Player (46, 74) gives xMap (46-74)*7 + 560 =
     * 364 and yMap (46+74)*4 = 480. The world spans 0 to 1120 across, from 160*7, and 0 to 640
     * down, from 160*4.
     */
    public void getScreenUpLeftPosition()
    {
        // get screen-paint position
        xMap = (player.xPosition - player.yPosition) * (MOVEWIDTH + 3) + 80
                * (MOVEWIDTH + 3);
        yMap = (player.xPosition + player.yPosition) * (MOVEWIDTH);

        // The clamping keeps the view from showing past the world edges. It assumes the screen is
        // no larger than the world, or the two bounds would cross.
        if (xMap < HALF_SCREEN_WIDTH)
            xMap = HALF_SCREEN_WIDTH;
        else if (xMap > 160 * (MOVEWIDTH + 3) - HALF_SCREEN_WIDTH)
            xMap = 160 * (MOVEWIDTH + 3) - HALF_SCREEN_WIDTH;
        if (yMap < HALF_SCREEN_HEIGHT)
            yMap = HALF_SCREEN_HEIGHT;
        else if (yMap > 160 * (MOVEWIDTH) - HALF_SCREEN_HEIGHT)
            yMap = 160 * (MOVEWIDTH) - HALF_SCREEN_HEIGHT;
        // The corner is the clamped centre minus half the screen.
        screenUpLeftX = xMap - HALF_SCREEN_WIDTH;
        screenUpLeftY = yMap - HALF_SCREEN_HEIGHT;
    }

    /**
     * For each active list, from last element to first, takes the living units whose projected
     * point lies within the screen. The check allows 56 pixels (8*7) of slack to the left and
     * above. Each visible unit gets its map cell (position / 4) and pixel position, and is
     * appended to the matching paint list. For example, (46, 74) gives map cell (11, 18). Lists
     * are handled in the order blooms, enemies, player bullets, enemy bullets. screenUpLeftX and
     * screenUpLeftY must already be set for this frame.
     */
    public void makeUnitToPaint()
    {
        // Local xMap and yMap hide the fields of the same name, so the camera centre is not
        // changed here.
        int xMap, yMap;
        GameUnit temp = null;
        for (int i = bloomActive.size() - 1; i >= 0; i--)
        {
            temp = (GameUnit) bloomActive.elementAt(i);
            if (temp.alive)
            {
                // get screen-paint position
                xMap = (temp.xPosition - temp.yPosition)
                        * (MOVEWIDTH + 3) + 80 * (MOVEWIDTH + 3);
                yMap = (temp.xPosition + temp.yPosition) * (MOVEWIDTH);
                // Only the upper and left edges get slack. A sprite drawn up and left of its point
                // can still overlap the screen when the point itself is just off it.
                if (xMap - screenUpLeftX >= -8 * (MOVEWIDTH + 3)
                        && xMap - screenUpLeftX <= SCREEN_WIDTH
                        && yMap - screenUpLeftY >= -8 * (MOVEWIDTH + 3)
                        && yMap - screenUpLeftY <= SCREEN_HEIGHT)
                {
                    temp.mapX = temp.xPosition / MOVEWIDTH;
                    temp.mapY = temp.yPosition / MOVEWIDTH;
                    temp.mapPositionX = xMap;
                    temp.mapPositionY = yMap;
                    bloomToPaint.addElement(temp);
                }
            }
            temp = null;
        }
        temp = null;
        // Same projection and culling as for blooms, applied to enemies.
        for (int i = enemyActive.size() - 1; i >= 0; i--)
        {
            temp = (GameUnit) enemyActive.elementAt(i);
            if (temp.alive)
            {
                // get screen-paint position
                xMap = (temp.xPosition - temp.yPosition)
                        * (MOVEWIDTH + 3) + 80 * (MOVEWIDTH + 3);
                yMap = (temp.xPosition + temp.yPosition) * (MOVEWIDTH);
                if (xMap - screenUpLeftX >= -8 * (MOVEWIDTH + 3)
                        && xMap - screenUpLeftX <= SCREEN_WIDTH
                        && yMap - screenUpLeftY >= -8 * (MOVEWIDTH + 3)
                        && yMap - screenUpLeftY <= SCREEN_HEIGHT)
                {
                    temp.mapX = temp.xPosition / MOVEWIDTH;
                    temp.mapY = temp.yPosition / MOVEWIDTH;
                    temp.mapPositionX = xMap;
                    temp.mapPositionY = yMap;
                    enemyToPaint.addElement(temp);
                }
            }
            temp = null;
        }
        temp = null;
        // The same again for player bullets, which go to playerBulletToPaint.
        for (int i = playerBulletActive.size() - 1; i >= 0; i--)
        {
            temp = (GameUnit) playerBulletActive.elementAt(i);
            if (temp.alive)
            {
                // get screen-paint position
                xMap = (temp.xPosition - temp.yPosition)
                        * (MOVEWIDTH + 3) + 80 * (MOVEWIDTH + 3);
                yMap = (temp.xPosition + temp.yPosition) * (MOVEWIDTH);
                if (xMap - screenUpLeftX >= -8 * (MOVEWIDTH + 3)
                        && xMap - screenUpLeftX <= SCREEN_WIDTH
                        && yMap - screenUpLeftY >= -8 * (MOVEWIDTH + 3)
                        && yMap - screenUpLeftY <= SCREEN_HEIGHT)
                {
                    temp.mapX = temp.xPosition / MOVEWIDTH;
                    temp.mapY = temp.yPosition / MOVEWIDTH;
                    temp.mapPositionX = xMap;
                    temp.mapPositionY = yMap;
                    playerBulletToPaint.addElement(temp);
                }
            }
            temp = null;
        }
        temp = null;
        // Enemy bullets go last and into enemyBulletToPaint.
        for (int i = enemyBulletActive.size() - 1; i >= 0; i--)
        {
            temp = (GameUnit) enemyBulletActive.elementAt(i);
            if (temp.alive)
            {
                // get screen-paint position
                xMap = (temp.xPosition - temp.yPosition)
                        * (MOVEWIDTH + 3) + 80 * (MOVEWIDTH + 3);
                yMap = (temp.xPosition + temp.yPosition) * (MOVEWIDTH);
                if (xMap - screenUpLeftX >= -8 * (MOVEWIDTH + 3)
                        && xMap - screenUpLeftX <= SCREEN_WIDTH
                        && yMap - screenUpLeftY >= -8 * (MOVEWIDTH + 3)
                        && yMap - screenUpLeftY <= SCREEN_HEIGHT)
                {
                    temp.mapX = temp.xPosition / MOVEWIDTH;
                    temp.mapY = temp.yPosition / MOVEWIDTH;
                    temp.mapPositionX = xMap;
                    temp.mapPositionY = yMap;
                    enemyBulletToPaint.addElement(temp);
                }
            }
            temp = null;
        }
        temp = null;
    }

    /**
     * Loads group 11 slots 1, 3 to 14, 16 and 17, which is exactly the set delMenuRes clears. This
     * method catches only Exception, not OutOfMemoryError, and a failed load leaves that slot and
     * every later one null.
     */
    public void initMenu()
    {
        // load image
        try
        {
            images[11][1] = Image.createImage("/menu/start/start.png");
            images[11][3] = Image.createImage("/menu/start/start_start.png");
            images[11][4] = Image.createImage("/menu/start/start_tank.png");
            images[11][5] = Image
                    .createImage("/menu/start/start_select_stage.png");
            images[11][6] = Image.createImage("/menu/start/start_config.png");
            images[11][7] = Image
                    .createImage("/menu/start/start_developer.png");
            images[11][8] = Image.createImage("/menu/start/start_quit.png");
            images[11][9] = Image.createImage("/menu/start/start_w_start.png");
            images[11][10] = Image
                    .createImage("/menu/start/start_w_tank.png");
            images[11][11] = Image
                    .createImage("/menu/start/start_w_select_stage.png");
            images[11][12] = Image
                    .createImage("/menu/start/start_w_config.png");
            images[11][13] = Image
                    .createImage("/menu/start/start_w_developer.png");
            images[11][14] = Image.createImage("/menu/start/start_w_quit.png");

            System.gc();

            images[11][16] = Image.createImage("/menu/start/start_help.png");
            images[11][17] = Image.createImage("/menu/start/start_w_help.png");
        }
        catch (Exception e)
        {
            System.out.println(e.toString());
        }
    }

    /**
     * Loads the play-only images: groups 1, 2 and 4, slot 0 of group 5, and groups 8, 9 and 10.
     * These are exactly the slots delPlayRes clears. Groups 0 and 3 come from the constructor and
     * are not touched here.
     */
    public void initStartGame()
    {
        // load image
        try
        {
            System.gc();

            // tank2
            images[1][0] = Image.createImage("/tank/tank2/tank2_1.png");
            images[1][1] = Image.createImage("/tank/tank2/tank2_2.png");
            images[1][2] = Image.createImage("/tank/tank2/tank2_3.png");
            images[1][3] = Image.createImage("/tank/tank2/tank2_4.png");
            images[1][4] = Image.createImage("/tank/tank2/tank2_5.png");
            images[1][5] = Image.createImage("/tank/tank2/tank2_6.png");
            images[1][6] = Image.createImage("/tank/tank2/tank2_7.png");
            images[1][7] = Image.createImage("/tank/tank2/tank2_8.png");

            // tank3
            images[2][0] = Image.createImage("/tank/tank3/tank3_1.png");
            images[2][1] = Image.createImage("/tank/tank3/tank3_2.png");
            images[2][2] = Image.createImage("/tank/tank3/tank3_3.png");
            images[2][3] = Image.createImage("/tank/tank3/tank3_4.png");
            images[2][4] = Image.createImage("/tank/tank3/tank3_5.png");
            images[2][5] = Image.createImage("/tank/tank3/tank3_6.png");
            images[2][6] = Image.createImage("/tank/tank3/tank3_7.png");
            images[2][7] = Image.createImage("/tank/tank3/tank3_8.png");

            System.gc();

            // tank5
            images[4][0] = Image.createImage("/tank/tank5/tank1_1.png");
            images[4][1] = Image.createImage("/tank/tank5/tank1_2.png");
            images[4][2] = Image.createImage("/tank/tank5/tank1_3.png");
            images[4][3] = Image.createImage("/tank/tank5/tank1_4.png");
            images[4][4] = Image.createImage("/tank/tank5/tank1_5.png");
            images[4][5] = Image.createImage("/tank/tank5/tank1_6.png");
            images[4][6] = Image.createImage("/tank/tank5/tank1_7.png");
            images[4][7] = Image.createImage("/tank/tank5/tank1_8.png");

            System.gc();

            // bullet
            images[5][0] = Image.createImage("/bullet/bullet1.png");

            // bloom
            images[8][0] = Image.createImage("/bloom/bomb_7.png");
            // Group 8 holds explosion frames: slots 0 to 6 load bomb_7 down to bomb_1, and slots 7
            // and 8 the bulletbloom images.
            images[8][1] = Image.createImage("/bloom/bomb_6.png");
            images[8][2] = Image.createImage("/bloom/bomb_5.png");
            images[8][3] = Image.createImage("/bloom/bomb_4.png");
            images[8][4] = Image.createImage("/bloom/bomb_3.png");
            images[8][5] = Image.createImage("/bloom/bomb_2.png");
            images[8][6] = Image.createImage("/bloom/bomb_1.png");
            images[8][7] = Image.createImage("/bulletbloom/bulletbloom4.png");
            images[8][8] = Image.createImage("/bulletbloom/bulletbloom1.png");

            System.gc();

            // map and building

            images[9][0] = Image.createImage("/building/b_0.png");
            images[9][1] = Image.createImage("/building/b_1.png");
            images[9][2] = Image.createImage("/building/b_2.png");
            images[9][3] = Image.createImage("/building/b_3.png");

            images[9][4] = Image.createImage("/building/tree_1_f.png");
            images[9][5] = Image.createImage("/building/shabao.png");
            images[9][6] = Image.createImage("/building/shabao_1.png");

            images[9][7] = Image.createImage("/building/b_0_f.png");
            images[9][8] = Image.createImage("/building/shabao_f.png");
            images[9][9] = Image.createImage("/building/shabao_1_f.png");

            images[9][10] = Image.createImage("/building/home.png");

            images[9][11] = Image.createImage("/building/tree_1.png");
            images[9][12] = Image.createImage("/building/tree_5.png");
            images[9][13] = Image.createImage("/building/tree_5_f.png");
            images[9][14] = Image.createImage("/building/b_3_f.png");

            images[9][15] = Image.createImage("/building/river_1.png");
            images[9][16] = Image.createImage("/building/river_2.png");
            images[9][17] = Image.createImage("/building/river_3.png");
            images[9][18] = Image.createImage("/building/river_4.png");
            images[9][19] = Image.createImage("/building/river_5.png");

            images[9][20] = Image.createImage("/building/home_f.png");

            images[9][21] = Image.createImage("/building/box.png");
            images[9][22] = Image.createImage("/building/box_f.png");

            images[9][23] = Image.createImage("/building/river_6.png");

            System.gc();
            // Group 10 has eight slots: 0 to 3 from the map_ set and 4 to 7 from the map2_ set.
            images[10][0] = Image.createImage("/map/map_1.png");
            images[10][1] = Image.createImage("/map/map_2.png");
            images[10][2] = Image.createImage("/map/map_3.png");
            images[10][3] = Image.createImage("/map/map_4.png");

            images[10][4] = Image.createImage("/map/map2_1.png");
            images[10][5] = Image.createImage("/map/map2_2.png");
            images[10][6] = Image.createImage("/map/map2_3.png");
            images[10][7] = Image.createImage("/map/map2_4.png");
        }
        catch (Exception e)
        {
            System.out.println(e.toString());
        }
        catch (OutOfMemoryError e)
        {
        }
    }

    /**
     * Loads group 12 slots 0 to 10. Slots 11 and 12 come from the constructor and are left alone
     * by delSelectTankRes.
     */
    public void initSelectTank()
    {
        // load image
        try
        {
            images[12][0] = Image.createImage("/menu/select/select_bk.png");
            images[12][1] = Image
                    .createImage("/menu/select/select_door_bk.png");
            images[12][2] = Image.createImage("/menu/select/select_door.png");
            images[12][3] = Image.createImage("/menu/select/select_on.png");
            images[12][4] = Image.createImage("/menu/select/select_off.png");
            images[12][5] = Image.createImage("/menu/select/select_10.png");
            images[12][6] = Image.createImage("/menu/select/select_40.png");
            images[12][7] = Image.createImage("/menu/select/tank_10_1.png");
            images[12][8] = Image.createImage("/menu/select/tank_10_2.png");
            images[12][9] = Image.createImage("/menu/select/tank_40_1.png");
            images[12][10] = Image.createImage("/menu/select/tank_40_2.png");

        }
        catch (Exception e)
        {
            System.out.println(e.toString());
        }
        catch (OutOfMemoryError e)
        {
        }
    }

    /**
     * Loads all seven slots of group 13. delSelectGuanRes releases the same seven.
     */
    public void initSelectGuan()
    {
        // load image
        try
        {
            images[13][0] = Image.createImage("/menu/select_stage/map.png");
            images[13][1] = Image.createImage("/menu/select_stage/map_1.png");
            images[13][2] = Image.createImage("/menu/select_stage/map_2.png");
            images[13][3] = Image
                    .createImage("/menu/select_stage/map_door_left.png");
            images[13][4] = Image
                    .createImage("/menu/select_stage/map_door_right.png");
            images[13][5] = Image.createImage("/menu/select_stage/map_on.png");
            images[13][6] = Image
                    .createImage("/menu/select_stage/map_off.png");
        }
        catch (Exception e)
        {
            System.out.println(e.toString());
        }
        catch (OutOfMemoryError e)
        {
        }
    }

    /**
     * Loads group 14 slots 0 to 3, which delConfigRes releases.
     */
    public void initConfig()
    {
        // load image
        try
        {
            images[14][0] = Image.createImage("/menu/option/option_bk.png");
            images[14][1] = Image.createImage("/menu/option/option_hit.png");
            images[14][2] = Image.createImage("/menu/option/option_on.png");
            images[14][3] = Image.createImage("/menu/option/option_off.png");
        }
        catch (Exception e)
        {
            System.out.println(e.toString());
        }
        catch (OutOfMemoryError e)
        {
        }
    }

    /**
     * Loads group 15 slots 0 to 3, which delMakerRes releases.
     */
    public void initMaker()
    {
        // load image
        try
        {
            images[15][0] = Image.createImage("/menu/developer/work_bk.png");
            images[15][1] = Image
                    .createImage("/menu/developer/work_developer_on.png");
            images[15][2] = Image
                    .createImage("/menu/developer/work_developer_off.png");
            images[15][3] = Image.createImage("/menu/developer/work_group.png");
        }
        catch (Exception e)
        {
            System.out.println(e.toString());
        }
        catch (OutOfMemoryError e)
        {
        }
    }

    /**
     * Drops the initMenu images only. Slots 2, 15 and 18 to 21, loaded by the constructor, stay in
     * place.
     */
    public void delMenuRes()
    {
        images[11][1] = null;
        images[11][3] = null;
        images[11][4] = null;
        images[11][5] = null;
        images[11][6] = null;
        images[11][7] = null;
        images[11][8] = null;
        images[11][9] = null;
        images[11][10] = null;
        images[11][11] = null;
        images[11][12] = null;
        images[11][13] = null;
        images[11][14] = null;

        System.gc();

        images[11][16] = null;
        images[11][17] = null;
    }

    /**
     * Setting a slot to null only drops this array's reference. Any other holder of the same Image
     * keeps it alive.
     */
    public void delMakerRes()
    {
        images[15][0] = null;
        images[15][1] = null;
        images[15][2] = null;
        images[15][3] = null;
    }

    public void delConfigRes()
    {
        images[14][0] = null;
        images[14][1] = null;
        images[14][2] = null;
        images[14][3] = null;
    }

    /**
     * Clears exactly the slots initStartGame fills, so initStartGame has to run again before play
     * images are drawn.
     */
    public void delPlayRes()
    {
        System.gc();
        // tank2
        images[1][0] = null;
        images[1][1] = null;
        images[1][2] = null;
        images[1][3] = null;
        images[1][4] = null;
        images[1][5] = null;
        images[1][6] = null;
        images[1][7] = null;

        // tank3
        images[2][0] = null;
        images[2][1] = null;
        images[2][2] = null;
        images[2][3] = null;
        images[2][4] = null;
        images[2][5] = null;
        images[2][6] = null;
        images[2][7] = null;

        // tank5
        images[4][0] = null;
        images[4][1] = null;
        images[4][2] = null;
        images[4][3] = null;
        images[4][4] = null;
        images[4][5] = null;
        images[4][6] = null;
        images[4][7] = null;

        // bullet
        images[5][0] = null;

        // bloom
        images[8][0] = null;
        images[8][1] = null;
        images[8][2] = null;
        images[8][3] = null;
        images[8][4] = null;
        images[8][5] = null;
        images[8][6] = null;
        images[8][7] = null;
        images[8][8] = null;

        // map and building
        images[9][0] = null;
        images[9][1] = null;
        images[9][2] = null;
        images[9][3] = null;

        images[9][4] = null;
        images[9][5] = null;
        images[9][6] = null;

        images[9][7] = null;
        images[9][8] = null;
        images[9][9] = null;

        images[9][10] = null;

        images[9][11] = null;
        images[9][12] = null;
        images[9][13] = null;
        images[9][14] = null;

        images[9][15] = null;
        images[9][16] = null;
        images[9][17] = null;
        images[9][18] = null;
        images[9][19] = null;

        images[9][20] = null;

        images[9][21] = null;
        images[9][22] = null;

        images[9][23] = null;

        System.gc();
        images[10][0] = null;
        images[10][1] = null;
        images[10][2] = null;
        images[10][3] = null;

        images[10][4] = null;
        images[10][5] = null;
        images[10][6] = null;
        images[10][7] = null;
    }

    /**
     * Clears slots 0 to 10 of group 12 and keeps the constructor's slots 11 and 12.
     */
    public void delSelectTankRes()
    {
        images[12][0] = null;
        images[12][1] = null;
        images[12][2] = null;
        images[12][3] = null;
        images[12][4] = null;
        images[12][5] = null;
        images[12][6] = null;
        images[12][7] = null;
        images[12][8] = null;
        images[12][9] = null;
        images[12][10] = null;
    }

    public void delSelectGuanRes()
    {
        images[13][0] = null;
        images[13][1] = null;
        images[13][2] = null;
        images[13][3] = null;
        images[13][4] = null;
        images[13][5] = null;
        images[13][6] = null;
    }

    /**
     * Replaces every pool and active list with new Vectors and new objects, in the same sizes the
     * constructor uses. Units that other objects still reference stay attached to the old lists,
     * not these.
     */
    public void clearVector()
    {
        enemyInPool = new Vector(6);
        for (int i = 0; i < 10; i++)
            enemyInPool.addElement(new Enemy());

        enemyBulletInPool = new Vector(10);
        for (int i = 0; i < 15; i++)
            enemyBulletInPool.addElement(new Bullet());

        playerBulletInPool = new Vector(5);
        for (int i = 0; i < 5; i++)
            playerBulletInPool.addElement(new Bullet());

        bloomInPool = new Vector(10);
        for (int i = 0; i < 15; i++)
            bloomInPool.addElement(new Bloom());

        enemyActive = new Vector();
        enemyBulletActive = new Vector();
        playerBulletActive = new Vector();
        bloomActive = new Vector();
    }

    /**
     * Only raises the flag. This class never lowers it.
     */
    public void playboomf()
    {
        playboom = 1;
    }

    /**
     * nextInt() % 4 ranges from -3 to 3, and Math.abs folds it into 0 to 3. For example, -7 % 4 =
     * -3 becomes 3.
     */
    public void initGround()
    {
        for (int x = 0; x < 20; x++)
        {
            for (int y = 0; y < 35; y++)
            {
                int type = Math.abs(random.nextInt() % 4);
                ground[x][y] = (byte) type;
            }
        }
    }

    /**
     * Clears the whole 80x80 grid first, so no blocks from a previous stage survive, then marks
     * the 4x4 block of each blocking map cell.
     */
    public void initMapMove()
    {
        for (int y = 0; y < 80; y++)
        {
            for (int x = 0; x < 80; x++)
            {
                mapMove[x][y] = 0;
            }
        }

        // every blocking map cell covers 4x4 movement cells
        for (int j = 0; j < 20; j++)
        {
            for (int i = 0; i < 20; i++)
            {
                // Map types 13 to 31, and 33, block movement. Types 10 to 12, 32 and 34 to 40 are
                // passable.
                if ((map[i][j] > 12 && map[i][j] < 32) || map[i][j] == 33)
                {
                    for (int a = 0; a < 4; a++)
                    {
                        for (int b = 0; b < 4; b++)
                        {
                            // Map cell (i, j) covers mapMove columns 4i to 4i+3 and rows 4j to
                            // 4j+3. For example, cell (5, 2) marks columns 20 to 23 and rows 8 to
                            // 11.
                            mapMove[i * 4 + b][j * 4 + a] = 1;
                        }
                    }
                }
            }
        }
    }
}
