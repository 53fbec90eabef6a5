/*
 * Extra-data tab for animals that sorts the species list in group 0. getData() must hold an
 * ArrayList, or the cast fails.
 */
package Tools.dialogs2;

import app.animal.AnimalRecords;

import java.util.ArrayList;

final class AnimalExtraPanel extends MoreDataPanel
{

    AnimalExtraPanel(AnimalDialog parent)
    {
    }

    protected final String getListName()
    {
        return AnimalRecords.species;
    }

    protected final int getMode()
    {
        return 0;
    }

    protected final ArrayList getItems()
    {
        return (ArrayList) getData();
    }
}
