/*
 * Lists the tire-storage records of a vehicle or of a contact, with buttons to add, delete and
 * print records and a double click to edit one. loadData takes the ids from getData(): a Vehicle
 * supplies both the vehicle and the customer id, and a Contact supplies only the customer id.
 * These two fields also prefill new records. buildView adds the print button and configures
 * tableHelper, so it has to run before loadData or any button that uses the table.
 */
package app.vehicle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.pushingpixels.flamingo.api.common.JCommandButton;
import org.pushingpixels.flamingo.api.common.RichTooltip;

import Control.AppPaths;
import Tools.QueryBuilder;
import Tools.dialogs2.EditDialog;
import Tools.dialogs2.TabPanel;
import Tools.print.PrintTemplateChooser;
import Tools.renderers.DataTable;
import Tools.util.SwingUtils;
import app.contact.Contact;
import app.vehicle2.Tyre;
import app.vehicle2.Vehicle;

public final class TireStoragePanel extends TabPanel
{
    private JButton deleteButton;
    private JButton addButton;
    private JXTable table;
    private JScrollPane scrollPane;
    private JToolBar toolBar;

    /**
     * Package-visible so that PrintTireStorageListener can read the selected row from it.
     */
    DataTable tableHelper = new DataTable();
    /**
     * customerId and vehicleId are set by loadData and copied into each new record by
     * addButtonActionPerformed.
     */
    int customerId;
    int vehicleId;

    public TireStoragePanel()
    {
        scrollPane = new JScrollPane();
        table = new JXTable();
        toolBar = new JToolBar();
        addButton = new JButton();
        deleteButton = new JButton();

        setLayout(new BorderLayout());

        String [] columns = {};
        Object[][] data = {};

        table.setModel(new DefaultTableModel(data, columns));
        table.addMouseListener(new TireTableListener(this));

        scrollPane.setViewportView(table);

        add(scrollPane, BorderLayout.CENTER);

        toolBar.setFloatable(false);
        toolBar.setRollover(true);

        addButton.setIcon(new ImageIcon(getClass().
                getResource("/smp1/neu.png")));
        addButton.setText("Hinzuf\u00fcgen");
        addButton.setFocusable(false);
        addButton.setHorizontalTextPosition(SwingConstants.CENTER);
        addButton.setMaximumSize(new Dimension(100, 50));
        addButton.setPreferredSize(new Dimension(50, 50));
        addButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        addButton.addActionListener(new AddTireListener(this));
        toolBar.add(addButton);

        deleteButton.setIcon(new ImageIcon(getClass().getResource(
                "/smp1/loeschen.png")));
        deleteButton.setText("L\u00f6schen");
        deleteButton.setFocusable(false);
        deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
        deleteButton.setMaximumSize(new Dimension(100, 50));
        deleteButton.setMinimumSize(new Dimension(90, 32));
        deleteButton.setPreferredSize(new Dimension(90, 32));
        deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        deleteButton.addActionListener(new DeleteTireListener(this));
        toolBar.add(deleteButton);

        add(toolBar, BorderLayout.PAGE_START);
    }


    @Override
    protected final String getTitle() {
        return "Reifen-\nEinlagerung";
    }


    @Override
    protected final void clear() {
    }

    @Override
    protected final void loadData()
    {
        try {
            // A Contact fails this cast before either field is assigned. The catch then sets only
            // customerId, so vehicleId keeps its earlier value, which is 0 on a new panel.
            Vehicle vehicle = (Vehicle) getData();
            vehicleId = vehicle.itemId;
            customerId = vehicle.contactId;

        } catch (ClassCastException e) {
            customerId = ((Contact) getData()).itemId;
        }

        QueryBuilder query = new QueryBuilder();
        // Ids of zero or less add no condition; with both unset the query matches no rows.
        if (vehicleId > 0) {
            query.addComparison("ID_KFZ", "=", vehicleId);
        }

        if (customerId > 0) {
            query.addComparison("ID_KONTAKT", "=", customerId);
        }

        if (vehicleId <= 0 && customerId <= 0) {
            query.addComparison("ID_KFZ", "=", -1);
        }

        tableHelper.setWhereClause(query.getConditionText());

        tableHelper.load();
    }


    @Override
    protected final void buildView()
    {
        // Templates are looked up in the Faktura templates folder, under the "Reifen" /
        // "Reifeneinlagerung" names passed to the chooser.
        File file = new File(AppPaths.getTemplatesPath("Faktura"));
        PrintTemplateChooser printData = new PrintTemplateChooser(file, "Reifen", "Reifeneinlagerung");
        JCommandButton button = SwingUtils.createCommandButton("Drucken", "Reifen", "/smp1/drucken.png", new Dimension(150, 50), printData, true);
        button.setActionRichTooltip(new RichTooltip("Drucken", "Druckvorgang starten"));
        button.setPopupRichTooltip(new RichTooltip("Vorlage", "Druckvorlage f\u00fcr den ausgew\u00e4hlten Druck festlegen oder bearbeiten"));
        // The edit dialog is passed so the print listener can mark it busy while it prints.
        EditDialog dialog = getDialog();
        button.addActionListener(new PrintTireStorageListener(this, dialog, printData));
        toolBar.add(button);
        // The command button is added after construction, so the toolbar's UI is refreshed to
        // include it.
        toolBar.updateUI();

        tableHelper.setTable(table);
        tableHelper.setNames("R_KFZ_REIFEN_VIEW", "R_KFZ_REIFEN");
        tableHelper.addColumnWithLabel("BEZEICHNUNG", "Bezeichnung", true);
        tableHelper.addColumnWithLabel("GROESSE", "Gr\u00f6\u00dfe", false);
        tableHelper.addColumnWithLabel("ANZAHL", "Anzahl", false);
        tableHelper.addColumnWithLabel("EINGELAGERT", "Eingelagert am", true);
        tableHelper.addColumnWithLabel("BEZAHLT_BIS", "Bezahlt bis", true);
        // setup() runs after all columns are declared, so the column list is complete when the
        // table is configured.
        tableHelper.setup();
    }

    /**
     * Only a left-button double click on a row whose record is found opens the editor.
     */
    void tableMouseClicked(MouseEvent event)
    {
        Tyre entry;
        if (event.getButton() == MouseEvent.BUTTON1 && event.getClickCount() == 2
                && (entry = Tyre.findById(tableHelper.getSelectedId())) != null) {
            new TireStorageDialog(entry);
            // The dialog is modal, so this reload runs after it closes and shows the saved
            // changes.
            loadData();
        }
    }

    void addButtonActionPerformed(ActionEvent event)
    {
        // The new record starts with the panel's current customer and vehicle, so the dialog opens
        // with them preselected.
        Tyre entry = new Tyre();
        entry.contactId = customerId;
        entry.vehicleId = vehicleId;
        new TireStorageDialog(entry);
        tableHelper.load();
        // If the dialog was cancelled, entry.id keeps the value new Tyre() gave it.
        tableHelper.selectId(entry.id);
    }

    void deleteButtonActionPerformed(ActionEvent event)
    {
        // The list is reloaded only when deleteSelected reports that a deletion happened.
        if (tableHelper.deleteSelected(this)) {
            tableHelper.load();
        }
    }
}
