/*
 * Shows the loan records of C_VERLEIH_VIEW in a table that can be filtered by collection type and
 * by loan end date. The constructor builds the widgets in initComponents, and initContent and
 * refreshContent then use them. initContent fills the type combo and sets up the ColumnTable
 * columns. refreshContent turns the combo and checkbox state into a WHERE clause and reloads the
 * table. The small listener classes forward Swing events to the package-private on… handlers. A
 * double click opens a loan in LoanDialog, and the delete button removes selected rows.
 */
package collector.gui;

import Control.Main;
import Control.data.DbQuery;
import app.ui.ModuleFrame;
import app.model.ComboItem;
import app.amazon.CollectorUtil;
import collector.model.Loan;
import Tools.QueryBuilder;
import Tools.table.ColumnTable;
import Tools.dialogs.FormDialog;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

public class CollectorFrame extends ModuleFrame
{
	private JButton deleteButton;
	private JCheckBox includeExpiredBox;
	private JComboBox collectionCombo;
	private JLabel collectionLabel;
	private JScrollPane scrollPane;
	private JToolBar toolBar;
	private JXTable loanTable;

	ColumnTable tableHelper;

	public CollectorFrame() {
		ResourceBundle.getBundle("Modules.Collector.GUI.CollectorStrings");
		initComponents();
	}

	@Override
	protected final String getFrameTitle() {
		return "Verleih";
	}

	@Override
	protected final void initContent()
	{
		// refreshContent adds no type condition when the selected id is 0 or less.
		ComboItem.fillComboBox("C_TYPEN", null, "Alle Sammlungen", collectionCombo, "Modules.Collector.GUI.CollectorStrings");

		// The ColumnTable ties the five columns below to loanTable, so the table gets its columns
		// here rather than from the empty model set in initComponents.
		tableHelper = new ColumnTable("CollectorVerleih");
		tableHelper.setTable(loanTable);
		tableHelper.setFromTable("C_VERLEIH_VIEW", "C_VERLEIH");
		tableHelper.addColumn("NAME", true);
		tableHelper.addColumn("BEZEICHNUNG", true);
		tableHelper.addColumn("VON", "Ab");
		tableHelper.addColumn("BIS", true);
		tableHelper.addColumn("BEMERKUNGEN", true);

		// A positive id selects that type and hides the label and the combo. The user then cannot
		// switch, and every refresh filters by that type.
		int typeId = CollectorUtil.getColumns();

		if(typeId > 0) {
			ComboItem.selectById(typeId, collectionCombo);
			collectionLabel.setVisible(false);
			collectionCombo.setVisible(false);
		}
	}

	@Override
	protected final void refreshContent()
	{
		int typeId = ComboItem.selectedId(collectionCombo);
		QueryBuilder query = new QueryBuilder();

		// For example, type 3 selected gives ID_TYP = 3, while "no type" (0 or less) leaves the
		// type unrestricted.
		if(typeId > 0) 
			query.addComparison("ID_TYP", "=", typeId);

		// With the box checked, only rows whose BIS lies at or after the current time, or is
		// empty, are kept.
		if(includeExpiredBox.isSelected()) {
			QueryBuilder subquery = new QueryBuilder();
			subquery.setConjunction("OR");
			subquery.addComparison("BIS", ">=", Calendar.getInstance());
			subquery.addCondition("BIS IS NULL", false);
			// The date conditions are OR-combined in the subquery, which is then added as one
			// condition so it combines with the type filter.
			query.addCondition(subquery.getConditionText(), true);
		}

		// The clause is rebuilt from scratch on every call, so a filter the user switched off
		// never carries over.
		tableHelper.setWhereClause(query.getConditionText());
		tableHelper.reload();
	}

	@Override
	public final void setWriteAccess(boolean rights)
	{
		// Only the delete button depends on write rights; opening a loan by double click is not
		// gated here.
		deleteButton.setEnabled(rights);
	}

	// Opens the selected loan entry on double click
	void onTableClicked(MouseEvent evt)
	{
		// Single clicks are ignored.
		if(evt.getClickCount() == 2) {
			int id = tableHelper.getSelectedId();
			DbQuery query = Main.getSecondaryConnection();
			// Reads the full C_VERLEIH row for the selected id, since the view columns shown in
			// the table do not carry every field the dialog edits.
			query.executeSql("SELECT * FROM C_VERLEIH WHERE id=" + id);
			query.fetchResult();

			Loan loan = null;

			// When no row matches, loan stays null and no dialog opens.
			if(query.nextRow()) {
				loan = new Loan();
				loan.name = query.getText("name");
				loan.lentFrom = query.getDateCalendar("von");
				loan.lentUntil = query.getDateCalendar("bis");
				loan.remarks = query.getText("bemerkungen");
				loan.itemId = query.getIntField("id_item");
				loan.id = id;
			}

			// The table is reloaded only when showForm returns true.
			if(loan != null && FormDialog.showForm(new LoanDialog(loan, 0, null)))
				tableHelper.reload();
		}
	}

	/**
	 * Changing the collection reapplies the filter at once.
	 */
	void onCollectionChanged(ActionEvent evt)
	{
		refreshContent();
	}

	/**
	 * Toggling the checkbox reapplies the filter at once.
	 */
	void onIncludeExpiredChanged(ActionEvent evt)
	{
		refreshContent();
	}

	void onDelete(ActionEvent evt)
	{
		// The table is reloaded only when deleteSelected returns true.
		if(tableHelper.deleteSelected(this))
			tableHelper.reload();
	}

	/**
	 * Creates the widgets, wires each one to a listener that calls back into this frame, and lays
	 * out the toolbar above the scrolling table.
	 */
	private void initComponents()
	{
		ResourceBundle strings = ResourceBundle.getBundle("Modules/Collector/GUI/CollectorStrings");
		scrollPane = new JScrollPane();
		loanTable = new JXTable();
		toolBar = new JToolBar();
		collectionLabel = new JLabel();
		collectionCombo = new JComboBox();
		includeExpiredBox = new JCheckBox();
		deleteButton = new JButton();

		setTitle(strings.getString("Title.Verleih"));

		// The model starts with no rows or columns; the ColumnTable set up in initContent supplies
		// both.
		loanTable.setModel(new DefaultTableModel(
			new Object [][] {

			},
			new String [] {
			}
		));
		loanTable.addMouseListener(new TableClickListener(this));
		scrollPane.setViewportView(loanTable);

		toolBar.setFloatable(false);

		collectionLabel.setText("Sammlung ");
		toolBar.add(collectionLabel);

		collectionCombo.setBorder(BorderFactory.createEtchedBorder());
		collectionCombo.addActionListener(new CollectionActionListener(this));
		toolBar.add(collectionCombo);

		includeExpiredBox.setText(strings.getString("VD.checkbox"));
		includeExpiredBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		includeExpiredBox.setMargin(new Insets(0, 0, 0, 0));
		includeExpiredBox.addActionListener(new IncludeExpiredListener(this));
		toolBar.add(includeExpiredBox);

		deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png")));
		deleteButton.setText(strings.getString("Loeschen"));
		deleteButton.setToolTipText(strings.getString("Tooltip.delete"));
		deleteButton.setIconTextGap(10);
		deleteButton.setMargin(new Insets(2, 4, 2, 4));
		deleteButton.setName("");
		deleteButton.addActionListener(new DeleteListener(this));
		toolBar.add(deleteButton);

		// Both parts stretch to the frame width (preferred 690). The toolbar keeps its preferred
		// height, followed by an 8 pixel gap, and the table takes the rest of the height
		// (preferred 295).
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(scrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 690, Short.MAX_VALUE)
			.addComponent(toolBar, GroupLayout.DEFAULT_SIZE, 690, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			.addComponent(toolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addGap(8, 8, 8)
			.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 295, Short.MAX_VALUE))
		);
		pack();
	}

}
