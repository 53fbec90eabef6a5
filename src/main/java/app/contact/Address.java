/*
 * Maps rows of KONTAKT_ADRESSEN to Address objects and back, and renders an address as multi-line,
 * one-line or HTML text. save writes every field through a QueryBuilder on the secondary
 * connection and keeps the row id it gets back. findById and findByContactId both go through
 * queryAddresses, which builds one Address per result row. format is the base for toHtml and
 * joinAddresses, and toLine is the base for toString. format adds the country line only when
 * isDefaultCountry is false.
 */
package app.contact;

import Control.Main;
import Control.data.DbQuery;
import Control.data.QueryBuilder;
import Tools.Classic.DateFormats;
import Tools.util.TextUtil;
import app.contacts.AppUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public final class Address {
   
   // Property fields
   public int addressId;
   /**
    * Owning contact, stored as id_kontakt; findByContactId selects on this column.
    */
   public int contactId;
   
   /**
    * The text fields start as empty strings, but suffix starts as null; rows loaded by
    * queryAddresses replace all of them with whatever getText returns.
    */
   public String description  = new String();
   public String street       = new String();
   public String postalCode   = new String();
   public String city         = new String();
   public String country      = new String();
   public String postbox      = new String();
   public String region       = new String();
   public String suffix;
   
   

   
   //++++ CRUD Methods ++++
   
   /** Save the object in the database */
   public final void save() {
      DbQuery dbQuery = Main.getSecondaryConnection();
      QueryBuilder query = new QueryBuilder();
      
      // The builder is keyed by the current addressId, so saving a loaded address targets the row
      // it came from.
      query.prepareWithId("KONTAKT_ADRESSEN", this.addressId);
      query.addIntField("id_kontakt", this.contactId);
      query.addStringSetting("bezeichnung", this.description);
      query.addStringSetting("strasse", this.street);
      query.addStringSetting("plz", this.postalCode);
      query.addStringSetting("ort", this.city);
      query.addStringSetting("land", this.country);
      query.addStringSetting("region", this.region);
      query.addStringSetting("postfach", this.postbox);
      query.addStringSetting("ZUSATZ", this.suffix);
      query.build();
      dbQuery.executeCommand(query);
      // The id is copied back from the builder, so after save this object carries the row id that
      // findById needs.
      this.addressId = query.getId();
   }
   
   
   /** Checks if the address fields (street, postal code, city, country, region, suffix) are blank */
   public final boolean isEmpty() {
      // Only street, postal code, city, country, region and suffix are checked; description and
      // postbox do not affect the result.
      return TextUtil.allOrAnyBlank(true, new String[]{this.street, this.postalCode, this.city, this.country, this.region, this.suffix});
   }
   
   
   /**
    * Runs the given SQL on the secondary connection and returns a raw list of Address; the list is
    * empty, never null, when no row matches.
    */
   private static ArrayList queryAddresses(String sql) {
      DbQuery dbQuery = Main.getSecondaryConnection();
      dbQuery.setSqlStatement(sql);
      dbQuery.executeCurrent();
      ArrayList add = new ArrayList();
      Address address;
      while (dbQuery.nextRow()) {
         address = new Address();
         address.addressId  = dbQuery.getIntField("id");
         address.contactId  = dbQuery.getIntField("id_kontakt");
         address.description = dbQuery.getText("bezeichnung");
         address.street     = dbQuery.getText("strasse");
         address.postalCode = dbQuery.getText("plz");
         address.city       = dbQuery.getText("ort");
         address.country    = dbQuery.getText("land");
         address.region     = dbQuery.getText("region");
         address.postbox    = dbQuery.getText("postfach");
         address.suffix     = dbQuery.getText("ZUSATZ");
         add.add(address);
      }
      return add;
   }
   
   
   public final static Address findById(int addressId) {
      // Ids of zero or less return null without touching the database.
      if (addressId <= 0) return null;
      ArrayList list;
      list = Address.queryAddresses("SELECT * FROM KONTAKT_ADRESSEN WHERE id=" + String.valueOf(addressId));
      // Only the first matching row is used.
      if (list.size() > 0) return (Address) list.get(0);
      return null;
   }
   
   
   /** Find an address by contact id */
   public final static ArrayList findByContactId(int contactId) {
      // Returns an empty list rather than null when the contact has no addresses.
      return Address.queryAddresses("SELECT * FROM KONTAKT_ADRESSEN WHERE id_kontakt=" + String.valueOf(contactId));
   }

   
   public static String joinAddresses(ArrayList add) {
      // A null or empty list yields null, not an empty string.
      if (add == null || add.isEmpty()) {
         return null;
      }
      StringBuilder sb = new StringBuilder();
      // Every address is followed by a blank line, and the trim below removes the one after the
      // last address: "A" and "B" become "A\n\nB\n\n", then "A\n\nB".
      String sep = "\n\n";
      for (Iterator iter = add.iterator(); iter.hasNext();) {
         Address address = (Address) iter.next();
         sb.append(address.format(null));
         sb.append(sep);
      }
      String text = sb.toString();
      text = text.trim();
      return text;
   }
   
   
   /**
    * Parts are chained in a fixed order: suffix, appendLine, postbox, street, then postal code and
    * city. The country comes last when it is not the default. Contact.buildAddress passes the
    * person and department text as appendLine.
    */
   public final String format(String appendLine) {
      String lb = "\n";
      
      String sAddress = AppUtils.replaceSubstring(new String(), lb, this.suffix);
      sAddress = AppUtils.replaceSubstring(sAddress, lb, appendLine);
      sAddress = AppUtils.replaceSubstring(sAddress, lb, this.postbox);
      sAddress = AppUtils.replaceSubstring(sAddress, lb, this.street);
      // Postal code and city are first combined with a space, so they end up together on one line.
      sAddress = AppUtils.replaceSubstring(sAddress, lb, AppUtils.replaceSubstring(this.postalCode, " ", this.city));
      // A null or empty country counts as default, so it is never appended here.
      if (!this.isDefaultCountry()) {
         sAddress += lb + this.country;
      }
      if (sAddress != null) {
         sAddress = sAddress.trim();
      }
      return sAddress;
   }
   
   
   /** Returns the address on one line*/
   public final String toLine() {
      String sep = ", ";
      // Same order as format, but joined with ", ", with no extra line and no country.
      String sAddress = AppUtils.replaceSubstring(new String(), sep, this.suffix);
      sAddress = AppUtils.replaceSubstring(sAddress, sep, this.postbox);
      sAddress = AppUtils.replaceSubstring(sAddress, sep, this.street);
      sAddress = AppUtils.replaceSubstring(sAddress, sep, AppUtils.replaceSubstring(this.postalCode, " ", this.city));
      return sAddress;
   }
   
   
   /** Splits the street name and house number */
   public final String[] splitStreet() {
      // Trims this.street in place as a side effect, so the stored value changes.
      if (this.street == null) return null;
      this.street = this.street.trim();
      if (this.street.isEmpty()) return null;
      // The text after the last space is split off only when it starts with a digit. "Main Street
      // 12a" gives {"Main Street", "12a"}, while "Hauptstrasse" gives {"Hauptstrasse", null}.
      int i = this.street.lastIndexOf(" ");
      String street = this.street;
      String number = null;
      if (i > 0) {
         String s = this.street.substring(i).trim();
         if (Character.isDigit(s.charAt(0))) {
            number = s;
            street = this.street.substring(0, i).trim();
         }
      }
      return new String[]{street, number};
   }
   
   
   /** Returns this address on one line, prefix with description if not empty */
   public String toString() {
      String val = this.toLine();
      // With description "Office" and line "Main St 1, 12345 Town", the result is "Office (Main St
      // 1, 12345 Town)".
      if (!this.description.isEmpty()) val = this.description + " (" + val + ")";
      return val;
   }
   
   
   /** Returns the address in HTML format */
   public final String toHtml() {
      String s = this.format(null);
      if (s != null) {
         // Line breaks from format become <br>; nothing else in the text is changed.
         s = s.replace("\n", "<br>");   
      }
      return s;
   }
   
   
   public final boolean isDefaultCountry() {
      // Country not set?
      if (this.country == null || this.country.isEmpty()) {
         return true;
      }
      // Compared without regard to case against AppUtils.getDefaultCountry, so "de" and "DE" both
      // match "DE".
      boolean equals = this.country.equalsIgnoreCase(AppUtils.getDefaultCountry());
      return equals;
   }
   
   
   public final String getCountryName() {
      // A blank country gives an empty string. Otherwise the stored code is looked up in
      // DateFormats.getCountryNames, and the raw value comes back when the table or the entry is
      // missing.
      if (TextUtil.isBlank(this.country)) return new String();
      Hashtable ht = DateFormats.getCountryNames();
      if (ht == null) return this.country;
      String name = (String) ht.get(this.country);
      if (name == null) return this.country;
      return name;
   }
   
}
