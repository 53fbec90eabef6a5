package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to SkontoPanel.skontoUsedActionPerformed of the stored owner panel.
 */
final class SkontoUsedActionListener implements java.awt.event.ActionListener {
    
    private SkontoPanel owner;
	
	
	SkontoUsedActionListener(final SkontoPanel owner)
	{
		this.owner = owner;
	}

	
    @Override
	public final void actionPerformed(final ActionEvent e)
	{
		// Every action event goes to the stored panel's skonto-used handler, with no filtering
		// here.
		this.owner.skontoUsedActionPerformed(e);
	}

}
