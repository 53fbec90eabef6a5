/*
 * Unlock button handler: each click goes through the license panel's parent frame and swaps its
 * left column for the serial input panel.
 */
package activation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UnlockListener implements ActionListener
{
	private LicensePanel panel;

	
	UnlockListener(LicensePanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		LicensePanel p = panel;
		p.parent.showVersionPanel();
	}
}
