/*
 * Saves the compose form as a stored mail: the form is copied into the panel's mail, the mail is
 * saved and a blank mail is loaded, all while the busy state is on.
 */
package app.mail.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.ui.MainFrame;

final class SaveDraftListener implements ActionListener
{

    private MailComposePanel panel;

    SaveDraftListener( MailComposePanel mcp)
    {
        panel = mcp;
    }

	@Override
	public final void actionPerformed( ActionEvent actionEvent)
	{
        MainFrame.setBusy( true);
		panel.saveFormToMail();
        panel.mail.save();
        panel.loadMail( null);
        MainFrame.setBusy( false);
	}
}
