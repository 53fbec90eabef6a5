/*
 * Wraps a FieldSortPanel for a document's custom fields inside a titled panel. setFields builds a
 * fresh editor from the document's type name and item id and replaces any earlier one. refresh
 * asks that editor to save its order.
 */
package app.invoice.ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import org.jdesktop.swingx.JXTitledPanel;

import Tools.collector.FieldSortPanel;
import app.billing.documents.Document;

public final class CustomFieldsPanel extends JPanel {

	private JXTitledPanel titledPanel;
	private JPanel fieldsPanel;
	private FieldSortPanel fieldsEditor;

	public CustomFieldsPanel() {
		this.titledPanel = new JXTitledPanel();
		this.fieldsPanel = new JPanel();

		setLayout(new BorderLayout());
		this.titledPanel.setTitle("Eigene Felder");
		this.titledPanel.getContentContainer().setLayout(new BorderLayout());
		this.fieldsPanel.setLayout(new BorderLayout());
		this.titledPanel.getContentContainer().add(this.fieldsPanel, BorderLayout.CENTER);
		add(this.titledPanel, BorderLayout.CENTER);
	}

	public final void setFields(Document invoice) {
		this.fieldsPanel.removeAll();
		this.fieldsEditor = new FieldSortPanel(Document.getTypeName(invoice.type), 8);
		this.fieldsEditor.setGroupId(invoice.itemId);
		this.fieldsPanel.add(this.fieldsEditor);
	}

	public final void refresh() {
		// setFields must run before this, because fieldsEditor is only created there and is null
		// until then.
		this.fieldsEditor.saveOrder();
	}
}
