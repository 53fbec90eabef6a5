/*
 * When the number field fires, takes the id it found for the entered number, loads that Document
 * with findById and passes it to the owning panel's dialog through edit.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.billing.documents.Document;

/**
 * Handles number changes in `BasicDataPanel`.
 */
final class NumberChangeListener implements ActionListener {

    private BasicDataPanel owner;

    NumberChangeListener(BasicDataPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        int id = owner.numberField.getFoundId();
        Document existing =  Document.findById(id);
        owner.getDialog().edit(existing);
    }

}
