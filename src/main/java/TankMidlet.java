/*
 * MIDlet entry point that, on its first start, shows a full-screen GameView in its logo state,
 * loads the music and radar flags from the GameDB record store, starts looping MIDI music and
 * prepares an explosion WAV player, then runs the GameView on a new thread. On destroy it releases
 * both players and writes GameModel's background_music and radarOn back to GameDB records 1 and 2
 * before exiting.
 */
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;

public class TankMidlet extends MIDlet {
  private Display oDisplay;  //必要变量，并将其与Display类相对应
  public GameView gameView;

  public Player midiPlayer;    //背景音乐播放器
  
  public Player pWav;				//WAV播放器，爆炸..：）
  public VolumeControl vcWav;

  public VolumeControl vc;    //背景音乐音量
  public int bkMusic;     //背景音乐是否打开：1：打开  0：关闭
  public int radar;       //是否显示雷达：1：显示  0：不显示

  public Thread thread;    //线程

  private long timer, old_timer, period;

  public boolean inited = false;

  public TankMidlet() throws Exception {

  }

  public void startApp() throws MIDletStateChangeException 
  {
    oDisplay = Display.getDisplay(this);  //与Display类建立起联系
    // startApp can run again after a pause, so the one-time setup sits behind inited and later
    // calls only refetch the Display.
    if(!inited)
 	{
      inited = true;

      gameView = new GameView( this );
      gameView.setFullScreenMode( true);//全屏模式
      gameView.startLogoState();
      oDisplay.setCurrent( gameView);      //设置当前显示的游戏画面

      //取游戏数据
      try
      {
         // GameDB holds record 1 as the background music flag and record 2 as the radar flag, both
         // as decimal text. An empty store gets both set to "1".
         RecordStore recordStore=RecordStore.openRecordStore( "GameDB",true);
         int count=recordStore.getNumRecords() ;
         // In a new store the two addRecord calls receive IDs 1 and 2, matching the reads in the
         // else branch and the writes in destroyApp.
         if(count<=0)
         {
           String st=new String("1");
           byte[] d=st.getBytes() ;
           recordStore.addRecord(d,0,d.length) ;

           String st2=new String("1");
           byte[] d2=st2.getBytes() ;
           recordStore.addRecord(d2,0,d2.length) ;
           bkMusic=1;
           radar=1;
         }
         else
         {
            String musicText=new String( recordStore.getRecord( 1 )) ;
            String radarText=new String( recordStore.getRecord( 2 )) ;
            bkMusic=Integer.parseInt( musicText );
            radar=Integer.parseInt( radarText );
         }
         recordStore.closeRecordStore() ;
         recordStore=null;
      }
      catch(Exception E)
      {
        // A missing record or text that does not parse lands here and falls back to both flags on.
        System.out.println("Exception in reading DB!");
        bkMusic=1;//促成背景音乐
        radar=1;
      }
      //背景音乐
      try{
        midiPlayer=Manager.createPlayer(getClass().getResourceAsStream( "/bkmusic.mid" ),"audio/midi");
        midiPlayer.realize();
        vc=(VolumeControl)midiPlayer.getControl("VolumeControl") ;
        midiPlayer.prefetch();
        // With music off the player still starts but at volume 0; a loop count of -1 repeats it
        // indefinitely, and any failure here leaves the game silent.
        if(bkMusic==1)  vc.setLevel(40);
        else  vc.setLevel(0);
        midiPlayer.setLoopCount(-1);
        midiPlayer.start();
      }
      catch(Exception e)
      {
      }
      //爆炸音效  WAV音频。
      try {
			pWav = Manager.createPlayer(getClass().getResourceAsStream( "/explo.wav" ), "audio/x-wav");
			pWav.realize();
				
			vcWav = (VolumeControl) pWav.getControl("VolumeControl");
			
			// The effect volume follows the music flag too; loop count 1 plays the clip once per
			// start.
			if(bkMusic==1)  vcWav.setLevel(40);
	        else  vcWav.setLevel(0);
			
			pWav.setLoopCount(1);

		} catch (IOException e) {
			e.printStackTrace();
		} catch (MediaException e) {
			e.printStackTrace();
		} 

      // Thread accepts gameView as its Runnable, so the game loop runs in GameView.run.
      thread=new Thread( gameView );
      thread.start();
    }
  }

  public void pauseApp() {
  }

  public void destroyApp(boolean unconditional) {
    try
     {
      if(midiPlayer != null)
      {
        midiPlayer.stop();
        midiPlayer.close();
        midiPlayer = null;
      }
      if(pWav != null)
      {
        pWav.close();
        pWav = null;
      }
    }
    catch(Exception e)
    {
    }
    //保存设置
    if( inited )
    {
        // Settings are saved only after startApp has run its setup, and are taken from
        // gameView.gameModel, not from the bkMusic and radar fields.
        try
        {
          RecordStore recordStore=RecordStore.openRecordStore( "GameDB",true);
          String st=new String(gameView.gameModel.background_music+"") ;
          byte[] d=st.getBytes();
          recordStore.setRecord( 1,d,0,d.length);

          String st2=new String(gameView.gameModel.radarOn+"");
          byte[] d2=st2.getBytes();
          recordStore.setRecord( 2 ,d2,0,d2.length) ;

          recordStore.closeRecordStore() ;
          recordStore=null;
          d=null;
          d2=null;
          st=null;
          st2=null;
        }
        catch(Exception E)
        {
          System.out.println("Exception in writing DB!");
        }
    }
    notifyDestroyed();
  }
}
