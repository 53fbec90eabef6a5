/*
 * Hides the image viewer when the close button is pressed; the dialog is not disposed, so
 * showViewer can show it again.
 */
package Tools.imagearchive.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener implements ActionListener {
	
	private ImageViewerDialog dialog;
	
	CloseDialogListener(ImageViewerDialog dialog) { this.dialog = dialog; }

	@Override
	public final void actionPerformed(ActionEvent e) { dialog.setVisible(false); }

}
