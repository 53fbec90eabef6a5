/*
 * Swing form that edits one position of a billing document: the user picks an article and variant,
 * then sets quantity, weight, tax and prices. relayout loads the position into the widgets,
 * creating a new position when none was given. It then runs setArticle, fillVariants and
 * selectVariant, and finally overwrites the article-derived values with the stored ones. The
 * control handlers (the methods ending in ActionPerformed, KeyReleased or ValueChanged) refill or
 * recalculate fields, and RecalcForm keeps the linked price and quantity fields in step.
 * isComplete saves the owner document if it has no id yet, copies the widgets back into the
 * position on a net or gross basis, asks about stock changes and saves the position.
 */
package app.position.ui;

import Layouts.FormularLayout;

import app.article.model.Article;
import app.article.model.ArticleVariant;
import app.article.model.SpecialPrice;
import app.article.ArticleDataTab;
import app.article.ArticleEditor;
import app.billing.DocumentPosition;
import app.billing.documents.Document;
import app.contacts.AppUtils;
import app.invoice.ui.ArticleSelectionDialog;
import billing.invoice.InvoiceConfig;

import Tools.dialogs.FormPanel;
import Tools.util.NumberFormats;
import Tools.util.TextUtil;
import Tools.util.SwingUtils;
import Tools.dialogs2.EditDialog;
import Tools.widget.TextPopupMenu;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * form for editing a document position
 */
public final class PositionEditDialog extends FormPanel {
	private JButton createButton;
	JButton calcButton;
	private JButton searchButton;
	JCheckBox altteileCheckBox;
	private JCheckBox stockCheckBox;
	JCheckBox taxFreeCheckBox;
	JComboBox variantCombo;
	private JTextPane infoPane;
	private JTextField stockField;
	private JTextField purchasePriceField;
	private JTextField discountField;
	private JTextField weightField;
	/**
	 * List price per unit, in the owner's billing basis (net or gross).
	 */
	JTextField unitPriceField;
	/**
	 * Display only: quantity times list price, filled in relayout; isComplete never reads it.
	 */
	private JTextField totalPriceField;
	private JTextField quantityField;
	private JTextField unitTotalField;
	private JTextField discountPercentField;
	JTextField taxRateField;
	/**
	 * Unit selling price; group prices and the old-part calculation write here.
	 */
	JTextField salePriceField;
	/**
	 * Position total in the owner's billing basis, net as well as gross; isComplete reads it as
	 * the total price.
	 */
	private JTextField grossTotalField;
	private JTextPane noteTextPane;
	private JLabel unitPriceLabel;
	private JLabel totalLabel;
	private JLabel stockLabel;
	private JLabel purchasePriceLabel;
	private JLabel listPriceLabel;
	private JLabel percentLabel;
	private JLabel discountLabel;
	private JScrollPane infoScroll;
	private JSeparator priceSeparator;
	private JLabel unitLabel;
	private JLabel weightUnitLabel;
	private JLabel salePriceLabel;
	private JLabel taxRateLabel;
	JList articleList;
	private JLabel variantLabel;
	private JLabel noteLabel;
	private JPanel infoPanel;
	private JPanel variantPanel;
	private JPanel buttonPanel;
	private JPanel weightPanel;
	private JPanel quantityPanel;
	private JPanel contentPanel;
	private JPanel priceSection;
	private JPanel southPanel;
	private JPanel taxPanel;
	private JPanel notePanel;
	private JScrollPane articleListScroll;
	private JScrollPane noteScroll;

	/**
	 * Null until relayout replaces it with a new DocumentPosition, so isComplete depends on
	 * relayout having run first.
	 */
	private DocumentPosition position;
	/**
	 * Currently chosen article; while null the south panel is disabled and isComplete returns
	 * false. It may still lack a database id (itemId <= 0) until isComplete inserts it.
	 */
	Article article;
	/**
	 * Document that owns the position; isNetBilling selects the price basis, and type values 1 and
	 * 3 turn on the stock handling.
	 */
	Document owner;

	/**
	 * Links the eight price and quantity fields bound in relayout; code that writes those fields
	 * directly calls recalculate, recalculateAll or updateDifferences afterwards.
	 */
	RecalcForm fieldLinker = new RecalcForm();
	/**
	 *
	 * @param docPosition if null, a new position is created
	 */
	@SuppressWarnings({"unchecked","deprecation"})
	public PositionEditDialog(Document owner, DocumentPosition docPosition) {
		// Widgets are built before owner and position are assigned; the data is only loaded later
		// in relayout.
		initComponents();

		this.owner = owner;
		this.position = docPosition;
	}

	private void initComponents() {
		southPanel = new JPanel();
		priceSection = new JPanel();
		unitPriceLabel = new JLabel();
		listPriceLabel = new JLabel();
		percentLabel = new JLabel();
		salePriceField = new JTextField();
		unitPriceField = new JTextField();
		discountPercentField = new JTextField();
		totalPriceField = new JTextField();
		unitTotalField = new JTextField();
		grossTotalField = new JTextField();
		totalLabel = new JLabel();
		discountField = new JTextField();
		salePriceLabel = new JLabel();
		discountLabel = new JLabel();
		priceSeparator = new JSeparator();
		taxPanel = new JPanel();
		taxRateLabel = new JLabel();
		taxRateField = new JTextField();
		taxFreeCheckBox = new JCheckBox();
		altteileCheckBox = new JCheckBox();
		calcButton = new JButton();
		weightPanel = new JPanel();
		weightUnitLabel = new JLabel();
		weightField = new JTextField();
		quantityPanel = new JPanel();
		unitLabel = new JLabel();
		quantityField = new JTextField();
		stockCheckBox = new JCheckBox();
		articleListScroll = new JScrollPane();
		articleList = new JList<>();
		contentPanel = new JPanel();
		infoPanel = new JPanel();
		infoScroll = new JScrollPane();
		infoPane = new JTextPane();
		buttonPanel = new JPanel();
		searchButton = new JButton();
		createButton = new JButton();
		variantPanel = new JPanel();
		variantLabel = new JLabel();
		variantCombo = new JComboBox<>();
		stockLabel = new JLabel();
		stockField = new JTextField();
		purchasePriceLabel = new JLabel();
		purchasePriceField = new JTextField();
		notePanel = new JPanel();
		noteScroll = new JScrollPane();
		noteTextPane = new JTextPane();
		noteLabel = new JLabel();

		// Content columns fill the center and the quantity, price, tax and weight boxes sit south;
		// in AbsoluteConstraints a width or height of -1 means the preferred size.
		setLayout(new BorderLayout());

		// Fixed size, because the absolute layout places children at set coordinates and does not
		// grow with them.
		southPanel.setPreferredSize(new Dimension(460, 378));
		southPanel.setLayout(new AbsoluteLayout());

		priceSection.setBorder(BorderFactory.createTitledBorder(null, "Preise", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 12)));
		priceSection.setLayout(new AbsoluteLayout());

		unitPriceLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		unitPriceLabel.setText("Einzel");
		priceSection.add(unitPriceLabel, new AbsoluteConstraints(20, 60, -1, 30));

		listPriceLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		listPriceLabel.setText("Listenpreis");
		priceSection.add(listPriceLabel, new AbsoluteConstraints(90, 30, -1, 30));

		percentLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		percentLabel.setText("%");
		priceSection.add(percentLabel, new AbsoluteConstraints(250, 110, -1, 30));

		salePriceField.setFont(new Font("Tahoma", Font.BOLD, 13));
		salePriceField.setPreferredSize(new Dimension(120, 30));
		priceSection.add(salePriceField, new AbsoluteConstraints(300, 60, 70, -1));

		unitPriceField.setFont(new Font("Tahoma", Font.BOLD, 13));
		unitPriceField.setPreferredSize(new Dimension(120, 30));
		priceSection.add(unitPriceField, new AbsoluteConstraints(80, 60, 70, -1));

		discountPercentField.setFont(new Font("Tahoma", Font.BOLD, 13));
		discountPercentField.setPreferredSize(new Dimension(120, 30));
		priceSection.add(discountPercentField, new AbsoluteConstraints(170, 110, 70, -1));

		totalPriceField.setFont(new Font("Tahoma", Font.BOLD, 13));
		totalPriceField.setPreferredSize(new Dimension(120, 30));
		priceSection.add(totalPriceField, new AbsoluteConstraints(80, 170, 70, -1));

		unitTotalField.setFont(new Font("Tahoma", Font.BOLD, 13));
		unitTotalField.setPreferredSize(new Dimension(120, 30));
		priceSection.add(unitTotalField, new AbsoluteConstraints(170, 170, 70, -1));

		grossTotalField.setFont(new Font("Tahoma", Font.BOLD, 13));
		grossTotalField.setPreferredSize(new Dimension(120, 30));
		priceSection.add(grossTotalField, new AbsoluteConstraints(300, 170, 70, -1));

		totalLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		totalLabel.setText("Gesamt");
		priceSection.add(totalLabel, new AbsoluteConstraints(20, 170, -1, 30));

		discountField.setFont(new Font("Tahoma", Font.BOLD, 13));
		discountField.setPreferredSize(new Dimension(120, 30));
		priceSection.add(discountField, new AbsoluteConstraints(170, 60, 70, -1));

		salePriceLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		salePriceLabel.setText("Verkaufspreis");
		priceSection.add(salePriceLabel, new AbsoluteConstraints(300, 30, -1, 30));

		discountLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		discountLabel.setText("Rabatt");
		priceSection.add(discountLabel, new AbsoluteConstraints(190, 30, -1, 30));
		// Separator sits between the per-unit row (y 60, discount percent at y 110) and the totals
		// row (y 170).
		priceSection.add(priceSeparator, new AbsoluteConstraints(20, 148, 370, -1));

		southPanel.add(priceSection, new AbsoluteConstraints(20, 110, 410, 240));

		taxPanel.setBorder(BorderFactory.createTitledBorder(null, "Steuer", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 12)));
		taxPanel.setLayout(new AbsoluteLayout());

		taxRateLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		taxRateLabel.setText("MwSt.-Satz (%)");
		taxPanel.add(taxRateLabel, new AbsoluteConstraints(30, 60, -1, -1));

		taxRateField.setFont(new Font("Tahoma", Font.BOLD, 13));
		taxRateField.setPreferredSize(new Dimension(130, 30));
		taxPanel.add(taxRateField, new AbsoluteConstraints(150, 50, 70, 30));

		taxFreeCheckBox.setFont(new Font("Tahoma", Font.BOLD, 12));
		taxFreeCheckBox.setText("keine MwSt.");
		taxFreeCheckBox.addActionListener(new TaxFreeCheckBoxActionRelay(this));
		taxPanel.add(taxFreeCheckBox, new AbsoluteConstraints(20, 20, -1, -1));

		altteileCheckBox.setFont(new Font("Tahoma", Font.BOLD, 12));
		altteileCheckBox.setText("+ Altteile-Steuer");
		altteileCheckBox.addActionListener(new AltteileCheckBoxActionRelay(this));
		taxPanel.add(altteileCheckBox, new AbsoluteConstraints(30, 100, -1, -1));

		// HTML label gives a two-line button; relayout hides it in net billing.
		calcButton.setText("<html>Preis inkl. Altteile-<br>steuer berechnen</html>");
		calcButton.addActionListener(new CalcButtonActionRelay(this));
		taxPanel.add(calcButton, new AbsoluteConstraints(30, 140, 170, -1));

		southPanel.add(taxPanel, new AbsoluteConstraints(450, 140, 240, 180));

		weightPanel.setBorder(BorderFactory.createTitledBorder(null, "Gewicht", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 12)));
		weightPanel.setLayout(new AbsoluteLayout());

		weightUnitLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		weightUnitLabel.setText("kg");
		weightPanel.add(weightUnitLabel, new AbsoluteConstraints(110, 30, -1, -1));

		weightField.setFont(new Font("Tahoma", Font.PLAIN, 12));
		weightField.setPreferredSize(new Dimension(130, 30));
		weightPanel.add(weightField, new AbsoluteConstraints(20, 30, 70, -1));

		southPanel.add(weightPanel, new AbsoluteConstraints(450, 20, 150, 70));

		quantityPanel.setBorder(BorderFactory.createTitledBorder(null, "Menge", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 12)));
		quantityPanel.setLayout(new AbsoluteLayout());

		unitLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		unitLabel.setText("Einheit");
		quantityPanel.add(unitLabel, new AbsoluteConstraints(110, 30, -1, -1));

		quantityField.setFont(new Font("Tahoma", Font.BOLD, 13));
		// Placeholder only; relayout replaces it with the stored quantity.
		quantityField.setText("1");
		quantityField.setPreferredSize(new Dimension(120, 30));
		// Each key release recomputes the weight from the typed quantity.
		quantityField.addKeyListener(new QuantityFieldKeyRelay(this));
		quantityPanel.add(quantityField, new AbsoluteConstraints(20, 30, 70, -1));

		stockCheckBox.setFont(new Font("Tahoma", Font.BOLD, 12));
		stockCheckBox.setText("Warenbestand anpassen");
		quantityPanel.add(stockCheckBox, new AbsoluteConstraints(180, 30, -1, -1));

		southPanel.add(quantityPanel, new AbsoluteConstraints(20, 20, 400, 70));

		articleListScroll.setOpaque(false);

		// Customer-group special prices; setArticle hides the list when there are none.
		articleList.setBorder(BorderFactory.createTitledBorder("Kundengruppen-Rabatt möglich:"));
		articleList.addListSelectionListener(new ArticleListSelectionRelay(this));
		articleListScroll.setViewportView(articleList);

		southPanel.add(articleListScroll, new AbsoluteConstraints(690, 10, 260, 80));

		add(southPanel, "South");

		contentPanel.setPreferredSize(new Dimension(636, 159));
		// GridLayout(1, 0) gives one row with as many equal columns as children: info, variant
		// form and note.
		contentPanel.setLayout(new GridLayout(1, 0));

		infoPanel.setLayout(new BorderLayout());

		infoPane.setEditable(false);
		// Read-only HTML view that Article.toReportText fills.
		infoPane.setContentType("text/html");
		infoScroll.setViewportView(infoPane);

		infoPanel.add(infoScroll, "Center");

		buttonPanel.setLayout(new GridLayout(1, 0));

		// Icons come from the classpath; getResource returns null for a missing file, and the
		// ImageIcon constructor then throws.
		searchButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png")));
		searchButton.setText("<html>Artikel- /<br>Leistungsverzeichnis</html>");
		searchButton.addActionListener(new SearchButtonActionRelay(this));
		buttonPanel.add(searchButton);

		createButton.setIcon(new ImageIcon(getClass().getResource("/smp1/umbenennen.png")));
		createButton.setText("<html>Artikel- /<br>Leistung eingeben</html>");
		createButton.addActionListener(new CreateButtonActionRelay(this));
		buttonPanel.add(createButton);

		infoPanel.add(buttonPanel, "First");

		contentPanel.add(infoPanel);

		variantPanel.setLayout(new FormularLayout());

		variantLabel.setText("Variante");
		variantPanel.add(variantLabel);

		variantCombo.addActionListener(new VariantComboActionRelay(this));
		variantPanel.add(variantCombo);

		stockLabel.setText("Bestand");
		variantPanel.add(stockLabel);

		// Stock and purchase price are display only, set from the article and variant.
		stockField.setEditable(false);
		stockField.setHorizontalAlignment(SwingConstants.CENTER);
		variantPanel.add(stockField);

		purchasePriceLabel.setText("Einkaufspreis");
		variantPanel.add(purchasePriceLabel);

		purchasePriceField.setEditable(false);
		purchasePriceField.setHorizontalAlignment(SwingConstants.CENTER);
		variantPanel.add(purchasePriceField);

		contentPanel.add(variantPanel);

		notePanel.setLayout(new BorderLayout());

		noteScroll.setViewportView(noteTextPane);

		notePanel.add(noteScroll, "Center");

		noteLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		noteLabel.setHorizontalAlignment(SwingConstants.CENTER);
		noteLabel.setText("Zusatz-Text zur Position");
		notePanel.add(noteLabel, "First");

		contentPanel.add(notePanel);

		add(contentPanel, "Center");
	}

	@Override
	protected final String getTitle() {
		return "Position bearbeiten";
	}

	@Override
	protected final boolean isComplete() {
		// Fields on position are written before the article check. When false is returned for a
		// missing article, the object has already been changed but is not saved.
		// a new document gets its id (row) before its first position is stored under it
		if (owner.itemId <= 0)
			owner.save();
		// Linked only after the save above, so the id is positive by now.
		position.documentId = owner.itemId;

		if (article == null) {
			return false;
		}

		// An article entered through the editor or found without an id is inserted here, so the
		// position can reference its itemId.
		if (article.itemId <= 0) {
			article.insert();
		}

		position.articleId = article.itemId;
		position.additionalText = noteTextPane.getText();

		// Zero means no variant, either because the combo is empty or because its selection is not
		// an ArticleVariant.
		ArticleVariant sv = getSelectedVariant();
		if (sv == null) {
			position.variantId = 0;
		} else {
			position.variantId = getSelectedVariant().id;
		}

		position.quantity = NumberFormats.toBigDecimal(quantityField.getText(), 2, false);
		// When tax-free is ticked, the rate is stored as zero whatever text the rate field still
		// holds.
		if (taxFreeCheckBox.isSelected()) {
			position.taxRate = new BigDecimal(0);
		} else {
			position.taxRate = NumberFormats.toBigDecimal(taxRateField.getText(), -1, false);
		}

		position.oldPart = altteileCheckBox.isSelected();
		position.weight = NumberFormats.toBigDecimal(weightField.getText(), -1, true);
		// The three price fields hold values in the document's basis; the other basis is derived
		// with the rate set above, so the tax rate must be assigned before this block.
		if (owner.isNetBilling()) {
			position.listPriceNet = NumberFormats.toBigDecimal(unitPriceField.getText(), 2, false);
			position.unitNetPrice = NumberFormats.toBigDecimal(salePriceField.getText(), 2, false);
			position.totalNetPrice = NumberFormats.toBigDecimal(grossTotalField.getText(), 2, false);
			position.listPriceGross = AppUtils.netToGross(position.listPriceNet, position.taxRate);
			position.unitGrossPrice = AppUtils.netToGross(position.unitNetPrice, position.taxRate);
			position.totalGrossPrice = AppUtils.netToGross(position.totalNetPrice, position.taxRate);
		} else {
			position.listPriceGross = NumberFormats.toBigDecimal(unitPriceField.getText(), 2, false);
			position.unitGrossPrice = NumberFormats.toBigDecimal(salePriceField.getText(), 2, false);
			position.totalGrossPrice = NumberFormats.toBigDecimal(grossTotalField.getText(), 2, false);
			position.listPriceNet = AppUtils.grossToNet(position.listPriceGross, position.taxRate);
			position.unitNetPrice = AppUtils.grossToNet(position.unitGrossPrice, position.taxRate);
			position.totalNetPrice = AppUtils.grossToNet(position.totalGrossPrice, position.taxRate);
		}


		// New positions get sort order 1000 before their first save.
		if (position.itemId <= 0) {
			position.sortOrder = 1000;
		}

		// Stock is reduced at most once: new positions go through the first branch, and
		// reduceStock is set only in the dialog branch.
		boolean reduceStock = false;
		DocumentPosition oldPosition;
		StringBuilder note;
		// For a new position, the stock checkbox decides; setArticle preselects it for document
		// types 1 and 3 when the article tracks stock.
		if (this.position.itemId <= 0) {
			if (stockCheckBox.isSelected()) {
				this.position.updateStock(true);
			}
		} else if ((owner.type == 1 || owner.type == 3)
				&& ((oldPosition = DocumentPosition.findById(position.itemId)).articleId != position.articleId
						|| oldPosition.variantId != position.variantId
						|| oldPosition.quantity.compareTo(position.quantity) != 0)
					&& (oldPosition.getArticle().stock != null || position.getArticle().stock != null)) {
			// Reached only for an existing position in a type 1 or 3 document whose article,
			// variant or quantity differs from the stored copy, and where either article tracks
			// stock. compareTo ignores scale, so 1 and 1.00 count as equal. oldPosition is
			// assigned inside the condition, and && stops early, so it is read only after that
			// assignment ran.
			note = new StringBuilder();
			note.append("Artikel, Artikelvariante und/oder Menge dieser Position wurde nachträglich geändert."
					+ "\n\n");
			note.append("Vorher:\n")
					.append(oldPosition.formatQuantity()).append(" ").append(oldPosition.getArticle().toString());
			if (oldPosition.variantId > 0) {
				note.append("\n").append(oldPosition.getArticle().getVariantCode()).append("\n");
			}

			note.append("\n\nJetzt:\n")
					.append(position.formatQuantity()).append(" ").append(position.getArticle().toString());
			if (position.variantId > 0) {
				note.append("\n").append(position.getArticle().getVariantCode()).append("\n");
			}

			note.append("\n\nWie soll der Bestand verändert werden?");
			// The message shows the old and new quantity, article and variant code, and the
			// default choice is index 0.
			int choice = AppUtils.showChoiceDialog("Bestandsänderung",
					note.toString(),
					"alten erhöhen und neuen reduzieren\n"
					+ "nur neuen reduzieren\n"
					+ "nichts verändern", 0, false);
			// Choice 0 gives the old article's stock back and reduces the new one; choice 1 only
			// reduces the new one; any other value, such as index 2, leaves stock untouched.
			switch (choice) {
				case 0:
					oldPosition.updateStock(false);
					reduceStock = true;
					break;
				case 1:
					reduceStock = true;
					break;
			}
		}

		// Stock is changed before the position is saved, using the already updated fields.
		if (reduceStock) {
			this.position.updateStock(true);
		}

		// Saved last, after every field and stock change; returning true lets the form close.
		position.save();
		return true;
	}

	@Override
	protected final int getSizeCode() {
		return 8;
	}

	@Override
	protected final void relayout() {
		// The old-part price helper is offered only in gross billing.
		calcButton.setVisible(!owner.isNetBilling());
		TextPopupMenu.attachToAll(this);
		SwingUtils.saveCheckBoxes(host);
		SwingUtils.selectAllOnFocusRecursive(this);

		// fields which are linked together. each change leads to a change in ui
		fieldLinker.bindFields(quantityField, salePriceField, grossTotalField, unitPriceField, totalPriceField, discountPercentField, discountField, unitTotalField);

		// The price box title shows the basis, for example "Preise (Netto)".
		String priceTypeLabel = (owner.isNetBilling() ? "Netto" : "Brutto");
		SwingUtils.setPanelTitle(priceSection, "Preise (" + priceTypeLabel + ")");

		if (position == null) {
			position = new DocumentPosition();
		}

		// Only new positions take the standard VAT rate; stored positions keep their own rate.
		if (position.itemId <= 0) {
			position.taxRate = AppUtils.getTaxRate(InvoiceConfig.getStandardVatRate());
		}

		// select article
		setArticle(position.getArticle());

		// select article variant
		fillVariants();
		// JComboBox.setSelectedItem fires the action listener, so updatePrices may run here; the
		// stored values written below still win because they come afterwards.
		selectVariant(position.variantId);

		noteTextPane.setText(position.additionalText);

		// These lines overwrite what setArticle, updateQuantityPrice and updatePrices wrote, so an
		// edited position shows its saved values rather than the article's current ones.
		quantityField.setText(NumberFormats.formatFraction(position.quantity, -1));
		weightField.setText(NumberFormats.formatFraction(position.weight, -1));
		taxRateField.setText(NumberFormats.formatFraction(position.taxRate, -1));
		// A stored rate of zero marks the position as tax-free.
		taxFreeCheckBox.setSelected(position.taxRate.signum() == 0);
		taxRateField.setEnabled(!taxFreeCheckBox.isSelected());

		altteileCheckBox.setSelected(position.oldPart);
		// The calc button follows the stored old-part flag alone here; the checkbox handler also
		// checks tax-free.
		calcButton.setEnabled(position.oldPart);

		// Example: quantity 3 with list price 12.50 gives 37.50 in the list-price total field.
		if (owner.isNetBilling()) {
			unitPriceField.setText(NumberFormats.formatFraction(position.listPriceNet, 2));
			salePriceField.setText(NumberFormats.formatFraction(position.unitNetPrice, 2));
			grossTotalField.setText(NumberFormats.formatFraction(position.totalNetPrice, 2));
			totalPriceField.setText(NumberFormats.formatFraction(position.quantity.multiply(position.listPriceNet), 2));
			unitPriceField.setText(NumberFormats.formatFraction(position.listPriceNet, 2));
		} else {
			unitPriceField.setText(NumberFormats.formatFraction(position.listPriceGross, 2));
			salePriceField.setText(NumberFormats.formatFraction(position.unitGrossPrice, 2));
			grossTotalField.setText(NumberFormats.formatFraction(position.totalGrossPrice, 2));
			totalPriceField.setText(NumberFormats.formatFraction(position.quantity.multiply(position.listPriceGross), 2));
			unitPriceField.setText(NumberFormats.formatFraction(position.listPriceGross, 2));
		}
		// Runs once all linked fields hold the stored values.
		fieldLinker.updateDifferences();
	}

	/**
	 * Sets the current article and refreshes every article-derived widget; a null value only
	 * disables the south panel, the note and the variant combo.
	 */
	private void setArticle(Article value) {
		article = value;
		boolean enabled = value != null;
		SwingUtils.setEnabledRecursively(southPanel, enabled);
		noteTextPane.setEnabled(enabled);
		variantCombo.setEnabled(enabled);

		if (value == null) {
			return;
		}

		// basics
		value.toReportText(infoPane);
		// Unit text next to the quantity comes from the article.
		unitLabel.setText(value.unitLabel(true));
		fillVariants();

		// prices and stock
		stockField.setText(value.stockText(null));
		purchasePriceField.setText(NumberFormats.formatFraction(value.purchasePrice, 2));
		// Order matters: variant stock replaces the article-level text, weight follows from the
		// quantity, and prices come last.
		updateStockText();
		updateQuantityPrice();
		updatePrices();

		// set checkbox for adding to stock
		boolean stockPref = ((owner.type == 1 || owner.type == 3)
				&& article.stock != null);
		// Preselected only for document types 1 and 3; the checkbox can be changed only when the
		// article tracks stock.
		stockCheckBox.setSelected(stockPref);
		stockCheckBox.setEnabled(article.stock != null);

		// get group reductions
		DefaultListModel model = new DefaultListModel();
		// A null or empty result hides the list; the model is replaced either way, so entries from
		// a previous article vanish.
		ArrayList<SpecialPrice> special = SpecialPrice.findForArticle(owner.contactId, article);
		if (special == null || special.isEmpty()) {
			articleList.setVisible(false);
		} else {
			articleList.setVisible(true);
			for (SpecialPrice sp : special) {
				model.addElement(sp);
			}
		}
		articleList.setModel(model);
	}

	@SuppressWarnings("unchecked")
	private void fillVariants() {
		// A fresh model on each call; DefaultComboBoxModel selects the first element added, so the
		// first variant is preselected.
		DefaultComboBoxModel dcm = new DefaultComboBoxModel();
		if (article != null) {
			// Variants are looked up by the article's id, so an article without a stored id
			// normally yields none.
			ArrayList<ArticleVariant> variants = ArticleVariant.findByArticle(article.itemId);

			for (ArticleVariant av : variants) {
				dcm.addElement(av);
			}
		}

		variantCombo.setModel(dcm);
	}

	/**
	 * Returns null when the combo is empty or its selection is not a variant.
	 */
	private ArticleVariant getSelectedVariant() {
		Object selectedItem = variantCombo.getSelectedItem();
		if (selectedItem instanceof ArticleVariant) {
			return (ArticleVariant) selectedItem;
		} else {
			return null;
		}
	}

	/**
	 * Linear search by id; no match, such as id 0, leaves the current selection, which after
	 * fillVariants is the first variant.
	 */
	private void selectVariant(int variantId) {
		ArticleVariant variant;
		ComboBoxModel model = variantCombo.getModel();
		if (model instanceof DefaultComboBoxModel) {
			DefaultComboBoxModel dcm = (DefaultComboBoxModel) model;

			for (int i = 0; i < dcm.getSize(); i++) {
				Object element = dcm.getElementAt(i);
				if (element instanceof ArticleVariant) {
					variant = (ArticleVariant) element;
					if (variant.id == variantId) {
						variantCombo.setSelectedItem(element);
						return;
					}
				}
			}
		}
	}

	/**
	 * Without a variant, the article-level text from setArticle stays.
	 */
	final void updateStockText() {
		ArticleVariant variant;
		if ((variant = getSelectedVariant()) == null) {
			return;
		}

		stockField.setText(article.stockText(variant));
	}

	/**
	 * update prices for current article
	 */
	final void updatePrices() {
		// With no article, an empty Article stands in, so the price and tax fields are still
		// filled.
		Article a = article;
		if (a == null) {
			a = new Article();
		}

		// The same price goes to list and sale fields, replacing any earlier special price.
		BigDecimal sellPrice = a.sellPriceFor(getSelectedVariant(), owner.isNetBilling());
		unitPriceField.setText(NumberFormats.formatFraction(sellPrice, 2));
		salePriceField.setText(NumberFormats.formatFraction(sellPrice, 2));
		// update tax rate
		taxFreeCheckBox.setSelected(owner.isMailingAllowed());
		taxRateField.setEnabled(!owner.isMailingAllowed());
		// The rate comes from the article's tax rate id, then recalculateAll updates the linked
		// totals.
		taxRateField.setText(NumberFormats.formatFraction(AppUtils.getTaxRate(a.taxRateId), -1));

		fieldLinker.recalculateAll();
	}

	/**
	 * update weight from quantity
	 */
	final void updateQuantityPrice() {
		if (article == null) {
			return;
		}

		// calc new total weight for other quantity
		BigDecimal quantityNow = NumberFormats.toBigDecimal(quantityField, -1, true);
		BigDecimal newWeight = article.totalFor(quantityNow);

		// set new weight
		weightField.setText(NumberFormats.formatFraction(newWeight, -1));
	}

	/**
	 * Only enables or disables the rate field; the text stays, and isComplete stores zero while
	 * the box is ticked.
	 */
	void taxFreeCheckBoxActionPerformed(ActionEvent evt) {
		taxRateField.setEnabled(!taxFreeCheckBox.isSelected());
	}

	void altteileCheckBoxActionPerformed(ActionEvent evt) {
		// Enabled only for old-part positions that are not tax-free.
		calcButton.setEnabled(altteileCheckBox.isSelected() && !taxFreeCheckBox.isSelected());
	}

	void calcButtonActionPerformed(ActionEvent evt) {
		// The prompt is prefilled with the current list price.
		String input = AppUtils.showInputDialog(calcButton.getText(),
				"Gewünschter Brutto-Stückpreis inkl.MwSt. und Altteilesteuer?", unitPriceField.getText());
		// A blank answer aborts with no field changed.
		if (TextUtil.isBlank(input)) {
			return;
		}

		BigDecimal wanted = NumberFormats.toBigDecimal(input, 2, false);
		BigDecimal taxRate = NumberFormats.toBigDecimal(taxRateField.getText(), -1, false);
		BigDecimal net;
		// A zero or unparsable price gives net 0; a zero or unparsable rate keeps the wanted price
		// as net.
		if (wanted != null && wanted.signum() != 0) {
			// Example: wanted 119 at rate 19 gives divisor 19 × 11 + 1000 = 1209 and net 119 ×
			// 1000 / 1209 = 98.428453 at scale 6; rounding mode 4 is ROUND_HALF_UP.
			if (taxRate != null && taxRate.signum() != 0) {
				// remove tax and old part tax: price * 1000 / (rate * 11 + 1000)
				net = wanted.multiply(new BigDecimal(1000))
						.divide(taxRate.multiply(new BigDecimal(11)).add(new BigDecimal(1000)), 6, 4);
			} else {
				net = wanted;
			}
		} else {
			net = BigDecimal.ZERO;
		}

		// AppUtils.addTax applies the rate to the net value, and the result becomes both list and
		// sale price before the linked fields are recalculated.
		BigDecimal price = AppUtils.addTax(net, taxRate);
		unitPriceField.setText(NumberFormats.formatFraction(price, 2));
		salePriceField.setText(NumberFormats.formatFraction(price, 2));
		fieldLinker.recalculate();
	}

	/**
	 * Fires on every key release, so the weight follows the quantity while it is typed.
	 */
	void quantityFieldKeyReleased(KeyEvent evt) {
		updateQuantityPrice();
	}

	/**
	 * Applies the selected customer-group price to the sale price field.
	 */
	void articleListValueChanged(ListSelectionEvent evt) {
		if (article == null) {
			return;
		}
		Object selectedValue = articleList.getSelectedValue();
		if (!(selectedValue instanceof SpecialPrice)) {
			return;
		}

		SpecialPrice special = (SpecialPrice) selectedValue;
		ArticleVariant variant = (ArticleVariant) variantCombo.getSelectedItem();
		BigDecimal price = article.priceFor(special, variant);
		// Converts when the article's stored basis differs from the document's, using the rate
		// field; nothing is converted for tax-free positions.
		if (owner.isNetBilling() && article.gross && !taxFreeCheckBox.isSelected()) {
			price = AppUtils.grossToNet(price, NumberFormats.toBigDecimal(taxRateField, -1, false));
		} else if (!owner.isNetBilling() && !article.gross && !taxFreeCheckBox.isSelected()) {
			price = AppUtils.netToGross(price, NumberFormats.toBigDecimal(taxRateField, -1, false));
		}

		// Only the sale price takes the group price; the list price stays, and the linked fields
		// are then recalculated.
		salePriceField.setText(NumberFormats.formatFraction(price, 2));
		fieldLinker.recalculate();
		fieldLinker.updateDifferences();
	}

	void searchButtonActionPerformed(ActionEvent evt) {
		// A null choice leaves the current article unchanged.
		Article chosen = ArticleSelectionDialog.chooseArticle();
		if (chosen != null) {
			setArticle(chosen);
		}
	}

	void createButtonActionPerformed(ActionEvent evt) {
		Article edited;
		int articleId;
		boolean isNew;
		// An article with an id is edited in place; otherwise a new one is inserted first so the
		// editor gets a stored record.
		if (article != null && article.itemId > 0) {
			edited = article;
			articleId = edited.itemId;
			isNew = false;
		} else {
			edited = new Article();
			articleId = edited.insert();
			isNew = true;
		}

		// If the insert returned no positive id, nothing further happens.
		if (articleId > 0) {
			// When the editor is not confirmed, a freshly inserted article is deleted again, so no
			// empty record stays behind.
			if (!EditDialog.showDialog(this, ArticleEditor.class, edited, isNew, ArticleDataTab.class, true)) {
				// drop the article which was created only for the editor
				if (isNew) {
					AppUtils.deleteRecord("R_ARTIKEL", articleId);
				}
				return;
			}
			setArticle(edited);
		}
	}

	void variantComboActionPerformed(ActionEvent evt) {
		// The special-price selection is cleared because updatePrices resets the prices to the
		// variant's standard price.
		articleList.clearSelection();
		updateStockText();
		updatePrices();
	}

}
