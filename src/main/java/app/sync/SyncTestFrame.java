/*
 * Swing module window that lists customers for sync testing. initComponents builds a toolbar with
 * new, delete and search buttons above a read-only table. initContent binds the package-visible
 * ColumnTable syncRequest to that table and to the customers table. Each listener class receives
 * this frame, works through syncRequest and reloads it after changes; refreshContent reloads it as
 * well.
 */
package app.sync;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

import app.ui.ModuleFrame;
import Tools.table.ColumnTable;
import app.contacts.AppUtils;

public class SyncTestFrame extends ModuleFrame
{
	private JButton           deleteButton;
	private JPanel            mainPanel;
	private JButton           newButton;
	private JButton           searchButton;
	private JScrollPane       tableScroll;
	private JXTable           customerTable;
	private JToolBar          toolBar;
	
	/**
	 * Shared with the toolbar and mouse listeners, which call reload, deleteSelected and
	 * getSelectedId on it. It stays null until initContent assigns it.
	 */
	ColumnTable syncRequest;
	
	/*
	 * --------- Constructors ---------- //
	 */
	
	public SyncTestFrame()
	{
		initComponents();
	}
	
	/*
	 * --------- ModuleFrame ---------- //
	 */
	
	@Override protected final String getFrameTitle()
	{
		return "SyncTest";
	}
	
	@Override protected final void initContent()
	{
		String dbTable = "SyncCustomers";
		// The ColumnTable is named SyncCustomers, while its rows come from SyncCustomer.TABLE with
		// a null where clause.
		syncRequest = new ColumnTable(dbTable);
		syncRequest.setQuery(AppUtils.getDefaultDatabase());
		syncRequest.setTable(customerTable);
		
		String where = null;
		syncRequest.setFromTable(SyncCustomer.TABLE, null);
		syncRequest.setWhereClause(where);
		// These four columns match fields that SyncCustomer.query reads; ID is not added as a
		// column.
		syncRequest.addColumn("LOGIN", true);
		syncRequest.addColumn("PWDHASH", true);
		syncRequest.addColumn("SALT", true);
		syncRequest.addColumn("EXPIRE", true);
	}
	
	@Override protected final void setWriteAccess(boolean write)
	{
		// TODO maybe implement this?
	}
	
	@Override protected final void refreshContent()
	{
		syncRequest.reload();
	}
	
	private void initComponents()
	{
		mainPanel = new JPanel();
		toolBar = new JToolBar();
		newButton = new JButton();
		deleteButton = new JButton();
		searchButton = new JButton();
		tableScroll = new JScrollPane();
		customerTable = new JXTable();
		
		mainPanel.setLayout(new BorderLayout());
		
		toolBar.setFloatable(false);
		// The toolbar height of 50 matches the buttons' minimum and maximum height of 50; their
		// preferred height is 32.
		toolBar.setPreferredSize(new Dimension(100, 50));
		
		// getResource returns null for a missing icon, and the ImageIcon constructor then throws
		// while the frame is being built.
		newButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png")));
		newButton.setText("Neu");
		newButton.setFocusable(false);
		newButton.setHorizontalTextPosition(SwingConstants.CENTER);
		newButton.setMaximumSize(new Dimension(95, 50));
		newButton.setMinimumSize(new Dimension(95, 50));
		newButton.setPreferredSize(new Dimension(95, 32));
		newButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		newButton.addActionListener(new NewListener(this));
		toolBar.add(newButton);
		
		deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png")));
		deleteButton.setText("Löschen");
		deleteButton.setFocusable(false);
		deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
		deleteButton.setMaximumSize(new Dimension(95, 50));
		deleteButton.setMinimumSize(new Dimension(95, 50));
		deleteButton.setPreferredSize(new Dimension(90, 32));
		deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		deleteButton.addActionListener(new DeleteCustomersActionListener(this));
		toolBar.add(deleteButton);
		
		searchButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png")));
		// A missing bundle or key here throws MissingResourceException during construction.
		ResourceBundle bundle =  ResourceBundle.getBundle("Modules/Tiere/GUI/TiereStrings");
		searchButton.setText(bundle.getString("btn_suche_akt"));
		searchButton.setFocusable(false);
		searchButton.setHorizontalTextPosition(SwingConstants.CENTER);
		searchButton.setMaximumSize(new Dimension(95, 50));
		searchButton.setMinimumSize(new Dimension(95, 50));
		searchButton.setPreferredSize(new Dimension(150, 32));
		searchButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		searchButton.addActionListener(new SearchListener(this));
		toolBar.add(searchButton);
		
		mainPanel.add(toolBar, BorderLayout.NORTH);
		
		// The table starts with an empty model and no columns; rows appear only once syncRequest
		// is bound and reloads.
		customerTable.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
		customerTable.setEditable(false);
		// Double clicks on a row open the customer editor through EditCustomerMouseListener.
		customerTable.addMouseListener(new EditCustomerMouseListener(this));
		tableScroll.setViewportView(customerTable);
		
		mainPanel.add(tableScroll, BorderLayout.CENTER);
		
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		pack();
	}
	

}
