/*
 * Form page with a read-only notice and one checkbox. isComplete stores the opt-out setting when
 * the box is ticked and never blocks the form.
 */
package app.letter.dialogs;

import Control.data.Settings;

import Tools.dialogs.FormPanel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JTextArea;

/**
 * Notice shown before documents are handed to OpenOffice for printing. With the box ticked it is
 * not shown again (setting NO_PRINT_INFO_DIALOG, read by DocumentPrinter).
 */
public final class PrintInfoPage extends FormPanel {

    private final JCheckBox skipBox = new JCheckBox("Diesen Hinweis nicht mehr anzeigen");

    public PrintInfoPage() {
        setLayout(new BorderLayout(5, 5));
        // The text area is made read-only, word-wrapped and transparent, so the several-line
        // notice reads like a label.
        JTextArea text = new JTextArea(
                "Die Dokumente werden zum Drucken an OpenOffice / LibreOffice übergeben.\n\n"
                + "Bitte warten Sie, bis der Druckvorgang abgeschlossen ist, und schließen Sie "
                + "OpenOffice in dieser Zeit nicht.\n\n"
                + "Mit OK wird der Druck gestartet, mit Abbrechen abgebrochen.");
        text.setEditable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        text.setOpaque(false);
        text.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        add(text, BorderLayout.CENTER);
        add(skipBox, BorderLayout.SOUTH);
    }

    @Override
    protected final String getTitle() {
        return "Drucken";
    }

    @Override
    protected final int getSizeCode() {
        // Size code passed to the FormPanel framework; its meaning is defined there.
        return 5;
    }

    @Override
    protected final boolean isComplete() {
        // The setting is written as a side effect of the completeness check and is only ever set
        // to TRUE here; leaving the box unticked never clears an earlier value.
        if (skipBox.isSelected()) {
            Settings.setValue("NO_PRINT_INFO_DIALOG", Boolean.TRUE);
        }
        // Always true, so this check never stops the form from completing.
        return true;
    }
}
