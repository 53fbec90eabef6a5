/*
 * Loads SV_SCHLIESSANLAGEN rows as LockingSystem objects through queryList on Main's secondary
 * connection. It returns either one system by id or all of them, sorted case-insensitively by
 * BEZEICHNUNG. Key and LockGroup call findById to show the system name.
 */
package app.locking;

import Control.Main;

import java.util.ArrayList;

public final class LockingSystem
{
  public int id;
  public String name;
  public String remarks;
  
  public static LockingSystem findById(int id)
  {
    String str = "SELECT * FROM SV_SCHLIESSANLAGEN WHERE ID=" + id;
    try
    {
      // A missing row or any query error returns null; Key and LockGroup check for null before
      // using the name.
      return (LockingSystem)queryList(str).get(0);
    }
    catch (Exception ignored) {}
    return null;
  }
  
  public static ArrayList findAll()
  {
    return queryList("SELECT * FROM SV_SCHLIESSANLAGEN ORDER BY LOWER(BEZEICHNUNG) ASC");
  }
  
  private static ArrayList queryList(String sql)
  {
    Control.data.DbQuery query;
    (query = Main.getSecondaryConnection()).executeSqlLogged(sql);
    ArrayList list = new ArrayList();
    while (query.nextRow())
    {
      LockingSystem system = new LockingSystem();
      system.id = query.getIntField("ID");
      system.name = query.getText("BEZEICHNUNG");
      system.remarks = query.getText("BEMERKUNGEN");
      list.add(system);
    }
    return list;
  }
  
  public String toString()
  {
    return this.name;
  }
}
