/*
 * Form panel that lists every contact group for ticking and writes the missing memberships when
 * the dialog asks whether the input is complete. The constructor loads all groups into the
 * selection panel. isComplete then walks each ticked group, reads its current member ids once, and
 * adds each given contact id not yet among them.
 */
package app.contacts.ui;

import Tools.datepicker.SelectionPanel;
import Tools.dialogs.FormPanel;

import app.contact.ContactGroup;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JLabel;

/**
 * Form that adds the given contacts to the groups ticked in it. Contacts already in a group stay
 * there once; membership in unticked groups is not touched.
 */
final class GroupAssignTask extends FormPanel {

    private final ArrayList contactIds;
    private final SelectionPanel groupList = new SelectionPanel();

    GroupAssignTask(ArrayList contactIds) {
        // A null list becomes an empty one, so the label shows 0 and completion adds nothing.
        this.contactIds = contactIds == null ? new ArrayList() : contactIds;
        setLayout(new BorderLayout());
        add(new JLabel(this.contactIds.size() + " Kontakt(e) diesen Gruppen zuordnen:"), BorderLayout.NORTH);
        groupList.setItems(ContactGroup.loadAll(), null, false, null);
        add(groupList, BorderLayout.CENTER);
    }

    @Override
    protected final String getTitle() {
        return "Gruppen zuordnen";
    }

    @Override
    protected final int getSizeCode() {
        return 2;
    }

    @Override
    protected final boolean isComplete() {
        ArrayList groups = groupList.getSelectedItems();
        if (groups == null || groups.isEmpty()) {
            // With nothing ticked, the form stays incomplete and nothing is written.
            return false;
        }
        for (Iterator g = groups.iterator(); g.hasNext();) {
            ContactGroup group = (ContactGroup) g.next();
            // Members are read once per group, before the inner loop. For example, 3 contacts and
            // 2 ticked groups, with one contact already in the first group, give 5 additions.
            ArrayList members = ContactGroup.getContactIds(group.id);
            for (Iterator c = contactIds.iterator(); c.hasNext();) {
                Integer contactId = (Integer) c.next();
                if (!members.contains(contactId)) {
                    ContactGroup.addContactToGroup(contactId.intValue(), group.id);
                }
            }
        }
        return true;
    }
}
