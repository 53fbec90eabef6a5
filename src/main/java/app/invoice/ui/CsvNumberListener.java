/*
 * Action listener for the CSV-number checkbox; its handler takes no action, and the box's state
 * matters only when ImportPanel imports.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CsvNumberListener implements ActionListener {

	@SuppressWarnings("unused")
	private ImportPanel panel;
	
	CsvNumberListener(ImportPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
	}
}
