/*
 * Handles the next button. It re-reads the chosen template and loads it through DocumentPrinter.
 * It shows an error if the file cannot be loaded or yields no placeholder list. Otherwise it opens
 * a recipients dialog for the loaded template.
 */
package app.letter.dialogs;

import Tools.widget.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import app.letter.DocumentPrinter;
import odt.template.OdtTemplate;

final class NextListener implements ActionListener {

    private MailMergeFrame frame;

    NextListener(MailMergeFrame panel) {
        frame = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        OdtTemplate otpl;
        File f = frame.getSelectedTemplate();
        // The file is checked again here, so a template deleted after the button was enabled leads
        // to no action.
        if (f != null) {
            otpl = DocumentPrinter.load(f);
            if (otpl == null) {
                Dialogs.showError(frame, "Die Vorlage könnte nicht geöffnet werden.");
                return;
            } else if (otpl.getPlaceholders() == null) {
                Dialogs.showError(frame, "Die Vorlage enthält keine Serienbrief-Felder.");
                return;
            }
            new RecipientsDialog(otpl);
        }
    }
}
