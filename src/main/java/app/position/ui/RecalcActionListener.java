/*
 * Each action event, such as Enter, from a bound text field marks that field as the edited one and
 * triggers a recalculation of the form.
 */
package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

final class RecalcActionListener implements ActionListener {

	private RecalcForm form;

	RecalcActionListener(RecalcForm form) {
		this.form = form;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		Object src;
		// Events from sources other than text fields are ignored.
		if ((src = event.getSource()) instanceof JTextField) {
			form.focusedField = (JTextField) src;
			form.recalculate();
		}
	}

}
