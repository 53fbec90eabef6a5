package app.invoice.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class Selection200Listener implements ListSelectionListener {

	private InvoiceFrame owner;

	Selection200Listener(InvoiceFrame frm)
	{
		this.owner = frm;
	}

	@Override
	public final void valueChanged(final ListSelectionEvent evt)
	{
		// Skips intermediate events while the selection is still changing, so the handler runs
		// once per finished selection.
		if (! evt.getValueIsAdjusting())
			InvoiceFrame.handleAction200(this.owner);
	}
}
