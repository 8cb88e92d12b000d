/*
 * Projectile used by both sides. init places it one bullet width ahead of the shooter, in the
 * direction it was fired. Each tick, playerBulletAct or enemyBulletAct tests hits in a fixed order
 * (units, then opposing bullets, then map tiles) before moving it, so a bullet that hits anything
 * dies without stepping. Hits write to shared GameModel state: unit life, the tile map, the
 * mapMove occupancy grid and the opposing bullet lists.
 */
import javax.microedition.lcdui.Graphics;

public class Bullet extends GameUnit
{
  public static final int BULLET_WIDTH=2;
  public void init(int x,int y,int t,GameModel models,int direction)
  {
	// Fills the shared fields through the inherited four-argument init, then replaces its
	// direction with the firing direction.
	init(x, y, t, models);		
    moveDirection=direction;
	stayDirection = direction;
	// Directions 1 to 4 are left, up, right and down; shooting right from x=40 starts the bullet
	// at x=42.
	switch (direction) {
		case 1 : xPosition-=BULLET_WIDTH;
			break;
		case 2 : yPosition-=BULLET_WIDTH;
			break;
		case 3 : xPosition+=BULLET_WIDTH;
			break;
		case 4 : yPosition+=BULLET_WIDTH;
			break;			
	}
	// Only type 11 gets a sprite here, from image row 11-6 = 5.
	switch (t) {
		case 11 :
			image1=gameModel.images[t-6][0];
			break;
	}	  
  }
	
  public void move()
  {
	switch(moveDirection){
		case 1		:  xPosition-= moveSpeed;
							 	break;
		case 3		:  xPosition+= moveSpeed;
							 	break;
		case 2		:  yPosition-= moveSpeed;
							 	break;
		case 4		:  yPosition+= moveSpeed;
							 	break;
		case 0		:	alive = false;
							 	break;			
	}
	
	// Leaving 0..80 on either axis ends the bullet; a move from x=1 at speed 2 gives -1 and kills
	// it.
	if (xPosition<0 || xPosition>80 || yPosition<0 || yPosition>80) {
		alive=false;
	}
  }
	
  public void paint(Graphics g, int xMove, int yMove) {
	switch (type) {
		case 11:
			g.drawImage(image1,xMove, yMove, g.BOTTOM|g.LEFT);
			break;
	}
  }
  
  public void playerBulletAct()
  {
	if (!alive)
	return;
	if (life<0)
	{
		alive = false;
		return;
	}	
	if (hitEnemy())
	{ 
		alive = false;
	}
	else
	if (hitEnemyBullet())
	{ 
		alive = false;
	}
	else
	if (hitMap())
	{
		alive = false;
	}		  	
	else {
		move();
	}
  }
  
  public void enemyBulletAct()
  {
	if (!alive)
	return;
	if (life<0)
	{
		alive = false;
		return;
	}	
	if (hitPlayer())
	{ 
		alive = false;
	}
	else
	if (hitPlayerBullet())
	{ 
		alive = false;
	}
	else
	if (hitMap())
	{
		alive = false;
	}		  	
	else {
		move();
	}
  }  
  
  public boolean hitMap()
  {
	  boolean boom = false;
	  boolean tileReplaced = false;
	  if (xPosition<2 || yPosition<2 || xPosition>78 || yPosition>78)
	  {		 	 
	   boom = false;
	  } 	
	  else {
		// Each tile covers 4x4 field units, so x=37, y=10 reads tile [9][2].
		int xTmp = xPosition/4;//xtmp
		int yTmp = yPosition/4;//ytmp
		switch(gameModel.map[xTmp][yTmp])	 
			 {	
				case 13 :
					 gameModel.map[xTmp][yTmp] = 10;
					 gameModel.makeBloom(xPosition, yPosition);
					 tileReplaced = true;
					 boom=true;
					 break;
				// Tile 14 becomes 30, spawns an explosion and sets willlose, but it leaves
				// tileReplaced false, so the movement grid under it is not cleared.
				case 14 :
					 gameModel.map[xTmp][yTmp] = 30;
					 gameModel.makeBloom(xPosition, yPosition);
					 boom=true;
					 gameModel.willlose = true;
					 break;
				case 15 :
					 gameModel.map[xTmp][yTmp] = 22;
					 gameModel.makeBloom(xPosition, yPosition);
					 tileReplaced = true;
					 boom=true;
					 break;
				case 16 :
					 gameModel.map[xTmp][yTmp] = 23;
					 gameModel.makeBloom(xPosition, yPosition);
					 tileReplaced = true;
					 boom=true;
					 break;
				// Tiles 17, 18 and 30 stop the bullet without changing.
				case 17 :
					 boom=true;
					 break;
				case 18 :
					 boom=true;
					 break;
				case 19 :
					 gameModel.map[xTmp][yTmp] = 24;
					 gameModel.makeBloom(xPosition, yPosition);
					 tileReplaced = true;
					 boom=true;
					 break;
				case 20 :
					 gameModel.map[xTmp][yTmp] = 11;
					 gameModel.makeBloom(xPosition, yPosition);
					 tileReplaced = true;
					 boom=true;
					 break;
				case 21 :
					 gameModel.map[xTmp][yTmp] = 12;
					 gameModel.makeBloom(xPosition, yPosition);
					 tileReplaced = true;
					 boom=true;
					 break;
				case 30 :
					 boom=true;
					 break;
				case 31 :
					 gameModel.map[xTmp][yTmp] = 32;
					 gameModel.makeBloom(xPosition, yPosition);
					 tileReplaced = true;
					 boom=true;
					 break;		 	
				default : break;
			}
			// A replaced tile frees its 4x4 block of mapMove: tile [9][2] clears x 36..39 and y
			// 8..11.
			if (tileReplaced == true) {
				// free the movement grid under the changed tile
				for (int j=0;j<4;j++)
				{
				for (int i=0;i<4;i++)
						  {
							 gameModel.mapMove[xTmp*4+i][yTmp*4+j] = 0;
						  }
				}				

			}		
		}
		return boom;
  }

	public boolean hitEnemy()
	{
		boolean boom = false;
		// Does not stop at the first hit, so one bullet can damage every live enemy within 2 units
		// on both axes.
		for (int i=gameModel.enemyActive.size()-1;i>=0;i--)
		{
			Enemy e1 = (Enemy)(gameModel.enemyActive.elementAt(i));
			if (!e1.alive)
			continue;
			if (Math.abs(e1.xPosition-xPosition)<=2 && Math.abs(e1.yPosition - yPosition)<=2)
			{
				alive = false;		
				boom = true;
				// Damage is the bullet's fireDamage minus the enemy's bodyArmor, e.g. 5 - 2 = 3.
				e1.life-= (fireDamage - e1.bodyArmor);
				if (e1.life<0) {
					e1.alive=false;
					// Frees the killed enemy's footprint, x-2..x+1 by y-2..y+1, so other units can
					// move through it.
					for (int j=0;j<4;j++)
					{
					  for (int k=0;k<4;k++)
					  {
						gameModel.mapMove[e1.xPosition+k-2][e1.yPosition-2+j] = 0;
					  }
					}
				}
			}	
		}
		return boom;
	}

	public boolean hitEnemyBullet()
	{
		boolean boom = false;
		for (int i=gameModel.enemyBulletActive.size()-1;i>=0;i--)
		{
			Bullet e1 = (Bullet)(gameModel.enemyBulletActive.elementAt(i));
			if (!e1.alive)
			continue;
			// Two bullets collide when they are within BULLET_WIDTH on both axes; both die, and
			// any further overlapping enemy bullets die too.
			if (Math.abs(e1.xPosition-xPosition)<=BULLET_WIDTH && Math.abs(e1.yPosition - yPosition)<=BULLET_WIDTH)
			{
				alive = false;		
				boom = true;
				e1.alive = false;
			}	
			e1 = null;
		}
		return boom;
	}

	public boolean hitPlayer()
	{
		boolean boom = false;
		// If the player cannot be attacked, the bullet passes through and keeps flying.
		if (!gameModel.player.canBeAttacked())
		return false;
		if (Math.abs(gameModel.player.xPosition-xPosition)<=BULLET_WIDTH && Math.abs(gameModel.player.yPosition - yPosition)<=BULLET_WIDTH)
		{
			alive = false;		
			boom = true;
			// Uses the same damage rule as hitEnemy; the player dies once life goes below zero.
			gameModel.player.life-=(fireDamage - gameModel.player.bodyArmor);
			if (gameModel.player.life<0) {
				gameModel.player.alive=false;
			}
		}	
		return boom;
	}

	public boolean hitPlayerBullet()
	{
		boolean boom = false;
		for (int i=gameModel.playerBulletActive.size()-1;i>=0;i--)
		{
			Bullet e1 = (Bullet)(gameModel.playerBulletActive.elementAt(i));
			if (!e1.alive)
			continue;
			if (Math.abs(e1.xPosition-xPosition)<=BULLET_WIDTH && Math.abs(e1.yPosition - yPosition)<=BULLET_WIDTH)
			{
				alive = false;		
				boom = true;
				e1.alive = false;
			}	
			e1 = null;
		}
		return boom;
	}
			
}
