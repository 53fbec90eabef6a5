/*
 * Supplies a lazily filled popup panel to a Flamingo command button. The panel is returned only
 * when attachContent succeeds, and it is loaded and focused before the button receives it.
 */
package Tools.util;

import org.pushingpixels.flamingo.api.common.JCommandButton;
import org.pushingpixels.flamingo.api.common.popup.JPopupPanel;
import org.pushingpixels.flamingo.api.common.popup.PopupPanelCallback;

import Tools.print.LazyPopupPanel;

final class ComponentPopupCallback implements PopupPanelCallback {
	private LazyPopupPanel panel;

	ComponentPopupCallback(LazyPopupPanel panel) {
		this.panel = panel;
	}

	@Override
	public final JPopupPanel getPopupPanel(JCommandButton src) {
		if (panel.attachContent()) {
			panel.ensureLoaded();
			panel.focusContent();
			return panel;
		}

		return null;
	}

}
