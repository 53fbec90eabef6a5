/*
 * Builds the orders tab: a search field above a toolbar and a table of orders read from the
 * shop_bestellung MySQL table. The constructor only lays out widgets and attaches listeners.
 * initialize opens the connection and defines the columns, and render turns the search text into a
 * filter and reloads. Pressing Enter in the search field clicks the refresh button, whose listener
 * calls render, so both routes take one path. The package-private fields are shared with the
 * listeners, which read the table, data and service from here.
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
public final class OrdersPanel extends TabPage {

  /**
   * True until the first render, which only stores the filter and skips the reload.
   */
  private boolean firstLoad = true;

  private JScrollPane scrollPane;
  /**
   * Package-private so OrdersTableMouseAdapter can read the selected cell and its header.
   */
  JXTable ordersTable;

  private JButton invoiceButton;
  /**
   * Package-private so OrdersSearchListener can click it from the search field.
   */
  JButton refreshButton;
  private JButton deleteButton;
  private HorizontalToolBar toolBar;
  private JPanel contentPanel;
  private JPanel northPanel;
  private JPanel searchPanel;
  private JPanel searchGridPanel;
  private JTextField searchField;
  private JLabel searchLabel;

  /**
   * Connection that OrdersTableMouseAdapter passes to its cell updates; it stays null until
   * initialize runs.
   */
  DbQuery service;
  /**
   * Created in initialize and null before it. render and the listeners dereference it, so
   * initialize must run before any of them.
   */
  ColumnTable ordersData;

  public OrdersPanel() {
    northPanel = new JPanel();
    searchGridPanel = new JPanel();
    searchPanel = new JPanel();
    searchLabel = new JLabel();
    searchField = new JTextField();
    contentPanel = new JPanel();
    scrollPane = new JScrollPane();
    ordersTable = new JXTable();
    toolBar = new HorizontalToolBar();
    refreshButton = new JButton();
    deleteButton = new JButton();
    invoiceButton = new JButton();

    setLayout(new BorderLayout());

    northPanel.setPreferredSize(new Dimension(794, 310));
    northPanel.setLayout(new BorderLayout());

    searchGridPanel.setLayout(new GridLayout(1, 0));

    searchPanel.setLayout(new FormularLayout());

    searchLabel.setText("Suche");
    searchPanel.add(searchLabel);

    // Enter in this field reaches render through the refresh button and its listener.
    searchField.addActionListener(new OrdersSearchListener(this));
    searchPanel.add(searchField);

    searchGridPanel.add(searchPanel);

    northPanel.add(searchGridPanel, BorderLayout.CENTER);

    add(northPanel, BorderLayout.NORTH);

    contentPanel.setLayout(new BorderLayout());

    scrollPane.setPreferredSize(new Dimension(350, 362));

    // An empty model with no rows or columns serves as a placeholder until initialize binds this
    // table to ordersData.
    ordersTable.setModel(new DefaultTableModel(new Object[][] {}, new String[] {}));
    // Cells are not edited in place; a double-click instead opens the input dialog of
    // OrdersTableMouseAdapter.
    ordersTable.setEditable(false);
    ordersTable.addMouseListener(new OrdersTableMouseAdapter(this));
    scrollPane.setViewportView(ordersTable);
    contentPanel.add(scrollPane, BorderLayout.CENTER);

    toolBar.setRollover(true);

    refreshButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png")));
    refreshButton.setText("Aktualisieren");
    refreshButton.setToolTipText("Anzeige aktualisieren");
    refreshButton.setFocusable(false);
    refreshButton.setHorizontalTextPosition(SwingConstants.CENTER);
    refreshButton.setVerticalAlignment(SwingConstants.BOTTOM);
    refreshButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    refreshButton.addActionListener(new OrdersRefreshListener(this));
    toolBar.add(refreshButton);

    deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png")));
    deleteButton.setText("Löschen");
    deleteButton.setToolTipText("Anzeige aktualisieren");
    deleteButton.setFocusable(false);
    deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
    deleteButton.setVerticalAlignment(SwingConstants.BOTTOM);
    deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    deleteButton.addActionListener(new OrdersDeleteListener(this));
    toolBar.add(deleteButton);

    invoiceButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png")));
    invoiceButton.setText("Rechnung erstellen");
    invoiceButton.setToolTipText("Anzeige aktualisieren");
    invoiceButton.setFocusable(false);
    invoiceButton.setHorizontalTextPosition(SwingConstants.CENTER);
    invoiceButton.setVerticalAlignment(SwingConstants.BOTTOM);
    invoiceButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    invoiceButton.addActionListener(new OrdersInvoiceListener(this));
    toolBar.add(invoiceButton);
    contentPanel.add(toolBar, BorderLayout.NORTH);

    add(contentPanel, BorderLayout.CENTER);
  }

  @Override
  protected String getTitle() {
    return "Shop-\nBestellungen";
  }

  @Override
  protected void initialize() {
    // Obtained here rather than in the constructor, so no connection exists until initialize runs.
    service = DbConfig.getConnection(MysqlDbConfig.class);

    ordersData = new ColumnTable("ShopBestellungen");
    ordersData.setQuery(DbConfig.getConnection(MysqlDbConfig.class));
    ordersData.setTable(ordersTable);
    // Apart from datum_register, the columns added below are exactly those the search in render
    // matches against.
    ordersData.setFromTable("shop_bestellung", null);
    ordersData.addColumn("datum_register", true);
    ordersData.addColumn("FIRMA", true);
    ordersData.addColumn("NAME", true);
    ordersData.addColumn("VORNAME", true);
    ordersData.addColumn("STRASSE", true);
    ordersData.addColumn("PLZ", true);
    ordersData.addColumn("ORT", true);
    ordersData.addColumn("LAND", true);
    ordersData.addColumn("MAIL", true);

    // The registered listener's handler has an empty body, so a change of the selected order
    // triggers nothing.
    ordersData.addSelectionListener(new OrdersSelectionListener(this));
  }

  @Override
  protected void render() {
    // The busy state is switched on before the query is built and run, and off again after the
    // reload.
    MainFrame.setBusyOn(this, true);

    QueryBuilder filter = new QueryBuilder();
    // Every word of the search text must occur in one of the shown text columns (LIKE, as the
    // orders live in MySQL).
    filter.enableLimitMode();
    filter.addAnyWordMatch("FIRMA, NAME, VORNAME, STRASSE, PLZ, ORT, LAND, MAIL", searchField.getText());
    filter.selectAll();
    // This only stores the condition on the data object; the query itself runs on the next reload.
    ordersData.setWhereClause(filter.getConditionText());

    // The first call skips the reload. Every later call, for example from the refresh button, runs
    // the reload with the new filter.
    if (firstLoad) {
      firstLoad = false;
    } else {
      ordersData.reload();
    }

    MainFrame.setBusyOn(this, false);
  }
}
