/*
 * Maps rows of table SV_GEBAEUDE to Building objects and writes them back. Every read goes through
 * queryList, which runs the SQL on Main's secondary connection and builds one Building per result
 * row. findById and findAll differ only in the SQL they pass to it. save writes every field
 * through an InsertUpdateQuery keyed by rowId and stores the id it returns, so the object keeps
 * that id for later saves.
 */
package app.locking;

import Control.Main;

import java.util.ArrayList;

public final class Building
{
  public int rowId;
  public int objectId;
  public String name;
  public String remarks;
  public String street;
  public String zip;
  public String city;
  
  public void save()
  {
    Control.data.InsertUpdateQuery update;
    (update = new Control.data.InsertUpdateQuery(this.rowId, "SV_GEBAEUDE")).put("ID_OBJEKT", this.objectId, true);
    update.put("BEZEICHNUNG", this.name);
    update.put("BEMERKUNGEN", this.remarks);
    update.put("STRASSE", this.street);
    update.put("PLZ", this.zip);
    update.put("ORT", this.city);
    // Storing the id from getId lets a later save on the same object address the row that was just
    // written.
    this.rowId = update.getId();
  }
  
  public static Building findById(int id)
  {
    String str = "SELECT * FROM SV_GEBAEUDE WHERE ID=" + id;
    try
    {
      // An empty result makes get(0) throw, and the catch turns that into null, as it does for any
      // query error.
      return (Building)queryList(str).get(0);
    }
    catch (Exception ignored) {}
    return null;
  }
  
  public static ArrayList findAll()
  {
    return queryList("SELECT * FROM SV_GEBAEUDE ORDER BY LOWER(BEZEICHNUNG) ASC");
  }
  
  private static ArrayList queryList(String sql)
  {
    Control.data.DbQuery query;
    (query = Main.getSecondaryConnection()).executeSqlLogged(sql);
    ArrayList list = new ArrayList();
    while (query.nextRow())
    {
      Building building = new Building();
      building.rowId = query.getIntField("ID");
      building.objectId = query.getPositiveInt("ID_OBJEKT");
      building.name = query.getText("BEZEICHNUNG");
      building.remarks = query.getText("BEMERKUNGEN");
      building.street = query.getText("STRASSE");
      building.zip = query.getText("PLZ");
      building.city = query.getText("ORT");
      list.add(building);
    }
    return list;
  }
  
  public String toString()
  {
    return this.name;
  }
}
