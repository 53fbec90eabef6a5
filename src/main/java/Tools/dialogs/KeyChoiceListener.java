package Tools.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * Reagiert auf Tastendruck statt auf Buttongedrücke,
 * beendet den Dialog.
*/
final class KeyChoiceListener implements ActionListener
{
    /*================================
    // Attribute
    ================================*/
    private int index;
    
    /**
     * Der zu schließende Dialog.
     */
    private JDialog dialog;
    
    /**
     * Receives the choice, while dialog is the window that gets hidden; the dialog passes itself
     * for both.
     */
    private ButtonChoiceDialog owner;
    
    /*================================
    // Konstruktoren
    ================================*/
    /**
     * Initialisiert den Listener mit der auszuwählenden Option.
     */
    KeyChoiceListener(ButtonChoiceDialog owner, int index, JDialog dialog)
    {
        this.owner = owner;
        this.index = index;
        this.dialog = dialog;
    }

    /*================================
    // Methoden
    ================================*/
    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        // The index is set before hiding so the unblocked showChoices returns it.
        this.owner.selectedIndex = this.index;
        this.dialog.setVisible(false);
    }

}
