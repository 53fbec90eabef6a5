/*
 * Action that opens a new TextBlockEditorDialog each time it fires; TextBlock.createPopupMenu
 * attaches it to its editor item.
 */
package app.billing;

import app.invoice.ui.TextBlockEditorDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenEditorListener implements ActionListener {

		@Override
		public final void actionPerformed(ActionEvent e) {
			new TextBlockEditorDialog();
		}

	}
