import java.util.Vector;

import javax.microedition.rms.RecordStore;

/**
 * The high-score table's rows. showScores reads the score store into vc as "name:score" strings
 * by record ID, the order ScoreRecord keeps them in (highest score first). showNames in
 * FirstCanvas sets xx, xxx and yy while drawing them.
 */
public class TopScores
{
    FirstCanvas fc;
    int xx,xxx,yy;
    Vector vc=new Vector();
    RecordStore rs;
    public TopScores(FirstCanvas fc)
    {
        this.fc=fc;
    }
    public void showScores()
    {
        try
        {
            vc.removeAllElements();
            rs = RecordStore.openRecordStore(fc.dbName, true);
            for(int i=1;i<=rs.getNumRecords();i++)
            {
                vc.addElement(new String(rs.getRecord(i)));
            }
            rs.closeRecordStore();
        }
        catch(Exception e){System.out.println("while reading scores "+e);}
    }
}
