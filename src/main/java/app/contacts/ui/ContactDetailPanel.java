/*
 * Shows a contact as six titled HTML panes that cannot be edited: general data, addresses, groups,
 * persons, bank accounts and further information. loadData takes the contact from getData and
 * reuses one HtmlBuilder field for five of the panes, resetting it before each section and
 * applying it to that section's pane. It then fills the further-information pane through
 * addExtraInfo, which uses a fresh builder. Vehicle links in that pane reach handleHyperlink
 * through DetailHyperlinkListener, which opens the vehicle in an edit dialog and rebuilds that
 * pane when the dialog returns true.
 */
package app.contacts.ui;

import Control.Main;

import Tools.dialogs2.EditDialog;
import Tools.util.HtmlBuilder;
import Tools.util.NumberFormats;

import app.animal.AnimalRecords;
import billing.invoice.InvoiceConfig;
import app.contacts.AppUtils;
import app.contact.Company;
import app.contact.Contact;
import app.vehicle2.Vehicle;
import app.vehicle.VehicleActions;

import app.ui.MainFrame;

import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.HyperlinkEvent;

import org.jdesktop.swingx.JXTitledPanel;

public final class ContactDetailPanel extends Tools.dialogs2.TabPanel {

    private JScrollPane generalScroll;
    private JXTitledPanel generalPanel;
    private JXTitledPanel addressPanel;
    private JXTitledPanel bankPanel;
    private JXTitledPanel groupsPanel;
    private JXTitledPanel personalPanel;
    private JXTitledPanel furtherInfoPanel;
    private JScrollPane addressScroll;
    private JScrollPane bankScroll;
    private JScrollPane groupsScroll;
    private JScrollPane personalScroll;
    private JScrollPane furtherScroll;
    private JTextPane addressPane;
    private JTextPane generalPane;
    private JTextPane bankPane;
    private JTextPane groupsPane;
    private JTextPane personalPane;
    private JTextPane furtherPane;
    private HtmlBuilder table;
    private Contact contact;

    /**
     * Creates the overview panel.
     */
    public ContactDetailPanel() {
        // All components are created before any is configured, because the layout code below reads
        // each scroll pane and titled panel through its field.
        this.generalScroll = new javax.swing.JScrollPane();
        this.generalPanel = new org.jdesktop.swingx.JXTitledPanel();
        this.addressScroll = new javax.swing.JScrollPane();
        this.addressPane = new javax.swing.JTextPane();
        this.addressPanel = new org.jdesktop.swingx.JXTitledPanel();
        this.generalPane = new javax.swing.JTextPane();
        this.personalPanel = new org.jdesktop.swingx.JXTitledPanel();
        this.personalScroll = new javax.swing.JScrollPane();
        this.personalPane = new javax.swing.JTextPane();
        this.groupsPanel = new org.jdesktop.swingx.JXTitledPanel();
        this.groupsScroll = new javax.swing.JScrollPane();
        this.groupsPane = new javax.swing.JTextPane();
        this.bankPanel = new org.jdesktop.swingx.JXTitledPanel();
        this.bankScroll = new javax.swing.JScrollPane();
        this.bankPane = new javax.swing.JTextPane();
        this.furtherInfoPanel = new org.jdesktop.swingx.JXTitledPanel();
        this.furtherScroll = new javax.swing.JScrollPane();
        this.furtherPane = new javax.swing.JTextPane();

        this.generalPanel.setTitle("Allgemein");

        // Each pane renders HTML, cannot be edited and is not opaque, so the titled panel's
        // background shows through; the other five panes below are set up the same way.
        this.generalPane.setContentType("text/html");
        this.generalPane.setEditable(false);
        this.generalPane.setOpaque(false);
        this.generalScroll.setViewportView(generalPane);

        // Each titled panel gets its own GroupLayout on its content container, holding only its
        // scroll pane with container gaps on both sides; here the preferred size is 263 by 190 and
        // Short.MAX_VALUE lets it grow freely.
        javax.swing.GroupLayout generalLayout = new javax.swing.GroupLayout(
                this.generalPanel.getContentContainer());
        this.generalPanel.getContentContainer().setLayout(generalLayout);
        generalLayout.setHorizontalGroup(
                generalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                generalLayout.createSequentialGroup().addContainerGap().addComponent(
                this.generalScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE).addContainerGap()));

        generalLayout.setVerticalGroup(
                generalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                generalLayout.createSequentialGroup().addContainerGap().addComponent(
                this.generalScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE).addContainerGap()));

        this.addressPanel.setTitle("Adressen");

        this.addressPane.setContentType("text/html");
        this.addressPane.setEditable(false);
        this.addressPane.setOpaque(false);
        this.addressScroll.setViewportView(addressPane);

        javax.swing.GroupLayout addressLayout = new javax.swing.GroupLayout(
                this.addressPanel.getContentContainer());
        this.addressPanel.getContentContainer().setLayout(addressLayout);
        addressLayout.setHorizontalGroup(
                addressLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                addressLayout.createSequentialGroup().addContainerGap().addComponent(
                this.addressScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE).addContainerGap()));

        addressLayout.setVerticalGroup(
                addressLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                addressLayout.createSequentialGroup().addContainerGap().addComponent(
                this.addressScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE).addContainerGap()));

        this.personalPanel.setTitle("Personendaten");

        this.personalPane.setContentType("text/html");
        this.personalPane.setEditable(false);
        this.personalPane.setOpaque(false);
        personalScroll.setViewportView(personalPane);

        javax.swing.GroupLayout personalLayout = new javax.swing.GroupLayout(
                this.personalPanel.getContentContainer());
        this.personalPanel.getContentContainer().setLayout(personalLayout);
        // Same scheme as the general panel, with a preferred width of 247; groups and bank use
        // 231, and further information uses 247 again.
        personalLayout.setHorizontalGroup(
                personalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                personalLayout.createSequentialGroup().addContainerGap().addComponent(
                this.personalScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE).addContainerGap()));

        personalLayout.setVerticalGroup(
                personalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                personalLayout.createSequentialGroup().addContainerGap().addComponent(
                this.personalScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE).addContainerGap()));

        this.groupsPanel.setTitle("Gruppen");

        this.groupsPane.setContentType("text/html");
        this.groupsPane.setEditable(false);
        this.groupsPane.setOpaque(false);
        this.groupsScroll.setViewportView(groupsPane);

        javax.swing.GroupLayout groupsLayout = new javax.swing.GroupLayout(
                this.groupsPanel.getContentContainer());
        this.groupsPanel.getContentContainer().setLayout(groupsLayout);
        groupsLayout.setHorizontalGroup(
                groupsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                groupsLayout.createSequentialGroup().addContainerGap().addComponent(
                this.groupsScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 231, Short.MAX_VALUE).addContainerGap()));

        groupsLayout.setVerticalGroup(
                groupsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                groupsLayout.createSequentialGroup().addContainerGap().addComponent(
                this.groupsScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE).addContainerGap()));

        this.bankPanel.setTitle("Bankverbindungen");

        this.bankPane.setContentType("text/html");
        this.bankPane.setEditable(false);
        this.bankPane.setOpaque(false);
        bankScroll.setViewportView(bankPane);

        javax.swing.GroupLayout bankLayout = new javax.swing.GroupLayout(
                this.bankPanel.getContentContainer());
        this.bankPanel.getContentContainer().setLayout(bankLayout);
        bankLayout.setHorizontalGroup(
                bankLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                bankLayout.createSequentialGroup().addContainerGap().addComponent(
                this.bankScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 231, Short.MAX_VALUE).addContainerGap()));

        bankLayout.setVerticalGroup(
                bankLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                bankLayout.createSequentialGroup().addContainerGap().addComponent(
                this.bankScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE).addContainerGap()));

        this.furtherInfoPanel.setTitle("Weitere Informationen");

        this.furtherPane.setContentType("text/html");
        this.furtherPane.setEditable(false);
        this.furtherPane.setOpaque(false);
        // The listener is given this panel so handleHyperlink can call addExtraInfo on it after a
        // vehicle dialog closes.
        this.furtherPane.addHyperlinkListener(new DetailHyperlinkListener(this));
        furtherScroll.setViewportView(furtherPane);

        javax.swing.GroupLayout furtherLayout = new javax.swing.GroupLayout(
                this.furtherInfoPanel.getContentContainer());
        this.furtherInfoPanel.getContentContainer().setLayout(furtherLayout);
        furtherLayout.setHorizontalGroup(
                furtherLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                furtherLayout.createSequentialGroup().addContainerGap().addComponent(
                this.furtherScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE).addContainerGap()));

        furtherLayout.setVerticalGroup(
                furtherLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                furtherLayout.createSequentialGroup().addContainerGap().addComponent(
                this.furtherScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE).addContainerGap()));

        // Top-level grid: the left column holds general above addresses, and the right side holds
        // groups beside persons in the top row and bank beside further information in the bottom
        // row. The left column's parallel group is created non-resizable, so both left panels
        // share one width that stays at its preferred size. Groups and bank are held at their
        // preferred width, so any extra width goes to the persons and further panels.
        javax.swing.GroupLayout layout;
        (layout = new javax.swing.GroupLayout(this)).setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addContainerGap().addGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false).addComponent(
                this.addressPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(
                this.generalPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addComponent(
                this.groupsPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
                javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(
                this.personalPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGroup(
                layout.createSequentialGroup().addComponent(
                this.bankPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
                javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(
                this.furtherInfoPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addContainerGap()));

        // Vertically, the top row aligns persons, general and groups and the bottom row aligns
        // bank, addresses and further information; every panel may stretch, so the two rows share
        // the height.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addContainerGap().addGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(
                this.personalPanel, javax.swing.GroupLayout.Alignment.LEADING,
                javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE).addComponent(
                this.generalPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(
                this.groupsPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(
                this.bankPanel, javax.swing.GroupLayout.Alignment.TRAILING,
                javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE).addComponent(
                this.addressPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(
                this.furtherInfoPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));

        this.setLayout(layout);

    }

    /**
     * With the Breeder module active, addExtraInfo also writes bred and owned animals into the
     * further-information pane, so its title is replaced; otherwise the title set in the
     * constructor stays.
     */
    @Override
    protected final void buildView() {
        if (Main.getRuntimeMode().hasModule("Breeder")) {
            this.furtherInfoPanel.setTitle("Tiere (Besitz / Zucht)");
        }
    }

    /**
     * Nothing needs clearing here, because each loadData call resets and rewrites every pane.
     */
    @Override
    protected final void clear() {
    }

    /**
     * The data from getData must be a non-null Contact, since its type and itemId are read
     * directly. Each section resets the shared table, writes into it and applies it to its own
     * pane, so text never carries over into the next pane. addExtraInfo runs after this.contact is
     * set, because it reads that field, and deactivate is the final step.
     */
    @Override
    protected final void loadData() {
        CustomerDataPanel customerPanel;
        // If findPanel returns a CustomerDataPanel, that panel is reset before the new contact is
        // shown; when none is found the step is skipped.
        if ((customerPanel = (CustomerDataPanel) this.findPanel(CustomerDataPanel.class)) != null) {
            customerPanel.reset();
        }
        this.contact = (Contact) this.getData();
        System.out.println(this.contact);
        // This builder replaces one from an earlier load; addPersonDetails writes into the same
        // field, so it must be set before the general and persons sections call it.
        this.table = new HtmlBuilder(3);

        this.table.reset();
        // Type 1 fills the general section from the company, with a heading, a branch line, the
        // number field and one line per communication. Type 2 fills it from the person instead.
        // Any other type leaves the general pane empty after the reset.
        if (this.contact.type == 1) {
            Company company;
            // A missing company is replaced by a new empty one, so the field reads below do not
            // fail on null.
            if ((company = this.contact.getCompany()) == null) {
                company = new Company();
            }
            this.table.appendHeading(company.name);
            this.table.appendTextWithBreak(company.branch);
            this.table.appendField("Nr.", (Object) this.contact.number);
            this.table.appendBreak();
            final ArrayList comms;
            // A null list from findByContactId is handled like an empty one, and no communication
            // lines are written.
            if ((comms
                    = app.contact.Communication.findByContactId(this.contact.itemId)) != null) {
                for (final app.contact.Communication comm : (ArrayList<app.contact.Communication>) comms) {
                    this.table.appendTextWithBreak(comm.toString());
                }
            }
        } else if (this.contact.type == 2) {
            app.contact.Person person;
            // As with the company, a missing person becomes a new empty Person so addPersonDetails
            // has an object to read.
            if ((person = this.contact.getPerson()) == null) {
                person = new app.contact.Person();
            }
            // The person's details and communications go into the general table.
            this.addPersonDetails(person);
        }
        this.table.applyTo(this.generalPane);

        this.table.reset();
        final ArrayList addresses;
        // Each address is written as a heading from its description followed by the address's own
        // HTML; a null list leaves the pane empty.
        if ((addresses
                = app.contact.Address.findByContactId(this.contact.itemId)) != null) {
            for (final app.contact.Address address : (ArrayList<app.contact.Address>) addresses) {
                this.table.appendHeading(address.description);
                this.table.appendLine(address.toHtml());
            }
        }
        this.table.applyTo(this.addressPane);

        this.table.reset();
        // All tag names go into the groups pane as a single text block.
        this.table.appendText(this.contact.getTagNames());
        this.table.applyTo(this.groupsPane);

        this.table.reset();
        final ArrayList cps;
        // The personal pane is always updated; when no person list exists it is left empty.
        if ((cps = this.contact.getPersonsList()) != null) {
            // Each contact person gets the same heading, position, department and communication
            // lines as a type 2 general section, because both paths go through addPersonDetails.
            for (final app.contact.Person cp : (ArrayList<app.contact.Person>) cps) {
                this.addPersonDetails(cp);
            }
        }
        this.table.applyTo(this.personalPane);

        this.table.reset();
        final ArrayList bankAccounts;
        if ((bankAccounts
                = app.contact.BankAccount.findByContactId(this.contact.itemId)) != null) {
            // Bank accounts follow the address pattern, except that each account's text comes from
            // format, which is given the HTML break tag as its argument.
            for (final app.contact.BankAccount bi : (ArrayList<app.contact.BankAccount>) bankAccounts) {
                this.table.appendHeading(bi.description);
                this.table.appendLine(bi.format("<br>"));
            }
        }
        this.table.applyTo(this.bankPane);
        this.addExtraInfo();
        this.deactivate();
    }

    /**
     * Writes into its own HtmlBuilder rather than the shared table, so a repeat call from
     * handleHyperlink leaves the other panes untouched; it needs this.contact from loadData. Each
     * section appears only when its list is non-null and non-empty. If every list is empty, the
     * pane is still overwritten with the empty builder.
     */
    final void addExtraInfo() {
        final HtmlBuilder html = new HtmlBuilder(3);

        if (Main.getRuntimeMode().hasModule("Breeder")) {
            // The contact id in the first argument with 0 in the second gives the list shown under
            // "Zucht"; the swapped call below gives the list under "Besitz".
            final ArrayList breeds
                    = AnimalRecords.listByOwnerOrBreeder(this.contact.itemId, 0, true);
            // This flag records whether the first section was written, so the two breaks between
            // sections appear only when both lists have entries.
            boolean entries = false;
            if ((breeds != null) && !breeds.isEmpty()) {
                entries = true;
                html.appendHeading("Zucht");
                html.appendText(AppUtils.joinValues(breeds, "\n", true));
            }
            final ArrayList ownages
                    = AnimalRecords.listByOwnerOrBreeder(0, this.contact.itemId, true);
            if ((ownages != null) && !ownages.isEmpty()) {
                if (entries) {
                    html.appendBreak();
                    html.appendBreak();
                }
                html.appendHeading("Besitz");
                html.appendText(AppUtils.joinValues(ownages, "\n", true));
            }
        }
        final ArrayList vehicles;
        // Vehicles are listed only when invoicing is allowed and isRoleEight is false. Because &&
        // short-circuits, listByContact is called only after both checks pass, and the section is
        // skipped for a null or empty result.
        if (InvoiceConfig.isInvoicingAllowed() && !InvoiceConfig.isRoleEight()
                && ((vehicles
                = Vehicle.listByContact(this.contact.itemId, false)) != null) && !vehicles.isEmpty()) {
            html.appendHeading("Fahrzeuge");
            for (final Vehicle vehicle : (ArrayList<Vehicle>) vehicles) {
                // handleHyperlink parses the description of an activated link as a vehicle id and
                // looks that vehicle up, so each link here is given the vehicle's itemId.
                html.appendLink(vehicle.toString(), vehicle.itemId, true);
            }
        }
        html.applyTo(this.furtherPane);
    }

    /**
     * Adds a person and that person's communications to the shared table.
     */
    private void addPersonDetails(final app.contact.Person person) {
        // Appends to this.table, so the caller must already have created and reset it; the output
        // lands in whichever pane the caller applies the table to next.
        this.table.appendHeading(person.getFormalName());
        this.table.appendTextWithBreak(person.position);
        this.table.appendTextWithBreak(person.department);
        this.table.appendBreak();
        final HtmlBuilder html = this.table;
        // communications are loaded on first use
        if (person.items == null) {
            // The result is stored on the person, so later calls with the same Person object reuse
            // it; if the lookup returns null, the field stays null and the lookup runs again on
            // the next call.
            person.items = app.contact.Communication.findByContactId(person.contactId);
        }
        final ArrayList comms = person.items;
        if (person.items != null) {
            for (final app.contact.Communication comm : (ArrayList<app.contact.Communication>) person.items) {
                html.appendTextWithBreak(comm.toString());
            }
        }
    }

    @Override
    protected final String getTitle() {
        return "Übersicht";
    }

    /**
     * Opens the vehicle behind an activated link and refreshes the further info.
     */
    static void handleHyperlink(final ContactDetailPanel panel, final HyperlinkEvent evt) {
        // Only ACTIVATED events act; entered and exited events from hovering over a link are
        // ignored.
        if (evt.getEventType()
                == HyperlinkEvent.EventType.ACTIVATED) {
            // The link description is read as the vehicle id; if findById returns null for it, the
            // handler ends without showing anything.
            final int id
                    = NumberFormats.toInt(evt.getDescription());
            final Vehicle vehicle
                    = Vehicle.findById(id);
            if (vehicle != null) {
                // The dialog gets the panel's editable state as its last argument. addExtraInfo
                // runs again only when showDialog returns true, and it re-reads this contact's
                // vehicle list into the further pane.
                boolean proceed = EditDialog.showDialog(MainFrame.getInstance(), VehicleActions.class,
                        vehicle, false, null,
                        panel.isEditable());
                if (proceed) {
                    panel.addExtraInfo();
                }
            }
        }
    }

}
