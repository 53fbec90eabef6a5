/*
 * Applies a finished update check on the Swing thread: the main frame receives the worker's owner,
 * the UpdateDialog module is refreshed, and an open dialog, if any, shows the new info.
 */
package Tools.util;

import app.listeners.UpdateDialog;
import app.ui.MainFrame;
import app.ui.ModuleRegistry;

/**
 * passt die Icons im Dialog und im MainFrame im Fall eines angezeigten
 * Update-Status an
 *
 */
final class UpdateRunnable implements Runnable {

    private UpdateCheckWorker worker;

    UpdateRunnable(UpdateCheckWorker worker) {
        this.worker = worker;
    }

    @Override
    public final void run() {
        UpdateInfo upInfo = worker.owner;
        MainFrame.getInstance().applyUpdateStatus(upInfo);
        ModuleRegistry.refreshModule(UpdateDialog.class);

        final UpdateDialog updateDialog = (UpdateDialog) ModuleRegistry.getFrameObject(UpdateDialog.class);
        if (updateDialog != null) {
            updateDialog.showInfo(upInfo);
        }
    }
}
