/*
 * Connects the MIDlet lifecycle to the FirstCanvas it builds. Startup shows the canvas, resRequest
 * restarts the game timer, and pauApp cancels the game. destroyApp stops and releases fc.cg's key,
 * gameover and explosion objects, then drops the references.
 */
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDletStateChangeException;

import ngame.midlet.RegisteredMIDlet;

    public class CopterMidlet extends RegisteredMIDlet
    {
    	Display display;
   		FirstCanvas fc;
   		public CopterMidlet()
        {
        	super.appName="CopterMidlet";
		    display = Display.getDisplay(this);
            fc = new FirstCanvas(this);          
        }
        public void startRegisteredApp() throws MIDletStateChangeException
        {   
            display.setCurrent(fc);
        }
        public void resRequest()
        {
        	// A cancelled Timer cannot be rescheduled, so a new one is built on each resume. It
        	// ticks every 100 ms with no initial delay and is skipped while instructions show.
        	if(fc.cg.isShowInstruction==false)
        	{
        		fc.cg.gameTimer = new Timer();
        		fc.cg.gameTimer.schedule(new CopterTimer(fc.cg),0,100);
        	}
        }

        public void pauseApp()
        {
        
        }
        /**
         * pauseApp is empty, so the game is halted here through fc.cg.cancel() instead.
         */
        public void pauApp()
        {
        	fc.cg.cancel();
        }
	 	public  void midpStop()
	 	{
			// destroyApp runs before notifyDestroyed so cleanup finishes before the platform is
			// told the MIDlet has ended.
			destroyApp(true);
			notifyDestroyed();
	 	}
        public void destroyApp(boolean unconditional)
        {
			// Any exception, such as fc already being null after an earlier destroyApp, is printed
			// and skips the remaining cleanup.
			try
			{
	    		fc.cg.key.stop();
	    		fc.cg.gameover.stop();
	    	    fc.cg.explosion.stop();
	    		fc.cg.key.release();
	    		fc.cg.gameover.release();
	    		fc.cg.explosion.release();
			   	fc.cg.sr = null;
			  	fc.ts = null;
			    fc.cg.cancel();
			    fc.cg= null;
			    fc = null;
			}
	        catch(Exception e)
	        {
	        	System.out.println("while quiting  "+e);
	        }
        }
    	
    }
