/*
 * Builds one editable row for a custom collector field, with a name label, a wrapping text area
 * and a button that suggests values already used in the field. The label's popup menu adds,
 * renames or deletes field definitions, or changes the column count, through the static handlers
 * below; adding a field and changing the column count refresh the owning item afterwards. The text
 * area holds the value until getField copies it back into the CustomField. The linkPrevious and
 * linkNext methods connect neighbouring rows so Tab moves focus between their text areas.
 */
package collector.gui;

import Control.Main;
import Control.data.DbQuery;

import Tools.dialogs.ChoiceDialog;
import Tools.widget.Dialogs;
import Tools.widget.TextPopupMenu;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import collector.model.CollectorItem;
import collector.model.CustomField;
import app.amazon.CollectorUtil;
import app.contacts.AppUtils;

public final class FieldPanel extends JPanel {

	private JButton suggestButton;
	private JScrollPane scrollPane;
	JLabel nameLabel;
	private JMenuItem deleteItem;
	private JMenuItem layoutItem;
	private JMenuItem newItem;
	private JPopupMenu popupMenu;
	JTextArea valueArea;
	private JMenuItem renameItem;
	/**
	 * field and item are set only by the second constructor; the handlers use them, so they expect
	 * that constructor.
	 */
	CustomField field;
	java.util.ResourceBundle bundle = java.util.ResourceBundle
			.getBundle("Modules.Collector.GUI.CollectorStrings");
	CollectorItem item;
	/**
	 * These stay null until linkPrevious or linkNext is called, and a null link makes that Tab
	 * direction do nothing.
	 */
	JTextArea previousArea;
	JTextArea nextArea;

	public FieldPanel() {
		initComponents();
	}

	public FieldPanel(CustomField field, CollectorItem item) {

		initComponents();
		setField(field);
		this.item = item;

		// Attached after setField, so the popup is bound to the text area that already shows the
		// field's value.
		TextPopupMenu.attachPopupMenu(valueArea);
	}

	private void initComponents() {

		popupMenu = new JPopupMenu();
		newItem = new JMenuItem();
		renameItem = new JMenuItem();
		deleteItem = new JMenuItem();
		layoutItem = new JMenuItem();
		nameLabel = new JLabel();
		suggestButton = new JButton();
		scrollPane = new JScrollPane();
		valueArea = new JTextArea();

		newItem.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/smp1/neu.png")));
		ResourceBundle bundle = ResourceBundle
				.getBundle("Modules/Collector/GUI/CollectorStrings");
		newItem.setText(bundle.getString("Neues_Feld"));
		newItem.addActionListener(new NewFieldAction(this));
		popupMenu.add(newItem);

		renameItem.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/smp1/bearbeiten.png")));
		renameItem.setText(bundle.getString("Umbenennen"));
		renameItem.addActionListener(new RenameFieldAction(this));
		popupMenu.add(renameItem);

		deleteItem.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/smp1/loeschen.png")));
		deleteItem.setText("Löschen");
		deleteItem.addActionListener(new DeleteFieldAction(this));

		popupMenu.add(deleteItem);

		layoutItem.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/smp1/kalender.png")));
		layoutItem.setText("Platzaufteilung anpassen");
		layoutItem.addActionListener(new LayoutAction(this));
		popupMenu.add(layoutItem);

		nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		nameLabel.setText("Label");
		nameLabel.setComponentPopupMenu(popupMenu);

		suggestButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
						"/smpk/suchen.png")));
		suggestButton.setToolTipText("<html>öffnet eine Auswahl der bereits verwendeten<br>Einträge in diesem Feld</html>");
		suggestButton.setFocusable(false);
		suggestButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		suggestButton.addActionListener(new SuggestAction(this));

		valueArea.setColumns(20);
		valueArea.setLineWrap(true);
		valueArea.setRows(1);
		valueArea.setWrapStyleWord(true);
		valueArea.addKeyListener(new TabKeyListener(this));
		scrollPane.setViewportView(valueArea);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		setLayout(layout);
		// The label keeps a fixed width of 143, and the scroll pane takes any extra horizontal
		// space.
		layout.setHorizontalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap()
						.addComponent(nameLabel, javax.swing.GroupLayout.PREFERRED_SIZE,
								143, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(scrollPane,
								javax.swing.GroupLayout.DEFAULT_SIZE, 189, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(suggestButton).addGap(12, 12, 12)));
		layout.setVerticalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
						.addComponent(nameLabel).addComponent(suggestButton)
						.addComponent(scrollPane,
								javax.swing.GroupLayout.DEFAULT_SIZE, 37, Short.MAX_VALUE)));
	}

	/**
	 * Shows the field's name and its stored value; later edits stay in the text area until
	 * getField is called.
	 */
	public final void setField(CustomField field) {

		this.field = field;
		this.nameLabel.setText(field.name);
		this.valueArea.setText(field.value);
	}

	/**
	 * Copies the edited text into the field before returning it, so callers always get the current
	 * text.
	 */
	public final CustomField getField() {

		field.value = valueArea.getText();
		return field;
	}

	public final void linkPrevious(FieldPanel sp) {
		previousArea = sp.valueArea;
	}

	public final void linkNext(FieldPanel sp) {
		nextArea = sp.valueArea;
	}

	static void newFieldActionPerformed(FieldPanel panel, ActionEvent evt) {

		String name = Dialogs.promptInput(panel, panel.bundle.getString("Neuen Feldnamen eingeben"), null);
		if (name != null) {
			// Passes -1 as the id together with the item's type id, then refreshes the item so the
			// new field appears. A cancelled prompt changes nothing.
			CustomField.saveFieldDefinition(-1, panel.item.getTypeId(), name);
			panel.item.refresh();
		}
	}

	/**
	 * Null or empty names are ignored. Only the label is updated; the text area keeps its
	 * current text.
	 */
	static void renameFieldActionPerformed(FieldPanel panel, ActionEvent evt) {

		String name = Dialogs.promptInput(panel, panel.bundle.getString("Neuer Feldname"), panel.nameLabel.getText());
		if (name != null && !name.isEmpty()) {
			panel.field.name = name;
			// Passes 0 as the type id, with the existing field id.
			CustomField.saveFieldDefinition(panel.field.fieldId, 0, panel.field.name);
			panel.nameLabel.setText(panel.field.name);
		}
	}

	static void deleteFieldActionPerformed(FieldPanel panel, ActionEvent evt) {

		// After confirmation the C_FELDER record is deleted, and this panel is removed from its
		// parent, which must be a JPanel. The updateUI call redraws the parent without this row.
		if (Dialogs.confirm(panel.field.name + " " + panel.bundle.getString("reallydelete"))) {
			AppUtils.deleteRecord("C_FELDER", panel.field.fieldId);
			JPanel parent = (JPanel) panel.getParent();
			parent.remove(panel);
			parent.updateUI();
		}
	}

	static void layoutActionPerformed(FieldPanel panel, ActionEvent evt) {

		// The item is refreshed only when a valid new count was saved, so a cancel or an invalid
		// entry leaves the layout as it is.
		if (CollectorUtil.chooseMaxColumns()) {
			panel.item.refresh();
		}
	}

	// offers the values already entered in this field for selection
	static void suggestActionPerformed(FieldPanel panel, ActionEvent evt) {

		int fieldId = panel.field.fieldId;
		DbQuery query = Main.getSecondaryConnection();
		// DISTINCT with ORDER BY gives each stored value once, in sorted order.
		query.executeSqlLogged("SELECT DISTINCT(daten) FROM C_DATEN WHERE id_feld=" + fieldId + " ORDER BY daten");

		ArrayList<String> values = new ArrayList<>();
		while (query.nextRow()) {
			String value = query.getText("daten");
			// Null or whitespace-only values are dropped, so a field that holds only blanks counts
			// as having no entries.
			if (value != null && !value.trim().isEmpty()) {
				values.add(value);
			}
		}

		if (values.isEmpty()) {
			Dialogs.showError("Für dieses Feld sind bisher keine Einträge vorhanden.");
			return;
		}

		ChoiceDialog dialog = new ChoiceDialog(panel.field.name + " wählen", values, panel.valueArea);
		// A null selection leaves the text area unchanged.
		Object selected = dialog.getSelection();
		if (selected != null) {
			panel.valueArea.setText(selected.toString());
		}
	}

	// Tab moves the focus to the linked text areas instead of inserting a tab character
	static void valueAreaKeyPressed(FieldPanel panel, KeyEvent evt) {

		if (evt.getKeyCode() == KeyEvent.VK_TAB) {
			evt.consume();
			// Shift+Tab focuses nextArea and plain Tab focuses previousArea. The event is consumed
			// even when the matching link is null, so focus then stays in place.
			if (evt.isShiftDown() && panel.nextArea != null) {
				panel.nextArea.requestFocus();
				return;
			}
			if (!evt.isShiftDown() && panel.previousArea != null) {
				panel.previousArea.requestFocus();
			}
		}
	}
}
