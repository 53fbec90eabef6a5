/*
 * Passes each check box action to the static AnimalEditPanel.ownAnimalChanged, together with the
 * owning panel and the event; the panel decides what to show.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Own-animal box: shows or hides the breeder contact.
 */
final class OwnAnimalCheckBoxActionListener implements ActionListener {
	private AnimalEditPanel panel;

	OwnAnimalCheckBoxActionListener( AnimalEditPanel owner )
	{
		panel = owner;
	}

	public void actionPerformed( ActionEvent e )
	{
		AnimalEditPanel.ownAnimalChanged( panel, e );
	}
}
