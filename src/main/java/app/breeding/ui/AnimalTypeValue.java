package app.breeding.ui;

import Tools.dialogs2.MoreDataPanel;
import app.animal.AnimalRecords;
import app.animal2.Animal;

/**
 * Extra-data panel keyed by the current species and the animal's type.
 */
final class AnimalTypeValue
extends MoreDataPanel {
    AnimalTypeValue(AnimalEditPage editPage) {
    }

    @Override
    protected final String getListName() {
        return AnimalRecords.species;
    }

    @Override
    protected final int getMode() {
        // Fails with ClassCastException unless the data is an Animal.
        return ((Animal)this.getData()).animalType;
    }
}
