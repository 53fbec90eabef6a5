/*
 * Hands each action event unchanged to the edit panel's column button handler, the same method
 * NameColumnListener calls with its own events.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Action listener of FormatEditPanel: owner.columnButtonActionPerformed(evt);
 */
final class PurposeColumnListener implements java.awt.event.ActionListener {

    private final FormatEditPanel owner;

    PurposeColumnListener(FormatEditPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.columnButtonActionPerformed(evt);
    }
}
