package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu entry "Aus Bestand wählen": picks the parent from the stock.
 */
final class StockSelectListener implements ActionListener {
	private AnimalEditPanel panel;

	StockSelectListener(AnimalEditPanel owner) {
		panel = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Same panel as the new-parent and remove entries of this menu.
		AnimalEditPanel.selectParentFromStock(panel, e);
	}
}
