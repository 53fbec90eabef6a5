/*
 * Edits one InvoiceItem in a FormPanel dialog. The left half stacks two titled text areas, and the
 * right half is a FormularLayout of labelled fields. relayout copies the item's values into the
 * widgets, formatting numbers with NumberFormats. isComplete reverses that copy, parses the
 * numbers, saves the item over the MySQL connection and returns the save result. The item is held
 * by reference, so its fields are already changed before the save is attempted.
 */
package app.invoice;

import Layouts.FormularLayout;

import app.contacts.AppUtils;
import app.model2.InvoiceItem;
import database.DbConfig;
import database.MysqlDbConfig;
import Tools.dialogs.FormPanel;
import Tools.util.NumberFormats;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public final class PositionEditPanel extends FormPanel {
	private JPanel                 descriptionPanel = new JPanel();
	private JScrollPane            descriptionScroll = new JScrollPane();
	private JTextArea              descriptionArea = new JTextArea();
	private JScrollPane            additionalScroll = new JScrollPane();
	private JTextArea              additionalTextArea = new JTextArea();
	private JPanel                 formPanel = new JPanel();
	private JLabel                 quantityLabel = new JLabel();
	private JTextField             quantityField = new JTextField();
	private JLabel                 grossPriceLabel = new JLabel();
	private JTextField             grossPriceField = new JTextField();
	private JLabel                 articleNumberLabel = new JLabel();
	private JTextField             descriptionField = new JTextField();
	private JLabel                 taxRateLabel = new JLabel();
	private JTextField             taxRateField = new JTextField();

	/**
	 * The item that relayout reads and isComplete overwrites; it is assigned after the widgets are
	 * built and never replaced.
	 */
	private final InvoiceItem         position;
	
	public PositionEditPanel(final InvoiceItem position) {
		super();
		
		// Two equal columns: descriptionPanel on the left and formPanel on the right, in the order
		// they are added below.
		this.setLayout(new GridLayout(1, 2));
		// Two rows with a 1-pixel vertical gap hold the description and additional-text scroll
		// panes.
		this.descriptionPanel.setLayout(new GridLayout(2, 1, 0, 1));
		this.descriptionScroll.setBorder(BorderFactory.createTitledBorder("Bezeichnung"));
		this.descriptionArea.setColumns(20);
		this.descriptionArea.setRows(5);
		this.descriptionScroll.setViewportView(this.descriptionArea);
		this.descriptionPanel.add(this.descriptionScroll);
		this.additionalScroll.setBorder(BorderFactory.createTitledBorder("Zusatztext"));
		this.additionalTextArea.setColumns(20);
		this.additionalTextArea.setRows(5);
		this.additionalScroll.setViewportView(this.additionalTextArea);
		this.descriptionPanel.add(this.additionalScroll);
		this.add(this.descriptionPanel);
		final FormularLayout formularLayout = new FormularLayout();
		// Labels get a fixed width of 150, and each label is added directly before its own field.
		formularLayout.setLabelWidth(150);
		this.formPanel.setLayout(formularLayout);
		this.quantityLabel.setText("Menge");
		this.formPanel.add(this.quantityLabel);
		this.formPanel.add(this.quantityField);
		this.grossPriceLabel.setText("VK Brutto pro Stück");
		this.formPanel.add(this.grossPriceLabel);
		this.formPanel.add(this.grossPriceField);
		this.articleNumberLabel.setText("Artikel-Nr.");
		this.formPanel.add(this.articleNumberLabel);
		// descriptionField sits under the article-number label and carries position.code, not the
		// text-area description.
		this.formPanel.add(this.descriptionField);
		this.taxRateLabel.setText("Steuersatz");
		this.formPanel.add(this.taxRateLabel);
		this.formPanel.add(this.taxRateField);
		this.add(this.formPanel);
		
		this.position = position;
	}
	@Override
	protected final String getTitle() {
		return "Position bearbeiten";
	}
	@Override
	protected final boolean isComplete() { // INVOICE positions are saved here
		this.position.code = this.descriptionField.getText();
		this.position.description = this.descriptionArea.getText();
		this.position.note = this.additionalTextArea.getText();
		// Quantity and tax rate are parsed with -1 and the gross price with 2, the same digit
		// arguments relayout passes to formatFraction, so loading and saving use matching formats.
		this.position.quantity = NumberFormats.toBigDecimal(this.quantityField.getText(), -1, false);
		// The tax rate field is stored in amount, and relayout reads it back from there.
		this.position.amount = NumberFormats.toBigDecimal(this.taxRateField.getText(), -1, false);
		this.position.unitPrice = NumberFormats.toBigDecimal(this.grossPriceField.getText(), 2, false);
		// The save runs after every field has been copied, so if it fails the item still holds the
		// edited values; the error dialog is shown and false is returned.
		final boolean result = this.position.save(DbConfig.getConnection(MysqlDbConfig.class));
		if (!result) {
			AppUtils.showErrorMessage("Position bearbeiten", "Konnte nicht gespeichert werden.");
		}
		return result;
	}
	@Override
	protected final int getSizeCode() {
		return 4;
	}
	@Override
	protected final void relayout() {
		this.descriptionField.setText(this.position.code);
		this.quantityField.setText(NumberFormats.formatFraction((Object) this.position.quantity, -1));
		this.descriptionArea.setText(this.position.description);
		this.additionalTextArea.setText(this.position.note);
		this.taxRateField.setText(NumberFormats.formatFraction((Object) this.position.amount, -1));
		this.grossPriceField.setText(NumberFormats.formatFraction((Object) this.position.unitPrice, 2));
	}
}
