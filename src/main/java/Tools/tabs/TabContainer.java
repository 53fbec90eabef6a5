package Tools.tabs;

import Tools.datepicker.VerticalToolBar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * Help class that makes a vertical toolbar buttons and individual panels.
 */
public final class TabContainer extends JPanel {
    /** When set, pages added afterwards are rendered again each time shown */
    private boolean rebuildNeeded = false;
    /** Current display mode; pages are notified when it changes */
    private boolean compact = true;
    /** ArrayList<TabPage> */
    private ArrayList pages;
    /** HashMap< JToggleButton, TabPage > */
    HashMap buttonToPage;
    /** Toolbar holding the page buttons */
    private VerticalToolBar toolBar = new VerticalToolBar();
    /** The currently selected page */
    private TabPage selectedPage;
    /** Selected button */
    private JToggleButton selectedButton;
    /** Holds the selected tab page */
    private JPanel pageHolder = new JPanel();

    /**
    * Class constructor.
    */
    public TabContainer() {
        // Toolbar on the left and page holder on the right, laid out side by side.
        this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        toolBar.setRollover(true);
        toolBar.setPreferredSize(new Dimension(100, 50));
        this.add(toolBar);
        pageHolder.setLayout(new BorderLayout());
        this.add(pageHolder);
    }

    /**
     * Only pages added after this call get forceRefresh; the rebuild argument is not read.
     */
    public final void setRebuildNeeded(boolean rebuild) {
        rebuildNeeded = true;
    }

    /**
     * Add a tab page.
     */
    public final void addPage(TabPage page) {
        if (page == null) {
            return;
        }
        // The flag is copied when the page is added, so setting it later has no effect on pages
        // added earlier.
        boolean forceRefresh = this.rebuildNeeded;
        TabPage p = page;
        TabContainer self = this;
        if (this.pages == null) {
            this.pages = new ArrayList();
        }
        p.forceRefresh = forceRefresh;
        this.pages.add(p);
        p.setTabContainer(self);
    }

    /**
     * Rebuild the vertical toolbar.
     */
    public final void rebuild() {
        // Buttons are added to the toolbar again on each call and get another listener each time.
        buttonToPage = new HashMap();
        toolBar.setRows(this.pages.size(), 1);
        TabSelectionListener tsl = new TabSelectionListener(this);
        for (Iterator i = this.pages.iterator(); i.hasNext(); ) {
            TabPage p = (TabPage)i.next();
            JToggleButton tb = p.getToggleButton();
            tb.addActionListener(tsl);
            tb.setHorizontalAlignment(SwingConstants.LEFT);
            toolBar.add(tb);
            buttonToPage.put(tb, p);
        }
        int idx = 0;
        // With no pages nothing is selected; otherwise the first page added is shown.
        if (idx < this.pages.size()) {
                this.selectPage((TabPage)this.pages.get(idx));
            }
    }

    /** Show the given page */
    public final void selectPage(TabPage page) {
        // Selecting the shown page again only reactivates it, which renders it again only when
        // forceRefresh is set.
        if (selectedPage == page) {
            selectedPage.activate();
            return;
        }
        if (selectedPage != null) {
            selectedPage.setBold(false);
        }
        page.activate();
        boolean bold = true;
        page.setBold(bold);
        pageHolder.removeAll();
        pageHolder.add(page);
        selectedPage = page;
        JToggleButton tb = page.getToggleButton();
        if (tb.isSelected() == false) {
            tb.setSelected(true);
        }
        // The active button is disabled so it cannot be pressed again; the previous one is
        // re-enabled and deselected.
        tb.setEnabled(false);
        if (selectedButton != null) {
            selectedButton.setEnabled(true);
            selectedButton.setSelected(false);
        }
        selectedButton = tb;
        // Makes the holder redraw after its child was replaced.
        pageHolder.updateUI();
    }

    /** Find the page of the given class */
    public final Object findPage(Class c) {
        // Matches the exact class only; subclasses do not match. Throws if no page was ever added.
        for (Iterator i = this.pages.iterator(); i.hasNext(); ) {
            TabPage p = (TabPage)i.next();
            if (p.getClass() == c) {
                return p;
            }
        }
        return null;
    }

    public final void refreshSelectedPage() {
        // Throws NullPointerException if no page has been selected yet.
        selectedPage.render();
    }

    /** Set the display mode and notify all pages when it changes */
    public final void setCompact(boolean compact) {
        if (compact == this.compact) {
            return;
        }
        this.compact = compact;
        // Pages are notified only when the mode really changes.
        for (Iterator i = this.pages.iterator(); i.hasNext(); ) {
            TabPage p = (TabPage)i.next();
            p.onModeChanged();
        }
    }
}
