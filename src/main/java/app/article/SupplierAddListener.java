package app.article;

import java.awt.event.ActionEvent;

/**
 * Action listener of SupplierPanel: SupplierPanel.addSupplier(owner, evt);
 */
final class SupplierAddListener implements java.awt.event.ActionListener {

    private final SupplierPanel owner;

    SupplierAddListener(SupplierPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // addSupplier is static; the supplier panel is handed over as its first argument.
        SupplierPanel.addSupplier(owner, evt);
    }
}
