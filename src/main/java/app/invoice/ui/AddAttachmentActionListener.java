package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards adding an attachment to the static handler in SkontoPanel for its owner.
 */
final class AddAttachmentActionListener implements ActionListener {
    
    private SkontoPanel owner;


	AddAttachmentActionListener(final SkontoPanel owner)
	{
		this.owner = owner;
	}


    @Override
	public final void actionPerformed(final ActionEvent e)
	{
		SkontoPanel.addAttachmentActionPerformed(this.owner, e);
	}

}
