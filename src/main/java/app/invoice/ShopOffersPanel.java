/*
 * Shows shop offers in an upper table and the variants of the selected offer in a lower one, both
 * read from MySQL over one connection. initialize binds each table to its data object. render
 * filters the offers by the search words, reloads them and then refreshes the variants. The
 * variants are narrowed to rows whose ID_ANGEBOT equals the selected offer id, and each change of
 * the offers selection repeats that through OffersSelectionListener. The listeners in this package
 * reach the tables, data objects, refresh button and service through the package-private fields.
 */
package app.invoice;

import Layouts.FormularLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

import Tools.tabs.TabPage;
import Tools.table.ColumnTable;
import Tools.datepicker.HorizontalToolBar;
import Tools.QueryBuilder;
import app.ui.MainFrame;
import Control.data.DbQuery;
import database.DbConfig;
import database.MysqlDbConfig;

@SuppressWarnings("serial")
public final class ShopOffersPanel extends TabPage {

  /**
   * True until the first render, which only stores the offers filter and skips the offers reload.
   */
  private boolean firstLoad = true;

  private JScrollPane offersScrollPane;
  /**
   * Package-private so OffersTableMouseAdapter can read its selected cell and header.
   */
  JXTable offersTable;

  private JScrollPane subScrollPane;
  private JXTable subTable;

  private JButton newSubButton;
  /**
   * Package-private so SearchActionListener can click it when Enter is pressed.
   */
  JButton refreshButton;
  private HorizontalToolBar toolBar;
  private JPanel contentPanel;
  private JPanel northPanel;
  private JPanel searchPanel;
  private JPanel searchGridPanel;
  private JPanel tablesPanel;
  private JTextField searchField;
  private JLabel searchLabel;

  /**
   * One connection shared by both data objects and by the cell updates of OffersTableMouseAdapter;
   * it is null until initialize runs.
   */
  DbQuery service;
  /**
   * Data of the upper table; its selected id decides which variants subData shows.
   */
  ColumnTable offersData;
  /**
   * Data of the lower table; NewSubActionListener and OffersSubTableMouseAdapter reload it after a
   * form returns true.
   */
  ColumnTable subData;

  public ShopOffersPanel() {
    northPanel = new JPanel();
    searchGridPanel = new JPanel();
    searchPanel = new JPanel();
    searchLabel = new JLabel();
    searchField = new JTextField();
    contentPanel = new JPanel();
    toolBar = new HorizontalToolBar();
    refreshButton = new JButton();
    newSubButton = new JButton();
    tablesPanel = new JPanel();
    offersScrollPane = new JScrollPane();
    offersTable = new JXTable();
    subScrollPane = new JScrollPane();
    subTable = new JXTable();

    setLayout(new BorderLayout());

    northPanel.setPreferredSize(new Dimension(794, 50));
    northPanel.setLayout(new BorderLayout());

    searchGridPanel.setLayout(new GridLayout(1, 0));

    searchPanel.setLayout(new FormularLayout());

    searchLabel.setText("Suche");
    searchPanel.add(searchLabel);

    searchField.addActionListener(new SearchActionListener(this));
    searchPanel.add(searchField);

    searchGridPanel.add(searchPanel);

    northPanel.add(searchGridPanel, BorderLayout.CENTER);

    add(northPanel, BorderLayout.NORTH);

    contentPanel.setLayout(new BorderLayout());

    toolBar.setRollover(true);

    refreshButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png")));
    refreshButton.setText("Aktualisieren");
    refreshButton.setToolTipText("Anzeige aktualisieren");
    refreshButton.setFocusable(false);
    refreshButton.setHorizontalTextPosition(SwingConstants.CENTER);
    refreshButton.setVerticalAlignment(SwingConstants.BOTTOM);
    refreshButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    refreshButton.addActionListener(new RefreshActionListener(this));
    toolBar.add(refreshButton);

    newSubButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png")));
    newSubButton.setText("Neu Sub");
    newSubButton.setToolTipText("Anzeige aktualisieren");
    newSubButton.setFocusable(false);
    newSubButton.setHorizontalTextPosition(SwingConstants.CENTER);
    newSubButton.setVerticalAlignment(SwingConstants.BOTTOM);
    newSubButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    newSubButton.addActionListener(new NewSubActionListener(this));
    toolBar.add(newSubButton);
    contentPanel.add(toolBar, BorderLayout.NORTH);

    // Two rows in one column: offers above and variants below, each taking half of the area.
    tablesPanel.setLayout(new GridLayout(2, 1));

    offersScrollPane.setPreferredSize(new Dimension(350, 362));

    offersTable.setModel(new DefaultTableModel(new Object[][] {}, new String[] {}));
    offersTable.setEditable(false);
    offersTable.addMouseListener(new OffersTableMouseAdapter(this));
    offersScrollPane.setViewportView(offersTable);
    tablesPanel.add(offersScrollPane);

    subTable.setModel(new DefaultTableModel(new Object[][] {}, new String[] {}));
    subTable.setEditable(false);
    subTable.addMouseListener(new OffersSubTableMouseAdapter(this));
    subScrollPane.setViewportView(subTable);
    tablesPanel.add(subScrollPane);
    // The string "Center" is the same value as BorderLayout.CENTER.
    contentPanel.add(tablesPanel, "Center");

    add(contentPanel, BorderLayout.CENTER);
  }

  @Override
  protected String getTitle() {
    return "Shop-Angebote";
  }

  @Override
  protected void initialize() {
    service = DbConfig.getConnection(MysqlDbConfig.class);

    offersData = new ColumnTable("ShopAngebote");
    offersData.setQuery(service);
    // Allows one contiguous range of rows to be selected, not scattered rows.
    offersTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    offersData.setTable(offersTable);
    offersData.setFromTable("shop_angebote", null);
    offersData.addColumn("TITEL", true);
    offersData.addColumn("BESCHREIBUNG", true);

    subData = new ColumnTable("ShopAngeboteSub");
    subData.setQuery(service);
    subTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    subData.setTable(subTable);
    // Variant rows come from shop_angebote_sub, and their link to an offer is the ID_ANGEBOT
    // column used in reloadSubOffers.
    subData.setFromTable("shop_angebote_sub", null);
    subData.addColumn("BEZEICHNUNG", true);
    subData.addColumn("PROGRAM", true);
    subData.addColumn("VERSION", true);
    subData.addColumn("PREIS", true);

    subData.setMaxWidth("VERSION", 3);
    // Its handler calls reloadSubOffers, which needs both offersData and subData, and both exist
    // by this point.
    offersData.addSelectionListener(new OffersSelectionListener(this));
  }

  @Override
  protected void render() {
    MainFrame.setBusyOn(this, true);

    QueryBuilder filter = new QueryBuilder();
    // Every word of the search text must occur in the title or the description (LIKE, as the
    // offers live in MySQL).
    filter.enableLimitMode();
    filter.addAnyWordMatch("TITEL, BESCHREIBUNG", searchField.getText());
    filter.selectAll();
    offersData.setWhereClause(filter.getConditionText());

    // The first call skips the offers reload; every later call reloads the offers with the new
    // filter.
    if (firstLoad) {
      firstLoad = false;
    } else {
      offersData.reload();
    }

    // Runs on every call, including the first, so the variants follow whichever offer is selected
    // once the offers are loaded.
    reloadSubOffers();
    
    MainFrame.setBusyOn(this, false);
  }

  /**
   * Points subData at the variants of the selected offer and reloads it; for example, a selected
   * id of 42 gives the clause ID_ANGEBOT=42. The id is an int that must pass the check below, so
   * only its positive digits enter the clause.
   */
  final void reloadSubOffers() {
    final int selectedOfferId = offersData.getSelectedId();
    // Without a positive id the method returns before reloading, so the lower table keeps the rows
    // it last showed.
    if (selectedOfferId <= 0) {
      return;
    }

    subData.setWhereClause("ID_ANGEBOT=" + selectedOfferId);
    subData.reload();
  }
}
