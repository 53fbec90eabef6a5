/*
 * Builds and shows the modal program-information dialog, whose tabs cover runtime and database
 * details, the error log with a maintenance console, licensed extensions, network setup and icon
 * credits. The constructor creates and wires every component, then calls fillInfo, which removes
 * tabs that do not apply, renders the HTML info page and loads the error log. Action listeners
 * reach the dialog through a captured local alias and call back into loadErrorLog and
 * updateExtensions. The constructor also makes the dialog visible, so because it is modal,
 * creating one blocks the caller until it is closed.
 */
package app.ui;

import Control.AppPaths;
import Control.Bootstrap;
import Control.EditionManager;
import Control.Main;
import Control.data.DbConnection;
import Control.data.DbQuery;

import Layouts.FormularLayout;

import Tools.NumberParser;
import Tools.Classic.DateFormats;
import Tools.datepicker.HorizontalToolBar;
import Tools.dialogs.TextInputDialog;
import Tools.util.DbUpdater;
import Tools.util.FileUtil;
import Tools.util.HtmlBuilder;
import Tools.util.NumberFormats;
import Tools.util.TextUtil;
import Tools.widget.Dialogs;

import activation.SettingsTable;

import app.contacts.AppUtils;
import app.model.LicenseModule;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Modal dialog owned by the MainFrame instance; all panels, panes and buttons are fields so that
 * fillInfo and the refresh methods can fill or remove them after construction.
 */
public final class AboutDialog extends JDialog {
   /**
    * Package-visible so the sync listener can disable it through the dialog alias.
    */
   JButton syncExtensionsButton;
   private JButton updateDbButton;
   private JButton licenseChangeButton;
   private JButton networkSetupButton;
   private JButton maintenanceButton;
   private JButton clipboardButton;
   private JPanel extensionsPanel;
   private JTextPane sourcesPane;
   private JTextPane networkInfoPane;
   /**
    * Package-visible so the clipboard listener can read the log text through the dialog alias.
    */
   JTextArea logArea;
   private JTextPane aboutPane;
   private JLabel extensionsLabel;
   private JPanel licensePanel;
   private JScrollPane logScroll;
   private JScrollPane sourcesScroll;
   private JPanel logPanel;
   private JPanel extensionsTab;
   private JPanel aboutPanel;
   private JPanel sourcesPanel;
   private JPanel networkPanel;
   private JScrollPane aboutScroll;
   private JScrollPane networkScroll;
   private JTabbedPane tabbedPane;
   private HorizontalToolBar toolBar;
   /**
    * Static and reassigned on each fillInfo call; it holds the network setup executable expected
    * in the install directory.
    */
   private static File nwSetupFile;

   public AboutDialog() {
      super(MainFrame.getInstance(), true);
      // Inside the anonymous listeners below, this names the listener, so they reach the dialog
      // through this alias.
      AboutDialog dialog = this;
      this.tabbedPane = new JTabbedPane();
      this.aboutPanel = new JPanel();
      this.aboutScroll = new JScrollPane();
      this.aboutPane = new JTextPane();
      this.toolBar = new HorizontalToolBar();
      this.updateDbButton = new JButton();
      this.licensePanel = new JPanel();
      this.licenseChangeButton = new JButton();
      this.logPanel = new JPanel();
      this.logScroll = new JScrollPane();
      this.logArea = new JTextArea();
      this.clipboardButton = new JButton();
      this.maintenanceButton = new JButton();
      this.extensionsTab = new JPanel();
      this.syncExtensionsButton = new JButton();
      this.extensionsPanel = new JPanel();
      this.extensionsLabel = new JLabel();
      this.networkPanel = new JPanel();
      this.networkScroll = new JScrollPane();
      this.networkInfoPane = new JTextPane();
      this.networkSetupButton = new JButton();
      this.sourcesPanel = new JPanel();
      this.sourcesScroll = new JScrollPane();
      this.sourcesPane = new JTextPane();
      this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      this.setTitle("Programm-Informationen");
      this.setModal(true);
      this.tabbedPane.setFont(new Font("Tahoma", Font.BOLD, 14));
      this.aboutPanel.setLayout(new BorderLayout());
      this.aboutPane.setContentType("text/html");
      this.aboutPane.setEditable(false);
      this.aboutScroll.setViewportView(this.aboutPane);
      this.aboutPanel.add(this.aboutScroll, "Center");
      this.toolBar.setRollover(true);
      this.updateDbButton.setText("gbak");
      this.updateDbButton.setFocusable(false);
      this.updateDbButton.setHorizontalTextPosition(SwingConstants.CENTER);
      this.updateDbButton.setVerticalTextPosition(SwingConstants.BOTTOM);
      // Two-step gbak run: the database file is first processed into a temporary gbak.gbk file
      // (flag false), then that file into the database path plus ".bck" (flag true). Connections
      // are closed before either step runs.
      this.updateDbButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            if(Dialogs.confirm("DB updaten?")) {
               DbConnection.closeAll();
               String dbPath = AppPaths.getDatabasePath();
               File dbFile = new File(dbPath);
               File backupFile = new File(AppPaths.getTempDirPath() + "gbak.gbk");
               MainFrame.setBusy(true);
               boolean success;
               // On a step-1 failure, the busy state is cleared here and step 2 is never
               // attempted.
               if(!(success = AppUtils.runGbakBackup(false, dbFile, backupFile))) {
                  Dialogs.showError("Fail Schritt 1");
                  MainFrame.setBusy(false);
               } else {
                  success = AppUtils.runGbakBackup(true, backupFile, new File(dbPath + ".bck"));
                  // The temporary file is deleted whether or not step 2 succeeded.
                  backupFile.delete();
                  if(!success) {
                     Dialogs.showError("Fehlgeschlagen. Siehe error.log");
                  } else {
                     Dialogs.showInfo("Fertig. Neustart.");
                     // On success the application exits, so the busy reset below only runs on the
                     // failure path.
                     FileUtil.exitApplication(null);
                  }

                  MainFrame.setBusy(false);
               }
            }

         }
      });
      this.toolBar.add(this.updateDbButton);
      this.aboutPanel.add(this.toolBar, "North");
      this.licensePanel.setLayout(new GridLayout(1, 0));
      this.licenseChangeButton.setText("Lizenz ändern / Programm neu freischalten");
      this.licenseChangeButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            // The confirmation text lists every edition from EditionManager, one per line. Only on
            // confirmation is the stored serial cleared and the application exited.
            if(Dialogs.confirm(new StringBuilder("Diese Funktion dient dazu, Ihre Programmversion zu ändern.\nZur Auswahl stehen:\n").append(NumberParser.join(EditionManager.getEditions(), "\n", false)).append("\nSie bentöigen eine gültige Serien-Nr. für die gewünschte Programmversion.\nDer bisher angelegte Datenbestand bleibt beim Wechsel erhalten.\n\nFortsetzen?").toString())) {
               Dialogs.showInfo("Das Programm wird jetzt neu gestartet.\nAnschließend muss das Programm mit einer Serien-Nr. für die gewünschten Version freigeschaltet werden.\n\nWenn Sie Mitglied im Updateclub sind und Ihre Mitgliedschaft auf die neue Serien-Nr. übertragen möchten,\nwenden Sie sich bitte per E-Mail ( info@vendor.example ) oder über das Kontaktformular auf www.vendor.example an uns.");
               AppUtils.clearSerial();
               FileUtil.exitApplication(null);
            }

         }
      });
      this.licensePanel.add(this.licenseChangeButton);
      this.aboutPanel.add(this.licensePanel, "South");
      this.tabbedPane.addTab("<html>Programm-<br>Informationen</html>", this.aboutPanel);
      this.logPanel.setLayout(new BorderLayout());
      this.logArea.setColumns(20);
      this.logArea.setEditable(false);
      this.logArea.setRows(5);
      this.logScroll.setViewportView(this.logArea);
      this.logPanel.add(this.logScroll, "Center");
      this.clipboardButton.setFont(new Font("Tahoma", Font.BOLD, 14));
      // Icons are loaded from the classpath resource folders; the same pattern is used for the
      // network button.
      this.clipboardButton.setIcon(new ImageIcon(this.getClass().getResource("/globalicons/clipboard.png")));
      this.clipboardButton.setText("In die Zwischenablage kopieren");
      this.clipboardButton.setFocusable(false);
      this.clipboardButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            NumberParser.copyToClipboard(dialog.logArea.getText());
         }
      });
      this.logPanel.add(this.clipboardButton, "South");
      this.maintenanceButton.setText("Wartungs-Konsole");
      this.maintenanceButton.setFocusable(false);
      this.maintenanceButton.setHorizontalTextPosition(SwingConstants.CENTER);
      this.maintenanceButton.setVerticalTextPosition(SwingConstants.BOTTOM);
      this.maintenanceButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            // Numeric input and free text are handled differently: a value above zero runs the
            // database update steps, and anything else is sent as SQL through the secondary
            // connection.
            String command = TextInputDialog.show("Befehl eingeben", null, null, 0);
            if(NumberFormats.toInt(command) > 0) {
               // a numeric input re-applies the database updates 20 to 49
               for(int version = 20; version < 50; ++version) {
                  // The last argument is true only when the runtime mode, as a whole string,
                  // matches the regex "Collector".
                  DbUpdater.applyDbUpdate(Main.getSecondaryConnection(), version, Main.getRuntimeMode().matches("Collector"));
               }
            } else {
               Main.getSecondaryConnection().executeSqlLogged(command);
            }

            // The log is reloaded afterwards, so any errors written by the update or SQL run
            // become visible in the log tab.
            dialog.loadErrorLog();
         }
      });
      this.logPanel.add(this.maintenanceButton, "First");
      this.tabbedPane.addTab("<html>Fehler-Protokoll<br>(error.log)</html>", this.logPanel);
      // The extension rows are rebuilt each time the tab's panel is shown, not only once at
      // construction.
      this.extensionsTab.addComponentListener(new ComponentAdapter() {
         public final void componentShown(ComponentEvent event) {
            dialog.updateExtensions();
         }
      });
      this.extensionsTab.setLayout(new BorderLayout());
      this.syncExtensionsButton.setFont(new Font("Tahoma", Font.BOLD, 14));
      this.syncExtensionsButton.setText("Erweiterungs-Liste aktualisieren");
      this.syncExtensionsButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            if(!LicenseModule.loadModulesFromServer()) {
               AppUtils.showErrorMessage((String)null, "Die Liste der Erweiterungen konnte nicht mit dem Server synchronisiert werden.");
            } else {
               dialog.updateExtensions();
               AppUtils.showInfoMessage(null, "Die Erweiterungsliste wurde erfolgreich mit dem Server synchronisiert.");
            }

            // The button is disabled after any click, whether or not the server sync succeeded.
            dialog.syncExtensionsButton.setEnabled(false);
         }
      });
      this.extensionsTab.add(this.syncExtensionsButton, "South");
      FormularLayout layout = new FormularLayout();
      // The extension rows are added as name and value label pairs, and FormularLayout is given a
      // label width of 160.
      layout.setLabelWidth(160);
      this.extensionsPanel.setLayout(layout);
      this.extensionsTab.add(this.extensionsPanel, "Center");
      this.extensionsLabel.setText("Erweiterungen zu Ihrer Lizenz:");
      this.extensionsTab.add(this.extensionsLabel, "First");
      this.tabbedPane.addTab("Erweiterungen", this.extensionsTab);
      this.networkPanel.setLayout(new BorderLayout());
      this.networkInfoPane.setEditable(false);
      this.networkScroll.setViewportView(this.networkInfoPane);
      this.networkPanel.add(this.networkScroll, "Center");
      this.networkSetupButton.setFont(new Font("Tahoma", Font.BOLD, 14));
      this.networkSetupButton.setIcon(new ImageIcon(this.getClass().getResource("/global/netzwerk.png")));
      this.networkSetupButton.setText("Netzwerk-Einrichtungs-Assistent starten");
      this.networkSetupButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            AppPaths.runNetworkSetup();
         }
      });
      this.networkPanel.add(this.networkSetupButton, "Last");
      this.tabbedPane.addTab("<html>Netzwerk-<br>Version</html>", this.networkPanel);
      this.sourcesPanel.setLayout(new BorderLayout());
      this.sourcesScroll.setEnabled(false);
      this.sourcesPane.setText("Icons u.A. von:\n\ndesigned by \"Freepic\" from Flaticon");
      this.sourcesScroll.setViewportView(this.sourcesPane);
      this.sourcesPanel.add(this.sourcesScroll, "Center");
      this.tabbedPane.addTab("<html>Quellen-Angaben</html>", this.sourcesPanel);
      this.getContentPane().add(this.tabbedPane, "Center");
      // pack runs before fillInfo, and setSize then replaces the packed size with a fixed 800 by
      // 600, centred on screen.
      this.pack();
      this.fillInfo();
      this.setSize(800, 600);
      this.setLocationRelativeTo(null);
      // Since the dialog is modal, this call does not return until the dialog is closed.
      this.setVisible(true);
   }

   /**
    * Decides which optional tabs stay, fills the network and about panes, and finally loads the
    * error log.
    */
   private void fillInfo() {
      nwSetupFile = new File(AppPaths.getInstallDir() + "nwSetup.exe");
      // Outside release builds the network tab is always kept; in release builds it is removed
      // when nwSetup.exe is not a regular file.
      if(Main.isReleaseBuild() && !nwSetupFile.isFile()) {
         this.tabbedPane.remove(this.networkPanel);
      }

      // In release builds, a false result from exportCylinderList removes the extensions tab. The
      // network pane text is set only on the else branch.
      if(Main.isReleaseBuild() && !AppUtils.exportCylinderList(Main.getSecondaryConnection())) {
         this.tabbedPane.remove(this.extensionsTab);
      } else {
         String networkConfig;
         // A blank or unreadable Netzwerkversion.ini is replaced by a fixed notice text.
         if(TextUtil.isBlank(networkConfig = FileUtil.readFileText(new File(AppPaths.getInstallDir() + "Netzwerkversion.ini"), null))) {
            networkConfig = "Keine Konfiguration für die Netzwerk-Version vorhanden.";
         }

         this.networkInfoPane.setText(networkConfig);
      }

      // Each appendField call adds a labelled value to the HTML page, which applyTo finally writes
      // into the about pane.
      HtmlBuilder info;
      (info = new HtmlBuilder(4)).appendHeading("Programm-Informationen:");
      info.appendBreak();
      info.appendField("Java JRE-Pfad", (Object)System.getProperty("sun.boot.library.path"));
      info.appendField("Java-Version", (Object)(System.getProperty("java.runtime.version") + " [" + System.getProperty("os.arch") + "]"));
      info.appendField("VM-Options", (Object)Bootstrap.getJvmArguments());
      info.appendBreak();
      // The local database path is listed only when no server is configured.
      if(Main.isServerConfigured()) {
         info.appendField("Netzwerkversion", (Object)"aktiv");
      } else {
         info.appendField("Netzwerkversion", (Object)"nicht aktiv");
         info.appendField("Genutzte Datenbank", (Object)AppPaths.getDatabasePath());
      }

      info.appendField("Datenbank-URL", (Object)AppPaths.getJdbcUrl());
      DbQuery query = Main.getSecondaryConnection();
      // Reads the on-disk structure version from the MON$DATABASE monitoring table. With major 12
      // and minor 0, the page would show "12.0".
      query.executeStatement("SELECT MON$ODS_MAJOR AS V1, MON$ODS_MINOR AS V2 FROM MON$DATABASE", false);
      // Both entries stay null when the query returns no row, and the check below then prints
      // "n/a".
      Integer[] odsVersion = new Integer[2];
      if(query.nextRow()) {
         odsVersion[0] = query.getIntField("V1");
         odsVersion[1] = query.getIntField("V2");
      }

      info.appendBreak();
      info.appendField("ODS-Version", (Object)(odsVersion[0] == null?"n/a":odsVersion[0] + "." + odsVersion[1]));
      info.appendField("DB-Version", (Object)SettingsTable.getValue(Main.getSecondaryConnection(), "global_version", "DB-Version", true));
      info.appendBreak();
      info.appendField("Druckvorlagen-Ordner", (Object)AppPaths.getTemplatesPath(""));
      info.appendBreak();
      info.appendHeading("Mögliche Formate zur Datumseingabe");
      // Lists the pattern of every accepted date input format, one per line.
      for(SimpleDateFormat format : (ArrayList<SimpleDateFormat>)DateFormats.getDateFormats()) {
         info.appendTextWithBreak(format.toPattern());
      }

      info.applyTo(this.aboutPane);
      this.loadErrorLog();
   }

   /**
    * Reads the error log file only in release builds. When nothing is read, the current text of
    * the log area is left unchanged.
    */
   final void loadErrorLog() {
      String logText = null;
      if(Main.isReleaseBuild()) {
         logText = FileUtil.readFileText(AppPaths.getErrorLogFile(), null);
      }

      if(logText != null) {
         this.logArea.setText(logText);
      }

   }

   /**
    * Rebuilds the extension rows from the license flags: for example, a network flag of 5 gives
    * the row "bis zu 5 Arbeitsplätze". Flags of zero or below add no row.
    */
   final void updateExtensions() {
      int workstations = LicenseModule.getNetworkFlags();
      this.extensionsPanel.removeAll();
      if(workstations > 0) {
         this.addExtensionRow("Netzwerkversion", "bis zu " + workstations + " Arbeitsplätze");
      }

      int databases;
      if((databases = LicenseModule.getMandantFlags()) > 0) {
         this.addExtensionRow("Mehrmandanten-Lösung", "bis zu " + databases + " Datenbanken");
      }

      if(LicenseModule.hasAccounting()) {
         this.addExtensionRow("Buchhaltung", "aktiv");
      }

      // A single "keine" label is shown when no extension row was added.
      if(this.extensionsPanel.getComponentCount() == 0) {
         this.extensionsPanel.add(new Label("keine"));
      }

   }

   /**
    * Adds one row to the two-column FormularLayout: a name label followed by its value label.
    */
   private void addExtensionRow(String name, String value) {
      this.extensionsPanel.add(new Label(name));
      this.extensionsPanel.add(new Label(value));
   }
}
