/*
 * Shows the databases found as subdirectories of the database directory and lets the user switch
 * to, create, rename or delete one. relayout rebuilds the list model and the databaseDirs map
 * together, keying each directory by the very ComboItem shown in the list, so a selected value can
 * be looked up directly. Each button and the list's mouse listener forward through a small
 * listener class to a static handler here. Handlers that change the set of databases call relayout
 * afterwards to refresh both.
 */
package app.ui.database;

import Control.AppPaths;
import Tools.dialogs.FormPanel;
import Tools.util.FileUtil;
import Tools.util.TextUtil;
import app.contacts.AppUtils;
import app.model.ComboItem;
import app.model.LicenseModule;
import app.ui.MainFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public final class DatabaseChooserDialog extends FormPanel {
   private JScrollPane listScroll = new JScrollPane();
   private JList databaseList = new JList();
   private JLabel titleLabel = new JLabel();
   private JPanel buttonPanel = new JPanel();
   /**
    * Package-visible so handleListClick can trigger it with doClick.
    */
   JButton switchButton = new JButton();
   private JButton createButton = new JButton();
   private JButton renameButton = new JButton();
   private JButton deleteButton = new JButton();
   /**
    * Maps each list entry to its directory. ComboItem does not override equals or hashCode, so
    * keys match by identity and two databases with the same name stay separate. Only relayout
    * assigns it, so handlers need relayout to have run first.
    */
   HashMap databaseDirs;

   public DatabaseChooserDialog() {
      this.setLayout(new BorderLayout());
      this.databaseList.setFont(new Font("Tahoma", Font.PLAIN, 14));
      this.databaseList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      this.databaseList.addMouseListener(new DatabaseListClickListener(this));
      this.listScroll.setViewportView(this.databaseList);
      // BorderLayout string positions: the list goes in the center, the title at the top ("First")
      // and the buttons at the bottom ("Last").
      this.add(this.listScroll, "Center");
      this.titleLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
      this.titleLabel.setText("Vorhandene Datenbanken");
      this.add(this.titleLabel, "First");
      this.buttonPanel.setPreferredSize(new Dimension(590, 80));
      // One row with any number of columns gives the four buttons equal widths.
      this.buttonPanel.setLayout(new GridLayout(1, 0));
      this.switchButton.setFont(new Font("Tahoma", Font.BOLD, 14));
      this.switchButton.setText("Wechseln");
      this.switchButton.addActionListener(new SwitchDatabaseListener(this));
      this.buttonPanel.add(this.switchButton);
      this.createButton.setFont(new Font("Tahoma", Font.BOLD, 14));
      this.createButton.setText("Anlegen");
      this.createButton.addActionListener(new CreateDatabaseListener(this));
      this.buttonPanel.add(this.createButton);
      this.renameButton.setFont(new Font("Tahoma", Font.BOLD, 14));
      this.renameButton.setText("Umbenennen");
      this.renameButton.addActionListener(new RenameDatabaseListener(this));
      this.buttonPanel.add(this.renameButton);
      this.deleteButton.setFont(new Font("Tahoma", Font.BOLD, 14));
      this.deleteButton.setText("Löschen");
      this.deleteButton.addActionListener(new DeleteDatabaseListener(this));
      this.buttonPanel.add(this.deleteButton);
      this.add(this.buttonPanel, "Last");
   }

   @Override
   protected final String getTitle() {
      return "Datenbank wählen";
   }

   @Override
   protected final boolean isComplete() {
      return true;
   }

   @Override
   protected final int getSizeCode() {
      return 4;
   }

   /**
    * Lists each subdirectory of the database directory. The name comes from the db-name property
    * in its db.txt, or "(ohne Name)" when no properties are read or the key is absent. Plain files
    * are skipped, and entries keep the order listFiles returns, which is not guaranteed to be
    * sorted.
    */
   @Override
   protected final void relayout() {
      File workDir = AppPaths.getDbDir();
      File[] dirStg1 = workDir.listFiles();
      DefaultListModel databaseListModel = new DefaultListModel();
      this.databaseDirs = new HashMap<>();
      File[] dirs = dirStg1;
      int count = dirStg1.length;

      for(int i = 0; i < count; ++i) {
         File f = dirs[i];
         if (f.isDirectory()) {
            File identFile = new File(f + "/db.txt");
            HashMap h = FileUtil.readProperties(identFile, null);
            String dbName = null;
            if (h != null) {
               dbName = (String)h.get("db-name");
            }

            if (dbName == null) {
               dbName = "(ohne Name)";
            }

            // Every entry carries id 0; only object identity ties an entry to its directory.
            ComboItem js = new ComboItem(0, dbName);
            this.databaseDirs.put(js, f);
            databaseListModel.addElement(js);
         }
      }

      this.databaseList.setModel(databaseListModel);
   }

   /**
    * Null when nothing is selected.
    */
   final ComboItem getSelectedDatabase() {
      Object selObj = this.databaseList.getSelectedValue();
      return selObj instanceof ComboItem ? (ComboItem)selObj : null;
   }

   static void handleListClick(DatabaseChooserDialog dialog, MouseEvent event) {
      // a double click acts like the switch button
      if (event.getClickCount() == 2) {
         dialog.switchButton.doClick();
      }
   }

   /**
    * Reports an error when nothing is selected. Otherwise, after confirmation, it switches to the
    * mapped directory, with the dialog marked busy during the switch.
    */
   static void switchSelectedDatabase(DatabaseChooserDialog dialog, ActionEvent event) {
      ComboItem selected = dialog.getSelectedDatabase();
      if (selected == null) {
         AppUtils.showError((String)null, "Keine Datenbank ausgewählt.");
         return;
      }

      if (AppUtils.confirm("Datenbank wechseln",
            "Falls noch Drucke oder Druckvorlage geöffnet sind, schließen Sie diese zuvor.\n\nDatenbank jetzt wechseln?")) {
         MainFrame.setBusyOn(dialog, true);
         AppUtils.switchDatabase((File)dialog.databaseDirs.get(selected));
         MainFrame.setBusyOn(dialog, false);
      }
   }

   static void createNewDatabase(DatabaseChooserDialog dialog, ActionEvent event) {
      // The license weight sum is the maximum count. Modules 1 and 2 allow 3 databases, so a
      // fourth is refused; with no modules, even the first is refused. Non-release builds allow
      // 100.
      if (dialog.databaseDirs.size() >= LicenseModule.getMandantFlags()) {
         AppUtils.showWarning("Datenbank anlegen", "Die max. Anzahl an Datenbanken für Ihre Lizenz ist erschöpft.");
         return;
      }

      String title = "Datenbank anlegen";
      String name = AppUtils.askInput("Datenbank anlegen",
            "Geben Sie einen Namen für die neue Datenbank an (z.B. Firmenname).", null);
      // Input that TextUtil.isBlank rejects ends the action silently.
      if (!TextUtil.isBlank(name)) {
         boolean duplicate = false;
         Iterator iterator = dialog.databaseDirs.keySet().iterator();

         while(iterator.hasNext()) {
            // Names must be unique regardless of case: with "Firma" present, "FIRMA" is rejected.
            if (name.equalsIgnoreCase(((ComboItem)iterator.next()).label)) {
               AppUtils.showError("Datenbankname ungültig", "Es existiert bereits eine Datenbank mit diesem Namen.");
               duplicate = true;
               break;
            }
         }

         if (!duplicate) {
            // The list is refreshed only after a successful creation.
            if (!AppUtils.createDatabase(name)) {
               AppUtils.showError(title, "Die Datenbank konnte nicht angelegt werden.");
               return;
            }

            dialog.relayout();
         }
      }
   }

   /**
    * Offers the current label as the default text and refreshes the list only when renameDatabase
    * reports success.
    */
   static void renameSelectedDatabase(DatabaseChooserDialog dialog, ActionEvent event) {
      if (dialog.getSelectedDatabase() != null) {
         String name = AppUtils.askInput("Datenbank umbenennen", "Neuer Name:", String.valueOf(dialog.getSelectedDatabase()));
         File dir = (File)dialog.databaseDirs.get(dialog.getSelectedDatabase());
         if (AppUtils.renameDatabase(dir, name)) {
            dialog.relayout();
         }
      }
   }

   /**
    * Deletes the selected directory after a yes answer. When deleteDirectory fails, a warning is
    * shown and the list is not refreshed.
    */
   static void deleteSelectedDatabase(DatabaseChooserDialog dialog, ActionEvent event) {
      ComboItem selected = dialog.getSelectedDatabase();
      if (selected != null && AppUtils.askYesNo("Datenbank löschen",
            "Wollen Sie die Datenbank " + selected + " wirklich löschen?")) {
         File dir = (File)dialog.databaseDirs.get(selected);
         if (!FileUtil.deleteDirectory(dir, false)) {
            AppUtils.showWarning("Datenbank löschen",
                  "Die Datenbank konnte nicht gelöscht werden. Wahrscheinlich sind noch zugehörige Drucke oder Vorlagen geöffnet.");
            return;
         }

         dialog.relayout();
      }
   }
}
