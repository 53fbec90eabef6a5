/*
 * Manages articles and services through a category tree on the left and a filtered article table
 * on the right, inside a module frame. Any change to the tree selection, the search field or the
 * filter controls runs loadArticles. That method turns the controls into QueryBuilder conditions
 * and hands the WHERE text and a row limit to articleModel, which reloads the table. Moves take
 * two steps: the move toggle or the popup item stores a pending selection in a field, and the next
 * left click in the tree finishes the move. The static flags reloadPending and articlesChanged let
 * code outside this frame ask for reloads, which happen when the frame is activated. loadArticles
 * relies on the columns, the row-limit choices and the filter list that initContent sets up.
 */
package app.article;

import Control.AppPaths;
import Control.Main;
import Control.data.Settings;

import Layouts.VerticalLayout;

import Tools.QueryBuilder;
import Tools.dialogs.ButtonChoiceDialog;
import Tools.dialogs2.EditDialog;
import Tools.collector.FilterConditionPanel;
import Tools.widget.Dialogs;
import Tools.print.PrintTemplateChooser;
import Tools.renderers.FormattingCellRenderer;
import Tools.table.ColumnTable;
import Tools.util.NumberFormats;
import Tools.util.SwingUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTitledPanel;
import org.jdesktop.swingx.JXTree;
import org.pushingpixels.flamingo.api.common.JCommandButton;

import app.article.model.Article;
import app.article.model.ArticleVariant;
import app.contacts.AppUtils;
import app.label.LabelCollection;
import app.model.ComboItem;
import app.ui.MainFrame;
import app.ui.InfoPopup;
import app.ui.ModuleRegistry;
import app.ui.ModuleFrame;
import app.units.UnitAccess;

/**
 * Artikel / Leistungen verwalten.
 */
public class ArticleCategoryFrame extends ModuleFrame {

    /**
     * Holds the article table's data. initContent binds it to articleTable and declares its
     * columns over R_ARTIKEL under alias A. loadArticles sets its limit and WHERE text and reloads
     * it. The handlers read the selected article ids from it.
     */
    final ColumnTable articleModel = new ColumnTable("Artikel");
    /**
     * true, wenn der Kategorie-Baum beim nächsten Aktivieren des Fensters neu
     * geladen werden muss.
     */
    public static boolean reloadPending = false;

    /**
     * Per Rechtsklick im Baum gewählte Kategorie.
     */
    ComboItem selectedCategory;
    // IDs der Artikel, die in eine andere Kategorie verschoben werden sollen
    ArrayList movingArticles;
    /**
     * true, wenn die Artikel-Liste nach Änderungen neu geladen werden muss.
     */
    public static boolean articlesChanged;
    // Kategorie, die in eine andere Kategorie verschoben werden soll
    ComboItem categoryToMove;
    // Zusätzliche Filter aus dem Reiter "Weitere Daten"
    ArrayList articleFilters;

    /**
     * Konstruktor. Initialisiert die Komponenten und deren Verhalten.
     */
    public ArticleCategoryFrame() {
        // All components are created first, so the configuration below can add them to each other
        // and register listeners in any order.
        treePopup = new JPopupMenu();
        categoryHeaderItem = new JMenuItem();
        separatorOne = new JSeparator();
        newArticleItem = new JMenuItem();
        separatorTwo = new JSeparator();
        newSubCategoryItem = new JMenuItem();
        renameCategoryItem = new JMenuItem();
        deleteCategoryItem = new JMenuItem();
        moveToCategoryItem = new JMenuItem();
        topPanel = new JPanel();
        centerPanel = new JPanel();
        articlePanel = new JXTitledPanel();
        categoryLabel = new JLabel();
        categoryNameLabel = new JLabel();
        tableScroll = new JScrollPane();
        articleTable = new JXTable();
        toolBar = new JToolBar();
        newButton = new JButton();
        deleteButton = new JButton();
        refreshButton = new JButton();
        clearSearchButton = new JButton();
        copyButton = new JButton();
        moveButton = new JToggleButton();
        searchPanel = new JXTitledPanel();
        tabbedPane = new JTabbedPane();
        generalPanel = new JPanel();
        searchRowPanel = new JPanel();
        searchField = new JTextField();
        searchLabel = new JLabel();
        activeFilter = new JComboBox();
        includeSubcategories = new JCheckBox();
        warnStockOnly = new JCheckBox();
        hideNoStock = new JCheckBox();
        hideZeroStock = new JCheckBox();
        maxRowsPanel = new JPanel();
        maxRowsLabel = new JLabel();
        maxRowsCombo = new JComboBox();
        otherDataScroll = new JScrollPane();
        otherDataPanel = new JPanel();
        categoryPanel = new JXTitledPanel();
        treeScroll = new JScrollPane();
        categoryTree = new JXTree();
        menuBar = new JMenuBar();
        priceMenu = new JMenu();
        priceSelectedItem = new JMenuItem();
        priceCategoryItem = new JMenuItem();
        priceCategoryInclItem = new JMenuItem();
        labelMenu = new JMenu();
        addToLabelItem = new JMenuItem();
        printLabelItem = new JMenuItem();

        // Bold, disabled first entry of the tree popup. categoryTreeMouseClicked replaces its text
        // with the clicked category's label before it shows the popup.
        categoryHeaderItem.setFont(new java.awt.Font("Segoe UI", java.awt.Font.BOLD, 14)); // NOI18N
        categoryHeaderItem.setText("Kategorie");
        categoryHeaderItem.setEnabled(false);
        treePopup.add(categoryHeaderItem);
        treePopup.add(separatorOne);

        newArticleItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
        newArticleItem.setText("Artikel / Leistung anlegen");
        // Every popup item works on selectedCategory, which the right-click handler sets just
        // before the popup appears.
        newArticleItem.addActionListener(new NewArticleItemActionListener(this));
        treePopup.add(newArticleItem);
        treePopup.add(separatorTwo);

        newSubCategoryItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/oeffnenDatei.png"))); // NOI18N
        newSubCategoryItem.setText("neue Unter-Kategorie");
        newSubCategoryItem.addActionListener(new NewSubCategoryItemActionListener(this));
        treePopup.add(newSubCategoryItem);

        renameCategoryItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/bearbeiten.png"))); // NOI18N
        renameCategoryItem.setText("Umbenennen");
        renameCategoryItem.addActionListener(new RenameCategoryAction(this));
        treePopup.add(renameCategoryItem);

        deleteCategoryItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
        deleteCategoryItem.setText("Löschen");
        // categoryTreeMouseClicked hides this item for any category whose id is zero or less, so
        // deletion is only offered for positive ids.
        deleteCategoryItem.addActionListener(new DeleteCategoryItemActionListener(this));
        treePopup.add(deleteCategoryItem);

        moveToCategoryItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/aktualisieren.png"))); // NOI18N
        moveToCategoryItem.setText("In andere Kategorie verschieben");
        moveToCategoryItem.addActionListener(new MoveToCategoryItemActionListener(this));
        treePopup.add(moveToCategoryItem);

        // The window title is read from a resource bundle, while getFrameTitle returns a fixed
        // string.
        setTitle(ResourceBundle.getBundle("Modules/Kontakte/GUI/KontakteStrings").getString("Frame.Title")); // NOI18N
        addInternalFrameListener(new FrameActivationListener(this));

        topPanel.setLayout(new BorderLayout());

        centerPanel.setLayout(new BorderLayout());

        articlePanel.setTitle("Artikel / Leistungen");

        categoryLabel.setText("Kategorie:");

        categoryNameLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14)); // NOI18N
        categoryNameLabel.setText("Kategorie");

        // An empty placeholder model with no rows and no columns. initContent later passes the
        // table to articleModel through setTable.
        articleTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {

                },
                new String [] {

                }
        ));
        // Dragging is on and in-place editing is off. Changes go through the double-click handler
        // and EditDialog.
        articleTable.setDragEnabled(true);
        articleTable.setEditable(false);
        articleTable.addMouseListener(new ArticleTableMouseListener(this));
        tableScroll.setViewportView(articleTable);

        // The category caption row sits on top, and the table's scroll pane below it takes the
        // remaining height, with 195 as its preferred height.
        GroupLayout articlePanelLayout = new GroupLayout(articlePanel.getContentContainer());
        articlePanel.getContentContainer().setLayout(articlePanelLayout);
        articlePanelLayout.setHorizontalGroup(
            articlePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(articlePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(articlePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tableScroll)
                    .addGroup(articlePanelLayout.createSequentialGroup()
                        .addComponent(categoryLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(categoryNameLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        articlePanelLayout.setVerticalGroup(
            articlePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(articlePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(articlePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(categoryLabel)
                    .addComponent(categoryNameLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 195, Short.MAX_VALUE)
                .addContainerGap())
        );

        centerPanel.add(articlePanel, BorderLayout.CENTER);

        toolBar.setFloatable(false);

        // All toolbar buttons share the same setup: text centred below the icon, 80x50 minimum and
        // maximum size, and 60x50 preferred size.
        newButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
        newButton.setText("Neu");
        newButton.setToolTipText("Artikel / Leistung anlegen");
        newButton.setFocusable(false);
        newButton.setHorizontalTextPosition(SwingConstants.CENTER);
        newButton.setMaximumSize(new Dimension(80, 50));
        newButton.setMinimumSize(new Dimension(80, 50));
        newButton.setPreferredSize(new Dimension(60, 50));
        newButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        newButton.addActionListener(new NewButtonActionListener(this));
        toolBar.add(newButton);

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
        deleteButton.setText("Löschen");
        deleteButton.setFocusable(false);
        deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
        deleteButton.setMaximumSize(new Dimension(80, 50));
        deleteButton.setMinimumSize(new Dimension(80, 50));
        deleteButton.setPreferredSize(new Dimension(60, 50));
        deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        deleteButton.addActionListener(new DeleteButtonActionListener(this));
        toolBar.add(deleteButton);

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/suchen.png"))); // NOI18N
        refreshButton.setText("Aktualisieren");
        refreshButton.setFocusable(false);
        refreshButton.setHorizontalTextPosition(SwingConstants.CENTER);
        refreshButton.setMaximumSize(new Dimension(80, 50));
        refreshButton.setMinimumSize(new Dimension(80, 50));
        refreshButton.setPreferredSize(new Dimension(60, 50));
        refreshButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        refreshButton.addActionListener(new RefreshButtonActionListener(this));
        toolBar.add(refreshButton);

        clearSearchButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/leeren.png"))); // NOI18N
        clearSearchButton.setText("Suche leeren");
        clearSearchButton.setFocusable(false);
        clearSearchButton.setHorizontalTextPosition(SwingConstants.CENTER);
        clearSearchButton.setMaximumSize(new Dimension(80, 50));
        clearSearchButton.setMinimumSize(new Dimension(80, 50));
        clearSearchButton.setPreferredSize(new Dimension(60, 50));
        clearSearchButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        clearSearchButton.addActionListener(new ClearSearchAction(this));
        toolBar.add(clearSearchButton);

        copyButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/kopieren.png"))); // NOI18N
        copyButton.setText("Kopieren");
        copyButton.setToolTipText("Legt eine Kopie des gewählten Artikels an");
        copyButton.setFocusable(false);
        copyButton.setHorizontalTextPosition(SwingConstants.CENTER);
        copyButton.setMargin(new java.awt.Insets(2, 1, 2, 1));
        copyButton.setMaximumSize(new Dimension(80, 50));
        copyButton.setMinimumSize(new Dimension(80, 50));
        copyButton.setName(""); // NOI18N
        copyButton.setPreferredSize(new Dimension(60, 50));
        copyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        copyButton.addActionListener(new CopyArticleAction(this));
        toolBar.add(copyButton);

        // A toggle rather than a plain button. While it is selected, the next left click in the
        // category tree is taken as the move target for the stored articles.
        moveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/aktualisieren.png"))); // NOI18N
        moveButton.setText("Verschieben");
        moveButton.setToolTipText("Die ausgewählten Artikel einer anderen Kategorie zuweisen.");
        moveButton.setFocusable(false);
        moveButton.setHorizontalTextPosition(SwingConstants.CENTER);
        moveButton.setMaximumSize(new Dimension(80, 50));
        moveButton.setMinimumSize(new Dimension(80, 50));
        moveButton.setPreferredSize(new Dimension(60, 50));
        moveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        moveButton.addActionListener(new MoveButtonActionListener(this));
        toolBar.add(moveButton);
        moveButton.getAccessibleContext().setAccessibleDescription("Die ausgewählten Artikel in eine andere Kategorie verschieben.");

        // The toolbar sits above the article panel inside centerPanel.
        centerPanel.add(toolBar, BorderLayout.PAGE_START);

        topPanel.add(centerPanel, BorderLayout.CENTER);

        searchPanel.setTitle("Suche");
        searchPanel.setPreferredSize(new Dimension(882, 235));
        searchPanel.getContentContainer().setLayout(new BorderLayout());

        tabbedPane.setPreferredSize(new Dimension(883, 190));

        generalPanel.setLayout(new VerticalLayout());

        // Key releases here run searchFieldKeyReleased, which reloads on every key or only on
        // Enter, depending on the live-search setting.
        searchField.addKeyListener(new SearchFieldKeyListener(this));

        searchLabel.setText("Suche");

        GroupLayout searchRowPanelLayout = new GroupLayout(searchRowPanel);
        searchRowPanel.setLayout(searchRowPanelLayout);
        searchRowPanelLayout.setHorizontalGroup(
            searchRowPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(searchRowPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(searchLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(searchField, GroupLayout.DEFAULT_SIZE, 825, Short.MAX_VALUE)
                .addContainerGap())
        );
        searchRowPanelLayout.setVerticalGroup(
            searchRowPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(searchRowPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(searchRowPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(searchLabel)
                    .addComponent(searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        generalPanel.add(searchRowPanel);

        // The order of these entries matters. loadArticles maps index 0 to AKTIV=1, index 2 to
        // AKTIV=0 and index 1 to no condition, so reordering the strings changes the filter.
        activeFilter.setModel(new javax.swing.DefaultComboBoxModel(new String[] {"nur aktive zeigen", "aktive und inaktive zeigen", "nur inaktive zeigen" }));
        activeFilter.addActionListener(new ActiveFilterAction(this));
        generalPanel.add(activeFilter);

        // Selected by default, so a chosen category starts out filtered by the id list from
        // AppUtils.categoryIdsWithChildren rather than by a single id.
        includeSubcategories.setSelected(true);
        includeSubcategories.setText("auch Artikel in untergeordneten Kategorien anzeigen");
        includeSubcategories.setFocusable(false);
        includeSubcategories.addActionListener(new IncludeSubcategoriesAction(this));
        generalPanel.add(includeSubcategories);

        // Adds two conditions in loadArticles: WARNBESTAND>-1 and BESTAND<=WARNBESTAND.
        warnStockOnly.setText("nur Artikel zeigen, deren Bestand die Warnschwelle erreicht hat");
        warnStockOnly.setFocusable(false);
        warnStockOnly.addActionListener(new WarnStockOnlyAction(this));
        generalPanel.add(warnStockOnly);

        // Adds the condition BESTAND IS NOT NULL in loadArticles.
        hideNoStock.setText("Artikel / Leistungen ohne Bestandsinformation ausblenden (Inventur)");
        hideNoStock.setToolTipText("zeigt nur Artikel, bei denen im Feld \"Bestand\" ein Wert hinterlegt ist");
        hideNoStock.addActionListener(new HideNoStockAction(this));
        generalPanel.add(hideNoStock);

        // Adds the condition BESTAND>0 in loadArticles, so rows with zero, negative or null stock
        // drop out.
        hideZeroStock.setText("Artikel / Leistungen mit Bestand = 0 ausblenden (Inventur)");
        hideZeroStock.setToolTipText("zeigt nur Artikel, bei denen im Feld \"Bestand\" ein Wert hinterlegt ist");
        hideZeroStock.addActionListener(new HideZeroStockActionListener(this));
        generalPanel.add(hideZeroStock);

        maxRowsPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        maxRowsLabel.setText("max.l auf einmal anzeigen");
        maxRowsLabel.setPreferredSize(new Dimension(140, 14));
        maxRowsPanel.add(maxRowsLabel);

        // The combo has no entries yet; initContent gives it its model of row limits.
        maxRowsCombo.addActionListener(new MaxRowsComboActionListener(this));
        maxRowsPanel.add(maxRowsCombo);

        generalPanel.add(maxRowsPanel);

        tabbedPane.addTab("Allgemein", generalPanel);

        // Left empty here. initContent fills it with the panels from
        // FilterConditionPanel.loadFields.
        otherDataPanel.setLayout(new VerticalLayout());
        otherDataScroll.setViewportView(otherDataPanel);

        tabbedPane.addTab("Weitere Daten", otherDataScroll);

        searchPanel.getContentContainer().add(tabbedPane, BorderLayout.CENTER);

        topPanel.add(searchPanel, BorderLayout.PAGE_START);

        getContentPane().add(topPanel, BorderLayout.CENTER);

        categoryPanel.setTitle("Kategorien (Rechtsklick für Optionen)");
        categoryPanel.getContentContainer().setLayout(new java.awt.BorderLayout());

        // A placeholder root. reloadTree replaces the tree contents through
        // AppUtils.fillCategoryTree.
        DefaultMutableTreeNode treeNode1 = new DefaultMutableTreeNode("root");
        categoryTree.setModel(new DefaultTreeModel(treeNode1));
        categoryTree.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        categoryTree.setOpaque(false);
        // Mouse clicks drive category and article moves and the context popup; selection changes
        // reload the article list.
        categoryTree.addMouseListener(new CategoryTreeMouseAdapter(this));
        categoryTree.addTreeSelectionListener(new CategoryTreeSelectionListener(this));
        treeScroll.setViewportView(categoryTree);

        categoryPanel.getContentContainer().add(treeScroll, java.awt.BorderLayout.CENTER);

        getContentPane().add(categoryPanel, java.awt.BorderLayout.WEST);

        // Price adjustment for the selected rows, for one category, or for a category including
        // its subcategories.
        priceMenu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ico/rechner16.png"))); // NOI18N
        priceMenu.setText("Preisanpassungs-Assistent öffnen");

        priceSelectedItem.setText("für selektierte Artikel / Leistungen");
        priceSelectedItem.setToolTipText("Die Preise für alle selektierten Artikel / Leistungen anpassen.");
        priceSelectedItem.addActionListener(new PriceSelectedAction(this));
        priceMenu.add(priceSelectedItem);

        priceCategoryItem.setText("für gewählte Kategorie");
        priceCategoryItem.setToolTipText("Die Preise für alle Artikel / Leistungen in der ausgewählten Kategorie anpassen (ohne Unterkategorien)");
        priceCategoryItem.addActionListener(new PriceCategoryItemActionListener(this));
        priceMenu.add(priceCategoryItem);

        priceCategoryInclItem.setText("für gewählte Kategorie inkl. Unterkategorien");
        priceCategoryInclItem.setToolTipText("Die Preise für alle Artikel / Leistungen in der ausgewählten Kategorie anpassen (mit Unterkategorien)");
        priceCategoryInclItem.addActionListener(new PriceCategoryInclItemActionListener(this));
        priceMenu.add(priceCategoryInclItem);

        menuBar.add(priceMenu);

        // Label printing: add selected articles to the label collection, or open that module.
        labelMenu.setText("Etiketten-Druck");

        addToLabelItem.setText("zu Etiketten-Zusammenstellung hinzufügen");
        addToLabelItem.addActionListener(new AddLabelAction(this));
        labelMenu.add(addToLabelItem);

        printLabelItem.setText("Etiketten-Druck-Funktion aufrufen");
        printLabelItem.addActionListener(new PrintLabelAction(this));
        labelMenu.add(printLabelItem);

        menuBar.add(labelMenu);

        setJMenuBar(menuBar);

        // Sizes the frame to the preferred sizes set above, for example 882x235 for the search
        // panel.
        pack();
    }

    @Override
    protected final String getFrameTitle() {
        // A fixed title, independent of the bundle title set in the constructor.
        return "Artikel / Leistungen";
    }

    @Override
    protected final void initContent() {
        // The tree is filled first; the row limits, columns and filters are set up afterwards.
        reloadTree();
        // The row-limit choices are built here. loadArticles reads the selected text back with
        // NumberFormats.toInt to get the limit.
        DefaultComboBoxModel combo = new DefaultComboBoxModel();
        combo.addElement(NumberFormats.formatFraction(1000, 0));
        combo.addElement(NumberFormats.formatFraction(5000, 0));
        combo.addElement(NumberFormats.formatFraction(10000, 0));
        combo.addElement(NumberFormats.formatFraction(25000, 0));
        combo.addElement(NumberFormats.formatFraction(50000, 0));
        combo.addElement(NumberFormats.formatFraction(100000, 0));
        // The only entry that is not formatted from a number; the limit it yields is whatever
        // NumberFormats.toInt returns for this text.
        combo.addElement("unbegrenzt");
        maxRowsCombo.setModel(combo);
        // Binds the table to articleModel and queries R_ARTIKEL under alias A. loadArticles uses
        // that alias in its search columns and filter subqueries.
        articleModel.setTable(articleTable);
        articleModel.setFrom("R_ARTIKEL", null, "A");
        articleModel.addColumn("ARTIKELNR", "Artikel-Nr.");
        articleModel.addColumn("EAN", "EAN", false);
        articleModel.addColumn("BEZEICHNUNG", true);
        articleModel.addColumn("HERSTELLER", true);
        articleModel.addColumn("BESCHREIBUNG", "Kurzbeschreibung", false);
        // Stock and warning stock use FormattingCellRenderer with argument 3; purchase price uses
        // argument 1.
        articleModel.addColumn("BESTAND", null, true, new FormattingCellRenderer(3), null);
        articleModel.addColumn("WARNBESTAND", "Warn-Bestand", false, new FormattingCellRenderer(3), null);
        articleModel.addColumn("ID_EINHEIT", "Einheit", false);
        // Gives the unit column its choices from UnitAccess.listUnits, so the column can show
        // units instead of raw ids.
        articleModel.setColumnOptions("ID_EINHEIT", UnitAccess.listUnits(false));
        articleModel.addColumn("EINKAUFSPREIS", "Einkauf", false, new FormattingCellRenderer(1), null);
        articleModel.addColumn("VERKAUFSPREIS", "Verkauf", false);
        articleModel.addColumn("BEMERKUNGEN", "Beschreibung", false);
        // A computed column, purchase price times stock. setColumnLabel renames it to WERT so the
        // result does not carry the expression as its name.
        articleModel.addColumn("EINKAUFSPREIS * BESTAND", "Wert", false);
        articleModel.setColumnLabel("EINKAUFSPREIS * BESTAND", "WERT");
        articleModel.addColumn("GEWICHT", false);
        articleModel.addColumn("AKTIV", false);
        // ST.SATZ comes from the join to R_MWST_SAETZE under alias ST, matched on A.ID_MWST_SATZ.
        // Format code 4 is applied below.
        articleModel.addColumn("ST.SATZ", "MwSt.", false);
        articleModel.setColumnFormat("ST.SATZ", 4);
        articleModel.addJoin("R_MWST_SAETZE", "ST", "ST.ID=A.ID_MWST_SATZ");
        articleModel.setColumnFormat("AKTIV", 6);
        // Liste drucken
        File dir = new File(AppPaths.getTemplatesPath("faktura"));
        PrintTemplateChooser tempBox = new PrintTemplateChooser(dir, "Liste Artikel", null);
        // The print button is sized from the toolbar's height at this moment and added after the
        // static toolbar buttons.
        JCommandButton printButton = SwingUtils.createCommandButton("Drucken", "Liste", "/smp1/druckenliste.png", new Dimension(150, toolBar.getHeight()), tempBox, true);
        printButton.addActionListener(new ArticleExportListener(this, this, tempBox));
        toolBar.add(printButton);
        // Passes the refresh button's first action listener, the one the constructor registered.
        // The returned list is what loadArticles turns into subquery conditions and what
        // clearSearch resets.
        articleFilters = FilterConditionPanel.loadFields("Artikel", otherDataPanel, refreshButton.getActionListeners()[0]);
    }

    /**
     * Aktualisiert den Inhalt der Anzeige.
     */
    @Override
    protected final void refreshContent() {
        // A refresh from the module framework only reloads the article list; the tree is not
        // rebuilt here.
        loadArticles();
    }

    /**
     * Lädt den Baum in {@link #categoryTree} neu.
     */
    final void reloadTree() {
        // Rebuilds the whole tree. Callers use this after creating, renaming, moving or deleting a
        // category.
        AppUtils.fillCategoryTree(categoryTree);
    }

    @Override
    public final void setWriteAccess(boolean access) {
        // Write access toggles creating, deleting, renaming, moving and copying articles and
        // categories, as well as the price adjustment.
        deleteButton.setEnabled(access);
        copyButton.setEnabled(access);
        moveButton.setEnabled(access);
        renameCategoryItem.setEnabled(access);
        moveToCategoryItem.setEnabled(access);
        priceMenu.setEnabled(access);
        newButton.setEnabled(access);
        newSubCategoryItem.setEnabled(access);
        deleteCategoryItem.setEnabled(access);
    }

    /**
     * Lädt die Artikel-Liste neu.
     */
    final void loadArticles() {
        // The current category comes from AppUtils.getCategoryAt with coordinates 0,0, unlike the
        // click handler, which passes the mouse position.
        ComboItem category = AppUtils.getCategoryAt(categoryTree, 0, 0, false);
        QueryBuilder builder = new QueryBuilder();
        // Maps the active filter's index to a condition. For example, index 0 adds AKTIV=1, index
        // 2 adds AKTIV=0, and index 1 ("active and inactive") adds nothing.
        int onu = activeFilter.getSelectedIndex();
        if (onu == 0) {
            builder.addCondition("AKTIV=1", false);
        } else if (onu == 2) {
            builder.addCondition("AKTIV=0", false);
        }
        // Matches the search text by words across article number, name, description, manufacturer
        // and EAN.
        builder.addAnyWordMatch("A.ARTIKELNR, A.BEZEICHNUNG, A.BESCHREIBUNG, A.HERSTELLER, A.EAN", searchField.getText());
        if (hideNoStock.isSelected()) {
            builder.addCondition("BESTAND IS NOT NULL", true);
        }
        if (hideZeroStock.isSelected()) {
            builder.addCondition("BESTAND>0", true);
        }
        // Only articles with a warning level above -1 whose stock has reached it. For example,
        // WARNBESTAND 5 and BESTAND 3 is shown, while WARNBESTAND -1 is excluded whatever the
        // stock.
        if (warnStockOnly.isSelected()) {
            builder.addCondition("WARNBESTAND>-1", false);
            builder.addCondition("BESTAND<=WARNBESTAND", false);
        }
        // Three cases. A positive id filters on that category, or on the id list from
        // categoryIdsWithChildren when subcategories are included. The id -1 selects articles with
        // no category. Anything else, including null, shows all articles and labels the caption
        // "alle".
        if (category != null && category.itemId > 0) {
            categoryNameLabel.setText(AppUtils.formatEntry(category.itemId, true));
            if (includeSubcategories.isSelected()) {
                List catIdsWithChildren = AppUtils.categoryIdsWithChildren(category.itemId);
                builder.addInList("ID_KATEGORIE", catIdsWithChildren, false);
            } else {
                builder.addComparison("ID_KATEGORIE", "=", category.itemId);
            }
        } else if (category != null && category.itemId == -1) {
            categoryNameLabel.setText("Artikel / Leistungen ohne Kategorie");
            builder.addCondition("ID_KATEGORIE IS NULL", false);
        } else {
            categoryNameLabel.setText("alle");
        }
        // Each extra filter panel adds a condition that restricts A.ID to the ids returned by that
        // panel's subquery.
        for (FilterConditionPanel panel : (ArrayList<FilterConditionPanel>) articleFilters) {
            String subSql = panel.buildQuery();
            builder.addInSubquery("A.ID", subSql, true);
        }
        // The row limit is the number parsed from the selected text of maxRowsCombo; for example,
        // the entry made from 5000 limits the reload to that many rows.
        String sVal = (String) maxRowsCombo.getSelectedItem();
        int maxRows = NumberFormats.toInt(sVal);
        articleModel.setLimit(maxRows);
        // The WHERE text and limit must be set before reload. The repaint redraws the table after
        // the reload.
        articleModel.setWhereClause(builder.getConditionText());
        articleModel.reload();
        articleModel.getTable().repaint();
    }

    final void adjustPrices(boolean fShowSubcategories) {
        // Works on the same current category as loadArticles. If no category is selected, an error
        // is shown and no dialog opens.
        ComboItem category = AppUtils.getCategoryAt(categoryTree, 0, 0, false);
        if (category == null) {
            Dialogs.showError("Keine Kategorie ausgewählt");
            return;
        }
        // The flag decides whether the article list for the category also includes its
        // subcategories.
        ArrayList list = Article.listByCategory(category.itemId, fShowSubcategories);
        PriceChangeDialog dialog = new PriceChangeDialog(list);
        // The static flag is checked as soon as the dialog's constructor returns; if it is set,
        // the list is reloaded.
        if (articlesChanged) {
            loadArticles();
        }
    }

    void newArticleItemActionPerformed(ActionEvent evt) {
        ComboItem category = AppUtils.getCategoryAt(categoryTree, 0, 0, false);
        // Needs a category with an id of 0 or more; for example, -1 ("without category") leads to
        // the info message below.
        if (category != null && category.itemId >= 0) {
            Article article = new Article();
            article.categoryId = category.itemId;
            // The article row is inserted before the dialog opens, so it exists even if the dialog
            // returns false. The dialog receives the article with true as its fourth argument and
            // opens on ArticleDataTab.
            article.insert();
            if (EditDialog.showDialog(this, ArticleEditor.class, article, true, ArticleDataTab.class, isWritable())) {
                // After the dialog returns true, the list is reloaded and the new article's row is
                // selected by its id.
                loadArticles();
                articleModel.selectId(article.itemId);
            }
            return;
        }
        Dialogs.showInfo(this, "Keine Kategorie ausgewählt");
    }

    void newSubCategoryItemActionPerformed(ActionEvent evt) {
        if (selectedCategory != null) {
            // Asks for a name with "unbenannt" as the default; cancelling returns null and nothing
            // is saved.
            String name = AppUtils.askText(null, "Neue Unterkategorie zu: " + selectedCategory, "unbenannt");
            if (name != null) {
                // Passes 0 as the first argument and the clicked category's id as the second,
                // whereas rename passes the existing id and -1.
                AppUtils.saveCategory(0, selectedCategory.itemId, name);
                reloadTree();
            }
        }
    }

    void renameCategoryItemActionPerformed(ActionEvent evt) {
        if (selectedCategory != null) {
            String name = AppUtils.askText(null, selectedCategory + " umbenennen", selectedCategory.label);
            if (name != null) {
                // Keeps the existing id and passes -1 as the second argument, unlike the create
                // and move calls, which pass a parent id there.
                AppUtils.saveCategory(selectedCategory.itemId, -1, name);
                reloadTree();
            }
        }
    }

    void deleteCategoryItemActionPerformed(ActionEvent evt) {
        if (selectedCategory != null && Dialogs.confirm("Kategorie " + selectedCategory + " und den gesamten Inhalt wirklich löschen?")) {
            int id = selectedCategory.itemId;
            // Removes the R_KATEGORIEN row with that id and then rebuilds the tree. The popup
            // hides this item for ids of zero or less.
            Main.getDatabase().executeSqlLogged("DELETE FROM R_KATEGORIEN WHERE id=" + id);
            reloadTree();
        }
    }

    void moveToCategoryItemActionPerformed(ActionEvent evt) {
        // Assigned before the null check, so choosing the item with no category clears any pending
        // category move.
        categoryToMove = selectedCategory;
        if (selectedCategory != null) {
            // Only shows a hint; the move itself happens on the next left click in
            // categoryTreeMouseClicked.
            InfoPopup.show("Ziel-Kategorie wählen...", categoryTree);
        }
    }

    void formInternalFrameActivated(InternalFrameEvent evt) {
        // Only reloadPending is reset here; articlesChanged keeps its value.
        if (articlesChanged) {
            loadArticles();
        }
        if (reloadPending) {
            reloadTree();
            reloadPending = false;
        }
    }

    void articleTableMouseClicked(MouseEvent evt) {
        // A double click opens the article under the selection in EditDialog with false as its
        // fourth argument. If Article.findById finds nothing, the dialog is skipped.
        if (evt.getClickCount() == 2) {
            Article article = Article.findById(articleModel.getSelectedId());
            if (article != null && EditDialog.showDialog(this, ArticleEditor.class, article, false, null, isWritable())) {
                loadArticles();
                articleModel.selectId(article.itemId);
            }
        }
    }

    void newButtonActionPerformed(ActionEvent evt) {
        // Fires the tree popup item's listeners through doClick, so the toolbar button takes the
        // same path as that item.
        newArticleItem.doClick();
    }

    void deleteButtonActionPerformed(ActionEvent evt) {
        // The busy indicator is switched on first and switched off at the end on every path that
        // returns normally.
        MainFrame.setBusyOn(this, true);
        boolean deleted = false;
        ArrayList ids = articleModel.getSelectedIds();
        if (ids != null && !ids.isEmpty()) {
            // 5000 or more selected ids stop with a warning before any query runs; for example,
            // 4999 ids go on to the confirmation.
            if (ids.size() >= 5000) {
                AppUtils.showWarning((String) null, ids.size()
                        + " Artikel wurden ausgewählt.\nDie Anzahl der zum Löschen ausgewähltem Artikel darf jedoch 5000 nicht übersteigen.");
            } else if (AppUtils.askConfirmation(null, ids.size() + " Datensätze wirklich löschen?")) {
                QueryBuilder positions = new QueryBuilder();
                positions.addInList("ID_ARTIKEL", ids, false);
                // Finds the documents whose positions reference any selected article, using the id
                // list as a WHERE clause inside the subquery.
                String sql = "SELECT ID FROM R_DOKUMENTE WHERE ID IN( SELECT DISTINCT(ID_DOKUMENT) FROM R_POSITIONEN"
                        + positions.getWhereClause() + " )";
                ArrayList documents = AppUtils.queryIds(sql);
                // If no document uses the articles, their group members are removed first and then
                // the article rows.
                if (AppUtils.isNullOrEmpty(documents)) {
                    UnitAccess.deleteGroupMembers(ids);
                    AppUtils.deleteRows(Main.getDatabase(), "R_ARTIKEL", ids);
                    deleted = true;
                } else {
                    // Otherwise three choices: 1 keeps used articles as inactive, 2 deletes the
                    // articles together with the linked documents, and cancel returns a negative
                    // value, which changes nothing.
                    ButtonChoiceDialog dialog = new ButtonChoiceDialog("Löschen bestätigen",
                            "ACHTUNG!\nMindestens ein ausgewählter Artikel wird noch in Dokumenten verwendet (z.B. auf Rechnungen, Angeboten etc.)",
                            1);
                    dialog.addButton(1, null, "Behalten",
                            "Die betroffenen Artikel / Leistungen nur 'inaktiv' setzen statt zu löschen. Die zugehörigen Dokumente und Auswertungen bleiben erhalten.");
                    dialog.addButton(2, null, "Löschen",
                            "Die Artikel / Leistungen und die " + documents.size() + " damit verknüpften Dokumente löschen.");
                    dialog.addCancelButton("Löschvorgang abbrechen");
                    int choice = dialog.showChoices();
                    if (choice >= 0) {
                        if (choice == 2) {
                            AppUtils.deleteRows(Main.getDatabase(), "R_DOKUMENTE", documents);
                            // Marks the invoice frame for a reload, because documents were just
                            // removed.
                            app.invoice.ui.InvoiceFrame.reloadPending = true;
                            UnitAccess.deleteGroupMembers(ids);
                            AppUtils.deleteRows(Main.getDatabase(), "R_ARTIKEL", ids);
                            deleted = true;
                        } else if (choice == 1) {
                            // verwendete Artikel nur deaktivieren, die übrigen löschen
                            QueryBuilder used = new QueryBuilder();
                            used.addInList("ID", ids, false);
                            used.addInSubquery("ID", "SELECT DISTINCT(ID_ARTIKEL) FROM R_POSITIONEN_VIEW", true);
                            Main.getDatabase().executeSqlLogged("UPDATE R_ARTIKEL SET AKTIV=0 " + used.getWhereClause());
                            QueryBuilder unused = new QueryBuilder();
                            unused.addInList("ID", ids, false);
                            unused.addNotInSubquery("ID", "SELECT DISTINCT(ID_ARTIKEL) FROM R_POSITIONEN_VIEW", true);
                            Main.getDatabase().executeSqlLogged("DELETE FROM R_ARTIKEL" + unused.getWhereClause());
                            deleted = true;
                        }
                    }
                }
            }
        }
        // The list is reloaded only when a branch above changed rows, so cancelling leaves the
        // table as it was.
        if (deleted) {
            loadArticles();
        }
        MainFrame.setBusyOn(this, false);
    }

    void refreshButtonActionPerformed(ActionEvent evt) {
        loadArticles();
    }

    void clearSearchButtonActionPerformed(ActionEvent evt) {
        // setText(null) empties the field. The check boxes, the active filter and the row limit
        // keep their state.
        searchField.setText(null);
        FilterConditionPanel.resetAll(articleFilters);
        // Clicking the refresh button runs its listener, so the cleared search takes effect at
        // once.
        refreshButton.doClick();
    }

    void copyButtonActionPerformed(ActionEvent evt) {
        Article article = Article.findById(articleModel.getSelectedIdChecked(true, true));
        if (article != null) {
            // Group members and variants are loaded while itemId still holds the source id;
            // resetting it to 0 first would make both lookups use the wrong key.
            HashMap values = UnitAccess.loadGroupMembers(article.itemId);
            ArrayList variants = ArticleVariant.findByArticle(article.itemId);
            article.itemId = 0;
            // The copy gets the suffix " (Kopie)"; trim only removes surrounding blanks.
            article.name = (article.name + " (Kopie)").trim();
            article.insert();
            // Variants are copied only if some exist and the user confirms. Each one gets id 0 and
            // the id that the copy has after insert, then is saved.
            if (variants != null && !variants.isEmpty() && AppUtils.askConfirmation(null,
                    "Zu dem Artikel existieren " + variants.size() + " Varianten.\nSollen die Varianten auch kopiert werden?")) {
                Iterator iterator = variants.iterator();
                while (iterator.hasNext()) {
                    ArticleVariant variant = (ArticleVariant) iterator.next();
                    variant.id = 0;
                    variant.articleId = article.itemId;
                    variant.save();
                }
            }
            // Group members are always copied: each key is cast to Integer and each value to
            // BigDecimal, then added to the new article's id.
            for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
                UnitAccess.addGroupMember(article.itemId, ((Integer) entry.getKey()).intValue(), (BigDecimal) entry.getValue());
            }
            // The copy is opened for editing, and the list is reloaded whatever the dialog
            // returns.
            EditDialog.showDialog(this, ArticleEditor.class, article, false, ArticleDataTab.class, isWritable());
            loadArticles();
        }
    }

    void moveButtonActionPerformed(ActionEvent evt) {
        // With nothing selected, the toggle is switched back off, so a later tree click does not
        // try a move.
        ArrayList ids = articleModel.getSelectedIds();
        if (ids.isEmpty()) {
            Dialogs.showError(this, "Es sind keine Artikel zum Verschieben ausgewählt.");
            moveButton.setSelected(false);
            return;
        }
        // Only the toggle's selected state starts a move. Clicking it again to deselect leaves
        // movingArticles set, but the tree handler then skips the move branch.
        if (moveButton.isSelected()) {
            movingArticles = ids;
            InfoPopup.show("Ziel-Kategorie wählen...", categoryTree);
        }
    }

    void searchFieldKeyReleased(KeyEvent evt) {
        // With live search on, every key release reloads; otherwise only Enter does.
        if (Settings.isLiveSearch() || evt.getKeyCode() == KeyEvent.VK_ENTER) {
            loadArticles();
        }
    }

    void activeFilterActionPerformed(ActionEvent evt) {
        loadArticles();
    }

    void categoryTreeMouseClicked(MouseEvent evt) {
        // Left click: first a pending article move, then a pending category move; otherwise the
        // click does nothing here.
        if (evt.getButton() == MouseEvent.BUTTON1) {
            if (moveButton.isSelected()) {
                // Artikel in die angeklickte Kategorie verschieben
                moveButton.setSelected(false);
                if (movingArticles != null && !movingArticles.isEmpty()) {
                    // The target is the category under the mouse. A click beside the tree gives
                    // null, and the move is dropped without asking.
                    ComboItem target = AppUtils.getCategoryAt(categoryTree, evt.getX(), evt.getY(), false);
                    if (target != null && Dialogs.confirm("Die ausgewählten " + movingArticles.size() + " Artikel wirklich in die Kategorie "
                            + target.label + " verschieben?")) {
                        MainFrame.setBusyOn(this, true);
                        Article.moveToCategory(movingArticles, target.itemId);
                        InfoPopup.show("Artikel verschoben", categoryTree);
                        loadArticles();
                        MainFrame.setBusyOn(this, false);
                    }
                    // Cleared whether or not the move was confirmed, so each move needs a new
                    // selection.
                    movingArticles = null;
                    return;
                }
                Dialogs.showInfo(this, "Liste leer");
                return;
            }
            ComboItem target;
            // Only a click on a category with a different id than the pending one offers a move; a
            // click on the same category or on empty space leaves categoryToMove set.
            if (categoryToMove != null
                    && (target = AppUtils.getCategoryAt(categoryTree, evt.getX(), evt.getY(), false)) != null
                    && target.itemId != categoryToMove.itemId) {
                // Kategorie unter die angeklickte Kategorie verschieben
                if (AppUtils.askConfirmation("Kategorie verschieben",
                        "Kategorie " + categoryToMove.label + " nach " + target.label + " verschieben?")) {
                    // Keeps the id and label and passes the target's id as the second argument,
                    // which places the moved category under the target.
                    AppUtils.saveCategory(categoryToMove.itemId, target.itemId, categoryToMove.label);
                    reloadTree();
                }
                categoryToMove = null;
                return;
            }
        } else if (evt.getButton() == MouseEvent.BUTTON3) {
            // Right click: selectedCategory is reset first, so the popup actions never act on an
            // older selection when the click hits no category.
            selectedCategory = null;
            ComboItem category = AppUtils.getCategoryAt(categoryTree, evt.getX(), evt.getY(), true);
            if (category != null) {
                categoryHeaderItem.setText("Kategorie: " + category.label);
                selectedCategory = category;
                // For example, the entry with id -1 for articles without a category cannot be
                // deleted, while a real category with id 12 shows the delete item.
                if (selectedCategory.itemId <= 0) {
                    deleteCategoryItem.setVisible(false);
                } else {
                    deleteCategoryItem.setVisible(true);
                }
                treePopup.show(categoryTree, evt.getX(), evt.getY());
            }
        }
    }

    void categoryTreeValueChanged(TreeSelectionEvent evt) {
        loadArticles();
    }

    void priceSelectedItemActionPerformed(ActionEvent evt) {
        // Loads all selected articles and passes them to the price dialog. The list is reloaded
        // afterwards only if articlesChanged is set.
        ArrayList list = Article.findAllByIds(articleModel.getSelectedIds());
        new PriceChangeDialog(list);
        if (articlesChanged) {
            loadArticles();
        }
    }

    void priceCategoryItemActionPerformed(ActionEvent evt) {
        adjustPrices(false);
    }

    void priceCategoryInclItemActionPerformed(ActionEvent evt) {
        adjustPrices(true);
    }

    void addToLabelItemActionPerformed(ActionEvent evt) {
        // Only works while the label collection module has a frame object; otherwise the item does
        // nothing.
        LabelCollection labelFrame = (LabelCollection) ModuleRegistry.getFrameObject(LabelCollection.class);
        if (labelFrame != null) {
            ArrayList ids = articleModel.getSelectedIds();
            String title = "Artikel-Etiketten";
            if (ids.isEmpty()) {
                AppUtils.showWarning(title, "Es sind keine Artikel ausgewählt");
                return;
            }
            // The count defaults to "1". Cancelling returns null and adds nothing; otherwise the
            // text is converted with NumberFormats.toInt and passed with the ids.
            String count = AppUtils.askText(title, "Wie viele Etiketten pro Artikel zur Zusammenstellung hinzufügen?", "1");
            if (count != null) {
                labelFrame.addArticles(ids, NumberFormats.toInt(count));
                AppUtils.showInfo(title, ids.size() + " Artikel wurden zur Etiketten-Zusammenstellung hinzugefügt.");
            }
        }
    }

    void printLabelItemActionPerformed(ActionEvent evt) {
        // Opens the label collection module, passing true as the second argument.
        ModuleRegistry.open(LabelCollection.class, true);
    }

    // Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
    private JXTable articleTable;
    /**
     * Package-visible. initContent passes its first listener to FilterConditionPanel.loadFields,
     * and clearSearch triggers it through doClick.
     */
    JButton refreshButton;
    private JButton copyButton;
    private JButton deleteButton;
    private JButton newButton;
    private JButton clearSearchButton;
    /**
     * Its selected state is the marker for a pending article move that categoryTreeMouseClicked
     * reads.
     */
    JToggleButton moveButton;
    private JComboBox activeFilter;
    private JCheckBox hideZeroStock;
    private JComboBox maxRowsCombo;
    private JCheckBox hideNoStock;
    private JCheckBox warnStockOnly;
    private JCheckBox includeSubcategories;
    JTextField searchField;
    private JLabel categoryLabel;
    private JLabel maxRowsLabel;
    private JPanel maxRowsPanel;
    private JScrollPane otherDataScroll;
    private JScrollPane treeScroll;
    /**
     * Both the source of the current category for loadArticles and the click target for moves and
     * the popup.
     */
    JXTree categoryTree;
    private JLabel searchLabel;
    private JLabel categoryNameLabel;
    private JMenu labelMenu;
    private JMenuItem addToLabelItem;
    private JMenuItem printLabelItem;
    private JMenu priceMenu;
    private JMenuItem moveToCategoryItem;
    private JMenuItem priceCategoryItem;
    private JMenuItem priceCategoryInclItem;
    private JMenuItem priceSelectedItem;
    JMenuItem deleteCategoryItem;
    JMenuItem categoryHeaderItem;
    private JMenuItem newSubCategoryItem;
    JMenuItem newArticleItem;
    private JMenuItem renameCategoryItem;
    private JMenuBar menuBar;
    private JPanel topPanel;
    private JXTitledPanel searchPanel;
    private JPanel generalPanel;
    private JPanel searchRowPanel;
    private JXTitledPanel articlePanel;
    private JPanel centerPanel;
    private JXTitledPanel categoryPanel;
    private JPanel otherDataPanel;
    /**
     * Shown only by a right click that hits a category, after its header text and delete item have
     * been adjusted.
     */
    JPopupMenu treePopup;
    private JSeparator separatorOne;
    private JSeparator separatorTwo;
    private JScrollPane tableScroll;
    private JTabbedPane tabbedPane;
    private JToolBar toolBar;
    // Ende der Variablendeklaration//GEN-END:variables

}
