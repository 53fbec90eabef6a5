/*
 * Keeps the TIER_MERKMAL link of one animal and trait in step with its checkbox. Ticking calls
 * Trait.ensureTrait, unticking deletes all link rows for that animal and trait, and both set the
 * trait's checked flag.
 */
package app.animal2;

import Control.Main;
import Control.data.DbQuery;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TraitListener implements ActionListener {

	private Trait trait;

	TraitListener(Trait trait) {
		super();
		this.trait = trait;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (trait.checkBox.isSelected()) {
			trait.checked = true;
			Trait.ensureTrait(trait.animalId, trait.id);
		} else {
			trait.checked = false;
			int animalId = trait.animalId;
			int merkmalId = trait.id;
			DbQuery query = Main.getSecondaryConnection();
			query.setSqlStatement("DELETE FROM TIER_MERKMAL" + " WHERE id_tier=" + animalId + " AND id_merkmal=" + merkmalId);
			query.executeCurrent();
		}
	}
}
