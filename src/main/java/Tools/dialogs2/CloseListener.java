/*
 * Stands in for the window's close button, because EditDialog uses DO_NOTHING_ON_CLOSE. It asks
 * whether to save, discard or keep editing.
 */
package Tools.dialogs2;

import Tools.dialogs.ButtonChoiceDialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CloseListener extends WindowAdapter
{

    private EditDialog dialog;

    CloseListener(EditDialog master)
    {
        super();

        this.dialog = master;
    }

    public final void windowClosing(WindowEvent arg0)
    {
        String title = "Schließen";
        String question = "Änderungen speichern?";

        ButtonChoiceDialog dlg = new ButtonChoiceDialog(title, question, 1);

        dlg.addButton(0, "/smp1/speichern.png", "Speichern", "Vorgenommene Änderungen werden gespeichert und das Fenster wird geschlossen");

        dlg.addButton(1, "/smp1/abbrechen.png", "nicht speichern", "Vorgenommene Änderungen gehen verloren und das Fenster wird geschlossen");

        dlg.addButton(2, "/smp1/bearbeiten.png", "weiter bearbeiten", "Fenster wird nicht geschlossen");

        int choice = dlg.showChoices();

        // Choice 0 saves, choice 1 discards as Cancel does, and choice 2 leaves everything
        // untouched.
        if (choice != 2)
        {
            dialog.saved = choice == 0;

            if (dialog.saved)
            {
                // save(true) hides the dialog only if saveData succeeds, so a rejected save keeps
                // the window open.
                dialog.save(true);
            }
            else
            {
                // Same sequence as Cancel: the subclass undoes the edit first, then the dialog is
                // hidden.
                dialog.prepareEdit();
                dialog.setVisible(false);
            }
        }
    }
}
