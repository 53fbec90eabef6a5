/*
 * Renders text as a QR, EAN-13 or Code 128 image file through ZXing. Its static helpers handle an
 * update: they download the archive with progress reporting, check its size, unpack it and hand
 * over to an external updater process. Callers set the output path and content, then call a write
 * method. Each write method fills in a default for a width or height that is not yet positive,
 * then passes to the shared private encoder. extractUpdate reads the archive file that
 * downloadUpdate writes, and startUpdater passes the unpacked directory on to the updater.
 */
package Tools.util;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import Tools.dialogs.ProgressDialog;

public class BarcodeWriter {

	private Path outPath;
	private String content;
	/**
	 * Width and height have no setters, and a write method replaces them only when they are not
	 * positive. The first call's defaults therefore stay for later calls: writeQrCode followed by
	 * writeEan13 still encodes at 300 by 300.
	 */
	private int width;
	private int height;

	/**
	 * Built once in the constructor and passed to every encode call; error correction level L is
	 * the QR setting.
	 */
	private final Map hints = new HashMap();

	public BarcodeWriter() {
		this.hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
	}
	public final void setOutPath(Path path) {
		this.outPath = path;
	}
	public final void setContent(String c) {
		this.content = c;
	}
	/**
	 * writes qr code to path, default image width and height is 300
	 */
	public final boolean writeQrCode() {
		if (this.width <= 0) {
			this.width = 300;
		}
		if (this.height <= 0) {
			this.height = 300;
		}
		return this.writeBarcode(BarcodeFormat.QR_CODE);
	}

	/**
	 * writes ean13 to path
	 */
	public final boolean writeEan13() {
		if (this.width <= 0) {
			this.width = 800;
		}
		if (this.height <= 0) {
			this.height = 100;
		}
		return this.writeBarcode(BarcodeFormat.EAN_13);
	}

	/**
	 * writes code128 to path
	 */
	public final boolean writeCode128() {
		if (this.width <= 0) {
			this.width = 700;
		}
		if (this.height <= 0) {
			this.height = 130;
		}
		return this.writeBarcode(BarcodeFormat.CODE_128);
	}
	private boolean writeBarcode(BarcodeFormat fileType) {
		if (this.outPath == null) {
			System.out.println("Barcode-Outpath is null");
			return false;
		}
		if (TextUtil.isBlank(this.content)) {
			System.out.println("Barcode-Content is missing");
			return false;
		}
		try {
			// The image format comes from the output file's extension, so code.png is written as
			// PNG. ZXing's IllegalArgumentException, for example for EAN-13 content that is not a
			// valid digit string, is caught below and reported as false.
			MatrixToImageWriter.writeToFile(
					new MultiFormatWriter().encode(new String(this.content.getBytes("UTF-8"), "UTF-8"), fileType,
							this.width, this.height, this.hints),
					FileUtil.getFileExtension(this.outPath.getFileName().toString()), this.outPath.toFile());
			return true;
		} catch (WriterException | IOException | IllegalArgumentException ex) {
			System.err.println(ex);
			return false;
		}
	}
	static boolean downloadUpdate(ProgressDialog loadDialog, UpdateInfo i) {
		// Stops before any network access when the target directories cannot be prepared.
		boolean pathSuccess = i.prepareDirectories();
		if (pathSuccess == false) {
			return false;
		}
		InputStream in = null;
		OutputStream out = null;
		long totalSize = 0;
		// Switches the dialog to determinate progress scaled to the expected byte count.
		loadDialog.setMaxValue(i.downloadSize);
		loadDialog.setIndeterminate(false);
		try {
			URL url = new URL(i.downloadUrl);
			System.err.println("Update-Download wird gestartet: " + i.updateZip);
			out = new BufferedOutputStream(new FileOutputStream(i.updateZip));
			URLConnection conn = url.openConnection();
			in = conn.getInputStream();
			byte[] buffer = new byte[8192];
			int numRead;
			while ((numRead = in.read(buffer)) != -1) {
				// Cancellation is checked once per chunk of up to 8192 bytes; returning here still
				// runs the finally block, which closes both streams.
				if (loadDialog.isCancelled()) {
					return false;
				}
				out.write(buffer, 0, numRead);
				totalSize += numRead;
				loadDialog.setValue((int) totalSize);
				loadDialog.setMessage(
						NumberFormats.formatBytes(totalSize) + " von " + NumberFormats.formatBytes(i.downloadSize) + " geladen");
			}
		} catch (Exception exception) {
			// Any failure in building the URL, connecting, reading or writing hides the dialog and
			// reports false.
			loadDialog.setVisible(false);
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException ie) {
			}
		}
		// A stream that ends early, or delivers more than the announced size, is rejected here
		// even though the file has already been written.
		if (totalSize != i.downloadSize) {
			System.err.println("Gr\u00f6\u00dfe des Update-Downloads stimmt nicht mit erwarteter Gr\u00f6\u00dfe \u00fcberein");
			return false;
		}
		return true;
	}
	public static boolean isNewerVersion(String currentVersion, String newVersion) {
		if (TextUtil.allOrAnyBlank(false, currentVersion, newVersion)) {
			return false;
		}
		// akt version splitten
		String[] aktVersionSplit = currentVersion.split("[.]");
		String[] newVersionSplit = newVersion.split("[.]");
		int length1 = aktVersionSplit.length;
		int length2 = newVersionSplit.length;
		// Only segments both versions have are compared, so 1.2 against 1.2.5 ends the loop
		// without a difference and gives false.
		int smallestLength;
		if (length1 > length2) {
			smallestLength = length2;
		} else {
			smallestLength = length1;
		}
		// alle segmente durchschmecken
		for (int i = 0; i < smallestLength; i++) {
			// Each segment goes through the locale number parser, which yields 0 for text it
			// cannot read, so 1.a and 1.0 compare as equal.
			int aktVal = NumberFormats.toInt(aktVersionSplit[i]);
			int newVal = NumberFormats.toInt(newVersionSplit[i]);
			if (aktVal != newVal) {
				if (aktVal > newVal) {
					return true;
				}
				else if (aktVal < newVal) {
					return false;
				}
			}
		}
		return false;
	}
	static boolean extractUpdate(UpdateInfo i) {
		if (i.updateZip.isFile() == false) {
			System.err.println("Fehler beim Entpacken des Updates: Datei wurde nicht gefunden: "
					+ i.updateZip.getAbsolutePath());
			return false;
		}
		// An existing but empty archive is refused before any unzipping is attempted.
		if (i.updateZip.length() == 0L) {
			System.err.print("Download-Datei ist leer");
			return false;
		}
		return FileUtil.unzipFile(i.updateZip, i.unzipDir.getAbsolutePath(), true);
	}
	/**
	 * starts the updater process, prints its output and exits the application
	 */
	static boolean startUpdater(UpdateInfo i) {
		// The program directory, the unpacked update directory and the start executable are added
		// to the command in this order.
		CommandRunner launcher = new CommandRunner(i.updateInstallerExe);
		launcher.addFile(i.programDir);
		launcher.addFile(i.unzipDir);
		launcher.addFile(i.startExe);
		// the runner copies the updater's output to System.out / System.err
		launcher.startProcess();
		// System.exit does not return normally, so the application ends right after the process
		// starts and callers never see the true result.
		System.exit(0);
		return true;
	}
}
