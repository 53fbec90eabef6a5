package Tools.print;

import org.pushingpixels.flamingo.api.common.popup.JPopupPanel;

/**
 * Base for popups that fill their list on first demand; clearing loaded makes the next
 * ensureLoaded call loadItems again.
 */
public abstract class LazyPopupPanel extends JPopupPanel {

	protected boolean loaded = false;

	/*****************************************************************/

	/** Move the keyboard focus to the panel's content component. */
	public abstract void focusContent();

	/** Refresh the display of the panel's contents. */
	public abstract void loadItems();

	/** Attach the content to the panel.
	 * @return true, if successful.
	 */
	public abstract boolean attachContent();

	/*****************************************************************/

	/** Load fresh data if necessary. */
	public final void ensureLoaded() {
		if (loaded) {
			return;
		}

		// The flag is set only after loadItems returns, so an exception leaves the panel unloaded
		// and the next call retries.
		loadItems();
		loaded = true;
	}

}
