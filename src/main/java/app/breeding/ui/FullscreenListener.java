/*
 * Opens a PedigreeDialog for the panel's current animal through FormDialog.showForm when the
 * full-screen action fires, passing true and the panel along.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Tools.dialogs.FormDialog;
import app.animal2.Animal;

final class FullscreenListener implements ActionListener {

    private PedigreePanel panel;

    FullscreenListener(PedigreePanel pedigreePanel) {
        panel = pedigreePanel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        Animal animal = (Animal) panel.getData();
        FormDialog.showForm(new PedigreeDialog(animal, true, panel));
    }
}
