package app.breeding.ui;

import Tools.dialogs2.MoreDataPanel;
import app.animal.AnimalRecords;
import app.animal2.Animal;

/**
 * Tab "Zuchtwerte": the breeding-value fields of the species (stored like the extra data, under
 * their own key) for the edited animal.
 */
final class ZuchtwerteColumns
extends MoreDataPanel {
    ZuchtwerteColumns(AnimalEditPage editPage) {
    }

    @Override
    protected final String getListName() {
        return AnimalRecords.getBreedingValuesKey();
    }

    @Override
    protected final int getMode() {
        // Returns the edited animal's itemId; getData() must already hold an Animal, any other
        // object makes this cast throw ClassCastException.
        return ((Animal)this.getData()).itemId;
    }

    @Override
    protected final String getTitle() {
        return "Zuchtwerte";
    }
}
