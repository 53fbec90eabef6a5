package app.breeding.ui;

import Tools.dialogs2.MoreDataPanel;
import app.animal.AnimalRecords;
import app.animal2.Animal;

/**
 * Extra-data panel keyed by the current species and the animal id.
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
        // The extra data are stored per animal id. Fails with ClassCastException unless the data is an Animal.
        return ((Animal)this.getData()).itemId;
    }
}
