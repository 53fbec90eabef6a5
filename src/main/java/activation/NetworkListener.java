/*
 * License panel handler for the network button; each click calls AppPaths.runNetworkSetup(), the
 * same call the diagnostic window's button makes.
 */
package activation;

import Control.AppPaths;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NetworkListener implements ActionListener
{
	private LicensePanel panel;

	
	NetworkListener(LicensePanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		AppPaths.runNetworkSetup();
	}
}
