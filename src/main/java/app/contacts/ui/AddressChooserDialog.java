/*
 * Shows a modal dialog, owned by the main frame, that lists the addresses of one contact and lets
 * the user pick one of them. The constructor builds the components, fills the list from
 * Address.findByContactId and then shows the dialog. Because the dialog is modal, setVisible(true)
 * blocks until the dialog is hidden, and getSelectedAddress then reports the pick. The OK handler
 * hides the dialog only while an address is selected, and addressListMouseClicked turns a double
 * click into an OK press.
 */
package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;

import org.jdesktop.swingx.JXTitledPanel;

import app.ui.MainFrame;
import app.contact.Address;
import app.contact.Contact;

/**
 * Dialog zur Auswahl einer aus einer Reihe von Adressen eines Kontaktes
 * 
 */
public final class AddressChooserDialog extends JDialog {

	JButton okButton;
	private JLabel introLabel;
	private JLabel hintLabel;
	private JScrollPane listScroll;
	private JXTitledPanel addressPanel;
	private JLabel contactNameLabel;
	private JList addressList;

	public AddressChooserDialog(Contact contact) {
		// Passing true makes the dialog modal, so the setVisible(true) call at the end of this
		// constructor returns only once the dialog is hidden or disposed.
		super(MainFrame.getInstance(), true);
		// With a null contact the constructor returns before any component is created, so the
		// dialog is never laid out or shown and addressList stays null.
		if (contact == null) {
			return;
		}
		initialize();
		// Passing null centers the dialog on the screen. Centering uses the size that pack() gave
		// the dialog at the end of initialize, so this call has to follow initialize.
		setLocationRelativeTo(null);
		// The list must be filled after initialize, because addressList is created there. It must
		// also be filled before setVisible, which blocks.
		populateAddresses(contact);
		setVisible(true);
	}

	private void initialize() {
		addressPanel = new JXTitledPanel();
		listScroll = new JScrollPane();
		addressList = new JList();
		contactNameLabel = new JLabel();
		introLabel = new JLabel();
		hintLabel = new JLabel();
		okButton = new JButton();

		// Closing the window disposes the dialog, and this also ends the blocking setVisible call
		// in the constructor.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		addressPanel.setTitle("Adressauswahl");
		addressPanel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 3));

		// Single selection means getSelectedValue refers to at most one address.
		addressList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		addressList.addMouseListener(new AddressMouseListener(this));
		listScroll.setViewportView(addressList);

		contactNameLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 16));
		contactNameLabel.setText("Kontakt");

		introLabel.setText("Zu diesem Kontakt existieren mehrere Adressen.");

		hintLabel.setText("Bitte wählen Sie die gewünschte Adresse aus.");

		okButton.setIcon(new ImageIcon(getClass().getResource("/smp1/ok.png"))); // NOI18N
		okButton.setText("OK");
		okButton.addActionListener(new OkButtonListener(this));

		GroupLayout addressLayout = new GroupLayout(this.addressPanel.getContentContainer());
		this.addressPanel.getContentContainer().setLayout(addressLayout);
		// All components share one column. The list, the button and the name label start at a
		// preferred width of 374 and may grow without limit.
		addressLayout.setHorizontalGroup(addressLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				addressLayout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								addressLayout
										.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(introLabel)
										.addComponent(hintLabel)
										.addComponent(listScroll, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
										.addComponent(okButton, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
										.addComponent(contactNameLabel, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE))
						.addContainerGap()));
		// Vertically the components stack as name, intro, hint, list and button. The list is fixed
		// at 120 pixels and the button at 33, since their minimum and maximum equal the preferred
		// size.
		addressLayout.setVerticalGroup(addressLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				addressLayout
						.createSequentialGroup()
						.addContainerGap()
						.addComponent(contactNameLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(introLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(hintLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(listScroll, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(okButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
						.addContainerGap()));

		// The titled panel fills the whole content pane in both directions.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(addressPanel,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(addressPanel,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		pack();
	}

	private void populateAddresses(Contact contact) {
		contactNameLabel.setText(contact.toString());
		ArrayList<Address> addresses = Address.findByContactId(contact.itemId);
		DefaultListModel model = new DefaultListModel();
		// Addresses are added in the order findByContactId returns them. With none, the list stays
		// empty and no selection can ever satisfy the OK handler.
		for (Address address : addresses) {
			model.addElement(address);
		}
		addressList.setModel(model);
	}

	/**
	 * Gibt die vom Anwender angeklickte Adresse oder null zurück
	 */
	public final Address getSelectedAddress() {
		// getSelectedValue gives null when nothing is selected, and the instanceof test fails for
		// null, so that case returns null.
		Object object = addressList.getSelectedValue();
		if (object instanceof Address) {
			return (Address) object;
		}
		return null;
	}

	// Doppelklick in der Liste wirkt wie "OK"
	void addressListMouseClicked(MouseEvent event) {
		// A click count of 2 matches only the second click of a double click. doClick fires the
		// button's action listeners as a real press would, so the rule that OK needs a selection
		// still applies.
		if (event.getClickCount() == 2) {
			okButton.doClick();
		}
	}

	// Dialog nur schließen, wenn eine Adresse gewählt ist
	void okButtonActionPerformed(ActionEvent event) {
		// The dialog is hidden rather than disposed, so it keeps its list and getSelectedAddress
		// still works after the blocking setVisible returns.
		if (getSelectedAddress() != null) {
			setVisible(false);
		}
	}
	
}
