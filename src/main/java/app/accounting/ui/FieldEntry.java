package app.accounting.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Property listener of the search button of AccountPanel: the button takes no focus, so the entry
 * goes back to the account field whenever the button (and its popup) changes.
 */
final class FieldEntry implements PropertyChangeListener {

    private final AccountPanel owner;

    FieldEntry(AccountPanel owner) {
        this.owner = owner;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Runs for any property change; requestFocusInWindow only asks and fails while the window
        // lacks focus.
        owner.accountField.requestFocusInWindow();
    }
}
