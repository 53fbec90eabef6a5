/*
 * Gives the archive panel an index, the itemId of its data object cast to Animal, and a fixed
 * archive name.
 */
package app.breeding.ui;

import Tools.dialogs2.ArchivePanel;
import app.animal2.Animal;

public final class AnimalFlightConfig extends ArchivePanel {
    @Override
    protected final int getIndex() {
        final Animal animal = (Animal) getData();
        return animal.itemId;
    }

    @Override
    protected final String getArchiveName() {
        return "Tiere";
    }

}
