package app.contact;

import Control.Main;
import Control.data.DbQuery;
import Control.data.QueryBuilder;
import app.model.IdentifiedItem;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * One row of KONTAKT_KONTAKT: a way to reach a contact (phone, fax, mobile, e-mail, web page),
 * linked to the contact through contactId. Types: 1 Telefon, 2 Fax, 3 Mobil, 4 E-Mail, 5 www.
 */
public final class Communication extends IdentifiedItem {

   public int contactId;
   public int type;
   /**
    * Both strings start non-null, and query maps SQL NULL to an empty string, so rows read here
    * never carry null in value or note.
    */
   public String value = new String();
   public String note  = new String();


   public Communication() {
   }


   public Communication(int type, String value) {
      this.type = type;
      this.value = value;
   }


   /** Label of a communication type, e.g. "Telefon" for 1 */
   public static String typeLabel(int type) {
      // Types outside 1 to 5 get the generic label "Kontakt" rather than an error.
      switch (type) {
         case 1: return "Telefon";
         case 2: return "Fax";
         case 3: return "Mobil";
         case 4: return "E-Mail";
         case 5: return "Homepage";
         default: return "Kontakt";
      }
   }


   /** Resource path of the icon of a communication type, null for an unknown type */
   public static String iconPath(int type) {
      switch (type) {
         case 1: return "/globalicons/telefon.png";
         case 2: return "/globalicons/fax.png";
         case 3: return "/globalicons/mobil.png";
         case 4: return "/globalicons/email.png";
         case 5: return "/globalicons/www.png";
         default: return null;
      }
   }


   /** Fills a combo box with the communication types as ComboItems, after firstEntry (id 0) */
   public static void fillTypeBox(javax.swing.JComboBox box, String firstEntry) {
      ArrayList<app.model.ComboItem> items = new ArrayList<app.model.ComboItem>();
      // Id 0 lies outside the type range 1 to 5, so it never clashes with a real type.
      if (firstEntry != null) items.add(new app.model.ComboItem(0, firstEntry));
      // This bound must match the cases of typeLabel and iconPath.
      for (int type = 1; type <= 5; type++) {
         items.add(new app.model.ComboItem(type, typeLabel(type)));
      }
      app.model.ComboItem.setComboModel(items, box);
   }


   /** Writes the row; a new entry (itemId 0) gets its id here */
   public final void save() {
      DbQuery dbQuery = Main.getSecondaryConnection();
      QueryBuilder query = new QueryBuilder();
      query.prepareWithId("KONTAKT_KONTAKT", this.itemId);
      query.addIntField("id_kontakt", this.contactId);
      query.addIntField("typ", this.type);
      query.addStringSetting("wert", this.value);
      query.addStringSetting("bemerkung", this.note);
      query.build();
      dbQuery.executeCommand(query);
      // The id is copied back, so a second save of the same object updates its row instead of
      // inserting another.
      this.itemId = query.getId();
   }


   /** Maps the rows of the statement to Communications; an empty list when nothing matches */
   private static ArrayList<Communication> query(String sql, int... params) {
      ArrayList<Communication> list = new ArrayList<Communication>();
      DbQuery dbQuery = Main.getSecondaryConnection();
      try (PreparedStatement ps = dbQuery.getConnection().prepareStatement(sql)) {
         for (int i = 0; i < params.length; i++) {
            // JDBC parameters are 1-based; the ints fill the ? marks of sql in the given order.
            ps.setInt(i + 1, params[i]);
         }
         try (ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
               Communication com = new Communication();
               com.itemId = rs.getInt("ID");
               com.contactId = rs.getInt("ID_KONTAKT");
               com.type = rs.getInt("TYP");
               String value = rs.getString("WERT");
               com.value = value == null ? new String() : value;
               String note = rs.getString("BEMERKUNG");
               com.note = note == null ? new String() : note;
               list.add(com);
            }
         }
      } catch (SQLException e) {
         // Errors are only logged; the caller still gets the rows mapped before the failure, or an
         // empty list.
         System.err.println("SQL-Anfrage:\n" + sql + "\nSQLException: " + e);
      }
      return list;
   }


   /** All entries of a contact, ordered by type */
   public static ArrayList<Communication> findByContactId(int contactId) {
      // ID as second sort key keeps the order of entries of one type the same on every call.
      return query("SELECT * FROM KONTAKT_KONTAKT WHERE ID_KONTAKT=? ORDER BY TYP, ID", contactId);
   }


   /** Same as findByContactId */
   public static ArrayList<Communication> listByContactId(int contactId) {
      return findByContactId(contactId);
   }


   /** The entries of one type of a contact, e.g. type 4 for its e-mail addresses */
   public static ArrayList<Communication> findByContact(int contactId, int type) {
      return query("SELECT * FROM KONTAKT_KONTAKT WHERE ID_KONTAKT=? AND TYP=? ORDER BY ID", contactId, type);
   }


   /** The entries of one type of the contact that the person belongs to */
   public static ArrayList<Communication> findByPerson(int personId, int type) {
      Person person = Person.findById(personId);
      // An unknown person id gives an empty list, never null.
      if (person == null) return new ArrayList<Communication>();
      return findByContact(person.contactId, type);
   }


   /** e.g. "Telefon: 0123 456 (privat)" */
   public String toString() {
      String text = typeLabel(this.type) + ": " + this.value;
      if (this.note != null && !this.note.isEmpty()) text += " (" + this.note + ")";
      return text;
   }
}
