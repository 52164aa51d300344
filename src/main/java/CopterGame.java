/*
 * Runs a side-scrolling helicopter game on a 130-pixel-wide screen whose play area lies between y
 * 15 and 115. newGame resets the counters and refills the tunnel and stone lists through
 * loadLevelSettings, and startGame schedules a CopterTimer task every 100 ms. gamePaint then moves
 * the copter, stars, stones, enemy and bullets, draws them in a fixed order, and runs the
 * collision checks, which set isGameOver. Positions are kept as decimal strings in Vectors and
 * parsed back on each use. The key handlers change only climb state and bullets, while flags on
 * FirstCanvas (pause, toStop, enterName, whichS) are read and set here to freeze play and pick the
 * screen shown after a game.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DeviceControl;

import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds all game state in fields shared by the paint, scroll and key methods, so the order in
 * which gamePaint calls its helpers decides what each helper sees.
 */
public class CopterGame {
        CopterMidlet cm;
        CopterTimer ct;
        Timer gameTimer;
        int w,h;
        /**
         * The order fixes the image indices used below: 0 stone, 1 and 2 copter, 3 to 6 propeller
         * frames, 7 tunnel block, 8 explosion, 9 enemy, 10 and 11 bullets; each is loaded from "/"
         * + name + ".png".
         */
        String name[] = {"center_stone","copter","copter2","prop_back_1","prop_back_2","prop_top_1"
        ,"prop_top_2","top_bottom_stone","explosion","copter_enemy","bullet_player","bullet_enemy"};
        int size = name.length;
        Image image[] = new Image[size];
        int xx, yy;
        int Width_Back;
        int bx;
        int cx;
        /**
         * V_UpY holds 13 tunnel-column ceiling y values; V_CSY holds the two stones as a letter (a
         * fixed, u rising, d sinking) followed by y; V_CBX and V_CBY are parallel lists of player
         * bullet x and y and must always be added to and removed from together.
         */
        Vector V_UpY,V_CSY,V_CBX,V_CBY;
        Random rand;
        boolean newDrift;
        /**
         * gt is the tunnel gap height, py the newest ceiling y and py1 its starting value, py2 the
         * drift range base, dx the scroll step per frame, dx1 the tunnel shift threshold, and dx2
         * the stone spacing.
         */
        int varYY,varY,py,pyy,csx,csy,gt,py1,py2,dx,dx1,dx2;
        int copterX,enemyX,enemyBX;
        int copterY,enemyY,enemyBY;
        /**
         * up and down are the climb and fall speeds in pixels per frame; rotate picks the
         * propeller frame.
         */
        int up,down,rotate,rotate1;
        boolean action;
        /** Variables used for animation of Copter*/
        Image cop;
        InputStream tune;
        byte []bytes;
        Sound gameover;
        Sound explosion ;
        Sound key ;
        /**
         * Starts true so gamePaint freezes motion until newGame clears it.
         */
        boolean isGameOver=true,isEnemy,isEBullet;
        boolean coll;
        int scores,udMove;
        int life;
        long lastShotTime;
        /**
         * already counts level changes made, so each score threshold in drawScores fires only
         * once.
         */
        int level,isHighScore,already;
        boolean whichOne;
        boolean isShowInstruction=true,changeLevel;
        FirstCanvas fc;
        ScoreRecord sr;
        Vector starX=new Vector(),starY=new Vector();
        /**
         * Frame counter for spawning stars in drawScrollBack.
         */
        int ctr=0;
        int lx,ly,explodeX,explodeY;
        /**
         * Counts frames so that every fourth frame adds a bonus point.
         */
        int tempscr=0;   
        int support[];

    /**
     * Images must load before Width_Back reads image[0]'s width, then 15 stars are seeded at x 0
     * to 179 and y 60 to 134.
     */
    public CopterGame(FirstCanvas fc){
        this.fc=fc;
        this.sr=new ScoreRecord(this);
        initImages();
        initSound();
        Width_Back = image[0].getWidth();
        V_UpY = new Vector();
        V_CSY = new Vector();
        V_CBX = new Vector();
        V_CBY = new Vector();
        rand = new Random();
        int y = 0,x=0;
        for(int i=0;i<15;i++) {
            y=Math.abs(rand.nextInt()%75)+60;
            x=Math.abs(rand.nextInt()%180);
            starX.addElement(""+x);
            starY.addElement(""+y);
        }
    }
     
    /**
     * The first failed load ends the loop, so that image and all later slots stay null.
     */
    public void initImages(){
        try{
            for( int i = 0 ; i < size; i++){
                image[i] = Image.createImage("/"+name[i]+".png");                
            }
        }
        catch(Exception e){
            System.out.println("error in Image Loading "+e);
        } 
    }
    
    /**
     * Each Sound is a tone given as frequency in Hz and duration in ms; any failure is swallowed,
     * leaving the remaining sounds unset.
     */
    public void initSound(){
        try
        {
            key = new Sound(1175, 200);
            key.init(1175, 200);
            gameover = new Sound(740, 1000);
            gameover.init(740, 1000);
            explosion = new Sound(880, 400);
            explosion.init(880, 400);
        }
         catch(Exception e){}
    }
     
    /**
     * The task runs at once and then every 100 ms; cancel() stops it and clears gameTimer, so each
     * start builds a fresh Timer.
     */
    void startGame() {
        isShowInstruction=false;
        gameTimer = new Timer();
        ct = new CopterTimer(this);
        action=true;
        gameTimer.schedule(ct,0,100);
        
    }
    
    public void newGame() {
        // With 100 bytes or less free, screen 12 is shown and no game state is reset.
        if(Runtime.getRuntime().freeMemory()<=100){
            fc.whichS=12;
            fc.callPaint();
        } else {        
            tempscr=0;
            isGameOver=false;
            fc.isNormalGameOver=false;
            fc.enterName=false;
            isShowInstruction=true;
            changeLevel=false;
            newDrift = true;
            isHighScore=0;
            isEnemy=false;
            isEBullet=false;
            level=1;
            scores=0;
            already=0;
            gt = 70;
            lx=125;ly=70;
            copterX = 15;
            copterY=59;
            enemyX = 200;
            enemyY=100;
            // With gt 70, py2 = (98-70)/2 = 14 and py = 14+15-39 = -10, which becomes the starting
            // ceiling py1.
            py2 = (98-gt)/2;
            py = py2+15-39;
            py1 = py;
            down=0;udMove=2;action=true;
            up=2;    
            csx = 115; 
            rotate=4;
            dx=5;dx1=11;
            // Integer division rounds csx down to a multiple of dx, so csx-=dx lands exactly on 0;
            // with 115 and 5 it stays 115.
            dx2=csx/dx*dx;
            csx = dx2;
            // Must run last, because it reads py1, dx2, gt and py set above.
            loadLevelSettings();
        }
    }
    
    public void gamePaint(Graphics graphics) {
                
            if(isGameOver && !fc.enterName) {
                // isVibrator and isSound use 0 to mean on.
                if(fc.isVibrator==0)
                    try{
                        DeviceControl.startVibra(40,500);
                    }
                    catch(Exception e){}
                gameEnded(graphics);
            }
            if(!isGameOver && !fc.pause && !fc.toStop)
            {
                // Falling: down is applied and then clamped to 2 to 4, so after a release sets it
                // to 0 the copter moves 0, 2, 3, 4, 4 pixels on successive frames.
                if (!action && !isShowInstruction) {
                        copterY += down;
                        cop = image[1];
                        down++;						
                        if (down < 2)
                                down = 2;
                        if (down > 4)
                                down = 4;
                } else
                {
                    // During the instructions the copter stays still, though up keeps counting.
                    if(!isShowInstruction) {
                        copterY -= up;
                    }
                    cop = image[2];
                    // The cap applies after the move, so a repeat key that raised up to 6 gives
                    // one 6-pixel climb before it drops back to 3.
                    up++;				 				
                        if (up > 3)
                                up = 3;
                    if(fc.isVibrator==0 && !isShowInstruction)
                        try{
                            DeviceControl.stopVibra();
                            DeviceControl.startVibra(10,2);
                        }
                        catch(Exception e) { }	
                }     
            }
            try
            {
                drawScrollBack(graphics);
            }
            catch(Exception e){System.out.println("14 "+e);}
            if(changeLevel && !isGameOver) {
                drawChange(graphics);
            }
            try
            {
                // Also moves the stones, runs the wall, stone and enemy-spawn logic, and so can
                // set isGameOver before the copter is drawn.
                drawCenterStone(graphics);
            }
            catch(Exception e){System.out.println("15 "+e);}
            try
            {
                drawTunnel(graphics);
            }
            catch(Exception e){System.out.println("16 "+e);} 
            // Drawn after the tunnel so the top strip covers ceiling blocks that reach above y 15.
            drawPatti(graphics);
            try
            {
                drawCopter(graphics);
            }
            catch(Exception e){System.out.println("17 "+e);}
            if(!isGameOver)
                drawCopterBullets(graphics);
            if(isEnemy)
                drawEnemyCopter(graphics);
            drawEnemyBullet(graphics);
            try
            {
                drawScores(graphics);
            }
            catch(Exception e){System.out.println("18 "+e);}
            if(isShowInstruction && !fc.toStop && !fc.pause){
                graphics.setColor(255,255,255);
                fc.drawBottom(graphics);
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,
                        Font.SIZE_SMALL));
                // Fixed coordinates assume the 130 by 115 layout used by the fill rectangles
                // above.
                graphics.drawString("Press  Answer  Key ",15,35,Graphics.LEFT|Graphics.TOP);
                graphics.drawString("to climb and",32,50,Graphics.LEFT|Graphics.TOP);
                graphics.drawString("release  to dive",25,83,Graphics.LEFT|Graphics.TOP);
                graphics.setColor(fc.backRed,fc.backGreen,fc.backBlue);
                graphics.drawString("Quit",98,117,Graphics.LEFT|Graphics.TOP);
            }
        
    }
     
    /**
     * The banner slides left dx pixels a frame from x 125 and stops once it passes -30, which with
     * dx 5 takes 32 frames.
     */
    public void drawChange(Graphics graphics) {
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,
                Font.SIZE_SMALL));
        graphics.setColor(192,192,192);
        graphics.drawString("level "+level,lx,ly,Graphics.LEFT|Graphics.TOP); 
        lx -= dx;
        if (lx < -30) {
            lx=125;
            changeLevel=false;
        }
    }
    
    public void gameEnded(Graphics graphics) {
        // The timer is stopped before the 500 ms sleep so no tick runs while the end of the game
        // is handled.
        cancel();
        try{
            Thread.sleep(500);
        }
        catch(Exception e){System.out.println("1 "+e);}
        // A zero score never reaches the high-score check.
        if(scores!=0)
            check();
        // isHighScore == 1 leads to name entry on screen 8; otherwise screen 9 shows the normal
        // game-over view.
        if(isHighScore==1){
            fc.enterName=true;
            fc.whichS=8;
        } else {
            fc.whichS=9;
            fc.isNormalGameOver=true;
        }
             
    }
    
    public void check() {
		sr.checkScore(scores);
	}

    public void drawCopter(Graphics graphics) {
            // Anchor 20 is Graphics.TOP|Graphics.LEFT, used by all images here.
            graphics.drawImage(cop,copterX,copterY,20);
            drawPropellers(graphics);
            // After a crash the last explosion is redrawn each frame at the position explode
            // stored.
            if(isGameOver)
                explode(graphics,explodeX,explodeY);
    }
    
    public void drawPropellers(Graphics graphics){
        // While running, rotate alternates 5 and 6; the 4 set on pause or stop draws no propeller
        // for one frame before stepping to 5.
        if(rotate>6)
            rotate=5;
        if(isGameOver)
            rotate=5;
        if(!fc.pause && !fc.toStop && !isShowInstruction) {
            if(rotate==6) {
                graphics.drawImage(image[rotate],copterX+14,copterY,
                        20);
                graphics.drawImage(image[rotate-2],copterX-2,copterY-2,20);
            } else if(rotate==5) {
                graphics.drawImage(image[rotate],copterX+6,copterY-2,
                        20);
                graphics.drawImage(image[rotate-2],copterX-2,copterY-2,20);
            }
        } else {
            // Paused, stopped or on the instructions, both frames of each propeller are drawn over
            // each other as a still image.
            graphics.drawImage(image[6],copterX+14,copterY,
                    20);
            graphics.drawImage(image[3],copterX-2,copterY-2,20);
            graphics.drawImage(image[5],copterX+6,copterY-2,
                    20);
            graphics.drawImage(image[4],copterX-2,copterY-3,20);
        }
        if(!fc.pause || !fc.toStop || !isShowInstruction) {
            rotate++;
        }
    }
    
    public void explode(Graphics graphics,int explodeX,int explodeY) {
        // Records the position so drawCopter can redraw the explosion each frame after game over.
        graphics.drawImage(image[8],explodeX,explodeY,
                20);
        this.explodeX=explodeX;		
        this.explodeY=explodeY;     
        if(fc.isSound==0 && !fc. enterName) {
            try{
                explosion.play(1);
            }
            catch(Exception e){}
        }     
   }
	
    public void checkStoneCollision(Graphics graphics) {
        // Two boxes fit the copter's shape against the front stone (y to y+19, x csx to csx+5):
        // the cabin, columns 10 to 21 and rows -1 to 10, and the tail, columns 0 to 10 and rows 0
        // to 5; substring(1) removes the letter.
        if(copterY+10>Integer.parseInt(((String)V_CSY.elementAt(0)).substring(1)) && 
                copterY-1<Integer.parseInt(((String)V_CSY.elementAt(0)).substring(1))+19 &&
                copterX+21>=csx && copterX+10<=(csx+5)) {
            isGameOver=true;
            explode(graphics,copterX-2,copterY-5);
        } else {
		if(copterY+5>Integer.parseInt(((String)V_CSY.elementAt(0)).substring(1)) && 
                copterY<Integer.parseInt(((String)V_CSY.elementAt(0)).substring(1))+19 &&
                copterX+10>=csx && copterX<=(csx+5)) {
			explode(graphics,copterX-2,copterY-5);
			isGameOver=true;
		}
        }
    }
     
    public void checkCollision(Graphics graphics) {
        // Only columns 1 to 3 are tested, the ones under the copter at x 15; the ceiling edge is
        // the column y plus 39.
        for(int i=1;i<4;i++) {
            if(copterY<=Integer.parseInt(((String)V_UpY.elementAt(i)))+39) {
                explode(graphics,copterX-2,copterY-5);
                isGameOver=true;
                break;
            }
        }
         
        for(int i=1;i<4;i++) {
            // The floor block is drawn at column y + gt + 39, and the copter's underside is
            // copterY+10; with py -10 and gt 70 the copter crashes once copterY reaches 89.
            if(copterY+10>=Integer.parseInt(((String)V_UpY.elementAt(i)))+gt+39) {
                explode(graphics,copterX-2,copterY-5);
                isGameOver=true;
                break;
            }
        }
    }

    public void drawPatti(Graphics graphics){
        graphics.setColor(fc.backRed,fc.backGreen,fc.backBlue);
        graphics.fillRect(0, 0, 130, 15);
    }
	
    public void drawScrollBack(Graphics graphics) {
        graphics.setColor(0,0,0);
        graphics.fillRect(0, 15, 130, 100);
        // ctr goes 9, 1 up to 9 again, so a star is added every 9 frames, at x 140 just off the
        // right edge and y 30 to 99.
        if(ctr==9 && !isGameOver){
            int y=0;
            y=Math.abs(rand.nextInt()%70)+30;
            starX.addElement("140");
            starY.addElement(""+y);
            ctr=0;
        }
        int x=0;
        graphics.setColor(255, 255, 255);
        for(int i=0;i<starX.size();i++) {
            x=Integer.parseInt(((String)starX.elementAt(i)));
            graphics.fillRect(x, Integer.parseInt(((String)starY.elementAt(i))), 1, 1);
            if(!isGameOver && !fc.pause && !fc.toStop) {
                // Stars move dx-3, 2 pixels a frame with dx 5, slower than the tunnel for a depth
                // effect, and go at x 0 or less.
                x=x-(dx-3);
                if(x<=0) {
                    starX.removeElementAt(i);
                    starY.removeElementAt(i);
                } else {
                    starX.setElementAt(""+x, i);
                }
            }
        }
        if(!isGameOver)
            ctr++;
         
    }

    public void drawCenterStone(Graphics graphics) {
        if(!isGameOver){
            // When the front stone passes x 0, it jumps back by dx2 and the list shifts, so the
            // second stone becomes the front at the same spot and a new one is added behind it at
            // y 30 to 79.
            csx-=dx;
            if(csx<=0){
                csx=dx2;
                int y=Math.abs(rand.nextInt()%50)+30;
                V_CSY.removeElementAt(0);
                int n1=Math.abs(rand.nextInt()%2);
                int n2=Math.abs(rand.nextInt()%2);
                // Levels 1 and 3 add only fixed stones; level 2 and level 4 and up make about half
                // the new stones move, up or down at equal odds.
                if(level!=2 && level<=3)
                    V_CSY.addElement("a"+y);
                else if(n1==1) {
                   if(n2==1)
                       V_CSY.addElement("u"+y);
                   else
                       V_CSY.addElement("d"+y);
                   
                } else {
                    V_CSY.addElement("a"+y);
                }
            }
        }
        // The second stone is always dx2 pixels behind the first.
        graphics.drawImage(image[0],csx, Integer.parseInt(((String)V_CSY.elementAt(0)).substring(1)),
                20);
        graphics.drawImage(image[0], csx+dx2, Integer.parseInt(((String)V_CSY.elementAt(1)).substring(1)),
                20);
        if(!isGameOver) {
                    
            // Collisions are tested after the move and before stones shift vertically this frame.
            checkCollision(graphics);
            checkStoneCollision(graphics);
        
        }
        if(!isGameOver && (level==2 || level>3)){
            for(int i=0;i<2;i++){
                String str=((String)V_CSY.elementAt(i)).substring(0,1);
                
                if(str.equals("u")) {
                    // Moving stones change by udMove each frame and flip direction at y 25 or less
                    // and 95 or more.
                    int yy1 = Integer.parseInt(((String)V_CSY.elementAt(i)).substring(1))-(udMove);
                    if(yy1<=25)
                        V_CSY.setElementAt("d"+yy1,i);
                    else
                        V_CSY.setElementAt("u"+yy1,i);
                } else if(str.equals("d")){ 
                    int yy1 = Integer.parseInt(((String)V_CSY.elementAt(i)).substring(1))+(udMove);  
                    if(yy1>=95)
                        V_CSY.setElementAt("u"+yy1,i);
                     else
                         V_CSY.setElementAt("d"+yy1,i);
                } 
            }
        }
        if(level>=3 && !isGameOver){
            int n=0,x=0,y=0;
            // A new enemy appears when n is 25, about one frame in 50, at x 130 to 179 and y 40 to
            // 79; it flies dx+3 pixels a frame and is gone once below x -4.
            n=Math.abs(rand.nextInt()%50);
            x=Math.abs(rand.nextInt()%50);
            y=Math.abs(rand.nextInt()%40)+40;
            if(isEnemy){
                enemyX=enemyX-(dx+3);
                if(enemyX<-4) {
                    isEnemy=false;
                    enemyX=200;
                }
            } else {
                if(!isEnemy && n==25){
                    isEnemy=true;
                    enemyY=y;
                    enemyX=130+x;
                }     
            }
        }
    }
     
    public void drawCopterBullets(Graphics graphics){
        // Each bullet moves dx+6, 11 pixels a frame, and is removed past x 120 unless a hit
        // already removed it.
        for(int i=0;i<V_CBY.size();i++) {
            int x=Integer.parseInt(((String)V_CBX.elementAt(i)));
            int y=Integer.parseInt(((String)V_CBY.elementAt(i)));
            coll=false;
            graphics.drawImage(image[10], x, y,20);
            if(!isGameOver)
                checkCollisions(graphics,x,y,i);
            if(!coll) {
                V_CBX.setElementAt(""+(x+dx+6), i);
        	if(x+dx+6>120) {
                    V_CBX.removeElementAt(i);
                    V_CBY.removeElementAt(i);
        	} 
            }
        }
     }
     
     /**
      * Tests bullet k (12 by 4 at x,y) against the enemy bullet, the enemy (21 by 8, worth 50
      * points) and both stones, and on a hit removes it from both lists and sets coll so the
      * caller skips the move.
      */
     public void checkCollisions(Graphics graphics,int x,int y,int k){
     
        for(int i=0;i<V_CBY.size()&&!coll;i++) {
      
            if((y+4>enemyBY && y<enemyBY+4 && x+12>=enemyBX && x<=enemyBX+12) && isEBullet) {
                explode(graphics,enemyBX,enemyBY-10);
                isEBullet=false;
                coll=true;
                V_CBX.removeElementAt(k);
                V_CBY.removeElementAt(k);
            } else if(y+4>enemyY && y<enemyY+8 && x+12>=enemyX && x<=enemyX+21 &&
                   isEnemy) {
                explode(graphics,enemyX,enemyY-5);
                scores+=50;
                isEnemy=false;
                coll=true;
                V_CBX.removeElementAt(k);
                V_CBY.removeElementAt(k); 
            } else {
                int csx2=0;
                // j 0 is the front stone at csx and j 1 the one behind it at csx+dx2.
                for(int j=0;j<2;j++) {
                    if(j==0)
                        csx2=csx;
                    else
                        csx2=csx+dx2;
                    if(y+4>Integer.parseInt(((String)V_CSY.elementAt(j)).substring(1)) &&
                            y<Integer.parseInt(((String)V_CSY.elementAt(j)).substring(1))+19 &&
                            x+12>=csx2 && x<=csx2+5) {
                        explode(graphics,x-6,y-6);
                        coll=true;
                        V_CBX.removeElementAt(k);
                        V_CBY.removeElementAt(k); 
                    }
                }
            }
        }
    }
     
    public void drawEnemyCopter(Graphics graphics){
        graphics.drawImage(image[9],enemyX,enemyY,20);
        if(isEnemy)
            graphics.fillRect(123, enemyY+2, 5, 5);
    }
    
    public void drawEnemyBullet(Graphics graphics){
        if(isEnemy && !isEBullet && !isGameOver) {
            // With no enemy bullet in flight, the enemy fires in about one frame in 30 from its
            // own x at enemyY+4; only one enemy bullet exists at a time.
            int n=Math.abs(rand.nextInt()%30);
            if(n==15 ) {
                isEBullet=true;
                enemyBX=enemyX;
                enemyBY=enemyY+4;
            }
        } else if(isEBullet){
            // The bullet keeps flying after its enemy is gone and is cleared once below x -2.
            enemyBX-=(dx+6);
            if(enemyBX<-2)
                isEBullet=false;
             else
                 graphics.drawImage(image[11],enemyBX,enemyBY,20);
        }
        if(!isGameOver) {
            checkEnemyCollision(graphics);
            checkCopterEnemyCollision(graphics);
        }
    }
     
    /**
     * An enemy or its bullet that meets either stone is destroyed with an explosion but scores
     * nothing.
     */
    public void checkEnemyCollision(Graphics graphics){
        for(int i=0;i<2;i++) {
            int csx2 = 0;
            if(i==0)
                csx2=csx;
            else
                csx2=csx+dx2;
            if(isEnemy && enemyY+8>Integer.parseInt(((String)V_CSY.elementAt(i)).substring(1)) &&
                    enemyY<Integer.parseInt(((String)V_CSY.elementAt(i)).substring(1))+19 &&
                    enemyX<=csx2+5 && enemyX+21>=csx2) {
                explode(graphics,(enemyX)-2,enemyY-5);
                isEnemy=false;
            }
            if(isEBullet && enemyBY+4>Integer.parseInt(((String)V_CSY.elementAt(i)).substring(1)) &&
                    enemyBY<Integer.parseInt(((String)V_CSY.elementAt(i)).substring(1))+19 &&
                    enemyBX<=csx2+5 && enemyBX+12>=csx2) {
                explode(graphics,enemyBX,enemyBY-15);
                isEBullet=false;
            }
        }
    }
     
    public void checkCopterEnemyCollision(Graphics graphics) {
        if(isEnemy) { 
            // Same cabin and tail boxes as in checkStoneCollision, tested against the enemy (21 by
            // 8) and its bullet (12 by 4).
            if(copterY+10>enemyY && copterY<enemyY+8 && copterX+21>=enemyX &&
                    copterX+10<=(enemyX+21)) {
                explode(graphics,copterX-2,copterY-5);
                isGameOver=true;
            } else {
                if(copterY+5>enemyY && copterY<enemyY+8 && copterX+10>=enemyX && copterX<=enemyX+21) {
                    explode(graphics,copterX-2,copterY-5);
                    isGameOver=true;
                }
            }
        }
        if(isEBullet) {
            if(copterY+10>enemyBY && copterY<enemyBY+4 && copterX+21>=enemyBX &&
                    copterX+10<=(enemyBX+12)) {
                explode(graphics,copterX-2,copterY-5);
                isGameOver=true;
            } else {
		if(copterY+5>enemyBY && copterY<enemyBY+4 && copterX+10>=enemyBX && copterX<=enemyBX+12) {
                    explode(graphics,copterX-2,copterY-5);
                    isGameOver=true;
		}
            }					
        }
    }
    
    public void drawTunnel(Graphics graphics) {
        // The local copy lets the loop step columns 11 pixels apart without moving the field; 13
        // columns cover 143 pixels, more than the 130-pixel screen.
        int cx=this.cx;
        for(int i=0;i<13;i++){
            graphics.drawImage(image[7],cx,Integer.parseInt(((String)V_UpY.elementAt(i))),
                    20);
            graphics.drawImage(image[7],cx,Integer.parseInt(((String)V_UpY.elementAt(i)))+gt+39,
                    20);
            cx+=11;
        }
    }

    public void updateXY() {
        try {
            // The tunnel scrolls dx pixels per call, and a column is dropped once cx reaches -dx1.
            cx-=dx; 
            if(cx<=-dx1){
                // A new drift is a total rise or fall of varY (1 to py2-6) spread over varYY
                // columns (1 to 10), with pyy as the per-column step, never below 1. py2-5
                // must stay positive or the modulo throws, so gt must stay at 86 or less.
                if(newDrift){
                    varYY=Math.abs(rand.nextInt()%11);
                    varY=Math.abs(rand.nextInt()%(py2-5));
                    if(varYY==0)
                        varYY=1;
                    if(varY==0)
                        varY=1;
                    newDrift=false;
                    pyy=varY/varYY;
                    if(pyy==0)
                        pyy=1;
                }
                V_UpY.removeElementAt(0);
                // A drift with varY at or below (py2-5)/2 moves the ceiling up, any other moves it
                // down, each bounded near py1; with py2 14, varY 3 and varYY 2, py goes -10, -11,
                // -12, then a new drift starts because -13 is not above py1-varY.
                if(varY<=(py2-5)/2){
                    if(py-pyy>py1-(py2-5)/2 && py-pyy>py1-varY)
                        py-=pyy;
                     else
                        newDrift=true;
                    V_UpY.addElement(""+py);
                } else {
                    if(py+pyy<py1+(py2-5)/2 && py+pyy<=py1+varY)
                        py+=pyy;
                    else
                        newDrift=true;
                    V_UpY.addElement(""+py);
                }
                // Adding 11 keeps every remaining column where it was; dx1 is then raised in dx
                // steps to at least 11, so with dx 5, cx -15 becomes -4, dx1 goes from 9 to 14,
                // and the next drop comes two calls later at cx -14.
                cx=-dx1+11;
                dx1=-(cx-dx);
                while(dx1<11){
                    dx1+=dx;
                }
            }
        } catch(Exception e){System.out.println("here "+e);} 
    }
     
    // key code 32 is the space key
    public void pressedKey(int keyCode){
    	// Space or 5 starts the timer on the instructions screen; in play it starts a climb from
    	// up 1.
    	if(!isGameOver && !fc.toStop){
            if(isShowInstruction && (keyCode==32 || keyCode==Canvas.KEY_NUM5)){
                startGame();
            } else if((keyCode==32 || keyCode==Canvas.KEY_NUM5) &&
                !isShowInstruction) {
                action = true;
                whichOne=true;
                up=1;down=1;
                // Shots are fired only while an enemy or its bullet is present: one per second
                // freely, and within that second only while at most one bullet is in flight.
                if(isEnemy || isEBullet)
                {
                    // Only the timed shot updates lastShotTime, so extra shots do not delay the
                    // next timed one.
                    long now=System.currentTimeMillis();
                    if(now-lastShotTime>=1000){
                        lastShotTime=now;
                        V_CBX.addElement(""+(copterX+25));
                        V_CBY.addElement(""+(copterY+5));
                    }
                    else if(V_CBY.size()<=1){
                        V_CBX.addElement(""+(copterX+25));
                        V_CBY.addElement(""+(copterY+5));
                    }
                }
            }
                
        	// -7 cancels the timer and, once play has begun, sets toStop; -6 pauses during play.
        	// Neither works after game over, and -7 is ignored while paused.
        	if(keyCode==-7 && !fc.pause) {
                    cancel();

                    if(!isShowInstruction){
                        fc.toStop=true;
                        rotate=4;
                    }
                    fc.callPaint();
                } else if(keyCode==-6 && !isShowInstruction) {
                    cancel();
                    fc.pause=true;
                    rotate=4;
                    fc.callPaint();
                }
    	}
    }

    
    public void repeatedKey(int keyCode){
    	if(!isGameOver && !fc.toStop){
    	// Held keys add speed up to 6; gamePaint caps it back to 3 after the next move.
    	if(keyCode==32 || keyCode==Canvas.KEY_NUM5)
       	{
                action = true;
                whichOne=false;
                up++;
                if(up > 6)
                	up = 6;
       	}
    	}
    }
    
    public void releasedKey(int keyCode){
       	if(keyCode==32 || keyCode==Canvas.KEY_NUM5)
       	{
            // Release starts a fall from speed 0 and stops vibration; it is not limited to live
            // play.
            if(!isShowInstruction){
                if(fc.isVibrator==0)
                    try{
                        DeviceControl.stopVibra();
                    }
                    catch(Exception e){}
                whichOne=false;
                action=false;
                down=0;
            }
       	}
    }
    
    public void drawScores(Graphics graphics) {
        if(!isGameOver && !isShowInstruction) {
            // Score grows 5 points per 4 frames, so level 2 at 295 takes 236 frames.
            scores++;
            tempscr++;
            if(tempscr==4) {
                scores++;
                tempscr=0;
            }
            
            // Each threshold needs the matching already count, so levels go 2, 3, 4 in order and
            // each banner shows once.
            if(scores>=295 && scores<800 && already==0) {
                changeLevel=true;
                level=2;already++;
            } else if(scores>=795 && scores<1500 && already==1) {
                changeLevel=true;
                already++;level=3;
            } else if(scores>=1495 && already==2) {
                changeLevel=true;
                already++;level=4;
            }
        }
        graphics.setColor(fc.textRed,fc.textGreen,fc.textBlue);
        graphics.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,
                Font.SIZE_SMALL));
        graphics.drawString("score "+scores, 9, 3, Graphics.LEFT|Graphics.TOP); 
        graphics.drawString("level "+level, 88, 3, Graphics.LEFT|Graphics.TOP); 
    }
    
    public void loadLevelSettings() {
    	// Old bullets and stones are dropped and every tunnel column starts at py1, giving a flat
    	// tunnel.
    	V_UpY.removeAllElements();
        V_CSY.removeAllElements();
        V_CBX.removeAllElements();
        V_CBY.removeAllElements();
        for(int i=0;i<13;i++){
            V_UpY.addElement(""+py1);
        }
        // The front stone's y is set to dx2, 115 by default; the second gets y abs(random % gt) +
        // 20 + py/2, which is 15 to 84 with gt 70 and py -10.
        V_CSY.addElement("a"+dx2);
        int cspy = Math.abs(rand.nextInt() % gt) + 20 + (py / 2);
        V_CSY.addElement("a"+cspy);
    }
	
    public void cancel() {
        // A cancelled java.util.Timer cannot schedule again, so the field is cleared and a
        // repeated call does nothing.
        if(gameTimer!=null) {
            gameTimer.cancel();
            gameTimer=null;
        }
    }
}
