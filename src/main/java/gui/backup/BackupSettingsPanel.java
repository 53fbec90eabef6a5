/*
 * Builds a Swing window with one tab for database backups: creating a backup file by hand,
 * importing a backup, deleting the database file and setting up an automatic backup that runs when
 * the program exits. The constructor creates the widgets, lays them out and wires their listeners.
 * initContent loads the stored interval and target folder into the combo box and the folder
 * button. refreshContent shows the database file size and the last auto-backup date, and it hides
 * or disables controls when no local database file exists. The static fields are shared by the
 * panel instance and by the static methods runAutoBackup and isBackupDue, which read the same
 * settings keys AutoBackupAlleXTage, AutoBackupOrdner and AutoBackupLetzterTermin.
 */
package gui.backup;

import Control.Main;
import Control.Bootstrap;
import Control.AppPaths;
import Control.data.DbQuery;
import Control.data.Settings;

import Layouts.FormularLayout;

import Tools.util.FileUtil;
import Tools.calendarui.CalendarPicker;

import app.ui.ModuleFrame;
import app.ui.InfoPopup;
import app.contacts.AppUtils;

import java.io.File;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * GUI: Panel zum anlegen / einlesen von Datenbank-Backups.
 */
public class BackupSettingsPanel extends ModuleFrame
{
  /**
   * Absolute path of the auto-backup folder. initContent, the folder chooser and runAutoBackup set
   * it, and the apply button saves it. Because it is static, every instance and both static
   * methods see the same value.
   */
  static String targetDir;
  /**
   * Date of the last automatic backup from settings. runAutoBackup and isBackupDue read it again
   * before each use.
   */
  private static Calendar lastDate;
  /**
   * Earliest moment at which runAutoBackup creates the next backup, computed from lastDate and
   * intervalDays.
   */
  private static Calendar nextDate;
  /**
   * Backup interval in days: 0 means never, otherwise 1, 2, 7, 14 or 30, matching the six combo
   * box entries by position.
   */
  static int intervalDays;

  /**
   * Every component is created before any of them is configured, because the listeners and group
   * layouts below reference these fields.
   */
  public BackupSettingsPanel()
  {
    java.util.ResourceBundle.getBundle("Modules/Management/GUI/LanguageStrings");
    tabbedPane = new JTabbedPane();
    backupTab = new JPanel();
    backupButton = new JButton();
    restoreButton = new JButton();
    sizeLabel = new JLabel();
    sizeValue = new JLabel();
    autoBackupPanel = new JPanel();
    autoBackupForm = new JPanel();
    frequencyLabel = new JLabel();
    frequencyBox = new JComboBox();
    targetDirLabel = new JLabel();
    targetDirButton = new JButton();
    lastBackupLabel = new JLabel();
    lastBackupValue = new JLabel();
    applyButton = new JButton();
    deleteDbButton = new JButton();
    backupButton.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
    backupButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/export.png")));
    backupButton.setText("Backup erstellen");
    backupButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        // Suggested file name is "Backup <date> <runtime mode name>.ssb". If the dialog is
        // cancelled it returns null and no backup is written.
        final String date = AppUtils.toSqlDateString(Calendar.getInstance());
        final File oFile = FileUtil.showSaveFileDialogWithFilter("Backup speichern", null, "Backup " + date + " " + Main.getRuntimeMode().getName() + ".ssb", "Backup");
        if(oFile != null)
          FileUtil.createBackup(oFile, false);
      }
    });
    restoreButton.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
    restoreButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/einfuegen.png")));
    restoreButton.setText("Backup einlesen");
    restoreButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        // File selection for the import is left entirely to FileUtil.importBackup; no file is
        // passed from here.
        FileUtil.importBackup();
      }
    });
    sizeLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.ITALIC, 11));
    sizeLabel.setText("Benötigter Speicherplatz für Backup:");
    sizeValue.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
    sizeValue.setText("---");
    autoBackupPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Beim Beenden des Programms automatisch Backup anlegen"));
    autoBackupForm.setLayout(new FormularLayout());
    frequencyLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    frequencyLabel.setText("Häufigkeit");
    autoBackupForm.add(frequencyLabel);
    // Entry order is significant: the apply listener and initContent convert between index and day
    // count purely by position.
    frequencyBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"niemals", "täglich", "jeden zweiten Tag", "wöchentlich", "jede zweite Woche", "monatlich"}));
    autoBackupForm.add(frequencyBox);
    targetDirLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    targetDirLabel.setText("Ziel-Ordner");
    autoBackupForm.add(targetDirLabel);
    targetDirButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    targetDirButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        final File oFile = FileUtil.chooseFileInDir("Ziel-Ordner für autom. Backup wählen", null, true);
        // Only a directory is accepted. Cancelling or picking a plain file leaves targetDir and
        // the button text unchanged.
        if(oFile != null && oFile.isDirectory())
        {
          targetDir = oFile.getAbsolutePath();
          targetDirButton.setText(targetDir);
        }
      }
    });
    autoBackupForm.add(targetDirButton);
    lastBackupLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    lastBackupLabel.setText("letztes Backup");
    autoBackupForm.add(lastBackupLabel);
    lastBackupValue.setText("-");
    autoBackupForm.add(lastBackupValue);
    applyButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/ok.png")));
    applyButton.setText("Übernehmen");
    applyButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {      
        // Without a folder nothing is saved, not even the chosen frequency.
        if(targetDir == null)
        {
          AppUtils.showErrorMessage((String) null, "Kein Ziel-Ordner für das automatische Backup gewählt.");
          return;
        }
        Settings.saveValue("AutoBackupOrdner", targetDir);
        
        // Indices 0 to 2 equal their day counts. Above that, index 3 maps to 7, 4 to 14 and 5 to
        // 30; runAutoBackup treats 30 as one calendar month rather than 30 days.
        final int i = frequencyBox.getSelectedIndex();
        if(i <= 2)
          intervalDays = i;
        else if(i == 3)
          intervalDays = 7;
        else if(i == 4)
          intervalDays = 14;
        else if(i == 5)
          intervalDays = 30;
        
        // The interval is stored after the folder, and the popup next to the button confirms that
        // both were saved.
        Settings.saveValue("AutoBackupAlleXTage", intervalDays);
        InfoPopup.show("Einstellungen wurden gespeichert", applyButton);
      }
    });
    // The auto-backup form gets a fixed size of 669 by 103 pixels, above a 164 by 40 apply button
    // aligned right with a 55 pixel right margin.
    org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(autoBackupPanel);
    autoBackupPanel.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel3Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
            .add(0, 0, Short.MAX_VALUE)
            .add(applyButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 164, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(55, 55, 55))
          .add(jPanel3Layout.createSequentialGroup()
            .add(autoBackupForm, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 669, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))));
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel3Layout.createSequentialGroup()
        .add(50, 50, 50)
        .add(autoBackupForm, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 103, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .add(43, 43, 43)
        .add(applyButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 40, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    deleteDbButton.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
    deleteDbButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/loeschen.png")));
    deleteDbButton.setText("Datenbank löschen");
    deleteDbButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        boolean success = false;
        // Deletion happens only after the user confirms in this dialog.
        final boolean proceed = AppUtils.confirmDangerousAction(null,
            "Soll die Datenbank wirklich gelöscht werden?\nDabei gehen alle Daten verloren und eine leere Datenbank wird\nwiederhergestellt.\n(erneute Freischaltung erforderlich)");
        if(proceed)
        {
          final File f = new File(AppPaths.getDatabasePath());
          // The query state is reset before the database file is deleted.
          DbQuery.resetState();
          success = f.delete();
          if(success)
            AppUtils.showInfoMessage(null, "Datenbank wurde gelöscht. Programm wird neu gestartet.");
          else
            AppUtils.showErrorMessage((String) null, "Datenbank konnte nicht gelöscht werden");
          // Runs after the message in both branches, so the program exits whether or not the file
          // could be deleted.
          FileUtil.exitApplication(null); // Programm neustarten
        }
      }
    });
    org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(backupTab);
    backupTab.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
        .add(23, 23, 23)
        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(deleteDbButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 326, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
          .add(jPanel1Layout.createSequentialGroup()
            .add(sizeLabel)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
            .add(sizeValue))
          .add(jPanel1Layout.createSequentialGroup()
            .add(backupButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 326, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(60, 60, 60)
            .add(restoreButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 279, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
          .add(autoBackupPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .addContainerGap(152, Short.MAX_VALUE))
    );
    // Gives the backup and restore buttons equal widths, although their preferred widths are 326
    // and 279.
    jPanel1Layout.linkSize(new java.awt.Component[] {restoreButton, backupButton}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
        .add(28, 28, 28)
        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
          .add(backupButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 43, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
          .add(restoreButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 49, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
          .add(sizeLabel)
          .add(sizeValue))
        .add(18, 18, 18)
        .add(autoBackupPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .add(27, 27, 27)
        .add(deleteDbButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 43, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addContainerGap(206, Short.MAX_VALUE))
    );
    // Likewise equalises their heights, although the preferred heights are 43 and 49.
    jPanel1Layout.linkSize(new java.awt.Component[] {restoreButton, backupButton}, org.jdesktop.layout.GroupLayout.VERTICAL);
    tabbedPane.addTab("Datensicherung", backupTab);
    org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(tabbedPane)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(tabbedPane)
    );
    pack();
  }

  @Override
  protected final String getFrameTitle()
  {
    return "Backup";
  }

  @Override
  protected final void initContent()
  {
    // Reloads the stored values so the form reflects the saved settings rather than whatever an
    // earlier instance last left in the static fields.
    intervalDays = Tools.util.NumberFormats.toInt(Settings.getGlobalString("AutoBackupAlleXTage", true));
    targetDir = Settings.getGlobalString("AutoBackupOrdner", true);
    // Reverse of the apply mapping, for example 14 selects index 4. A stored value outside 0, 1,
    // 2, 7, 14 and 30 leaves the selection as it is.
    if(intervalDays == 0)
      frequencyBox.setSelectedIndex(0);
    else if(intervalDays == 1)
      frequencyBox.setSelectedIndex(1);
    else if(intervalDays == 2)
      frequencyBox.setSelectedIndex(2);
    else if(intervalDays == 7)
      frequencyBox.setSelectedIndex(3);
    else if(intervalDays == 14)
      frequencyBox.setSelectedIndex(4);
    else if(intervalDays == 30)
      frequencyBox.setSelectedIndex(5);
    // The button's text mirrors targetDir; the folder chooser updates both together.
    targetDirButton.setText(targetDir);

    // Hidden when a server is configured and checkLocalHost returns false.
    if(Main.isServerConfigured() && !Bootstrap.checkLocalHost())
      deleteDbButton.setVisible(false); // verhindern, dass die Datenbank auf dem Client gelöscht wird

  }

  @Override
  protected final void refreshContent()
  {
    // The size label shows the current length of the database file, formatted by
    // NumberFormats.formatBytes.
    final File myFile = new File(AppPaths.getDatabasePath());

    if(myFile.isFile())
      sizeValue.setText(Tools.util.NumberFormats.formatBytes(myFile.length()));
    else
    {
      sizeLabel.setText("Datenbank ist nicht auf diesem PC vorhanden");
      sizeValue.setText("Backups können nur auf dem Server erstellt werden.");
      autoBackupPanel.setVisible(false);
      restoreButton.setEnabled(false);
      backupButton.setEnabled(false);
      deleteDbButton.setVisible(false);
    }

    // Under the same server condition as in initContent, the auto-backup panel is hidden even if a
    // database file exists. Otherwise the date of the last automatic backup is shown.
    if(Main.isServerConfigured() && !Bootstrap.checkLocalHost())
      autoBackupPanel.setVisible(false);
    else
    {
      final Calendar lastBackup = Settings.getCalendar("AutoBackupLetzterTermin");
      lastBackupValue.setText(AppUtils.formatDate(lastBackup));
    }
  }

  /**
   * Führt ein automatisches Datenbank-Backup durch, falls es in den BackupSettings so vereinbart ist.
   * Wird immer dann aufgerufen, wenn das Programm beendet werden soll.
   */
  public static void runAutoBackup()
  {
    // Returns before any setting is read when a server is configured and checkLocalHost returns
    // false. The same test is repeated below just before the backup.
    if(Main.isServerConfigured() && !Bootstrap.checkLocalHost())
      return;

    // Settings are read fresh because this static method can run without any panel having been
    // opened.
    intervalDays = Tools.util.NumberFormats.toInt(Settings.getGlobalString("AutoBackupAlleXTage", true));
    lastDate = Settings.getCalendar("AutoBackupLetzterTermin");
    targetDir = Settings.getGlobalString("AutoBackupOrdner", true);

    if(intervalDays == 0)
      return; // kein autmatisches Backup gewünscht

    // With no recorded backup, nextDate is taken from the current date instead of being derived
    // from an interval.
    if(lastDate == null)
    {
      nextDate = Calendar.getInstance();
      CalendarPicker.normalize(nextDate);
    }
    else if(intervalDays == 1)
      nextDate = CalendarPicker.addField(lastDate, 1, Calendar.DAY_OF_MONTH);
    else if(intervalDays == 2)
      nextDate = CalendarPicker.addField(lastDate, 2, Calendar.DAY_OF_MONTH);
    else if(intervalDays == 7)
      nextDate = CalendarPicker.addField(lastDate, 7, Calendar.DAY_OF_MONTH);
    else if(intervalDays == 14)
      nextDate = CalendarPicker.addField(lastDate, 14, Calendar.DAY_OF_MONTH);
    else if(intervalDays == 30)
      nextDate = CalendarPicker.addField(lastDate, 1, Calendar.MONTH);

    // Example: a last backup on the 3rd with interval 7 gives a nextDate of the 10th. Exiting on
    // the 9th returns here; exiting on the 10th or later continues. Interval 30 on the 3rd gives
    // the 3rd of the following month.
    if(nextDate.getTimeInMillis() > Calendar.getInstance().getTimeInMillis())
      return; // zum nächsten Backup-Zeitpunkt ist es noch zu früh

    // Automatic backups run only in release builds.
    if(!Main.isReleaseBuild())
      return; // keine Backups während Entwicklung durchführen

    if(Main.isServerConfigured() && !Bootstrap.checkLocalHost())
      return; // kein Backups auf dem Client durchführen

    // A missing or non-directory folder produces an error message, and no backup is made.
    if(targetDir == null || !new File(targetDir).isDirectory())
    {
      AppUtils.showErrorMessage("Automatisches Backup", "Der Ziel-Ordner für das autom. Backup ist ungültig oder nicht vorhanden.");
      return;
    }

    // The query state is reset before the database is copied.
    DbQuery.resetState();
    final String date = AppUtils.toSqlDateString(Calendar.getInstance());
    // The name is "AutoBackup <date> <runtime mode name>.ssb" inside targetDir. Two runs on the
    // same day in the same mode therefore produce the same path.
    final String fileName = "AutoBackup " + date + " " + Main.getRuntimeMode().getName() + ".ssb";
    final File backupFile = new File(targetDir + File.separator + fileName);
    FileUtil.createBackup(backupFile, true);
  }

  @Override
  public final void setWriteAccess(final boolean enable)
  {
    // Toggles only these four buttons; the folder button and the frequency box stay usable either
    // way.
    restoreButton.setEnabled(enable);
    backupButton.setEnabled(enable);
    deleteDbButton.setEnabled(enable);
    applyButton.setEnabled(enable);
  }

  /**
   * Überprüft, ob das letzte automatische Backup länger als sechs Tage zurückliegt.
   * @return true, wenn noch kein Backup angelegt wurde oder das letzte älter als sechs Tage ist, andernfalls false.
   */
  public static boolean isBackupDue()
  {
    // Uses a fixed six-day threshold that does not depend on the configured intervalDays.
    lastDate = Settings.getCalendar("AutoBackupLetzterTermin");
    if(lastDate == null)
      return true; // noch kein Backup angelegt
    // The absolute value means a stored date in the future is measured the same way as one in the
    // past.
    final long diffMillis = Math.abs(Calendar.getInstance().getTimeInMillis() - lastDate.getTimeInMillis());
    // Milliseconds are converted to fractional days. Example: 6.5 days gives 6.5, which is more
    // than 6 and returns true; exactly 6.0 days returns false.
    final double elapsed = diffMillis / 1000L / 60.0 / 60.0 / 24.0; // vergangene Tage
    if(elapsed > 6)
      return true;
    return false;
  }
  
  /**
   * Its text shows the selected target folder path.
   */
  JButton targetDirButton;
  private JButton deleteDbButton;
  JButton applyButton;
  private JButton restoreButton;
  private JButton backupButton;
  /**
   * Index order matches the day mapping used in the apply listener and initContent.
   */
  JComboBox frequencyBox;
  private JLabel frequencyLabel;
  private JLabel targetDirLabel;
  private JLabel lastBackupLabel;
  private JLabel lastBackupValue;
  private JLabel sizeValue;
  private JLabel sizeLabel;
  private JPanel autoBackupPanel;
  private JPanel autoBackupForm;
  private JPanel backupTab;
  private JTabbedPane tabbedPane;
}
