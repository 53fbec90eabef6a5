/*
 * Lets the user change the add-on modules of the selected serial in a selection dialog, saves them
 * on confirmation and redraws the details.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import app.model2.Serial;
import Tools.dialogs.SelectionDialog;

final class ModulesButtonListener implements ActionListener
{
	private UniversalSearchPanel owner;

	ModulesButtonListener(UniversalSearchPanel parent)
	{
		owner = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		if (owner.selectedSerial != null)
		{
			HashMap selected = owner.selectedSerial.compareModules();
			SelectionDialog dialog = new SelectionDialog("Module für gewählte Serial", selected, true, null);
			boolean changed = dialog.isConfirmed();
			if (changed)
			{
				// Saves the same map that was handed to the dialog, then reloads the details so
				// the module list shows the result.
				Serial.saveModules(selected);
				owner.showSerialDetails(owner.selectedSerial.serial);
			}
		}
	}
}
