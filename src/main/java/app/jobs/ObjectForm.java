/*
 * Edits a Property in an EditDialog whose pages are an ObjectDataPanel followed by a JobPanel.
 * Saving calls the Property's save, sets the static ObjectManagementPanel.reloadAfterEdit flag and
 * returns true.
 */
package app.jobs;

import Tools.dialogs2.EditDialog;
import estate.maintenance.Property;

/**
 * Dialog zum Bearbeiten eines Objekts (Property) mit seinen Arbeiten.
 */
public class ObjectForm extends EditDialog {

    @Override
    protected final void prepareEdit() {
    }

    @Override
    public final void addPanels() {
        this.addPanel(new ObjectDataPanel());
        this.addPanel(new JobPanel());
    }

    @Override
    protected final String getHeading() {
        return "Objekt bearbeiten";
    }

    @Override
    protected final boolean saveData() {
        Property property = (Property) this.getObject();
        property.save();
        ObjectManagementPanel.reloadAfterEdit = true;
        return true;
    }
}
