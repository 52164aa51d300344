import java.util.TimerTask;

/**
 * Repaint tick for the name-entry screen; it cancels itself once that screen is left.
 */
class BlinkerTask extends TimerTask
{
    FC fc;
    public BlinkerTask(FC fc)
    {
        this.fc=fc;
    }
    public void run()
    {
		try
		{
		    fc.fc.callPaint();
		    if(fc.fc.whichS!=11)
		    {
		    	// Clearing bt lets enterName start a fresh blink timer next time.
		    	fc.bt.cancel();
		    	fc.bt=null;
		    }
		}
		catch(Exception e){}
    }
}
