/*
 * Lists a company contact's persons as entry panels in a vertical, scrollable column, with a
 * toolbar button for adding one. loadData rebuilds both the column and the persons list from
 * getPersonsList, and addPerson keeps the two in step. The button reaches handleAddAction through
 * NewContactListener. That method collapses every entry, saves a new person under the contact and
 * appends it expanded. isAvailable offers the tab only for company contacts.
 */
package app.contacts.ui;

import Layouts.VerticalLayout;

import app.contact.Contact;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public final class ContactPersonPanel extends Tools.dialogs2.TabPanel {

    /**
     * The entry panels of the listed persons.
     */
    ArrayList persons;
    private JButton addButton;
    /**
     * Holds the entry panels under a VerticalLayout with a gap of 5; handleAddAction also adds to
     * it.
     */
    JPanel contactsPanel;
    private JScrollPane scrollPane;
    private JToolBar toolBar;

    public ContactPersonPanel() {
        super();
        this.scrollPane = new javax.swing.JScrollPane();
        this.contactsPanel = new javax.swing.JPanel();
        this.toolBar = new javax.swing.JToolBar();
        this.addButton = new javax.swing.JButton();

        // Entries are stacked vertically, so horizontal scrolling is switched off and the column
        // scrolls only up and down.
        this.scrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        VerticalLayout verticalLayout1;
        (verticalLayout1 = new VerticalLayout()).setGap(5);
        this.contactsPanel.setLayout(verticalLayout1);
        this.scrollPane.setViewportView(contactsPanel);

        this.toolBar.setFloatable(false);
        this.toolBar.setRollover(true);

        this.addButton.setIcon(new javax.swing.ImageIcon(
                this.getClass().getResource("/smp1/neu.png")));
        this.addButton.setText("Neue Kontaktperson hinzufügen");
        this.addButton.setFocusable(false);
        this.addButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        this.addButton.addActionListener(new NewContactListener(this));
        this.toolBar.add(this.addButton);

        // Both toolbar and scroll pane span the full width; vertically the toolbar is held at its
        // preferred height of 25 and the scroll pane takes the remaining height.
        javax.swing.GroupLayout layout;
        (layout = new javax.swing.GroupLayout(this)).setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                javax.swing.GroupLayout.Alignment.TRAILING,
                layout.createSequentialGroup().addContainerGap().addGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(
                this.scrollPane, javax.swing.GroupLayout.Alignment.LEADING,
                javax.swing.GroupLayout.DEFAULT_SIZE, 478, Short.MAX_VALUE).addComponent(
                this.toolBar, javax.swing.GroupLayout.Alignment.LEADING,
                javax.swing.GroupLayout.DEFAULT_SIZE, 478, Short.MAX_VALUE)).addContainerGap()));

        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addContainerGap().addComponent(
                this.toolBar, javax.swing.GroupLayout.PREFERRED_SIZE, 25,
                javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(
                this.scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 294, Short.MAX_VALUE).addContainerGap()));
        this.setLayout(layout);

    }

    @Override
    protected final void buildView() {
    }

    @Override
    protected final void clear() {
    }

    @Override
    protected final void loadData() {

        final Contact contact = (Contact) this.getData();
        // The column and the persons list are both emptied first, so entries from a previously
        // loaded contact do not remain. Loaded persons are added without expanding, and a null
        // list leaves the column empty.
        this.contactsPanel.removeAll();
        this.persons = new ArrayList();
        final ArrayList cps;
        if ((cps = contact.getPersonsList()) != null) {
            for (final app.contact.Person cp : (ArrayList<app.contact.Person>) cps) {
                this.addPerson(cp, false);
            }
        }
    }

    @Override
    protected final boolean isAvailable() {
        // The cast and call assume getData returns a non-null Contact.
        return ((Contact) this.getData()).isCompany();
    }

    /**
     * Adds an entry panel for a person.
     *
     * @param person the person
     */
    final void addPerson(final app.contact.Person person,
                         final boolean newPerson) {
        // Each entry goes into both the visible column and persons, so handleAddAction can
        // collapse every entry; only an entry for a newly added person is expanded.
        final AuthService cp
                = new AuthService(person, (Contact) this.getData());
        if (newPerson) {
            cp.expand();
        }
        this.contactsPanel.add(cp);
        this.persons.add(cp);
    }

    @Override
    protected final String getTitle() {
        return "Kontakt-\npersonen";
    }

    /**
     * Collapses the existing entries, then saves and shows a new person.
     */
    static void handleAddAction(final ContactPersonPanel panel, final ActionEvent event) {
        // Every existing entry is collapsed first, so the new person's entry is the only one that
        // is expanded.
        for (final AuthService contactPerson
                : (ArrayList<AuthService>) panel.persons) {
            contactPerson.collapse();
        }
        final Contact contact = (Contact) panel.getData();
        final app.contact.Person person
                = new app.contact.Person();
        // The new person gets the contact's itemId and is saved before its entry is shown; it is
        // also appended to contact.persons so the in-memory contact includes it.
        person.contactId = contact.itemId;
        person.save();
        contact.persons.add(person);
        panel.addPerson(person, true);
        panel.contactsPanel.updateUI();
    }

}
