/**
 * Animates the two map-selection doors while GameModel.menu_state is 2, reading and writing shared
 * GameModel fields that another thread changes to end the loop. Each frame picks opposite
 * directions for doors 0 and 1 from groundType, steps each door 3 units toward 0 or 35, asks
 * GameView to repaint, and sleeps so a frame lasts at least 50 ms.
 */
public class MapSelectController extends Thread 
{
    public TankMidlet mid=null;
    private long timer,old_timer;
    public  GameView gameView;
    public  GameModel gameModel;
    public long period;
    public MapSelectController(TankMidlet midlet )
    {
      mid=midlet;
      gameView=mid.gameView;
      gameModel=mid.gameView.gameModel;
    }

    public void run()
     {
       while( gameModel.menu_state==2 )
       {
         old_timer=System.currentTimeMillis();
         // Directions are reset every frame, so a groundType change reverses both doors
         // mid-travel; other groundType values keep the previous directions.
         switch( gameModel.groundType )
              {
                 case 0:
                 {
                   gameModel.map_door_move_direction[0]=3;
                   gameModel.map_door_move_direction[1]=1;
                   break;
                 }
                 case 1:
                 {
                   gameModel.map_door_move_direction[0]=1;
                   gameModel.map_door_move_direction[1]=3;
                   break;
                 }
             }
         switch( gameModel.map_door_move_direction[0] )
          {
             case 1:
             {
               gameModel.map_door_position[0]-=3 ;
               if( gameModel.map_door_position[0]<=0 )
               {
                 gameModel.map_door_position[0]=0;

               }
               break;
             }
             case 3:
             {
                // Clamping to 35 means a door starting at 0 opens in 12 frames: 33 after 11 steps,
                // then 36 capped at 35.
                gameModel.map_door_position[0]+=3 ;
               if( gameModel.map_door_position[0]>=35 )
               {
                 gameModel.map_door_position[0]=35;

               }
               break;
             }
           }
           switch( gameModel.map_door_move_direction[1] )
          {
                 case 1:
                 {
                   gameModel.map_door_position[1]-=3 ;
                   if(gameModel.map_door_position[1]<=0 )
                   {
                      gameModel.map_door_position[1]=0;

                   }
                   break;
                 }
                 case 3:
                 {
                   gameModel.map_door_position[1]+=3 ;
                   if( gameModel.map_door_position[1]>=35)
                   {
                      gameModel.map_door_position[1]=35;

                   }
                   break;
                 }
           }

           gameView.repaint();

           timer=System.currentTimeMillis();
           period=timer-old_timer;
           // A frame that already took 50 ms or more starts the next one at once; interruptions
           // are ignored.
           if( period<50 )
           {
            period=50-period;
             try
             {
               Thread.sleep( period );
             }
            catch (InterruptedException ex)
             {
             }
           }
       }  //end of while
    }


}
