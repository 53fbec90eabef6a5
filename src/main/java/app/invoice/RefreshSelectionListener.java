/*
 * Refreshes the owning panel's count label on every selection change, including events that are
 * still adjusting.
 */
package app.invoice;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class RefreshSelectionListener implements ListSelectionListener
{

	private UpdateclubPanel owner;

	RefreshSelectionListener(UpdateclubPanel parent)
	{
		owner = parent;
	}

	@Override
	public final void valueChanged(ListSelectionEvent e)
	{
		owner.updateCountLabel();
	}
}
