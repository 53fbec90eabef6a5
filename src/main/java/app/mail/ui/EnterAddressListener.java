/*
 * Prompts for one or more typed addresses and adds them to the mailing list of the selected
 * recipient tab, creating that list when the tab has none.
 */
package app.mail.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Control.Main;
import Tools.widget.Dialogs;
import app.mailing.MailingList;

final class EnterAddressListener implements ActionListener
{

    private MailComposePanel panel;

    EnterAddressListener( MailComposePanel mcp)
    {
        panel = mcp;
    }

	@Override
	public final void actionPerformed( ActionEvent actionEvent)
	{
        // get the tab
        Component tab = panel.recipientTabs.getSelectedComponent();
        if ( tab instanceof RecipientTab)
        {
            RecipientTab recipientTabPanel = (RecipientTab) tab;
            MailingList list = recipientTabPanel.getMailingList();
            if ( list == null)
            {
                list = new MailingList();
                recipientTabPanel.setMailingList( list);
            }
            String defaultName = null;
            // Outside release builds the prompt is prefilled with a test address; release builds
            // show an empty field.
            if ( !Main.isReleaseBuild())
                defaultName = "tester@mailhost.example";

            String entered = Dialogs.promptInput( panel, "Mailadresse eingeben. (Mehrere getrennt durch Komma m\u00f6glich)", defaultName);
            // The whole entered text goes to addAddresses, which the prompt says may hold several
            // addresses separated by commas.
            list.addAddresses( entered);
            recipientTabPanel.refresh();
        }
	}
}
