/*
 * Internal frame listing employees: a toolbar of add, delete, search and clear buttons above a
 * non-editable table. initComponents builds the widgets and attaches one listener object per
 * button, a double-click listener on the table and a frame listener. The frame listener fills
 * listTable when the frame opens; the other listeners then read and reload it through the
 * package-private fields.
 */
package app.ui.employee;

import Tools.datepicker.HorizontalToolBar;
import Tools.renderers.DataTable;
import app.callback.BooleanCallback;
import app.callback.ResultCallback;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

public class StaffFrame extends JInternalFrame implements ResultCallback, BooleanCallback {

    private JButton addButton;
    /**
     * Package-private, like searchButton, table and listTable, so the listener classes of this
     * package can reach them.
     */
    JButton clearButton;
    private JButton deleteButton;
    JButton searchButton;
    private JPanel centerPanel;
    private JPanel topPanel;
    private JPanel toolbarPanel;
    private JScrollPane scrollPane;
    private HorizontalToolBar toolbar;
    JXTable table;

    /**
     * Wraps table with the DP_MITARBEITER columns; stays null until FrameOpenListener sets it when
     * the frame opens.
     */
    DataTable listTable;
    
    
    public StaffFrame() {
        initComponents();
    }
               

    
    private void initComponents() {
        GroupLayout jPanel2Layout;

        topPanel = new JPanel();
        centerPanel = new JPanel();
        scrollPane = new JScrollPane();
        table = new JXTable();
        toolbarPanel = new JPanel();
        toolbar = new HorizontalToolBar();
        addButton = new JButton();
        deleteButton = new JButton();
        searchButton = new JButton();
        clearButton = new JButton();

        setTitle("Mitarbeiter");
        // Registered in the constructor, before the frame is shown, so the opened event that
        // builds listTable is not missed.
        addInternalFrameListener(new FrameOpenListener(this));

        // The top panel is only a strip 10 pixels high above the content; its GroupLayout below
        // gives it no children, just gaps.
        topPanel.setPreferredSize(new Dimension(522, 10));

        GroupLayout topPanelLayout = new GroupLayout(topPanel);
        topPanel.setLayout(topPanelLayout);
        topPanelLayout.setHorizontalGroup(
            topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 545, Short.MAX_VALUE)
        );
        topPanelLayout.setVerticalGroup(
            topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 10, Short.MAX_VALUE)
        );

        getContentPane().add(topPanel, BorderLayout.PAGE_START);

        centerPanel.setLayout(new BorderLayout());

        // Starts with an empty model; the DataTable created on frame open is handed this table
        // through setTable.
        table.setModel(new DefaultTableModel(
            new Object[][] {

            },
            new String [] {

            }
        ));
        // Cells can't be edited, so a double-click reaches TableClickListener without also
        // starting a cell editor.
        table.setEditable(false);
        table.addMouseListener(new TableClickListener(this));
        scrollPane.setViewportView(table);

        centerPanel.add(scrollPane, BorderLayout.CENTER);

        toolbarPanel.setPreferredSize(new Dimension(545, 60));

        toolbar.setRollover(true);
        toolbar.setPreferredSize(new Dimension(100, 50));

        // Each icon path must exist on the classpath: getResource returns null otherwise and the
        // ImageIcon constructor throws.
        addButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setFocusable(false);
        // Centered horizontally and placed at the bottom vertically, the text sits under the icon.
        addButton.setHorizontalTextPosition(SwingConstants.CENTER);
        addButton.setMaximumSize(new Dimension(95, 50));
        addButton.setMinimumSize(new Dimension(95, 50));
        addButton.setPreferredSize(new Dimension(95, 32));
        addButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        addButton.addActionListener(new AddStaffListener(this));
        toolbar.add(addButton);

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
        deleteButton.setText("Löschen");
        deleteButton.setFocusable(false);
        deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
        deleteButton.setMaximumSize(new Dimension(95, 50));
        deleteButton.setMinimumSize(new Dimension(95, 50));
        deleteButton.setPreferredSize(new Dimension(90, 32));
        deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        deleteButton.addActionListener(new DeleteStaffListener(this));
        toolbar.add(deleteButton);

        searchButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png"))); // NOI18N
        // getBundle and getString throw MissingResourceException if the bundle or the key is
        // absent, which stops initComponents.
        ResourceBundle bundle = ResourceBundle.getBundle("Modules/Tiere/GUI/TiereStrings"); // NOI18N
        searchButton.setText(bundle.getString("btn_suche_akt")); // NOI18N
        searchButton.setFocusable(false);
        searchButton.setHorizontalTextPosition(SwingConstants.CENTER);
        searchButton.setMaximumSize(new Dimension(95, 50));
        searchButton.setMinimumSize(new Dimension(95, 50));
        searchButton.setPreferredSize(new Dimension(150, 32));
        searchButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        searchButton.addActionListener(new SearchStaffListener(this));
        toolbar.add(searchButton);

        clearButton.setIcon(new ImageIcon(getClass().getResource("/smp1/leeren.png"))); // NOI18N
        clearButton.setText("Suche leeren");
        clearButton.setFocusable(false);
        clearButton.setHorizontalTextPosition(SwingConstants.CENTER);
        clearButton.setMaximumSize(new Dimension(95, 50));
        clearButton.setMinimumSize(new Dimension(95, 50));
        clearButton.setPreferredSize(new Dimension(140, 32));
        clearButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        clearButton.addActionListener(new ClearSearchListener(this));
        toolbar.add(clearButton);

        jPanel2Layout = new GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(jPanel2Layout);
        // Horizontal: the toolbar sits 11 pixels from the left at a fixed 400 pixels, followed by
        // a gap of up to 134, so 11 + 400 + 134 = 545 matches the panel's preferred width.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 545, Short.MAX_VALUE)
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
            .addGap(11, 11, 11)
            .addComponent(toolbar, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(134, Short.MAX_VALUE))));
        // Vertical: the toolbar keeps its preferred height, -1 standing for the default size,
        // between container gaps above and below.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 61, Short.MAX_VALUE)
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(toolbar, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(-1, Short.MAX_VALUE))));

        // NORTH places the toolbar above the table; topPanel sits above both in the content pane.
        centerPanel.add(toolbarPanel, BorderLayout.NORTH);

        getContentPane().add(centerPanel, BorderLayout.CENTER);

        // pack sizes the frame from the preferred sizes set above.
        pack();
    }

    @Override
    public final void onResult(String tag, Object object) {
    }

    @Override
    public final void onSelected(ResultCallback caller) {
    }

    @Override
    public final void setBold(boolean bold) {
    }


    
}
