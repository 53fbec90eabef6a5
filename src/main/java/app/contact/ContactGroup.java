package app.contact;

import Control.Main;
import app.model.ComboItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * A contact group: an entry of KONTAKT_COMBOS with COMBONAME 'Gruppe' (edited with the lookup
 * editor of the group tab). Membership rows stand in KONTAKT_GRUPPEN (ID_KONTAKT, ID_GRUPPE).
 */
public final class ContactGroup {

   public int id;
   public String name = new String();

   /** Set by loadForContact: the contact the membership flag refers to */
   public int contactId;
   /** Set by loadForContact: whether that contact is in this group */
   public boolean member;


   /**
    * Every call hands back the shared secondary connection; callers close only their statements,
    * never the connection.
    */
   private static Connection connection() {
      return Main.getSecondaryConnection().getConnection();
   }


   private static ArrayList<ContactGroup> queryGroups(String sql, int... params) {
      ArrayList<ContactGroup> list = new ArrayList<ContactGroup>();
      try (PreparedStatement ps = connection().prepareStatement(sql)) {
         for (int i = 0; i < params.length; i++) {
            ps.setInt(i + 1, params[i]);
         }
         try (ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
               ContactGroup group = new ContactGroup();
               group.id = rs.getInt("ID");
               String val = rs.getString("VAL");
               // A NULL VAL becomes an empty name, so toString and the check box never show
               // "null".
               group.name = val == null ? new String() : val;
               list.add(group);
            }
         }
      } catch (SQLException e) {
         System.err.println("SQL-Anfrage:\n" + sql + "\nSQLException: " + e);
      }
      return list;
   }


   /** All groups, sorted by name */
   public static ArrayList<ContactGroup> loadAll() {
      return queryGroups("SELECT ID, VAL FROM KONTAKT_COMBOS WHERE COMBONAME='Gruppe' ORDER BY VAL");
   }


   /** Same as loadAll */
   public static ArrayList<ContactGroup> getAll() {
      return loadAll();
   }


   /** The groups the contact belongs to */
   public static ArrayList<ContactGroup> findByContactId(int contactId) {
      // COMBONAME is tested on the outer rows too, so membership rows pointing at entries of
      // another lookup list are ignored.
      return queryGroups("SELECT c.ID, c.VAL FROM KONTAKT_COMBOS c"
            + " WHERE c.COMBONAME='Gruppe' AND c.ID IN (SELECT g.ID_GRUPPE FROM KONTAKT_GRUPPEN g WHERE g.ID_KONTAKT=?)"
            + " ORDER BY c.VAL", contactId);
   }


   /** All groups, each flagged with the membership of the contact */
   public static ArrayList<ContactGroup> loadForContact(int contactId) {
      ArrayList<ContactGroup> all = loadAll();
      // The member ids are collected once, so the whole method costs two queries however many
      // groups exist.
      ArrayList<Integer> memberOf = new ArrayList<Integer>();
      for (ContactGroup group : findByContactId(contactId)) {
         memberOf.add(Integer.valueOf(group.id));
      }
      for (ContactGroup group : all) {
         // Non-members get the contact id as well, so ticking their box in createView can add the
         // contact later.
         group.contactId = contactId;
         group.member = memberOf.contains(Integer.valueOf(group.id));
      }
      return all;
   }


   /** The ids of the contacts in the group */
   public static ArrayList<Integer> getContactIds(int groupId) {
      ArrayList<Integer> ids = new ArrayList<Integer>();
      // DISTINCT lists a contact once even when the same membership row is stored twice.
      String sql = "SELECT DISTINCT ID_KONTAKT FROM KONTAKT_GRUPPEN WHERE ID_GRUPPE=?";
      try (PreparedStatement ps = connection().prepareStatement(sql)) {
         ps.setInt(1, groupId);
         try (ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
               ids.add(Integer.valueOf(rs.getInt(1)));
            }
         }
      } catch (SQLException e) {
         System.err.println("SQL-Anfrage:\n" + sql + "\nSQLException: " + e);
      }
      return ids;
   }


   /** Same as getContactIds */
   public static ArrayList<Integer> loadMembers(int groupId) {
      return getContactIds(groupId);
   }


   private static void update(String sql, int contactId, int groupId) {
      try (PreparedStatement ps = connection().prepareStatement(sql)) {
         ps.setInt(1, contactId);
         ps.setInt(2, groupId);
         ps.executeUpdate();
      } catch (SQLException e) {
         System.err.println("SQL-Anfrage:\n" + sql + "\nSQLException: " + e);
      }
   }


   /** Puts the contact into the group; a contact already in it is not added twice */
   public static void addContactToGroup(int contactId, int groupId) {
      // The delete removes every existing row of this pair, including duplicates, so exactly one
      // row remains after the insert.
      removeContactFromGroup(contactId, groupId);
      update("INSERT INTO KONTAKT_GRUPPEN (ID_KONTAKT, ID_GRUPPE) VALUES (?, ?)", contactId, groupId);
   }


   public static void removeContactFromGroup(int contactId, int groupId) {
      // Deletes all matching rows; a contact not in the group is no error.
      update("DELETE FROM KONTAKT_GRUPPEN WHERE ID_KONTAKT=? AND ID_GRUPPE=?", contactId, groupId);
   }


   /** Fills the box with ComboItems (group id, name), headed by firstEntry (id 0) if not null */
   public static void fillComboBox(JComboBox box, String firstEntry) {
      DefaultComboBoxModel model = new DefaultComboBoxModel();
      // With a null firstEntry the box holds only the stored groups.
      if (firstEntry != null) model.addElement(new ComboItem(0, firstEntry));
      for (ContactGroup group : loadAll()) {
         model.addElement(new ComboItem(group.id, group.name));
      }
      box.setModel(model);
   }


   /** A check box showing the membership of the contact set by loadForContact; ticking it saves it */
   public final JComponent createView() {
      final JCheckBox box = new JCheckBox(this.name, this.member);
      box.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            // The flag follows the box before any database write, so an unsaved contact keeps the
            // ticks until its own save.
            member = box.isSelected();
            // a contact not saved yet gets its ticked groups when it is saved (GroupPanel.saveMembership)
            if (contactId <= 0) return;
            // Each click writes at once for a saved contact; there is no separate save step.
            if (member) addContactToGroup(contactId, id);
            else removeContactFromGroup(contactId, id);
         }
      });
      return box;
   }


   public String toString() {
      return this.name;
   }
}
