/*
 * Shows one SpecialPricePanel row per contact group for the current article and writes those rows
 * back when the tab is cleared. loadData rebuilds the rows from ContactGroup.getAll(), the rows
 * list keeps them until clear, and clear saves each one.
 */
package app.article;

import Layouts.VerticalLayout;

import Tools.dialogs2.TabPanel;

import app.article.model.Article;
import app.contact.ContactGroup;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Sonderpreise des Artikels: je Kontakt-Gruppe eine Zeile (SpecialPricePanel) mit Art und Wert
 * der Abweichung. Die Werte werden beim Zurücksetzen des Reiters (vor dem Speichern) geschrieben.
 */
final class VatDefaultsPanel extends TabPanel {

    private JPanel listPanel;
    /**
     * Holds exactly the SpecialPricePanel rows now shown in listPanel; loadData refills it and
     * clear reads it.
     */
    private final ArrayList rows = new ArrayList();

    @Override
    protected final String getTitle() {
        return "Sonder-\npreise";
    }

    @Override
    protected final void buildView() {
        setLayout(new BorderLayout());
        listPanel = new JPanel(new VerticalLayout(4));
        add(new JLabel("Sonderpreise je Kontakt-Gruppe (leer oder 0 = kein Sonderpreis)"), BorderLayout.NORTH);
        add(new JScrollPane(listPanel), BorderLayout.CENTER);
    }

    @Override
    protected final void loadData() {
        Article article = (Article) getData();
        // The old rows are dropped from both the panel and the list before the rebuild, so a
        // reload does not duplicate them. Rows dropped here are not saved, because saving happens
        // only in clear.
        listPanel.removeAll();
        rows.clear();
        ArrayList<ContactGroup> groups = ContactGroup.getAll();
        // With no groups, a hint label is shown and rows stays empty, so clear then saves nothing.
        if (groups.isEmpty()) {
            listPanel.add(new JLabel("Es sind noch keine Kontakt-Gruppen vorhanden."));
        }
        for (ContactGroup group : groups) {
            SpecialPricePanel row = new SpecialPricePanel();
            row.loadEntry(article.itemId, 0, group);
            listPanel.add(row);
            rows.add(row);
        }
        // The panel's children changed after it may already be showing, so layout and painting are
        // redone to show the new rows.
        listPanel.revalidate();
        listPanel.repaint();
    }

    @Override
    protected final void clear() {
        for (Object row : rows) {
            ((SpecialPricePanel) row).save();
        }
    }
}
