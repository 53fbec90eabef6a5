/*
 * Wraps one list value together with a selected flag, so the selection panel's list can show the
 * value and toggle its state.
 */
package Tools.datepicker;

/**
 * Eintrag in der Liste, kann selektiert werden
 */
final class SelectableItem
{
    boolean selected;    // Auswahl-Status
    Object value;        // Wert des Eintrags
    /**
     * Holds value.toString() from the first toString call; later changes to the value's text are
     * not picked up.
     */
    private String cachedText;

    /**
     * Standard-Konstruktor.
     * 
     * @param value
     *            Wert des Eintrags
     * @param selected
     *            Auswahl-Status
     */
    public SelectableItem(SelectionPanel ThisOuter, Object value, boolean selected)
    {
        super();
        this.selected = selected;
        this.value = value;
    }

    public final boolean isSelected()
    {
        return selected;
    }

    public final void setSelected(boolean selected)
    {
        // Changes only the flag; the panel's selected count and repaint are left to the caller.
        this.selected = selected;
    }

    @Override
    public final String toString()
    {
        if (value != null)
        {
            if (cachedText == null)
            {
                cachedText = value.toString();
            }
            return cachedText;
        }
        else
        {
            // A null value is shown as three dashes, and nothing is cached for it.
            return "---";
        }
    }

    public final Object getValue()
    {
        return value;
    }
}
