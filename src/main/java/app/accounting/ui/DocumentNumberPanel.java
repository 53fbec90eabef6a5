/*
 * Shows a number range input next to a read-only document number, and keeps the number at the
 * value Booking.nextDocumentNumber returns for the panel's year and the range text. The year
 * starts at 0. setYear or the first recompute fills it in, and setYear recomputes only when the
 * year really changes. A double or right click on the number field lets the user pick a number, as
 * long as it is not below the computed one.
 */
package app.accounting.ui;

import Tools.util.NumberFormats;
import app.accounting.Booking;
import app.contacts.AppUtils;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public final class DocumentNumberPanel extends JPanel
{
	JTextField rangeField;
	JTextField documentNumberField;
	private JLabel rangeLabel;
	private JLabel documentNumberLabel;
	
	/**
	 * 0 until assigned; any value of 0 or less is replaced by the current calendar year on the
	 * next recompute.
	 */
	int year;
	
	public DocumentNumberPanel()
	{
		super();
		rangeLabel = new JLabel();
		rangeField = new JTextField();
		documentNumberLabel = new JLabel();
		documentNumberField = new JTextField();

		setLayout(new GridLayout(1, 0, 5, 0));
		rangeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		rangeLabel.setText("Nummernkreis");
		add(rangeLabel);
		rangeField.addActionListener(new RangeFieldActionListener(this));
		rangeField.addFocusListener(new CopyArticleAction(this));
		add(rangeField);
		documentNumberLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		documentNumberLabel.setText("Beleg-Nr.");
		add(documentNumberLabel);
		documentNumberField.setEditable(false);
		documentNumberField.setHorizontalAlignment(SwingConstants.CENTER);
		documentNumberField.setToolTipText("<html>Die Beleg-Nr. wird automatisch vergeben.\nDie Start-Nr. können Sie per Doppelklick auf das Nummern-Eingabefeld festlegen.\n</html>");
		documentNumberField.addMouseListener(new AddressTable(this));
		add(documentNumberField);
	}
	
	public String getNumberRange()
	{
		return rangeField.getText().trim();
	}
	
	public int getDocumentNumber()
	{
		return NumberFormats.toInt(documentNumberField.getText());
	}
	
	public void setNumberRange(String value)
	{
		rangeField.setText(value);
	}
	
	public void setDocumentNumber(int value)
	{
		// Zero or negative clears the field, so 0 means "no number"; 5 is shown as "5".
		if (value <= 0) documentNumberField.setText(null);
		else documentNumberField.setText(String.valueOf(value));
	}
	
	public void setYear(int year)
	{
		if (year != this.year)
		{
			this.year = year;
			updateDocumentNumber();
		}
	}
	
	public void updateDocumentNumber()
	{
		int result;
		// The fallback year is written back to the field, so a later setYear with that same year
		// skips the lookup.
		if (year <= 0) year = Calendar.getInstance().get(Calendar.YEAR);
		result = Booking.nextDocumentNumber(year, rangeField.getText());
		documentNumberField.setText(String.valueOf(result));
	}

	void onRangeAction(ActionEvent event)
	{
		updateDocumentNumber();
	}

	void onRangeFocus(FocusEvent event)
	{
		updateDocumentNumber();
	}

	void onDocumentNumberClicked(MouseEvent event)
	{
		// double click or right click lets the user pick a start number
		if (event.getClickCount() == 2 || event.getButton() == MouseEvent.BUTTON3)
		{
			// Looked up again at click time, so the minimum follows the current range text and
			// year rather than the field's content.
			int minimum = Booking.nextDocumentNumber(year, rangeField.getText());
			String input = AppUtils.askInput("Beleg-Nr. setzen", "Geben Sie eine Beleg-Nr. ein.\n(Mindestens " + minimum + ")", String.valueOf(minimum));
			if (input != null)
			{
				int number = NumberFormats.toInt(input);
				// Numbers at or above the minimum are kept. With a minimum of 17, an input of 16
				// shows the message and leaves the field unchanged, while 17 is written in. A null
				// input changes nothing.
				if (number < minimum)
				{
					AppUtils.showMessage(null, "Die Beleg-Nr. muss größer als " + minimum + " sein.");
					return;
				}
				documentNumberField.setText(String.valueOf(number));
			}
		}
	}
}
