package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to SkontoPanel.thirdActionPerformed of the stored owner panel.
 */
final class ThirdActionListener implements java.awt.event.ActionListener {
    
    private SkontoPanel owner;
	
	
	ThirdActionListener(final SkontoPanel owner)
	{
		this.owner = owner;
	}

	
    @Override
	public final void actionPerformed(final ActionEvent e)
	{
		this.owner.thirdActionPerformed(e);
	}

}
