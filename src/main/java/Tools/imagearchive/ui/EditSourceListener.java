/*
 * Lets the user edit an image's source text, saves the record, and refreshes only the tooltip,
 * since the tooltip is the label text that shows the source.
 */
package Tools.imagearchive.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Tools.dialogs.TextInputDialog;

final class EditSourceListener implements ActionListener {

	private ImageLabel imageLabel;
	
	EditSourceListener(
		ImageLabel imageLabel
	) {
		this.imageLabel = imageLabel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		String text = TextInputDialog.show(
				"Bild-Quelle angeben",
				null,
				imageLabel.image.source,
				0
		);

		if (text == null) {
			return;
		}

		// Unlike the description edit, the text is stored without truncation.
		imageLabel.image.source = text;
		imageLabel.image.save();

		imageLabel.setToolTipText(imageLabel.image.getCaption());
	}
	
}
// end of class EditSourceListener
