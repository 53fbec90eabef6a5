package app.mail;

import Control.Main;

import Tools.archive.FileArchive;

import Tools.dialogs.ProgressDialog;

import app.mailing.MailAccount;
import app.mailing.MailAttachment;
import app.mailing.MailMessage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

import javax.mail.BodyPart;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;

/**
 * Utility for the <em>fetching</em> half of mail messaging:
 * <ul>
 *   <li>{@link #fetchAllAccounts()} — connect to every
 *       configured POP3 account ({@link MailAccount})
 *       and pull in new messages via {@link PopFetchWorker}.</li>
 *   <li>Message-content readers
 *       ({@link #appendText}, {@link #collectParts},
 *       {@link #saveAttachment}) — append text parts,
 *       recurse into multipart structures, and
 *       store attachments via {@link FileArchive}.</li>
 *   <li>A static <em>log</em> ({@link #addLog} /
 *       {@link #drainLog}) for collecting fetch errors
 *       to be shown to the user.</li>
 * </ul>
 *
 * <p>Outbound-mail (SMTP) is the job of
 * {@link MailSender}; this class only handles inbound.</p>
 */
public final class MailTransport
{
    /** Lines accumulated until the next {@link #drainLog}. */
    private static ArrayList<String> logLines = new ArrayList<>();



    /**
     * Appends one line to the fetch log.
     *
     * @param text  log line; no trailing newline needed.
     */
    public static void
            addLog(String text)
    {
        // Lines from every PopFetchWorker collect here until drainLog clears them.
        logLines.add(text);
    }


    /**
     * @return  <code>true</code> if any lines are queued
     *          in the log buffer.
     */
    public static boolean
            hasLog()
    {
        if (logLines.size() > 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }


    /**
     * Drains the log buffer, joining the queued lines
     * with <code>\n</code>, then clears the buffer.
     *
     * @param removeColorCodes  unused.
     * @return  all queued lines as a single string;
     *          empty string if the buffer was already
     *          empty.
     */
    public static String
            drainLog(boolean removeColorCodes)
    {
        // Starting from an empty string means an empty buffer yields "" rather than null.
        String output = new String();

        for (String line : logLines)
        {
            // Every line gets its own trailing newline. For example, "a" and "b" give "a\nb\n".
            output += line + "\n";
        }

        // The buffer is cleared only after joining, so each queued line is returned by exactly one
        // drainLog call.
        logLines.clear();

        return output;
    }


    /**
     * Pulls new messages from <em>every</em> POP3 mailbox
     * configured in ({@link MailAccount}). For each
     * account without complete credentials an entry is
     * added to the log buffer ("Kein POP3-Server
     * angegeben …"); valid accounts spawn a
     * {@link ProgressDialog}-driven {@link PopFetchWorker}
     * per account.
     *
     * <p>When the account list is empty a single
     * "Keine Mail-Konten gefunden." line is queued.</p>
     */
    public static void
            fetchAllAccounts()
    {
        ArrayList<MailAccount> accounts;

        accounts = MailAccount.getAccounts();

        // A null list and an empty list are treated the same: one log line and no worker is
        // started.
        if (accounts == null || accounts.isEmpty())
        {
            addLog("Keine Mail-Konten gefunden.");
            return;
        }

        for (MailAccount account : accounts)
        {
            if (account == null)
            {
                // Null entries are skipped without a log line.
                continue;
            }

            // All three checks run before deciding, so a single account can queue up to three
            // missing-field lines.
            boolean hasError = false;

            if (account.pop3Server == null
                  || account.pop3Server.isEmpty())
            {
                addLog("Kein POP3-Server angegeben für Mailkonto " + account.toString());
                hasError = true;
            }

            if (account.pop3User == null
                  || account.pop3User.isEmpty())
            {
                addLog("Kein Pop3-Benutzername angegeben für Mailkonto " + account.toString());
                hasError = true;
            }

            if (account.pop3Password == null
                  || account.pop3Password.isEmpty())
            {
                addLog("Kein Pop3-Passwort angegeben für Mailkonto " + account.toString());
                hasError = true;
            }

            if (!hasError)
            {
                Properties props = new Properties();

                // The Properties are empty. Protocol, host and port are chosen later by the
                // worker's getStore and connect calls.
                Session session = Session.getInstance(props);
                // JavaMail debug output is switched on only outside release builds.
                session.setDebug(!Main.isReleaseBuild());

                ProgressDialog dialog = new ProgressDialog();
                dialog.setWorker(new PopFetchWorker(dialog, account, session));
                dialog.setVisible(true);
            }
        }
    }


    /**
     * Appends the string held by <code>content</code> into
     * <code>message.body</code>, initialising the body
     * field if null.
     *
     * @param message  the message whose body must be
     *                 extended.
     * @param content  a {@link String} value — typed as
     *                 <code>Object</code> so the caller
     *                 can hand in a JavaMail part-content
     *                 without a cast.
     */
    static void
            appendText(MailMessage message,
                           Object content)
    {
        // A non-String throws ClassCastException here. Both callers check instanceof String before
        // calling.
        String text = (String)content;

        if (message.body == null)
        {
            // Without this, Java string concatenation would turn a null body into a leading
            // "null".
            message.body = new String();
        }

        message.body += text;
    }


    /**
     * Walks all body parts of a multipart content: text
     * parts are appended to the body (only the last of
     * alternative versions), nested multiparts are walked
     * in turn, and stream and attached text parts are
     * stored as attachments.
     */
    static void
            collectParts(MailMessage message,
                            Object content)
            throws IOException, MessagingException
    {
        // Callers pass this only after an instanceof Multipart check.
        Multipart mp = (Multipart)content;
        int count = mp.getCount();
        boolean alternative = mp.getContentType() != null
              && mp.getContentType().regionMatches(true, 0, "multipart/alternative", 0, 21);
        // Each alternative version replaces the one before it, so the last and richest one stays.
        String before = message.body;
        // JavaMail numbers body parts from 0 to getCount() - 1.
        for (int j = 0; j < count; j++)
        {
            BodyPart bp = mp.getBodyPart(j);
            Object bpc = bp.getContent();

            if (bpc instanceof String
                  && (Part.ATTACHMENT.equalsIgnoreCase(bp.getDisposition())
                        || bp.getFileName() != null))
            {
                saveAttachment(message, bp.getInputStream(), bp.getFileName(), bp.getSize());
            }
            else if (bpc instanceof String)
            {
                if (alternative)
                {
                    message.body = before;
                }
                appendText(message, bpc);
            }
            else if (bpc instanceof Multipart)
            {
                // Nested multiparts are walked depth first, so text is appended in document order.
                if (alternative)
                {
                    message.body = before;
                }
                collectParts(message, bpc);
            }
            else if (bpc instanceof InputStream)
            {
                // Content of any other type is dropped without a log line.
                saveAttachment(message, bpc, bp.getFileName(), bp.getSize());
            }
        }
    }


    /**
     * Stores a stream part as attachment of the message,
     * saving the message first if it has no id yet, and
     * closes the stream afterwards.
     */
    static void
            saveAttachment(MailMessage message,
                                Object inputStream,
                                String name,
                                int size)
            throws IOException
    {
        InputStream is = (InputStream)inputStream;

        // The attachment is keyed by the message id, so an unsaved message (id <= 0) is saved
        // first. A message with attachments is therefore saved again later by the worker.
        if (message.id <= 0)
        {
            message.save();
        }

        MailAttachment att = new MailAttachment();
        att.messageId = message.id;
        att.name = name;
        // The stream is stored under the "eMailAnhang" category, linked to the message id.
        FileArchive.saveStream(is, size,
                               name,
                               "eMailAnhang",
                               att.messageId,
                               null);

        // The stream is closed here, so callers must not read from it after this call.
        is.close();
    }
}
