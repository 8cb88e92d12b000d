/*
 * Models one tank on a grid whose coordinates stay within 2..78 on both axes. init loads per-type
 * stats, directions and image from the owning GameModel; act then runs one tick by calling fire
 * and move, and move asks GameModel.canMove before each step and clamps afterwards. init must run
 * before act or paint, which rely on gameModel and those stats.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameUnit 
{
	public int mapX,mapY,mapPositionX,mapPositionY;
	public int state=0;
	public Image image1,image2,image3,image4,image5,image6,image7,image8;
	
	public int xPosition,yPosition;     // 坐标位置点，限制在 2~78 之间
	public      int width,height,type;
	public      Image source;
	public int life;                    // 生命值，小于0时死亡
	public int fireDamage;              // 伤害值
	public int fireSpeed;               // 坦克自身子弹速度
	public int fireInterval;  // 连续开炮的时间间隔
	public int fireTimer;   // 计算是否该发射一枚子弹
	public boolean canFire;  // 能开火
	
  
  public int bodyArmor; // 防御
	public int moveSpeed;      // 坦克移动的速度
	public int moveDirection;     //= 1 left ,=2 up ,= 3 right ,=4 down
	public int moveTimer;


	public int stayDirection;
	public int timer;
  	public GameModel gameModel;// 它所属的容器
  	
    public boolean alive; 
    public boolean sourceUpdate;

  /**
   * Stats come from gameModel by type; out-of-range positions are clamped, e.g. (0, 90) becomes
   * (2, 78).
   */
  public void init(int xPosition, int yPosition, int type,
      GameModel gameModel ) 
{
      alive=true;        
      this.xPosition = xPosition;
      this.yPosition = yPosition;
      this.type = type;
      this.gameModel = gameModel;
      timer = 0;
      moveTimer = 0;
      
      moveDirection = gameModel.getDirection( type );
      stayDirection = gameModel.getStayDirection( type );
      
      source = gameModel.getImage( type, moveDirection, moveTimer );
      
      life = gameModel.getLife( type );
      fireDamage = gameModel.getDamage( type );
      fireSpeed = gameModel.getFireSpeed( type );
      fireInterval = gameModel.getFireInterval( type );

      canFire=true;
      
      bodyArmor = gameModel.getBodyArmor( type );
      moveSpeed = gameModel.getMoveSpeed( type );
      
      sourceUpdate = false;
      
      //bounds check.
      if( this.xPosition < 2 )
    	  this.xPosition = 2;
      if( this.xPosition > 78 )
    	  this.xPosition = 78;
      if( this.yPosition < 2 )
    	  this.yPosition = 2;
      if( this.yPosition > 78 )
    	  this.yPosition = 78;
}
  
  
	
  // tank move
  public void move() 
  {
    if(!alive)
      return;
    // Life exactly 0 still counts as alive; a negative value marks the unit dead without moving it
    // this tick.
    if(life<0)
    {
    	alive=false;
    	return;
    }
    // Only codes 1 to 4 move, and only if canMove allows; a step may overshoot, e.g. x = 3 with
    // moveSpeed 4 leftward gives -1, which the border checks below reset to 2.
    switch (moveDirection) 
    {
      case 1: {
        if( gameModel.canMove( this ) )
          xPosition -= moveSpeed;
        break;
      }
      case 2: {
          if( gameModel.canMove( this ) )
            yPosition -= moveSpeed;
        break;
      }
      case 3: {
        if( gameModel.canMove( this ) )
          xPosition += moveSpeed;
        break;
      }
      case 4: {
        if( gameModel.canMove( this ) )
          yPosition += moveSpeed;
        break;
      }
    }
    //border;
    if( xPosition < 2 )
    	xPosition =2;
    if( xPosition > 78 )
    	xPosition = 78;
    if( yPosition < 2 )
    	yPosition = 2;
    if( yPosition > 78 )
    	yPosition = 78;
  }

  public void fire()  {   }
  
  // act
  public   void act() 
  {
	  fire();
	  move();
  }
  
  // paint
  public   void paint(Graphics g) {
    g.setColor( 0, 255, 0);
    // Grid units become 2 pixels and the 8x8 square is shifted back 2 units, so it centres on (2x,
    // 2y): x = 10, y = 20 covers pixels 16..24 by 36..44.
    g.fillRect( (xPosition-2)*2,(yPosition-2)*2, 8,8 );
    g.setColor(0, 0, 0);
    // end point of the barrel line
    int x2=0,
    y2=0;
    
    // The barrel follows stayDirection, which move never changes, and ends 3 units (6 pixels) from
    // the centre.
    switch( stayDirection )
    {
    case 1:
    {
    	x2=xPosition-3;
    	y2=yPosition;
    	break;
    }
    case 2:
    {
    	x2=xPosition;
    	y2=yPosition-3;
    	break;
    }
    case 3:
    {
    	x2=xPosition+3;
    	y2=yPosition;
    	break;
    }
    case 4:
    {
    	x2=xPosition;
    	y2=yPosition+3;
    	break;
    }
    default:{}
    }
    
    g.drawLine( xPosition*2, yPosition*2,x2*2,y2*2);
    
  }
  
  // paint
  public   void paint(Graphics g, int x, int y) {
  }
}
