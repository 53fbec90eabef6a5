/*
 * Forwards each action event and the frame given at construction to the static
 * CashBookFrame.openReceipts; the frame is stored once and used for every event.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Belege button: opens the receipts of the selected booking.
 */
final class SaveActionListener implements ActionListener {

    private CashBookFrame panel;

    //----------------------------------------------------------------------------------------------------
    SaveActionListener(CashBookFrame cashBookPanel) {
        this.panel = cashBookPanel;
    }

    //----------------------------------------------------------------------------------------------------
    @Override
    public final void actionPerformed(ActionEvent event) {
        CashBookFrame.openReceipts(this.panel, event);
    }
}
