package app.invoice.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Reacts only to completed clicks and passes the event to EmailDialog.attachmentListMouseClicked with its
 * dialog.
 */
final class AttachmentListMouseListener extends MouseAdapter {

	private EmailDialog owner;

	AttachmentListMouseListener(EmailDialog frm)
	{
		this.owner = frm;
	}

	@Override
	public final void mouseClicked(final MouseEvent evt)
	{
		// Double clicks also arrive here as click events; evt.getClickCount() tells them apart.
		EmailDialog.attachmentListMouseClicked(this.owner, evt);
	}
}
