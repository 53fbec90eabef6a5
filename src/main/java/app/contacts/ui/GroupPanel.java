/*
 * Lists the groups loaded for the current contact as one view each in a 20-row vertical grid
 * inside a scroll pane, with a button above that opens a lookup dialog for editing the available
 * groups. loadData clears the grid, loads the groups for the contact from getData and adds each
 * group's view; the same list is kept in groups. saveMembership later walks that list, so it
 * writes nothing before loadData has run.
 */
package app.contacts.ui;

import Layouts.GridLayoutVertical;
import app.contact.Contact;
import app.contact.ContactGroup;
import app.ui.database.LookupPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import Tools.dialogs2.TabPanel;

public final class GroupPanel extends TabPanel {

    private JButton editButton;
    JPanel groupPanel;
    private JScrollPane groupScroll;
    /**
     * Created on the first click of editButton and reused for later clicks.
     */
    LookupPanel editor;
    private ArrayList<ContactGroup> groups;

    public GroupPanel() {
        editButton = new JButton();
        groupScroll = new JScrollPane();
        groupPanel = new JPanel();

        this.setLayout(new BorderLayout());

        editButton.setIcon(new ImageIcon(getClass().getResource("/smp1/bearbeiten.png"))); // NOI18N
        editButton.setText("verfügbare Gruppen bearbeiten");
        editButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(final ActionEvent evt) {
                if (editor == null) {
                    editor = new LookupPanel(null, "KONTAKT_COMBOS",
                            "Modules/Kontakte/GUI/KontakteStrings",
                            "val", "Gruppe");
                }
                editor.showDialog();
                // Reloads after the dialog closes so group changes show at once; updateUI repaints
                // the rebuilt grid, and the static flag is set for ContactsFrame to read.
                loadData();
                groupPanel.updateUI();
                ContactsFrame.countryListPending = true;
            }
        });
        this.add(editButton, BorderLayout.NORTH);

        final GridLayoutVertical layout = new GridLayoutVertical();
        layout.setRows(20);
        groupPanel.setLayout(layout);
        groupScroll.setViewportView(groupPanel);
        this.add(groupScroll, BorderLayout.CENTER);
    }

    @Override
    protected final void buildView() {
    }

    @Override
    protected final void clear() {
    }

    @Override
    protected final void loadData() {
        // Old views are removed before adding the new ones, so repeated loads do not stack
        // duplicates.
        groupPanel.removeAll();
        final Contact contact = (Contact) getData();
        groups = ContactGroup.loadForContact(contact.itemId);
        for (final ContactGroup group : groups) {
            groupPanel.add(group.createView());
        }
    }

    /** Writes the groups ticked while the contact had no id yet, once it is saved under contactId. */
    final void saveMembership(int contactId) {
        if (groups == null) return;
        for (final ContactGroup group : groups) {
            // Only ticked groups whose contactId is zero or negative are written, so groups
            // already stored for a saved contact are skipped.
            if (group.member && group.contactId <= 0) ContactGroup.addContactToGroup(contactId, group.id);
        }
    }

    @Override
    protected final String getTitle() {
        return "Gruppen";
    }
}
