package app.vehicle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the change button's action events to the vehicle panel.
 */
final class SaveButtonListener implements ActionListener {
	private VehicleFormPanel owner;

	SaveButtonListener(VehicleFormPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Static handler, so the panel is passed explicitly along with the event.
		VehicleFormPanel.changeButtonPressed(owner, event);
	}
}
