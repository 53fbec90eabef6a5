/*
 * Diagnostic window handler for the network setup button; each click calls
 * AppPaths.runNetworkSetup(), as NetworkListener does for the license panel.
 */
package activation;

import Control.AppPaths;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NetworkSetupListener implements ActionListener
{
	private DiagnosticFrame frame;

	
	NetworkSetupListener(DiagnosticFrame frame)
	{
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		AppPaths.runNetworkSetup();
	}
}
