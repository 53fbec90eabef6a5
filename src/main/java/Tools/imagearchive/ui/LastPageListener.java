/*
 * Jumps to the last page; pageCount is that page's index, (size − 1) / perPage, so 12 images at 6
 * per page give 1.
 */
package Tools.imagearchive.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LastPageListener implements ActionListener {

	private ImageArchivePanel panel;
	
	LastPageListener(ImageArchivePanel panel) { this.panel = panel; }

	@Override
	public final void actionPerformed(ActionEvent e) { panel.goToPage(panel.pageCount); }


}
