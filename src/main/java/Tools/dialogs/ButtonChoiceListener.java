package Tools.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Setzt die gewählte Option und schließt den Dialog.
 */
final class ButtonChoiceListener implements ActionListener
{
    /*================================
    // Attribute
    ================================*/
    private int index;
    private ButtonChoiceDialog dialog;
    
    /*================================
    // Konstruktoren
    ================================*/
    /**
     * Initialisiert den Listener mit der auszuwählenden Option.
     */
    ButtonChoiceListener(ButtonChoiceDialog dialog, int index)
    {
        this.dialog = dialog;
        this.index = index;
    }

    /*================================
    // Methoden
    ================================*/
    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        // Set before hiding, because hiding releases the blocked showChoices, which then reads
        // this value.
        this.dialog.selectedIndex = this.index;
        this.dialog.setVisible(false);
    }
}
