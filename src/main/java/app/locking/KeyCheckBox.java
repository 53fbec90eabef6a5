/*
 * A centred, transparent checkbox that CellRenderer returns as a table cell. It remembers its row
 * and column and carries a Key and a Door. The no-argument form leaves row and column at 0 and
 * starts unselected.
 */
package app.locking;

import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

public final class KeyCheckBox
  extends JCheckBox
{
  private int row = 0;
  private int column = 0;
  public Key key = new Key();
  public Door cylinder = new Door();
  
  public KeyCheckBox()
  {
    super.setSelected(false);
    setOpaque(false);
    // Centres the box in the cell.
    setHorizontalAlignment(SwingConstants.CENTER);
  }
  
  public KeyCheckBox(int row, int column, boolean selected)
  {
    this.row = row;
    this.column = column;
    super.setSelected(selected);
    setOpaque(false);
    setHorizontalAlignment(SwingConstants.CENTER);
  }
  
  public int getRow()
  {
    return this.row;
  }
  
  public int getColumn()
  {
    return this.column;
  }
}
