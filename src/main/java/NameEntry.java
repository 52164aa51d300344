/*
 * Lets the player type a high-score name by moving a highlight box over a 4-by-9 grid of letters
 * and digits. enterName paints the screen and starts a 20 ms BlinkerTask timer that keeps
 * repainting. enterKey moves the box, edits sb, and on confirm passes the name to the score store.
 */
import java.util.Timer;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class NameEntry
{
	/**
	 * whichOne indexes chrs, while xa and ya are the box's pixel corner. They must change
	 * together: 13 px per column and 14 px per row.
	 */
	int w,h,xx,yy,xa=7,ya=18,whichOne;
	StringBuffer sb;
	FirstCanvas fc;
	Timer bt;
	/**
	 * Counts drawName calls; the cursor bar appears only on multiples of 5, which makes it blink.
	 */
	int ctr=0;
	String chrs[]={"A","B","C","D","E","F","G",
					"H","I","J","K","L","M","N",
					"O","P","Q","R","S","T","U",
				    "V","W","X","Y","Z","1","2",
				    "3","4","5","6","7","8","9","0"};
	 
	public NameEntry(FirstCanvas fc)
	{
		this.fc=fc;
		w=fc.width;
		sb=new StringBuffer();
		h=fc.height;
	}
	public void enterName(Graphics g) 
	{
	    try
	    {
			xx=10;
			yy=20;
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
			g.setColor(fc.textRed,fc.textGreen,fc.textBlue);
			for(int i=0;i<36;i++)
			{
		        g.drawString(chrs[i],xx,yy,Graphics.TOP|Graphics.LEFT);
		        // After indices 8, 17 and 26 the row wraps. xx becomes -3 so that the following +=
		        // 13 puts the next row back at x = 10.
		        if(i==8||i==17||i==26)
		        {
		        	xx=-3;
		        	yy+=14;
		        }
		        xx+=13;    
			}
		    fc.drawBottom(g);
			g.drawString("Clear",9,117,Graphics.TOP|Graphics.LEFT);
			g.drawString("OK",104,117,Graphics.TOP|Graphics.LEFT);
			g.setColor(0,0,0);
			g.drawString("Enter Name",35,6,Graphics.TOP|Graphics.LEFT);
	    	g.setColor(117,117,117);
			g.drawRect(17,87,95,20);
			g.setColor(250,250,250);
			g.fillRect(20,90,90,15);
			drawRectangle(g);
			drawName(g);
	        // A new blink timer is made only while bt is null, which BlinkerTask or the OK key
	        // restore.
	        if(bt==null)
	        {
	        	bt=new Timer();
				bt.schedule(new BlinkerTask(this),0,20);
			}
	    
	    }
	    catch(Exception e){}
	}
	public void drawRectangle(Graphics g)
	{
		
	    g.setColor(0,168,255);
	    g.drawRect(xa,ya,12,12);
	}
	public void drawName(Graphics g)
	{
		// Typing hides the cursor until 1500 ms after fc.lastKeyTime.
		if((System.currentTimeMillis()-fc.lastKeyTime)>1500&&fc.isTyped)
	    fc. isTyped=false;
	    if(sb.length()<11)
	    {
		    if(ctr%5==0&&!fc. isTyped&&sb.length()<10)
		    {
		    	g.setColor(fc.textRed,fc.textGreen,fc.textBlue);
		    	g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
			    g.drawString(sb.toString()+"|",22,92,Graphics.TOP|Graphics.LEFT);
			    ctr=0;
		    }
		    else
		    {
		    	
		    	g.setColor(fc.textRed,fc.textGreen,fc.textBlue);
		    	g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
			    g.drawString(sb.toString(),22,92,Graphics.TOP|Graphics.LEFT);
		    }
		    ctr++;
		}
	}
	public void enterKey(int keyCode)
	{
		if(keyCode==-1||keyCode==-2||keyCode==-3||
		   keyCode==-4||keyCode==-7||keyCode==32||keyCode==-6)
		{
			
			int length=sb.length();
			if(keyCode==-1)
			{
			    if(whichOne-9>=0)
			    {
			    	whichOne=whichOne-9;
			    	ya-=14;
			    }
				else
				{
					// Up from the top row wraps to the bottom: for example, 4 becomes 31 and the
					// box drops three rows, 42 px.
					whichOne=whichOne+27;
					ya+=42;
				}
			}
		    else if(keyCode==-2)
		    {
			    if(whichOne+9<=35)
			    {
			    	whichOne=whichOne+9;
			    	ya+=14;
			    }
				else
				{
					whichOne=whichOne-27;
					ya-=42;
				}
		    }
		    else if(keyCode==-3)
		    {
			     // Left from the first column wraps to the last: for example, 9 becomes 17 and xa
			     // moves 8 columns, 104 px, right.
			     if((whichOne==0||whichOne==9||whichOne==18||whichOne==27))
			     {
			     	whichOne=whichOne+8;
					xa+=104;
			     }
			     else
			     {
			     	--whichOne;
			     	xa-=13;
			     }
		    }
		    else if(keyCode==-4)
		    {
		    	fc. isTyped=false;
			    if((whichOne==8||whichOne==17||whichOne==26||whichOne==35))
			    {
			     	whichOne=whichOne-8;
					xa-=104;
			    }
			    else
			    {
			     	++whichOne;
			     	xa+=13;
			    }
		    }
		    else if(keyCode==32)
		    {
		    	if(length<10)
			    sb=sb.append(chrs[whichOne]);
		    }
			// -6 deletes the last character. -7 with a non-empty name saves it against the score
			// from checkScore and shows the scores.
			if(keyCode==-6)
			{
			    if(length>0)
			    sb=sb.deleteCharAt(length-1);
			}
			else if(keyCode==-7)
			{
				if(length!=0)
				{
			    fc.cg.sr.updateScore(sb.toString());
				fc.whichS=6;
			    fc.ts.showScores();
		        try
		        {
		            bt.cancel();
		         	bt=null;
		        }
		        catch(Exception e){}
		        }
			}
		    fc.callPaint();    
		}
	}
}
