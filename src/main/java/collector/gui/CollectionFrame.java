/*
 * Lets the user browse, filter, edit, number, move and export the items of one collection type,
 * with a detail tab pane above an inventory table in a vertical split. The constructor builds
 * every widget in initComponents, and initContent then binds the inventory ColumnTable to the
 * table, loads the types into the combo through LookupPanel and attaches the archive and attribute
 * panels. Changing the type or any search input calls applySearch, which turns the inputs into a
 * QueryBuilder where clause and reloads the table. Selecting a row leads through
 * tableSelectionChanged to showItem, which fills the form and passes the item id to the gallery,
 * file and attribute panels. The save button reads the form back into a CollectorItem.
 */
package collector.gui;

import Control.AppPaths;
import Control.EditionManager;
import Control.Main;
import Control.LookAndFeelSettings;
import Control.data.Settings;

import app.ui.MainFrame;
import app.ui.ModuleFrame;
import app.ui.InfoPopup;
import collector.model.CustomField;
import collector.model.CollectorItem;
import collector.util.AmazonSearch;
import app.amazon.CollectorUtil;
import app.contacts.AppUtils;
import app.exporter.CsvExporter;
import app.ui.database.LookupPanel;
import app.model.ComboItem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.jdesktop.swingx.JXImageView;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTitledPanel;
import org.pushingpixels.flamingo.api.common.JCommandButton;

import Tools.NumberParser;
import Tools.QueryBuilder;
import Tools.calendarui.CalendarPicker;
import Tools.dialogs.FormDialog;
import Tools.dialogs.SelectionDialog;
import Tools.dialogs.SearchDialog;
import Tools.print.PrintTemplateChooser;
import Tools.attribute.AttributeCategory;
import Tools.attribute.AttributeListPanel;
import Tools.archive.FileArchive;
import Tools.archive.FileArchivePanel;
import Tools.imagearchive.ui.ImageArchive;
import Tools.imagearchive.ui.ImageArchivePanel;
import Tools.table.ColumnTable;
import Tools.renderers.FormattingCellRenderer;
import Tools.util.FileUtil;
import Tools.util.NumberFormats;
import Tools.util.TextUtil;
import Tools.util.SwingUtils;
import Tools.dialogs.TextInputDialog;
import Tools.widget.ReorderableList;
import Tools.widget.TextPopupMenu;
import Tools.daterange.DateRangePanel;

/**
 * Frame for managing the collections.
 */
public class CollectionFrame extends ModuleFrame {

   /**
    * Bundle for the per-type captions and prompts handed to CollectorUtil and TextInputDialog.
    * initComponents loads the same bundle under a slash-separated name.
    */
   final ResourceBundle strings = ResourceBundle.getBundle("Modules.Collector.GUI.CollectorStrings");
   /**
    * Wraps the JXTable once initContent calls setTable. Every row id the frame uses comes from
    * here (getSelectedId, getSelectedIds, getAllIds, getIdAt), and applySearch feeds it the where
    * clause.
    */
   final ColumnTable inventory = new ColumnTable("CollectorBestand");
   /**
    * Shown in the ratings tab. showItem and updateAttributeView give it the type and item through
    * setContext, and saving gives it the new item id through assignIdent.
    */
   final AttributeListPanel ratingsPanel = new AttributeListPanel(2);
   /**
    * The properties-tab counterpart of ratingsPanel, with the same setContext and assignIdent
    * calls made at the same points.
    */
   final AttributeListPanel propertiesPanel = new AttributeListPanel(1);

   /**
    * Binds collectionCombo to the c_typen lookup. Its getSelectedId is the current type for
    * search, new items, field definitions and attribute panels. It is null until initContent
    * creates it, so anything that reads it must not run before then.
    */
   LookupPanel collectionTypeModel;
   private FileArchivePanel fileManager;
   /**
    * Table row whose tooltip is currently shown, or -1 for none. tableMouseMoved compares against
    * it so the tooltip reloads only when the pointer enters a different row.
    */
   int selectedRow = -1;
   ImageArchivePanel imageGallery;
   /**
    * Floating window that previews the item under the mouse. tableMouseMoved positions and fills
    * it; a mouse press or leaving the table hides it.
    */
   TooltipWindow tooltipWindow;
   /**
    * AttributeCategory objects picked in the property filter dialog. Null or empty means no
    * property filter, and the clear button resets it to null.
    */
   ArrayList selectedAttributes;
   /**
    * Last divider position written to the settings. splitPanePropertyChange compares against it so
    * an unchanged position is not saved again.
    */
   int dividerLocation = 0;

   /**
    * Creates new form CollectionFrame
    */
   public CollectionFrame() {
      // Only creates and lays out the widgets. Data, the type lookup and the archive panels are
      // set up later in initContent.
      initComponents();
   }

   @Override
   protected final String getFrameTitle() {
      return "Sammlung verwalten";
   }

   @Override
   protected final void initContent() {
      // check for exclusive collector edition
      int groupId = 0;
      // In this edition the frame is locked to a single stored type: the combo panel and move
      // button are hidden, and the header with rename and switch buttons is shown instead.
      if (EditionManager.isEdition(1)) {
         // initialize default collection (and hide combo)
         SwingUtils.setAllVisible(false, collectionSelectPanel, moveButton);
         // Any value of zero or less counts as no type having been chosen yet, and triggers the
         // prompt below.
         groupId = NumberFormats.toInt(Settings.getGlobalString("Sammelgebiet", true));
         // no group defined, ask for value
         if (groupId <= 0) {
            // Offers every row of c_typen. The choice is stored so the prompt appears only on the
            // first start, or after switchButton clears the setting.
            ComboItem selectedGroupItem = (ComboItem) SearchDialog.choose("Gewünschtes Sammelgebiet wählen",
                    ComboItem.queryItems("c_typen", "TYP", "Modules.Collector.GUI.CollectorStrings"));
            // Cancelling the choice ends the whole process, because this mode cannot run without a
            // fixed type.
            if (selectedGroupItem == null) {
               // no group selected, close
               System.exit(0);
            } else {
               // set group
               groupId = selectedGroupItem.itemId;
               // Saved as an Integer under the same key read above, so the next start skips the
               // prompt.
               Settings.saveValue("Sammelgebiet", Integer.valueOf(groupId));
            }
         }
         // if exclusive group edition enable header panel
         collectionPanel.add(collectionHeaderPanel, BorderLayout.NORTH);
         // set header text to group name
         String groupName = LookupPanel.getValue("C_TYPEN", groupId, false, "val", "Modules.Collector.GUI.CollectorStrings");
         collectionNameLabel.setText(groupName);
      }
      // print button for the collection list
      File tFolder = new File(AppPaths.getTemplatesPath("collector"));
      // Templates come from the collector templates folder. The same chooser is given to both the
      // command button and PrintAction, so the template picked on the button is the one used when
      // printing.
      PrintTemplateChooser tempChooser = new PrintTemplateChooser(tFolder, null, "Liste");
      JCommandButton printButton = SwingUtils.createCommandButton(
              "Drucken", "Liste", "/smp1/druckenliste.png", new Dimension(120, 40), tempChooser, true);
      // add print button command
      printButton.addActionListener(new PrintAction(this, this, tempChooser));
      // collectionCombo sits in collectionSelectPanel, not in toolBar, so this index is -1. Adding
      // at index -1 appends, which places the print button after the move button.
      int idx = toolBar.getComponentIndex(collectionCombo);
      toolBar.add(printButton, idx);
      // adjust scrollspeed of detail panel
      detailsScroll.getVerticalScrollBar().setUnitIncrement(10);
      // assign context menu
      TextPopupMenu.attachToAll(this);
      // columns of inventory table
      inventory.setTable(table);
      // Rows are read from the COLL_ITEMS_VIEW view. The C_ITEMS name is passed alongside it as
      // the second argument.
      inventory.setFromTable("COLL_ITEMS_VIEW", "C_ITEMS");
      // The titles of BEZEICHNUNG, HERSTELLER, ARTIKELNUMMER and STUECKZAHL set here are
      // overwritten in applySearch by the current text of the matching form labels.
      inventory.addColumn("BEZEICHNUNG", true);
      inventory.addColumn("HERSTELLER", true);
      // The production date column is only given a title and a width here; it is not added with
      // addColumn.
      inventory.setColumnTitle("HERSTELLUNGSDATUM_VIEW", "Herstellungsdatum");
      inventory.setMaxWidth("HERSTELLUNGSDATUM_VIEW", 150);
      inventory.addColumn("ARTIKELNUMMER", false);
      inventory.addColumn("STUECKZAHL", "Anzahl", false, new FormattingCellRenderer(3), null);
      inventory.setMaxWidth("STUECKZAHL", 150);
      inventory.addColumn("KAUFDATUM", false);
      inventory.setMaxWidth("KAUFDATUM", 150);
      inventory.addColumn("KAUFPREIS", false);
      inventory.setMaxWidth("KAUFPREIS", 150);
      inventory.addColumn("SAMMLERWERT", false);
      inventory.setMaxWidth("SAMMLERWERT", 150);
      inventory.addColumn("BESCHREIBUNG", false);
      inventory.addColumn("BEMERKUNGEN", false);
      // row selection action
      inventory.addSelectionListener(new ListSelectionListener() {
         @Override
         public void valueChanged(ListSelectionEvent evt) {
            tableSelectionChanged();
         }
      });
      // date range selection
      purchaseDateRange.setActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            applySearch();
         }
      });
      productionDateRange.setActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            applySearch();
         }
      });
      // create tooltip window
      tooltipWindow = new TooltipWindow();
      // Fixed 560 by 280 pixel size. tableMouseMoved repositions the window relative to the tab
      // pane on each move.
      tooltipWindow.setSize(560, 280);
      // set divider location if determined
      dividerLocation = NumberParser.toInt(Settings.getGlobalString("CollectorDividerLocation", true));
      // Zero or less means no position was stored, so the 450-pixel default from initComponents is
      // kept.
      if (dividerLocation > 0) {
         splitPane.setDividerLocation(dividerLocation);
      }
      // attach archive panels
      imageGallery = new ImageArchivePanel("Collector", false, true);
      galleryPanel.add(imageGallery);
      ratingsTabPanel.add(ratingsPanel);
      propertiesTabPanel.add(propertiesPanel);
      fileManager = new FileArchivePanel("Collector");
      filePanel.add(fileManager);
      // Fills collectionCombo from c_typen, showing the val column under the TYP key.
      collectionTypeModel = new LookupPanel(collectionCombo, "c_typen", "Modules.Collector.GUI.CollectorStrings", "val", "TYP");
      // Builds the right-click menus of the three captions that can be renamed per type.
      // updateLabelNames later selects the entries for the current type.
      CollectorUtil.buildTypeMenu("Hersteller", manufacturerLabel, manufacturerPopup, strings, collectionTypeModel, inventory);
      CollectorUtil.buildTypeMenu("Artikelnummer", articleNumberLabel, articleNumberPopup, strings, collectionTypeModel, inventory);
      CollectorUtil.buildTypeMenu("Anzahl", quantityLabel, quantityPopup, strings, collectionTypeModel, inventory);
      // show attributes and label names of the selected collection
      int typeId = collectionTypeModel.getSelectedId();
      // The attribute grid and captions are set up for whatever type the combo holds right after
      // loading.
      updateAttributeView();
      updateLabelNames(typeId);
      // select the fixed collection group
      if (groupId > 0) {
         CollectorUtil.setColumns(groupId);
         collectionTypeModel.selectById(groupId);
      }
   }

   @Override
   protected final void refreshContent() {
      // The search runs first so the table holds the current rows before the attribute grid reads
      // the selected id.
      applySearch();
      updateAttributeView();
   }

   /**
    * Rebuilds the attribute grid for the current type, filled with the selected item's values, or
    * empty values when no item is selected. With no type selected the grid is emptied, and the
    * ratings and properties panels keep their previous context.
    */
   final void updateAttributeView() {
      // attribute-grid: read all attributes from selected type
      int typeId = collectionTypeModel.getSelectedId();
      if (typeId <= 0) {
         attributeGridPanel.removeAll();
         return;
      }
      // With no row selected, loadItem gets no valid id; a null result falls back to a blank item
      // of the type, so the grid still shows that type's fields.
      int colId = inventory.getSelectedId();
      CollectorItem item = CollectorItem.loadItem(colId);
      if (item == null) {
         item = new CollectorItem(typeId);
      }
      // attach panel with attributes
      item.attachPanel(attributeGridPanel);
      // The last argument is true here, whereas showItem passes true only when the panel's tab is
      // the visible one.
      ratingsPanel.setContext(1, typeId, colId, true);
      propertiesPanel.setContext(1, typeId, colId, true);
   }

   /**
    * Sets the manufacturer, article number and quantity captions, and their menu selection, to the
    * names configured for the given type.
    */
   private void updateLabelNames(int typeId) {
      CollectorUtil.selectMenuType(typeId, strings, "Hersteller", manufacturerLabel, manufacturerPopup);
      CollectorUtil.selectMenuType(typeId, strings, "Artikelnummer", articleNumberLabel, articleNumberPopup);
      CollectorUtil.selectMenuType(typeId, strings, "Anzahl", quantityLabel, quantityPopup);
   }

   /**
    * Return an array list of the labels of this frame, required for export.
    *
    * @return array list with column headers.
    */
   final ArrayList getExportHeaders() {
      // Order: name, article number, manufacturer, quantity, purchase price, collector value,
      // production date, purchase date, description, remarks. Per-type renamed captions therefore
      // appear as the CSV headers.
      ArrayList headers = new ArrayList();
      headers.add(nameLabel.getText());
      headers.add(articleNumberLabel.getText());
      headers.add(manufacturerLabel.getText());
      headers.add(quantityLabel.getText());
      headers.add(purchasePriceLabel.getText());
      headers.add(collectorValueLabel.getText());
      headers.add(productionDateLabel.getText());
      headers.add(purchaseDateLabel.getText());
      // initComponents gives both text areas a TitledBorder, so the casts hold unless the border
      // is replaced.
      headers.add(((TitledBorder) (descriptionArea.getBorder())).getTitle());
      headers.add(((TitledBorder) (remarksArea.getBorder())).getTitle());
      return headers;
   }

   /**
    * Displays a selected item to the form.
    *
    * @param item item to show as details
    */
   void showItem(CollectorItem item) {
      // Busy mode is switched on at the start and off at the end, around the archive and attribute
      // loads below.
      MainFrame.setBusyOn(this, true);
      // A null item becomes a blank item of the current type, which clears the form; the new
      // button and the row-deselect path rely on this.
      if (item == null) {
         item = new CollectorItem(collectionTypeModel.getSelectedId());
      }
      // general-panel: set text fields
      numberField.setText(item.articleNumber);
      remarksArea.setText(item.remarks);
      descriptionArea.setText(item.description);
      nameField.setText(item.title);
      manufacturerField.setText(item.manufacturer);
      // Quantity is shown as plain int text, while both prices are formatted to 2 decimals; for
      // example 12.5 is shown through NumberParser.format(12.5, 2).
      quantityField.setText(item.quantity + "");
      purchasePriceField.setText(NumberParser.format(item.purchasePrice, 2));
      collectorValueField.setText(NumberParser.format(item.collectorValue, 2));
      // The production date goes through CollectorUtil with the whole item; the purchase date is a
      // plain date formatted by AppUtils.
      productionDateField.setText(CollectorUtil.formatDate(item));
      purchaseDateField.setText(AppUtils.formatDate(item.purchaseDate));
      // set  attributes
      item.attachPanel(attributeGridPanel);
      // image
      imageView.setImage(item.getImage());
      // set back textarea scrollbars to top
      descriptionArea.setCaretPosition(0);
      // Moves both text areas to the first character so their scroll panes show the top of the
      // text.
      remarksArea.setCaretPosition(0);
      // load archives of selected item in archive-panel
      imageGallery.setRecordId(item.id);
      // render images only if the gallery tab is shown
      if (tabbedPane.getSelectedComponent() == galleryPanel) {
         // render image archive content
         imageGallery.renderPage();
      }
      // The file panel gets the item id directly; for a blank item this is the blank item's id.
      updateFileSelection(item.id);
      // set ratings
      ratingsPanel.setContext(1,
              item.getTypeId(), item.id, tabbedPane.getSelectedComponent() == ratingsTabPanel);
      // set properties
      propertiesPanel.setContext(1,
              item.getTypeId(), item.id, tabbedPane.getSelectedComponent() == propertiesTabPanel);
      // Both context calls pass true only for the visible tab. The other tab picks up the item
      // through refresh when its componentShown handler runs.
      MainFrame.setBusyOn(this, false);
   }

   /**
    * constructs condition and updates table-data.
    */
   final void applySearch() {
      // Turns the search tab inputs into one where clause for inventory. For example, with type 3,
      // fixed text "tin", and purchase dates ticked, the clause combines a word match on the three
      // text columns, id_typ = 3 and kaufdatum within the range.
      int typeId = collectionTypeModel.getSelectedId();
      String fixed = searchFixedField.getText();
      String variable = searchVariableField.getText();
      QueryBuilder qb = new QueryBuilder();
      qb.addAnyWordMatch("BEZEICHNUNG, HERSTELLER, ARTIKELNUMMER", fixed);
      // The type condition is always added, even when no type is selected, so the table only lists
      // items of the combo's type.
      qb.addComparison("id_typ", "=", Integer.valueOf(typeId));
      // Each range counts only while its checkbox is ticked; both the start and end bounds are
      // inclusive.
      if (purchaseDateCheck.isSelected()) {
         qb.addComparison("kaufdatum", ">=", purchaseDateRange.getStart());
         qb.addComparison("kaufdatum", "<=", purchaseDateRange.getEnd());
      }
      if (productionDateCheck.isSelected()) {
         qb.addComparison("herstellungsdatum", ">=", productionDateRange.getStart());
         qb.addComparison("herstellungsdatum", "<=", productionDateRange.getEnd());
      }
      // The variable field narrows by item ID through the subquery that
      // CollectorUtil.queryDistinctValue builds from the text.
      if (!variable.isEmpty()) {
         qb.addInSubquery("ID", CollectorUtil.queryDistinctValue(variable), true);
      }
      // selected attributes
      if (selectedAttributes != null && !selectedAttributes.isEmpty()) {
         // sub query for items with a value in one of the selected attributes
         QueryBuilder sub = new QueryBuilder("ATTRIBUT_WERTE AW, ATTRIBUT_KATEGORIEN AK");
         sub.addComparison("TYP", "=", Integer.valueOf(1));
         sub.addComparison("IDENT", "=", Integer.valueOf(1));
         // With a type selected, categories tied to that type or to no type both count; with no
         // type, the SUBIDENT condition is left out.
         if (typeId > 0) {
            sub.addCondition("SUBIDENT=" + typeId + " OR SUBIDENT IS NULL", true);
         }
         sub.addCondition("AK.ID=AW.ID_KATEGORIE", false);
         sub.addCondition("WERT" + ">0", true);
         ArrayList categoryIds = new ArrayList<>();
         for (AttributeCategory category : (ArrayList<AttributeCategory>) selectedAttributes) {
            categoryIds.add(Integer.valueOf(category.id));
         }
         sub.addInList("ID_KATEGORIE", (List) categoryIds, true);
         // The subquery selects AW.ID_OBJEKT, and the outer condition matches it against the item
         // ID.
         String subQuery = sub.buildSelect("AW.ID_OBJEKT");
         // condition
         qb.addCondition("ID IN (" + subQuery + ")", false);
         // update button label
         chooseButton.setText(selectedAttributes.size() + " ausgewählt");
      } else {
         // default
         chooseButton.setText("wählen");
      }
      // Headers take the current caption text, so a per-type rename also shows in the table.
      inventory.setColumnTitle("ARTIKELNUMMER", articleNumberLabel.getText());
      inventory.setColumnTitle("HERSTELLER", manufacturerLabel.getText());
      inventory.setColumnTitle("STUECKZAHL", quantityLabel.getText());
      inventory.setWhereClause(qb.getConditionText());
      inventory.reload();
   }

   /**
    * Shows the files linked to the given item.
    *
    * @param itemId selected item id
    */
   private void updateFileSelection(int itemId) {
      // Passing 0 from tableSelectionChanged empties the file panel.
      fileManager.setSelectedId(itemId);
   }

   /**
    * Sets the given collection item selected in the list-table.
    *
    * @param item collection item
    */
   public final void selectItem(CollectorItem item) {
      // Ignores a null item.
      if (item == null) {
         return;
      }
      // bring frame to top
      toFront();
      // The type is selected before the row because applySearch filters on id_typ; the item's row
      // is only present while its type is the selected one.
      collectionTypeModel.selectById(item.getTypeId());
      inventory.selectId(item.id);
   }

   /**
    * Activates / deactivates all components depending on write access.
    *
    * @param write true, if write access is allowed
    */
   @Override
   public final void setWriteAccess(boolean write) {
      // Only these ten controls follow write access. The new, lend and export buttons, the layout
      // item and the search controls stay enabled.
      saveButton.setEnabled(write);
      deleteButton.setEnabled(write);
      editCollectionButton.setEnabled(write);
      newFieldItem.setEnabled(write);
      sortFieldsMenuItem.setEnabled(write);
      amazonButton.setEnabled(write);
      duplicateButton.setEnabled(write);
      moveButton.setEnabled(write);
      numberingMenu.setEnabled(write);
      renameButton.setEnabled(write);
   }

   /**
    * Assigns cataloge-numbers or consecutive-numbers for all objects in the displayed category.
    *
    * @param consecutive true: assign consecutive-numbers / false: assign catalouge-numbers
    */
   final void assignNumbers(boolean consecutive) {
      // Numbers every item currently listed in the table. Catalogue numbers go into ARTIKELNUMMER
      // as text, and consecutive numbers go into STUECKZAHL through the quantity field.
      String headline = "Katalog-Nummern";
      String dbNumberField = "ARTIKELNUMMER";
      // differ the assignement of the consecutive-number
      if (consecutive) {
         dbNumberField = "STUECKZAHL";
         headline = "Lfd. Nummern";
      }
      // get all visible table-rows from collection
      ArrayList<Integer> colIds = inventory.getAllIds();
      if (colIds == null || colIds.isEmpty()) {
         AppUtils.showErrorMessage((String) null, "Keine Objekte vorhanden");
         return;
      }
      final String options = "Nur für Objekte ohne Nr." + '\n' + "Vorhandene Nr. überschreiben";
      String headline2 = headline + " vergeben";
      // Index 0 numbers only items without a number, index 1 overwrites existing numbers, and a
      // negative index means the dialog was cancelled.
      int selIdx = AppUtils.showChoiceDialog(headline,
              headline + " automatisch für bereits vorhandene Objekte vergeben." + '\n' + colIds.size() + " Objekte ausgewählt" + '\n'
              + "(Vergabe erfolgt aufsteigend nach Kaufdatum)",
              options,
              0, true);
      if (selIdx < 0) {
         return;
      }
      // For overwriting, searchItems gets null instead of a column name, so every listed id is
      // passed on for numbering.
      if (selIdx == 1) {
         // override existing numbers
         dbNumberField = null;
      }
      ArrayList<CollectorItem> collectorItems = CollectorItem.searchItems(colIds, dbNumberField);
      if (collectorItems == null || collectorItems.isEmpty()) {
         AppUtils.showInfoMessage(headline2, "Keine Objekte gefunden.");
         return;
      }
      // ask for the start number
      String startPoint = AppUtils.askInput(headline2, headline + " für " + collectorItems.size() + " Objekte vergeben." + '\n' + "Starten mit Nummer:", "1");
      if (startPoint == null) {
         return;
      }
      // Numbers rise by one per item in the order searchItems returns them. For example, start 5
      // with three items gives 5, 6 and 7, each saved separately.
      int nr = NumberFormats.toInt(startPoint);
      for (CollectorItem item : collectorItems) {
         if (consecutive) {
            // assign and increase consecutive-number
            item.quantity = nr;
         } else {
            // assign and increase catalogue-number
            item.articleNumber = String.valueOf(nr);
         }
         item.save();
         nr++;
      }
      // display message and refresh table
      AppUtils.showInfoMessage(headline2, "Vorgang abgeschlossen");
      // Re-runs the search and rebuilds the attribute grid, so the new numbers show in the table.
      refreshContent();
   }

   /**
    * This method is called from within the constructor to initialize the form.
    */
   @SuppressWarnings("unchecked")
   private void initComponents() {
      // Every widget is created first, then configured, laid out, and added in nesting order.
      // initContent and the handlers assume all of these fields are non-null.
      attributePopup = new JPopupMenu();
      newFieldItem = new JMenuItem();
      sortFieldsMenuItem = new JMenuItem();
      layoutItem = new JMenuItem();
      fieldEditDialog = new JDialog();
      fieldEditContent = new JPanel();
      editDialogTitleLabel = new JLabel();
      okButton = new JButton();
      cancelButton = new JButton();
      fieldEditScroll = new JScrollPane();
      fieldEditPanel = new JPanel();
      manufacturerPopup = new JPopupMenu();
      articleNumberPopup = new JPopupMenu();
      excelExportPopup = new JPopupMenu();
      openOfficeExportItem = new JMenuItem();
      excelExportItem = new JMenuItem();
      quantityPopup = new JPopupMenu();
      collectionHeaderPanel = new JPanel();
      collectionNameLabel = new JLabel();
      groupLabel = new JLabel();
      renameButtonsPanel = new JPanel();
      renameButton = new JButton();
      switchButton = new JButton();
      splitPane = new JSplitPane();
      tabbedPane = new JTabbedPane();
      generalTabPanel = new JPanel();
      generalPanel = new JXTitledPanel();
      nameLabel = new JLabel();
      articleNumberLabel = new JLabel();
      manufacturerLabel = new JLabel();
      nameField = new JTextField();
      numberField = new JTextField();
      manufacturerField = new JTextField();
      collectorValueField = new JTextField();
      purchasePriceField = new JTextField();
      quantityField = new JTextField();
      productionDateField = new JTextField();
      purchaseDateField = new JTextField();
      collectorValueLabel = new JLabel();
      descriptionScroll = new JScrollPane();
      descriptionArea = new JTextArea();
      quantityLabel = new JLabel();
      remarksScroll = new JScrollPane();
      remarksArea = new JTextArea();
      purchasePriceLabel = new JLabel();
      productionDateLabel = new JLabel();
      purchaseDateLabel = new JLabel();
      imageView = new JXImageView();
      detailsTabPanel = new JPanel();
      detailsScroll = new JScrollPane();
      attributeGridPanel = new JPanel();
      detailsHintLabel = new JLabel();
      propertiesTabPanel = new JPanel();
      ratingsTabPanel = new JPanel();
      galleryPanel = new JPanel();
      filePanel = new JPanel();
      fileScroll = new JScrollPane();
      searchPanel = new JPanel();
      searchVariableField = new JTextField();
      searchFixedField = new JTextField();
      searchFixedLabel = new JLabel();
      searchVariableLabel = new JLabel();
      clearButton = new JButton();
      purchaseDateCheck = new JCheckBox();
      purchaseDatePanel = new JPanel();
      purchaseDateRange = new DateRangePanel();
      productionDatePanel = new JPanel();
      productionDateRange = new DateRangePanel();
      refreshButton = new JButton();
      productionDateCheck = new JCheckBox();
      chooseButton = new JButton();
      propertyFilterLabel = new JLabel();
      tableScroll = new JScrollPane();
      table = new JXTable();
      collectionPanel = new JPanel();
      collectionSelectPanel = new JPanel();
      collectionLabel = new JLabel();
      collectionCombo = new JComboBox<>();
      editCollectionButton = new JButton();
      toolBar = new JToolBar();
      amazonButton = new JButton();
      newButton = new JButton();
      duplicateButton = new JButton();
      lendButton = new JButton();
      saveButton = new JButton();
      deleteButton = new JButton();
      exportButton = new JButton();
      moveButton = new JButton();
      menuBar = new JMenuBar();
      numberingMenu = new JMenu();
      catalogueNumberItem = new JMenuItem();
      consecutiveNumberItem = new JMenuItem();

      // This popup holds the new-field, sort-fields and layout items, and opens on right-click
      // over attributeGridPanel.
      attributePopup.setBorder(BorderFactory.createEtchedBorder());

      newFieldItem.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
      // Field texts are looked up by key in the collector strings bundle; keys missing from it
      // throw MissingResourceException while the frame is built.
      ResourceBundle bundle = ResourceBundle.getBundle("Modules/Collector/GUI/CollectorStrings"); // NOI18N
      newFieldItem.setText(bundle.getString("Neues_Feld")); // NOI18N
      newFieldItem.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            newFieldItemActionPerformed(evt);
         }
      });
      attributePopup.add(newFieldItem);

      sortFieldsMenuItem.setIcon(new ImageIcon(getClass().getResource("/smp1/reihenfolge.png"))); // NOI18N
      sortFieldsMenuItem.setText(bundle.getString("Felder sortieren")); // NOI18N
      sortFieldsMenuItem.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            sortFieldsMenuItemActionPerformed(evt);
         }
      });
      attributePopup.add(sortFieldsMenuItem);

      layoutItem.setIcon(new ImageIcon(getClass().getResource("/smp1/kalender.png"))); // NOI18N
      layoutItem.setText("Platzaufteilung anpassen");
      layoutItem.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            layoutItemActionPerformed(evt);
         }
      });
      attributePopup.add(layoutItem);

      // Being modal, setVisible(true) in sortFieldsMenuItemActionPerformed blocks until the OK or
      // cancel button hides the dialog. Being undecorated, it has no title bar, so the thick black
      // border marks its edge.
      fieldEditDialog.setModal(true);
      fieldEditDialog.setUndecorated(true);

      fieldEditContent.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 3));

      editDialogTitleLabel.setFont(new Font("Tahoma", Font.BOLD, 14)); // NOI18N
      editDialogTitleLabel.setText(bundle.getString("Felder sortieren")); // NOI18N

      okButton.setIcon(new ImageIcon(getClass().getResource("/smp1/ok.png"))); // NOI18N
      okButton.setText(bundle.getString("OK")); // NOI18N
      okButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            okButtonActionPerformed(evt);
         }
      });

      cancelButton.setIcon(new ImageIcon(getClass().getResource("/smp1/abbrechen.png"))); // NOI18N
      cancelButton.setText(bundle.getString("Abbrechen")); // NOI18N
      cancelButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            cancelButtonActionPerformed(evt);
         }
      });

      // CollectorUtil.showFields fills this panel with the type's fields; fieldEditScroll scrolls
      // it when the list is long.
      fieldEditPanel.setLayout(new BorderLayout());
      fieldEditScroll.setViewportView(fieldEditPanel);

      GroupLayout fieldEditContentLayout = new GroupLayout(fieldEditContent);
      fieldEditContent.setLayout(fieldEditContentLayout);
      fieldEditContentLayout.setHorizontalGroup(
         fieldEditContentLayout.createParallelGroup(GroupLayout.LEADING)
         .add(GroupLayout.TRAILING, fieldEditContentLayout.createSequentialGroup()
            .addContainerGap()
            .add(fieldEditContentLayout.createParallelGroup(GroupLayout.TRAILING)
               .add(GroupLayout.LEADING, fieldEditScroll, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
               .add(GroupLayout.LEADING, editDialogTitleLabel)
               .add(GroupLayout.LEADING, fieldEditContentLayout.createSequentialGroup()
                  .add(okButton)
                  .addPreferredGap(LayoutStyle.RELATED, 54, Short.MAX_VALUE)
                  .add(cancelButton)))
            .addContainerGap())
      );
      // Linking gives OK and cancel the same width, and the later call gives them the same height.
      fieldEditContentLayout.linkSize(new Component[] {cancelButton, okButton}, GroupLayout.HORIZONTAL);

      fieldEditContentLayout.setVerticalGroup(
         fieldEditContentLayout.createParallelGroup(GroupLayout.LEADING)
         .add(fieldEditContentLayout.createSequentialGroup()
            .addContainerGap()
            .add(editDialogTitleLabel)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(fieldEditScroll, GroupLayout.DEFAULT_SIZE, 324, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(fieldEditContentLayout.createParallelGroup(GroupLayout.BASELINE)
               .add(okButton)
               .add(cancelButton))
            .addContainerGap())
      );
      fieldEditContentLayout.linkSize(new Component[] {cancelButton, okButton}, GroupLayout.VERTICAL);

      fieldEditDialog.getContentPane().add(fieldEditContent, BorderLayout.CENTER);

      // Both caption popups start empty; CollectorUtil.buildTypeMenu fills them in initContent.
      manufacturerPopup.setBorder(BorderFactory.createEtchedBorder());

      articleNumberPopup.setBorder(BorderFactory.createEtchedBorder());

      // The export button shows this popup. The two entries differ only in the CSV separator: a
      // comma for OpenOffice and a semicolon for Excel.
      openOfficeExportItem.setText("für OpenOffice (Komma-getrennt)");
      openOfficeExportItem.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            openOfficeExportItemActionPerformed(evt);
         }
      });
      excelExportPopup.add(openOfficeExportItem);

      excelExportItem.setText("für Excel (Semikolon-getrennt)");
      excelExportItem.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            excelExportItemActionPerformed(evt);
         }
      });
      excelExportPopup.add(excelExportItem);

      // Group name in the centre, the "Sammel-Gebiet" label on the left, and rename and switch
      // buttons on the right. The panel is only shown in the locked single-type mode.
      collectionHeaderPanel.setLayout(new BorderLayout(10, 0));

      collectionNameLabel.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
      collectionNameLabel.setText("---");
      collectionHeaderPanel.add(collectionNameLabel, BorderLayout.CENTER);

      groupLabel.setText("Sammel-Gebiet");
      collectionHeaderPanel.add(groupLabel, BorderLayout.WEST);

      renameButtonsPanel.setLayout(new GridLayout());

      renameButton.setText("Umbenennen");
      renameButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            renameButtonActionPerformed(evt);
         }
      });
      renameButtonsPanel.add(renameButton);

      switchButton.setText("Wechseln");
      switchButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            switchButtonActionPerformed(evt);
         }
      });
      renameButtonsPanel.add(switchButton);

      collectionHeaderPanel.add(renameButtonsPanel, BorderLayout.EAST);

      // Closing disposes this frame only, and leaves the rest of the application running.
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      setTitle(bundle.getString("Title.Sammlung")); // NOI18N

      // Default position, set before the property listener below is added, so it is never saved.
      // initContent then applies a stored position if one exists.
      splitPane.setDividerLocation(450);
      // Vertical orientation puts the "left" component (the tabs) on top and the "right" component
      // (the table) below.
      splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
      splitPane.addPropertyChangeListener(new PropertyChangeListener() {
         @Override
         public void propertyChange(PropertyChangeEvent evt) {
            splitPanePropertyChange(evt);
         }
      });

      tabbedPane.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N

      // Showing the General tab reloads the selected item's image.
      generalTabPanel.addComponentListener(new ComponentAdapter() {
         @Override
         public void componentShown(ComponentEvent evt) {
            generalTabPanelComponentShown(evt);
         }
      });

      generalPanel.setTitle(bundle.getString("Allgemeines")); // NOI18N
      generalPanel.setName(bundle.getString("Hilfe.fest")); // NOI18N

      nameLabel.setText(bundle.getString("Bezeichnung")); // NOI18N

      // The three captions with this icon carry right-click menus that switch their per-type
      // names.
      articleNumberLabel.setIcon(new ImageIcon(getClass().getResource("/globalicons/cat_open.png"))); // NOI18N
      articleNumberLabel.setText(bundle.getString("Artikelnummer")); // NOI18N
      articleNumberLabel.setComponentPopupMenu(articleNumberPopup);
      articleNumberLabel.setName(bundle.getString("Hilfe.Herst.Artnr")); // NOI18N

      manufacturerLabel.setIcon(new ImageIcon(getClass().getResource("/globalicons/cat_open.png"))); // NOI18N
      manufacturerLabel.setText(bundle.getString("Hersteller")); // NOI18N
      manufacturerLabel.setComponentPopupMenu(manufacturerPopup);
      manufacturerLabel.setName(bundle.getString("Hilfe.Herst.Artnr")); // NOI18N

      nameField.setBorder(BorderFactory.createEtchedBorder());

      numberField.setBorder(BorderFactory.createEtchedBorder());

      manufacturerField.setBorder(BorderFactory.createEtchedBorder());

      collectorValueField.setBorder(BorderFactory.createEtchedBorder());

      purchasePriceField.setBorder(BorderFactory.createEtchedBorder());

      quantityField.setBorder(BorderFactory.createEtchedBorder());

      productionDateField.setBorder(BorderFactory.createEtchedBorder());
      productionDateField.setName(bundle.getString("Hilfe.Herst.Datum")); // NOI18N

      purchaseDateField.setBorder(BorderFactory.createEtchedBorder());

      collectorValueLabel.setText(bundle.getString("Sammlerwert")); // NOI18N

      descriptionArea.setColumns(20);
      descriptionArea.setLineWrap(true);
      descriptionArea.setRows(1);
      descriptionArea.setWrapStyleWord(true);
      // The border title doubles as the export header for this field in getExportHeaders.
      descriptionArea.setBorder(BorderFactory.createTitledBorder(bundle.getString("Beschreibung"))); // NOI18N
      descriptionScroll.setViewportView(descriptionArea);

      quantityLabel.setIcon(new ImageIcon(getClass().getResource("/globalicons/cat_open.png"))); // NOI18N
      quantityLabel.setText("Anzahl");
      quantityLabel.setComponentPopupMenu(quantityPopup);

      remarksArea.setColumns(20);
      remarksArea.setLineWrap(true);
      remarksArea.setRows(1);
      remarksArea.setWrapStyleWord(true);
      remarksArea.setBorder(BorderFactory.createTitledBorder(bundle.getString("Bemerkungen"))); // NOI18N
      remarksScroll.setViewportView(remarksArea);

      purchasePriceLabel.setText(bundle.getString("Kaufpreis")); // NOI18N

      productionDateLabel.setText(bundle.getString("Herstellungsdatum")); // NOI18N
      productionDateLabel.setName(bundle.getString("Hilfe.Herst.Datum")); // NOI18N

      purchaseDateLabel.setText(bundle.getString("Kaufdatum")); // NOI18N

      imageView.setBorder(BorderFactory.createEtchedBorder());

      // Gives the image view a preferred size of 221 by 380 pixels in the General layout.
      GroupLayout imageViewLayout = new GroupLayout(imageView);
      imageView.setLayout(imageViewLayout);
      imageViewLayout.setHorizontalGroup(
         imageViewLayout.createParallelGroup(GroupLayout.LEADING)
         .add(0, 221, Short.MAX_VALUE)
      );
      imageViewLayout.setVerticalGroup(
         imageViewLayout.createParallelGroup(GroupLayout.LEADING)
         .add(0, 380, Short.MAX_VALUE)
      );

      // Four columns (caption, field, caption, field) with the image on the right. The description
      // and remarks areas span the full width below the fields.
      GroupLayout generalPanelLayout = new GroupLayout(generalPanel.getContentContainer());
      generalPanel.getContentContainer().setLayout(generalPanelLayout);
      generalPanelLayout.setHorizontalGroup(
         generalPanelLayout.createParallelGroup(GroupLayout.LEADING)
         .add(generalPanelLayout.createSequentialGroup()
            .addContainerGap()
            .add(generalPanelLayout.createParallelGroup(GroupLayout.LEADING)
               .add(remarksScroll)
               .add(descriptionScroll)
               .add(generalPanelLayout.createSequentialGroup()
                  .add(generalPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                     .add(purchasePriceLabel)
                     .add(nameLabel)
                     .add(productionDateLabel)
                     .add(manufacturerLabel))
                  .addPreferredGap(LayoutStyle.RELATED)
                  .add(generalPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                     .add(GroupLayout.LEADING, productionDateField, GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE)
                     .add(GroupLayout.LEADING, nameField)
                     .add(GroupLayout.LEADING, manufacturerField)
                     .add(GroupLayout.LEADING, purchasePriceField))
                  .addPreferredGap(LayoutStyle.RELATED)
                  .add(generalPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                     .add(articleNumberLabel)
                     .add(quantityLabel)
                     .add(collectorValueLabel)
                     .add(purchaseDateLabel))
                  .addPreferredGap(LayoutStyle.RELATED)
                  .add(generalPanelLayout.createParallelGroup(GroupLayout.LEADING)
                     .add(collectorValueField, GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE)
                     .add(quantityField)
                     .add(numberField)
                     .add(purchaseDateField))))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(imageView, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap())
      );
      generalPanelLayout.setVerticalGroup(
         generalPanelLayout.createParallelGroup(GroupLayout.LEADING)
         .add(GroupLayout.TRAILING, generalPanelLayout.createSequentialGroup()
            .addContainerGap()
            .add(generalPanelLayout.createParallelGroup(GroupLayout.TRAILING)
               .add(GroupLayout.LEADING, imageView, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .add(generalPanelLayout.createSequentialGroup()
                  .add(generalPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                     .add(nameLabel)
                     .add(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                     .add(articleNumberLabel)
                     .add(numberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                  .addPreferredGap(LayoutStyle.RELATED)
                  .add(generalPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                     .add(manufacturerLabel)
                     .add(manufacturerField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                     .add(quantityLabel)
                     .add(quantityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                  .add(10, 10, 10)
                  .add(generalPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                     .add(purchasePriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                     .add(purchasePriceLabel)
                     .add(collectorValueLabel)
                     .add(collectorValueField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                  .addPreferredGap(LayoutStyle.RELATED)
                  .add(generalPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                     .add(productionDateLabel)
                     .add(productionDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                     .add(purchaseDateLabel)
                     .add(purchaseDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                  .addPreferredGap(LayoutStyle.RELATED)
                  .add(descriptionScroll, GroupLayout.DEFAULT_SIZE, 139, Short.MAX_VALUE)
                  .addPreferredGap(LayoutStyle.RELATED)
                  .add(remarksScroll, GroupLayout.DEFAULT_SIZE, 139, Short.MAX_VALUE)))
            .addContainerGap())
      );

      GroupLayout generalTabPanelLayout = new GroupLayout(generalTabPanel);
      generalTabPanel.setLayout(generalTabPanelLayout);
      generalTabPanelLayout.setHorizontalGroup(
         generalTabPanelLayout.createParallelGroup(GroupLayout.LEADING)
         .add(generalPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      );
      generalTabPanelLayout.setVerticalGroup(
         generalTabPanelLayout.createParallelGroup(GroupLayout.LEADING)
         .add(generalPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      );

      // Tab order is General, Details, Properties, Ratings, Gallery, Files and Search.
      tabbedPane.addTab(bundle.getString("Allgemeines"), generalTabPanel);

      detailsTabPanel.setLayout(new BorderLayout());

      detailsScroll.setBorder(null);

      // Right-clicking the grid opens attributePopup. item.attachPanel fills the panel, and
      // saveButtonActionPerformed hands it to the item so its values are saved.
      attributeGridPanel.setComponentPopupMenu(attributePopup);
      attributeGridPanel.setName(bundle.getString("Hilfe.Vari")); // NOI18N
      // A single row with any number of columns; the layout item changes how many columns
      // CollectorUtil uses.
      attributeGridPanel.setLayout(new GridLayout(1, 0));
      detailsScroll.setViewportView(attributeGridPanel);

      detailsTabPanel.add(detailsScroll, BorderLayout.CENTER);

      detailsHintLabel.setFont(new Font("Tahoma", Font.ITALIC, 11)); // NOI18N
      detailsHintLabel.setText("Rechtsklick zum Anlegen / Bearbeiten der Felder");
      detailsTabPanel.add(detailsHintLabel, BorderLayout.PAGE_START);

      tabbedPane.addTab("Details", detailsTabPanel);

      // Both attribute tabs refresh their panel when shown, because showItem only loads the one in
      // the visible tab.
      propertiesTabPanel.addComponentListener(new ComponentAdapter() {
         @Override
         public void componentShown(ComponentEvent evt) {
            propertiesTabPanelComponentShown(evt);
         }
      });
      propertiesTabPanel.setLayout(new BorderLayout());
      tabbedPane.addTab("Eigenschaften", propertiesTabPanel);

      ratingsTabPanel.addComponentListener(new ComponentAdapter() {
         @Override
         public void componentShown(ComponentEvent evt) {
            ratingsTabPanelComponentShown(evt);
         }
      });
      ratingsTabPanel.setLayout(new BorderLayout());
      tabbedPane.addTab("Bewertungen", ratingsTabPanel);

      // Resize invalidates the gallery layout, and showing the tab renders the page that showItem
      // skipped while the tab was hidden.
      galleryPanel.addComponentListener(new ComponentAdapter() {
         @Override
         public void componentResized(ComponentEvent evt) {
            galleryPanelComponentResized(evt);
         }

         @Override
         public void componentShown(ComponentEvent evt) {
            galleryPanelComponentShown(evt);
         }
      });
      galleryPanel.setLayout(new BorderLayout());
      tabbedPane.addTab("Bilder-Galerie", galleryPanel);

      filePanel.setLayout(new BorderLayout());
      fileScroll.setViewportView(filePanel);

      // The Files tab holds fileScroll, not filePanel, so the file manager scrolls as one block.
      tabbedPane.addTab(bundle.getString("Dateimanagement"), fileScroll);

      searchVariableField.setBorder(BorderFactory.createEtchedBorder());
      // Both search fields share one handler, which searches on every key release or only on
      // Enter, depending on the settings.
      searchVariableField.addKeyListener(new KeyAdapter() {
         @Override
         public void keyReleased(KeyEvent evt) {
            searchFieldKeyReleased(evt);
         }
      });

      searchFixedField.setBorder(BorderFactory.createEtchedBorder());
      searchFixedField.addKeyListener(new KeyAdapter() {
         @Override
         public void keyReleased(KeyEvent evt) {
            searchFieldKeyReleased(evt);
         }
      });

      searchFixedLabel.setText(bundle.getString("suchetab_fest")); // NOI18N

      searchVariableLabel.setText(bundle.getString("suchetab_var")); // NOI18N

      clearButton.setIcon(new ImageIcon(getClass().getResource("/smp1/leeren.png"))); // NOI18N
      clearButton.setText(bundle.getString("btnClear")); // NOI18N
      clearButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            clearButtonActionPerformed(evt);
         }
      });

      purchaseDateCheck.setText(bundle.getString("suchetab_chb_kaufdatum")); // NOI18N
      purchaseDateCheck.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      purchaseDateCheck.setMargin(new Insets(0, 0, 0, 0));
      // Ticking or unticking either date checkbox re-runs the search straight away.
      purchaseDateCheck.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            purchaseDateCheckActionPerformed(evt);
         }
      });

      // The titled borders name the two date ranges; the checkboxes under them switch each range
      // on or off.
      purchaseDatePanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("KAUFDATUM"), TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION)); // NOI18N

      GroupLayout purchaseDatePanelLayout = new GroupLayout(purchaseDatePanel);
      purchaseDatePanel.setLayout(purchaseDatePanelLayout);
      purchaseDatePanelLayout.setHorizontalGroup(
         purchaseDatePanelLayout.createParallelGroup(GroupLayout.LEADING)
         .add(purchaseDatePanelLayout.createSequentialGroup()
            .add(purchaseDateRange, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
      purchaseDatePanelLayout.setVerticalGroup(
         purchaseDatePanelLayout.createParallelGroup(GroupLayout.LEADING)
         .add(GroupLayout.TRAILING, purchaseDatePanelLayout.createSequentialGroup()
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(purchaseDateRange, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap())
      );

      productionDatePanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("HERSTELLUNGSDATUM"), TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION)); // NOI18N

      GroupLayout productionDatePanelLayout = new GroupLayout(productionDatePanel);
      productionDatePanel.setLayout(productionDatePanelLayout);
      productionDatePanelLayout.setHorizontalGroup(
         productionDatePanelLayout.createParallelGroup(GroupLayout.LEADING)
         .add(productionDatePanelLayout.createSequentialGroup()
            .add(productionDateRange, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
      productionDatePanelLayout.setVerticalGroup(
         productionDatePanelLayout.createParallelGroup(GroupLayout.LEADING)
         .add(GroupLayout.TRAILING, productionDatePanelLayout.createSequentialGroup()
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(productionDateRange, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap())
      );

      refreshButton.setIcon(new ImageIcon(getClass().getResource("/smp1/aktualisieren.png"))); // NOI18N
      refreshButton.setText(bundle.getString("suchetab_btnRefresh")); // NOI18N
      refreshButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            refreshButtonActionPerformed(evt);
         }
      });

      productionDateCheck.setText(bundle.getString("suchetab_chb_herstellungsdatum")); // NOI18N
      productionDateCheck.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      productionDateCheck.setMargin(new Insets(0, 0, 0, 0));
      productionDateCheck.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            productionDateCheckActionPerformed(evt);
         }
      });

      // applySearch replaces this text with the count of chosen categories, and puts it back when
      // none are chosen.
      chooseButton.setText("wählen");
      chooseButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            chooseButtonActionPerformed(evt);
         }
      });

      propertyFilterLabel.setText("Eigenschaften-Filter");

      GroupLayout searchPanelLayout = new GroupLayout(searchPanel);
      searchPanel.setLayout(searchPanelLayout);
      searchPanelLayout.setHorizontalGroup(
         searchPanelLayout.createParallelGroup(GroupLayout.LEADING)
         .add(searchPanelLayout.createSequentialGroup()
            .addContainerGap()
            .add(searchPanelLayout.createParallelGroup(GroupLayout.LEADING)
               .add(searchPanelLayout.createSequentialGroup()
                  .add(searchPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                     .add(searchVariableLabel)
                     .add(searchFixedLabel))
                  .addPreferredGap(LayoutStyle.RELATED)
                  .add(searchPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                     .add(searchVariableField)
                     .add(searchFixedField, GroupLayout.DEFAULT_SIZE, 170, Short.MAX_VALUE))
                  .add(71, 71, 71)
                  .add(searchPanelLayout.createParallelGroup(GroupLayout.LEADING)
                     .add(refreshButton)
                     .add(clearButton)))
               .add(searchPanelLayout.createSequentialGroup()
                  .add(10, 10, 10)
                  .add(searchPanelLayout.createParallelGroup(GroupLayout.LEADING)
                     .add(searchPanelLayout.createSequentialGroup()
                        .add(searchPanelLayout.createParallelGroup(GroupLayout.LEADING)
                           .add(purchaseDatePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                           .add(purchaseDateCheck))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(searchPanelLayout.createParallelGroup(GroupLayout.LEADING)
                           .add(productionDateCheck)
                           .add(productionDatePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                     .add(searchPanelLayout.createSequentialGroup()
                        .add(propertyFilterLabel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(chooseButton, GroupLayout.PREFERRED_SIZE, 249, GroupLayout.PREFERRED_SIZE)))))
            .addContainerGap(235, Short.MAX_VALUE))
      );
      searchPanelLayout.linkSize(new Component[] {clearButton, refreshButton}, GroupLayout.HORIZONTAL);

      searchPanelLayout.setVerticalGroup(
         searchPanelLayout.createParallelGroup(GroupLayout.LEADING)
         .add(searchPanelLayout.createSequentialGroup()
            .addContainerGap()
            .add(searchPanelLayout.createParallelGroup(GroupLayout.BASELINE)
               .add(searchFixedLabel)
               .add(searchFixedField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               .add(clearButton))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(searchPanelLayout.createParallelGroup(GroupLayout.LEADING)
               .add(searchPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                  .add(searchVariableLabel)
                  .add(searchVariableField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
               .add(refreshButton))
            .add(30, 30, 30)
            .add(searchPanelLayout.createParallelGroup(GroupLayout.LEADING)
               .add(searchPanelLayout.createSequentialGroup()
                  .add(purchaseDatePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(LayoutStyle.RELATED)
                  .add(purchaseDateCheck))
               .add(searchPanelLayout.createSequentialGroup()
                  .add(productionDatePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(LayoutStyle.RELATED)
                  .add(productionDateCheck)))
            .addPreferredGap(LayoutStyle.UNRELATED)
            .add(searchPanelLayout.createParallelGroup(GroupLayout.CENTER)
               .add(chooseButton, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
               .add(propertyFilterLabel))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
      searchPanelLayout.linkSize(new Component[] {clearButton, refreshButton}, GroupLayout.VERTICAL);

      // Search is the last tab, so the filter inputs share the upper half of the split with the
      // item details.
      tabbedPane.addTab(bundle.getString("Tab.suche"), searchPanel); // NOI18N

      splitPane.setLeftComponent(tabbedPane);
      tabbedPane.getAccessibleContext().setAccessibleName(bundle.getString("Allgemeines")); // NOI18N

      // An empty placeholder model; inventory.setTable in initContent manages the table's data and
      // columns.
      table.setModel(new DefaultTableModel(
         new Object [][] {

         },
         new String [] {

         }
      ));
      // A press hides the tooltip so it does not cover the row being clicked. Leaving the table
      // hides it and resets selectedRow.
      table.addMouseListener(new MouseAdapter() {
         @Override
         public void mousePressed(MouseEvent evt) {
            tableMousePressed(evt);
         }

         @Override
         public void mouseExited(MouseEvent evt) {
            tableMouseExited(evt);
         }
      });
      table.addMouseMotionListener(new MouseMotionAdapter() {
         @Override
         public void mouseMoved(MouseEvent evt) {
            tableMouseMoved(evt);
         }
      });
      tableScroll.setViewportView(table);

      splitPane.setRightComponent(tableScroll);

      // The split fills the frame centre, and collectionPanel (type selection plus toolbar) sits
      // above it.
      getContentPane().add(splitPane, BorderLayout.CENTER);

      collectionPanel.setLayout(new BorderLayout());

      collectionSelectPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

      collectionLabel.setText("Sammlung");
      collectionSelectPanel.add(collectionLabel);

      collectionCombo.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
      collectionCombo.setMaximumRowCount(25);
      collectionCombo.setToolTipText("Die aktuelle Sammlung auswählen...");
      collectionCombo.setAutoscrolls(true);
      // Not focusable, so keyboard focus stays in the form and search fields.
      collectionCombo.setFocusable(false);
      collectionCombo.setMaximumSize(new Dimension(135, 46));
      collectionCombo.setMinimumSize(new Dimension(135, 46));
      collectionCombo.setName(bundle.getString("Hilfe.SammlungsCombo")); // NOI18N
      collectionCombo.setOpaque(false);
      collectionCombo.setPreferredSize(new Dimension(680, 25));
      // Every type change runs collectionComboActionPerformed, which reloads the table, captions
      // and attribute grid and blanks the form.
      collectionCombo.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            collectionComboActionPerformed(evt);
         }
      });
      collectionSelectPanel.add(collectionCombo);

      editCollectionButton.setIcon(new ImageIcon(getClass().getResource("/smp1/umbenennen.png"))); // NOI18N
      editCollectionButton.setText("Bearbeiten");
      editCollectionButton.setToolTipText("Die verfügbaren Sammlungen bearbeiten...");
      editCollectionButton.setIconTextGap(10);
      editCollectionButton.setMargin(new Insets(0, 0, 0, 0));
      editCollectionButton.setMaximumSize(new Dimension(70, 46));
      editCollectionButton.setMinimumSize(new Dimension(70, 46));
      editCollectionButton.setName(bundle.getString("Hilfe.AddCollection")); // NOI18N
      editCollectionButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            editCollectionButtonActionPerformed(evt);
         }
      });
      collectionSelectPanel.add(editCollectionButton);

      collectionPanel.add(collectionSelectPanel, BorderLayout.NORTH);

      // Toolbar order is Amazon, new, duplicate, lend, save, delete, export and move; initContent
      // appends the print button after these.
      toolBar.setFloatable(false);

      amazonButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/amazonsearch.png"))); // NOI18N
      amazonButton.setToolTipText(bundle.getString("Tooltip.Ama")); // NOI18N
      amazonButton.setIconTextGap(0);
      amazonButton.setMargin(new Insets(0, 0, 0, 0));
      amazonButton.setMaximumSize(new Dimension(100, 40));
      amazonButton.setMinimumSize(new Dimension(65, 33));
      amazonButton.setName(bundle.getString("Tooltip.Ama")); // NOI18N
      amazonButton.setPreferredSize(new Dimension(100, 40));
      amazonButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            amazonButtonActionPerformed(evt);
         }
      });
      toolBar.add(amazonButton);

      newButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
      newButton.setText(bundle.getString("Neu_btn")); // NOI18N
      newButton.setToolTipText(bundle.getString("Tooltip.neu")); // NOI18N
      newButton.setHorizontalTextPosition(SwingConstants.CENTER);
      newButton.setIconTextGap(0);
      newButton.setMargin(new Insets(0, 0, 0, 0));
      newButton.setMaximumSize(new Dimension(90, 40));
      newButton.setName(""); // NOI18N
      newButton.setPreferredSize(new Dimension(70, 43));
      newButton.setVerticalTextPosition(SwingConstants.BOTTOM);
      newButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            newButtonActionPerformed(evt);
         }
      });
      toolBar.add(newButton);

      duplicateButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
      duplicateButton.setText("Duplizieren");
      duplicateButton.setToolTipText("Kopiert das ausgewählt Objekt (Allgemein und Details)");
      duplicateButton.setFocusable(false);
      duplicateButton.setHorizontalTextPosition(SwingConstants.CENTER);
      duplicateButton.setIconTextGap(0);
      duplicateButton.setMargin(new Insets(0, 0, 0, 0));
      duplicateButton.setMaximumSize(new Dimension(90, 40));
      duplicateButton.setName(""); // NOI18N
      duplicateButton.setPreferredSize(new Dimension(70, 43));
      duplicateButton.setVerticalTextPosition(SwingConstants.BOTTOM);
      duplicateButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            duplicateButtonActionPerformed(evt);
         }
      });
      toolBar.add(duplicateButton);

      lendButton.setIcon(new ImageIcon(getClass().getResource("/smp1/aktualisieren.png"))); // NOI18N
      lendButton.setText(bundle.getString("btnVerleihen")); // NOI18N
      lendButton.setToolTipText(bundle.getString("Tooltip.Verleih")); // NOI18N
      lendButton.setHorizontalTextPosition(SwingConstants.CENTER);
      lendButton.setIconTextGap(0);
      lendButton.setMargin(new Insets(0, 0, 0, 0));
      lendButton.setMaximumSize(new Dimension(90, 40));
      lendButton.setPreferredSize(new Dimension(70, 43));
      lendButton.setVerticalTextPosition(SwingConstants.BOTTOM);
      lendButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            lendButtonActionPerformed(evt);
         }
      });
      toolBar.add(lendButton);

      saveButton.setIcon(new ImageIcon(getClass().getResource("/smp1/speichern.png"))); // NOI18N
      saveButton.setText(bundle.getString("Speichern")); // NOI18N
      saveButton.setToolTipText(bundle.getString("Tooltip.Save")); // NOI18N
      saveButton.setHorizontalTextPosition(SwingConstants.CENTER);
      saveButton.setIconTextGap(0);
      saveButton.setMargin(new Insets(0, 0, 0, 0));
      saveButton.setMaximumSize(new Dimension(90, 40));
      saveButton.setName(bundle.getString("Hilfe_Savebtn")); // NOI18N
      saveButton.setPreferredSize(new Dimension(70, 43));
      saveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
      saveButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            saveButtonActionPerformed(evt);
         }
      });
      toolBar.add(saveButton);

      deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
      deleteButton.setText(bundle.getString("Loeschen")); // NOI18N
      deleteButton.setToolTipText(bundle.getString("Tooltip.delete")); // NOI18N
      deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
      deleteButton.setIconTextGap(0);
      deleteButton.setMargin(new Insets(0, 0, 0, 0));
      deleteButton.setMaximumSize(new Dimension(90, 40));
      deleteButton.setName(""); // NOI18N
      deleteButton.setPreferredSize(new Dimension(70, 43));
      deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
      deleteButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            deleteButtonActionPerformed(evt);
         }
      });
      toolBar.add(deleteButton);

      exportButton.setIcon(new ImageIcon(getClass().getResource("/smp1/export.png"))); // NOI18N
      exportButton.setText("Export");
      exportButton.setToolTipText("Daten im CSV-Format exportieren (alle Felder)");
      exportButton.setFocusable(false);
      exportButton.setHorizontalTextPosition(SwingConstants.CENTER);
      exportButton.setIconTextGap(0);
      exportButton.setMargin(new Insets(0, 0, 0, 0));
      exportButton.setMaximumSize(new Dimension(90, 40));
      exportButton.setName(bundle.getString("Hilfe_Savebtn")); // NOI18N
      exportButton.setPreferredSize(new Dimension(70, 43));
      exportButton.setVerticalTextPosition(SwingConstants.BOTTOM);
      exportButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            exportButtonActionPerformed(evt);
         }
      });
      toolBar.add(exportButton);

      moveButton.setIcon(new ImageIcon(getClass().getResource("/smp1/aktualisieren.png"))); // NOI18N
      moveButton.setText("Verschieben");
      moveButton.setToolTipText("Sammel-Objekte in eine andere Sammlung verschieben");
      moveButton.setFocusable(false);
      moveButton.setHorizontalTextPosition(SwingConstants.CENTER);
      moveButton.setIconTextGap(0);
      moveButton.setMargin(new Insets(0, 0, 0, 0));
      moveButton.setMaximumSize(new Dimension(90, 40));
      moveButton.setName(bundle.getString("Hilfe.AddCollection")); // NOI18N
      moveButton.setPreferredSize(new Dimension(70, 43));
      moveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
      moveButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            moveButtonActionPerformed(evt);
         }
      });
      toolBar.add(moveButton);

      collectionPanel.add(toolBar, BorderLayout.CENTER);

      getContentPane().add(collectionPanel, BorderLayout.PAGE_START);

      // The numbering menu is the only menu in the bar; setWriteAccess enables or disables it as a
      // whole.
      numberingMenu.setText("Nummern-Vergabe");

      catalogueNumberItem.setText("Katalog-Nummern vergeben");
      catalogueNumberItem.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            catalogueNumberItemActionPerformed(evt);
         }
      });
      numberingMenu.add(catalogueNumberItem);

      consecutiveNumberItem.setText("Lfd. Nummern vergeben");
      consecutiveNumberItem.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            consecutiveNumberItemActionPerformed(evt);
         }
      });
      numberingMenu.add(consecutiveNumberItem);

      menuBar.add(numberingMenu);

      setJMenuBar(menuBar);

      // pack sizes the frame from the preferred sizes set above.
      pack();
   }

   private void newFieldItemActionPerformed(ActionEvent evt) {
      // A null result means the dialog was cancelled, and nothing is saved.
      String fieldName = TextInputDialog.show(getFrameTitle(), strings.getString("Neuen Feldnamen eingeben"), null, 0);
      if (fieldName != null) {
         // The -1 first argument goes with a new definition. The field is stored for the current
         // type, and the grid is rebuilt so the field appears.
         CustomField.saveFieldDefinition(-1, collectionTypeModel.getSelectedId(), fieldName);
         updateAttributeView();
      }
   }

   private void sortFieldsMenuItemActionPerformed(ActionEvent evt) {
      int typeId = collectionTypeModel.getSelectedId();
      new ReorderableList(new Vector<>());
      // The panel is refilled with the current type's fields each time, so the dialog always shows
      // the latest order.
      CollectorUtil.showFields(fieldEditPanel, typeId);
      fieldEditDialog.pack();
      fieldEditDialog.setLocationRelativeTo((Component) evt.getSource());
      // Blocks until OK or cancel hides the modal dialog.
      fieldEditDialog.setVisible(true);
   }

   private void layoutItemActionPerformed(ActionEvent evt) {
      // The grid is rebuilt only when chooseMaxColumns returns true.
      if (CollectorUtil.chooseMaxColumns()) {
         updateAttributeView();
      }
   }

   private void okButtonActionPerformed(ActionEvent evt) {
      // The order is read from the panel before the dialog closes, and the grid is then rebuilt in
      // that order.
      CollectorUtil.saveFieldOrder(fieldEditPanel);
      fieldEditDialog.setVisible(false);
      updateAttributeView();
   }

   private void cancelButtonActionPerformed(ActionEvent evt) {
      fieldEditDialog.setVisible(false);
   }

   private void openOfficeExportItemActionPerformed(ActionEvent evt) {
      // Exports only the selected rows, with the form captions as headers.
      CsvExporter.exportRows(inventory.getSelectedIds(), getExportHeaders(), ',');
   }

   private void excelExportItemActionPerformed(ActionEvent evt) {
      CsvExporter.exportRows(inventory.getSelectedIds(), getExportHeaders(), ';');
   }

   private void renameButtonActionPerformed(ActionEvent evt) {
      int typeId = collectionTypeModel.getSelectedId();
      // The dialog starts with the type's current label. Blank input leaves everything unchanged.
      String newName = AppUtils.askInput("Umbenennen", "Name des Sammel-Gebietes ändern",
              CollectorUtil.getTypeLabel(typeId));
      if (!TextUtil.isBlank(newName)) {
         // The name is passed through AppUtils.escapeSql before being put into the UPDATE
         // statement.
         String sql = "UPDATE C_TYPEN SET val='" + AppUtils.escapeSql(newName) + "' WHERE ID=" + typeId;
         // A count of zero or more counts as success, and only the header label is updated. A
         // negative count shows an error.
         if (Main.getConnection().updateCount(sql) >= 0) {
            collectionNameLabel.setText(newName);
            return;
         }
         AppUtils.showErrorMessage((String) null, "Sammelgebiet konnte nicht umbenannt werden");
      }
   }

   private void switchButtonActionPerformed(ActionEvent evt) {
      if (AppUtils.askConfirmation("Sammelgebiet wechseln",
              "Wollen Sie wirklich das Sammelgebiet wechseln?\n(Erfordert Programm-Neustart)")) {
         // Clearing the stored type makes the next start prompt for a type in initContent. The
         // application then exits because the type is only chosen at startup.
         Settings.saveValue("Sammelgebiet", null);
         FileUtil.exitApplication(null);
      }
   }

   private void splitPanePropertyChange(PropertyChangeEvent evt) {
      // remember a changed divider location
      if (evt.getPropertyName().equals("dividerLocation")) {
         int location = NumberFormats.toInt(String.valueOf(evt.getNewValue()));
         if (location != dividerLocation) {
            dividerLocation = location;
            Settings.saveValue("CollectorDividerLocation", Integer.valueOf(dividerLocation));
         }
      }
   }

   private void generalTabPanelComponentShown(ComponentEvent evt) {
      // With no row selected, or no item found, the image that was shown before stays in place.
      CollectorItem item = CollectorItem.loadItem(inventory.getSelectedId());
      if (item != null) {
         imageView.setImage(item.getImage());
      }
   }

   private void propertiesTabPanelComponentShown(ComponentEvent evt) {
      propertiesPanel.refresh();
   }

   private void ratingsTabPanelComponentShown(ComponentEvent evt) {
      ratingsPanel.refresh();
   }

   void galleryPanelComponentResized(ComponentEvent evt) {
      // imageGallery is assigned in initContent, so a resize event that arrives earlier is
      // ignored.
      if (imageGallery != null) {
         imageGallery.invalidateLayout();
      }
   }

   void galleryPanelComponentShown(ComponentEvent evt) {
      imageGallery.renderPage();
   }

   private void searchFieldKeyReleased(KeyEvent evt) {
      // apply filter while typing or on enter
      if (Settings.isSearchWhileTyping() || evt.getKeyCode() == KeyEvent.VK_ENTER) {
         applySearch();
      }
   }

   /**
    * Resets the text fields, both checkboxes and the property filter. The date ranges keep their
    * values, but they are ignored while unticked.
    */
   private void clearButtonActionPerformed(ActionEvent evt) {
      searchVariableField.setText("");
      searchFixedField.setText("");
      purchaseDateCheck.setSelected(false);
      productionDateCheck.setSelected(false);
      selectedAttributes = null;
      applySearch();
   }

   private void purchaseDateCheckActionPerformed(ActionEvent evt) {
      applySearch();
   }

   private void refreshButtonActionPerformed(ActionEvent evt) {
      applySearch();
   }

   private void productionDateCheckActionPerformed(ActionEvent evt) {
      applySearch();
   }

   private void chooseButtonActionPerformed(ActionEvent evt) {
      // Offers the categories of the current type. Whatever the dialog returns replaces the
      // previous selection, and a null or empty result removes the property filter.
      ArrayList categories = AttributeCategory.loadCategories(1, 1, collectionTypeModel.getSelectedId());
      selectedAttributes = new SelectionDialog("Gewünschte Eigenschaften wählen", categories, null, true, null).getResult();
      // apply selection
      applySearch();
   }

   private void tableMousePressed(MouseEvent evt) {
      tooltipWindow.setVisible(false);
   }

   private void tableMouseExited(MouseEvent evt) {
      tooltipWindow.setVisible(false);
      selectedRow = -1;
   }

   private void tableMouseMoved(MouseEvent evt) {
      // Nothing happens while the info tooltip is switched off in LookAndFeelSettings.
      if (LookAndFeelSettings.infoTooltipEnabled) {
         // get the table row from event point
         int row = table.rowAtPoint(evt.getPoint());
         // Over empty table space the tooltip hides and selectedRow becomes negative, so
         // re-entering any row shows it again.
         if (row < 0) {
            tooltipWindow.setVisible(false);
            selectedRow = row;
            return;
         }
         tabbedPane.getX();
         tabbedPane.getWidth();
         tooltipWindow.getWidth();
         tabbedPane.getY();
         tabbedPane.getHeight();
         tooltipWindow.getHeight();
         // Re-centred on the tab pane on every move, so the window follows a moved or resized
         // frame.
         tooltipWindow.setLocationRelativeTo(tabbedPane);
         // show info only when the row has changed
         if (row != selectedRow) {
            selectedRow = row;
            int colId = inventory.getIdAt(row);
            tooltipWindow.showItem(colId);
         }
      }
   }

   private void collectionComboActionPerformed(ActionEvent evt) {
      // Search, captions, grid and a blank form are refreshed together, so the table and form
      // match the new type.
      applySearch();
      updateLabelNames(collectionTypeModel.getSelectedId());
      updateAttributeView();
      showItem(null);
   }

   private void editCollectionButtonActionPerformed(ActionEvent evt) {
      // After the edit dialog the lookup is reloaded so new or renamed types appear in the combo.
      collectionTypeModel.showDialog();
      collectionTypeModel.reload();
      applySearch();
      updateAttributeView();
   }

   private void amazonButtonActionPerformed(ActionEvent evt) {
      // The imported item's id is selected after the search, so a newly imported item appears
      // selected when it matches the filter.
      int colId = AmazonSearch.importItem(collectionTypeModel.getSelectedId());
      applySearch();
      inventory.selectId(colId);
   }

   private void newButtonActionPerformed(ActionEvent evt) {
      // showItem is also called directly: clearing an empty selection fires no selection event, so
      // the form would otherwise stay unchanged.
      table.clearSelection();
      showItem(null);
   }

   private void duplicateButtonActionPerformed(ActionEvent evt) {
      // Only a positive id with a loadable item is duplicated; otherwise nothing happens.
      int colId = inventory.getSelectedIdChecked(true, true);
      CollectorItem item;
      if (colId > 0 && (item = CollectorItem.loadItem(colId)) != null) {
         // Field values are read before the id is reset, while they still belong to the source
         // item.
         Vector fieldValues = item.getFieldValues();
         // save as new item
         item.id = 0;
         item.title = item.title + " (Kopie)";
         item.save();
         // copy the detail values to the new item
         Iterator iterator = fieldValues.iterator();
         while (iterator.hasNext()) {
            CustomField value = (CustomField) iterator.next();
            // Each value gets dataId 0 and the copy's id, so saveValue stores a new value for the
            // copy and leaves the source's values alone. Archives, ratings and properties are not
            // copied here.
            value.dataId = 0;
            value.itemId = item.id;
            value.saveValue();
         }
         inventory.reload();
         inventory.selectId(item.id);
         InfoPopup.show("Objekt kopiert", table);
      }
   }

   private void lendButtonActionPerformed(ActionEvent evt) {
      // The dialog gets the first selected id and the full list of selected ids.
      int colId = inventory.getSelectedIdChecked(false, true);
      if (colId > 0) {
         FormDialog.showForm(new LoanDialog(null, colId, inventory.getSelectedIds()));
      }
   }

   private void saveButtonActionPerformed(ActionEvent evt) {
      // If loadItem returns null, a new item is created for the current type; otherwise the loaded
      // item is updated.
      CollectorItem item = CollectorItem.loadItem(inventory.getSelectedId());
      if (item == null) {
         // new item
         item = new CollectorItem(collectionTypeModel.getSelectedId());
      }
      // save form fields
      item.title = nameField.getText();
      item.description = descriptionArea.getText();
      item.remarks = remarksArea.getText();
      item.articleNumber = numberField.getText();
      item.manufacturer = manufacturerField.getText();
      // CollectorUtil writes the parsed production date into the item itself; the purchase date is
      // parsed by CalendarPicker.
      CollectorUtil.parseDateInto(productionDateField.getText(), item);
      item.purchaseDate = CalendarPicker.parseDate(purchaseDateField.getText());
      item.quantity = NumberParser.toInt(quantityField.getText());
      item.purchasePrice = NumberParser.parse(purchasePriceField.getText());
      item.collectorValue = NumberParser.parse(collectorValueField.getText());
      // Gives save access to the attribute grid so the values edited there are stored with the
      // item.
      item.fieldPanel = attributeGridPanel;
      item.save();
      // After save the item has its id, so new items get their ratings and properties linked to
      // it.
      ratingsPanel.assignIdent(item.id);
      propertiesPanel.assignIdent(item.id);
      // refresh view
      applySearch();
      // selectId is false when the saved item no longer matches the search, and the second message
      // then says so.
      if (inventory.selectId(item.id)) {
         InfoPopup.show("Eintrag gespeichert", tabbedPane);
         return;
      }
      InfoPopup.show("Eintrag gespeichert - erfüllt jedoch nicht die aktuellen Suchkriterien", tabbedPane);
   }

   private void deleteButtonActionPerformed(ActionEvent evt) {
      // Ids are captured before deletion, because afterwards the selection no longer holds them.
      ArrayList selectedIds = inventory.getSelectedIds();
      // Archives are removed only when deleteSelected reports that rows were deleted.
      if (inventory.deleteSelected(this)) {
         // remove linked files and images
         for (Integer colId : (ArrayList<Integer>) selectedIds) {
            int id = colId.intValue();
            // Files and images are tied to the item id under the "Collector" key, so they are
            // removed per deleted id.
            FileArchive.deleteByIdent(id, "Collector");
            ImageArchive.deleteByOwner(id, "Collector");
         }
         applySearch();
         showItem(null);
      }
   }

   /**
    * Opens the format choice at the button's top-left corner.
    */
   private void exportButtonActionPerformed(ActionEvent evt) {
      // Excel or OpenOffice
      excelExportPopup.show(exportButton, 0, 0);
   }

   private void moveButtonActionPerformed(ActionEvent evt) {
      ArrayList selectedIds = inventory.getSelectedIds();
      // Nothing is selected, so the user gets an error and nothing is moved.
      if (selectedIds.isEmpty()) {
         AppUtils.showErrorMessage((String) null, "Es sind keine Objekte zum Verschieben ausgewählt");
         return;
      }
      // show select dialog
      ComboItem targetItem = (ComboItem) SearchDialog.choose("In welche Sammlung verschieben?",
              ComboItem.queryItems("c_typen", "TYP", "Modules.Collector.GUI.CollectorStrings"));
      // Cancelling the dialog leaves every item where it is.
      if (targetItem != null) {
         int targetId = targetItem.itemId;
         for (Integer colId : (ArrayList<Integer>) selectedIds) {
            // Ids whose item cannot be loaded are skipped. After the refresh the moved items leave
            // the table, because it only lists the selected type.
            CollectorItem item = CollectorItem.loadItem(colId.intValue());
            if (item != null) {
               item.changeType(targetId);
            }
         }
         applySearch();
      }
   }

   private void catalogueNumberItemActionPerformed(ActionEvent evt) {
      // Busy mode covers the dialogs, saving and refresh done by assignNumbers.
      MainFrame.setBusyOn(this, true);
      assignNumbers(false);
      MainFrame.setBusyOn(this, false);
   }

   private void consecutiveNumberItemActionPerformed(ActionEvent evt) {
      MainFrame.setBusyOn(this, true);
      assignNumbers(true);
      MainFrame.setBusyOn(this, false);
   }

   /**
    * Shows the selected item, or an empty form if not exactly one row is selected.
    */
   private void tableSelectionChanged() {
      // Exactly one selected row loads that item. Zero or several rows show a blank form and empty
      // the file panel, so multi-row actions do not show one item's details.
      if (table.getSelectedRowCount() == 1) {
         showItem(CollectorItem.loadItem(inventory.getSelectedId()));
         return;
      }
      showItem(null);
      updateFileSelection(0);
   }

   private JMenuItem layoutItem;
   private JScrollPane remarksScroll;
   /**
    * Left package-visible along with the other form fields; getExportHeaders reads its border
    * title.
    */
   JTextArea descriptionArea;
   private JScrollPane descriptionScroll;
   private JPopupMenu manufacturerPopup;
   private JPopupMenu articleNumberPopup;
   private JPopupMenu quantityPopup;
   private JLabel collectorValueLabel;
   private JLabel manufacturerLabel;
   private JLabel purchasePriceLabel;
   private JLabel productionDateLabel;
   private JButton amazonButton;
   private JXTitledPanel generalPanel;
   private JPanel searchPanel;
   private JLabel groupLabel;
   JLabel collectionNameLabel;
   private JPanel collectionHeaderPanel;
   private JPanel collectionPanel;
   private JButton renameButton;
   private JButton switchButton;
   private JPanel renameButtonsPanel;
   private JButton editCollectionButton;
   /**
    * Its entries come from collectionTypeModel, and its selection is the frame's current type.
    */
   private JComboBox collectionCombo;
   private JLabel collectionLabel;
   private JButton newButton;
   private JButton duplicateButton;
   private JButton moveButton;
   private JMenuItem catalogueNumberItem;
   private JMenuItem consecutiveNumberItem;
   JXImageView imageView;
   private JLabel articleNumberLabel;
   private JLabel searchVariableLabel;
   private JLabel quantityLabel;
   private JPanel collectionSelectPanel;
   /**
    * Holds the two export format items and opens below the export button.
    */
   JPopupMenu excelExportPopup;
   JXTable table;
   JTextField purchaseDateField;
   private JButton lendButton;
   private JButton saveButton;
   JButton exportButton;
   private JPanel filePanel;
   private JScrollPane fileScroll;
   private JScrollPane detailsScroll;
   private JLabel nameLabel;
   JTextField collectorValueField;
   private JLabel searchFixedLabel;
   JTabbedPane tabbedPane;
   JCheckBox purchaseDateCheck;
   /**
    * Modal field-order dialog, shown from the attribute popup and closed by okButton or
    * cancelButton.
    */
   JDialog fieldEditDialog;
   private JScrollPane tableScroll;
   private JPopupMenu attributePopup;
   private JLabel editDialogTitleLabel;
   private JMenuItem newFieldItem;
   private JLabel propertyFilterLabel;
   private JButton refreshButton;
   private JButton clearButton;
   private JMenu numberingMenu;
   private JSplitPane splitPane;
   private JButton okButton;
   private JLabel detailsHintLabel;
   private JPanel productionDatePanel;
   private JPanel purchaseDatePanel;
   private JMenuBar menuBar;
   JCheckBox productionDateCheck;
   private JPanel propertiesTabPanel;
   private JPanel ratingsTabPanel;
   private JPanel detailsTabPanel;
   private JButton cancelButton;
   private JButton chooseButton;
   private JPanel galleryPanel;
   private JMenuItem openOfficeExportItem;
   private JMenuItem excelExportItem;
   private JLabel purchaseDateLabel;
   JTextField numberField;
   /**
    * Refilled by CollectorUtil.showFields, and read back by CollectorUtil.saveFieldOrder.
    */
   JPanel fieldEditPanel;
   private JPanel fieldEditContent;
   private JScrollPane fieldEditScroll;
   JTextField productionDateField;
   JTextField nameField;
   JTextField quantityField;
   JTextArea remarksArea;
   private JMenuItem sortFieldsMenuItem;
   /**
    * Shared by showItem, updateAttributeView and save: attachPanel fills it, and save reads the
    * edited values back from it.
    */
   JPanel attributeGridPanel;
   private JButton deleteButton;
   JTextField purchasePriceField;
   JTextField searchFixedField;
   JTextField searchVariableField;
   private JPanel generalTabPanel;
   /**
    * Its dates are read only while productionDateCheck is ticked.
    */
   private DateRangePanel productionDateRange;
   /**
    * Its dates are read only while purchaseDateCheck is ticked.
    */
   private DateRangePanel purchaseDateRange;
   JTextField manufacturerField;
   private JToolBar toolBar;
}
