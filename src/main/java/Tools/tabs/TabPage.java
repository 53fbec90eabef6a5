package Tools.tabs;

import Tools.widget.TextPopupMenu;
import Tools.util.HtmlBuilder;

import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * Represents a page in a TabContainer.
 */
public abstract class TabPage extends JPanel {

    /** Are we initialized? */
    private boolean initialized = false;
    /** Have we refreshed this page? */
    private boolean refreshed = false;
    /** Auto register text popup menu? */
    private boolean autoRegister = true;
    /** Button for this page in the container's toolbar */
    private JToggleButton toggleButton;
    /** Container that this page belongs to */
    private TabContainer tabContainer;
    /** If true, the page is rendered again each time it is shown */
    protected boolean forceRefresh = false;
    /** One listener object always used */
    private ActionListener buttonListener;

    /**
     * Class constructor.
     */
    public TabPage() {
        // The 396 and 296 gaps give an empty page a default size of 396 by 296 pixels;
        // Short.MAX_VALUE lets it stretch to fill the holder.
        super();
        setBorder(BorderFactory.createEtchedBorder());
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 396, Short.MAX_VALUE));
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 296, Short.MAX_VALUE));
    }

    /**
     * Standard listener to use for page toggle buttons.
     */
    protected final ActionListener getButtonListener() {
        // Created once and cached, so every caller gets the same listener object.
        if (buttonListener == null) {
            buttonListener = new PageButtonListener(this);
        }
        return buttonListener;
    }

    /** Do any lazy init of page - creating components etc. */
    protected abstract void initialize();

    /** Standard way to use Tab page */
    protected final void activate() {
        // The first activation builds the components; popup menus are attached only after
        // initialize() has created the children they attach to.
        if (initialized == false) {
            initialize();
            if (autoRegister) {
                TextPopupMenu.attachToAll(this);
            }
            initialized = true;
        }
        // Without forceRefresh, render() runs only on the first activation; later selections show
        // the page as already rendered.
        if (forceRefresh || refreshed == false) {
            refreshed = true;
            render();
        }
    }

    /**
     * Called for every page when the container's compact mode flips; does nothing unless
     * overridden.
     */
    protected void onModeChanged() {
    }

    /** Bold font for selected page */
    protected final void setBold(boolean bold) {
        int style = bold ? Font.BOLD : Font.PLAIN;
        // deriveFont keeps the current family and size and changes only the style.
        getToggleButton().setFont(getToggleButton().getFont().deriveFont(style));
    }

    /** Populate the panel with components, text etc. */
    protected abstract void render();

    /** Title of tabpage */
    protected abstract String getTitle();

    /**
     * Each TabPage has associated button on the frames Toolbar.
     */
    protected final JToggleButton getToggleButton() {
        // Built on first use and then reused, so the title is read once; later title changes do
        // not reach the button.
        if (toggleButton == null) {
            toggleButton = new JToggleButton();
            toggleButton.setVerticalAlignment(JToggleButton.CENTER);
            HtmlBuilder html = new HtmlBuilder(3);
            // A multi-line title becomes HTML line breaks so the button text wraps.
            String title = getTitle().replace("\n", "<br>"); // convert linefeeds to HTML line breaks
            html.appendRaw(title);
            toggleButton.setText(html.toHtml());
            toggleButton.setFocusable(false);
        }
        return toggleButton;
    }

    /** Select the page of the given class and return it */
    public final Object showPage(Class pageClass, boolean refresh) {
        // Throws NullPointerException if no container is set or no page of exactly this class was
        // added; the refresh argument is not used.
        TabPage page = (TabPage)this.tabContainer.findPage(pageClass);
        this.tabContainer.selectPage(page);
        return this.tabContainer.findPage(pageClass);
    }

    /** Set the TabContainer for this page */
    protected final void setTabContainer(TabContainer c) {
        tabContainer = c;
    }
}
