/*
 * Starts a product through the demo start and opens every registered module in turn, collecting
 * problems instead of stopping at the first one. Each module is opened on the event thread with
 * ModuleRegistry.open, and the test thread then waits briefly. The entry's frame must exist and be
 * visible, and it is then closed through its default close action. Afterwards any dialog text that
 * starts with "ERROR", recorded by TestApp, is added to the problems. assertEveryModuleOpens fails
 * with all the problems joined one per line.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import Control.TestApp;

/**
 * Test helper: starts the product from the program's start (demo screen, main window) and opens
 * and closes every module of its menus as the module buttons do.
 */
abstract class ModuleCheck {

    static List<String> openEveryModule(int productId) throws Exception {
        MainFrame main = TestApp.startDemo(productId);
        assertNotNull("main window", main);
        // The private static module list is read by reflection, because ModuleRegistry does not
        // expose it.
        Field f = ModuleRegistry.class.getDeclaredField("modules");
        f.setAccessible(true);
        List<String> problems = new ArrayList<String>();
        // The list is copied before the loop, so modules that change the registry while they open
        // do not disturb the iteration.
        for (Object o : new ArrayList((List) f.get(null))) {
            ModuleEntry entry = (ModuleEntry) o;
            final Throwable[] failure = new Throwable[1];
            SwingUtilities.invokeAndWait(() -> {
                try {
                    // Any Throwable, Errors included, is caught on the event thread and kept, so
                    // one broken module does not end the check of the others.
                    ModuleRegistry.open(entry.moduleClass, true);
                } catch (Throwable t) {
                    failure[0] = t;
                }
            });
            // Gives the module time to finish work it queued before its frame is checked.
            Thread.sleep(300);
            JInternalFrame frame = entry.frame;
            if (failure[0] != null) {
                problems.add(entry.moduleClass.getName() + ": " + failure[0]);
            } else if (frame == null) {
                problems.add(entry.moduleClass.getName() + ": no frame");
            } else if (!frame.isVisible()) {
                problems.add(entry.moduleClass.getName() + ": not shown");
            } else {
                SwingUtilities.invokeAndWait(() -> {
                    try {
                        frame.doDefaultCloseAction();
                    } catch (Throwable t) {
                        failure[0] = t;
                    }
                });
                if (failure[0] != null) {
                    problems.add(entry.moduleClass.getName() + " (closing): " + failure[0]);
                }
            }
        }
        // dialogTexts is locked while it is read, so texts added during the loop are not read
        // halfway through.
        synchronized (TestApp.dialogTexts) {
            for (String text : TestApp.dialogTexts) {
                if (text.startsWith("ERROR")) {
                    problems.add("dialog " + text);
                }
            }
        }
        return problems;
    }

    static void assertEveryModuleOpens(int productId) throws Exception {
        List<String> problems = openEveryModule(productId);
        // The message lists every problem, so one run shows all the failing modules.
        assertEquals(String.join("\n", problems), 0, problems.size());
    }
}
