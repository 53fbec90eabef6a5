package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to SkontoPanel.secondActionPerformed of the stored owner panel.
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
		this.owner.secondActionPerformed(e);
	}

}
