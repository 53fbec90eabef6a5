/*
 * Reacts to a radio button by setting the value label to that button's text plus " eingeben" and
 * to its icon, then moving focus to the value field.
 */
package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

final class FaxRadioListener implements ActionListener {

	private CustomerDataPanel form;

	FaxRadioListener(CustomerDataPanel form) {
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
