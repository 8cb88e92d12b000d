/**
 * Animates the tank-selection door while GameModel.menu_state is 1, at most one frame per 50 ms,
 * flipping GameView.tankFrame and requesting a repaint each frame.
 */
public class TankSelectController extends Thread 
{

    public TankMidlet mid = null;
    private long timer, old_timer;
    public GameView gameView;
    public GameModel gameModel;
    public long period;

    public TankSelectController(TankMidlet midlet) 
    {
        mid = midlet;
        gameView = mid.gameView;
        gameModel = mid.gameView.gameModel;
    }

    public void run() 
    {
        while (gameModel.menu_state == 1) 
        {
            old_timer = System.currentTimeMillis();
            // Direction 4 closes the door 5 units per frame; at 0 it swaps tank_selection between
            // 0 and 1 and turns to 2, which reopens it until 62 and then stops with direction 0.
            // From 62, closing takes 13 frames (62 down to 2, then -3 capped at 0), and reopening
            // takes 13 more.
            switch (gameModel.door_move_direction) 
            {
                case 2: 
                {
                    gameModel.door_position += 5;
                    if (gameModel.door_position >= 62) 
                    {
                        gameModel.door_position = 62;
                        gameModel.door_move_direction = 0;
                    }
                    break;
                }
                case 4: 
                {
                    gameModel.door_position -= 5;
                    if (gameModel.door_position <= 0) 
                    {
                        gameModel.door_position = 0;
                        gameModel.door_move_direction = 2;
                        gameModel.tank_selection = 1 - gameModel.tank_selection;
                    }
                    break;
                }
            }
            // tankFrame flips between 0 and 1 on each frame.
            gameView.tankFrame++;
            gameView.tankFrame = gameView.tankFrame % 2;

            gameView.repaint();

            timer = System.currentTimeMillis();
            period = timer - old_timer;
            // Frames slower than 50 ms are not followed by any sleep.
            if (period < 50) 
            {
                period = 50 - period;
                try 
                {
                    Thread.sleep(period);
                }
                catch (InterruptedException ex)
                {
                }
            }
        } //end of while
    }
}
