/*
 * Forwards each action event to FieldPanel's static layoutActionPerformed, passing the panel given
 * at construction as its first argument.
 */
package collector.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LayoutAction implements ActionListener {

	private FieldPanel panel;

	LayoutAction(FieldPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent evt) {
		FieldPanel.layoutActionPerformed(panel, evt);
	}
}
