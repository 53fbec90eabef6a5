/*
 * Form for editing a SyncTestEntity in place. The constructor adds each label followed by its
 * input to a FormularLayout and keeps the entity it was given. relayout copies the entity's values
 * into the inputs. isComplete copies them back, converting the numeric text and reading the
 * picker's date, and then returns the entity's own saveAndSync result.
 */
package app.sync;

import Layouts.FormularLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

import Tools.datepicker.DatePickerField;
import Tools.dialogs.FormPanel;
import Tools.util.NumberFormats;

public final class TestObjectEditor extends FormPanel {

	private JTextField fieldA;
	private JTextField fieldB;
	private DatePickerField calendarPicker;
	private JTextField fieldC;
	private JTextField fieldD;
	private JTextField fieldInt;
	private JTextField fieldBigDecimal;
	private JLabel labelA;
	private JLabel labelB;
	private JLabel labelC;
	private JLabel labelD;
	private JLabel labelInt;
	private JLabel labelBigDecimal;
	private JLabel labelCalendar;
	
	/**
	 * The same instance the caller passed in; isComplete writes user input straight into it rather
	 * than into a copy.
	 */
	private final SyncTestEntity testObject;

	
	public TestObjectEditor(SyncTestEntity testObject) {

		labelA = new JLabel();
		fieldA = new JTextField();
		labelB = new JLabel();
		fieldB = new JTextField();
		labelC = new JLabel();
		fieldC = new JTextField();
		labelD = new JLabel();
		fieldD = new JTextField();
		labelInt = new JLabel();
		fieldInt = new JTextField();
		labelBigDecimal = new JLabel();
		fieldBigDecimal = new JTextField();
		labelCalendar = new JLabel();
		calendarPicker = new DatePickerField();

		this.setLayout(new FormularLayout());

		labelA.setText("Feld A");
		this.add(labelA);

		this.add(fieldA);

		labelB.setText("Feld B");
		this.add(labelB);

		this.add(fieldB);

		labelC.setText("Feld C");
		this.add(labelC);

		this.add(fieldC);

		labelD.setText("Feld D");
		this.add(labelD);

		this.add(fieldD);

		labelInt.setText("Feld int");
		this.add(labelInt);

		this.add(fieldInt);

		labelBigDecimal.setText("Feld BigDecimal");
		this.add(labelBigDecimal);

		this.add(fieldBigDecimal);

		labelCalendar.setText("Feld Calendar");
		this.add(labelCalendar);

		this.add(calendarPicker);

		this.testObject = testObject;
	}

	@Override
	protected final String getTitle() {
		return "Sync-Test-Objekt bearbeiten";
	}

	@Override
	protected final boolean isComplete() {
		// Every field is overwritten before saving, so if saveAndSync returns false the entity
		// still holds the edited values.
		testObject.fieldA = fieldA.getText();
		testObject.fieldB = fieldB.getText();
		testObject.fieldC = fieldC.getText();
		testObject.fieldD = fieldD.getText();
		testObject.intField = NumberFormats.toInt(fieldInt.getText());
		// Uses the same -1 argument that relayout passes to formatFraction when it displays this
		// value.
		testObject.decimalField = NumberFormats.toBigDecimal(fieldBigDecimal.getText(), -1, true);
		testObject.calendarField = calendarPicker.getDate();
				
		return testObject.saveAndSync(null);
	}

	@Override
	protected final int getSizeCode() {
		return 4;
	}

	@Override
	protected final void relayout() {
		fieldA.setText(testObject.fieldA);
		fieldB.setText(testObject.fieldB);
		fieldC.setText(testObject.fieldC);
		fieldD.setText(testObject.fieldD);

		// String.valueOf gives the plain decimal form, so 42 shows as "42". The BigDecimal below
		// is formatted through NumberFormats instead.
		fieldInt.setText(String.valueOf(testObject.intField));
		fieldBigDecimal.setText(NumberFormats.formatFraction((Object) testObject.decimalField, -1));
		calendarPicker.setDate(testObject.calendarField);
	}

}
