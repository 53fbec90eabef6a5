/*
 * Asks the update server for one program's membership, version, invoice and size data, writes the
 * parsed values into the owning UpdateInfo, and then refreshes the update display on the Swing
 * thread. UpdateInfo.runUpdateCheck starts it on a plain thread and passes the same object as
 * owner and info. The fields filled here are therefore the ones published as the current instance.
 */
package Tools.util;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import app.contacts.AppUtils;

/**
 * fragt die Updateclub-Daten ab und speichert diese Informationen
 *
 */
final class UpdateCheckWorker extends SwingWorker {

    private UpdateInfo info;
    /**
     * Receives every parsed field; UpdateRunnable also reads it to refresh the UI.
     */
    final UpdateInfo owner;

    UpdateCheckWorker(UpdateInfo owner, UpdateInfo info) {
        this.owner = owner;
        this.info = info;
    }

    /**
     * fragt auf der Server-Seite ab
     *
     * @return
     * @throws InterruptedException
     * @throws InvocationTargetException
     */
    @Override
    protected final Object doInBackground() throws InterruptedException, InvocationTargetException {
        final UpdateInfo c = owner;

        HttpForm hf = new HttpForm("http://update.vendor.example/updateStatus.php");
        hf.addParam("program", c.programName);

        // The serial is sent only when it holds non-whitespace text, so a check without a serial
        // sends just the program name.
        if (!TextUtil.isBlank(c.serial)) {
            hf.addParam("serial", c.serial);
        }

        String serverData = hf.sendGet();

        if (!TextUtil.isBlank(serverData)) {
            // The reply holds one key=>value pair per segment between <br> separators. A segment
            // that does not split into exactly two parts is ignored: 'status=>1' is used, while
            // 'status', 'status=>' and 'a=>b=>c' are skipped. Keys are compared without regard to
            // case, and unknown keys are ignored.
            for (String line : serverData.split("<br>")) {
                String data[] = line.split("=>");

                if (data.length != 2) {
                    continue;
                }

                String key = data[0];
                String value = data[1];

                if (TextUtil.equalsAny(key, true, "status")) {
                    c.membershipStatus = NumberFormats.toInt(value);
                } else if (TextUtil.equalsAny(key, true, "aktuelle_version")) {
                    c.latestVersion = value;
                } else if (TextUtil.equalsAny(key, true, "vollversion")) {
                    c.fullVersion = value;
                } else if (TextUtil.equalsAny(key, true, "datum_ablauf")) {
                    c.expiryDate = AppUtils.parseSqlDate(value);
                } else if (TextUtil.equalsAny(key, true, "rechnung_status")) {
                    c.invoiceStatus = NumberFormats.toInt(value);
                } else if (TextUtil.equalsAny(key, true, "datum_rechnung")) {
                    c.invoiceDate = AppUtils.parseSqlDate(value);
                } else if (TextUtil.equalsAny(key, true, "rechnungsnr")) {
                    c.invoiceNumber = value;
                } else if (TextUtil.equalsAny(key, true, "erreichbarkeit")) {
                    c.reachability = value;
                } else if (TextUtil.equalsAny(key, true, "alternativ_url")) {
                    c.alternativeUrl = value;
                } else if (TextUtil.equalsAny(key, true, "neue_rechnung")) {
                    // These flags become true only for the numeric value 1; any other number
                    // leaves them false.
                    c.newInvoice = NumberFormats.toInt(value) == 1;
                } else if (TextUtil.equalsAny(key, true, "serial_missing")) {
                    c.serialMissing = NumberFormats.toInt(value) == 1;
                } else if (TextUtil.equalsAny(key, true, "serial_invalid")) {
                    c.serialInvalid = NumberFormats.toInt(value) == 1;
                } else if (TextUtil.equalsAny(key, true, "size_full")) {
                    c.fullSize = NumberFormats.toInt(value);
                } else if (TextUtil.equalsAny(key, true, "size_update")) {
                    c.updateSize = NumberFormats.toInt(value);
                } else if (TextUtil.equalsAny(key, true, "jahresbeitrag")) {
                    try {
                        new BigDecimal(value);
                    } catch (Exception ex) {
                    }
                }
            }
        }

        // The instance is published before the UI update, so UpdateRunnable and later calls to
        // startUpdateCheck see these results.
        UpdateInfo.instance = info;
        // Java-Methode in den Swing-Thread einreihen 

        Runnable doHelloWorld = new UpdateRunnable(this);
        // invokeAndWait blocks this background thread until the Swing thread has finished applying
        // the status.
        SwingUtilities.invokeAndWait(doHelloWorld);

        return null;

    }
}
