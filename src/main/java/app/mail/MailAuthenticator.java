package app.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * JavaMail credentials callback for the SMTP side of
 * {@link SmtpSendWorker} — handed to
 * <code>Session.getInstance</code>; returns the SMTP
 * credentials of the worker's mail account.
 *
 * <p>Reads straight from the worker's
 * {@link SmtpSendWorker#account} field at call time.</p>
 */
final class MailAuthenticator extends Authenticator
{
    /** Reference to the worker that owns this authenticator
     *  — gives access to the SMTP credentials of the
     *  batch being sent. */
    private SmtpSendWorker worker;



    /**
     * @param worker  the {@link SmtpSendWorker} that will
     *                hand us credentials.
     */
    MailAuthenticator(SmtpSendWorker worker)
    {
        // The worker reference is kept instead of a copy of the credentials, so the values are
        // read at authentication time.
        this.worker = worker;
    }



    /**
     * Returns the SMTP username + password pair of the
     * worker's account as a {@link PasswordAuthentication}.
     */
    @Override
    protected final PasswordAuthentication
            getPasswordAuthentication()
    {
        // JavaMail calls this when the session needs credentials. Null user or password values are
        // passed on unchanged.
        return new PasswordAuthentication(worker.account.smtpUser,
                                          worker.account.smtpPassword);
    }
}
