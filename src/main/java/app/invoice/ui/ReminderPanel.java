/*
 * Shows the dunning reminders stored in R_MAHNUNG for the invoice document held as this tab's
 * data, and lets the user add, open and delete them. The constructor builds the widgets and wires
 * their listeners. buildView then binds the table to a ColumnTable, and loadData filters it to the
 * current document, reloads it and refreshes the fee total. Every time the panel is shown, the
 * document is recalculated and the data reloaded. listManager is set only in buildView, so
 * loadData and the button and mouse handlers depend on buildView having run first.
 */
package app.invoice.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTitledPanel;

import Tools.QueryBuilder;
import Tools.dialogs2.TabPanel;
import Tools.table.ColumnTable;
import Tools.util.NumberFormats;
import Tools.util.SwingUtils;
import Tools.widget.Dialogs;
import Tools.renderers.FormattingCellRenderer;
import app.billing.DunningRecord;
import app.billing.documents.Document;

public final class ReminderPanel extends TabPanel {
	/**
	 * Binds reminderTable to the R_MAHNUNG query and provides the selected row id; it stays null
	 * until buildView runs.
	 */
	ColumnTable listManager;

	public ReminderPanel() {
		placeholderLabel = new JLabel();
		reminderListPanel = new JXTitledPanel();
		tableScroll = new JScrollPane();
		reminderTable = new JXTable();
		toolBar = new JToolBar();
		newButton = new JButton();
		deleteButton = new JButton();
		amountPanel = new JXTitledPanel();
		costLabel = new JLabel();
		totalLabel = new JLabel();

		placeholderLabel.setText("jLabel2");

		// Reloading on each show keeps the list and total current after the document was changed
		// elsewhere.
		addComponentListener(new ComponentAdapter() {
			public final void componentShown(ComponentEvent evt) {
				formComponentShown(evt);
			}
		});

		reminderListPanel.setTitle("Mahnungen zur gew\u00e4hlten Rechnung");

		reminderTable.setModel(new DefaultTableModel(new Object[][] {}, new String[] {}));
		reminderTable.setEditable(false);
		// Only a release that completes a double-click opens a reminder; see listReminderReleased.
		reminderTable.addMouseListener(new MouseAdapter() {
			public final void mouseReleased(MouseEvent evt) {
				listReminderReleased(evt);
			}
		});
		tableScroll.setViewportView(reminderTable);

		toolBar.setFloatable(false);
		toolBar.setRollover(true);

		newButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png")));
		newButton.setText("neue Mahnung");
		newButton.setFocusable(false);
		// Text sits centred under the icon.
		newButton.setHorizontalTextPosition(SwingConstants.CENTER);
		newButton.setMaximumSize(new Dimension(200, 100));
		newButton.setMinimumSize(new Dimension(200, 100));
		newButton.setVerticalAlignment(SwingConstants.BOTTOM);
		newButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		newButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent evt) {
				newReminder();
			}
		});
		toolBar.add(newButton);

		deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png")));
		deleteButton.setText("L\u00f6schen");
		deleteButton.setFocusable(false);
		deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
		deleteButton.setMaximumSize(new Dimension(200, 100));
		deleteButton.setMinimumSize(new Dimension(200, 100));
		deleteButton.setVerticalAlignment(SwingConstants.BOTTOM);
		deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		deleteButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent evt) {
				removeEntry();
			}
		});
		toolBar.add(deleteButton);

		GroupLayout reminderListPanelLayout = new GroupLayout(reminderListPanel.getContentContainer());
		reminderListPanel.getContentContainer().setLayout(reminderListPanelLayout);
		// The table and toolbar share one width, preferred 814 and growing up to 32767 as the
		// panel widens.
		reminderListPanelLayout.setHorizontalGroup(reminderListPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, reminderListPanelLayout.createSequentialGroup().addContainerGap()
						.addGroup(reminderListPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(tableScroll, GroupLayout.Alignment.LEADING, -1, 814, 32767)
								.addComponent(toolBar, GroupLayout.Alignment.LEADING, -1, 814, 32767))
						.addContainerGap()));
		// -2 and -1 are GroupLayout.PREFERRED_SIZE and DEFAULT_SIZE, so the toolbar stays 63
		// pixels high and the table takes all extra height.
		reminderListPanelLayout.setVerticalGroup(reminderListPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				reminderListPanelLayout.createSequentialGroup().addContainerGap().addComponent(toolBar, -2, 63, -2)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(tableScroll, -1, 117, 32767).addContainerGap()));

		amountPanel.setTitle("Betr\u00e4ge");

		costLabel.setText("Bisherige Mahnkosten");

		totalLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
		totalLabel.setText("---");

		GroupLayout amountPanelLayout = new GroupLayout(amountPanel.getContentContainer());
		amountPanel.getContentContainer().setLayout(amountPanelLayout);
		// The labels start 70 pixels in; the trailing gap of at least 636 absorbs any extra width.
		amountPanelLayout.setHorizontalGroup(amountPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				amountPanelLayout
						.createSequentialGroup()
						.addGap(70, 70, 70)
						.addComponent(costLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(totalLabel)
						.addContainerGap(636, 32767)));
		// The caption and the total line up on their text baseline.
		amountPanelLayout.setVerticalGroup(amountPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				amountPanelLayout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								amountPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(costLabel)
										.addComponent(totalLabel))
						.addContainerGap(93, 32767)));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				GroupLayout.Alignment.TRAILING,
				layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
										.addComponent(amountPanel, GroupLayout.Alignment.LEADING, -1, -1, 32767)
										.addComponent(reminderListPanel, GroupLayout.Alignment.LEADING, -1, -1, 32767))
						.addContainerGap()));
		// The amount panel keeps its preferred height, and the reminder list gets the rest of the
		// vertical space.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap().addComponent(amountPanel, -2, -1, -2)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(reminderListPanel, -1, -1, 32767)
						.addContainerGap()));
	}

	@Override
	protected final void buildView() {
		// Toolbar buttons follow isEditable here, but loadData later sets newButton again from the
		// document status.
		SwingUtils.setEnabledRecursively(toolBar, isEditable());

		// A new ColumnTable is built on each call, replacing any earlier one.
		this.listManager = new ColumnTable("Mahnungen");
		this.listManager.setTable(reminderTable);
		// The rows are read from R_MAHNUNG; the columns follow.
		this.listManager.setFromTable("R_MAHNUNG", (String) null);
		// STUFE gets a null caption and is shown through FormattingCellRenderer(3).
		this.listManager.addColumn("STUFE", null, true, new FormattingCellRenderer(3), null);
		this.listManager.addColumn("DATUM", "Datum", true);
		this.listManager.addColumn("GEBUEHR", "Geb\u00fchr", true);
		// The oldest reminder is listed first.
		this.listManager.setOrderBy("DATUM ASC");
	}

	private void newReminder() {
		// A due date earlier than now counts as due. For example, a due date of yesterday has
		// fewer millis than the current time, so the confirmation is skipped. A null due date
		// counts as not due.
		Document document = (Document) getData();

		boolean due = false;
		if (document.dueDate != null && document.dueDate.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
			due = true;
		}

		// before the due date the user has to confirm the reminder
		if (!due) {
			due = Dialogs.confirm("Das F\u00e4lligkeitsdatum der Rechnung ist noch nicht erreicht.\n" + "Trotzdem fortfahren?");
		}

		if (due) {
			// The new record is dated now and linked to the invoice through itemId. The dialog
			// works on it, and loadData then refreshes the list and the total.
			final DunningRecord entry = new DunningRecord();
			entry.date = Calendar.getInstance();
			entry.documentId = document.itemId;

			new ReminderDataDialog(entry);

			loadData();
		}
	}

	private void listReminderReleased(final MouseEvent evt) {
		// Single clicks are ignored. If findById returns null for the selected id, no dialog opens
		// and nothing is reloaded.
		if (evt.getClickCount() == 2) {
			final DunningRecord entry = DunningRecord.findById(this.listManager.getSelectedId());
			if (entry != null) {
				new ReminderDataDialog(entry);
				loadData();
			}
		}
	}

	private void removeEntry() {
		// The list is reloaded only when deleteSelected reports true.
		if (this.listManager.deleteSelected(this)) {
			loadData();
		}
	}

	private void formComponentShown(final ComponentEvent evt) {
		// The document is recalculated before loadData reads its status and reminder fee.
		Document document = (Document) getData();
		document.calculate();

		loadData();
	}

	private JButton deleteButton;
	private JButton newButton;
	private JLabel costLabel;
	private JLabel placeholderLabel;
	private JXTitledPanel reminderListPanel;
	private JXTitledPanel amountPanel;
	private JXTable reminderTable;
	private JLabel totalLabel;
	private JScrollPane tableScroll;
	private JToolBar toolBar;

	@Override
	protected final boolean isAvailable() {
		Document document = (Document) getData();

		// The tab is offered only for documents of type 1; every other type hides it.
		if (document.type == 1) {
			return true;
		}
		return false;
	}

	@Override
	protected final String getTitle() {
		return "Mahnungen";
	}

	@Override
	protected final void loadData() {
		Document document = (Document) getData();

		boolean editable;
		int status = document.getStatus();
		// Status 1 or 2 disables newButton, and any other status enables it. This runs on every
		// reload.
		if (status == 2 || status == 1) {
			editable = false;
		} else {
			editable = true;
		}
		newButton.setEnabled(editable);

		QueryBuilder queryData = new QueryBuilder();
		// The where clause limits the rows to reminders whose ID_DOKUMENT equals the document's
		// itemId, and reload then runs the query.
		queryData.addComparison("ID_DOKUMENT", "=", document.itemId);
		this.listManager.setWhereClause(queryData.getConditionText());
		this.listManager.reload();

		// The result of updateReminderFee is shown with two fraction digits as the accumulated
		// reminder costs.
		Object totalReminderFee = document.updateReminderFee();

		this.totalLabel.setText(NumberFormats.formatFraction(totalReminderFee, 2));
	}

	/**
	 * Left empty, so clearing the tab resets no widget or table.
	 */
	@Override
	protected final void clear() {
	}
}
