/*
 * Maps SV_SCHLUESSEL rows to Key objects and saves them back. All finders pass SQL to queryList,
 * which runs it on Main's secondary connection. The cylinder, lock group and door finders join
 * SV_SCHLUESSEL with a link view and select only the key columns. save writes all fields through
 * InsertUpdateQuery and stores the returned id in rowId. toString builds a display name and may
 * run a LockingSystem query.
 */
package app.locking;

import Control.Main;

import java.util.ArrayList;

public final class Key
{
  public int rowId;
  public int lockingSystemId;
  /**
   * Only typeCode is filled from the row; KeyType derives its code and label from it when they are
   * needed.
   */
  public KeyType keyType = new KeyType();
  public int totalCount;
  public String name = "";
  public String subtitle = "";
  public String lockNumber = "";
  public String remarks = "";
  
  public void save()
  {
    Control.data.InsertUpdateQuery update;
    (update = new Control.data.InsertUpdateQuery(this.rowId, "SV_SCHLUESSEL")).put("ID_SCHLIESSANLAGE", this.lockingSystemId, true);
    update.put("SCHLUESSELTYP", Integer.valueOf(this.keyType.typeCode));
    update.put("BEZEICHNUNG", this.name);
    update.put("ZUSATZBEZEICHNUNG", this.subtitle);
    update.put("SCHLIESSUNGSNR", this.lockNumber);
    update.put("BEMERKUNGEN", this.remarks);
    update.put("ANZAHL_INSGESAMT", Integer.valueOf(this.totalCount));
    this.rowId = update.getId();
  }
  
  public static Key findById(int id)
  {
    // Ids of zero or below return null without a query, so the default rowId of 0 never reaches
    // the database.
    if (id <= 0) {
      return null;
    }
    String str = "SELECT * FROM SV_SCHLUESSEL WHERE ID=" + id;
    try
    {
      // A missing row makes get(0) throw, and the catch turns that and any query error into null.
      return (Key)queryList(str).get(0);
    }
    catch (Exception ignored) {}
    return null;
  }
  
  public static ArrayList findAll()
  {
    return queryList("SELECT * FROM SV_SCHLUESSEL");
  }
  
  public static ArrayList findByLockingSystem(int lockingSystemId)
  {
    return queryList("SELECT * FROM SV_SCHLUESSEL WHERE ID_SCHLIESSANLAGE = " + lockingSystemId);
  }
  
  public static ArrayList findByCylinder(int cylinderId)
  {
    return queryList("SELECT s.* FROM SV_SCHLUESSEL s, SV_V_SCHLUESSEL_ZYLINDER z WHERE z.ID_SCHLUESSEL = s.ID AND z.ID_ZYLINDER = " + cylinderId);
  }
  
  public static ArrayList findByLockGroup(int lockGroupId)
  {
    return queryList("SELECT s.* FROM SV_SCHLUESSEL s, SV_V_SCHLUESSEL_SCHLIESSGRUPPE z WHERE z.ID_SCHLUESSEL = s.ID AND z.ID_SCHLIESSGRUPPE = " + lockGroupId);
  }
  
  public static ArrayList findByDoor(int doorId)
  {
    return queryList("SELECT s.* FROM SV_SCHLUESSEL s, SV_V_SCHLUESSEL_TUER t WHERE t.ID_SCHLUESSEL = s.ID AND t.ID_TUER = " + doorId);
  }
  
  private static ArrayList queryList(String sql)
  {
    Control.data.DbQuery query;
    (query = Main.getSecondaryConnection()).executeSqlLogged(sql);
    ArrayList list = new ArrayList();
    while (query.nextRow())
    {
      Key key = new Key();
      key.rowId = query.getIntField("ID");
      key.lockingSystemId = query.getPositiveInt("ID_SCHLIESSANLAGE");
      key.name = query.getText("BEZEICHNUNG");
      key.subtitle = query.getText("ZUSATZBEZEICHNUNG");
      key.lockNumber = query.getText("SCHLIESSUNGSNR");
      key.remarks = query.getText("BEMERKUNGEN");
      key.keyType.typeCode = query.getIntField("SCHLUESSELTYP");
      key.totalCount = query.getIntField("ANZAHL_INSGESAMT");
      list.add(key);
    }
    return list;
  }
  
  public String toString()
  {
    // For example, name "K1", subtitle "B" and system name "N" give "K1 - B (N)". An empty
    // subtitle or system name drops its part.
    String str = this.name;
    if (this.subtitle.isEmpty() == false) {
      str = str + " - " + this.subtitle;
    }
    LockingSystem system;
    // Each call with a positive system id runs a LockingSystem.findById query, so rendering many
    // keys costs one query per key.
    if (this.lockingSystemId > 0)
    {
      if (((system = LockingSystem.findById(this.lockingSystemId)) != null) && (system.name.isEmpty() == false)) {
        str = str + " (" + system.name + ")";
      }
    }
    return str;
  }
}
