/*
 * Opens its popup menu at the top-left corner of its button when clicked; SymbolToolbar uses one
 * for each symbol button.
 */
package app.coach.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPopupMenu;

final class PopupActionListener implements ActionListener {
	private JPopupMenu popup;

	private JButton actBut;

	PopupActionListener(JPopupMenu p, JButton but) {
		this.popup = p;
		this.actBut = but;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		popup.show(this.actBut, 0, 0);
	}
}
