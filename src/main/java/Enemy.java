/*
 * Computer-controlled tank that keeps its 4x4 footprint marked in the shared mapMove grid, so
 * other units' movement checks can see it. act runs once per tick. Once life drops below zero, it
 * frees the footprint and clears alive. Otherwise it fires, then moves if gameModel.canMove
 * allows, or else turns to a random direction. init, move and the death path keep cells x-2..x+1
 * by y-2..y+1 around the centre set to 1 while the enemy lives, and state flips to pick one of two
 * sprites per facing.
 */
import javax.microedition.lcdui.Graphics;

public class Enemy extends GameUnit
{
   
	public void init(int x,int y,int t,GameModel models)
	{
		xPosition = x;
		yPosition = y;
		type = t;
		gameModel = models;		
		timer = 0;
		moveTimer = 0;
		alive = true;
		
		moveDirection = gameModel.getDirection(t);
		stayDirection = gameModel.getStayDirection(t);
		source = gameModel.getImage(t,moveDirection,moveTimer);
		life = gameModel.getLife(t);
		fireDamage = gameModel.getDamage(t);
		fireSpeed = gameModel.getFireSpeed(t);
		fireInterval = gameModel.getFireInterval(t);
		canFire = true;
		bodyArmor = gameModel.getBodyArmor(t);
		moveSpeed = gameModel.getMoveSpeed(t);
		sourceUpdate = false;
		
		// Clamping to 2..78 keeps the footprint x-2..x+1 inside 0..79; a spawn at x=1 is moved to
		// 2, which covers columns 0..3.
		if (xPosition<2)
			 xPosition = 2;
		 if (xPosition>78)
			 xPosition = 78;
		 if (yPosition<2)
			 yPosition = 2;
		 if (yPosition>78)
			 yPosition = 78;	
			// Marks the spawn footprint as occupied; a centre of (10,20) covers x 8..11 and y
			// 18..21.
			int enemyXMap = xPosition-2;
			int enemyYMap = yPosition - 2;
			int x1;
			for (int y1=0;y1<4;y1++)
			{
			for (x1=0;x1<4;x1++)
			{
			  gameModel.mapMove[enemyXMap+x1][enemyYMap+y1] = 1;	
			}
			}
		
		// The sprite row is the type minus 4, with one column pair per facing: 4-5 for left, 6-7
		// for up, 2-3 for right and 0-1 for down, matching the stayDirection cases in paint.
		int t1 = t-4;		  
					 image1=gameModel.images[t1][4];
					 image2=gameModel.images[t1][5]; 
					 image3=gameModel.images[t1][6];
					 image4=gameModel.images[t1][7]; 		
					 image5=gameModel.images[t1][2];
					 image6=gameModel.images[t1][3]; 
					 image7=gameModel.images[t1][0];
					 image8=gameModel.images[t1][1]; 		 
	}
	
	public void move()
  {
	 int x,y,x1,y1;
     int xTmp = xPosition-2;
	 int yTmp = yPosition-2;
	 // clear the current 4x4 footprint before moving
	 for (y1=0;y1<4;y1++)
		{
		 for (x1=0;x1<4;x1++)
		 {
	     gameModel.mapMove[xTmp+x1][yTmp+y1] = 0;
		 }
		}
			switch (moveDirection) {
				case 1		:
					 // Speed 1 shifts the footprint one column: moving left from x=10 frees column
					 // 11 and takes column 7, giving 7..10 around the new centre 9. Any other
					 // speed takes the two-column branch, which fits a step of 2.
					 if (moveSpeed==1)
					 {
					 x = xPosition+1;
					//erase
					 gameModel.mapMove[x][yPosition-2] = 0;
					 gameModel.mapMove[x][yPosition-1] = 0;
					 gameModel.mapMove[x][yPosition] = 0;
					 gameModel.mapMove[x][yPosition+1] = 0;	
					x = xPosition-3;
					//setmap
					gameModel.mapMove[x][yPosition-2] = 1;
					 gameModel.mapMove[x][yPosition-1] = 1;
					 gameModel.mapMove[x][yPosition] = 1;
					 gameModel.mapMove[x][yPosition+1] = 1;														 	
					}
					else
					{
					x = xPosition+1;
					//erase
					 gameModel.mapMove[x][yPosition-2] = 0;
					 gameModel.mapMove[x][yPosition-1] = 0;
					 gameModel.mapMove[x][yPosition] = 0;
					 gameModel.mapMove[x][yPosition+1] = 0; 
					 x = xPosition;
					 //erase
					 gameModel.mapMove[x][yPosition-2] = 0;
					 gameModel.mapMove[x][yPosition-1] = 0;
					 gameModel.mapMove[x][yPosition] = 0;
					 gameModel.mapMove[x][yPosition+1] = 0;
					x = xPosition-3;
					//setmap
					gameModel.mapMove[x][yPosition-2] = 1;
					 gameModel.mapMove[x][yPosition-1] = 1;
					 gameModel.mapMove[x][yPosition] = 1;
					 gameModel.mapMove[x][yPosition+1] = 1;					
					x = xPosition-4;
					//setmap
					gameModel.mapMove[x][yPosition-2] = 1;
					 gameModel.mapMove[x][yPosition-1] = 1;
					 gameModel.mapMove[x][yPosition] = 1;
					 gameModel.mapMove[x][yPosition+1] = 1;													
					}

					 // state alternates 0 and 1 on every step, which swaps the sprite paint draws.
					 xPosition-= moveSpeed;
					 state = 1 - state;
							 break;
						 // Moving right at speed 1 from x=10 frees column 8 and takes column 12,
						 // giving 9..12 around the new centre 11.
						 case 3	:
					 if (moveSpeed==1)
					 {
					 x = xPosition-2;
					//erase
					 gameModel.mapMove[x][yPosition-2] = 0;
					 gameModel.mapMove[x][yPosition-1] = 0;
					 gameModel.mapMove[x][yPosition] = 0;
					 gameModel.mapMove[x][yPosition+1] = 0;										
					x = xPosition+2;
					//setmap
					gameModel.mapMove[x][yPosition-2] = 1;
					 gameModel.mapMove[x][yPosition-1] = 1;
					 gameModel.mapMove[x][yPosition] = 1;
					 gameModel.mapMove[x][yPosition+1] = 1;														 	
					}
					else
					{
					 x = xPosition-2;
					//erase
					 gameModel.mapMove[x][yPosition-2] = 0;
					 gameModel.mapMove[x][yPosition-1] = 0;
					 gameModel.mapMove[x][yPosition] = 0;
					 gameModel.mapMove[x][yPosition+1] = 0;
					 x = xPosition-1;
					 //erase
					 gameModel.mapMove[x][yPosition-2] = 0;
					 gameModel.mapMove[x][yPosition-1] = 0;
					 gameModel.mapMove[x][yPosition] = 0;
					 gameModel.mapMove[x][yPosition+1] = 0;
					x = xPosition+2;
					//setmap
					gameModel.mapMove[x][yPosition-2] = 1;
					 gameModel.mapMove[x][yPosition-1] = 1;
					 gameModel.mapMove[x][yPosition] = 1;
					 gameModel.mapMove[x][yPosition+1] = 1;						
					 x = xPosition+3;
									//setmap
					 gameModel.mapMove[x][yPosition-2] = 1;
					 gameModel.mapMove[x][yPosition-1] = 1;
					 gameModel.mapMove[x][yPosition] = 1;
					 gameModel.mapMove[x][yPosition+1] = 1;														
					}
					 xPosition+= moveSpeed; 
					 state = 1 - state;
								break;
						 // The vertical cases mirror the horizontal ones on rows: up frees row y+1
						 // (and y) and takes y-3 (and y-4); down frees y-2 (and y-1) and takes y+2
						 // (and y+3).
						 case 2		:
						 if (moveSpeed==1)
					 {
					 y = yPosition+1;
					//erase
					 gameModel.mapMove[xPosition-2][y] = 0;
					 gameModel.mapMove[xPosition-1][y] = 0;
					 gameModel.mapMove[xPosition][y] = 0;
					 gameModel.mapMove[xPosition+1][y] = 0;										
					 y = yPosition-3;
					//setmap
					gameModel.mapMove[xPosition-2][y] = 1;
					 gameModel.mapMove[xPosition-1][y] = 1;
					 gameModel.mapMove[xPosition][y] = 1;
					 gameModel.mapMove[xPosition+1][y] = 1;														 	
					}
					else
					{
					   y = yPosition+1;
					//erase
					 gameModel.mapMove[xPosition-2][y] = 0;
					 gameModel.mapMove[xPosition-1][y] = 0;
					 gameModel.mapMove[xPosition][y] = 0;
					 gameModel.mapMove[xPosition+1][y] = 0; 
					 y = yPosition;
					 //erase
					 gameModel.mapMove[xPosition-2][y] = 0;
					 gameModel.mapMove[xPosition-1][y] = 0;
					 gameModel.mapMove[xPosition][y] = 0;
					 gameModel.mapMove[xPosition+1][y] = 0;
					 y = yPosition-3;
					//setmap
					gameModel.mapMove[xPosition-2][y] = 1;
					 gameModel.mapMove[xPosition-1][y] = 1;
					 gameModel.mapMove[xPosition][y] = 1;
					 gameModel.mapMove[xPosition+1][y] = 1;					
					 y = yPosition-4;
									//setmap
					 gameModel.mapMove[xPosition-2][y] = 1;
					 gameModel.mapMove[xPosition-1][y] = 1;
					 gameModel.mapMove[xPosition][y] = 1;
					 gameModel.mapMove[xPosition+1][y] = 1;														
					}
						 	
							 yPosition-= moveSpeed;	
						 state = 1 - state;
							 break;
						 case 4		:
						 if (moveSpeed==1)
					 {
					 y = yPosition-2;
					//erase
					gameModel.mapMove[xPosition-2][y] = 0;
					 gameModel.mapMove[xPosition-1][y] = 0;
					 gameModel.mapMove[xPosition][y] = 0;
					 gameModel.mapMove[xPosition+1][y] = 0;										
					 y = yPosition+2;
					//setmap
					gameModel.mapMove[xPosition-2][y] = 1;
					 gameModel.mapMove[xPosition-1][y] = 1;
					 gameModel.mapMove[xPosition][y] = 1;
					 gameModel.mapMove[xPosition+1][y] = 1;														 	
					}
					else
					{
					 y = yPosition-2;
					//erase
					gameModel.mapMove[xPosition-2][y] = 0;
					 gameModel.mapMove[xPosition-1][y] = 0;
					 gameModel.mapMove[xPosition][y] = 0;
					 gameModel.mapMove[xPosition+1][y] = 0; 
					 y = yPosition-1;
					 //erase
					 gameModel.mapMove[xPosition-2][y] = 0;
					 gameModel.mapMove[xPosition-1][y] = 0;
					 gameModel.mapMove[xPosition][y] = 0;
					 gameModel.mapMove[xPosition+1][y] = 0;
					 y = yPosition+2;
					//setmap
					gameModel.mapMove[xPosition-2][y] = 1;
					 gameModel.mapMove[xPosition-1][y] = 1;
					 gameModel.mapMove[xPosition][y] = 1;
					 gameModel.mapMove[xPosition+1][y] = 1;						
					 y = yPosition+3;
									//setmap
					 gameModel.mapMove[xPosition-2][y] = 1;
					 gameModel.mapMove[xPosition-1][y] = 1;
					 gameModel.mapMove[xPosition][y] = 1;
					 gameModel.mapMove[xPosition+1][y] = 1;														
					}
					 yPosition+= moveSpeed;	
					 state = 1 - state;
							 break;
                           }


	 	// After the step, the centre is clamped back into 2..78, and the full footprint is
	 	// re-marked around the final, clamped position.
	 	if (xPosition<2)
	 	 	xPosition = 2;
	 	if (xPosition>78)
	 		xPosition = 78;
	 	if (yPosition<2)
	 		yPosition = 2;
	 	if (yPosition>78)
	 		yPosition = 78;	
			xTmp = xPosition-2;
			yTmp = yPosition - 2;
			for (int j=0;j<4;j++)
			{
			for (int k=0;k<4;k++)
			{
			  gameModel.mapMove[xTmp+k][yTmp+j] = 1;	
			}
			}		 	 
  }

   public void fire()
  {
	// A shot takes a pooled bullet from getEnemyBullet; if none is returned no bullet is added,
	// but the cooldown still restarts.
	if (canFire)
	{
	 Bullet b = gameModel.getEnemyBullet();
	 if (b!=null){
	   // The bullet flies along stayDirection, the way the tank faces, and Bullet.init starts it
	   // one bullet width ahead of the centre.
	   b.init(xPosition,yPosition,11,gameModel, stayDirection);
	   gameModel.enemyBulletActive.addElement(b);
	   state = 1 - state;
	 }
	 canFire = false;
	 fireTimer=0;		
	}
	else
	{
		// The cooldown counts calls. With fireInterval 3, the enemy fires on call 1, counts 1, 2,
		// 3 on calls 2 to 4 and re-arms, then fires on call 5. That gives one shot per
		// fireInterval+1 calls.
		fireTimer++;
		if (fireTimer>=fireInterval) {
			fireTimer=0;
			canFire = true;
		}
	}
  } 
	
  public void act()
  { 
  	if (!alive)
  	return;
  	// Life below zero ends the enemy here and frees its footprint, as hitEnemy also does when a
  	// bullet kills it.
  	if (life<0)
  	{
		alive = false;
		for (int j=0;j<4;j++)
				{
				  for (int k=0;k<4;k++)
				  {
					gameModel.mapMove[xPosition+k-2][yPosition-2+j] = 0;
				  }
				}		  	
  	}
  	else
  	{
  		// Firing runs before movement, so an enemy blocked by canMove still shoots.
  		fire();
		// Direction 0 is turned to 4, down, and the enemy does not move on that tick.
		if (moveDirection == 0) {
			moveDirection = 4;
			stayDirection = moveDirection;
		} 
		else
  		if (gameModel.canMove(this))
  		{
  			 move();
  		}
  		else{  
  			 // nextInt() % 4 lies in -3..3, so its absolute value plus one is 1..4; for example -7
  			 // gives -3, then 3, then 4. A blocked enemy turns this tick and moves at the earliest
  			 // on the next.
  			 moveDirection=Math.abs(gameModel.random.nextInt()%4)+1;
		    if (moveDirection==0)
			 moveDirection = 4;
			 stayDirection = moveDirection;
  		 }
  	}
  }
	   	
	   /**
	    * Draws by facing (stayDirection) rather than moveDirection; a stayDirection outside 1..4
	    * draws nothing.
	    */
	   public void paint(Graphics g, int xMove, int yMove)
    	{   			   		
    		// HCENTER | VCENTER centres the sprite on the point.
    		switch (stayDirection)
    		{	
    		case 1	:	if (state==0)				
    			g.drawImage(image1,xMove, yMove, Graphics.HCENTER | Graphics.VCENTER);
    		else
    			g.drawImage(image2,xMove, yMove, Graphics.HCENTER | Graphics.VCENTER); 
    			    			break;
    		
    		case 2:	if (state==0)
    			g.drawImage(image3,xMove, yMove, Graphics.HCENTER | Graphics.VCENTER);
    		else
    			g.drawImage(image4,xMove, yMove, Graphics.HCENTER | Graphics.VCENTER);    			    			break;
    	
    	case 3		:	if (state==0)
    			g.drawImage(image5,xMove, yMove, Graphics.HCENTER | Graphics.VCENTER);
    		else
    			g.drawImage(image6,xMove, yMove, Graphics.HCENTER | Graphics.VCENTER);    			    			break;
    		
    		case 4	:	if (state==0)
    			g.drawImage(image7,xMove, yMove, Graphics.HCENTER | Graphics.VCENTER);
    		else
    			g.drawImage(image8,xMove, yMove, Graphics.HCENTER | Graphics.VCENTER);	break;
    		}				
    	}	   
}
