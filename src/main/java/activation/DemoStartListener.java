/*
 * Handles the demo button: when no editions are offered the start is counted at once, which also
 * closes the window; otherwise the right column is replaced with the edition chooser.
 */
package activation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DemoStartListener implements ActionListener
{
	private DemoStartFrame frame;

	
	DemoStartListener(DemoStartFrame frame)
	{
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		DemoVersionPanel panel = DemoVersionPanel.createPanel();
		if(panel == null)
		{
			DemoCounter.countDemoStart();
		}
		else
		{
			frame.contentPanel.removeAll();
			frame.contentPanel.add(panel);
			frame.contentPanel.updateUI();
		}
		
	}
}
