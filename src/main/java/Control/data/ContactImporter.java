/*
 * Imports contacts either from a list of UI selections or from a table whose columns are mapped to
 * numeric field ids. Each row starts with fresh contact, address, bank account, communication,
 * custom-field and group-id holders. applyField routes every non-empty value into one of them by
 * id, and saveRecords then saves the contact first and attaches the other records to its itemId.
 * createFieldModel offers the same ids as combo box choices and loads the static group list that
 * group columns index into, so it has to run before a table import that uses those columns. The
 * static group list, field-id cache and imported-record list are shared across calls, while the
 * instance status methods stand apart from the static import path.
 */
package Control.data;

import Control.Main;

import Tools.dialogs.ProgressDialog;
import Tools.collector.VariableStore;
import Tools.collector.VariableField;
import Tools.util.TextUtil;
import Tools.calendarui.CalendarPicker;

import app.contacts.AppUtils;
import app.contacts.ui.TestObject;
import app.contact.Address;
import app.contact.BankAccount;
import app.contact.Communication;
import app.contact.Company;
import app.contact.Contact;
import app.contact.ContactGroup;
import app.contact.Person;
import app.model.ComboItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.table.DefaultTableModel;

public class ContactImporter
{
  /**
   * Starts as OK; only fail changes it, to FAILED, and nothing in this class sets it back.
   */
  private int state = ImportState.OK;
  protected int count;
  /**
   * Group list shared by createFieldModel, which reloads it, and applyField, which reads it by
   * position for ids 100 to 999 and loads it lazily for the group column 43. New groups are
   * appended at the end, so positions already handed out stay valid.
   */
  private static ArrayList groups;
  /**
   * Maps a column header to the custom field id created for it under id 50, so every row of one
   * importTable run reuses the same field; it is replaced at the start of each table import.
   */
  private static HashMap contactIds;
  /**
   * Contacts from the most recent importTable call whose itemId was above zero after saving.
   */
  private static ArrayList importedRecords;

  /**
   * Marks this importer as failed and logs the message to standard error; returns this so a caller
   * can return the result directly.
   */
  protected final ContactImporter fail(String message)
  {
    this.state = ImportState.FAILED;
    System.err.println(message);
    return this;
  }

  public final int getCount()
  {
    return this.count;
  } 

  public final boolean isOk() {
    return this.state == ImportState.OK;
  }

  public final boolean isFailed()
  {
    return this.state == ImportState.FAILED;
  }

  /**
   * Builds one contact from the whole list: each entry's selected ComboItem supplies the field id
   * (itemId) and the value (label), so several entries fill different fields of the same contact.
   * The generator string is the initial contact number and is overwritten by an entry with id 1.
   * Returns 0 for a null list, otherwise the itemId after saving.
   */
  public static int importContactList(ArrayList contacts, String generator) {
    if (contacts == null) return 0;

    Contact contact = new Contact();
    contact.number = generator;
    contact.createdDate = Calendar.getInstance();
    ArrayList communications = new ArrayList();
    Address address = new Address();
    BankAccount bankAccount = new BankAccount();
    ArrayList additionalFields = new ArrayList();
    ArrayList groupIds = new ArrayList();

    for (Iterator iter = contacts.iterator(); iter.hasNext(); )
    {
      TestObject scp = (TestObject)iter.next();
      ComboItem item;
      // Entries without a selection contribute nothing; the column name is passed as null, and
      // only the id 50 branch reads it.
      if ((item = scp.getSelectedContact()) != null) applyField(contact, address, bankAccount, communications, item.label, null, item.itemId, additionalFields, groupIds);

    }

    saveRecords(contact, address, bankAccount, communications, additionalFields, groupIds);
    return contact.itemId;
  }

  /**
   * Imports each table row as one contact, reading fieldIds by column index, so fieldIds needs at
   * least as many entries as the table has columns. Returns how many rows produced a saved contact
   * with an itemId above zero.
   */
  public static int importTable(DefaultTableModel table, ArrayList fieldIds, ProgressDialog progress)
  {
    progress.setMessage("Kontakte importieren...");
    importedRecords = new ArrayList();
    int count = 0;
    contactIds = new HashMap();
    for (int row = 0; row < table.getRowCount(); row++) {
      // Cancelling returns the count so far and skips the final progress.setValue call; rows
      // already saved stay saved.
      if (progress.isCancelled()) return count;

      // Fresh objects for every row keep the values of one row out of the next.
      Contact contact = new Contact();
      contact.createdDate = Calendar.getInstance();
      ArrayList communications = new ArrayList();
      Address address = new Address();
      BankAccount bankAccount = new BankAccount();
      ArrayList additionalFields = new ArrayList();
      ArrayList groupIds = new ArrayList();

      for (int col = 0; col < table.getColumnCount(); col++) {
        int id = ((Integer)fieldIds.get(col)).intValue();

        // Id 0 is the "nicht importieren" choice from createFieldModel, so those columns are
        // skipped.
        if (id != 0) {
          String value = (String)table.getValueAt(row, col);
          if (value != null) {
            value = value.trim();
            // Blank and whitespace-only cells are skipped, so they never overwrite a value an
            // earlier column already set for the same field.
            if (!value.isEmpty()) applyField(contact, address, bankAccount, communications, value, table.getColumnName(col), id, additionalFields, groupIds);
          }
        }
      }
      saveRecords(contact, address, bankAccount, communications, additionalFields, groupIds);
      if (contact.itemId > 0) {
        count++;
        importedRecords.add(contact);
      }
      // Advances once per processed row, whether or not the contact was saved.
      progress.increment();
    }
    progress.setValue(count);
    return count;
  }

  /**
   * Saves one assembled contact. The contact is saved first because the address, bank account,
   * communications and group links are all given contact.itemId, which is read only after
   * contact.save.
   */
  private static void saveRecords(Contact contact, Address address, BankAccount bankAccount, ArrayList communications, ArrayList additionalFields, ArrayList groupIds)
  {
    contact.tags = additionalFields;

    // A contact with a company gets type 1, and its person is added to the persons list if it has
    // a first or last name; without a company the contact gets type 2.
    if (contact.company != null) {
      contact.type = 1;
      if ((contact.person != null) && ((!contact.person.lastName.isEmpty()) || (!contact.person.firstName.isEmpty()))) {
        Person p = contact.person;
        Contact x = contact;
        if (contact.persons == null) x.persons = new ArrayList();
        x.persons.add(p);
      }
    }
    else {
      contact.type = 2;
    }
    contact.save(true);

    // An address is written only when street or city is filled, so a postal code or country alone
    // creates none. A missing country falls back to AppUtils.getDefaultCountry().
    if ((!address.street.isEmpty()) || (!address.city.isEmpty())) {
      if ((address.country == null) || (address.country.isEmpty())) address.country = AppUtils.getDefaultCountry();
      Address a = address;
      Contact x = contact;
      if (a != null) { a.contactId = x.itemId;
        a.save();
      }
    }
    BankAccount a = bankAccount;
    // The account holder alone does not save a bank account; at least one of number, bank code,
    // bank name, BIC or IBAN must be non-empty.
    if ((!bankAccount.accountNumber.isEmpty()) || 
      (!a.bankCode.isEmpty()) || 
      (!a.bankName.isEmpty()) || 
      (!a.bic.isEmpty()) || 
      (!a.iban.isEmpty())) {
      bankAccount.contactId = contact.itemId;
      bankAccount.save();
    }

    // Every collected communication is saved with this contact's id; applyField adds one for each
    // non-empty phone, fax, mobile, e-mail or www value.
    for (Iterator iter = communications.iterator(); iter.hasNext(); ) {
      Communication com = (Communication)iter.next();
      Contact x = contact;
      if (com != null) { com.contactId = x.itemId;
        com.save(); }
    }
    // Group ids can repeat when several columns name the same group; each one is passed to
    // addContactGroup's counterpart addContactToGroup as given.
    for (Integer id : (ArrayList<Integer>) groupIds)
      ContactGroup.addContactToGroup(contact.itemId, id.intValue());
  }

  // Stores one imported value into the record selected by the column's field id
  private static void applyField(Contact contact, Address address, BankAccount bankAccount, ArrayList communications, String value, String columnName, int id, ArrayList additionalFields, ArrayList groupIds)
  {
    // Ids match the ComboItem ids from createFieldModel, and the first matching branch wins. An id
    // that no branch covers, such as 17 or exactly 1000, is ignored.
    if (id == 1) {
      contact.number = value;
    }
    else if (id == 44) {
      contact.remarks = TextUtil.joinNonEmpty(contact.remarks, ", ", value, contact.remarks);
    }
    else if (id == 41) {
      contact.createdDate = AppUtils.parseDate(value);
    }
    else if (id == 7) {
      contact.nickname = value;
    }
    else if (id == 8) {
      contact.taxNumber = value;
    }
    else if (id == 9) {
      contact.vatId = value;
    }
    else if (id == 2) {
      // Any company field creates the Company on first use, which later makes saveRecords store
      // the contact as type 1.
      if (contact.company == null) contact.company = new Company();
      contact.company.name = value;
    }
    else if (id == 42) {
      if (contact.company == null) contact.company = new Company();
      contact.company.branch = value;
    }
    else if (id == 43) {
      // Compares the name case-insensitively with the loaded groups and takes the first match, so
      // "kunden" reuses an existing group named "Kunden".
      if (groups == null) groups = ContactGroup.loadAll();

      boolean found = false;

      for (Iterator iter = groups.iterator(); iter.hasNext(); ) {
        ContactGroup p = (ContactGroup)iter.next();
        if (!value.equalsIgnoreCase(p.name)) continue; groupIds.add(Integer.valueOf(p.id));
        found = true;
        break;
      }

      // An unknown name is inserted through addContactGroup and appended to the cached list, so
      // later rows with the same name find it instead of creating it again. If the insert returns
      // no id above zero, the value is dropped.
      if (!found) {
        int groupId = addContactGroup(value);
        if (groupId > 0) {
          groupIds.add(Integer.valueOf(groupId));

          ContactGroup newGroup = new ContactGroup();
          newGroup.name = value;
          newGroup.id = groupId;
          groups.add(newGroup);
        }
      }
    }
    else if (id == 5) {
      if (contact.person == null) contact.person = new Person();
      // If a salutation column already set type 3 ("Firma"), the name becomes the company name
      // rather than the last name. The result therefore depends on the salutation column coming
      // before the name column.
      if (contact.person.salutation == 3) {
        if (contact.company == null) contact.company = new Company();
        contact.company.name = value; } else
        contact.person.lastName = value;
    }
    else if (id == 6) {
      if (contact.person == null) contact.person = new Person();
      contact.person.firstName = value;
    }
    else if (id == 39) {
      if (contact.person == null) contact.person = new Person();
      contact.person.position = value;
    }
    else if (id == 38) {
      if (contact.person == null) contact.person = new Person();
      contact.person.department = value;
    }
    else if (id == 3) {
      if (contact.person == null) contact.person = new Person();
      Person person = contact.person;
      // Known salutations set the type, anything else is prepended to the title
      if ((value != null) && (!value.isEmpty()) && (!value.equals("-")) && (person != null)) {
        if (value.equalsIgnoreCase("Herr")) person.salutation = 1;
        else if (value.equalsIgnoreCase("Frau")) person.salutation = 2;
        else if (value.equalsIgnoreCase("Firma")) person.salutation = 3;
        else person.title = AppUtils.replaceSubstring(value, " ", person.title);
      }
    }
    else if (id == 4) {
      if (contact.person == null) contact.person = new Person();
      contact.person.title = AppUtils.replaceSubstring(contact.person.title, " ", value);
    }
    else if (id == 40) {
      if (contact.person == null) contact.person = new Person();
      contact.person.birthDate = CalendarPicker.parseDate(value);
    }
    else if (id == 33) {
      bankAccount.bankName = value;
    }
    else if (id == 30) {
      bankAccount.accountHolder = value;
    }
    else if (id == 31) {
      bankAccount.accountNumber = value;
    }
    else if (id == 32) {
      bankAccount.bankCode = value;
    }
    else if (id == 34) {
      bankAccount.bic = value;
    }
    else if (id == 35) {
      bankAccount.iban = value;
    }
    else if (id == 10) {
      address.suffix = value;
    }
    else if (id == 11) {
      address.street = value;
    }
    else if (id == 12) {
      address.postbox = value;
    }
    else if (id == 13) {
      address.postalCode = value;
    }
    else if (id == 14) {
      address.city = value;
    }
    else if (id == 15) {
      address.region = value;
    }
    else if (id == 16) {
      address.country = value;
    }
    else if (id == 20) {
      // Ids 20 to 24 become communication types 1 to 5 in order; an E-Mail column (23) gives type
      // 4.
      addCommunication(communications, 1, value);
    }
    else if (id == 21) {
      addCommunication(communications, 2, value);
    }
    else if (id == 22) {
      addCommunication(communications, 3, value);
    }
    else if (id == 23) {
      addCommunication(communications, 4, value);
    }
    else if (id == 24) {
      addCommunication(communications, 5, value);
    }
    else if ((id >= 100) && (id < 1000)) {
      // Group columns: index into the loaded group list
      if (AppUtils.isTrueValue(value)) {
        // Id minus 100 is the position in groups, matching the index + 100 ids that
        // createFieldModel assigned, so id 105 selects the sixth group. groups must already be
        // loaded here.
        ContactGroup group = (ContactGroup)groups.get(id - 100);
        groupIds.add(Integer.valueOf(group.id));
      }
    }
    else if (id > 1000) {
      // Existing custom fields
      VariableField f = AppUtils.createEntry(id - 1000, value);
      // Id minus 1000 identifies the existing custom field, so 1003 passes 3; a null result from
      // createEntry drops the value.
      if (f != null) additionalFields.add(f);
    }
    else if (id == 50) {
      // Looks up the field created for this column header during the current table import,
      // creating it under "Kontakte" on first use. Only ids above zero are cached, so a failed
      // creation is tried again on the next row and the value is skipped.
      Integer fid = (Integer)contactIds.get(columnName);
      if (fid == null) {
        fid = VariableStore.saveField(-1, "Kontakte", columnName);
        if (fid.intValue() > 0) contactIds.put(columnName, fid);
      }
      if (fid.intValue() <= 0) return;
      VariableField f = new VariableField();
      f.id = fid.intValue();
      f.value = value;
      additionalFields.add(f);
    }
  }

  /**
   * Queues a communication; saveRecords sets its contactId later, once the contact has been saved.
   */
  private static void addCommunication(ArrayList communications, int type, String value) {
    Communication com = new Communication();
    com.type = type;
    com.value = value;
    communications.add(com);
  }

  /**
   * Builds the choices for mapping import columns: the fixed fields, then the entries
   * AppUtils.fillComboBox adds for "Kontakte", then the new-field option 50, then one entry per
   * contact group. List order is display order, not id order. Also reloads the static groups list,
   * whose order defines the 100-based ids.
   */
  public static DefaultComboBoxModel createFieldModel() {
    DefaultComboBoxModel cbm = new DefaultComboBoxModel();
    cbm.addElement(new ComboItem(0, "nicht importieren"));
    cbm.addElement(new ComboItem(1, "Nr."));
    cbm.addElement(new ComboItem(2, "Firma"));
    cbm.addElement(new ComboItem(3, "Anrede"));
    cbm.addElement(new ComboItem(4, "Titel"));
    cbm.addElement(new ComboItem(5, "Name"));
    cbm.addElement(new ComboItem(6, "Vorname"));
    cbm.addElement(new ComboItem(7, "Nickname"));
    cbm.addElement(new ComboItem(8, "Steuernr."));
    cbm.addElement(new ComboItem(9, "USt-IdNr."));
    cbm.addElement(new ComboItem(39, "Position"));
    cbm.addElement(new ComboItem(38, "Abteilung"));
    cbm.addElement(new ComboItem(44, "Bemerkungen"));
    cbm.addElement(new ComboItem(10, "Adresszusatz"));
    cbm.addElement(new ComboItem(11, "Straße"));
    cbm.addElement(new ComboItem(12, "Postfach"));
    cbm.addElement(new ComboItem(13, "PLZ"));
    cbm.addElement(new ComboItem(14, "Ort"));
    cbm.addElement(new ComboItem(16, "Land"));
    cbm.addElement(new ComboItem(15, "Region"));
    cbm.addElement(new ComboItem(30, "Konto-Inhaber"));
    cbm.addElement(new ComboItem(31, "Konto-Nr."));
    cbm.addElement(new ComboItem(32, "BLZ"));
    cbm.addElement(new ComboItem(33, "Bank"));
    cbm.addElement(new ComboItem(34, "BIC"));
    cbm.addElement(new ComboItem(35, "IBAN"));
    cbm.addElement(new ComboItem(20, "Telefon"));
    cbm.addElement(new ComboItem(21, "Fax"));
    cbm.addElement(new ComboItem(22, "Mobil"));
    cbm.addElement(new ComboItem(23, "E-Mail"));
    cbm.addElement(new ComboItem(24, "www"));
    cbm.addElement(new ComboItem(40, "Geburtsdatum"));
    cbm.addElement(new ComboItem(41, "Aufnahmedatum"));
    cbm.addElement(new ComboItem(42, "Branche"));
    cbm.addElement(new ComboItem(43, "Gruppe"));
    AppUtils.fillComboBox("Kontakte", cbm);
    cbm.addElement(new ComboItem(50, "als neues Feld anlegen"));
    groups = ContactGroup.loadAll();
    int index = 0;

    // The index advances together with the iterator, so the first group gets 100, the second 101,
    // and so on.
    for (Iterator iter = groups.iterator(); iter.hasNext(); index++) {
      ContactGroup group = (ContactGroup)iter.next();
      cbm.addElement(new ComboItem(index + 100, "Gruppe: " + group.name));
    }

    return cbm;
  }

  /**
   * Inserts the name as a "Gruppe" entry in KONTAKT_COMBOS on the secondary connection and returns
   * the id QueryBuilder picked, one above the highest existing id. It returns 0 if the id lookup
   * connection could not be opened, which makes applyField drop the group.
   */
  private static int addContactGroup(String groupName) {
    DbQuery query = Main.getSecondaryConnection();
    QueryBuilder builder = new QueryBuilder();
    // Id 0 takes the insert path of prepareWithId, so the new id is computed before the values are
    // added.
    builder.prepareWithId("KONTAKT_COMBOS", 0);
    builder.addStringSetting("VAL", groupName);
    builder.addStringSetting("COMBONAME", "Gruppe");
    builder.build();
    query.executeCommand(builder);
    return builder.getId();
  }
}
