/*
 * Calls formComponentShown on the owning PartialPaymentPanel each time the listened component
 * becomes visible; hide, move and resize keep ComponentAdapter's empty defaults.
 */
package app.invoice.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Forwards component-shown events to `PartialPaymentPanel`.
 */
final class PanelShownListener extends ComponentAdapter {

    private PartialPaymentPanel owner;

    PanelShownListener(PartialPaymentPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void componentShown(ComponentEvent e) {
        owner.formComponentShown(e);
    }

}
