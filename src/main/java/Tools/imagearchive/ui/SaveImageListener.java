/*
 * Asks for a target file and writes the full image bytes there. The suggested name is built from
 * the image id and extension, such as img42.jpg.
 */
package Tools.imagearchive.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import Tools.util.FileUtil;

final class SaveImageListener implements ActionListener {

	private ImageLabel imageLabel;
	
	SaveImageListener(
		ImageLabel imageLabel
	) {
		this.imageLabel = imageLabel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		File file = FileUtil.showSaveFileDialog(
				"Bild speichern",
				null,
				new StringBuilder("img").
						append(imageLabel.image.imageId).
						append(".").
						append(imageLabel.image.extension).toString()
		);

		ImageArchive.writeImageToPath(imageLabel.image.imageId, file.getAbsolutePath());
	}
	
}
// end of class SaveImageListener
