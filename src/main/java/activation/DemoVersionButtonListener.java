/*
 * Handles a click on one edition button: it selects that edition by its id, then counts the demo
 * start, which also closes the start window.
 */
package activation;

import Control.EditionManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DemoVersionButtonListener implements ActionListener
{
	private int index;


	DemoVersionButtonListener(DemoVersionPanel panel, int index)
	{
		this.index = index;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		EditionManager.setEdition(index);
		// gestarteten demo-zähler erhöhen
		DemoCounter.countDemoStart();
	}
}
