import java.lang.reflect.Field;
import java.util.Timer;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the game in MicroEmulator, headless and in-process, once per test class (Surefire forks a
 * JVM per class). Before each test a new FirstCanvas is made current, as CopterMidlet does at
 * start, so each test begins on the splash screen with the record stores as earlier tests left
 * them.
 */
public abstract class Phone
{
	static final int UP=-1,DOWN=-2,LEFT=-3,RIGHT=-4,FIRE=-5,SOFT_LEFT=-6,SOFT_RIGHT=-7;
	static CopterMidlet midlet;
	FirstCanvas canvas;
	CopterGame game;
	Graphics screen;

	@Before
	public void start() throws Exception
	{
		if(midlet==null)
		{
			Headless.main(new String[]{"--rms","memory","--appclassloader","system","CopterMidlet"});
			while(!(MIDletBridge.getCurrentMIDlet() instanceof CopterMidlet))
				Thread.sleep(5);
			midlet=(CopterMidlet)MIDletBridge.getCurrentMIDlet();
		}
		else
		{
			midlet.fc=new FirstCanvas(midlet);
			midlet.startRegisteredApp();
		}
		canvas=midlet.fc;
		game=canvas.cg;
		screen=Image.createImage(128,128).getGraphics();
		waitUntil(canvas);
	}

	void press(int key)
	{
		canvas.keyPressed(key);
		canvas.keyReleased(key);
	}

	/** Skips the splash and the intro with fire, then picks a menu entry. */
	void menu(int entry)
	{
		for(int i=0;i<2&&canvas.whichS!=1;i++)
			press(FIRE);
		canvas.whichOne=entry;
		press(FIRE);
	}

	/** n ticks of the game timer, as CopterTimer runs them, with the timer itself stopped. */
	void frames(int n)
	{
		game.cancel();
		for(int i=0;i<n;i++)
		{
			canvas.paint(screen);
			game.updateXY();
		}
	}

	/** Stops the game timer and lets the tick that it starts at once end. */
	void stopTimer() throws InterruptedException
	{
		game.cancel();
		Thread.sleep(50);
	}

	/** Starts a game from the menu and leaves the copter falling with the game timer stopped. */
	void play() throws InterruptedException
	{
		menu(0);
		press(FIRE);
		stopTimer();
	}

	/** Lets the copter fall into the tunnel floor and the game-over screen follow. */
	void crash()
	{
		for(int i=0;i<100&&canvas.whichS==2;i++)
			frames(1);
	}

	static void waitUntil(Displayable shown) throws InterruptedException
	{
		for(int i=0;i<500&&!shown.isShown();i++)
			Thread.sleep(10);
	}

	/** Waits, at most 5 s, for the canvas's own timer to move it to the given screen. */
	void waitForScreen(int whichS) throws InterruptedException
	{
		for(int i=0;i<500&&canvas.whichS!=whichS;i++)
			Thread.sleep(10);
	}

	/** Replaces the score table with the given "name:score" rows, in that order. */
	static void table(String[] rows) throws Exception
	{
		try
		{
			RecordStore.deleteRecordStore("Data");
		}
		catch(Exception e){}
		RecordStore rs=RecordStore.openRecordStore("Data",true);
		for(int i=0;i<rows.length;i++)
			rs.addRecord(rows[i].getBytes(),0,rows[i].length());
		rs.closeRecordStore();
	}

	/** The period of the task that a running game timer repeats, negative for a fixed delay. */
	static long period(Timer timer) throws Exception
	{
		Object queue=field(Timer.class,"queue").get(timer);
		Object[] tasks=(Object[])field(queue.getClass(),"queue").get(queue);
		return field(java.util.TimerTask.class,"period").getLong(tasks[1]);
	}

	static Field field(Class c,String name) throws Exception
	{
		Field f=c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
