/*
 * Binds one PartialPaymentPanel at construction and passes every ActionEvent it receives,
 * unchanged, to that panel's deleteButtonActionPerformed; it keeps no state beyond the owner.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to `#deleteButtonActionPerformed`.
 */
final class PartialPaymentPanelDeleteButtonActionListener implements ActionListener {

    private PartialPaymentPanel owner;

    PartialPaymentPanelDeleteButtonActionListener(PartialPaymentPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.deleteButtonActionPerformed(e);
    }

}
