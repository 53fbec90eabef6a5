package app.invoice.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Reacts only to key release and passes the event to EmailDialog.removeSelectedAttachment.
 */
final class RemoveSelectedAttachmentKeyListener extends KeyAdapter {

	private EmailDialog owner;

	RemoveSelectedAttachmentKeyListener(EmailDialog frm)
	{
		this.owner = frm;
	}

	@Override
	public final void keyReleased(final KeyEvent evt)
	{
		// Not filtered by key code here; every release, of any key, is passed on.
		EmailDialog.removeSelectedAttachment(this.owner, evt);
	}
}
