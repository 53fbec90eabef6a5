package app.invoice.ui;

import app.contacts.AppUtils;
import Layouts.FormularLayout;

import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTitledPanel;

import app.billing.documents.Document;
import billing.invoice.DocumentPrinter;

/**
 * Panel for managing partial payments linked to the current invoice.
 *
 * <p>The panel shows the invoice totals (gross amount, total covered by partial
 * invoices, remaining amount and paid amount) in a {@link org.jdesktop.swingx.JXTitledPanel},
 * while a table lists all partial payment documents (type 2) referencing the
 * selected invoice. The toolbar provides actions for creating, deleting and
 * printing partial payment documents.</p>
 */
public final class PartialPaymentPanel extends Tools.dialogs2.TabPanel {
	JButton printButton;
	private JButton deleteButton;
    private JButton newButton;
    private JLabel paidLabel;
    private JLabel coveredLabel;
    private JLabel totalLabel;
    private JLabel remainingLabel;
    private JLabel testLabel;
    private JXTable partialTable;
    private JLabel paidCaption;
    private JLabel coveredCaption;
    private JLabel totalCaption;
    private JLabel remainingCaption;
    private JXTitledPanel amountPanel;
    private JXTitledPanel partialPanel;
    private JScrollPane tableScrollPane;
    private JToolBar toolBar;

    /**
     * Table management instance configured in {@link #buildView()}.
     */
    Tools.table.ColumnTable tableManager;

    /**
     * Constructs the panel and initialises all Swing components.
     */
    public PartialPaymentPanel() {
        initComponents();
    }

    /**
     * Builds the partial payment table manager and applies field definitions.
     */
    @Override
    protected final void buildView() {
		// The toolbar is switched as a whole, so new, delete and print are all disabled when the
		// panel is not editable, not only the buttons that change data.
		Tools.util.SwingUtils.setEnabledRecursively(this.toolBar, isEditable());
		this.tableManager = new Tools.table.ColumnTable("Abschlaege");
		this.tableManager.setTable(this.partialTable);
		// Both the table and the filter set in loadData point at the same document table; partial
		// payments are told apart from invoices only by the TYP condition added there.
		this.tableManager.setFromTable("R_DOKUMENTE", (String) null);
		this.tableManager.addColumn("NR", "Nr.", true);
		this.tableManager.addColumn("DATUM", "Datum", true);
		this.tableManager.addColumn("ENDBETRAG", "Betrag", true);
		this.tableManager.addColumn("ZAHLUNGSZIEL", "Fällig", true);
		this.tableManager.addColumn("DATUM_GEZAHLT", "Datum Gezahlt", true);
		this.tableManager.addColumn("BETRAG_GEZAHLT", "Betrag Gezahlt", true);
		// Rows are sorted by date first, then by due date, and ties fall back to the newest ID
		// first, so two partial payments on the same day and due date show the later one on top.
		this.tableManager.setOrderBy("DATUM ASC, ZAHLUNGSZIEL, ID DESC");
    }

    /**
     * {@inheritDoc}
     * <p>This panel currently keeps no transient state to reset.</p>
     */
    @Override
    protected final void clear() {
    }

    /**
     * {@inheritDoc}
     * <p>Always returns {@code "Abschläge"}.</p>
     */
    @Override
    protected final String getTitle() {
        return "Abschläge";
    }

    /**
     * {@inheritDoc}
     * <p>The panel is available only when the current document is an invoice
     * (type 1).</p>
     */
    @Override
    protected final boolean isAvailable() {
        // The cast assumes the panel data is always a Document; any other data type fails here
        // with a ClassCastException before the type check is reached.
        Document doc = (Document) getData();
        if (doc.type == 1)
            return true;

        return false;
    }

    /**
     * {@inheritDoc}
     * <p>Calculates the invoice totals, updates coverage and paid amount labels and
     * refreshes the table based on the currently loaded {@link Document}.</p>
     */
    @Override
    protected final void loadData() {
        Document doc = (Document) getData();
        // calculate must run before the totals are read, because totalAmount and the derived sums
        // come from the recalculated document.
        doc.calculate();
        totalLabel.setText(Tools.util.NumberFormats
                .formatFraction((Object) doc.totalAmount, 2));
        coveredLabel.setText(Tools.util.NumberFormats
                .formatFraction((Object) doc.getPartialPaymentSum(), 2));
        // The remaining amount is shown from the same document whose partial sum was just shown,
        // so the two labels stay consistent, for example total 1000.00 with 300.00 covered shows
        // 700.00.
        remainingLabel.setText(Tools.util.NumberFormats
                .formatFraction((Object) doc.getRemainingAmount(), 2));
        // The paid amount is refreshed and written back onto the document itself, so later readers
        // of paidAmount see the updated value, not only this label.
        doc.paidAmount = doc.updatePaidAmount();

        paidLabel.setText(Tools.util.NumberFormats
                .formatFraction((Object) doc.paidAmount, 2));

        // Skonto-Tab ebenfalls benachrichtigen, falls vorhanden
        SkontoPanel sk = (SkontoPanel)findPanel(SkontoPanel.class);
        // The Skonto tab depends on the same paid and remaining amounts, so it is deactivated here
        // to make it reload its figures on next use.
        if (sk!=null) sk.deactivate();

        // tabelle aktualisieren
        Document doc2 = (Document) getData();
        Tools.QueryBuilder qb = new Tools.QueryBuilder();
        // Only documents whose reference points to this invoice's itemId are listed; with the TYP
        // filter below, invoices and other document types never appear.
        qb.addComparison("ID_BEZUG", "=", doc2.itemId);
        qb.addComparison("TYP", "=", 2);
        this.tableManager.setWhereClause(qb.getConditionText());
		// The filter must be set before reload, otherwise the table reloads with the previous
		// invoice's rows.
		this.tableManager.reload();

        // Deactivating after the load marks this panel as up to date, so it is not loaded again
        // until it is activated anew.
        deactivate();
    }

    /**
     * Instantiates, arranges and wires the Swing components used by this panel.
     *
     * <p>This method is called from the constructor and contains the GUI builder
     * generated layout code. It should not be called directly.</p>
     */
    private void initComponents() {

        testLabel = new javax.swing.JLabel();
        amountPanel = new org.jdesktop.swingx.JXTitledPanel();
        totalCaption = new javax.swing.JLabel();
        totalLabel = new javax.swing.JLabel();
        coveredCaption = new javax.swing.JLabel();
        coveredLabel = new javax.swing.JLabel();
        remainingCaption = new javax.swing.JLabel();
        remainingLabel = new javax.swing.JLabel();
        paidCaption = new javax.swing.JLabel();
        paidLabel = new javax.swing.JLabel();
        partialPanel = new org.jdesktop.swingx.JXTitledPanel();
        tableScrollPane = new javax.swing.JScrollPane();
        partialTable = new org.jdesktop.swingx.JXTable();
        toolBar = new javax.swing.JToolBar();
        newButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        printButton = new javax.swing.JButton();

        testLabel.setText("jLabel2");

        // The panel reloads whenever it is shown, which keeps the totals current after partial
        // payments were changed elsewhere.
        this.addComponentListener(new PanelShownListener(this));

        amountPanel.setTitle("Beträge");

        FormularLayout amountPanelLayout = new FormularLayout();

        // A label width of 250 leaves room for the longest caption, the coverage text, in the left
        // column of the form.
        amountPanelLayout.setLabelWidth(250);

        amountPanel.getContentContainer().setLayout(amountPanelLayout);

        totalCaption.setText("Gesamtbetrag");
        amountPanel.getContentContainer().add(totalCaption);

        totalLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        totalLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        totalLabel.setText("---");
        amountPanel.getContentContainer().add(totalLabel);

        coveredCaption.setText("durch erstellte Abschläge abgedeckt");
        amountPanel.getContentContainer().add(coveredCaption);

        coveredLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        coveredLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        coveredLabel.setText("---");
        amountPanel.getContentContainer().add(coveredLabel);

        remainingCaption.setText("Restbetrag");
        amountPanel.getContentContainer().add(remainingCaption);

        remainingLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        remainingLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        remainingLabel.setText("---");
        amountPanel.getContentContainer().add(remainingLabel);

        paidCaption.setText("Bezahlt");
        amountPanel.getContentContainer().add(paidCaption);

        paidLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        paidLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        paidLabel.setText("---");
        amountPanel.getContentContainer().add(paidLabel);

        partialPanel.setTitle("Abschläge zur gewählten Rechnung");

        // The model starts empty; the columns are defined later by the table manager in buildView.
        partialTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        partialTable.setEditable(false);
        // mouseReleased is used for the double click, so the row selection made by the press is
        // already in place when the selected id is read.
        partialTable.addMouseListener(new PanelMouseReleaseListener(this));
        tableScrollPane.setViewportView(partialTable);

        toolBar.setFloatable(false);
        toolBar.setRollover(true);

        newButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/neu.png")));
        newButton.setText("neuer Abschlag");
        newButton.setFocusable(false);
        newButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        newButton.setMaximumSize(new java.awt.Dimension(200, 100));
        newButton.setMinimumSize(new java.awt.Dimension(200, 100));
        newButton.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        newButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        newButton.addActionListener(new NewButtonActionListener(this));
        toolBar.add(newButton);

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/loeschen.png")));
        deleteButton.setText("Löschen");
        deleteButton.setFocusable(false);
        deleteButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        deleteButton.setMaximumSize(new java.awt.Dimension(200, 100));
        deleteButton.setMinimumSize(new java.awt.Dimension(200, 100));
        deleteButton.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        deleteButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        deleteButton.addActionListener(new PartialPaymentPanelDeleteButtonActionListener(this));
        toolBar.add(deleteButton);

        printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/drucken.png")));
        printButton.setText("Drucken");
        printButton.setToolTipText("Die ausgewählte Abschlagsrechnung drucken");
        printButton.setFocusable(false);
        printButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        printButton.setMaximumSize(new java.awt.Dimension(200, 100));
        printButton.setMinimumSize(new java.awt.Dimension(200, 100));
        printButton.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        printButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        printButton.addActionListener(new PrintButtonActionListener(this));
        toolBar.add(printButton);

        GroupLayout partialPanelLayout = new GroupLayout(partialPanel.getContentContainer());
        partialPanel.getContentContainer().setLayout(partialPanelLayout);
        partialPanelLayout.setHorizontalGroup(
            partialPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, partialPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(partialPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(tableScrollPane, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 814, Short.MAX_VALUE)
                    .addComponent(toolBar, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 814, Short.MAX_VALUE))
                .addContainerGap())
        );
        partialPanelLayout.setVerticalGroup(
            partialPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(partialPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(toolBar, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 114, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(amountPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(partialPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(amountPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(partialPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    /**
     * Deletes the currently selected partial payment document and reloads the
     * panel if the deletion took place.
     *
     * @param evt the Swing action event triggered by the delete button
     */
    void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_deleteButtonActionPerformed
        // deleteSelected reports whether something was deleted; only then is the panel reloaded,
        // so a cancelled or empty selection changes nothing.
        if (tableManager.deleteSelected(this)) {
            loadData();
        }
    }// GEN-LAST:event_deleteButtonActionPerformed

    /**
     * Creates a new partial payment document derived from the current invoice.
     *
     * <p>If the invoice amount is already fully covered, a message is shown
     * instead. Otherwise the new document takes over the reference and the
     * relevant header data of the invoice and is edited in a
     * {@link PartialPaymentDialog}; afterwards the panel is reloaded.</p>
     *
     * @param evt the Swing action event triggered by the new button
     */
    void newButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_newButtonActionPerformed
        Document doc = (Document) getData();
        BigDecimal remaining = doc.getRemainingAmount();
        // signum is not 1 for both zero and negative remaining amounts, so a fully covered or
        // overcovered invoice blocks new partial payments.
        if (remaining.signum() != 1) {
            AppUtils.showInfoMessage((String) null, "Der volle Rechnungsbetrag ist bereits durch Abschläge ausgeschöpft.");
            return;
        }

        // Type 2 matches the TYP filter of the table, so the new document shows up in this list
        // after saving.
        Document part = new Document(2, true, false);
        part.referenceId = doc.itemId;
        // Customer and contact are taken from the invoice only when the new document has none of
        // its own, where 0 means unset.
        if (part.personId == 0) {
            part.personId = doc.personId;
        }
        if (part.contactId == 0) {
            part.contactId = doc.contactId;
        }
        part.addressId = doc.addressId;
        part.addressDeliveryId = doc.addressDeliveryId;
        part.sign = doc.sign;

        // The remaining amount is passed as computed before the dialog opens; the panel reloads
        // only when the dialog reports a confirmed change.
        if (Tools.dialogs.FormDialog.showForm(new PartialPaymentDialog(part, remaining))) {
            loadData();
        }
    }// GEN-LAST:event_newButtonActionPerformed

    /**
     * Prints the currently selected partial payment document via {@link DocumentPrinter}.
     *
     * @param evt the Swing action event triggered by the print button
     */
    void printButtonActionPerformed(java.awt.event.ActionEvent evt) {
    	// Without a selected row the load is expected to return null, in which case nothing is
    	// printed.
    	Document doc = Document.findById(tableManager.getSelectedId());
    	if (doc != null) {
    		DocumentPrinter.showTemplateMenu(printButton, doc, false);
    	}
    }

    /**
     * Recalculates the invoice and reloads the panel when it becomes visible.
     *
     * @param evt the Swing component event fired when the panel becomes visible
     */
    void formComponentShown(java.awt.event.ComponentEvent evt) {// GEN-FIRST:event_formComponentShown
        Document doc = (Document) getData();
        // calculate is also called inside loadData, so the document is recalculated twice on each
        // show.
        doc.calculate();
        loadData();
    }// GEN-LAST:event_formComponentShown

    /**
     * Opens the selected partial payment document for editing on double click.
     */
    void partialTableLeftMouseClicked(MouseEvent e) {
        // Single clicks only select; the editor opens on exactly the second click of a sequence,
        // not on the third or later.
        if (e.getClickCount() == 2) {
        	Document doc = (Document) getData();
        	Document part = Document.findById(tableManager.getSelectedId());
        	// The remaining amount offered includes the edited partial payment's own share, since
        	// it is read from the invoice as it stands before editing.
        	if (part != null && Tools.dialogs.FormDialog.showForm(new PartialPaymentDialog(part, doc.getRemainingAmount()))) {
        		loadData();
        	}
    	}
    	}
}
