/*
 * Builds the user administration window: a table of user accounts on the left and, on the right, a
 * name field, password button, one access-level panel per menu section, and new, save and delete
 * buttons. The constructor creates and arranges the Swing components and attaches the listener
 * classes. initContent then binds the table to user_account and adds the module panels, so it
 * needs the components the constructor made. The listeners share package-private fields: userList
 * for the selection, moduleCheckBoxes mapping each MenuSection to its AccessLevelPanel, and
 * editable from setWriteAccess.
 */
package app.settings.ui;

import Control.Main;

import Layouts.FormularLayout;

import app.contacts.AppUtils;
import app.dates.colors.DateColorUtils;
import app.model.UserAccount;
import app.ui.MenuBuilder;
import app.ui.MenuSection;
import app.ui.ModuleFrame;
import Control.data.DbQuery;
import Control.data.QueryBuilder;
import Tools.table.ColumnTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.jdesktop.swingx.JXTable;

public class UserAdminFrame extends ModuleFrame {
    JButton deleteButton;
    private JButton newUserButton;
    JButton passwordButton;
    JButton saveButton;
    JTextField usernameField;
    JLabel accessHintLabel;
    private JLabel legendLabel;
    private JLabel passwordLabel;
    private JLabel accessRightsLabel;
    private JLabel usernameLabel;
    private JPanel buttonPanel;
    private JPanel modulesPanel;
    private JPanel leftPanel;
    private JPanel formPanel;
    private JPanel legendPanel;
    private JPanel userListPanel;
    private JPanel rightPanel;
    private JPanel modulesWrapperPanel;
    private JScrollPane rightScrollPane;
    private JScrollPane tableScrollPane;
    JXTable userTable;
    /**
     * Loads user_account rows into userTable and reports the selected row's id; assigned in
     * initContent, so null before that runs.
     */
    ColumnTable userList;
    /**
     * Raw map from each MenuSection with non-zero position to its AccessLevelPanel; saveUser and
     * UserSelectionListener iterate its keys, in no fixed order.
     */
    HashMap moduleCheckBoxes;
    /**
     * Last flag passed to setWriteAccess, false until then; UserSelectionListener combines it with
     * the selected id.
     */
    boolean editable;

    @Override
    protected final String getFrameTitle() {
        return "Benutzerverwaltung";
    }

    @Override
    protected final void initContent() {
        // Shows the APPELLATION column, orders rows by ascending ID, and runs
        // UserSelectionListener on each selection change.
        userList = new ColumnTable("Benutzer");
        userList.setFromTable("user_account", null);
        userList.setTable(userTable);
        userList.addColumn("APPELLATION", "Vorhandene Benutzer");
        userList.setOrderBy("ID ASC");
        userList.addSelectionListener(new UserSelectionListener(this));

        // buildMenus returns a raw list, so each element is cast to MenuSection.
        ArrayList modules = MenuBuilder.buildMenus();
        int adminAppellation = Main.getSchemaVersion();
        UserAccount.findById(adminAppellation);
        moduleCheckBoxes = new HashMap<>();
        for (Object o : modules) {
            MenuSection menu = (MenuSection) o;
            // A section's position is the moduleId stored in user_access; sections with position 0
            // get no panel and no access rows.
            if (menu.position != 0) {
                AccessLevelPanel panel = new AccessLevelPanel(menu);
                moduleCheckBoxes.put(menu, panel);
                modulesPanel.add(panel);
            }
        }
    }

    @Override
    protected final void refreshContent() {
        userList.reload();
    }

    public UserAdminFrame() {
        userListPanel = new JPanel();
        tableScrollPane = new JScrollPane();
        userTable = new JXTable();
        rightScrollPane = new JScrollPane();
        rightPanel = new JPanel();
        modulesWrapperPanel = new JPanel();
        modulesPanel = new JPanel();
        legendPanel = new JPanel();
        legendLabel = new JLabel();
        leftPanel = new JPanel();
        formPanel = new JPanel();
        usernameLabel = new JLabel();
        usernameField = new JTextField();
        passwordLabel = new JLabel();
        passwordButton = new JButton();
        accessRightsLabel = new JLabel();
        accessHintLabel = new JLabel();
        buttonPanel = new JPanel();
        saveButton = new JButton();
        deleteButton = new JButton();
        newUserButton = new JButton();

        // Closing only hides the window, so the same instance and its current state can be shown
        // again.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        setResizable(true);
        // Several texts come from this bundle; a missing bundle or key throws
        // MissingResourceException while the frame is constructed.
        ResourceBundle bundle = ResourceBundle.getBundle("Modules/Settings/GUI/LanguageStrings");
        setTitle(bundle.getString("IF_USERADMINISTRATION_TEXT"));

        userListPanel.setPreferredSize(new Dimension(250, 587));
        userListPanel.setLayout(new BorderLayout());

        tableScrollPane.setOpaque(false);
        tableScrollPane.setPreferredSize(new Dimension(250, 362));

        // The table starts with no rows and no columns; initContent adds the APPELLATION column
        // through userList.
        userTable.setModel(new DefaultTableModel(
                new Object [][] {

                },
                new String [] {

                }
        ));
        tableScrollPane.setViewportView(userTable);

        userListPanel.add(tableScrollPane, BorderLayout.CENTER);

        getContentPane().add(userListPanel, BorderLayout.WEST);

        rightScrollPane.setBorder(null);

        rightPanel.setBorder(BorderFactory.createTitledBorder(""));
        rightPanel.setMinimumSize(new Dimension(300, 0));
        rightPanel.setName(bundle.getString("PANEL_ACCESSRIGHT_DESCRIPTION")); // NOI18N
        rightPanel.setPreferredSize(new Dimension(300, 100));
        rightPanel.setLayout(new BorderLayout());

        modulesWrapperPanel.setLayout(new BorderLayout());

        // Left-aligned flow inside a fixed preferred width of 550 lets the AccessLevelPanels from
        // initContent wrap onto further rows.
        modulesPanel.setPreferredSize(new Dimension(550, 431));
        modulesPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        modulesWrapperPanel.add(modulesPanel, BorderLayout.WEST);

        rightPanel.add(modulesWrapperPanel, BorderLayout.CENTER);

        legendPanel.setLayout(new BorderLayout());

        legendLabel.setText("<html><b>Bedeutung:</b><br> <i>kein Zugriff:</i> der Bereich kann vom Benutzer nicht geöffnet werden<br> <i>nur Lesen:</i> Speichern, Löschen und ähnliche Funktionen, die den Datenbestand verändern, sind für den Benutzer gesperrt<br> <i>voller Zugriff:</i> keine Einschränkungen</html>");
        legendPanel.add(legendLabel, BorderLayout.CENTER);

        rightPanel.add(legendPanel, BorderLayout.SOUTH);

        leftPanel.setLayout(new BorderLayout());

        formPanel.setPreferredSize(new Dimension(400, 115));

        FormularLayout fl_formPanel = new FormularLayout();
        // Components below are added in label, component order, with 12 pixels between rows.
        fl_formPanel.setRowGap(12);
        formPanel.setLayout(fl_formPanel);

        usernameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        usernameLabel.setText("Benutzername");
        formPanel.add(usernameLabel);

        usernameField.setName(bundle.getString("TEXTFIELD_USERNAME_DESCRIPTION")); // NOI18N
        formPanel.add(usernameField);

        usernameField.getAccessibleContext().setAccessibleName("hoschi");

        passwordLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        passwordLabel.setText("Passwort");
        formPanel.add(passwordLabel);

        // getResource returns null for a missing icon path, and ImageIcon then fails with a
        // NullPointerException during construction.
        passwordButton.setIcon(new ImageIcon(getClass().getResource("/smp1/umbenennen.png"))); // NOI18N
        passwordButton.setText("Passwort setzen");
        passwordButton.setHorizontalAlignment(SwingConstants.LEFT);
        passwordButton.addActionListener(new PasswordButtonListener(this));
        formPanel.add(passwordButton);

        accessRightsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        accessRightsLabel.setText("Zugriffsrechte");
        formPanel.add(accessRightsLabel);

        accessHintLabel.setFont(new Font("Tahoma", Font.ITALIC, 11));
        accessHintLabel.setText("Zugriffsrechte für die Bereiche unten einstellen");
        formPanel.add(accessHintLabel);

        leftPanel.add(formPanel, BorderLayout.WEST);

        buttonPanel.setPreferredSize(new Dimension(220, 100));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/smp1/speichern.png"))); // NOI18N
        saveButton.setText(bundle.getString("BTN_SAVE_TEXT"));// NOI18N
        saveButton.setToolTipText("");
        saveButton.setHorizontalAlignment(SwingConstants.LEFT);
        saveButton.addActionListener(new SaveButtonListener(this));

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
        deleteButton.setText(bundle.getString("BTN_DELETE_TEXT"));// NOI18N
        deleteButton.setToolTipText("");
        deleteButton.setHorizontalAlignment(SwingConstants.LEFT);
        deleteButton.addActionListener(new DeleteButtonListener(this));

        newUserButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
        newUserButton.setText("Neuer Benutzer");
        newUserButton.setToolTipText("");
        newUserButton.setHorizontalAlignment(SwingConstants.LEFT);
        newUserButton.addActionListener(new NewUserButtonListener(this));

        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        // The three buttons share one leading column: delete and new prefer width 140, save may
        // stretch, and linkSize below gives all three the same width.
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(buttonPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(deleteButton, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, saveButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, newUserButton, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(111, Short.MAX_VALUE))
        );
        buttonPanelLayout.linkSize(new Component[] {deleteButton, newUserButton, saveButton}, GroupLayout.HORIZONTAL);

        // Stacks new, save and delete top to bottom, each 30 pixels high with related gaps and
        // free space below.
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(newUserButton, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(saveButton, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(deleteButton, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        leftPanel.add(buttonPanel, BorderLayout.CENTER);

        rightPanel.add(leftPanel, BorderLayout.PAGE_START);

        rightScrollPane.setViewportView(rightPanel);

        getContentPane().add(rightScrollPane, BorderLayout.CENTER);

        // Opens at the screen origin, 931 by 644 pixels.
        setBounds(0, 0, 931, 644);
    }

    /**
     * Validates the form, stores the account, writes one user_access row per module panel, calls
     * initDefaultColors for the user and reselects it. Returns false without writing when the
     * trimmed name is empty, or when nothing is selected and the name already exists.
     */
    final boolean saveUser() {
        int selectedUser = this.userList.getSelectedId();
        UserAccount user = new UserAccount();
        // The selected row's id; -1 means no selection, and only then is the name checked for
        // duplicates.
        user.id = selectedUser;
        user.setAppellation(this.usernameField.getText());
        if (user.getAppellation().trim().isEmpty()) {
            AppUtils.showErrorMessage(null, "Wählen Sie einen vorhandenen Benutzer aus oder\ngeben Sie einen Namen für einen neuen Benutzer ein.");
            return false;
        }
        if (selectedUser == -1 && UserAccount.exists(user.getAppellation())) {
            AppUtils.showErrorMessage(null, "Der Benutzername existiert bereits.");
            return false;
        }
        // The access rows, the colour setup and the reselection below all use user.id after this
        // call.
        user.save();
        // set module access for the user
        for (Object o : moduleCheckBoxes.keySet()) {
            MenuSection menu = (MenuSection) o;
            AccessLevelPanel panel = (AccessLevelPanel) moduleCheckBoxes.get(menu);
            int level = panel.getLevel();
            int module = menu.position;

            // Looks up this module's row for the user and passes its id to prepareWithId, or -1
            // when none exists; e.g. user 5, module 3 with a stored row 12 yields 12, then
            // accessright, moduleId and userId are set from the panel.
            int existingRecordId = -1;
            DbQuery dbQuery = Main.getSecondaryConnection();
            dbQuery.setSqlStatement("SELECT id FROM user_access WHERE moduleId=" + module + " AND userId=" + user.id);
            dbQuery.executeCurrent();
            if (dbQuery.nextRow())
                existingRecordId = dbQuery.getIntField("id");
            QueryBuilder qb = new QueryBuilder();
            qb.prepareWithId("user_access", existingRecordId);
            qb.addIntField("accessright", level);
            qb.addIntField("moduleId", module);
            qb.addIntField("userId", user.id);
            qb.build();
            // Runs the built statement on the same secondary connection used for the lookup.
            dbQuery.executeCommand(qb);
        }
        DateColorUtils.initDefaultColors(user.id);
        // Reloading shows a newly stored user, and reselecting it lets PasswordButtonListener read
        // the new id right after saving.
        this.userList.reload();
        this.userList.selectId(user.id);
        return true;
    }

    @Override
    public final void setWriteAccess(boolean editable) {
        this.saveButton.setEnabled(editable);
        this.deleteButton.setEnabled(editable);
        this.passwordButton.setEnabled(editable);
        this.editable = editable;
    }
}
