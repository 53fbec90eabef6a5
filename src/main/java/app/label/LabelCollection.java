package app.label;

import java.awt.BorderLayout;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JSplitPane;

import app.article.model.Article;
import app.contact.Contact;
import label.model.LabelEntry;
import app.ui.ModuleFrame;

/**
 * Modul "Etiketten": links die Zusammenstellung der Adress-Etiketten, rechts die Vorlagen, mit
 * denen sie gedruckt werden.
 */
public class LabelCollection extends ModuleFrame
{
    private LabelListPanel listPanel;
    private TemplatePanel templatePanel;

    public LabelCollection()
    {
        this.listPanel = new LabelListPanel();
        this.templatePanel = new TemplatePanel();
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, this.listPanel, this.templatePanel);
        // The list panel gets 60% of any extra width when the split pane grows; the templates get
        // 40%.
        splitPane.setResizeWeight(0.6);
        this.getContentPane().add(splitPane, BorderLayout.CENTER);
        this.pack();
    }

    @Override
    protected final String getFrameTitle()
    {
        return "Etiketten";
    }

    @Override
    protected final void initContent()
    {
        // The table comes first, then setSource: the template menu actions read source when they
        // fire and act on this list.
        this.listPanel.setupTable();
        this.templatePanel.setSource(this.listPanel);
    }

    @Override
    protected final void setWriteAccess(boolean writeAccess)
    {
        // Only the list is locked without write access; the template panel stays enabled.
        this.listPanel.setEnabled(writeAccess);
    }

    @Override
    protected final void refreshContent()
    {
        this.listPanel.refresh();
    }

    /**
     * Legt ein Adress-Etikett aus den Daten des Kontakts in der aktuellen Zusammenstellung an.
     */
    public final void addContact(Contact contact)
    {
        this.listPanel.printLabels(contact);
    }

    /**
     * Legt für jeden Artikel ein Etikett (Artikel-Nr., Bezeichnung) mit der angegebenen Anzahl in der
     * ungespeicherten Zusammenstellung an.
     */
    public final void addArticles(ArrayList articleIds, int countPerArticle)
    {
        // The ids must be Integer objects; any other element type throws ClassCastException.
        for (Iterator it = articleIds.iterator(); it.hasNext();)
        {
            Article article = Article.findById(((Integer) it.next()).intValue());
            // Unknown ids are skipped without notice, so fewer labels than ids may result.
            if (article == null)
                continue;
            LabelEntry entry = new LabelEntry();
            entry.type = 1;
            entry.field1 = article.articleNumber;
            entry.field2 = article.name;
            entry.count = countPerArticle;
            // Each entry is saved on its own; the view reloads only once, after the loop.
            entry.save();
        }
        this.update();
    }

    /**
     * Lädt die Etiketten neu (ein noch nicht angezeigtes Modul lädt sie beim ersten Anzeigen).
     */
    public final void update()
    {
        this.refresh();
    }
}
