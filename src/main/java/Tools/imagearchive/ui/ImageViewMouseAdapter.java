/*
 * Mouse listener registered on the viewer's image view; releasing a button leaves the dialog
 * unchanged.
 */
package Tools.imagearchive.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ImageViewMouseAdapter extends MouseAdapter {

	private ImageViewerDialog dialog;

	ImageViewMouseAdapter(ImageViewerDialog dialog) { this.dialog = dialog; }

	@Override
	public final void mouseReleased(MouseEvent me) {
	}

}
