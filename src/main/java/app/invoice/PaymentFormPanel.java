/*
 * Lays out six labelled input fields for one direct-debit entry and turns their text into a
 * DebitTransaction on a given SepaDebitExporter. The constructor builds the grid. fillTransfer
 * reads the fields and skips the entry when the name is blank. Otherwise it creates one
 * transaction from the exporter, fills it and adds it back to the same exporter.
 */
package app.invoice;

import java.awt.GridLayout;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import Tools.util.DebitTransaction;
import Tools.util.NumberFormats;
import Tools.util.SepaDebitExporter;
import Tools.util.TextUtil;

/**
 * UI-Properties für das Panel zum Lastschrifteinzug
 */
public final class PaymentFormPanel extends JPanel
{
    private JLabel nameLabel = new JLabel();
	private JTextField nameField = new JTextField();
	private JLabel ibanLabel = new JLabel();
	private JTextField purposeField = new JTextField();
	private JLabel bicLabel = new JLabel();
	private JTextField bicField = new JTextField();
	private JLabel purposeLabel = new JLabel();
	private JTextField ibanField = new JTextField();
	private JLabel amountLabel = new JLabel();
	private JTextField amountField = new JTextField();
	private JLabel invoiceLabel = new JLabel();
	private JTextField invoiceField = new JTextField();
	
	public PaymentFormPanel()
	{
		// Two rows with the column count derived from the 12 components gives 6 columns, so the
		// six labels added first form row one and the six fields form row two, each field under
		// its label.
		setLayout(new GridLayout(2,0));
		nameLabel.setText("Name");
		add(nameLabel );
		ibanLabel.setText("IBAN");
		add(ibanLabel );
		bicLabel.setText("BIC");
		add(bicLabel );
		amountLabel.setText("Betrag");
		add(amountLabel );
		invoiceLabel.setText("Rechn.- o. Bestell-Nr.");
		add(invoiceLabel);		
		purposeLabel.setText("Verwendungszweck");
		add(purposeLabel);
		add (nameField);
		add (ibanField);
		add (bicField);
		add (amountField);
		add (invoiceField);
		add(purposeField);
	}

	@SuppressWarnings("deprecation")
	protected final void fillTransfer(SepaDebitExporter exporter)
	{
		String name = this.nameField.getText();
		if (TextUtil.isBlank(name))
			return; // Leere Überweisung
		
		DebitTransaction item = exporter.newTransaction();
		// The amount text is converted with a scale argument of 2.
		item.amount = NumberFormats.toBigDecimal(this.amountField.getText(), 2, true); 
		
		item.bic = this.bicField.getText();
		item.iban = this.ibanField.getText();
		item.name = name;
		
		// The invoice field feeds both endToEndId and invoiceNumber.
		item.endToEndId = this.invoiceField.getText();
		item.invoiceNumber = invoiceField.getText();
		item.purpose = this.purposeField.getText();
	
		// The mandate sign date is the current time of the export call, not a value from the form.
		item.mandateSignDate = Calendar.getInstance();
		
		exporter.addTransaction(item);		
	}
}
