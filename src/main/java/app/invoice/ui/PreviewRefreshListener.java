/*
 * Forwards every action event it receives to the panel's updatePreview; SubscriptionPanel
 * registers it as the end-date picker's date listener.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreviewRefreshListener implements ActionListener
{
	PreviewRefreshListener(SubscriptionPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		this.panel.updatePreview();
	}

	private SubscriptionPanel panel;
}
