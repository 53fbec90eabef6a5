/*
 * Colours rows of a SwingX table by a per-row value read from rowModel. Selected rows get fixed
 * colours. Any other row gets a background chosen by its integer value, or a fixed colour when
 * that value is not an Integer.
 */
package billing.invoice;

import Tools.table.ColumnTable;

import java.awt.Color;
import java.awt.Component;

import org.jdesktop.swingx.decorator.ComponentAdapter;
import org.jdesktop.swingx.decorator.ResetDTCRColorHighlighter;

public final class InvoiceRowHighlighter extends ResetDTCRColorHighlighter {

  /**
   * Background for integer values with no colour of their own.
   */
  private static final Color grayColor = new Color(235, 235, 235);
  private static final Color alertColor = new Color(255, 0, 0);

  /**
   * Source of the per-row value; the highlighter only reads it.
   */
  private ColumnTable rowModel;

  public InvoiceRowHighlighter( boolean invert, ColumnTable rowModel ) {
    this.rowModel = rowModel;
  }

  @Override
  public final Component highlight( Component component, ComponentAdapter adapter ) {
    // The parent highlighter runs first, and the colours below are set over its result.
    component = super.highlight( component, adapter );
    if ( adapter.isSelected() ) {
      component.setBackground( Color.BLUE );
      component.setForeground( Color.WHITE );
    } else {
      // the white text of a selected row would otherwise stay on the shared cell renderer
      component.setForeground( adapter.getComponent().getForeground() );
      int row = adapter.row;

      Object value;
      // Values 1 to 5 each have a fixed background and any other integer gets grayColor; a
      // non-Integer value, null included, gets the same blue as selected rows.
      if ( (value = rowModel.getValueAtRow( row )) instanceof Integer ) {
        int itemType = ((Integer) value).intValue();
        if ( itemType == 2 ) {
          component.setBackground( new Color( 130, 230, 130 ) );
        } else if ( itemType == 3 ) {
          component.setBackground( new Color( 230, 230, 130 ) );
        } else if ( itemType == 4 ) {
          component.setBackground( new Color( 230, 130, 130 ) );
        } else if ( itemType == 5 ) {
          component.setBackground( alertColor );
        } else if ( itemType == 1 ) {
          component.setBackground( Color.LIGHT_GRAY );
        } else {
          component.setBackground( grayColor );
        }
      } else {
        component.setBackground( Color.BLUE );
      }
    }
    return component;
  }

}
