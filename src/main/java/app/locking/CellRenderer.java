/*
 * Renders JTable cells by the type of their value. A KeyCheckBox is returned as the cell component
 * itself. Door and Cylinder values become small HTML texts with one line per non-empty part, and
 * Integer or String values are shown as they are.
 */
package app.locking;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public final class CellRenderer
  extends DefaultTableCellRenderer
{
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    if ((value instanceof KeyCheckBox)) {
      // Returning the box itself means its own selected state is drawn instead of this renderer's
      // label.
      return (KeyCheckBox)value;
    }
    if ((value instanceof Door))
    {
      Door door = (Door)value;
      String str = "<html>";
      // Each part is appended only when non-empty, so a door with only a room name yields
      // "<html><br>Raum: " followed by the room name and "</html>".
      if (door.designation.isEmpty() == false) {
        str = str + door.designation;
      }
      if (door.roomName.isEmpty() == false) {
        str = str + "<br>Raum: " + door.roomName;
      }
      if (door.getLocation().isEmpty() == false) {
        str = str + "<br>(" + door.getLocation() + ")";
      }
      super.setValue(str += "</html>");
    }
    else if ((value instanceof Cylinder))
    {
      Cylinder cylinder;
      String str = "<html>";
      if ((cylinder = (Cylinder)value).name.isEmpty() == false) {
        str = str + cylinder.name;
      }
      if (cylinder.additionalName.isEmpty() == false) {
        str = str + "<br>(" + cylinder.additionalName + ")";
      }
      super.setValue(str += "</html>");
    }
    else if ((value instanceof Integer))
    {
      super.setValue((Integer)value);
    }
    else if ((value instanceof String))
    {
      super.setValue((String)value);
    }
    return this;
  }
}
