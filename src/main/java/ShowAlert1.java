/*
 * Each run stops the MIDlet when fc.whichS is 12; otherwise it sets whichS to 1, calls fc.cancel()
 * and repaints.
 */
import java.util.TimerTask;

class ShowAlert1 extends TimerTask
    {
       FirstCanvas fc;
       public ShowAlert1(FirstCanvas fc)
       {
           this.fc=fc;
       }
       public void run()
       {
       	if(fc.whichS==12)
       	fc.mc.midpStop();
       	else
       	{
	   	   fc.whichS=1;
	   	   fc.cancel();
           fc.repaint();
        }
       }
       
    }
