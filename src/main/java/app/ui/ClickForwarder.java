package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the owning frame , so listener logic stays
 * in MainFrame.
 */
final class ClickForwarder extends MouseAdapter {
    private MainFrame owner;
    
    ClickForwarder(MainFrame mainFrame) {
        super();
        owner = mainFrame;
    }
    
    @Override
    public final void mouseClicked(MouseEvent event) {
        owner.dataWarningMenuMouseClicked(event);
    }
}
