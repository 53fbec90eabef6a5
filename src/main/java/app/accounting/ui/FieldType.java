package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Action listener of AccountSearchPanel2: owner.handleComboAction(evt);
 */
final class FieldType implements java.awt.event.ActionListener {

    private final AccountSearchPanel2 owner;

    FieldType(AccountSearchPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.handleComboAction(evt);
    }
}
