package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to SkontoPanel.secondActionPerformed for the stored owner panel.
 */
final class SecondActionListener implements java.awt.event.ActionListener {
    
    private SkontoPanel owner;
	
	
	SecondActionListener(final SkontoPanel owner)
	{
		this.owner = owner;
	}

	
    @Override
	public final void actionPerformed(final ActionEvent e)
	{
		SkontoPanel.secondActionPerformed(this.owner, e);
	}

}
