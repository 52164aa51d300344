/*
 * Checks the screens before the menu, the splash (-1) and the intro (0), whether they pass on
 * their own or by fire, and checks the menu's wrapping selection.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest extends Phone
{
	@Test
	public void splashAndIntroLeadToTheMenuOnTheirOwn() throws Exception
	{
		int last=canvas.whichS;
		String seen=""+last;
		// Polls every 10 ms for up to 10 s, noting each screen other than the menu that whichS
		// passes through.
		for(int i=0;i<1000&&last!=1;i++)
		{
			Thread.sleep(10);
			int now=canvas.whichS;
			if(now!=last&&now!=1)
				seen+=" "+now;
			last=now;
		}
		assertEquals("-1 0",seen);
		assertEquals(1,canvas.whichS);
	}

	@Test
	public void fireSkipsTheSplashAndTheIntro()
	{
		assertEquals(-1,canvas.whichS);
		press(FIRE);
		assertEquals(0,canvas.whichS);
		press(FIRE);
		assertEquals(1,canvas.whichS);
	}

	@Test
	public void menuMovesOverSixEntriesAndWraps()
	{
		press(FIRE);
		press(FIRE);
		press(UP);
		assertEquals(5,canvas.whichOne);
		press(DOWN);
		assertEquals(0,canvas.whichOne);
		for(int i=1;i<=5;i++)
		{
			press(DOWN);
			assertEquals(i,canvas.whichOne);
		}
		press(DOWN);
		assertEquals(0,canvas.whichOne);
		// a held key moves the selection once
		canvas.keyPressed(DOWN);
		canvas.keyPressed(DOWN);
		canvas.keyReleased(DOWN);
		assertEquals(1,canvas.whichOne);
	}
}
