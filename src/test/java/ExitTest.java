import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends Phone
{
	@Test
	public void exitFromTheMenuEndsTheMidlet()
	{
		press(FIRE);
		press(FIRE);
		canvas.whichOne=5;
		// the canvas gets no key release once the MIDlet has ended
		canvas.keyPressed(FIRE);
		assertNull(midlet.fc);
		assertNotSame(midlet,MIDletBridge.getCurrentMIDlet());
	}
}
