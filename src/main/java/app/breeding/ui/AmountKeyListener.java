/*
 * Turns '-' or '+' typed in the booking dialog's amount field into selecting the expense or income
 * radio of the owning dialog.
 */
package app.breeding.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class AmountKeyListener extends KeyAdapter {

    private BookingEntryDialog owner;

    AmountKeyListener(BookingEntryDialog dialog) {
        super();
        this.owner = dialog;
    }

    // '-' and '+' switch between expense and income instead of being typed
    @Override
    public final void keyTyped(KeyEvent e) {
        e.getKeyChar();
        if (e.getKeyChar() == '-') {
            this.owner.expenseRadio.setSelected(true);
            // Replacing the character with NUL keeps the sign out of the text, since the radios
            // decide the stored sign.
            e.setKeyChar('\0');
            return;
        }
        if (e.getKeyChar() == '+') {
            this.owner.incomeRadio.setSelected(true);
            e.setKeyChar('\0');
        }
    }
}
