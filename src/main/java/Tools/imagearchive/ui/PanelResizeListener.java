/*
 * Retries a page render that renderPage postponed because the grid had no usable size yet. The
 * flag is cleared first, and renderPage sets it again if the new size still fits no icon.
 */
package Tools.imagearchive.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class PanelResizeListener extends ComponentAdapter {

	private ImageArchivePanel panel;

	PanelResizeListener(ImageArchivePanel panel) { this.panel = panel; }

	@Override
	public final void componentResized(ComponentEvent e) {
		if (panel.needsRefresh) {
			panel.needsRefresh = false;
			panel.renderPage();
		}
	}

}
