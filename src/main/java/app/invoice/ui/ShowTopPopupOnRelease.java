/*
 * On mouse release over the top pick button, asks TextBlock for a popup menu for position 1 of the
 * document, with topTextArea as target. The menu is shown at the pointer; a null menu shows
 * nothing.
 */
package app.invoice.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

import app.billing.documents.Document;
import app.billing.TextBlock;

/**
 * Ereignis-Empfänger [Mauszeiger über Knopf [Textbaustein] für oberen
 * Textblock los].
**/
final class ShowTopPopupOnRelease extends MouseAdapter {
	ShowTopPopupOnRelease(TextBlockPanel panel) {
		super();
		this.owner = panel;
	}
	
	
	@Override
	public final void mouseReleased(MouseEvent e) {
		JPopupMenu popup;
		Document doc;
		doc = (Document) this.owner.getData();
		
		popup = TextBlock.createPopupMenu(doc, 1, this.owner.topTextArea, false);
		if (popup != null) {
			popup.show(this.owner.topPickButton, e.getX(), e.getY());
		}
	}
	
	
	private TextBlockPanel owner;
}
