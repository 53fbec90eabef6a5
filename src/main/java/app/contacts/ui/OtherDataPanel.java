/*
 * Shows a FieldSortPanel titled "Kontakte" in a tab. buildView creates the list and adds it to the
 * BorderLayout, loadData points it at the contact's itemId through setGroupId, and clear saves its
 * order. buildView must run before loadData or clear, since both use the list it creates.
 */
package app.contacts.ui;

import app.contact.Contact;

import java.awt.BorderLayout;

public final class OtherDataPanel extends Tools.dialogs2.TabPanel {

    private Tools.collector.FieldSortPanel contactList;

    /**
     * Creates new form OtherDataPanel
     */
    public OtherDataPanel() {
        this.setLayout(new BorderLayout());
    }

    @Override
    protected final void buildView() {
        this.contactList = new Tools.collector.FieldSortPanel("Kontakte");
        this.add(this.contactList);
    }

    @Override
    protected final void clear() {
        this.contactList.saveOrder();
    }

    @Override
    protected final void loadData() {
        final Contact contact = (Contact) this.getData();
        this.contactList.setGroupId(contact.itemId);
    }

    @Override
    protected final String getTitle() {
        return "Weitere\nDaten";
    }

}
