/*
 * On a settled selection change, notifies InvoiceFrame, resets its selectedBuilding to a new
 * Building, then refreshes its view.
 */
package app.keys.ui;

import app.locking.Building;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionChangeListener implements ListSelectionListener {
	private InvoiceFrame owner;
	SelectionChangeListener(InvoiceFrame owner)
	{
		this.owner = owner;
	}

	@Override
    public final void valueChanged(ListSelectionEvent e) {
        // Intermediate adjusting events are skipped, so the steps below run once per finished
        // change.
        if (e.getValueIsAdjusting())
            return;
        owner.onSelectionChanged();
        owner.selectedBuilding = new Building();
        owner.refreshView();
	}
}
