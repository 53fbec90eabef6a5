/*
 * Action listener that hides its dialog rather than disposing it; SwingUtils.bindEscapeToClose
 * registers it for the Escape key.
 */
package Tools.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class DialogCloseListener implements ActionListener {
	private JDialog dialog;
	DialogCloseListener(JDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.setVisible(false);
	}
}
