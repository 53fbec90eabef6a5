/*
 * Forwards each menu action to the static SupplierPanel.deleteSupplier, passing the panel it was
 * built for as the explicit first argument.
 */
package app.article;

import java.awt.event.ActionEvent;

/**
 * Action listener of SupplierPanel: SupplierPanel.deleteSupplier(owner, evt);
 */
final class DeleteMenuListener implements java.awt.event.ActionListener {

    private final SupplierPanel owner;

    DeleteMenuListener(SupplierPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        SupplierPanel.deleteSupplier(owner, evt);
    }
}
