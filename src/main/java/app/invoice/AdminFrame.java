/*
 * Builds the admin window as a tabbed container. The constructor places one TabContainer in the
 * center of the content pane and packs the frame. initContent later fills it with panel pages,
 * adding two extra pages only when Main reports a non-release build. Refreshing and write access
 * are accepted but change nothing.
 */
package app.invoice;

import java.awt.BorderLayout;

import Control.Main;
import Tools.tabs.TabContainer;
import app.ui.ModuleFrame;

public class AdminFrame extends ModuleFrame {

    private TabContainer mainContent;

    public AdminFrame() {
        super();
        mainContent = new TabContainer();

        this.setTitle("Examplesoft Updateclub-Verwaltung");
        this.getContentPane().add(this.mainContent, BorderLayout.CENTER);
        pack();
    }

    @Override
    protected final String getFrameTitle() {
        return "Examplesoft-Admin";
    }

    @Override
    protected final void initContent() {
        final boolean isReleaseBuild = Main.isReleaseBuild();

        this.mainContent.addPage(new UniversalSearchPanel());
        this.mainContent.addPage(new InvoicePanel());
        this.mainContent.addPage(new UpdateclubPanel());
        this.mainContent.addPage(new SerialManagerPanel());
        this.mainContent.addPage(new SerialPanel());
        this.mainContent.addPage(new SepaPanel());

        // Nur außerhalb des Release-Builds:
        if (!isReleaseBuild) {
            this.mainContent.addPage(new ShopOffersPanel());
            this.mainContent.addPage(new OrdersPanel());
        }

        // Called once, after every addPage, so the container is rebuilt with the full set: six
        // pages in a release build and eight otherwise.
        this.mainContent.rebuild();
    }

    @Override
    protected final void refreshContent() {
        // Nothing to do
    }

    @Override
    public final void setWriteAccess(boolean writable) {
        // Nothing to do
    }
}
