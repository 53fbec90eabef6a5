/*
 * Holds one program's update and membership status as reported by the update server, and drives
 * the actions built on it: status checks, the download offer with its directory preparation, and
 * invoice retrieval. runUpdateCheck hands the object to UpdateCheckWorker, which fills the
 * package-private fields and sets the static instance. The query methods then derive texts and
 * flags from those fields. offerDownload picks the full or the incremental package and, on
 * confirmation, shows a progress dialog with an UnpackWorker; prepareDirectories sets the file
 * fields used for download and extraction.
 */
package Tools.util;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Calendar;

import org.apache.commons.io.FileUtils;

import Control.data.Settings;
import Tools.dialogs.DocumentRequest;
import Tools.dialogs.FormDialog;
import Tools.dialogs.ProgressDialog;
import app.contacts.AppUtils;
import app.model2.Serial;
import app.ui.MainFrame;

/**
 * Daten für den Update-Vorgang, welche vor-abgefragt wurden
 *
 */
public final class UpdateInfo {

    /**
     * zuletzt abgefragte Update-Informationen
     */
    static UpdateInfo instance = null;
    public final String programName;

    private static int pendingChecks = 0;
    /**
     * Werte für den Updateclub-Status
     */
    public static int STATUS_ACTIVE = 1;
    public static int STATUS_EXPIRED = 2;
    public static int STATUS_UNKNOWN = 3;
    String fullVersion;
    /**
     * neueste Programm-Version
     */
    public String latestVersion;
    /**
     * The changelog is cached once fetched; a null reply leaves it null, so the next getChangelog
     * call asks the server again.
     */
    private String changelog = null;
    /**
     * Seriennummer für die Authentifizierung
     */
    String serial;
    /**
     * -1 means no server status has been parsed yet, and getMembershipText reports that case
     * separately. A value equal to STATUS_ACTIVE or STATUS_EXPIRED selects that state; any other
     * value, such as STATUS_UNKNOWN, counts as not registered.
     */
    int membershipStatus = -1;
    Calendar expiryDate;
    public Calendar invoiceDate;
    public String invoiceNumber;
    public int invoiceStatus;
    public String alternativeUrl;
    int updateSize;
    int fullSize;
    /**
     * offerDownload sets downloadUrl and downloadSize anew on each call, while prepareDirectories
     * sets the file fields below.
     */
    protected String downloadUrl;
    protected long downloadSize;
    boolean newInvoice = false;
    String reachability;
    boolean serialMissing = false;
    boolean serialInvalid = false;
    private String key;
    private File tempDir;
    protected File updateZip;
    protected File unzipDir;
    protected File programDir;
    protected File startExe;
    protected File updateInstallerExe;

    public UpdateInfo(String programName, String key, String serial) {
        this.programName = programName;
        this.serial = serial;
        this.key = key;
    }

    /**
     * erstellt mit den Daten der aktuellen Instanz eine neue Abfrage-Instanz
     * und startet diese
     *
     */
    public static void startUpdateCheck() {
        if (instance == null) {
            return;
        }

        // The fresh object carries only program name, key and serial, so the previous results stay
        // available as instance until the new check replaces them.
        UpdateInfo ui = new UpdateInfo(instance.programName, instance.key, instance.serial);
        ui.runUpdateCheck();
    }

    /**
     * liefert den Status für die Erreichbarkeit als Text, ohne html-Tags
     *
     * @return
     */
    public final String getReachabilityText() {
        if (reachability == null) {
            return null;
        }

        // Double underscores in the server text become line breaks. Without an active membership,
        // each <updateclub>...</updateclub> block is replaced by a placeholder before stripTags
        // runs, because stripTags alone would drop only the tags and keep their content.
        String cmsg = reachability.replace("__", "\n");
        if (isUpdateclubActive() == false) {
            cmsg = cmsg.replaceAll("<updateclub>.*?</updateclub>", "XXXXXXXXXX");
        }

        cmsg = TextUtil.stripTags(cmsg);

        return cmsg;
    }

    /**
     * Startet die Update-Abfrage in einem separaten Thread
     *
     */
    public final void runUpdateCheck() {
        // A SwingWorker is a Runnable, so this thread runs doInBackground. The call returns at
        // once, and the fields are filled later.
        UpdateCheckWorker updateCheckWorker = new UpdateCheckWorker(this, this);
        Thread t = new Thread(updateCheckWorker);
        t.start();
    }

    /**
     * liefert true, wenn eine aktive oder abgelaufene Updateclub-Mitgliedschaft
     * besteht
     *
     * @return
     */
    public final boolean hasUpdateclub() {
        if (isUpdateclubActive() || isUpdateclubExpired()) {
            return true;
        }

        return false;
    }

    /**
     * liefert true, wenn eine aktive Updateclub-Mitgliedschaft besteht
     *
     * @return
     */
    public final boolean isUpdateclubActive() {
        if (membershipStatus == STATUS_ACTIVE) {
            return true;
        }
        return false;
    }

    /**
     * liefert true, wenn eine abgelaufene Updateclub-Mitgliedschaft besteht
     *
     * @return
     */
    public final boolean isUpdateclubExpired() {
        if (membershipStatus == STATUS_EXPIRED) {
            return true;
        }

        return false;
    }

    /**
     * liefert eine sprechende Angabe zur Mitgliedschaft
     *
     * @return
     */
    public final String getMembershipText() {
        // The order matters: a blank serial is reported as the demo version before the status is
        // examined, and -1 means no status data has arrived.
        if (TextUtil.isBlank(serial)) {
            return "Demo-Version";
        }

        if (membershipStatus == -1) {
            return "keine Anmelde-Informationen verfügbar";
        }

        if (isUpdateclubActive()) {
            return "Updateclub-Mitgliedschaft bis zum " + AppUtils.formatDate(expiryDate);
        } else if (isUpdateclubExpired()) {
            return "Updateclub-Mitgliedschaft abgelaufen am " + AppUtils.formatDate(expiryDate);
        } else {
            return "nicht angemeldet";
        }
    }

    /**
     * liefert true, wenn die lokale Software nicht zur aktuellsten Version auf
     * der Update-Seite passt
     *
     * @return
     */
    public final boolean isVersionMatching() {
        // Delegates to BarcodeWriter.isNewerVersion with the server's latest version and the local
        // key; before any check, latestVersion is still null and is passed on unchanged.
        return BarcodeWriter.isNewerVersion(latestVersion, key);
    }

    /**
     * liefert true, wenn das übermittelte Rechnungsdatum nach dem Stichtag
     * liegt
     *
     * @return
     */
    public final boolean isPaidUpdateclub() {
        return isAfterLicenseCutoff();
    }

    /**
     * liefert true bei einer offenen Updateclub-Rechnung
     *
     * @return
     */
    public final boolean isNewInvoicePending() {
        // Needs both the server's new-invoice flag and an invoice date past the cutoff.
        if (newInvoice && isAfterLicenseCutoff()) {
            return true;
        }
        return false;
    }

    /**
     * liefert true, wenn das übermittelte Rechnungsdatum nach einem
     * Mindestdatum liegt
     *
     * @return
     */
    private boolean isAfterLicenseCutoff() {
        if (invoiceDate == null) {
            return false;
        }

        // Calendar.after is strict, so an invoice date equal to this calendar yields false, as
        // does a missing invoice date.
        final Calendar calMax = AppUtils.createMonthStart2014(2014, 2, 1);

        return invoiceDate.after(calMax);
    }

    /**
     * Zeigt die Änderungen an und startet auf Wunsch den Download des Updates
     *
     */
    public final void offerDownload() {
        downloadUrl = null;
        downloadSize = 0;
        boolean currentVersionWrong;

        // The full package wins when the full version counts as newer. Otherwise the update
        // package is chosen if latestVersion counts as newer; with only latestVersion newer, the
        // Update.zip URL and updateSize are used. With neither, downloadUrl stays null and nothing
        // is offered.
        currentVersionWrong = BarcodeWriter.isNewerVersion(fullVersion, key);
        if (currentVersionWrong) {
            downloadUrl = "http://download.vendor.example/" + programName + "Full.zip";
            downloadSize = fullSize;
        } else if (BarcodeWriter.isNewerVersion(latestVersion, key)) {
            downloadUrl = "http://download.vendor.example/" + programName + "Update.zip";
            downloadSize = updateSize;
        }

        if (downloadUrl == null) {
            System.err.println("Update-URL fehlt");
            return;
        }

        // A size of 0 or less, as when no size line was parsed, ends the offer before any dialog
        // appears.
        if (downloadSize <= 0) {
            System.err.println("Update-Größe unbekannt");
            return;
        }

        String changelogText = getChangelog();

        if (TextUtil.isBlank(changelogText)) {
            changelogText = "Keine Informationen zu den Änderungen verfügbar...";
        }
        StringBuilder lowerText = new StringBuilder();
        lowerText.append("<html>");
        lowerText.append("Download starten");
        lowerText.append("<br>");
        lowerText.append("(Größe: ");
        lowerText.append(NumberFormats.formatBytes(downloadSize));
        lowerText.append(")</html>");

        String title = "Eine neuere Programm-Version ist verfügbar (" + latestVersion + ")";

        DocumentRequest documentRequest = new DocumentRequest(title, changelogText, lowerText.toString(), null);
        // Only a confirmed form creates the progress dialog with an UnpackWorker for this object
        // and shows it.
        boolean confirmed = FormDialog.showForm(documentRequest);

        if (confirmed) {
            ProgressDialog progressDialog = new ProgressDialog();
            progressDialog.setWorker(new UnpackWorker(progressDialog, this));
            progressDialog.setVisible(true);
        }
    }

    /**
     * Fragt den html-formatierten Text der Änderungen (changelog) ab
     *
     * @return
     */
    public final String getChangelog() {
        if (changelog == null) {
            HttpForm httpForm = new HttpForm("http://update.vendor.example/getChangelog.php");
            httpForm.addParam("program", programName);
            changelog = httpForm.sendGet();
        }
        return changelog;
    }

    /**
     * bereitet das Verzeichnis für den Download und das folgende Entpacken des
     * Updates vor
     *
     * @return
     */
    protected final boolean prepareDirectories() {
        // The program directory is the JVM working directory; if the update installer is not
        // there, nothing else is prepared.
        programDir = new File(System.getProperty("user.dir"));
        updateInstallerExe = new File(programDir.getAbsolutePath() + File.separator + "updateInstaller.exe");
        startExe = new File(programDir.getAbsolutePath() + File.separator + "start.exe");

        if (!updateInstallerExe.isFile()) {
            System.err.println("UpdateInstaller nicht gefunden: " + updateInstallerExe);
            return false;
        }

        String tempPath = System.getProperty("java.io.tmpdir");
        if (TextUtil.isBlank(tempPath)) {
            System.err.println("TENP-Pfad kann nicht bestimmt werden");
            return false;
        }

        // Downloads go to a subfolder named after the program inside the system temp directory.
        // Any leftover update.zip and unzip folder are removed first, so the download and the
        // extraction start empty. A failed delete or mkdirs returns false.
        tempDir = new File(tempPath + File.separator + programName);
        if (!tempDir.isDirectory()) {
            if (!tempDir.mkdirs()) {
                System.err.println("TEMP-Ordner für Update-Download kann nicht angelegt werden: " + tempDir);
                return false;
            }
        }

        updateZip = new File(tempDir.getAbsolutePath() + File.separator + "update.zip");
        if (updateZip.exists()) {
            if (!updateZip.delete()) {
                System.err.println("alter Update-Download kann nicht gelöscht werden: " + updateZip);
                return false;
            }
        }
        unzipDir = new File(tempDir + File.separator + "unzip");
        if (unzipDir.isDirectory()) {
            try {
                FileUtils.deleteDirectory(unzipDir);
            } catch (IOException ioex) {
                System.err.println("alter Update-Entpack-Ordner kann nicht gelöscht werden: " + unzipDir + "\n" + ioex);
                return false;
            }
        }
        if (!unzipDir.mkdirs()) {
            System.err.println("Ordner zum Entpacken des Updates kann nicht angelegt werden: " + unzipDir);
            return false;
        }

        return true;
    }

    /**
     * öffnet eine Rechnung im Browser
     */
    public final void openInvoice() {
        // Only invoices dated after the cutoff are opened.
        if (!isAfterLicenseCutoff()) {
            return;
        }

        HttpForm hf = new HttpForm("http://update.vendor.example/dlDoc.php");
        hf.addParam("serial", serial);
        hf.addParam("typ", "1");
        String url = hf.buildUrl();

        FileUtil.openUrlInBrowser(url);
    }

    /**
     * speichert eine Updateclub-Rechnung und öffnet diese auf Wunsch
     */
    public final void saveInvoice() {
        final String rechnungsnr = invoiceNumber;
        final String serviceUrl = "http://update.vendor.example/dlDoc.php";
        final String defaultName = rechnungsnr + ".pdf";

        HttpForm hf = new HttpForm(serviceUrl);
        hf.addParam("serial", serial);
        hf.addParam("typ", "1");
        String title = "Updateclub-Rechnung speichern";
        // A null file ends the method without downloading anything.
        File targetFile = FileUtil.showSaveFileDialogWithFilter(title, null, defaultName, "UpdateclubRechnungen");

        if (targetFile == null) {
            return;
        }
        // The busy state is cleared after the try block, so it is reset even when the download
        // throws.
        MainFrame.setBusy(true);

        try {
            URL url = new URL(hf.buildUrl());
            FileUtils.copyURLToFile(url, targetFile);
        } catch (Exception ex) {
            System.err.println("Exception beim Rechnungsdownload:\n" + ex);
        }
        MainFrame.setBusy(false);

        // A missing file, or one under 500 bytes, counts as a failed download. An existing short
        // file has its text logged and is then deleted.
        if (!targetFile.isFile() || (targetFile.length() < 500)) {
            AppUtils.showErrorMessage((String) null, "Die Updateclub-Rechnung konnte nicht abgerufen werden.");
            if (targetFile.isFile()) {
                System.err.println("Abrufen der Updateclubrechnung: " + FileUtil.readFileText(targetFile, null));
                targetFile.delete();
            }
        } else {
            boolean open = AppUtils.askConfirmation(null, "Rechnung wurde abgerufen.\nJetzt öffnen?");
            if (open) {
                CommandRunner.openFile(targetFile);
            }
        }
    }

    /**
     * Replaces the credentials used by later checks, version comparisons and invoice requests; the
     * status fields already received are kept.
     */
    public final void setCredentials(String key, String serial) {
        this.key = key;
        this.serial = serial;
    }

    /**
     * liefert die konfigurierte Seriennummer
     *
     * @return
     */
    public final String getSerial() {
        return serial;
    }

    /**
     * liefert die konfigurierte Key-Version
     *
     * @return
     */
    public final String getKey() {
        return key;
    }

    /**
     * liefert die zuletzt abgefragte Instanz des Objektes
     *
     * @return anderfalls null
     */
    public static UpdateInfo getInstance() {
        return instance;
    }

    /**
     * zeigt nach dem Abfragen des Updatestatus bei Bedarf Seriennummern-Fehler
     * an und beendet das Programm bei fehlender Seriennummer
     */
    public final void showSerialErrors() {
        String text;

        // A missing serial takes precedence: the serial and the saved module setting are cleared,
        // and the program exits after the message. An invalid serial only shows a message.
        if (serialMissing) {
            AppUtils.clearSerial();
            Settings.saveValue("Module", null);
            text = "Die verwendete Serien-Nr. ist ungültig:\n" + Serial.formatWithDashes(serial);
            AppUtils.showErrorMessage((String) null, text);
            System.exit(0);
            return;
        }

        if (serialInvalid) {
            text = "Die verwendete Serien-Nr. passt nicht zu diesem Programm:\n" + Serial.formatWithDashes(serial);
            AppUtils.showErrorMessage((String) null, text);
            return;
        }
    }
}
