/*
 * Double-click handler for the customer table. It looks up the customer in the selected row, opens
 * it in a form dialog and reloads the table after a save.
 */
package app.sync;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import Tools.dialogs.FormDialog;

final class EditCustomerMouseListener extends MouseAdapter
{
    private SyncTestFrame frame;

	EditCustomerMouseListener(SyncTestFrame elternFrame)
	{
		this.frame = elternFrame;
	}

	public final void mouseReleased(MouseEvent e)
            {
                // Only a release that completes a double click does anything; single clicks are
                // ignored here.
                if (e.getClickCount() == 2)
                {
                    // Doppelclick auf einen Eintrag:
                    // Editierdialog der Tabelle anzeigen:
                    int id = frame.syncRequest.getSelectedId();
                    SyncCustomer contact = SyncCustomer.findById(id);
                    // findById gives null for an unknown ID or any lookup failure, and then no
                    // dialog opens.
                    if (contact != null)
                    {
                        CustomerSyncEditor formPanel = new CustomerSyncEditor(contact);
                        boolean saved = FormDialog.showForm(formPanel);
                        if (saved)
                        {
                            frame.syncRequest.reload();
                        }
                    }
                }
            }
}
