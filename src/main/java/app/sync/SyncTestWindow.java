/*
 * Builds a Swing test window for syncing: a toolbar of eleven buttons, a device selector, and a
 * table that lists sync_test rows. Each button gets its own listener class that holds this window.
 * The listeners reach back through the package-private syncSession and deviceComboBox fields,
 * which form the state they share. The constructor runs initComponents, which creates and lays out
 * the widgets; initContent then binds syncSession to resultTable, and refreshContent and several
 * listeners call syncSession.reload to redraw the rows.
 */
package app.sync;

import Control.Main;
import app.ui.ModuleFrame;
import Tools.table.ColumnTable;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

public class SyncTestWindow extends ModuleFrame {

    /**
     * Shared with the listeners, which call reload, deleteSelected and getSelectedId on it; it is
     * null until initContent assigns it.
     */
    ColumnTable syncSession;
    private JButton refreshButton;
    private JButton authTestButton;
    private JButton insertCommitButton;
    private JButton tsCommitButton;
    private JButton updateCommitButton;
    private JButton clearLogButton;
    private JButton syncAllButton;
    private JButton receiveButton;
    private JButton sendButton;
    private JButton deleteButton;
    private JButton newButton;
    /**
     * Package-private so that DeviceSelectListener can read its selected index; entry 0 maps to
     * instance 1 and entry 1 to instance 2.
     */
    JComboBox deviceComboBox;
    private JPanel devicePanel;
    private JXTable resultTable;
    private JPanel mainPanel;
    private JScrollPane tableScrollPane;
    private JToolBar toolBar;

    public SyncTestWindow() {
        initComponents();
    }

    @Override
    protected final String getFrameTitle() {
        return "SyncTest";
    }

    @Override
    protected final void initContent() {
        // Registers a ColumnTable named SyncTest and attaches it to resultTable, which
        // initComponents has already created in the constructor.
        syncSession = new ColumnTable("SyncTest");
        syncSession.setTable(resultTable);
        // Rows come from SYNC_TEST; the column names added next match the @SyncColumn names on
        // SyncTestEntity, each added with true as its second argument.
        syncSession.setFromTable("SYNC_TEST", null);
        syncSession.addColumn("FELDA", true);
        syncSession.addColumn("FELDB", true);
        syncSession.addColumn("FELDC", true);
        syncSession.addColumn("FELDD", true);
        syncSession.addColumn("FELDINT", true);
        syncSession.addColumn("FELDBIGDECIMAL", true);
        syncSession.addColumn("FELDCALENDAR", true);

        // Preselects the second device when the runtime mode is named Test 2. JComboBox fires its
        // action listeners on this programmatic change, so DeviceSelectListener sets
        // SyncHelper.instanceNumber to 2. In any other mode, the box stays on its first entry and
        // instanceNumber keeps whatever value it already had.
        if (Main.getRuntimeMode().getName().equals("Test 2")) {
            deviceComboBox.setSelectedIndex(1);
        }
    }

    @Override
    protected final void refreshContent() {
        // Re-reads the rows from the database; this is the same call that the refresh button and
        // the commit listeners make.
        syncSession.reload();
    }

    @Override
    protected final void setWriteAccess(boolean editable) {
    }


    /**
     * Creates every widget first, then configures the toolbar, the result table and the device
     * panel in that order; the final pack sizes the frame from the preferred sizes set along the
     * way.
     */
    private void initComponents() {
        mainPanel = new JPanel();
        toolBar = new JToolBar();
        newButton = new JButton();
        deleteButton = new JButton();
        refreshButton = new JButton();
        sendButton = new JButton();
        receiveButton = new JButton();
        clearLogButton = new JButton();
        insertCommitButton = new JButton();
        updateCommitButton = new JButton();
        tsCommitButton = new JButton();
        syncAllButton = new JButton();
        authTestButton = new JButton();
        tableScrollPane = new JScrollPane();
        resultTable = new JXTable();
        devicePanel = new JPanel();
        deviceComboBox = new JComboBox();

        //======== this ========
        var contentPane = getContentPane();
        // The toolbar goes to NORTH and the table to CENTER of mainPanel, and mainPanel itself
        // fills CENTER of the content pane.
        mainPanel.setLayout(new BorderLayout());

        //======== toolBar ========
        {
            // Keeps the toolbar fixed so it cannot be dragged out; its preferred height of 50
            // matches the buttons' maximum and minimum height.
            toolBar.setFloatable(false);
            toolBar.setPreferredSize(new Dimension(100, 50));

            //---- newButton ----
            newButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png")));
            // Every button follows the same pattern: the icon sits above centred text, the button
            // takes no keyboard focus, and its minimum and maximum size is 95 by 50 with a
            // preferred height of 32. The preferred width varies per button, and only the listener
            // differs.
            newButton.setText("Neu");
            newButton.setFocusable(false);
            newButton.setHorizontalTextPosition(SwingConstants.CENTER);
            newButton.setMaximumSize(new Dimension(95, 50));
            newButton.setMinimumSize(new Dimension(95, 50));
            newButton.setPreferredSize(new Dimension(95, 32));
            newButton.setVerticalTextPosition(SwingConstants.BOTTOM);
            // NewButtonListener opens an editor on a new SyncTestEntity and reloads syncSession
            // when the form returns true.
            newButton.addActionListener(new NewButtonListener(this));
            toolBar.add(newButton);

            //---- deleteButton ----
            deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png")));
            deleteButton.setText("Löschen");
            deleteButton.setFocusable(false);
            deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
            deleteButton.setMaximumSize(new Dimension(95, 50));
            deleteButton.setMinimumSize(new Dimension(95, 50));
            deleteButton.setPreferredSize(new Dimension(90, 32));
            deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
            // DeleteButtonListener deletes the selected row through syncSession and reloads only
            // on success.
            deleteButton.addActionListener(new DeleteButtonListener(this));
            toolBar.add(deleteButton);

            //---- refreshButton ----
            refreshButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png")));
            refreshButton.setText("Aktualisieren");
            refreshButton.setFocusable(false);
            refreshButton.setHorizontalTextPosition(SwingConstants.CENTER);
            refreshButton.setMaximumSize(new Dimension(95, 50));
            refreshButton.setMinimumSize(new Dimension(95, 50));
            refreshButton.setPreferredSize(new Dimension(150, 32));
            refreshButton.setVerticalTextPosition(SwingConstants.BOTTOM);
            // RefreshButtonListener only reloads syncSession.
            refreshButton.addActionListener(new RefreshButtonListener(this));
            toolBar.add(refreshButton);

            //---- sendButton ----
            sendButton.setIcon(new ImageIcon(getClass().getResource("/smp1/leeren.png")));
            sendButton.setText("Sync senden");
            sendButton.setFocusable(false);
            sendButton.setHorizontalTextPosition(SwingConstants.CENTER);
            sendButton.setMaximumSize(new Dimension(95, 50));
            sendButton.setMinimumSize(new Dimension(95, 50));
            sendButton.setPreferredSize(new Dimension(140, 32));
            sendButton.setVerticalTextPosition(SwingConstants.BOTTOM);
            // SendSyncListener calls SyncLogEntry.sendPendingData without reloading the table.
            sendButton.addActionListener(new SendSyncListener(this));
            toolBar.add(sendButton);

            //---- receiveButton ----
            receiveButton.setIcon(new ImageIcon(getClass().getResource("/smp1/leeren.png")));
            receiveButton.setText("Sync empfangen");
            receiveButton.setFocusable(false);
            receiveButton.setHorizontalTextPosition(SwingConstants.CENTER);
            receiveButton.setMaximumSize(new Dimension(95, 50));
            receiveButton.setMinimumSize(new Dimension(95, 50));
            receiveButton.setPreferredSize(new Dimension(140, 32));
            receiveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
            // ReceiveSyncListener calls SyncLogEntry.receiveSyncData, also without a reload.
            receiveButton.addActionListener(new ReceiveSyncListener(this));
            toolBar.add(receiveButton);

            //---- clearLogButton ----
            clearLogButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png")));
            clearLogButton.setText("SyncLog löschen");
            clearLogButton.setFocusable(false);
            clearLogButton.setHorizontalTextPosition(SwingConstants.CENTER);
            clearLogButton.setMaximumSize(new Dimension(95, 50));
            clearLogButton.setMinimumSize(new Dimension(95, 50));
            clearLogButton.setPreferredSize(new Dimension(90, 32));
            clearLogButton.setVerticalTextPosition(SwingConstants.BOTTOM);
            // ClearSyncLogListener empties sync_log through SyncHelper.existsInDatabase with no
            // confirmation, unlike tsCommitButton.
            clearLogButton.addActionListener(new ClearSyncLogListener(this));
            toolBar.add(clearLogButton);

            //---- insertCommitButton ----
            insertCommitButton.setIcon(new ImageIcon(getClass().getResource("/smp1/leeren.png")));
            insertCommitButton.setText("INSERT Commit");
            insertCommitButton.setFocusable(false);
            insertCommitButton.setHorizontalTextPosition(SwingConstants.CENTER);
            insertCommitButton.setMaximumSize(new Dimension(95, 50));
            insertCommitButton.setMinimumSize(new Dimension(95, 50));
            insertCommitButton.setPreferredSize(new Dimension(140, 32));
            insertCommitButton.setVerticalTextPosition(SwingConstants.BOTTOM);
            // InsertCommitListener calls SyncLogEntry.applyInserts, then reloads syncSession.
            insertCommitButton.addActionListener(new InsertCommitListener(this));
            toolBar.add(insertCommitButton);

            //---- updateCommitButton ----
            updateCommitButton.setIcon(new ImageIcon(getClass().getResource("/smp1/leeren.png")));
            updateCommitButton.setText("UPDATE Commit");
            updateCommitButton.setFocusable(false);
            updateCommitButton.setHorizontalTextPosition(SwingConstants.CENTER);
            updateCommitButton.setMaximumSize(new Dimension(95, 50));
            updateCommitButton.setMinimumSize(new Dimension(95, 50));
            updateCommitButton.setPreferredSize(new Dimension(140, 32));
            updateCommitButton.setVerticalTextPosition(SwingConstants.BOTTOM);
            // UpdateCommitListener does the same with SyncLogEntry.applyUpdates.
            updateCommitButton.addActionListener(new UpdateCommitListener(this));
            toolBar.add(updateCommitButton);

            //---- tsCommitButton ----
            tsCommitButton.setIcon(new ImageIcon(getClass().getResource("/smp1/leeren.png")));
            tsCommitButton.setText("TS-Commit null");
            tsCommitButton.setFocusable(false);
            tsCommitButton.setHorizontalTextPosition(SwingConstants.CENTER);
            tsCommitButton.setMaximumSize(new Dimension(95, 50));
            tsCommitButton.setMinimumSize(new Dimension(95, 50));
            tsCommitButton.setPreferredSize(new Dimension(140, 32));
            tsCommitButton.setVerticalTextPosition(SwingConstants.BOTTOM);
            // ResetTimestampListener asks first, then sets ts_commit to null on all sync_log rows.
            tsCommitButton.addActionListener(new ResetTimestampListener(this));
            toolBar.add(tsCommitButton);

            //---- syncAllButton ----
            syncAllButton.setIcon(new ImageIcon(getClass().getResource("/smp1/leeren.png")));
            syncAllButton.setText("Sync ALLES");
            syncAllButton.setFocusable(false);
            syncAllButton.setHorizontalTextPosition(SwingConstants.CENTER);
            syncAllButton.setMaximumSize(new Dimension(95, 50));
            syncAllButton.setMinimumSize(new Dimension(95, 50));
            syncAllButton.setPreferredSize(new Dimension(140, 32));
            syncAllButton.setVerticalTextPosition(SwingConstants.BOTTOM);
            // SyncAllListener runs SyncLogEntry.syncAll and reloads syncSession.
            syncAllButton.addActionListener(new SyncAllListener(this));
            toolBar.add(syncAllButton);

            //---- authTestButton ----
            authTestButton.setIcon(new ImageIcon(getClass().getResource("/smp1/leeren.png")));
            authTestButton.setText("Auth Test");
            authTestButton.setFocusable(false);
            authTestButton.setHorizontalTextPosition(SwingConstants.CENTER);
            authTestButton.setMaximumSize(new Dimension(95, 50));
            authTestButton.setMinimumSize(new Dimension(95, 50));
            authTestButton.setPreferredSize(new Dimension(140, 32));
            authTestButton.setVerticalTextPosition(SwingConstants.BOTTOM);
            // AuthTestListener only shows the result of SyncRequest.testAuthentication in an info
            // dialog.
            authTestButton.addActionListener(new AuthTestListener(this));
            toolBar.add(authTestButton);
        }
        mainPanel.add(toolBar, BorderLayout.NORTH);

        //======== tableScrollPane ========
        {

            //---- resultTable ----
            resultTable.setModel(new DefaultTableModel(
                    new Object[][] {
                    },
                    new String[] {
                    }
            ));
            // The model starts with no rows and no columns, and cells cannot be edited in place;
            // initContent later hands this table to syncSession through setTable.
            resultTable.setEditable(false);
            // TableMouseListener opens the double-clicked row in a TestObjectEditor.
            resultTable.addMouseListener(new TableMouseListener(this));
            tableScrollPane.setViewportView(resultTable);
        }
        mainPanel.add(tableScrollPane, BorderLayout.CENTER);

        contentPane.add(mainPanel, BorderLayout.CENTER);

        //======== devicePanel ========
        {

            //---- deviceComboBox ----
            deviceComboBox.setModel(new DefaultComboBoxModel<>(new String[] {
                    "Device 1",
                    "Device 2"
            }));
            // Each selection, whether by the user or by code in initContent, runs
            // DeviceSelectListener, which stores the index plus one in SyncHelper.instanceNumber.
            deviceComboBox.addActionListener(new DeviceSelectListener(this));
            devicePanel.add(deviceComboBox);
        }
        // PAGE_START is the top edge in a BorderLayout, which places the device selector above
        // mainPanel.
        contentPane.add(devicePanel, BorderLayout.PAGE_START);
        // Must come after all widgets are added, because pack sizes the frame from their preferred
        // sizes.
        pack();
    }
}
