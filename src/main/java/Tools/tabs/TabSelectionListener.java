package Tools.tabs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

/**
 * Listens for selection of a tab page.
 */
final class TabSelectionListener implements ActionListener {
    /** Container we listen to */
    private TabContainer container;

    TabSelectionListener(TabContainer container) {
        super();
        this.container = container;
    }

    /**
     * Processes all events from buttons.
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        if (source instanceof JToggleButton) {
            JToggleButton tb = (JToggleButton)source;
            // The map is replaced on each rebuild; buttons missing from it give a null page.
            Object o = container.buttonToPage.get(tb);
            TabPage page = (TabPage)o;
            container.selectPage(page);
        }
    }
}
