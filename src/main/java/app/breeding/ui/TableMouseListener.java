/*
 * Forwards every mouse click to the static CashBookFrame.tableClicked with the frame given at
 * construction; presses, releases and other mouse events keep MouseAdapter's empty handlers.
 */
package app.breeding.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TableMouseListener extends MouseAdapter {

    private CashBookFrame panel;

    //----------------------------------------------------------------------------------------------------
    TableMouseListener(CashBookFrame cashBookPanel) {
        this.panel = cashBookPanel;
    }

    //----------------------------------------------------------------------------------------------------
    @Override
    public final void mouseClicked(MouseEvent event) {
        CashBookFrame.tableClicked(this.panel, event);
    }
}
