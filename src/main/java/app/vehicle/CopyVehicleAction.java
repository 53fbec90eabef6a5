package app.vehicle;

import Tools.dialogs2.GalleryPanel;
import app.vehicle2.Vehicle;

/**
 * Picture gallery tab of the vehicle dialog, keyed by the vehicle id.
 */
final class CopyVehicleAction extends GalleryPanel {

	CopyVehicleAction(VehicleActions dialog) {
	}

	@Override
	protected final String getFolderName() {
		return "Kfz";
	}

	@Override
	protected final int getRecordId() {
		// getData() must hold a Vehicle here; anything else throws ClassCastException.
		return ((Vehicle) getData()).itemId;
	}
}
