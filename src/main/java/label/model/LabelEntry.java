package label.model;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;
import Control.data.Settings;

import app.contacts.AppUtils;

import java.util.ArrayList;

/**
 * A label entry stored in the ETIKETTEN table.
 */
public final class LabelEntry
{

	public LabelEntry()
	{
	}


	public final void fillSenderFromSettings()
	{
        if (Settings.getUserBoolean("CB_EtikettAutoAbsender", true))
        	field1 = AppUtils.getNameAndAddress();
	}	

	
	
	/**
	 * Returns whether this entry is blank, i.e. it lacks both fields.
	 * @return true if blank, false otherwise.
	 */
    public final boolean isBlank()
    {
    	return (field1 == null || field1.isEmpty()) && (field2 == null || field2.isEmpty());
    }

    
    public final void save()
    {
        InsertUpdateQuery ins = new InsertUpdateQuery(dbId, "ETIKETTEN");
        ins.put("TYP", type);
        ins.put("FELD1", field1);
        ins.put("FELD2", field2);
        // An empty composition is stored as NULL, matching the normalisation done when a label
        // panel source is set.
        if (composition != null && composition.isEmpty())
        	composition = null;
        ins.put("ZUSAMMENSTELLUNG", composition);
        ins.put("ANZAHL", count);
        
        // The id returned by the query is kept so a later save on the same object updates that row
        // rather than inserting another.
        dbId = ins.getId();
    }

    
    public static LabelEntry findById(int dbId)
    {
    	String sql = "SELECT * FROM ETIKETTEN WHERE ID=" + dbId;
    	try
    	{
			// Any failure, including no row for this id, is turned into a null result.
			return (LabelEntry) query(sql).get(0);
		}
    	catch(Exception exc)
    	{
    		return null;
		}
    }

    
    public static ArrayList findByComposition(String composition)
    {
    	// A null composition is matched with IS NULL because "= NULL" matches no row in SQL.
    	String sql = "SELECT * FROM ETIKETTEN WHERE ZUSAMMENSTELLUNG";
    	if (composition == null)
        	sql = sql + " IS NULL";
        else
        {
        	// The name is escaped before being placed in single quotes, since it is concatenated
        	// into the statement.
        	composition = AppUtils.escapeSqlValue(composition);
        	sql = sql + "='" + composition + "'";
        }
    	
    	return query(sql);
    }

    
    
	private static ArrayList query(String sql)
	{
        // All queries share the secondary connection; rows must be read fully here before another
        // statement runs on it.
        DbQuery secondCon = Main.getSecondaryConnection();
        secondCon.executeSqlLogged(sql);
        
        ArrayList entries = new ArrayList();
        while (secondCon.nextRow())
        {
        	LabelEntry entry = new LabelEntry();
        	entry.dbId = secondCon.getIntField("ID");
        	entry.type = secondCon.getIntField("TYP");
        	entry.composition = secondCon.getText("ZUSAMMENSTELLUNG");
        	entry.field1 = secondCon.getText("FELD1");
        	entry.field2 = secondCon.getText("FELD2");
        	entry.count = secondCon.getIntField("ANZAHL");
        	entries.add(entry);
        }

        return entries;
	}


	public static void deleteByComposition(String composition)
	{
		DbQuery secondCon = Main.getSecondaryConnection();
		if (composition == null)
			secondCon.executeSqlLogged("DELETE FROM ETIKETTEN WHERE ZUSAMMENSTELLUNG IS NULL OR ZUSAMMENSTELLUNG=''");
		else
		{
			composition = AppUtils.escapeSqlValue(composition);
			secondCon.executeSqlLogged("DELETE FROM ETIKETTEN WHERE ZUSAMMENSTELLUNG='" + composition + "'");
		}
	}


	/**
	 * Names of all saved label compositions, sorted by name.
	 */
	public static ArrayList getCompositionNames()
	{
		DbQuery secondCon = Main.getSecondaryConnection();
		secondCon.executeSqlLogged("SELECT DISTINCT ZUSAMMENSTELLUNG FROM ETIKETTEN WHERE ZUSAMMENSTELLUNG IS NOT NULL AND ZUSAMMENSTELLUNG<>'' ORDER BY ZUSAMMENSTELLUNG");
		ArrayList names = new ArrayList();
		while (secondCon.nextRow())
			names.add(secondCon.getText("ZUSAMMENSTELLUNG"));
		return names;
	}


	public final String getFirstFieldName()
	{
		// Type 0 maps to the sender/receiver template fields; any other type uses the generic
		// field names.
		if (type == 0)
			return "Absender";
		else
			return "Feld1";
	}
	
	
	
	public final String getSecondFieldName()
	{
		if (type == 0)
			return "Empfänger";
		else
			return "Feld2";
	}
	
	
	

	@Override
	public final String toString()
    {
    	return "Etikett: Typ" + type + " Feld1: " + field1 + " Feld2: " + field2;
	}

	
	
	
    /**
     * The database id for this entry.
     */
	private int dbId;

	/**
	 * The entry type (0 = sender/receiver label, otherwise generic fields).
	 */
	public int type;
	
	/**
	 * Name of the label compilation this entry belongs to, or null.
	 */
	public String composition;

	/**
	 * The entry's first field (sender).
	 */
	public String field1;
	
	/**
	 * The entry's second field (receiver).
	 */
	public String field2;

	/**
	 * The number of times this entry has to be printed.
	 */
	public int count = 1;
	
}
