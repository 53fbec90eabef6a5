/*
 * Exit button handler: each click calls Main.shutdown() directly rather than going through
 * DemoStartFrame.close().
 */
package activation;

import Control.Main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitListener implements ActionListener
{
	private DemoStartFrame frame;

	
	ExitListener(DemoStartFrame frame)
	{
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		Main.shutdown();
	}
}
