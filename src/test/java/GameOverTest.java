/*
 * Plays games to a crash through Phone's helpers and checks which screen follows, then drives the
 * name grid and checks the score table that ScoreRecord writes to the "Data" store.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameOverTest extends Phone
{
	@Test
	public void gameOverWithoutAHighScoreOffersPlayAndMenu() throws Exception
	{
		table(new String[]{"A:5000","B:4000","C:3000","D:2000","E:1000"});
		play();
		crash();
		assertEquals(9,canvas.whichS);
		assertTrue(canvas.isNormalGameOver);
		press(SOFT_RIGHT);
		assertEquals(2,canvas.whichS);
		assertTrue(game.isShowInstruction);
		assertEquals(0,game.scores);
		press(FIRE);
		stopTimer();
		crash();
		assertEquals(9,canvas.whichS);
		press(SOFT_LEFT);
		assertEquals(1,canvas.whichS);
	}

	@Test
	public void aHighScoreTakesANameByGridAndKeypadAndShowsTheTable() throws Exception
	{
		table(new String[]{"TOP:5000"});
		play();
		crash();
		assertEquals(8,canvas.whichS);
		press(SOFT_RIGHT);
		assertEquals(11,canvas.whichS);
		NameEntry name=canvas.en;
		press(UP);
		// From cell 0, UP wraps to the bottom row: 0+27=27, and ya becomes 18+42=60.
		assertEquals(27,name.whichOne);
		assertEquals(60,name.ya);
		press(LEFT);
		// LEFT from the first column goes to 27+8=35, and xa becomes 7+104=111.
		assertEquals(35,name.whichOne);
		assertEquals(111,name.xa);
		press(RIGHT);
		assertEquals(27,name.whichOne);
		press(DOWN);
		// DOWN from 27 would pass 35, so it goes to 27-27=0 and ya returns to 60-42=18.
		assertEquals(0,name.whichOne);
		assertEquals(7,name.xa);
		assertEquals(18,name.ya);
		press(FIRE);
		assertEquals("A",name.sb.toString());
		press(SOFT_LEFT);
		assertEquals("",name.sb.toString());
		// With the name empty, OK saves nothing and the grid stays on screen 11.
		press(SOFT_RIGHT);
		assertEquals(11,canvas.whichS);
		press(FIRE);
		press('2');
		press('2');
		press('3');
		assertEquals("ABD",name.sb.toString());
		// Moving the last key time back 2000 ms passes NameEntry's 1500 ms window, so the next '3'
		// adds a new letter.
		canvas.lastKeyTime-=2000;
		press('3');
		assertEquals("ABDD",name.sb.toString());
		press(SOFT_RIGHT);
		assertEquals(6,canvas.whichS);
		assertEquals("[TOP:5000, ABDD:"+game.scores+"]",canvas.ts.rows.toString());
	}

	void submit(int score,String name)
	{
		game.sr.checkScore(score);
		if(game.isHighScore==1)
			game.sr.updateScore(name);
	}

	/** The table as the high-score screen reads it. */
	String rows()
	{
		canvas.ts.showScores();
		return canvas.ts.rows.toString();
	}

	@Test
	public void theTableKeepsTheTopFiveInOrder() throws Exception
	{
		table(new String[0]);
		submit(30,"C");
		submit(50,"A");
		submit(40,"B");
		submit(20,"D");
		submit(10,"E");
		assertEquals("[A:50, B:40, C:30, D:20, E:10]",rows());
		submit(45,"F");
		assertEquals("[A:50, F:45, B:40, C:30, D:20]",rows());
		submit(20,"G");
		// 20 only ties the fifth row, which is not enough to enter the table.
		assertEquals(0,game.isHighScore);
		submit(40,"H");
		// H goes after the B that already holds 40, and D:20 drops out.
		assertEquals("[A:50, F:45, B:40, H:40, C:30]",rows());
	}
}
