/*
 * Removes every selected entry from BulkStatusPanel's list model when Delete or Backspace is
 * released over the invoice list.
 */
package app.invoice.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class RemoveKeyListener extends KeyAdapter {

	private BulkStatusPanel panel;
	
	RemoveKeyListener(BulkStatusPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void keyReleased(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.VK_DELETE || event.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
			// getSelectedValues returns an array apart from the model, so removing entries does
			// not disturb this loop.
			Object[] selectedValues = panel.invoiceList.getSelectedValues();
			int length = selectedValues.length;
			Object o;
			for (int i = 0; i < length; i++) {
				o = selectedValues[i];
				panel.listModel.removeElement(o);
			}
		}
		
	}
	
}
