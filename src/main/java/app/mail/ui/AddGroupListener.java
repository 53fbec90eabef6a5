/*
 * Adds all members of a contact group, picked in a choice dialog, to the recipient list of the
 * selected tab. Members are loaded by group id, turned into mail addresses and appended one by
 * one, creating a list for the tab if it has none. Groups at or above the size cap are refused
 * with an error that points to recipient lists instead.
 */
package app.mail.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import Tools.dialogs.ChoiceDialog;
import Tools.widget.Dialogs;
import app.contact.ContactGroup;
import app.mailing.MailAddress;
import app.mailing.MailingList;
import app.ui.MainFrame;

final class AddGroupListener implements ActionListener
{

    private MailComposePanel panel;

    AddGroupListener( MailComposePanel mcp)
    {
        panel = mcp;
    }

	@Override
	public final void actionPerformed( ActionEvent actionEvent)
	{
        ArrayList groups = ContactGroup.loadAll();
        ChoiceDialog dlg = new ChoiceDialog( "Gruppe w\u00e4hlen...", groups);
        // The selection is cast straight to ContactGroup, so every entry offered from loadAll must
        // be one; null means the dialog ended without a choice.
        ContactGroup group = (ContactGroup) dlg.getSelection();
        if ( group != null)
        {
            MainFrame.setBusyOn( panel, true);

            // Prepare contacts for MailAddresses
            // don't load more than 1500

            ArrayList contacts = ContactGroup.loadMembers( group.id);
            // Cap check: a group of 1499 members or more is refused, so 1500 members shows the
            // error while 1498 proceed.
            if ( contacts.size() >= 1499)
            {
                Dialogs.showError( panel, "Diese Funktion steht nur f\u00fcr Gruppen bis max. 1500 Mitglieder zur Verf\u00fcgung."
                                          + "\nBitte nutzen Sie Empf\u00e4ngerlisten stattdessen");
            }
            else
            {
                ArrayList recipients = MailAddress.fromContacts( contacts);

                // Recipients go to whichever of the To, CC or BCC tabs is selected; any other
                // selected component leaves the built addresses unused.
                Component currentTab = panel.recipientTabs.getSelectedComponent();
                if ( currentTab instanceof RecipientTab)
                {
                    RecipientTab crecipient = (RecipientTab) currentTab;

                    MailingList list = crecipient.getMailingList();
                    if ( list == null)
                    {
                        list = new MailingList();
                        crecipient.setMailingList( list);
                    }

                    // add all recipients to this list
                    for ( Iterator it = recipients.iterator(); it.hasNext();)
                    {
                        list.add( (MailAddress) it.next());
                    }

                    // repaint list
                    crecipient.refresh();
                }

            }
            MainFrame.setBusyOn( panel, false);
        }
	}
}
