/*
 * Gathers static start-up and environment helpers: it sends standard error to the error log, reads
 * start.ini, init and Netzwerkversion.ini, paints and closes the splash screen, swaps in a
 * database backup, and works out the locale, the screen limits and whether the database host is
 * this machine. Several results are cached in static fields, so the system locale, the locale and
 * a successful local-host check are each worked out once per run. restoreBackup must run before
 * activateBackup, which only renames files.
 */
package Control;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.SplashScreen;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import Control.data.Settings;
import Tools.util.FileUtil;
import Tools.util.NumberFormats;
import Tools.widget.Dialogs;

/**
 * Umgebungs- und Laufzeit-Werte
 */
public final class Bootstrap {
	/**
	 * Kept so that closeErrorLog can close the stream that initErrorLog installed as System.err.
	 */
	private static PrintStream errLog;
	/**
	 * Key/value map from start.ini and init; it is null until loadStartIni runs, and getSetting
	 * returns null while it is.
	 */
	private static HashMap props;
	
	private static Locale locale = null;
	/**
	 * Cached result of getSystemLocale, taken from Locale.getDefault on first use.
	 */
	private static Locale defaultLocale = null;
	/**
	 * Stays true while the locale comes from the system default; getLocale sets it false only when
	 * a stored Locale setting matches an available locale.
	 */
	private static boolean localeFromSystem = true;
	
	/**
	 * Cached answer of checkLocalHost; it stays null until a host lookup succeeds.
	 */
	private static Boolean isLocalHost; // null zu Beginn

	protected static void initErrorLog() {
		try {
			File errLog = AppPaths.getErrorLogFile();
			if (!errLog.exists())
				errLog.createNewFile();
			PrintStream ps = new PrintStream(
					new FileOutputStream(errLog, false));
			System.setErr(Bootstrap.errLog = ps);
			System.err.println(Main.getRuntimeMode().getProductName() + " " + Main.getRuntimeMode().getVersion());
		} catch (IOException e) {
			// If the file cannot be created, setErr has not run yet, so this message still goes to
			// the original error stream.
			System.err.println("error.log konnte nicht erstellt werden");
		}
	}

	public static void closeErrorLog() {
		if (errLog != null) { // Speicher freigeben
			errLog.close();
		}
	}
	// Vorbereiten. Backup in einen freien Dateinamen kopieren. Zum Wiederherstellen danach activateBackup() aufrufen
	public static boolean restoreBackup(File backupFile) {
		if ( backupFile == null ) return false;
		String currentPath = AppPaths.getDatabasePath();
		
		// freier Platz am Ziel ausreichend?  // bis zu 100 MByte Zusatz einkalkulieren
		if ( backupFile.length() + 100L * 1024 * 1024 > new File(currentPath).getFreeSpace()) {
			Dialogs.showError("Nicht genug freier Platz, um das Backup einzulesen.\n\n" + currentPath);
			return false;
		}
		// The copy lands beside the database as path + ".bck", and the live database stays
		// untouched until activateBackup renames the copy into place.
		File destFile = new File(currentPath + ".bck");
		boolean success = FileUtil.copyFileWithProgress(backupFile, destFile, true, "Backup wird eingelesen...");
		return success;
	}
	
	// Ohne vorhandenes Backup gibt es nichts zu aktivieren; das gilt als Erfolg
	public static boolean activateBackup() {
		String path = AppPaths.getDatabasePath();
		File bckFile = new File(path + ".bck");
		if (!bckFile.isFile())
			return true;
		File mainFile = new File(path);
		File oldFile;
		// Order matters: the previous .old is deleted, the live file becomes .old, then .bck
		// becomes the live file; any failed delete or rename ends the method with false.
		if (mainFile.isFile()) {
			oldFile = new File(path + ".old");
			// Deleted first because File.renameTo can fail when the target already exists.
			if (oldFile.isFile()) {
				if (!oldFile.delete())
					return false;
			}
			if (!mainFile.renameTo(oldFile)) {
				return false;
			}
		}		
		if (!bckFile.renameTo(mainFile))
			return false;
		return true;
	}

	
	public static void loadStartIni() {
		File startIni = new File(AppPaths.getInstallPath() + "start.ini");
		props = FileUtil.readProperties(startIni, null);
		File initFile = new File(AppPaths.getInstallPath() + "init");
		// The map read from start.ini is handed to the read of init, and whatever this second read
		// returns becomes props.
		props = FileUtil.readProperties(initFile, props);
		// A "name" entry replaces the runtime mode's name.
		String name = getSetting("name");
		if (name != null) {
			Main.getRuntimeMode().setName(name);
		}
	}
	
	/**
	 * Liest den Wert aus der Init/Start-Ini-Datei.
	 */
	public static String getSetting(String key) {
		if (props == null) return null;
		Object val = props.get(key);
		if (val == null)
			return null;
		// The value is cast, so a non-String value in the map throws ClassCastException.
		return (String) val;
	}
	
	/** Open the file Netzwerkversion.ini and use values to configure path and db connection */
	public static void applyNetworkConfig() {
			File netIni = new File(AppPaths.getInstallPath() + "Netzwerkversion.ini");
			HashMap map = FileUtil.readProperties(netIni, null);
			if (map == null)
				return;
			// A key missing from the file arrives as null in the matching argument.
			AppPaths.configure((String)map.get("HOST"), (String)map.get("HOST_IPV4"), (String)map.get("HOST_IPV6"),
					(String)map.get("PATH"), (String)map.get("DB"), (String)map.get("USER"), (String)map.get("PW"));
	}
	
	public static void closeSplash() {
		SplashScreen ss = SplashScreen.getSplashScreen();
		if (ss != null)
			ss.close(); // aus dem Speicher freigeben
	}

	public static void drawSplash(int step, int last, String text, String progressText) {
		try {	
			SplashScreen ss = SplashScreen.getSplashScreen();
			if (ss == null) return;
			Graphics2D gig = ss.createGraphics();
			Dimension d = ss.getSize();
			// The Clear composite wipes the previous frame to transparent; setPaintMode then
			// restores normal drawing for the text and the bar.
			gig.setComposite(AlphaComposite.Clear);
			gig.fillRect(0, 0, d.width, d.height);
			gig.setPaintMode();
			gig.setFont(gig.getFont().deriveFont(Font.BOLD));			
			gig.setColor(Color.WHITE);
			gig.drawString(text, 40, 200);
			if (step > 0) {
				gig.drawString(progressText + " " + step + " von " + last + " ...", 40, 215);
			}
			// Fortschrittsbalken mit Prozentangabe
			if (last > 0) {
				// Integer percent, then the bar width scaled to 160 px: step 3 of 8 gives pm 37
				// and a 59 px bar. When last is 0 this block is skipped, so there is no division
				// by zero.
				int pm = step * 100 / last;
				gig.fillRect(60, 220, pm * 160 / 100, 12);
				gig.setColor(Color.WHITE);
				gig.draw3DRect(60, 219, 160, 12, true);
				gig.drawString(pm + " %", 65, 160);
			}
			ss.update();
		} catch (Exception ex) {
			// Drawing failures are only printed, so a splash problem does not stop start-up.
			ex.printStackTrace();
		}
	}

	/** 
	 * Liefert das Standard-Locale des Systems (einmal ermittelt und zwischengespeichert)
	 */
	public static Locale getSystemLocale() {
		if (defaultLocale == null) {
			defaultLocale = Locale.getDefault();
		}		
		return defaultLocale;
	}
	
	/** Entweder von Locale.getDefault() oder der festgelegte 
	 * Locale-Wert aus den Einstellungen, Key = "Locale"
	 */
	public static Locale getLocale() {
		if (defaultLocale == null)
			getSystemLocale();
		if (locale == null) {
			// aus DB lesen
			String strLoc;
			// The stored value is compared with Locale.toString, for example "de_DE".
			if ((strLoc = Settings.getGlobalString("Locale", true)) != null) {
				// If no available locale matches, locale stays null, null is returned, and the
				// setting is read again on the next call.
				Locale[] locales = Locale.getAvailableLocales();
				for (Locale l : locales) {
					if (strLoc.equals(l.toString())) {
						locale = l;
						localeFromSystem = false;
						break;
					}
				}
			} else {
				locale = Locale.getDefault();
				localeFromSystem = true;
			}
		}
		return locale;
	}
	
	/** 
	 * Entweder vom SystemLocale oder Application-Einstellungen
	 */
	public static boolean isLocaleFromSystem() {
		return Bootstrap.localeFromSystem;
	}	
	
	public static void setLocale(Locale l) {
		if (l == null) {
			Settings.removeGlobalSetting("Locale");
		} else {
			Settings.saveValue("Locale", l.toString());
		}
		// Setting null clears the cache, so the next getLocale reads the settings again and, with
		// the entry removed, falls back to Locale.getDefault.
		Bootstrap.locale = l;
	}

	/**
	 * Liefert die Bildschirmgröße, begrenzt durch max_w und max_h aus der INI/INIT-Datei
	 */
	public static Dimension getMaxScreenSize() {
		int maxw = NumberFormats.toInt(getSetting("max_w"));
		int maxh = NumberFormats.toInt(getSetting("max_h"));
		// aktuelle Bildschirm-Auflösung
		Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();	
		// A limit applies only when it is positive and smaller than the screen: max_w 1280 on a
		// 1920-wide screen gives 1280, while 0 or 2560 keeps 1920.
		if (0 < maxw && maxw < sd.width) 
			sd.width = maxw;
		if (0 < maxh && maxh < sd.height) 
			sd.height = maxh;
		return sd;
	}
	
	/**
	 * Abfrage, ob der Datenbank-Host der lokale Rechner ist.
	 */
	public static boolean checkLocalHost() {
		if (isLocalHost == null) {
			try {				
				String host = AppPaths.getDbHost();
				InetAddress remote = InetAddress.getByName(host);
				String remoteIP = remote.getHostAddress();
				String localIP = InetAddress.getLocalHost().getHostAddress();
				// "localhost" (a loopback address) is this PC as well, whatever address the PC's name has
				isLocalHost = remote.isLoopbackAddress() || remoteIP.equalsIgnoreCase(localIP);
			} catch (Exception ex) {
				// A failed lookup returns false without caching it, so the next call tries again.
				return false;
			}
		}
		return isLocalHost;
	}

	public static String getJvmArguments() {
		RuntimeMXBean rmxb = ManagementFactory.getRuntimeMXBean();
		List args = rmxb.getInputArguments();
		// String.valueOf on the list gives its bracketed, comma-separated form, for example
		// "[-Xmx512m, -Dfile.encoding=UTF-8]".
		return String.valueOf(args);
	}

	/**
	 * Setzt benötigte System-Properties
	 */
	public static void configureSystemProperties() {
		Properties p = System.getProperties();
		// Makes object sorting in Arrays and Collections use the legacy merge sort instead of
		// TimSort, which does not throw when a comparator is inconsistent; the JDK reads this
		// once, so it must be set before the first such sort.
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		// JavaMail reads this property to decode RFC 2047-encoded attachment file names.
		p.setProperty("mail.mime.decodefilename", "true");
	} 
}
