/*
 * Hands the button action to the static AnimalEditPanel.editColors, along with the owning panel
 * and the event, so all the work happens in the panel.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the editor of the colour list.
 */
final class EditButtonListener implements ActionListener {
    private AnimalEditPanel panel;

    EditButtonListener( AnimalEditPanel owner )
    {
        panel = owner;
    }

    public void actionPerformed( ActionEvent e )
    {
        AnimalEditPanel.editColors(panel, e);
    }
}
