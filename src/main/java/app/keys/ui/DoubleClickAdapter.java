/*
 * Forwards every mouseClicked event, whatever its click count, to
 * InvoiceFrame.tableMouseDoubleClicked.
 */
package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickAdapter extends MouseAdapter {
	private InvoiceFrame owner;
	DoubleClickAdapter(InvoiceFrame owner)
	{
		super();
		// Owner is stored without a null check.
		this.owner = owner;
	}
    @Override
    public final void mouseClicked(MouseEvent e) {
        owner.tableMouseDoubleClicked(e);
	}
}
