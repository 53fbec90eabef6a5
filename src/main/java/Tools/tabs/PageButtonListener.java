package Tools.tabs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for TabPage's and derivatives.
 */
final class PageButtonListener implements ActionListener {
    /** Page we work for */
    private TabPage page;

    PageButtonListener(TabPage page) {
        super();
        this.page = page;
    }

    /**
     * Processes all events from buttons.
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        // Renders the page again on every button press, whether or not it is selected.
        page.render();
    }
}
