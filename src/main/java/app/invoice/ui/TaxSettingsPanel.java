/*
 * Shows and edits the invoice tax setup: the two VAT rates, VAT liability, currency, net or gross
 * pricing, Swiss rounding to 0.05, the default country and, for role five, the trade. relayout
 * loads the stored values into the widgets. The country toggle listeners overwrite rates, currency
 * and rounding with presets through package-visible fields and selectedCountry. isComplete writes
 * everything back to AppUtils, InvoiceConfig and Settings. The constructor builds the widgets
 * first, since both methods use them.
 */
package app.invoice.ui;

import Layouts.FormularLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import app.contacts.AppUtils;
import billing.invoice.InvoiceConfig;
import Control.data.Settings;
import Tools.dialogs.FormPanel;
import Tools.util.NumberFormats;

/**
 * Display and configuration of taxes.
 */

public final class TaxSettingsPanel extends FormPanel {

	/**
	 * Creates new form TaxSettingsPanel
	 */
	public TaxSettingsPanel() {
		initComponents();
	}

	/**
	 * This always returns true, so no input here blocks completion. Each widget is written back to
	 * its store, with rate 1 the normal and rate 2 the reduced rate, mirroring the reads in
	 * relayout.
	 */
	@Override
	protected final boolean isComplete() {
		// Normalsatz:
		AppUtils.setTaxRate(1, NumberFormats.toBigDecimal(normalRateField, -1, false));
		// Ermäßigter Satz:
		AppUtils.setTaxRate(2, NumberFormats.toBigDecimal(reducedRateField, -1, false));
		// Währung:
		InvoiceConfig.setCurrency(currencyField.getText());

		// 0-Mehrwertsteuer auf den Belegen?
		if (smallBusinessRadio.isSelected()) {
			// The value 0 marks small business with no VAT on documents, and 1 the standard rate.
			// relayout maps 0 back to the small business radio and any other value to the VAT
			// radio.
			InvoiceConfig.setStandardVatRate(0);
		} else {
			InvoiceConfig.setStandardVatRate(1);
		}

		InvoiceConfig.setNetInvoice(nettoRadio.isSelected());

		// The flag saved is whatever the checkbox shows, whether the user ticked it or a country
		// button set it.
		Settings.setValue(Settings.keySchweizerRunden, Boolean.valueOf(roundCheck.isSelected()));

		// selectedCountry is set only by a country button other than Andere, so without such a
		// click the stored default country stays unchanged.
		if (selectedCountry != null) {
			AppUtils.setDefaultCountry(selectedCountry);
		}

		if (InvoiceConfig.isRoleFive()) {
			// The trade is saved only when role five applies, matching relayout, which hides the
			// trade panel otherwise.
			String selectedName = (String) tradeCombo.getSelectedItem();
			// Index 0 is "allgemein", which is stored as null. For example, choosing "Maler"
			// stores "Maler", while choosing "allgemein" stores null.
			if (tradeCombo.getSelectedIndex() == 0) {
				selectedName = null;
			}
			Settings.saveValue("HandwerkerBranche", selectedName);
		}

		return true;
	}

	@Override
	protected final int getSizeCode() {
		return 4;
	}

	/**
	 * Loads stored values into the fields. The trade combo selects the stored trade; a value not in
	 * its list leaves "allgemein".
	 */
	@Override
	protected final void relayout() {
		// The trade panel is only hidden here and nothing in this class shows it again. The combo
		// below is still loaded whatever the role.
		if (!InvoiceConfig.isRoleFive()) {
			tradePanel.setVisible(false);
		}
		tradeCombo.setSelectedItem(Settings.getGlobalString("HandwerkerBranche", false));
		// Rates are shown through formatFraction with the same -1 argument that isComplete passes
		// when parsing them back, and that the Swiss preset uses.
		BigDecimal normalRate = AppUtils.getTaxRate(1);
		normalRateField.setText(NumberFormats.formatFraction(normalRate, -1));

		BigDecimal reducedRate = AppUtils.getTaxRate(2);
		reducedRateField.setText(NumberFormats.formatFraction(reducedRate, -1));

		// Both radios sit in one ButtonGroup, so selecting one deselects its partner.
		int vatRate = InvoiceConfig.getStandardVatRate();
		if (vatRate == 0) {
			smallBusinessRadio.setSelected(true);
		} else {
			vatRadio.setSelected(true);
		}

		currencyField.setText(InvoiceConfig.getCurrency());
		// A missing setting reads as false, which leaves the box unticked.
		roundCheck.setSelected(Settings.getBoolean(Settings.keySchweizerRunden, false));

		if (InvoiceConfig.isNetInvoice()) {
			nettoRadio.setSelected(true);
		} else {
			grossRadio.setSelected(true);
		}
	}

	@Override
	protected final String getTitle() {
		return "Einrichtung";
	}

	// //GEN-BEGIN:initComponents
	private void initComponents() {

		// Three groups keep the countries, VAT liability and price mode mutually exclusive. The
		// country group is what lets a listener decide rounding from
		// switzerlandButton.isSelected().
		countryGroup = new ButtonGroup();
		vatGroup = new ButtonGroup();
		priceModeGroup = new ButtonGroup();
		mainPanel = new JPanel();
		ratePanel = new JPanel();
		normalRateLabel = new JLabel();
		normalRateField = new JTextField();
		reducedRateLabel = new JLabel();
		reducedRateField = new JTextField();
		vatPanel = new JPanel();
		vatRadio = new JRadioButton();
		smallBusinessRadio = new JRadioButton();
		countryPanel = new JPanel();
		germanyButton = new JToggleButton();
		austriaButton = new JToggleButton();
		switzerlandButton = new JToggleButton();
		otherButton = new JToggleButton();
		currencyPanel = new JPanel();
		currencyField = new JTextField();
		priceModePanel = new JPanel();
		nettoRadio = new JRadioButton();
		nettoHintLabel = new JLabel();
		grossRadio = new JRadioButton();
		grossHintLabel = new JLabel();
		roundCheck = new JCheckBox();
		tradePanel = new JPanel();
		tradeCombo = new JComboBox<>();

		setLayout(new BorderLayout());

		mainPanel.setLayout(new AbsoluteLayout());

		ratePanel.setBorder(BorderFactory.createTitledBorder("Steuersätze für Ihr Land"));
		ratePanel.setLayout(new FormularLayout());

		normalRateLabel.setText("Normaler Satz (%)");
		ratePanel.add(normalRateLabel);
		ratePanel.add(normalRateField);

		reducedRateLabel.setText("ermäßigter Satz (%)");
		ratePanel.add(reducedRateLabel);
		ratePanel.add(reducedRateField);

		// AbsoluteConstraints take x, y, width and height in pixels. A value of -1 lets that
		// dimension use the component's preferred size.
		mainPanel.add(ratePanel, new AbsoluteConstraints(220, 160, 220, -1));

		vatPanel.setBorder(BorderFactory.createTitledBorder("Umsatzsteuerpflicht"));
		vatPanel.setLayout(new GridLayout(2, 1));

		vatGroup.add(vatRadio);
		// This is only a default; relayout replaces it with the stored VAT setting.
		vatRadio.setSelected(true);
		vatRadio.setText("umsatzsteuerpflichtig");
		vatPanel.add(vatRadio);

		vatGroup.add(smallBusinessRadio);
		smallBusinessRadio.setText("Kleingewerbe / keine Umsatzsteuer");
		vatPanel.add(smallBusinessRadio);

		mainPanel.add(vatPanel, new AbsoluteConstraints(220, 70, 220, 70));

		countryPanel.setBorder(BorderFactory.createTitledBorder("Land"));
		countryPanel.setLayout(new AbsoluteLayout());

		countryGroup.add(germanyButton);
		// The flag icon is loaded from the classpath when the panel is constructed.
		germanyButton.setIcon(new ImageIcon(getClass().getResource("/background/DE.jpg")));
		germanyButton.setText("Deutschland");
		germanyButton.setFocusable(false);
		germanyButton.setHorizontalAlignment(SwingConstants.LEFT);
		germanyButton.setPreferredSize(new Dimension(100, 30));
		// Each country button gets its own listener instance, which picks its preset from the
		// event source.
		germanyButton.addActionListener(new GermanyListener(this));
		countryPanel.add(germanyButton, new AbsoluteConstraints(30, 20, 130, -1));

		countryGroup.add(austriaButton);
		austriaButton.setIcon(new ImageIcon(getClass().getResource("/background/AT.jpg")));
		austriaButton.setText("Österreich");
		austriaButton.setFocusable(false);
		austriaButton.setHorizontalAlignment(SwingConstants.LEFT);
		austriaButton.setPreferredSize(new Dimension(100, 30));
		austriaButton.addActionListener(new AustriaListener(this));
		countryPanel.add(austriaButton, new AbsoluteConstraints(30, 70, 130, -1));

		countryGroup.add(switzerlandButton);
		switzerlandButton.setIcon(new ImageIcon(getClass().getResource("/background/CH.jpg")));
		switzerlandButton.setText("Schweiz");
		switzerlandButton.setFocusable(false);
		switzerlandButton.setHorizontalAlignment(SwingConstants.LEFT);
		switzerlandButton.setPreferredSize(new Dimension(100, 30));
		switzerlandButton.addActionListener(new SwitzerlandListener(this));
		countryPanel.add(switzerlandButton, new AbsoluteConstraints(30, 120, 130, -1));

		countryGroup.add(otherButton);
		otherButton.setIcon(new ImageIcon(getClass().getResource("/background/global.png")));
		otherButton.setText("Andere");
		otherButton.setFocusable(false);
		otherButton.setHorizontalAlignment(SwingConstants.LEFT);
		otherButton.setPreferredSize(new Dimension(100, 30));
		otherButton.addActionListener(new OtherCountryListener(this));
		countryPanel.add(otherButton, new AbsoluteConstraints(30, 170, 130, -1));

		mainPanel.add(countryPanel, new AbsoluteConstraints(10, 70, 180, 230));

		currencyPanel.setBorder(BorderFactory.createTitledBorder("Währung"));

		currencyField.setPreferredSize(new Dimension(100, 30));
		currencyPanel.add(currencyField);

		mainPanel.add(currencyPanel, new AbsoluteConstraints(220, 260, 220, 60));

		priceModePanel
				.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder("Rechenweg zur Berechnung der Summen")));

		FormularLayout formularLayout1 = new FormularLayout();
		formularLayout1.setLabelWidth(150);
		priceModePanel.setLayout(formularLayout1);

		priceModeGroup.add(nettoRadio);
		// This is only a default; relayout selects net or gross from InvoiceConfig.
		nettoRadio.setSelected(true);
		nettoRadio.setText("Netto-Rechnung");
		priceModePanel.add(nettoRadio);

		nettoHintLabel.setText("(Sie arbeiten überwiegend mit Netto-Preisen)");
		priceModePanel.add(nettoHintLabel);

		priceModeGroup.add(grossRadio);
		grossRadio.setText("Brutto-Rechnung");
		priceModePanel.add(grossRadio);

		grossHintLabel.setText("(Sie arbeiten überwiegend mit Brutto-Preisen)");
		priceModePanel.add(grossHintLabel);

		mainPanel.add(priceModePanel, new AbsoluteConstraints(10, 340, 430, 90));

		roundCheck.setText("Schweiz: Endbeträge auf 0,05 runden");
		// Nothing disables roundCheck, so the user can still change what the country buttons set
		// before saving.
		mainPanel.add(roundCheck, new AbsoluteConstraints(10, 450, -1, 30));

		tradePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder("Handwerker-Branche")));
		tradePanel.setLayout(new BorderLayout());

		tradeCombo.setFont(new Font("Tahoma", Font.BOLD, 14));
		// Entries are the trade names stored as-is. Index 0, "allgemein", is treated as no trade
		// when saving.
		tradeCombo.setModel(new DefaultComboBoxModel<>(new String[] { "allgemein", "Zimmermann", "Trockenbau", "Maurer", "Maler",
				"Fliesenleger", "Elektriker", "Dachdecker" }));
		tradePanel.add(tradeCombo, BorderLayout.CENTER);

		mainPanel.add(tradePanel, new AbsoluteConstraints(20, 10, 410, 50));

		add(mainPanel, BorderLayout.CENTER);
	}// GEN-END:initComponents

	/**
	 * These fields are package-visible so the listener classes in this package can read the
	 * buttons and write the fields below.
	 */
	JToggleButton austriaButton;
	JToggleButton otherButton;
	JToggleButton switzerlandButton;
	JToggleButton germanyButton;
	private ButtonGroup priceModeGroup;
	private ButtonGroup countryGroup;
	private ButtonGroup vatGroup;
	private JComboBox tradeCombo;
	JCheckBox roundCheck;
	JTextField reducedRateField;
	JTextField normalRateField;
	JTextField currencyField;
	private JPanel mainPanel;
	private JPanel priceModePanel;
	private JPanel countryPanel;
	private JPanel currencyPanel;
	private JLabel grossHintLabel;
	private JLabel nettoHintLabel;
	private JLabel normalRateLabel;
	private JLabel reducedRateLabel;
	private JPanel tradePanel;
	private JPanel ratePanel;
	private JPanel vatPanel;
	private JRadioButton grossRadio;
	private JRadioButton smallBusinessRadio;
	private JRadioButton nettoRadio;
	private JRadioButton vatRadio;

	/**
	 * Null until a country button other than Andere is pressed. relayout never fills it from
	 * storage.
	 */
	String selectedCountry;
}
