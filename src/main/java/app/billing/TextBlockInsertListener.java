/*
 * Menu action that applies one text block to a document: it records the block id as the document's
 * first or second text, shows the block text in a text area, and can offer to make the block the
 * default for that document type.
 */
package app.billing;

import app.billing.documents.Document;
import billing.invoice.InvoiceConfig;

import Tools.widget.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextArea;

final class TextBlockInsertListener implements ActionListener {

	/**
	 * 1 or 2 selects text1Id or text2Id; any other value leaves both ids but still fills the text
	 * area.
	 */
	private int target;
	private Document invoice;
	private TextBlock textBlock;
	private JTextArea textArea;
	private boolean askSaveDefault;
	
	TextBlockInsertListener(int target, Document invoice,
			TextBlock textBlock, JTextArea textArea, boolean askSaveDefault) {
		super();
		this.target = target;
		this.invoice = invoice;
		this.textBlock = textBlock;
		this.textArea = textArea;
		this.askSaveDefault = askSaveDefault;
	}

	public final void actionPerformed(ActionEvent e) {
		
		if (this.target==1) {
			invoice.text1Id = textBlock.textBlockId;
		} else if (this.target == 2) {
			invoice.text2Id = textBlock.textBlockId;
		} 
		
		// Null or blank text shows a placeholder instead, as for the appended entry with no text.
		if (textBlock.text==null||textBlock.text.trim().isEmpty()) {
			textArea.setText("(kein Text)");
		} else {
			textArea.setText(textBlock.text);
		}
		
		// On confirmation the block becomes the default through InvoiceConfig for the document's
		// type and this target slot.
		if (askSaveDefault) {
			boolean cd = Dialogs.confirm("Soll dieser Textbaustein zukünfig standardmäßig für\nDokumente vom Typ "+invoice.getTypeLabel()+" verwendet werden?");
			if (cd)
				InvoiceConfig.setTextModule(this.textBlock.textBlockId, invoice.type, target);
		}
		
	}
	
}
