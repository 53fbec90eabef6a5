package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to EmailDialog.attachImagesActionPerformed together with the dialog it was built
 * for.
 */
final class AttachImagesActionListener implements ActionListener {

	private EmailDialog owner;

	AttachImagesActionListener(EmailDialog frm)
	{
		this.owner = frm;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		// The handler on EmailDialog is static, so the dialog is passed as an explicit first
		// argument.
		EmailDialog.attachImagesActionPerformed(this.owner, evt);
	}
}
