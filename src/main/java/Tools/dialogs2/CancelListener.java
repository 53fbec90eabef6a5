/*
 * Handles the Cancel button. For a new record it first asks whether to discard; otherwise it marks
 * the dialog unsaved, lets the subclass undo the edit and hides the dialog.
 */
package Tools.dialogs2;

import Tools.dialogs.ButtonChoiceDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener
{

    private EditDialog dialog;

    CancelListener(EditDialog master)
    {
        this.dialog = master;
    }

    public final void actionPerformed(ActionEvent e)
    {
        int choice;

        if (dialog.creating)
        {
            String title = "Abbrechen";
            String question = "Wirklich abbrechen ohne zu speichern?";

            // Buttons are keyed 1 (discard) and 2 (keep editing).
            ButtonChoiceDialog dlg = new ButtonChoiceDialog(title, question, 1);

            dlg.addButton(1, "/smp1/abbrechen.png", "nicht speichern", "Vorgenommene Änderungen gehen verloren und das Fenster wird geschlossen");

            dlg.addButton(2, "/smp1/bearbeiten.png", "weiter bearbeiten", "Fenster wird nicht geschlossen");

            dlg.enableKeys(1);

            // Only choice 2 keeps the dialog open; any other result continues to discard.
            if ((choice = dlg.showChoices()) == 2)
            {
                return;
            }
        }

        // showDialog returns this flag once the modal dialog is hidden, so cancelling yields
        // false.
        dialog.saved = false;

        dialog.prepareEdit();
        dialog.setVisible(false);
    }
}
