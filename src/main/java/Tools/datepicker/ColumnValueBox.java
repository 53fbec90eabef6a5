package Tools.datepicker;

import javax.swing.JComboBox;

import Tools.NumberParser;

/**
 * Editable combo box for a text column: it offers the values already stored in that column of a
 * table (e.g. the categories used so far), and any new text can be typed in.
 */
public final class ColumnValueBox extends JComboBox
{
    private static final long serialVersionUID = 1L;

    public ColumnValueBox()
    {
        super();
        setEditable(true);
    }

    /**
     * Fills the list with the distinct values of the column; the text shown stays. The label is
     * shown as tool tip.
     */
    public final void configure(String table, String column, String label)
    {
        // The current text is kept across the refill, because filling the list can replace the
        // selected item.
        String text = getText();
        NumberParser.fillComboBox(this, 0, table, column, null);
        setText(text);
        setToolTipText(label);
    }

    public final void setText(String text)
    {
        // null is shown as empty text.
        setSelectedItem(text == null ? "" : text);
    }

    /** The text typed or chosen, trimmed; never null. */
    public final String getText()
    {
        // When editable, the editor holds typed text not yet committed, which getSelectedItem
        // would miss.
        Object item = isEditable() ? getEditor().getItem() : getSelectedItem();
        return item == null ? "" : item.toString().trim();
    }
}
