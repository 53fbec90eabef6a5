/*
 * Forwards each action event to FieldPanel's static deleteFieldActionPerformed, passing the panel
 * given at construction as its first argument.
 */
package collector.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteFieldAction implements ActionListener {

	private FieldPanel panel;

	DeleteFieldAction(FieldPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent evt) {
		FieldPanel.deleteFieldActionPerformed(panel, evt);
	}
}
