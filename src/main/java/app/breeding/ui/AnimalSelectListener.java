/*
 * On action, reads the id found by the owner's stud book number field, loads that animal through
 * AnimalRecords.findById and passes it to the owner dialog's edit method.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.animal.AnimalRecords;
import app.animal2.Animal;

final class AnimalSelectListener implements ActionListener {
	private AnimalEditPanel panel;

	AnimalSelectListener( AnimalEditPanel owner )
	{
		panel = owner;
	}

	public void actionPerformed( ActionEvent e )
	{
		int id = panel.studBookNumberField.getFoundId();
		Animal tier = AnimalRecords.findById( id );
		panel.getDialog().edit( tier );

	}
}
