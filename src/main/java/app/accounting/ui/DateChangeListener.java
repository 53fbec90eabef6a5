package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Fills the booking period from the booking date when the date changes (BookingEditor,
 * BookingEntryPanel2).
 */
final class DateChangeListener implements java.awt.event.ActionListener {

    private BookingEditor editor;
    private BookingEntryPanel2 entryPanel;

    DateChangeListener(BookingEditor editor) {
        this.editor = editor;
    }

    DateChangeListener(BookingEntryPanel2 entryPanel) {
        this.entryPanel = entryPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (editor != null) {
            editor.periodField.setDate(editor.dateField.getDate());
        } else {
            entryPanel.textInput.setDate(entryPanel.dateField.getDate());
        }
    }
}
