/*
 * Records actions on keys as rows of SV_PROTOKOLL. save first fills the name columns from the
 * current contact, key and user records, then writes all fields through InsertUpdateQuery and
 * stores the returned id. createDateChange builds an entry with action 6 whose remarks describe
 * the old and new return deadline; it is stored only once save runs. Reads go through queryList on
 * Main's secondary connection.
 */
package app.locking;

import Control.Main;

import Tools.util.TextUtil;

import app.contacts.AppUtils;

import app.model.UserAccount;

import java.util.ArrayList;
import java.util.Calendar;

public final class ProtocolEntry
{
  public int rowId;
  public int lockId;
  public int contactId;
  public int employeeId;
  public int actionType;
  public int count;
  public Calendar actionDate;
  public Calendar returnDate;
  public String contactName;
  public String keyName;
  public String employeeName;
  public String remarks;
  public String note;
  public String memo;
  
  public void save()
  {
    // The names are looked up again on every save, and a contact that cannot be found is written
    // as "-".
    ContactName contact;
    if ((contact = ContactName.findById(this.contactId)) != null) {
      this.contactName = contact.name;
    } else {
      this.contactName = "-";
    }
    Key key;
    // If the key is not found, keyName keeps its previous value. Otherwise name and subtitle are
    // joined and trimmed, so an empty subtitle leaves no trailing space.
    if ((key = Key.findById(this.lockId)) != null)
    {
      this.keyName = (key.name + " " + key.subtitle);
      this.keyName = this.keyName.trim();
    }
    // The result of UserAccount.findById is used without a null check, so employeeId has to match
    // an existing account.
    this.employeeName = UserAccount.findById(this.employeeId).getAppellation();
    Control.data.InsertUpdateQuery update;
    (update = new Control.data.InsertUpdateQuery(this.rowId, "SV_PROTOKOLL")).put("ID_SCHLUESSEL", Integer.valueOf(this.lockId));
    update.put("ID_KONTAKT", this.contactId, true);
    update.put("ID_SACHBEARBEITER", Integer.valueOf(this.employeeId));
    update.put("AKTION", Integer.valueOf(this.actionType));
    update.put("ANZAHL", Integer.valueOf(this.count));
    update.put("DATUM_AKTION", this.actionDate, true);
    update.put("DATUM_UEBERGABE", this.returnDate, true);
    update.put("KONTAKT_NAME", this.contactName);
    update.put("SCHLUESSEL_NAME", this.keyName);
    update.put("BEARBEITER_NAME", this.employeeName);
    update.put("BEMERKUNGEN", this.remarks);
    this.rowId = update.getId();
  }
  
  public static ProtocolEntry findById(int id)
  {
    String str = "SELECT * FROM SV_PROTOKOLL WHERE ID=" + id;
    try
    {
      return (ProtocolEntry)queryList(str).get(0);
    }
    catch (Exception ignored) {}
    return null;
  }
  
  // entries of today for the given contact and action
  public static ArrayList findByContactAndAction(int contactId, int actionType)
  {
    // A contactId of zero or below returns null instead of an empty list.
    if (contactId <= 0) {
      return null;
    }
    Tools.QueryBuilder builder;
    (builder = new Tools.QueryBuilder("SV_PROTOKOLL")).addComparison("ID_KONTAKT", "=", Integer.valueOf(contactId));
    // Casting DATUM_AKTION to DATE compares only the day with today's date, so entries from any
    // time today match.
    builder.addComparison("CAST( DATUM_AKTION AS DATE)", "=", AppUtils.toSqlDateString(Calendar.getInstance()));
    builder.addComparison("AKTION", "=", Integer.valueOf(actionType));
    builder.setOrderBy("AKTION ASC");
    String str;
    return queryList(str = builder.selectAll());
  }
  
  private static ArrayList queryList(String sql)
  {
    Control.data.DbQuery query;
    (query = Main.getSecondaryConnection()).executeSqlLogged(sql);
    ArrayList list = new ArrayList();
    while (query.nextRow())
    {
      ProtocolEntry entry = new ProtocolEntry();
      entry.rowId = query.getIntField("ID");
      // ID_SCHLUESSEL fills lockId, the same field that save writes back to that column.
      entry.lockId = query.getIntField("ID_SCHLUESSEL");
      entry.contactId = query.getIntField("ID_KONTAKT");
      entry.employeeId = query.getIntField("ID_SACHBEARBEITER");
      entry.actionType = query.getIntField("AKTION");
      entry.count = query.getIntField("ANZAHL");
      entry.actionDate = query.getCalendarObject("DATUM_AKTION");
      entry.returnDate = query.getCalendarObject("DATUM_UEBERGABE");
      entry.contactName = query.getText("KONTAKT_NAME");
      entry.keyName = query.getText("SCHLUESSEL_NAME");
      entry.employeeName = query.getText("BEARBEITER_NAME");
      entry.remarks = query.getText("BEMERKUNGEN");
      list.add(entry);
    }
    return list;
  }
  
  /**
   * Builds an entry for a changed return deadline without saving it. The action date is now,
   * returnDate is the new deadline, and the remarks read for example "Rückgabefrist geändert von
   * unbefristet auf " followed by the new date when the old deadline was null.
   */
  public static ProtocolEntry createDateChange(int keyId, int count, int contactId, Calendar oldDeadline, Calendar newDeadline)
  {
    ProtocolEntry entry;
    (entry = new ProtocolEntry()).lockId = keyId;
    entry.contactId = contactId;
    entry.count = count;
    entry.actionDate = Calendar.getInstance();
    entry.returnDate = newDeadline;
    entry.employeeId = Main.getSchemaVersion();
    entry.actionType = 6;
    TextUtil text;
    (text = new TextUtil()).append("Rückgabefrist geändert von ");
    if (oldDeadline == null) {
      text.append("unbefristet");
    } else {
      text.append(AppUtils.formatDate(oldDeadline));
    }
    text.append(" auf ");
    if (newDeadline == null) {
      text.append("unbefristet");
    } else {
      text.append(AppUtils.formatDate(newDeadline));
    }
    entry.remarks = text.toString();
    return entry;
  }
  
  public String toString()
  {
    // For example, rowId 12 with action 6 gives "PE12: Aktion=6 " followed by the formatted action
    // date, a space and the contact name.
    return "PE" + this.rowId + ": " + "Aktion=" + this.actionType + " " + AppUtils.formatDate(this.actionDate) + " " + this.contactName;
  }
}
