package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards save events to the cash book frame.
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
        CashBookFrame.onSave(this.panel, event);
    }
}
