/*
 * Module window for key administration that holds six pages in one tab container. The constructor
 * places the container, initContent adds the pages and rebuilds, and refreshContent refreshes only
 * the visible page.
 */
package app.keys.ui;

import app.ui.ModuleFrame;
import Tools.tabs.TabContainer;
import Tools.tabs.TabPage;
import java.awt.BorderLayout;

public class KeyAdministrationFrame extends ModuleFrame {
    private TabContainer keyTable = new TabContainer();

    public KeyAdministrationFrame() {
        this.setTitle("Schlüsselverwaltung");
        this.getContentPane().add(keyTable, BorderLayout.CENTER);
        this.pack();
    }

    @Override
    protected final String getFrameTitle() {
        return "Schlüsselverwaltung";
    }

    @Override
    protected final void initContent() {
        // The rebuild flag is set before any page is added, and rebuild() runs once after the last
        // addPage.
        keyTable.setRebuildNeeded(true);
        keyTable.addPage(new KeyIssuePanel());
        keyTable.addPage(new KeyReturnPanel());
        keyTable.addPage(new LossPanel());
        keyTable.addPage(new ReturnDeadlinePanel());
        keyTable.addPage(new ProtocolPanel());
        keyTable.addPage(new PersonenPanel());
        keyTable.rebuild();
    }

    @Override
    protected final void refreshContent() {
        keyTable.refreshSelectedPage();
        markForRefresh();
    }

    @Override
    public final void setWriteAccess(boolean access) {
        // The write-access flag is passed straight through as the container's compact setting.
        keyTable.setCompact(access);
    }

    /**
     * Finds the page registered for the given class, shows it and returns it. It returns null when
     * no page matches, so callers must check before casting.
     */
    protected final Object getPanel(Class type) {
        TabPage tp = (TabPage) keyTable.findPage(type);
        if (tp != null) {
            tp.showPage(type, true);
            return tp;
        }
        return null;
    }
}
