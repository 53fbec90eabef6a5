/*
 * Hides the text-block editor when its close button fires; because the dialog is modal, this lets
 * the setVisible(true) call at the end of its constructor return.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener implements ActionListener
{
    private TextBlockEditorDialog owner;

    CloseDialogListener(TextBlockEditorDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        owner.setVisible(false);
    }
}
