/*
 * On mouse release over the bottom pick button, asks TextBlock for a popup menu for position 2 of
 * the document, with bottomTextArea as target. The menu is shown at the pointer; if no menu is
 * returned, nothing is shown.
 */
package app.invoice.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

import app.billing.documents.Document;
import app.billing.TextBlock;

/**
 * Ereignis-Empfänger [Mauszeiger über Knopf [Textbaustein] für unteren
 * Textblock los].
**/
final class ShowBottomPopupOnRelease extends MouseAdapter {
	ShowBottomPopupOnRelease(TextBlockPanel panel) {
		super();
		this.owner = panel;
	}
	
	
	@Override
	public final void mouseReleased(MouseEvent e) {
		JPopupMenu popup;
		Document doc;
		doc = (Document) this.owner.getData();
		
		popup = TextBlock.createPopupMenu(doc, 2, this.owner.bottomTextArea, false);
		if (popup != null) {
			popup.show(this.owner.bottomPickButton, e.getX(), e.getY());
		}
	}
	
	
	private TextBlockPanel owner;
}
