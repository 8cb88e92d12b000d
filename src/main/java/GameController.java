/**
 * Runs the game loop on its own thread: each pass of run() reads the flags of the shared
 * GameModel, advances bullets, tanks and blooms while holding the lock on gameModel, asks gameView
 * to repaint, and then sleeps so that a pass lasts at least 200 ms. The constructor sets
 * gameModel.running, and the loop lasts until that flag is cleared, by kill() or when isWin or
 * isGameOver is seen. Once willwin or willlose is set, a 20-pass countdown runs before the final
 * flag is set. When the loop ends, all active bullets, enemies and blooms go back to their pools.
 */
public class GameController extends Thread{
	public TankMidlet mid=null;
	private long timer;
	private long oldTimer;
	//将显示留给了GameView处理。GameController仅仅决定什么时候进行显示，什么时候不进行显示
	public GameView gameView;
	public GameModel gameModel;
	public long timer_temp;
	public long period =0L;
	public GameController(TankMidlet mid){
		this.mid = mid;
		gameView = mid.gameView;
		gameModel = mid.gameView.gameModel;
		gameModel.running=true;
		timer_temp = 0;
	}
	/**
	 * Only clears the running flag; the thread finishes its current pass, including a sleep of up
	 * to 200 ms, and runs the pool cleanup at the end of run() before it exits.
	 */
	public void kill(){//off the game controller thread
		gameModel.running = false;
	}

	public void run(){
		Bullet playerBullet=null;
		Bullet enemyBullet = null;
		Enemy enemy = null;
		while (gameModel.running)
		{
			oldTimer = System.currentTimeMillis();
			if (gameModel.hasbegun)//游戏仍有效
			{
				// Stopping the loop here lets the cleanup after it run; one last repaint is
				// requested first.
				if (gameModel.isGameOver||gameModel.isWin)
				{
					gameModel.running = false;//结束线程
					gameView.repaint();
				}
				else if (gameModel.willwin||gameModel.willlose)
				{
					// Countdown: with the 200 ms minimum per pass, 20 passes take at least 4
					// seconds, during which no unit is updated; on the 20th pass every active
					// object returns to its pool and isWin or isGameOver is set.
					timer_temp++;
					if (timer_temp>=20)
					{
						timer_temp=0;
						playerBullet=null;
						// Each list is walked from the end, as in every removal loop of run(), so
						// removeElementAt(i) only shifts elements already visited.
						for(int i=gameModel.playerBulletActive.size()-1;i>=0;i--){
							playerBullet=(Bullet)gameModel.playerBulletActive.elementAt(i);
							gameModel.playerBulletActive.removeElementAt(i);
							gameModel.playerBulletBackToPool(playerBullet);
							playerBullet=null;
						}
						playerBullet=null;
						enemyBullet=null;
						for(int i=gameModel.enemyBulletActive.size()-1;i>=0;i--){
							enemyBullet=(Bullet)gameModel.enemyBulletActive.elementAt(i);
							gameModel.enemyBulletActive.removeElementAt(i);
							gameModel.enemyBulletBackToPool(enemyBullet);
							enemyBullet=null;
						}
						enemyBullet=null;
						enemy=null;
						for(int i=gameModel.enemyActive.size()-1;i>=0;i--){
							enemy = (Enemy)gameModel.enemyActive.elementAt(i);
							gameModel.enemyActive.removeElementAt(i);
							gameModel.enemyBackToPool(enemy);
							enemy=null;
						}
						enemy=null;
						Bloom bloom = null;
						for(int i=gameModel.bloomActive.size()-1;i>=0;i--){
							bloom = (Bloom)gameModel.bloomActive.elementAt(i);
							gameModel.bloomActive.removeElementAt(i);
							gameModel.bloomBackToPool(bloom);
							bloom=null;
						}
						// If willwin and willlose were both set, willwin is tested first and the
						// result is a win.
						if (gameModel.willwin)
							gameModel.isWin = true;
						else
							gameModel.isGameOver = true;
					}
					gameView.repaint();
				}
				else
				{
					// Other code that synchronizes on gameModel cannot run in the middle of a
					// tick. All units act first and a new enemy may be spawned; only afterwards
					// are dead units removed, so a unit killed during this tick stays in its list
					// until the loops below.
					synchronized(gameModel){
						//处理自己身上的子弹情况:包括子弹的下一步位置，子弹的生存情况等 
						for (int i=gameModel.playerBulletActive.size()-1;i>=0;i--)
						{
							playerBullet = (Bullet)gameModel.playerBulletActive.elementAt(i);
							playerBullet.playerBulletAct();
						}

						//处理敌人子弹情况
						for (int i=gameModel.enemyBulletActive.size()-1;i>=0;i--){
							enemyBullet = (Bullet)gameModel.enemyBulletActive.elementAt(i);
							enemyBullet.enemyBulletAct();
						}
						//处理自己的坦克情况。包括下一步的位置、生存情况等
						gameModel.player.act();

						//处理敌人坦克的情况。包括生存、坦克发射子弹和位置的移动等
						for (int i=gameModel.enemyActive.size()-1;i>=0;i--){
							enemy = (Enemy)gameModel.enemyActive.elementAt(i);
							if (enemy.alive)
								enemy.act();
						}
						Bloom bloom = null;
						//处理爆炸单元的情况。包括生存等。
						for (int i=gameModel.bloomActive.size()-1;i>=0;i--){
							bloom = (Bloom)gameModel.bloomActive.elementAt(i);
							if (bloom.alive)
								bloom.act();
							bloom =null;
						}
						bloom=null;

						//产生新的敌人坦克
						enemy = gameModel.getEnemy();
						if(enemy!=null)
							gameModel.enemyActive.addElement(enemy);
						enemy =null;
						//删除失效的子弹
						for (int i=gameModel.playerBulletActive.size()-1;i>=0;i--)
						{
							playerBullet = (Bullet)gameModel.playerBulletActive.elementAt(i);
							if (!playerBullet.alive)
							{
								// A bloom is made only where the bullet died strictly between 0
								// and 80 on both axes; a bullet at x=0 or x=80 is removed without
								// one.
								if (playerBullet.xPosition >0 && playerBullet.yPosition>0 && playerBullet.xPosition <80 && playerBullet.yPosition <80)
									gameModel.makeBulletBloom(playerBullet.xPosition,playerBullet.yPosition);//产生子弹单元
								gameModel.playerBulletActive.removeElementAt(i);
								gameModel.playerBulletBackToPool(playerBullet);
							}
							playerBullet=null;
						}

						for (int i=gameModel.enemyBulletActive.size()-1;i>=0;i--)
						{
							enemyBullet = (Bullet)gameModel.enemyBulletActive.elementAt(i);
							if (!enemyBullet.alive)
							{
								if (enemyBullet.xPosition >0 && enemyBullet.yPosition>0 && enemyBullet.xPosition <80&&enemyBullet.yPosition <80)
									gameModel.makeBulletBloom(enemyBullet.xPosition,enemyBullet.yPosition);//产生子弹单元		
								gameModel.enemyBulletActive.removeElementAt(i);
								gameModel.enemyBulletBackToPool(enemyBullet);
							}
							enemyBullet=null;
						}
						enemyBullet=null;
						for (int i=gameModel.enemyActive.size()-1;i>=0;i--)
						{
							enemy = (Enemy)gameModel.enemyActive.elementAt(i);
							if (!enemy.alive)
							{
								gameModel.makeBloom(enemy.xPosition,enemy.yPosition);//产生坦克被打爆的单元
								gameModel.enemyActive.removeElementAt(i);
								gameModel.enemyBackToPool(enemy);
								gameModel.enemyNumber--;
								gameModel.enemyNowAliveNumber--;
							}
							enemy=null;
						}
						enemy=null;
						//加人爆炸单元的删除。
						for (int i=gameModel.bloomActive.size()-1;i>=0;i--)
						{
							bloom = (Bloom)gameModel.bloomActive.elementAt(i);
							if (!bloom.alive)
							{		
								gameModel.bloomActive.removeElementAt(i);
								gameModel.bloomBackToPool(bloom);
							}	
							bloom=null;
						}
						//获得显示范围，把需要显示的单元放到显示数组中去。
						gameModel.getScreenUpLeftPosition();
						gameModel.makeUnitToPaint();
					}
					//检查游戏是否取得最后的胜利
					if (gameModel.noMoreEnemyComeOut)
					{
						if (gameModel.enemyActive.size()==0)
						{
							//取得了胜利,敌人没有了。
							gameModel.willwin =true;
						}
					}
					// Once willlose is set the next pass takes the countdown branch, so this bloom
					// for the player is made a single time.
					if (!gameModel.player.alive)
					{
						gameModel.willlose = true;//游戏失败了
						gameModel.makeBloom(gameModel.player.xPosition,gameModel.player.yPosition);//产生坦克被打爆的单元	
					}
					gameView.repaint();
				}
			}
			else
			{
				gameModel.getScreenUpLeftPosition();
				//游戏还未开始。先选择坦克和背景
				gameView.repaint();
			}
			timer = System.currentTimeMillis();
			period =timer-oldTimer;
			// A pass that took 35 ms sleeps 165 ms to reach 200 ms; a pass of 200 ms or more does
			// not sleep. An interrupt only cuts the sleep short.
			if (period<200)
			{
				period = 200-period;
				try{Thread.sleep(period);}catch(InterruptedException e){}
			}
		}
		playerBullet=null;
		// Returns whatever is still active to the pools, however the loop ended.
		for(int i=gameModel.playerBulletActive.size()-1;i>=0;i--){
			playerBullet=(Bullet)gameModel.playerBulletActive.elementAt(i);
			gameModel.playerBulletActive.removeElementAt(i);
			gameModel.playerBulletBackToPool(playerBullet);
			playerBullet=null;
		}
		playerBullet=null;
		enemyBullet=null;
		for(int i=gameModel.enemyBulletActive.size()-1;i>=0;i--){
			enemyBullet=(Bullet)gameModel.enemyBulletActive.elementAt(i);
			gameModel.enemyBulletActive.removeElementAt(i);
			gameModel.enemyBulletBackToPool(enemyBullet);
			enemyBullet=null;
		}
		enemyBullet=null;
		enemy=null;
		for(int i=gameModel.enemyActive.size()-1;i>=0;i--){
			enemy = (Enemy)gameModel.enemyActive.elementAt(i);
			gameModel.enemyActive.removeElementAt(i);
			gameModel.enemyBackToPool(enemy);
			enemy=null;
		}
		enemy=null;
		Bloom bloom = null;
		for(int i=gameModel.bloomActive.size()-1;i>=0;i--){
			bloom = (Bloom)gameModel.bloomActive.elementAt(i);
			gameModel.bloomActive.removeElementAt(i);
			gameModel.bloomBackToPool(bloom);
			bloom=null;
		}

	}
}
