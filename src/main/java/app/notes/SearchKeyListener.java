/*
 * Reruns the dialog's search on every key release in the search field.
 */
package app.notes;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SearchKeyListener extends KeyAdapter{
    
    private NotebookDialog dialog;
    SearchKeyListener(NotebookDialog d){
        dialog = d;
    }
    
    @Override
    public void keyReleased(KeyEvent e) {
        dialog.search();
    }

}
