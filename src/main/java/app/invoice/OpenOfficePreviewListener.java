/*
 * Starts the license print preview for the selected assigned serial by calling owner.assignSerial
 * with usePdf set to false, the non-PDF output path.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener von SerialManagerPanel für: openOfficePreviewButton.actionPerformed
 */
final class OpenOfficePreviewListener implements ActionListener
{
    private SerialManagerPanel owner;

    OpenOfficePreviewListener(SerialManagerPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
    	owner.assignSerial(false);
    }
}
