/*
 * The constructor prepares a Loan and fills the form from it, and isComplete acts as the save step
 * that a FormPanel host calls on confirmation. isComplete shows an error and returns false on an
 * empty name, an unparsable date or a return date before the lent date, and nothing is saved in
 * that case. An edited loan (id > 0) is saved once for its own object. A new loan is saved once
 * per id in itemIds, or only for itemId when that list is null or empty.
 */
package collector.gui;

import Tools.calendarui.CalendarPicker;
import Tools.dialogs.FormPanel;
import Tools.widget.Dialogs;
import app.contacts.AppUtils;
import collector.model.Loan;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Formular zum Verleihen von Objekten bzw. zum Bearbeiten eines Verleih-Eintrags: an wen
 * (Kontakt oder frei eingegebener Name), von wann bis wann und Bemerkungen.
 */
final class LoanDialog extends FormPanel
{
	private Loan loan;
	private ArrayList itemIds;

	private JComboBox nameCombo = new JComboBox();
	private JTextField fromField = new JTextField();
	private JTextField untilField = new JTextField();
	private JTextArea remarksArea = new JTextArea(4, 30);

	/**
	 * @param loan    zu bearbeitender Eintrag oder null für einen neuen Verleih
	 * @param itemId  Objekt, das verliehen wird (bei neuem Verleih)
	 * @param itemIds alle zu verleihenden Objekte oder null (dann nur itemId)
	 */
	LoanDialog(Loan loan, int itemId, ArrayList itemIds)
	{
		// A null entry starts a new loan for itemId whose lentFrom is the current date and time,
		// so getTitle later reports the non-edit title.
		if (loan == null) {
			loan = new Loan();
			loan.itemId = itemId;
			loan.lentFrom = Calendar.getInstance();
		}
		this.loan = loan;
		this.itemIds = itemIds;

		// The combo is editable so a name that is not among the contacts can be typed, and the
		// combo is pre-filled with the sorted contact names as suggestions.
		nameCombo.setEditable(true);
		for (Object contact : AppUtils.getAllContactsSorted(false))
			nameCombo.addItem(contact.toString());
		// A loan without a name shows an empty editor instead of the text null.
		nameCombo.setSelectedItem(loan.name == null ? "" : loan.name);
		fromField.setText(AppUtils.formatDate(loan.lentFrom));
		untilField.setText(AppUtils.formatDate(loan.lentUntil));
		remarksArea.setText(loan.remarks);

		JPanel fields = new JPanel(new GridLayout(0, 2, 6, 6));
		fields.add(new JLabel("Verliehen an:"));
		fields.add(nameCombo);
		fields.add(new JLabel("Von:"));
		fields.add(fromField);
		fields.add(new JLabel("Bis:"));
		fields.add(untilField);
		JPanel remarksPanel = new JPanel(new BorderLayout());
		remarksPanel.add(new JLabel("Bemerkungen:"), BorderLayout.NORTH);
		remarksPanel.add(new JScrollPane(remarksArea), BorderLayout.CENTER);
		setLayout(new BorderLayout(0, 8));
		add(fields, BorderLayout.NORTH);
		add(remarksPanel, BorderLayout.CENTER);
	}

	@Override
	protected String getTitle()
	{
		return loan.id > 0 ? "Verleih bearbeiten" : "Verleihen";
	}

	@Override
	protected int getSizeCode()
	{
		return 4;
	}

	/**
	 * Prüft die Eingaben und speichert den Verleih für jedes gewählte Objekt.
	 */
	@Override
	protected boolean isComplete()
	{
		// The editor item is read rather than the selection so that typed text counts even if it
		// was never committed to the combo.
		Object selected = nameCombo.getEditor().getItem();
		String name = selected == null ? "" : selected.toString().trim();
		if (name.isEmpty()) {
			Dialogs.showError("Bitte angeben, an wen verliehen wird.");
			return false;
		}
		Calendar from = CalendarPicker.parseDate(fromField.getText());
		// An empty return field means an open-ended loan (null), but any non-empty text must
		// parse.
		Calendar until = untilField.getText().trim().isEmpty() ? null : CalendarPicker.parseDate(untilField.getText());
		// until is null while its text is non-empty only when parsing failed; from is required and
		// must always parse.
		if (from == null || (until == null && !untilField.getText().trim().isEmpty())) {
			Dialogs.showError("Ungültiges Datum.");
			return false;
		}
		if (until != null && until.before(from)) {
			Dialogs.showError("Das Rückgabedatum liegt vor dem Verleihdatum.");
			return false;
		}
		// For example, a new loan with itemIds [3, 7] saves two entries, while editing loan 5
		// saves only that entry even if itemIds is given.
		ArrayList ids = new ArrayList();
		if (loan.id > 0 || itemIds == null || itemIds.isEmpty())
			ids.add(Integer.valueOf(loan.itemId));
		else
			ids.addAll(itemIds);
		for (Object id : ids) {
			// A new object gets its own Loan each time and the edited entry is overwritten in
			// place; all entries receive the same from and until Calendar instances.
			Loan entry = loan.id > 0 ? loan : new Loan();
			entry.itemId = ((Integer) id).intValue();
			entry.name = name;
			entry.lentFrom = from;
			entry.lentUntil = until;
			entry.remarks = remarksArea.getText();
			entry.save();
		}
		return true;
	}
}
