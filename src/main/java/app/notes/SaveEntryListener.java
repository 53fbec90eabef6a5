/*
 * Saves the editor's note and reruns the search, so a new or renamed entry is listed. Only then
 * does it select the returned id, which must already be in the table.
 */
package app.notes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveEntryListener implements ActionListener {
    
    private NotebookDialog dialog;
    
    SaveEntryListener(NotebookDialog d){
        dialog = d;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        int id = dialog.editor.saveNote();
        dialog.search();
        dialog.entryManager.selectId(id);
    }

}
