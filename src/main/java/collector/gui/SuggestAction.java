package collector.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action, together with its panel, to FieldPanel's suggest handler.
 */
final class SuggestAction implements ActionListener {

	private FieldPanel panel;

	SuggestAction(FieldPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent evt) {
		FieldPanel.suggestActionPerformed(panel, evt);
	}
}
