/*
 * Undecorated popup that shows an AnimalInfoPanel, framed by a black line border, for an animal
 * looked up by id. An id of 0 leaves the window as it is, and a negative or unknown id hides it. A
 * found animal is shown and the window made visible.
 */
package app.breeding.ui;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JWindow;

import app.animal.AnimalRecords;
import app.animal2.Animal;

public final class AnimalInfoWindow extends JWindow {
    private AnimalInfoPanel infoPanel;

    public AnimalInfoWindow() {
        initComponents();
    }

    public final void showAnimalById(final int animalId) {
        if (animalId == 0) {
            return;
        }
        if (animalId <= 0) {
            setVisible(false);
            return;
        }
        final Animal animal = AnimalRecords.findById(animalId);
        if (animal != null) {
            infoPanel.showAnimal(animal);
            setVisible(true);
        } else {
            setVisible(false);
        }
    }

    private void initComponents() {
        infoPanel = new AnimalInfoPanel();
        infoPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        getContentPane().add(infoPanel, BorderLayout.CENTER);
        pack();
    }
}
