/*
 * Runs contact, group and mail jobs against test database 16 and an in-process GreenMail server
 * offering SMTP and POP3S on dynamic local ports. Class setup starts the server, creates three
 * mailboxes and stores one mail account row whose ports are read from the running server, so the
 * server must start before the row is written. Sends are checked by comparing GreenMail inbox
 * counts before and after. Fetched mails are found by polling the database, because the fetch call
 * returns before its worker has stored them. Helpers create person contacts with an optional mail
 * address and group rows, and walk Swing containers to find a component or collect the text it
 * displays.
 */
package app.mail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import Control.TestApp;
import Tools.archive.FileArchive;
import Control.data.InsertUpdateQuery;
import app.contact.Address;
import app.contact.Communication;
import app.contact.Contact;
import app.contact.ContactGroup;
import app.contact.Person;
import app.contacts.AppUtils;
import app.mail.MailSender;
import app.mail.MailTransport;
import app.mailing.MailAccount;
import app.mailing.MailMessage;
import app.mailing.MailingList;
import app.model.ComboItem;

/**
 * Contacts, groups, e-mail and mailings on the test database (product 16), the mails going through
 * a local GreenMail SMTP/POP3S server on free ports of this machine.
 */
public class ContactsMailJobsTest {

    /**
     * Started in setUp and stopped in tearDown; its port numbers are written into the account row.
     */
    private static GreenMail greenMail;
    /**
     * The account read back from the stored settings row; each sending test sets its id on the
     * mail.
     */
    private static MailAccount account;

    @BeforeClass
    public static void setUp() throws Exception {
        TestApp.database(16);
        // the local POP3S server's self-signed certificate is trusted in this test JVM
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, new TrustManager[] {new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] c, String a) {
            }
            public void checkServerTrusted(X509Certificate[] c, String a) {
            }
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, null);
        SSLContext.setDefault(ssl);
        // Port 0 with dynamicPort lets each server pick a free port, which is read later through
        // getSmtp and getPop3s.
        greenMail = new GreenMail(new ServerSetup[] {new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort(),
                new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_POP3S).dynamicPort()});
        greenMail.start();
        // office's login matches smtp_name and erika's matches pop3_name, so mails sent to erika
        // are the ones this account fetches.
        greenMail.setUser("office@mail.test", "office", "pw");
        greenMail.setUser("erika@mail.test", "erika", "pw");
        greenMail.setUser("max@mail.test", "max", "pw");

        // the account as the settings panel stores it: shared, sending as office, fetching erika's mails
        InsertUpdateQuery record = new InsertUpdateQuery(0, "ML_EINSTELLUNGEN");
        record.put("id_user", 0);
        record.put("mailadresse", "office@mail.test");
        record.put("bezeichnung", "Büro");
        record.put("absendername", "Büro");
        record.put("smtp_server", "localhost");
        record.put("smtp_port", greenMail.getSmtp().getPort());
        record.put("smtp_name", "office");
        record.put("smtp_passwort", "pw");
        record.put("pop3_server", "localhost");
        record.put("pop3_port", greenMail.getPop3s().getPort());
        record.put("pop3_name", "erika");
        record.put("pop3_passwort", "pw");
        record.put("auf_server_belassen", true);
        // The row's id from getId is the account id looked up here.
        account = MailAccount.findById(record.getId());
        assertNotNull(account);
    }

    /**
     * Counts the messages in the GreenMail inbox of the user with this address; the address must
     * be one of the three users set up above.
     */
    private static int inbox(String mail) throws Exception {
        return greenMail.getManagers().getImapHostManager().getInbox(greenMail.getUserManager().getUserByEmail(mail)).getMessageCount();
    }

    @AfterClass
    public static void tearDown() {
        if (greenMail != null) {
            greenMail.stop();
        }
    }

    /**
     * Saves a type-2 contact with a Person first, so that its itemId exists for linking a type-4
     * Communication that holds the address, when one is given.
     */
    private static Contact person(String first, String last, String mail) {
        Contact contact = new Contact(2);
        contact.person = new Person();
        contact.person.firstName = first;
        contact.person.lastName = last;
        contact.save(true);
        if (mail != null) {
            Communication c = new Communication(4, mail);
            c.contactId = contact.itemId;
            c.save();
        }
        return contact;
    }

    /**
     * Stores the name as a KONTAKT_COMBOS row under "Gruppe" and returns its id, which the
     * ContactGroup methods take as the group id.
     */
    private static int group(String name) {
        InsertUpdateQuery record = new InsertUpdateQuery(0, "KONTAKT_COMBOS");
        record.put("comboname", "Gruppe");
        record.put("val", name);
        return record.getId();
    }

    @Test
    public void contactWithAddressAndMailIsReadBack() {
        Contact contact = person("Erika", "Muster", "erika@mail.test");
        Address address = new Address();
        address.contactId = contact.itemId;
        address.street = "Hauptstr. 1";
        address.postalCode = "10115";
        address.city = "Berlin";
        address.save();

        Contact read = AppUtils.findContactById(contact.itemId);
        assertNotNull(read);
        // The contact is re-read by id, and its description must include the last name.
        assertTrue(read.describe(false, false), read.describe(false, false).contains("Muster"));
        ArrayList addresses = Address.findByContactId(contact.itemId);
        assertEquals(1, addresses.size());
        assertEquals("Berlin", ((Address) addresses.get(0)).city);
        assertEquals("erika@mail.test", Communication.findByContact(contact.itemId, 4).get(0).value);

        // After the delete, every lookup by the old id comes back empty.
        contact.delete();
        assertEquals(null, AppUtils.findContactById(read.itemId));
        // its person, address and mail rows go with it
        assertEquals(null, Person.findFirstByContactId(read.itemId));
        assertTrue(Address.findByContactId(read.itemId).isEmpty());
        assertTrue(Communication.findByContact(read.itemId, 4).isEmpty());
    }

    @Test
    public void groupHoldsOnlyItsMembers() {
        int groupId = group("Kunden");
        Contact member = person("Max", "Meier", null);
        Contact other = person("Otto", "Ohne", null);
        ContactGroup.addContactToGroup(member.itemId, groupId);

        // Membership is checked both ways. The group is new to this test, so it is empty after the
        // one member is removed.
        assertTrue(ContactGroup.getContactIds(groupId).contains(member.itemId));
        assertTrue(!ContactGroup.getContactIds(groupId).contains(other.itemId));
        assertEquals("Kunden", ContactGroup.findByContactId(member.itemId).get(0).name);
        ContactGroup.removeContactFromGroup(member.itemId, groupId);
        assertTrue(ContactGroup.getContactIds(groupId).isEmpty());
    }

    @Test
    public void mailWithAttachmentIsSentAndFetchedBack() throws Exception {
        // The temp file's generated name is the attachment name checked on the server and in the
        // viewer.
        File file = File.createTempFile("anhang", ".pdf");
        Files.write(file.toPath(), "Anhang".getBytes("UTF-8"));
        MailingList to = new MailingList();
        to.addAddress("erika@mail.test");
        MailMessage mail = new MailMessage(2);
        mail.accountId = account.id;
        mail.subject = "Angebot";
        mail.body = "Guten Tag";
        mail.listToId = to.id;
        mail.addAttachment(file);
        mail.save();

        int before = inbox("erika@mail.test");
        // The send counts as successful when its result holds no messages.
        assertTrue(!MailSender.sendMail(mail).hasMessages());
        assertEquals(before + 1, inbox("erika@mail.test"));
        // Among all received mails, the one with subject "Angebot" has two MIME parts, and part 1
        // carries the file's name.
        for (jakarta.mail.internet.MimeMessage m : greenMail.getReceivedMessages()) {
            if ("Angebot".equals(m.getSubject())) {
                jakarta.mail.Multipart parts = (jakarta.mail.Multipart) m.getContent();
                assertEquals(2, parts.getCount());
                assertEquals(file.getName(), parts.getBodyPart(1).getFileName());
            }
        }

        MailTransport.fetchAllAccounts();
        MailMessage fetched = null;
        // the fetch runs in the progress dialog's worker
        for (int i = 0; i < 100 && fetched == null; i++) {
            Thread.sleep(100);
            for (Object o : MailMessage.findByType(1)) {
                if ("Angebot".equals(((MailMessage) o).subject)) {
                    fetched = (MailMessage) o;
                }
            }
        }
        // The fetch must have left nothing in the transport log.
        assertEquals("", MailTransport.drainLog(false));
        assertNotNull(fetched);
        assertTrue(fetched.body, fetched.body.contains("Guten Tag"));
        assertTrue(fetched.sender, fetched.sender.contains("office@mail.test"));

        // selected in the inbox, the mail shows with sender, subject, text and attachment
        MailClient[] client = new MailClient[1];
        int id = fetched.id;
        // The client is built and the inbox row selected by id on the event thread; the view is
        // read afterwards from the test thread.
        SwingUtilities.invokeAndWait(() -> {
            client[0] = new MailClient();
            client[0].inboxList.listHelper.selectId(id);
        });
        // The first AttachmentPanel found in the client's component tree.
        AttachmentPanel view = find(client[0].getContentPane(), AttachmentPanel.class);
        assertNotNull(view);
        String shown = text(view);
        assertTrue(shown, shown.contains("office@mail.test") && shown.contains("Angebot") && shown.contains("Guten Tag"));
        assertEquals(1, view.attachmentList.getModel().getSize());
        assertTrue(view.attachmentList.getModel().getElementAt(0).toString().contains(file.getName()));
    }

    @Test
    public void linkOfShownMailStaysOneLink() throws Exception {
        MailMessage mail = new MailMessage(1);
        mail.body = "<html><body>Siehe <a href=\"http://mail.test/info\">Info</a></body></html>";
        AttachmentPanel[] view = new AttachmentPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            view[0] = new AttachmentPanel();
            view[0].showMail(mail);
        });
        String shown = text(view[0]);
        // With -1, split keeps a trailing empty piece, so the number of pieces minus one is the
        // number of "<a " occurrences; exactly one means the link was not duplicated when shown.
        assertEquals(shown, 1, shown.split("<a ", -1).length - 1);
    }

    /** A text file attached to a mail is fetched back as the mail's attachment, not as part of its text. */
    @Test
    public void textFileAttachmentIsFetchedAsAttachment() throws Exception {
        File file = File.createTempFile("notiz", ".txt");
        Files.write(file.toPath(), "Inhalt der Notiz".getBytes("UTF-8"));
        MailingList to = new MailingList();
        to.addAddress("erika@mail.test");
        MailMessage mail = new MailMessage(2);
        mail.accountId = account.id;
        mail.subject = "Notiz";
        mail.body = "Guten Tag";
        mail.listToId = to.id;
        mail.addAttachment(file);
        mail.save();
        assertTrue(!MailSender.sendMail(mail).hasMessages());

        MailTransport.fetchAllAccounts();
        MailMessage fetched = null;
        // the fetch runs in the progress dialog's worker
        for (int i = 0; i < 100 && fetched == null; i++) {
            Thread.sleep(100);
            for (Object o : MailMessage.findByType(1)) {
                if ("Notiz".equals(((MailMessage) o).subject)) {
                    fetched = (MailMessage) o;
                }
            }
        }
        assertNotNull(fetched);
        // The body must hold the greeting but not the file's content.
        assertTrue(fetched.body, fetched.body.contains("Guten Tag") && !fetched.body.contains("Inhalt der Notiz"));
        // The attachment must be stored once in the file archive under "eMailAnhang" and this
        // mail's id, with the file's name.
        ArrayList<FileArchive> stored = FileArchive.findByIdent("eMailAnhang", fetched.id, false);
        assertNotNull(stored);
        assertEquals(1, stored.size());
        assertEquals(file.getName(), stored.get(0).filename);
    }

    private static <T> T find(Container c, Class<T> type) {
        // Depth-first: each child is tested before its own children, so the first match in
        // component order is returned, or null if none is found.
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T t = find((Container) child, type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The texts of all text components in c. */
    private static String text(Container c) {
        StringBuilder sb = new StringBuilder();
        for (Component child : c.getComponents()) {
            if (child instanceof JTextComponent) {
                // A text component contributes its text and a newline and is not descended; other
                // containers are searched recursively.
                sb.append(((JTextComponent) child).getText()).append('\n');
            } else if (child instanceof Container) {
                sb.append(text((Container) child));
            }
        }
        return sb.toString();
    }

    @Test
    public void mailingToGroupReachesEachMember() throws Exception {
        int groupId = group("Newsletter");
        // Two group members with their own addresses, plus a non-member using office's address,
        // whose inbox must not grow.
        for (Contact c : new Contact[] {person("Erika", "Muster", "erika@mail.test"), person("Max", "Meier", "max@mail.test")}) {
            ContactGroup.addContactToGroup(c.itemId, groupId);
        }
        person("Otto", "Ohne", "office@mail.test");

        MailingList list = new MailingList();
        list.name = "Newsletter Dezember";
        list.save();
        RecipientPanel panel = new RecipientPanel();
        panel.reload();
        // The list and the group are selected by id in the panel's list and combo before the
        // add-group handler runs.
        for (int i = 0; i < panel.recipientListsView.getModel().getSize(); i++) {
            if (((MailingList) panel.recipientListsView.getModel().getElementAt(i)).id == list.id) {
                panel.recipientListsView.setSelectedIndex(i);
            }
        }
        for (int i = 0; i < panel.groupComboBox.getItemCount(); i++) {
            if (((ComboItem) panel.groupComboBox.getItemAt(i)).itemId == groupId) {
                panel.groupComboBox.setSelectedIndex(i);
            }
        }
        panel.addGroupButtonActionPerformed(null);
        // The list is re-read by id and its addresses loaded before counting, which must give
        // exactly the two members.
        MailingList saved = MailingList.findById(list.id);
        saved.loadAddresses();
        assertEquals(2, saved.getAddressCount());

        // Counts before sending, because earlier tests may already have delivered mail to these
        // inboxes.
        int erika = inbox("erika@mail.test");
        int max = inbox("max@mail.test");
        int office = inbox("office@mail.test");
        MailMessage mail = new MailMessage(2);
        mail.accountId = account.id;
        mail.subject = "Newsletter";
        mail.body = "<html><body>Neuigkeiten</body></html>";
        mail.listToId = list.id;
        mail.save();
        assertTrue(!MailSender.sendMail(mail).hasMessages());
        assertEquals(erika + 1, inbox("erika@mail.test"));
        assertEquals(max + 1, inbox("max@mail.test"));
        assertEquals(office, inbox("office@mail.test"));
    }
}
