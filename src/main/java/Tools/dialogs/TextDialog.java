package Tools.dialogs;

import java.awt.BorderLayout;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * Form showing a longer, read-only text (HTML if it starts with &lt;html&gt;), e.g. terms or a
 * list of changes. Shown with {@link FormDialog#showForm(FormPanel)}.
 */
public final class TextDialog extends FormPanel {

	private static final long serialVersionUID = 1L;

	private final String title;
	private final String okText;
	private final String cancelText;

	/**
	 * @param okText text of the OK button, null for "OK"
	 * @param cancelText text of the cancel button, null for none
	 */
	public TextDialog(String title, String text, String okText, String cancelText) {
		this.title = title;
		// Only the OK text gets a default; a null cancel text stays null.
		this.okText = okText == null ? "OK" : okText;
		this.cancelText = cancelText;

		JEditorPane textPane = new JEditorPane();
		textPane.setEditable(false);
		// The check ignores case on the first six characters: "<HTML>" also switches to HTML, but
		// leading blanks keep plain text.
		if (text != null && text.regionMatches(true, 0, "<html>", 0, 6)) {
			textPane.setContentType("text/html");
		}
		textPane.setText(text);
		// Moves the caret to the start so the scroll pane opens at the top.
		textPane.setCaretPosition(0);

		setLayout(new BorderLayout());
		add(new JScrollPane(textPane), BorderLayout.CENTER);
	}

	@Override
	protected String getTitle() {
		return title;
	}

	@Override
	protected boolean isComplete() {
		return true;
	}

	@Override
	protected int getSizeCode() {
		return 6;
	}

	@Override
	protected String getOkText() {
		return okText;
	}

	@Override
	protected String getCancelText() {
		return cancelText;
	}
}
