/*
 * Short-lived explosion effect. init copies per-type stats from the shared GameModel tables, plays
 * a sound and picks animation frames. Each act call then lowers life by one until it drops below
 * zero and alive clears. The offset paint chooses its frame from the current life value, so the
 * frames run backwards from the starting life down to image1.
 */
import javax.microedition.lcdui.Graphics;

public class Bloom extends GameUnit {
  public void init(int x, int y, int t, GameModel models) {
    xPosition = x; //x		
    yPosition = y; //y
    type = t; //type
    this.gameModel = models; // model		
    timer = 0; //timer
    moveTimer = 0; //movetimer
    alive = true; //alive	
    gameModel.playboomf();
    moveDirection = gameModel.getDirection(t); //direction		
    stayDirection = gameModel.getStayDirection(t); //staydirection	
    source = gameModel.getImage(t, moveDirection, moveTimer); //image	
    life = gameModel.getLife(t); //life		
    fireDamage = gameModel.getDamage(t); //damage	
    fireSpeed = gameModel.getFireSpeed(t); //firespeed	
    fireInterval = gameModel.getFireInterval(t); //fireinterval	
    canFire = true; //canfire		
    bodyArmor = gameModel.getBodyArmor(t); //bodyarmor		
    moveSpeed = gameModel.getMoveSpeed(t); //movespeed	
    sourceUpdate = false; //sourceupdate		
	
    // Clamps the centre into 2..78 on both axes, the same range Enemy keeps, so an explosion
    // spawned at the edge still sits inside the 80-unit field.
    if (xPosition < 2) {
      xPosition = 2;
    }
    if (xPosition > 78) {
      xPosition = 78;
    }
    if (yPosition < 2) {
      yPosition = 2;
    }
    if (yPosition > 78) {
      yPosition = 78;
    }
    // Type 15 takes seven frames from row 8, columns 0 to 6, and type 16 takes two, columns 7 and
    // 8; any other type gets no frames here.
    switch (t) {
      case 15 :
        image1 = gameModel.images[8][0];
        image2 = gameModel.images[8][1];
        image3 = gameModel.images[8][2];
        image4 = gameModel.images[8][3];
        image5 = gameModel.images[8][4];
        image6 = gameModel.images[8][5];
        image7 = gameModel.images[8][6];
        break;
      case 16 :
        image1 = gameModel.images[8][7];
        image2 = gameModel.images[8][8];
        break;
    }
  }
	
  public void act() {
    move();
  }
	
  public void move() {
    // Life doubles as the remaining frame count: from 1 a call leaves 0 and the effect stays
    // alive, and the next call leaves -1 and clears alive.
    life--;
    if (life < 0) {
      alive = false;
    }
  }
	
  public void paint(Graphics g) {
    // Minimap marker: a field position of 10 maps to pixel (10-1)*2 = 18, and the 4x4 square
    // covers pixels 18..21.
    g.setColor(0, 255, 255);
    g.fillRect((xPosition - 1) * 2, (yPosition - 1) * 2, 4, 4);
  }

  public void paint(Graphics g, int x, int y) {
    switch (type) {
      case 15 :
        // Life 6 shows image7 and life 0 shows image1; a life outside the cases listed draws
        // nothing.
        switch (life) {
          case 0 :
            g.drawImage(image1, x, y, g.HCENTER | g.VCENTER);
            break;
          case 1 :
            g.drawImage(image2, x, y, g.HCENTER | g.VCENTER);
            break;
          case 2 :
            g.drawImage(image3, x, y, g.HCENTER | g.VCENTER);
            break;
          case 3 :
            g.drawImage(image4, x, y, g.HCENTER | g.VCENTER);
            break;
          case 4 :
            g.drawImage(image5, x, y, g.HCENTER | g.VCENTER);
            break;
          case 5 :
            g.drawImage(image6, x, y, g.HCENTER | g.VCENTER);
            break;
          case 6 :
            g.drawImage(image7, x, y, g.HCENTER | g.VCENTER);
            break;
        }
        break;
      case 16 :
        switch (life) {
          case 0 :
            g.drawImage(image1, x, y, g.HCENTER | g.VCENTER);
            break;
          case 1 :
            g.drawImage(image2, x, y, g.HCENTER | g.VCENTER);
            break;
        }
        break;		
    }
  }
}
