/*
 * Routes only mouse releases to partialTableLeftMouseClicked of the PartialPaymentPanel fixed at
 * construction; the other MouseAdapter callbacks stay empty.
 */
package app.invoice.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse releases to `PartialPaymentPanel`.
 */
final class PanelMouseReleaseListener extends MouseAdapter {

    private PartialPaymentPanel owner;

    PanelMouseReleaseListener(PartialPaymentPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        owner.partialTableLeftMouseClicked(e);
    }

}
