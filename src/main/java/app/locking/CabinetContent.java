/*
 * Reads rows of the view SV_V_SCHRANKINHALT, each pairing a cabinet with a key and hook data, into
 * CabinetContent objects. findCabinetsByKey uses these rows to collect the distinct Cabinet
 * objects that hold a given key. It loads each one with Cabinet.findById and drops repeats with
 * containsCabinet.
 */
package app.locking;

import Control.Main;

import java.util.ArrayList;

public final class CabinetContent
{
  public int rowId;
  public int cabinetId;
  public int keyId;
  private String cabinetName;
  public String keyName;
  public String hookNumber;
  public int hookCount;
  
  public static CabinetContent findById(int id)
  {
    String str = "SELECT * FROM SV_V_SCHRANKINHALT WHERE ID=" + id;
    try
    {
      return (CabinetContent)queryList(str).get(0);
    }
    catch (Exception ignored) {}
    return null;
  }
  
  public static ArrayList findCabinetsByKey(int keyId)
  {
    String str = "SELECT * FROM SV_V_SCHRANKINHALT WHERE ID_SCHLUESSEL=" + keyId;
    try
    {
      ArrayList contents = queryList(str);
      ArrayList cabinets = new ArrayList();
      // One Cabinet.findById query runs per content row. For three rows in cabinets 4, 4 and 7,
      // three lookups run and the list ends as [cabinet 4, cabinet 7].
      for (CabinetContent content : (ArrayList<CabinetContent>)contents)
      {
        Cabinet cabinet = Cabinet.findById(content.cabinetId);
        // A cabinet that Cabinet.findById could not load arrives as null. The first such null is
        // added, and later nulls match it by identity.
        if (containsCabinet(cabinets, cabinet) == false) {
          cabinets.add(cabinet);
        }
      }
      return cabinets;
    }
    catch (Exception ignored) {}
    return null;
  }
  
  // Cabinet has no equals(), so compare by row id
  private static boolean containsCabinet(ArrayList cabinets, Cabinet cabinet)
  {
    for (Object entry : cabinets)
    {
      // The identity check also matches two nulls. The rowId check below runs only when both sides
      // are non-null.
      if (entry == cabinet) {
        return true;
      }
      if ((entry != null) && (cabinet != null) && (((Cabinet)entry).rowId == cabinet.rowId)) {
        return true;
      }
    }
    return false;
  }
  
  private static ArrayList queryList(String sql)
  {
    Control.data.DbQuery query;
    (query = Main.getSecondaryConnection()).executeSqlLogged(sql);
    ArrayList list = new ArrayList();
    while (query.nextRow())
    {
      CabinetContent content = new CabinetContent();
      content.rowId = query.getIntField("ID");
      content.cabinetId = query.getPositiveInt("ID_SCHRANK");
      content.keyId = query.getPositiveInt("ID_SCHLUESSEL");
      // The ID_SCHLIESSANLAGE value is read and discarded.
      query.getPositiveInt("ID_SCHLIESSANLAGE");
      content.cabinetName = query.getText("SCHRANK_BEZ");
      content.keyName = query.getText("SCHLUESSEL_BEZ");
      content.hookNumber = query.getText("HAKEN_NR");
      content.hookCount = query.getIntField("AKTUELLE_ANZAHL_HAKEN");
      list.add(content);
    }
    return list;
  }
  
  public String toString()
  {
    return this.cabinetName;
  }
}
