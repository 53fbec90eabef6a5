package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button presses to the owner panel so it can edit the animal details.
 */
final class EditButtonListener implements ActionListener {
    private AnimalEditPanel panel;

    EditButtonListener( AnimalEditPanel owner )
    {
        panel = owner;
    }

    public void actionPerformed( ActionEvent e )
    {
        panel.editAnimalDetails(e);
    }
}
