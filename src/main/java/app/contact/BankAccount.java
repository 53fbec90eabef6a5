/*
 * Maps rows of KONTAKT_BANK to BankAccount objects and formats them for display. save writes every
 * field through a QueryBuilder on the secondary connection and keeps the returned row id.
 * findByContactId loads all accounts of a contact through queryAccounts. toString gives a short
 * label, and format builds a labelled listing joined with a caller-chosen separator.
 */
package app.contact;

import Control.Main;
import Control.data.DbQuery;
import Control.data.QueryBuilder;
import Tools.util.TextUtil;
import app.contacts.AppUtils;

import java.util.ArrayList;

public final class BankAccount {
   
   // Property fields
   public int accountId;
   public int contactId;
   /**
    * Unlike the other text fields, description starts as null.
    */
   public String description;
   
   public String accountHolder  = new String();
   public String accountNumber  = new String();
   public String bankName       = new String();
   public String iban           = new String();
   public String bic            = new String();
   public String bankCode       = new String();

   
   
   
   //++++ CRUD Methods ++++
   
   public final void save() {
      DbQuery dbQuery = Main.getSecondaryConnection();
      QueryBuilder query = new QueryBuilder();
      
      query.prepareWithId("KONTAKT_BANK", this.accountId);
      query.addIntField("id_kontakt", this.contactId);
      query.addStringSetting("bezeichnung", this.description);
      query.addStringSetting("inhaber", this.accountHolder);
      query.addStringSetting("kontonummer", this.accountNumber);
      query.addStringSetting("bank", this.bankName);
      query.addStringSetting("iban", this.iban);
      query.addStringSetting("bic", this.bic);
      query.addStringSetting("blz", this.bankCode);
      query.build();
      dbQuery.executeCommand(query);
      // The id is copied back from the builder, so a later save targets the same row.
      this.accountId = query.getId();
   }
   
   
   /**
    * Returns an empty list, never null, when no row matches.
    */
   private static ArrayList queryAccounts(String sql) {
      DbQuery dbQuery = Main.getSecondaryConnection();
      dbQuery.setSqlStatement(sql);
      dbQuery.executeCurrent();
      ArrayList add = new ArrayList();
      BankAccount ob;
      while (dbQuery.nextRow()) {
         ob = new BankAccount();
         ob.accountId = dbQuery.getIntField("id");
         ob.contactId = dbQuery.getIntField("id_kontakt");
         ob.description = dbQuery.getText("bezeichnung");
         ob.bic = dbQuery.getText("bic");
         ob.bankCode = dbQuery.getText("blz");
         ob.bankName = dbQuery.getText("bank");
         ob.iban = dbQuery.getText("iban");
         ob.accountHolder = dbQuery.getText("inhaber");
         ob.accountNumber = dbQuery.getText("kontonummer");
         add.add(ob);
      }
      return add;
   }
   
   
   public final static ArrayList findByContactId(int contactId) {
      // The contactId is used as given, with no check for zero or negative values.
      return BankAccount.queryAccounts("SELECT * FROM KONTAKT_BANK WHERE id_kontakt=" + String.valueOf(contactId));
   }
   
   
   public String toString() {
      // First non-blank value of IBAN, account number and BIC
      String value = null;
      // Order of preference is IBAN, then account number, then BIC. With a blank IBAN and account
      // number "123", the label starts with "123". If all three are blank, value stays null.
      String[] values = new String[]{this.iban, this.accountNumber, this.bic};
      for (int i = 0; i < values.length; i++) {
         if (!TextUtil.isBlank(values[i])) {
            value = values[i];
            break;
         }
      }
      TextUtil sb = new TextUtil();
      sb.append(value);
      sb.appendIfNotEmpty(" (", this.description, ")");
      return sb.toString();
   }
   
   
   /**
    * Output order is holder, bank name, account, bank code, BIC, then IBAN, so BIC comes before
    * IBAN. Each labelled part is built first from its label, a space and the field.
    */
   public final String format(String sep) {
      String text = AppUtils.replaceSubstring(new String(), sep, this.accountHolder);
      String s1 = "Konto:";
      String s2 = "BLZ:";
      String s3 = "IBAN:";
      String s4 = "BIC:";
      String accountLabel = AppUtils.replaceSubstring(s1, " ", this.accountNumber);
      String bankCodeLabel = AppUtils.replaceSubstring(s2, " ", this.bankCode);
      String ibanLabel = AppUtils.replaceSubstring(s3, " ", this.iban);
      String bicLabel = AppUtils.replaceSubstring(s4, " ", this.bic);
      
      // Each part after the holder is added only when its field is non-empty; the holder is always
      // passed through.
      if (!this.bankName.isEmpty()) text = AppUtils.replaceSubstring(text, sep, this.bankName);
      if (!this.accountNumber.isEmpty()) text = AppUtils.replaceSubstring(text, sep, accountLabel);
      if (!this.bankCode.isEmpty()) text = AppUtils.replaceSubstring(text, sep, bankCodeLabel);
      if (!this.bic.isEmpty()) text = AppUtils.replaceSubstring(text, sep, bicLabel);
      if (!this.iban.isEmpty()) text = AppUtils.replaceSubstring(text, sep, ibanLabel);
      return text;
   }
}
