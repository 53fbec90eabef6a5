/*
 * Holds the frame given at construction and forwards every action event with it to the frame's
 * static handler, so any component it is registered on triggers the same handling.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Like RefreshActionListener, this also calls filterChanged.
 */
final class RefreshButtonListener implements ActionListener {

    private CashBookFrame panel;

    //----------------------------------------------------------------------------------------------------
    RefreshButtonListener(CashBookFrame cashBookPanel) {
        this.panel = cashBookPanel;
    }

    //----------------------------------------------------------------------------------------------------
    @Override
    public final void actionPerformed(ActionEvent event) {
        CashBookFrame.filterChanged(this.panel, event);
    }
}
