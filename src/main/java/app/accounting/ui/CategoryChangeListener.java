/*
 * Forwards each action event unchanged to AccountEditPanel.categoryBoxActionPerformed of the panel
 * given at construction; the listener keeps no other state.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of categoryBox to AccountEditPanel.categoryBoxActionPerformed.
 */
final class CategoryChangeListener implements java.awt.event.ActionListener {

    private final AccountEditPanel owner;

    CategoryChangeListener(AccountEditPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.categoryBoxActionPerformed(evt);
    }
}
