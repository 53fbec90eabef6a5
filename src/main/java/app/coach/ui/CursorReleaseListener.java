/*
 * Finishes icon placement on mouse release: a left release places SymbolToolbar.pendingIcon with
 * its top-left corner at the pointer.
 */
package app.coach.ui;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class CursorReleaseListener extends MouseAdapter {
	public final void mouseReleased(MouseEvent mouseevent) {
		super.mouseReleased(mouseevent);
		if (!SymbolToolbar.placementActive) {
			mouseevent.consume();
		}
		if (mouseevent.getButton() == MouseEvent.BUTTON1) {
			if (SymbolToolbar.placementActive) {
				SymbolToolbar.placeIcon(SymbolToolbar.pendingIcon, mouseevent.getX(), mouseevent.getY());
			}
			
			// With Ctrl held, placement mode stays on so the icon can be placed again; any other
			// release ends it and restores the default cursor.
			if (mouseevent.isControlDown())
				return;
		}
		SymbolToolbar.placementActive = false;
		SymbolToolbar.layer.setCursor(Cursor.getDefaultCursor());
	}
}
