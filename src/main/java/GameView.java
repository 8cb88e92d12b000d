/*
 * Draws every screen of a tank game on a MIDP canvas and turns key presses into changes on a
 * shared GameModel. The Runnable entry run() steps a logo sequence through state 0 to 3, builds
 * the GameModel and loads the main menu. paint() then picks a screen from inLogoState and the
 * model's flags inMenu, hasbegun, isWin and isGameOver, and keyPressed() sends each key to the
 * handler for the same screen in the same order. Most screens are composed in a 132×176 offscreen
 * image and copied out in one drawImage. Menu changes share one order: show the loading screen
 * through serviceRepaints, free the old screen's resources, set menu_state, then load the new
 * screen's resources.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that draws the logo, the menus and the game play, and handles key input.
 */
            public class GameView extends Canvas implements Runnable {
    /**
     * Set to 132 by the constructor, with SCREEN_HEIGHT 176 and the halves 66 and 88. The
     * offscreen buffer, the tile count in paintGround and the cell visibility test in
     * paintGamePlay all use these fixed values rather than the canvas's reported size.
     */
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
    public static int HALF_SCREEN_WIDTH;
    public static int HALF_SCREEN_HEIGHT;
	// For help Menu
	public Image 	helpBK;
	/**
	 * Loaded only when Help is chosen in the main menu and set back to null when the help screen
	 * is left. helpBK is drawn over it.
	 */
	public Image 	helpContent;
	/**
	 * Vertical scroll of the help text in pixels, kept between 0 and 90 in steps of 5 by
	 * keyForFirstMenu. The text is drawn at y = 56 - bk_position, so it moves from 56 up to -34.
	 */
	public int 	 bk_position=0;


	
    /**
     * Set to 1 while keyPressed runs a handler. paint returns right after any loading screen while
     * it is 1, so a serviceRepaints call made inside a handler shows only the loading image.
     */
    private int keying;
	/**
	 * Set to 1 for the body of paint. keyPressed ignores a key that arrives while it is 1, so that
	 * press is lost rather than queued.
	 */
	private int painting;
	/**
	 * Logo progress, advanced only by run(). Value 0 shows the logo image, 1 the slide-in
	 * animation, 2 the title with the loading image while the GameModel is built, and 3 the title
	 * with the push image. State 3 is the only state in which a key ends the logo.
	 */
	public int state=0;

      // Animation frame of the tank shown in the tank selection screen.
      public int tankFrame = 0;
    /** Whether the logo screens are being shown. */
    public boolean inLogoState;

    /**
     * The seven title images are loaded once in the constructor. logoImage is dropped in
     * endLogoState; the others stay because the loading screen and the main menu still draw them.
     */
    public Image logoImage;
    public Image startImage;
    public Image pushImage;
    public Image loadingImage;
    public Image tankImage;
    public Image forceImage;
    public Image deltaImage;
    
    /**
     * Instance copies of the fixed screen size, used for centring images and for full-screen
     * fills.
     */
    public int screenWidth;
    public int screenHeight ;

    /**
     * Pixel offset of the title animation, raised by 3 per frame in run() until it passes 110.
     */
    public int slideOffset = 0;

    /** A reference to current game GameModel. */
    public GameModel gameModel;

    /** A reference to the main MIDlet */
    public TankMidlet mid;

      //For double buffer
    public Image buffer = null;
    /**
     * Graphics of the offscreen buffer. The menu, pause menu, game play and slide animation draw
     * here and then copy the buffer to the screen. The logo, win, game over and loading screens
     * draw straight to the screen's Graphics. Buffer contents persist from one frame to the next.
     */
    public Graphics bufferGc = null;
    public Graphics gg;

    //添加标志，表明是否正在加载游戏资源，如果正在加载则重画界面
    public int paintLoad;

    /**
     * Constructs the GameView.
     *
     * @param mid the main MIDlet that is running
     */
    public GameView(TankMidlet mid) {
        // The MIDlet later supplies the sound players, the saved radar and music settings, and
        // destroyApp for the exit item.
        this.mid = mid;

        // All three flags start cleared, so the first paint neither shows the loading screen nor
        // returns early.
        paintLoad = 0;
        keying = 0;
        painting = 0;

        // Fixed 132×176 layout; HALF_SCREEN_WIDTH becomes 66 and HALF_SCREEN_HEIGHT 88.
        SCREEN_WIDTH = 132;
        SCREEN_HEIGHT = 176;
        HALF_SCREEN_WIDTH = SCREEN_WIDTH / 2;
        HALF_SCREEN_HEIGHT = SCREEN_HEIGHT / 2;

        screenWidth = SCREEN_WIDTH;
        screenHeight = SCREEN_HEIGHT;

        // All seven images share one try block. If any file fails to load, that image and every
        // later one in the list stay null, and the error is not reported.
        try {
            logoImage = Image.createImage("/start/logo.png");
            startImage = Image.createImage("/start/start_bk.png");
            tankImage = Image.createImage("/start/tank.png");
            forceImage = Image.createImage("/start/force.png");
            deltaImage = Image.createImage("/start/delta.png");
            pushImage = Image.createImage("/start/push.png");
            loadingImage = Image.createImage("/start/loading.png");
        } catch (Exception ex) {
        }
        // For double buffer
       buffer = Image.createImage(SCREEN_WIDTH, SCREEN_HEIGHT);
      // The buffer is created whether or not the images loaded. Its size matches the fixed 132×176
      // screen, not the canvas's actual dimensions.
      bufferGc = this.buffer.getGraphics();
    }

    /**
     * Uses GameModel to paint graphics onto the canvas.
     * Depending on the current state this paints the logo, a menu,
     * the win or game over screen, or the game play.
     *
     * @param g the graphics to use when painting
     */
    public void paint(Graphics g) {
        // The loading screen is handled before the keying check. A handler sets paintLoad and
        // calls serviceRepaints while keying is 1, so this paint draws the loading image, clears
        // the flag and then returns at the keying test. The loading image therefore stays on
        // screen while resources are swapped.
        if (paintLoad == 1) {
            paintLoading(g);
            paintLoad = 0;
        }

        if (keying == 1){
            return;
        }

        painting = 1;

        // A garbage collection is requested on every paint, including each 20 ms animation frame.
        System.gc();

        //Paint logo
        if (inLogoState) {
            // Screens are tested in this order: logo, main menu screens, pause menu (hasbegun
            // false), win, game over, then game play. A model with several flags set shows the
            // first match. keyPressed uses the same order.
            paintLogo(g);
        }
        //Paint the first menu
        else if (gameModel.inMenu) {
            paintMenu(g);
        }
        //Paint the Start Menu
        else if (!gameModel.hasbegun)
        {
            paintStartMenu(g);
        }
        //Has Win..
        else if (gameModel.isWin) {
            paintWin(g);
        }
        //Game Over.
        else if (gameModel.isGameOver){
            paintGameover(g);
        }
        //Paint the game picture.
        else {
            paintGamePlay(g);
        }

        painting = 0;
    }

    /**
     * Paints a win display.
     *
     * @param g the graphics to use when painting
     */
    public void paintWin(Graphics g) {
        // Both result screens are single images from row 16 of the model's image table, centred at
        // (66, 88). They are drawn straight to the screen without the buffer, so they sit over
        // whatever the last frame left there.
        g.drawImage(gameModel.images[16][0],screenWidth/2, screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
    }

    /**
     * Paints a gameover display.
     *
     * @param g the graphics to use when painting
     */
    public void paintGameover(Graphics g) {
        g.drawImage(gameModel.images[16][1],screenWidth/2, screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
    }
/**
 * paint the logo
 *
 * */
  public void paintLogo(Graphics g) {
        // State 0 draws straight to the screen. State 1 builds each animation frame in the buffer
        // first, so the moving pieces and the white flash appear in one copy.
        if (state == 0) {
            g.drawImage(logoImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        else if (state == 1){
            bufferGc.drawImage(startImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            // With steps of 3, the only value at or above 110 is the final 111, so the delta image
            // is present only in the last animation frame.
            if (slideOffset >= 110){
                bufferGc.drawImage(deltaImage, 0, 10, Graphics.TOP | Graphics.LEFT);
            }
            // The force image slides left from x=148 and the tank slides right from x=-100 as
            // slideOffset grows. At the final value of 111 they stand at 37 and 11.
            bufferGc.drawImage(forceImage, 148 - slideOffset, 71, Graphics.TOP | Graphics.LEFT);
            bufferGc.drawImage(tankImage, -100 + slideOffset, 52, Graphics.TOP | Graphics.LEFT);

            // The white fill is drawn last, so it covers the whole frame for the three frames with
            // slideOffset 102, 105 and 108.
            if (slideOffset >= 100 && slideOffset < 110){
                bufferGc.setColor(255, 255, 255);
                bufferGc.fillRect(0, 0, screenWidth, screenHeight);
            }

            g.drawImage(buffer, 0, 0, Graphics.LEFT | Graphics.TOP);
        }
        else if (state == 2){
            // State 2 shows the title at fixed positions (force at x 20, tank at x 1) plus the
            // loading image centred at (66, 140), while run() builds the GameModel.
            g.drawImage(startImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(deltaImage, 0, 10, Graphics.TOP | Graphics.LEFT);
            g.drawImage(forceImage, 20, 71, Graphics.TOP | Graphics.LEFT);
            g.drawImage(tankImage, 1, 52, Graphics.TOP | Graphics.LEFT);
            g.drawImage(loadingImage, screenWidth/2, 140, Graphics.HCENTER | Graphics.VCENTER);
        }
        else {
            // Any state from 3 on shows the same title with the push image at (60, 120) in place
            // of the loading image. This is the screen on which a key press ends the logo.
            g.drawImage(startImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(deltaImage, 0, 10, Graphics.TOP | Graphics.LEFT);
            g.drawImage(forceImage, 20, 71, Graphics.TOP | Graphics.LEFT);
            g.drawImage(tankImage, 1, 52, Graphics.TOP | Graphics.LEFT);
            g.drawImage(pushImage, 60, 120, Graphics.HCENTER | Graphics.TOP);
        }
    }


    /**
     * paint the first menu
     *
     *
     * */
  public void paintMenu(Graphics g) {

        // menu_state picks the sub-screen: 0 main menu, 1 tank selection, 2 map selection, 3
        // settings, 4 about, 5 help. Each case draws into the buffer. Any other value leaves the
        // buffer as it was before it is copied out.
        switch (gameModel.menu_state) {
                case 0:
                    {
                        // draw main Menu.
                    	bufferGc.drawImage(startImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    	bufferGc.drawImage(deltaImage, 0, 10, Graphics.TOP | Graphics.LEFT);
                    	bufferGc.drawImage(forceImage, 20, 71, Graphics.TOP | Graphics.LEFT);
                    	bufferGc.drawImage(tankImage, 1, 52, Graphics.TOP | Graphics.LEFT);
		       	// Main menu frame image. The seven items are then placed 10 pixels apart at y = 85
		       	// + 10 * i, from 85 for item 0 to 145 for item 6, all centred on x 86.
		       	bufferGc.drawImage(gameModel.images[11][1], 86,75, Graphics.TOP | Graphics.HCENTER);
                        
                        for (int i = 0; i <= 6; i++) {
                            // Items 5 and 6 use their own image indices. Item 5 shows
                            // images[11][17] when selected and [11][16] otherwise; item 6 shows
                            // [11][14] or [11][8]. The highlight bar images[11][2] sits at y 133
                            // and 143, two pixels above each item like the generic case.
                            if ( i == 5 ) {
                                 if ( gameModel.menu_selection ==5) {
                                     bufferGc.drawImage(gameModel.images[11][2], 86,
                                    		133, Graphics.TOP | Graphics.HCENTER);
                                     
                                     bufferGc.drawImage(gameModel.images[11][17],
							
                                      86, 85 + 10 * i,
                                      Graphics.TOP | Graphics.HCENTER);
                                     
                                 } else
				 bufferGc.drawImage(gameModel.images[11][16],
							
						   86, 85 + 10 * i,
						   Graphics.TOP | Graphics.HCENTER);
				 
                            } else { 
                                    if ( i == 6 ) {
                                          if ( gameModel.menu_selection ==6) {
                                        	  bufferGc.drawImage(gameModel.images[11][2], 86,
                                                   143, Graphics.TOP | Graphics.HCENTER);
									
                                             bufferGc.drawImage(gameModel.images[11][14],
							
                                                      86, 85 + 10 * i,
                                                      Graphics.TOP | Graphics.HCENTER);
                                          } else
						bufferGc.drawImage(gameModel.images[11][8],
							
									   86, 85 + 10 * i,
									   Graphics.TOP | Graphics.HCENTER);
						 				       } else {
								// Items 0 to 4 take their pictures by offset. A selected item uses
								// images[11][i + 9] over the bar at y 83 + 10 * i; an unselected
								// one uses images[11][i + 3]. For example, selection 2 puts the
								// bar at y 103 and draws images[11][11] at y 105.
								if (gameModel.menu_selection == i) {
								    bufferGc.drawImage(gameModel.images[11][2], 86,
										  83 + 10 * i, Graphics.TOP | Graphics.HCENTER);
	
								    bufferGc.drawImage(gameModel.images[11][i+9],
	
									     86, 85
									     + 10 * i,
									     Graphics.TOP | Graphics.HCENTER);
								} else {
								    bufferGc.drawImage(gameModel.images[11][i+3],
	
									     86, 85
									     + 10 * i,
									     Graphics.TOP | Graphics.HCENTER);
								}

                                    }
                            }
                        }

                    } break;

                // Tank selection is drawn back to front, each image over the previous one:
                // background, the chosen vehicle's frame, the door, then the full frame image
                // images[12][0], then the labels.
                case 1:
                    {
                        //Paint the Tank Selection That Player select
                        //Paint Back ( tank setel)
			bufferGc.drawImage(gameModel.images[12][1], 26, 70, Graphics.TOP | Graphics.LEFT);

			// Draw tank which selected befor
			if ( gameModel.tank_selection == 0) {
				// Animation frames for tank_selection 0 start at images[12][7], and for any other
				// value at images[12][9]; each is offset by tankFrame.
				bufferGc.drawImage(gameModel.images[12][7+tankFrame], 40, 80, Graphics.TOP | Graphics.LEFT);

			} else  { // Jeep
				bufferGc.drawImage(gameModel.images[12][9+tankFrame], 40, 80, Graphics.TOP | Graphics.LEFT);
			}

                	// The door is drawn at y = 50 - door_position, so a larger door_position lifts
                	// it; door_position 30 puts it at y 20.
                	bufferGc.drawImage(gameModel.images[12][2], 26,(50 - gameModel.door_position), Graphics.TOP | Graphics.LEFT);
                        
			// Draw Door and table for left and right
                	bufferGc.drawImage(gameModel.images[12][0], 0, 0,
			
                                Graphics.TOP | Graphics.LEFT);

                        // Selection 0 shows [12][3] at the top, [12][12] at the bottom and a
                        // preview ([12][5] or [12][6] by tank_selection). Selection 1 shows
                        // [12][4] and [12][11] and no preview.
                        if ( gameModel.menu_selection == 0) {
                             bufferGc.drawImage(gameModel.images[12][3], 63,
                                                20, Graphics.VCENTER  | Graphics.HCENTER);

                             bufferGc.drawImage(gameModel.images[12][12],
					
                                                65, 150,
                                                Graphics.VCENTER | Graphics.HCENTER);


			    // Draw tank which selected befor
			    if ( gameModel.tank_selection == 0) {
				bufferGc.drawImage(gameModel.images[12][5], 68, 40, Graphics.VCENTER | Graphics.HCENTER);

			    } else  { // Jeep
				bufferGc.drawImage(gameModel.images[12][6], 68, 40,  Graphics.VCENTER | Graphics.HCENTER);
			    }

                        } else {
                             bufferGc.drawImage(gameModel.images[12][4], 63,
                                                20, Graphics.VCENTER | Graphics.HCENTER);

                             bufferGc.drawImage(gameModel.images[12][11],
					
                                                65, 150,
                                                Graphics.VCENTER | Graphics.HCENTER);
                        }
                    } break;
                case 2:
                        {
			    // Map selection has two rows of split doors: one at y 50 driven by
			    // map_door_position[0] and one at y 100 driven by map_door_position[1]. Each left
			    // half is drawn at 31 - position and each right half at 65 + position, so position
			    // 10 spreads them to x 21 and 75. The overlay [13][0] is drawn after them.
			    bufferGc.drawImage(gameModel.images[13][1], 64, 64, Graphics.VCENTER | Graphics.HCENTER);
			    bufferGc.drawImage(gameModel.images[13][2], 64, 110, Graphics.VCENTER | Graphics.HCENTER);

			    // Draw Door
			    bufferGc.drawImage(gameModel.images[13][3], 31-gameModel.map_door_position[0], 50, Graphics.TOP | Graphics.LEFT);
			    bufferGc.drawImage(gameModel.images[13][4], 65+gameModel.map_door_position[0], 50, Graphics.TOP | Graphics.LEFT);
			    bufferGc.drawImage(gameModel.images[13][3], 31-gameModel.map_door_position[1], 100, Graphics.TOP | Graphics.LEFT);
			    bufferGc.drawImage(gameModel.images[13][4], 65+gameModel.map_door_position[1], 100, Graphics.TOP | Graphics.LEFT);
			    // Draw Door and table for left and right
			    bufferGc.drawImage(gameModel.images[13][0], 0, 0,
					       Graphics.TOP | Graphics.LEFT);


			    // Left up
			    bufferGc.drawImage(gameModel.images[13][6], 63, 20, Graphics.VCENTER | Graphics.HCENTER);
			    // return
			    bufferGc.drawImage(gameModel.images[12][12], 64, 150, Graphics.VCENTER | Graphics.HCENTER );


			    // The variant for the current item is drawn at the same coordinates on top of the
			    // default [13][6] or [12][12] drawn just above, so only one item shows its
			    // alternate image.
			    switch (gameModel.menu_selection ) {
			    case  0: // left up
				    bufferGc.drawImage(gameModel.images[13][5], 63, 20, Graphics.VCENTER | Graphics.HCENTER);
				    break;
			    case 1:
				    bufferGc.drawImage(gameModel.images[12][11], 64, 150, Graphics.VCENTER | Graphics.HCENTER);
				    break;
			    }

                        } break;
                case 3:
                        {

			    // Settings: row 0 is background music, row 1 the radar, row 2 the return item,
			    // each with its own heading and bottom image.
			    bufferGc.drawImage(gameModel.images[14][0], 0, 0, Graphics.TOP | Graphics.LEFT);

			    switch ( gameModel.menu_selection ) {
			    case 0 :

				{
				    int y=60;
				    int x;

				    bufferGc.drawImage(gameModel.images[14][2], 63, 20, Graphics.VCENTER | Graphics.HCENTER);
				    // The marker images[14][1] sits at x 35 when the flag is nonzero and x 100
				    // when it is 0. This matches keyForFirstMenu, where LEFT sets the flag to 1
				    // and RIGHT sets it to 0.
				    if (gameModel.background_music == 0) x=100; else x=35;
				    bufferGc.drawImage(gameModel.images[14][1], x,y, Graphics.VCENTER | Graphics.HCENTER);
				    bufferGc.drawImage(gameModel.images[12][12], 65, 150, Graphics.VCENTER | Graphics.HCENTER);
				}
				break;
			    case 1 :
				{
				    int x;
				    int y=105;
				    bufferGc.drawImage(gameModel.images[14][2], 63, 20, Graphics.VCENTER | Graphics.HCENTER);
				    if (gameModel.radarOn == 0) x=100; else x=35;
				    bufferGc.drawImage(gameModel.images[14][1], x,y, Graphics.VCENTER | Graphics.HCENTER);
				    bufferGc.drawImage(gameModel.images[12][12], 65, 150, Graphics.VCENTER | Graphics.HCENTER);
				}
				break;
			    case 2 :
				bufferGc.drawImage(gameModel.images[14][3], 63, 20, Graphics.VCENTER | Graphics.HCENTER);
				bufferGc.drawImage(gameModel.images[12][11], 65, 150, Graphics.VCENTER | Graphics.HCENTER);
				break;
			    }

                        } break;
                case 4:
                        {
			    // The about screen clears the buffer to black before drawing its background
			    // [15][0], which cases 0 to 3 do not do. Selections 0 and 1 differ only in the
			    // heading image and which bottom image is shown.
			    bufferGc.setColor(0, 0, 0);
			    bufferGc.fillRect(0, 0, screenWidth, screenHeight);

			    bufferGc.drawImage(gameModel.images[15][0], 0, 0, Graphics.TOP | Graphics.LEFT);

			    switch ( gameModel.menu_selection ) {
			    case 0 :

				{
				    bufferGc.drawImage(gameModel.images[15][1], 63, 20, Graphics.VCENTER | Graphics.HCENTER);
				    bufferGc.drawImage(gameModel.images[15][3], 68, 92, Graphics.VCENTER | Graphics.HCENTER);
				    bufferGc.drawImage(gameModel.images[12][12], 65, 150, Graphics.VCENTER | Graphics.HCENTER);
				}
				break;
			    case 1 :
				{
				    bufferGc.drawImage(gameModel.images[15][2], 68, 20, Graphics.VCENTER | Graphics.HCENTER);
				    bufferGc.drawImage(gameModel.images[15][3], 68, 92, Graphics.VCENTER | Graphics.HCENTER);
				    bufferGc.drawImage(gameModel.images[12][11], 65, 150, Graphics.VCENTER | Graphics.HCENTER);
				}
				break;

			    }

                        } break;

			case 5:
				 // Help draws a black fill, then the help text scrolled by bk_position (y from 56
				 // down to -34), then helpBK over it, so the frame image covers the text wherever
				 // they overlap.
				 bufferGc.setColor(0, 0, 0);
                       		bufferGc.fillRect(0, 0, screenWidth, screenHeight);

				bufferGc.drawImage(helpContent, 30, (56 - bk_position), Graphics.TOP | Graphics.LEFT);
                        	bufferGc.drawImage(helpBK,0,0,
                                	        Graphics.TOP | Graphics.LEFT);

				break;
                default:
                        break;
        }

        // MIDP treats anchor 0 as TOP | LEFT, so the whole buffer lands at the screen origin.
        g.drawImage(buffer, 0, 0, 0);
    }


    /**
     * paint the start menu
     *
     *
     * */
  public void paintStartMenu(Graphics g){
              // paintGamePlay already draws the current game frame into the buffer, copies it to
              // the screen and empties the model's paint lists. The pause overlay is then added to
              // that same buffer, and the buffer is copied again at the end.
              paintGamePlay(g);

                        bufferGc.drawImage(gameModel.images[11][15], 88,
                                           40, Graphics.TOP | Graphics.HCENTER);

                        bufferGc.drawImage(gameModel.images[11][18], 88,
                                           46, Graphics.TOP | Graphics.HCENTER);

                        bufferGc.drawImage(gameModel.images[11][20], 88,
                                           65, Graphics.TOP | Graphics.HCENTER);

                        // Selection 0 puts the bar images[11][2] at y 47 and images[11][19] over
                        // the plain item at y 46. Selection 1 puts the bar at y 62 and
                        // images[11][21] at y 65.
                        switch(gameModel.menu_selection) {
                                case 0 : {
                                                 bufferGc.drawImage(gameModel.images[11][2],
                                                                    88, 47,
                                                                    Graphics.TOP | Graphics.HCENTER);

                                                 bufferGc.drawImage(gameModel.images[11][19],
                                                                    88, 46,
                                                                    Graphics.TOP | Graphics.HCENTER);
                                         }break;
                                case 1 : {
                                                 bufferGc.drawImage(gameModel.images[11][2],
                                                                    88, 62,
                                                                    Graphics.TOP | Graphics.HCENTER);

                                                 bufferGc.drawImage(gameModel.images[11][21],
                                                                    88, 65,
                                                                    Graphics.TOP | Graphics.HCENTER);
                                         }break;
                                default: break;
                        }

                        // Stages 1 to 4 each have a label at images[16][14 + nowStage]; any other
                        // value draws no label.
                        switch (gameModel.nowStage) {
                                case 1 : bufferGc.drawImage(gameModel.images[16][15], 88, 110, Graphics.TOP |Graphics.HCENTER); break;
                                case 2 : bufferGc.drawImage(gameModel.images[16][16], 88, 110, Graphics.TOP |Graphics.HCENTER); break;
                                case 3 : bufferGc.drawImage(gameModel.images[16][17], 88, 110, Graphics.TOP |Graphics.HCENTER); break;
                                case 4 : bufferGc.drawImage(gameModel.images[16][18], 88, 110, Graphics.TOP |Graphics.HCENTER); break;
                                default : break;
                        }
	 	g.drawImage(buffer, 0, 0, 0);
     }


    /**
     * This is a standard method for key listeners to
     * read key input pressed.
     * Passes the key on to the handler of the current screen: the main menu,
     * the start menu, the win or game over screen, or the game play.
     * While the logo is shown, a key press ends it once loading is done.
     *
     * @param keyCode the keyCode code of the pressed key
     */
    public void keyPressed(int keyCode) {
        if (painting == 1) {
            return;
        }

        // keying stays 1 for the whole handler, so every serviceRepaints call a handler makes
        // shows only the loading screen. It is reset at the end even if no handler ran.
        keying = 1;
        
        // If we are in the logo state then end it and go to the menu state
        // upon any key pressed.
        if (!inLogoState) {
        //The first menu .
        if (gameModel.inMenu) {
        	// Handlers are chosen by the same flag order paint uses, so the key reaches the
        	// handler for the screen paint would draw.
        	keyForFirstMenu(keyCode);
        }
       //The Start Menu.
        else if (!gameModel.hasbegun){
        	keyForStartMenu(keyCode);
        }
       //The game has won.
        else if (gameModel.isWin) {
    	 keyForWin(keyCode);
        }
       //Game Over.
        else if (gameModel.isGameOver) {
    		keyForGameOver(keyCode);
    	}
       //Playing the game.
        else {
    		keyForPlay(keyCode);
    	}
        }
        else if (state == 3) {
                // During the logo, only state 3 accepts a key. That state is reached after run()
                // has built the GameModel, so presses in states 0 to 2 are ignored and never touch
                // gameModel before it exists.
                endLogoState();
        }

        keying = 0;
    }

    /**
     * This is a standard method for key listeners to
     * read key input release.
     *
     * @param keyCode the keyCode code of the released key
     */
    public void keyReleased(int keyCode) {

	// Releasing a movement key sets moveDirection to 0, which stops movement while stayDirection
	// keeps the last facing. Movement keys are numbers 1 to 4 and 6 to 9, or any key mapped to an
	// arrow game action; key 5 changes nothing. The null check covers releases before run()
	// creates gameModel.
	if (gameModel != null && gameModel.hasbegun) {
                switch (keyCode) {
                        case Canvas.KEY_NUM1:
                                gameModel.player.moveDirection = 0;
                                break;
                        case Canvas.KEY_NUM2:
                                gameModel.player.moveDirection = 0;
                                break;
                        // KEY_NUM3 falls through to the KEY_NUM4 branch, and KEY_NUM6 to KEY_NUM8
                        // fall through to the KEY_NUM9 branch, so each of them also clears
                        // moveDirection.
                        case Canvas.KEY_NUM3:

			case Canvas.KEY_NUM4:

                                gameModel.player.moveDirection = 0;
                                break;
                        case Canvas.KEY_NUM5:
				break;
                        case Canvas.KEY_NUM6:

			case Canvas.KEY_NUM7:

                        case Canvas.KEY_NUM8:

			case Canvas.KEY_NUM9:

				gameModel.player.moveDirection = 0;
                                break;

                }

		// The game-action switch also runs. A number key that the device maps to an arrow clears
		// moveDirection twice, with the same result.
		int gameAction = getGameAction(keyCode);
                switch ( gameAction ) {
                        case UP:
                        case DOWN:
                        case LEFT:
                        case RIGHT:
				gameModel.player.moveDirection = 0;
                        default: break;
                }
        }
    }

    /**
     * Handles key presses in the main menu and its sub screens.
     *
     * */
  public void keyForFirstMenu(int keyCode){

                // Each sub-screen clamps menu_selection to its own range instead of wrapping: 0 to
                // 6 on the main menu, 0 to 1 on tank selection, map selection and about, and 0 to
                // 2 on settings. The help screen scrolls bk_position instead.
                switch (gameModel.menu_state) {
                        case 0:
                                {

                                        int gameAction = getGameAction(keyCode);
                                        switch ( gameAction ) {
                                                case UP:
                                                        gameModel.menu_selection--;
                                                        if ( gameModel.menu_selection < 0 ) {
                                                                gameModel.menu_selection = 0;
                                                        }
                                                        repaint();
                                                        break;
                                                case DOWN:
                                                        gameModel.menu_selection++;
                                                        if ( gameModel.menu_selection > 6 ) {
                                                                gameModel.menu_selection = 6;
                                                        }
                                                        repaint();
                                                        break;
                                                case FIRE:
                                                        // Start to play game
                                                        switch (gameModel.menu_selection) {
                                                        // Item 0 shows the loading screen, frees the menu
                                                        // resources, resets menu_selection so the pause menu
                                                        // later opens on its first item, then calls
                                                        // startGame and initStartGame in that order. Items 1
                                                        // to 4 follow the shared pattern: free the menu
                                                        // resources, set menu_state and menu_selection, call
                                                        // the new screen's init method, then repaint.
                                                        case 0:
								paintLoad = 1;
								repaint();
								serviceRepaints();
								gameModel.delMenuRes();
								System.gc();
								gameModel.menu_selection = 0;
								gameModel.startGame();
								gameModel.initStartGame();
								System.gc();
							break;
                                                        case 1:
								paintLoad = 1;
								repaint();
								serviceRepaints();
								gameModel.delMenuRes();
								System.gc();

								gameModel.menu_state = 1;
								gameModel.menu_selection = 0;
								gameModel.initSelectTank();
								System.gc();
                                                		// The TankSelectController thread is started with
                                                		// the MIDlet only after initSelectTank has run and
                                                		// menu_state is 1.
                                                		new TankSelectController(this.mid).start();
								repaint();
							break;
                                                        case 2:
						 		paintLoad = 1;
								repaint();
								serviceRepaints();
								gameModel.delMenuRes();
								System.gc();

								gameModel.menu_state = 2;
								gameModel.menu_selection = 0;
								gameModel.initSelectGuan();
								System.gc();
                                                		new MapSelectController(this.mid).start();
								repaint();
							break;
                                                        case 3:
						 		paintLoad = 1;
								repaint();
								serviceRepaints();
								gameModel.delMenuRes();
								System.gc();

								gameModel.menu_state = 3;
								gameModel.menu_selection = 0;
								gameModel.initConfig();
								System.gc();
								repaint();
							break;
                                                        case 4: // About
						 		paintLoad = 1;
								repaint();
								serviceRepaints();
								gameModel.delMenuRes();
								System.gc();

								gameModel.menu_state = 4;
								gameModel.menu_selection = 0;
								gameModel.initMaker();
								System.gc();

								repaint();

							break;
                                                        case 5: // Help
                                                                 // Help does not call delMenuRes, so the main menu
                                                                 // images stay loaded. If either help image fails to
                                                                 // load, menu_state stays 0, a message is printed and
                                                                 // the main menu is repainted.
                                                                 paintLoad = 1;
                                                                 repaint();
                                                                 serviceRepaints();
                                                                 try {
                                                                               helpBK = Image.createImage("/menu/help/work_map.png");
                                                                               helpContent = Image.createImage("/menu/help/help.png");
                                                                               gameModel.menu_state = 5;
                                                                               gameModel.menu_selection = 0;
                                                                               bk_position=0;
                                                                 } catch (Exception ex)
                                                                 {System.out.println("Exception in loading help image!");}

                                                                 repaint();
                                                        break;
                                                        // The exit item calls destroyApp(true) on the MIDlet
                                                        // directly.
                                                        case 6: mid.destroyApp(true);
                                                                break;

                                                        }
                                                        break;
                                                default :
                                                        break;
                                        }
                                        break;
                                }
                        case 1:
                                {
                                        int gameAction = getGameAction(keyCode);
                                        switch ( gameAction ) {
                                                case UP:
                                                        gameModel.menu_selection--;
                                                        if ( gameModel.menu_selection < 0 ) {
                                                                gameModel.menu_selection = 0;
                                                        }
                                                        repaint();
                                                        break;
                                                case DOWN:
                                                        gameModel.menu_selection++;
                                                        if ( gameModel.menu_selection > 1 ) {
                                                                gameModel.menu_selection = 1;
                                                        }
                                                        repaint();
                                                        break;
                                                case LEFT:
							// LEFT, RIGHT and FIRE do the same thing on item 0:
							// door_move_direction becomes 4 and the screen is repainted. On item 1
							// only FIRE acts.
							if (gameModel.menu_selection == 0) {
                                                                gameModel.door_move_direction = 4;
                                                                repaint();
							}
                                                        break;
                                                case RIGHT:
							if (gameModel.menu_selection == 0) {
                                                                gameModel.door_move_direction = 4;
                                                                repaint();
                                                        }
                                                        break;
                                                case FIRE:
                                                       	switch (gameModel.menu_selection) {
								case 0:
	                                                                gameModel.door_move_direction = 4;
                                                                	repaint();
								break;
								case 1: // Exit to main menu
									// Returning to the main menu frees the tank-selection
									// resources before initMenu reloads the menu.
									paintLoad = 1;
								    	repaint();
								    	serviceRepaints();
								    	gameModel.delSelectTankRes();
								    	System.gc();
								    	gameModel.menu_state = 0;
									gameModel.menu_selection = 0;
									gameModel.initMenu();
									System.gc();
									repaint();
								break;
							}
                                                        break;
                                                default :
                                                        break;
                                        }

                                }
                                break;
                        case 2:
                                {
                                        int gameAction = getGameAction(keyCode);
                                        switch ( gameAction ) {
                                                case UP:
                                                        gameModel.menu_selection--;
                                                        if ( gameModel.menu_selection < 0 ) {
                                                                gameModel.menu_selection = 0;
                                                        }
                                                        break;
                                                case LEFT:
                                                case RIGHT:
							if (gameModel.menu_selection == 0) {
                                                                // groundType flips between 0 and 1 (1 - 0 = 1, 1 - 1
                                                                // = 0). paintMap uses it to pick which group of four
                                                                // ground tiles is drawn.
                                                                gameModel.groundType = 1 - gameModel.groundType;
                                                        }

                                                        break;
                                                case DOWN:
                                                        gameModel.menu_selection++;
                                                        if ( gameModel.menu_selection > 1 ) {
                                                                gameModel.menu_selection = 1;
                                                        }
                                                       break;
                                                case FIRE:
							if (gameModel.menu_selection == 0) {
                                                                gameModel.groundType = 1 - gameModel.groundType;
                                                       	}else {
								// Returning frees the map-selection resources behind the loading
								// screen. This branch has no repaint of its own; the one after the
								// switch draws the menu.
								paintLoad = 1;
								repaint();
								serviceRepaints();
								gameModel.delSelectGuanRes();
								System.gc();
								gameModel.menu_state = 0;
								gameModel.menu_selection = 0;
								gameModel.initMenu();
								System.gc();
							}
                                                        break;

                                                default :
                                                        break;
                                        }
					// A single repaint after the switch covers every key on this screen, including
					// actions the switch ignores.
					repaint();
                                }
                                break;
                   case 3:  // Config
                                {
                                        int gameAction = getGameAction(keyCode);
                                        switch ( gameAction ) {
                                                case UP:
                                                        gameModel.menu_selection--;
                                                        if ( gameModel.menu_selection < 0 ) {
                                                                gameModel.menu_selection = 0;
                                                        }
                                                        repaint();
                                                        break;
                                                case DOWN:
                                                        gameModel.menu_selection++;
                                                        if ( gameModel.menu_selection > 2 ) {
                                                                gameModel.menu_selection = 2;
                                                        }
                                                        repaint();
                                                        break;
                                                case LEFT:
                                                        switch ( gameModel.menu_selection )
                                                        {
                                                                case  0: // background
								// Music on: the flag becomes 1 and both volume controls on the
								// MIDlet are set to level 40. Any exception from the controls is
								// swallowed, so the flag changes even if the volume does not.
								gameModel.background_music = 1;
								try {
									mid.vc.setLevel(40);
									mid.vcWav.setLevel(40);
								}
								catch (Exception ex) {}
                                                                break;
                                                                case 1: // radar
                                                                        gameModel.radarOn = 1;
                                                                        break;
                                                        }
							repaint();

                                                        break;
                                                case RIGHT:
                                                        switch ( gameModel.menu_selection )
                                                        {
                                                                case  0: // background
								try {
									// Music off: both controls are set to level 0 first, then the
									// flag becomes 0. As with LEFT, errors from the controls are
									// ignored.
									mid.vc.setLevel(0);
									mid.vcWav.setLevel(0);

								}
								catch (Exception ex) {}
								gameModel.background_music = 0;

                                                                        break;
                                                                case  1: // radar
                                                                        gameModel.radarOn = 0;
                                                                        break;
                                                        }
                                                        repaint();
                                                        break;

                                                case FIRE:
                                                        switch ( gameModel.menu_selection )
                                                        {
                                                                // FIRE does nothing on the music row. On the radar
                                                                // row it toggles radarOn between 0 and 1, and on row
                                                                // 2 it frees the settings resources and reloads the
                                                                // main menu.
                                                                case 0:

                                                                        break;
                                                                case 1: gameModel.radarOn = 1 - gameModel.radarOn;
                                                                        break;
                                                                case 2:
										paintLoad = 1;
								    		repaint();
								    		serviceRepaints();
								                gameModel.delConfigRes();
								   	        System.gc();
                                                                                gameModel.menu_state = 0;
                                                                                gameModel.menu_selection = 0;
                                                                                gameModel.initMenu();
								   		System.gc();
                                                                        break;
                                                        }
							repaint();
                                                        break;
                                        }
                                }
                                break;
            case 4:  // Author
                    {
                            int gameAction = getGameAction(keyCode);
                            switch ( gameAction ) {
                                    case UP:
                                            gameModel.menu_selection--;
                                            if ( gameModel.menu_selection < 0 ) {
                                                    gameModel.menu_selection = 0;
                                            }
                                            repaint();
                                            break;
                                    case DOWN:
                                            gameModel.menu_selection++;
                                            if ( gameModel.menu_selection > 1 ) {
                                                    gameModel.menu_selection = 1;
                                            }
                                            repaint();
                                            break;
                                    case FIRE:
						// Only the return item reacts to FIRE; on item 0 FIRE does nothing.
						if (gameModel.menu_selection == 1) {
							paintLoad = 1;
						    	repaint();
						    	serviceRepaints();
						    	gameModel.delMakerRes();
						    	System.gc();
							gameModel.menu_state = 0;
							gameModel.menu_selection = 0;
							gameModel.initMenu();
							System.gc();
							repaint();
						}

                                            break;
                            }
                    }
                    break;
    	    case 5:
                        {
                                int gameAction = getGameAction(keyCode);
                                switch ( gameAction ) {
                                       case UP:
                                                // Each press scrolls 5 pixels, so the full 0 to 90
                                                // range takes 18 presses.
                                                bk_position = bk_position - 5;
                                                if ( bk_position < 0) {
                                                        bk_position = 0;
                                                }
                                                repaint();
                                                break;
                                        case DOWN:
                                                bk_position = bk_position + 5;
                                                if ( bk_position > 90 ) {
                                                        bk_position = 90;
                                                }
                                                repaint();
                                                break;
                                        case FIRE:
				        		// Leaving help shows the loading screen, restores menu_state 0 and
				        		// drops both help images. The menu images were never freed, so no
				        		// initMenu call is made.
				        		paintLoad = 1;
					    		repaint();
					    		serviceRepaints();

                                                gameModel.menu_state = 0;
                                                gameModel.menu_selection = 0;
                                                helpBK = null;
                                                helpContent = null;
                                               repaint();
                                            	break;
                                }
                        }
                       break;


                }
    }

    /**
     * Handles key presses in the start menu shown when the game is left.
     *
     * */
  public void keyForStartMenu(int keyCode){
               // This pause menu is reached from game play. UP and DOWN only change menu_selection
               // here; this method does not repaint.
               int gameAction = getGameAction(keyCode);
                switch (gameAction) {
                        case UP:
                                gameModel.menu_selection --;
                                if (gameModel.menu_selection < 0) {
                                        gameModel.menu_selection = 0;
                                }
                                break;

                        case DOWN:
                                gameModel.menu_selection ++;
                                if (gameModel.menu_selection > 1) {
                                        gameModel.menu_selection = 1;
                                }
                                break;

                        case FIRE:
                                switch (gameModel.menu_selection) {
                                case 0://Resume Game
					// Setting hasbegun to true makes paint and keyPressed go back to game play.
					gameModel.hasbegun = true;
				break;
				case 1: //From welcome menu -> main menu
					// Quitting to the main menu frees the play resources, sets running to false,
					// empties the model's vectors and reloads the menu. The next game then starts
					// from stage 1.
					paintLoad = 1;
				    	repaint();
				    	serviceRepaints();
				        gameModel.delPlayRes();
				    	System.gc();
					gameModel.running = false;
					gameModel.inMenu = true;
					//Clear up vector.
					gameModel.clearVector();
					gameModel.initMenu();
					System.gc();
					gameModel.menu_selection = 0;
					gameModel.nowStage = 1;
					repaint();
				break;
                                }
                        break;
                        default:
                        break;
                }
  }
      /**
       * Any key after a win advances nowStage, and keyCode is not examined. Stages run from 1 to
       * 4. Winning stage 4 makes nowStage 5, which frees the play resources and returns to the
       * main menu at stage 1; a lower stage starts the next one straight away.
       */
      public void keyForWin(int keyCode){
            gameModel.menu_state = 0;
            gameModel.menu_selection = 0;
            gameModel.nowStage++;
            if (gameModel.nowStage >4) {
				paintLoad = 1;
				repaint();
				serviceRepaints();
				gameModel.delPlayRes();

				System.gc();
					gameModel.initMenu();
					System.gc();
			    	gameModel.nowStage = 1;
				gameModel.inMenu = true;
            } else {
            	gameModel.startGame();
            }

            repaint();
    }

      /**
       * Any key after a game over returns to the main menu through the loading screen. nowStage is
       * left unchanged here, whereas the pause menu's quit resets it to 1.
       */
      public void keyForGameOver(int keyCode){

	paintLoad = 1;
	repaint();
	serviceRepaints();
	gameModel.delPlayRes();
	System.gc();
	gameModel.clearVector();
	gameModel.initMenu();
	System.gc();
	gameModel.inMenu = true;
	gameModel.menu_state = 0;
	gameModel.menu_selection = 0;
	repaint();

    }
    /**
     * Handles key presses during game play.
     *
     * */
  public void keyForPlay(int keyCode){

                // '#' or key code -21 pauses: with hasbegun false, paint draws the pause overlay
                // and keys go to keyForStartMenu. The method returns at once, so the key is not
                // also read as movement.
                if (keyCode == Canvas.KEY_POUND || keyCode == -21) {
			gameModel.hasbegun = false;
			return;
                }

                

        // Number keys map to four directions: 1 and 4 give 1, 3 and 2 give 2, 9 and 6 give 3, 7
        // and 8 give 4. Both branches of each if leave stayDirection and moveDirection equal to
        // the new direction. stayDirection remains after keyReleased clears moveDirection.
        switch (keyCode) {
                 case Canvas.KEY_NUM1:
                 case Canvas.KEY_NUM4:
                                        if (gameModel.player.stayDirection != 1) {
                                                gameModel.player.stayDirection = 1;
                                                gameModel.player.moveDirection = 1;
                                        }
                                        else {
                                                gameModel.player.moveDirection = 1;
                                        }
                                break;
                        case Canvas.KEY_NUM7:
                        case Canvas.KEY_NUM8:
                                        if (gameModel.player.stayDirection != 4) {
                                                gameModel.player.stayDirection = 4;
                                                gameModel.player.moveDirection = 4;
                                        }
                                        else {
                                                        gameModel.player.moveDirection = 4;
                                        }
                                break;
                        case Canvas.KEY_NUM3:
                        case Canvas.KEY_NUM2:
                                        if (gameModel.player.stayDirection != 2) {
                                                gameModel.player.stayDirection = 2;
                                                gameModel.player.moveDirection = 2;
                                        }
                                        else {
                                                        gameModel.player.moveDirection = 2;
                                        }
                                break;
                        case Canvas.KEY_NUM9:
                        case Canvas.KEY_NUM6:
                                        if (gameModel.player.stayDirection != 3) {
                                                gameModel.player.stayDirection = 3;
                                                gameModel.player.moveDirection = 3;
                                        }
                                        else {
                                                gameModel.player.moveDirection = 3;
                                        }
                                break;
        }

		// gameAction 
                int gameAction = getGameAction(keyCode);
                // Arrow game actions use the same numbering: LEFT 1, UP 2, RIGHT 3, DOWN 4. A
                // number key the device also maps to a game action runs both switches; for 2, 4, 6
                // and 8 the two results agree.
                switch ( gameAction ) {
                        case DOWN:
                                        if (gameModel.player.stayDirection != 4) {
                                                gameModel.player.stayDirection = 4;
                                                gameModel.player.moveDirection = 4;
                                        }
                                        else {
                                                        gameModel.player.moveDirection = 4;
                                        }
                                break;
                        case RIGHT:
                                        if (gameModel.player.stayDirection != 3) {
                                                gameModel.player.stayDirection = 3;
                                                gameModel.player.moveDirection = 3;
                                        }
                                        else {
                                                gameModel.player.moveDirection = 3;
                                        }
                                break;
                        case UP:
                                        if (gameModel.player.stayDirection != 2) {
                                                gameModel.player.stayDirection = 2;
                                                gameModel.player.moveDirection = 2;
                                        }
                                        else {
                                                        gameModel.player.moveDirection = 2;
                                        }
                                break;
                        case LEFT:
                                        if (gameModel.player.stayDirection != 1) {
                                                gameModel.player.stayDirection = 1;
                                                gameModel.player.moveDirection = 1;
                                        }
                                        else {
                                                gameModel.player.moveDirection = 1;
                                        }
                                break;
                        case FIRE:
                                        // FIRE toggles fireOpen rather than setting it: one press
                                        // makes it true and the next makes it false.
                                        gameModel.player.fireOpen = !gameModel.player.fireOpen;
                                break;
                }
   }

    /**
     * Starts showing the logo screens.
     */
    public void startLogoState() {
        inLogoState = true;
    }

    /**
     * Ends the logo display and shows the main menu.
     */
    public void endLogoState() {
        // Only logoImage is released. The other title images stay loaded because the loading
        // screen and the main menu still draw them.
        inLogoState = false;
        logoImage = null;
        //Go to the menu state.
        gameModel.inMenu = true;

        //Show the game main menu.
        repaint();
        //Free the unloaded source.
        System.gc();
    }

    

//************************************************************
//************************************************************
//****                                                    ****
//**** Add functiosn for paint Game Play screen component ****
//****                                                    ****
//************************************************************
    /**
     * paint the building or item standing on a map cell.
     *
     *
     * */
   public void paintBuilding(int x, int y, int building) {

   	// Map values 10 to 33 each select one image from row 9; for example, 15 draws images[9][11].
   	// Any other value draws nothing. Images are anchored at their bottom-left corner 32 pixels
   	// below the cell's top y, so taller images extend upward over the cells drawn before them.
   	switch (building) {
        case 10: bufferGc.drawImage(gameModel.images[9][7], x, y + 32, Graphics.BOTTOM | Graphics.LEFT);break;//medkit
        case 11: bufferGc.drawImage(gameModel.images[9][8], x, y + 32, Graphics.BOTTOM | Graphics.LEFT);break;//superstar
        case 12: bufferGc.drawImage(gameModel.images[9][9], x, y + 32, Graphics.BOTTOM | Graphics.LEFT);break;//shield
	case 13: bufferGc.drawImage(gameModel.images[9][0], x, y + 32, Graphics.BOTTOM | Graphics.LEFT);break;//gray
	case 14: bufferGc.drawImage(gameModel.images[9][10], x, y + 32, Graphics.BOTTOM | Graphics.LEFT);break;//Speed
	case 15: bufferGc.drawImage(gameModel.images[9][11],x, y + 32, Graphics.BOTTOM | Graphics.LEFT);break;//Life
	case 16: bufferGc.drawImage(gameModel.images[9][12], x, y + 32, Graphics.BOTTOM | Graphics.LEFT);break;//Bomb

	case 17: bufferGc.drawImage(gameModel.images[9][1], x, y + 32, Graphics.BOTTOM | Graphics.LEFT);break;//green
	case 18: bufferGc.drawImage(gameModel.images[9][2], x, y + 32, Graphics.BOTTOM | Graphics.LEFT);break;//water light
	case 19: bufferGc.drawImage(gameModel.images[9][3], x, y + 32, Graphics.BOTTOM | Graphics.LEFT);break;//water dark
	case 20: bufferGc.drawImage(gameModel.images[9][5], x, y + 32, Graphics.BOTTOM | Graphics.LEFT);break;//home destroyed
	case 21: bufferGc.drawImage(gameModel.images[9][6], x, y + 32, Graphics.BOTTOM | Graphics.LEFT);break;//home checked
	case 22: bufferGc.drawImage(gameModel.images[9][4], x, y + 32, Graphics.BOTTOM | Graphics.LEFT);break;//home


        case 23: bufferGc.drawImage(gameModel.images[9][13], x, y + 32, Graphics.BOTTOM | Graphics.LEFT);break;//Speed
        case 24: bufferGc.drawImage(gameModel.images[9][14],x, y + 32, Graphics.BOTTOM | Graphics.LEFT);break;//Life
        case 25: bufferGc.drawImage(gameModel.images[9][15], x, y + 32, Graphics.BOTTOM | Graphics.LEFT);break;//Bomb
        case 26: bufferGc.drawImage(gameModel.images[9][16], x, y + 32, Graphics.BOTTOM | Graphics.LEFT);break;
        case 27: bufferGc.drawImage(gameModel.images[9][17], x, y + 32, Graphics.BOTTOM | Graphics.LEFT);break;
        case 28: bufferGc.drawImage(gameModel.images[9][18], x, y + 32, Graphics.BOTTOM | Graphics.LEFT);break;
        case 29: bufferGc.drawImage(gameModel.images[9][19], x, y + 32, Graphics.BOTTOM | Graphics.LEFT);break;
        case 30: bufferGc.drawImage(gameModel.images[9][20], x, y + 32, Graphics.BOTTOM | Graphics.LEFT);break;
        case 31: bufferGc.drawImage(gameModel.images[9][21], x, y + 32, Graphics.BOTTOM | Graphics.LEFT);break;
        case 32: bufferGc.drawImage(gameModel.images[9][22], x, y + 32, Graphics.BOTTOM | Graphics.LEFT);break;
        case 33: bufferGc.drawImage(gameModel.images[9][23], x, y + 32, Graphics.BOTTOM | Graphics.LEFT);break;

        }
  }

  /**
   * ground is indexed [row][column], that is [y][x]. Each groundType owns four consecutive tiles
   * in row 10, so groundType 1 with tile 2 gives images[10][6].
   */
  public void paintMap(int screenX, int screenY, int x, int y) {
        byte groundTile = gameModel.ground[y][x];
        int groundID = 4 * gameModel.groundType + groundTile;
        bufferGc.drawImage(gameModel.images[10][groundID], screenX, screenY, Graphics.LEFT
                                | Graphics.TOP);
        }

  /**
     * paint the ground tiles visible on screen.
     *
     *
     * */
  public void paintGround() {

        int startX = 0, startY = 0;
        // The view's top-left is rounded down to the 32-pixel tile grid. With screenUpLeftX 100,
        // 100 % 32 = 4 gives startX 96 and startMapX 3, so the first column is drawn at 96 - 100 =
        // -4.
        startX = gameModel.screenUpLeftX - gameModel.screenUpLeftX % 32;
        startY = gameModel.screenUpLeftY - gameModel.screenUpLeftY % 32;


        int startMapX = gameModel.screenUpLeftX / 32, startMapY = gameModel.screenUpLeftY / 32;


        int screenX = startX;
        int screenY = startY;

        // 132 / 32 + 2 = 6 columns and 176 / 32 + 2 = 7 rows, enough to cover the screen when the
        // first tile is partly off the left or top edge.
        int screenDivX = this.SCREEN_WIDTH / 32 + 2;
        int screenDivY = this.SCREEN_HEIGHT / 32 + 2;

        for (int i = 0; i < screenDivY; i++) {
                screenX = startX;
                for (int j = 0; j < screenDivX; j++) {
                    // Only tiles inside the 35 by 20 ground grid are drawn; positions outside it
                    // leave the buffer as it was.
                    if (startMapX < 35 && startMapX >= 0 && startMapY < 20 && startMapY >= 0 ) {
                                this.paintMap(screenX - gameModel.screenUpLeftX, screenY - gameModel.screenUpLeftY, startMapX, startMapY);
                    }
                screenX += 32;
                startMapX++;
        }
        screenY += 32;
        // After each row the column index is wound back by the six columns just drawn, so every
        // row starts at the same map column.
        startMapX -= screenDivX;
        startMapY++;
        }
  }

 /**
     * Paint the radar in the lower left corner.
     *
     * */
  public void paintRadar() {
                // The radar maps world positions at half scale into a 45 by 45 box at (1, 128);
                // drawRect outlines it as 46 by 46 pixels.
                int radar_startX = 1;
		int radar_startY = 128;
                int radar_width = 45;
		int radar_height = 45;

                bufferGc.setColor(0, 255, 0);
                bufferGc.drawRect(radar_startX, radar_startY, radar_width, radar_height);

                bufferGc.setColor(255, 0, 0);
                Enemy oneTank;
                for (int j = gameModel.enemyActive.size() - 1; j >= 0; j--) {

                        oneTank = (Enemy) gameModel.enemyActive.elementAt(j);
                        if (oneTank.alive == true) {
                                        // Each live enemy in enemyActive becomes a 4 by 4 red dot
                                        // at (1 + x / 2, 128 + y / 2); an enemy at (40, 20) lands
                                        // at (21, 138). Entries with alive false are skipped.
                                        int r1X = oneTank.xPosition / 2;
                                        int r1Y = oneTank.yPosition / 2;
						bufferGc.fillRect(radar_startX + r1X, radar_startY + r1Y, 4, 4);
				}
                }

	bufferGc.setColor(255, 255, 255);
        // A fixed white 4 by 4 square is drawn at (18, 170) on every radar.
        bufferGc.fillRect(17 + 1, 170, 4, 4);

                bufferGc.setColor(255, 255, 0);
                // The player's yellow dot uses the same half scale but is shifted 1 right and 4
                // down from the enemy formula, so position (40, 20) lands at (22, 142).
                bufferGc.fillRect(
				gameModel.player.xPosition / 2 + 1 + radar_startX,
				gameModel.player.yPosition / 2 + radar_startY + 4, 4, 4);

        }


    public void paintGameState() {
        int tankLife;
        int enemyTens = 0;
        int enemyUnits = 0;
        tankLife = gameModel.player.life;
        // digits of the remaining enemy count
        enemyTens = gameModel.enemyNumber / 10;
        enemyUnits = gameModel.enemyNumber % 10;
        bufferGc.drawImage(gameModel.images[16][4], 1, 1, Graphics.TOP | Graphics.LEFT);

        // life bar
        bufferGc.drawImage(gameModel.images[16][2], 16, 3, Graphics.TOP | Graphics.LEFT);
	bufferGc.setColor(255, 0, 0);
      	// The life bar is a 76-pixel red strip overdrawn by a green strip of 76 * life / 20
      	// pixels. Life 20 fills it, and life 7 gives 532 / 20 = 26 pixels. Multiplying before
      	// dividing keeps integer division from dropping every life below 20 to 0.
      	bufferGc.fillRect(23, 5, 76, 3);

        bufferGc.setColor(0, 255, 0);
      	bufferGc.fillRect(23, 5, 76 * tankLife / 20,3);

        bufferGc.drawImage(gameModel.images[16][3], 1, 20, Graphics.TOP | Graphics.LEFT);
        // enemyNumber is split into decimal tens and units, each drawn with images[16][5 + digit].
        // A count of 23 draws images[16][7] then images[16][8]; counts 0 to 99 use indices 5 to
        // 14.
        bufferGc.drawImage(gameModel.images[16][5 + enemyTens], 16, 20, Graphics.TOP | Graphics.LEFT);
        bufferGc.drawImage(gameModel.images[16][5 + enemyUnits], 26, 20, Graphics.TOP | Graphics.LEFT);

        bufferGc.drawImage(gameModel.images[16][19], 5, 150, Graphics.TOP | Graphics.LEFT);
    }

   /**
    * Same layout as logo state 2, drawn straight to the screen. paint calls it whenever paintLoad
    * is 1, before it checks keying.
    */
   public void paintLoading(Graphics g) {
	g.drawImage(startImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(deltaImage, 0, 10, Graphics.TOP | Graphics.LEFT);
        g.drawImage(forceImage, 20, 71, Graphics.TOP | Graphics.LEFT);
        g.drawImage(tankImage, 1, 52, Graphics.TOP | Graphics.LEFT);
        g.drawImage(loadingImage, screenWidth/2, 140, Graphics.HCENTER | Graphics.VCENTER);
   }
    /**
     * paint the game play screen: ground, buildings, units and status.
     *
     *
     * */
 public void paintGamePlay(Graphics g) {
		// The map is drawn as an isometric diamond. Cell (i, j) sits at x = 532 + 28 * (i - j), y
		// = 16 * (i + j) in map pixels; for example, cell (2, 5) is at (448, 112). The view offset
		// screenUpLeftX/Y is subtracted before drawing.
		int startX = 532, startY = 0;
        int playerX = 0, playerY = 0;
        int screenPlayerX = 0, screenPlayerY = 0;
        GameUnit oneObject;

        // playboom is a one-shot request: it is cleared and the MIDlet's pWav player is started,
        // with errors from the player ignored.
        if (gameModel.playboom == 1) {
                gameModel.playboom = 0;
                try{
                        mid.pWav.start();
                }
                catch (Exception e) {}
        }
        // Paint the ground.
        paintGround();
        // The player's cell is its position divided by MOVEWIDTH. Its screen point is (x - y) * 7
        // + 560 across and (x + y) * 4 down, so position (10, 4) gives (602, 56) before the view
        // offset.
        playerX = gameModel.player.xPosition / GameModel.MOVEWIDTH;
        playerY = gameModel.player.yPosition / GameModel.MOVEWIDTH;
        screenPlayerX = (gameModel.player.xPosition - gameModel.player.yPosition) * 7 + 560;
        screenPlayerY = (gameModel.player.xPosition + gameModel.player.yPosition) * 4;


        // Walk the map cells and draw what stands on each visible one.
        for (int i = 0; i < 20; i++) {
            int x = startX;
            int y = startY;
            for (int j = 0; j < 20; j++) {

                    // A cell is handled only if its point lies at most 56 pixels left of or 32
                    // pixels above the screen, and no further than the right and bottom edges.
                    // Otherwise everything in the cell, buildings and units alike, is skipped.
                    if (x - gameModel.screenUpLeftX >= -56  && x - gameModel.screenUpLeftX <= SCREEN_WIDTH &&
                            y - gameModel.screenUpLeftY >= -32  && y - gameModel.screenUpLeftY <= SCREEN_HEIGHT) {
                            paintBuilding(x - gameModel.screenUpLeftX, y - gameModel.screenUpLeftY, gameModel.map[i][j]);

                    // Within a cell the order is building, enemy bullets, player bullets, then
                    // enemies and the player, then bloomToPaint entries. Units are matched by mapX
                    // == i and mapY == j. Cells are visited with i + j growing, so later items and
                    // lower cells cover earlier ones.
                    for (int k = gameModel.enemyBulletToPaint.size() - 1; k >= 0; k--) {
                            oneObject = (GameUnit) gameModel.enemyBulletToPaint.elementAt(k);
                            if (oneObject.mapX == i && oneObject.mapY == j) {
                                    oneObject.paint(bufferGc, oneObject.mapPositionX - gameModel.screenUpLeftX, oneObject.mapPositionY - gameModel.screenUpLeftY);
                            }
                    }

                    for (int k = gameModel.playerBulletToPaint.size() - 1; k >= 0; k--) {
                        oneObject = (GameUnit) gameModel.playerBulletToPaint.elementAt(k);
                        if (oneObject.mapX == i && oneObject.mapY == j) {
                                oneObject.paint(bufferGc, oneObject.mapPositionX - gameModel.screenUpLeftX, oneObject.mapPositionY - gameModel.screenUpLeftY);
                        }
                    }

                    // Enemies and the player are painted only on cells whose map value is 12 or
                    // less, or one of 22, 23, 24, 32 and 40. On any other cell they are not drawn
                    // this frame.
                    if (
                gameModel.map[i][j] <= 12 || //Home,BK,WH,GRASS,Those four.
                gameModel.map[i][j] == 22 || //Home.
                gameModel.map[i][j] == 23 || //Speed.
                gameModel.map[i][j] == 24 || //Life.
                gameModel.map[i][j] == 32 || //Grass.
                gameModel.map[i][j] == 40 //Bomb.
                ) {
				
                    for (int k = gameModel.enemyToPaint.size() - 1; k >= 0; k--) {
                            oneObject = (GameUnit) gameModel.enemyToPaint.elementAt(k);
                            if (oneObject.mapX == i && oneObject.mapY == j) {
                                    oneObject.paint(bufferGc, oneObject.mapPositionX - gameModel.screenUpLeftX, oneObject.mapPositionY - gameModel.screenUpLeftY);
                            }
                    }
                    if (gameModel.player.alive == true && i == playerX && j == playerY) {
                                    
                                    // The player is matched to the cell computed from MOVEWIDTH
                                    // and drawn at its own screen point, not at mapPositionX/Y
                                    // like the other units.
                                    gameModel.player.paint(bufferGc, screenPlayerX - gameModel.screenUpLeftX, screenPlayerY - gameModel.screenUpLeftY);
                            }
                    }
                    for (int k = gameModel.bloomToPaint.size() - 1; k >= 0; k--) {
                            oneObject = (GameUnit) gameModel.bloomToPaint.elementAt(k);
                            if (oneObject.mapX == i && oneObject.mapY == j) {
                                    oneObject.paint(bufferGc, oneObject.mapPositionX - gameModel.screenUpLeftX, oneObject.mapPositionY - gameModel.screenUpLeftY);
                            }
                    }
               }

                // Stepping j moves one cell down-left (x - 28, y + 16); stepping i moves the row
                // start down-right (x + 28, y + 16).
                x -= 28;
                y += 16;
            }
            startX += 28;
            startY += 16;
        }

        // The four paint lists are emptied after every frame, so a unit not added again before the
        // next paint is not drawn.
        gameModel.enemyToPaint.removeAllElements();
        gameModel.enemyBulletToPaint.removeAllElements();
        gameModel.playerBulletToPaint.removeAllElements();
        gameModel.bloomToPaint.removeAllElements();

        paintGameState();

        // The HUD and, when radarOn is 1, the radar are drawn over the map before the buffer is
        // copied out.
        if (gameModel.radarOn == 1) {
                paintRadar();
        }
        g.drawImage(buffer, 0, 0, 0);
}

    /**
     * Shows the logo animation, then creates the game model and loads
     * the main menu.
     */
    public void run() {
	 // The logo stays for 2500 ms. An interrupted sleep is ignored and the sequence continues.
	 try {
            Thread.sleep(2500);
        } catch (InterruptedException ie) {
        }
        ++state;

        // slideOffset runs 3, 6, ... 111, one step every 20 ms, which is 37 frames. Values 102, 105
        // and 108 fall in the white-flash range, and 111 is the first value that shows the delta
        // image.
        while ( slideOffset < 110){
                slideOffset += 3;
                repaint();
                try {
                        Thread.sleep(20);
                } catch (InterruptedException ie) {
                }
        }

        // State 2 is requested before the GameModel is constructed, so the loading title is meant
        // to show during that work. repaint only queues a paint, so exactly when it appears
        // depends on the display thread.
        ++state;
        repaint();
        System.gc();

        // keyPressed ignores keys during the logo until state 3. State 3 is set only after the
        // model exists, initMenu has run and the settings are copied, so the model is ready when a
        // key first reaches it.
        gameModel = new GameModel(this.mid);
        gameModel.initMenu();
        // The MIDlet's saved radar and music values are copied into the model; the settings screen
        // later changes the model's copies.
        gameModel.radarOn = this.mid.radar;
        gameModel.background_music = this.mid.bkMusic;
                ++state;
        repaint();
    }

}
