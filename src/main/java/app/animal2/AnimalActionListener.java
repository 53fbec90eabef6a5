/*
 * Opens the AnimalEditPage edit dialog for the animal given at construction when its navigation
 * menu item is clicked.
 */
package app.animal2;

import app.breeding.ui.AnimalEditPage;

import Tools.dialogs2.EditDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AnimalActionListener implements ActionListener {
	private Animal animal;

	AnimalActionListener(Animal animal) {
		this.animal = animal;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		EditDialog.showDialog(null, AnimalEditPage.class, this.animal, false, null, true);
	}
}
