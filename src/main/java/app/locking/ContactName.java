/*
 * Looks up one row of KONTAKT_NAMEN_SORT_VIEW by id and returns it as a ContactName with its id
 * and NAME, or null when no row is found or the query fails. queryList is the row mapper behind
 * that lookup and runs on Main's secondary connection.
 */
package app.locking;

import Control.Main;

import java.util.ArrayList;

public final class ContactName
{
  public int rowId;
  public String name;
  
  public static ContactName findById(int id)
  {
    String str = "SELECT * FROM KONTAKT_NAMEN_SORT_VIEW WHERE ID=" + id;
    try
    {
      return (ContactName)queryList(str).get(0);
    }
    catch (Exception ignored) {}
    return null;
  }
  
  private static ArrayList queryList(String sql)
  {
    Control.data.DbQuery query;
    (query = Main.getSecondaryConnection()).executeSqlLogged(sql);
    ArrayList list = new ArrayList();
    while (query.nextRow())
    {
      ContactName contact = new ContactName();
      contact.rowId = query.getIntField("ID");
      contact.name = query.getText("NAME");
      // read but not kept
      query.getText("NR");
      query.getText("NICKNAME");
      list.add(contact);
    }
    return list;
  }
  
  public String toString()
  {
    return this.name;
  }
}
