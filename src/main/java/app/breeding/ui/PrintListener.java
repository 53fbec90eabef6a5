package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the print button press to the owner panel's printTable.
 */
final class PrintListener implements ActionListener {
	private AnimalEditPanel panel;

	PrintListener( AnimalEditPanel owner )
	{
		panel = owner;
	}

	public void actionPerformed( ActionEvent e )
	{
		panel.printTable( e );
	}
}
