package Tools.dialogs2;

import Tools.imagearchive.ui.ImageArchivePanel;

import java.awt.BorderLayout;

/**
 * Image gallery tab that builds its archive view on first display, read-only unless the dialog is
 * editable. Each load refreshes the view for the subclass's record id.
 */
public abstract class GalleryPanel extends TabPanel
{

    private ImageArchivePanel pane;

    public GalleryPanel()
    {
        setLayout(new BorderLayout());
    }

    protected abstract String getFolderName();

    protected abstract int getRecordId();

    protected final String getTitle()
    {
        return "Galerie";
    }

    protected final void buildView()
    {
        pane = new ImageArchivePanel(getFolderName(), false, isEditable());
        add(pane);
    }

    /**
     * Nothing to write back, so saving the dialog leaves the gallery unchanged.
     */
    protected final void clear()
    {
    }

    protected final void loadData()
    {
        pane.setRecordIdAndRefresh(getRecordId(), true);
    }
}
