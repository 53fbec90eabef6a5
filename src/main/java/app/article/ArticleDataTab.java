/*
 * Edits an article's master data in one tab of the article dialog: loadData copies the shared
 * Article from getData into the form, clear copies the form back, and buildView loads the unit and
 * tax-rate lists and sets up the manufacturer, link and number inputs. The constructor builds the
 * layout and attaches listeners, whose static handlers below recompute the margin and the
 * converted sale price. updateMargin reads the prices stored in the Article, while updateSellPrice
 * reads the sale price field and writes it into the Article, so after typing the form is copied
 * back first. In catalog mode the catalog check is hidden; otherwise unchecking it saves the edit
 * as a new article.
 */
package app.article;

import Layouts.FormularLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXTitledPanel;

import Tools.datepicker.ClearableTextField;
import Tools.datepicker.NumberFieldPanel;
import Tools.datepicker.ColumnValueBox;
import Tools.dialogs.FormDialog;
import Tools.dialogs2.TabPanel;
import Tools.util.NumberFormats;
import app.article.model.Article;
import app.article.model.ArticleVariant;
import app.units.UnitAccess;
import app.contacts.AppUtils;
import app.invoice.ui.TaxSettingsPanel;
import app.model.ComboItem;

public class ArticleDataTab extends TabPanel {

	private JButton taxRateButton;
	/**
	 * Groups the net and gross radios so selecting one deselects the other; clear reads the choice
	 * from grossRadio and updateSellPrice reads it from netRadio.
	 */
	private ButtonGroup priceModeGroup = new ButtonGroup();
	private JComboBox unitBox;
	/**
	 * Holds the tax-rate choices; its selected id becomes article.taxRateId in clear, in
	 * updateSellPrice and in taxRateButtonPressed.
	 */
	JComboBox countsAsBox;
	private JCheckBox activeCheck;
	private JComboBox stockModeBox;
	private JCheckBox laborCostCheck;
	/**
	 * Visible only outside catalog mode; its state decides whether clear keeps the article id or
	 * resets it to 0.
	 */
	private JCheckBox catalogCheck;
	/**
	 * Read-only; only updateMargin fills it.
	 */
	private JTextField marginField;
	private ColumnValueBox manufacturerInput;
	private JLabel categoryLabel;
	private JTextField shortDescField;
	private JTextField minMarginField;
	/**
	 * Package-private so the static articleNumberFound handler can read the id that its number
	 * check found.
	 */
	NumberFieldPanel articleNumberInput;
	/**
	 * Read-only; updateSellPrice shows here the sale price converted to the other price type.
	 */
	private JTextField calculatedPriceField;
	/**
	 * Package-private because LinkOpenListener reads its text to open the link.
	 */
	ClearableTextField linkInput;
	private JTextArea descriptionArea;
	/**
	 * Disabled by updateStockField while the article has variants.
	 */
	private JTextField stockField;
	private JTextField nameField;
	private JTextField eanField;
	private JTextField purchasePriceField;
	private JTextField weightField;
	private JTextField packagedWeightField;
	private JTextField salePriceField;
	private JTextField warnLevelField;
	private JLabel stockChangeLabel;
	private JLabel stockLabel;
	private JLabel nameLabel;
	private JLabel eanLabel;
	private JLabel unitLabel;
	private JLabel purchasePriceLabel;
	private JLabel marginLabel;
	private JLabel weightLabel;
	private JLabel manufacturerLabel;
	private JLabel shortDescLabel;
	private JLabel linkLabel;
	private JLabel minMarginLabel;
	private JLabel packagedWeightLabel;
	private JLabel changeLabel;
	private JLabel changeNoteLabel;
	private JLabel salePriceLabel;
	private JLabel equalsLabel;
	private JLabel warnLevelLabel;
	private JLabel countsAsLabel;
	private JLabel articleNumberLabel;
	private JXTitledPanel descriptionPanel;
	private JXTitledPanel stockPanel;
	private JXTitledPanel weightPanel;
	private JXTitledPanel articlePanel;
	private JXTitledPanel pricePanel;
	private JPanel middleColumn;
	private JPanel catalogRow;
	private JPanel columnsPanel;
	private JPanel descColumn;
	private JRadioButton grossRadio;
	private JRadioButton netRadio;
	private JScrollPane descScroll;

	@Override
	protected final String getTitle() {
		return "Artikel-\nDaten";
	}

	@Override
	protected final void clear() {

		Article article = (Article) getData();

		// not taken over into the catalog: saved as a new article
		if(catalogCheck.isVisible() && !catalogCheck.isSelected()) {
			article.itemId = 0;
		}

		article.name = nameField.getText();
		article.manufacturer = manufacturerInput.getText();
		article.description = shortDescField.getText();
		article.articleNumber = articleNumberInput.getText();
		article.ean = eanField.getText();

		article.unitId = ComboItem.selectedId(unitBox);
		article.taxRateId = ComboItem.selectedId(countsAsBox);

		article.sellPrice = NumberFormats.toBigDecimal(salePriceField.getText(),
				2, true);
		article.purchasePrice = NumberFormats.toBigDecimal(purchasePriceField.getText(),
				2, true);
		// Stock is read back even when the field is disabled; updateStockField has already put the
		// total computed from the variants into it, so the same value is stored.
		article.stock = NumberFormats.toBigDecimal(stockField.getText(), -1, true);
		article.minStock = NumberFormats.toBigDecimal(warnLevelField.getText(), -1, true);
		article.weight = NumberFormats.toBigDecimal(weightField.getText(), 3, true);
		article.weightWithPacking = NumberFormats.toBigDecimal(packagedWeightField.getText(),
				2, true);

		article.gross = grossRadio.isSelected();
		article.laborShare = laborCostCheck.isSelected();

		article.minimumMargin = NumberFormats.toBigDecimal(minMarginField.getText(),
				2, true);
		article.active = activeCheck.isSelected();
		article.remarks = descriptionArea.getText();
		// Only index 1 of stockModeBox ("Durch Benutzer") stores true; index 0 ("Automatisch")
		// stores false.
		article.fixedStock = (stockModeBox.getSelectedIndex() == 1);
		article.webLink = linkInput.getText();
	}

	@Override
	protected final void loadData() {

		// Outside catalog mode the catalog check, its heading and its note are shown and
		// pre-checked, so by default an edit changes the existing article.
		boolean viewEdit = !((ArticleEditor) getDialog()).isCatalogMode();

		catalogCheck.setVisible(viewEdit);
		changeLabel.setVisible(viewEdit);
		changeNoteLabel.setVisible(viewEdit);

		catalogCheck.setSelected(viewEdit);
		// Called explicitly because setSelected fires no action event, so CatalogCheckListener
		// would not update the note.
		updateCatalogNote();

		Article article = (Article) getData();
		String catText = AppUtils.formatEntry(article.categoryId, true);
		// When formatEntry returns null the label reads "Kategorie: keine".
		if(catText == null) {
			catText = "keine";
		}
		categoryLabel.setText("Kategorie: " + catText);
		ComboItem.selectById(article.unitId, unitBox);

		nameField.setText(article.name);
		manufacturerInput.setText(article.manufacturer);
		shortDescField.setText(article.description);
		descriptionArea.setText(article.remarks);
		articleNumberInput.setText(article.articleNumber);
		articleNumberInput.setCurrentId(article.itemId);
		eanField.setText(article.ean);

		laborCostCheck.setSelected(article.laborShare);
		(article.gross ? grossRadio : netRadio).setSelected(true);

		ComboItem.selectById(article.taxRateId, countsAsBox);

		weightField.setText(NumberFormats.formatFraction((Object) article.weight, -1));
		packagedWeightField.setText(NumberFormats.formatFraction((Object) article.weightWithPacking,
				-1));

		salePriceField.setText(NumberFormats.formatFraction((Object) article.sellPrice,
				2));
		purchasePriceField.setText(NumberFormats.formatFraction((Object) article.purchasePrice,
				2));

		minMarginField.setText(NumberFormats.formatFraction((Object) article.minimumMargin, -1));

		activeCheck.setSelected(article.active);
		// Runs before the margin steps; with variants it recomputes article.stock before showing
		// it.
		updateStockField();

		warnLevelField.setText(NumberFormats.formatFraction((Object) article.minStock, -1));

		// updateMargin uses the prices already in the model, while updateSellPrice re-parses
		// salePriceField and writes sellPrice and taxRateId back. Both must therefore follow the
		// price field and tax-rate selection set above.
		updateMargin();
		updateSellPrice();

		// Worked mapping: fixedStock true selects index 1, "Durch Benutzer"; false keeps index 0,
		// "Automatisch".
		int index = 0;
		if(article.fixedStock) {
			index = 1;
		}
		stockModeBox.setSelectedIndex(index);

		linkInput.setText(article.webLink);
	}

	@Override
	public final void buildView() {

		manufacturerInput.configure("R_ARTIKEL", "HERSTELLER", manufacturerLabel.getText());
		linkInput.configureClearButton("/smp1/speichern.png", "Link öffnen",
				new LinkOpenListener(this));
		articleNumberInput.setIdSource("AUTONUM_ARTIKEL-NR", "Artikel-Nr.");
		articleNumberInput.setCheckSource("R_ARTIKEL", "ARTIKELNR", null,
				new ArticleNumberListener(this));

		// loadData later selects the article's unit and tax rate in these lists by id, so
		// buildView must run before loadData.
		ArrayList<ComboItem> units = UnitAccess.listUnits(true);
		ComboItem.setComboModel(units, unitBox);

		ArrayList<ComboItem> taxRates = AppUtils.getTaxRateChoices();
		ComboItem.setComboModel(taxRates, countsAsBox);
	}

	/**
	 * Keeps the note in line with what clear will do: checked keeps the id and changes the
	 * existing article, unchecked resets the id so a new article is created.
	 */
	final void updateCatalogNote() {
		if(catalogCheck.isSelected()) {
			changeNoteLabel.setText("(vorhandener Artikel wird geändert)");
		}
		else {
			changeNoteLabel
					.setText("(wird als neuer Artikel angelegt; der Original-Artikel bleibt unverändert)");
		}
	}

	/**
	 * Computes the margin as sale price minus purchase price and passes that difference to
	 * AppUtils.percentOf together with the purchase price. For example, 120.00 and 100.00 give
	 * 20.00 and percentOf(20.00, 100.00, false). If either price is null or zero the field is
	 * emptied, so a zero purchase price never reaches the percentage.
	 */
	final void updateMargin() {

		Article article = (Article) getData();
		String text;
		BigDecimal percent = null;
		BigDecimal value = null;

		if((article.sellPrice != null) && (article.purchasePrice != null)) {
			if((article.sellPrice.signum() != 0) && (article.purchasePrice.signum() != 0)) {
				value = article.sellPrice.subtract(article.purchasePrice);
				percent = AppUtils.percentOf(value, article.purchasePrice, false);
			}
		}

		if(value == null) {
			text = new String();
		}
		else {
			text = NumberFormats.formatFraction((Object) value, 2)
					+ "   (" + NumberFormats.formatPercent(percent, 1) + ")";
		}

		marginField.setText(text);
	}

	/**
	 * Parses the sale price field into the model, takes the selected tax rate and asks
	 * sellPriceFor, with no variant, for the converted price. The flag is !net: with the net radio
	 * selected it passes false and the label reads "-> Brutto"; with gross selected it passes true
	 * and the label reads "-> Netto".
	 */
	final void updateSellPrice() {

		boolean net = netRadio.isSelected();
		Article article = (Article) getData();

		// Writes into the model directly, so switching the radio or typing a price updates
		// article.sellPrice even before clear runs.
		article.sellPrice = NumberFormats.toBigDecimal(salePriceField,
				2, false);
		article.taxRateId = ComboItem.selectedId(countsAsBox);
		BigDecimal result = article.sellPriceFor((ArticleVariant) null, !net);

		calculatedPriceField.setText(NumberFormats.formatFraction((Object) result,
				2));
		if(net) {
			equalsLabel.setText("-> Brutto");
		}
		else {
			equalsLabel.setText("-> Netto");
		}
	}

	/**
	 * Sets a gross price from outside the form. setSelected fires no action event, so the
	 * calculated price and the margin stay unchanged until updateSellPrice or updateMargin is
	 * called.
	 */
	protected final void applyGrossPrice(BigDecimal gross) {

		String text = NumberFormats.formatFraction((Object) gross, 2);

		salePriceField.setText(text);
		grossRadio.setSelected(true);
	}

	/**
	 * Counterpart of applyGrossPrice for a net value; the model is not touched until clear or
	 * updateSellPrice reads the field.
	 */
	protected final void applyNetPrice(BigDecimal net) {

		String text = NumberFormats.formatFraction((Object) net, 2);

		salePriceField.setText(text);
		netRadio.setSelected(true);
	}

	/**
	 * Only the field changes; article.purchasePrice and the margin follow on the next clear and
	 * updateMargin.
	 */
	protected final void setPurchasePrice(BigDecimal price) {

		String text = NumberFormats.formatFraction((Object) price, 2);

		purchasePriceField.setText(text);
	}

	protected final void updateStockField() {

		Article article = (Article) getData();

		ArrayList<ArticleVariant> colors = ArticleVariant.findByArticle(article.itemId);
		// A null or an empty variant list both count as no variants.
		boolean colorsExist = ((colors != null) && (!colors.isEmpty()));

		// with variants the stock is computed from them and cannot be edited
		if(colorsExist) {
			article.refreshStock();
			stockField.setEnabled(false);
		}
		else {
			stockField.setEnabled(true);
		}

		// Set after refreshStock so that a disabled field shows the total recomputed from the
		// variants; without variants it shows the stored stock.
		stockField.setText(NumberFormats.formatFraction((Object) article.stock, -1));
	}

	// Handlers called by the listener classes
	static void catalogCheckChanged(ArticleDataTab tab, ActionEvent event) {
		tab.updateCatalogNote();
	}

	/**
	 * Runs clear first so the typed purchase and sale prices reach the Article before updateMargin
	 * reads them; updateSellPrice then re-parses the sale field for the converted price. Because
	 * clear copies the whole form, other edits and the catalog choice are written to the article
	 * as well.
	 */
	static void priceKeyTyped(ArticleDataTab tab, KeyEvent event) {
		tab.clear();
		tab.updateMargin();
		tab.updateSellPrice();
	}

	/**
	 * Only the converted price depends on net versus gross; the margin uses the stored prices and
	 * is left unchanged.
	 */
	static void priceModeChanged(ArticleDataTab tab, ActionEvent event) {
		tab.updateSellPrice();
	}

	// The number check found one other article with this number: that article is opened in the
	// dialog instead (a new, still empty article is dropped by ArticleEditor.prepareEdit).
	static void articleNumberFound(ArticleDataTab tab, ActionEvent event) {
		// If no article exists for the found id, the dialog keeps editing the current article.
		Article found = Article.findById(tab.articleNumberInput.getFoundId());
		if (found != null) {
			tab.getDialog().edit(found);
		}
	}

	static void taxRateButtonPressed(ArticleDataTab tab, ActionEvent event) {
		// reload the tax rates when the dialog reports a change
		boolean changed = FormDialog.showForm(new TaxSettingsPanel());
		// Only a reported change reloads the list; the selected tax rate is selected again
		// afterwards.
		if(changed) {
			Article article = (Article) tab.getData();
			// Read before setComboModel replaces the list, because afterwards the box holds the
			// new list; updateSellPrice then recomputes the converted price with the possibly
			// changed rate.
			article.taxRateId = ComboItem.selectedId(tab.countsAsBox);
			ComboItem.setComboModel(AppUtils.getTaxRateChoices(), tab.countsAsBox);
			ComboItem.selectById(article.taxRateId, tab.countsAsBox);
			tab.updateSellPrice();
		}
	}

	/**
	 * Builds the fixed layout: the article panel sits at the top and below it a one-row grid holds
	 * the price panel, a middle column with weight over stock, and the description column.
	 * Listeners are attached here, while the data sources are set up in buildView.
	 */
	public ArticleDataTab() {
		
		//@formatter:off
		
		setLayout(new BorderLayout(0, 0));
		articlePanel = new JXTitledPanel();
		articlePanel.setTitle("Artikel bearbeiten");
		articlePanel.setPreferredSize(new Dimension(301, 300));
		articlePanel.getContentContainer().setLayout(new FormularLayout());
		activeCheck = new JCheckBox();
		activeCheck.setText("aktiv");
		activeCheck.setFocusable(false);
		activeCheck.setHorizontalAlignment(SwingConstants.RIGHT);
		articlePanel.getContentContainer().add(activeCheck);
		categoryLabel = new JLabel();
		categoryLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
		categoryLabel.setText("Kategorie");
		articlePanel.getContentContainer().add(categoryLabel);
		articleNumberLabel = new JLabel();
		articleNumberLabel.setText("Artikel-Nr.");
		articlePanel.getContentContainer().add(articleNumberLabel);
		articleNumberInput = new NumberFieldPanel();
		articlePanel.getContentContainer().add(articleNumberInput);
		eanLabel = new JLabel();
		eanLabel.setText("EAN");
		articlePanel.getContentContainer().add(eanLabel);
		eanField = new JTextField();
		articlePanel.getContentContainer().add(eanField);
		nameLabel = new JLabel();
		nameLabel.setText("Bezeichnung");
		articlePanel.getContentContainer().add(nameLabel);
		nameField = new JTextField();
		articlePanel.getContentContainer().add(nameField);
		manufacturerLabel = new JLabel();
		manufacturerLabel.setText("Hersteller");
		articlePanel.getContentContainer().add(manufacturerLabel);
		manufacturerInput = new ColumnValueBox();
		articlePanel.getContentContainer().add(manufacturerInput);
		shortDescLabel = new JLabel();
		shortDescLabel.setText("Kurzbeschreibung");
		articlePanel.getContentContainer().add(shortDescLabel);
		shortDescField = new JTextField();
		articlePanel.getContentContainer().add(shortDescField);
		linkLabel = new JLabel();
		linkLabel.setText("Web-Link");
		articlePanel.getContentContainer().add(linkLabel);
		linkInput = new ClearableTextField();
		articlePanel.getContentContainer().add(linkInput);
		changeLabel = new JLabel();
		changeLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
		changeLabel.setText("Änderung");
		articlePanel.getContentContainer().add(changeLabel);
		catalogRow = new JPanel();
		catalogRow.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 5));
		catalogCheck = new JCheckBox();
		catalogCheck.setFont(new Font("Tahoma", Font.BOLD, 11));
		// Checked by default; loadData sets it again from the dialog mode.
		catalogCheck.setSelected(true);
		catalogCheck.setText("in Artikel-/Leistungskatalog übernehmen");
		catalogCheck.addActionListener(new CatalogCheckListener(this));
		catalogRow.add(catalogCheck);
		changeNoteLabel = new JLabel();
		changeNoteLabel.setText("-");
		catalogRow.add(changeNoteLabel);
		articlePanel.getContentContainer().add(catalogRow);
		add(articlePanel, BorderLayout.NORTH);
		columnsPanel = new JPanel();
		columnsPanel.setLayout(new GridLayout(1, 3));
		pricePanel = new JXTitledPanel();
		pricePanel.setTitle("Preise");
		pricePanel.setPreferredSize(new Dimension(100, 300));
		FormularLayout f;
		(f = new FormularLayout()).setLabelWidth(95);
		pricePanel.getContentContainer().setLayout(f);
		purchasePriceLabel = new JLabel();
		purchasePriceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		purchasePriceLabel.setText("Einkaufspreis");
		pricePanel.getContentContainer().add(purchasePriceLabel);
		purchasePriceField = new JTextField();
		purchasePriceField.addKeyListener(new PurchasePriceKeyListener(this));
		pricePanel.getContentContainer().add(purchasePriceField);
		netRadio = new JRadioButton();
		priceModeGroup.add(netRadio);
		// Net is the default price type until loadData selects one from article.gross.
		netRadio.setSelected(true);
		netRadio.setText("VK Netto");
		netRadio.setFocusable(false);
		netRadio.setHorizontalAlignment(SwingConstants.CENTER);
		netRadio.addActionListener(new NetPriceListener(this));
		pricePanel.getContentContainer().add(netRadio);
		grossRadio = new JRadioButton();
		priceModeGroup.add(grossRadio);
		grossRadio.setText("VK Brutto");
		grossRadio.setFocusable(false);
		grossRadio.setHorizontalAlignment(SwingConstants.CENTER);
		grossRadio.addActionListener(new GrossPriceListener(this));
		pricePanel.getContentContainer().add(grossRadio);
		salePriceLabel = new JLabel();
		salePriceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		salePriceLabel.setText("Verkaufspreis");
		pricePanel.getContentContainer().add(salePriceLabel);
		salePriceField = new JTextField();
		salePriceField.addKeyListener(new SalePriceKeyListener(this));
		pricePanel.getContentContainer().add(salePriceField);
		equalsLabel = new JLabel();
		equalsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		equalsLabel.setText("=");
		pricePanel.getContentContainer().add(equalsLabel);
		calculatedPriceField = new JTextField();
		calculatedPriceField.setEditable(false);
		pricePanel.getContentContainer().add(calculatedPriceField);
		marginLabel = new JLabel();
		marginLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		marginLabel.setText("Ertrag");
		pricePanel.getContentContainer().add(marginLabel);
		marginField = new JTextField();
		marginField.setEditable(false);
		pricePanel.getContentContainer().add(marginField);
		minMarginLabel = new JLabel();
		minMarginLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		minMarginLabel.setText("Mindestertrag (%)");
		pricePanel.getContentContainer().add(minMarginLabel);
		minMarginField = new JTextField();
		pricePanel.getContentContainer().add(minMarginField);
		taxRateButton = new JButton();
		taxRateButton.setText("MwSt.-Satz");
		taxRateButton.setToolTipText("MwSt,-Sätze ändern");
		taxRateButton.setFocusable(false);
		taxRateButton.addActionListener(new TaxRateListener(this));
		pricePanel.getContentContainer().add(taxRateButton);
		countsAsBox = new JComboBox<>();
		pricePanel.getContentContainer().add(countsAsBox);
		countsAsLabel = new JLabel();
		countsAsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		countsAsLabel.setText("zählt als");
		pricePanel.getContentContainer().add(countsAsLabel);
		laborCostCheck = new JCheckBox();
		laborCostCheck.setText("Lohn-/Fahrtkosten");
		laborCostCheck.setToolTipText("Lohn- oder Fahrtkosten, die auf einer Rechnung getrennt ausgewiesen werden können");
		pricePanel.getContentContainer().add(laborCostCheck);
		columnsPanel.add(pricePanel);
		middleColumn = new JPanel();
		middleColumn.setLayout(new BorderLayout());
		weightPanel = new JXTitledPanel();
		weightPanel.setTitle("Gewicht");
		weightPanel.getContentContainer().setLayout(new FormularLayout());
		weightLabel = new JLabel();
		weightLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		weightLabel.setText("Gewicht (kg)");
		weightPanel.getContentContainer().add(weightLabel);
		weightField = new JTextField();
		weightPanel.getContentContainer().add(weightField);
		packagedWeightLabel = new JLabel();
		packagedWeightLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		packagedWeightLabel.setText("mit Verpackung (kg)");
		weightPanel.getContentContainer().add(packagedWeightLabel);
		packagedWeightField = new JTextField();
		weightPanel.getContentContainer().add(packagedWeightField);
		middleColumn.add(weightPanel, BorderLayout.NORTH);
		stockPanel = new JXTitledPanel();
		stockPanel.setTitle("Bestand");
		stockPanel.getContentContainer().setLayout(new FormularLayout());
		unitLabel = new JLabel();
		unitLabel.setText("Einheit");
		stockPanel.getContentContainer().add(unitLabel);
		unitBox = new JComboBox<>();
		unitBox.setMaximumRowCount(15);
		unitBox.setPreferredSize(new Dimension(90, 20));
		stockPanel.getContentContainer().add(unitBox);
		stockLabel = new JLabel();
		stockLabel.setText("Bestand");
		stockPanel.getContentContainer().add(stockLabel);
		stockField = new JTextField();
		stockField.setToolTipText("<html>Wenn Artikelvarianten angelegt sind,<br>\n" +
		"errechnet sich der Bestand automatisch<br>\n" +
		"aus den Beständen der Varianten</html>");
		stockField.setMinimumSize(new Dimension(50, 20));
		stockField.setPreferredSize(new Dimension(90, 20));
		stockPanel.getContentContainer().add(stockField);
		warnLevelLabel = new JLabel();
		warnLevelLabel.setText("Warnschwelle");
		stockPanel.getContentContainer().add(warnLevelLabel);
		warnLevelField = new JTextField();
		warnLevelField.setMinimumSize(new Dimension(50, 20));
		warnLevelField.setPreferredSize(new Dimension(90, 20));
		stockPanel.getContentContainer().add(warnLevelField);
		stockChangeLabel = new JLabel();
		stockChangeLabel.setText("Bestand ändern");
		stockPanel.getContentContainer().add(stockChangeLabel);
		stockModeBox = new JComboBox<>();
		stockModeBox.setMaximumRowCount(15);
		// The order of these two entries matters: loadData and clear map index 1 to fixedStock.
		stockModeBox.setModel(new DefaultComboBoxModel<>(new String[] { "Automatisch", "Durch Benutzer" }));
		stockModeBox.setPreferredSize(new Dimension(90, 20));
		stockPanel.getContentContainer().add(stockModeBox);
		middleColumn.add(stockPanel, BorderLayout.CENTER);
		columnsPanel.add(middleColumn);
		descColumn = new JPanel();
		descColumn.setLayout(new BorderLayout());
		descriptionPanel = new JXTitledPanel();
		descriptionPanel.setTitle("Beschreibung");
		descriptionPanel.getContentContainer().setLayout(new BorderLayout());
		descScroll = new JScrollPane();
		descriptionArea = new JTextArea();
		descriptionArea.setColumns(20);
		descriptionArea.setLineWrap(true);
		descriptionArea.setRows(5);
		descriptionArea.setWrapStyleWord(true);
		descScroll.setViewportView(descriptionArea);
		descriptionPanel.getContentContainer().add(descScroll, BorderLayout.CENTER);
		descColumn.add(descriptionPanel, BorderLayout.CENTER);
		columnsPanel.add(descColumn);
		add(columnsPanel, BorderLayout.CENTER);
	}
}
