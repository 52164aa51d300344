package ngame.midlet;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Stand-in for an outside framework's MIDlet base class, which no registry serves. startApp hands
 * on to the subclass's startRegisteredApp; it holds no registration check and adds none.
 */
public abstract class RegisteredMIDlet extends MIDlet
{
	protected String appName;

	protected void startApp() throws MIDletStateChangeException
	{
		startRegisteredApp();
	}
	public abstract void startRegisteredApp() throws MIDletStateChangeException;
}
