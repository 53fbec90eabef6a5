/*
 * Opens a help message for the numbering dialog when its Info button is pressed. The message is an
 * HTML text that explains how to write a format: literal text, a run of '#' for the counter and
 * its minimum width, the start-number field, and the date placeholders. These are the same rules
 * that NumberingDialog.formatNumber applies. The listener holds the dialog only to borrow its
 * title text.
 */
package Tools.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.apache.commons.lang.StringEscapeUtils;

import app.contacts.AppUtils;

final class InfoActionListener implements ActionListener {
    private NumberingDialog dialog;

    InfoActionListener(NumberingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        // The dialog's title label supplies the message title. escapeHtml turns the angle brackets
        // of the placeholders into entities, so the HTML label shows them literally instead of
        // reading them as tags.
        AppUtils.showInfoMessage(dialog.titleLabel.getText(),
                "<html><b>Beispiel</b><br><br>Gewünscht ist eine Nummerierung in der Form:<br>"
                + "<i>Nr. 001<br>"
                + "Nr. 002<br>"
                + "Nr. 003<br>"
                + "Nr. 004</i><br>"
                + "usw.</i><br><br>"
                + "Das Format der Nummerierung besteht also aus einem immer identischen Anteil<br>"
                + "(\"<b>Nr. </b>\") gefolgt von einer <b>3-stelligen fortlaufenden Zahl</b>.<br><br>"
                + "Im Feld \"<b>Format</b>\" wird dies so dargestellt: <b>Nr. ###</b><br>"
                + "Das bedeutet im Einzelnen:<br>"
                + "1) Der immer identische Anteil wird direkt eingegeben. (Wenn kein identischer Anteil benötigt wird,<br>"
                + "kann dieser weggelassen werden.)<br>"
                + "2) Die fortlaufende Zahl wird symbolisiert durch das Raute-Zeichen (#).<br>"
                + "3) Durch mehrere aufeinanderfolgende Rauten wird angegeben, dass die gewünschte Zahl eine Mindestanzahl<br>"
                + "an Stellen haben soll. In diesem Fall 3 Rauten für eine 3-stellige Zahl.<br><br>"
                + "Oft soll die fortlaufende Zählung jedoch nicht bei 0 beginnen.<br>"
                + "Im Feld \"<b>nächste Nr.</b>\" kann die Zahl eingetragen werden, bei der die Zählung begonnen werden soll.<br><br>"
                + "<b>Datumsabhängige Platzhalter:</b><br>"
                + StringEscapeUtils.escapeHtml("<<M>>") + " fügt den aktuellen Monat ein<br>"
                + StringEscapeUtils.escapeHtml("<<J>>") + " fügt das aktuelle Jahr in Kurzform ein (2-stellig)<br>"
                + StringEscapeUtils.escapeHtml("<<JJ>>") + " fügt das aktuelle Jahr in Langform ein (4-stellig)<br>"
                + "z.B. " + StringEscapeUtils.escapeHtml("<<JJ>>-<<M>>-####") + " ergibt 2015-03-0001</html>");
    }
    
}
