/*
 * Sets the used unlock count of the selected serial back to zero, saves it and redraws the
 * details.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetAttemptsButtonListener implements ActionListener
{
	private UniversalSearchPanel owner;

	ResetAttemptsButtonListener(UniversalSearchPanel parent)
	{
		owner = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		if (owner.selectedSerial != null)
		{
			// With usedTimes at 0, the redrawn details report 5 free unlocks.
			owner.selectedSerial.usedTimes = 0;
			owner.selectedSerial.save();
			owner.showSerialDetails(owner.selectedSerial.serial);
		}
	}
}
