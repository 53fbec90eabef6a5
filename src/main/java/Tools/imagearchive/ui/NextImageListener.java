/*
 * Asks the viewer for the image after the current one; showImageAt ignores indexes past lastIndex
 * and skips forward over images that cannot be loaded.
 */
package Tools.imagearchive.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextImageListener implements ActionListener {

	private ImageViewerDialog dialog;

	NextImageListener(ImageViewerDialog dialog) { this.dialog = dialog; }

	@Override
	public final void actionPerformed(ActionEvent e) { dialog.showImageAt(dialog.index + 1); }

}
