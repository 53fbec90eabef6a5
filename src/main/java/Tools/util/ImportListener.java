package Tools.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Passes every change of a text document (insert, remove, attribute change) on to an
 * ActionListener, with the document as event source.
 */
final class ImportListener implements DocumentListener {

	private final ActionListener listener;

	ImportListener(ActionListener listener) {
		this.listener = listener;
	}

	private void fire(DocumentEvent e) {
		// Every kind of change sends the same command "textChanged", with the Document as source
		// rather than a text component.
		listener.actionPerformed(new ActionEvent(e.getDocument(), ActionEvent.ACTION_PERFORMED, "textChanged"));
	}

	@Override
	public final void insertUpdate(DocumentEvent e) {
		fire(e);
	}

	@Override
	public final void removeUpdate(DocumentEvent e) {
		fire(e);
	}

	@Override
	public final void changedUpdate(DocumentEvent e) {
		fire(e);
	}
}
