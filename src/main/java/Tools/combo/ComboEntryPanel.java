/*
 * Combines a combo box of COMBODATA entries with an edit button that opens the modal entry editor.
 * configure stores the filter context (title, ident, parentId, extId), loads the matching entries
 * through ComboEntry.fillComboBox and only then marks the panel initialized; the edit button
 * listener refuses to open the editor before that. After the editor closes, that listener reloads
 * the entries and reselects the previously selected id, which selectById looks up in the cached
 * list.
 */
package Tools.combo;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public final class ComboEntryPanel extends JPanel {

	private JButton editButton;
	private JComboBox comboBox;

	/**
	 * Filter context set by configure and read by EditButtonListener to open the editor for the
	 * same entries.
	 */
	String ident;
	int parentId;
	int extId;
	String title;

	/**
	 * List returned by fillComboBox; selectById searches it, so it stays null until configure
	 * runs.
	 */
	private ArrayList entries;
	boolean initialized = false;

	public ComboEntryPanel() {
		initComponents();
	}

	private void initComponents() {
		editButton = new JButton();
		comboBox = new JComboBox();

		setLayout(new BorderLayout());

		editButton.setIcon(new ImageIcon(getClass().getResource("/smpk/neu.png")));
		editButton.setToolTipText("Liste bearbeiten");
		editButton.setBorder(null);
		editButton.setFocusable(false);
		editButton.setMargin(new Insets(0, 2, 0, 2));
		editButton.addActionListener(new EditButtonListener(this));
		add(editButton, BorderLayout.EAST);

		comboBox.setMaximumRowCount(18);
		add(comboBox, BorderLayout.CENTER);
	}

	/**
	 * Reload all combo data
	 */
	final void reloadEntries() {
		entries = ComboEntry.fillComboBox(comboBox, ident, parentId, extId, null);
	}

	/** Initialize the combobox editor */
	public final void configure(String title, String ident, int parentId, int extId, String toolTipText) {
		this.title = title;
		editButton.setToolTipText(toolTipText);

		this.ident = ident;
		this.parentId = parentId;
		// The panel filters and edits with the given extId.
		this.extId = extId;

		reloadEntries();
		this.initialized = true;
	}

	public final void addComboListener(ActionListener listener) {
		comboBox.addActionListener(listener);
	}

	public final ComboEntry getSelectedEntry() {
		Object item = comboBox.getSelectedItem();
		if (item instanceof ComboEntry) {
			return (ComboEntry) item;
		}
		return null;
	}

	public final int getSelectedId() {
		ComboEntry entry = getSelectedEntry();
		if (entry == null) {
			// -1 stands for no selection or a selected item that is not a ComboEntry.
			return -1;
		}
		return entry.id;
	}

	public final void selectById(int id) {
		if (entries == null) {
			return;
		}
		for (ComboEntry entry : (ArrayList<ComboEntry>) entries) {
			if (id == entry.id) {
				comboBox.setSelectedItem(entry);
				return;
			}
		}
		comboBox.setSelectedIndex(-1);
	}

	@Override
	public final void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		editButton.setEnabled(enabled);
	}

}
