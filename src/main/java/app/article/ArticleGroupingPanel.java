/*
 * Shows which articles and services an article is made of, with their quantities, and the net,
 * gross and purchase totals of that composition. The constructor builds the Swing components.
 * buildView binds a column table to the grid, and loadData filters it by the current article's
 * itemId and recomputes the three totals. The static handlers receive the panel and the triggering
 * event. They add or delete members and then call loadData again, or pass one stored total to an
 * enclosing ArticleDataTab. The totals are shared state: loadData writes them and applyTotal reads
 * them.
 */
package app.article;

import app.units.UnitAccess;
import app.article.model.Article;
import app.contacts.AppUtils;
import app.invoice.ui.ArticleSelectionDialog;

import Tools.util.NumberFormats;
import Tools.dialogs2.TabPanel;
import Tools.table.ColumnTable;
import Tools.widget.Dialogs;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.LinkedHashMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

public final class ArticleGroupingPanel extends TabPanel {

    private JXTable table;
    /**
     * Package-visible, like the other two apply buttons, because applyTotal compares the event
     * source against these fields by reference to tell which button fired.
     */
    JButton applyGrossButton;
    JButton applyPurchaseButton;
    private JButton deleteButton;
    JButton applyNetButton;
    private JButton addButton;
    private JLabel titleLabel;
    private JLabel grossLabel;
    private JLabel grossValueLabel;
    private JLabel purchaseLabel;
    private JLabel purchaseValueLabel;
    private JLabel netLabel;
    private JLabel netValueLabel;
    private JPanel sumPanel;
    private JScrollPane tableScrollPane;
    private JToolBar toolBar;
    /**
     * Assigned only in buildView, so it is null until buildView has run. loadData and
     * deleteArticle both dereference it, so they depend on buildView having run first.
     */
    ColumnTable dataView;
    /**
     * The three totals are null until the first loadData and are replaced on every reload.
     * applyTotal forwards whichever one matches the pressed button.
     */
    BigDecimal netTotal;
    BigDecimal grossTotal;
    BigDecimal purchaseTotal;

    public ArticleGroupingPanel() {
        initComponents();
    }

    @Override
    protected final String getTitle() {
        return "Artikel-\nGruppierung";
    }

    @Override
    protected final void clear() {

    }

    @Override
    protected final void loadData() {
        // getData is cast to Article, so the panel must hold an Article before it loads.
        Article article = (Article) getData();
        // The numeric itemId is concatenated into the filter, so itemId 42 gives
        // ID_GRUPPENARTIKEL=42. The filter must be set before reload so the grid shows only this
        // group's members.
        dataView.setWhereClause("ID_GRUPPENARTIKEL=" + article.itemId);
        dataView.reload();
        // The totals come from a separate load of the group's members, not from the grid rows. Net
        // and gross use the same totalPrice call and differ only in its boolean flag, while
        // purchase uses totalOf.
        LinkedHashMap articles = UnitAccess.loadGroupArticles(article.itemId);
        this.netTotal = UnitAccess.totalPrice(articles, false);
        this.grossTotal = UnitAccess.totalPrice(articles, true);
        this.purchaseTotal = UnitAccess.totalOf(articles);
        // Each label shows its total with two fractional digits, replacing the 0,00 that
        // initComponents puts there.
        netValueLabel.setText(NumberFormats.formatFraction((Object) this.netTotal, 2));
        grossValueLabel.setText(NumberFormats.formatFraction((Object) this.grossTotal, 2));
        purchaseValueLabel.setText(NumberFormats.formatFraction((Object) this.purchaseTotal, 2));
    }

    @Override
    protected final void buildView() {
        // Rows are read from R_ARTIKEL_GRUPPIERUNG_VIEW, and R_ARTIKEL_GRUPPIERUNG is passed as
        // the second table name. The table field must already exist, which the constructor ensures
        // by calling initComponents.
        dataView = new ColumnTable("ArtikelGruppierung");
        dataView.setFromTable("R_ARTIKEL_GRUPPIERUNG_VIEW",
                "R_ARTIKEL_GRUPPIERUNG");
        dataView.setTable(table);
        dataView.addColumn("ARTIKELNR", "Artikel-Nr.", true);
        dataView.addColumn("BEZEICHNUNG", "Bezeichnung", true);
        dataView.addColumn("HERSTELLER", "Hersteller", true);
        dataView.addColumn("MENGE", "Menge", true);
        // The format is addressed by the column label Menge, not by the database name MENGE.
        dataView.setColumnFormat("Menge", 3);
        dataView.setOrderBy("ID ASC");
    }

    // Asks for an article and its quantity and adds it to this group article
    static void addArticle(ArticleGroupingPanel panel, ActionEvent event) {
        // The group is the article shown in this panel, and the member comes from the selection
        // dialog. A null choice ends the method without any change.
        Article groupArticle = (Article) panel.getData();
        Article article = ArticleSelectionDialog.chooseArticle();
        if (article != null) {
            // Comparing itemIds stops an article from containing itself. If the group has itemId 7
            // and the user picks itemId 7, an error is shown and nothing is stored.
            if (article.itemId == groupArticle.itemId) {
                Dialogs.showError(panel, "Ein Artikel darf nicht aus sich selbst bestehen.");
                return;
            }
            // The prompt names the member's unit and proposes 1 as the default quantity. If
            // converting the entered text returns null, no member is added.
            String input = AppUtils.askInput(null, "Menge (" + article.unitLabel(false) + ")", "1");
            BigDecimal quantity = NumberFormats.toBigDecimal(input, -1, true);
            if (quantity != null) {
                // After the member is stored, loadData reloads the grid and recomputes all three
                // totals so the labels match the new composition.
                UnitAccess.addGroupMember(groupArticle.itemId, article.itemId, quantity);
                panel.loadData();
            }
        }
    }

    /**
     * Reload and total recalculation run only when deleteSelected returns true; otherwise the grid
     * and totals stay as they are.
     */
    static void deleteArticle(ArticleGroupingPanel panel, ActionEvent event) {
        if (panel.dataView.deleteSelected(panel)) {
            panel.loadData();
        }
    }

    // Passes the total belonging to the pressed button on to the enclosing article view
    static void applyTotal(ArticleGroupingPanel panel, ActionEvent event) {
        // The panel may sit in a dialog without ArticleDataTab; in that case the button does nothing.
        ArticleDataTab view = (ArticleDataTab) panel.findPanel(ArticleDataTab.class);
        if (view != null) {
            // Each branch forwards only its own total, so the gross button calls applyGrossPrice
            // with grossTotal. An event from any other source changes nothing.
            if (event.getSource() == panel.applyGrossButton) {
                view.applyGrossPrice(panel.grossTotal);
                return;
            }
            if (event.getSource() == panel.applyNetButton) {
                view.applyNetPrice(panel.netTotal);
                return;
            }
            if (event.getSource() == panel.applyPurchaseButton) {
                // Unlike the other two branches, the purchase total goes to setPurchasePrice.
                // Being the last branch, it needs no return.
                view.setPurchasePrice(panel.purchaseTotal);
            }
        }
    }

    // GEN-BEGIN:initComponents
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        // All components are created before any is configured, because the listener setup and both
        // layouts below refer to several of them at once.
        this.titleLabel = new JLabel();
        this.tableScrollPane = new JScrollPane();
        this.table = new JXTable();
        this.toolBar = new JToolBar();
        this.addButton = new JButton();
        this.deleteButton = new JButton();
        this.sumPanel = new JPanel();
        this.applyNetButton = new JButton();
        this.purchaseValueLabel = new JLabel();
        this.applyGrossButton = new JButton();
        this.grossValueLabel = new JLabel();
        this.grossLabel = new JLabel();
        this.applyPurchaseButton = new JButton();
        this.netValueLabel = new JLabel();
        this.purchaseLabel = new JLabel();
        this.netLabel = new JLabel();
        
        
        
        this.titleLabel.setText("Artikel setzt sich aus folgenden Artikeln / Leistungen zusammen");

        this.table.setModel(new DefaultTableModel(
        	new Object[][] {
            
        	},
        	new String[] {

        	}));
        this.table.setDragEnabled(true);
        // Editing is turned off, so members change only through the add and delete buttons.
        this.table.setEditable(false);
        this.tableScrollPane.setViewportView(this.table);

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
        // Each button listener is constructed with this panel.
        this.addButton.addActionListener(new GroupAddListener(this));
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
        this.deleteButton.addActionListener(new GameLabelListener(this));
        this.toolBar.add(this.deleteButton);
        
        this.sumPanel.setBorder(BorderFactory.createEtchedBorder());

        this.applyNetButton.setText("\u00dcbernehmen");
        this.applyNetButton
                .addActionListener(new GameLabelClickListener(this));

        this.purchaseValueLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        this.purchaseValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        this.purchaseValueLabel.setText("0,00");

        this.applyGrossButton.setText("\u00dcbernehmen");
        this.applyGrossButton.addActionListener(new GroupGrossListener(this));

        this.grossValueLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        this.grossValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        this.grossValueLabel.setText("0,00");

        this.grossLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        this.grossLabel.setText("Summe Brutto:");

        this.applyPurchaseButton.setText("\u00dcbernehmen");
        this.applyPurchaseButton
                .addActionListener(new GroupPurchaseListener(this));

        this.netValueLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        this.netValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        this.netValueLabel.setText("0,00");

        this.purchaseLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        this.purchaseLabel.setText("Summe Einkauf:");

        this.netLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        this.netLabel.setText("Summe Netto:");

        // The sum panel has three columns: captions, value labels and apply buttons. The value
        // labels prefer a width of 111 and may stretch to take spare width.
        final GroupLayout sumPanelLayout = new GroupLayout(this.sumPanel);
        this.sumPanel.setLayout(sumPanelLayout);
        sumPanelLayout.setHorizontalGroup(sumPanelLayout.createParallelGroup(
                Alignment.LEADING).addGroup(
                sumPanelLayout
                        .createSequentialGroup()
                        .addContainerGap()
                        .addGroup(
                                sumPanelLayout.createParallelGroup(
                                        Alignment.LEADING).addComponent(
                                        this.purchaseLabel)
                                        .addComponent(this.netLabel).addComponent(this.grossLabel))
                        .addPreferredGap(ComponentPlacement.RELATED).addGroup(
                                sumPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(this.purchaseValueLabel,
                                                GroupLayout.DEFAULT_SIZE, 111,
                                                Short.MAX_VALUE).addComponent(
                                                this.netValueLabel, GroupLayout.DEFAULT_SIZE,
                                                111, Short.MAX_VALUE)
                                        .addComponent(this.grossValueLabel, GroupLayout.DEFAULT_SIZE,
                                                111, Short.MAX_VALUE)
                        ).addPreferredGap(ComponentPlacement.RELATED).addGroup(
                                sumPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(this.applyNetButton).addComponent(
                                        this.applyPurchaseButton)
                                        .addComponent(this.applyGrossButton))
                        .addContainerGap()));
        // The rows run purchase, net, gross from top to bottom. Each row is centered vertically so
        // its caption, value and button line up.
        sumPanelLayout.setVerticalGroup(sumPanelLayout.createParallelGroup(
                Alignment.LEADING).addGroup(
                sumPanelLayout
                        .createSequentialGroup()
                        .addContainerGap()
                        .addGroup(
                                sumPanelLayout
                                        .createParallelGroup(Alignment.CENTER)
                                        .addComponent(this.purchaseLabel)
                                        .addComponent(this.purchaseValueLabel)
                                        .addComponent(this.applyPurchaseButton))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(
                                sumPanelLayout
                                        .createParallelGroup(Alignment.CENTER)
                                        .addComponent(this.netLabel).addComponent(
                                        this.netValueLabel).addComponent(this.applyNetButton))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(
                                sumPanelLayout
                                        .createParallelGroup(Alignment.CENTER)
                                        .addComponent(this.applyGrossButton).addComponent(
                                        this.grossValueLabel).addComponent(this.grossLabel))
                        .addContainerGap()));

        // Title, toolbar, table and sum panel are stacked vertically. Toolbar and table prefer a
        // width of 774 and stretch. The toolbar is fixed at 60 high, and the table scroll pane
        // prefers 252 and takes any extra height.
        final GroupLayout dataPanelLayout = new GroupLayout(this);
        this.setLayout(dataPanelLayout);
        dataPanelLayout.setHorizontalGroup(
                dataPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(
                dataPanelLayout.createSequentialGroup().addGroup(
                dataPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(dataPanelLayout.createSequentialGroup().addGap(10, 10, 10)
                            .addComponent(this.titleLabel))
                        .addGroup(dataPanelLayout.createSequentialGroup().addContainerGap()
                                      .addComponent(this.toolBar,
                                                GroupLayout.DEFAULT_SIZE, 774,
                                                Short.MAX_VALUE))
                        .addGroup(dataPanelLayout.createSequentialGroup().addContainerGap()
                                      .addComponent(this.tableScrollPane,
                                                GroupLayout.DEFAULT_SIZE, 774,
                                                Short.MAX_VALUE))
                        .addGroup(
                                dataPanelLayout.createSequentialGroup().addContainerGap().addComponent(
                                        this.sumPanel, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        dataPanelLayout.setVerticalGroup(dataPanelLayout.createParallelGroup(
                Alignment.LEADING).addGroup(
                dataPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.titleLabel)
                        .addPreferredGap(ComponentPlacement.RELATED).addComponent(
                        this.toolBar, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED).addComponent(
                        this.tableScrollPane, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE)
                        .addGap(19, 19, 19)
                        .addComponent(this.sumPanel, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap()
        ));
    }
    // </editor-fold>
    // GEN-END:initComponents
}
