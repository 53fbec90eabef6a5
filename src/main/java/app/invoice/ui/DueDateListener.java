package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Writes the picked due date (with the other form fields) into the document.
 */
final class DueDateListener implements ActionListener {

	/**
	 * Final, so each listener stays tied to the one panel it was built for.
	 */
	private final SkontoPanel owner;

	DueDateListener(SkontoPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.clear();
	}
}
