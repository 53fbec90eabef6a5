/*
 * Handles the add button of OffspringPanel: it checks the panel's Mating, saves it with the
 * picker's birth date, then opens an edit dialog on a new Animal prefilled from the pair. If that
 * dialog returns true, it reloads the offspring list and refreshes the animal stock module.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Tools.dialogs2.EditDialog;
import Tools.widget.Dialogs;
import app.animal2.Animal;
import app.animal2.Mating;
import app.ui.ModuleRegistry;

final class AddOffspringListener implements ActionListener {

	private OffspringPanel panel;

	AddOffspringListener(OffspringPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		Mating mating = (Mating) this.panel.getData();
		if (!mating.validate(true))
			return;
		// The date comes from the picker, not the stored Mating, so a newly entered date counts; a
		// null date stops here with an error that names the label.
		mating.birthDate = this.panel.datePicker.getDate();
		if (mating.birthDate == null) {
			Dialogs.showError(new StringBuilder("Kein ").append(this.panel.dateLabel.getText()).append(" angegeben.").toString());
			return;
		}
		// The mating is saved before the dialog opens, so it stays saved with this date even if
		// the dialog returns false.
		mating.save();
		Animal animal = new Animal();
		animal.fatherId = mating.male.itemId;
		animal.motherId = mating.female.itemId;
		animal.ownedByUs = true;
		animal.bredByUs = true;
		// Breed and color come from the female only; the male gives just its id.
		animal.breed = mating.female.breed;
		animal.color = mating.female.color;
		animal.birthDate = mating.birthDate;
		animal.getId();
		if (EditDialog.showDialog(this.panel, AnimalEditPage.class, animal, true, AnimalEditPanel.class, this.panel.isEditable())) {
			this.panel.searchOffspring();
			ModuleRegistry.refreshModule(AnimalStockFrame.class);
		}
	}

}
