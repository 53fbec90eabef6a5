/*
 * Forwards each action event unchanged to the CollectorFrame's onIncludeExpiredChanged handler,
 * with the frame fixed at construction.
 */
package collector.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IncludeExpiredListener implements ActionListener
{
	private CollectorFrame frame;

	IncludeExpiredListener(CollectorFrame frame)
	{
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent evt)
	{
		frame.onIncludeExpiredChanged(evt);
	}
}
