package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards removal of an attachment to the static handler in SkontoPanel.
 */
final class RemoveAttachmentActionListener implements ActionListener {
    
    private SkontoPanel owner;


	RemoveAttachmentActionListener(final SkontoPanel owner)
	{
		this.owner = owner;
	}

	
    @Override
	public final void actionPerformed(final ActionEvent e)
	{
		SkontoPanel.removeAttachmentActionPerformed(this.owner, e);
	}

}
