/*
 * Resets the compose panel to a new blank mail when its button fires, discarding any unsaved form
 * content.
 */
package app.mail.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewMailListener implements ActionListener{

    private MailComposePanel panel;

    NewMailListener( MailComposePanel mcp)
    {
        panel = mcp;
    }


	@Override
	public final void actionPerformed( ActionEvent actionEvent){
		panel.loadMail(null);
	}
}
