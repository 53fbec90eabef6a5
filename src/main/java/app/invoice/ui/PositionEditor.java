/*
 * A Swing tab panel for the line items (positions) of the billing document it holds as its data.
 * The constructor only builds the widget tree. buildView creates the three ColumnTable models: top
 * articles, articles this contact used before, and this document's positions. loadData filters and
 * reloads those models, so buildView must run first. The fields currentArticle, articleEdited,
 * currentVehicle and currentObject carry the form's state between the button and table handlers.
 * saveButtonActionPerformed turns that state, plus the price panel, into a DocumentPosition and
 * adjusts stock where the document type calls for it.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTitledPanel;

import Tools.datepicker.HorizontalToolBar;
import Tools.dialogs.FormDialog;
import Tools.dialogs.SearchDialog;
import Tools.dialogs.SortDialog;
import Tools.dialogs2.EditDialog;
import Tools.dialogs2.TabPanel;
import Tools.table.ColumnTable;
import Tools.widget.Dialogs;
import Tools.renderers.FormattingCellRenderer;
import Tools.util.HtmlBuilder;
import Tools.util.SwingUtils;
import app.article.model.Article;
import app.article.model.ArticleVariant;
import app.contact.Contact;
import app.contacts.AppUtils;
import estate.maintenance.Property;
import app.jobs.ObjectForm;
import app.billing.documents.Document;
import app.billing.DocumentPosition;
import billing.invoice.InvoiceConfig;
import app.position.ui.PositionEditorPanel;
import app.vehicle2.Vehicle;
import app.vehicle.VehicleActions;
import app.vehicle.VehicleForm;

public class PositionEditor extends TabPanel {
    private JButton reorderButton;
    private JButton catalogButton;
    private JButton enterButton;
    private JButton editObjectButton;
    private JButton deleteButton;
    /**
     * Package-private so other code can reach it; loadData and deleteButtonActionPerformed reset
     * the form by calling its doClick.
     */
    JButton newButton;
    private JButton selectObjectButton;
    private JButton saveButton;
    /**
     * Holds quantity, price and stock settings; saving reads the position's price data from it,
     * and selecting a position writes that data back.
     */
    PriceEditorPanel quantityPanel;
    private JTextPane articleTextPane;
    JTextPane noteTextPane;
    private JPanel articleGridPanel;
    private JPanel includedPanel;
    private JScrollPane articleScroll;
    private JScrollPane noteScroll;
    private JToolBar toolBar;
    private JXTitledPanel positionsPanel;
    private JXTable usedArticlesTable;
    private JTextPane objectTextPane;
    private JXTitledPanel articlePanel;
    private JPanel articleTextPanel;
    private JPanel topPanel;
    private JPanel objectPanel;
    private JPanel tabPanel;
    private JPanel bottomPanel;
    private JXTable containedTable;
    private JScrollPane containedScroll;
    private JScrollPane usedScroll;
    private JScrollPane topScroll;
    private JTabbedPane tabbedPane;
    private HorizontalToolBar positionsToolBar;
    private HorizontalToolBar actionToolBar;
    private JXTable topArticlesTable;

    /**
     * The three ColumnTable models are null until buildView creates them, so nothing may reload
     * them before that.
     */
    ColumnTable positionsTable;
    ColumnTable topArticlesModel;
    ColumnTable usedArticlesModel;    

    // Zum prüfen, ob sich das Artikel geändert hat
    Article currentArticle;
    /**
     * True only after manual entry through the enter dialog; the save handler then inserts
     * currentArticle as a new article before building the position.
     */
    boolean articleEdited = false;
    Vehicle currentVehicle; // wird zum ermitteln des aktuellen Objekts benötigt
    Property currentObject; // wird zum ermitteln des aktuellen Objekts benötigt
    
    public PositionEditor() {
        // Positionspanel
        PositionEditor context = this; // Kontext für event handler
        topPanel = new JPanel();
        positionsPanel = new JXTitledPanel();
        positionsToolBar = new HorizontalToolBar();
        catalogButton = new JButton();
        enterButton = new JButton();
        reorderButton = new JButton();
        actionToolBar = new HorizontalToolBar();
        newButton = new JButton();
        saveButton = new JButton();
        deleteButton = new JButton();
        articlePanel = new JXTitledPanel();
        articleTextPanel = new JPanel();
        articleGridPanel = new JPanel();
        articleScroll = new JScrollPane();
        articleTextPane = new JTextPane();
        noteScroll = new JScrollPane();
        noteTextPane = new JTextPane();
        objectPanel = new JPanel();
        selectObjectButton = new JButton();
        editObjectButton = new JButton();
        objectTextPane = new JTextPane();
        bottomPanel = new JPanel();
        tabPanel = new JPanel();
        toolBar = new JToolBar();
        tabbedPane = new JTabbedPane();
        includedPanel = new JPanel();
        containedScroll = new JScrollPane();
        containedTable = new JXTable();
        topScroll = new JScrollPane();
        topArticlesTable = new JXTable();
        usedScroll = new JScrollPane();
        usedArticlesTable = new JXTable();
        quantityPanel = new PriceEditorPanel();

        this.setLayout(new java.awt.BorderLayout());

        topPanel.setPreferredSize(new java.awt.Dimension(930, 240));
        topPanel.setLayout(new java.awt.BorderLayout());

        positionsPanel.setTitle("Positionen");
        positionsPanel.setPreferredSize(new java.awt.Dimension(240, 343));
        // A one-row, two-column grid places the catalog/entry toolbar and the new/save/delete
        // toolbar side by side under the "Positionen" title.
        positionsPanel.getContentContainer().setLayout(new java.awt.GridLayout(1, 2));

        positionsToolBar.setRollover(true);

        catalogButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/smp1/suchen.png"))); // NOI18N
        catalogButton.setText("<html>aus Katalog<br>wählen</html>");
        catalogButton.setToolTipText("Artikel bzw. Leistung aus dem Katalog wählen");
        catalogButton.setFocusable(false);
        catalogButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        catalogButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        catalogButton.addActionListener(new CatalogButtonActionForwarder(context));
        positionsToolBar.add(catalogButton);

        enterButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/smp1/umbenennen.png"))); // NOI18N
        enterButton.setText("<html>Eingeben /<br>Bearbeiten</html>");
        enterButton.setToolTipText("<html>Daten zu Artikeln bzw. Leistungen eingeben,<br>\ndie nicht im Katalog erfasst sind</html>");
        enterButton.setFocusable(false);
        enterButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        enterButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        enterButton.addActionListener(new EnterButtonActionForwarder(context));
        positionsToolBar.add(enterButton);

        reorderButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/smp1/reihenfolge.png"))); // NOI18N
        reorderButton.setText("<html>Reihenfolge<br>ändern</html>");
        reorderButton.setToolTipText("<html>\nDie Reihenfolge der bereits\n<br>angelegten Positionen\n<br>ändern</html>");
        reorderButton.setFocusable(false);
        reorderButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        reorderButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        reorderButton.addActionListener(new ReorderButtonActionForwarder(context)); 
        positionsToolBar.add(reorderButton);

        positionsPanel.getContentContainer().add(positionsToolBar);

        actionToolBar.setRollover(true);

        newButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/smp1/neu.png"))); // NOI18N
        newButton.setText("<html>neue Position<br>anlegen</html>");
        newButton.setFocusable(false);
        newButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        newButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        newButton.addActionListener(new NewButtonActionForwarder(context));
        actionToolBar.add(newButton);

        saveButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/smp1/speichern.png"))); // NOI18N
        saveButton.setText("<html>Position<br>speichern</html>");
        saveButton.setToolTipText("<html>\nDie aktuelle eingegebenen\n<br>Positionsdaten speichern.</html>");
        saveButton.setFocusable(false);
        saveButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        saveButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        saveButton.addActionListener(new SaveButtonActionForwarder(context));
        actionToolBar.add(saveButton);

        deleteButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/smp1/loeschen.png"))); // NOI18N
        deleteButton.setText("<html>Position<br>löschen</html>");
        deleteButton.setToolTipText("<html>\nDie in der Tabelle ausgewählten\n<br>Positionen löshen\n</html>");
        deleteButton.setFocusable(false);
        deleteButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        deleteButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        deleteButton.addActionListener(new UpdateclubPanelDeleteButtonActionForwarder(context));
        actionToolBar.add(deleteButton);

        positionsPanel.getContentContainer().add(actionToolBar);

        topPanel.add(positionsPanel, java.awt.BorderLayout.EAST);

        articlePanel.setTitle("Artikel / Leistung");
        articlePanel.setPreferredSize(new java.awt.Dimension(930, 270));
        articlePanel.getContentContainer().setLayout(new java.awt.BorderLayout(0, 10));

        articleTextPanel.setLayout(new java.awt.BorderLayout(0, 10));

        articleGridPanel.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        articleTextPane.setEditable(false);
        articleTextPane.setBorder(BorderFactory.createTitledBorder("Artikel / Leistung"));
        articleTextPane.setContentType("text/html");
        articleTextPane.setOpaque(false);
        articleScroll.setViewportView(articleTextPane);

        articleGridPanel.add(articleScroll);

        noteTextPane.setBorder(BorderFactory.createTitledBorder("Zusatztext"));
        noteTextPane.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        noteScroll.setViewportView(noteTextPane);

        articleGridPanel.add(noteScroll);

        articleTextPanel.add(articleGridPanel, java.awt.BorderLayout.CENTER);

        articlePanel.getContentContainer().add(articleTextPanel, java.awt.BorderLayout.CENTER);

        objectPanel.setLayout(new java.awt.BorderLayout(10, 10));

        selectObjectButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/smp1/suchen.png"))); // NOI18N
        selectObjectButton.setText("Objekt wählen");
        // Both clicks are handled: the action listener below picks an object, and the mouse
        // listener clears the choice on a right click.
        selectObjectButton.setToolTipText("Linksklick: auswählen\nRechtsklick: keine Auswahl");
        selectObjectButton.setFocusable(false);
        selectObjectButton.setHorizontalAlignment(SwingConstants.LEFT);
        selectObjectButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        selectObjectButton.setVerticalAlignment(SwingConstants.BOTTOM);
        // A JButton fires ActionEvents only for the left mouse button, so a right click reaches
        // only this mouse listener.
        selectObjectButton.addMouseListener(new SelectObjectButtonMouseForwarder(context));
        selectObjectButton.addActionListener(new DialogActionListener(context));
        objectPanel.add(selectObjectButton, java.awt.BorderLayout.WEST);

        editObjectButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/smp1/umbenennen.png"))); // NOI18N
        editObjectButton.setText("Objekt bearbeiten");
        editObjectButton.setFocusable(false);
        editObjectButton.setHorizontalAlignment(SwingConstants.LEFT);
        editObjectButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        editObjectButton.setVerticalAlignment(SwingConstants.BOTTOM);
        editObjectButton.addActionListener(new EditObjectButtonActionForwarder(context));
        objectPanel.add(editObjectButton, java.awt.BorderLayout.EAST);

        objectTextPane.setEditable(false);
        objectTextPane.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        objectTextPane.setOpaque(false);
        objectPanel.add(objectTextPane, java.awt.BorderLayout.CENTER);

        articlePanel.getContentContainer().add(objectPanel, java.awt.BorderLayout.PAGE_START);

        topPanel.add(articlePanel, java.awt.BorderLayout.CENTER);

        this.add(topPanel, java.awt.BorderLayout.NORTH);

        bottomPanel.setLayout(new java.awt.BorderLayout(10, 10));

        tabPanel.setLayout(new java.awt.BorderLayout());

        toolBar.setFloatable(false);
        toolBar.setRollover(true);

        tabPanel.add(toolBar, java.awt.BorderLayout.NORTH);

        tabbedPane.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));

        includedPanel.setLayout(new java.awt.BorderLayout());

        // Empty model so the table is valid before buildView hands it to the positions
        // ColumnTable.
        containedTable.setModel(new DefaultTableModel(new Object[][] {}, new String[] {}));
        containedTable.setEditable(false);
        containedScroll.setViewportView(containedTable);

        includedPanel.add(containedScroll, java.awt.BorderLayout.CENTER);

        // This tab must stay at index 0, because loadData renames tab 0 after the document type.
        tabbedPane.addTab("Enthalten", includedPanel);

        // The single-null-row model only fills the table until buildView attaches
        // topArticlesModel.
        topArticlesTable.setModel(new DefaultTableModel(
            new Object [][] { { null } },
            new String[] {"Title 1"}
                ));
        topArticlesTable.setEditable(false);
        topArticlesTable.addMouseListener(new TopArticlesTableMouseForwarder(context));
        topScroll.setViewportView(topArticlesTable);

        tabbedPane.addTab("Top Artikel / Leistungen", topScroll);

        usedArticlesTable.setModel(new DefaultTableModel(
            new Object [][] { { null } },
            new String[] { "Title 1" }
                ));
        usedArticlesTable.setEditable(false);
        usedArticlesTable.addMouseListener(new UsedArticlesTableMouseForwarder(context));
        usedScroll.setViewportView(usedArticlesTable);

        tabbedPane.addTab("Frühere Artikel / Leistungen dieses Kunden", usedScroll);

        tabPanel.add(tabbedPane, java.awt.BorderLayout.CENTER);

        bottomPanel.add(tabPanel, java.awt.BorderLayout.CENTER);

        quantityPanel.setTitle("Menge / Gewicht / Preise");
        quantityPanel.setPreferredSize(new java.awt.Dimension(270, 150));
        bottomPanel.add(quantityPanel, java.awt.BorderLayout.NORTH);

        this.add(bottomPanel, java.awt.BorderLayout.CENTER);        
    }    
    
    @Override
    protected final void loadData() {
        {
            // Any PositionEditorPanel found through findPanel is deactivated before this editor
            // loads a document.
            PositionEditorPanel p;
            if ((p = (PositionEditorPanel) this.findPanel(PositionEditorPanel.class)) != null)
                p.deactivate();
        }

         Document document = (Document) getData();

        tabbedPane.setTitleAt(0, "in " + document.getTypeLabel() + " enthalten");
        
        // Only document types 1 and 3 move stock; the save and delete handlers test the same two
        // types before changing stock.
        if (document.type == 1 || document.type == 3) {
            quantityPanel.setReduceStock(true);
        } else {
            quantityPanel.setReduceStock(false);
        }
        
        topArticlesModel.reload();
        // The filter is built by concatenation; with contactId 42 the clause is "ID_KONTAKT=42",
        // so only articles on this contact's earlier documents appear.
        usedArticlesModel.setWhereClause("ID_KONTAKT="+document.contactId);
        usedArticlesModel.reload();

        positionsTable.setWhereClause("ID_DOKUMENT="+document.itemId);
        positionsTable.reload();

        // Fires newButton's registered action listener, the same path a user click takes, so each
        // loaded document starts with a blank form.
        newButton.doClick();

        Contact contact;
        // With no contact found, both selections are cleared and VAT stays on; each show method
        // does nothing unless its kind of object is enabled.
        if ((contact = AppUtils.findContactById(document.contactId)) == null) {
            showVehicle(null);
            showObject(null);
            quantityPanel.setNoVat(false);
            return;
        }
        // The contact's noVat flag controls whether the price panel applies VAT.
        quantityPanel.setNoVat(contact.noVat);

        // Vehicles take priority over properties. A vehicle already shown for this contact is
        // kept; otherwise the document's first vehicle is used, then the contact's first vehicle,
        // else none.
        if (InvoiceConfig.usesVehicles()) {
            // Ein Kfz gehört zum Kunden
            if (currentVehicle != null && currentVehicle.contactId == contact.itemId) return;

            // Die gleiche Prozedur als bei den Artikel, erstmal das Dokument,
            // dann den Kunden suchen.
            ArrayList<Vehicle> l;
            if ((l = Vehicle.listByInvoice(document.itemId)) != null && !l.isEmpty()) {
                showVehicle(l.get(0));
                return;
            }

            if ((l = Vehicle.listByContact(document.contactId, true)) != null && !l.isEmpty()) {
                showVehicle(l.get(0));
                return;
            }

            showVehicle((Vehicle) null);
        }
        else if(InvoiceConfig.usesProperties()) {
            // Ein Objekt gehört zum Kunden
            if (currentObject != null && currentObject.ownerId == contact.itemId) return;

            // Wie bei den Fahrzeugen gibt es auch mehrere Objekt zu einem Kunden.
            // Heuristik: Zuerst das Dokument prüfen, dann den Kunden!
            ArrayList<Property> l;

            if((l = Property.findByDocument(document.itemId))!= null && !l.isEmpty()) {
                showObject(l.get(0));
                return;
            }
            if((l = Property.findByOwner(document.contactId))!= null && !l.isEmpty()) {
                showObject(l.get(0));
                return;
            }
            showObject(null);
        } 
    }

    /**
     * Only forgets the selected vehicle and object; the object text pane and edit button keep
     * showing the old choice until a show method runs.
     */
    protected final void clearSelections() {
        currentVehicle = null;
        currentObject = null;
    }
    
    @Override
    protected final void clear() {
        
    }

    @Override
    public final String getTitle() {
        // The title string has embedded line breaks so it is drawn over three lines.
        return "(Alter\nPositions-\neditor)";
    }

    @Override
    protected final boolean isAvailable() {
        // Beim Dokumenttyp 2 steht dieser Editor nicht zur Verfügung
        if (((Document) getData()).type == 2)
            return false;
        return true;
    }

    @Override
    protected final void buildView() {
        // Both position toolbars are enabled or disabled as a whole, depending on whether the view
        // is editable.
        SwingUtils.setEnabledRecursively(positionsToolBar, isEditable());
        SwingUtils.setEnabledRecursively(actionToolBar, isEditable());
        PositionEditor context = this;

        topArticlesModel = new ColumnTable("PosEditorTop");
        topArticlesModel.setFromTable("R_TOP_ARTIKEL_VIEW", (String) null);
        topArticlesModel.setTable(topArticlesTable);
        topArticlesModel.addColumn("ARTIKELNR", "Artikel-Nr.", true);
        topArticlesModel.addColumn("BEZEICHNUNG", "Bezeichnung", true);
        topArticlesModel.addColumn("HERSTELLER", "Hersteller", true);
        // The limit and descending ANZAHL order show the 15 rows with the highest counts.
        topArticlesModel.setLimit(15);
        topArticlesModel.setOrderBy("ANZAHL DESC");
        topArticlesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        usedArticlesModel = new ColumnTable("PosEditorVerwendet");
        usedArticlesModel.setFromTable("R_ARTIKEL_VERWENDET_VIEW", (String) null);
        usedArticlesModel.setTable(usedArticlesTable);
        usedArticlesModel.addColumn("ARTIKELNR", "Artikel-Nr.", true);
        usedArticlesModel.addColumn("BEZEICHNUNG", "Bezeichnung", true);
        usedArticlesModel.addColumn("HERSTELLER", "Hersteller", true);
        // Distinct rows keep an article that appears on several earlier documents of the customer
        // from being listed more than once.
        usedArticlesModel.setDistinct(true);
        usedArticlesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        positionsTable = new ColumnTable("PosEditor");
        positionsTable.setFromTable("R_POSITIONEN_VIEW", "R_POSITIONEN");
        positionsTable.setTable(containedTable);

        // The plate column exists only in vehicle mode; with repair objects its header reads
        // "Objekt" instead of "Kennzeichen".
        if(InvoiceConfig.usesVehicles()) {
            String s = "Kennzeichen";
            if(InvoiceConfig.usesRepairObjects()) s = "Objekt";
            positionsTable.addColumn("KENNZEICHEN", s, true);
        }
        positionsTable.addColumn("ARTIKELNR", "Artikel-Nr.", true);
        positionsTable.addColumn("BEZEICHNUNG", "Bezeichnung", true);
        positionsTable.addColumn("HERSTELLER", "Hersteller", true);
        positionsTable.addColumn("VARIANTE", "Variante", true);
        positionsTable.addColumn("ZUSATZTEXT", "Zusatztext", false);
        // Quantities are formatted by a FormattingCellRenderer built with 3.
        positionsTable.addColumn("MENGE", "Menge", true, new FormattingCellRenderer(3), null);
        positionsTable.addColumn("BRUTTO_GESAMT", "Betrag", true);
        // SORTIERUNG holds the order written by the reorder dialog, and ID breaks ties, so
        // positions with equal sort values keep their creation order.
        positionsTable.setOrderBy("SORTIERUNG, ID ASC");

        // The listener gets this editor as context; positionSelectionChanged is the method that
        // loads a selected row into the form.
        containedTable.getSelectionModel().addListSelectionListener(new SelectionChangedListener(context));
        
        quantityPanel.storeBackground();

        // Vehicles without repair objects are labelled "Fahrzeug". Properties or repair objects
        // are labelled "Objekt". With neither enabled, the object row is hidden.
        if (InvoiceConfig.usesVehicles() && !InvoiceConfig.usesRepairObjects()) {
            selectObjectButton.setText("<html>Fahrzeug<br>wählen<html>");
            editObjectButton.setText("<html>Fahrzeug<br>bearbeiten<html>");
            editObjectButton.setToolTipText("Fahrzeugdaten bearbeiten");
        } 
        else if(InvoiceConfig.usesProperties() || InvoiceConfig.usesRepairObjects()) {
            selectObjectButton.setText("<html>Objekt<br>wählen<html>");
            editObjectButton.setText("<html>Objekt<br>bearbeiten<html>");
            editObjectButton.setToolTipText("Objektdaten bearbeiten");
        }
        else objectPanel.setVisible(false);
    }

    private void showArticle(Article article) {
        // A blank Article lets the same layout render with empty fields when nothing is selected.
        if (article == null) {
            article = new Article();
        }

        HtmlBuilder html = new HtmlBuilder(3);
        html.appendField("Artikel-Nr.", (Object) article.articleNumber);
        html.appendField("Hersteller", (Object) article.manufacturer);
        html.appendField("Bezeichnung", (Object) article.name);
        
        // The variant row appears only when the article has a chosen variant, and the stock text
        // is computed for that variant.
        ArticleVariant av = article.getVariant();
        if(av != null)
            html.appendField("Variante", (Object) av.toString());
        
        html.appendField("Kurzbeschreibung", (Object) article.description);
        html.appendField("Beschreibung", (Object) article.remarks);
        html.appendField("Bestand", (Object) article.stockText(av));
        html.applyTo(articleTextPane);
    }

    private void selectArticle(Article article) {
        Document document = (Document) getData();

        // Even the null case goes through chooseVariant on a blank article.
        if (article == null) {
            article = new Article();
        }
        // If the variant choice fails or is cancelled, nothing is changed: currentArticle, the
        // display and the price panel keep their previous state.
        if (!article.chooseVariant()) {
            return;
        }
        currentArticle = article;
        showArticle(article);
        // The contact id is passed along with the article so the price panel can work out prices
        // for this customer.
        quantityPanel.setArticle(article, document.contactId);
    }
    
    final void resetForm() {
        // The vehicle is saved first because clearing the table selection can notify the selection
        // listener, which may replace currentVehicle. Only the vehicle is carried over, not the
        // property.
        Vehicle vehicle = currentVehicle;
        
        containedTable.clearSelection();
        showVehicle(vehicle);
        selectArticle(null);
        noteTextPane.setText("");
    }
    
    /**
     * Creates a vehicle owned by the document's contact. Cancelling the form leaves everything
     * unchanged; otherwise the edit dialog opens with true as its fourth argument and the new
     * vehicle becomes the selection.
     */
    final void createVehicle() {
        Document document = (Document) getData();

        Vehicle vehicle = new Vehicle();
        vehicle.contactId = document.contactId;
        if (!FormDialog.showForm(new VehicleForm(vehicle))) {
            return;
        }
        // Formular wurde nicht abgebrochen, also KFZ anzeigen
        EditDialog.showDialog(null, VehicleActions.class, vehicle, true, null, this.isEditable());
        this.showVehicle(vehicle);
    }
    
    private void showObject(Property object) {
        // Does nothing outside property mode, so mixed calls with showVehicle are harmless.
        if(!InvoiceConfig.usesProperties()) return;
        currentObject = object;

        if (currentObject == null) {
            objectTextPane.setText("kein Objekt ausgewählt");
            editObjectButton.setEnabled(false);
            return;
        } 
        // The displayed text is looked up again by id through Property.getNameById, not taken from
        // the passed object.
        objectTextPane.setText(Property.getNameById(object.itemId));
        editObjectButton.setEnabled(true);
    }

    private void showVehicle(Vehicle vehicle) {
        if(!InvoiceConfig.usesVehicles()) return;
        
        currentVehicle = vehicle;
        
        // With no vehicle, the placeholder names "Kfz", or "Objekt" for repair objects, and
        // editing is disabled because there is nothing to open.
        if (currentVehicle == null) {
            String s = "Kfz";
            if(InvoiceConfig.usesRepairObjects()) s = "Objekt";

            objectTextPane.setText("kein "+s+" ausgewählt");
            editObjectButton.setEnabled(false);
            return;
        }
        
        // Example: a display name "Golf" and plate "AB-123" show as "Golf AB-123".
        objectTextPane.setText(vehicle.getDisplayName() + ' ' + vehicle.licensePlate);
        editObjectButton.setEnabled(true);
    }

    void positionSelectionChanged() {
        DocumentPosition position;
        // With no row selected or no matching record, a blank position clears every field through
        // the same code path.
        if ((position = DocumentPosition.findById(positionsTable.getSelectedId())) == null) {
            position = new DocumentPosition();
        }
        // A stored position always refers to a saved article, so the manual-entry flag is cleared.
        articleEdited = false;
        currentArticle = position.getArticle();
        quantityPanel.setPriceData(position);
        noteTextPane.setText(position.additionalText);
        showVehicle(Vehicle.findById(position.vehicleId));
        showObject(Property.findById(position.objectId));
        showArticle(currentArticle);
    }

    void catalogButtonActionPerformed(ActionEvent evt) {
        Article article;
        // A null result means the dialog was cancelled, and the form is left untouched.
        if ((article = ArticleSelectionDialog.chooseArticle()) != null) {
            selectArticle(article);
            // A catalog article already exists in the database, so save must not insert it again;
            // the flag is cleared even if selectArticle stopped at the variant choice.
            articleEdited = false;

            // Die Position wird nur befüllt und nicht weiterverwendet
            DocumentPosition position = new DocumentPosition();
            if (article != null) {
                position.articleId = article.itemId;
                position.unitId = article.unitId;
                position.taxRate = AppUtils.getTaxRate(article.taxRateId);
                position.variantId = article.getVariantId();
                if (article.gross) {
                    position.unitGrossPrice = article.sellPrice;
                } else {
                    position.unitNetPrice = article.sellPrice;
                }
            }
        }
    }

    /**
     * The dialog starts from the current article. A non-null result marks the article as edited,
     * so saving inserts it before the position refers to it.
     */
    void enterButtonActionPerformed(ActionEvent evt) {
        ArticleEditDialog dialog = new ArticleEditDialog(currentArticle);
        Article article;
        if ((article = dialog.getItem()) != null) {
            // The unit is shown before selectArticle, so the price panel already has the entered
            // unit when it receives the article.
            quantityPanel.showUnit(article.unitId);
            articleEdited = true;
            selectArticle(article);
        }
    }

    void reorderButtonActionPerformed(ActionEvent evt) {
        Document document = (Document) getData();
        ArrayList list = DocumentPosition.findByDocument(document.itemId, false, false);
        SortDialog dialog = new SortDialog("Positionen sortieren", list, null);
        Vector sorted;
        // A null result means the sort was cancelled. Otherwise each position gets its list index
        // as sortOrder: reordering A,B,C to C,A,B saves C=0, A=1, B=2, one save per position.
        if ((sorted = dialog.getResult()) != null) {
            int i = 0;
            for (Object entry : sorted) {
                DocumentPosition position = (DocumentPosition) entry;
                position.sortOrder = i;
                position.save();
                i++;
            }
            // Reloading applies the new SORTIERUNG order to the table.
            positionsTable.reload();
        }
    }

    void newButtonActionPerformed(ActionEvent evt) {
        resetForm();
    }

    void saveButtonActionPerformed(ActionEvent evt) {
        Document document = (Document) getData();
        // A manually entered article is inserted first so it gets an itemId; the check below then
        // treats it like a catalog article.
        if (articleEdited) {
            currentArticle.insert();
            articleEdited = false;
        }
        // Stops with a message if no article is chosen or the article was never stored (itemId 0
        // or less).
        if (currentArticle == null || currentArticle.itemId <= 0) {
            AppUtils.showMessage("Position speichern",
                    "Keine Artikel-Daten vorhanden.\nWählen Sie zuerst einen Artikel aus dem Katalog oder geben Sie Artikeldaten ein.");
            return;
        }
        DocumentPosition position = new DocumentPosition();
        position.articleId = currentArticle.itemId;
        position.variantId = currentArticle.getVariantId();
        // An unsaved document is saved first so the position can point at its id.
        if (document.itemId <= 0)
            document.save();
        position.documentId = document.itemId;
        position.additionalText = noteTextPane.getText();
        position.unitId = currentArticle.unitId;
        quantityPanel.readPriceData(position);
        // The selected row decides between insert and update: an id of 0 or less creates a new
        // position, a positive id overwrites that row.
        position.itemId = positionsTable.getSelectedId();
        if (currentVehicle != null) {
            position.vehicleId = currentVehicle.itemId;
        }
        if (currentObject != null) {
            position.objectId = currentObject.itemId;
        }
        // A new position reduces stock only when the price panel's stock flag is set, which
        // loadData turned on for document types 1 and 3.
        if (position.itemId <= 0) {
            if (quantityPanel.isReduceStock()) {
                position.updateStock(true);
            }
        } else {
            DocumentPosition previous;
            // Bei nachträglicher Änderung von Artikel, Variante oder Menge nachfragen, wie der Bestand angepasst wird
            if ((document.type == 1 || document.type == 3)
                    && ((previous = DocumentPosition.findById(position.itemId)).articleId != position.articleId
                            || previous.variantId != position.variantId
                            || previous.quantity.compareTo(position.quantity) != 0)
                    && (previous.getArticle().stock != null || position.getArticle().stock != null)) {
                StringBuilder builder = new StringBuilder("Artikel, Artikelvariante und/oder Menge dieser Position wurde nachträglich geändert.\n\n");
                builder.append("Vorher:\n" + previous.formatQuantity() + " " + previous.getArticle().toString());
                if (previous.variantId > 0) {
                    builder.append("\n" + previous.getArticle().getVariantCode() + "\n");
                }
                builder.append("\n\nJetzt:\n" + position.formatQuantity() + " " + position.getArticle().toString());
                if (position.variantId > 0) {
                    builder.append("\n" + position.getArticle().getVariantCode() + "\n");
                }
                builder.append("\n\nWie soll der Bestand verändert werden?");
                // The choices are: 0 restores the old position's stock and reduces the new one, 1
                // only reduces the new one, 2 changes nothing. Example: old quantity 5, new 3,
                // choice 0 gives back 5 and then takes 3.
                int choice = AppUtils.showChoice("Bestandsänderung", builder.toString(),
                        "alten erhöhen und neuen reduzieren\nnur neuen reduzieren\nnichts verändern", 0, false);
                if (choice == 0) {
                    previous.updateStock(false);
                }
                if (choice == 0 || choice == 1) {
                    position.updateStock(true);
                }
            }
        }
        position.save();
        // Vehicle and object are saved before resetForm, which only brings the vehicle back, so
        // both can be restored below.
        Vehicle vehicle = currentVehicle;
        Property object = currentObject;
        if (position.itemId != 0) {
            positionsTable.reload();
            resetForm();
        }
        if (vehicle != null) {
            showVehicle(vehicle);
        }
        if (object != null) {
            showObject(object);
        }
        PositionEditorPanel panel;
        // As in loadData, any PositionEditorPanel found is deactivated after the change.
        if ((panel = (PositionEditorPanel) findPanel(PositionEditorPanel.class)) != null) {
            panel.deactivate();
        }
    }

    void deleteButtonActionPerformed(ActionEvent evt) {
        DocumentPosition position;
        // The position and its article are read before deleting, since the record is gone
        // afterwards. Nothing happens if no row is selected.
        if ((position = DocumentPosition.findById(positionsTable.getSelectedId())) != null) {
            Article article = position.getArticle();
            // Stock is offered back only if deleteSelected returns true.
            if (positionsTable.deleteSelected(this)) {
                Document document;
                // Restoring stock needs a type 1 or 3 document, an article with a stock value, and
                // the user's confirmation.
                if (position != null && article != null
                        && ((document = (Document) getData()).type == 1 || document.type == 3)
                        && article.stock != null
                        && AppUtils.confirm(null, "Soll der Bestand des gelöschten Artikels erhöht werden?\n"
                                + article.toString() + "\num " + position.formatQuantity())) {
                    // Passing the negated quantity raises stock: a quantity of 2 calls reduceStock
                    // with -2 for the position's variant.
                    article.reduceStock(position.quantity.negate(), position.variantId);
                }
                positionsTable.reload();
                // After the table reloads, the form is cleared through newButton's listener.
                newButton.doClick();
            }
        }
    }

    void selectObjectButtonMouseClicked(MouseEvent evt) {
        // Rechtsklick hebt die Auswahl auf
        if (evt.getButton() == MouseEvent.BUTTON3) {
            showVehicle(null);
            showObject(null);
        }
    }

    void selectObjectButtonActionPerformed(ActionEvent evt) {
        Document document;
        // A customer is required, because vehicles and properties are listed per contact.
        if ((document = (Document) getData()).contactId <= 0) {
            AppUtils.showMessage((String) null, "Wählen Sie zuerst einen Kunden aus.");
            return;
        }
        if (InvoiceConfig.usesVehicles()) {
            ArrayList<Vehicle> list;
            // If the contact has vehicles, a "neues ... anlegen" entry is put in front of them. A
            // result that is not a Vehicle, such as a cancel, changes nothing.
            if ((list = Vehicle.listByContact(document.contactId, true)) != null && !list.isEmpty()) {
                String s = "Fahrzeug";
                if (InvoiceConfig.usesRepairObjects()) s = "Objekt";

                // Eintrag ohne ID zum Anlegen eines neuen Fahrzeugs
                Vehicle newEntry = new Vehicle();
                newEntry.licensePlate = "neues " + s + " anlegen";
                list.add(0, newEntry);
                Object selected;
                if ((selected = SearchDialog.choose(s + " wählen", list)) instanceof Vehicle) {
                    Vehicle vehicle;
                    // Only the prepended entry has no id, so an itemId of 0 or less means the user
                    // asked to create a vehicle.
                    if ((vehicle = (Vehicle) selected).itemId <= 0) {
                        createVehicle();
                        return;
                    }
                    showVehicle(vehicle);
                }
                return;
            }
            // With no vehicles for the contact, the user is offered to create one; the wording
            // switches to repair objects when they are enabled.
            String s = "Zum ausgewählten Kunden sind keine Fahrzeuge vorhanden.\nSoll ein neues Fahrzeug angelegt werden?";
            if (InvoiceConfig.usesRepairObjects()) {
                s = "Zum ausgewählten Kunden sind keine Reparatur-Objekte vorhanden.\nSoll ein neues Objekt angelegt werden?";
            }
            if (AppUtils.confirm("Neu anlegen?", s)) {
                createVehicle();
            }
        } else if (InvoiceConfig.usesProperties()) {
            ArrayList<Property> list;
            if ((list = Property.findByOwner(document.contactId)) == null || list.isEmpty()) {
                Dialogs.showInfo("Zum ausgewählten Kunden sind keine Objekte vorhanden.");
                return;
            }
            Object selected;
            // Only a Property result is applied; cancelling keeps the current object.
            if ((selected = SearchDialog.choose("Objekt wählen", list)) instanceof Property) {
                showObject((Property) selected);
            }
        }
    }

    void editObjectButtonActionPerformed(ActionEvent evt) {
        // Vehicles take priority over properties, the same order loadData uses. An existing
        // vehicle or object opens with false as the fourth argument, where createVehicle passes
        // true.
        if (InvoiceConfig.usesVehicles()) {
            if (currentVehicle == null) {
                Dialogs.showError("Kein Fahrzeug gewählt.");
                return;
            }
            EditDialog.showDialog(null, VehicleActions.class, currentVehicle, false, null, isEditable());
            return;
        }
        if (InvoiceConfig.usesProperties()) {
            if (currentObject == null) {
                Dialogs.showError("Kein Objekt gewählt.");
                return;
            }
            EditDialog.showDialog(null, ObjectForm.class, currentObject, false, null, isEditable());
        }
    }

    void topArticlesTableMouseClicked(MouseEvent evt) {
        int id;
        // Only a positive id counts as a selected row. A catalog article replaces any manual
        // entry, so the edited flag is cleared before selecting it.
        if ((id = topArticlesModel.getSelectedId()) > 0) {
            articleEdited = false;
            selectArticle(Article.findById(id));
        }
    }

    void usedArticlesTableMouseClicked(MouseEvent evt) {
        int id;
        // Same handling as the top-articles table, but for the customer's earlier articles.
        if ((id = usedArticlesModel.getSelectedId()) > 0) {
            articleEdited = false;
            selectArticle(Article.findById(id));
        }
    }

}
