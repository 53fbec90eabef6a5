package app.accounting.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Row and column selection listener of IncomeExpensePanel.primaryTable: shows the details of the selected cell.
 */
final class DeletePositionListener implements ListSelectionListener {

    private final IncomeExpensePanel owner;

    DeletePositionListener(IncomeExpensePanel owner) {
        this.owner = owner;
    }

    @Override
    public void valueChanged(ListSelectionEvent evt) {
        // Skips the intermediate events of a drag, so details are shown once for the final
        // selection.
        if (!evt.getValueIsAdjusting()) {
            owner.showSelectionDetails(owner.primaryTable);
        }
    }
}
