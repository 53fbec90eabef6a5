/*
 * Shows a modal month-calendar dialog and returns a date as text for a text field. showDialog
 * parses the field's text into a start Calendar, and the constructor hands the day table, title
 * label, year spinner and month box to a CalendarPicker. setVisible blocks until the dialog is
 * disposed, by OK, Enter, a double click, Cancel or closing the window. Afterwards showDialog
 * reads the confirmed and selected fields, formatting selected only when confirm ran.
 */
package Tools.calendarui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

import org.jdesktop.swingx.JXTable;

/**
 * Modal dialog to pick a date from a month calendar. It starts on the date standing in the text
 * field (today if there is none); a double click or OK takes the date, cancel keeps the text.
 */
public final class DatePickerDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private final JXTable dayTable = new JXTable();
	private final JLabel titleLabel = new JLabel();
	private final JSpinner yearSpinner = new JSpinner();
	private final JComboBox monthBox = new JComboBox();
	private final CalendarPicker picker;
	/**
	 * Assigned only from picker.update() in the constructor; showDialog formats it after a
	 * confirmed close.
	 */
	private Calendar selected;
	/**
	 * Stays false unless confirm runs, so Cancel or closing the window makes showDialog return the
	 * field's text unchanged.
	 */
	private boolean confirmed = false;

	private DatePickerDialog(Frame owner, Calendar start) {
		super(owner, "Datum wählen", true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		picker = new CalendarPicker(dayTable, titleLabel, yearSpinner, monthBox);
		// A null start comes from an empty or blank field (or a null field), and leaves the picker
		// on its own starting date.
		if (start != null) {
			picker.setToday(start);
		}
		selected = picker.update();

		JPanel top = new JPanel(new GridLayout(2, 1, 0, 4));
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		top.add(titleLabel);
		JPanel navigation = new JPanel(new FlowLayout(FlowLayout.CENTER, 6, 0));
		navigation.add(monthBox);
		navigation.add(yearSpinner);
		top.add(navigation);

		JScrollPane scroll = new JScrollPane(dayTable);
		scroll.setPreferredSize(new Dimension(260, 150));

		JButton okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				confirm();
			}
		});
		JButton cancelButton = new JButton("Abbrechen");
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		dayTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Needs a double click with a selected column above 0; clicks in column 0, or with
				// no selection (-1), never confirm.
				if (e.getClickCount() == 2 && dayTable.getSelectedColumn() > 0) {
					confirm();
				}
			}
		});
		JPanel buttons = new JPanel(new GridLayout(1, 0, 6, 0));
		buttons.add(okButton);
		buttons.add(cancelButton);

		JPanel content = new JPanel(new BorderLayout(0, 6));
		content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		content.add(top, BorderLayout.NORTH);
		content.add(scroll, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);
		// Makes Enter act as OK, so it also goes through confirm.
		getRootPane().setDefaultButton(okButton);
		pack();
		setLocationRelativeTo(owner);
	}

	private void confirm() {
		// The flag must be set before dispose, because dispose releases the blocked setVisible
		// call in showDialog, which then reads it.
		confirmed = true;
		dispose();
	}

	/**
	 * Shows the dialog for the date in the field; returns the picked date as text, or the field's
	 * text unchanged when cancelled.
	 */
	public static String showDialog(Frame owner, JTextComponent dateField) {
		String text = dateField == null ? null : dateField.getText();
		Calendar start = null;
		if (text != null && !text.trim().isEmpty()) {
			start = CalendarPicker.parseDate(text.trim());
		}
		DatePickerDialog dialog = new DatePickerDialog(owner, start);
		dialog.setVisible(true);
		// text is null when dateField is null, so a cancelled dialog then returns null.
		if (!dialog.confirmed || dialog.selected == null) {
			return text;
		}
		return CalendarPicker.formatDateTime(dialog.selected);
	}

	public static String showPicker(Frame owner, JTextComponent dateField) {
		return showDialog(owner, dateField);
	}

	public static String pickDate(Frame owner, JTextComponent dateField) {
		return showDialog(owner, dateField);
	}
}
