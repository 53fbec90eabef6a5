/*
 * Opens a modal image-archive window for the note in the editor. If the editor holds no note, the
 * save button is clicked in code to create one. If there is still no note, or its id is 0, an
 * error is shown and nothing opens.
 */
package app.notes;

import app.notes.Note;
import app.ui.MainFrame;

import Tools.daterange.ImageArchivePanel;
import Tools.widget.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class ImagesButtonListener implements ActionListener {
    
    private NotebookDialog dialog;

    ImagesButtonListener(NotebookDialog d){
        dialog = d;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        Note n = dialog.editor.getNote();
        if(n == null){
            dialog.saveButton.doClick();
            n = dialog.editor.getNote();
        }
        // a disabled save button does not save, so the note may still be missing
        if(n == null || n.id == 0){
            Dialogs.showError("Ein Eintrag muss zunächst gespeichert werden, bevor " +
                    "Bilder eingefügt werden können.");
            return;
        }
        JDialog dlg = new JDialog(MainFrame.getInstance(), true);
        ImageArchivePanel panel = new ImageArchivePanel("Notizbuch");
        panel.setGallery(n.id);
        dlg.add(panel);
        dlg.pack();
        dlg.setLocationRelativeTo(null);
        dlg.setVisible(true);
        // The dialog is modal, so this runs only after it closes and picks up any images added or
        // removed in it.
        dialog.editor.loadImages();
    }

}
