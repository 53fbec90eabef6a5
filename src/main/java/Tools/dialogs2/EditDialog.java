/*
 * Base for modal, tabbed editors of one object or of an ArrayList of records. The first time
 * showDialog meets a dialog class, it instantiates it by reflection, lets the subclass register
 * tabs through addPanels, sizes it to the screen and caches it for reuse. Setting an object passes
 * it through the PanelSwitcher to every TabPanel, and each panel builds and loads its view lazily
 * when shown. OK, Cancel and window-close listeners set the package-visible saved flag, call save
 * or prepareEdit, and hide the dialog. The blocked setVisible call in showDialog then returns, and
 * showDialog returns saved.
 */
package Tools.dialogs2;

import app.ui.MainFrame;
import Control.Bootstrap;
import Tools.datepicker.HorizontalToolBar;
import Tools.util.FileUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

@SuppressWarnings("serial")
public abstract class EditDialog extends JDialog
{

    private JButton cancelButton;
    private JButton okButton;
    private JSeparator separator;
    private JLabel subtitleLabel;
    private JPanel mainPanel;
    private JPanel contentPanel;
    private JPanel northPanel;
    private JPanel subtitlePanel;
    private HorizontalToolBar buttonBar;
    /**
     * Shared by all dialog classes and changed in place when the screen is smaller, so a reduced
     * size applies to every dialog built later.
     */
    private static final Dimension defaultSize = new Dimension(1000, 740);
    private PanelSwitcher tabs;
    private Object object;
    /**
     * True while a newly created object is being edited. CancelListener reads it to decide whether
     * to ask first.
     */
    boolean creating;
    /**
     * Maps each dialog class to its single instance, so every later showDialog for that class
     * reuses the same window and panels.
     */
    private static final HashMap openDialogs = new HashMap();
    /**
     * Written by the OK, Cancel and close listeners, and returned by showDialog after the modal
     * dialog hides.
     */
    boolean saved = false;
    /**
     * Width of the OK button, read lazily. addToButtonBar uses it as the minimum width per bar
     * entry.
     */
    private int buttonWidth;
    private boolean editable;

    public EditDialog()
    {
        super(MainFrame.getInstance(), true);

        mainPanel = new JPanel();
        northPanel = new JPanel();
        subtitlePanel = new JPanel();
        subtitleLabel = new JLabel();
        separator = new JSeparator();
        buttonBar = new HorizontalToolBar();
        cancelButton = new JButton();
        okButton = new JButton();
        contentPanel = new JPanel();

        // Closing is left to CloseListener, so the window never disappears without the save,
        // discard or continue question.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setModal(true);

        addWindowListener(new CloseListener(this));

        mainPanel.setLayout(new BorderLayout());

        northPanel.setMinimumSize(new Dimension(254, 50));
        northPanel.setPreferredSize(new Dimension(100, 50));
        northPanel.setLayout(new BorderLayout());

        subtitlePanel.setMaximumSize(new Dimension(500, 32));
        // Five grid rows hold the subtitle and the separator.
        subtitlePanel.setLayout(new GridLayout(5, 0));

        subtitleLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
        subtitleLabel.setText("Untertitel");

        subtitlePanel.add(subtitleLabel);

        separator.setMaximumSize(new Dimension(32767, 2));

        subtitlePanel.add(separator);

        northPanel.add(subtitlePanel, "Center");

        buttonBar.setRollover(true);
        buttonBar.setPreferredSize(new Dimension(202, 55));

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/smp1/abbrechen.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.setFocusable(false);
        cancelButton.setHorizontalTextPosition(SwingConstants.CENTER);
        cancelButton.setMaximumSize(new Dimension(100, 50));
        cancelButton.setMinimumSize(new Dimension(100, 50));
        cancelButton.setPreferredSize(new Dimension(100, 50));
        cancelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        cancelButton.addActionListener(new CancelListener(this));
        buttonBar.add(cancelButton);

        okButton.setIcon(new ImageIcon(getClass().getResource("/smp1/ok.png"))); // NOI18N
        okButton.setText("OK");
        okButton.setFocusable(false);
        okButton.setHorizontalTextPosition(SwingConstants.CENTER);
        okButton.setMaximumSize(new Dimension(100, 50));
        okButton.setMinimumSize(new Dimension(100, 50));
        okButton.setPreferredSize(new Dimension(100, 50));
        okButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        okButton.addActionListener(new OkListener(this));

        buttonBar.add(okButton);

        northPanel.add(buttonBar, "East");

        mainPanel.add(northPanel, "First");

        contentPanel.setLayout(new BorderLayout());

        mainPanel.add(contentPanel, "Center");

        getContentPane().add(mainPanel, "Center");

        pack();
    }

    /**
     * Shortcut that shows no subtitle and saves a visible dialog without hiding it (multiRecord
     * false).
     */
    public static boolean showDialog(Component parent, Class dialogClass,
            Object newObject, boolean isNew, Class panelClass, boolean editable)
    {
        return showDialog(parent, null, dialogClass, newObject, isNew, panelClass,
                true, false, editable);
    }

    public static boolean showDialog(Component parent, String title, Class dialogClass, Object newObject,
            boolean isNew, Class panelClass, boolean checkIsRecent, boolean multiRecord, boolean editable)
    {
        // Returns before the busy cursor is set, so a null object leaves the parent unchanged.
        if (newObject == null)
        {
            return false;
        }

        Class classKey;
        EditDialog dialog;

        if (parent != null)
        {
            MainFrame.setBusyOn(parent, true);
        }

        classKey = dialogClass;

        // Only the first call for a class builds the dialog. Later calls skip straight to
        // reconfiguring the cached instance.
        if ((dialog = (EditDialog) openDialogs.get(classKey)) == null)
        {
            dialog = (EditDialog) createInstance(classKey);
            dialog.setMinimumSize(new Dimension(800, 600));

            dialog.tabs = new PanelSwitcher();

            // Must run before createButtons, because the switcher makes one toggle button per
            // panel registered here.
            dialog.addPanels();

            String heading = dialog.getHeading();

            dialog.setTitle(heading);

            dialog.contentPanel.add(dialog.tabs);

            dialog.tabs.createButtons();

            Dimension max;

            // Clamps each axis to the screen. Example: on a 1280×720 screen the height 740 becomes
            // 720 and the width stays 1000.
            if ((max = Bootstrap.getMaxScreenSize()).getSize().height < defaultSize.getHeight())
            {
                defaultSize.setSize(defaultSize.getWidth(), max.height);
            }

            if (max.getSize().width < defaultSize.getWidth())
            {
                defaultSize.setSize(max.width, defaultSize.getHeight());
            }

            dialog.setSize(defaultSize);

            dialog.setLocationRelativeTo(null);

            openDialogs.put(classKey, dialog);
        }

        dialog.editable = editable;

        // The OK button follows the flag passed in on every call, not only on the first one.
        dialog.okButton.setEnabled(editable);

        // bereits offenen Dialog vor dem Objektwechsel speichern
        if (dialog.isVisible())
        {
            // A nested call while the dialog is already showing first saves the current object.
            // multiRecord decides whether that save also hides it.
            dialog.save(multiRecord);
        }

        dialog.saved = false;
        dialog.creating = isNew;

        dialog.setObject(newObject);

        if (title != null)
        {
            dialog.setSubtitle(title);
        }

        // New objects start on the first tab. For existing ones, a null panelClass keeps the
        // current tab, or the first tab if none is shown yet.
        if (isNew)
        {
            dialog.tabs.selectPanel(0);
        }
        else
        {
            dialog.tabs.selectPanel(panelClass);
        }

        if (parent != null)
        {
            MainFrame.setBusyOn(parent, false);
        }

        // Blocks here because the dialog is modal, until a listener hides it. Only then is saved
        // read.
        dialog.setVisible(true);

        return dialog.saved;
    }

    /**
     * Needs an accessible no-argument constructor. On any failure it prints the stack trace and
     * returns null.
     */
    private static Object createInstance(Class<?> claz)
    {
        try
        {   
            return claz.newInstance();
        }
        catch (Exception e)
        {   
            e.printStackTrace();
        }
        
        return null;
    }

    protected abstract void addPanels();

    /**
     * Sets the back-reference before registering, so panels can reach the dialog for editability
     * and findPanel.
     */
    public final void addPanel(TabPanel panel)
    {
        panel.setDialog(this);

        tabs.addPanel(panel);
    }

    private void setSubtitle(String newSubTitle)
    {
        subtitleLabel.setText(newSubTitle);
    }

    /**
     * Inserts at index componentCount - 2, which is in front of the two trailing entries (Cancel
     * and OK if they are still last). Example: a bar with only Cancel and OK has count 3, so the
     * new button goes to index 0.
     */
    protected final void addToButtonBar(JComponent comp)
    {
        int count = buttonBar.getComponentCount() + 1;

        // Read again while still zero, since the OK button has no width until it has been laid
        // out.
        if (buttonWidth == 0)
        {
            buttonWidth = okButton.getWidth();
        }

        // Each entry takes at least the OK button's width; wider ones (print, mail) their own.
        int w = Math.max(buttonWidth, comp.getPreferredSize().width);
        for (java.awt.Component c : buttonBar.getComponents())
        {
            w += Math.max(buttonWidth, c.getPreferredSize().width);
        }

        buttonBar.setPreferredSize(new Dimension(w, buttonBar.getHeight()));

        if (comp instanceof JButton)
        {
            JButton button = (JButton) comp;
            button.setVerticalTextPosition(SwingConstants.BOTTOM);
        }

        buttonBar.add(comp, count - 3);
    }

    /**
     * The icon is optional. If loadIcon returns null, the button shows only its label.
     */
    protected final JButton createButton(String label, String iconPath, ActionListener listener)
    {
        JButton button = new JButton(label);

        ImageIcon icon;

        if ((icon = FileUtil.loadIcon(iconPath)) != null)
        {
            button.setIcon(icon);
        }

        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.setVerticalAlignment(SwingConstants.BOTTOM);

        button.setFocusable(false);
        button.addActionListener(listener);

        addToButtonBar(button);

        return button;
    }

    protected final JButton createHelpButton(String topic)
    {
        return createButton("Hilfe", "/smp1/hilfe.png", new HelpListener(this, topic));
    }

    /**
     * Every panel that has loaded data runs its clear step before saveData. The dialog is hidden
     * only when saveData succeeds and reset is requested.
     */
    public final boolean save(boolean reset)
    {
        tabs.resetPanels();

        boolean complete;

        if ((complete = saveData()) && reset)
        {
            setVisible(false);
        }

        return complete;
    }

    protected abstract boolean saveData();

    protected abstract void prepareEdit();

    /**
     * Switches to another object without reopening the dialog. prepareEdit runs on the old state
     * first, and a panel must already have been shown because showCurrent uses it.
     */
    public final void edit(Object newObject)
    {
        if (newObject == null)
        {
            return;
        }

        prepareEdit();

        creating = false;

        setObject(newObject);

        // setObject has just marked every panel inactive, so this reloads the visible panel for
        // the new object.
        tabs.showCurrent();
    }

    protected void onObjectChanged()
    {
    }

    /**
     * The same reference returns early, so panels keep their loaded state and the subtitle is not
     * rewritten.
     */
    private void setObject(Object newObject)
    {
        if (object == newObject)
        {
            return;
        }

        object = newObject;

        if (object instanceof ArrayList)
        {
            int m = ((ArrayList) object).size();

            // Example: a list of 3 records gives the subtitle "3 Datensätze bearbeiten".
            setSubtitle(m + " Datensätze bearbeiten");
        }
        else
        {
            String subTitle = object.toString();

            setSubtitle(subTitle);
        }

        // Panels get the object before the onObjectChanged hook runs, so subclasses see updated
        // panel data.
        tabs.setData(object);

        onObjectChanged();
    }

    public final Object getObject()
    {
        return object;
    }

    public final Object findPanel(Class panelClass)
    {
        return tabs.findPanel(panelClass);
    }

    protected abstract String getHeading();

    public final boolean isCreating()
    {
        return creating;
    }

    public boolean isEditable()
    {
        return editable;
    }
    
    protected final void selectPanel(int index)
    {
        tabs.selectPanel(index);
    }
}
