package app.invoice.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.billing.TextBlock;
import app.model.ComboItem;

/**
 * Loads the selected text block into the form, or an empty block when nothing matches the
 * selection.
 */
final class TableSelectionListener implements ListSelectionListener
{
    private TextBlockEditorDialog owner;

    TableSelectionListener(TextBlockEditorDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void valueChanged(ListSelectionEvent e)
    {
        TextBlock tb = TextBlock.findById(owner.tableController.getSelectedId());
        // With no selection or no matching row, a fresh TextBlock is used so the form is cleared.
        if(tb == null) tb = new TextBlock();
        owner.nameField.setText(tb.name);
        owner.textArea.setText(tb.text);
        ComboItem.selectById(tb.documentType, owner.scopeCombo);
    }
}
