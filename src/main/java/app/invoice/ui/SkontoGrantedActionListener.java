package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to SkontoPanel.skontoGrantedActionPerformed of the stored owner panel.
 */
final class SkontoGrantedActionListener implements java.awt.event.ActionListener {
    
    private SkontoPanel owner;
	
	
	SkontoGrantedActionListener(final SkontoPanel owner)
	{
		this.owner = owner;
	}

	
    @Override
	public final void actionPerformed(final ActionEvent e)
	{
		// Instance call on the stored panel; the listener keeps no state beyond that reference.
		this.owner.skontoGrantedActionPerformed(e);
	}

}
