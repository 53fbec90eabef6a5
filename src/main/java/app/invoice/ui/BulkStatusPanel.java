/*
 * Collects invoices into a list by scanned or typed number and, when the form is confirmed,
 * applies one chosen status to all of them. SearchKeyListener looks up the number entered in
 * invoiceField and hands a match to addInvoice, which refuses entries whose itemId is already
 * listed, while RemoveKeyListener deletes selected entries. The field background shows the last
 * outcome: green for added, yellow for already listed, red for not found, and defaultBackground
 * again on the next other key. listModel and defaultBackground are set only in relayout, so
 * relayout must run before any of these paths.
 */
package app.invoice.ui;

import java.awt.Color;
import java.awt.Font;
import java.util.Calendar;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import app.billing.documents.Document;
import Tools.dialogs.FormPanel;
import Tools.widget.Dialogs;

public final class BulkStatusPanel extends FormPanel {

	private JComboBox statusBox;
	/**
	 * Read and cleared by SearchKeyListener; its background is recoloured by addInvoice and by the
	 * search listener.
	 */
	JTextField invoiceField;
	private JLabel invoiceLabel;
	private JLabel statusLabel;
	private JLabel infoLabel;
	private JScrollPane listScroll;
	JLabel messageLabel;
	JList invoiceList;
	/**
	 * Captured in relayout so SearchKeyListener can restore the neutral colour after a coloured
	 * result.
	 */
	Color defaultBackground;
	/**
	 * Holds the listed Document objects; created in relayout and shared with RemoveKeyListener,
	 * which removes from it directly.
	 */
	DefaultListModel listModel;
	
	public BulkStatusPanel() {
		listScroll = new JScrollPane();
		invoiceList = new JList();
		invoiceField = new JTextField();
		invoiceLabel = new JLabel();
		statusBox = new JComboBox();
		statusLabel = new JLabel();
		messageLabel = new JLabel();
		infoLabel = new JLabel();

		invoiceList.setFont(new Font("Tahoma", Font.PLAIN, 14));
		invoiceList.addKeyListener(new RemoveKeyListener(this));
		listScroll.setViewportView(invoiceList);

		invoiceField.setFont(new Font("Tahoma", Font.BOLD, 14));
		invoiceField.addKeyListener(new SearchKeyListener(this));

		invoiceLabel.setText("Rechnungs-Nr.");

		statusBox.setModel(new DefaultComboBoxModel(new String[] {
				"Bezahlt", "Versendet", "Bezahlt und versendet" }));
		// Index 2, paid and shipped, is preselected; isComplete maps indices 0, 1 and 2 to paid,
		// shipped and both.
		statusBox.setSelectedIndex(2);

		statusLabel.setText("Status setzen");

		messageLabel.setFont(new Font("Tahoma", Font.ITALIC, 11));
		messageLabel.setText("Rechnungs-Nr. mit Barcode-Scanner einscannen oder eingeben");

		infoLabel.setText("Info");

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(Alignment.LEADING)
												.addComponent(listScroll, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 479, Short.MAX_VALUE)
												.addGroup(layout.createSequentialGroup().addComponent(statusLabel).addPreferredGap(ComponentPlacement.RELATED).addComponent(statusBox, 0, 409, Short.MAX_VALUE))
												.addGroup(
														layout.createSequentialGroup()
																.addGroup(
																		layout.createParallelGroup(Alignment.LEADING)
																				.addComponent(invoiceLabel, Alignment.TRAILING)
																				.addComponent(infoLabel, Alignment.TRAILING)).addPreferredGap(ComponentPlacement.RELATED)
																.addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(messageLabel, GroupLayout.DEFAULT_SIZE, 401, Short.MAX_VALUE).addComponent(invoiceField, GroupLayout.DEFAULT_SIZE, 401, Short.MAX_VALUE))))
								.addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(invoiceField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).addComponent(invoiceLabel))
								.addGap(5, 5, 5)
								.addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(messageLabel).addComponent(infoLabel))
								.addPreferredGap(ComponentPlacement.UNRELATED).addComponent(listScroll, GroupLayout.DEFAULT_SIZE, 301, Short.MAX_VALUE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(statusLabel).addComponent(statusBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap()));
	}

	@Override
	protected final String getTitle() {
		return "Status für mehrere Rechnungen ändern";
	}
	
	@Override
	protected final int getSizeCode() {
		return 4;
	}

	@Override
	protected final boolean isComplete() {
		// An empty list shows an error and returns false, so the form stays open and no invoice is
		// changed.
		int size = listModel.getSize();
		if (size == 0) {
			Dialogs.showError("Keine Rechnung ausgewählt");
			return false;
		}
		Document invoice;
		int selectedIndex = statusBox.getSelectedIndex();
		for (int i = 0; i < size; i++) {
			invoice = (Document) listModel.get(i);
			// Example: with index 2 each invoice is marked paid, then gets the current time as
			// shipping date and is saved; with index 0 only markPaid is called and save is not
			// called here.
			if (selectedIndex == 0 || selectedIndex == 2) invoice.markPaid();
			if (selectedIndex == 1 || selectedIndex == 2) {
				invoice.shippingDate = Calendar.getInstance();
				invoice.save();
			}
		}
		return true;
	}

	@Override
	protected final void relayout() {
		// The field's background at this point becomes the colour SearchKeyListener falls back to.
		defaultBackground = invoiceField.getBackground();
		listModel = new DefaultListModel();
		invoiceList.setModel(listModel);
	}

	final void addInvoice(Document invoice) {
		Document item;
		// An invoice whose itemId matches a listed entry by == is reported and not added again,
		// and the field turns yellow.
		for (int i = 0; i < listModel.size(); i++) {
			item = (Document) listModel.get(i);
			if (item.itemId == invoice.itemId)	{
				messageLabel.setText(invoice + " war bereits enthalten");
				invoiceField.setBackground(Color.YELLOW);
				return;
			}
		}
		listModel.addElement(invoice);
		messageLabel.setText(invoice + " wurde hinzugefügt");
		invoiceField.setBackground(Color.GREEN);
	}
}
