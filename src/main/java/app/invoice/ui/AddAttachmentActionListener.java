package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards adding an attachment to the static handler in EmailDialog for its owner.
 */
final class AddAttachmentActionListener implements ActionListener {
    
    private EmailDialog owner;


	AddAttachmentActionListener(final EmailDialog owner)
	{
		this.owner = owner;
	}


    @Override
	public final void actionPerformed(final ActionEvent e)
	{
		EmailDialog.addFilesActionPerformed(this.owner, e);
	}

}
