package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the editor of the hair type list.
 */
final class DeleteAnimalListener implements ActionListener {
	private AnimalEditPanel panel;

	DeleteAnimalListener( AnimalEditPanel owner )
	{
		panel = owner;
	}

	public void actionPerformed( ActionEvent e )
	{
		AnimalEditPanel.editHairTypes(panel, e);
	}

}
