/*
 * Copies the date picked in the owning BasicDataPanel's dateField into its current Document
 * whenever the field fires, so the document's date is current before clear runs.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.billing.documents.Document;

/**
 * Handles date updates in `BasicDataPanel`.
 */
final class DateChangeListener implements ActionListener {

    private BasicDataPanel owner;

    DateChangeListener(BasicDataPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        Document document = (Document) owner.getData();
        document.date = owner.dateField.getDate();
    }

}
