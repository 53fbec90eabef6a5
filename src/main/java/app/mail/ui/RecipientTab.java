package app.mail.ui;

import app.mailing.MailingList;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * One recipient tab (An, CC, BCC) of the mail composer: shows the addresses of its mailing list.
 */
public final class RecipientTab extends JPanel {

    private final JLabel label = new JLabel("Empf\u00e4nger");
    private final JList addressList = new JList();
    /**
     * Null until set. getRecipients creates an empty list on demand; getMailingList returns null
     * as it stands.
     */
    private MailingList mailingList;

    public RecipientTab() {
        setLayout(new BorderLayout());
        add(label, BorderLayout.NORTH);
        add(new JScrollPane(addressList), BorderLayout.CENTER);
    }

    public final void setLabel(String text) {
        label.setText(text);
    }

    public final MailingList getMailingList() {
        return mailingList;
    }

    public final void setMailingList(MailingList list) {
        mailingList = list;
        // Replacing the list updates the shown addresses right away.
        refresh();
    }

    /** The recipients entered here; an empty list when none was set */
    public final MailingList getRecipients() {
        // The list is created lazily, so getRecipients never returns null; the shown addresses are
        // not refreshed here.
        if (mailingList == null) {
            mailingList = new MailingList();
        }
        return mailingList;
    }

    /** Shows the current addresses of the list again */
    public final void refresh() {
        MailingList.fillFiltered(mailingList, addressList, null);
    }
}
