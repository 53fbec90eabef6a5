/*
 * Jumps the archive panel to page 0; goToPage does nothing when that page is already shown.
 */
package Tools.imagearchive.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FirstPageListener implements ActionListener {

	
	private ImageArchivePanel panel;
	
	FirstPageListener(ImageArchivePanel panel) { this.panel = panel; }

	
	@Override
	public final void actionPerformed(ActionEvent e) {
		ImageArchivePanel ip = panel;
		panel.goToPage(0);
	}
}
