/*
 * Stops the game timer and steps the game by hand with frames, so positions, levels and scores can
 * be checked tick by tick. The tests cover climbing and falling, the level thresholds, the enemy
 * and its hit, and pause, quit and a hidden canvas.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class PlayTest extends Phone
{
	@Test
	public void fireStartsHeldFireClimbsReleaseFallsAndTheWallEndsTheGame() throws Exception
	{
		menu(0);
		assertEquals(2,canvas.whichS);
		assertTrue(game.isShowInstruction);
		canvas.keyPressed(FIRE);
		assertFalse(game.isShowInstruction);
		assertNotNull(game.gameTimer);
		stopTimer();
		int y=game.copterY;
		frames(3);
		// Held fire lowers copterY, so the copter climbs.
		assertTrue(game.copterY<y);
		canvas.keyReleased(FIRE);
		y=game.copterY;
		frames(3);
		assertTrue(game.copterY>y);
		for(int i=0;i<50&&!game.isGameOver;i++)
			frames(1);
		assertTrue(game.isGameOver);
		int score=game.scores;
		assertTrue(score>0);
		frames(2);
		// Two more ticks after game over leave the score unchanged.
		assertEquals(score,game.scores);
		assertTrue(canvas.whichS==8||canvas.whichS==9);
	}

	@Test
	public void eachThresholdRaisesTheLevelOnce() throws Exception
	{
		play();
		int[] thresholds={295,795,1495};
		for(int i=0;i<3;i++)
		{
			// From one below each threshold, two ticks cross it, and level and already each rise
			// by one.
			game.scores=thresholds[i]-1;
			frames(2);
			assertEquals(i+2,game.level);
			assertEquals(i+1,game.already);
			assertTrue(game.changeLevel);
		}
	}

	@Test
	public void fromLevelThreeAnEnemyComesAndAHitScores50() throws Exception
	{
		play();
		// nextInt always answers 25, so the game's random draws are fixed.
		game.rand=new Random()
		{
			public int nextInt()
			{
				return 25;
			}
		};
		game.level=2;
		frames(1);
		press(FIRE);
		assertFalse(game.isEnemy);
		// At level 2 no enemy comes and fire adds no shot.
		assertEquals(0,game.V_CBX.size());
		game.level=3;
		frames(1);
		assertTrue(game.isEnemy);
		// the shot flies at the enemy's height, however many ticks ran before the timer stopped
		game.copterY=game.enemyY-3;
		press(FIRE);
		assertEquals(1,game.V_CBX.size());
		int before=game.scores;
		for(int i=0;i<20&&game.isEnemy;i++)
		{
			before=game.scores;
			frames(1);
		}
		assertFalse(game.isEnemy);
		assertFalse(game.isGameOver);
		assertEquals(0,game.V_CBX.size());
		// before holds the score just ahead of the last tick, the one that removed the enemy, so
		// the range bounds that tick's gain alone.
		assertTrue(game.scores-before>50&&game.scores-before<=52);
	}

	@Test
	public void pauseResumeQuitAndAHiddenScreen() throws Exception
	{
		menu(0);
		// paused, resumed and paused again on the instructions, where no game timer runs
		midlet.pauApp();
		midlet.resRequest();
		midlet.pauApp();
		assertNull(game.gameTimer);
		press(SOFT_RIGHT);
		assertEquals(1,canvas.whichS);
		press(FIRE);
		press(FIRE);
		// The repeat period of the running timer, read by reflection, must be the same after
		// resume.
		long pace=period(game.gameTimer);
		press(SOFT_LEFT);
		assertTrue(canvas.pause);
		assertNull(game.gameTimer);
		press(SOFT_LEFT);
		assertFalse(canvas.pause);
		assertEquals(pace,period(game.gameTimer));
		press(SOFT_RIGHT);
		assertTrue(canvas.toStop);
		assertNull(game.gameTimer);
		press(SOFT_LEFT);
		assertFalse(canvas.toStop);
		assertNotNull(game.gameTimer);
		press(SOFT_RIGHT);
		// The first right soft key asks to stop; the second confirms, which ends the game and
		// returns to the menu.
		press(SOFT_RIGHT);
		assertEquals(1,canvas.whichS);
		assertTrue(game.isGameOver);

		press(FIRE);
		press(FIRE);
		Form call=new Form("Call");
		Display.getDisplay(midlet).setCurrent(call);
		waitUntil(call);
		// the canvas hears that it is hidden only after the call screen shows
		for(int i=0;i<500&&game.gameTimer!=null;i++)
			Thread.sleep(10);
		assertTrue(canvas.pause);
		// Hiding the canvas behind another screen pauses the game and stops its timer.
		assertNull(game.gameTimer);
		midlet.startRegisteredApp();
		waitUntil(canvas);
		// Showing the canvas again keeps it paused until the left soft key is pressed.
		assertTrue(canvas.pause);
		press(SOFT_LEFT);
		assertFalse(canvas.pause);
		assertNotNull(game.gameTimer);
		game.cancel();
	}
}
