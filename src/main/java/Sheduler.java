import java.util.TimerTask;

class Sheduler extends TimerTask
    {
       FirstCanvas tes;
       public Sheduler(FirstCanvas tes)
       {
           this.tes=tes;
       }
       public void run()
       {
           // Each tick only asks the canvas to repaint.
           tes.repaint();
       }
    }
