/*
 * Calls InvoiceFrame.recordTableValueChanged once a record table selection change settles,
 * ignoring the intermediate events Swing fires while the selection is still adjusting.
 */
package app.invoice.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class RecordTableSelectionListener implements ListSelectionListener {

	private InvoiceFrame owner;

	RecordTableSelectionListener(InvoiceFrame frm)
	{
		this.owner = frm;
	}

	@Override
	public final void valueChanged(final ListSelectionEvent evt)
	{
		if (! evt.getValueIsAdjusting())
			InvoiceFrame.recordTableValueChanged(this.owner);
	}
}
