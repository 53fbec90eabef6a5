/*
 * Edits the normal, reduced and additional VAT rates in a form panel. relayout loads stored rates
 * 1 to 3 into the text fields, replacing their initial texts. isComplete parses the rates, checks
 * them and writes them back to the same slots. The zero rate is shown read-only and is never
 * stored.
 */
package app.invoice.ui;

import Layouts.FormularLayout;

import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JTextField;

import Tools.NumberParser;
import Tools.dialogs.FormPanel;
import Tools.widget.Dialogs;
import app.contacts.AppUtils;

/**
 * In diesem Formularpanel werden die MwSt.-Sätze bearbeitet.
 */
public final class VatRatesDialog extends FormPanel {

    	private JTextField zeroRateField;
	private JTextField normalRateField;
	private JTextField reducedRateField;
	private JTextField additionalRateField;
	private JLabel zeroRateLabel;
	private JLabel normalRateLabel;
	private JLabel reducedRateLabel;
	private JLabel additionalRateLabel;


    /** Erzeugt ein neues Panel. */
    public VatRatesDialog()
    {
        initComponents();
    }


    @Override
    protected final String getTitle() {
        return "MwSt.-Sätze anpassen";
    }


    @Override
    protected final int getSizeCode() {
        return 1;
    }


    /**
     * Saves the rates only if normal and reduced are both positive and normal is strictly above
     * reduced. For example, 19 and 7 pass, 7 and 7 fail with the ordering message, and 0 and 7
     * fail with the positive-rate message. The additional rate is saved as parsed, without either
     * check. Returning false keeps the panel open.
     */
    @Override
    protected final boolean isComplete()
    {
        BigDecimal normal = NumberParser.parse(normalRateField.getText(), 2);
        BigDecimal reduced = NumberParser.parse(reducedRateField.getText(), 2);
        BigDecimal additional = NumberParser.parse(additionalRateField.getText(), 2);
        if (normal.signum() == 1 && reduced.signum() == 1) {
            // BigDecimal.compareTo returns -1, 0 or 1, so anything but 1 means normal is not
            // greater. Equal values with different scale, like 7 and 7.00, count as equal here.
            if (normal.compareTo(reduced) != 1) {
                Dialogs.showError(this, "Der Normalsatz muss über dem ermäßigten Satz liegen.");
                return false;
            }
            // Slots 1 to 3 are the same ones relayout reads back, so the next layout shows what
            // was saved.
            AppUtils.setTaxRate(1, normal);
            AppUtils.setTaxRate(2, reduced);
            AppUtils.setTaxRate(3, additional);
        }
        else {
            Dialogs.showError(this, "Die MwSt.-Sätze müssen größer als 0 sein.");
            return false;
        }
        return true;
    }


    @Override
    protected final void relayout()
    {
        // Whenever relayout runs, the stored rates overwrite the texts 19, 7 and 10 set in
        // initComponents.
        super.relayout();

        BigDecimal normal = AppUtils.getTaxRate(1);
        BigDecimal reduced = AppUtils.getTaxRate(2);
        BigDecimal additional = AppUtils.getTaxRate(3);
        normalRateField.setText(NumberParser.format(normal, -1));
        reducedRateField.setText(NumberParser.format(reduced, -1));
        additionalRateField.setText(NumberParser.format(additional, -1));
    }


    /** Erzeugt die Komponenten des Panels. */
    private void initComponents() {
        zeroRateLabel = new javax.swing.JLabel();
	zeroRateField = new javax.swing.JTextField();
	normalRateLabel = new javax.swing.JLabel();
	normalRateField = new javax.swing.JTextField();
	reducedRateLabel = new javax.swing.JLabel();
	reducedRateField = new javax.swing.JTextField();
	additionalRateLabel = new javax.swing.JLabel();
	additionalRateField = new javax.swing.JTextField();

	setLayout(new FormularLayout());

	zeroRateLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	zeroRateLabel.setText("Nullsatz");
	add(zeroRateLabel);

	// The zero rate is fixed: the field is read-only, and isComplete neither reads nor stores it.
	zeroRateField.setEditable(false);
	zeroRateField.setHorizontalAlignment(javax.swing.JTextField.CENTER);
	zeroRateField.setText("0");
	add(zeroRateField);

	normalRateLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	normalRateLabel.setText("Normalsatz");
	add(normalRateLabel);

	normalRateField.setHorizontalAlignment(javax.swing.JTextField.CENTER);
	// Initial text only; relayout replaces it with the stored rate.
	normalRateField.setText("19");
	add(normalRateField);

	reducedRateLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	reducedRateLabel.setText("Ermäßigter Satz");
	add(reducedRateLabel);

	reducedRateField.setHorizontalAlignment(javax.swing.JTextField.CENTER);
	reducedRateField.setText("7");
	add(reducedRateField);

	additionalRateLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	additionalRateLabel.setText("zusätzlicher Satz");
	add(additionalRateLabel);

	additionalRateField.setHorizontalAlignment(javax.swing.JTextField.CENTER);
	additionalRateField.setText("10");
	add(additionalRateField);
    }
}
