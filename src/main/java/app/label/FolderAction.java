/*
 * Hands every action event, unchanged and unfiltered, to TemplatePanel's folder button handler for
 * the panel it was built with.
 */
package app.label;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FolderAction implements ActionListener
{
    private TemplatePanel panel;

    FolderAction(TemplatePanel panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        // The handler is static, so the stored panel is passed in explicitly alongside the event.
        TemplatePanel.folderButtonActionPerformed(this.panel, evt);
    }
}
