/*
 * Tab page for a document's shipping. It sums the weight of the document's positions and lists
 * shipping rates from R_LIEFERKOSTEN, optionally only those whose weight range covers that total.
 * The user can assign, unassign, add, edit or delete rates. loadData fills the shared totalWeight,
 * selectedOption and display fields, and the small listener classes call back into applyOption,
 * reloadRates and the option methods. applyOption writes id, prices and tax rate straight into the
 * Document, while clear copies the date and tracking number back. The rate table is created in
 * buildView and every reload needs it.
 */
package app.invoice.ui;

import Control.Main;
import Control.data.DbQuery;

import java.awt.BorderLayout;
import java.awt.Font;
import java.math.BigDecimal;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTitledPanel;

import Tools.QueryBuilder;
import Tools.datepicker.DatePickerField;
import Tools.datepicker.HorizontalToolBar;
import Tools.dialogs2.TabPanel;
import Tools.renderers.DataTable;
import Tools.util.NumberFormats;
import Tools.util.SwingUtils;
import app.contacts.AppUtils;
import app.contact.Contact;
import billing.invoice.InvoiceConfig;
import app.billing.documents.Document;
import app.billing.ShippingCost;

/**
 * U-Tab [Versand/Lieferung].
**/
public final class ShippingPanel extends TabPanel {
	/**
	 * Creates all Swing components once; the DataTable that fills optionsTable is only made in
	 * buildView.
	 */
	public ShippingPanel() {
		super();
		this.initComponents();
	}
	
	
	@Override
	protected final void loadData() {
		DbQuery query;
		int id;
		BigDecimal weight;
		Document doc;
		
		doc = (Document) this.getData();
		id = doc.itemId;
		
		query = Main.getSecondaryConnection();
		// Sums GEWICHT over the positions whose ID_DOKUMENT equals the document's itemId, skipping
		// null weights. For example, weights 1.5, 2.0 and null give 3.5, and a document with no
		// weighted positions returns no row at all.
		query.executeSqlLogged(""
			+"SELECT"
			+" SUM(GEWICHT) AS GEWICHT"
			+" FROM R_POSITIONEN"
			+" WHERE ID_DOKUMENT="+id
			+" AND GEWICHT IS NOT NULL"
			+" GROUP BY ID_DOKUMENT"
		);
		
		// With no row or a null sum the weight becomes 0, so totalWeight is never null for the
		// filter and the formatting below.
		weight = null;
		if (query.nextRow()) {
			weight = query.getDecimal("GEWICHT");
		}
		if (weight == null) {
			weight = new BigDecimal(0);
		}
		
		// The total goes into the document as well as into totalWeight, which reloadRates compares
		// against the rate bounds.
		doc.weight = weight;
		this.totalWeight = doc.weight;
		
		// reloadRates must run after totalWeight is set, or the filter would use the previous
		// document's weight.
		this.reloadRates();
		this.totalWeightField.setText(NumberFormats.formatFraction((Object)this.totalWeight, -1));
		
		doc = (Document) this.getData();
		
		this.dateField.setDate(doc.shippingDate);
		this.shipmentNumberField.setText(doc.trackingNumber);
		// If the stored shipping id matches no rate, an empty ShippingCost is used instead, so
		// refreshSummary always has an object to show.
		this.selectedOption = ShippingCost.findById(doc.shippingId);
		if (this.selectedOption == null) {
			this.selectedOption = new ShippingCost();
		}
		
		// The cost field shows the gross price stored in the document, not the current price of
		// the rate.
		this.refreshSummary();
	}
	
	
	@Override
	protected final void buildView() {
		// Only the toolbar follows isEditable; the checkbox and table stay usable in read-only
		// mode.
		SwingUtils.setEnabledRecursively(this.toolBar, this.isEditable());
		
		// The DataTable wraps optionsTable, reads R_LIEFERKOSTEN and shows these five labeled
		// columns. reloadRates, editOption and deleteOption all depend on it.
		this.rateTable = new DataTable();
		this.rateTable.useTableName("R_LIEFERKOSTEN");
		this.rateTable.setTable(this.optionsTable);
		
		this.rateTable.addColumnWithLabel("UNTERNEHMEN", "Unternehmen", true);
		this.rateTable.addColumnWithLabel("TARIFBEZEICHNUNG", "Bezeichnung", true);
		this.rateTable.addColumnWithLabel("GEWICHT_VON", "Gewicht von", true);
		this.rateTable.addColumnWithLabel("GEWICHT_BIS", "Gewicht bis", true);
		this.rateTable.addColumnWithLabel("BRUTTO", "Kosten", true);
		this.rateTable.setup();
	}
	
	
	@Override
	protected final void clear() {
		// Copies the date and tracking number fields back into the document. The shipping option
		// itself was already written by applyOption, so it is not touched here.
		Document doc;
		doc = (Document) this.getData();
		
		doc.shippingDate = this.dateField.getDate();
		doc.trackingNumber = this.shipmentNumberField.getText();
	}
	
	
	@Override
	protected final String getTitle() {
		return "Versand /\nLieferung";
	}
	
	
	/** Nicht für Dokumente vom Typ 2. **/
	@Override
	public final boolean isAvailable() {
		Document doc;
		doc = (Document) this.getData();
		
		if (doc.type == 2) {
			return false;
		}
		return true;
	}
	
	
	/**
	 * Entgeltmoeglichkeit uebernehmen.
	 * @param id ID der ShippingCost oder 0 für keine Zuweisung.
	**/
	void applyOption(int id) {
		ShippingCost option;
		
		// Option finden
		option = ShippingCost.findById(id);
		
		// Dokument aktualisieren
		Document doc;
		doc = (Document) this.getData();
		
		// When no rate is found, for instance for the 0 sent by UnassignOptionListener, a new
		// ShippingCost is used. The document then takes that object's id and price instead of
		// keeping the previous option.
		if (option == null) {
			option = new ShippingCost();
		}
		
		doc.shippingId = option.rowId;
		doc.shippingGross = option.grossPrice;
		// The tax rate comes from the rate's VAT type, and the net price is derived from the gross
		// with that rate, so net must be computed after the rate is set.
		doc.shippingTaxRate = AppUtils.getTaxRate(option.vatTypeId);
		doc.shippingNet = AppUtils.grossToNet(doc.shippingGross, doc.shippingTaxRate);
		
		Contact contact;
		// For a contact flagged noVat, the rate becomes 0 and gross is overwritten with the net
		// already computed. For example, if grossToNet turns 11.90 into 10.00, the document ends
		// with 10.00 gross, 10.00 net and rate 0. Without a matching contact the prices stay as
		// computed.
		if ((contact = AppUtils.findContactById(doc.contactId)) != null) {
			if (contact.noVat) {
				doc.shippingTaxRate = new BigDecimal(0);
				doc.shippingGross = doc.shippingNet;
			}
		}
		
		// Anzeige aktualisieren
		this.selectedOption = option;
		// The summary is refreshed after the document is updated, so it shows the new gross price.
		this.refreshSummary();
	}
	
	
	/** Eingabe-Feld Entgelt aktualisieren. **/
	private void refreshSummary() {
		// Auswahl-Feld
		if (this.selectedOption == null) {
			// Guards against a null selection so toString below can always be called.
			this.selectedOption = new ShippingCost();
		}
		this.selectionLabel.setText(this.selectedOption.toString());
		
		// Entgelt
		Document doc;
		doc = (Document) this.getData();
		// Shows the document's gross shipping price with two decimal places.
		this.costField.setText(NumberFormats.formatFraction((Object)doc.shippingGross, 2));
	}
	
	
	/** Gewichts-Filter angewandte Tabelle mit Entgeltmöglichkeiten neu laden. **/
	final void reloadRates() {
		// With the filter on, only rates whose GEWICHT_VON to GEWICHT_BIS range includes
		// totalWeight remain, both ends inclusive. For 3.5 kg, a 0–5 rate and a 3.5–10 rate are
		// listed, but a 5–10 rate is not.
		if (this.filterCheckBox.isSelected()) {
			QueryBuilder query;
			query = new QueryBuilder();
			
			query.addComparison("GEWICHT_VON", "<=", this.totalWeight);
			query.addComparison("GEWICHT_BIS", ">=", this.totalWeight);
			
			this.rateTable.setWhereClause(query.getConditionText());
		} else {
			// A null where clause removes the filter, so every rate is listed.
			this.rateTable.setWhereClause(null);
		}
		// The table reloads on every call, so rows added, changed or deleted through the toolbar
		// appear at once.
		this.rateTable.load();
	}
	
	
	/** Neue Liefermöglichkeit anlegen. **/
	final void addOption() {
		ShippingOptionDialog dialog;
		ShippingCost option;
		
		// The new rate starts with the VAT type configured for shipping before the dialog is
		// shown. The table is reloaded afterwards whether or not anything was saved.
		dialog = new ShippingOptionDialog();
		option = new ShippingCost();
		option.vatTypeId = InvoiceConfig.getShippingVatRate();
		dialog.showDelivery(option);
		
		// After adding, the filter checkbox keeps its state, and reloadRates still obeys it.
		this.reloadRates();
	}
	
	
	/** Gewählte Liefermöglichkeit bearbeiten. **/
	final void editOption() {
		ShippingCost option;
		
		// If findById returns null for the selected id, no dialog opens and the table is not
		// reloaded.
		option = ShippingCost.findById(this.rateTable.getSelectedId());
		if (option != null) {
			ShippingOptionDialog dialog;
			dialog = new ShippingOptionDialog();
			dialog.showDelivery(option);
			this.reloadRates();
		}
	}
	
	
	/** Gewählte Liefermöglichkeit löschen. **/
	final void deleteOption() {
		// The table is reloaded only when deleteSelected reports that a row was deleted; it
		// receives this panel as its component argument.
		if (this.rateTable.deleteSelected(this)) {
			this.reloadRates();
		}
	}
	
	
	/**
	 * Summed position weight from the last loadData; the filter bounds in reloadRates are compared
	 * with it.
	 */
	private BigDecimal totalWeight;
	/** Aktuell zugewiesene Entgeltmöglichkeit. **/
	private ShippingCost selectedOption;
	/** Tabelle mit Entgeltmöglichkeiten. **/
	DataTable rateTable;
	
	
	// <editor-fold defaultstate="collapsed" desc=" → UI Designer ">//GEN-BEGIN:initComponents
	/**
	 * Diese Methode wird vom Klassen-Editor erzeugt.
	**/
	@SuppressWarnings("unchecked")
	private void initComponents() {
		// shipmentPanel
		this.shipmentPanel = new JXTitledPanel();
		this.weightLabel = new JLabel();
		this.totalWeightField = new JTextField();
		this.deliveryByLabel = new JLabel();
		this.costField = new JTextField();
		this.costLabel = new JLabel();
		this.selectionLabel = new JLabel();
		this.shipmentNumberLabel = new JLabel();
		this.shipmentNumberField = new JTextField();
		this.dateLabel = new JLabel();
		this.dateField = new DatePickerField();
		// optionsTitledPanel
		this.optionsTitledPanel = new JXTitledPanel();
		// optionsPanel
		this.optionsPanel = new JPanel();
		this.filterCheckBox = new JCheckBox();
		this.tableScrollPane = new JScrollPane();
		this.optionsTable = new JXTable();
		// toolBar
		this.toolBar = new HorizontalToolBar();
		this.assignButton = new JButton();
		this.unassignButton = new JButton();
		this.addButton = new JButton();
		this.editButton = new JButton();
		this.deleteButton = new JButton();

		// The shipment summary sits at NORTH and the rate list with its toolbar in the CENTER, 10
		// pixels apart.
		setLayout(new BorderLayout(0, 10));

		// shipmentPanel
		this.shipmentPanel.setTitle("Auswahl der Versand- / Lieferungsart");

		this.weightLabel.setText("Gesamtgewicht (kg)");

		// The weight is computed from the positions, so the field is read-only.
		this.totalWeightField.setEditable(false);

		this.deliveryByLabel.setText("Lieferung durch");

		this.costLabel.setText("Kosten");

		this.selectionLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		// This text stays until loadData's refreshSummary replaces it with the selected rate.
		this.selectionLabel.setText("keine Auswahl");

		this.shipmentNumberLabel.setText("Sendungs-Nr.");

		this.dateLabel.setText("Versanddatum");

		// Weight, delivery and cost labels form a left column. The weight and cost fields are 158
		// pixels wide, with the tracking number and date fields further right on the same rows,
		// and the selection label spans the middle row.
		GroupLayout layout = new GroupLayout(this.shipmentPanel.getContentContainer());
		this.shipmentPanel.getContentContainer().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(Alignment.LEADING)
					.addComponent(this.weightLabel, Alignment.TRAILING)
					.addComponent(this.deliveryByLabel, Alignment.TRAILING)
					.addComponent(this.costLabel, Alignment.TRAILING))
				.addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(Alignment.LEADING, false)
					.addGroup(layout.createSequentialGroup()
						.addComponent(this.totalWeightField, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE)
						.addGap(186, 186, 186)
						.addComponent(this.shipmentNumberLabel)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(this.shipmentNumberField, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE))
					.addGroup(layout.createSequentialGroup()
						.addComponent(this.costField, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE)
						.addGap(188, 188, 188)
						.addComponent(this.dateLabel)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(this.dateField, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE))
					.addComponent(this.selectionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(Alignment.LEADING)
					.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(Alignment.BASELINE)
							.addComponent(this.totalWeightField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(this.shipmentNumberLabel)
							.addComponent(this.shipmentNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(Alignment.BASELINE)
							.addComponent(this.deliveryByLabel)
							.addComponent(this.selectionLabel))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(Alignment.TRAILING)
							.addGroup(layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(this.costField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(this.costLabel))
							.addGroup(layout.createParallelGroup(Alignment.CENTER)
								.addComponent(this.dateLabel)
								.addComponent(this.dateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
					.addComponent(this.weightLabel))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		this.add(this.shipmentPanel, BorderLayout.NORTH);

		// optionsTitledPanel
		this.optionsTitledPanel.setTitle("Verfügbare Liefer-Möglichkeiten");

		this.optionsTitledPanel.getContentContainer().setLayout(new BorderLayout(0, 5));

		// optionsPanel
		this.optionsPanel.setLayout(new BorderLayout(0, 5));

		this.filterCheckBox.setText("alle Liefermöglichkeiten ausblenden, die für die aktuelle Lieferung ungeeignet sind (Gewichtseinschränkungen)");
		this.filterCheckBox.setFocusable(false);
		// Toggling the checkbox reloads the rates with or without the weight filter.
		this.filterCheckBox.addActionListener(new ToggleFilterListener(this));

		this.optionsPanel.add(this.filterCheckBox, BorderLayout.NORTH);

		// The model starts with one empty row and no columns; the DataTable set up in buildView
		// fills the table.
		this.optionsTable.setModel(new DefaultTableModel(
			new Object[][]{
				new Object[0]
			},
			new String[0]
		));
		this.optionsTable.setEditable(false);
		// Double-clicking a row clicks the assign button, so the same selection check and
		// assignment run.
		this.optionsTable.addMouseListener(new TableClickListener(this));
		this.tableScrollPane.setViewportView(this.optionsTable);

		this.optionsPanel.add(this.tableScrollPane, BorderLayout.CENTER);

		this.optionsTitledPanel.getContentContainer().add(this.optionsPanel, BorderLayout.CENTER);

		// toolBar
		this.toolBar.setRollover(true);

		this.assignButton.setIcon(new ImageIcon(getClass().getResource("/smp1/ok.png")));
		this.assignButton.setText("Zuweisen");
		this.assignButton.setFocusable(false);
		this.assignButton.setHorizontalTextPosition(SwingConstants.CENTER);
		this.assignButton.setVerticalAlignment(SwingConstants.BOTTOM);
		this.assignButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		// Each of the five toolbar buttons gets its own listener that calls back into this panel.
		this.assignButton.addActionListener(new AssignOptionListener(this));
		this.toolBar.add(this.assignButton);

		this.unassignButton.setIcon(new ImageIcon(getClass().getResource("/smp1/abbrechen.png")));
		this.unassignButton.setText("Zuweisung aufheben");
		this.unassignButton.setFocusable(false);
		this.unassignButton.setHorizontalTextPosition(SwingConstants.CENTER);
		this.unassignButton.setVerticalAlignment(SwingConstants.BOTTOM);
		this.unassignButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		this.unassignButton.addActionListener(new UnassignOptionListener(this));
		this.toolBar.add(this.unassignButton);

		this.addButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png")));
		this.addButton.setText("Möglichkeit hinzufügen");
		this.addButton.setFocusable(false);
		this.addButton.setHorizontalTextPosition(SwingConstants.CENTER);
		this.addButton.setVerticalAlignment(SwingConstants.BOTTOM);
		this.addButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		this.addButton.addActionListener(new AddOptionActionListener(this));
		this.toolBar.add(this.addButton);

		this.editButton.setIcon(new ImageIcon(getClass().getResource("/smp1/umbenennen.png")));
		this.editButton.setText("Möglichkeit bearbeiten");
		this.editButton.setFocusable(false);
		this.editButton.setHorizontalTextPosition(SwingConstants.CENTER);
		this.editButton.setVerticalAlignment(SwingConstants.BOTTOM);
		this.editButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		this.editButton.addActionListener(new EditOptionActionListener(this));
		this.toolBar.add(this.editButton);

		this.deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png")));
		this.deleteButton.setText("Löschen");
		this.deleteButton.setFocusable(false);
		this.deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
		this.deleteButton.setVerticalAlignment(SwingConstants.BOTTOM);
		this.deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		this.deleteButton.addActionListener(new DeleteOptionActionListener(this));
		this.toolBar.add(this.deleteButton);

		// The toolbar sits above the table inside the rates panel; buildView enables or disables
		// all of its buttons together.
		this.optionsTitledPanel.getContentContainer().add(this.toolBar, BorderLayout.NORTH);

		this.add(this.optionsTitledPanel, BorderLayout.CENTER);

	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Package-visible so that TableClickListener can call doClick on it.
	 */
	JButton assignButton;
	private JButton unassignButton;
	/**
	 * reloadRates reads its state to decide whether to filter by weight.
	 */
	JCheckBox filterCheckBox;
	private JTextField totalWeightField;
	private JTextField costField;
	/**
	 * Shows the toString of selectedOption.
	 */
	private JLabel selectionLabel;
	private JTextField shipmentNumberField;
	private JLabel weightLabel;
	private JLabel shipmentNumberLabel;
	private JLabel costLabel;
	private JLabel dateLabel;
	private JXTable optionsTable;
	private JLabel deliveryByLabel;
	private JXTitledPanel shipmentPanel;
	private JPanel optionsPanel;
	private JXTitledPanel optionsTitledPanel;
	private JScrollPane tableScrollPane;
	private HorizontalToolBar toolBar;
	private DatePickerField dateField;
	private JButton addButton;
	private JButton editButton;
	private JButton deleteButton;
	// Ende der selbstgenerierten Komponenten
}
