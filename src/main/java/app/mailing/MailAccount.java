/*
 * Loads mail account settings (sender identity, POP3 and SMTP servers, ports, logins, signature)
 * from the ML_EINSTELLUNGEN table and offers them to Swing combo boxes and menus. Every lookup
 * goes through queryAccounts. It builds one account per row on the secondary connection. Then,
 * depending on runtime mode and build type, it appends one extra account that has no table row. A
 * user's accounts are those stored under that user's id plus those stored under user id 0, and
 * callers read and write the public fields directly.
 */
package app.mailing;

import Control.Bootstrap;
import Control.Main;

import javax.mail.internet.InternetAddress;

public final class MailAccount {

   @Override
   public final String toString() {

      return (this.id <= 0)
             ? "Neues Mailkonto anlegen"
             : this.displayName + ": " + this.senderName + " <" + this.mailAddress + ">";
   }

   /**
    * Builds a javax.mail address from the stored address and sender name. Any exception from the
    * constructor is swallowed and null is returned, so callers must check for null.
    */
   public final InternetAddress toInternetAddress() {
      
      try {
         return new InternetAddress(this.mailAddress,this.senderName);
      } catch (Exception exception) {
      }
      return null;
   }

   /**
    * Returns null when the query fails or yields no row. Because queryAccounts can append an extra
    * account after the rows, element 0 may be that extra account when no row matched. The id
    * comparison discards it unless its id equals the requested one.
    */
   public static MailAccount findById(int id) {

      MailAccount account;

      try {
         account = (MailAccount) queryAccounts("SELECT * FROM ML_EINSTELLUNGEN WHERE id=" + id).get(0);
         if (account.id != id) account = null;
      } catch (Exception exception) {
         account = null;
      }
      return account;
   }

   public static java.util.ArrayList getAccounts() {

      int uid;

      uid = Main.getCurrentUserId(); // current user
      return findByUser(uid);
   }

   private static java.util.ArrayList findByUser(int uid) {

      String sql;

      sql = "SELECT * FROM ML_EINSTELLUNGEN WHERE id_user=" + uid + " OR id_user=0"; // own + general
      return queryAccounts(sql);
   }

   /**
    * Replaces the combo's model with the current user's accounts. When there are none, the
    * existing model is left untouched and false is returned.
    */
   public static boolean fillComboBox(javax.swing.JComboBox combo) {

      java.util.ArrayList old;

      old = getAccounts();

      if (old == null || old.isEmpty()) return false;
      combo.setModel(new javax.swing.DefaultComboBoxModel(old.toArray()));
      return true;
   }

   /**
    * Existing items are removed first so repeated calls do not pile up entries; each item's
    * listener receives its account and the given window.
    */
   public static void fillMenu(int uid, javax.swing.JMenu menu, app.mail.ui.MailClient wnd) {

      java.util.ArrayList<MailAccount> list;
      javax.swing.JMenuItem item;

      menu.removeAll();

      list = MailAccount.findByUser(uid);
      list.add(new MailAccount()); // dummy to create a new account

      for (MailAccount account:list) {
         item = new javax.swing.JMenuItem(account.toString());
         item.addActionListener(new IssueActionListener(account,wnd));
         menu.add(item);
      }
   }

   /**
    * Reads every row of the given query into a new account, overwriting the constructor defaults.
    * Both server names are trimmed so stray whitespace in the table does not end up in the host
    * names. Returns null only for a null statement.
    */
   private static java.util.ArrayList queryAccounts(String sql) {

      MailAccount account;
      java.util.ArrayList<MailAccount> list;

      if (sql == null) return null;

      Control.data.DbQuery qb;
      qb = Main.getSecondaryConnection();
      qb.executeSqlText(sql);

      list = new java.util.ArrayList<MailAccount>();

      while (qb.nextRow()) {
         account = new MailAccount();

         account.id = qb.getIntField("id");
         account.userId = qb.getIntField("id_user");
         account.mailAddress = qb.getText("mailadresse");
         account.displayName = qb.getText("bezeichnung");
         account.senderName = qb.getText("absendername");

         account.pop3Server = qb.getText("pop3_server");
         account.pop3Port = qb.getIntField("pop3_port");
         account.pop3User = qb.getText("pop3_name");
         account.pop3Password = qb.getText("pop3_passwort");

         account.smtpServer = qb.getText("smtp_server");
         account.smtpPort = qb.getIntField("smtp_port");
         account.smtpUser = qb.getText("smtp_name");
         account.smtpPassword = qb.getText("smtp_passwort");

         account.signature = qb.getText("signatur");
         account.keepOnServer = qb.getBoolean("AUF_SERVER_BELASSEN");

         if (account.smtpServer != null) account.smtpServer = account.smtpServer.trim();
         if (account.pop3Server != null) account.pop3Server = account.pop3Server.trim();

         list.add(account);
      }

      // At most one extra account is appended. With the ScoutAdmin feature it is a fixed account
      // whose password comes from the MailPWinfo setting and whose POP3 server stays null.
      // Otherwise, outside release builds, it is a test account with id 100. Release builds
      // without that feature get only the table rows.
      if (Main.getRuntimeMode().hasFeature("ScoutAdmin")) {
         account = new MailAccount();
         account.keepOnServer = true;

         account.smtpServer = "smtp.gmail.com";
         account.senderName = "Sample Vendor";
         account.mailAddress = "info@vendor.example";
         account.displayName = account.mailAddress;
         account.smtpUser = "info@vendor.example";
         account.smtpPassword = Bootstrap.getSetting("MailPWinfo");
         account.smtpPort = 587;
         account.pop3Port = 995;
         list.add(account);
      } else if (!Main.isReleaseBuild()) {
         // add a test account
         account = new MailAccount();
         account.keepOnServer = true;

         account.signature = "Dies ist eine Testsignatur\nmit 2 Zeilen";
         account.pop3Server = "pop.gmail.com";
         account.smtpServer = "smtp.gmail.com";
         account.displayName = "Testkonto";
         account.senderName = "Max Mustermann";
         account.mailAddress = "tester@vendor.example";
         account.pop3User = "tester@vendor.example";
         account.smtpUser = "tester@vendor.example";
         // The same stored setting serves as both the POP3 and the SMTP password of the test
         // account.
         account.pop3Password = Bootstrap.getSetting("MailPW");
         account.smtpPassword = account.pop3Password;
         account.keepOnServer = true;

         account.smtpPort = 465;
         account.pop3Port = 995;
         account.id = 100;
         list.add(account);
      }
      return list;
   }

   /**
    * Defaults are the plain POP3 and SMTP ports with nothing kept on the server; rows read from
    * the table overwrite all three values.
    */
   public MailAccount() {

      this.pop3Port = 110; // default Port
      this.smtpPort = 25;
      this.keepOnServer = false;
   }

   public String mailAddress, displayName, senderName, signature;
   public String pop3Server, smtpServer, pop3User, smtpUser, pop3Password, smtpPassword;
   public int id, pop3Port, smtpPort, userId;
   public boolean keepOnServer;
}
