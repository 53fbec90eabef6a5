/*
 * Lists stored mails of one type in a table and passes the selected mail to an AttachmentPanel.
 * setup wires a ColumnTable to ML_MAILS. It must run before refresh, deleteSelected or the key
 * handlers, because they all use listHelper, which stays null until then. refresh rebuilds the
 * filter from the search text, the type and the visible accounts, then reloads the table. Each key
 * event in the search field and each delete that removes rows ends in refresh.
 */
package app.mail.ui;

import Control.Main;

import Tools.QueryBuilder;
import Tools.table.ColumnTable;

import app.mailing.MailAccount;
import app.mailing.MailMessage;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

public final class MailListPanel extends JPanel {

    AttachmentPanel attachmentPanel;
    /**
     * The value compared against the typ column; setup sets it.
     */
    private int type;
    ColumnTable listHelper;

    public final void setup(AttachmentPanel attachments, int type) {
        this.attachmentPanel = attachments;
        this.type = type;

        listHelper = new ColumnTable("MailView");
        listHelper.setTable(mailTable);
        listHelper.setFromTable("ML_MAILS", (String) null);
        listHelper.addColumn("ABSENDER", "Absender", true);
        listHelper.addColumn("DATUM", " Datum", true);
        listHelper.addColumn("BETREFF", " Betreff", true);

        MailSelectionListener l = new MailSelectionListener(this);
        listHelper.addSelectionListener(l);

        // The first load happens here and uses whatever is already in the search field.
        refresh();
    }

    public final void refresh() {
        String search = searchField.getText();

        QueryBuilder builder = new QueryBuilder();
        // The search words are matched against the BETREFF and ABSENDER columns.
        builder.addAnyWordMatch("BETREFF, ABSENDER", search);
        builder.addComparison("typ", "=", type);

        int uid = Main.getSchemaVersion();
        // Limits mails to accounts whose id_user is the current value or 0. For a value of 7 the
        // subquery reads SELECT ID FROM ML_EINSTELLUNGEN WHERE id_user=7 OR id_user=0.
        builder.addInSubquery("ID_KONTO", "SELECT ID FROM ML_EINSTELLUNGEN WHERE id_user=" + uid
                + " OR id_user=0", false);

        // A second condition restricts ID_KONTO to the ids of the accounts that
        // MailAccount.getAccounts returns. Both conditions end up in the single text from
        // getConditionText.
        ArrayList<MailAccount> accounts = MailAccount.getAccounts();
        ArrayList ids = new ArrayList();
        for (MailAccount acc : accounts) {
            ids.add(acc.id);
        }
        builder.addInList("ID_KONTO", ids, true);

        String query = builder.getConditionText();
        listHelper.setWhereClause(query);
        listHelper.reload();
    }

    public MailListPanel() {
        tableScroll = new JScrollPane();
        mailTable = new JXTable();
        searchField = new JTextField();
        labelSearch = new JLabel();

        mailTable.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        mailTable.addKeyListener(new MailTableKeyListener(this));
        tableScroll.setViewportView(mailTable);
        searchField.addKeyListener(new SearchFieldKeyListener(this));
        labelSearch.setText("Suche:");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(layout.createSequentialGroup().addComponent(labelSearch).
                addPreferredGap(
                LayoutStyle.ComponentPlacement.RELATED).
                addComponent(searchField, GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE)).
                addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(layout.createSequentialGroup().addGroup(layout.
                createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(labelSearch).
                addComponent(searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE)).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(tableScroll,
                GroupLayout.DEFAULT_SIZE, 156, Short.MAX_VALUE)));
    }

    /**
     * Deletes the selected mails after confirmation and then reloads the list.
     */
    public final void deleteSelected() {
        // deleteSelected reports whether anything was removed, and the list is reloaded only in
        // that case.
        boolean changed = listHelper.deleteSelected();
        if (changed) {
            refresh();
        }
    }

    public final ArrayList<Integer> getSelectedMails() {
        return listHelper.getSelectedIdList();
    }

    // Shows the mail selected in the list in the attached panel
    void mailSelected() {
        int id = listHelper.getSelectedId();
        // Only positive ids are looked up. A null result from findById is still passed on, and
        // showMail replaces it with a placeholder message.
        if (id > 0) {
            MailMessage mail = MailMessage.findById(id);
            // setup may have been given no panel, in which case selecting a row shows nothing.
            if (attachmentPanel != null) {
                attachmentPanel.showMail(mail);
            }
        }
    }

    void tableKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_DELETE) {
            deleteSelected();
        }
    }

    void searchKeyEvent(KeyEvent event) {
        // Each key event from the search field reruns the full query, so the list follows the text
        // as it is typed.
        refresh();
    }

    private JScrollPane tableScroll;
    private JXTable mailTable;
    private JTextField searchField;
    private JLabel labelSearch;
}
