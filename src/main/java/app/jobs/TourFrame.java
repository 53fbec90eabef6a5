/*
 * Lays out a frame split into two equal halves: on the left a table of tours under a toolbar for
 * creating, deleting and printing, and on the right the duration, employees and assigned items of
 * the selected tour. The constructor only builds widgets and attaches listeners; the tour table
 * helper is not made here but by TourFrameListener when the frame is opened, so the button, mouse
 * and selection listeners that use tourTableHelper rely on that having happened. Those listeners
 * work on the package-visible fields directly, and TourSelectionListener fills the right half each
 * time the selection changes.
 */
package app.jobs;

import Layouts.FormularLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

import app.callback.BooleanCallback;
import app.callback.ResultCallback;
import Tools.datepicker.HorizontalToolBar;
import Tools.h.editor.SelectListPanel;
import Tools.renderers.DataTable;

/**
 * Frame listing the tours, with the details of the selected tour
 */
public class TourFrame extends JInternalFrame implements ResultCallback, BooleanCallback {
	private JLabel durationTitleLabel;
	private JLabel employeeTitleLabel;
	private JPanel detailPanel;
	private JPanel formPanel;
	/**
	 * Updated by TourSelectionListener and TourRefreshListener with the selected tour's total
	 * duration and worker names.
	 */
	JLabel durationValueLabel;
	JLabel employeeValueLabel;
	/**
	 * Null until the frame is opened; TourFrameListener creates and loads it then.
	 */
	DataTable tourTableHelper;
	private JPanel leftPanel;
	private JScrollPane tableScrollPane;
	JXTable tourTable;
	private JButton deleteButton;
	private JButton newButton;
	private JPanel toolBarPanel;
	private HorizontalToolBar toolBar;
	private JButton printButton;
	/**
	 * Filled with the selected tour's planned items by the selection and refresh listeners.
	 */
	SelectListPanel assignmentPanel;

	/** Creates new form TourFrame*/
	public TourFrame() {
		leftPanel = new JPanel();
		toolBarPanel = new JPanel();
		toolBar = new HorizontalToolBar();
		newButton = new JButton();
		deleteButton = new JButton();
		printButton = new JButton();
		tableScrollPane = new JScrollPane();
		tourTable = new JXTable();
		detailPanel = new JPanel();
		formPanel = new JPanel();
		durationTitleLabel = new JLabel();
		durationValueLabel = new JLabel();
		employeeTitleLabel = new JLabel();
		employeeValueLabel = new JLabel();
		assignmentPanel = new SelectListPanel();

		setTitle("Touren");
		// This listener creates the tour table helper and does the first load when the frame
		// opens.
		addInternalFrameListener(new TourFrameListener(this));
		// One row, two columns: the tour list goes in the first cell and the detail panel in the
		// second, each getting half the width.
		getContentPane().setLayout(new GridLayout(1, 2));

		leftPanel.setBorder(BorderFactory.createTitledBorder("Touren"));
		leftPanel.setLayout(new BorderLayout());

		toolBarPanel.setPreferredSize(new Dimension(100, 70));

		toolBar.setRollover(true);

		newButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
		newButton.setText("Neue Tour");
		newButton.setFocusable(false);
		newButton.setHorizontalTextPosition(SwingConstants.CENTER);
		newButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		newButton.addActionListener(new NewTourListener(this));
		
		toolBar.add(newButton);

		deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
		deleteButton.setText("Tour löschen");
		deleteButton.setFocusable(false);
		deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
		deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		deleteButton.addActionListener(new DeleteTourListener(this));
		toolBar.add(deleteButton);

		printButton.setIcon(new ImageIcon(getClass().getResource("/smp1/drucken.png"))); // NOI18N
		printButton.setText("Drucken");
		printButton.setFocusable(false);
		printButton.setHorizontalTextPosition(SwingConstants.CENTER);
		printButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		printButton.addActionListener(new PrintTourListener(this));
		
		toolBar.add(printButton);

		GroupLayout toolBarPanelLayout = new GroupLayout(toolBarPanel);
		toolBarPanel.setLayout(toolBarPanelLayout);
		// The toolbar stretches across the full width, at least its default size and as wide as
		// the panel.
		toolBarPanelLayout.setHorizontalGroup(
			toolBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(toolBar, GroupLayout.DEFAULT_SIZE, 384, Short.MAX_VALUE)
		);
		// A flexible gap of 16 pixels or more above keeps the 54-pixel-high toolbar at the bottom
		// of the 70-pixel panel.
		toolBarPanelLayout.setVerticalGroup(
			toolBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, toolBarPanelLayout.createSequentialGroup()
				.addContainerGap(16, Short.MAX_VALUE)
				.addComponent(toolBar, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
			)
		);

		leftPanel.add(toolBarPanel, BorderLayout.NORTH);

		// Starts with no columns; they come from the helper set up in TourFrameListener.
		tourTable.setModel(new DefaultTableModel(new Object[][] {}, new String[0]));
		tourTable.setDragEnabled(true);
		tourTable.setEditable(false);
		tourTable.addMouseListener(new TourTableMouseListener(this));
		tableScrollPane.setViewportView(tourTable);

		leftPanel.add(tableScrollPane, BorderLayout.CENTER);

		getContentPane().add(leftPanel);

		detailPanel.setBorder(BorderFactory.createTitledBorder("Ausgewählte Tour"));
		detailPanel.setLayout(new BorderLayout());

		formPanel.setPreferredSize(new Dimension(99, 80));
		formPanel.setLayout(new FormularLayout());

		durationTitleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		durationTitleLabel.setText("Zeitaufwand");
		formPanel.add(durationTitleLabel);

		// Placeholder values shown until the first selection fills in the real ones.
		durationValueLabel.setText("0:00");
		formPanel.add(durationValueLabel);

		employeeTitleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		employeeTitleLabel.setText("Mitarbeiter");
		formPanel.add(employeeTitleLabel);

		employeeValueLabel.setText("-");
		formPanel.add(employeeValueLabel);
		detailPanel.add(formPanel, BorderLayout.PAGE_START);
		detailPanel.add(assignmentPanel, BorderLayout.CENTER);
		getContentPane().add(detailPanel);

		pack();
	}

	/**
	 * The three callback methods have empty bodies, so calls through these interfaces change
	 * nothing in this frame.
	 */
	@Override
	public final void onSelected(ResultCallback result) {
	}

	@Override
	public final void onResult(String tag, Object item) {
	}

	@Override
	public final void setBold(boolean bold) {
	}

}
