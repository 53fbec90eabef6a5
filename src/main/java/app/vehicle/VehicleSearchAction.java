package app.vehicle;

import Tools.dialogs2.MoreDataPanel;
import app.vehicle2.Vehicle;

/**
 * Extra-data tab of the vehicle dialog: the user-defined fields stored under "Kfz" for the edited
 * vehicle (the ones VehiclePrintListener prints).
 */
final class VehicleSearchAction extends MoreDataPanel {

	VehicleSearchAction(VehicleActions dialog) {
	}

	@Override
	protected final String getListName() {
		return "Kfz";
	}

	@Override
	protected final int getMode() {
		// Returns the vehicle's itemId, so getData() must be a Vehicle whenever this is called.
		return ((Vehicle) getData()).itemId;
	}
}
