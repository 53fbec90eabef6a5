/*
 * Forwards each action event unchanged to the CollectorFrame's onCollectionChanged handler, which
 * holds the behavior; the frame is fixed at construction.
 */
package collector.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CollectionActionListener implements ActionListener
{
	private CollectorFrame frame;

	CollectionActionListener(CollectorFrame frame)
	{
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent evt)
	{
		frame.onCollectionChanged(evt);
	}
}
