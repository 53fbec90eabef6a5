/*
 * Represents one recipient as an optional display name plus address, stored in ML_ADRESSEN under a
 * mailing list id. Addresses come from table rows via findByListId, from contact records via
 * fromContacts, or from raw strings through the constructor, which can split a "Name <address>"
 * string. isValidAddress combines strict javax.mail parsing with its own checks on the local part
 * and domain, and validateWithDialog adds an error dialog on failure.
 */
package app.mailing;

import Control.Main;

public final class MailAddress {

   /**
    * The quoted form is what MailingList.toInternetAddresses hands to the InternetAddress parser;
    * without a name only the bare address is returned.
    */
   @Override
   public final String toString() {

      if (this.name == null || this.name.isEmpty()) return this.address;
      return "\"" + this.name + "\" <" + this.address + ">";
   }
   
   public final boolean validateWithDialog(java.awt.Component parent) {

      boolean valid;
      String address;

      address = this.address;
      valid = isValidAddress(address);
      if (!valid) {
         Tools.widget.Dialogs.showError(parent,"Mail-Adresse ungültig:\n" + address);
      }
      return valid;
   }

   public final boolean validate(java.awt.Component parent) {

      return this.validateWithDialog(parent);
   }

   public static void deleteById(int id) {

      // Removes just the one row, using the secondary connection, whereas queryList reads through
      // the main connection.
      Main.getSecondaryConnection().query().executeSqlText("DELETE FROM ML_ADRESSEN WHERE id=" + id);
   }

   public static java.util.ArrayList findByListId(int listId) {

      String sql;

      sql = "SELECT * FROM ML_ADRESSEN WHERE id_mailingliste=" + listId + " ORDER BY adresse ASC";
      return MailAddress.queryList(sql);
   }

   /**
    * Rows are built with a null name and address so the constructor parses nothing; the fields are
    * then set from the columns.
    */
   private static java.util.ArrayList queryList(String sql) {

      java.util.ArrayList<MailAddress> list;
      MailAddress address;

      if (sql == null) return null;

      Control.data.DbQuery qb;
      qb = Main.getConnection().query();
      qb.executeSqlText(sql);

      list = new java.util.ArrayList<MailAddress>();

      while (qb.nextRow()) {
         address = new MailAddress(null,null);

         address.id = qb.getIntField("id");
         address.listId = qb.getIntField("id_mailingliste");
         address.address = qb.getText("adresse");
         address.name = qb.getText("name");

         list.add(address);
      }
      return list;
   }

   /**
    * A null id list means every contact. Each contact contributes at most the value of the first
    * communication entry returned for type 4, named by its describe(false,false) text. Contacts
    * without such an entry, or whose value is null, are skipped.
    */
   public static java.util.ArrayList fromContacts(java.util.ArrayList contactIds) {

      MailAddress address;
      java.util.ArrayList<MailAddress> ret;
      java.util.ArrayList<app.contact.Contact> contacts;
      java.util.ArrayList<app.contact.Communication> comms;
      String mail;

      if (contactIds == null) contacts = app.contacts.AppUtils.getAllContactsByNr();
      else contacts = app.contacts.AppUtils.loadContactsByIds(contactIds);

      ret = new java.util.ArrayList<MailAddress>();

      for (app.contact.Contact contact:contacts) {
         comms = app.contact.Communication.findByContact(contact.itemId,4);
         if (comms == null || comms.isEmpty()) continue;
         mail = comms.get(0).value;
         if (mail == null) continue;
         address = new MailAddress(contact.describe(false,false),mail);
         ret.add(address);
      }
      return ret;
   }

   public MailAddress(String name, String address) {

      int pos1, pos2;

      if (name == null && address != null) {
         pos1 = address.indexOf("<");
         pos2 = address.indexOf(">");
         if (pos1 > 0 && pos2 > 0 && pos1 < pos2) {
            name = address.substring(0,pos1).trim();
            address = address.substring(pos1 + 1,pos2).trim();
         }
      }
      this.name = name;
      this.address = address;
   }

   public static boolean isValidAddress(String address) {

      String[] list;
      String name, domain;

      // Blank strings and strings containing a space fail before the parser runs, so a "Name
      // <address>" string is never accepted here.
      if (Tools.util.TextUtil.isBlank(address)) return false;
      if (address.contains(" ")) return false;

      try {
         javax.mail.internet.InternetAddress ia = new javax.mail.internet.InternetAddress(address,true);
         ia.validate();
      } catch (javax.mail.internet.AddressException exception) {
         return false;
      }

      // additional checks
      list = address.split("@");
      if (list.length != 2) return false;
      name = list[0];
      domain = list[1];

      if (!isValidPart(name)) return false;
      if (!isValidPart(domain)) return false;
      if (domain.lastIndexOf(".") == -1) return false;
      if (domain.lastIndexOf(".") >= domain.length() - 1) return false;

      return true;
   }

   public static boolean isValid(String address) {

      return isValidAddress(address);
   }

   private static boolean isValidPart(String part) {

      if (!doesNotStartOrEnd(part,".")) return false;
      if (!doesNotStartOrEnd(part,"+")) return false;
      if (!doesNotStartOrEnd(part,"-")) return false;
      if (!doesNotStartOrEnd(part,",")) return false;
      if (!doesNotStartOrEnd(part,";")) return false;
      if (!doesNotStartOrEnd(part,"#")) return false;
      if (!doesNotStartOrEnd(part,"*")) return false;
      return true;
   }

   private static boolean doesNotStartOrEnd(String part, String badString) {

      if (part.startsWith(badString)) return false;
      if (part.endsWith(badString)) return false;
      return true;
   }

   public String name, address;
   public int id, listId;
}
