/*
 * Forwards each action event, together with the frame given at construction, to the static
 * CashBookFrame.filterChanged, so every event from the registered control reaches that handler.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshActionListener implements ActionListener {

    private CashBookFrame panel;

    //----------------------------------------------------------------------------------------------------
    RefreshActionListener(CashBookFrame cashBookPanel) {
        this.panel = cashBookPanel;
    }

    //----------------------------------------------------------------------------------------------------
    @Override
    public final void actionPerformed(ActionEvent event) {
        CashBookFrame.filterChanged(this.panel, event);
    }
}
