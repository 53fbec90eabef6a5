/*
 * On each table selection change, looks up the EggClutch for the id selected in owner's table
 * controller and passes it to EggPanel.showEgg.
 */
package app.breeding.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.animal2.EggClutch;

final class SelectionListener implements ListSelectionListener
{
	private EggPanel owner;

	SelectionListener(EggPanel pPanel) {
		owner=pPanel;
	}
	
	@Override
	public final void valueChanged(ListSelectionEvent e)
	{
		int id=owner.tableController.getSelectedId();
		EggClutch data=EggClutch.findById(id);
		EggPanel.showEgg(owner, data);
	}

}
