/*
 * Base for one tab of an EditDialog. The switcher passes the edited object to setData, which marks
 * the tab inactive. On display the tab builds its view once, then loads data once per object until
 * it is set inactive again. reset calls the subclass's clear only for a tab that has loaded data,
 * which is how EditDialog.save lets tabs write back their state.
 */
package Tools.dialogs2;

import app.model.IdentifiedItem;
import Tools.util.HtmlBuilder;
import Tools.widget.TextPopupMenu;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

public abstract class TabPanel extends JPanel
{

    private Object data;
    private JToggleButton toggleButton;
    private boolean built = false;
    /**
     * True once loadData has run for the current data. reset and display rely on it.
     */
    private boolean active = false;
    private EditDialog dialog;
    /**
     * Controls whether text fields get the shared popup menu when the view is first built.
     */
    private boolean registered = true;

    public TabPanel()
    {
        setBorder(BorderFactory.createEtchedBorder());

        // Placeholder layout. Subclasses shown here replace it with BorderLayout before adding
        // their view.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 396, Short.MAX_VALUE)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 296, Short.MAX_VALUE)
                );
    }

    protected abstract void buildView();

    protected abstract void clear();

    protected abstract void loadData();

    protected abstract String getTitle();

    protected final void setData(Object newData)
    {
        data = newData;

        active = false;
    }

    public final void reset()
    {
        if (active)
        {
            clear();
        }
    }

    /**
     * Builds the view on the first call and loads data only when inactive, so repeated calls
     * merely rerun onShown.
     */
    protected final void display()
    {
        if (!built)
        {
            buildView();

            if (registered)
            {
                TextPopupMenu.attachToAll(this);
            }

            built = true;
        }

        if (!active)
        {
            active = true;
            loadData();
        }

        onShown();
    }

    protected void onShown()
    {
    }

    protected final void setBold(boolean bold)
    {
        int style = bold ? Font.BOLD : Font.PLAIN;

        getToggleButton().setFont(getToggleButton().getFont().deriveFont(style));
    }

    /**
     * Created on first use from getTitle, with line breaks turned into HTML. For example,
     * "Weitere\nDaten" shows on two lines.
     */
    protected final JToggleButton getToggleButton()
    {
        if (toggleButton == null)
        {
            toggleButton = new JToggleButton();

            toggleButton.setVerticalAlignment(SwingUtilities.CENTER);

            HtmlBuilder htb = new HtmlBuilder(3);
            htb.appendRaw(getTitle().replace("\n", "<br>"));

            toggleButton.setText(htb.toHtml());
            toggleButton.setFocusable(false);
        }

        return toggleButton;
    }

    public final Object getData()
    {
        return data;
    }

    /**
     * Returns the itemId of an IdentifiedItem. For any other data, null included, it logs to
     * stderr and returns 0.
     */
    public final int getKey()
    {
        Object obj;

        if ((obj = data) instanceof IdentifiedItem)
        {
            return ((IdentifiedItem) obj).itemId;
        }

        System.err.println("PluginPanel: Objekt unbekannt: " + obj);

        return 0;
    }

    public final Object findPanel(Class panelClass)
    {
        return dialog.findPanel(panelClass);
    }

    /**
     * Calls clear directly, whether or not that panel has loaded data.
     */
    public final void clearPanel(Class panelClass)
    {
        TabPanel panel;

        if ((panel = (TabPanel) findPanel(panelClass)) != null)
        {
            panel.clear();
        }
    }

    protected final void setDialog(EditDialog dialog)
    {
        this.dialog = dialog;
    }

    public final EditDialog getDialog()
    {
        return dialog;
    }

    public final boolean isEditable()
    {
        return dialog.isEditable();
    }

    /**
     * Runs clear if data was loaded, then forces a reload on the next display.
     */
    public final void deactivate()
    {
        reset();

        active = false;
    }

    /**
     * Panels that return false have their button hidden, and showPanel redirects away from them.
     */
    protected boolean isAvailable()
    {
        return true;
    }
}
