/*
 * Asks the user whether the document's chosen text block should become the default for the
 * document's type. On yes, it stores the block's id through InvoiceConfig with position 1 or 2.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Tools.widget.Dialogs;
import billing.invoice.InvoiceConfig;
import app.billing.documents.Document;

/**
 * Ereignis-Empfänger [als Standardtext verwenden].
**/
final class SetBottomDefaultListener implements ActionListener {
	SetBottomDefaultListener(TextBlockPanel panel) {
		super();
		this.owner = panel;
	}
	
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		int position;
		boolean ok;
		int id;
		Document doc;
		
		position = 1;
		// Position 2 and text2Id are used only when the event comes from the panel's
		// bottomDefaultButton. Any other source gives position 1 and text1Id.
		if (e.getSource() == this.owner.bottomDefaultButton) {
			position = 2;
		}
		
		doc = (Document) this.owner.getData();
		ok = Dialogs.askYesNo("Soll der gewählte Textbaustein zukünfig standardmäßig für\n"
			+"Dokumente vom Typ "
			+Document.getTypeName(doc.type)
			+" verwendet werden?"
		);
		
		id = doc.text1Id;
		if (position == 2) {
			id = doc.text2Id;
		}
		
		if (ok) {
			InvoiceConfig.setTextModule(
				id
				,doc.type
				,position
			);
		}
	}
	
	
	private TextBlockPanel owner;
}
