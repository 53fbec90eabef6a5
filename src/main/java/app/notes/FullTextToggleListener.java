/*
 * Reruns the dialog's search whenever the full-text checkbox is toggled, so the list switches
 * between title and text matching at once.
 */
package app.notes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FullTextToggleListener implements ActionListener {
    
    private NotebookDialog dialog;
    FullTextToggleListener(NotebookDialog d){
        dialog = d;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.search();
    }

}
