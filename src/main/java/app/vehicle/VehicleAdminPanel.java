package app.vehicle;

import Tools.dialogs2.ArchivePanel;
import app.vehicle2.Vehicle;

/**
 * File archive tab of the vehicle dialog, keyed by the vehicle id.
 */
final class VehicleAdminPanel extends ArchivePanel {

	@Override
	protected final String getArchiveName() {
		return "Kfz";
	}

	@Override
	protected final int getIndex() {
		// Requires a Vehicle as data; the archive is keyed by its itemId.
		return ((Vehicle) getData()).itemId;
	}
}
