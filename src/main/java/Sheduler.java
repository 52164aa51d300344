/*
 * Timer task whose only action is repainting the canvas.
 */
import java.util.TimerTask;

class Sheduler extends TimerTask
    {
       FirstCanvas fc;
       public Sheduler(FirstCanvas fc)
       {
           this.fc=fc;
       }
       public void run()
       {
           fc.repaint();
       }
    }
