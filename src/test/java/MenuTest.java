/*
 * Picks menu entries 1 to 4 and checks the screen each one leads to and the record stores it
 * touches.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class MenuTest extends Phone
{
	@Test
	public void highScoresShowTheTableOrANoScoresAlert() throws Exception
	{
		table(new String[]{"X:300","Y:200"});
		menu(3);
		assertEquals(6,canvas.whichS);
		assertEquals("[X:300, Y:200]",canvas.ts.rows.toString());
		press(SOFT_LEFT);
		assertEquals(1,canvas.whichS);
		table(new String[0]);
		press(FIRE);
		// With the score store emptied, the same entry shows 51, and the canvas's own timer then
		// returns to the menu.
		assertEquals(51,canvas.whichS);
		waitForScreen(1);
		assertEquals(1,canvas.whichS);
	}

	@Test
	public void settingsToggleAndAreReadBackByANewCanvas() throws Exception
	{
		int sound=canvas.isSound,vibra=canvas.isVibrator;
		menu(2);
		assertEquals(4,canvas.whichS);
		press(FIRE);
		press(DOWN);
		assertEquals(1,canvas.whichOne);
		press(FIRE);
		press(DOWN);
		// A second DOWN from 1 wraps the settings selection back to 0.
		assertEquals(0,canvas.whichOne);
		press(SOFT_LEFT);
		assertEquals(1,canvas.whichS);
		RecordStore rs=RecordStore.openRecordStore("copter60Settings",false);
		// Each setting was toggled once and is stored as "sound:vibra" in record 1.
		assertEquals((1-sound)+":"+(1-vibra),new String(rs.getRecord(1)));
		rs.closeRecordStore();
		// A new canvas reads the stored settings back.
		FirstCanvas next=new FirstCanvas(midlet);
		assertEquals(1-sound,next.isSound);
		assertEquals(1-vibra,next.isVibrator);
	}

	@Test
	public void briefingGoesBackToTheMenuOrPlays()
	{
		menu(1);
		assertEquals(3,canvas.whichS);
		press(SOFT_LEFT);
		assertEquals(1,canvas.whichS);
		assertEquals(1,canvas.whichOne);
		assertNull(canvas.tim);
		press(FIRE);
		assertEquals(3,canvas.whichS);
		press(SOFT_RIGHT);
		assertEquals(2,canvas.whichS);
		assertTrue(game.isShowInstruction);
		assertNull(canvas.tim);
	}

	@Test
	public void deleteScoresAsksFirstAndSaysWhenThereAreNone() throws Exception
	{
		table(new String[]{"A:10"});
		menu(4);
		assertEquals(41,canvas.whichS);
		press(SOFT_LEFT);
		assertEquals(1,canvas.whichS);
		// Backing out of the prompt keeps the one row.
		assertEquals(1,canvas.openStore());
		press(FIRE);
		press(SOFT_RIGHT);
		// Fire and then the right soft key confirm the delete: screen 42 shows and the store is
		// left with no rows.
		assertEquals(42,canvas.whichS);
		assertEquals(0,canvas.openStore());
		waitForScreen(1);
		assertEquals(1,canvas.whichS);
		press(FIRE);
		// With no rows, the same entry shows 43 instead of the prompt.
		assertEquals(43,canvas.whichS);
		press(FIRE);
		assertEquals(1,canvas.whichS);
	}
}
