/*
 * Forwards each click on the no-VAT checkbox to applyNoVat, which reads the box's new state
 * itself.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoVatActionListener implements ActionListener {

	private PriceEditorPanel panel;

	NoVatActionListener(PriceEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		panel.applyNoVat();
	}
}
