/*
 * Holds the dialog's tabs: a vertical toolbar of toggle buttons on the left and the selected
 * TabPanel on the right. Panels are registered first, createButtons then wires one button per
 * panel, and setData sends each new object to every panel and hides the buttons of unavailable
 * ones. showPanel is the single path for switching: it displays the target, moves bold text and
 * the selected, disabled button state to it, and swaps it into the content area. SwitchListener
 * finds the panel for a clicked button through buttonToPanel.
 */
package Tools.dialogs2;

import Tools.datepicker.VerticalToolBar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

public final class PanelSwitcher extends JPanel
{

    private JPanel contentPanel;
    private VerticalToolBar toolBar;
    /**
     * Kept in registration order. Index 0 is the fallback whenever a requested panel is
     * unavailable.
     */
    private ArrayList panels;
    /**
     * Package-visible so SwitchListener can map a clicked button back to its panel.
     */
    HashMap buttonToPanel;
    private Object data;
    private TabPanel current;
    /**
     * Its button stays disabled so it cannot be toggled off. It is re-enabled when another panel
     * takes over.
     */
    private JToggleButton selectedButton;

    public PanelSwitcher()
    {
        toolBar = new VerticalToolBar();
        contentPanel = new JPanel();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        toolBar.setRollover(true);
        toolBar.setPreferredSize(new Dimension(100, 50));

        add(toolBar);

        contentPanel.setLayout(new BorderLayout());

        add(contentPanel);
    }

    /**
     * Marks every panel inactive through TabPanel.setData, so each one reloads the next time it is
     * displayed.
     */
    protected final void setData(Object newData)
    {
        data = newData;

        for (TabPanel tp : (ArrayList<TabPanel>) panels)
        {
            tp.setData(data);

            tp.getToggleButton().setVisible(tp.isAvailable());
        }
    }

    protected final void resetPanels()
    {
        for (TabPanel tp : (ArrayList<TabPanel>) panels)
        {
            tp.reset();
        }
    }

    protected final void addPanel(TabPanel tp)
    {
        if (panels == null)
        {
            panels = new ArrayList();
        }

        panels.add(tp);
    }

    /**
     * Lays out one toolbar row per panel. A single shared listener serves all buttons.
     */
    protected final void createButtons()
    {
        JToggleButton tb;
        buttonToPanel = new HashMap();

        toolBar.setRows(panels.size(), 1);

        SwitchListener sl = new SwitchListener(this);

        for (TabPanel tp : (ArrayList<TabPanel>) panels)
        {
            tb = tp.getToggleButton();
            tb.addActionListener(sl);
            tb.setHorizontalAlignment(SwingConstants.LEFT);

            toolBar.add(tb);

            buttonToPanel.put(tb, tp);
        }
    }

    /**
     * Compares classes exactly, so subclasses do not match. A class with no matching panel leaves
     * the current view unchanged.
     */
    protected final void selectPanel(Class panelClass)
    {
        if (panelClass == null)
        {
            if (current == null)
            {
                selectPanel(0);
            }
            else
            {
                showPanel(current);
            }
        }
        else
        {
            for (TabPanel panel : (ArrayList<TabPanel>) panels)
            {
                if (panel.getClass() == panelClass)
                {
                    showPanel(panel);
                    break;
                }
            }
        }
    }

    protected final void selectPanel(int index)
    {
        // An index past the end is ignored.
        if (index < panels.size())
        {
            showPanel((TabPanel) panels.get(index));
        }
    }

    protected final void showPanel(TabPanel panel)
    {
        // An unavailable panel redirects to the first panel.
        if (!panel.isAvailable())
        {
            selectPanel(0);

            return;
        }
        
        // Abbruch wenn Panel bereits angezeigt
        if (current == panel)
        {
            current.display();

            return;
        }

        // vorheriges panel de- aktivieren
        if (current != null)
        {
            current.setBold(false);
        }

        // neues panel einblenden/ anzeigen und aktiv setzen
        panel.display();
        panel.setBold(true);

        contentPanel.removeAll();
        contentPanel.add(panel);

        current = panel;

        // ToggleButton des angezeigten Panels selektiert und deaktiviert anzeigen
        JToggleButton toggle = panel.getToggleButton();

        if (!toggle.isSelected())
        {
            toggle.setSelected(true);
        }

        // Disabled so that clicking the shown tab's button again cannot deselect it.
        toggle.setEnabled(false);

        // vorheriger ToggleButton deselektieren und reaktivieren
        if (selectedButton != null)
        {
            selectedButton.setEnabled(true);
            selectedButton.setSelected(false);
        }

        selectedButton = toggle;

        // Refreshes the content area after its child was replaced.
        contentPanel.updateUI();
    }

    /**
     * Exact class match. Returns null when no registered panel has that class.
     */
    protected final Object findPanel(Class panelClass)
    {
        for (TabPanel panel : (ArrayList<TabPanel>) panels)
        {
            if (panel.getClass() == panelClass)
            {
                return panel;
            }
        }

        return null;
    }

    protected final void showCurrent()
    {
        current.display();
    }
}
