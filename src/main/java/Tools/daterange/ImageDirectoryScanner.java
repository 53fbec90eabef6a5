/*
 * Shows a modal, always-on-top dialog into which image files are dragged, collecting them for a
 * later import. The constructor minimizes the main window, wires drag-and-drop to FileDropHandler,
 * and then blocks in setVisible until the dialog is closed; by then files holds everything
 * accepted. FileDropHandler appends to files and updates countLabel, and ImportDialogCloseListener
 * puts the main window back into the state saved here.
 */
package Tools.daterange;

import Tools.DragNDrop.FileDrop.FileDrop;
import app.ui.MainFrame;

import java.awt.Font;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public final class ImageDirectoryScanner extends javax.swing.JDialog {
	
	private JLabel selectedLabel;
	JLabel countLabel;
	private JButton hintButton;
	private JPanel previewPanel;
	/**
	 * Main window's extended state captured before it is minimized, read back by
	 * ImportDialogCloseListener on closing.
	 */
	int savedExtendedState = JFrame.NORMAL;

	/**
	 * Raw list of File objects that FileDropHandler appends to and checks for duplicates; getFiles
	 * returns this same list.
	 */
	ArrayList files = new ArrayList();
	
	public ImageDirectoryScanner() {
		super(MainFrame.getInstance(), true);
		initComponents();
		// The state must be read before the next line iconifies the main window, otherwise the
		// restored state would be the minimized one.
		savedExtendedState = MainFrame.getInstance().getExtendedState();
		MainFrame.getInstance().setExtendedState(JFrame.ICONIFIED);
		FileDrop fileDrop = new FileDrop(this, new FileDropHandler(this));
		// Because the dialog is modal, this call blocks until the dialog is closed, so the
		// constructor returns only after dropping has finished.
		setVisible(true);
	}
	
	@SuppressWarnings("unused") 
	private void initComponents() {

		this.previewPanel = new JPanel();
		this.hintButton = new JButton();
		this.countLabel = new JLabel();
		this.selectedLabel = new JLabel();

		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setTitle("Bilder einlesen");
		this.setAlwaysOnTop(true);
		this.setResizable(false);
		// On closing, this listener restores the main window's saved state; DISPOSE_ON_CLOSE above
		// then disposes the dialog.
		this.addWindowListener(new ImportDialogCloseListener(this));

		this.previewPanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 0, 0), 3));

		this.hintButton.setText("Hinweis zur Benutzung zeigen");
		this.hintButton.setFocusable(false);
		this.hintButton.addActionListener(new HintButtonListener(this));

		this.countLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		this.countLabel.setText("0 Bilder");

		this.selectedLabel.setText("Bisher ausgewählt:");

		GroupLayout previewPanelLayout = new GroupLayout(previewPanel);
		this.previewPanel.setLayout(previewPanelLayout);
		previewPanelLayout.setHorizontalGroup(
				previewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(previewPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(previewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(this.hintButton, GroupLayout.PREFERRED_SIZE, 186, GroupLayout.PREFERRED_SIZE)
								.addGroup(previewPanelLayout.createSequentialGroup()
										.addComponent(this.selectedLabel)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(this.countLabel)))
										.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
		previewPanelLayout.setVerticalGroup(
				previewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(previewPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(this.hintButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(previewPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(this.selectedLabel)
								.addComponent(this.countLabel))
								.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								);

		GroupLayout layout = new GroupLayout(this.getContentPane());
		this.getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(this.previewPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(this.previewPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				);

		this.pack();
	}

	/**
	 * Returns the live list rather than a copy; it is complete once the constructor has returned
	 * and the dialog is closed.
	 */
	public final ArrayList getFiles() {
		return files;
	}

}
