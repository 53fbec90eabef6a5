/*
 * Edits an Animal in a dialog that has one extra-data tab and whose save step always reports
 * success. Write access to the animal stock module decides whether the dialog is editable.
 */
package Tools.dialogs2;

import app.ui.ModuleRegistry;
import app.breeding.ui.AnimalStockFrame;
import app.animal2.Animal;

public class AnimalDialog extends EditDialog
{

    private static int counter = 0;
    private static int loadCount = 0;

    /**
     * Cancel, closing without saving, and edit() call this before anything else. If the animal is
     * new, it is unregistered so that the abandoned record is dropped.
     */
    protected final void prepareEdit()
    {
        if (isCreating())
        {
            Animal animal = (Animal) getObject();

            animal.unregister();
        }
    }

    /**
     * Returns true, so save(true) hides the dialog every time.
     */
    protected final boolean saveData()
    {
        return true;
    }

    public final void addPanels()
    {
        if (loadCount == 0)
        {
            addPanel(new AnimalExtraPanel(this));
        }
    }

    protected final String getHeading()
    {
        return "Tier bearbeiten";
    }

    /**
     * Panels that ask TabPanel.isEditable get this module check, not the flag that was passed to
     * showDialog.
     */
    public final boolean isEditable()
    {
        return ModuleRegistry.isWritable(AnimalStockFrame.class);
    }
}
