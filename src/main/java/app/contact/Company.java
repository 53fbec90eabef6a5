/*
 * Reads company rows from KONTAKT_FIRMA, at most one per contact through findByContactId.
 * findSimilar searches for companies whose name contains the given text but which belong to other
 * contacts. fillBranches fills a combo box with the branch values in use. Company rows are written
 * by Contact.save, not by this class.
 */
package app.contact;

import Control.Main;
import Control.data.DbQuery;
import app.contacts.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JComboBox;

public final class Company {
   
   // Property fields
   public int companyId;
   public int contactId;
   public String name = new String();
   public String branch = new String();
   public String commercialRegister = new String();
   /**
    * Loaded with getDateCalendar from the gruendung column.
    */
   public Calendar foundingDate;
   
   
   private static ArrayList queryCompanies(String sql) {
      DbQuery dbQuery = Main.getSecondaryConnection();
      dbQuery.setSqlStatement(sql);
      dbQuery.executeCurrent();
      ArrayList add = new ArrayList();
      Company company;
      while (dbQuery.nextRow()) {
         company = new Company();
         company.companyId  = dbQuery.getIntField("id");
         company.contactId  = dbQuery.getIntField("id_kontakt");
         company.name       = dbQuery.getText("name");
         company.branch     = dbQuery.getText("branche");
         company.commercialRegister = dbQuery.getText("handelsregister");
         company.foundingDate = dbQuery.getDateCalendar("gruendung");
         add.add(company);
      }
      return add;
   }
   
   
   public final static Company findByContactId(int contactId) {
      // Ids of zero or less return null; otherwise only the first matching row is used.
      if (contactId <= 0) return null;
      ArrayList list;
      list = Company.queryCompanies("SELECT * FROM KONTAKT_FIRMA WHERE id_kontakt=" + String.valueOf(contactId));
      if (list.size() > 0) return (Company) list.get(0);
      return null;
   }
   
   
   /** Search for similar company names (like %name%) which are not owned by the given contact */
   public final static ArrayList findSimilar(String name, int contactId) {
      // A null or empty name returns null rather than an empty list.
      if (name == null || name.isEmpty()) {
         return null;
      }
      String sql;
      // The name is escaped with DbQuery.escapeSql and wrapped in % for a contains match; rows of
      // the given contact are excluded.
      sql = "SELECT * FROM KONTAKT_FIRMA WHERE name LIKE '%" + DbQuery.escapeSql(name) + "%' AND id_kontakt<>" + contactId;
      return Company.queryCompanies(sql);
   }
   
   
   /** 
    * Fill a combo-box with the different branches.
    * @param firmaBranche The name of the currently selected branch
    */
   public final static void fillBranches(String firmaBranche, JComboBox jcbBranche) {
      AppUtils.fillDistinctValues(jcbBranche, "KONTAKT_FIRMA", "branche");
      if (firmaBranche != null) {
         // The current branch is inserted at the top and selected, whether or not the distinct
         // values already contain it.
         jcbBranche.insertItemAt(firmaBranche, 0);
         jcbBranche.setSelectedIndex(0);
      } else {
         // Index -1 leaves the combo box with nothing selected.
         jcbBranche.setSelectedIndex(-1);
      }
   }
   
   
   public String toString() {
      return this.name;
   }

}
