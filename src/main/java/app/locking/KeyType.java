/*
 * Represents one of eleven key types by a typeCode from 0 to 10, with a short code and a label set
 * by applyType. typeCode is public and can change after construction, so toString and prefix rerun
 * applyType before reading code and label. findAll returns one instance for each code from 0 to
 * 10.
 */
package app.locking;

import java.util.ArrayList;

public final class KeyType
{
  public int typeCode = 0;
  private String code;
  private String label;
  
  private KeyType(int typeCode)
  {
    this.typeCode = typeCode;
    applyType();
  }
  
  public KeyType()
  {
    applyType();
  }
  
  private void applyType()
  {
    // A typeCode outside 0 to 10 matches no case and leaves code and label as they were.
    switch (this.typeCode)
    {
    case 0: 
      this.code = "ES";
      this.label = "Einzelschlüssel";
      return;
    case 1: 
      this.code = "GS";
      this.label = "Gruppenschlüssel";
      return;
    case 2: 
      this.code = "UGS";
      this.label = "Untergruppenschlüssel";
      return;
    case 3: 
      this.code = "OGS";
      this.label = "Obergruppenschlüssel";
      return;
    case 4: 
      this.code = "HGS";
      this.label = "Hauptgruppenschlüssel";
      return;
    case 5: 
      this.code = "HS";
      this.label = "Hauptschlüssel";
      return;
    case 6: 
      this.code = "GHS";
      this.label = "Generalhauptschlüssel";
      return;
    case 7: 
      this.code = "GFS";
      this.label = "Gefahrenschlüssel";
      return;
    case 8: 
      this.code = "I";
      this.label = "Mitschließung";
      return;
    case 9: 
      this.code = "M";
      this.label = "Gleichschließung";
      return;
    case 10: 
      this.code = "Fhrz.";
      this.label = "Fahrzeugschlüssel";
      return;
    }
  }
  
  public String toString()
  {
    applyType();
    return "(" + this.code + ") " + this.label;
  }
  
  public String prefix()
  {
    applyType();
    // For example, typeCode 1 gives "(GS) " with a trailing space, ready for the text that
    // follows.
    return "(" + this.code + ") ";
  }
  
  public static ArrayList findAll()
  {
    ArrayList list = new ArrayList();
    for (int i = 0; i <= 10; i++) {
      list.add(new KeyType(i));
    }
    return list;
  }
}
