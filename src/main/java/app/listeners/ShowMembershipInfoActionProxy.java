/*
 * Shows a fixed HTML description of update-club membership in a text dialog. It lists what members
 * get: all updates with an in-program notice and automatic install, remote support after a phone
 * arrangement, longer phone support hours, and price advantages on new products outside the trial
 * phase. It also lists what is excluded: commissioned work and problems with the user's own data,
 * with advice to back up the database and print templates regularly.
 */
package app.listeners;

import Tools.dialogs.FormDialog;
import Tools.dialogs.TextDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowMembershipInfoActionProxy implements ActionListener {

    private UpdateDialog dialog;

    ShowMembershipInfoActionProxy(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The text is one HTML document inside a single Tahoma font tag. Paragraph breaks are
        // written as \n, bold tags mark the headings, and italics mark the exclusions section.
        String text = "<html><font face=Tahoma><b>Updates</b>\n\nSie erhalten alle Updates zu Ihrem Programm. Sobald ein neues Update verf\u00fcgbar ist erhalten Sie eine Meldung im Programm und k\u00f6nnen dieses automatisch installieren. \n"
                + "Alle erscheinende Updates sind ausschlie\u00dflich allen aktiven Updateclub Mitgliedern vorbehalten.\n\n"
                + "<b>Support per Fernwartung</b>\n\n"
                + "Sollten Sie einmal ein technisches Problem mit Ihrem Programm haben kann unser Support Ihnen direkt per Fernsteuerung auf Ihrem PC durch vorherige telefonische Absprache weiterhelfen.\n\n"
                + "<b>Erweiterte Erreichbarkeit des telefonischen Supports</b>\n\n"
                + "Als Updateclub Mitglied erreichen Sie unseren Support zu l\u00e4ngeren Zeiten als Nicht-Mitglieder.\n"
                + "Wir k\u00f6nnen Ihnen dadurch deutlich schneller bei Fragen und Problemen weiterhelfen.\n\n"
                + "<b>Preisvorteil bei neuen Produkten</b>\n\n"
                + "Als aktives Mitglied unseres Beispielsoft Updateclubs haben Sie deutliche \n"
                + "Preisvorteile bei zuk\u00fcnftigen Programmen und Modulen. Bei Neuerscheinungen erhalten Sie eine Meldung im Programm. (Dieser Vorteil gilt nicht w\u00e4hrend der Testphase)\n\n"
                + "<b><i>Welche Leistungen nicht mit der Mitgliedschaft im Updateclub abgedeckt sind:</i></b>\n\n"
                + "<i>Als aktives Mitglied genie\u00dfen Sie viele Vorteile zu einem g\u00fcnstigen Preis-/Leistungsverh\u00e4ltnis. Hierzu z\u00e4hlen allerdings keine Auftragsarbeiten wie Schulungen, Druckvorlagen-Anpassungen, Netzwerk-Einrichtungen, Datenbanken-Pr\u00fcfungen etc. \n\n"
                + "Diese Leistungen bleiben weiterhin kostenpflichtig. \n\n"
                + "Weiterhin k\u00f6nnen wir keinen Support f\u00fcr Fehler an Ihren Daten leisten (Datens\u00e4tze sind \u201everschwunden\u201c, Die Datenbank wurde gel\u00f6scht/verschoben/besch\u00e4digt, Passw\u00f6rter vergessen, Druckvorlagen ver\u00e4ndert etc.) \n\n"
                + "F\u00fcr diese Probleme empfehlen wir als Vorsorge im Programm <b>regelm\u00e4\u00dfig Backups der Datenbank und Druckvorlagen</b> zu erstellen und an einem sicheren Ort abzuspeichern. \n"
                + ".Sollten Sie dem nicht nachkommen k\u00f6nnen wir Ihnen leider ncith helfen.</i></font></html>";
        // replaceAll turns each newline into <br> because HTML folds plain newlines into spaces.
        // For example, the \n\n between two paragraphs becomes <br><br>, an empty line. The
        // pattern has no regex metacharacters, so it matches literal newlines only.
        FormDialog.showForm(new TextDialog("Das bietet der Updateclub", text.replaceAll("\n", "<br>"), null, null));
    }
}
