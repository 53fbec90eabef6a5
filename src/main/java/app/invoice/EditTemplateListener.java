/*
 * Opens the license print template Lizenz.odt, resolved by AppPaths.getTemplateFile under "admin",
 * with FileUtil.openFile each time the edit-template button fires.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Control.AppPaths;
import Tools.util.FileUtil;

/**
 * Listener von SerialManagerPanel für: editTemplateButton.actionPerformed
 */
final class EditTemplateListener implements ActionListener
{
    private SerialManagerPanel owner;

    EditTemplateListener(SerialManagerPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
		FileUtil.openFile(AppPaths.getTemplateFile("admin", "Lizenz.odt"));
    }
}
