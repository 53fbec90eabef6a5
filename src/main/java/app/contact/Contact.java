package app.contact;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;
import Control.data.QueryBuilder;
import Tools.collector.VariableStore;
import Tools.dialogs.SearchDialog;
import Tools.util.TextUtil;
import app.contacts.AppUtils;
import app.contacts.ui.AddressChooserDialog;
import app.model.ComboItem;
import app.model.IdentifiedItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

/**
* A contact database record.
*/
public final class Contact extends IdentifiedItem {
   
   // Eigenschaftsfelder
   public int type; // 1 = Firma, 2 = Person
   public String number     = new String();
   public String remarks    = new String();
   public Calendar createdDate; // Aufnahmedatum
   public String nickname   = new String();
   public String taxNumber;
   public String vatId;

   // Assoziationsfelder
   public Person person;            // Bei Person
   public Company company;        // Bei Firma
   public ArrayList persons;        // Bei Firma
   public ArrayList tags;
   
   public String label;
   
   // Sonstiges
   public boolean noVat = false;
   
   
   /**
    * Keeps the existing companyId, so saving the new object updates the same KONTAKT_FIRMA row
    * instead of adding one.
    */
   public final void setCompany(Company com) {
      if (this.getCompany() != null) com.companyId = this.company.companyId;
      this.company = com;
   }
   
   
   public Contact() {
   }
   
   
   /**
    * Only 1 or 2 are accepted; any other type stays 0. createdDate is set only by this
    * constructor.
    */
   public Contact(int type) {
      if (type == 2 || type == 1) {
         this.type = type;
      }
      this.createdDate = Calendar.getInstance();
   }
   
   
   public final boolean isCompany() {
      return this.type == 1;
   }
   
   
   public final boolean isPerson() {
      return this.type == 2;
   }

   
   /**
    * The main row is written first because its id becomes the id_kontakt of every dependent row.
    */
   public final void save(boolean saveRelatedObjects) {
      Contact contact = this;
      InsertUpdateQuery insertUpdate = new InsertUpdateQuery(contact.itemId, "KONTAKT_HAUPT");
      insertUpdate.put("aufnahmedatum", (Object) contact.createdDate);
      insertUpdate.put("bemerkungen", contact.remarks);
      insertUpdate.put("typ", Integer.valueOf(contact.type));
      insertUpdate.put("STEUERNR", contact.taxNumber);
      insertUpdate.put("nr", contact.number);
      insertUpdate.put("nickname", contact.nickname);
      insertUpdate.put("KEINE_MWST", contact.noVat);
      insertUpdate.put("UST_ID_NR", contact.vatId);
      contact.itemId = insertUpdate.getId();
      
      if (contact.type == 2) {
         // A person contact always gets a person row, even if no Person was attached.
         if (contact.person == null) {
            contact.person = new Person();
         }
         contact.person.contactId = contact.itemId;
         contact.person.save();
   
      } else if (contact.type == 1) {
         // getCompany() may load the company from the database when none is attached.
         Company com = contact.getCompany();
         if (com == null) {
            com = new Company();
         }
         com.contactId = contact.itemId;
         // Firma speichern
         DbQuery dbQuery = Main.getSecondaryConnection();
         QueryBuilder query = new QueryBuilder();
         query.prepareWithId("KONTAKT_FIRMA", com.companyId);
         query.addIntField("id_kontakt", com.contactId);
         query.addStringSetting("name", com.name);
         query.addStringSetting("branche", com.branch);
         query.addDateField("gruendung", com.foundingDate);
         query.addStringSetting("handelsregister", com.commercialRegister);
         query.build();
         dbQuery.executeCommand(query);
         com.companyId = query.getId();
      }
      
      // Tags are saved on every call, independent of saveRelatedObjects.
      VariableStore.saveValues(contact.tags, contact.itemId);
      
      // Persons of a company are written only on request, each relinked to this contact first.
      if (saveRelatedObjects) {
         // Personen speichern
         if (contact.persons != null) {
            for (Iterator iter = contact.persons.iterator(); iter.hasNext();) {
               Person per = (Person) iter.next();
               per.contactId = contact.itemId;
               per.save();
            }
         }
      }
      
   }
   
   
   public final void delete() {
      AppUtils.deleteById("KONTAKT_HAUPT", this.itemId);
      // Resetting the id means a later save() creates a new main row.
      this.itemId = 0;
   }
   
   
   /**
    * details is passed to Person.formatName as lastNameFirst.
    */
   public final String describe(boolean details, boolean className) {
      String text = new String();
      if (this.type == 1) {
         Company company = this.getCompany();
         if (company != null) {
            text = AppUtils.replaceSubstring(text, " ", company.toString());
         }
         
      } else if (this.type == 2) {
         Person person = this.getPerson();
         if (person != null) {
            text = AppUtils.replaceSubstring(text, " ", person.formatName(details, false));
         }
         
      }
      return text;
   }
   
   
   /** Get a formatted address string including contact name, department and street and city */
   public final String getAddressText(int personId, int addressId) {
      ComboItem item = this.buildAddress(personId, addressId);
      return item.label;
   }
   
   
   /** 
    * Get a formatted address string including contact name, department and street and
    * city and additionally the person id.
    * 
    * The address id selects an address other than the default address (if any).
    * @param personId If zero (0) and the contact is a company with persons, the user selects
    *   the contact person. If greater than zero, the id of the contact person to be used.
    * @param addressId If greater than zero, the address id to be used. If zero (0), use the
    *   default address defined with the contact. If less than zero (<0), discard address information
    *   (get first name and company name lines only).
    */
   public final ComboItem buildAddress(int personId, int addressId) {
      // Builds the lines in order: company name or salutation and name, then the address with
      // person and department inserted by Address.format.
      TextUtil sb = new TextUtil();
      ComboItem item = new ComboItem();
      String department = null;
      
      // Bedingung/Anrede ausgeben
      if (this.isCompany()) {
         Company company = this.getCompany();
         if (company != null) {
            // Companyname
            sb.appendIfNotEmpty(null, company.name, "\n");

            if (personId == 0) {
               // Personen durchsuchen
               ArrayList persons = this.getPersonsList();
               if (persons != null && !persons.isEmpty()) {
                  // Kopie, damit die gespeicherte Personenliste unverändert bleibt
                  persons = new ArrayList(persons);
                  // Eintrag "Keine Kontaktperson" voranstellen und Auswahlliste starten
                  Person person = new Person();
                  person.lastName = "Keine Kontaktperson";
                  persons.add(0, person);
                  Object selObject = SearchDialog.choose("Kontaktperson ausw\u00e4hlen", persons);
                  if (selObject instanceof Person) {
                     personId = ((Person)selObject).personId;
                     
                  }
               }
            }
            
            if (personId > 0) {
               Person person = Person.findById(personId);
               if (person != null) {
                  String name = person.getFormalName();
                  
                  // Person name + department, added to the address lines
                  department = TextUtil.joinNonEmpty(
                        name, "\n",
                        person.department, name);
                  // itemId carries the chosen person id back to the caller.
                  item.itemId = person.personId;
               }
            }
         }
      
      } else if (this.isPerson()) {
         Person person = this.getPerson();
         if (person != null) {
            String salutation = Person.salutationName(person.salutation);
            // Herrn?
            if (salutation.equals("Herr")) {
               salutation += "n";
            }
            sb.appendIfNotEmpty(null, salutation, "\n");
            sb.appendIfNotEmpty(null, person.getFullName(), "\n");

         }
      }
      
      // Addresse ausgeben
      Address address = null;
      // 0 uses the contact's address, which may ask the user to choose one. A positive value loads
      // that address. A negative value adds no address.
      if (addressId == 0) {
         address = this.getAddress();
      } else if (addressId > 0) {
         address = Address.findById(addressId);
      }
      if (address != null) {
         sb.append(address.format(department));
      }
      item.label = sb.toString();
      return item;
   }
   
   
   public String toString() {
      // A set label overrides every generated text.
      if (this.label != null) return this.label;
      String val = this.describe(false, false);
      if (val == null || val.isEmpty()) val = "(Kontakt ohne Daten)";
      if (val != null && !this.number.isEmpty()) {
         val += " (Nr. " + this.number + ")";
      }
      return val;
   }
   
   
   /** All possible contact persons if a company */
   public final ArrayList getPersonsList() {
      // Returns null for a person contact. The list is loaded once and then cached in persons.
      if (this.type == 2) return null;
      if (this.persons == null) {
         this.persons = Person.findByContactId(this.itemId);
      }
      return this.persons;
   }
   
   
   /** The person if is a person, null otherwise */
   public final Person getPerson() {
      // Loaded once from the first person row and then cached.
      if (this.type != 2) return null;
      if (this.person != null) return this.person;
      this.person = Person.findFirstByContactId(this.itemId);
      return this.person;
   }
   
   
   /** The company if is a company, null otherwise */
   public final Company getCompany() {
      if (this.type != 1) return null;
      if (this.company != null) return this.company;
      this.company = Company.findByContactId(this.itemId);
      return this.company;
   }
   
   
   /** Get tag names with comma separation */
   public final String getTagNames() {
      // Queries the database on every call; nothing is cached.
      ArrayList tags = ContactGroup.findByContactId(this.itemId);
      String s = new String();
      for (Iterator iter = tags.iterator(); iter.hasNext();) {
         ContactGroup tag = (ContactGroup) iter.next();
         if (!s.isEmpty()) s += ", ";
         s += tag.name;
         
      }
      return s;
   }
   
   
   public final String getMailingLabel() {
      Contact contact = this;
      String label = contact.describe(false, false);
      Address address = contact.getAddress();
      String adr = (address == null) ? new String() : address.format(null);
      label = AppUtils.replaceSubstring(label, "\n", adr);
      return label;
   }
   
   
   /**
    * Returns all communications entered for this contact
    */
   public final String getCommunications() {
      StringBuilder sb = new StringBuilder();
      ArrayList coms = Communication.findByContactId(this.itemId);
      for (Iterator iter = coms.iterator(); iter.hasNext();) {
         Communication com = (Communication) iter.next();
         sb.append(com.toString() + "\n");
      }
      String text = sb.toString();
      text = text.trim();
      // Null instead of an empty string when the contact has no communications.
      return text.isEmpty() ? null : text;
   }
   
   
   /**
    * Returns the first phone number (communication type 1) of the contact, null if there is none
    */
   public final String getPhone() {
      ArrayList coms = Communication.findByContact(this.itemId, 1);
      if (AppUtils.isNullOrEmpty(coms)) {
         return null;
      }
      return ((Communication) coms.get(0)).value;
   }
   
   
   /**
    * Returns all email addresses of the contact
    */
   public final String getEmailList() {
      ArrayList coms = Communication.findByContact(this.itemId, 4);
      if (AppUtils.isNullOrEmpty(coms)) {
         return null;
      }
      ArrayList emails = new ArrayList();
      for (Iterator iter = coms.iterator(); iter.hasNext();) {
         Communication com = (Communication) iter.next();
         emails.add(com.value);
      }
      return AppUtils.joinValues(emails, ", ", true);
   }
   
   
      
   /**
    * Queries on every call. With more than one address, a dialog asks the user, so this can block
    * on the UI.
    */
   public final Address getAddress() {
      ArrayList list = Address.findByContactId(this.itemId);
      
      if (list == null || list.isEmpty()) {
         return null;
      }
      if (list.size() == 1) {
         return (Address) list.get(0);
      }
      AddressChooserDialog chooser = new AddressChooserDialog(this);
      return chooser.getSelectedAddress();
   }
   
   
   
   
}
