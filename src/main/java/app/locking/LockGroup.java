/*
 * Maps SV_SCHLIESSGRUPPEN rows to LockGroup objects and saves them back. The finders pass SQL to
 * queryList, which runs it on Main's secondary connection. findByKey and findByCylinder join
 * through link views and return only the group columns. save writes the fields through
 * InsertUpdateQuery and keeps the returned id in rowId.
 */
package app.locking;

import Control.Main;

import java.util.ArrayList;

public final class LockGroup
{
  public int rowId;
  public int lockingSystemId;
  public String name;
  public String remarks;
  
  public void save()
  {
    Control.data.InsertUpdateQuery update;
    (update = new Control.data.InsertUpdateQuery(this.rowId, "SV_SCHLIESSGRUPPEN")).put("ID_SCHLIESSANLAGE", this.lockingSystemId, true);
    update.put("BEZEICHNUNG", this.name);
    update.put("BEMERKUNGEN", this.remarks);
    this.rowId = update.getId();
  }
  
  public static LockGroup findById(int id)
  {
    String str = "SELECT * FROM SV_SCHLIESSGRUPPEN WHERE ID=" + id;
    try
    {
      // An empty result makes get(0) throw, so an unknown id also comes back as null.
      return (LockGroup)queryList(str).get(0);
    }
    catch (Exception ignored) {}
    return null;
  }
  
  public static ArrayList findAll()
  {
    return queryList("SELECT * FROM SV_SCHLIESSGRUPPEN");
  }
  
  public static ArrayList findByLockingSystem(int lockingSystemId)
  {
    return queryList("SELECT * FROM SV_SCHLIESSGRUPPEN WHERE ID_SCHLIESSANLAGE = " + lockingSystemId);
  }
  
  public static ArrayList findByKey(int keyId)
  {
    return queryList("SELECT t.* FROM SV_SCHLIESSGRUPPEN t, SV_V_SCHLUESSEL_SCHLIESSGRUPPE s WHERE s.ID_SCHLIESSGRUPPE = t.ID AND s.ID_SCHLUESSEL = " + keyId);
  }
  
  public static ArrayList findByCylinder(int cylinderId)
  {
    return queryList("SELECT t.* FROM SV_SCHLIESSGRUPPEN t, SV_V_ZYLINDER_SCHLIESSGRUPPE s WHERE s.ID_SCHLIESSGRUPPE = t.ID AND s.ID_ZYLINDER = " + cylinderId);
  }
  
  private static ArrayList queryList(String sql)
  {
    Control.data.DbQuery query;
    (query = Main.getSecondaryConnection()).executeSqlLogged(sql);
    ArrayList list = new ArrayList();
    while (query.nextRow())
    {
      LockGroup group = new LockGroup();
      group.rowId = query.getIntField("ID");
      group.lockingSystemId = query.getIntField("ID_SCHLIESSANLAGE");
      group.name = query.getText("BEZEICHNUNG");
      group.remarks = query.getText("BEMERKUNGEN");
      list.add(group);
    }
    return list;
  }
  
  public String toString()
  {
    // A positive system id costs one LockingSystem query per call. If the system is found the
    // result is the name followed by the system name in brackets, for example "G1 (N)"; otherwise
    // it is just the name.
    if (this.lockingSystemId > 0)
    {
      LockingSystem system;
      if ((system = LockingSystem.findById(this.lockingSystemId)) != null) {
        return this.name + " (" + system.name + ")";
      }
    }
    return this.name;
  }
}
