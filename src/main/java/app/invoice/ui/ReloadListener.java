/*
 * Forwards every action event to ArticleSelector's _load method, passing the event through
 * unchanged.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadListener implements ActionListener {

	private ArticleSelector panel;
	
	ReloadListener(ArticleSelector panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		panel._load(event);
	}
}
