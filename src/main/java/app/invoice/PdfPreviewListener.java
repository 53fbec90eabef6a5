/*
 * Starts the license print preview for the selected assigned serial by calling owner.assignSerial
 * with usePdf set to true, the PDF output path.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener von SerialManagerPanel für: pdfPreviewButton.actionPerformed
 */
final class PdfPreviewListener implements ActionListener
{
    private SerialManagerPanel owner;

    PdfPreviewListener(SerialManagerPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
    	owner.assignSerial(true);    	
    }
}
