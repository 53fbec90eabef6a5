/*
 * On a double-click, loads the selected vehicle and opens it in the edit dialog; if the dialog
 * returns true, reloads the list and selects that vehicle again.
 */
package app.vehicle;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import Tools.dialogs2.EditDialog;
import app.vehicle2.Vehicle;

final class TableMouseListener extends MouseAdapter {

	//Data
	private VehicleListFrame frame;
	
	//Constructor
	TableMouseListener(VehicleListFrame frame) {
		super();
		this.frame = frame;
	}
	
	//Event
	@Override
	public final void mouseReleased(MouseEvent e) {
		if (e.getClickCount() == 2) {
			//Daten holen
			int row = frame.tableModel.getSelectedId();
			// Despite its name, row holds the id from getSelectedId, not a row index; that id is
			// reused after the reload to restore the selection.
			Vehicle vehicle = Vehicle.findById(row);
			
			//Maske öffnen
			boolean result = EditDialog.showDialog(frame, VehicleActions.class, vehicle, false, null, frame.isWritable());
			
			//Aktualisieren
			if (result) {
				frame.runSearch();
				frame.tableModel.selectId(row);
			}
		}
	}
}
