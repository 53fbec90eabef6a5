/*
 * Asks for confirmation, then deletes the label's image from the archive. It blanks the shared
 * record in place, so other holders see id 0, and resets the label. With a null image, the label's
 * mouse listener ignores clicks.
 */
package Tools.imagearchive.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Tools.widget.Dialogs;

final class DeleteImageListener implements ActionListener {

	private ImageLabel imageLabel;
	
	DeleteImageListener(
		ImageLabel imageLabel
	) {
		this.imageLabel = imageLabel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		boolean delete = Dialogs.confirm("Bild wirklich l\u00f6schen?");

		if (!delete) {
			return;
		}

		ImageRecord record = imageLabel.image;
		ImageArchive.deleteImage(record.imageId);

		record.imageId = 0;
		record.description = null;
		record.extension = null;
		record.source = null;

		imageLabel.setIcon(null);
		imageLabel.image = null;
		imageLabel.setText("<html>Kein Bild<br>vorhanden</html>");
	}
	
}
// end of class DeleteImageListener
