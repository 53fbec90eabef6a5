/*
 * Tab that lists the offspring of one Mating: animals whose father and mother ids match the pair
 * and whose birth date falls near the mating's birth date. Each method here that needs the panel's
 * data object casts it to Mating. The add and delete listeners and the row click adapter work
 * directly on this panel's package-visible datePicker, dateLabel and offspringList. buildView
 * creates offspringList, and loadData either fills it or resets it. The listeners call
 * searchOffspring to reload the list after each change.
 */
package app.breeding.ui;

import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXTable;

import Tools.QueryBuilder;
import Tools.calendarui.CalendarPicker;
import Tools.datepicker.DatePickerField;
import Tools.datepicker.HorizontalToolBar;
import Tools.dialogs2.TabPanel;
import Tools.renderers.DataTable;
import app.animal.AnimalRecords;
import app.animal2.Mating;

public final class OffspringPanel extends TabPanel {

	private JButton deleteButton;

	private JButton addButton;

	/**
	 * AddOffspringListener reads this as the new offspring's birth date, and clear writes it back
	 * to the Mating.
	 */
	DatePickerField datePicker;

	private JXTable table;

	private JLabel hintLabel;

	/**
	 * AddOffspringListener puts this text into its missing-date error, and buildView replaces the
	 * constructor's default text.
	 */
	JLabel dateLabel;

	private JPanel inputPanel;

	private JScrollPane tableScroll;

	private HorizontalToolBar toolBar;

	/**
	 * This is assigned only in buildView, so it is null until then; loadData, searchOffspring and
	 * each listener dereference it.
	 */
	DataTable offspringList;

	public OffspringPanel() {
		this.tableScroll = new javax.swing.JScrollPane();
		this.table = new org.jdesktop.swingx.JXTable();
		this.hintLabel = new javax.swing.JLabel();
		this.inputPanel = new javax.swing.JPanel();
		this.dateLabel = new javax.swing.JLabel();
		this.datePicker = new Tools.datepicker.DatePickerField();
		this.toolBar = new Tools.datepicker.HorizontalToolBar();
		this.addButton = new javax.swing.JButton();
		this.deleteButton = new javax.swing.JButton();

		this.setLayout(new java.awt.BorderLayout(0, 10));

		// The model starts with no rows or columns; the columns are declared later on
		// offspringList in buildView, after it is bound to this table.
		this.table.setModel(new javax.swing.table.DefaultTableModel(new Object[][] {

		}, new String[] {

		}));
		// A double click on a row opens that animal for editing through RowClickAdapter.
		this.table.addMouseListener(new RowClickAdapter(this));
		this.tableScroll.setViewportView(this.table);

		this.add(this.tableScroll, java.awt.BorderLayout.CENTER);

		this.hintLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.ITALIC, 11)); // NOI18N
		this.hintLabel.setText("Doppelklick, um ein Tier zur Bearbeitung zu öffnen");
		this.add(this.hintLabel, java.awt.BorderLayout.PAGE_END);

		this.dateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		this.dateLabel.setText("Wurfdatum");

		javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(this.inputPanel);
		this.inputPanel.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addComponent(this.dateLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(this.datePicker, javax.swing.GroupLayout.PREFERRED_SIZE, 122, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(52, 52, 52).addComponent(this.toolBar, javax.swing.GroupLayout.DEFAULT_SIZE, 344, Short.MAX_VALUE).addContainerGap()));
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addComponent(this.toolBar, javax.swing.GroupLayout.DEFAULT_SIZE, 78, Short.MAX_VALUE).addContainerGap()).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup().addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(this.datePicker, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(this.dateLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(36, 36, 36)))));

		this.toolBar.setRollover(true);

		this.addButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/smp1/neu.png"))); // NOI18N
		this.addButton.setText("Nachkomme hinzufügen");
		this.addButton.setFocusable(false);
		this.addButton.setHorizontalTextPosition(SwingConstants.CENTER);
		this.addButton.setMaximumSize(new java.awt.Dimension(95, 50));
		this.addButton.setMinimumSize(new java.awt.Dimension(95, 50));
		this.addButton.setPreferredSize(new java.awt.Dimension(95, 32));
		this.addButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		// Both toolbar listeners get this panel and reach its fields directly.
		this.addButton.addActionListener(new AddOffspringListener(this));
		this.toolBar.add(this.addButton);

		this.deleteButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/smp1/loeschen.png"))); // NOI18N
		this.deleteButton.setText("Löschen");
		this.deleteButton.setFocusable(false);
		this.deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
		this.deleteButton.setMaximumSize(new java.awt.Dimension(95, 50));
		this.deleteButton.setMinimumSize(new java.awt.Dimension(95, 50));
		this.deleteButton.setPreferredSize(new java.awt.Dimension(90, 32));
		this.deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		this.deleteButton.addActionListener(new DeleteOffspringListener(this));
		this.toolBar.add(this.deleteButton);

		this.add(this.inputPanel, java.awt.BorderLayout.PAGE_START);

	}

	@Override
	protected final String getTitle() {
		return "Nachkommen";
	}

	@Override
	protected final void buildView() {
		this.dateLabel.setText(AnimalRecords.getBirthDateLabel());
		this.offspringList = new DataTable();
		this.offspringList.setTable(this.table);
		this.offspringList.setBundle("Modules/Tiere/GUI/TiereStrings");
		this.offspringList.useTableName("TIER_HAUPT");
		this.offspringList.addColumn("NR");
		this.offspringList.addColumn("NAME");
		this.offspringList.addHiddenColumn("RUFNAME", false);
		this.offspringList.addColumnWithValues("GESCHLECHT", "Geschlecht", true, AnimalRecords.listAll());
		this.offspringList.setup();
		// When species protection is on, the delete button is hidden, so this tab cannot remove
		// offspring.
		if (AnimalRecords.speciesProtection)
			this.deleteButton.setVisible(false);
	}

	@Override
	protected final void clear() {
		// This copies the picker's current date into the Mating instead of blanking the view, so a
		// date entered here stays on the shared Mating.
		Mating mating = (Mating) this.getData();
		mating.birthDate = this.datePicker.getDate();
	}

	@Override
	protected final void loadData() {
		Mating mating = (Mating) this.getData();
		// A search needs non-zero ids for both parents and a birth date, because searchOffspring
		// filters on all three; otherwise the list is emptied.
		if (mating.maleId != 0 && mating.femaleId != 0 && mating.birthDate != null) {
			this.searchOffspring();
			// The picker gets the mating's date in both branches, including when that date is
			// null.
			this.datePicker.setDate(mating.birthDate);
		} else {
			this.offspringList.reset();
			this.datePicker.setDate(mating.birthDate);
		}
	}

	/**
	 * It filters TIER_HAUPT rows by father, mother and a birth date range, then reloads the table.
	 * It reads the Mating fresh on each call, so values saved by the listeners apply on the next
	 * reload.
	 */
	final void searchOffspring() {
		Mating mating = (Mating) this.getData();
		QueryBuilder queryBuilder = new QueryBuilder();
		queryBuilder.addComparison("ID_VATER", "=", mating.maleId);
		queryBuilder.addComparison("ID_MUTTER", "=", mating.femaleId);
		// offspring born within the tolerance window around the birth date
		queryBuilder.addComparison("GEBOREN", ">=", CalendarPicker.addField(mating.birthDate, -AnimalRecords.birthToleranceDays, Calendar.DAY_OF_MONTH));
		// Both bounds are inclusive: with a tolerance of 3 days and a birth date on the 10th,
		// animals born from the 7th to the 13th are listed.
		queryBuilder.addComparison("GEBOREN", "<=", CalendarPicker.addField(mating.birthDate, +AnimalRecords.birthToleranceDays, Calendar.DAY_OF_MONTH));
		this.offspringList.setWhereClause(queryBuilder.getConditionText());
		this.offspringList.load();
	}

}
