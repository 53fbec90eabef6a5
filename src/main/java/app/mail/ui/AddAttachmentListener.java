/*
 * Adds files picked in a chooser as attachments to the compose panel's current mail, then
 * refreshes the panel's attachment list from that mail.
 */
package app.mail.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import Tools.util.FileUtil;

final class AddAttachmentListener implements ActionListener{

    private MailComposePanel panel;

    AddAttachmentListener( MailComposePanel mcp)
    {
        panel = mcp;
    }

	@Override
	public final void actionPerformed( ActionEvent actionEvent){
         File[] selection = FileUtil.chooseFiles( panel, null);
         // A null selection means nothing was chosen, so the mail and the list stay untouched;
         // otherwise the list is refilled once, after all files are added.
         if ( selection != null)
         {
             for ( File file : selection)
                 panel.mail.addAttachment( file);
             panel.mail.fillAttachmentList( panel.attachmentList);
         }

	}
}
