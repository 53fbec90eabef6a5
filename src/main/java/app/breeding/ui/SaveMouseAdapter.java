/*
 * Opens the numbering dialog for the same key OkActionListener draws clutch labels from, anchored
 * at saveButton, as soon as the mouse is pressed.
 */
package app.breeding.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import Tools.dialogs.NumberingDialog;

final class SaveMouseAdapter extends MouseAdapter 
{
		private EggCreateDialog owner;
		SaveMouseAdapter(EggCreateDialog pDlg) {
			owner=pDlg;
		}

		@Override
public final void mousePressed(MouseEvent e)
		{
			NumberingDialog.show(owner.saveButton, "AUTONUM_EIER-NR", null);
		}
	}
