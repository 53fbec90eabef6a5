/*
 * Forwards each action event unchanged to the CollectorFrame's onDelete handler, with the frame
 * fixed at construction.
 */
package collector.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteListener implements ActionListener
{
	private CollectorFrame frame;

	DeleteListener(CollectorFrame frame)
	{
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent evt)
	{
		frame.onDelete(evt);
	}
}
