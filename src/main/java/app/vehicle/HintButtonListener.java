package app.vehicle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the hint button's action events to the vehicle form.
 */
final class HintButtonListener implements ActionListener {
	private VehicleForm owner;

	HintButtonListener(VehicleForm owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// The event goes unchanged to the form's showHint.
		owner.showHint(event);
	}
}
