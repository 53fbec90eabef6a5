/*
 * Lets the user pick a contact, narrow it to one address and one contact person if wanted, and
 * shows the result as HTML in a read-only pane. Each route that picks, creates, edits, clears or
 * sets the selection ends in updateView, which notifies the selection listener and then rebuilds
 * the display from the contact, address and person fields. The picking routes first pass through
 * resolveSelection, which clears address and person and asks for them again by dialog, according
 * to the flags stored by setValues. Until setValues runs those flags are false, so no dialogs
 * appear and no communication details are shown.
 */
package Tools.datepicker;

import app.contact.Address;
import app.contact.Communication;
import app.contact.Contact;
import app.contact.Person;
import app.contacts.AppUtils;
import app.contacts.ui.GroupEditor;
import app.contacts.ui.ContactTypeDialog;
import app.contacts.ui.ContactsFrame;
import app.model.employee.Employee;
import Tools.dialogs.ChoiceDialog;
import Tools.dialogs2.EditDialog;
import Tools.util.HtmlBuilder;
import Tools.util.TextUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

/**
 * Formular-Panel zur Auswahl und Bearbeitung von Kontaktdaten. Enthält einen
 * "Kontakt wählen"-Button, eine Textanzeige mit Adress- und Kontaktinfo
 * sowie einen Button für das Popup-Menü mit weiteren Optionen.
 */
public final class ContactPanel extends JPanel {

    JButton moreButton;
    JButton pickButton;
    JMenuItem clearMenuItem;
    JMenuItem editMenuItem;
    JPopupMenu popupMenu;
    /**
     * Governs the create menu item: 0 lets the user choose a contact type, any other value builds
     * the Contact from this id, and setValues hides the item when the id is negative.
     */
    int rowId = 0;
    /**
     * The current selection. Address and person stay null when no specific one was chosen, and the
     * id getters then return 0.
     */
    Contact contact;
    Address address;
    Person person;
    private JScrollPane scrollPane;
    private JTextPane infoPane;
    private JPanel buttonPanel;
    private JLabel statusLabel;
    private JMenuItem chooseMenuItem;
    private JMenuItem newMenuItem;
    // Konfigurationswerte
    private boolean selectAddress;
    private boolean selectPerson;
    private boolean showDetails;
    /**
     * Listener, der bei jeder Aktualisierung der Anzeige informiert wird.
     * Kann null sein, wenn kein Listener benötigt wird.
     */
    private ActionListener selectionListener;

    public ContactPanel() {
        popupMenu = new JPopupMenu();
        chooseMenuItem = new JMenuItem();
        newMenuItem = new JMenuItem();
        editMenuItem = new JMenuItem();
        clearMenuItem = new JMenuItem();
        scrollPane = new JScrollPane();
        infoPane = new JTextPane();
        buttonPanel = new JPanel();
        pickButton = new JButton();
        moreButton = new JButton();
        statusLabel = new JLabel();

        chooseMenuItem.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png")));
        chooseMenuItem.setText("aus Mitarbeitern wählen");
        chooseMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Employee ma;
                // The pick button's label is passed to the employee lookup; only a match replaces
                // the contact, and the address and person dialogs then run before the redraw.
                if ((ma = Employee.findMatching(pickButton.getText())) != null) {
                    contact = AppUtils.findContactById(ma.contactId);
                    resolveSelection();
                    updateView();
                }
            }
        });
        popupMenu.add(chooseMenuItem);
        newMenuItem.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png")));
        newMenuItem.setText("Neu anlegen");
        newMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // This local shadows the field, so the selection is only replaced by the explicit
                // ContactPanel.this assignment after the edit dialog completes.
                Contact contact;
                if (rowId == 0) {
                    ContactTypeDialog ctd = new ContactTypeDialog();
                    contact = ctd.getResult();
                } else {
                    contact = new Contact(rowId);
                }

                if (contact != null) {
                    contact.save(true);

                    // Nothing changes unless the dialog reports completion. A contact whose itemId
                    // is still not positive is not taken over, but the view is redrawn either way.
                    boolean finished = EditDialog.showDialog(ContactPanel.this, GroupEditor.class, contact, true, null, true);
                    if (finished) {
                        if (contact.itemId > 0) {
                            ContactPanel.this.contact = contact;
                            resolveSelection();
                            // The shared refresh flag is raised only when a stored contact was
                            // taken over.
                            ContactsFrame.refreshPending = true;
                        }
                        updateView();
                    }
                }
            }
        });
        popupMenu.add(newMenuItem);
        editMenuItem.setIcon(new ImageIcon(getClass().getResource("/smp1/umbenennen.png")));
        editMenuItem.setText("Kontakt bearbeiten");
        editMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The dialog's result is ignored here: the refresh flag is set and the view
                // redrawn whether or not the user saved.
                EditDialog.showDialog(ContactPanel.this, GroupEditor.class, contact, false, null, true);
                ContactsFrame.refreshPending = true;
                updateView();
            }
        });
        popupMenu.add(editMenuItem);
        clearMenuItem.setIcon(new ImageIcon(getClass().getResource("/smp1/leeren.png")));
        clearMenuItem.setText("Auswahl aufheben");
        clearMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Dropping all three references makes every id getter return 0 and makes
                // updateView show the empty-selection text.
                contact = null;
                address = null;
                person = null;
                updateView();
            }
        });
        popupMenu.add(clearMenuItem);
        setLayout(new BorderLayout());
        // The HTML content type is needed because updateView writes HtmlBuilder markup into this
        // pane.
        infoPane.setContentType("text/html");
        infoPane.setEditable(false);
        scrollPane.setViewportView(infoPane);
        add(scrollPane, BorderLayout.CENTER);
        buttonPanel.setLayout(new BorderLayout());
        pickButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png")));
        pickButton.setText("Kontakt wählen");
        pickButton.setFocusable(false);
        pickButton.setPreferredSize(new Dimension(117, 35));
        pickButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int id;
                // The picker returns the chosen contact id; zero or less is treated as no pick and
                // leaves the current selection as it was.
                if ((id = AppUtils.showContactPicker(pickButton.getText())) > 0) {
                    contact = AppUtils.findContactById(id);
                    resolveSelection();
                    updateView();
                }
            }
        });
        buttonPanel.add(pickButton, BorderLayout.CENTER);
        moreButton.setIcon(new ImageIcon(getClass().getResource("/smp1/einfuegen.png")));
        moreButton.setToolTipText("Weitere Optionen");
        moreButton.setFocusable(false);
        moreButton.setHorizontalTextPosition(SwingConstants.CENTER);
        moreButton.setMaximumSize(new Dimension(40, 30));
        moreButton.setPreferredSize(new Dimension(40, 30));
        moreButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        moreButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // setEnabled disables only the pick button, and this check makes the popup follow
                // that state.
                if (pickButton.isEnabled()) {
                    if (contact == null) {
                        // Edit and clear are offered only while a contact is selected, so their
                        // handlers never see a null contact through the menu.
                        editMenuItem.setEnabled(false);
                        clearMenuItem.setEnabled(false);
                    } else {
                        editMenuItem.setEnabled(true);
                        clearMenuItem.setEnabled(true);
                    }
                    popupMenu.show(moreButton, 0, moreButton.getHeight());
                }
            }
        });
        buttonPanel.add(moreButton, BorderLayout.EAST);
        add(buttonPanel, BorderLayout.NORTH);
        statusLabel.setFont(new Font("Dialog", Font.ITALIC, 11));
        add(statusLabel, BorderLayout.PAGE_END);
    }

    /**
     * Vorkonfiguriert die Auswahloptionen und den Auswahlbutton.
     *
     * @param pickButtonLabel Label für den "Kontakt wählen"-Button
     * @param selectAddress legt fest, ob nach dem Auswählen des Kontakts eine Adressauswahl erfolgen soll,
     * wenn der Kontakt mehr als eine Adresse enthält
     * @param selectPerson legt fest, ob nach dem Auswählen des Kontakts eine Kontaktpersonenauswahl erfolgen soll,
     * wenn es sich bei dem Kontakt um eine Firma handelt und diese mindestens eine Kontaktperson enthält
     * @param showDetails legt fest, ob in der Anzeige des Kontakts Details wie Kommunikations-Daten enthalten sein sollen
     * @param rowId ID, mit der über "Neu anlegen" ein Kontakt angelegt wird.
     * Ist die ID negativ, wird der Menüpunkt "Neu anlegen" nicht angezeigt. Ist die ID 0, bietet "Neu anlegen"
     * die Anlage eines beliebigen Kontakttyps an.
     */
    public final void setValues(String pickButtonLabel, boolean selectAddress, boolean selectPerson, boolean showDetails, int rowId, boolean expanded) {
        this.selectAddress = selectAddress;
        this.selectPerson = selectPerson;
        this.showDetails = showDetails;
        this.rowId = rowId;
        pickButton.setText(pickButtonLabel);
        // The employee choice is hidden whenever setValues runs, so it is only offered on panels
        // never configured this way.
        chooseMenuItem.setVisible(false);

        if (rowId < 0) {
            newMenuItem.setVisible(false);
        }
    }

    /**
     * 0 stands for no selection; the address and person getters below use the same convention.
     */
    public final int getContactId() {
        if (contact == null) {
            return 0;
        }
        return contact.itemId;
    }

    public final int getAddressId() {
        if (address == null) {
            return 0;
        }
        return address.addressId;
    }

    public final int getPersonId() {
        if (person == null) {
            return 0;
        }
        return person.personId;
    }

    /**
     * Unlike the pick button, this runs no dialogs. Address and person are cleared, so the view
     * then lists every address of the contact.
     */
    public final void setContactId(int contactId) {
        contact = AppUtils.findContactById(contactId);
        address = null;
        person = null;
        updateView();
    }

    /**
     * Restores a stored selection without dialogs. Each id is looked up separately, independent of
     * contactId, and an id that finds nothing leaves that part null.
     */
    public final void setSelection(int contactId, int addressId, int personId) {
        contact = AppUtils.findContactById(contactId);
        address = Address.findById(addressId);
        person = Person.findById(personId);
        updateView();
    }

    /**
     * Befüllt die Textanzeige mit Adress- und Kontaktinformationen
     */
    final void updateView() {
        // The listener runs before the display is rebuilt and receives a null event, so it must
        // not rely on the event argument. It is also called when the selection was cleared.
        if (selectionListener != null) {
            selectionListener.actionPerformed(null);
        }

        if (contact == null) {
            HtmlBuilder emptyHtml = new HtmlBuilder(3);
            emptyHtml.appendText("kein Kontakt zugeordnet");
            emptyHtml.applyTo(infoPane);
            return;
        }

        // Rendering is driven by the ids: a positive person or address id is looked up again, so
        // the text reflects the stored data rather than the held objects.
        int addressId = getAddressId();
        int personId = getPersonId();
        Contact contact = this.contact;
        JTextPane targetPane = infoPane;
        boolean showContactDetails = showDetails;

        HtmlBuilder html = new HtmlBuilder(3);
        html.appendHeading(contact.describe(false, false));
        Person person;
        if (personId > 0 && (person = Person.findById(personId)) != null) {
            html.appendTextWithBreak(person.getFullName());
            if (!TextUtil.isBlank(person.department)) {
                html.appendTextWithBreak(person.department);
            }
        }

        // With a chosen address only that one is shown. With none, every address of the contact is
        // listed, each preceded by a break, so two addresses give two blocks separated by line
        // breaks.
        if (addressId > 0) {  // einzelne Adresse anzeigen
            Address address;
            if ((address = Address.findById(addressId)) != null) {
                html.appendLine(address.toHtml());
            }
        } else {
            Address address;
            ArrayList<Address> adrList = Address.findByContactId(contact.itemId);
            for (Iterator<Address> it = adrList.iterator(); it.hasNext();) {
                address = it.next();
                html.appendLine("<br>" + address.toHtml());
            }
        }

        // Communication entries are added only when showDetails was set through setValues.
        if (showContactDetails) {
            Communication comm;
            ArrayList<Communication> commList = Communication.findByContactId(contact.itemId);
            for (Iterator<Communication> it = commList.iterator(); it.hasNext();) {
                comm = it.next();
                html.appendRaw("<br>" + comm.toString());
            }
        }
        String content = html.toHtml();
        // The HTML is reduced to plain text only to test for visible content. A contact whose
        // heading and lists render to nothing gets a fixed placeholder instead.
        String content2 = TextUtil.htmlToText(content);
        if (!content2.isEmpty()) {
            targetPane.setText(html.toHtml());
        } else {
            targetPane.setText("(Kontakt ohne Daten)");
        }
        // Moving the caret to 0 keeps the pane scrolled to the top after its text is replaced.
        infoPane.setCaretPosition(0);
    }

    /**
     * Ermöglicht dem Anwender die Auswahl einer Adresse und/oder Kontaktperson
     */
    final void resolveSelection() {
        // Clearing first means that a cancelled address dialog leaves both address and person null
        // and skips the person step, because of the early return below.
        address = null;
        person = null;
        if (contact == null) {
            return;
        }

        // ggf. Adresse wählen
        ArrayList<Address> list;
        // One address is taken without asking, several open a choice dialog, and none leaves
        // address null.
        if (selectAddress && (list = Address.findByContactId(contact.itemId)) != null) {
            if (list.size() == 1) {
                address = list.get(0);
            } else if (list.size() > 1) {
                ChoiceDialog cd = new ChoiceDialog("Adresse auswählen", list);
                Object result = cd.getSelection();
                if (result instanceof Address) {
                    address = (Address) result;
                } else {
                    return;
                }
            }
        }

        // ggf. Kontaktperson wählen
        ArrayList<Person> people;
        // Persons are offered only for companies that have at least one person.
        if (selectPerson && contact.isCompany() && (people = Person.findByContactId(contact.itemId)) != null) {
            if (!people.isEmpty()) {
                // A placeholder holding only a last name is listed first as the no-person choice.
                // Selecting it still stores that Person object, and getPersonId then returns its
                // personId.
                Person dummy = new Person();
                dummy.lastName = "Keine Kontaktperson";
                people.add(0, dummy);
                ChoiceDialog cd = new ChoiceDialog("Kontaktperson auswählen", people);
                Object result = cd.getSelection();
                if (result instanceof Person) {
                    person = (Person) result;
                }
            }
        }
    }

    @Override
    public final void setEnabled(boolean enabled) {
        pickButton.setEnabled(enabled);
    }

    public final void setSelectionListener(ActionListener listener) {
        selectionListener = listener;
    }

    public final void setStatus(String text) {
        statusLabel.setText(text);
    }
}
