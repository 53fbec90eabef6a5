/*
 * Fills the species dialog's combo box with a fixed list of 23 German species names when the
 * window opens.
 */
package app.breeding.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultComboBoxModel;

final class WindowOpenedListener
extends WindowAdapter {
    private AnimalTypeDialog dialog;

    WindowOpenedListener(AnimalTypeDialog panel) {
        this.dialog = panel;
    }

    @Override
    public final void windowOpened(WindowEvent event) {
        // A new model replaces any earlier one. The chosen string becomes AnimalRecords.species
        // and the key for setDefaultSpecies and the label setters, so renaming an entry here
        // changes that key.
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        // Entries appear in this order; the first one added, "Hund", becomes the selected item of
        // the new model.
        model.addElement("Hund");
        model.addElement("Katze");
        model.addElement("Pferd");
        model.addElement("Rind");
        model.addElement("Schaf");
        model.addElement("Ziege");
        model.addElement("Schwein");
        model.addElement("Kaninchen");
        model.addElement("Hamster");
        model.addElement("Meerschweinchen");
        model.addElement("Frettchen");
        model.addElement("Chinchilla");
        model.addElement("Maus");
        model.addElement("Ratte");
        model.addElement("Sonstige Säugetiere");
        model.addElement("Taube");
        model.addElement("Brieftaube");
        model.addElement("Ziervogel");
        model.addElement("Rassegeflügel");
        model.addElement("Sonstige Geflügel");
        model.addElement("Schlangen");
        model.addElement("Schlangen (Ovoviviparie)");
        model.addElement("Sonstige Reptilien");
        this.dialog.animalTypeComboBox.setModel(model);
    }
}
