import java.util.TimerTask;

class ShowAlert1 extends TimerTask
    {
       FirstCanvas tes;
       public ShowAlert1(FirstCanvas tes)
       {
           this.tes=tes;
       }
       public void run()
       {
       	// On screen 12 the app exits; otherwise it returns to screen 1.
       	if(tes.whichS==12)
       	tes.mc.midpStop();
       	else
       	{
	   	   tes.whichS=1;
	   	   tes.cancel();
           tes.repaint();
        }
       }
       
    }
