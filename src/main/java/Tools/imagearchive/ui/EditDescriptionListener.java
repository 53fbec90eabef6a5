/*
 * Lets the user edit an image description of at most 255 characters, saves it, and refreshes the
 * label's tooltip and text from the updated record.
 */
package Tools.imagearchive.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Tools.dialogs.TextInputDialog;
import Tools.util.TextUtil;

final class EditDescriptionListener implements ActionListener {

	private ImageLabel imageLabel;
	
	EditDescriptionListener(
		ImageLabel imageLabel
	) {
		this.imageLabel = imageLabel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		String text = TextInputDialog.show(
				"Bild-Beschreibung eingeben",
				"(max. 255 Zeichen)",
				imageLabel.image.description,
				255
		);

		if (text == null) {
			return;
		}
		
		// Truncating again keeps the stored text within 255 characters even if the dialog returns
		// more.
		text = TextUtil.truncate(text, 255);

		imageLabel.image.description = text;
		imageLabel.image.save();

		imageLabel.setToolTipText(imageLabel.image.getCaption());
		imageLabel.setText(imageLabel.image.buildDescription());
	}
	
}
// end of class EditDescriptionListener
