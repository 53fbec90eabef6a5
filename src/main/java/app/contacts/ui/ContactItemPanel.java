/*
 * Shows one communication entry as a row: a type label with an icon on the left and the value in
 * bold on the right. The popup menu offers mail, web, copy, edit, note and delete actions. refresh
 * derives every label, icon and menu visibility from the Communication record in entry. It runs at
 * construction and again after each edit that saves the record. Delete removes the database row
 * and then takes this panel out of its parent container.
 */
package app.contacts.ui;

import Control.Main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import Control.data.DbQuery;
import app.contact.Communication;
import app.contacts.AppUtils;
import app.mailing.MailAddress;
import app.mail.ui.MailClient;
import app.ui.ModuleRegistry;
import Tools.NumberParser;
import Tools.util.FileUtil;

/**
 * Single communication entry row displayed in the contact detail panel.
 * Shows icon, label and value. Supports inline editing via popup menu.
 */
public final class ContactItemPanel extends JPanel {

    JPopupMenu popupMenu;
    private JMenuItem mailItem;
    private JMenuItem webItem;
    private JMenuItem copyItem;
    private JMenuItem editItem;
    private JMenuItem notesItem;
    private JMenuItem deleteItem;
    private JLabel typeLabel;
    JLabel valueLabel;
    /**
     * Chooses how a note is shown: inline in parentheses when true, otherwise as a [?] marker with
     * the note as tooltip.
     */
    private boolean primary = false;

    /**
     * Record shown by this row; the edit and note actions change it in place and save it.
     */
    Communication entry;

    public ContactItemPanel(Communication entry, boolean primary) {
        popupMenu = new JPopupMenu();
        mailItem = new JMenuItem();
        webItem = new JMenuItem();
        copyItem = new JMenuItem();
        editItem = new JMenuItem();
        notesItem = new JMenuItem();
        deleteItem = new JMenuItem();
        typeLabel = new JLabel();
        valueLabel = new JLabel();

        mailItem.setIcon(new ImageIcon(getClass().getResource("/globalicons/mail_send_marked.png")));
        mailItem.setText("Mail versenden");
        mailItem.addActionListener(new MailItemActionListener(this));
        popupMenu.add(mailItem);

        webItem.setIcon(new ImageIcon(getClass().getResource("/globalicons/aufrufen.png")));
        webItem.setText("Webseite aufrufen");
        webItem.addActionListener(new WebItemAction(this));
        popupMenu.add(webItem);

        copyItem.setIcon(new ImageIcon(getClass().getResource("/globalicons/copy.gif")));
        copyItem.setText("Kopieren");
        copyItem.addActionListener(new CopyItemActionListener(this));
        popupMenu.add(copyItem);

        editItem.setIcon(new ImageIcon(getClass().getResource("/smp1/bearbeiten.png")));
        editItem.setText("Ändern");
        editItem.addActionListener(new EditItemActionListener(this));
        popupMenu.add(editItem);

        notesItem.setIcon(new ImageIcon(getClass().getResource("/globalicons/edit_notes.png")));
        notesItem.setText("Bemerkungen ändern");
        notesItem.addActionListener(new NotesItemAction(this));
        popupMenu.add(notesItem);

        deleteItem.setIcon(new ImageIcon(getClass().getResource("/globalicons/delete_menu.png")));
        deleteItem.setText("Löschen");
        deleteItem.addActionListener(new DeleteItemAction(this));
        popupMenu.add(deleteItem);

        // The menu is installed as the panel's component popup; showPopupMenu also opens it
        // explicitly at the value label.
        this.setComponentPopupMenu(popupMenu);
        this.setLayout(new BorderLayout());

        typeLabel.setText("Typ");
        typeLabel.setPreferredSize(new Dimension(70, 14));
        typeLabel.addMouseListener(new InvoiceFrame(this));
        this.add(typeLabel, BorderLayout.WEST);

        valueLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
        valueLabel.setText("Wert");
        valueLabel.addMouseListener(new RenameCategoryAction(this));
        this.add(valueLabel, BorderLayout.CENTER);
        this.entry = entry;
        this.primary = primary;
        refresh();
    }

    final void refresh() {
        editItem.setText(Communication.typeLabel(entry.type) + " ändern");

        String displayText = entry.value;
        // Example: value 12345 with note Büro shows "12345 (Büro)" when primary, otherwise "12345
        // [?]" with Büro as tooltip. An empty note shows the value alone.
        if (!entry.note.isEmpty()) {
            if (primary) {
                displayText = displayText + " (" + entry.note + ")";
            } else {
                displayText = displayText + " [?]";
                valueLabel.setToolTipText(entry.note);
            }
        }
        valueLabel.setText(displayText);

        // Set icon based on type
        String iconPath = Communication.iconPath(entry.type);
        // A type without an icon path gets no icon instead of a failed resource lookup.
        typeLabel.setIcon(iconPath == null ? null : new ImageIcon(getClass().getResource(iconPath)));
        typeLabel.setText(Communication.typeLabel(entry.type));

        // Only type 5 keeps the web item and gets a blue value, and only type 4 keeps the mail
        // item. Items are hidden here and never shown again by later refresh calls.
        if (entry.type != 5) {
            webItem.setVisible(false);
        } else {
            valueLabel.setForeground(Color.BLUE);
        }
        if (entry.type != 4) {
            mailItem.setVisible(false);
        }
    }

//------------------------------------------------------------------------------
    final void closeParentDialog(Component sourceComponent) {
        // Climbs the parent chain until a component whose parent is a JDialog, then hides that
        // dialog. If there is no dialog ancestor, the loop ends at the root without effect.
        while (sourceComponent != null) {
            if (sourceComponent.getParent() instanceof JDialog) {
                { ((JDialog) sourceComponent.getParent()).setVisible(false); }
                break;
            }
            sourceComponent = sourceComponent.getParent();
        }
    }

    void mailItemActionPerformed(ActionEvent evt) {
        MailAddress recipient = new MailAddress(null, entry.value);
        MailClient composer;
        // Nothing happens when no MailClient frame object is registered. Otherwise a cleared draft
        // addressed to this value is loaded and the mail module is opened.
        if ((composer = (MailClient) ModuleRegistry.getFrameObject(MailClient.class)) != null) {
            composer.clearCompose();
            composer.loadDraft(recipient, 0);
            // Hides the dialog holding this row before the mail module opens.
            closeParentDialog(this);
            ModuleRegistry.open(MailClient.class, true);
        }
    }

    void webItemActionPerformed(ActionEvent evt) {
        if (entry.type == 5) {
            String url = entry.value;
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = new StringBuilder("http://").append(url).toString();
            }
            FileUtil.openUrlInBrowser(url);
        }
    }

    void copyItemActionPerformed(ActionEvent evt) {
        NumberParser.copyToClipboard(entry.value);
    }

    void editItemActionPerformed(ActionEvent evt) {
        String text;
        // A null result means the dialog was cancelled; nothing is changed or saved.
        if ((text = AppUtils.showInputDialog(null, Communication.typeLabel(entry.type) + " \u00e4ndern", entry.value)) != null) {
            entry.value = text;
            entry.save();
            refresh();
        }
    }

    void notesItemActionPerformed(ActionEvent evt) {
        String text;
        // Same pattern as editing the value, but for the note; an empty answer is saved and
        // removes the note display on refresh.
        if ((text = AppUtils.showInputDialog(null,
                new StringBuilder("Bemerkungen f\u00fcr ").append(Communication.typeLabel(entry.type)).append(" \u00e4ndern")
                .toString(), entry.note)) != null) {
            entry.note = text;
            entry.save();
            refresh();
        }
    }

    void deleteItemActionPerformed(ActionEvent evt) {
        // After confirmation, the row is deleted by id straight in KONTAKT_KONTAKT, and this panel
        // is removed from its parent. The cast requires the parent to be a JPanel.
        if (AppUtils.confirm(null, entry + " wirklich l\u00f6schen?")) {
            int id = entry.itemId;
            DbQuery query = Main.getDatabase().createQuery();
            query.execute(new StringBuilder("DELETE FROM KONTAKT_KONTAKT WHERE id=").append(id).toString());
            query.close();
            JPanel parent = (JPanel) getParent();
            parent.remove(this);
            parent.updateUI();
        }
    }

    void showPopupMenu(MouseEvent evt) {
        // Uses the event's x and y as coordinates relative to valueLabel.
        popupMenu.show(valueLabel, evt.getX(), evt.getY());
    }

}
