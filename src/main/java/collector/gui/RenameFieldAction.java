package collector.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action, together with its panel, to FieldPanel's rename handler.
 */
final class RenameFieldAction implements ActionListener {

	private FieldPanel panel;

	RenameFieldAction(FieldPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent evt) {
		FieldPanel.renameFieldActionPerformed(panel, evt);
	}
}
