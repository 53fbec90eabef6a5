/*
 * Acts directly on the dialog's package-private attachment list and removes the selected entry
 * from its model. The cast relies on the DefaultListModel that fillForm installs.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Removes the selected attachment from the owning EmailDialog.
 */
final class RemoveAttachmentActionListener implements ActionListener {
    
    private EmailDialog owner;


	RemoveAttachmentActionListener(final EmailDialog owner)
	{
		this.owner = owner;
	}

	
    @Override
	public final void actionPerformed(final ActionEvent e)
	{
		((javax.swing.DefaultListModel) this.owner.attachmentList.getModel()).removeElement(this.owner.attachmentList.getSelectedValue());
	}

}
