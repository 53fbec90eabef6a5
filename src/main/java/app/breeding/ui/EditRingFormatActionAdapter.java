package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the egg panel's handler.
 */
final class EditRingFormatActionAdapter implements ActionListener
{
	private EggPanel owner;
	
	EditRingFormatActionAdapter(EggPanel pPanel) {
		owner=pPanel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		// Static handler of EggPanel; the panel passed at construction is its first argument.
		EggPanel.editRingFormat(owner, e);
	}
	
}
