/*
 * Builds a popup that generates a new document either from one selected Document or from a list of
 * records, with one button per target kind whose listener calls back into this panel. setSelection
 * and setRecords each clear the other source, so at most one is non-null at a time. focusContent
 * labels the current source and enables only the buttons valid for it, and attachContent refuses
 * with an error when neither source has data. generateFromRecords is the shared record-list path:
 * the copy, invoice, delivery-note and order listeners call it first and fall back to selection
 * when it returns false.
 */
package app.invoice.ui;

import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;

import app.billing.documents.Document;
import app.contacts.AppUtils;
import Tools.dialogs2.EditDialog;
import Tools.print.LazyPopupPanel;

/**
 * Popup offering to generate a new document from either one selected Document or a list of
 * records; the two sources exclude each other.
 */
public final class GenerateDocumentPanel extends LazyPopupPanel
{
	private JLabel sourceLabel;
	private JLabel statusLabel;
	private JPanel buttonPanel;
	private JSeparator separator;
	private JButton copyButton;
	private JButton invoiceButton;
	private JButton deliveryNoteButton;
	private JButton orderButton;
	private JButton correctionButton;
	private JButton offerButton;
	/**
	 * Package-private so the generate listeners can read it directly; null while a record list is
	 * set.
	 */
	Document selection;
	/**
	 * Raw list handed to AppUtils.combineDocuments; null while a single selection is set.
	 */
	private ArrayList records;

    public GenerateDocumentPanel()
    {
    	this.sourceLabel = new JLabel();
    	this.statusLabel = new JLabel();
    	this.buttonPanel = new JPanel();
    	this.separator = new JSeparator();
    	this.copyButton = new JButton();
    	this.invoiceButton = new JButton();
    	this.deliveryNoteButton = new JButton();
    	this.orderButton = new JButton();
    	this.correctionButton = new JButton();
    	this.offerButton = new JButton();
    	
        this.sourceLabel.setText("generieren aus:");
        this.statusLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
        this.statusLabel.setText("---");
        // Seven rows: the separator followed by the six buttons, in the order they are added
        // below.
        this.buttonPanel.setLayout(new GridLayout(7, 1));
        this.buttonPanel.add(this.separator);
        this.copyButton.setFont(new Font("Tahoma", Font.BOLD, 14));
        this.copyButton.setText("Kopie");
        // Each listener gets this panel so it can reach selection and, for most of them,
        // generateFromRecords.
        this.copyButton.addActionListener(new GenerateCopyListener(this));
        this.buttonPanel.add(this.copyButton);
        this.invoiceButton.setFont(new Font("Tahoma", Font.BOLD, 14));
        this.invoiceButton.setText("Rechnung");
        this.invoiceButton.addActionListener(new GenerateInvoiceListener(this));
        this.buttonPanel.add(this.invoiceButton);
        this.deliveryNoteButton.setFont(new Font("Tahoma", Font.BOLD, 14));
        this.deliveryNoteButton.setText("Lieferschein");
        this.deliveryNoteButton.addActionListener(new GenerateDeliveryNoteListener(this));
        this.buttonPanel.add(this.deliveryNoteButton);
        this.orderButton.setFont(new Font("Tahoma", Font.BOLD, 14));
        this.orderButton.setText("Auftrag");
        this.orderButton.addActionListener(new GenerateOrderListener(this));
        this.buttonPanel.add(this.orderButton);
        this.correctionButton.setFont(new Font("Tahoma", Font.BOLD, 14));
        this.correctionButton.setText("Korrekturrechnung (Gutschrift)");
        this.correctionButton.addActionListener(new GenerateCorrectionListener(this));
        this.buttonPanel.add(this.correctionButton);
        this.offerButton.setFont(new Font("Tahoma", Font.BOLD, 14));
        this.offerButton.setText("Angebot");
        this.offerButton.addActionListener(new GenerateOfferListener(this));
        this.buttonPanel.add(this.offerButton);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);

        // The button panel stretches horizontally from a preferred width of 260 up to 32767, below
        // a row holding the source label and the status label.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup().addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(this.buttonPanel, -1, 260, 32767)
            .addGroup(layout.createSequentialGroup().addComponent(this.sourceLabel)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(this.statusLabel)))
            .addContainerGap()));

        // Vertically the label row sits above the button panel, which prefers 213 pixels and may
        // grow.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup().addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(this.sourceLabel)
            .addComponent(this.statusLabel))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(this.buttonPanel, -1, 213, 32767).addContainerGap()));
    }    
    
    public final void setSelection(Document doc)
    {
    	// Setting one source clears the other, so focusContent and the listeners never see both at
    	// once.
    	this.selection = doc;
    	this.records = null;
    }
    
    @Override
    public final void loadItems() { }
    
    public final void setRecords(ArrayList records)
    {
    	// The list may be empty here; attachContent rejects an empty list.
    	this.selection = null;
    	this.records = records;
    }
    
    @Override
    public final void focusContent()
    {
    	// The status shows the selection's type label, or for example "3 Dokumenten" for a
    	// three-element list; with neither source it keeps its previous text.
    	if (this.selection != null)
    		this.statusLabel.setText(this.selection.getTypeLabel());
    	else if (this.records != null)
    		this.statusLabel.setText(this.records.size() + " Dokumenten");
    	
    	if (this.selection != null) {
    		boolean invoice = false;
    		boolean deliverynote = false;
    		boolean order = false;
    		boolean correction = false;
    		boolean offer = false;
    		// Enablement by selection type: type 1 allows delivery note, order, correction and
    		// offer; type 3 only invoice; type 5 offer, delivery note and invoice; type 4 delivery
    		// note, invoice and order. Any other type leaves every button but copy disabled.
    		if (this.selection.type == 1) {
    			deliverynote = true;
    			offer = true;
    			order = true;
    			correction = true;
    		}
    		else if (this.selection.type == 3) {
    			invoice = true;
    		}
    		else if (this.selection.type == 5) {
    			offer = true;
    			deliverynote = true;
    			invoice = true;
    		}
    		else if (this.selection.type == 4) {
    			deliverynote = true;
    			invoice = true;
    			order = true;
    		}
    		// Copy stays available for every selection type.
    		this.copyButton.setEnabled(true);
    		this.invoiceButton.setEnabled(invoice);
    		this.deliveryNoteButton.setEnabled(deliverynote);
    		this.orderButton.setEnabled(order);
    		this.correctionButton.setEnabled(correction);
    		this.offerButton.setEnabled(offer);
    	}
    	else if (this.records != null) {
    		// In record mode copy and correction are disabled, while invoice, delivery note and
    		// order are enabled.
    		this.copyButton.setEnabled(false);
    		this.deliveryNoteButton.setEnabled(true);
    		this.orderButton.setEnabled(true);
    		this.invoiceButton.setEnabled(true);
    		this.correctionButton.setEnabled(false);
    	}
    }
    
    @Override
    public final boolean attachContent()
    {
    	// Fails when there is no selection and the record list is null or empty; for example,
    	// after setRecords(new ArrayList()) this shows the error and returns false.
    	if (this.selection == null && (this.records == null || this.records.isEmpty())) {
    		AppUtils.showErrorMessage((String) null, "Es muss mindestens ein Datensatz ausgewählt sein,\naus dem etwas generiert werden soll.");
    		return false;
    	}
    	return true;
    }
    
    // Returns false when no record list is set, so the caller works on the single selection instead.
    boolean generateFromRecords(int type)
    {
    	if (this.records == null)
    		return false;
    	// Combines all records into one document of the requested type code, for example 3 from
    	// the delivery-note listener, then runs the same edit-and-refresh steps as the
    	// single-selection paths.
    	Document doc = AppUtils.combineDocuments(this.records, type);
    	boolean rc = EditDialog.showDialog(this, InvoiceDocumentEditor.class, doc, true, null, true);
    	if (rc) {
    		InvoiceFrame frm = InvoiceFrame.getInstance();
    		frm.refreshRecord(doc.itemId);
    	}
    	// Returns true even when the dialog was cancelled, because the record list was handled and
    	// callers must not fall through to the null selection.
    	return true;
    }
}
