/*
 * Internal frame for searching the image archive, with a search field, a checkbox that inverts the
 * search flag, a count of matching images and an ImageArchivePanel that shows the results. Typing
 * and toggling the checkbox only recount through updateCount. Enter and the button run runSearch,
 * which recounts and then loads the matching images into the panel. Searches use the runtime
 * module's name, except that the Panzer module searches with null. The callback methods are left
 * empty.
 */
package app.calratix;

import Control.Main;

import Tools.imagearchive.ui.ImageArchive;
import Tools.imagearchive.ui.ImageArchivePanel;

import app.callback.BooleanCallback;
import app.callback.ResultCallback;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

public class CalraTixDialog extends JInternalFrame implements ResultCallback, BooleanCallback {

	private JLabel hintLabel;
	/**
	 * Package-private so that ShowPicturesListener and SearchFieldActionListener can reach the
	 * button and the field.
	 */
	JButton searchButton;
	private JCheckBox searchCheckBox;
	private JTextField countField;
	JTextField searchField;
	private JPanel resultPanel;
	private JPanel searchPanel;
	private JSeparator separator;
	private JLabel searchLabel;

	private ImageArchivePanel picturePanel;

	/**
	 * Module name passed to every archive search; null when running as Panzer.
	 */
	private String moduleName;

	public CalraTixDialog() {

		resultPanel = new JPanel();
		separator = new JSeparator();
		searchPanel = new JPanel();
		searchCheckBox = new JCheckBox();
		searchButton = new JButton();
		countField = new JTextField();
		hintLabel = new JLabel();
		searchField = new JTextField();
		searchLabel = new JLabel();

		setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);

		// The title, labels and component names come from this bundle; a missing bundle or key
		// makes the constructor throw.
		ResourceBundle bundle = ResourceBundle.getBundle("Modules/Technik/Panzer/GUI/CalratixStrings");
		setTitle(bundle.getString("Title"));
		setName(bundle.getString("Hilfe.CalraTixDialog"));

		resultPanel.setLayout(new BorderLayout());

		searchCheckBox.setText(bundle.getString("Checkbox_Suche"));
		searchCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		searchCheckBox.setMargin(new Insets(0, 0, 0, 0));
		// Toggling the checkbox and releasing keys only refresh the count; the pictures change
		// only through the button, which Enter in the field also clicks.
		searchCheckBox.addActionListener(new SearchCheckBoxListener(this));

		searchButton.setText("Gefundene Bilder anzeigen (Enter)");
		searchButton.setMargin(new Insets(2, 0, 2, 0));
		searchButton.setName(bundle.getString("Hilfe.Button"));
		searchButton.addActionListener(new ShowPicturesListener(this));

		countField.setEditable(false);
		countField.setHorizontalAlignment(SwingConstants.CENTER);
		countField.setBorder(BorderFactory.createEtchedBorder());

		hintLabel.setText("Bilder mit diesen Suchbegriffen vorhanden");
		hintLabel.setName(bundle.getString("Hilfe.GefundeneBilder"));

		searchField.setBorder(BorderFactory.createEtchedBorder());
		searchField.setName(bundle.getString("Hilfe.CalraTixDialog"));
		searchField.addActionListener(new SearchFieldActionListener(this));
		searchField.addKeyListener(new SearchFieldKeyListener(this));

		searchLabel.setText(bundle.getString("Suche"));
		searchLabel.setName(bundle.getString("Hilfe.CalraTixDialog"));

		// Search row layout: label, field and button on one baseline, the checkbox below them,
		// then the count field next to its hint.
		GroupLayout searchPanelLayout = new GroupLayout(searchPanel);
		searchPanel.setLayout(searchPanelLayout);
		searchPanelLayout.setHorizontalGroup(searchPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(searchPanelLayout.createSequentialGroup().addContainerGap().addComponent(searchLabel)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(searchPanelLayout.createParallelGroup(Alignment.LEADING)
								.addGroup(searchPanelLayout.createSequentialGroup()
										.addComponent(countField, GroupLayout.PREFERRED_SIZE, 32,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(ComponentPlacement.RELATED).addComponent(hintLabel))
								.addGroup(searchPanelLayout.createSequentialGroup().addGroup(searchPanelLayout
										.createParallelGroup(Alignment.LEADING).addComponent(searchCheckBox,
												GroupLayout.DEFAULT_SIZE, 534, Short.MAX_VALUE)
										.addGroup(searchPanelLayout.createSequentialGroup()
												.addComponent(searchField, GroupLayout.DEFAULT_SIZE, 293,
														Short.MAX_VALUE)
												.addPreferredGap(ComponentPlacement.RELATED)
												.addComponent(searchButton, GroupLayout.PREFERRED_SIZE, 235,
														GroupLayout.PREFERRED_SIZE)))
										.addPreferredGap(ComponentPlacement.RELATED)))
						.addGap(0, 0, 0)));
		searchPanelLayout.setVerticalGroup(searchPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(searchPanelLayout.createSequentialGroup().addContainerGap()
						.addGroup(searchPanelLayout.createParallelGroup(Alignment.BASELINE).addComponent(searchLabel)
								.addComponent(searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(searchButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(ComponentPlacement.RELATED).addComponent(searchCheckBox,
								GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(searchPanelLayout.createParallelGroup(Alignment.BASELINE).addComponent(hintLabel)
								.addComponent(countField, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
						.addContainerGap()));

		// The content pane stacks the search panel, a separator and the result panel, and the
		// result panel takes any extra height.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addComponent(separator, GroupLayout.DEFAULT_SIZE, 623, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup().addContainerGap()
						.addComponent(resultPanel, GroupLayout.DEFAULT_SIZE, 603, Short.MAX_VALUE).addContainerGap())
				.addGroup(layout.createSequentialGroup().addContainerGap()
						.addComponent(searchPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)
						.addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(searchPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE)
				.addGap(7, 7, 7).addComponent(separator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(resultPanel, GroupLayout.DEFAULT_SIZE, 215, Short.MAX_VALUE).addContainerGap()));

		// pack() sizes the frame before the picture panel is added, so the archive panel does not
		// count toward the initial size.
		pack();

		// for archive search
		moduleName = Main.getRuntimeMode().getModuleName();
		if (moduleName.equals("Panzer")) {
			moduleName = null;
		}
		picturePanel = new ImageArchivePanel(moduleName, false, true);
		picturePanel.hideAddButtons(false);
		resultPanel.add(picturePanel);
		// Runs once with the empty search text, so results are shown when the dialog opens.
		runSearch();
	}

	/**
	 * Queries the archive with the current text and the inverted checkbox state, and shows the
	 * number of hits, or 0 when the search returns null.
	 */
	final void updateCount() {
		Vector images = ImageArchive.searchImages(moduleName, searchField.getText(),
				!searchCheckBox.isSelected());
		int count = 0;
		if (images != null) {
			count = images.size();
		}
		countField.setText(String.valueOf(count));
	}

	/**
	 * Shows the wait cursor while it recounts, searches again with the same arguments and renders
	 * the result page, then restores the default cursor.
	 */
	final void runSearch() {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		updateCount();
		Vector images = ImageArchive.searchImages(moduleName, searchField.getText(), !searchCheckBox.isSelected());
		this.picturePanel.setImages(images);
		picturePanel.renderPage();
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * The ResultCallback and BooleanCallback methods do nothing here.
	 */
	@Override
	public final void onSelected(ResultCallback c) {
	}

	@Override
	public final void setBold(boolean bold) {
	}

	@Override
	public final void onResult(String actionCommand, Object source) {
	}
}
