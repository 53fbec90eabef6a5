/*
 * Module window that hosts the key-management pages as tabs in one TabContainer. The constructor
 * places the container, and initContent registers the eight pages, rebuilds the tabs and, in
 * release builds, may offer to open the help PDF. refreshContent refreshes only the visible page.
 * openPanel lets other classes, such as the lock plan listeners, jump to a page by its class.
 */
package app.keys.ui;

import Control.AppPaths;
import Control.Main;
import Tools.tabs.TabContainer;
import Tools.tabs.TabPage;
import Tools.util.FileUtil;

import java.awt.BorderLayout;
import java.io.File;

import app.contacts.AppUtils;
import app.ui.ModuleFrame;

public class KeyManagerFrame extends ModuleFrame {

    private TabContainer content = new TabContainer();

    public KeyManagerFrame() {
        this.setTitle("Schlüsselverwaltung");
        this.getContentPane().add(content, BorderLayout.CENTER);
        this.pack();
    }

    @Override
    protected final String getFrameTitle() {
        return "Schlüsselverwaltung Daten";
    }

    @Override
    protected final void initContent() {
        // Flags the container for rebuild so that the rebuild call below lays out all pages added
        // here.
        content.setRebuildNeeded(true);
        content.addPage(new KeyManagerPanel());
        content.addPage(new DoorPanel());
        content.addPage(new CylinderPanel());
        content.addPage(new CylinderGroupPanel());
        content.addPage(new KeyCabinetPanel());
        content.addPage(new InvoiceFrame());
        content.addPage(new LockSystemPanel());
        content.addPage(new LockPlanPanel());

        content.rebuild();

        if (Main.isReleaseBuild()) {

            // When createMultiDb on the secondary connection returns false, the user is asked
            // whether to open the help file.
            boolean thirdDb = AppUtils.createMultiDb(Main.getSecondaryConnection());

            if (!thirdDb) {
                boolean help = AppUtils.askConfirmation("DEMO-VERSION", 
                        "Möchten Sie jetzt die Hilfe öffnen?\n\n"
                        + "(Sie können die Hilfedateien auch jederzeit über den [ i ]-Button\n"
                        + "links unten im Programm öffnen.)");

                if (help) {
                    File kHelp = AppPaths.getHelpFile("Anleitung Schlüsselverwaltung.pdf");
                    FileUtil.openFile(kHelp);
                }
            }
        }

    }

    @Override
    protected final void refreshContent() {
        content.refreshSelectedPage();
        markForRefresh();
    }

    @Override
    public final void setWriteAccess(boolean writeAccess) {
        content.setCompact(writeAccess);
    }

    /**
     * Shows the page found for panelClass and returns it, or returns null when no page matches;
     * callers cast the result to the panel type they asked for.
     */
    protected final Object openPanel(Class panelClass) {
        TabPage found = (TabPage) content.findPage(panelClass);
        if (found != null) {
            found.showPage(panelClass, true);
            return found;
        }
        return null;
    }
}
