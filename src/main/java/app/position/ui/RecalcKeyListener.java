/*
 * Each key release in a bound text field marks that field as edited and recalculates, so dependent
 * fields update as the user types.
 */
package app.position.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

final class RecalcKeyListener extends KeyAdapter {

	private RecalcForm form;

	RecalcKeyListener(RecalcForm form) {
		this.form = form;
	}

	@Override
	public final void keyReleased(KeyEvent event) {
		Object src;
		// Key events from sources other than text fields are ignored.
		if ((src = event.getSource()) instanceof JTextField) {
			form.focusedField = (JTextField) src;
			form.recalculate();
		}
	}

}
