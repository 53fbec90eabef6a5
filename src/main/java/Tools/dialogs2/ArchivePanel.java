/*
 * Tab that embeds a file archive view. The view is built on first display from the subclass's
 * archive name, and each load selects the index the subclass returns.
 */
package Tools.dialogs2;

import Tools.archive.FileArchivePanel;

import java.awt.BorderLayout;

public abstract class ArchivePanel extends TabPanel
{

    private FileArchivePanel gallery;

    public ArchivePanel()
    {
        setLayout(new BorderLayout());
    }

    protected abstract String getArchiveName();

    protected abstract int getIndex();

    protected final String getTitle()
    {
        return "Datei-Archiv";
    }

    protected final void buildView()
    {
        gallery = new FileArchivePanel(getArchiveName());
        add(gallery);
    }

    /**
     * Resetting leaves the archive view unchanged, so saving the dialog writes nothing here.
     */
    protected final void clear()
    {
        // nichts tun
    }

    protected final void loadData()
    {
        gallery.setSelectedId(getIndex());
    }
}
