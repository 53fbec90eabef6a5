package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the delete button press to the owner panel, which handles the deletion.
 */
final class DeleteAnimalListener implements ActionListener {
	private AnimalEditPanel panel;

	DeleteAnimalListener( AnimalEditPanel owner )
	{
		panel = owner;
	}

	public void actionPerformed( ActionEvent e )
	{
		panel.deleteAnimalButtonClicked( e );
	}

}
