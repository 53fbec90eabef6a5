/*
 * Lists the suppliers linked to an article and lets the user add or remove such links. buildView
 * binds a DataTable with one Name column to the grid. loadData restricts that table to the current
 * article's itemId and loads it. The static handlers receive the panel and the triggering event;
 * they change the link table, then call loadData to refresh. The supplierView field is the state
 * these steps share.
 */
package app.article;

import app.article.model.Article;
import app.contacts.AppUtils;
import app.contact.Contact;
import Control.data.InsertUpdateQuery;

import Tools.dialogs.ChoiceDialog;
import Tools.dialogs2.TabPanel;
import Tools.renderers.DataTable;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

public final class SupplierPanel extends TabPanel {

    private JButton deleteButton;
    private JButton addButton;
    private JXTable table;
    private JScrollPane scrollPane;
    private JToolBar toolBar;
    /**
     * Assigned only in buildView, so loadData and deleteSupplier depend on buildView having run
     * first.
     */
    DataTable supplierView;

    public SupplierPanel() {
        initComponents();
    }

   @Override
    public final void clear() {

    }

    @Override
    protected final void loadData() {
        Article article = (Article) getData();
        // The article's numeric itemId is appended to the column name, so article 15 gives
        // ID_ARTIKEL=15.
        supplierView.setWhereClause("ID_ARTIKEL=" + article.itemId);
        supplierView.load();
    }

    @Override
    protected final String getTitle() {
        return "Lieferanten";
    }

    @Override
    public final void buildView() {
        // setup is called after the column is added and before the first load. That first load
        // runs before loadData has set any where clause.
        supplierView = new DataTable();
        supplierView.setNames("R_ARTIKEL_LIEFERANTEN_VIEW",
                "R_ARTIKEL_LIEFERANTEN");
        supplierView.setTable(table);
        supplierView.addColumnWithLabel("LIEFERANT", "Name", true);
        supplierView.setup();
        supplierView.load();
    }

    // Lets the user pick a contact and links it to the article as supplier
    static void addSupplier(SupplierPanel panel, ActionEvent event) {
        // Contacts are loaded first, so an empty list ends the action with a message instead of
        // opening a choice dialog with nothing to pick.
        ArrayList contacts = AppUtils.loadContacts();
        if (AppUtils.isEmpty(contacts)) {
            AppUtils.showMessage("Lieferanten", "Es sind noch keine Kontakte vorhanden.");
            return;
        }
        Article article = (Article) panel.getData();
        // If the dialog returns no contact, nothing is stored.
        Contact contact = (Contact) new ChoiceDialog("Lieferanten ausw\u00e4hlen", contacts).getSelection();
        if (contact != null) {
            int articleId = article.itemId;
            int contactId = contact.itemId;
            // The new row in R_ARTIKEL_LIEFERANTEN holds just the article id and contact id. After
            // save, loadData refreshes the list so the new supplier appears.
            InsertUpdateQuery record = new InsertUpdateQuery(0, "R_ARTIKEL_LIEFERANTEN", "GEN_RECHNUNGSWESEN");
            record.put("ID_ARTIKEL", Integer.valueOf(articleId));
            record.put("ID_KONTAKT", Integer.valueOf(contactId));
            record.save();
            panel.loadData();
        }
    }

    static void deleteSupplier(SupplierPanel panel, ActionEvent event) {
        // The list reloads only when deleteSelected returns true; otherwise it stays as it is.
        if (panel.supplierView.deleteSelected(panel)) {
            panel.loadData();
        }
    }

    // GEN-BEGIN:initComponents
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        this.scrollPane = new JScrollPane();
        this.table = new JXTable();
        this.toolBar = new JToolBar();
        this.addButton = new JButton();
        this.deleteButton = new JButton();
        

        this.table.setModel(new DefaultTableModel(
                new Object[][] {

                },
                new String[] {

                }));
        this.table.setDragEnabled(true);
        // The grid is read-only, so suppliers change only through the add and delete toolbar
        // buttons.
        this.table.setEditable(false);
        this.scrollPane.setViewportView(this.table);

        this.toolBar.setFloatable(false);

        this.addButton.setIcon(new ImageIcon(getClass().getResource(
                "/smp1/neu.png")));
        this.addButton.setText("Hinzuf\u00fcgen");
        this.addButton.setFocusable(false);
        this.addButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.addButton.setMaximumSize(new Dimension(100, 50));
        this.addButton.setMinimumSize(new Dimension(100, 50));
        this.addButton.setPreferredSize(new Dimension(100, 50));
        this.addButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.addButton.addActionListener(new SupplierAddListener(this));
        this.toolBar.add(this.addButton);

        this.deleteButton.setIcon(new ImageIcon(getClass().getResource(
                "/smp1/loeschen.png")));
        this.deleteButton.setText("L\u00f6schen");
        this.deleteButton.setFocusable(false);
        this.deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.deleteButton.setMaximumSize(new Dimension(100, 50));
        this.deleteButton.setMinimumSize(new Dimension(100, 50));
        this.deleteButton.setPreferredSize(new Dimension(100, 50));
        this.deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.deleteButton.addActionListener(new DeleteMenuListener(this));
        this.toolBar.add(this.deleteButton);

        final GroupLayout dataPanelLayout = new GroupLayout(this);
        this.setLayout(dataPanelLayout);
        // Each direction includes a gap of at least 0 that prefers 441 wide and 316 high. Toolbar
        // and table share the full width. The toolbar is fixed at 60 high, and the table takes the
        // remaining height from a preferred 228.
        dataPanelLayout.setHorizontalGroup(dataPanelLayout.createParallelGroup(
                Alignment.LEADING).addGap(0, 441, Short.MAX_VALUE).addGroup(
                dataPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(
                dataPanelLayout.createSequentialGroup().addContainerGap()
                        .addGroup(
                                dataPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(this.toolBar,
                                                GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE)
                                        .addComponent(this.scrollPane,
                                                GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE))
                        .addContainerGap())));
        dataPanelLayout.setVerticalGroup(dataPanelLayout.createParallelGroup(
                Alignment.LEADING).addGap(0, 316, Short.MAX_VALUE).addGroup(
                dataPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(
                dataPanelLayout.createSequentialGroup().addContainerGap()
                        .addComponent(this.toolBar, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED).addComponent(
                        this.scrollPane, GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE)
                        .addContainerGap())));
    }
    // </editor-fold>
    // GEN-END:initComponents
}
