/*
 * Forwards each mouse-release event to the static handler on InvoiceEditPanel, passing the panel
 * given at construction.
 */
package app.invoice;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MouseReleaseForwarder extends MouseAdapter {
	private InvoiceEditPanel owner;

	MouseReleaseForwarder(final InvoiceEditPanel owner) {
		this.owner = owner;
	}
	@Override
	public final void mouseReleased(final MouseEvent e) {
		InvoiceEditPanel.handleMouseRelease(owner, e);
	}
}
