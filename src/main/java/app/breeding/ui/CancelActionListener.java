/*
 * Hides the egg-creation dialog when Abbrechen is pressed, saving nothing.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener implements ActionListener 
{
		private EggCreateDialog owner;
		CancelActionListener(EggCreateDialog pDlg) {
			owner=pDlg;
		}
		@Override
public final void actionPerformed(ActionEvent e)
		{
			// Hiding the modal dialog lets its blocked constructor return.
			owner.setVisible(false);
		}
}
