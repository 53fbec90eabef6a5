/*
 * Forwards each action event unchanged to FormatEditPanel.columnButtonActionPerformed, the same
 * method DateColumnListener calls, with the event as the only argument.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Action listener of FormatEditPanel: owner.columnButtonActionPerformed(evt);
 */
final class AmountColumnListener implements java.awt.event.ActionListener {

    private final FormatEditPanel owner;

    AmountColumnListener(FormatEditPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.columnButtonActionPerformed(evt);
    }
}
