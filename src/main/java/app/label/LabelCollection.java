package app.label;

import java.awt.BorderLayout;

import javax.swing.JSplitPane;

import app.contact.Contact;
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
        this.listPanel.setupTable();
        this.templatePanel.setSource(this.listPanel);
    }

    @Override
    protected final void setWriteAccess(boolean writeAccess)
    {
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
     * Lädt die Etiketten neu (ein noch nicht angezeigtes Modul lädt sie beim ersten Anzeigen).
     */
    public final void update()
    {
        this.refresh();
    }
}
