package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the search action to the owner panel's searchAnimals.
 */
final class SearchListener implements ActionListener {
	private AnimalEditPanel panel;

	SearchListener( AnimalEditPanel owner )
	{
		panel = owner;
	}

	public void actionPerformed( ActionEvent e )
	{
		panel.searchAnimals( e );
	}
}
