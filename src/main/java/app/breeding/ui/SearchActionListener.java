/*
 * Passes each action event, with the frame given at construction, to the static
 * CashBookFrame.deleteEntries, which receives the frame as its first argument.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delete button: deletes the selected bookings.
 */
final class SearchActionListener implements ActionListener {

    private CashBookFrame panel;

    //----------------------------------------------------------------------------------------------------
    SearchActionListener(CashBookFrame cashBookPanel) {
        this.panel = cashBookPanel;
    }

    //----------------------------------------------------------------------------------------------------
    @Override
    public final void actionPerformed(ActionEvent event) {
        CashBookFrame.deleteEntries(this.panel, event);
    }
}
