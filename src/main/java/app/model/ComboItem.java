/*
 * Loads id-and-label rows from a database table into ComboItem objects, sorts them by label
 * ignoring case, and installs them in a Swing combo box model. Other helpers read or set the
 * selection by id and look up labels and ids in item lists. fillComboBox chains queryItems and
 * setComboModel, optionally putting a placeholder first. Items show their label in the box through
 * toString, so the label is both what the user sees and what the list is sorted by.
 */
package app.model;

import Control.Main;
import Control.data.DbQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public final class ComboItem extends IdentifiedItem {
   /**
    * Text shown in the combo box; toString falls back to a fixed placeholder text when it is null
    * or empty.
    */
   public String label;

   public ComboItem(int id, String l) {
      this.itemId = id;
      this.label = l;
   }

   public ComboItem() {
   }

   /**
    * Queries the rows, optionally prepends a placeholder, and replaces the box's model. The
    * placeholder keeps the default itemId 0, so selectedId reports 0 for it, and it stays first
    * because it is inserted after sorting.
    */
   public static void fillComboBox(
         String table, String comboBoxName, String emptyLabel, JComboBox box, String currentLanguage) {
      ArrayList items = queryItems(table, comboBoxName, currentLanguage);
      if (emptyLabel != null && !emptyLabel.isEmpty()) {
         ComboItem ci = new ComboItem();
         ci.label = emptyLabel;
         items.add(0, ci);
      }

      setComboModel(items, box);
   }

   /**
    * Copies the items into a new model in list order; each element must be a ComboItem or the cast
    * fails.
    */
   public static void setComboModel(ArrayList items, JComboBox box) {
      DefaultComboBoxModel cbModel = new DefaultComboBoxModel();
      Iterator iterator = items.iterator();

      while(iterator.hasNext()) {
         ComboItem ci = (ComboItem)iterator.next();
         cbModel.addElement(ci);
      }

      box.setModel(cbModel);
   }

   /**
    * Reads every row of the table, or only those whose comboname equals comboBoxName when that is
    * not null. Each row's id becomes itemId and its val column, localized for currentLanguage,
    * becomes the label. Uses the secondary connection from Main.
    */
   public static ArrayList queryItems(String table, String comboBoxName, String currentLanguage) {
      DbQuery q = Main.getSecondaryConnection();
      String sql = "SELECT * FROM " + table + " ";
      if (comboBoxName != null) {
         // quotes are doubled so the name cannot end the SQL literal
         sql = sql + "WHERE comboname='" + comboBoxName.replace("'", "''") + "' ";
      }

      sql = sql + " ORDER BY val ASC";
      q.executeSqlLogged(sql);
      ArrayList ret = new ArrayList();

      while (q.nextRow()) {
         ComboItem ci = new ComboItem();
         ci.itemId = q.getIntField("id");
         ci.label = q.getLocalizedString("val", currentLanguage);
         ret.add(ci);
      }

      // The SQL orders by raw val, but labels are localized and compared without case, so the list
      // is sorted again here; a list read as Banana, apple becomes apple, Banana.
      Collections.sort(ret, new CaseInsensitiveComparator());
      return ret;
   }

   @Override
   public final String toString() {
      return this.label != null && !this.label.isEmpty() ? this.label : "(keine Daten)";
   }

   /**
    * Returns the itemId of the selected entry, or -1 when nothing is selected or the selection is
    * not an IdentifiedItem.
    */
   public static int selectedId(JComboBox comboBox) {
      Object selObj = comboBox.getSelectedItem();
      if (selObj instanceof ComboItem) {
         ComboItem ci = (ComboItem)selObj;
         return ci.itemId;
      } else {
         return selObj instanceof IdentifiedItem ? ((IdentifiedItem)selObj).itemId : -1;
      }
   }

   /**
    * Selects the first model entry whose itemId equals id; when none matches, the current
    * selection is left unchanged.
    */
   public static void selectById(int id, JComboBox comboBox) {
      ComboBoxModel cbm = comboBox.getModel();
      boolean found = false;

      for (int i = 0; i < cbm.getSize(); ++i) {
         Object cbi = cbm.getElementAt(i);
         if (cbi instanceof ComboItem) {
            ComboItem ci = (ComboItem)cbi;
            if (ci.itemId == id) {
               found = true;
            }
         } else if (cbi instanceof IdentifiedItem) {
            IdentifiedItem ii = (IdentifiedItem)cbi;
            if (ii.itemId == id) {
               found = true;
            }
         }

         if (found) {
            comboBox.setSelectedItem(cbi);
            break;
         }
      }
   }

   /**
    * Returns the label of the first item with the given id, or null when items is null or no item
    * matches. Every element must be a ComboItem.
    */
   public static String findLabelById(ArrayList items, int itemId, boolean nullIfMissing) {
      if (items == null) {
         return null;
      } else {
         Iterator iterator = items.iterator();

         ComboItem item;
         do {
            if (!iterator.hasNext()) {
               return null;
            }

            item = (ComboItem)iterator.next();
         } while (item.itemId != itemId);

         return item.label;
      }
   }

   /**
    * Collects the itemId of each item, boxed as Integer, in list order; a null list gives an empty
    * list.
    */
   public static ArrayList extractIds(ArrayList items) {
      ArrayList ret = new ArrayList();
      if (items != null) {
         Iterator iterator = items.iterator();

         while(iterator.hasNext()) {
            ComboItem item = (ComboItem)iterator.next();
            ret.add(item.itemId);
         }
      }

      return ret;
   }

   // Other names under which callers use the members above.
   public static int getSelectedId(JComboBox comboBox) { return selectedId(comboBox); }
   public static int selected(JComboBox comboBox) { return selectedId(comboBox); }
}
