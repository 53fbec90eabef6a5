package app.accounting.ui;

import Tools.util.NumberFormats;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener, der auf Eingaben in den
 * Buchungsfeldern reagiert.
 */
final class BookingFieldListener implements ActionListener {

    /**
     * Referenz auf den Parent-Kontext.
     */
    private BookingEditor editor;

    /**
     * Konstruktor hält eine Referenz auf den
     * Parent-DataProvider.
     * @param dataProvider der Editor, dessen Felder ausgewertet werden
     */
    BookingFieldListener(final BookingEditor dataProvider) {
        this.editor = dataProvider;
    }

    /**
     * Methode, die bei Änderung des Betrages oder des
     * Steuersatzes die Werte in die Buchung übernimmt und
     * die Positionen aktualisiert.
     */
    @Override
    public final void actionPerformed(final ActionEvent ae) {
        editor.booking.amount = NumberFormats.toBigDecimal(editor.amountField.getText(), 2, false);
        editor.booking.taxRate = NumberFormats.toBigDecimal(editor.taxRateField.getText(), -1, true);
        editor.positionsPanel.updateTotals();
    }
}
