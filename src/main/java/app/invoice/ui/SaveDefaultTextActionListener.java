package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to EmailDialog.saveDefaultTextActionPerformed together with the dialog it was built
 * for.
 */
final class SaveDefaultTextActionListener implements ActionListener {

	private EmailDialog owner;

	SaveDefaultTextActionListener(EmailDialog frm)
	{
		this.owner = frm;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		// Static dialog handler; the dialog stored at construction is passed first, the event
		// second.
		EmailDialog.saveDefaultTextActionPerformed(this.owner, evt);
	}
}
