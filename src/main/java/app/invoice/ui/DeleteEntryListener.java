/*
 * Deletes the selected text block through the editor's table controller, then reloads the table
 * only when deleteSelected reports that something was removed.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteEntryListener implements ActionListener
{
    private TextBlockEditorDialog owner;

    DeleteEntryListener(TextBlockEditorDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        boolean deleted = owner.tableController.deleteSelected(owner);
        if(deleted) owner.tableController.load();
    }
}
