/*
 * Holds an accounting period as month and year text fields. The getters parse the text to int, the
 * setters blank values of zero or less, and getPeriod gives "month/year" only when both values are
 * positive. buildFilter turns the period into a query condition on the JAHR and PERIODE columns.
 * The year field completes a short year through YearFocusListener when it loses focus.
 */
package app.accounting.ui;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import Tools.QueryBuilder;
import Tools.util.NumberFormats;

public final class PeriodPanel extends JPanel {
	
	JTextField yearField;
	
	JTextField monthField;
	
	public PeriodPanel() {
		monthLabel = new JLabel();
		monthField = new JTextField();
		yearLabel = new JLabel();
		yearField = new JTextField();
		monthLabel.setText("Buchungsperiode");
		add(monthLabel);
		monthField.setPreferredSize(new Dimension(35, 20));
		add(monthField);
		yearLabel.setText("Jahr");
		add(yearLabel);
		yearField.setPreferredSize(new Dimension(60, 20));
		yearField.addFocusListener(new YearFocusListener(this));
		add(yearField);
	}
	
	public final String getPeriod() {
		int month = getMonth();
		int year = getYear();
		// For example, month 3 and year 2015 give "3/2015"; if either value is zero or less, the
		// result is null.
		return ((month > 0) && (year > 0)) ? (month + "/" + year) : null;
	}
	
	public final int getMonth() {
		return NumberFormats.toInt(monthField.getText());
	}
	
	public final int getYear() {
		return NumberFormats.toInt(yearField.getText());
	}
	
	public final void setMonth(int month) {
		if (month <= 0) {
			monthField.setText("");
		} else {
			monthField.setText(String.valueOf(month));
		}
	}
	
	public final void setYear(int year) {
		if (year <= 0) {
			yearField.setText("");
		} else {
			yearField.setText((String.valueOf(year)));
		}
	}
	
	/**
	 * Takes month and year from the date, but only into a blank period, so a period that was
	 * entered stays.
	 */
	public final void setDate(java.util.Calendar date) {
		// A null date, or a period that is already partly entered, is ignored.
		if (date == null || !isBlank()) {
			return;
		}
		// Calendar.MONTH counts from 0, so 1 is added; January becomes 1.
		setMonth(date.get(java.util.Calendar.MONTH) + 1);
		setYear(date.get(java.util.Calendar.YEAR));
	}
	
	public final void clear() {
		// setText(null) leaves the fields empty, so isBlank is true afterwards.
		yearField.setText(null);
		monthField.setText(null);
	}
	
	public final boolean isBlank() {
		// Blank only when both fields are empty; a period with just one field filled counts as
		// entered.
		return monthField.getText().trim().isEmpty() && yearField.getText().trim().isEmpty();
	}
	
	/**
	 * Returns null for a blank period. Otherwise, with operator ">", month 3 and year 2015, it
	 * builds JAHR > 2015 OR'd with a sub-condition of JAHR = 2015 and PERIODE >= 3. The month test
	 * appends "=" to the operator, which turns ">" into ">=".
	 */
	public final String buildFilter(String operator) {
		String filter = null;
		if (isBlank() == false) {
			// other year, or the same year with a period compared by the operator
			QueryBuilder queryBuilder = new QueryBuilder();
			queryBuilder.addComparison("JAHR", operator, Integer.valueOf(getYear()));
			queryBuilder.setConjunction("OR");
			QueryBuilder sub = new QueryBuilder();
			sub.addComparison("JAHR", "=", Integer.valueOf(getYear()));
			sub.addComparison("PERIODE", operator + "=", Integer.valueOf(getMonth()));
			queryBuilder.addCondition(sub.getConditionText(), true);
			filter = queryBuilder.getConditionText();
		}
		return filter;
	}
	
	@Override
	public final void setFocusable(boolean focusable) {
		// Focusability is passed on to both fields, so a non-focusable panel also keeps the user
		// out of its inputs.
		super.setFocusable(focusable);
		yearField.setFocusable(focusable);
		monthField.setFocusable(focusable);
	}
	
	private JLabel monthLabel;
	private JLabel yearLabel;
}
