/*
 * Read-only tab listing, per article name, the quantity and net amount a contact bought. loadData
 * builds a grouped SQL query over documents joined with their positions, runs it on the secondary
 * connection and replaces the table model with the rows. clear swaps in an empty model. The layout
 * is set up once in the constructor, so buildView has nothing to do.
 */
package app.contacts.ui;

import Control.Main;
import Control.data.DbQuery;

import Tools.QueryBuilder;
import Tools.dialogs2.EditDialog;
import Tools.dialogs2.TabPanel;

import app.contact.Contact;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

/**
 * Tab of the contact editor: the articles the contact bought, with quantity and net total over
 * all invoice positions (type 1) of documents that are not cancelled.
 */
final class ArticleEditor extends TabPanel {

    private final JXTable articleTable = new JXTable();

    ArticleEditor(EditDialog dialog) {
        setDialog(dialog);
        setLayout(new BorderLayout());
        articleTable.setEditable(false);
        add(new JScrollPane(articleTable), BorderLayout.CENTER);
    }

    @Override
    protected final void buildView() {
    }

    @Override
    protected final void clear() {
        articleTable.setModel(new DefaultTableModel());
    }

    @Override
    protected final void loadData() {
        // getData must hold a Contact; its itemId limits the documents to that contact.
        Contact contact = (Contact) getData();
        QueryBuilder q = new QueryBuilder("R_DOKUMENTE d, R_POSITIONEN_VIEW p");
        q.addCondition("D.ID=P.ID_DOKUMENT", false);
        q.addCondition("P.TYP=1", false);
        q.addComparison("D.STORNIERT", "=", 0);
        q.addComparison("D.ID_KONTAKT", "=", contact.itemId);
        // Grouping by position text adds every purchase of the same article into one row, and
        // ordering by SUMME puts the largest net totals first.
        q.setGroupBy("P.BEZEICHNUNG");
        q.setOrderBy("SUMME DESC");
        DbQuery conn = Main.getSecondaryConnection();
        conn.executeSqlLogged(q.buildSelect("P.BEZEICHNUNG, SUM(P.MENGE) AS MENGE, SUM(P.NETTO_GESAMT) AS SUMME"));

        DefaultTableModel model = new DefaultTableModel(new Object[] {"Artikel", "Menge", "Netto"}, 0);
        while (conn.nextRow()) {
            model.addRow(new Object[] {conn.getText("BEZEICHNUNG"), conn.getDecimal("MENGE"), conn.getDecimal("SUMME")});
        }
        // A fresh model is set on each load, so rows of an earlier contact never remain.
        articleTable.setModel(model);
    }

    @Override
    protected final String getTitle() {
        return "Artikel";
    }
}
