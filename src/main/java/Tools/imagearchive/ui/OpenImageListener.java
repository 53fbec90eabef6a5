/*
 * Opens the label's full image in the system's default program through a temporary file; the label
 * must still have an image.
 */
package Tools.imagearchive.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenImageListener implements ActionListener {

	private ImageLabel imageLabel;
	
	OpenImageListener(
		ImageLabel imageLabel
	) {
		this.imageLabel = imageLabel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		ImageArchive.openInViewer(imageLabel.image.imageId);
	}
	
}
// end of class OpenImageListener
