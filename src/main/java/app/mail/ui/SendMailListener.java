/*
 * Sends the compose form's mail: it copies the form into the mail, passes the mail to
 * MailSender.send and resets the form only when no messages were collected.
 */
package app.mail.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Tools.util.MessageCollector;
import app.mail.MailSender;

final class SendMailListener implements ActionListener
{

    private MailComposePanel panel;

    SendMailListener( MailComposePanel mcp)
    {
        panel = mcp;
    }

	@Override
	public final void actionPerformed( ActionEvent actionEvent)
	{
		panel.saveFormToMail();
        MessageCollector notes = MailSender.send( panel.mail);

        // When any message was collected, an error report is shown and the form is kept so the
        // user can try again.
        if ( notes.hasMessages())
        {
            MailSender.reportSendError( panel);
        }
        else
        {
            panel.loadMail( null);
        }
	}
}
