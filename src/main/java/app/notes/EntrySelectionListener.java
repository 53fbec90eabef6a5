/*
 * On each table selection change, loads the note with the selected id and shows it in the editor,
 * which substitutes a blank note if the lookup returns null.
 */
package app.notes;

import app.notes.Note;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class EntrySelectionListener implements ListSelectionListener {

    private NotebookDialog dialog;
    
    EntrySelectionListener(NotebookDialog d){
        dialog = d;
    }
    
    @Override
    public void valueChanged(ListSelectionEvent e) {
        dialog.editor.showNote(Note.findById(dialog.entryManager.getSelectedId()));
    }

}
