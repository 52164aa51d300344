/*
 * Repaints on each tick; once fc.whichS is no longer 11 it cancels NameEntry's timer and nulls bt,
 * so enterName may start another.
 */
import java.util.TimerTask;

class BlinkerTask extends TimerTask
{
    NameEntry nameEntry;
    public BlinkerTask(NameEntry nameEntry)
    {
        this.nameEntry=nameEntry;
    }
    public void run()
    {
		try
		{
		    nameEntry.fc.callPaint();
		    if(nameEntry.fc.whichS!=11)
		    {
		    	nameEntry.bt.cancel();
		    	nameEntry.bt=null;
		    }
		}
		catch(Exception e){}
    }
}
