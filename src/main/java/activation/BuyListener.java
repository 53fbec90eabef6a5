/*
 * Action handler for the start window's buy button: it sets demo mode and stores the offers dialog
 * class and the title "Bestellen" in the runtime mode's start-dialog fields.
 */
package activation;

import Control.Main;

import app.ui.MenuBuilder;

import shop.OffersDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BuyListener implements ActionListener
{
	private DemoStartFrame frame;

	
	BuyListener(DemoStartFrame frame)
	{
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		MenuBuilder.demoMode = true;
        Main.getRuntimeMode().startDialogClass = OffersDialog.class;
		Main.getRuntimeMode().startDialogTitle = "Bestellen";
		// The fields are set before close(), which disposes the start window and then calls
		// MainFrame.launch().
		DemoStartFrame.close();
	}
}
