package app.mail;

import Tools.dialogs.ProgressDialog;

import Tools.util.MessageCollector;
import Tools.util.TextUtil;

import Tools.widget.Dialogs;

import app.mailing.MailAccount;
import app.mailing.MailMessage;

import com.sun.mail.util.MailSSLSocketFactory;

import java.awt.Component;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Static-utility facade for sending outbound messages —
 * converts {@link MailMessage} rows into JavaMail
 * <code>Message</code>s and pushes them out over SMTP via
 * the configured {@link MailAccount}.
 *
 * <p>A single mail is sent with {@link #sendMail(MailMessage)},
 * a batch with {@link #sendMails(ArrayList)}; the actual
 * sending happens in a {@link SmtpSendWorker} shown through
 * a {@link ProgressDialog}.</p>
 *
 * <p>Errors (host missing, no recipients, connection
 * problems) get collected in a {@link MessageCollector} so
 * the caller can report a single summary instead of firing
 * popups per mail. {@link #reportSendError(Component)}
 * renders the accumulated errors.</p>
 */
public final class MailSender
{
    /** Per-send error sink — replaced at the start of
     *  every {@link #sendMails(ArrayList)} cycle. */
    static MessageCollector errors = new MessageCollector();



    /**
     * If any messages have been collected during the
     * most recent send invocation, display them as a
     * single error dialog.
     *
     * @param parent  dialog parent.
     * @return        <code>true</code> if the dialog
     *                was shown (= there were errors);
     *                <code>false</code> on clean sends.
     */
    public static boolean
            reportSendError(Component parent)
    {
        // This reads the static collector, so it reflects the most recent sendMails call,
        // including errors added later by its worker.
        if (errors.hasMessages())
        {
            Dialogs.showError(parent, "Fehler beim Mailversand aufgetreten:\n"
                                              + errors.joinMessages());
            return true;
        }

        return false;
    }


    /**
     * Convenience wrapper around {@link #sendMails} for the
     * single-mail case.
     *
     * @param m  the mail to send, or null for a no-op.
     * @return   the (empty or not) error collector.
     */
    public static MessageCollector
            sendMail(MailMessage m)
    {
        if (m == null)
        {
            // A null mail returns the current collector without replacing it, so messages from the
            // previous send may still be present.
            return errors.finish();
        }

        ArrayList<MailMessage> mails;

        mails = new ArrayList<>();
        mails.add(m);

        return sendMails(mails);
    }


    /**
     * Sends a batch of mails through the SMTP account of the
     * first mail. Validates host + user up front; on
     * preparation errors aborts before opening any
     * connection. Otherwise spawns a {@link ProgressDialog}
     * + {@link SmtpSendWorker} and shows the dialog.
     *
     * @param mails  mails to send.
     * @return       the (empty or not) error collector.
     */
    public static MessageCollector
            sendMails(ArrayList<MailMessage> mails)
    {
        // Each batch starts with a fresh collector. SmtpSendWorker writes to whatever collector
        // this field holds at that time.
        errors = new MessageCollector();

        // For an empty batch, the method returns before any account lookup.
        if (mails.isEmpty())
        {
            return errors.finish();
        }

        // using this mail account
        MailAccount account = MailAccount.findById(mails.get(0).accountId);
        if (account == null)
        {
            errors.addMessage("Mailkonto-Einstellungen wurden nicht gefunden.");
            System.err.println("Fehler beim Mailversand: Mailkonto null");
            return errors;
        }

        // check account settings
        if (TextUtil.isBlank(account.smtpServer))
        {
            errors.addMessage("Kein SMTP-Server angegeben.");
        }
        if (TextUtil.isBlank(account.smtpUser))
        {
            errors.addMessage("Kein SMTP-Benutzername angegeben.");
        }

        // Both checks run first, so a missing host and a missing user are reported together.
        if (errors.hasMessages())
        {
            return errors;
        }

        ProgressDialog dialog = new ProgressDialog();
        dialog.setWorker(new SmtpSendWorker(mails, dialog, account));
        dialog.setVisible(true);

        // At this point the collector holds only pre-flight results. The worker adds send errors
        // to it afterwards.
        return errors;
    }


    /** Other names under which callers send mails or report errors. */
    public static MessageCollector send(MailMessage m) { return sendMail(m); }
    public static MessageCollector send(ArrayList<MailMessage> mails) { return sendMails(mails); }
    public static MessageCollector sendAll(ArrayList<MailMessage> mails) { return sendMails(mails); }
    public static boolean reportErrors(Component parent) { return reportSendError(parent); }


    /**
     * Builds the JavaMail property bag for a STARTTLS
     * connection on port 587, using a
     * {@link MailSSLSocketFactory} with default certificate
     * checks.
     *
     * @param account  source of host + port.
     * @return         JavaMail properties ready to pass to
     *                 <code>Session.getInstance</code>.
     */
    static Properties
            createSmtpProperties(MailAccount account)
    {
        Properties props = new Properties();

        props.put("mail.smtp.host", account.smtpServer);
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.port", account.smtpPort);
        props.put("mail.smtp.starttls.enable", "true");

        try
        {
            // If the factory cannot be built, the error is printed and the properties are returned
            // without a socket factory.
            MailSSLSocketFactory sf = new MailSSLSocketFactory();
            props.put("mail.smtp.ssl.socketFactory", sf);
        }
        catch (GeneralSecurityException ex)
        {
            System.err.println(ex);
        }

        props.put("mail.transport.protocol", "smtp");
        // This is fixed at 587 regardless of account.smtpPort. SmtpSendWorker calls this method
        // only when the port is 587.
        props.put("mail.smtp.socketFactory.port", "587");

        return props;
    }
}
