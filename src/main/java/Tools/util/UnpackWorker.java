/*
 * Downloads the update, unpacks it and starts the updater away from the Swing thread, then reports
 * any failure in a dialog. doInBackground runs the three BarcodeWriter steps in order and stops at
 * the first one that fails. It records the outcome in the success and unpacked flags, which done
 * reads afterwards.
 */
package Tools.util;

import javax.swing.SwingWorker;

import Tools.dialogs.ProgressDialog;
import app.contacts.AppUtils;

/**
 * lädt das Update herunter und entpackt es
 *
 */
final class UnpackWorker extends SwingWorker {

    private ProgressDialog progressDialog;
    private UpdateInfo info;
    private boolean success = false;
    private boolean unpacked = false;

    UnpackWorker(ProgressDialog progressDialog, UpdateInfo info) {
        this.progressDialog = progressDialog;
        this.info = info;
    }

    @Override
    protected final Object doInBackground() {
        success = BarcodeWriter.downloadUpdate(progressDialog, info);
        if (!success) {
            return null;
        }

        progressDialog.setValue(0);
        progressDialog.setMessage("Update wird entpackt...");

        if (!BarcodeWriter.extractUpdate(info)) {
            return null;
        } else {
            System.err.println("Update erfolgreich entpackt");
        }

        // unpacked becomes true only when the updater starts, so a failed start is reported in
        // done as an unpacking error.
        unpacked = BarcodeWriter.startUpdater(info);

        return null;
    }

    /**
     * zeigt Fehlermeldungen an, sofern das Entpacken/Downloaden fehlschlug
     *
     */
    @Override
    protected final void done() {
        if (isCancelled()) {
            return;
        }

        // A non-blank alternativeUrl adds a hint to either error message to download the update
        // through the browser instead.
        String message = new String();
        if (!TextUtil.isBlank(info.alternativeUrl)) {
            message = "\nBitte laden Sie das Update über den Browser herunter.\nExtras -> Updates -> Update über den Browser downloaden";
        }
        if (!success) {
            AppUtils.showErrorMessage((String) null, "Der Update-Vorgang konnte nicht ausgeführt werden." + message);
            return;
        }

        if (!unpacked) {
            AppUtils.showErrorMessage((String) null, "Das Update konnte nicht entpackt werden." + message);
        }
    }
}
