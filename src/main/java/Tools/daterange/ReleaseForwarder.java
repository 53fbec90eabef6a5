/*
 * Hands each mouse-release event unchanged to the owning ImageArchivePanel's mouseReleased method;
 * other mouse events are ignored.
 */
package Tools.daterange;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ReleaseForwarder extends MouseAdapter {
	private ImageArchivePanel owner;
	ReleaseForwarder(ImageArchivePanel owner) {
		this.owner = owner;
	}
	@Override
	public final void mouseReleased(MouseEvent e) {
		owner.mouseReleased(e);
	}
}
