/*
 * Lets the user pick one address and appends it to the selected recipient tab's list, creating
 * that list if the tab has none. In Trainer mode the choice is among players with an email;
 * otherwise it is among addresses built from the contacts.
 */
package app.mail.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import Control.Main;
import Tools.dialogs.ChoiceDialog;
import app.league.model.Player;
import app.mailing.MailAddress;
import app.mailing.MailingList;
import app.ui.MainFrame;

final class SearchContactsListener implements ActionListener
{

    private MailComposePanel panel;

    SearchContactsListener( MailComposePanel mcp)
    {
        panel = mcp;
    }

	@Override
	public final void actionPerformed( ActionEvent actionEvent)
	{
        MailAddress address = null;
        if ( Main.getRuntimeMode().is( "Trainer"))
        {
            ChoiceDialog dlg = new ChoiceDialog( "Spieler w\u00e4hlen", Player.loadWithEmail());
            // The selection is cast to MailAddress, so the entries from loadWithEmail must be
            // MailAddress objects; null means no choice was made.
            address = (MailAddress) dlg.getSelection();
        }
        else
        {
            // Busy is on only while the address list is built, and is switched off again before
            // the dialog opens.
            MainFrame.setBusy( true);
            ArrayList addresses = MailAddress.fromContacts( null);
            MainFrame.setBusy( false);

            ChoiceDialog dlg = new ChoiceDialog( "Mail-Adresse aus Kontakten w\u00e4hlen...", addresses);
            address = (MailAddress) dlg.getSelection();
        }

        if ( address != null)
        {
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

                list.add( address);
                recipientTabPanel.refresh();
            }
        }
	}
}
