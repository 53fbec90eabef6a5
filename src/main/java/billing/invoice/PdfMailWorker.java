/*
 * Prepares one mail per document id in the background and sends them all when the work ends. For
 * each document, doInBackground looks up the recipient address, creates the file, and saves a
 * message with the file attached. It records each message and its document in the shared
 * mailToInvoice map, and it writes every problem to the shared log. done then sends every mapped
 * message, stores a mail date on each document whose message ends as sent, and shows the log if
 * anything was written to it.
 */
package billing.invoice;

import Control.data.Settings;
import Tools.dialogs.DocumentRequest;
import Tools.dialogs.FormDialog;
import Tools.dialogs.ProgressDialog;
import app.billing.documents.Document;
import app.contact.Communication;
import app.mailing.MailAccount;
import app.mailing.MailAddress;
import app.mailing.MailMessage;
import app.mailing.MailingList;
import app.mail.MailSender;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import javax.swing.SwingWorker;

/**
 * Erzeugt im Hintergrund die PDF-Dateien und E-Mails und versendet sie anschließend.
 *
 */
final class PdfMailWorker extends SwingWorker {

    private ProgressDialog progress;
    private ArrayList receiptIds;
    private MailAccount settings;
    private HashMap mailToInvoice;
    private StringBuilder log;
    private File file;

    PdfMailWorker(final ProgressDialog progress, final ArrayList receiptIds, final StringBuilder log,
            final File file, final MailAccount settings, final HashMap mailToInvoice) {
        super();
        this.progress = progress;
        this.receiptIds = receiptIds;
        this.log = log;
        this.file = file;
        this.settings = settings;
        this.mailToInvoice = mailToInvoice;
    }

    @Override
    protected final Object doInBackground() {
        progress.setMessage("PDF-Dateien und E-Mails werden erstellt");
        // The maximum is the number of ids, and increment runs before any skip, so the bar reaches
        // the maximum even when documents are missing.
        progress.setMaxValue(receiptIds.size());

        for (Object r : receiptIds) {
            final int id = (Integer) r;
            progress.increment();
            final Document receipt = Document.findById(id);
            if (receipt == null) {
                continue;
            }
            final String item = new StringBuilder().append("\n").append(receipt.toString()).append(" ").toString();
            // E-Mail-Adresse des Empfängers feststellen (zuerst über Person, sonst über Kontakt):
            Communication bestMail = null;
            // The person's first address is used; the contact is tried only when no person is set
            // or the person's list is null or empty, and both lookups pass the same argument 4.
            if (receipt.personId > 0) {
                final ArrayList allMails = Communication.findByPerson(receipt.personId, 4);
                if ((allMails != null) && !allMails.isEmpty()) {
                    bestMail = (Communication) allMails.get(0);
                }
            }
            if ((bestMail == null) && (receipt.contactId > 0)) {
                final ArrayList allMails = Communication.findByContact(receipt.contactId, 4);
                if ((allMails != null) && !allMails.isEmpty()) {
                    bestMail = (Communication) allMails.get(0);
                }
            }
            // A blank address is logged the same way as a missing one; each entry begins with the
            // newline from item, so the log holds one line per problem.
            if ((bestMail == null) || bestMail.value.trim().isEmpty()) {
                log.append(item).append("(keine Empfänger-E-Mail-Adresse vorhanden)");
                continue;
            }
            boolean mailOk = MailAddress.isValid(bestMail.value);
            if (!mailOk) {
                log.append(item).append("(ungültige Empfänger-E-Mail-Adresse: ")
                        .append(bestMail.value).append(" )");
                continue;
            }
            // The file is created only after the address has passed both checks, so documents that
            // cannot be mailed produce no file.
            final File invoiceFile = DocumentPrinter.createDocument(receipt, file);
            if (invoiceFile == null) {
                log.append(item).append("(PDF-Datei konnte nicht erstellt werden)");
                continue;
            }

            // Messages are created with type 2, the same value that done treats as not sent.
            final MailMessage message = new MailMessage(2);
            message.sender = settings.mailAddress; message.accountId = settings.id;
            // The key joins MailBetreff with the type label, so a label X reads the setting
            // MailBetreffX; when that setting is empty, the subject is the label itself.
            final String key = new StringBuilder().append("MailBetreff").append(receipt.getTypeLabel()).toString();
            message.subject = Settings.getGlobalString(key, false);
            if (message.subject.isEmpty()) {
                message.subject = receipt.getTypeLabel();
            }
            message.body = Settings.getGlobalString("MailText" + receipt.getTypeLabel(), false); // no stored text: empty body

            // Empfänger:
            final MailingList recipients = new MailingList();
            recipients.addAddress(new MailAddress(receipt.getContactLabel(), bestMail.value));
            message.listToId = recipients.id;

            message.save();
            // Anhang
            message.attach(invoiceFile);
            // Each message is a key that maps to its own document; done reads this map after
            // sending.
            mailToInvoice.put(message, receipt);
        }
        return null;
    }

    @Override
    protected final void done() {
        // A cancelled worker sends nothing, while the messages already saved by doInBackground
        // stay saved.
        if (isCancelled()) {
            return;
        }
        // E-Mails versenden:
        MailSender.sendAll(new ArrayList(mailToInvoice.keySet()));
        // Ergebnis des E-Mail-Versands auswerten:
        for (Object m : mailToInvoice.keySet()) {
            final MailMessage message = (MailMessage) m;
            final Document receipt = (Document) mailToInvoice.get(message);
            // Type 2 (still unsent) is logged as a failed send; type 3 (sent) stores the mail date on the document.
            // Other status values are ignored.
            if (message.type == 2) {
                final String item = new StringBuilder().append("\n").append(receipt.toString()).append(" ").toString();
                log.append(item).append("(Problem bei E-Mail-Versand aufgetreten)");
            } else if (message.type == 3) {
                // The mail date is the time of this check, not a time reported by the send.
                receipt.mailDate = Calendar.getInstance();
                receipt.save();
            }
        }
        // The log holds both the preparation problems from doInBackground and the send problems
        // found above, so a single form reports both.
        final String result = log.toString();
        if (!result.isEmpty()) {
            final String title = "Bei folgenden Sendeversuchen sind Probleme aufgetreten";
            FormDialog.showForm(new DocumentRequest(title, result, null, null));
        }
    }
}
