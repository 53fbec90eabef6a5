/*
 * Builds a Swing panel for editing saved recipient lists. A west column shows the existing lists
 * and the addresses of the selected one, with a search filter. A center column offers four ways to
 * add addresses to the selected list: one name/address pair, a contact or player pick, all members
 * of a contact group, or a comma-separated batch. Every add, delete, rename and search action ends
 * by re-reading through MailingList via refreshLists or updateCount, instead of editing the views
 * in place. The constructor only builds widgets, so reload must be called to fill the group box
 * and list view. selectedList is set by a right click and read by the popup actions, while the
 * other actions use the view's current selection.
 */
package app.mail.ui;

import Control.Main;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import app.contact.Contact;
import app.contact.Communication;
import app.contact.ContactGroup;
import app.contacts.AppUtils;
import app.mailing.MailingList;
import app.mailing.MailAddress;
import app.league.model.Player;
import Tools.dialogs.ChoiceDialog;
import Tools.widget.Dialogs;
import app.ui.MainFrame;
import app.model.ComboItem;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;

import org.jdesktop.swingx.JXTitledPanel;

public final class RecipientPanel extends JPanel {
	
	/**
	 * Fields without the private modifier can be read and written by any class in app.mail.ui, not
	 * only by this panel.
	 */
	JButton addAddressButton;
	private JButton contactPickerButton;
	private JButton addGroupButton;
	private JButton addAddressesButton;
	private JButton newListButton;
	JComboBox groupComboBox;
	JTextField addressField;
	JTextArea addressesArea;
	JTextField nameField;
	private JTextField searchField;
	private JLabel nameLabel;
	private JLabel addressLabel;	
	private JLabel searchLabel;
	private JPanel countPanel;
	private JScrollPane addressesScroll;
	private JXTitledPanel addAddressPanel;
	private JXTitledPanel addAddressesPanel;
	private JLabel countLabel;
	/**
	 * Shows the selected list's addresses after filtering by the search text; updateCount refills
	 * it through MailingList.fillFiltered.
	 */
	JList selectedListContents;
	/**
	 * Holds MailingList objects, as the casts in getSelectedList and the mouse handler require;
	 * single selection mode means getSelectedValue names the one list most actions work on.
	 */
	JList recipientListsView;
	private JMenuItem deleteItem;
	private JPopupMenu popupMenu;
	/**
	 * Heading entry of the popup; its text is replaced with the clicked list's name on each
	 * right-click press.
	 */
	JMenuItem titleItem;
	private JMenuItem renameItem;
	private JXTitledPanel groupsPanel;
	private JPanel westPanel;
	private JPanel centerPanel;
	private JXTitledPanel addressesInListPanel;
	private JXTitledPanel listsPanel;
	private JSeparator separator;
	private JScrollPane addressListScroll;
	private JScrollPane listsScroll;
	
	/**
	 * Creates new form RecipientPanel
	 */
	public RecipientPanel() {
		// Every widget is created before any is configured, so the setup and layout code below can
		// refer to any of them regardless of order.
		popupMenu = new JPopupMenu();
		titleItem = new JMenuItem();
		separator = new JSeparator();
		renameItem = new JMenuItem();
		deleteItem = new JMenuItem();
		centerPanel = new JPanel();
		addAddressesPanel = new JXTitledPanel();
		addressesScroll = new JScrollPane();
		addressesArea = new JTextArea();
		addAddressesButton = new JButton();
		addAddressPanel = new JXTitledPanel();
		nameLabel = new JLabel();
		nameField = new JTextField();
		addressLabel = new JLabel();
		addressField = new JTextField();
		addAddressButton = new JButton();
		contactPickerButton = new JButton();
		groupsPanel = new JXTitledPanel();
		groupComboBox = new JComboBox<>();
		addGroupButton = new JButton();
		westPanel = new JPanel();
		listsPanel = new JXTitledPanel();
		listsScroll = new JScrollPane();
		recipientListsView = new JList<>();
		newListButton = new JButton();
		addressesInListPanel = new JXTitledPanel();
		addressListScroll = new JScrollPane();
		selectedListContents = new JList<>();
		countPanel = new JPanel();
		searchLabel = new JLabel();
		searchField = new JTextField();
		countLabel = new JLabel();

		popupMenu.setLabel("tst");

		titleItem.setFont(new Font("Segoe UI", Font.BOLD, 14)); // NOI18N
		titleItem.setText("Titel");
		// Disabled so the heading shows the list name but cannot be chosen as an action.
		titleItem.setEnabled(false);
		popupMenu.add(titleItem);
		popupMenu.add(separator);

		renameItem.setIcon(new ImageIcon(getClass().getResource("/smp1/bearbeiten.png"))); // NOI18N
		renameItem.setText("Umbenennen");
		renameItem.addActionListener(new RenameItemListener(this));
		popupMenu.add(renameItem);

		deleteItem.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
		deleteItem.setText("Löschen");
		deleteItem.addActionListener(new DeleteItemListener(this));
		popupMenu.add(deleteItem);

		setLayout(new BorderLayout());

		// The title promises comma separation, but the raw text goes unsplit to
		// MailingList.addAddresses, so any splitting rule lives there.
		addAddressesPanel.setTitle("Mehrere Adressen eingeben (getrennt durch Komma)");

		addressesArea.setColumns(20);
		// Word wrapping keeps a long batch of addresses visible within the column width without
		// horizontal scrolling.
		addressesArea.setLineWrap(true);
		addressesArea.setRows(1);
		addressesArea.setWrapStyleWord(true);
		addressesScroll.setViewportView(addressesArea);

		addAddressesButton.setIcon(new ImageIcon(getClass().getResource("/smp1/einfuegen.png"))); // NOI18N
		addAddressesButton.setText("Adressen hinzufügen");
		addAddressesButton.addActionListener(new AddAddressesListener(this));

		GroupLayout addAddressesLayout = new GroupLayout(addAddressesPanel.getContentContainer());
		addAddressesPanel.getContentContainer().setLayout(addAddressesLayout);
		// Button and text area share the full width; vertically the text area takes all extra
		// height while the button stays fixed at 38 pixels.
		addAddressesLayout.setHorizontalGroup(
				addAddressesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(GroupLayout.Alignment.TRAILING,
								addAddressesLayout.createSequentialGroup().addContainerGap().addGroup(addAddressesLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
										.addComponent(addAddressesButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(addressesScroll, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 416, Short.MAX_VALUE)).addContainerGap()));
		addAddressesLayout.setVerticalGroup(
				addAddressesLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(addAddressesLayout.createSequentialGroup().addContainerGap()
						.addComponent(addressesScroll, GroupLayout.DEFAULT_SIZE, 346, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(addAddressesButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE).addContainerGap()));

		addAddressPanel.setTitle("Adresse einfügen");

		nameLabel.setText("Name");

		addressLabel.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
		addressLabel.setText("Adresse");

		addressField.addActionListener(new AddressFieldListener(this));

		addAddressButton.setIcon(new ImageIcon(getClass().getResource("/smp1/einfuegen.png"))); // NOI18N
		addAddressButton.setText("Adresse hinzufügen");
		addAddressButton.addActionListener(new AddAddressListener(this));

		contactPickerButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png"))); // NOI18N
		contactPickerButton.setText("Mail-Adresse aus Kontakt-Verwaltung wählen");
		contactPickerButton.addActionListener(new ContactPickerListener(this));

		GroupLayout addAddressLayout = new GroupLayout(addAddressPanel.getContentContainer());
		addAddressPanel.getContentContainer().setLayout(addAddressLayout);
		// Labels sit right-aligned in one column and the contact button and both fields share the
		// column to their right; the add button is indented by a 60 pixel gap.
		addAddressLayout.setHorizontalGroup(
				addAddressLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(addAddressLayout.createSequentialGroup()
								.addGroup(addAddressLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addGroup(GroupLayout.Alignment.TRAILING,
												addAddressLayout.createSequentialGroup().addContainerGap()
														.addGroup(addAddressLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addComponent(nameLabel, GroupLayout.Alignment.TRAILING)
																.addComponent(addressLabel, GroupLayout.Alignment.TRAILING))
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addGroup(addAddressLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
																.addComponent(contactPickerButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 366, Short.MAX_VALUE)
																.addComponent(nameField, GroupLayout.Alignment.LEADING)
																.addComponent(addressField, GroupLayout.Alignment.LEADING)))
										.addGroup(GroupLayout.Alignment.TRAILING,
												addAddressLayout.createSequentialGroup().addGap(60, 60, 60).addComponent(addAddressButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
								.addContainerGap()));
		// Rows run contact button, name, address, add button, with label and field aligned on
		// their text baseline; the trailing gap absorbs any extra height so the rows stay compact.
		addAddressLayout.setVerticalGroup(
				addAddressLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(addAddressLayout.createSequentialGroup().addContainerGap()
						.addComponent(contactPickerButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(addAddressLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(nameLabel).addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(addAddressLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(addressLabel).addComponent(addressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(addAddressButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		groupsPanel.setTitle("Gruppen");

		addGroupButton.setIcon(new ImageIcon(getClass().getResource("/smp1/einfuegen.png"))); // NOI18N
		addGroupButton.setText("Adressen aus dieser Gruppe hinzufügen");
		addGroupButton.addActionListener(new AddGroupMembersListener(this));

		GroupLayout groupsLayout = new GroupLayout(groupsPanel.getContentContainer());
		groupsPanel.getContentContainer().setLayout(groupsLayout);
		groupsLayout.setHorizontalGroup(
				groupsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(GroupLayout.Alignment.TRAILING,
								groupsLayout.createSequentialGroup().addContainerGap()
										.addGroup(groupsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
												.addComponent(addGroupButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 416, Short.MAX_VALUE)
												.addComponent(groupComboBox, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
		groupsLayout.setVerticalGroup(
				groupsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(groupsLayout.createSequentialGroup().addContainerGap()
						.addComponent(groupComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(addGroupButton, GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE).addContainerGap()));

		// Stacks the single-address, group and batch panels top to bottom; only the batch panel
		// grows vertically.
		GroupLayout centerLayout = new GroupLayout(centerPanel);
		centerPanel.setLayout(centerLayout);
		centerLayout.setHorizontalGroup(
				centerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(centerLayout.createSequentialGroup().addContainerGap()
								.addGroup(centerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(addAddressesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(groupsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(addAddressPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));

		// Forces the three stacked panels to the same width, so their left and right edges line
		// up.
		centerLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{addAddressPanel, addAddressesPanel, groupsPanel});

		centerLayout.setVerticalGroup(
				centerLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(centerLayout.createSequentialGroup().addContainerGap().addComponent(addAddressPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(groupsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(addAddressesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));

		add(centerPanel, BorderLayout.CENTER);

		// BorderLayout stretches a WEST component to the full height but keeps its preferred
		// width, so 350 sets the column width.
		westPanel.setPreferredSize(new Dimension(350, 759));
		westPanel.setLayout(new BorderLayout());

		listsPanel.setTitle("Vorhandene Empfänger-Listen");
		// In the NORTH slot only the preferred height of 200 is kept; the width follows the west
		// column.
		listsPanel.setPreferredSize(new Dimension(231, 200));

		recipientListsView.setComponentPopupMenu(popupMenu);
		// Single selection lets getSelectedList return exactly one list or null.
		recipientListsView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		recipientListsView.addMouseListener(new ListMouseListener(this));
		recipientListsView.addListSelectionListener(new RecipientListSelectionListener(this));
		recipientListsView.addKeyListener(new ListKeyListener(this));
		listsScroll.setViewportView(recipientListsView);

		newListButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
		newListButton.setText("neue Empfänger-Liste anlegen");
		newListButton.addActionListener(new NewListListener(this));

		GroupLayout listsLayout = new GroupLayout(listsPanel.getContentContainer());
		listsPanel.getContentContainer().setLayout(listsLayout);
		listsLayout.setHorizontalGroup(
				listsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(GroupLayout.Alignment.TRAILING,
								listsLayout.createSequentialGroup().addContainerGap().addGroup(listsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
										.addComponent(listsScroll, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
										.addComponent(newListButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
		// The new-list button sits above the scrolling list, which takes all remaining height.
		listsLayout.setVerticalGroup(
				listsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(listsLayout.createSequentialGroup().addContainerGap()
						.addComponent(newListButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(listsScroll, GroupLayout.DEFAULT_SIZE, 113, Short.MAX_VALUE).addContainerGap()));

		westPanel.add(listsPanel, BorderLayout.NORTH);

		addressesInListPanel.setTitle("In gewählter Liste enthaltene Adressen");

		selectedListContents.addKeyListener(new SelectedListKeyListener(this));
		addressListScroll.setViewportView(selectedListContents);

		searchLabel.setText("Suche");

		// Key release is used because by then the typed character is already part of the field's
		// text that updateCount reads.
		searchField.addKeyListener(new SearchKeyListener(this));

		// Placeholder text; updateCount replaces it only when a list is selected, and otherwise
		// leaves whatever text the label already has.
		countLabel.setText("Anzahl Adressen");

		GroupLayout countLayout = new GroupLayout(countPanel);
		countPanel.setLayout(countLayout);
		countLayout.setHorizontalGroup(
				countLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(countLayout.createSequentialGroup().addContainerGap()
						.addGroup(countLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(countLabel, GroupLayout.DEFAULT_SIZE, 306, Short.MAX_VALUE)
								.addGroup(countLayout.createSequentialGroup().addComponent(searchLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(searchField))).addContainerGap()));
		countLayout.setVerticalGroup(
				countLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(countLayout.createSequentialGroup().addContainerGap()
						.addGroup(countLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(searchLabel).addComponent(searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(countLabel).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		GroupLayout addressesInListLayout = new GroupLayout(addressesInListPanel.getContentContainer());
		addressesInListPanel.getContentContainer().setLayout(addressesInListLayout);
		addressesInListLayout.setHorizontalGroup(
				addressesInListLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(GroupLayout.Alignment.TRAILING,
								addressesInListLayout.createSequentialGroup().addContainerGap().addGroup(addressesInListLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
										.addComponent(addressListScroll, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
										.addComponent(countPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
		addressesInListLayout.setVerticalGroup(
				addressesInListLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(addressesInListLayout.createSequentialGroup().addContainerGap()
						.addComponent(countPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(addressListScroll, GroupLayout.DEFAULT_SIZE, 443, Short.MAX_VALUE).addContainerGap()));

		westPanel.add(addressesInListPanel, BorderLayout.CENTER);

		add(westPanel, BorderLayout.WEST);
	}
	
	/**
	 * The runtime mode is checked on every call, not once at construction. In Trainer mode the
	 * groups panel is taken out of the center column and the picker is relabelled for players. A
	 * repeated call is harmless because Container.remove ignores a component that is no longer a
	 * child. The combo box must be filled before the group action runs, since that action reads
	 * the selected item's id.
	 */
	public final void reload() {
		if (Main.getRuntimeMode().is("Trainer")) {
			centerPanel.remove(groupsPanel);
			contactPickerButton.setText("Spieler wählen");
		}
		ContactGroup.fillComboBox(groupComboBox, null);
		refreshLists();
	}
	
	// list the popup menu acts on, set by a right click
	MailingList selectedList;
	
	/**
	 * Whether the previous selection survives the refill depends on MailingList.fillList;
	 * updateCount then works with whatever selection remains.
	 */
	final void refreshLists() {
		MailingList.fillList(recipientListsView);
		updateCount();
	}
	
	/**
	 * Central refresh for the right column. loadAddresses is called on every refresh, before the
	 * filter and the total are read. fillFiltered is called even when no list is selected, so it
	 * decides what the view shows then, but the label is left unchanged. Example: a list of 12
	 * addresses with a search matching 5 gives "5 von 12 Adressen"; a search matching all 12 gives
	 * "12 Adressen".
	 */
	final void updateCount() {
		MailingList list;
		if ((list = getSelectedList(false)) != null) {
			list.loadAddresses();
		}
		int count = MailingList.fillFiltered(list, selectedListContents, searchField.getText());
		if (list == null) {
			return;
		}
		int total = list.getAddressCount();
		if (count == total) {
			countLabel.setText(count + " Adressen");
		}
		else {
			countLabel.setText(count + " von " + total + " Adressen");
		}
	}
	
	/**
	 * Despite the parameter name, nothing is thrown: with true it shows an info dialog and still
	 * returns null, so every caller must check the result.
	 */
	private MailingList getSelectedList(boolean throwErrorIfNull) {
		MailingList list = 
				(MailingList) recipientListsView.getSelectedValue();
		if (list == null && throwErrorIfNull) {
			Dialogs.showInfo(this, "Keine Empfänger-Liste ausgewählt.");
		}
		return list;
	}
	
	/**
	 * Returns at once on null, so the Delete key with nothing selected does nothing; otherwise it
	 * deletes by id only after a yes/no confirmation and rebuilds the view.
	 */
	private void deleteList(MailingList list) {
		if (list == null) {
			return;
		}
		if (Dialogs.askYesNo(list.toString() + " wirklich löschen?")) {
			MailingList.deleteById(list.id);
			refreshLists();
		}
	}

	/**
	 * Renames the list that was last right-clicked, not the current selection. A null answer from
	 * the prompt leaves the name unchanged; any other answer, including an empty one, is saved.
	 */
	void renameItemActionPerformed(ActionEvent evt) {
		String name;
		if (selectedList != null && (name = Dialogs.promptInput(this, "Neuer Name:", selectedList.name)) != null) {
			selectedList.name = name;
			selectedList.save();
			refreshLists();
		}
	}

	/**
	 * selectedList is only ever assigned by the right-click handler, so the popup deletes the
	 * clicked list even if a different list is selected.
	 */
	void deleteItemActionPerformed(ActionEvent evt) {
		deleteList(selectedList);
	}

	/**
	 * The text area is cleared only when a list is selected, so without a list the entered batch
	 * stays in place for another try.
	 */
	void addAddressesButtonActionPerformed(ActionEvent evt) {
		MailingList list = getSelectedList(true);
		if (list != null) {
			list.addAddresses(addressesArea.getText());
			updateCount();
			addressesArea.setText("");
		}
	}

	/**
	 * Pressing Enter in a JTextField fires its action listeners; clicking the add button
	 * programmatically sends keyboard entry through the same validation as a mouse click.
	 */
	void addressFieldActionPerformed(ActionEvent evt) {
		addAddressButton.doClick();
	}

	/**
	 * Validation runs first, so an invalid address shows MailAddress's dialog and skips the list
	 * check. Only a valid address with a selected list clears the fields. A false from add is
	 * treated as a duplicate: the user is told, yet the fields are cleared all the same.
	 */
	void addAddressButtonActionPerformed(ActionEvent evt) {
		MailAddress recipient = new MailAddress(nameField.getText(), addressField.getText());
		MailingList list;
		if (recipient.validateWithDialog(this) && (list = getSelectedList(true)) != null) {
			if (!list.add(recipient)) {
				Dialogs.showInfo(this, "Diese Adresse ist bereits in der Liste enthalten.");
			}
			nameField.setText("");
			addressField.setText("");
			updateCount();
		}
	}

	/**
	 * Only fills the name and address fields from the chosen entry; the user must still press the
	 * add button. In Trainer mode the choices come from Player.loadWithEmail, otherwise from
	 * MailAddress.fromContacts. Entries must be MailAddress objects for the cast, and a null
	 * selection leaves the fields untouched.
	 */
	void contactPickerButtonActionPerformed(ActionEvent evt) {
		MailAddress recipient;
		if (Main.getRuntimeMode().is("Trainer")) {
			recipient = (MailAddress) new ChoiceDialog("Spieler wählen", Player.loadWithEmail()).getSelection();
		}
		else {
			MainFrame.setBusy(true);
			// The busy state covers only the loading of contacts and is cleared before the choice
			// dialog opens.
			ArrayList contacts = MailAddress.fromContacts(null);
			MainFrame.setBusy(false);
			recipient = (MailAddress) new ChoiceDialog("Mail-Adresse aus Kontakten wählen...", contacts).getSelection();
		}
		if (recipient != null) {
			nameField.setText(recipient.name);
			addressField.setText(recipient.address);
		}
	}

	/**
	 * For each member of the chosen group, adds the first mail entry whose value passes
	 * isValidAddress. The name is taken from the contact when AppUtils finds it, otherwise it is
	 * null. Members without a valid entry are skipped silently, and add's result is ignored, so
	 * duplicates bring no message. Example: a member with an invalid first entry and a valid
	 * second one contributes only the second.
	 */
	void addGroupButtonActionPerformed(ActionEvent evt) {
		MailingList list = getSelectedList(true);
		if (list != null) {
			MainFrame.setBusyOn(this, true);
			// Reads the id of the item chosen in groupComboBox, which reload fills.
			int groupId = ComboItem.getSelectedId(groupComboBox);
			for (Object memberId : ContactGroup.getContactIds(groupId)) {
				// The ids come back untyped and are cast to Integer; an element of any other type
				// would raise ClassCastException.
				int contactId = ((Integer) memberId).intValue();
				// 4: mail address entries of the contact
				ArrayList<Communication> details = Communication.findByContact(contactId, 4);
				// A null result is treated as a member without mail entries.
				if (details != null) {
					// only the first valid mail address of each member is added
					for (Communication detail : details) {
						if (MailAddress.isValidAddress(detail.value)) {
							// The contact is looked up only after a valid address is found, so
							// members without one cost no lookup.
							Contact contact = AppUtils.findContactById(contactId);
							String name = null;
							if (contact != null) {
								name = contact.toString();
							}
							list.add(new MailAddress(name, detail.value));
							break;
						}
					}
				}
			}
			updateCount();
			MainFrame.setBusyOn(this, false);
		}
	}

	/**
	 * On a right click it records which list the popup menu will act on and
	 * shows its name as the menu title. The size check prevents reading from an empty model; a
	 * click below the last entry maps to the nearest index.
	 */
	void recipientListsViewMousePressed(MouseEvent evt) {
		if (evt.getButton() == MouseEvent.BUTTON3 && recipientListsView.getModel().getSize() > 0) {
			int index = recipientListsView.locationToIndex(evt.getPoint());
			selectedList = (MailingList) recipientListsView.getModel().getElementAt(index);
			titleItem.setText(selectedList.toString());
		}
	}

	/**
	 * Fires on every selection change, including intermediate adjusting events, and each one
	 * reloads and re-filters the chosen list.
	 */
	void recipientListsViewValueChanged(ListSelectionEvent evt) {
		updateCount();
	}

	/**
	 * Unlike the popup, the Delete key acts on the current selection rather than on selectedList.
	 */
	void recipientListsViewKeyPressed(KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
			deleteList(getSelectedList(false));
		}
	}

	/**
	 * A new list gets only a name before it is saved; the view is then refilled, and nothing here
	 * selects the new entry.
	 */
	void newListButtonActionPerformed(ActionEvent evt) {
		String name;
		if ((name = Dialogs.promptInput(this, "Bezeichnung für neue Liste:", null)) != null) {
			MailingList list = new MailingList();
			list.name = name;
			list.save();
			refreshLists();
		}
	}

	/**
	 * JList.getSelectedValues returns an empty array, not null, when nothing is selected, so the
	 * confirmation can appear with a count of 0. Only MailAddress elements are removed, each
	 * through MailAddress.deleteById; the MailingList object is not touched, and updateCount's
	 * reload is what shows the result.
	 */
	void selectedListContentsKeyPressed(KeyEvent evt) {
		Object[] selectedValues;
		if (evt.getKeyCode() == KeyEvent.VK_DELETE && (selectedValues = selectedListContents.getSelectedValues()) != null
				&& Dialogs.askYesNo(selectedValues.length + " Mailadressen aus der Liste entfernen?")) {
			MainFrame.setBusyOn(this, true);
			for (Object value : selectedValues) {
				if (value instanceof MailAddress) {
					MailAddress.deleteById(((MailAddress) value).id);
				}
			}
			MainFrame.setBusyOn(this, false);
			updateCount();
		}
	}

	/**
	 * Runs on every key release, including arrow and modifier keys, and each one reloads and
	 * re-filters the list.
	 */
	void searchFieldKeyReleased(KeyEvent evt) {
		updateCount();
	}
}
