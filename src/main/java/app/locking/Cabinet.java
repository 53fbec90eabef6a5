/*
 * Loads SV_SCHRAENKE rows as Cabinet objects through one shared row mapper, queryList, which runs
 * the SQL on Main's secondary connection. Cabinets can be fetched by id, all at once, or by key.
 * findByKey selects the cabinets whose id appears as ID_SCHRANK in SV_ABLAGE rows for that key id.
 */
package app.locking;

import Control.Main;

import java.util.ArrayList;

public final class Cabinet
{
  public int rowId;
  public String name;
  /**
   * The default of 10 lasts only until queryList overwrites it from ANZAHLFAECHER.
   */
  public int compartmentCount = 10;
  public String remarks;
  
  public static Cabinet findById(int id)
  {
    String str = "SELECT * FROM SV_SCHRAENKE WHERE ID=" + id;
    try
    {
      return (Cabinet)queryList(str).get(0);
    }
    catch (Exception ignored) {}
    return null;
  }
  
  public static ArrayList findByKey(int keyId)
  {
    // The IN subquery plus DISTINCT returns each cabinet once, even when several SV_ABLAGE rows
    // link it to the key. On any exception the method returns null rather than an empty list.
    String str = "select distinct SV_SCHRAENKE.* from SV_SCHRAENKE where SV_SCHRAENKE.id IN (select SV_ABLAGE.ID_SCHRANK from SV_ABLAGE WHERE SV_ABLAGE.ID_SCHLUESSEL=" + keyId + " )";
    try
    {
      return queryList(str);
    }
    catch (Exception ignored) {}
    return null;
  }
  
  public static ArrayList findAll()
  {
    return queryList("SELECT * FROM SV_SCHRAENKE");
  }
  
  private static ArrayList queryList(String sql)
  {
    Control.data.DbQuery query;
    (query = Main.getSecondaryConnection()).executeSqlLogged(sql);
    ArrayList list = new ArrayList();
    while (query.nextRow())
    {
      Cabinet cabinet = new Cabinet();
      cabinet.rowId = query.getIntField("ID");
      cabinet.name = query.getText("BEZEICHNUNG");
      cabinet.compartmentCount = query.getIntField("ANZAHLFAECHER");
      cabinet.remarks = query.getText("BEMERKUNGEN");
      list.add(cabinet);
    }
    return list;
  }
  
  public String toString()
  {
    return this.name;
  }
}
