/*
 * Menu action that lets the user choose a text block from a dialog and records its id as the
 * document's first or second text, without touching any text area.
 */
package app.billing;

import app.billing.documents.Document;
import Tools.dialogs.ChoiceDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

final class TextBlockPickListener implements ActionListener {

		private ArrayList textBlocks;
		private int target;
		private Document invoice;
		
		TextBlockPickListener(ArrayList textBlocks, int target, Document invoice) {
			super();
			this.textBlocks = textBlocks;
			this.target = target;
			this.invoice = invoice;
		}

		public final void actionPerformed(ActionEvent e) {
			
			ChoiceDialog cd = new ChoiceDialog("Textbaustein auswählen", textBlocks);
			TextBlock t = (TextBlock) cd.getSelection();
			// A null selection changes nothing, nor does a target other than 1 or 2.
			if (t!=null) {
				if (target==1) {
					invoice.text1Id = t.textBlockId;
				} else if (target==2) {
					invoice.text2Id = t.textBlockId;
				} 
			}
			
		}
		
	}
