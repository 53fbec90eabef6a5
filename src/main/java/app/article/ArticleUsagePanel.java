/*
 * Lists every document position of the edited article from R_POSITIONEN_VIEW in a table, with a
 * count and total quantity below it, and lets the user narrow the list to one customer. buildView
 * creates the ColumnTable that binds the table's columns. loadData fills the table and the summary
 * from one QueryBuilder. Both read the shared contactId, which selectCustomer sets and
 * clearCustomerFilter resets before each calls loadData again. A double-click on a row opens the
 * position's document in the invoice editor.
 */
package app.article;

import Control.Main;
import Control.data.DbQuery;

import Layouts.FormularLayout;

import Tools.QueryBuilder;
import Tools.dialogs.SearchDialog;
import Tools.dialogs2.EditDialog;
import Tools.dialogs2.TabPanel;
import Tools.table.ColumnTable;
import Tools.renderers.FormattingCellRenderer;
import Tools.util.NumberFormats;
import Tools.util.TextUtil;

import app.article.model.Article;
import app.contacts.AppUtils;
import app.billing.documents.Document;
import app.billing.DocumentPosition;
import app.invoice.ui.BasicDataPanel;
import app.invoice.ui.InvoiceDocumentEditor;

import app.contact.Contact;
import app.model.ComboItem;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTitledPanel;

public final class ArticleUsagePanel extends TabPanel {

    {
        // Runs as part of every construction of this panel, before any constructor body of this
        // class, so the Swing fields are filled from the start.
        initComponents();
    }

    private void initComponents() {
        usagePanel = new JXTitledPanel();
        tableScrollPane = new JScrollPane();
        usageTable = new JXTable();
        filterPanel = new JPanel();
        customerFilterLabel = new JLabel();
        contactPanel = new JPanel();
        selectContactButton = new JButton();
        clearFilterButton = new JButton();
        summaryLabel = new JLabel();

        setLayout(new BorderLayout());

        usagePanel.setTitle("Artikel bisher verwendet");
        usagePanel.getContentContainer().setLayout(new BorderLayout());

        // Starts with no columns or rows; the columns come from the ColumnTable set up in
        // buildView.
        usageTable.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        usageTable.setDragEnabled(true);
        usageTable.setEditable(false);
        usageTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                handleDocumentSelect(evt);
            }
        });
        tableScrollPane.setViewportView(usageTable);

        usagePanel.getContentContainer().add(tableScrollPane, "Center");

        filterPanel.setLayout(new FormularLayout());

        customerFilterLabel.setText("Kunden-Filter");
        filterPanel.add(customerFilterLabel);

        contactPanel.setLayout(new BorderLayout());

        selectContactButton.setText("Kontakt wählen");
        selectContactButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                selectCustomer();
            }
        });
        contactPanel.add(selectContactButton, "Center");

        clearFilterButton.setIcon(new ImageIcon(getClass().getResource("/smpk/abbrechen.png")));
        clearFilterButton.setToolTipText("Filter deaktivieren");
        clearFilterButton.setSelectedIcon(new ImageIcon(getClass().getResource("/smpk/abbrechen.png")));
        clearFilterButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearCustomerFilter();
            }
        });
        // "After", "First" and "Last" are BorderLayout's orientation-relative positions: line end,
        // above the content and below the content.
        contactPanel.add(clearFilterButton, "After");

        filterPanel.add(contactPanel);

        usagePanel.getContentContainer().add(filterPanel, "First");

        summaryLabel.setText("-");
        usagePanel.getContentContainer().add(summaryLabel, "Last");

        add(usagePanel, "Center");
    }

    JButton selectContactButton;
    private JButton clearFilterButton;
    private JLabel customerFilterLabel;
    private JPanel contactPanel;
    private JLabel summaryLabel;
    private JPanel filterPanel;
    private JXTitledPanel usagePanel;
    private JScrollPane tableScrollPane;
    private JXTable usageTable;

    /**
     * Created in buildView and read by loadData and handleDocumentSelect, so buildView must run
     * before either of them.
     */
    ColumnTable report;
    /**
     * Customer filter: 0 means no filter, and loadData only filters on values above 0.
     */
    int contactId;

    @Override
    protected final void buildView() {
        // Tabelle erklären
        report = new ColumnTable("ArtikelAuswertung");
        report.setTable(usageTable);

        // No row condition yet; loadData sets the where clause before each reload.
        report.setFromTable("R_POSITIONEN_VIEW", (String) null/* Alle Datensätze */);

        report.addColumn("TYP", "Typ", true);
        report.setColumnOptions("TYP", AppUtils.listDocumentTypes(false));
        report.addColumn("NR_DOK", "Nr.", true);
        report.addColumn("DATUM", "Datum", true);
        report.addColumn("VERSAND_DATUM", "Versand", false);
        report.addColumn("NR_KONTAKT", "Kunden-Nr.", false);
        report.addColumn("NAME", "Kunde", true);
        
        // Mengen-Spalte mit Formatierung
        report.addColumn("MENGE", "Menge", true, new FormattingCellRenderer(3), null);
    }

    @Override
    protected final void loadData() {
        Article article = (Article)getData();

        // Abfrage-Bedingung
        QueryBuilder qb = new QueryBuilder();
        // Every query here is limited to positions of the edited article.
        qb.addComparison("ID_ARTIKEL", "=", article.itemId);

        // Zero or a negative id leaves out the customer condition, so positions of all customers
        // are shown.
        if ( contactId > 0 ) {
            // Nach Kunden einschränken
            qb.addComparison("ID_KONTAKT", "=", contactId);
        }

        // Tabelle abfüllen
        report.setWhereClause(qb.getConditionText());
        report.reload();

        // Summierung und Anzahl
        int anzahl = 0;
        // Stays null when the summary query returns no row.
        BigDecimal menge = null;

        // SQL zusammenbauen
        String sql = "SELECT COUNT(ID) AS ANZAHL, SUM(MENGE) AS GES_MENGE FROM R_POSITIONEN_VIEW " + qb.getWhereClause();
        // The summary query uses the same QueryBuilder as the table, so the count and total cover
        // the rows the table shows. For example, three positions with quantities 2, 1.5 and 4 give
        // ANZAHL 3 and GES_MENGE 7.5.
        DbQuery query = Main.getSecondaryConnection();
        query.executeSqlLogged(sql);
        // An aggregate without GROUP BY returns exactly one row. When nothing matches, COUNT gives
        // 0 and SUM gives NULL, so menge can still be null here.
        if ( query.nextRow() ) {
            // Ergebnis ist da, auslesen (es ist nur eine Zeile)
            anzahl = query.getIntField("ANZAHL");
            menge = query.getDecimal("GES_MENGE");
        }
        // Anzeigetext erstellen
        TextUtil text = new TextUtil();
        text.append("Anzahl Positionen: " + anzahl);
        text.append("   |   ");
        text.append("Gesamtmenge: ");
        text.append(NumberFormats.formatFraction((Object) menge, -1));
        summaryLabel.setText(text.toString());
    }

    @Override
    protected final String getTitle() {
        return "Verwendung";
    }

    @Override
    protected final void clear() {
    }

    private void handleDocumentSelect(MouseEvent evt) {
        // Doppelklick öffnet das Dokument der gewählten Position
        DocumentPosition position;
        Document document;
        // The lookups are chained with short-circuit evaluation. The position is only looked up on
        // a double-click, and the document only once a position is found. If either is null,
        // nothing opens.
        if (evt.getClickCount() == 2 && (position = DocumentPosition.findById(report.getSelectedId())) != null
                && (document = Document.findById(position.documentId)) != null) {
            // Opens the document in InvoiceDocumentEditor, passing BasicDataPanel.class and this
            // panel's own editable state.
            EditDialog.showDialog(this, InvoiceDocumentEditor.class, document, false, BasicDataPanel.class, isEditable());
        }
    }

    private void selectCustomer() {
        // Kontakt als Filter auswählen
        Article article = (Article)getData();
        // Only customers who already have positions of this article are offered. If no contact is
        // chosen, the label and filter stay as they were.
        ComboItem contact = (ComboItem) SearchDialog.choose("Kontakt wählen", customersOfArticle(article.itemId));
        if (contact != null) {
            selectContactButton.setText(contact.label);
            // contactId is set before loadData, because loadData reads it to build the customer
            // condition.
            contactId = contact.itemId;
            loadData();
        }
    }

    /**
     * Die Kunden der Dokumente, in denen der Artikel vorkommt, zur Auswahl als Filter.
     */
    private static ArrayList customersOfArticle(int articleId) {
        QueryBuilder qb = new QueryBuilder("R_POSITIONEN_VIEW");
        qb.addComparison("ID_ARTIKEL", "=", articleId);
        DbQuery query = Main.getSecondaryConnection();
        // DISTINCT lists each contact id once, however many positions that customer has.
        query.executeSqlLogged(qb.buildSelect("DISTINCT ID_KONTAKT"));
        ArrayList ids = new ArrayList();
        while (query.nextRow()) {
            ids.add(query.getIntField("ID_KONTAKT"));
        }
        ArrayList items = new ArrayList();
        for (Object o : AppUtils.loadContactsByIds(ids)) {
            Contact c = (Contact) o;
            // The ComboItem keeps the contact's id, which becomes contactId when it is chosen, and
            // its description, which becomes the button label.
            items.add(new ComboItem(c.itemId, c.describe(false, false)));
        }
        return items;
    }

    private void clearCustomerFilter() {
        // Setting the id back to 0 turns off the customer condition in loadData, and the button
        // label goes back to its initial text.
        contactId = 0;
        selectContactButton.setText("Kontakt wählen");
        loadData();
    }
}
