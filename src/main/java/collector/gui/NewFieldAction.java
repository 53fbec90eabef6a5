package collector.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action to the panel's static newFieldActionPerformed.
 */
final class NewFieldAction implements ActionListener {

	private FieldPanel panel;

	NewFieldAction(FieldPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent evt) {
		FieldPanel.newFieldActionPerformed(panel, evt);
	}
}
