/*
 * Builds and runs the application's main window: a maximized frame with a toolbar, a side column
 * of notification panes and a reminders button, a desktop pane for internal module windows, and a
 * menu bar. launch creates the shared instance, checks the license, hides conditional menus,
 * composes the title, opens product-specific start modules and shows the frame; formWindowOpened
 * then runs the update check, opens the start module and flags a due backup. Static helpers switch
 * a frame-wide wait cursor on that instance's glass pane, and openFrame, activateFrame and
 * showInternalFrame add and display module windows. Update data stored by applyUpdateStatus is
 * read by the update menu listeners.
 */
package app.ui;

import Control.AppPaths;
import Control.EditionManager;
import Control.Main;

import Layouts.VerticalLayout;

import Tools.datepicker.HorizontalToolBar;
import Tools.appointments.Appointment;
import Tools.dialogs.FormDialog;
import Tools.util.FileUtil;
import Tools.util.TextUtil;
import Tools.util.UpdateInfo;

import app.animal.AnimalRecords;
import gui.backup.BackupSettingsPanel;
import app.contacts.AppUtils;
import app.listeners.UpdateDialog;
import app.model.LicenseModule;
import app.ui.settings.GlobalSettingsPanel;

import billing.invoice.InvoiceConfig;

import activation.SettingsTable;

import app.ui.database.DatabaseChooserDialog;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingConstants;

/**
 * Holds each Swing component as a field; most are private, while sidePanel, dataWarningMenu and
 * updateInfo are package-private for other app.ui classes, and desktop is static.
 */
public final class MainFrame extends JFrame {

    /**
     * The frame created by launch; setBusyOn skips the frame-wide cursor while it is still null,
     * and getInstance hands it to other classes.
     */
    private static MainFrame instance;
    /**
     * Update data last passed to applyUpdateStatus, null before that call; UpdateMenuListener and
     * UpdateClubMenuListener dereference it when their menus are clicked.
     */
    UpdateInfo updateInfo;
    /**
     * Receives the help, print-templates, settings and info buttons in the constructor.
     */
    private final HorizontalToolBar toolBar;

    /**
     * Creates all components first, then configures and wires them, giving each button and menu
     * its own listener object that holds this frame. The update, invoice and backup-warning menus
     * are built here but hidden later by launch.
     */
    public MainFrame() {
        toolBar = new HorizontalToolBar();
        helpButton = new JButton();
        printTemplatesButton = new JButton();
        settingsButton = new JButton();
        infoButton = new JButton();
        sidePanel = new JPanel();
        topToolBar = new HorizontalToolBar();
        updateButton = new JButton();
        notificationsScroll = new JScrollPane();
        notificationsPanel = new JPanel();
        reminderPanel = new JPanel();
        noRemindersButton = new JButton();
        desktop = new JDesktopPane();
        menuBar = new JMenuBar();
        settingsMenu = new JMenu();
        globalSettingsItem = new JMenuItem();
        databasesItem = new JMenuItem();
        infoMenu = new JMenu();
        infoItem = new JMenuItem();
        printMenu = new JMenu();
        templatesItem = new JMenuItem();
        documentsItem = new JMenuItem();
        separator = new JPopupMenu.Separator();
        helpMenu = new JMenu();
        helpFilesItem = new JMenuItem();
        onlineHelpItem = new JMenuItem();
        learningVideosItem = new JMenuItem();
        remindersMenu = new JMenu();
        startItem = new JMenuItem();
        extensionsMenu = new JMenu();
        extensionsLoadingItem = new JMenuItem();
        updateMenu = new JMenu();
        updateLoadingItem = new JMenuItem();
        updateClubMenu = new JMenu();
        updateClubLoadingItem = new JMenuItem();
        dataWarningMenu = new JMenu();
        dataLoadingItem = new JMenuItem();

        toolBar.setRollover(true);

        // getResource returns null for a missing path and ImageIcon then throws, so each icon
        // resource named in this constructor must be on the classpath.
        helpButton.setIcon(new ImageIcon(getClass().getResource("/smp1/hilfe.png"))); // NOI18N
        helpButton.setToolTipText("Hilfe-Dateien öffnen");
        helpButton.setFocusable(false);
        helpButton.setHorizontalTextPosition(SwingConstants.CENTER);
        helpButton.setMargin(new Insets(2, 2, 2, 2));
        helpButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        helpButton.addActionListener(new HelpButtonListener(this));
        toolBar.add(helpButton);

        printTemplatesButton.setIcon(new ImageIcon(getClass().getResource("/smp1/drucken.png"))); // NOI18N
        printTemplatesButton.setToolTipText("Druckvorlagen-Ordner öffnen");
        printTemplatesButton.setFocusable(false);
        printTemplatesButton.setHorizontalTextPosition(SwingConstants.CENTER);
        printTemplatesButton.setMargin(new Insets(2, 2, 2, 2));
        printTemplatesButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        printTemplatesButton.addActionListener(new TemplatesButtonListener(this));
        toolBar.add(printTemplatesButton);

        settingsButton.setIcon(new ImageIcon(getClass().getResource("/smp1/einstellungen.png"))); // NOI18N
        settingsButton.setToolTipText("Einstellungen zum Erscheinungsbild des Programms");
        settingsButton.setFocusable(false);
        settingsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        settingsButton.setMargin(new Insets(2, 2, 2, 2));
        settingsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        settingsButton.addActionListener(new SettingsButtonActionForwarder(this));
        toolBar.add(settingsButton);

        infoButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png"))); // NOI18N
        infoButton.setToolTipText("Informationen über das Programm");
        infoButton.setFocusable(false);
        infoButton.setHorizontalTextPosition(SwingConstants.CENTER);
        infoButton.setMargin(new Insets(2, 2, 2, 2));
        infoButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        infoButton.addActionListener(new NoopActionListener(this));
        toolBar.add(infoButton);

        // The window does not close by itself; formWindowClosing is where the automatic backup
        // runs before the JVM exits.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setExtendedState(javax.swing.JFrame.MAXIMIZED_BOTH);
        setMinimumSize(new java.awt.Dimension(1024, 768));
        setName("MFrame");
        addWindowListener(new FrameWindowAdapter(this));

        // The 140x74 preferred size sets the initial column width; formWindowOpened later keeps
        // the laid-out width and changes the preferred height to 100.
        sidePanel.setPreferredSize(new java.awt.Dimension(140, 74));
        sidePanel.setLayout(new java.awt.BorderLayout());

        // The black top strip holds only the update button, whose icon pair applyUpdateStatus
        // swaps according to the update-club state.
        topToolBar.setBackground(new java.awt.Color(0, 0, 0));
        topToolBar.setBorder(null);
        topToolBar.setRollover(true);
        topToolBar.setPreferredSize(new java.awt.Dimension(100, 35));

        updateButton.setIcon(new ImageIcon(getClass().getResource("/background/updates20.png"))); // NOI18N
        updateButton.setToolTipText("Programm aktualisieren");
        updateButton.setBorder(null);
        updateButton.setFocusable(false);
        updateButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        updateButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        updateButton.setRolloverIcon(new ImageIcon(getClass().getResource("/background/updates21.png"))); // NOI18N
        updateButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        updateButton.addActionListener(new UpdateButtonActionForwarder(this));
        topToolBar.add(updateButton);

        sidePanel.add(topToolBar, java.awt.BorderLayout.NORTH);

        // VerticalLayout stacks the panes added by loadNotifications, and the scroll pane lets the
        // column hold more of them than fit on screen.
        notificationsPanel.setLayout(new VerticalLayout());
        notificationsScroll.setViewportView(notificationsPanel);

        sidePanel.add(notificationsScroll, java.awt.BorderLayout.CENTER);

        reminderPanel.setLayout(new java.awt.BorderLayout());

        noRemindersButton.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        noRemindersButton.setText("keine Erinnerungen");
        noRemindersButton.setFocusable(false);
        noRemindersButton.addActionListener(new NoRemindersButtonActionForwarder(this));
        // Sits at the top of the bottom area; launch passes this button to Appointment.bindButton.
        reminderPanel.add(noRemindersButton, java.awt.BorderLayout.PAGE_START);

        sidePanel.add(reminderPanel, java.awt.BorderLayout.SOUTH);

        // With BorderLayout the side column takes the west edge and the desktop fills the
        // remaining center, where openFrame adds module windows.
        getContentPane().add(sidePanel, java.awt.BorderLayout.WEST);

        desktop.setBackground(new java.awt.Color(255, 255, 255));
        getContentPane().add(desktop, java.awt.BorderLayout.CENTER);

        settingsMenu.setIcon(new ImageIcon(getClass().getResource("/smp2/einstellungen.png"))); // NOI18N
        settingsMenu.setText("Einstellungen");

        globalSettingsItem.setText("Globale Einstellungen...");
        globalSettingsItem.addActionListener(new GlobalSettingsItemActionForwarder(this));
        settingsMenu.add(globalSettingsItem);

        databasesItem.setText("Datenbanken / Mandanten verwalten");
        databasesItem.addActionListener(new DatabasesItemActionForwarder(this));
        settingsMenu.add(databasesItem);

        menuBar.add(settingsMenu);

        infoMenu.setIcon(new ImageIcon(getClass().getResource("/smp2/hilfe.png"))); // NOI18N
        infoMenu.setText("Programm-Info");
        // This menu reacts to a mouse click on its title rather than to an item action; infoItem
        // has no listener and only fills the popup.
        infoMenu.addMouseListener(new InfoMenuListener(this));

        infoItem.setText("Programm-Info wird angezeigt...");
        infoMenu.add(infoItem);

        menuBar.add(infoMenu);

        printMenu.setIcon(new ImageIcon(getClass().getResource("/smp2/drucken.png"))); // NOI18N
        printMenu.setText("Druck");

        templatesItem.setText("Vorlagen-Ordner öffnen");
        templatesItem.addActionListener(new TemplatesMenuListener(this));
        printMenu.add(templatesItem);

        documentsItem.setText("Dokumenten-Ordner öffnen");
        documentsItem.setToolTipText("Öffnet der Ordner, in dem die fertigen Drucke abgelegt werden");
        documentsItem.addActionListener(new DocumentsMenuListener(this));
        printMenu.add(documentsItem);
        printMenu.add(separator);

        menuBar.add(printMenu);

        helpMenu.setIcon(new ImageIcon(getClass().getResource("/smp2/fragezeichen.png"))); // NOI18N
        helpMenu.setText("Hilfe");

        helpFilesItem.setIcon(new ImageIcon(getClass().getResource("/smp2/fragezeichen.png"))); // NOI18N
        helpFilesItem.setText("Hilfe-Dateien");
        helpFilesItem.addActionListener(new HelpFilesListener(this));
        helpMenu.add(helpFilesItem);

        onlineHelpItem.setIcon(new ImageIcon(getClass().getResource("/smp2/fragezeichen.png"))); // NOI18N
        onlineHelpItem.setText("Online-Hilfe");
        onlineHelpItem.addActionListener(new OnlineHelpListener(this));
        helpMenu.add(onlineHelpItem);

        learningVideosItem.setIcon(new ImageIcon(getClass().getResource("/smp2/fragezeichen.png"))); // NOI18N
        learningVideosItem.setText("Lern-Videos");
        learningVideosItem.addActionListener(new LearningVideosListener(this));
        helpMenu.add(learningVideosItem);

        menuBar.add(helpMenu);

        remindersMenu.setIcon(new ImageIcon(getClass().getResource("/smp2/kalender.png"))); // NOI18N
        remindersMenu.setText("Erinnerungen");

        startItem.setText("start");
        startItem.addActionListener(new StartListener(this));
        remindersMenu.add(startItem);

        menuBar.add(remindersMenu);

        extensionsMenu.setIcon(new ImageIcon(getClass().getResource("/smp2/neu2.png"))); // NOI18N
        extensionsMenu.setText("Erweiterungen");
        // Extensions, update, invoice and backup menus follow the same pattern: a mouse listener
        // on the menu title plus a placeholder item without its own listener.
        extensionsMenu.addMouseListener(new ExtensionsMenuListener(this));

        extensionsLoadingItem.setText("wird geladen...");
        extensionsMenu.add(extensionsLoadingItem);

        menuBar.add(extensionsMenu);

        updateMenu.setIcon(new ImageIcon(getClass().getResource("/background/updatehinweis.png"))); // NOI18N
        updateMenu.setText("neues Update verfügbar");
        updateMenu.addMouseListener(new UpdateMenuListener(this));

        updateLoadingItem.setText("wird geladen...");
        updateMenu.add(updateLoadingItem);

        menuBar.add(updateMenu);

        updateClubMenu.setIcon(new ImageIcon(getClass().getResource("/background/updatehinweis.png"))); // NOI18N
        updateClubMenu.setText("neue Updateclub-Rechnung verfügbar");
        updateClubMenu.addMouseListener(new UpdateClubMenuListener(this));

        updateClubLoadingItem.setText("wird geladen...");
        updateClubMenu.add(updateClubLoadingItem);

        menuBar.add(updateClubMenu);

        dataWarningMenu.setIcon(new ImageIcon(getClass().getResource("/background/updatehinweis.png"))); // NOI18N
        dataWarningMenu.setText("Daten sollten gesichert werden");
        dataWarningMenu.addMouseListener(new ClickForwarder(this));

        dataLoadingItem.setText("wird geladen...");
        dataWarningMenu.add(dataLoadingItem);

        menuBar.add(dataWarningMenu);

        setJMenuBar(menuBar);

        pack();

        // Sets the scroll step of the notifications column to 12 pixels per unit.
        notificationsScroll.getVerticalScrollBar().setUnitIncrement(12);
    }

    /**
     * Methode zum Starten
     */
    public static void launch() {
        // launch has to run before the static helpers can reach a frame, since it assigns the
        // shared instance that setBusyOn and getInstance read.
        instance = new MainFrame();
        {
            ImageIcon icon = Main.getUiHelper().getAppIcon();
            instance.setIconImage(icon.getImage());
        }

        // The wait cursor is set on the glass pane, so making the pane visible lets it cover the
        // whole frame during startup; hideWaitCursor in formWindowOpened hides it again.
        instance.getRootPane().getGlassPane().setVisible(true);

        /* Lizensierung prüfen und ggf. Programm beenden */
        if (!AppUtils.checkLicense(false)) {
            // Main.shutdown is called before any menu, title or module is set up when the license
            // check fails.
            Main.shutdown();
        }

        MainFrame frame = instance;

        // These three menus start hidden; applyUpdateStatus shows the update and invoice menus,
        // and formWindowOpened shows the backup warning when a backup is due.
        frame.updateMenu.setVisible(false);
        frame.updateClubMenu.setVisible(false);
        frame.dataWarningMenu.setVisible(false);
        if (TextUtil.isBlank(Main.getRuntimeMode().getVideoUrl())) {
            frame.learningVideosItem.setVisible(false);
        }

        Main.isReleaseBuild();
        // Release builds hide the reminders menu and, further down, add the version, licensee and
        // demo marker to the title.
        if (Main.isReleaseBuild()) {
            frame.remindersMenu.setVisible(false);
        }

        // Example: product P, edition E, accounting module, release version 5, licensee L, demo
        // mode and db-name D give "P (E) Buchhaltung 5 (Lizenziert für L) (DEMOVERSION)    D".
        StringBuilder title = new StringBuilder(Main.getRuntimeMode().getProductName());
        String editionName = EditionManager.getCurrentEditionName();
        // An edition name that is null or contains HTML markup is left out of the title, so no
        // markup text appears there.
        if (editionName != null && !editionName.contains("<html>")) {
            title.append(" (").append(editionName).append(")");
        }
        if (LicenseModule.hasAccounting()) {
            title.append(" Buchhaltung");
        }
        if (Main.isReleaseBuild()) {
            title.append(" ").append(Main.getRuntimeMode().getVersion());
            // A null licensee from the settings table drops the licensed-to part.
            String licensee = SettingsTable.getValue(Main.getSecondaryConnection(), "global_version", "benutzername", true);
            if (licensee != null) {
                title.append(" (Lizenziert für ").append(licensee).append(")");
            }
            // A false result from exportCylinderList marks the title as a demo version.
            if (!AppUtils.exportCylinderList(Main.getSecondaryConnection())) {
                title.append(" (DEMOVERSION)");
            }
        }
        // db.txt in the user data folder is read as properties; a null map or a missing db-name
        // key leaves the database name out, otherwise it follows four spaces.
        HashMap<String, String> dbSettings = FileUtil.readProperties(new File(AppPaths.getUserDataPath() + "/db.txt"), null);
        String dbName = null;
        if (dbSettings != null) {
            dbName = dbSettings.get("db-name");
        }
        if (dbName != null) {
            title.append("    ").append(dbName);
        }
        frame.setTitle(title.toString());
        // Breeder, or Faktura in edition 10, opens AnimalRecords at start; any other Faktura
        // edition runs the invoice document migration instead, and other products do neither.
        if (Main.getRuntimeMode().isProduct("Breeder") || (Main.getRuntimeMode().isProduct("Faktura") && EditionManager.isEdition(10))) {
            AnimalRecords.open();
        } else if (Main.getRuntimeMode().isProduct("Faktura")) {
            InvoiceConfig.runDocumentMigration();
        }

        Appointment.bindButton(instance.noRemindersButton);

        // Notification panes are added before setVisible, so the first time the frame appears it
        // already contains them.
        instance.loadNotifications();

        instance.setVisible(true);
    }

    /**
     * settingsButtonActionPerformed and globalSettingsItemActionPerformed both open this global
     * settings form.
     */
    static void showStartup() {
        FormDialog.showForm(new GlobalSettingsPanel());
    }

    /**
     * Adds the pane of every menu section from MenuBuilder that the user may use; a null list
     * leaves the side panel empty.
     */
    private void loadNotifications() {
        ArrayList<MenuSection> panels = MenuBuilder.buildMenus();
        if (panels == null) {
            return;
        }

        for (MenuSection entry : panels) {
            // Sections whose hasPermission is false get no pane; the others keep the order
            // MenuBuilder returned.
            if (entry.hasPermission()) {
                notificationsPanel.add(entry.createPane());
            }
        }
    }

    /**
     * Öffnet das übergebene Fenster.
     *
     * @param entry
     *            das zu öffnende Fenster
     */
    public final void openFrame(final ModuleEntry entry) {
        // Shows the wait cursor while the module's frame is fetched, added and shown;
        // hideWaitCursor restores it at the end.
        showWaitCursor();
        JInternalFrame frame = entry.getFrame();
        if (frame == null) {
            return;
        }
        // getComponentZOrder returns -1 when the frame is not yet a child of the desktop, so a
        // frame is added once and later openings reuse it.
        int index = desktop.getComponentZOrder(frame);
        if (index == -1) {
            desktop.add(frame);
        }
        activateFrame(entry);
        hideWaitCursor();
    }

    /**
     * Marks the module's button as selected before the frame is shown.
     */
    public static void activateFrame(final ModuleEntry entry) {
        // The module's side button is marked selected before the frame is shown, so both reflect
        // the same open module.
        ModuleButton ui = entry.getPanel();
        ui.setSelected(true);
        JInternalFrame frame = entry.getFrame();
        showInternalFrame(frame);
    }

    /**
     * A ModuleFrame shows itself through showModule; any other internal frame is maximized, made
     * visible and selected. setMaximum and setSelected can throw PropertyVetoException, which the
     * catch below logs to stderr and swallows so the caller continues. Either way the frame-wide
     * busy cursor is cleared afterwards through setBusyOn.
     */
    public static void showInternalFrame(JInternalFrame frame) {
        try {
            if (frame instanceof ModuleFrame) {
                ModuleFrame ui = (ModuleFrame) frame;
                ui.showModule();
            } else {
                frame.setMaximum(true);
                frame.setVisible(true);
                frame.setSelected(true);
            }
        } catch (Exception ex) {
            System.err.println("InternalFrame konnte nicht geöffnet werden");
            ex.printStackTrace();
        }
        setBusyOn(null, false);
    }

    /**
     * Returns null until launch has run.
     */
    public static MainFrame getInstance() {
        return instance;
    }

    /**
     * The cursor is set on the glass pane, so it only shows while that pane is visible, as it is
     * after launch.
     */
    public final void showWaitCursor() {
        getRootPane().getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public final void hideWaitCursor() {
        getRootPane().getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // Restoring the cursor is not all this does: the glass pane that launch made visible is
        // hidden again.
        instance.getRootPane().getGlassPane().setVisible(false);
    }

    /**
     * Changes only the frame-wide cursor, with no extra component.
     */
    public static void setBusy(boolean busy) {
        setBusyOn(null, busy);
    }

    /**
     * Sets the wait or default cursor on the given component if one is passed, then shows or hides
     * the frame-wide wait cursor.
     */
    public static void setBusyOn(final Component component, final boolean busy) {
        Cursor cursor;
        if (busy) {
            cursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
        } else {
            cursor = Cursor.getDefaultCursor();
        }
        if (component != null) {
            component.setCursor(cursor);
        }
        // Before launch has created the instance only the component's own cursor changes.
        if (instance == null) {
            return;
        }
        if (busy) {
            instance.showWaitCursor();
        } else {
            instance.hideWaitCursor();
        }
    }

    /**
     * Setzt das Aussehen der Updatebuttons anhand der Update- bzw.
     * Updateclub-Daten.
     *
     * @param info
     *            die Update-Daten
     */
    public final void applyUpdateStatus(final UpdateInfo info) {
        // The field is replaced even by null; a null info then returns early and leaves menus and
        // icons as they were.
        updateInfo = info;
        if (updateInfo == null) {
            return;
        }
        ModuleRegistry.refreshModule(UpdateDialog.class);
        // The update menu appears only when isVersionMatching is true, and the invoice menu only
        // when an invoice is pending; otherwise both are hidden again.
        updateMenu.setVisible(updateInfo.isVersionMatching());
        updateClubMenu.setVisible(updateInfo.isNewInvoicePending());

        // An active update club selects the 10/11 icon pair and an expired one the 00/01 pair; any
        // other state restores the 20/21 pair the constructor sets.
        if (updateInfo.isUpdateclubActive()) {
            updateButton.setIcon(FileUtil.loadIcon("/background/updates10.png"));
            updateButton.setRolloverIcon(FileUtil.loadIcon("/background/updates11.png"));
        } else if (updateInfo.isUpdateclubExpired()) {
            updateButton.setIcon(FileUtil.loadIcon("/background/updates00.png"));
            updateButton.setRolloverIcon(FileUtil.loadIcon("/background/updates01.png"));
        } else {
            updateButton.setIcon(FileUtil.loadIcon("/background/updates20.png"));
            updateButton.setRolloverIcon(FileUtil.loadIcon("/background/updates21.png"));
        }
    }

    // Aktionen, die von den Listenern des Fensters aufgerufen werden

    void settingsButtonActionPerformed(ActionEvent evt) {
        showStartup();
    }

    void formWindowClosing(WindowEvent evt) {
        // The automatic backup runs before System.exit, which ends the JVM with status 0.
        BackupSettingsPanel.runAutoBackup();
        System.exit(0);
    }

    void formWindowOpened(WindowEvent evt) {
        int width = sidePanel.getWidth();
        // Keeps the side panel's current width while setting its preferred height to 100,
        // replacing the 140x74 set in the constructor.
        sidePanel.setPreferredSize(new Dimension(width, 100));
        hideWaitCursor();
        String productKey = Main.getRuntimeMode().getProductKey();
        String version = Main.getRuntimeMode().getVersion();
        String updateKey = AppUtils.getUpdateKey();
        // The update check is built from the runtime mode's product key and version plus the
        // update key from AppUtils.
        UpdateInfo info = new UpdateInfo(productKey, version, updateKey);
        info.runUpdateCheck();
        // The start module opens after the update check; a due backup then shows the warning menu
        // that launch hid.
        ModuleRegistry.openStartModule();
        if (BackupSettingsPanel.isBackupDue()) {
            dataWarningMenu.setVisible(true);
        }
        AppUtils.onStartupComplete();
    }

    void updateButtonActionPerformed(ActionEvent evt) {
        // The busy cursor covers opening the update dialog; UpdateMenuListener and
        // ExtensionsMenuListener use the same pattern.
        setBusyOn(this, true);
        ModuleRegistry.open(UpdateDialog.class, true);
        setBusyOn(this, false);
    }

    void noRemindersButtonActionPerformed(ActionEvent evt) {
        Appointment.showReminders();
    }

    void globalSettingsItemActionPerformed(ActionEvent evt) {
        showStartup();
    }

    void databasesItemActionPerformed(ActionEvent evt) {
        // With a configured server the database chooser is refused with a message and nothing else
        // runs.
        if (Main.isServerConfigured()) {
            AppUtils.showMessage(null, "Diese Funktion ist in der Netzwerkversion nicht nutzbar.");
            return;
        }
        // Lizenz neu laden, falls noch keine Mandanten bekannt sind
        if (LicenseModule.getMandantFlags() <= 0) {
            LicenseModule.loadModulesFromServer();
        }
        // Checked again after the reload: only a positive flag value lets the database chooser
        // open, and zero or less shows the license message.
        if (LicenseModule.getMandantFlags() <= 0) {
            AppUtils.showMessage("Datenbank wechseln",
                    "Ihre Lizenz beinhaltet keine Mehrmandantenfähigkeit.\nBitte wenden Sie sich an uns, um Ihre Lizenz zu ändern.\nwww.vendor.example");
            return;
        }
        FormDialog.showForm(new DatabaseChooserDialog());
    }

    void dataWarningMenuMouseClicked(MouseEvent evt) {
        // The warning menu is hidden only when ModuleRegistry.open returns true; the menu
        // selection is cleared in both cases.
        if (ModuleRegistry.open(BackupSettingsPanel.class, true)) {
            dataWarningMenu.setVisible(false);
        }
        MenuSelectionManager.defaultManager().clearSelectedPath();
    }

    private javax.swing.JButton noRemindersButton;
    private javax.swing.JButton updateButton;
    private javax.swing.JButton printTemplatesButton;
    private javax.swing.JButton helpButton;
    private javax.swing.JButton infoButton;
    private javax.swing.JButton settingsButton;
    private javax.swing.JPanel reminderPanel;
    /**
     * Static, yet assigned in the constructor; openFrame adds module windows to it.
     */
    private static javax.swing.JDesktopPane desktop;
    private javax.swing.JMenuItem startItem;
    private javax.swing.JPopupMenu.Separator separator;
    /**
     * Package-private so other app.ui classes can reach the side column and the backup warning
     * menu.
     */
    javax.swing.JPanel sidePanel;
    javax.swing.JMenu dataWarningMenu;
    private javax.swing.JMenuItem databasesItem;
    private javax.swing.JMenu printMenu;
    private javax.swing.JMenu settingsMenu;
    private javax.swing.JMenu remindersMenu;
    private javax.swing.JMenuItem globalSettingsItem;
    private javax.swing.JMenu helpMenu;
    private javax.swing.JMenuItem helpFilesItem;
    private javax.swing.JMenu infoMenu;
    private javax.swing.JMenuItem infoItem;
    private javax.swing.JMenuItem extensionsLoadingItem;
    private javax.swing.JMenuItem updateLoadingItem;
    private javax.swing.JMenuItem updateClubLoadingItem;
    private javax.swing.JMenuItem dataLoadingItem;
    private javax.swing.JMenuItem onlineHelpItem;
    private javax.swing.JMenuItem documentsItem;
    private javax.swing.JMenu updateClubMenu;
    private javax.swing.JMenu extensionsMenu;
    private javax.swing.JMenuItem learningVideosItem;

    private javax.swing.JMenu updateMenu;
    private javax.swing.JMenuItem templatesItem;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JPanel notificationsPanel;
    private javax.swing.JScrollPane notificationsScroll;
    private HorizontalToolBar topToolBar;
    // End of variables declaration
}
