/*
 * Lets the user pick a directory for the SEPA export and writes its absolute path into the panel's
 * folder field, where isComplete later reads and checks it.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import Tools.util.FileUtil;

final class FolderChooserListener implements ActionListener
{
    private SepaTransferPanel owner;

    FolderChooserListener(SepaTransferPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        File folder = FileUtil.chooseFileInDir("Ordner zum Speichern der SEPA-Datei", null, true);
        // On a null result the folder field keeps its previous text.
        if(folder == null) return;
        owner.folderField.setText(folder.getAbsolutePath());
    }
}
