/*
 * Clears the text-block editor's table selection when an action fires; the editor attaches it to
 * its new button, and the table's selection listener then refills the form.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearSelectionListener implements ActionListener
{
    private TextBlockEditorDialog owner;

    ClearSelectionListener(TextBlockEditorDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        owner.table.clearSelection();
    }
}
