/*
 * Lazy popup panel that wraps the result panel of an AccountPanel as print options; the content is
 * added only when attachContent is called, and focusContent hands the focus to a text field chosen
 * by the caller.
 */
package Tools.print;

import app.accounting.ui.AccountPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JTextField;

public final class PrintOptionsPanel extends LazyPopupPanel {

	private AccountPanel contentSource;
	private JTextField focusField;

	/*****************************************************************/

	public PrintOptionsPanel(AccountPanel contentSource, JTextField focusField) {
		setPreferredSize(new Dimension(600, 300)); //initial size
		setLayout(new BorderLayout());

		this.contentSource = contentSource;
		this.focusField = focusField;

	}

	/*****************************************************************/

	@Override
	public final void focusContent() {
		focusField.requestFocus();
	}

	/*****************************************************************/

	@Override
	public final void loadItems() {
		// There is no data to fetch, so ensureLoaded only sets the loaded flag.
		return;
	}

	/*****************************************************************/

	@Override
	public final boolean attachContent() {
		add(contentSource.getResultPanel());
		return true;
	}

}
