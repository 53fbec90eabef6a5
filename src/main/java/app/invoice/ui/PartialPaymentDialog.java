/*
 * Builds a form with number, date, gross amount and due date fields, plus a fixed label showing
 * the remaining amount. The constructor fills the fields from the given Document. isComplete
 * validates the input and, only when every check passes, copies it into that same Document and
 * saves it. The caller's Document is therefore edited in place. The remaining amount is fixed at
 * construction and is the upper bound for the entered amount.
 */
package app.invoice.ui;

import Layouts.FormularLayout;

import java.math.BigDecimal;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.JTextField;

import Tools.NumberParser;
import Tools.dialogs.FormPanel;
import Tools.dialogs.NumberingDialog;
import Tools.util.NumberFormats;
import Tools.util.TextUtil;
import app.billing.documents.Document;
import app.contacts.AppUtils;

/**
 * In diesem Formularpanel wird eine Abschlagsrechnung (Dokumenttyp 2) erfasst: Nr., Datum,
 * Betrag und Zahlungsziel. Der Betrag darf den verbleibenden Restbetrag der Hauptrechnung nicht
 * übersteigen.
 */
public final class PartialPaymentDialog extends FormPanel {

	private final Document part;
	/**
	 * This is the upper limit for the amount. When it is null, isComplete skips the limit check.
	 */
	private final BigDecimal remaining;

	private final JTextField numberField = new JTextField();
	private final JTextField dateField = new JTextField();
	private final JTextField amountField = new JTextField();
	private final JTextField dueDateField = new JTextField();

	/**
	 * @param part      die Abschlagsrechnung
	 * @param remaining verbleibender Restbetrag der Hauptrechnung
	 */
	public PartialPaymentDialog(Document part, BigDecimal remaining) {
		this.part = part;
		this.remaining = remaining;

		FormularLayout layout = new FormularLayout();
		layout.setLabelWidth(100);
		setLayout(layout);
		add(new JLabel("Nr."));
		add(numberField);
		add(new JLabel("Datum"));
		add(dateField);
		add(new JLabel("Betrag (brutto)"));
		add(amountField);
		add(new JLabel("Zahlungsziel"));
		add(dueDateField);
		add(new JLabel("Restbetrag"));
		add(new JLabel(NumberFormats.formatFraction(remaining, 2)));

		numberField.setText(part.number);
		// A document without a date shows today's date as its default.
		dateField.setText(AppUtils.formatDate(part.date != null ? part.date : Calendar.getInstance()));
		// Ein neuer Abschlag wird mit dem Restbetrag vorbelegt.
		BigDecimal amount = part.itemId > 0 ? part.totalAmount : remaining;
		// A part whose itemId is above zero shows its stored totalAmount rather than the remaining
		// amount. Either value is formatted with two decimals.
		amountField.setText(NumberFormats.formatFraction(amount, 2));
		if (part.dueDate != null) {
			dueDateField.setText(AppUtils.formatDate(part.dueDate));
		}
	}

	@Override
	protected final String getTitle() {
		return "Abschlagsrechnung";
	}

	@Override
	protected final int getSizeCode() {
		return 1;
	}

	@Override
	protected final boolean isComplete() {
		BigDecimal amount = NumberParser.parse(amountField.getText(), 2);
		// The amount is parsed to two decimals. An unparsable, zero or negative amount is
		// rejected, so 0.00 fails here.
		if (amount == null || amount.signum() != 1) {
			AppUtils.showErrorMessage(getTitle(), "Betrag ungültig");
			return false;
		}
		// An amount equal to the remaining amount is allowed. With remaining 100.00, an entry of
		// 100.00 passes and 100.01 fails.
		if (remaining != null && amount.compareTo(remaining) > 0) {
			AppUtils.showErrorMessage(getTitle(), "Der Betrag übersteigt den Restbetrag von "
					+ NumberFormats.formatFraction(remaining, 2));
			return false;
		}
		Calendar date = AppUtils.parseDate(dateField.getText());
		if (date == null) {
			AppUtils.showErrorMessage(getTitle(), "Datum ungültig");
			return false;
		}
		// Fields are written to part only after all checks have passed, so a rejected form leaves
		// the document untouched.
		part.date = date;
		part.dueDate = AppUtils.parseDate(dueDateField.getText());
		part.number = numberField.getText();
		// A blank number is replaced by the next number from the numbering setting for the
		// document's type. That number is drawn only at this point, after validation.
		if (TextUtil.isBlank(part.number)) {
			part.number = NumberingDialog.takeNextNumber(NumberingDialog.settingNameForType(part.type), false);
		}
		// Abschlagsrechnungen werden nicht berechnet (Document.calculate), der Betrag wird direkt
		// gespeichert.
		part.sumGross = amount;
		part.totalAmount = amount;
		// Saving happens inside the completeness check, so a true result means the document is
		// already stored.
		part.save();
		return true;
	}
}
