/*
 * Rebuilds ImportPanel's preview through loadPreview whenever the CSV path field fires an action,
 * such as Enter.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CsvPathListener implements ActionListener {

	private ImportPanel panel;
	
	CsvPathListener(ImportPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		panel.loadPreview();
	}
	
}
