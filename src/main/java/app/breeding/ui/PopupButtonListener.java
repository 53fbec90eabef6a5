package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import app.animal2.Animal;

/**
 * "Wechseln zu": shows the navigation menu of the edited animal (parents, litter mates,
 * offspring) below the button.
 */
final class PopupButtonListener implements ActionListener {
    private AnimalEditPage page;
    private JButton button;

    PopupButtonListener(AnimalEditPage page, JButton button) {
        this.page = page;
        this.button = button;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Read on each click, so the menu is built for the animal shown at that moment.
        Animal animal = (Animal) page.getObject();
        // Placed at x 0 and y equal to the button's height, so it opens just below the button's
        // left edge.
        animal.buildNavigationMenu().show(button, 0, button.getHeight());
    }
}
