package app.invoice.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Reacts only to mouse release and passes the event to InvoiceFrame.recordTableMouseClicked with its
 * frame.
 */
final class RecordTableMouseListener extends MouseAdapter {

	private InvoiceFrame owner;

	RecordTableMouseListener(InvoiceFrame frm)
	{
		this.owner = frm;
	}

	@Override
	public final void mouseReleased(final MouseEvent evt)
	{
		// Although the handler is named for clicks, it runs on mouse release; mouseClicked is not
		// overridden.
		InvoiceFrame.recordTableMouseClicked(this.owner, evt);
	}
}
