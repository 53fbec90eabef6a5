/*
 * A table cell editor for numbers in a JFormattedTextField whose formatter limits values to the
 * range held in minValue and maxValue. Enter runs CheckValueAction and stopCellEditing runs the
 * same check: valid text is committed, invalid text brings up confirmInvalidInput, where the user
 * either keeps editing or resets the field to its last valid value.
 */
package app.coach.ui;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public final class NumberCellEditor extends DefaultCellEditor {
	JFormattedTextField textField;

	private NumberFormat format;

	private Float minValue;

	private Float maxValue;

	private boolean checking = false;

	public NumberCellEditor(float minValue, float maxValue) {
		super(new JFormattedTextField());
		textField = (JFormattedTextField) getComponent();
		this.minValue = new Float(0.0f);
		this.maxValue = new Float(1000.0f);
		this.format = NumberFormat.getNumberInstance();
		NumberFormatter formatter = new NumberFormatter(format);
		formatter.setFormat(format);
		formatter.setMinimum(this.minValue);
		formatter.setMaximum(this.maxValue);
		textField.setFormatterFactory(new DefaultFormatterFactory(formatter));
		textField.setValue(this.minValue);
		textField.setHorizontalAlignment(SwingConstants.TRAILING);
		// PERSIST keeps invalid text when focus is lost, so the check happens only through Enter
		// or stopCellEditing.
		textField.setFocusLostBehavior(JFormattedTextField.PERSIST);

		// Enter is bound to the check action instead of the default commit.
		textField.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "check");
		textField.getActionMap().put("check", new CheckValueAction(this));
	}

	public final Component getTableCellEditorComponent(JTable jtable,
			Object o, boolean flag, int i, int j) {
		JFormattedTextField jformattedtextfield = (JFormattedTextField) super
				.getTableCellEditorComponent(jtable, o, flag, i, j);
		// Setting the value, not just the text, gives the formatter the cell's number as its
		// committed value.
		jformattedtextfield.setValue(o);
		return jformattedtextfield;
	}

	public final Object getCellEditorValue() {
		JFormattedTextField jformattedtextfield = (JFormattedTextField) getComponent();
		Object obj = jformattedtextfield.getValue();
		// A Float is returned as is, another Number is converted to Float, and anything else is
		// parsed with the number format, giving null and a message on stderr if that fails.
		if (obj instanceof Float)
			return obj;
		if (obj instanceof Number)
			return new Float(((Number) obj).floatValue());
		try {
			return format.parseObject(obj.toString());
		} catch (ParseException parseexception) {
			System.err.println("getCellEditorValue: can't parse o: " + obj);
			return null;
		}
	}

	public final boolean stopCellEditing() {
		JFormattedTextField jformattedtextfield = (JFormattedTextField) getComponent();
		if (jformattedtextfield.isEditValid()) {
			try {
				jformattedtextfield.commitEdit();
			} catch (ParseException parseexception) {
			}
		} else if (!confirmInvalidInput())
			return false;
		return super.stopCellEditing();
	}

	protected final boolean confirmInvalidInput() {
		Toolkit.getDefaultToolkit().beep();
		textField.selectAll();
		Object options[] = { "Ändern", "Zurücksetzen" };
		int i = JOptionPane
				.showOptionDialog(
						SwingUtilities.getWindowAncestor(textField),
						"Es muss eine Zahl zwischen " + minValue + " und "
								+ maxValue + " eingegeben werden.\nSie können entweder Ihre Eingabe ändern "
								+ "oder auf den letzten Wert zurücksetzen.",
						"Bitte geben Sie eine Zahl ein", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, options,
						options[1]);
		// Option 1 is "Zurücksetzen": setting the last committed value again replaces the invalid
		// text; "Ändern" or closing the dialog returns false.
		if (i == 1) {
			textField.setValue(textField.getValue());
			return true;
		}
		return false;
	}
}
