/*
 * Forwards every mouse click, single or repeated, to InvoiceFrame.tableMouseClicked.
 */
package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ClickAdapter extends MouseAdapter {
	private InvoiceFrame owner;
	ClickAdapter(InvoiceFrame owner)
	{
		super();
		// A null owner fails only on the first click.
		this.owner = owner;
	}

    @Override
    public final void mouseClicked(MouseEvent e) {
        owner.tableMouseClicked(e);
    }
}
