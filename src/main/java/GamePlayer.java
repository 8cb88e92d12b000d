/*
 * Models the player's tank: init places it on the map, clamps its centre, marks its 4x4 footprint
 * in gameModel.mapMove and picks eight images by tank_selection. Each tick act() checks life,
 * calls fire() to run the shot cooldown, and moves when moveDirection is non-zero. move() shifts
 * the footprint in mapMove by one or two rows or columns before changing the position, then clamps
 * it. paint() draws one of two frames for the facing direction, and move() toggles which frame.
 */
import javax.microedition.lcdui.Graphics;

public class GamePlayer extends GameUnit{
	
	/**
	 * fire() launches a bullet only while this is true and canFire is true; init() resets it to
	 * false.
	 */
	public boolean fireOpen = false;
	
	public void init(int x,int y,int type,GameModel gameModel)
	{
		this.xPosition = x;
		this.yPosition = y;
		this.type = type;
		this.gameModel = gameModel;
		canFire = true;
		fireOpen = false;
		fireTimer = 0;
		timer = 0;
		moveTimer = 0;
		alive = true;
		this.moveDirection = gameModel.getDirection(type);
		this.stayDirection = gameModel.getStayDirection(type);
		this.source = gameModel.getImage(type,moveDirection,moveTimer);
		this.life = gameModel.getLife(type);
		this.fireDamage = gameModel.getDamage(type);
		this.fireSpeed = gameModel.getFireSpeed(type);
		this.fireInterval = gameModel.getFireInterval(type);
		canFire = true;
		this.bodyArmor = gameModel.getBodyArmor(type);
		this.moveSpeed = gameModel.getMoveSpeed(type);
		sourceUpdate = false;
		// Clamps the centre to 2..78 so the footprint, columns x-2..x+1 and rows y-2..y+1, stays
		// within indices 0..79; x=0 becomes 2 and covers 0..3, x=79 becomes 78 and covers 76..79.
		if (xPosition<2)
			xPosition = 2;
		if (xPosition>78)
			xPosition = 78;
		if (yPosition<2)
			yPosition = 2;
		if (yPosition>78)
			yPosition = 78;
		
		//在移动地图上标记坦克占据的4x4区域
		int startX = xPosition-2;
		// The block's top-left cell is (x-2, y-2), first index being the column; for x=10, y=20
		// that is columns 8..11 and rows 18..21, which move() keeps in step with the position.
		int startY = yPosition-2;
		for (int linei=0;linei<4;linei++)
		{
			for (int linej=0;linej<4;linej++)
			{
				gameModel.mapMove[startX+linej][startY+linei]=1;
			}
		}
		//根据选择的坦克，初始化不同的坦克图片
		if (gameModel.tank_selection==0)
		{
			// Row 0 serves tank_selection 0 and row 3 any other value; paint() pairs image1/2 with
			// facing left, 3/4 up, 5/6 right and 7/8 down, so columns 4,5 face left, 6,7 up, 2,3
			// right and 0,1 down.
			image1 = gameModel.images[0][4];
			image2 = gameModel.images[0][5];
			image3 = gameModel.images[0][6];
			image4 = gameModel.images[0][7];

			image5 = gameModel.images[0][2];
			image6 = gameModel.images[0][3];
			image7 = gameModel.images[0][0];
			image8 = gameModel.images[0][1];
		}
		else
		{
			image1 = gameModel.images[3][4];
			image2 = gameModel.images[3][5];
			image3 = gameModel.images[3][6];
			image4 = gameModel.images[3][7];
								   
			image5 = gameModel.images[3][2];
			image6 = gameModel.images[3][3];
			image7 = gameModel.images[3][0];
			image8 = gameModel.images[3][1];
			
		}
	}
	
	
	/**
	 * After a shot canFire is false and each call only advances fireTimer, until it reaches
	 * fireInterval or no player bullet is active. With fireInterval 5 and the bullet still flying,
	 * the fifth call after the shot re-arms, and the next shot happens on a later call while
	 * fireOpen is true.
	 */
	public void fire()
	{
		if (!canFire)
		{
			fireTimer++;
			if ((fireTimer>=fireInterval)||(gameModel.playerBulletActive.size()==0))
			{
				fireTimer = 0;
				canFire = true;
			}
		}
		else
		{
			if (fireOpen)//发射子弹
			{
				Bullet bullet = gameModel.getPlayerBullet();
				// With no bullet from the pool nothing is launched, but canFire still turns false,
				// so the cooldown runs anyway and re-arms once no player bullet is active or
				// fireInterval is reached.
				if (bullet!=null)//需要时产生
				{
					// The bullet is aimed by stayDirection rather than moveDirection, so a tank
					// whose moveDirection is 0 still fires the way it faces.
					bullet.init(xPosition, yPosition, 11,gameModel,stayDirection);
					gameModel.playerBulletActive.addElement(bullet);
				}
				canFire = false;
				fireTimer = 0;
			}
		}
	}
	
	public boolean canBeAttacked(){
		//玩家可以被攻击
		return true;
	}
	/**
	 * A life of exactly 0 keeps the tank alive; only a negative life clears alive, after which
	 * every later call returns at once. Firing is handled before moving.
	 */
	public void act(){
		if (!alive)
			return;
		if (life<0)
		{
			//玩家的生命值小于零，说明已经被摧毁
			alive = false;
			return;
		}
		fire();//发射子弹
		//移动。
		if (moveDirection!=0)//可以移动
			move();
	}
	public void move(){
		// The frame flips on every call, even when canMove refuses the step, so a blocked tank
		// still alternates images.
		state = 1-state;
		switch (moveDirection)
		{
		case 1://向左移动
			// Each step clears the trailing edge of the footprint and marks the leading edge
			// before changing the position. Going left at speed 1 from x=10, column 11 is cleared,
			// column 7 marked and x becomes 9, leaving columns 7..10 occupied; any speed other
			// than 1 takes the two-column branch.
			if(gameModel.canMove(this)) {		
			if (moveSpeed==1)
				{
				gameModel.mapMove[xPosition+1][yPosition-2] = 0;gameModel.mapMove[xPosition+1][yPosition-1] = 0;
				gameModel.mapMove[xPosition+1][yPosition] = 0;gameModel.mapMove[xPosition+1][yPosition+1] = 0;
						
				gameModel.mapMove[xPosition-3][yPosition-2] = 1;gameModel.mapMove[xPosition-3][yPosition-1] = 1;
				gameModel.mapMove[xPosition-3][yPosition] = 1;gameModel.mapMove[xPosition-3][yPosition+1] = 1;
				}
			else{
				gameModel.mapMove[xPosition+1][yPosition-2] = 0;gameModel.mapMove[xPosition+1][yPosition-1] = 0;
				gameModel.mapMove[xPosition+1][yPosition] = 0;gameModel.mapMove[xPosition+1][yPosition+1] = 0;
				gameModel.mapMove[xPosition][yPosition-2] = 0;gameModel.mapMove[xPosition][yPosition-1] = 0;
				gameModel.mapMove[xPosition][yPosition] = 0;gameModel.mapMove[xPosition][yPosition+1] = 0;
				
				gameModel.mapMove[xPosition-3][yPosition-2] = 1;gameModel.mapMove[xPosition-3][yPosition-1] = 1;
				gameModel.mapMove[xPosition-3][yPosition] = 1;gameModel.mapMove[xPosition-3][yPosition+1] = 1;
				gameModel.mapMove[xPosition-4][yPosition-2] = 1;gameModel.mapMove[xPosition-4][yPosition-1] = 1;
				gameModel.mapMove[xPosition-4][yPosition] = 1;gameModel.mapMove[xPosition-4][yPosition+1] = 1;
				}
			
			
			xPosition -= moveSpeed;//向左移动
			}
			break;
		case 2://向上移动
			if(gameModel.canMove(this)) {
			if (moveSpeed==1)
			{
				gameModel.mapMove[xPosition-2][yPosition+1] = 0;gameModel.mapMove[xPosition-1][yPosition+1] = 0;
				gameModel.mapMove[xPosition][yPosition+1] = 0;gameModel.mapMove[xPosition+1][yPosition+1] = 0;
						
				gameModel.mapMove[xPosition-2][yPosition-3] = 1;gameModel.mapMove[xPosition-1][yPosition-3] = 1;
				gameModel.mapMove[xPosition][yPosition-3] = 1;gameModel.mapMove[xPosition+1][yPosition-3] = 1;
			}
			else{
				gameModel.mapMove[xPosition-2][yPosition+1] = 0;gameModel.mapMove[xPosition-1][yPosition+1] = 0;
				gameModel.mapMove[xPosition][yPosition+1] = 0;gameModel.mapMove[xPosition+1][yPosition+1] = 0;
				gameModel.mapMove[xPosition-2][yPosition] = 0;gameModel.mapMove[xPosition-1][yPosition] = 0;
				gameModel.mapMove[xPosition][yPosition] = 0;gameModel.mapMove[xPosition+1][yPosition] = 0;
				
				gameModel.mapMove[xPosition-2][yPosition-3] = 1;gameModel.mapMove[xPosition-1][yPosition-3] = 1;
				gameModel.mapMove[xPosition][yPosition-3] = 1;gameModel.mapMove[xPosition+1][yPosition-3] = 1;

				gameModel.mapMove[xPosition-2][yPosition-4] = 1;gameModel.mapMove[xPosition-1][yPosition-4] = 1;
				gameModel.mapMove[xPosition][yPosition-4] = 1;gameModel.mapMove[xPosition+1][yPosition-4] = 1;

			}
			yPosition -= moveSpeed;//向上移动
			
		}
		break;
	case 3://向右移动
		// Rightward the trailing column is x-2 and the leading one x+2; from x=10 at speed 1 the
		// block moves from columns 8..11 to 9..12.
		if(gameModel.canMove(this))
		  {
				if (moveSpeed==1)
				{
					gameModel.mapMove[xPosition-2][yPosition-2] = 0;gameModel.mapMove[xPosition-2][yPosition-1] = 0;
					gameModel.mapMove[xPosition-2][yPosition] = 0;gameModel.mapMove[xPosition-2][yPosition+1] = 0;
						
					gameModel.mapMove[xPosition+2][yPosition-2] = 1;gameModel.mapMove[xPosition+2][yPosition-1] = 1;
					gameModel.mapMove[xPosition+2][yPosition] = 1;gameModel.mapMove[xPosition+2][yPosition+1] = 1;
				}
				else{
					gameModel.mapMove[xPosition-2][yPosition-2] = 0;gameModel.mapMove[xPosition-2][yPosition-1] = 0;
					gameModel.mapMove[xPosition-2][yPosition] = 0;gameModel.mapMove[xPosition-2][yPosition+1] = 0;
					gameModel.mapMove[xPosition-1][yPosition-2] = 0;gameModel.mapMove[xPosition-1][yPosition-1] = 0;
					gameModel.mapMove[xPosition-1][yPosition] = 0;gameModel.mapMove[xPosition-1][yPosition+1] = 0;
					
					gameModel.mapMove[xPosition+2][yPosition-2] = 1;gameModel.mapMove[xPosition+2][yPosition-1] = 1;
					gameModel.mapMove[xPosition+2][yPosition] = 1;gameModel.mapMove[xPosition+2][yPosition+1] = 1;
					gameModel.mapMove[xPosition+3][yPosition-2] = 1;gameModel.mapMove[xPosition+3][yPosition-1] = 1;
					gameModel.mapMove[xPosition+3][yPosition] = 1;gameModel.mapMove[xPosition+3][yPosition+1] = 1;
				}	  	
				xPosition += moveSpeed;//向右移动
			}
			break;
		case 4://向下移动
			if(gameModel.canMove(this)) {
				if (moveSpeed==1)
				{
						gameModel.mapMove[xPosition-2][yPosition-2] = 0;gameModel.mapMove[xPosition-1][yPosition-2] = 0;
						gameModel.mapMove[xPosition][yPosition-2] = 0;gameModel.mapMove[xPosition+1][yPosition-2] = 0;
						
						gameModel.mapMove[xPosition-2][yPosition+2] = 1;gameModel.mapMove[xPosition-1][yPosition+2] = 1;
						gameModel.mapMove[xPosition][yPosition+2] = 1;gameModel.mapMove[xPosition+1][yPosition+2] = 1;
				  }
				else{
						gameModel.mapMove[xPosition-2][yPosition-2] = 0;gameModel.mapMove[xPosition-1][yPosition-2] = 0;
						gameModel.mapMove[xPosition][yPosition-2] = 0;gameModel.mapMove[xPosition+1][yPosition-2] = 0;
						gameModel.mapMove[xPosition-2][yPosition-1] = 0;gameModel.mapMove[xPosition-1][yPosition-1] = 0;
						gameModel.mapMove[xPosition][yPosition-1] = 0;gameModel.mapMove[xPosition+1][yPosition-1] = 0;
				
						gameModel.mapMove[xPosition-2][yPosition+2] = 1;gameModel.mapMove[xPosition-1][yPosition+2] = 1;
						gameModel.mapMove[xPosition][yPosition+2] = 1;gameModel.mapMove[xPosition+1][yPosition+2] = 1;
						gameModel.mapMove[xPosition-2][yPosition+3] = 1;gameModel.mapMove[xPosition-1][yPosition+3] = 1;
						gameModel.mapMove[xPosition][yPosition+3] = 1;gameModel.mapMove[xPosition+1][yPosition+3] = 1;
				}
				
				
				yPosition += moveSpeed;//向下移动
			}
			break;
		}
		if (xPosition<2)
			xPosition = 2;
		if (xPosition>78)
			xPosition = 78;
		if (yPosition<2)
			yPosition = 2;
		if (yPosition>78)
			yPosition = 78;
		
	}
	
	
	/**
	 * Draws centred on the point the caller passes, using stayDirection to choose the image pair
	 * and state to choose the frame; a stayDirection outside 1..4 draws nothing.
	 */
	public void paint(Graphics g,int x,int y) //显示坦克
	{
		//用4个方向来分别显示坦克的方向
		if (stayDirection==1)
		{
			//向左移动
			if (state==0)
			{
				g.drawImage(image1,x,y,Graphics.VCENTER|Graphics.HCENTER);
			}
			else
			{
				g.drawImage(image2,x, y,Graphics.VCENTER|Graphics.HCENTER);
			}
		}
		else if (stayDirection==2)
		{
			//向上移动
			if (state==0){
				g.drawImage(image3, x, y,Graphics.VCENTER|Graphics.HCENTER);
			}
			else
			{
				g.drawImage(image4, x,y,Graphics.VCENTER|Graphics.HCENTER);
			}
		}
		else if (stayDirection==3)
		{
			//向右移动
			if (state==0){
				g.drawImage(image5,x,y,Graphics.VCENTER|Graphics.HCENTER);
			}
			else
			{
				g.drawImage(image6, x, y,Graphics.VCENTER|Graphics.HCENTER);
			}
		}
		else if (stayDirection==4)
		{
			//向下移动
			if (state==0)
				g.drawImage(image7, x, y,Graphics.VCENTER|Graphics.HCENTER);
			else 
				g.drawImage(image8, x,y,Graphics.VCENTER|Graphics.HCENTER);
		}
	}
}
