/*
 * Takes text and icon from the radio button that fired the event and shows them on the form's
 * value label. Focus then moves to the value field so typing can start.
 */
package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

final class PhoneRadioListener implements ActionListener {

	private CustomerDataPanel form;

	PhoneRadioListener(CustomerDataPanel form) {
		this.form = form;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		JRadioButton button = (JRadioButton) event.getSource();
		form.valueLabel.setText(button.getText() + " eingeben");
		form.valueLabel.setIcon(button.getIcon());
		form.valueField.requestFocus();
	}
}
