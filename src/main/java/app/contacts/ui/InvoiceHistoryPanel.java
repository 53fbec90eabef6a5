/*
 * Tab panel that shows one contact's documents in a table. buildView binds the column table to the
 * JXTable and declares the source, the columns and the sort order. loadData then narrows the rows
 * to the current contact and reloads them, and clear empties the rows between contacts.
 */
package app.contacts.ui;

import Tools.dialogs2.TabPanel;
import Tools.table.ColumnTable;

import app.contact.Contact;
import app.contacts.AppUtils;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXTable;

/**
 * Tab of the contact editor listing the contact's invoicing documents (offers, invoices, ...)
 * from R_DOKUMENTE_VIEW, newest first.
 */
final class InvoiceHistoryPanel extends TabPanel {

    private final JXTable documentTable = new JXTable();
    private final ColumnTable documentList = new ColumnTable("KontaktVorgaenge");

    InvoiceHistoryPanel() {
        setLayout(new BorderLayout());
        add(new JScrollPane(documentTable), BorderLayout.CENTER);
    }

    @Override
    protected final void buildView() {
        documentList.setTable(documentTable);
        documentList.setFromTable("R_DOKUMENTE_VIEW", "R_DOKUMENTE");
        documentList.addColumn("TYP", true);
        // TYP cells are shown through the document type options from
        // AppUtils.listDocumentTypes(false).
        documentList.setColumnOptions("TYP", AppUtils.listDocumentTypes(false));
        documentList.addColumn("NR", "Nr.");
        documentList.addColumn("DATUM", "Datum", true);
        documentList.addColumn("SUMME_NETTO", "Netto", false);
        documentList.addColumn("ENDBETRAG", "Betrag", true);
        documentList.addColumn("BETRAG_GEZAHLT", "Bezahlt", true);
        documentList.addColumn("DATUM_GEZAHLT", "Bezahldatum", false);
        documentList.setOrderBy("DATUM DESC");
    }

    @Override
    protected final void clear() {
        // Drops the rows so that a previous contact's documents do not linger.
        documentList.clearRows();
    }

    @Override
    protected final void loadData() {
        Contact contact = (Contact) getData();
        // getData must hold a Contact here. Its itemId is concatenated into the where clause,
        // which limits the rows to that contact before the reload.
        documentList.setWhereClause("ID_KONTAKT=" + contact.itemId);
        documentList.reload();
    }

    @Override
    protected final String getTitle() {
        return "Faktura-\nVorgänge";
    }
}
