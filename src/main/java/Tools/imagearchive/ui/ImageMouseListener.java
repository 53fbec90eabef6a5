/*
 * Opens the viewer on a left double click and the label's popup menu at the pointer on a
 * right-button release. A label without an image ignores both.
 */
package Tools.imagearchive.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ImageMouseListener extends MouseAdapter {
	
	private ImageLabel imageLabel;

	ImageMouseListener(
		ImageLabel imageLabel
	) {
		this.imageLabel = imageLabel;
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
		if (imageLabel.image == null) {
			return;
		}

		if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
			ImageViewerDialog.showViewer(
					imageLabel.image,
					imageLabel.images
			);
		}
		else if (e.getButton() == MouseEvent.BUTTON3) {
			imageLabel.popupMenu.show(imageLabel, e.getX(), e.getY());
		}
	}
	
}
// end of class ImageMouseListener
