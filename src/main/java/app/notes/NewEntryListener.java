/*
 * Clears the table selection and shows a new Note with placeholder title and text in the editor.
 * It has id 0 and is stored only when the save button is pressed.
 */
package app.notes;

import app.notes.Note;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewEntryListener implements ActionListener {
    
    private NotebookDialog dialog;
    
    NewEntryListener(NotebookDialog d){
        dialog = d;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.entryTable.clearSelection();
        Note n = new Note();
        n.title = "Neuer Eintrag";
        n.text = "Hier den Text eintragen...";
        dialog.editor.showNote(n);
    }

}
