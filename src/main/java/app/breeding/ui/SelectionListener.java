package app.breeding.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.animal2.EggClutch;

final class SelectionListener implements ListSelectionListener
{
	private SummaryChart owner;

	SelectionListener(SummaryChart pPanel) {
		owner=pPanel;
	}
	
	@Override
	public final void valueChanged(ListSelectionEvent e)
	{
		// The selected list index is passed to findById as if it were a record id, so both must
		// line up.
		int id=owner.forwarder.selectedIndex();
		EggClutch data=EggClutch.findById(id);
		owner.onClutchSelected(data);
	}

}
