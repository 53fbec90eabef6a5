/*
 * Maps rows of KONTAKT_PERSON to Person objects and formats person names. save writes every field
 * through a QueryBuilder and keeps the returned row id. The finders and search all build their SQL
 * and hand it to queryPersons, which creates one Person per row. salutationName turns the stored
 * salutation code into a word. getFullName, getFormalName and formatName build on it and are used
 * by Contact for labels and addresses.
 */
package app.contact;

import Control.Main;
import Control.data.DbQuery;
import Control.data.QueryBuilder;
import Tools.FilterQuery;
import Tools.util.TextUtil;

import java.util.ArrayList;
import java.util.Calendar;

public final class Person {
   
   // Eigenschaftsfelder
   public int personId;
   public int contactId;
   /**
    * Code read by salutationName: 1, 2 and 3 have names, and any other value has none.
    */
   public int salutation;
   public String title = new String();
   public String lastName = new String();
   public String firstName = new String();
   public String department = new String();
   public String position = new String();
   public Calendar birthDate;
   
   
   public ArrayList items;
   
   
   public static String salutationName(int salId) {
      if (salId == 1) return "Herr";
      else if (salId == 2) return "Frau";
      else if (salId == 3) return "Familie";

      // Unknown codes, including 0, give an empty string, never null.
      return new String();
   }
   
   
   //++++ CRUD Methods ++++
   
   public final void save() {
      DbQuery dbQuery = Main.getSecondaryConnection();
      QueryBuilder query = new QueryBuilder();
      
      query.prepareWithId("KONTAKT_PERSON", this.personId);
      query.addIntField("id_kontakt", this.contactId);
      query.addIntField("anrede", this.salutation);
      query.addStringSetting("titel", this.title);
      query.addStringSetting("name", this.lastName);
      query.addStringSetting("vorname", this.firstName);
      query.addStringSetting("abteilung", this.department);
      query.addStringSetting("posi", this.position);
      query.addDateField("geburtsdatum", this.birthDate);
      query.build();
      dbQuery.executeCommand(query);
      // The id is copied back from the builder, so the object refers to its row after saving.
      this.personId = query.getId();
   }
   
   
   /**
    * Returns an empty list, never null, when no row matches.
    */
   private static ArrayList queryPersons(String sql) {
      DbQuery dbQuery = Main.getSecondaryConnection();
      dbQuery.setSqlStatement(sql);
      dbQuery.executeCurrent();
      ArrayList add = new ArrayList();
      Person per;
      while (dbQuery.nextRow()) {
         per = new Person();
         per.personId = dbQuery.getIntField("id");
         per.contactId = dbQuery.getIntField("id_kontakt");
         per.salutation = dbQuery.getIntField("anrede");
         per.title = dbQuery.getText("titel");
         per.lastName = dbQuery.getText("name");
         per.firstName = dbQuery.getText("vorname");
         per.department = dbQuery.getText("abteilung");
         per.position = dbQuery.getText("posi");
         per.birthDate = dbQuery.getDateCalendar("geburtsdatum");
         add.add(per);
      }
      return add;
   }
   
   
   /** Search for persons matching the name and first name which are not owned by the given contact */
   public final static ArrayList search(String name, String surname, int contactId) {
      if (name == null && surname == null) return null;
      // Returns null when both arguments are null or empty, so a search always has at least one
      // name filter.
      if ((name == null || name.isEmpty()) && (surname == null || surname.isEmpty())) return null;
      FilterQuery filter = new FilterQuery("KONTAKT_PERSON");
      filter.addFilterIfPresent("NAME", "LIKE", name);
      // The surname argument filters the VORNAME column, and name filters NAME.
      filter.addFilterIfPresent("VORNAME", "LIKE", surname);
      // Persons that belong to the given contact are excluded.
      filter.addIntFilter("ID_KONTAKT", "<>", contactId);
      return Person.queryPersons(filter.buildQuery());
   }
   
   
   public final static ArrayList findByContactId(int contactId) {
      // Returns all persons of the contact; Contact.getPersonsList caches this list.
      return Person.queryPersons("SELECT * FROM KONTAKT_PERSON WHERE id_kontakt=" + String.valueOf(contactId));
   }
   
   
   public final static Person findFirstByContactId(int contactId) {
      ArrayList list;
      // Unlike findById, there is no id guard here; the first row is returned, or null when there
      // is none.
      list = Person.queryPersons("SELECT * FROM KONTAKT_PERSON WHERE id_kontakt=" + String.valueOf(contactId));
      if (list.size() > 0) return (Person) list.get(0);
      return null;
   }
   
   
   public final static Person findById(int personId) {
      // Ids of zero or less return null without a query.
      if (personId <= 0) return null;
      ArrayList list;
      list = Person.queryPersons("SELECT * FROM KONTAKT_PERSON WHERE id=" + String.valueOf(personId));
      if (list.size() > 0) return (Person) list.get(0);
      return null;
   }

   
   
   public String toString() {
	   return this.getFullName();
   }
   
   
   /** Returns the formatted name like "Frau Dr. Amalie Mustermann" */
   public final String getFormalName() {
      StringBuilder sb = new StringBuilder();
      sb.append(Person.salutationName(this.salutation));
      sb.append(" ").append(this.getFullName());
      // The trim drops the leading space when the salutation is empty: code 0 with "Anna Berg"
      // gives " Anna Berg", then "Anna Berg".
      return sb.toString().trim();
   }

   
   /** Returns the formatted name like "Dr. Amalie Mustermann" */
   public final String getFullName() {
      TextUtil sb = new TextUtil();
      // Title and first name are each followed by a space; the last name gets no suffix, so there
      // is no trailing space.
      sb.appendIfNotEmpty(null, this.title, " ");
      sb.appendIfNotEmpty(null, this.firstName, " ");
      sb.appendIfNotEmpty(null, this.lastName, null);
      return sb.toString();
   }
   
   
   /** 
    * Formats and returns the person name
    * @param lastNameFirst Returns the formatted name with last name first if true
    * @param withSalutation Prefixes the name with the salutation if true
    */
   public final String formatName(boolean lastNameFirst, boolean withSalutation) {
      // The salutation, title and first name are built first, then joined with the last name.
      // Contact.describe passes its details flag as lastNameFirst.
      TextUtil sb = new TextUtil();
      if (withSalutation) {
         sb.appendIfNotEmpty(null, salutationName(this.salutation), " ");
      }
      sb.appendIfNotEmpty(null, this.title, " ");
      sb.append(this.firstName);
      
      if (lastNameFirst) {
         // With title "Dr.", first name "Amalie" and last name "Muster", the result is "Muster,
         // Dr. Amalie".
         return TextUtil.joinNonEmpty(this.lastName, ", ", sb.toString(), "");
      } else {
         return TextUtil.joinNonEmpty(sb.toString(), " ", this.lastName, "");
      }
   }
  

}
