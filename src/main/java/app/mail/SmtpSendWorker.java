package app.mail;

import Control.Main;

import Tools.dialogs.ProgressDialog;

import Tools.util.TextUtil;

import app.mailing.MailAccount;
import app.mailing.MailAttachment;
import app.mailing.MailMessage;
import app.mailing.MailingList;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.SwingWorker;

/**
 * Swing SwingWorker that sends a <em>batch</em> of
 * {@link MailMessage}s over an SMTP {@link Transport}.
 *
 * <p>For each message: builds a {@link MimeMessage},
 * resolves the recipient lists (To/Cc/Bcc) from the
 * <code>MailingList</code> rows, rewrites local inline images to
 * <code>cid:</code> references and attaches them via
 * {@link MimeMultipart} with {@code Content-ID}
 * headers, marks the row as sent, and
 * persists. Per-message progress goes through the
 * {@link ProgressDialog}.</p>
 *
 * <p>Cancels on the first {@link MessagingException} (and
 * records the cause in {@link MailSender#errors}).
 * Pre-flight aborts (no recipients) also {@code cancel}
 * the worker. The {@code done()} override is empty —
 * error reporting is done via the static collector.
 *
 * <p><b>Caveat</b>: the SMTP port → protocol mapping is
 * hard-coded ({@code 465 → smtps},
 * {@code 587 → smtp + STARTTLS}, any other port → plain smtp).
 */
final class SmtpSendWorker extends SwingWorker
{
    /** Batch of mails to send. */
    private ArrayList<MailMessage> messages;

    /** Progress dialog wired to the worker. */
    private ProgressDialog dialog;

    /** SMTP credentials and host data the transport
     *  should use. */
    final MailAccount account;



    /**
     * @param messages  batch of mails to send.
     * @param dialog    progress dialog.
     * @param account   the SMTP credentials to use for
     *                  this batch.
     */
    SmtpSendWorker(ArrayList<MailMessage> messages,
                       ProgressDialog dialog,
                       MailAccount account)
    {
        this.messages = messages;
        this.dialog = dialog;
        this.account = account;
    }



    /**
     * Worker entry point — runs entirely off the EDT.
     * Send failures cancel the worker and
     * collect the cause in {@link MailSender#errors}.
     */
    @Override
    protected final Object
            doInBackground()
    {
        // The dialog is reset only for a one-mail batch. Larger batches keep the current dialog
        // state.
        if (messages.size() == 1)
        {
            dialog.setValue(0);
        }

        dialog.setMessage("Verbindung aufbauen zu " + account.smtpServer + " ...");
        // The maximum is one step per mail, and step() runs after each successful send.
        dialog.setMaxValue(messages.size());

        Properties props = null;
        String protocol = "smtp";

        // ports 465 and 587 use SSL or TLS
        if (account.smtpPort == 465 || account.smtpPort == 587)
        {
            // smtp port 465 for SSL
            if (account.smtpPort == 465)
            {
                protocol = "smtps";
                props = new Properties();
                props.put("mail.smtp.host", account.smtpServer);
                props.put("mail.smtp.auth", "true");
                props.put("mail.transport.protocol", protocol);
                // Only the port-465 branch enables server-identity checking for smtps.
                props.put("mail.smtps.ssl.checkserveridentity", "true");
                props.put("mail.smtps.port", account.smtpPort);
                props.put("mail.smtp.starttls.enable", "true");
            }

            // smtp port 587 for STARTTLS
            else if (account.smtpPort == 587)
            {
                props = MailSender.createSmtpProperties(account);
            }
        }
        // any other smtp port (plain)
        else
        {
            props = new Properties();
            props.put("mail.smtp.host", account.smtpServer);
            props.put("mail.smtp.auth", "true");
            props.put("mail.smtps.port", account.smtpPort);
        }

        // The authenticator reads the credentials from this worker's account when JavaMail asks
        // for them.
        Session session = Session.getInstance(props, new MailAuthenticator(this));
        session.setDebug(!Main.isReleaseBuild());

        Transport transport = null;
        try
        {
            transport = session.getTransport(protocol);
            // One connection serves the whole batch.
            transport.connect(account.smtpServer, account.smtpPort, account.smtpUser, account.smtpPassword);

            for (MailMessage mail : messages)
            {
                MimeMessage message = new MimeMessage(session);

                message.setFrom(account.toInternetAddress());

                MailingList recipientList;

                recipientList = MailingList.findById(mail.listToId);
                if (recipientList != null)
                {
                    message.setRecipients(Message.RecipientType.TO, recipientList.toInternetAddresses());
                }

                recipientList = MailingList.findById(mail.listCcId);
                if (recipientList != null)
                {
                    message.setRecipients(Message.RecipientType.CC, recipientList.toInternetAddresses());
                }

                recipientList = MailingList.findById(mail.listBccId);
                if (recipientList != null)
                {
                    message.setRecipients(Message.RecipientType.BCC, recipientList.toInternetAddresses());
                }

                // The result is null when no To, Cc or Bcc list was found. Mails earlier in the
                // batch stay sent and marked in the database.
                if (message.getAllRecipients() == null)
                {
                    // no receipients — we abort right here
                    MailSender.errors.addMessage("keine Empfänger gewählt");
                    System.err.println("Fehler beim Mailversand: keine Empfänger gewählt");
                    cancel(true);
                    return null;
                }

                message.setSubject(mail.subject);

                // The send time is recorded on the row before the message is built.
                mail.date = Calendar.getInstance();
                message.setSentDate(mail.date == null ? null : mail.date.getTime());

                // replace local sources in html image tags by
                // cid references to attachements, if possible.
                String html = mail.body;

                // Group 1 is the src value, and group 0 is the text from "<img" to its closing
                // quote. ".*?" is reluctant and does not cross line breaks, so each img tag on a
                // line gives its own match.
                String imgTags = "<[Ii][Mm][Gg].*?[Ss][Rr][Cc]\\s*=\\s*[\"'](.*?)[\"']";
                Pattern pattern = Pattern.compile(imgTags);
                Matcher m = pattern.matcher(html == null ? "" : html);
                // The map is keyed by src, so a repeated source is processed once.
                HashMap<String, String> imgSrcAttributes = new HashMap<>();

                while (m.find())
                {
                    imgSrcAttributes.put(m.group(1), m.group(0));
                }

                for (String src : imgSrcAttributes.keySet())
                {
                    // When the img is one from your local hard disk, and not accesible from an external server,
                    // you should either change that to point to an external location,
                    // or rather need to attach that file as an inline attachment in the email.
                    if (!src.trim().toLowerCase().startsWith("http"))
                    {
                        // add  inline attachments to the mail
                        URL url;
                        try
                        {
                            url = new URL(src);
                            File file;
                            try
                            {
                                // If URI conversion fails, the raw URL path is used as the file
                                // path instead.
                                file = new File(url.toURI());
                            }
                            catch (URISyntaxException e)
                            {
                                file = new File(url.getPath());
                            }
                            if (file == null || !file.isFile())
                            {
                                // When no regular file is found, the src is left unchanged in the
                                // body.
                                continue;
                            }
                            mail.addAttachment(file);
                            String imgTag = imgSrcAttributes.get(src);
                            // For example, "/tmp/logo.png" becomes "cid:logo.png". The cid uses
                            // the file name only.
                            String replacement = imgTag.replace(src, "cid:" + file.getName());
                            // The whole tag text is replaced everywhere it occurs in the body.
                            html = html.replace(imgTag, replacement);
                            mail.body = html;
                        }
                        catch (MalformedURLException ex)
                        {
                            // A src without a scheme, such as a plain path, makes new URL fail. It
                            // is then tried directly as a file path.
                            File file = new File(src);
                            if (file != null && file.isFile())
                            {
                                mail.addAttachment(file);
                                String imgTag = imgSrcAttributes.get(src);
                                String replacement = imgTag.replace(src, "cid:" + file.getName());
                                html = html.replace(imgTag, replacement);
                                mail.body = html;
                            }
                        }
                    }
                }

                ArrayList<MailAttachment> attachments = mail.getAttachments();

                // a multipart message with attachements
                if (attachments != null && !attachments.isEmpty())
                {
                    Multipart multipart = new MimeMultipart();
                    MimeBodyPart text = new MimeBodyPart();
                    // The HTML part comes from getHtml(), which is read after mail.body was
                    // rewritten above.
                    text.setContent(mail.getFullBody(), "text/html");
                    multipart.addBodyPart(text);

                    // attach files
                    for (MailAttachment attachment : attachments)
                    {
                        MailAttachment att = attachment;
                        MimeBodyPart attachPart = null;
                        if (att != null && att.file != null && att.file.isFile())
                        {
                            attachPart = new MimeBodyPart();
                            FileDataSource fds = new FileDataSource(att.file);
                            attachPart.setDataHandler(new DataHandler(fds));
                            attachPart.setFileName(fds.getName());
                        }
                        if (attachPart != null)
                        {
                            attachPart.setHeader("Content-ID", "<" + att.name + ">");
                            multipart.addBodyPart(attachPart);
                        }
                    }

                    message.setContent(multipart);
                }

                // no attachements / just plain text
                else
                {
                    // The body counts as HTML only if it contains both "<html" and "</html>",
                    // matched case-insensitively.
                    boolean isHtml = mail.body != null
                                         && mail.body.toLowerCase().contains("<html")
                                         && mail.body.toLowerCase().contains("</html>");

                    // set the html message
                    if (isHtml)
                    {
                        message.setContent(mail.getFullBody(), "text/html");
                    }

                    // set the text content
                    else
                    {
                        // A null body gives null text, and then no footer is added. The footer
                        // follows a blank line.
                        String txt = mail.body == null ? null : TextUtil.htmlToText(mail.body).trim();
                        if (txt != null)
                        {
                            String footer = mail.getSignature();
                            if (footer != null)
                            {
                                txt = txt + "\n\n" + footer;
                            }
                        }

                        message.setText(txt);
                    }
                }

                // This updates the derived headers before sending.
                message.saveChanges();

                dialog.setMessage("Nachricht versenden ...");
                transport.sendMessage(message, message.getAllRecipients());

                // The row is updated and saved only after sendMessage returned without an
                // exception.
                mail.type = 3;
                mail.sender = account.mailAddress;
                mail.save();

                dialog.increment();
            }
        }
        catch (MessagingException ex)
        {
            System.err.println(ex.toString());

            String cause = ex.toString();

            StringBuilder sb = new StringBuilder();

            // The STARTTLS hint is checked first, so only one of the two hints is added.
            if (cause.contains("STARTTLS"))
            {
                sb.append("\n\nder SMTP-Server erfordert eine verschlüsselte Verbindung");
            }
            else if (cause.contains("Connection timed out"))
            {
                sb.append("\n\nServer antwortet nicht\n\n");
                sb.append("Mögliche Ursachen:\n");
                sb.append("- keine Internetverbindung\n");
                sb.append("- SMTP-Server oder Port falsch");
            }

            sb.append("\n\ngenaue Fehlermeldung:\n");
            sb.append(cause);

            MailSender.errors.addMessage(sb.toString());
            // Mails sent before the failing one keep their saved status.
            cancel(true);
        }
        finally
        {
            if (transport != null)
            {
                try
                {
                    transport.close();
                }
                catch (MessagingException ex)
                {
                    System.err.println(ex.toString());
                }
            }
        }

        return null;
    }


    /**
     * Nothing runs here. Errors are reported through MailSender.errors and reportSendError.
     */
    @Override
    protected final void
            done()
    {
    }
}
