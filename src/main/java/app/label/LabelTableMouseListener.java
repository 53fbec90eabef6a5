/*
 * Opens LabelEditDialog for the selected label on a double-click in the panel's table and reloads
 * the panel when the dialog reports a change.
 */
package app.label;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import label.model.LabelEntry;

final class LabelTableMouseListener extends MouseAdapter
{
    private LabelListPanel panel;
    
    LabelTableMouseListener(LabelListPanel panel)
    {
        super();
        this.panel = panel;
    }
    
    @Override
    public final void mouseReleased(MouseEvent evt)
    {
        // Doppelklick zeigt Dialog zum Editieren des markierten Etiketts        
        if (evt.getClickCount() != 2)
            return;
        // The selected row's id comes from the panel's labelStore, and the entry is looked up by
        // that id.
        LabelEntry entry = LabelEntry.findById(this.panel.labelStore.getSelectedId());
        boolean modified = LabelEditDialog.editLabel(entry);
        if (modified)
            this.panel.refresh();
    }
}
