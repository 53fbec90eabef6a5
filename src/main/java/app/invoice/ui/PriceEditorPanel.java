/*
 * Builds a four-column price editor for one document position and keeps its fields consistent
 * through a shared PriceCalculator. Each text field has its own key listener, which copies the
 * typed value into calculation and calls showCalculation. showCalculation writes the derived
 * values back into the other fields and rebuilds the profit box. setArticle starts a fresh
 * calculation from an article's sell price and fills the customer-group list, while setPriceData
 * loads a stored position and readPriceData copies the field texts back into a position.
 * storeBackground records the info pane's default colour, which updateProfitInfo restores when no
 * purchase price is known.
 */
package app.invoice.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXTitledPanel;

import Tools.NumberParser;
import Tools.util.HtmlBuilder;
import Tools.util.NumberFormats;
import app.article.model.Article;
import app.article.model.SpecialPrice;
import app.units.UnitAccess;
import app.contacts.AppUtils;
import app.billing.DocumentPosition;
import app.billing.PriceCalculator;
import billing.invoice.InvoiceConfig;

public final class PriceEditorPanel extends JXTitledPanel {

	private JCheckBox oldPartTaxBox;
	private JCheckBox reduceStockBox;
	private JCheckBox noVatBox;
	private JTextPane infoPane;
	/**
	 * Gross list price (Brutto column, Listenpreis row), bound to extraGross.
	 */
	JTextField grossField;
	/**
	 * Net list price (Netto column, Listenpreis row), bound to extraNet.
	 */
	JTextField netField;
	/**
	 * Gross unit price: it sits in the Brutto column of the VK Einzel row and mirrors
	 * grossUnitPrice.
	 */
	JTextField earningField;
	/**
	 * Gross total price: it sits in the Brutto column of the VK Gesamt row and mirrors grossTotal.
	 */
	JTextField marginField;
	/**
	 * Shows quantity times the per-unit weight. It has no key listener, so edits here do not feed
	 * the calculator, but readPriceData still stores them.
	 */
	private JTextField weightField;
	JTextField quantityField;
	JTextField taxRateField;
	JTextField unitSaleField;
	JTextField totalSaleField;
	private JLabel unitSaleLabel;
	private JLabel totalSaleLabel;
	private JPanel stockPanel;
	private JPanel vatPanel;
	private JPanel taxRatePanel;
	private JLabel grossLabel;
	private JLabel weightLabel;
	private JLabel weightUnitLabel;
	private JLabel emptyLabel;
	private JLabel listPriceLabel;
	private JLabel quantityLabel;
	private JLabel taxRateLabel;
	private JLabel netLabel;
	/**
	 * Holds the SpecialPrice entries for the current article; it is package-visible for
	 * ArticleSelectionListener.
	 */
	JList groupList;
	private JLabel unitLabel;
	private JPanel quantityPanel;
	private JPanel inputPanel;
	private JPanel taxSectionPanel;
	private JPanel resultPanel;
	private JScrollPane infoScroll;
	private JScrollPane groupScroll;
	/**
	 * Null until setArticle or setPriceData runs; updateProfitInfo treats null like an unknown
	 * purchase price.
	 */
	Article article;
	/**
	 * setArticle and setPriceData replace this object rather than reset it, so listeners must read
	 * the field on each event instead of keeping a copy.
	 */
	PriceCalculator calculation = new PriceCalculator();
	/**
	 * Null until storeBackground runs.
	 */
	private Color defaultBackground;

	/**
	 * Lays out four columns from left to right: the stock box with profit info, the quantity and
	 * tax inputs, the price grid, and the customer-group list. The stock box starts checked.
	 */
	public PriceEditorPanel() {
		setTitle("Preise");

		Container contentPanel = getContentContainer();
		contentPanel.setLayout(new GridLayout(1, 4));

		stockPanel = new JPanel();
		stockPanel.setLayout(new BorderLayout());

		infoScroll = new JScrollPane();
		infoScroll.setPreferredSize(new Dimension(200, 22));

		infoPane = new JTextPane();
		infoPane.setContentType("text/html");
		infoPane.setEditable(false);

		infoScroll.setViewportView(infoPane);

		stockPanel.add(infoScroll, BorderLayout.CENTER);

		reduceStockBox = new JCheckBox();
		reduceStockBox.setSelected(true);
		reduceStockBox.setText("Bestand verringern");

		stockPanel.add(reduceStockBox, BorderLayout.PAGE_START);

		contentPanel.add(stockPanel);

		inputPanel = new JPanel();
		inputPanel.setBorder(BorderFactory.createEtchedBorder());
		inputPanel.setLayout(new GridLayout(2, 1, 5, 5));

		quantityPanel = new JPanel();
		quantityPanel.setPreferredSize(new Dimension(230, 111));
		quantityPanel.setLayout(new GridLayout(2, 3, 5, 5));

		quantityLabel = new JLabel();
		quantityLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		quantityLabel.setText("Menge");
		quantityPanel.add(quantityLabel);

		quantityField = new JTextField();
		quantityField.addKeyListener(new QuantityKeyListener(this));
		quantityPanel.add(quantityField);

		unitLabel = new JLabel();
		unitLabel.setText("Einheit");
		quantityPanel.add(unitLabel);

		weightLabel = new JLabel();
		weightLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		weightLabel.setText("Gewicht");
		quantityPanel.add(weightLabel);

		weightField = new JTextField();
		quantityPanel.add(weightField);

		weightUnitLabel = new JLabel();
		weightUnitLabel.setText("kg");
		quantityPanel.add(weightUnitLabel);

		inputPanel.add(quantityPanel);

		taxSectionPanel = new JPanel();
		taxSectionPanel.setLayout(new GridLayout(2, 1, 5, 5));

		vatPanel = new JPanel();

		noVatBox = new JCheckBox();
		noVatBox.setText("keine MwSt.");
		noVatBox.setHorizontalAlignment(SwingConstants.CENTER);
		noVatBox.addActionListener(new NoVatActionListener(this));
		vatPanel.add(noVatBox);

		oldPartTaxBox = new JCheckBox();
		oldPartTaxBox.setText("Altteil-Steuer");
		oldPartTaxBox.setToolTipText("Altteil-Steuer in H\u00f6he von 10% des Verkaufspreises wird hinzugef\u00fcgt");
		oldPartTaxBox.setHorizontalAlignment(SwingConstants.CENTER);
		vatPanel.add(oldPartTaxBox);

		taxSectionPanel.add(vatPanel);

		taxRatePanel = new JPanel();
		taxRatePanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

		taxRateLabel = new JLabel();
		taxRateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		taxRateLabel.setText("MwSt.-Satz (%)");
		taxRatePanel.add(taxRateLabel);

		taxRateField = new JTextField();
		taxRateField.setPreferredSize(new Dimension(50, 20));
		taxRateField.addKeyListener(new TaxRateKeyListener(this));
		taxRatePanel.add(taxRateField);

		taxSectionPanel.add(taxRatePanel);

		inputPanel.add(taxSectionPanel);

		contentPanel.add(inputPanel);

		resultPanel = new JPanel();
		resultPanel.setBorder(BorderFactory.createEtchedBorder());
		resultPanel.setPreferredSize(new Dimension(190, 99));
		// The grid fills row by row: a header row, then the list, unit and total prices, each with
		// a net and a gross column. This order fixes which field holds which price.
		resultPanel.setLayout(new GridLayout(4, 3, 5, 5));

		emptyLabel = new JLabel();
		resultPanel.add(emptyLabel);

		netLabel = new JLabel();
		netLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		netLabel.setHorizontalAlignment(SwingConstants.CENTER);
		netLabel.setText("Netto");
		resultPanel.add(netLabel);

		grossLabel = new JLabel();
		grossLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		grossLabel.setHorizontalAlignment(SwingConstants.CENTER);
		grossLabel.setText("Brutto");
		resultPanel.add(grossLabel);

		listPriceLabel = new JLabel();
		listPriceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		listPriceLabel.setText("Listenpreis");
		resultPanel.add(listPriceLabel);

		netField = new JTextField();
		netField.addKeyListener(new ListPriceKeyListener(this));
		resultPanel.add(netField);

		grossField = new JTextField();
		grossField.addKeyListener(new GrossKeyListener(this));
		resultPanel.add(grossField);

		unitSaleLabel = new JLabel();
		unitSaleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		unitSaleLabel.setText("VK Einzel");
		resultPanel.add(unitSaleLabel);

		unitSaleField = new JTextField();
		unitSaleField.addKeyListener(new UnitSaleKeyListener(this));
		resultPanel.add(unitSaleField);

		earningField = new JTextField();
		earningField.addKeyListener(new ProfitKeyListener(this));
		resultPanel.add(earningField);

		totalSaleLabel = new JLabel();
		totalSaleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		totalSaleLabel.setText("VK Gesamt");
		resultPanel.add(totalSaleLabel);

		totalSaleField = new JTextField();
		totalSaleField.addKeyListener(new TotalKeyListener(this));
		resultPanel.add(totalSaleField);

		marginField = new JTextField();
		marginField.addKeyListener(new DiscountKeyListener(this));
		resultPanel.add(marginField);

		contentPanel.add(resultPanel);

		groupScroll = new JScrollPane();
		groupScroll.setOpaque(false);

		groupList = new JList();
		groupList.setBorder(BorderFactory.createTitledBorder("Kundengruppen-Rabatt m\u00f6glich:"));
		groupList.addListSelectionListener(new ArticleSelectionListener(this));

		groupScroll.setViewportView(groupList);

		contentPanel.add(groupScroll);
	}

	/**
	 * Captures the info pane's current background as the colour to fall back to. It also shows the
	 * old-part tax box only when InvoiceConfig allows invoicing.
	 */
	protected final void storeBackground() {
		this.defaultBackground = infoPane.getBackground();
		oldPartTaxBox.setVisible(InvoiceConfig.isInvoicingAllowed());
	}

	// Writes the calculated prices into all fields except the one currently being edited
	void showCalculation(PriceCalculator calculation, Object object) {
		// A null object means no field is being edited, so every price field is written.
		JTextField target = (JTextField) object;
		PriceCalculator.setFieldValue(calculation.netUnitPrice, unitSaleField, target);
		PriceCalculator.setFieldValue(calculation.netTotal, totalSaleField, target);
		PriceCalculator.setFieldValue(calculation.grossUnitPrice, earningField, target);
		PriceCalculator.setFieldValue(calculation.grossTotal, marginField, target);
		PriceCalculator.setFieldValue(calculation.extraNet, netField, target);
		PriceCalculator.setFieldValue(calculation.extraGross, grossField, target);

		// The weight is quantity times calculation.discount, which setArticle loads with the
		// article's weight including packing; quantity 3 and discount 0.5 give 1.5. With no
		// discount the field is formatted from null.
		weightField.setText(NumberFormats.formatFraction(
				calculation.discount == null ? null : calculation.quantity.multiply(calculation.discount), -1));

		// Runs after the fields are written because it reads the new text of unitSaleField.
		updateProfitInfo();
	}

	/**
	 * Rebuilds the HTML in infoPane from the article's purchase price and the net unit price typed
	 * in unitSaleField, not from the calculator.
	 */
	private void updateProfitInfo() {
		HtmlBuilder html = new HtmlBuilder(3);
		// A zero purchase price is treated like a missing one.
		if (article != null && article.purchasePrice != null && article.purchasePrice.signum() != 0) {
			html.appendField("Einkauf", NumberFormats.formatWithUnit(article.purchasePrice));

			// Example: a purchase price of 8.00 and a net unit price of 10.00 give a profit of
			// 2.00 per unit, which percentOf relates to the 8.00 for the margin.
			BigDecimal vkNetUnit = NumberParser.parseFixed(unitSaleField.getText(), 2, false);
			// With an empty or zero unit price only the purchase line is shown, and the background
			// keeps its current colour.
			if (vkNetUnit.signum() != 0) {
				BigDecimal profit = vkNetUnit.subtract(article.purchasePrice);
				BigDecimal margin = AppUtils.percentOf(profit, article.purchasePrice, false);

				html.appendHeading("Ertrag");
				html.appendField("je " + article.unitLabel(false), NumberFormats.formatWithUnit(profit));
				html.appendField("Prozentual", NumberFormats.formatPercent(margin, 2));
				if (article.minimumMargin != null && article.minimumMargin.signum() != 0) {
					html.appendField("Mindest", NumberFormats.formatPercent(article.minimumMargin, 2));
					// red when the profit falls below the article's minimum
					int compareTo = margin.compareTo(article.minimumMargin);
					// Compares the percentage margin against minimumMargin. The
					// background only changes colour when a non-zero minimum is set. Otherwise it
					// keeps its last colour.
					if (compareTo == -1) {
						infoPane.setBackground(Color.RED);
					} else {
						// A margin exactly equal to the minimum counts as green, since compareTo
						// then returns 0.
						infoPane.setBackground(Color.GREEN);
					}
				}
			}
		} else {
			// Restores the stored default, which is null if storeBackground has not run yet.
			infoPane.setBackground(this.defaultBackground);
			html.appendTextWithBreak("Einkaufspreis unbekannt /");
			html.appendTextWithBreak("Ertrag kann nicht");
			html.appendTextWithBreak("berechnet werden");
		}
		html.applyTo(infoPane);
	}

	/**
	 * Passes the int to UnitAccess.unitLabel with false as the second argument.
	 */
	protected final void showUnit(int quantity) {
		unitLabel.setText(UnitAccess.unitLabel(quantity, false));
	}

	/**
	 * Loads an article into the editor. A different item id starts a new calculation with quantity
	 * 1 and the article's sell price. The same id only refreshes the unit and tax rate and keeps
	 * the prices the user has entered.
	 */
	protected final void setArticle(Article article, int customerType) {
		// -1 marks that there is no previous article, so an incoming article whose itemId is -1 on
		// the first call also takes the same-article shortcut.
		int current = -1;
		if (this.article != null) {
			current = this.article.itemId;
		}
		if (article == null) {
			// A null argument is replaced by a blank Article, so the rest of the method and
			// updateProfitInfo can dereference it.
			article = new Article();
		}

		this.article = article;

		unitLabel.setText(article.unitLabel(false));

		// same article again: only refresh the tax rate
		if (current == article.itemId) {
			// Only the field text changes here; calculation.taxRate keeps its old value until a
			// key listener reads the field again.
			taxRateField.setText(noVatBox.isSelected() ? "0" : NumberFormats.formatFraction(AppUtils.getTaxRate(article.taxRateId), -1));
			return;
		}

		this.calculation = new PriceCalculator();
		// discount carries the per-unit weight with packing, which showCalculation multiplies by
		// the quantity for the weight field.
		calculation.discount = article.weightWithPacking;
		if (noVatBox.isSelected()) {
			calculation.taxRate = new BigDecimal(0);
		} else {
			calculation.taxRate = AppUtils.getTaxRate(article.taxRateId);
		}
		calculation.quantity = new BigDecimal(1);

		if (noVatBox.isSelected()) {
			taxRateField.setText("0");
		} else {
			taxRateField.setText(NumberFormats.formatFraction(calculation.taxRate, -1));
		}
		PriceCalculator.setFieldValue(calculation.quantity, quantityField, null, -1);

		// A gross article puts its sell price on the gross side as both list and unit price;
		// otherwise the price goes on the net side.
		if (article.gross) {
			calculation.setExtraGross(article.sellPrice);
			calculation.setGrossUnitPrice(article.sellPrice);
		} else {
			calculation.setExtraNet(article.sellPrice);
			calculation.setNetUnitPrice(article.sellPrice);
		}

		ArrayList specialPrices;
		// A fresh model is set even when empty, so entries from the previous article disappear.
		// The list is hidden when the article has no special prices for this customer type.
		DefaultListModel listModel = new DefaultListModel();
		if ((specialPrices = SpecialPrice.findForArticle(customerType, this.article)) != null && !specialPrices.isEmpty()) {
			groupList.setVisible(true);
			for (SpecialPrice price : (ArrayList<SpecialPrice>) specialPrices) {
				listModel.addElement(price);
			}
		} else {
			groupList.setVisible(false);
		}
		groupList.setModel(listModel);

		// A null target writes every field with the new article's values.
		showCalculation(this.calculation, null);
	}

	/**
	 * Loads a stored position as it is. The calculator fields are assigned directly, bypassing the
	 * setters, and each field is formatted from the position, so nothing is recalculated.
	 */
	protected final void setPriceData(DocumentPosition position) {
		// Stock reduction can be toggled only for positions whose itemId is zero or below;
		// isReduceStock returns false for the rest.
		if (position.itemId <= 0) {
			reduceStockBox.setEnabled(true);
		} else {
			reduceStockBox.setEnabled(false);
		}

		calculation = new PriceCalculator();

		// The flag is true only when quantity equals 1 by compareTo, so 1.000 counts as one.
		unitLabel.setText(UnitAccess.unitLabel(position.unitId, new BigDecimal(1).compareTo(position.quantity) == 0));
		calculation.taxRate = position.taxRate;
		calculation.quantity = position.quantity;
		calculation.grossUnitPrice = position.unitGrossPrice;
		calculation.netUnitPrice = position.unitNetPrice;
		calculation.grossTotal = position.totalGrossPrice;
		calculation.netTotal = position.totalNetPrice;
		calculation.extraNet = position.listPriceNet;
		calculation.extraGross = position.listPriceGross;

		// The weight comes from the position, not from quantity times discount; this method does
		// not set discount on the new calculator.
		weightField.setText(NumberFormats.formatFraction(position.weight, -1));
		taxRateField.setText(NumberFormats.formatFraction(position.taxRate, -1));
		quantityField.setText(NumberFormats.formatFraction(position.quantity, -1));
		earningField.setText(NumberFormats.formatFraction(position.unitGrossPrice, 2));
		marginField.setText(NumberFormats.formatFraction(position.totalGrossPrice, 2));
		unitSaleField.setText(NumberFormats.formatFraction(position.unitNetPrice, 2));
		totalSaleField.setText(NumberFormats.formatFraction(position.totalNetPrice, 2));
		netField.setText(NumberFormats.formatFraction(position.listPriceNet, 2));
		grossField.setText(NumberFormats.formatFraction(position.listPriceGross, 2));
		oldPartTaxBox.setSelected(position.oldPart);

		this.article = position.getArticle();

		// Only the profit box is refreshed. showCalculation is not called, so the fields keep the
		// stored texts.
		updateProfitInfo();
	}

	/**
	 * Copies field texts, not calculator values, back into the position, so what is shown is what
	 * is saved. Prices use two decimals; quantity and weight use three.
	 */
	protected final void readPriceData(final DocumentPosition position) {
		position.unitGrossPrice = NumberFormats.toBigDecimal(earningField.getText(), 2, false);
		position.totalGrossPrice = NumberFormats.toBigDecimal(marginField.getText(), 2, false);
		position.unitNetPrice = NumberFormats.toBigDecimal(unitSaleField.getText(), 2, false);
		position.totalNetPrice = NumberFormats.toBigDecimal(totalSaleField.getText(), 2, false);

		position.quantity = NumberParser.parseFixed(quantityField.getText(), 3);
		position.taxRate = NumberParser.parseFixed(taxRateField.getText(), 2);
		position.weight = NumberParser.parseFixed(weightField.getText(), 3);
		position.listPriceNet = NumberParser.parseFixed(netField.getText(), 2);
		position.listPriceGross = NumberParser.parseFixed(grossField.getText(), 2);
		position.oldPart = oldPartTaxBox.isSelected();
	}

	/**
	 * Returns early when the box already has the requested state, so applyNoVat is not rerun.
	 * JCheckBox.setSelected fires no ActionEvent, hence the explicit call.
	 */
	protected final void setNoVat(boolean b) {
		if (noVatBox.isSelected() == b) {
			return;
		}
		noVatBox.setSelected(b);
		applyNoVat();
	}

	/**
	 * Checking the box sets the rate to 0 and feeds the current net unit price and net list price
	 * back through their setters under that rate. It then locks the rate field and redraws all
	 * fields. Unchecking only unlocks the field; the rate stays 0 until the user types a new one.
	 */
	final void applyNoVat() {
		if (noVatBox.isSelected()) {
			taxRateField.setText("0");
			this.calculation.taxRate = new BigDecimal(0);
			this.calculation.setNetUnitPrice(this.calculation.netUnitPrice);
			this.calculation.setExtraNet(this.calculation.extraNet);
			taxRateField.setEnabled(false);
			showCalculation(calculation, null);
		} else {
			taxRateField.setEnabled(true);
		}
	}

	/**
	 * True only if the box is both enabled and checked, so positions loaded with an itemId above
	 * zero never reduce stock through this panel.
	 */
	public final boolean isReduceStock() {
		if (this.reduceStockBox.isEnabled() && this.reduceStockBox.isSelected()) {
			return true;
		}
		return false;
	}

	public final void setReduceStock(boolean b) {
		this.reduceStockBox.setSelected(b);
	}
}
