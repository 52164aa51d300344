/*
 * Keeps a high-score table of at most numRecords entries in the RecordStore named dbName, each
 * entry a name:score string with the highest score first. checkScore must run first, because
 * updateScore reuses the state it sets. updateScore then inserts the entry at its place and shifts
 * lower entries down.
 */
import javax.microedition.rms.RecordStore;

public class ScoreRecord
{
    CopterGame cg;
    /**
     * record holds the count seen by checkScore; updateScore loops over it without recounting.
     */
    int record,numRecords=5;
    RecordStore rs;
    byte rd[],rb[],rc[];
    int SubmitScore;
    boolean First;
    boolean added;
    String dbName="Data";
    public ScoreRecord(CopterGame cg)
    {
        this.cg=cg;
    }
    /**
     * Sets cg.isHighScore to 1 when the score earns a table place, otherwise 0. It also records
     * SubmitScore, First and record, which updateScore relies on.
     */
    public void checkScore(int score)
    {
        try
        {
            rs = RecordStore.openRecordStore(dbName, true);
            record=rs.getNumRecords();
            if(record==0)
            {
            	SubmitScore=score;
            	cg.isHighScore=1;
            	First=true;
                rs.closeRecordStore();
                return;
            }
            else
            {
                First=false;
               	rd=rs.getRecord(record);
           	   	String recordText=new String(rd);
           	   	// The score is read after the last colon, so a colon inside a name still parses.
           	   	int colon=recordText.lastIndexOf(':');
           	   	int recordScore=Integer.parseInt(recordText.substring(colon+1));
                // The last record holds the lowest score. With five records ending at 120, a new
                // 120 is rejected but 121 qualifies; when fewer than five are stored, any score
                // qualifies.
                if(score<=recordScore&&(record>=numRecords))
                {
                	cg.isHighScore=0;
                	rs.closeRecordStore();
                    return;
                }
                else
                {
                	SubmitScore=score;
                    cg.isHighScore=1;
                    rs.closeRecordStore();
                    return;
                }
            }
        }
        catch(Exception e){System.out.println("12Exception "+e);}
    
    
    }
	public void updateScore(String name)
    {
        try
        {
            rs = RecordStore.openRecordStore(dbName, true);
			String ScoreString=name+":"+SubmitScore;
			rb=ScoreString.getBytes();
			added=false;
			if(!First)
			{
	        	whole:for(int j=1;j<=record;j++)
	       		{
		       		rd=rs.getRecord(j);
			      	String recordText=new String(rd);
			       	int colon=recordText.lastIndexOf(':');
			      	int recordScore=Integer.parseInt(recordText.substring(colon+1));
	               	if(SubmitScore>recordScore)
	               	{
		               	added=true;
		               	rs.setRecord(j,rb,0,rb.length);
		               	// shift the remaining records down by one place
		               	for(int i=j+1; i<=record;i++)
		               	{
		                 	// rd carries the displaced entry: each slot takes it, and rd is
		                 	// refilled from that slot's old bytes.
		                 	int recordSiz=rs.getRecordSize(i);
		                 	rc = rs.getRecord(i);
		                 	rs.setRecord(i,rd,0,rd.length);
		                 	rd=new byte[recordSiz];
		               	    System.arraycopy(rc,0,rd,0,rd.length);
		               	}
							// With a full table the displaced lowest entry is dropped; otherwise
							// it is appended as the new last record.
							if(record<numRecords)
	               	 		rs.addRecord(rd,0,rd.length);
							break whole;
        
	            	}
	        	}
			
	           	// A qualifying score at or below every stored one goes at the end.
	           	if(!added)
		       	{
		       	rs.addRecord(rb,0,rb.length);       
		       	}
		    }
		    else
		    {
		    	rs.addRecord(rb,0,rb.length);
		    }
			rs.closeRecordStore();
  		}
    	catch(Exception e){System.out.println("Exception hello "+e);}
    }
}
