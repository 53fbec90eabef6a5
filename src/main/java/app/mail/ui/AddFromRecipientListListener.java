/*
 * Fills the selected recipient tab from a saved recipient list that the user picks in a choice
 * dialog, or shows an error when no lists exist. The panel is marked busy while the tab's list is
 * rebuilt and refreshed.
 */
package app.mail.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import Tools.dialogs.ChoiceDialog;
import Tools.widget.Dialogs;
import app.mailing.MailingList;
import app.ui.MainFrame;

final class AddFromRecipientListListener implements ActionListener
{

    private MailComposePanel panel;

    AddFromRecipientListListener( MailComposePanel mcp)
    {
        panel = mcp;
    }

	@Override
	public final void actionPerformed( ActionEvent actionEvent)
	{
        ArrayList l = MailingList.findAllNamed();

        // Check for lists
        if ( l != null && !l.isEmpty())
        {
            // The dialog offers every list returned by findAllNamed; a null selection ends the
            // action without touching any tab.
            ChoiceDialog dlg = new ChoiceDialog( "Empf\u00e4ngerliste w\u00e4hlen...", l);
            Object listObj = dlg.getSelection();
            if ( listObj != null)
            {
                MainFrame.setBusyOn( panel, true);
                if ( listObj instanceof MailingList)
                {
                    MailingList target = null;
                    RecipientTab currentTab = panel.getRecipientTab();
                    MailingList sourceList = (MailingList) listObj;
                    // getRecipientTab returns null when the selected component is not a
                    // RecipientTab; target then stays null and nothing is added.
                    if ( currentTab != null)
                    {
                        // The tab's previous list is replaced by a new empty one, so the chosen
                        // list's entries are added by addAllFrom to a fresh list rather than to
                        // what the tab held before.
                        currentTab.setMailingList( new MailingList());
                        target = currentTab.getMailingList();
                    }

                    // add the chosen list
                    if ( target != null)
                    {
                        target.addAllFrom( sourceList);

                        // repaint the tab
                        currentTab = panel.getRecipientTab();
                        if ( currentTab != null)
                            currentTab.refresh();
                    }
                }
                MainFrame.setBusyOn( panel, false);
            }
        }
        else
        {
            Dialogs.showError( panel, "Es sind keine Empf\u00e4ngerlisten angelegt.");
        }
	}
}
