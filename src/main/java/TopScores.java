import java.util.Vector;

import javax.microedition.rms.RecordStore;

/**
 * The high-score table's rows. showScores reads the score store into rows as "name:score" strings
 * by record ID, the order ScoreRecord keeps them in (highest score first). showNames in
 * FirstCanvas sets nameX, scoreX and rowY while drawing them.
 */
public class TopScores
{
    FirstCanvas fc;
    int nameX,scoreX,rowY;
    Vector rows=new Vector();
    RecordStore rs;
    public TopScores(FirstCanvas fc)
    {
        this.fc=fc;
    }
    public void showScores()
    {
        try
        {
            rows.removeAllElements();
            rs = RecordStore.openRecordStore(fc.dbName, true);
            for(int i=1;i<=rs.getNumRecords();i++)
            {
                rows.addElement(new String(rs.getRecord(i)));
            }
            rs.closeRecordStore();
        }
        catch(Exception e){System.out.println("while reading scores "+e);}
    }
}
