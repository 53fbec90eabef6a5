package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Fills the booking period (and in BookingEditor the year of the Beleg-Nr.) from the booking date
 * when the date changes (BookingEditor, BookingFormPanel).
 */
final class DateChangeListener implements java.awt.event.ActionListener {

    /**
     * Not final: each constructor sets one target; the other stays null and picks the branch.
     */
    private BookingEditor editor;
    private BookingFormPanel entryPanel;

    DateChangeListener(BookingEditor editor) {
        this.editor = editor;
    }

    DateChangeListener(BookingFormPanel entryPanel) {
        this.entryPanel = entryPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (editor != null) {
            editor.periodField.setDate(editor.dateField.getDate());
            // Only the year lookup needs a date; a null date still reaches the period field.
            if (editor.dateField.getDate() != null) {
                // For example, any date within year N makes the receipt number use year N.
                editor.receiptField.setYear(editor.dateField.getDate().get(java.util.Calendar.YEAR));
            }
        } else {
            entryPanel.textInput.setDate(entryPanel.dateField.getDate());
        }
    }
}
