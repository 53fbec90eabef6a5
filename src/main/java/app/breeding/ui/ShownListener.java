/*
 * Calls the static CashBookFrame.panelShown with the frame given at construction each time the
 * component it is registered on is shown; other component events are ignored.
 */
package app.breeding.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ShownListener extends ComponentAdapter {

    private CashBookFrame panel;

    //----------------------------------------------------------------------------------------------------
    ShownListener(CashBookFrame cashBookPanel) {
        this.panel = cashBookPanel;
    }

    //----------------------------------------------------------------------------------------------------
    @Override
    public final void componentShown(ComponentEvent event) {
        CashBookFrame.panelShown(this.panel, event);
    }
}
