/*
 * Toolbar handler that opens the edit form on a blank customer and reloads the table only if the
 * dialog reports that the form was saved.
 */
package app.sync;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Tools.dialogs.FormDialog;

final class NewListener implements ActionListener
{
    private SyncTestFrame frame;

	NewListener(SyncTestFrame elternFrame)
	{
		this.frame = elternFrame;
	}

	public final void actionPerformed(ActionEvent e)
            {
                // A fresh customer starts with id 0, so SyncCustomer.save takes the generated ID
                // once it stores the row.
                SyncCustomer contact = new SyncCustomer();
                CustomerSyncEditor formPanel = new CustomerSyncEditor(contact);
                boolean saved = FormDialog.showForm(formPanel);
                if(saved) {
                    frame.syncRequest.reload();
                }
            }
}
