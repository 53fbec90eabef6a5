/*
 * Shows a contact summary card: the upper half is a read-only HTML pane built with HtmlBuilder,
 * and the lower half stacks one ContactItemPanel per communication entry. showContact clears both
 * halves, looks up the contact and appends sections in a fixed order. That order is heading data,
 * addresses, vehicles and tyres (only with invoicing), groups, extra fields, document count and
 * remarks. The HTML is rendered before the communication rows are added. The id passed to
 * showContact is kept, so the hyperlink handler can rebuild the card after a vehicle is edited.
 */
package app.contacts.ui;

import Control.Main;

import Layouts.VerticalLayout;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.HyperlinkEvent;

import billing.invoice.InvoiceConfig;
import app.contact.Address;
import app.contact.Communication;
import app.contact.Company;
import app.contact.Contact;
import app.contact.ContactGroup;
import app.contact.Person;
import app.contacts.AppUtils;
import app.vehicle2.Tyre;
import app.vehicle2.Vehicle;
import app.vehicle.VehicleActions;
import app.ui.MainFrame;
import Tools.collector.VariableField;
import Tools.collector.VariableStore;
import Tools.dialogs2.EditDialog;
import Tools.util.HtmlBuilder;
import Tools.util.NumberFormats;
import Tools.util.TextUtil;
import Tools.widget.TextPopupMenu;

public final class ContactCardPanel extends JPanel {

    private JScrollPane scrollPane;
    private JTextPane htmlPane;
    private JPanel itemsPanel;

    /**
     * Id from the last showContact call; it is kept even when no contact was found for it.
     */
    int contactId;

    public ContactCardPanel() {
        scrollPane = new JScrollPane();
        htmlPane = new JTextPane();
        itemsPanel = new JPanel();
        setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204), 3));
        // Two rows of equal height: the HTML pane on top, the communication rows below.
        setLayout(new GridLayout(2, 1));
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        // With both scroll bars disabled, the pane shows only as much of the HTML as fits its
        // half.
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        htmlPane.setBorder(null);
        htmlPane.setContentType("text/html");
        htmlPane.setEditable(false);
        // Not focusable, so clicks on the summary do not move keyboard focus. Non-opaque, so the
        // card's background shows through.
        htmlPane.setFocusable(false);
        htmlPane.setOpaque(false);
        htmlPane.addMouseListener(new EditorMouseListener(this));
        htmlPane.addHyperlinkListener(new KeyBackupPanel(this));

        scrollPane.setViewportView(htmlPane);

        this.add(scrollPane);

        VerticalLayout layout0 = new VerticalLayout();
        layout0.setGap(5);
        itemsPanel.setLayout(layout0);

        this.add(itemsPanel);
        TextPopupMenu.attachToAll(this);
    }

//------------------------------------------------------------------------------
    public final void showContact(int contactId) {
        // Stored before the lookup, so getContactId returns the requested id even for a contact
        // that does not exist.
        this.contactId = contactId;
        Contact contact = AppUtils.findContactById(contactId);
        { itemsPanel.removeAll(); }
        { htmlPane.setText(""); }
        // With no contact, the card stays empty; the repaint clears rows left from the previous
        // contact.
        if (contact == null) {
            { itemsPanel.repaint(); }
            return;
        }
        HtmlBuilder builder = new HtmlBuilder(3);
        // Type 1 is rendered from company data and type 2 from person data. Any other type gets no
        // heading section, but the remaining sections still follow.
        if (contact.type == 1) {
            Company company;
            company = contact.getCompany();
            if (company != null) {
                builder.appendHeading(company.name);
                builder.appendField("Nr.", (Object) contact.number);
                builder.appendField("Branche", (Object) company.branch);
                Object persons;
                // A null or empty persons list skips the Kontaktpersonen heading. Each person adds
                // a name line and a line joining department and position.
                if ((persons = contact.getPersonsList()) != null && !((java.util.ArrayList)persons).isEmpty()) {
                    builder.appendHeading("Kontaktpersonen");
                    for (Iterator it = ((java.util.ArrayList)persons).iterator(); it.hasNext();) {
                        Person person2 = (Person)it.next();
                        builder.appendTextWithBreak(person2.getFormalName());
                        builder.appendTextWithBreak(TextUtil.joinNonEmpty(person2.department, ", ", person2.position, null));
                    }
                }
            }
        } else if (contact.type == 2) {
            Person person;
            person = contact.getPerson();
            if (person != null) {
                builder.appendHeading(person.toString());
                builder.appendTextWithBreak(TextUtil.joinNonEmpty(person.department, ", ", person.position, null));
                builder.appendField("Nr.", (Object) contact.number);
                builder.appendField("Geb.", (Object) AppUtils.formatDate(person.birthDate));
            }
        }
        Object addresses;
        // Each address adds its own HTML line after a blank break.
        if ((addresses = Address.findByContactId(contact.itemId)) != null) {
            builder.appendBreak();
            for (Iterator iterator = ((java.util.ArrayList)addresses).iterator(); iterator.hasNext();) {
                Address address = (Address)iterator.next();
                builder.appendLine(address.toHtml());
            }
        }
        // Vehicle and tyre sections appear only when invoicing is allowed. The vehicle heading
        // wording depends on InvoiceConfig.isRoleEight.
        if (InvoiceConfig.isInvoicingAllowed()) {
            Object vehicles;
            if ((vehicles = Vehicle.listByContact(contactId, false)) != null && !((java.util.ArrayList)vehicles).isEmpty()) {
                String heading;
                heading = "Fahrzeuge";
                if (InvoiceConfig.isRoleEight()) {
                    heading = "Reparatur-Objekte";
                }
                builder.appendHeading(heading);
                for (Iterator iterator = ((java.util.ArrayList)vehicles).iterator(); iterator.hasNext();) {
                    Vehicle vehicle = (Vehicle)iterator.next();
                    // Passes the vehicle id with the link, so activating the link can find the
                    // vehicle again.
                    builder.appendLink(vehicle.toString(), Integer.valueOf(vehicle.itemId), true);
                }
                { builder.appendBreak(); }
            }
            java.util.ArrayList tyres;
            if (!(tyres = Tyre.listByContact(contactId)).isEmpty()) {
                builder.appendHeading("Reifen-Einlagerung");
                for (Iterator iterator = tyres.iterator(); iterator.hasNext();) {
                    // Each stored tyre set shows its name with the quantity, then its storage
                    // location and remarks on separate lines.
                    Tyre tyre2 = (Tyre)iterator.next();
                    builder.appendField(tyre2.name, Integer.valueOf(tyre2.quantity));
                    builder.appendTextWithBreak(tyre2.storageLocation);
                    builder.appendTextWithBreak(tyre2.remarks);
                }
                { builder.appendBreak(); }
            }
        }
        java.util.ArrayList groups;
        if (!(groups = ContactGroup.findByContactId(contactId)).isEmpty()) {
            builder.appendHeading("Gruppen");
            for (Iterator iterator = groups.iterator(); iterator.hasNext();) {
                ContactGroup group1 = (ContactGroup)iterator.next();
                builder.appendTextWithBreak(group1.name);
            }
            { builder.appendBreak(); }
        }
        java.util.ArrayList fields;
        // Extra fields stored under "Kontakte" for this contact; only fields with a value are
        // returned, and each becomes a name/value row.
        if (!(fields = VariableStore.loadNonEmptyFields("Kontakte", contactId)).isEmpty()) {
            builder.appendHeading("Weitere Daten");
            for (Iterator iterator = fields.iterator(); iterator.hasNext();) {
                VariableField field = (VariableField)iterator.next();
                builder.appendField(field.fieldName, (Object) field.value);
            }
        }        
        if (Main.getRuntimeMode().isEnabled("Faktura")) {
            int count;
            // Counts documents that reference this contact on the secondary connection. contactId
            // is an int, so only digits enter the SQL text. The row is shown only when the count
            // is above zero.
            count = AppUtils.queryFirstInt(Main.getSecondaryConnection(),
                    new StringBuilder("SELECT COUNT(ID) FROM R_DOKUMENTE WHERE ID_KONTAKT=").append(contactId).toString());
            if (count > 0) {
                builder.appendField("Faktura-Vorg\u00e4nge", Integer.valueOf(count));
            }
        }
        builder.appendField("Bemerkungen", (Object) contact.remarks);
        { builder.applyTo(htmlPane); }
        Object communications;
        if ((communications = Communication.findByContactId(contact.itemId)) != null) {
            for (Iterator iterator = ((java.util.ArrayList)communications).iterator(); iterator.hasNext();) {
                Communication communication1 = (Communication)iterator.next();
                // true marks the row as primary, so a note is shown inline in parentheses instead
                // of only as a tooltip.
                ContactItemPanel item = new ContactItemPanel(communication1, true);
                itemsPanel.add(item);
            }
        }
        { itemsPanel.updateUI(); }
    }

    public final int getContactId() {
        return contactId;
    }

    // forwards mouse events of the text pane to this panel
    void forwardMouseEvent(MouseEvent evt) {
        // Re-dispatching on this panel lets mouse handling registered on the card react to clicks
        // on the HTML pane.
        dispatchEvent(evt);
    }

    // vehicle links carry the vehicle id as their description
    void htmlPaneHyperlinkUpdate(HyperlinkEvent evt) {
        // Only link activation is handled; hover enter and exit events are ignored.
        if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            Vehicle vehicle = Vehicle.findById(NumberFormats.toInt(evt.getDescription()));
            if (vehicle != null
                    && EditDialog.showDialog(MainFrame.getInstance(), VehicleActions.class, vehicle, false, null, true)) {
                showContact(contactId);
            }
        }
    }

}
