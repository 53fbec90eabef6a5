package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Mother button: opens the parent menu for the mother.
 */
final class SearchListener implements ActionListener {
	private AnimalEditPanel panel;

	SearchListener( AnimalEditPanel owner )
	{
		panel = owner;
	}

	public void actionPerformed( ActionEvent e )
	{
		AnimalEditPanel.chooseMother( panel, e );
	}
}
