/*
 * Runs the game loop at whatever period it is scheduled with. While the canvas shows, it repaints
 * and, unless the game is over, calls cg.updateXY(); otherwise it pauses and cancels.
 */
import java.util.TimerTask;

public class CopterTimer extends TimerTask
{
    CopterGame cg;
    int counter=0;
    public CopterTimer(CopterGame cg)
    {
        this.cg=cg;
    }
    public void run()
    {
        if(cg.fc.isShown())
        {
            cg.fc.callPaint();
	        if(cg.isGameOver==false)
	        {
		    	cg.updateXY();
	    	}
            counter++;
        }
        else
        {
        	cg.fc.pause = true;
        	cg.cancel();
    		cg.fc.callPaint();
        }
    }
}
