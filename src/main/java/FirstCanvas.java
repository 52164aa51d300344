/*
 * Runs the game's screens as a state machine on a full-screen canvas: whichS selects what paint
 * draws, and keyPressed changes whichS, whichOne and flags before calling callPaint. Settings live
 * in their own record store as one "sound:vibra" text record, and the score store is only counted
 * or deleted here. Gameplay, the high-score rows and the name field come from cg, ts and en. One
 * shared Timer field, tim, drives animated transitions and timed alerts; each screen change
 * cancels it and sets it to null, so a null tim means no timer is pending.
 */
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class FirstCanvas extends FullCanvas {

	boolean loading = false;
	int width, height;
	int drawX, drawY;
	/**
	 * Choice shown on the settings screen (1 shows "(OFF)"); drawSound copies it into isSound each
	 * time that screen is painted.
	 */
	int whichSound;
	/**
	 * Screen state read by paint and keyPressed: -1 splash, 0 intro, 1 main menu, 2 game, 3
	 * briefing, 4 settings, 6 high scores, 8 and 9 game-over choices, 11 name entry, 12 memory
	 * alert, 41 to 43 the delete-scores flow, 51 the no-scores alert.
	 */
	int whichS;
	int whichL;
	int whichI;
	boolean fromMenu=true;
	boolean enterName;
	boolean toStop;
	boolean pause;
	Timer tim;
	Graphics g;
	RecordStore scoreStore;
	CopterMidlet mc;
	/**
	 * Highlighted row, shared by the main menu (0 to 5) and settings (0 to 1); screens that switch
	 * between the two reset it.
	 */
	int whichOne=0;
	TopScores ts;
	CopterGame cg;
	NameEntry en;
	/**
	 * 0 means sound on: keyPressed plays the key click only when this is 0. It is saved as the
	 * first field of the settings record.
	 */
	int isSound;
	/**
	 * 1 is shown as "(OFF)"; the default record "0:1" makes this the starting value.
	 */
	int isVibrator=1;
	/**
	 * Filled by initResources in the same order as images, so each index here names the file at
	 * the same index there, e.g. image[5] is "/splash.png".
	 */
	static Image image[]=new Image[7];
	String images[]={"dn_butt","menu_slice01","selection3",
					 "alert_symbol","intro","splash","panel_bottom_menu"};
	boolean isParda=true;
	/**
	 * Bar heights for the animated transitions; the splash and intro shrink pHt by 2 per paint
	 * from 64, and the briefing grows it by 4 from 10.
	 */
	int pHt=64,pHt1=64;
	boolean isInMenu=false;
	/**
	 * Set to 1 by the first navigation press and cleared only in keyReleased, so holding a key
	 * moves the selection once rather than on every press event.
	 */
	int keyLatch=0;
	/**
	 * Score store; its record count decides whether the high-score and delete options show an
	 * alert or proceed.
	 */
	String dbName="Data";
	String menus[]={"START",
		            "BRIEFING",
		            "SETTINGS",
		            "HIGH SCORES",
		            "DELETE SCORES",
		            "EXIT"
					};
	/**
	 * A "/" entry is skipped when painting without advancing the y position.
	 */
	String ins[]={"Navigate your attack",
			       "copter   past   the",
			       "barriers and strike",
			       "the   enemy   deep",
			       "within the mountain ",
			        "tunnel !",
			        "/",
					"Each enemy aircraft",
					"destroyed is worth", "50 points."
					};
	/**
	 * Multi-tap timing for name entry: a repeat of lastDigitKey within 1500 ms cycles the last
	 * letter instead of appending a new one. The starting value 100 matches none of the digit key
	 * codes used here.
	 */
	long lastKeyTime=0;
	int lastDigitKey=100;
	/**
	 * Cycle order for a repeated digit key; after the last entry the cycle wraps to the first,
	 * e.g. 2 gives A, B, C, 2, A.
	 */
	char[] letterKeysA ={'A','B','C','2'};
	char[] letterKeysD ={'D','E','F','3'};
	char[] letterKeysG ={'G','H','I','4'};
	char[] letterKeysJ ={'J','K','L','5'};
	char[] letterKeysM ={'M','N','O','6'};
	char[] letterKeysP ={'P','Q','R','S','7'};
	char[] letterKeysT ={'T','U','V','8'};
	char[] letterKeysW ={'W','X','Y','Z','9'};

	String setAtr[]={
			  	   "Sound", "Vibra"
			  };
	/**
	 * Yellow background; text colour below is black. The pair is swapped for highlighted rows.
	 */
	int backRed=255,backGreen=255,backBlue=0;
	int textRed=0,textGreen=0,textBlue=0;

	boolean isNormalGameOver;
	/**
	 * Settings store holding one record, ID 1, in the form "isSound:isVibrator".
	 */
	String rmsName = "copter60Settings";
	byte settingsData[];
	byte[] settingsBytes;
	RecordStore rs;

	boolean isTyped = false;
	Sheduler scheduler;

	/**
	 * Images are loaded before CopterGame is built, and storeSettings must run before loadSettings
	 * so that record 1 exists to be read. An image failure is only printed and construction
	 * continues. whichS -1 starts on the splash screen.
	 */
	public FirstCanvas(CopterMidlet mc)
	{
		this.mc = mc;
		ts = new TopScores(this);
		en = new NameEntry(this);
		width = getWidth();
		height = getHeight();
		try {
			initResources();
		} catch (Exception e) {
			System.out.println("yahi par "+e);
		}
		cg = new CopterGame(this);
		storeSettings();
		loadSettings();
		whichS=-1;
	}

	/**
	 * Creates the settings store if needed and adds the default "0:1" only when it has no records,
	 * so saved settings are kept. In a fresh record store the first added record gets ID 1, which
	 * the other settings methods rely on. Errors are ignored.
	 */
	public void storeSettings() {
		try {
			rs = RecordStore.openRecordStore(rmsName, true);
			int numRecords1 = rs.getNumRecords();
			if (numRecords1 == 0) {
				settingsData = "0:1".getBytes();
				rs.addRecord(settingsData, 0, settingsData.length);
			}
			rs.closeRecordStore();
		} catch (Exception exception) {

		}
	}

	/**
	 * Overwrites record 1 with the current flags, e.g. sound off and vibra on gives "1:0".
	 */
	public void updateSettings() {
		try {
			rs = RecordStore.openRecordStore(rmsName, true);
			settingsData =(isSound+":"+isVibrator).getBytes();
			rs.setRecord(1,settingsData, 0, settingsData.length);
			rs.closeRecordStore();

		} catch (Exception exception) {

		}
	}

	/**
	 * Splits at the last colon, so "0:1" gives isSound 0 and isVibrator 1. Any failure leaves both
	 * fields and whichSound at their previous values.
	 */
	public void loadSettings() {

		try {
			rs = RecordStore.openRecordStore(rmsName, true);
			settingsBytes = rs.getRecord(1);
			String settings = new String(settingsBytes);
			int i =settings.lastIndexOf(':');
			isSound = Integer.parseInt(settings.substring(0, i));
			isVibrator = Integer.parseInt(settings.substring(i + 1));
			whichSound = isSound;
			rs.closeRecordStore();
		} catch (Exception exception) {

		}
	}
	/**
	 * Losing the screen marks the game paused and stops cg.
	 */
	public void hideNotify()
	{
		pause=true;
		cg.cancel();
	}


	public void initResources() throws Exception {
		for (int i = 0; i < image.length; i++)
			image[i] = Image.createImage("/"+images[i]+".png");
	}

	public void callEnterName()
	{
		whichS=8;
	}

	public void drawMenu(Graphics g)
	{
		// Anchor 20 is TOP|LEFT.
		g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.drawString("Menu",9,117,20);
	}

	public void paint(Graphics g)	{

		// Every screen starts by clearing to the background colour, slightly past the reported
		// canvas size.
		g.setColor(backRed,backGreen,backBlue);
		g.fillRect(0,0,width+5,height+18);
		if (whichS==-1){
			g.drawImage(image[5], 0, 0, 20);
			g.setColor(backRed,backGreen,backBlue);
			// The timer is created once per screen; tim is null again only after the transition
			// ends or a key skips it.
			if(tim==null) {
				tim = new Timer();
				scheduler = new Sheduler(this);
				tim.schedule(scheduler, 0, 40);
			}
			if (isParda) {
				pHt -= 2;
				pHt1 += 2;
				// pHt starts at 64 and drops 2 per paint, so the switch to the intro happens on
				// the 32nd paint. isParda and pHt are reset so the intro animates from full bars.
				if (pHt <= 0)
				{
					isParda = false;
					pHt=64;
					pHt1 = 64;
					whichS = 0;
					if (tim != null) {
						tim.cancel();
						tim = null;
					}
					isParda = true;
					callPaint();
				}
			}
		} else if (whichS==0){
			g.drawImage(image[4], 0, 0, 20);
			g.setColor(backRed,backGreen,backBlue);
			if(tim==null) {
				tim = new Timer();
				scheduler = new Sheduler(this);
				tim.schedule(scheduler, 0, 40);
			}
			if (isParda) {
				pHt -= 2;
				pHt1 += 2;

				// Two background bars cover the intro image from the top and from pHt1 down and
				// shrink apart from the middle; 64 - 2n <= -1 first holds at n = 33 paints.
				g.fillRect(0, 0, 130, pHt);
				g.fillRect(0, pHt1, 130, pHt);
				if (pHt <= -1)
				{
					isParda = false;
					try {
						// Holds the finished intro for two seconds inside paint before the menu is
						// shown.
						Thread.sleep(2000);
					}catch(Exception ex){}
					whichS = 1;
					if (tim != null) {
						tim.cancel();
						tim = null;
					}
					callPaint();
				}
			}
		}
		else if (whichS==1)
		{

			cg.isHighScore=0;
			isInMenu=true;
			drawX=37;
			drawY=15;
			this.g = g;
			g.drawImage(image[1],10,10, 20);
			g.setColor(textRed,textGreen,textBlue);
			g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN, Font.SIZE_SMALL));

			for (int i=0;i<menus.length;i++)
			{
				g.setColor(textRed,textGreen,textBlue);

				if(i==whichOne)
				{
					g.setColor(textRed,textGreen,textBlue);
					// The highlight's top is 6 px above its row's text: row 0 text sits at y 15
					// and the box at -9 + 18 = 9, and each later row adds 18 to both.
					g.fillRoundRect(36,-9+(whichOne+1)*18,80,20,15,10);
					g.setColor(backRed,backGreen,backBlue);
					g.drawString(menus[i],drawX,drawY,20);
				}
				else
				{
					g.drawString(menus[i],drawX,drawY,20);
				}
				drawY+=18;
			}
		}

		else if (whichS == 4) {
			 drawX = 15;
			 drawY = 30;
			g.setColor(textRed, textGreen, textBlue);
			g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
			g.drawString(" SETTINGS", 32, 10, 20);

			DirectUtils.getDirectGraphics(g);
			for (int i = 0; i < setAtr.length; i++) {
				g.setColor(textRed, textGreen, textBlue);

				if (i == whichOne) {
					g.setColor(textRed, textGreen, textBlue);
					// Highlight at 5 + (whichOne + 1) * 20, so row 0's box is at 25 and its text
					// at 30, matching the 20 px row step.
					g.fillRoundRect(10, 5 + (whichOne + 1) * 20, 100, 20, 15, 10);
					g.setColor(backRed, backGreen, backBlue);
					g.drawString(setAtr[i], drawX, drawY, 20);
				} else {
					g.drawString(setAtr[i], drawX, drawY, 20);
				}
				drawSound(g);
				drawVibrator(g);
				drawY += 20;
			}
			g.setColor(0, 0, 0);
			g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			g.drawString("Press Answer Key to",13,75,20);
			g.drawString("change setting.",26,90,20);

			drawBottom(g);

			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN, Font.SIZE_SMALL));
			g.drawString("Menu",9,117,20);
			g.drawString("Play",96,117,20);

		}
		else if(whichS==2 || whichS==8 || whichS==9)
		{

			try{
				// The game always draws first; the overlays below are chosen in priority order:
				// quit prompt, high-score message, game over, pause, then the plain soft-key
				// labels.
				cg.gamePaint(g);

			}catch(Exception e)
			{
				System.out.println("13 "+e);
			}
			if(toStop)
			{
				g.setColor(255,255,255);
				g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.drawString("   Quit this game? ",14,70,20);
				drawBottom(g);
				g.setColor(backRed,backGreen,backBlue);
				g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN, Font.SIZE_SMALL));
				g.drawString("Yes",100,117,20);
				g.drawString("No",9,117,20);

			}
			else if(enterName)
			{
				g.setColor(backRed,backGreen,backBlue);
				g.fillRect(0,0,width,height+5);
				g.setColor(0,0,0);
				g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.drawString("CONGRATULATIONS!",13,30,20);
				g.drawString("       A HIGH SCORE!",6,50,20);
				g.drawString("     Hit OK to submit.",6,100,20);

				int drawS=0;
				int len=(""+cg.scores).length();
				// Left edge of the centred score chosen by digit count, e.g. 1250 has 4 digits and
				// is drawn at x 50.
				if(len==1 || len==2)
					drawS=51;
				else if(len==3 || len==4)
					drawS=50;
				else if(len==5 || len==6)
					drawS=46;
				else if(len>6)
					drawS=42;
				g.drawString(""+cg.scores,drawS,74,20);
				drawBottom(g);
				g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN, Font.SIZE_SMALL));
				g.drawString("Menu",9,117,20);
				g.drawString("OK",104,117,20);
			}
			else if(isNormalGameOver)
			{
				g.setColor(backRed,backGreen,backBlue);
				g.fillRect(0,0,176,208);
				g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.setColor(0,0,0);
				g.drawString("Game Over!",30,30,20);
				g.drawString("Your Score",31,60,20);
				int drawS=0;
				int len=(""+cg.scores).length();
				if(len==1 || len==2)
					drawS=51;
				else if(len==3 || len==4)
					drawS=50;
				else if(len==5 || len==6)
					drawS=46;
				else if(len>6)
					drawS=42;
				g.drawString(""+cg.scores,drawS,80,20);
				drawBottom(g);
				g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN, Font.SIZE_SMALL));
				g.drawString("Menu",9,117,20);
				g.drawString("Play",96,117,20);
			}
			else if(pause)
			{
				g.setColor(255,255,255);
				g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.drawString("PAUSED",40,70, 20);
				drawBottom(g);
				g.setColor(backRed, backGreen,backBlue);
				g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN, Font.SIZE_SMALL));
				g.drawString("Resume",9,117,20);
				g.drawString("Quit",98,117,20);
			}
			else
				if(!cg.isShowInstruction)
				{
					drawBottom(g);
					g.setColor(backRed, backGreen,backBlue);
					g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN, Font.SIZE_SMALL));
					g.drawString("Pause",9,117,20);
					g.drawString("Quit",98,117,20);
				}
		}
		else if(whichS==3)
		{
			int y=4;
			g.setColor(textRed,textGreen,textBlue);
			g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD, Font.SIZE_SMALL));
			g.drawString("MISSION BRIEFING",10,y-3,20);
			g.drawString("-----------------",10,y+5,20);
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN, Font.SIZE_SMALL));
			for(int i=0;i<ins.length;i++)
			{
				// Separator lines produce no text and no extra gap.
				if(ins[i].equals("/"))
				{
					continue;
				}
				else
					y+=11;
				g.drawString(ins[i],10,y,20);
			}
			drawBottom(g);
			drawMenu(g);
			g.drawString("Play",96,117,20);
			if(tim==null)
			{
				tim = new Timer();
				scheduler = new Sheduler(this);
				// A 5 ms timer for the briefing reveal: a background rectangle from pHt down hides
				// the text, and pHt grows by 4 from 10 until it reaches 100, 23 paints later at
				// pHt 102.
				tim.schedule(scheduler, 0, 5);
			}
			if(isParda)
			{
				pHt+=4;
				g.setColor(backRed,backGreen,backBlue);
				g.fillRect(0,pHt,120,140-(pHt+25));
				if(pHt>=100)
				{
					isParda=false;
					if(tim!=null)
					{
						tim.cancel();
						tim=null;
					}
					callPaint();
				}
			}
		}
		else if(whichS==6)
		{
			showNames(g);
		}
		else if(whichS==51)
		{
			g.drawImage(image[3],43,10,20);
			g.setColor(textRed,textGreen,textBlue);
			g.drawString("No Scores to",25,60,20);
			g.drawString("display.",41,80,20);
		}
		else if(whichS==41)
		{
			g.drawImage(image[3],43,10,20);
			g.setColor(textRed,textGreen,textBlue);
			g.drawString("Delete all",33,60,20);
			g.drawString("Scores?",38,80,20);
			drawBottom(g);

			g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN, Font.SIZE_SMALL));
			g.drawString("Yes",100,117,20);
			g.drawString("No",9,117,20);
		}
		else if(whichS==42)
		{
			g.setColor(textRed,textGreen,textBlue);
			g.drawString("All Scores",35,45,20);
			g.drawString("deleted.",40,65,20);
		}
		else if(whichS==43)
		{
			g.drawImage(image[3],43,10,20);
			g.setColor(textRed,textGreen,textBlue);
			g.drawString("No Scores to",25,60,20);
			g.drawString("delete.",44,80,20);
		}
		else if (whichS==11) {
			en.enterName(g);
		}
		else if(whichS==12) {
			g.drawImage(image[3],39,20,20);
			g.setColor(textRed,textGreen,textBlue);
			g.drawString("Not sufficient memory",0,60,20);
			g.drawString("  available to run.",0,80,20);
			// The alert gets one ShowAlert1 task three seconds later; tim stays set, so repaints
			// do not schedule it again.
			if(tim==null)
			{
				tim=new Timer();
				tim.schedule(new ShowAlert1(this),3000);
			}
		}
	}//paint

	public void drawBottom(Graphics g)
	{
		// Draws the bottom bar and leaves the background colour set, so the soft-key labels drawn
		// next contrast with the bar.
		g.drawImage(image[6],0,114,20);
		g.setColor(backRed, backGreen,backBlue);
	}

	public void drawPopUpImage(Graphics g)
	{
		g.setColor(backRed,backGreen,backBlue);
		g.fillRoundRect(12,75,151,85,15,10);
		g.setColor(textRed,textGreen,textBlue);
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
	}


	public void showNames(Graphics g)
	{
		// Row text starts at rowY 6 and moves down 18 before each row, so the first row is at 24,
		// between the grid lines at 20 and 38.
		ts.nameX=7;
		ts.scoreX=88;
		ts.rowY=6;

		g.setColor(0,0,0);
		g.drawRoundRect(4,20,118,90,8,5);
		g.drawLine(14,20,14,110);
		g.drawLine(87,20,87,110);
		for(int i=0;i<4;i++)
			g.drawLine(4,38+i*18,122,38+i*18);
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
		g.drawString("HIGH SCORES",31,6,20);
		g.setColor(textRed,textGreen,textBlue);
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));

		for (int i=0;i<ts.rows.size();i++)
		{
			String str=(String)ts.rows.elementAt(i);
			// Rows are "name:score" text split at the last colon, so a colon inside a name stays
			// part of the name.
			int bi=str.lastIndexOf(':');
			String name1=str.substring(0,bi);
			int score1=Integer.parseInt(str.substring(bi+1));
			ts.rowY=ts.rowY+18;
			g.drawString(""+(i+1)+" "+name1,ts.nameX,ts.rowY,20);
			g.drawString(" "+score1,ts.scoreX,ts.rowY,20);
		}
		drawBottom(g);
		drawMenu(g);
		g.drawString("Play",96,117,20);

	}

	public void drawBack(Graphics g)
	{
		g.setColor(backRed,backGreen,backBlue);
		g.fillRect(0,0,176,208);
	}
	public void callPaint()
	{
		// serviceRepaints makes the paint happen before this returns, so a state set just before
		// callPaint is drawn at once.
		repaint();
		serviceRepaints();
	}
	public void drawSound(Graphics g)
	{

		// The selected row is drawn in background colour over its dark highlight.
		if (whichOne == 0)
			g.setColor(backRed,backGreen,backBlue);
		else
			g.setColor(textRed,textGreen,textBlue);

		// Besides drawing, this syncs isSound with the displayed choice; updateSettings then saves
		// that value.
		if(whichSound == 1) {
			isSound =1;
			g.drawString("(OFF)", 80, 30, 20);
		}
		else {
			isSound =0;
			g.drawString("(ON)", 80, 30, 20);
		}
	}
	public void drawVibrator(Graphics g)
	{
		if (whichOne == 1)
			g.setColor(backRed,backGreen,backBlue);
		else
			g.setColor(textRed,textGreen,textBlue);

		if (isVibrator == 1) {
			g.drawString("(OFF)", 80, 50, 20);

		} else {
			g.drawString("(ON)", 80, 50, 20);

		}

	}
	/**
	 * Coming back on screen with a game still running leaves it paused and draws the PAUSED
	 * overlay through cg.fc.
	 */
	public void showNotify()
	{
		if(!cg.isGameOver) {
			cg.fc.pause=true;
			cg.cancel();
			cg.fc.callPaint();
		}

	}

	public void keyReleased(int keyCode) {
		// Releasing any key re-arms the navigation latch; only fire, space or 5 reach the game.
		keyLatch=0;
		// fire is handled as the space key code
		if (getGameAction(keyCode)==FIRE) {
			keyCode=32;
		}

		if(keyCode==32 || keyCode==KEY_NUM5) {
			cg.releasedKey(keyCode);
		}

	} //key released

	public void keyRepeated(int keyCode) {
		if (getGameAction(keyCode)==FIRE)
			keyCode=32;

		if(keyCode==32 || keyCode==KEY_NUM5)
		    cg.repeatedKey(keyCode);
	}

	public void keyPressed(int keyPressed)
	{
		int k=keyPressed;

		// fire (unless it is key 5) is handled as the space key code
		if( !(keyPressed==KEY_NUM5) && getGameAction(keyPressed)==FIRE ) {
			k=32;
			keyPressed=32;
		}

		// Only these codes are handled, except in name entry (state 11), where every key passes so
		// digits can be typed.
		if(k==-1 || k==-2 ||  k==-3 ||  k==-4 || k==-6 || k==-7 || k==32 || k==KEY_NUM5 || k==-11 || whichS==11 )
		{
			if(isSound==0)
			{
				// While gameTimer is set, fire keys do not click; other handled keys always click
				// when sound is on.
				if(cg.gameTimer==null || (k!=32 && k!=KEY_NUM5))
				{
					if(cg.key.getState()!=0)
					{
						try {
							cg.key.play(1);
						} catch (Exception e) {

						}
					}
				}
			}
			// Menu navigation wraps across the six rows: up from row 0 goes to row 5 and down from
			// row 5 to row 0.
			if(whichS==1 && ( k==-1 || k==-2))
			{
				if(keyLatch==0)
				{
					keyLatch=1;
					if(k==-1)
					{
						whichOne--;
						if(whichOne<0)
							whichOne=5;
					}
					else
						if(k==-2) {
							whichOne++;
							if (whichOne > 5)
								whichOne = 0;
						}
				}

				callPaint();
			} else if(whichS == 4 && ( k == -1 || k == -2)) {
				if (keyLatch == 0) {
					keyLatch = 1;
					if (k == -1) {
						whichOne--;
						if (whichOne < 0)
							whichOne = 1;
					} else if (k == -2) {
						whichOne++;
						if (whichOne > 1)
							whichOne = 0;
					}
				}
				callPaint();
			} else if (k==32 && whichS == 4 && whichOne == 0) {

				if (whichSound == 0)
					whichSound=1;
				else
					whichSound=0;
				callPaint();
			} else if (k==32 && whichS == 4 && whichOne == 1 ) {
				if (isVibrator == 0)
					isVibrator=1;
				else
					isVibrator=0;
				callPaint();
			} else if (k==-6 && whichS==4) {
				whichS=1;
				updateSettings();
				whichOne=2;
				callPaint();
			} else if(k==-7 && (whichS==3 || whichS==4))
			{
				// Starting play from settings saves the choices first; from the briefing it also
				// stops the reveal timer.
				if(whichS==4)
				{
					updateSettings();
				}
				whichS=2;
				if(tim!=null)
				{
					tim.cancel();
					tim=null;
				}
				cg.newGame();
				pause=false;
				callPaint();

			}

			else if(whichS==-1 && k==32)
			{
				whichS=0;
				pHt=64;
				pHt1=64;
				if(tim!=null)
				{
					tim.cancel();
					tim=null;
				}
				callPaint();
			}
			else if((whichS==43 || whichS==51 || whichS==0 || whichS==42) && k==32)
			{
				whichS=1;
				if(tim!=null)
				{
					tim.cancel();
					tim=null;
				}

				cancel();
				callPaint();
			}
			else if((whichS==5 || whichS==10) && k==-6)
			{
				whichS=1;
				callPaint();
			}
			//When done on game
			else if( (whichS==2 && (k==32 || k==-6 || k==-7 || k==KEY_NUM5 ) )  )
			{
				// The -6 key clears the quit prompt or the pause, and fire or 5 also clear the
				// pause and are passed to the game; during the instructions the screen is only
				// redrawn.
				if((toStop && k==-6) || (pause && (k==-6 || k==32 || k==KEY_NUM5)))
				{
					if(!cg.isShowInstruction)
					{
						toStop=false;
						pause=false;
						if(k==32 || k==KEY_NUM5)
							cg.pressedKey(keyPressed);
						mc.resRequest();
					}
					else
					{
						toStop=false;
						pause=false;
						callPaint();
					}
				}
				else if(( toStop && k==-7))
				{
					toStop=false;
					cg.isGameOver=true;
					pause=false;
					whichS=1;
					callPaint();
				}
				else if((pause && k==-7))
				{
					toStop=true;
					pause=false;
					callPaint();
				}
				else if(k==-7 && cg.isShowInstruction)
				{
					cg.isGameOver=true;
					whichS=1;
					callPaint();
				}
				else if(!toStop && !enterName && !cg.isGameOver)
				{
					cg.pressedKey(keyPressed);
				}
			}
			else if(whichS==8 && k==-7)
			{
				whichS=11;
				callPaint();
			}
			else if(whichS==8 && k==-6)
			{
				enterName=false;
				whichS=1;
				callPaint();
			}
			else if(whichS==11 && (k==-1 || k==-2 || k==-3 ||  k==-4 ||k==32 || k==-6 || k==-7))
			{

				// Navigation keys are passed to the name editor once per press, held back by
				// keyLatch.
				if (keyLatch==0) {
					keyLatch = 1;
					en.enterKey(k);
				}

			}
			else if(whichS==11 ) {
				try {
					// At 10 characters only a quick repeat of the same key, which changes the last
					// character, gets past these checks.
					if(en.sb.length()>=10)
					{
						if ((System.currentTimeMillis() - lastKeyTime > 1500))
							return;
					}
					if(en.sb.length()>10)	{
						return;
					}
					// A new character is appended when the name is under 10 characters and either
					// 1.5 s has passed or a different key is pressed. Each digit key appends the
					// first letter of its group.
					if ((en.sb.length() >= 0 && en.sb.length() < 10)
							&&  (System.currentTimeMillis()-lastKeyTime>1500 || k!=lastDigitKey)
							) {



						try {
							if(k==KEY_NUM0)
							{
								en.sb =  en.sb.append( " ");
								lastDigitKey = KEY_NUM0;
							}
							else if(k==KEY_NUM1)
							{
								en.sb =  en.sb.append( "1");
								lastDigitKey = KEY_NUM1;
							}
							else if(k==KEY_NUM2)
							{
								en.sb =  en.sb.append( "A");
								lastDigitKey = KEY_NUM2;
							}
							else if(k==KEY_NUM3)
							{
								en.sb =  en.sb.append( "D");
								lastDigitKey = KEY_NUM3;
							}
							else if(k==KEY_NUM4)
							{
								en.sb =  en.sb.append("G");
								lastDigitKey = KEY_NUM4;
							}
							else if(k==KEY_NUM5)
							{
								en.sb =  en.sb.append("J");
								lastDigitKey = KEY_NUM5;
							}
							else if(k==KEY_NUM6)
							{
								en.sb =  en.sb.append("M");
								lastDigitKey = KEY_NUM6;
							}
							else if(k==KEY_NUM7)
							{
								en.sb =  en.sb.append("P");
								lastDigitKey = KEY_NUM7;
							}
						    else if(k==KEY_NUM8)
							{
								en.sb =  en.sb.append("T");
								lastDigitKey = KEY_NUM8;
							}
							else if(k==KEY_NUM9)
							{
								en.sb =  en.sb.append("W");
								lastDigitKey = KEY_NUM9;
							}
						} catch (Exception e) {
							System.out.println("11 "+e);
						}
					}
					// pressing the same key again within 1.5 s cycles its last character
					else if ((System.currentTimeMillis() - lastKeyTime < 1500) && lastDigitKey == KEY_NUM0
							&& k == KEY_NUM0) {
						try {
							char lc = en.sb.charAt(en.sb.length() - 1);
							if (lc == ' ') {

								en.sb = en.sb.deleteCharAt(en.sb.length() - 1);
								en.sb = en.sb.append("0");
							}
							else if (lc == '0') {
								en.sb = en.sb.deleteCharAt(en.sb.length() - 1);
								en.sb = en.sb.append( " ");
							}
						} catch (Exception et) {
							System.out.println("1 "+et);
						}
					}
					else if ((System.currentTimeMillis() - lastKeyTime < 1500) && lastDigitKey == KEY_NUM2
							&& k == KEY_NUM2) {
						try {
							char lc = en.sb.charAt(en.sb.length() - 1);
								// Finds the last character in the key's group and replaces it with
								// the next one, wrapping from the digit back to the first letter;
								// e.g. "C" becomes "2" and "2" becomes "A".
								for (int lu = 0; lu < letterKeysA.length; lu++) {
									if (lc == letterKeysA[lu]) {
										en.sb = en.sb.deleteCharAt(en.sb.length() - 1);
										if (lu == letterKeysA.length - 1)
											lu = -1;
										en.sb = en.sb.append(letterKeysA[lu + 1]);
										break;
									}

							}
						} catch (Exception et) {
							System.out.println("2 "+et);
						}
					}


					else if ((System.currentTimeMillis() - lastKeyTime < 1500) && lastDigitKey == KEY_NUM3
							&& k == KEY_NUM3) {
						try {
							char lc = en.sb.charAt(en.sb.length() - 1);
							for (int lu = 0; lu < letterKeysD.length; lu++) {
								if (lc == letterKeysD[lu]) {
									en.sb = en.sb.deleteCharAt(en.sb.length() - 1);
									if (lu == letterKeysD.length - 1)
										lu = -1;
									en.sb = en.sb.append(letterKeysD[lu + 1]);
									break;
								}

							}
						} catch (Exception et) {
							System.out.println("3 "+et);
						}
					}
					else if ((System.currentTimeMillis() - lastKeyTime < 1500) && lastDigitKey == KEY_NUM4
							&& k == KEY_NUM4) {
						try {
							char lc = en.sb.charAt(en.sb.length() - 1);
							for (int lu = 0; lu < letterKeysG.length; lu++) {
								if (lc == letterKeysG[lu]) {
									en.sb = en.sb.deleteCharAt(en.sb.length() - 1);
									if (lu == letterKeysG.length - 1)
										lu = -1;
									en.sb = en.sb.append(letterKeysG[lu + 1]);
									break;
								}

							}
						} catch (Exception et) {
							System.out.println("4 "+et);
						}
					}

					else if ((System.currentTimeMillis() - lastKeyTime < 1500) && lastDigitKey == KEY_NUM5
							&& k == KEY_NUM5) {
						try {
							char lc = en.sb.charAt(en.sb.length() - 1);
							for (int lu = 0; lu < letterKeysJ.length; lu++) {
								if (lc == letterKeysJ[lu]) {
									en.sb = en.sb.deleteCharAt(en.sb.length() - 1);
									if (lu == letterKeysJ.length - 1)
										lu = -1;
									en.sb = en.sb.append(letterKeysJ[lu + 1]);
									break;
								}

							}
						} catch (Exception et) {
							System.out.println("5 "+et);
						}
					}
					else if ((System.currentTimeMillis() - lastKeyTime < 1500) && lastDigitKey == KEY_NUM6
							&& k == KEY_NUM6) {
						try {
							char lc = en.sb.charAt(en.sb.length() - 1);
							for (int lu = 0; lu < letterKeysM.length; lu++) {
								if (lc == letterKeysM[lu]) {
									en.sb = en.sb.deleteCharAt(en.sb.length() - 1);
									if (lu == letterKeysM.length - 1)
										lu = -1;
									en.sb = en.sb.append(letterKeysM[lu + 1]);
									break;
								}

							}
						} catch (Exception et) {
							System.out.println("6 "+et);
						}
					}
					else if ((System.currentTimeMillis() - lastKeyTime < 1500) && lastDigitKey == KEY_NUM7
							&& k == KEY_NUM7) {
						try {

							char lc = en.sb.charAt(en.sb.length() - 1);
							for (int lu = 0; lu < letterKeysP.length; lu++) {
								if (lc == letterKeysP[lu]) {
									en.sb = en.sb.deleteCharAt(en.sb.length() - 1);
									if (lu == letterKeysP.length - 1)
										lu = -1;
									en.sb = en.sb.append(letterKeysP[lu + 1]);
									break;
								}

							}
						} catch (Exception et) {
							System.out.println("7 "+et);
						}
					}

					else if ((System.currentTimeMillis() - lastKeyTime < 1500) && lastDigitKey == KEY_NUM8
							&& k == KEY_NUM8) {
						try {
							char lc = en.sb.charAt(en.sb.length() - 1);
							for (int lu = 0; lu < letterKeysT.length; lu++) {
								if (lc == letterKeysT[lu]) {
									en.sb = en.sb.deleteCharAt(en.sb.length() - 1);
									if (lu == letterKeysT.length - 1)
										lu = -1;
									en.sb = en.sb.append(letterKeysT[lu + 1]);
									break;
								}

							}
						} catch (Exception et) {
							System.out.println("8 "+et);
						}
					}
					else if ((System.currentTimeMillis() - lastKeyTime < 1500) && lastDigitKey == KEY_NUM9
							&& k == KEY_NUM9) {
						try {
							char lc = en.sb.charAt(en.sb.length() - 1);
							for (int lu = 0; lu < letterKeysW.length; lu++) {
								if (lc == letterKeysW[lu]) {
									en.sb = en.sb.deleteCharAt(en.sb.length() - 1);
									if (lu == letterKeysW.length - 1)
										lu = -1;
									en.sb = en.sb.append(letterKeysW[lu + 1]);
									break;
								}

							}
						} catch (Exception et) {
							System.out.println("9 "+et);
						}
					}
					try {
						callPaint();
					} catch (Exception e) {
						System.out.println("12 "+e);
					}
					// The time is taken after every key in this state, so the 1.5 s window counts
					// from the latest key.
					isTyped = true;
					lastKeyTime=System.currentTimeMillis();
				}
				catch(Exception e)
				{
					System.out.println("abcd "+e);
				}
			}

			else if(whichS==9 && k==-7)
			{
				// State 9: -7 starts a new game and -6 returns to the menu.
				whichS=2;
				cg.newGame();
				pause=false;
				callPaint();
			}
			else if(whichS==9 && k==-6)
			{
				whichS=1;
				callPaint();
			}
			else if((k==32 || k==KEY_NUM5) && whichS==1 && isInMenu)
			{
				// Fire or 5 on the menu runs the highlighted row's action.
				whichI=0;
				takeAction();
			}
			else if(k==-6 && whichS==6)
			{
				whichS=1;
				callPaint();
			}
			else if(k==-7 && whichS==6)
			{
				whichS=2;
				pause=false;
				cg.newGame();
				callPaint();
			}
			else if(k==-6 && whichS==3)
			{
				// Leaving the briefing stops its reveal timer and highlights BRIEFING, row 1.
				if(tim!=null)
				{
					tim.cancel();
					tim=null;
				}
				whichS=1;
				whichOne=1;callPaint();
			}
			else if(k==-6 && whichS==41)
			{
				whichS=1;
				callPaint();
			}
			else if(k==-7 && whichS==41)
			{
				whichS=42;
				try
				{
					// Removes the whole score store, then shows the "deleted" screen and schedules
					// ShowAlert1 after two seconds.
					RecordStore.deleteRecordStore(dbName);
				}catch(Exception e)
				{
					System.out.println("while deleting "+e);
				}
				callPaint();
				if(tim==null)
				{
					tim=new Timer();
					tim.schedule(new ShowAlert1(this),2000);
				}
			}
		}//when reacting only on proper key except for game
	}



	/**
	 * Runs the action for the highlighted menu row, which follows the order of menus: 0 start, 1
	 * briefing, 2 settings, 3 high scores, 4 delete scores, 5 exit.
	 */
	public void takeAction()
	{
		if(whichOne==0)
		{
			whichS=2;
			pause=false;
			cg.newGame();
			callPaint();
		}
		else if(whichOne==1)
		{
			whichS=3;
			isParda=true;
			// The briefing reveal restarts from pHt 10 each time it is opened.
			pHt=10;
			callPaint();
		}
		else if(whichOne==2)
		{
			whichS=4;
			// Settings opens on its first row, Sound.
			whichOne=0;
			callPaint();
		}
		else if(whichOne==3)	//LOAD SCORES
		{
			try{
				int numScores=openStore();
				// With no records an alert is shown and ShowAlert1 is scheduled after two seconds;
				// otherwise ts loads the rows before the table is painted.
				if (numScores==0) {
					whichS = 51;
					repaint();
					if(tim==null)
					{
						tim=new Timer();
						tim.schedule(new ShowAlert1(this),2000);
					}
				}
				else{
					whichS = 6;
					ts.showScores();
					callPaint();
				}
			}catch(Exception e)
			{
				System.out.println("3 "+e);
			}
		}
		else if(whichOne==4)
		{
			try {
				int numScores = openStore();
				if(numScores==0)
				{
					whichS=43;
					repaint();
					if(tim==null)
					{
						tim=new Timer();
						tim.schedule(new ShowAlert1(this),2000);
					}
				}
				else if(numScores!=0)
				{
					whichS=41;
					callPaint();
				}
			} catch (Exception e) {
				System.out.println("1 "+e);
			}
		}

		else if(whichOne==5)
		{
			mc.midpStop();
		}
	}

	/**
	 * Opening with create set to true makes the score store if it is missing. Any failure returns
	 * 0, which callers treat as no scores.
	 */
	public int openStore() {
		int numScores = 0;
		try {
			scoreStore = RecordStore.openRecordStore(dbName, true);
			numScores = scoreStore.getNumRecords();
			scoreStore.closeRecordStore();
		} catch (Exception e) {
			System.out.println("2 "+e);
		}
		return numScores;
	}

	/**
	 * Stops and clears the shared timer so the next screen can create its own.
	 */
	public void cancel(){
		if(tim!=null)
		{
			tim.cancel();
			tim=null;
		}
	}

}
