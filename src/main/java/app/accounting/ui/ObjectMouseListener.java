package app.accounting.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Row and column selection listener of IncomeExpensePanel.secondaryTable: shows the details of the selected cell.
 */
final class ObjectMouseListener implements ListSelectionListener {

    private final IncomeExpensePanel owner;

    ObjectMouseListener(IncomeExpensePanel owner) {
        this.owner = owner;
    }

    @Override
    public void valueChanged(ListSelectionEvent evt) {
        // Skips intermediate drag events; details for secondaryTable are shown once the selection
        // settles.
        if (!evt.getValueIsAdjusting()) {
            owner.showSelectionDetails(owner.secondaryTable);
        }
    }
}
