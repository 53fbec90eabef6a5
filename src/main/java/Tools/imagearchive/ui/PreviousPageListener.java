/*
 * Goes back one page; goToPage clamps a negative index to 0, so on the first page nothing changes.
 */
package Tools.imagearchive.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreviousPageListener implements ActionListener {

	private ImageArchivePanel panel;
	
	PreviousPageListener(ImageArchivePanel panel) { this.panel = panel; }

	
	@Override
	public final void actionPerformed(ActionEvent e) { panel.goToPage(panel.pageIndex - 1); }
}
