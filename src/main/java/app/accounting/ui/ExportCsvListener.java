/*
 * Forwards each action event to a static frame handler.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of exportButton to BookingFrame.exportButtonActionPerformed.
 */
final class ExportCsvListener implements java.awt.event.ActionListener {

    private final BookingFrame owner;

    ExportCsvListener(BookingFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Because the handler is static, the stored frame is passed explicitly as its first
        // argument.
        BookingFrame.exportButtonActionPerformed(owner, evt);
    }
}
