package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Father button: opens the parent menu for the father.
 */
final class PrintListener implements ActionListener {
	private AnimalEditPanel panel;

	PrintListener( AnimalEditPanel owner )
	{
		panel = owner;
	}

	public void actionPerformed( ActionEvent e )
	{
		AnimalEditPanel.chooseFather( panel, e );
	}
}
