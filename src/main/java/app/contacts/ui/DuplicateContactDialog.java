/*
 * Shows one examined contact beside a scrollable list of possibly duplicate contacts and lets the
 * user delete any of them before going on. The constructor builds the layout, fills a card for the
 * contact and one per found id, then shows the modal dialog, which blocks until Continue or Abort
 * hides it. Callers then read the public aborted flag. A single popup menu is shared by all cards:
 * each card's mouse listener shows it anchored on that card, and the delete listener asks the menu
 * for its invoker to learn which card was meant. Deleting the examined contact, or the last listed
 * duplicate, presses Continue by code.
 */
package app.contacts.ui;

import Layouts.VerticalLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.jdesktop.swingx.JXTitledPanel;

import app.contacts.AppUtils;
import app.contact.Contact;
import app.ui.MainFrame;

public final class DuplicateContactDialog extends javax.swing.JDialog {

    /**
     * Set to true only by the Abort button; Continue and the automatic continue after deletions
     * leave it false.
     */
    public boolean aborted = false;

    private JMenuItem deleteItem;
    ContactCardPanel contactCard;
    /**
     * Shared by every card; the card it was last shown on is its invoker, which the delete action
     * relies on.
     */
    JPopupMenu contextMenu = new JPopupMenu();
    private JPanel contentPanel;
    private JXTitledPanel similarPanel;
    private JScrollPane scrollPane;
    /**
     * Holds only the found duplicates, not the examined card; its component count decides when
     * nothing is left to compare.
     */
    JPanel resultsPanel;
    private JLabel headerLabel;
    private JXTitledPanel examinedPanel;
    JButton continueButton;
    private JButton abortButton;
    private JLabel hintLabel;

    /**
     * Deletes the contact of the card the popup was opened on, after confirmation, and updates the
     * dialog to match.
     */
    private class DeleteMenuListener implements ActionListener {

        private final DuplicateContactDialog host;

        public void actionPerformed(ActionEvent e) {
            // The invoker is the component passed to show, which the card listener always sets to
            // the clicked card.
            Component invoker = host.contextMenu.getInvoker();
            if (invoker instanceof ContactCardPanel) {
                ContactCardPanel card = (ContactCardPanel) invoker;
                if (AppUtils.confirm(null,
                        "Diesen Kontakt löschen?\n\nHinweis: Verknüpfte Faktura-Vorgängen (Rechnungen usw.) werden ebenfalls gelöscht")) {
                    // Raised so the contact list can reload after this dialog closes.
                    ContactsFrame.refreshPending = true;
                    AppUtils.deleteRecord("KONTAKT_HAUPT", card.getContactId());
                    // deleting the examined contact ends the check
                    if (invoker == host.contactCard) {
                        // Continue hides the dialog with aborted still false; the return skips the
                        // removal below, since the examined card is not in resultsPanel.
                        host.continueButton.doClick();
                        return;
                    }
                    host.resultsPanel.remove(invoker);
                    // Forces the list to lay out again so the removed card disappears at once.
                    host.resultsPanel.updateUI();
                    // Once the last duplicate is gone there is nothing left to check, so the
                    // dialog continues by itself.
                    if (host.resultsPanel.getComponentCount() == 0) {
                        host.continueButton.doClick();
                    }
                }
            }
        }

        DeleteMenuListener(DuplicateContactDialog host) {
            this.host = host;
        }
    }

    /**
     * Marks the whole check as cancelled before hiding, so the caller can stop going through
     * further contacts.
     */
    private class AbortListener implements ActionListener {

        private final DuplicateContactDialog host;

        public void actionPerformed(ActionEvent e) {
            host.aborted = true;
            host.setVisible(false);
        }

        AbortListener(DuplicateContactDialog host) {
            this.host = host;
        }
    }

    /**
     * Hides the dialog without touching aborted, which ends the modal wait in the constructor.
     */
    private class ContinueListener implements ActionListener {

        private final DuplicateContactDialog host;

        public void actionPerformed(ActionEvent e) {
            host.setVisible(false);
        }

        ContinueListener(DuplicateContactDialog host) {
            this.host = host;
        }
    }

    /**
     * Any mouse click on a card, with whichever button, opens the shared menu at the click point
     * on that card.
     */
    private class CardClickListener extends MouseAdapter {

        private final DuplicateContactDialog host;
        final ContactCardPanel card;

        CardClickListener(DuplicateContactDialog host, ContactCardPanel card) {
            this.host = host;
            this.card = card;
        }

        public void mouseClicked(MouseEvent e) {
            host.contextMenu.show(card, e.getX(), e.getY());
        }
    }

    /**
     * Used for the examined card and every found card, so each of them can be deleted.
     */
    private void addCardListener(ContactCardPanel card) {
        card.addMouseListener(new CardClickListener(this, card));
    }

    /**
     * Creates new form DuplicateContactDialog
     */
    public DuplicateContactDialog(Contact contact, ArrayList<Integer> found) {
        super(MainFrame.getInstance(), true);
        deleteItem = new JMenuItem();
        contentPanel = new JPanel();
        similarPanel = new JXTitledPanel();
        scrollPane = new JScrollPane();
        resultsPanel = new JPanel();
        headerLabel = new JLabel();
        examinedPanel = new JXTitledPanel();
        contactCard = new ContactCardPanel();
        continueButton = new JButton();
        abortButton = new JButton();
        hintLabel = new JLabel();
        deleteItem.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
        deleteItem.setText("Löschen");
        // Delete is the menu's only item, so every card click offers just this action.
        deleteItem.addActionListener(new DeleteMenuListener(this));
        contextMenu.add(deleteItem);

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        // Without a title bar there is no window close control, so the buttons are the intended
        // way out; the black border set next marks the window's edge.
        setUndecorated(true);
        contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 3));
        similarPanel.setTitle("gefundene ähnliche Kontakte");
        // Stacks the duplicate cards one below the other inside the scroll pane.
        resultsPanel.setLayout(new VerticalLayout());

        scrollPane.setViewportView(resultsPanel);

        GroupLayout jXTitledPanel1Layout = new GroupLayout(similarPanel.getContentContainer());
        similarPanel.getContentContainer().setLayout(jXTitledPanel1Layout);
        jXTitledPanel1Layout.setHorizontalGroup(
                jXTitledPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jXTitledPanel1Layout.createSequentialGroup().addContainerGap().addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 459, Short.MAX_VALUE).addContainerGap()));
        jXTitledPanel1Layout.setVerticalGroup(
                jXTitledPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, jXTitledPanel1Layout.createSequentialGroup().addContainerGap().addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 578, Short.MAX_VALUE).addContainerGap()));

        headerLabel.setFont(new Font("Tahoma", Font.BOLD, 18)); // NOI18N
        headerLabel.setText("<html>Dieser Kontakt ist möglicherweise<br>mehrfach vorhanden:</html>");

        examinedPanel.setTitle("Untersuchter Kontakt");

        continueButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/right_1.png"))); // NOI18N
        continueButton.setText("Fortsetzen");
        continueButton.setFocusable(false);
        continueButton.setHorizontalTextPosition(SwingConstants.CENTER);
        continueButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        continueButton.addActionListener(new ContinueListener(this));

        abortButton.setIcon(new ImageIcon(getClass().getResource("/smp1/abbrechen.png"))); // NOI18N
        abortButton.setText("Prüfung abbrechen");
        abortButton.setFocusable(false);
        abortButton.setHorizontalTextPosition(SwingConstants.CENTER);
        abortButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        abortButton.addActionListener(new AbortListener(this));

        hintLabel.setText("Maus-Klick auf einen der Kontakte zum  Löschen");

        GroupLayout jXTitledPanel2Layout = new GroupLayout(examinedPanel.getContentContainer());
        examinedPanel.getContentContainer().setLayout(jXTitledPanel2Layout);

        jXTitledPanel2Layout.setHorizontalGroup(
                jXTitledPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, jXTitledPanel2Layout.createSequentialGroup().addGroup(jXTitledPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(GroupLayout.Alignment.LEADING, jXTitledPanel2Layout.createSequentialGroup().addContainerGap().addComponent(contactCard, GroupLayout.DEFAULT_SIZE, 431, Short.MAX_VALUE)).addGroup(GroupLayout.Alignment.LEADING, jXTitledPanel2Layout.createSequentialGroup().addGap(77, 77, 77).addGroup(jXTitledPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(continueButton, GroupLayout.DEFAULT_SIZE, 246, Short.MAX_VALUE).addComponent(abortButton))).addGroup(jXTitledPanel2Layout.createSequentialGroup().addContainerGap().addComponent(hintLabel, GroupLayout.DEFAULT_SIZE, 431, Short.MAX_VALUE))).addContainerGap()));
        // Gives Continue and Abort the same width.
        jXTitledPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{abortButton, continueButton});

        // Continue has a fixed preferred height of 68 px between larger gaps, so the two buttons
        // sit well apart.
        jXTitledPanel2Layout.setVerticalGroup(
                jXTitledPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, jXTitledPanel2Layout.createSequentialGroup().addContainerGap().addComponent(contactCard, GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE).addGap(18, 18, 18).addComponent(hintLabel).addGap(37, 37, 37).addComponent(continueButton, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE).addGap(42, 42, 42).addComponent(abortButton).addGap(36, 36, 36)));

        // Gives both buttons the same height as well, the larger of their preferred heights.
        jXTitledPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[]{abortButton, continueButton});

        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
                contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(contentPanelLayout.createSequentialGroup().addGap(10, 10, 10).addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(headerLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(examinedPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(similarPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));

        contentPanelLayout.setVerticalGroup(
                contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup().addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(contentPanelLayout.createSequentialGroup().addContainerGap().addComponent(similarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGroup(contentPanelLayout.createSequentialGroup().addGap(11, 11, 11).addComponent(headerLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(examinedPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addContainerGap()));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(contentPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(contentPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        pack();
        // Replaces the packed size with a fixed 1000 by 740 px; centring comes after it so the
        // final size is the one centred.
        setBounds(0, 0, 1000, 740);
        setLocationRelativeTo(null);
        // The examined contact is shown by its itemId; contact must not be null.
        contactCard.showContact(contact.itemId);

        // The examined card gets the menu too; deleting it takes the branch that ends the check.
        addCardListener(contactCard);

        // Each found id is looked up to get the itemId that the card shows.
        for (int id : found) {
            ContactCardPanel card = new ContactCardPanel();
            card.showContact(AppUtils.findContactById(id).itemId);
            resultsPanel.add(card);
            addCardListener(card);
        }
        // Blocks here until Continue or Abort hides the dialog, so every card must be added before
        // this call.
        setVisible(true);
    }
}
