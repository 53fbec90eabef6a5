/*
 * Handles Enter in a NumberCellEditor field: valid text is committed, invalid text goes to the
 * editor's confirm dialog, and the posted action event then lets the cell editor stop editing.
 */
package app.coach.ui;

import java.awt.event.ActionEvent;
import java.text.ParseException;

import javax.swing.AbstractAction;

final class CheckValueAction extends AbstractAction {
	private NumberCellEditor editor;

	CheckValueAction(NumberCellEditor e) {
		super();
		this.editor = e;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		if (editor.textField.isEditValid()) {
			try {
				editor.textField.commitEdit();
				editor.textField.postActionEvent();
			} catch (ParseException parseexception) {
			}
		} else if (editor.confirmInvalidInput())
			editor.textField.postActionEvent();
	}
}
