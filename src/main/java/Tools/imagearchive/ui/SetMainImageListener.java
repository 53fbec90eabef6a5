/*
 * Passes the label's image to openAnimalPage, which makes it the owner's main picture only when
 * the owner type is "Tiere".
 */
package Tools.imagearchive.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetMainImageListener implements ActionListener {

	private ImageLabel imageLabel;
	
	SetMainImageListener(
		ImageLabel imageLabel
	) {
		this.imageLabel = imageLabel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (imageLabel.image == null) {
			return;
		}

		imageLabel.image.openAnimalPage();
	}
	
}
// end of class SetMainImageListener
