/*
 * Persists employee master data in DP_MITARBEITER and reads it back as Employee objects. save
 * refreshes the stored name from the linked contact before writing every column, then keeps the id
 * the saver returns. Each finder runs its SQL through queryList on the secondary connection, which
 * maps every row to a new Employee. findMatching lets the user pick from loadAll's list in a
 * ChoiceDialog, and toString gives the text shown for each entry there and in nameById.
 */
package app.model.employee;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;

import Tools.dialogs.ChoiceDialog;

import app.contact.Contact;
import app.contact.Person;
import app.contacts.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;

public final class Employee {

    public int rowId;
    public int contactId;
    public String profession;
    public String personnelNr;
    public String shortCode;
    public Calendar entryDate;
    public Calendar exitDate;
    public boolean active = true;
    public String remarks;
    public String name;

    public final void save() {
        // The name is rebuilt only when both the contact and its person are found; otherwise the
        // name already in the field is written unchanged.
        final Contact contact = AppUtils.findContactById(contactId);
        if (contact != null) {
            final Person person = contact.getPerson();
            if (person != null) {
                name = AppUtils.replaceSubstring(person.lastName, ", ", person.firstName);
            }
        }
        final InsertUpdateQuery saver = new InsertUpdateQuery(rowId, "DP_MITARBEITER");
        saver.put("ID_KONTAKT", contactId, true);
        saver.put("NAME", name);
        saver.put("AKTIV", active);
        saver.put("NR", personnelNr);
        saver.put("KUERZEL", shortCode);
        saver.put("BERUF", profession);
        saver.put("D_EINTRITT", (Object) entryDate);
        saver.put("D_AUSTRITT", (Object) exitDate);
        saver.put("BEMERKUNGEN", remarks);
        // rowId takes the saver's id, so the object carries it into any later save.
        rowId = saver.getId();
    }

    public static Employee findById(int id) {
        // The id is an int, so the concatenated SQL can only contain digits and an optional minus
        // sign.
        final String sql = "SELECT * FROM DP_MITARBEITER WHERE ID=" + id;
        try {
            // An empty result makes get(0) throw; this catch turns that, like any failure of the
            // query, into null.
            return (Employee) queryList(sql).get(0);
        } catch (Exception e) {
            return null;
        }
    }

    private static ArrayList queryList(String sql) {
        final DbQuery query = Main.getSecondaryConnection();
        query.executeSqlLogged(sql);
        final ArrayList list = new ArrayList();
        while (query.nextRow()) {
            final Employee employee = new Employee();
            employee.rowId = query.getIntField("ID");
            employee.personnelNr = query.getText("NR");
            employee.name = query.getText("NAME");
            employee.contactId = query.getIntField("ID_KONTAKT");
            employee.active = query.getBoolean("AKTIV");
            employee.shortCode = query.getText("KUERZEL");
            employee.entryDate = query.getDateCalendar("D_EINTRITT");
            employee.exitDate = query.getDateCalendar("D_AUSTRITT");
            employee.profession = query.getText("BERUF");
            employee.remarks = query.getText("BEMERKUNGEN");
            list.add(employee);
        }
        return list;
    }

    public static ArrayList loadAll() {
        return queryList("SELECT * FROM DP_MITARBEITER ORDER BY NAME ASC");
    }

    @Override
    public final String toString() {
        // Employees with no stored name show the placeholder below, also in the chooser list.
        if (name != null) {
            return name;
        }
        return "Name unbekannt";
    }

    public static String nameById(int id) {
        final Employee employee = findById(id);
        if (employee == null) {
            // An unknown id gives an empty string rather than null.
            return new String();
        }
        return employee.toString();
    }

    public static Employee findMatching(String tip) {
        final ChoiceDialog chooser = new ChoiceDialog(tip, Employee.loadAll());
        final Object result = chooser.getSelection();
        // Any result that is not an Employee, including no selection, gives null.
        if (result instanceof Employee) {
            return (Employee) result;
        }
        return null;

    }

}
