package Tools.datepicker;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

/**
 * List of entries with a check box each; a click (or the space key) toggles an entry. Buttons
 * select all, none or invert the selection, a label shows how many entries are checked. A listener
 * set with {@link #setActionListener(ActionListener)} is told of every change.
 */
public final class SelectionPanel extends JPanel
{
    private static final long serialVersionUID = 1L;

    JList list;
    /**
     * Must equal the number of checked entries in model. Every change of a check has to adjust it
     * and then call updateCountLabel.
     */
    int selectedCount;
    private final DefaultListModel model = new DefaultListModel();
    private final JLabel countLabel = new JLabel();
    private ActionListener actionListener;
    /** Map handed to setValues; getValues writes the check states back into it. */
    private HashMap valueMap;

    public SelectionPanel()
    {
        super(new BorderLayout(0, 4));
        list = new JList(model);
        list.setCellRenderer(new CheckBoxRenderer());
        list.addMouseListener(new ItemClickAdapter(this));
        list.addKeyListener(new OwnerKeyAdapter(this));
        add(new JScrollPane(list), BorderLayout.CENTER);

        JButton allButton = new JButton("Alle");
        allButton.addActionListener(new SelectAllActionListener(this));
        JButton noneButton = new JButton("Keine");
        noneButton.addActionListener(new SelectNoneActionListener(this));
        JButton invertButton = new JButton("Umkehren");
        invertButton.addActionListener(new InvertSelectionActionListener(this));
        JPanel buttons = new JPanel(new GridLayout(1, 0, 4, 0));
        buttons.add(allButton);
        buttons.add(noneButton);
        buttons.add(invertButton);

        JPanel bottom = new JPanel(new BorderLayout(4, 0));
        bottom.add(countLabel, BorderLayout.WEST);
        bottom.add(buttons, BorderLayout.EAST);
        add(bottom, BorderLayout.SOUTH);
        updateCountLabel();
    }

    /**
     * Lists the items of <code>items</code>, checked if they are in <code>selected</code>, followed by
     * the items of <code>selected</code> not in <code>items</code> (checked). With
     * <code>showSelected</code> the checked entries come first. <code>displayColumns</code> is
     * not used; entries show their text (toString).
     */
    public final void setItems(ArrayList items, ArrayList selected, boolean showSelected, ArrayList displayColumns)
    {
        // After setItems, getValues returns null until setValues is called again.
        valueMap = null;
        ArrayList<SelectableItem> entries = new ArrayList<SelectableItem>();
        if (items != null)
        {
            for (Object o : items)
            {
                // Matching uses equals. An item listed twice in items is listed twice here as
                // well.
                entries.add(new SelectableItem(this, o, selected != null && selected.contains(o)));
            }
        }
        if (selected != null)
        {
            for (Object o : selected)
            {
                // Entries of selected already in items are not added again. One listed twice in
                // selected but not in items appears twice.
                if (items == null || !items.contains(o))
                {
                    entries.add(new SelectableItem(this, o, true));
                }
            }
        }
        fill(entries, showSelected);
    }

    /**
     * Lists the keys of the map, checked where the value is Boolean.TRUE; {@link #getValues()}
     * writes the check states back into this map. Keys are shown by their text
     * (<code>asText</code> and <code>displayColumns</code> do not change that).
     */
    public final void setValues(HashMap items, boolean asText, ArrayList displayColumns)
    {
        ArrayList<SelectableItem> entries = new ArrayList<SelectableItem>();
        if (items != null)
        {
            for (Iterator i = items.entrySet().iterator(); i.hasNext();)
            {
                Map.Entry e = (Map.Entry) i.next();
                // Any value other than Boolean.TRUE, null included, counts as unchecked.
                entries.add(new SelectableItem(this, e.getKey(), Boolean.TRUE.equals(e.getValue())));
            }
        }
        fill(entries, false);
        // The map is kept by reference, and getValues writes into this same object.
        valueMap = items;
    }

    /**
     * Rebuilds the model and recounts the checks. With selectedFirst, checked entries A,
     * B(unchecked), C become A, C, B, each group in its given order; the count is 2.
     */
    private void fill(ArrayList<SelectableItem> entries, boolean selectedFirst)
    {
        model.clear();
        selectedCount = 0;
        if (selectedFirst)
        {
            for (SelectableItem item : entries)
            {
                if (item.isSelected())
                {
                    model.addElement(item);
                }
            }
        }
        for (SelectableItem item : entries)
        {
            if (!selectedFirst || !item.isSelected())
            {
                model.addElement(item);
            }
            if (item.isSelected())
            {
                selectedCount++;
            }
        }
        updateCountLabel();
    }

    /** Writes the check states into the map given to setValues and returns it (null without map). */
    public final HashMap getValues()
    {
        if (valueMap != null)
        {
            for (int i = 0; i < model.size(); i++)
            {
                SelectableItem item = (SelectableItem) model.get(i);
                // Keys come from the map, so this only replaces values; no key is added.
                valueMap.put(item.getValue(), Boolean.valueOf(item.isSelected()));
            }
        }
        return valueMap;
    }

    public final ArrayList getSelectedItems()
    {
        return collect(true);
    }

    public final ArrayList getUnselectedItems()
    {
        return collect(false);
    }

    private ArrayList collect(boolean selected)
    {
        ArrayList result = new ArrayList();
        for (int i = 0; i < model.size(); i++)
        {
            SelectableItem item = (SelectableItem) model.get(i);
            if (item.isSelected() == selected)
            {
                result.add(item.getValue());
            }
        }
        return result;
    }

    /** The listener told of every change of the check states (the event may be null). */
    public final void setActionListener(ActionListener listener)
    {
        this.actionListener = listener;
    }

    final void fireAction(ActionEvent e)
    {
        if (actionListener != null)
        {
            actionListener.actionPerformed(e);
        }
    }

    final void updateCountLabel()
    {
        countLabel.setText(selectedCount + " von " + model.size() + " ausgewählt");
    }

    /**
     * Mode 0 checks all entries, mode 2 inverts each one, and any other mode unchecks all of them.
     */
    private void setAll(int mode)
    {
        selectedCount = 0;
        for (int i = 0; i < model.size(); i++)
        {
            SelectableItem item = (SelectableItem) model.get(i);
            item.setSelected(mode == 0 || (mode == 2 && !item.isSelected()));
            if (item.isSelected())
            {
                selectedCount++;
            }
        }
        updateCountLabel();
        // Check states live in the items and the model is not notified, so the list must be
        // repainted.
        list.repaint();
    }

    /** Checks all entries. */
    final void handleSelectAll(ActionEvent e)
    {
        setAll(0);
        fireAction(e);
    }

    /** Unchecks all entries. */
    final void handleSelectNone(ActionEvent e)
    {
        setAll(1);
        fireAction(e);
    }

    /** Inverts the check of every entry. */
    final void handleInvertSelection(ActionEvent e)
    {
        setAll(2);
        fireAction(e);
    }

    /** The space key toggles the highlighted entries. */
    final void handleKeyReleased(KeyEvent e)
    {
        if (e.getKeyCode() != KeyEvent.VK_SPACE)
        {
            return;
        }
        int[] indices = list.getSelectedIndices();
        // With nothing highlighted there is no repaint and the listener is not called.
        if (indices.length == 0)
        {
            return;
        }
        for (int index : indices)
        {
            SelectableItem item = (SelectableItem) model.get(index);
            item.setSelected(!item.isSelected());
            // Adds 1 when the entry became checked and subtracts 1 when it became unchecked.
            selectedCount += item.isSelected() ? 1 : -1;
        }
        updateCountLabel();
        list.repaint();
        // There is no event here, so the listener receives null.
        fireAction(null);
    }

    /** Shows each entry as a check box with its text. */
    private static final class CheckBoxRenderer extends JCheckBox implements ListCellRenderer
    {
        private static final long serialVersionUID = 1L;

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus)
        {
            SelectableItem item = (SelectableItem) value;
            setText(item.toString());
            setSelected(item.isSelected());
            // Without opaque, the highlight background would not be painted.
            setOpaque(true);
            setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
            setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
            setEnabled(list.isEnabled());
            return this;
        }
    }
}
