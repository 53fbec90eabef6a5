/*
 * Delete-button handler: it reads the selected entry ids, and only if the table manager's
 * selectCurrent returns true does it remove those ids' "Notizbuch" images and rerun the dialog's
 * search.
 */
package app.notes;

import Tools.imagearchive.ui.ImageArchive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

final class DeleteEntryListener implements ActionListener {
    
    private NotebookDialog dialog;
    
    DeleteEntryListener(NotebookDialog d){
        dialog = d;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        ArrayList<Integer> ids = dialog.entryManager.getSelectedIds();
        if(dialog.entryManager.selectCurrent()){
            ImageArchive.deleteAllOfType(ids, "Notizbuch");
            dialog.search();
        }
    }

}
