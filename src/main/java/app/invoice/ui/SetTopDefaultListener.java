/*
 * Asks whether the document's chosen text block should become the default for its document type.
 * On yes, it stores the id with its position through InvoiceConfig.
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
final class SetTopDefaultListener implements ActionListener {
	SetTopDefaultListener(TextBlockPanel panel) {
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
		// This listener is attached to topDefaultButton, so its events give position 1 and
		// text1Id. Only a source equal to bottomDefaultButton switches to position 2.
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
