package app.mail;

import Control.Main;

import Control.data.DbQuery;

import Tools.dialogs.ProgressDialog;

import app.contacts.AppUtils;

import app.mailing.MailAccount;
import app.mailing.MailMessage;
import app.mailing.MailingList;

import com.sun.mail.pop3.POP3Folder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

import javax.mail.Address;
import javax.mail.FetchProfile;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.UIDFolder;
import javax.mail.internet.InternetAddress;
import javax.swing.SwingWorker;

/**
 * Swing SwingWorker that pulls new messages from a single
 * POP3/POP3S account — see
 * {@link MailTransport#fetchAllAccounts()}, which spawns
 * one of these per {@link MailAccount}.
 *
 * <p>Connection setup picks the protocol based on the
 * configured port: ports above 110 use POP3S, all others
 * plain POP3.
 *
 * <p>Per fetched message a {@link MailMessage} row is
 * created, parts/attachments are harvested via
 * {@link MailTransport}, and the message's UID is checked
 * against the ML_UID table so each message is only
 * downloaded once. When the account is configured as
 * <em>not</em> keep-on-server, the message is flagged
 * {@code DELETED} instead.</p>
 *
 * <p>Errors during the fetch are reported on
 * {@link MailTransport}'s log under a single combined
 * message (account + hints + exception).</p>
 */
final class PopFetchWorker extends SwingWorker
{
    /** Progress dialog passed in by the caller. */
    private ProgressDialog dialog;

    /** Account being fetched. */
    private MailAccount account;

    /** Mail session built by the caller. */
    private Session session;



    /**
     * @param dialog   progress dialog driven by the worker.
     * @param account  account to fetch.
     * @param session  prepared JavaMail session.
     */
    PopFetchWorker(ProgressDialog dialog,
                      MailAccount account,
                      Session session)
    {
        this.dialog = dialog;
        this.account = account;
        this.session = session;
    }



    /**
     * Worker entry point — runs entirely off the EDT.
     * <code>cancel(true)</code> on messaging errors.
     */
    @Override
    protected final Object
            doInBackground()
    {
        try
        {
            // This clears the dialog state before the connection attempt is shown.
            dialog.setValue(0);
            dialog.setMessage("Verbindung aufbauen zu " + account.pop3Server + " ...");

            String protocol = "pop3";
            // Ports above 110 select POP3S. For example, 995 gives "pop3s", while 110 or lower
            // (including 0) gives "pop3".
            if (account.pop3Port > 110)
            {
                protocol = "pop3s";
            }

            Store store = session.getStore(protocol);
            store.connect(account.pop3Server, account.pop3Port, account.pop3User, account.pop3Password);

            dialog.setMessage("Prüfen auf neue Nachrichten");

            POP3Folder folder = (POP3Folder)store.getFolder("INBOX");
            // READ_WRITE is needed so the DELETED flags set below are applied when the folder is
            // closed with expunge.
            folder.open(Folder.READ_WRITE);
            int messageCount = folder.getMessageCount();

            dialog.setValue(0);
            // The maximum is the total message count, but step() runs only for messages not found
            // in ML_UID.
            dialog.setMaxValue(messageCount);
            dialog.setMessage("Nachrichten abrufen");

            FetchProfile fp = new FetchProfile();
            // Prefetching the UIDs for all messages in one request avoids a server round trip per
            // getUID call.
            fp.add(UIDFolder.FetchProfileItem.UID);
            Message messages[] = folder.getMessages();
            folder.fetch(messages, fp);

            String uid;

            // Fetch new messages from server
            int counter = 0;

            // The messages array is 0-based. getMessage at line 407 uses 1-based numbers, so
            // messages[0] is message 1.
            for (int msgNum = 0; msgNum < messageCount; msgNum++)
            {
                uid = folder.getUID(messages[msgNum]);

                DbQuery query = Main.getConnection();
                // A row for this UID means the message was fetched before. Only keepOnServer
                // accounts ever insert rows.
                query.executeSqlLogged("SELECT * FROM ML_UID WHERE UID='" + AppUtils.escapeSqlValue(uid) + "'");

                // neue Nachricht ziehen
                if (!query.nextRow())
                {
                    dialog.increment();

                    Message message = folder.getMessage(msgNum + 1);

                    try
                    {
                        MailMessage m = new MailMessage(1);
                        m.accountId = account.id;

                        Date sentDate = message.getSentDate();
                        // A missing Date header is stored as a null sent date.
                        if (sentDate == null)
                        {
                            m.date = null;
                        }
                        else
                        {
                            Calendar cal = Calendar.getInstance();
                            cal.setTimeInMillis(sentDate.getTime());
                            m.date = cal;
                        }

                        m.subject = message.getSubject();

                        // wer ist der Absender der Nachricht
                        Address fromAddresses[] = message.getFrom();
                        if (fromAddresses != null && fromAddresses.length > 0)
                        {
                            // Only the first From address is kept, and it is assumed to be an
                            // InternetAddress.
                            m.sender = ((InternetAddress)fromAddresses[0]).toUnicodeString();
                        }

                        // get the message recipients
                        Address recipientAddresses[] = message.getAllRecipients();
                        // The recipient list is saved before the message so that toListId holds a
                        // valid id.
                        if (recipientAddresses != null)
                        {
                            MailingList recipients = new MailingList();
                            for (Address address : recipientAddresses)
                            {
                                recipients.addAddress(((InternetAddress)address).toUnicodeString());
                            }
                            recipients.save();
                            m.listToId = recipients.id;
                        }

                        // get the content
                        Object content = null;
                        // An IOException while reading content is logged and rethrown, so the
                        // message is not saved and stays unprocessed on the server.
                        try
                        {
                            content = message.getContent();

                            // check if the content is a string
                            if (content instanceof String)
                            {
                                MailTransport.appendText(m, content);
                            }
                            // check if the content consists of multiple body parts
                            else if (content instanceof Multipart)
                            {
                                MailTransport.collectParts(m, content);
                            }
                            else if (content instanceof InputStream)
                            {
                                MailTransport.saveAttachment(m, content, null, 0);
                            }
                        }
                        catch (IOException ex)
                        {
                            MailTransport.addLog("Fehler beim Mail auswerten\n" + ex.getMessage());
                            throw ex;
                        }

                        m.save();
                    }
                    catch (Exception ex)
                    {
                        // When this fails, the message is skipped: the UID is not stored and the
                        // message is not flagged.
                        System.err.println("Exception beim Message verarbeiten:\n" + ex);
                        continue;
                    }

                    counter++;
                    dialog.setMessage("Nachrichten abrufen (" + counter + " empfangen)");

                    // wenn keepServer angeschaltet ist, bleibt die Nachricht
                    // auf dem Server und ihre UID wird lokal gespeichert, damit
                    // sie zukünftig nicht mehr gezogen wird; sonst wird sie gelöscht

                    if (account.keepOnServer)
                    {
                        DbQuery update = Main.getConnection();
                        update.executeSqlLogged("INSERT INTO ML_UID (UID) VALUES('" + AppUtils.escapeSqlValue(uid) + "')");
                    }
                    else
                    {
                        // The flag takes effect only when close(true) expunges at line 500.
                        message.setFlag(Flags.Flag.DELETED, true);
                    }
                }
            }

            // Passing true expunges every message flagged DELETED in this run.
            folder.close(true);
            store.close();
        }
        catch (MessagingException ex)
        {
            StringBuilder sb = new StringBuilder(
                                                "Fehler beim Mail Abrufen von\n"
                                                + account.toString()
                                                + "\n\nProblem:");

            String causa = ex.toString();

            System.err.println(causa);

            // The hint depends on the exception text, not on the exception type.
            if (causa.contains("Connection timed out"))
            {
                sb.append("\n\nServer antwortet nicht\n\n");
                sb.append("Mögliche Ursachen:\n");
                sb.append("- keine Internetverbindung\n");
                sb.append("- POP3-Server oder Port falsch");
            }

            sb.append("\n\ngenaue Fehlermeldung:\n");
            sb.append(ex.toString());

            MailTransport.addLog(sb.toString());
            // The log entry is queued before cancel, so it survives the cancellation.
            cancel(true);
        }

        return null;
    }
}
