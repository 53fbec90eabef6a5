/*
 * Manages named or unnamed recipient lists in ML_MAILINGLISTEN together with their addresses.
 * Loading a list also loads its addresses through MailAddress. addAddress keeps that in-memory
 * address list in step with ML_ADRESSEN by inserting each new, non-duplicate address right away.
 * Lists feed Swing lists, optionally filtered by text, and become javax.mail recipient arrays
 * through toInternetAddresses. Named lists are what fillList and findAllNamed return, and
 * deleteUnused removes unnamed ones that no mail references.
 */
package app.mailing;

import Control.Main;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

public class MailingList {

   /**
    * Example: a list named "Club" with 12 addresses reads "Club (12 Adressen)"; an empty or null
    * name uses a placeholder and a count of zero is left out.
    */
   @Override
    public String toString() {

      StringBuilder builder;
      int count;

      builder = new StringBuilder();

      if (this.name == null || this.name.isEmpty()) {
         builder.append("<unbenannte Liste>");
      } else {
         builder.append(this.name );
      }

      count = this.getAddressCount();

      if (count > 0) {
         builder.append(" (" + count + " Adressen)");
      }

      return builder.toString();
   }

   /**
    * Returns null when no row has this id or the query fails.
    */
   public static MailingList findById(int id) {

      java.util.ArrayList<MailingList> list;
      MailingList ret;
      String sql;

      try {
         sql = "SELECT * FROM ML_MAILINGLISTEN WHERE id=" + id;
         list = queryList(sql);
         ret = list.get(0);
      } catch (Exception exception) {
         ret = null;
      }
      return ret;
   }

   /**
    * Only the name is written; addresses are stored one by one by addAddress.
    */
   public final void save() {

      Control.data.InsertUpdateQuery record;

      record = new Control.data.InsertUpdateQuery(this.id,"ML_MAILINGLISTEN");
      record.put("bezeichnung",this.name);

      this.id = record.getId();
   }

   /**
    * Removes lists that have no name and whose id appears in none of the To, Cc or Bcc columns of
    * ML_MAILS. Their address rows in ML_ADRESSEN are not touched by this statement.
    */
   public static void deleteUnused() {

      String sql;
      Control.data.DbQuery query;

      sql = "DELETE FROM ML_MAILINGLISTEN ml WHERE " +
            "ml.BEZEICHNUNG IS NULL AND " +
            "ml.id NOT IN (select ML_MAILS.ID_MAILINGLISTE_TO from ml_mails) AND " +
            "ml.id NOT IN (select ML_MAILS.ID_MAILINGLISTE_CC from ml_mails) AND " +
            "ml.id NOT IN (select ML_MAILS.ID_MAILINGLISTE_BCC from ml_mails) ";

      query = Main.getConnection().query();
      query.executeSqlText(sql);
   }

   /**
    * Deletes only the list row, not its addresses.
    */
   public static void deleteById(int id) {

      Control.data.DbQuery query;

      query = Main.getConnection().query();
      query.setSqlStatement("DELETE FROM ML_MAILINGLISTEN WHERE id=" + id);
      query.executeCurrent();
   }

   public static void fillList(javax.swing.JList list) {

      String sql;
      java.util.ArrayList<MailingList> results;

      sql = "SELECT * FROM ML_MAILINGLISTEN WHERE bezeichnung IS NOT NULL ORDER BY bezeichnung ASC";
      results = queryList(sql);
      Tools.NumberParser.fillList(results,list);
   }

   /**
    * With no list the widget is filled from null and 0 is returned. An empty filter shows the
    * list's own address collection. Otherwise an address is kept when its address or its name
    * matches the filter, and null entries are skipped. The return value is the number of entries
    * handed to the widget.
    */
   public static int fillFiltered(MailingList list, javax.swing.JList gui, String filter) {

      java.util.ArrayList<MailAddress> addresses;
      MailAddress address;

      addresses = null;

      if (list != null) {
         if (filter == null || filter.isEmpty()) {
            addresses = list.addresses;
         } else {
            addresses = new java.util.ArrayList<MailAddress>();
            if (list.addresses != null) {
               for (MailAddress item:list.addresses) {
                  address = item;
                  if (address == null) continue;
                  if (Tools.NumberParser.matchesText(address.address,filter)) addresses.add(address);
                  else if (Tools.NumberParser.matchesText(address.name,filter)) addresses.add(address);
               }
            }
         }
      }
      Tools.NumberParser.fillList(addresses,gui);

      if (addresses == null) return 0;
      return addresses.size();
   }

   /**
    * Each row triggers a further address query through loadAddresses, so loading n lists runs n+1
    * queries.
    */
   private static java.util.ArrayList queryList(String sql) {

      java.util.ArrayList<MailingList> list;
      MailingList model;

      if (sql == null) return null;

      Control.data.DbQuery qb;
      qb = Main.getConnection().query();
      qb.setSqlStatement(sql);
      qb.executeCurrent();

      list = new java.util.ArrayList<MailingList>();

      while (qb.nextRow()) {
         model = new MailingList();

         model.id = qb.getIntField("id");
         model.name = qb.getText("BEZEICHNUNG");
         model.loadAddresses();

         list.add(model);
      }
      return list;
   }

   /**
    * Replaces the in-memory addresses with the stored ones, ordered by address.
    */
   public final void loadAddresses() {

      this.addresses = MailAddress.findByListId(this.id);
   }

   /**
    * The empty list lets a new list collect addresses before it has been saved.
    */
   public MailingList() {

      this.addresses = new java.util.ArrayList<MailAddress>();
   }

   /**
    * Each address is parsed from its toString form. One that fails is reported on standard error
    * and skipped, so the array can be shorter than getAddressCount.
    */
   public final InternetAddress[] toInternetAddresses() {

      java.util.ArrayList<InternetAddress> list;
      InternetAddress[] array;
      InternetAddress add;

      list = new java.util.ArrayList<InternetAddress>();

      for (MailAddress item:this.addresses) {
         try {
            add = new InternetAddress(item.toString());
            list.add(add);
         } catch (AddressException exception) {
            System.err.println("Exception E-Mail-Adresse: " + item.toString() + "\n" + exception);
         }
      }
      array = new InternetAddress[list.size()];
      return list.toArray(array);
   }

   public final boolean addAddress(MailAddress add) {

      boolean exists;
      Control.data.InsertUpdateQuery record;

      if (add == null) return false;
      // An unsaved list is saved first so it has an id to link the address row to.
      if (this.id == 0) this.save();

      exists = false;
      for (MailAddress old:this.addresses) {
         if (old.address.equalsIgnoreCase(add.address)) {
            exists = true; break;
         }
      }
      if (!exists) {
         add.listId = this.id;
         this.addresses.add(add);

         // The new row's id is stored back into the address object, which is now also part of this
         // list.
         record = new Control.data.InsertUpdateQuery(add.id,"ML_ADRESSEN");
         record.put("id_mailingliste",add.listId);
         record.put("name",add.name);
         record.put("adresse",add.address);
         add.id = record.getId();
      }
      return !exists;
   }

   /**
    * The string may use the "Name <address>" form, which the MailAddress constructor splits.
    */
   public final boolean addAddress(String address) {

      MailAddress model;

      model = new MailAddress(null,address);
      return this.addAddress(model);
   }

   /**
    * Pieces are separated by commas, trimmed and checked with isValidAddress. Because that check
    * rejects spaces, only bare addresses are added; rejected pieces are printed to standard error.
    */
   public final void addAddresses(String address) {

      String[] arr;
      String one;

      if (address == null) return;
      if (!Main.isReleaseBuild()) { // outside release builds, spaces also separate addresses
         address = address.replace(" ",",");
      }
      arr = address.split(",");
      for (String item:arr) {
         one = item.trim();
         if (MailAddress.isValidAddress(one)) this.addAddress(one);
         else System.err.println("ungültige Adresse: " + one);
      }
   }

   /**
    * Copies every valid address of the other list as a new row of this list; addresses already
    * present here are skipped by addAddress.
    */
   public final void addAllFrom(MailingList parent) {

      MailAddress copy;

      if (parent == null) return;
      if (parent.addresses == null) return;

      for (MailAddress address:parent.addresses) {
         if (!MailAddress.isValidAddress(address.address)) continue;
         copy = new MailAddress(address.name,address.address);
         copy.id = 0; // insert as new record
         this.addAddress(copy);
      }
   }

   public final boolean add(MailAddress add) {

      return this.addAddress(add);
   }

   public final int getAddressCount() {

      if (this.addresses == null) return 0;
      return this.addresses.size();
   }

   /**
    * Lists each entry as "name [address]" or as the bare address. With fewer than five addresses
    * all of them are listed, whatever max is. Otherwise max is capped at the size and the
    * remainder is summarised. Example: eight addresses with max 3 list three entries followed by
    * ", 5 weitere Empfänger".
    */
   public final String describeAddresses(int max) {

      StringBuilder builder;
      String name;
      MailAddress address;

      builder = new StringBuilder();

      if (5 > this.addresses.size() || max > this.addresses.size()) {
         max = this.addresses.size();
      }
      for (int i = 0;i < max;i++) {
         address = this.addresses.get(i);
         name = (address.name == null || address.name.isEmpty()) ? address.address : (address.name + " [" + address.address + "]");
         builder.append(name);
         if (i < max - 1) {
            builder.append(", ");
         }
      }
      if (this.addresses.size() > max) {
         int rest = this.addresses.size() - max;
         builder.append(", " + rest + " weitere Empfänger");
      }
      return builder.toString();
   }

   public static java.util.ArrayList findAllNamed() {

      String sql;

      sql = "SELECT * FROM ML_MAILINGLISTEN WHERE bezeichnung IS NOT NULL ORDER BY bezeichnung ASC";
      return queryList(sql);
   }

   public int id;
   public String name;
   /**
    * Kept in step with ML_ADRESSEN by addAddress; loadAddresses replaces it wholesale.
    */
   private java.util.ArrayList<MailAddress> addresses;
}
