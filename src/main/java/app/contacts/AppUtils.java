package app.contacts;

import Control.AppPaths;
import Control.Main;
import Control.data.DbQuery;
import Control.data.Settings;
import Tools.Classic.DateFormats;
import Tools.calendarui.CalendarPicker;
import Tools.util.FileUtil;
import Tools.util.HttpForm;
import Tools.util.MessageCollector;
import Tools.util.NumberFormats;
import Tools.util.TextUtil;
import Tools.widget.Dialogs;
import activation.SettingsTable;
import app.contact.Address;
import app.contact.Company;
import app.contact.Contact;
import app.contact.Person;
import app.model.ComboItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTree;

/**
 * Shared helpers of the whole program: messages and questions, dates, numbers and taxes, SQL,
 * master data, contacts and the licence state. Where another class already holds a helper, the
 * method here hands on to it.
 *
 * One instance belongs to each product configuration; it supplies the program icon and colours.
 */
public class AppUtils {

    /** Table with key/value rows (feld, wert) for licence and master data. */
    private static final String GLOBAL_TABLE = "global_version";
    /**
     * Keys of the licence rows in GLOBAL_TABLE; clearSerial deletes both in one statement.
     */
    private static final String KEY_SERIAL = "seriennummer";
    private static final String KEY_LICENSEE = "benutzername";
    /**
     * activateSerial and checkSerialChecksum both post to this endpoint and differ only in the
     * parameters they send.
     */
    private static final String ACTIVATION_URL = "http://update.vendor.example/activate.php";
    private static final String TERMS_URL = "http://update.vendor.example/getUpdateclubBedingungen.php";
    private static final String PRICE_URL = "http://update.vendor.example/getPreisUpdateclub.php";
    private static final String KEY_DEFAULT_COUNTRY = "StandardLand";
    /**
     * Master data rows are stored with this prefix in GLOBAL_TABLE; masterData holds the keys
     * without it.
     */
    private static final String MASTER_PREFIX = "stammdaten_";

    /**
     * Shared by every caller; loadMasterData clears and refills it in place, and saveMasterData
     * updates single keys.
     */
    private static final HashMap masterData = new HashMap();
    /**
     * Once true, only loadMasterData(true) reads the table again.
     */
    private static boolean masterDataLoaded = false;

    private ImageIcon appIcon;

    // ------------------------------------------------------------------ instance (ui helper)

    public AppUtils() {
    }

    /** The program icon shown in every window's title bar. */
    public final ImageIcon getAppIcon() {
        // Built once per instance and then reused.
        if (this.appIcon == null) {
            // A runtime mode without an icon path uses the default logo.
            String path = Main.getRuntimeMode() != null && Main.getRuntimeMode().iconPath != null
                    ? Main.getRuntimeMode().iconPath : "/background/logo32.png";
            URL url = AppUtils.class.getResource(path);
            // A configured path that is not on the class path also falls back to the default logo.
            if (url == null) {
                url = AppUtils.class.getResource("/background/logo32.png");
            }
            // With neither resource present, a blank transparent 32x32 image is used, so windows
            // never receive a null icon.
            this.appIcon = url != null ? new ImageIcon(url)
                    : new ImageIcon(new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB));
        }
        return this.appIcon;
    }

    /** Background of the calendar cells and panels. */
    public final Color getBackgroundColor() {
        return new Color(0xF4, 0xF7, 0xFB);
    }

    /** Background of the hour column of the scheduler. */
    public final Color getHourPanelColor() {
        return new Color(0xE3, 0xEA, 0xF3);
    }

    /** Background of the component that holds the focus. */
    public final Color getHighlightColor() {
        return new Color(0xFF, 0xFA, 0xCD);
    }

    // ------------------------------------------------------------------ messages and questions

    public static void showErrorMessage(String title, String message) {
        // A null title gets a German default; each dialog below does the same with its own word.
        JOptionPane.showMessageDialog(null, message, title == null ? "Fehler" : title, JOptionPane.ERROR_MESSAGE);
    }

    public static void showError(String title, String message) {
        showErrorMessage(title, message);
    }

    public static void showInfoMessage(String title, String message) {
        JOptionPane.showMessageDialog(null, message, title == null ? "Hinweis" : title, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showInfo(String title, String message) {
        showInfoMessage(title, message);
    }

    public static void showMessage(String title, String message) {
        showInfoMessage(title, message);
    }

    public static void showWarning(String title, String message) {
        JOptionPane.showMessageDialog(null, message, title == null ? "Warnung" : title, JOptionPane.WARNING_MESSAGE);
    }

    /** Yes/No question; true for Yes. */
    public static boolean askConfirmation(String title, String message) {
        // Closing the dialog counts as No, since only YES_OPTION gives true.
        return JOptionPane.showConfirmDialog(null, message, title == null ? "Frage" : title,
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
    }

    public static boolean confirm(String title, String message) {
        return askConfirmation(title, message);
    }

    public static boolean askYesNo(String title, String message) {
        return askConfirmation(title, message);
    }

    public static boolean showConfirmDialog(String title, String message) {
        return askConfirmation(title, message);
    }

    /** Question for an action that can't be undone: the safe answer "Nein" is preselected. */
    public static boolean confirmDangerousAction(String title, String message) {
        Object[] options = { "Ja", "Nein" };
        // With custom options the result is the index of the chosen button: 0 is "Ja", closing
        // gives CLOSED_OPTION (-1) and therefore false.
        int rc = JOptionPane.showOptionDialog(null, message, title == null ? "Achtung" : title,
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);
        return rc == 0;
    }

    /** Text input; null when cancelled. */
    public static String askInput(String title, String message, String defaultValue) {
        Object rc = JOptionPane.showInputDialog(null, message, title == null ? "Eingabe" : title,
                JOptionPane.QUESTION_MESSAGE, null, null, defaultValue);
        // A cancelled dialog gives null; any entered text is returned untrimmed.
        return rc == null ? null : rc.toString();
    }

    public static String askText(String title, String message, String defaultValue) {
        return askInput(title, message, defaultValue);
    }

    public static String showInputDialog(String title, String message, String defaultValue) {
        return askInput(title, message, defaultValue);
    }

    /**
     * Shows the options (separated by line breaks) as buttons. Returns the index of the chosen
     * option, or -1 when the dialog was closed; with allowCancel a button "Abbrechen" is added,
     * which also gives -1.
     */
    public static int showChoiceDialog(String title, String message, String options, int defaultOption, boolean allowCancel) {
        ArrayList list = new ArrayList();
        // One button per line. String.split drops trailing empty strings, so a final line break
        // adds no button, but "A\n\nB" shows an empty middle one.
        Collections.addAll(list, (Object[]) options.split("\n"));
        int count = list.size();
        if (allowCancel) {
            // "Abbrechen" gets index count, which the mapping below turns into -1.
            list.add("Abbrechen");
        }
        Object[] arr = list.toArray();
        // A default outside the button range leaves no button preselected.
        Object initial = defaultOption >= 0 && defaultOption < arr.length ? arr[defaultOption] : null;
        int rc = JOptionPane.showOptionDialog(null, message, title == null ? "Auswahl" : title,
                JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, arr, initial);
        // Example with options "A\nB" and allowCancel: A gives 0, B gives 1, "Abbrechen" (2) gives
        // -1, and closing passes CLOSED_OPTION (-1) through.
        return rc >= count ? -1 : rc;
    }

    public static int showChoice(String title, String message, String options, int defaultOption, boolean allowCancel) {
        return showChoiceDialog(title, message, options, defaultOption, allowCancel);
    }

    public static void sleepMillis(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so callers further up can still see it; the sleep
            // ends early.
            Thread.currentThread().interrupt();
        }
    }

    // ------------------------------------------------------------------ text

    /** Joins two texts with the separator; an empty part drops the separator. */
    public static String replaceSubstring(String first, String separator, String second) {
        return TextUtil.joinNonEmpty(first, separator, second, "");
    }

    /**
     * Null entries count as empty text. With ignoreEmpty, entries that are blank after trimming
     * are skipped; kept ones are not trimmed. Example: [a, " ", null, b] with "," and true gives
     * "a,b".
     */
    public static String joinValues(Collection values, String delimiter, boolean ignoreEmpty) {
        StringBuilder sb = new StringBuilder();
        if (values == null) {
            return "";
        }
        for (Object value : values) {
            String text = value == null ? "" : value.toString();
            if (ignoreEmpty && text.trim().isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(delimiter);
            }
            sb.append(text);
        }
        return sb.toString();
    }

    public static boolean isNullOrEmpty(Collection c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Collection c) {
        return c == null || c.isEmpty();
    }

    /** "1", "ja", "yes", "true", "x" count as true. */
    public static boolean isTrueValue(String value) {
        if (value == null) {
            return false;
        }
        // The text is trimmed before matching; null and every other text count as false.
        return TextUtil.equalsAny(value.trim(), true, "1", "ja", "j", "yes", "y", "true", "wahr", "x");
    }

    public static int parseIntOrZero(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // Surrounding spaces are allowed; other non-numeric text and values beyond the int
            // range, e.g. "2147483648", give 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Splits the list into lists of at most size entries. */
    public static ArrayList splitIntoChunks(List list, int size) {
        ArrayList chunks = new ArrayList();
        if (list == null) {
            return chunks;
        }
        // size must be positive: 0 never advances i and keeps adding empty lists, a negative size
        // makes subList throw. Example: 5 entries with size 2 give chunks of 2, 2 and 1.
        for (int i = 0; i < list.size(); i += size) {
            // Each slice is copied, so later structural changes of the source list don't break the
            // chunks, as they would a subList view.
            chunks.add(new ArrayList(list.subList(i, Math.min(list.size(), i + size))));
        }
        return chunks;
    }

    /** The first entry of the list equal to value (by equals or by text), else null. */
    public static Object findMatching(Collection items, Object value) {
        if (items == null || value == null) {
            return null;
        }
        for (Object o : items) {
            // equals is tried first, then the texts: Integer 5 matches the String "5". Null items
            // are skipped.
            if (o != null && (o.equals(value) || o.toString().equals(value.toString()))) {
                return o;
            }
        }
        return null;
    }

    public static Object findMatching(Object[] items, Object value) {
        return items == null ? null : findMatching(java.util.Arrays.asList(items), value);
    }

    // ------------------------------------------------------------------ dates

    private static SimpleDateFormat format(String pattern) {
        // A new instance per call, because SimpleDateFormat keeps mutable state and must not be
        // shared between threads.
        return new SimpleDateFormat(pattern);
    }

    /** dd.MM.yyyy; empty for null. */
    public static String formatDate(Calendar cal) {
        return cal == null ? "" : format("dd.MM.yyyy").format(cal.getTime());
    }

    /** The date in the locale's medium format. */
    public static String formatDateDefault(Calendar cal) {
        if (cal == null) {
            return "";
        }
        SimpleDateFormat f = DateFormats.getMediumDateFormat();
        // Falls back to dd.MM.yyyy when no medium format is available.
        return f != null ? f.format(cal.getTime()) : formatDate(cal);
    }

    public static String formatTime(Calendar cal) {
        return cal == null ? "" : format("HH:mm").format(cal.getTime());
    }

    /** For example "Mo, 03.02.2014". */
    public static String formatWeekdayDate(Calendar cal) {
        // The weekday name follows the default locale; "Mo" appears under a German one.
        return cal == null ? "" : format("EE, dd.MM.yyyy").format(cal.getTime());
    }

    public static String formatWithPattern(Calendar cal, String pattern) {
        return cal == null ? "" : format(pattern).format(cal.getTime());
    }

    public static String formatMonthYear(Calendar cal) {
        return CalendarPicker.formatMonthYear(cal);
    }

    /** yyyy-MM-dd; null for null. */
    public static String toSqlDateString(Calendar cal) {
        // Null for null, unlike formatDate's empty string, so the result maps directly to an SQL
        // NULL.
        return cal == null ? null : format("yyyy-MM-dd").format(cal.getTime());
    }

    public static Calendar parseSqlDate(String value) {
        return CalendarPicker.parseSqlDate(value);
    }

    /**
     * Reads a date typed by the user: d.M.yyyy, d.M.yy, d.M. (current year) or yyyy-MM-dd. Null
     * when the text is no date.
     */
    public static Calendar parseDate(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String s = text.trim();
        // Only the text before the first space is read: a time after the date is ignored.
        if (s.indexOf(' ') > 0) {
            s = s.substring(0, s.indexOf(' '));
        }
        // A dash selects the ISO pattern only; otherwise the two-digit-year pattern is tried
        // first.
        String[] patterns = s.contains("-") ? new String[] { "yyyy-MM-dd" } : new String[] { "d.M.yy", "d.M.yyyy" };
        // A day and month with a trailing dot ("3.2.") get the current year appended; split drops
        // the trailing empty part, so the count is 2.
        if (!s.contains("-") && s.endsWith(".") && s.split("\\.").length == 2) {
            s = s + Calendar.getInstance().get(Calendar.YEAR);
        }
        for (String p : patterns) {
            // Texts longer than 8 chars can only hold a four-digit year, so they go straight to
            // d.M.yyyy; a 10-char dd.MM.yyyy text is an example.
            if (p.equals("d.M.yy") && s.length() > 8) {
                continue;
            }
            SimpleDateFormat f = format(p);
            // Non-lenient, so a day 31 in February fails instead of rolling into March. Two-digit
            // years fall in SimpleDateFormat's window of 80 years back and 20 ahead.
            f.setLenient(false);
            try {
                Calendar cal = Calendar.getInstance();
                cal.setTime(f.parse(s));
                return cal;
            } catch (ParseException e) {
                // next pattern
            }
        }
        return null;
    }

    /** Reads date and time "dd.MM.yyyy HH:mm", or a time alone ("HH:mm", as TIME columns give it). */
    public static Calendar parseTime(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String s = text.trim();
        // parse accepts trailing text, so each pattern with seconds must stay before its shorter
        // form or the seconds would be dropped. A time alone gets the epoch day as its date.
        String[] patterns = { "d.M.yyyy HH:mm:ss", "d.M.yyyy HH:mm", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "HH:mm:ss", "HH:mm" };
        for (String p : patterns) {
            SimpleDateFormat f = format(p);
            f.setLenient(false);
            try {
                Calendar cal = Calendar.getInstance();
                cal.setTime(f.parse(s));
                return cal;
            } catch (ParseException e) {
                // next pattern
            }
        }
        // A date without time reaches parseDate and is read at 0:00.
        return parseDate(s);
    }

    public static void clearTimeOfDay(Calendar cal) {
        if (cal == null) {
            return;
        }
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    public static void clearTime(Calendar cal) {
        clearTimeOfDay(cal);
    }

    public static boolean isSameDay(Calendar c1, Calendar c2) {
        if (c1 == null || c2 == null) {
            // Two nulls count as the same day, a single null as different.
            return c1 == c2;
        }
        // Fields are compared, not instants, so each calendar is judged by the date in its own
        // time zone.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameDate(Calendar c1, Calendar c2) {
        return isSameDay(c1, c2);
    }

    /** A calendar at 0:00 of the given day; month is 1-based. */
    public static Calendar createMonthStart2014(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        // clear() removes the current milliseconds, which set(year, month, day, h, m, s) would
        // leave in place. month - 1 because Calendar months start at 0.
        cal.clear();
        cal.set(year, month - 1, day, 0, 0, 0);
        return cal;
    }

    // ------------------------------------------------------------------ numbers and taxes

    private static final BigDecimal HUNDRED = new BigDecimal(100);

    private static BigDecimal nz(BigDecimal b) {
        return b == null ? BigDecimal.ZERO : b;
    }

    /** net + rate% of net, rounded to cents. */
    public static BigDecimal netToGross(BigDecimal net, BigDecimal taxRate) {
        if (net == null) {
            // A null amount stays null; a null rate counts as 0.
            return null;
        }
        // Tax is kept at 10 places and rounded once: 19.99 at 19 gives 19.99 + 3.7981 = 23.7881,
        // so 23.79.
        return net.add(net.multiply(nz(taxRate)).divide(HUNDRED, 10, RoundingMode.HALF_UP)).setScale(2, RoundingMode.HALF_UP);
    }

    /** gross / (1 + rate/100), rounded to cents. */
    public static BigDecimal grossToNet(BigDecimal gross, BigDecimal taxRate) {
        if (gross == null) {
            return null;
        }
        BigDecimal factor = HUNDRED.add(nz(taxRate));
        // Multiplying before dividing keeps one rounding: 23.79 at 19 gives 2379 / 119 =
        // 19.9915..., so 19.99.
        return gross.multiply(HUNDRED).divide(factor, 2, RoundingMode.HALF_UP);
    }

    public static BigDecimal addTax(BigDecimal net, BigDecimal taxRate) {
        return netToGross(net, taxRate);
    }

    public static BigDecimal removeTax(BigDecimal gross, BigDecimal taxRate) {
        return grossToNet(gross, taxRate);
    }

    public static BigDecimal netAmount(BigDecimal gross, BigDecimal taxRate) {
        return grossToNet(gross, taxRate);
    }

    /** value less percent% of value: the position dialog's RecalcForm takes the discount off the list price with it. */
    public static BigDecimal addTaxAmount(BigDecimal value, BigDecimal percent) {
        return applyDiscount(value, percent);
    }

    /** value - percent% of value. */
    public static BigDecimal subtractTaxAmount(BigDecimal value, BigDecimal percent) {
        // The percentage is rounded to cents before it is subtracted: 10.05 less 10 gives 1.005,
        // rounded 1.01, so 9.04. A null value counts as 0.
        return nz(value).subtract(percentAmount(value, percent)).setScale(2, RoundingMode.HALF_UP);
    }

    /** percent% of value. */
    public static BigDecimal percentAmount(BigDecimal value, BigDecimal percent) {
        // Null value or percent count as 0; the result always has scale 2.
        return nz(value).multiply(nz(percent)).divide(HUNDRED, 2, RoundingMode.HALF_UP);
    }

    /** The value reduced by discount percent. */
    public static BigDecimal applyDiscount(BigDecimal value, BigDecimal discount) {
        return subtractTaxAmount(value, discount);
    }

    /**
     * How many percent part is of base (part / base * 100). A zero base gives zero, or null when
     * nullIfUndefined.
     */
    public static BigDecimal percentOf(BigDecimal part, BigDecimal base, boolean nullIfUndefined) {
        // A null part gives the undefined result too.
        if (base == null || base.signum() == 0 || part == null) {
            return nullIfUndefined ? null : BigDecimal.ZERO;
        }
        // Example: 25 of 200 gives 2500 / 200 = 12.50.
        return part.multiply(HUNDRED).divide(base, 2, RoundingMode.HALF_UP);
    }

    /** The change from base to value in percent of base. */
    public static BigDecimal percentDifference(BigDecimal value, BigDecimal base, boolean nullIfUndefined) {
        if (value == null || base == null) {
            return nullIfUndefined ? null : BigDecimal.ZERO;
        }
        // Example: value 110 on base 100 gives 10.00; 90 gives -10.00.
        return percentOf(value.subtract(base), base, nullIfUndefined);
    }

    /** a + b; with nullIfBothNull a null result stays null when both are null. */
    public static BigDecimal addNullable(BigDecimal a, BigDecimal b, boolean nullIfBothNull) {
        if (a == null && b == null) {
            return nullIfBothNull ? null : BigDecimal.ZERO;
        }
        return nz(a).add(nz(b));
    }

    /** Swiss rounding to 0.05. */
    public static BigDecimal roundToFiveCent(BigDecimal value) {
        if (value == null) {
            return null;
        }
        // Steps of 1/20: 1.23 gives 24.6, rounded 25, so 1.25; 1.22 gives 24.4, so 1.20; 1.225
        // gives 24.5, rounded up to 1.25.
        return value.multiply(new BigDecimal(20)).setScale(0, RoundingMode.HALF_UP)
                .divide(new BigDecimal(20), 2, RoundingMode.HALF_UP);
    }

    /** The percentage of the VAT rate with the given id (table R_MWST_SAETZE); 0 for id 0. */
    public static BigDecimal getTaxRate(int taxRateId) {
        // Ids of 0 and below give 0 without a query.
        if (taxRateId <= 0) {
            return BigDecimal.ZERO;
        }
        try (PreparedStatement ps = prepare("SELECT SATZ FROM R_MWST_SAETZE WHERE ID=?")) {
            ps.setInt(1, taxRateId);
            try (ResultSet rs = ps.executeQuery()) {
                // No row, a NULL rate and an SQL error all give 0, just like a rate of 0 percent.
                if (rs.next() && rs.getBigDecimal(1) != null) {
                    return rs.getBigDecimal(1);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return BigDecimal.ZERO;
    }

    public static void setTaxRate(int taxRateId, BigDecimal rate) {
        if (rate == null) {
            return;
        }
        // Firebird's UPDATE OR INSERT with MATCHING (ID) writes the row whether or not it exists;
        // a null rate writes nothing.
        try (PreparedStatement ps = prepare("UPDATE OR INSERT INTO R_MWST_SAETZE (ID, SATZ) VALUES (?, ?) MATCHING (ID)")) {
            ps.setInt(1, taxRateId);
            ps.setBigDecimal(2, rate);
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** For example "19 %". */
    public static String getTaxRateText(int taxRateId) {
        return NumberFormats.formatFraction(getTaxRate(taxRateId), -1) + " %";
    }

    /** Choices "ohne MwSt." (id 0) and the stored rates. */
    public static ArrayList getTaxRateChoices() {
        ArrayList list = new ArrayList();
        list.add(new ComboItem(0, "ohne MwSt."));
        // Only ids 1 to 3 are offered, and only with a positive rate; the name follows the id: 1
        // Normalsatz, 2 ermäßigt, 3 Sondersatz.
        for (int id = 1; id <= 3; id++) {
            BigDecimal rate = getTaxRate(id);
            if (rate.signum() > 0) {
                String name = id == 1 ? "Normalsatz" : id == 2 ? "ermäßigt" : "Sondersatz";
                list.add(new ComboItem(id, name + " " + NumberFormats.formatFraction(rate, -1) + " %"));
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ SQL

    private static PreparedStatement prepare(String sql) throws SQLException {
        // Statements run on the shared connection; callers close the statement, never the
        // connection.
        return Main.getSecondaryConnection().getConnection().prepareStatement(sql);
    }

    /** Doubles single quotes for use inside an SQL literal; null stays null. */
    public static String escapeSqlValue(String text) {
        // Only single quotes are doubled, "O'Hara" becomes "O''Hara"; the caller still adds the
        // enclosing quotes.
        return text == null ? null : text.replace("'", "''");
    }

    public static String escapeSql(String text) {
        return escapeSqlValue(text);
    }

    /** The first column of the first row as int; 0 without a row. A null query uses the shared one. */
    public static int queryFirstInt(DbQuery query, String sql) {
        DbQuery q = query != null ? query : Main.getSecondaryConnection();
        q.executeSqlLogged(sql);
        // Only the first row is read; further rows are ignored.
        if (q.nextRow()) {
            return q.getIntAt(1);
        }
        return 0;
    }

    /** The ints of the first column of every row. */
    public static ArrayList queryIds(String sql) {
        DbQuery q = Main.getSecondaryConnection();
        q.executeSqlLogged(sql);
        ArrayList ids = new ArrayList();
        while (q.nextRow()) {
            ids.add(Integer.valueOf(q.getIntAt(1)));
        }
        return ids;
    }

    public static ArrayList selectIds(String sql) {
        return queryIds(sql);
    }

    public static void deleteById(String table, int id) {
        DbQuery q = Main.getSecondaryConnection();
        // table goes into the SQL text unquoted, so it must be an exact table name; only the id is
        // bound.
        q.executeSqlLogged("DELETE FROM " + table + " WHERE ID=?", id);
    }

    public static void deleteRecord(String table, int id) {
        deleteById(table, id);
    }

    /** Deletes the rows with the given ids (Integer or text of an int). */
    public static void deleteByIds(DbQuery query, String table, Collection ids) {
        if (isNullOrEmpty(ids)) {
            return;
        }
        DbQuery q = query != null ? query : Main.getSecondaryConnection();
        // Chunks of 500 bound the IN list and parameter count per statement: 1200 ids run as 500,
        // 500 and 200.
        for (Object chunk : splitIntoChunks(new ArrayList(ids), 500)) {
            StringBuilder in = new StringBuilder();
            ArrayList values = new ArrayList();
            for (Object id : (List) chunk) {
                if (in.length() > 0) {
                    in.append(',');
                }
                in.append('?');
                // Every id passes through NumberFormats.toInt, so Integers and texts can be mixed.
                values.add(NumberFormats.toInt(id));
            }
            q.executeSqlLogged("DELETE FROM " + table + " WHERE ID IN (" + in + ")", values.toArray());
        }
    }

    public static void deleteRows(DbQuery query, String table, Collection ids) {
        deleteByIds(query, table, ids);
    }

    /** Fills the combo box with the distinct non-empty values of a column, after an empty entry. */
    public static void fillDistinctValues(JComboBox box, String table, String column) {
        DbQuery q = Main.getSecondaryConnection();
        // Table and column go into the SQL text as they are. The empty first entry stands for no
        // choice; values blank after trimming are left out.
        q.executeSqlLogged("SELECT DISTINCT " + column + " FROM " + table + " WHERE " + column + " IS NOT NULL ORDER BY " + column);
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        model.addElement("");
        while (q.nextRow()) {
            String s = q.getText(column);
            if (s != null && !s.trim().isEmpty()) {
                model.addElement(s);
            }
        }
        box.setModel(model);
    }

    /** A row of a BLOB column read as image; null when empty. */
    public static BufferedImage loadImage(String table, String column, int id) {
        try (PreparedStatement ps = prepare("SELECT " + column + " FROM " + table + " WHERE ID=?")) {
            ps.setInt(1, id);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    // An empty BLOB counts like NULL; bytes no ImageIO reader understands also
                    // give null, since ImageIO.read returns null then.
                    byte[] data = rs.getBytes(1);
                    if (data != null && data.length > 0) {
                        return ImageIO.read(new ByteArrayInputStream(data));
                    }
                }
            }
        } catch (SQLException | IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Stores the image as PNG in a BLOB column; null clears it. */
    public static void saveImage(BufferedImage image, String table, String column, int id) {
        try (PreparedStatement ps = prepare("UPDATE " + table + " SET " + column + "=? WHERE ID=?")) {
            if (image == null) {
                ps.setNull(1, java.sql.Types.BLOB);
            } else {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Always stored as PNG, whatever format the image was read from.
                ImageIO.write(image, "png", out);
                ps.setBytes(1, out.toByteArray());
            }
            ps.setInt(2, id);
            ps.executeUpdate();
        } catch (SQLException | IOException e) {
            e.printStackTrace();
        }
    }

    public static DbQuery getDefaultDatabase() {
        return Main.getSecondaryConnection();
    }

    // ------------------------------------------------------------------ master data and settings

    private static String readGlobal(String key) {
        return SettingsTable.getValue(Main.getSecondaryConnection(), GLOBAL_TABLE, key, true);
    }

    /** Re-reads the own company data (Stammdaten) when force or not loaded yet. */
    public static void loadMasterData(boolean force) {
        if (masterDataLoaded && !force) {
            return;
        }
        // Cleared before refilling: only the keys listed below are cached, and a missing value is
        // cached as "".
        masterData.clear();
        String[] keys = { "name", "nameZusatz", "strasse", "plz", "ort", "land", "adresse", "kontakt" };
        for (String key : keys) {
            String v = readGlobal(MASTER_PREFIX + key);
            masterData.put(key, v == null ? "" : v);
        }
        masterDataLoaded = true;
    }

    public static String getMasterField(String key) {
        // Loads on first use only; changes made by others in the table are seen after
        // loadMasterData(true).
        loadMasterData(false);
        Object v = masterData.get(key);
        return v == null ? "" : v.toString();
    }

    public static void saveMasterData(String key, String value) {
        SettingsTable.setValue(Main.getSecondaryConnection(), GLOBAL_TABLE, MASTER_PREFIX + key, value, "Stammdaten");
        // Updates the cache as well, so the next read needs no reload; null is cached as "".
        masterData.put(key, value == null ? "" : value);
    }

    public static String getCompanyName() {
        return getMasterField("name");
    }

    /** The address block; built from street, zip and city when none was entered. */
    public static String getAddress() {
        String a = getMasterField("adresse");
        if (!TextUtil.isBlank(a)) {
            return a;
        }
        String city = TextUtil.joinNonEmpty(getMasterField("plz"), " ", getMasterField("ort"), "");
        return TextUtil.joinNonEmpty(getMasterField("strasse"), "\n", city, "");
    }

    public static String getContact() {
        return getMasterField("kontakt");
    }

    public static String getNameAndAddress() {
        String name = TextUtil.joinNonEmpty(getCompanyName(), "\n", getMasterField("nameZusatz"), "");
        return TextUtil.joinNonEmpty(name, "\n", getAddress(), "");
    }

    public static String getAddressOneLine() {
        // "\r" is removed first, so CRLF line ends don't leave a stray "\r" before the comma.
        return getAddress().replace("\r", "").replace("\n", ", ");
    }

    public static String getNameAndAddressOneLine() {
        return TextUtil.joinNonEmpty(getCompanyName(), " - ", getAddressOneLine(), "");
    }

    public static String getDefaultCountry() {
        String c = Settings.getString(KEY_DEFAULT_COUNTRY);
        // A blank setting gives "Deutschland".
        return TextUtil.isBlank(c) ? "Deutschland" : c;
    }

    public static void setDefaultCountry(String country) {
        Settings.setValue(KEY_DEFAULT_COUNTRY, country);
    }

    // ------------------------------------------------------------------ licence

    /** The serial stored with the licence, or null. */
    public static String getStoredSerial() {
        String s = readGlobal(KEY_SERIAL);
        // Blank counts as no serial; a stored serial comes back trimmed.
        return TextUtil.isBlank(s) ? null : s.trim();
    }

    /** Removes serial and licensee, so the program runs as demo again. */
    public static void clearSerial() {
        Main.getSecondaryConnection().executeSqlLogged("DELETE FROM " + GLOBAL_TABLE + " WHERE feld IN (?, ?)", KEY_SERIAL, KEY_LICENSEE);
    }

    /** Stores an activated serial and its licensee. */
    public static void storeLicense(DbQuery q, String serial, String licensee) {
        SettingsTable.setValue(q, GLOBAL_TABLE, KEY_SERIAL, serial, "Seriennummer");
        // A null licensee leaves an earlier stored one in place.
        if (licensee != null) {
            SettingsTable.setValue(q, GLOBAL_TABLE, KEY_LICENSEE, licensee, "Lizenznehmer");
        }
    }

    /**
     * Whether the installation holds an activated licence. A serial is stored only after the
     * vendor's activation service accepted it; without one the program is a demo.
     */
    public static boolean checkLicense(DbQuery q) {
        // Runtime modes without the licence check count as licensed.
        if (!Main.getRuntimeMode().isLicenseCheck()) {
            return true;
        }
        String serial = SettingsTable.getValue(q, GLOBAL_TABLE, KEY_SERIAL, true);
        return isWellFormedSerial(serial);
    }

    /**
     * Whether the program may run: licensed, or a demo with starts left. Used when the main
     * window opens.
     */
    public static boolean checkLicense(boolean quiet) {
        // A non-release build always passes.
        if (!Main.isReleaseBuild() || checkLicense(Main.getSecondaryConnection())) {
            return true;
        }
        // A remaining count of 0 still passes; only a negative count ends the demo.
        if (activation.DemoCounter.remainingDemoStarts() >= 0) {
            return true;
        }
        // quiet suppresses the message only; the result is false either way.
        if (!quiet) {
            showErrorMessage("Lizenz", "Die Demoversion ist abgelaufen. Bitte aktivieren Sie das Programm mit einer Seriennummer.");
        }
        return false;
    }

    /** Licensed (not a demo). */
    public static boolean exportCylinderList(DbQuery q) {
        return checkLicense(q);
    }

    /** Licensed (not a demo). */
    public static boolean createMultiDb(DbQuery q) {
        return checkLicense(q);
    }

    private static boolean isWellFormedSerial(String serial) {
        if (serial == null) {
            return false;
        }
        // Dashes are removed and the ends trimmed; at least 12 uppercase letters or digits must
        // remain, so lowercase or inner spaces fail.
        String s = serial.replace("-", "").trim();
        return s.length() >= 12 && s.matches("[A-Z0-9]+");
    }

    /**
     * Sends the serial to the vendor's activation service. Returns -1 when the serial was
     * activated, 1 for an invalid serial, 2 for a serial used too often, 0 when the service could
     * not be reached or gave no answer.
     */
    public static int activateSerial(String serial, String name, String email, boolean newsletter) {
        // A malformed serial gives 1 without contacting the service, the same as an answer
        // INVALID.
        if (!isWellFormedSerial(serial)) {
            return 1;
        }
        HttpForm form = new HttpForm(ACTIVATION_URL);
        form.addParam("serial", serial);
        form.addParam("name", name);
        form.addParam("email", email);
        form.addParam("newsletter", newsletter ? "1" : "0");
        form.addParam("programm", Main.getRuntimeMode().getModuleName());
        String resp = form.sendPost();
        // A null answer counts as not reached.
        if (resp == null) {
            return 0;
        }
        // The answer is trimmed and compared exactly, case included; any other text also gives 0.
        resp = resp.trim();
        if (resp.equals("OK")) {
            return -1;
        }
        if (resp.equals("INVALID")) {
            return 1;
        }
        if (resp.equals("USED")) {
            return 2;
        }
        return 0;
    }

    /** Offline activation: the vendor's service confirms whether code belongs to serial. */
    public static boolean checkSerialChecksum(String serial, String code) {
        if (!isWellFormedSerial(serial) || TextUtil.isBlank(code)) {
            return false;
        }
        HttpForm form = new HttpForm(ACTIVATION_URL);
        form.addParam("serial", serial);
        form.addParam("offlinecode", code);
        String resp = form.sendPost();
        // Only a trimmed "OK" confirms; a failed request counts as not confirmed.
        return resp != null && resp.trim().equals("OK");
    }

    /** The key for the update service: the stored serial, empty for a demo. */
    public static String getUpdateKey() {
        String serial = getStoredSerial();
        // Empty, never null, without a stored serial.
        return serial == null ? "" : serial;
    }

    /** The terms of the update club, from the vendor's server. */
    public static String getUpdateclubTerms() {
        String text = new HttpForm(TERMS_URL).sendGet();
        // Never null: a fixed German message is returned when the request fails.
        return text == null ? "Die Bedingungen konnten nicht abgerufen werden." : text;
    }

    public static String loadConditions() {
        return getUpdateclubTerms();
    }

    /** The yearly price of the update club, from the vendor's server; null when unknown. */
    public static BigDecimal getMembershipPrice() {
        String text = new HttpForm(PRICE_URL).sendGet();
        // A blank or failed reply gives null.
        if (TextUtil.isBlank(text)) {
            return null;
        }
        return NumberFormats.parseDecimalOrZero(text.trim(), false);
    }

    /** Called by the main window once it is shown: reloads the master data. */
    public static void onStartupComplete() {
        // force is true, so values read before the window appeared are replaced.
        loadMasterData(true);
    }

    // ------------------------------------------------------------------ contacts

    private static Contact readContact(DbQuery q) {
        Contact c = new Contact();
        c.itemId = q.getIntField("id");
        c.type = q.getIntField("typ");
        c.number = q.getText("nr");
        c.remarks = q.getText("bemerkungen");
        c.nickname = q.getText("nickname");
        c.taxNumber = q.getText("STEUERNR");
        c.vatId = q.getText("UST_ID_NR");
        c.noVat = q.getBoolean("KEINE_MWST");
        c.createdDate = q.getDateCalendar("aufnahmedatum");
        return c;
    }

    private static ArrayList queryContacts(String sql, Object... values) {
        // Reads through a copy of the shared query, which is closed in finally even when reading
        // fails.
        DbQuery q = Main.getSecondaryConnection().copy();
        try {
            q.executeSqlLogged(sql, values);
            ArrayList list = new ArrayList();
            while (q.nextRow()) {
                list.add(readContact(q));
            }
            return list;
        } finally {
            q.close();
        }
    }

    /** The contact with the id, or null. */
    public static Contact findContactById(int id) {
        // Ids of 0 and below give null without a query.
        if (id <= 0) {
            return null;
        }
        ArrayList list = queryContacts("SELECT * FROM KONTAKT_HAUPT WHERE ID=?", id);
        return list.isEmpty() ? null : (Contact) list.get(0);
    }

    public static Contact loadContact(int id) {
        return findContactById(id);
    }

    public static ArrayList findContactByNickname(String nickname) {
        if (TextUtil.isBlank(nickname)) {
            // A blank nickname gives null, not an empty list, so callers must check for both.
            return null;
        }
        return queryContacts("SELECT * FROM KONTAKT_HAUPT WHERE NICKNAME=?", nickname);
    }

    /** The contacts of the ids in the order given. */
    public static ArrayList loadContactsByIds(Collection ids) {
        ArrayList list = new ArrayList();
        if (ids == null) {
            return list;
        }
        for (Object id : ids) {
            // One query per id keeps the given order; ids without a contact are skipped.
            Contact c = findContactById(NumberFormats.toInt(id));
            if (c != null) {
                list.add(c);
            }
        }
        return list;
    }

    /** All contacts, ordered by number. */
    public static ArrayList getAllContactsByNr() {
        return queryContacts("SELECT * FROM KONTAKT_HAUPT ORDER BY NR");
    }

    public static ArrayList listContacts() {
        return getAllContactsByNr();
    }

    public static ArrayList loadContacts() {
        return getAllContactsByNr();
    }

    /** ComboItems (id, description) of all contacts, sorted by description; with emptyEntry first "(kein Kontakt)". */
    public static ArrayList getAllContactsSorted(boolean emptyEntry) {
        ArrayList items = new ArrayList();
        for (Object o : getAllContactsByNr()) {
            Contact c = (Contact) o;
            items.add(new ComboItem(c.itemId, c.describe(false, false)));
        }
        // Sorted by the shown text, case ignored; the empty entry is inserted after sorting so it
        // stays first.
        Collections.sort(items, (a, b) -> a.toString().compareToIgnoreCase(b.toString()));
        if (emptyEntry) {
            items.add(0, new ComboItem(0, "(kein Kontakt)"));
        }
        return items;
    }

    /** Contacts as ComboItems for choosing a customer. */
    public static ArrayList listCustomers(boolean emptyEntry) {
        return getAllContactsSorted(emptyEntry);
    }

    /** Lets the user choose a contact; its id, or 0 when cancelled. */
    public static int chooseContactId(String title) {
        Object sel = Tools.dialogs.SearchDialog.choose(title, getAllContactsSorted(false));
        // A cancelled dialog, or a result that is no ComboItem, gives 0.
        return sel instanceof ComboItem ? ((ComboItem) sel).itemId : 0;
    }

    public static int showContactPicker(String title) {
        return chooseContactId(title);
    }

    /**
     * Deletes the contacts with their persons, companies and addresses after one question.
     * Returns whether they were deleted.
     */
    public static boolean deleteContacts(Collection ids) {
        if (isNullOrEmpty(ids)) {
            return false;
        }
        // Ids without a contact are skipped; the result is true for any non-empty list.
        for (Object id : ids) {
            Contact c = findContactById(NumberFormats.toInt(id));
            if (c != null) {
                c.delete();
            }
        }
        return true;
    }

    /**
     * Looks for contacts with the same name (companies) or the same first and last name
     * (persons) among the given contacts, or all contacts when null. Shows what it found;
     * true when there are duplicates.
     */
    public static boolean checkDuplicates(ArrayList contacts) {
        ArrayList list = contacts != null ? contacts : getAllContactsByNr();
        HashMap seen = new HashMap();
        StringBuilder found = new StringBuilder();
        for (Object o : list) {
            Contact c = (Contact) o;
            String key = c.describe(false, false);
            if (key == null) {
                continue;
            }
            // The key is the describe text trimmed and lowercased, so "X" and " x " count as the
            // same contact.
            key = key.trim().toLowerCase();
            if (key.isEmpty()) {
                continue;
            }
            // The first contact with a key counts as the original; every later one is listed, so
            // three equal contacts give two lines.
            if (seen.containsKey(key)) {
                found.append(c.describe(false, false)).append('\n');
            } else {
                seen.put(key, c);
            }
        }
        if (found.length() == 0) {
            return false;
        }
        showInfoMessage("Dubletten", "Mögliche doppelte Kontakte:\n" + found);
        return true;
    }

    /** Writes the contacts as CSV (number, name, address, communication). */
    public static void exportContacts(Collection contacts, File file) {
        if (file == null || contacts == null) {
            return;
        }
        try (PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))) {
            // Values are separated by ';' and each is quoted by csv(); the header row is written
            // unquoted.
            out.println("Nr;Name;Adresse;Kommunikation");
            for (Object o : contacts) {
                // Entries may be Contacts or ids; ids without a contact are skipped.
                Contact c = o instanceof Contact ? (Contact) o : findContactById(NumberFormats.toInt(o));
                if (c == null) {
                    continue;
                }
                Address a = firstAddress(c);
                out.println(csv(c.number) + ";" + csv(c.describe(false, false)) + ";"
                        + csv(a == null ? "" : a.toLine()) + ";" + csv(c.getCommunications()));
            }
        } catch (IOException e) {
            showErrorMessage("Export", "Die Datei konnte nicht geschrieben werden:\n" + e.getMessage());
        }
    }

    /** Writes the e-mail addresses of the contacts, one a line. */
    public static void exportEmails(File file, Collection contacts) {
        if (file == null || contacts == null) {
            return;
        }
        try (PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))) {
            for (Object o : contacts) {
                Contact c = o instanceof Contact ? (Contact) o : findContactById(NumberFormats.toInt(o));
                String mails = c == null ? null : c.getEmailList();
                if (!TextUtil.isBlank(mails)) {
                    // The e-mail list is split at commas and each address written trimmed on its
                    // own line.
                    for (String m : mails.split(",")) {
                        out.println(m.trim());
                    }
                }
            }
        } catch (IOException e) {
            showErrorMessage("Export", "Die Datei konnte nicht geschrieben werden:\n" + e.getMessage());
        }
    }

    private static Address firstAddress(Contact c) {
        ArrayList list = Address.findByContactId(c.itemId);
        return list == null || list.isEmpty() ? null : (Address) list.get(0);
    }

    private static String csv(String s) {
        if (s == null) {
            return "";
        }
        // Quotes are doubled and line breaks become spaces, so each record stays on one line: He
        // said "hi" is written as "He said ""hi""".
        return "\"" + s.replace("\"", "\"\"").replace("\r", "").replace("\n", " ") + "\"";
    }

    // ------------------------------------------------------------------ JSON

    /** Writes maps, lists, strings, numbers and booleans as JSON. */
    public static String toJson(Object value, MessageCollector messages) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, value, messages);
        return sb.toString();
    }

    private static void writeJson(StringBuilder sb, Object v, MessageCollector messages) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            // Keys are written with String.valueOf, so a null key becomes "null" and other keys
            // their toString.
            for (Object e : ((Map) v).entrySet()) {
                Map.Entry en = (Map.Entry) e;
                if (!first) {
                    sb.append(',');
                }
                first = false;
                writeJsonString(sb, String.valueOf(en.getKey()));
                sb.append(':');
                writeJson(sb, en.getValue(), messages);
            }
            sb.append('}');
        } else if (v instanceof Collection) {
            sb.append('[');
            boolean first = true;
            for (Object o : (Collection) v) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                writeJson(sb, o, messages);
            }
            sb.append(']');
        } else if (v instanceof Number || v instanceof Boolean) {
            // Numbers and booleans are written unquoted with toString; a BigDecimal may come out
            // in exponent form such as 1E+3, which JSON allows.
            sb.append(v.toString());
        } else if (v instanceof Calendar) {
            // Calendars become text in their own time zone, without a zone suffix.
            writeJsonString(sb, formatWithPattern((Calendar) v, "yyyy-MM-dd HH:mm:ss"));
        } else {
            // Any other object is written as the JSON string of its toString; non-text types are
            // noted when messages is given.
            if (!(v instanceof CharSequence) && messages != null) {
                messages.addMessage("Als Text übertragen: " + v.getClass().getSimpleName());
            }
            writeJsonString(sb, v.toString());
        }
    }

    private static void writeJsonString(StringBuilder sb, String s) {
        sb.append('"');
        for (char ch : s.toCharArray()) {
            switch (ch) {
            case '"': sb.append("\\\""); break;
            case '\\': sb.append("\\\\"); break;
            case '\n': sb.append("\\n"); break;
            case '\r': sb.append("\\r"); break;
            case '\t': sb.append("\\t"); break;
            default:
                if (ch < 0x20) {
                    sb.append(String.format("\\u%04x", (int) ch));
                } else {
                    sb.append(ch);
                }
            }
        }
        sb.append('"');
    }

    /** Reads a JSON text into maps, lists, strings, BigDecimals, booleans and nulls. */
    private static Object parseJson(String text) {
        JsonReader r = new JsonReader(text);
        Object v = r.value();
        r.skipSpace();
        // Text after the value other than whitespace is rejected: "{} x" fails.
        if (r.pos < text.length()) {
            throw new IllegalArgumentException("JSON: Zeichen nach dem Ende bei " + r.pos);
        }
        return v;
    }

    /**
     * Recursive reader over s; pos is the index of the next unread char. A text ending early
     * inside an object, array or string makes charAt throw StringIndexOutOfBoundsException rather
     * than the IllegalArgumentException below; both are RuntimeExceptions.
     */
    private static final class JsonReader {
        private final String s;
        private int pos;

        JsonReader(String s) {
            this.s = s;
        }

        void skipSpace() {
            while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
                pos++;
            }
        }

        Object value() {
            skipSpace();
            if (pos >= s.length()) {
                throw new IllegalArgumentException("JSON: unerwartetes Ende");
            }
            char c = s.charAt(pos);
            if (c == '{') {
                pos++;
                // LinkedHashMap keeps the key order of the text; a repeated key keeps its last
                // value.
                LinkedHashMap map = new LinkedHashMap();
                skipSpace();
                if (s.charAt(pos) == '}') {
                    pos++;
                    return map;
                }
                while (true) {
                    skipSpace();
                    String key = string();
                    skipSpace();
                    expect(':');
                    map.put(key, value());
                    skipSpace();
                    if (s.charAt(pos) == ',') {
                        pos++;
                    } else {
                        expect('}');
                        return map;
                    }
                }
            }
            if (c == '[') {
                pos++;
                ArrayList list = new ArrayList();
                skipSpace();
                if (s.charAt(pos) == ']') {
                    pos++;
                    return list;
                }
                while (true) {
                    list.add(value());
                    skipSpace();
                    if (s.charAt(pos) == ',') {
                        pos++;
                    } else {
                        expect(']');
                        return list;
                    }
                }
            }
            if (c == '"') {
                return string();
            }
            // Literals are matched by prefix, so "trueX" reads true and leaves X for the enclosing
            // object, array or parseJson to reject.
            if (s.startsWith("true", pos)) {
                pos += 4;
                return Boolean.TRUE;
            }
            if (s.startsWith("false", pos)) {
                pos += 5;
                return Boolean.FALSE;
            }
            if (s.startsWith("null", pos)) {
                pos += 4;
                return null;
            }
            int start = pos;
            // Any run of these chars is taken; BigDecimal then rejects malformed runs such as
            // "1-2" with NumberFormatException. Numbers keep their scale: 1.50 stays 1.50.
            while (pos < s.length() && "+-0123456789.eE".indexOf(s.charAt(pos)) >= 0) {
                pos++;
            }
            if (start == pos) {
                throw new IllegalArgumentException("JSON: unerwartetes Zeichen bei " + pos);
            }
            return new BigDecimal(s.substring(start, pos));
        }

        void expect(char c) {
            if (pos >= s.length() || s.charAt(pos) != c) {
                throw new IllegalArgumentException("JSON: '" + c + "' erwartet bei " + pos);
            }
            pos++;
        }

        String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (true) {
                // An unterminated string runs past the end and throws
                // StringIndexOutOfBoundsException.
                char c = s.charAt(pos++);
                if (c == '"') {
                    return sb.toString();
                }
                if (c == '\\') {
                    char e = s.charAt(pos++);
                    switch (e) {
                    case 'n': sb.append('\n'); break;
                    case 'r': sb.append('\r'); break;
                    case 't': sb.append('\t'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'u':
                        // Exactly four hex digits follow; a surrogate pair arrives as two escapes
                        // and joins up in the builder.
                        sb.append((char) Integer.parseInt(s.substring(pos, pos + 4), 16));
                        pos += 4;
                        break;
                    // Covers escaped quote, backslash and slash; any other escaped char is kept as
                    // it is.
                    default: sb.append(e);
                    }
                } else {
                    sb.append(c);
                }
            }
        }
    }

    /** A JSON object as map; null (noted in messages) when the text is no object. */
    public static Map parseJsonMap(String json, MessageCollector messages) {
        try {
            // A null text gives v null and so the message "Antwort ist kein JSON-Objekt".
            Object v = json == null ? null : parseJson(json);
            if (v instanceof Map) {
                return (Map) v;
            }
            if (messages != null) {
                messages.addMessage("Antwort ist kein JSON-Objekt.");
            }
        } catch (RuntimeException e) {
            // Both IllegalArgumentException and the index errors of a truncated text land here.
            if (messages != null) {
                messages.addMessage("Ungültige JSON-Antwort: " + e.getMessage());
            }
        }
        return null;
    }

    /** A JSON array of objects as list of maps; empty for anything else. */
    public static List parseJsonMaps(String json) {
        ArrayList list = new ArrayList();
        try {
            Object v = json == null ? null : parseJson(json);
            if (v instanceof List) {
                for (Object o : (List) v) {
                    // Entries that are no objects are dropped without a message.
                    if (o instanceof Map) {
                        list.add(o);
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** A JSON array as list of texts. */
    public static List parseJsonStrings(String json) {
        ArrayList list = new ArrayList();
        try {
            Object v = json == null ? null : parseJson(json);
            if (v instanceof List) {
                for (Object o : (List) v) {
                    // Entries become their toString: numbers their BigDecimal text, nested arrays
                    // their list text; JSON null stays null.
                    list.add(o == null ? null : o.toString());
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** Loads the URL and reads its JSON array of objects; failures go to messages. */
    public static List parseJsonMapsFromUrl(String url, MessageCollector messages) {
        String resp = new HttpForm(url).sendGet();
        if (resp == null) {
            if (messages != null) {
                messages.addMessage("Der Server ist nicht erreichbar.");
            }
            return new ArrayList();
        }
        // A reply that is no JSON array gives an empty list without a message.
        return parseJsonMaps(resp);
    }


    // ------------------------------------------------------------------ choices and lookups

    /** The document types 1 to 7 as ComboItems (for the lists and for creating a document). */
    public static ArrayList listDocumentTypes(boolean withAll) {
        ArrayList list = new ArrayList();
        for (int type = 1; type <= 7; type++) {
            String name = app.billing.documents.Document.getTypeName(type);
            // Types whose name comes back null are left out.
            if (name != null) {
                list.add(new ComboItem(type, name));
            }
        }
        return list;
    }

    /** Fills the box with the document types after a first entry (id 0) with the given label. */
    public static void populateCombo(JComboBox box, String firstLabel, boolean withAll) {
        ArrayList list = listDocumentTypes(withAll);
        list.add(0, new ComboItem(0, firstLabel));
        ComboItem.setComboModel(list, box);
    }

    /** The payment methods (table R_ZAHLUNGSARTEN) as ComboItems. */
    public static ArrayList getPaymentMethods() {
        ArrayList list = new ArrayList();
        try (PreparedStatement ps = prepare("SELECT ID, NAME FROM R_ZAHLUNGSARTEN ORDER BY ID");
                ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                list.add(new ComboItem(rs.getInt(1), rs.getString(2)));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static String getPaymentMethodName(int id) {
        // Queries the table again on every call.
        String name = ComboItem.findLabelById(getPaymentMethods(), id, true);
        return name == null ? "" : name;
    }

    /** Salutations (Anrede) 0 to 3 as ComboItems. */
    public static ArrayList getGroupChoices() {
        ArrayList list = new ArrayList();
        for (int i = 0; i <= 3; i++) {
            list.add(new ComboItem(i, Person.salutationName(i)));
        }
        return list;
    }

    /**
     * Adds the user-defined fields of ident (VARIABLE_FELDER) to the model, each with id 1000 +
     * field id, as the importers expect.
     */
    public static void fillComboBox(String ident, DefaultComboBoxModel model) {
        ArrayList fields = Tools.collector.VariableStore.loadFields(ident, 0);
        if (fields == null) {
            return;
        }
        for (Object o : fields) {
            Tools.collector.VariableField f = (Tools.collector.VariableField) o;
            // Ids are offset by 1000: field 7 becomes 1007.
            model.addElement(new ComboItem(1000 + f.id, f.getTitle()));
        }
    }

    /** A value for the user-defined field with the id; null when the field is unknown or the value empty. */
    public static Tools.collector.VariableField createEntry(int fieldId, String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        DbQuery q = Main.getSecondaryConnection();
        q.executeSqlLogged("SELECT * FROM VARIABLE_FELDER WHERE ID=?", fieldId);
        if (!q.nextRow()) {
            return null;
        }
        Tools.collector.VariableField f = new Tools.collector.VariableField();
        f.id = fieldId;
        f.ident = q.getText("ident");
        f.fieldName = q.getText("feldname");
        // The value is stored trimmed; a blank value has already given null above.
        f.value = value.trim();
        return f;
    }

    /** Whether the list holds the number (as Integer, ComboItem id or text). */
    public static boolean containsIdentifier(Collection list, int id) {
        if (list == null) {
            return false;
        }
        for (Object o : list) {
            // Other objects must match id both as number and as trimmed text, so "07" does not
            // match 7.
            if (o instanceof ComboItem ? ((ComboItem) o).itemId == id
                    : o != null && NumberFormats.toInt(o) == id && String.valueOf(o).trim().equals(String.valueOf(id))) {
                return true;
            }
        }
        return false;
    }

    /** The name of the collection type (C_TYPEN), read on a query of its own (callers loop over their own rows). */
    public static String getCylinderType(int typeId) {
        // A query of its own, closed in finally even when reading fails.
        DbQuery q = Main.newQuery();
        try {
            q.executeSqlLogged("SELECT val FROM C_TYPEN WHERE ID=?", typeId);
            if (q.nextRow()) {
                return q.getLocalizedString("val", "Modules.Collector.GUI.CollectorStrings");
            }
            return "";
        } finally {
            q.close();
        }
    }

    // ------------------------------------------------------------------ article categories (R_KATEGORIEN)

    private static ArrayList loadCategories() {
        ArrayList list = new ArrayList();
        DbQuery q = Main.getSecondaryConnection();
        q.executeSqlLogged("SELECT ID, NAME, ID_PARENT FROM R_KATEGORIEN ORDER BY NAME");
        while (q.nextRow()) {
            // Two entries per row: an int[] {id, parent id}, then the name; categoryMaps reads
            // them in pairs.
            list.add(new int[] { q.getIntField("ID"), q.getIntField("ID_PARENT") });
            list.add(q.getText("NAME"));
        }
        return list;
    }

    /** id -> parent id and id -> name of all categories. */
    private static HashMap[] categoryMaps() {
        HashMap parents = new HashMap();
        // LinkedHashMap keeps the name order of the query, which fillCategoryTree uses for the
        // node order.
        HashMap names = new LinkedHashMap();
        ArrayList list = loadCategories();
        for (int i = 0; i < list.size(); i += 2) {
            int[] ids = (int[]) list.get(i);
            parents.put(ids[0], ids[1]);
            names.put(ids[0], list.get(i + 1));
        }
        return new HashMap[] { parents, names };
    }

    /** The category and its parents, from the top down, as ComboItems. */
    public static ArrayList getCategoryPath(int categoryId) {
        HashMap[] maps = categoryMaps();
        ArrayList path = new ArrayList();
        Integer id = categoryId;
        // Stops at id 0, at an unknown id, or after 100 steps, so a cycle in ID_PARENT cannot loop
        // forever.
        while (id != null && id > 0 && maps[1].containsKey(id) && path.size() < 100) {
            // Inserted at the front, so the top category ends up first.
            path.add(0, new ComboItem(id, (String) maps[1].get(id)));
            id = (Integer) maps[0].get(id);
        }
        return path;
    }

    /** The category name; with path the names of its parents first, joined by " / ". */
    public static String formatEntry(int categoryId, boolean withPath) {
        ArrayList path = getCategoryPath(categoryId);
        // An unknown id or 0 gives "".
        if (path.isEmpty()) {
            return "";
        }
        if (!withPath) {
            return path.get(path.size() - 1).toString();
        }
        return joinValues(path, " / ", true);
    }

    /** The id and the ids of all categories below it. */
    public static List categoryIdsWithChildren(int categoryId) {
        HashMap parents = categoryMaps()[0];
        ArrayList ids = new ArrayList();
        ids.add(categoryId);
        // The list grows while it is walked, level by level; contains keeps a cycle from adding an
        // id twice. Each step scans all categories.
        for (int i = 0; i < ids.size(); i++) {
            Object parent = ids.get(i);
            for (Object o : parents.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                if (parent.equals(e.getValue()) && !ids.contains(e.getKey())) {
                    ids.add(e.getKey());
                }
            }
        }
        return ids;
    }

    /**
     * Saves a category: id 0 creates one below parentId, otherwise the name is changed and, when
     * parentId is not -1, the category moves below parentId (0 = top level).
     */
    public static void saveCategory(int id, int parentId, String name) {
        try {
            if (id <= 0) {
                try (PreparedStatement ps = prepare("INSERT INTO R_KATEGORIEN (NAME, ID_PARENT) VALUES (?, ?)")) {
                    ps.setString(1, name);
                    // A negative parent, -1 included, creates a top-level category.
                    ps.setInt(2, Math.max(parentId, 0));
                    ps.executeUpdate();
                }
            } else if (parentId == -1) {
                try (PreparedStatement ps = prepare("UPDATE R_KATEGORIEN SET NAME=? WHERE ID=?")) {
                    ps.setString(1, name);
                    ps.setInt(2, id);
                    ps.executeUpdate();
                }
            } else {
                // A move below itself or one of its descendants is refused, since it would make
                // ID_PARENT cyclic and cut the branch off from the root.
                if (categoryIdsWithChildren(id).contains(parentId)) {
                    showErrorMessage("Kategorie verschieben", "Eine Kategorie kann nicht unter sich selbst verschoben werden.");
                    return;
                }
                try (PreparedStatement ps = prepare("UPDATE R_KATEGORIEN SET NAME=?, ID_PARENT=? WHERE ID=?")) {
                    ps.setString(1, name);
                    ps.setInt(2, parentId);
                    ps.setInt(3, id);
                    ps.executeUpdate();
                }
            }
        } catch (SQLException e) {
            showErrorMessage("Kategorie", "Die Kategorie konnte nicht gespeichert werden:\n" + e.getMessage());
        }
    }

    /**
     * Fills the tree: "alle" (id 0) as root with the category hierarchy below it and the entry
     * "ohne Kategorie" (id -1). Each node holds a ComboItem.
     */
    public static void fillCategoryTree(JXTree tree) {
        HashMap[] maps = categoryMaps();
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(new ComboItem(0, "alle"));
        HashMap nodes = new HashMap();
        for (Object o : maps[1].entrySet()) {
            Map.Entry e = (Map.Entry) o;
            // All nodes are built first and linked afterwards, so a child can be attached whether
            // its parent comes before or after it in name order.
            nodes.put(e.getKey(), new DefaultMutableTreeNode(new ComboItem((Integer) e.getKey(), (String) e.getValue())));
        }
        for (Object o : maps[1].keySet()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.get(o);
            // A parent id that has no node (0, or a deleted category) puts the node under root, as
            // does a category that names itself as parent.
            DefaultMutableTreeNode parent = (DefaultMutableTreeNode) nodes.get(maps[0].get(o));
            (parent != null && parent != node ? parent : root).add(node);
        }
        // "ohne Kategorie" is added last, after all categories.
        root.add(new DefaultMutableTreeNode(new ComboItem(-1, "ohne Kategorie")));
        tree.setModel(new DefaultTreeModel(root));
        // Only the root row is expanded; deeper levels stay closed.
        tree.expandRow(0);
    }

    /**
     * The category at the point (x, y) of the tree, or with x and y 0 the selected one; select
     * also selects the row at the point. Null when there is none.
     */
    public static ComboItem getCategoryAt(JXTree tree, int x, int y, boolean select) {
        TreePath path;
        // (0, 0) means the selection, so a click at the very corner of the tree also reads the
        // selection.
        if (x == 0 && y == 0) {
            path = tree.getSelectionPath();
        } else {
            path = tree.getPathForLocation(x, y);
            if (path != null && select) {
                tree.setSelectionPath(path);
            }
        }
        if (path == null) {
            return null;
        }
        Object node = path.getLastPathComponent();
        // Nodes of other types are used directly as the user object.
        Object user = node instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) node).getUserObject() : node;
        return user instanceof ComboItem ? (ComboItem) user : null;
    }

    // ------------------------------------------------------------------ databases

    private static DbQuery openDatabase(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        DbQuery q = new DbQuery(Control.data.DbType.FIREBIRD);
        q.setUrl("jdbc:firebirdsql:" + (Main.isServerConfigured() ? "embedded" : AppPaths.getDbHost()) + ":" + file.getAbsolutePath());
        q.setCredentials(AppPaths.getDbUser(), AppPaths.getDbPassword());
        // A failed connection gives null, just like a missing file.
        return q.connect(new app.text.LineBuilder()) ? q : null;
    }

    /** The place-name database of the country (data/geonames/ISO.FDB), or null when missing. */
    public static DbQuery getGeoNameDatabase(String countryIso) {
        if (TextUtil.isBlank(countryIso)) {
            return null;
        }
        // The code is uppercased: "de" opens DE.FDB.
        return openDatabase(new File(AppPaths.getInstallPath() + "data" + File.separator + "geonames"
                + File.separator + countryIso.toUpperCase() + ".FDB"));
    }

    /** The vehicle type database (data/KFZ.FDB), or null when missing. */
    public static DbQuery getKfzDatabase() {
        return openDatabase(new File(AppPaths.getInstallPath() + "data" + File.separator + "KFZ.FDB"));
    }

    /** Creates a new client database (Mandant) in its own folder below the DB folder. */
    public static boolean createDatabase(String name) {
        File base = AppPaths.getDbDir();
        File dir;
        int n = 1;
        // Takes the first free dbN folder: with db1 and db2 present the new one is db3; after db2
        // is deleted, db2 is used again.
        do {
            dir = new File(base, "db" + n++);
        } while (dir.exists());
        File dataDir = new File(dir, "data");
        if (!dataDir.mkdirs()) {
            return false;
        }
        String dbFile = Main.getRuntimeMode().getDbFileName();
        File source = new File(AppPaths.getInstallPath() + "data" + File.separator + dbFile);
        if (!FileUtil.copyFile(source, new File(dataDir, dbFile), false)) {
            // A failed copy removes the new folder again, so no half-made database folder remains.
            FileUtil.deleteDirectory(dir, false);
            return false;
        }
        return FileUtil.writeTextFile(new File(dir, "db.txt"), "db-name=" + name + "\n", "UTF-8");
    }

    /** Changes the name stored in db.txt of the database folder. */
    public static boolean renameDatabase(File dir, String name) {
        if (dir == null || TextUtil.isBlank(name)) {
            return false;
        }
        return FileUtil.writeTextFile(new File(dir, "db.txt"), "db-name=" + name.trim() + "\n", "UTF-8");
    }

    /**
     * Makes the database folder the user folder (setting userdir of start.ini) and restarts the
     * program so every path and connection is opened anew.
     */
    public static void switchDatabase(File dir) {
        if (dir == null) {
            return;
        }
        File startIni = new File(AppPaths.getInstallPath() + "start.ini");
        // Other keys of start.ini are kept, but written in HashMap order, not the order of the
        // file.
        HashMap props = FileUtil.readProperties(startIni, null);
        if (props == null) {
            props = new HashMap();
        }
        props.put("userdir", dir.getAbsolutePath());
        StringBuilder sb = new StringBuilder();
        for (Object o : props.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
        }
        if (!FileUtil.writeTextFile(startIni, sb.toString(), "UTF-8")) {
            showErrorMessage("Datenbank wechseln", "start.ini konnte nicht geschrieben werden.");
            return;
        }
        showInfoMessage("Datenbank wechseln", "Das Programm wird jetzt beendet. Bitte starten Sie es erneut.");
        Main.shutdown();
    }

    // ------------------------------------------------------------------ files

    /**
     * Reads a CSV file into a table model: with header the first row names the columns; at most
     * maxRows rows (0 = all) after skipping skip rows. A null encoding uses the system's.
     */
    public static DefaultTableModel readCsvTable(File file, boolean header, int maxRows, int skip, char separator, char quote, String encoding) {
        DefaultTableModel model = new DefaultTableModel();
        // A null encoding uses the platform default. The last CSVReader argument skips that many
        // lines before anything is read, so with header the column names come from the first line
        // after them.
        try (java.io.Reader in = encoding == null ? new java.io.InputStreamReader(new java.io.FileInputStream(file))
                : new java.io.InputStreamReader(new java.io.FileInputStream(file), encoding);
                au.com.bytecode.opencsv.CSVReader reader = new au.com.bytecode.opencsv.CSVReader(in, separator, quote, skip)) {
            String[] row;
            boolean first = true;
            int count = 0;
            while ((row = reader.readNext()) != null) {
                if (first) {
                    first = false;
                    // The header row does not count towards maxRows.
                    if (header) {
                        for (String h : row) {
                            model.addColumn(h);
                        }
                        continue;
                    }
                    // Without header, the first row sets the number of columns.
                    for (int i = 0; i < row.length; i++) {
                        model.addColumn("Spalte " + (i + 1));
                    }
                }
                // Wider rows add columns named by position: a 5-field row under 3 names adds
                // "Spalte 4" and "Spalte 5". Shorter rows are padded with null by
                // DefaultTableModel.
                while (model.getColumnCount() < row.length) {
                    model.addColumn("Spalte " + (model.getColumnCount() + 1));
                }
                model.addRow(row);
                if (maxRows > 0 && ++count >= maxRows) {
                    break;
                }
            }
        } catch (IOException e) {
            // The rows read before the error stay in the returned model.
            showErrorMessage("CSV-Datei", "Die Datei konnte nicht gelesen werden:\n" + e.getMessage());
        }
        return model;
    }

    /**
     * Converts the document to PDF with LibreOffice into dir as name.pdf; keepOpen also opens the
     * PDF. Returns the PDF, or the document itself when the conversion failed.
     */
    public static File convertToPdf(File document, String dir, String name, boolean keepOpen) {
        File soffice = billing.invoice.InvoiceConfig.getSofficeFile();
        if (soffice == null || document == null) {
            showErrorMessage("PDF", "LibreOffice wurde nicht gefunden; die PDF-Datei kann nicht erstellt werden.");
            return document;
        }
        File outDir = new File(dir);
        try {
            Process p = new ProcessBuilder(soffice.getAbsolutePath(), "--headless", "--norestore", "--convert-to", "pdf",
                    "--outdir", outDir.getAbsolutePath(), document.getAbsolutePath()).redirectErrorStream(true).start();
            try (InputStream in = p.getInputStream()) {
                byte[] buf = new byte[4096];
                // The output is drained before waitFor; a full pipe would stall the process and
                // waitFor would never return.
                while (in.read(buf) >= 0) {
                    // drain
                }
            }
            p.waitFor();
        } catch (IOException e) {
            showErrorMessage("PDF", "LibreOffice konnte nicht gestartet werden:\n" + e.getMessage());
            return document;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return document;
        }
        // LibreOffice names the PDF after the input with its extension replaced: brief.odt becomes
        // brief.pdf, which is then renamed to name.pdf.
        String base = document.getName().replaceAll("\\.[^.]*$", "");
        File pdf = new File(outDir, base + ".pdf");
        File target = new File(outDir, name + ".pdf");
        if (pdf.isFile() && !pdf.equals(target)) {
            // The old target is deleted first, because renameTo does not replace an existing file
            // on every platform.
            target.delete();
            pdf.renameTo(target);
        }
        // Without the target the caller gets the input document back; comparing the result with it
        // tells whether conversion worked.
        if (!target.isFile()) {
            return document;
        }
        if (keepOpen) {
            try {
                java.awt.Desktop.getDesktop().open(target);
            } catch (IOException | UnsupportedOperationException e) {
                e.printStackTrace();
            }
        }
        return target;
    }

    // ------------------------------------------------------------------ files and backup

    /**
     * Runs Firebird's gbak: backup (restore false) copies the database source to the backup file
     * target; restore reads source and creates target.
     */
    public static boolean runGbakBackup(boolean restore, File source, File target) {
        // ".exe" only where the separator is a backslash; without a bundled gbak the one found on
        // the PATH is run.
        File gbak = new File(AppPaths.getInstallPath(), "firebird/gbak" + (File.separatorChar == '\\' ? ".exe" : ""));
        String exe = gbak.isFile() ? gbak.getAbsolutePath() : "gbak";
        ArrayList cmd = new ArrayList();
        cmd.add(exe);
        // -c creates a database from the backup file, -b writes a backup.
        cmd.add(restore ? "-c" : "-b");
        cmd.add("-user");
        cmd.add(AppPaths.getDbUser());
        cmd.add("-password");
        cmd.add(AppPaths.getDbPassword());
        cmd.add(source.getAbsolutePath());
        cmd.add(target.getAbsolutePath());
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            try (InputStream in = p.getInputStream()) {
                byte[] buf = new byte[4096];
                while (in.read(buf) >= 0) {
                    // drain the output so the process can't block
                }
            }
            // Success needs exit code 0 and an existing target file.
            return p.waitFor() == 0 && target.exists();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /** Prints the table with the title as header. */
    public static void printTable(String title, JXTable table) {
        try {
            // The title is a MessageFormat pattern, so a single quote in it is dropped and braces
            // must pair up; {0} in the footer is the page number.
            table.print(JXTable.PrintMode.FIT_WIDTH, new java.text.MessageFormat(title == null ? "" : title),
                    new java.text.MessageFormat("Seite {0}"));
        } catch (java.awt.print.PrinterException e) {
            showErrorMessage("Drucken", "Drucken fehlgeschlagen:\n" + e.getMessage());
        }
    }

    // ------------------------------------------------------------------ billing documents (Faktura)

    /** A copy of the document: the same type for type <= 0 (copy, subscription invoice), else the given type. */
    public static app.billing.documents.Document copyWithCurrency(app.billing.documents.Document source, int type) {
        // type <= 0 keeps the source's type; a null source gives null.
        return copyDocument(source, type > 0 ? type : (source == null ? 0 : source.type));
    }

    /** Invoice from a delivery note. */
    public static app.billing.documents.Document copyAsTypeOne(app.billing.documents.Document source) {
        return copyDocument(source, 1);
    }

    /** Invoice from an offer. */
    public static app.billing.documents.Document copyAsTypeFour(app.billing.documents.Document source) {
        return copyDocument(source, 1);
    }

    /** Invoice from an order. */
    public static app.billing.documents.Document copyAsTypeFive(app.billing.documents.Document source) {
        return copyDocument(source, 1);
    }

    /** Delivery note from the document. */
    public static app.billing.documents.Document copyAsTypeThree(app.billing.documents.Document source) {
        return copyDocument(source, 3);
    }

    /** Offer from the document. */
    public static app.billing.documents.Document copyAsTypeFourZero(app.billing.documents.Document source) {
        return copyDocument(source, 4);
    }

    /** Order from the document. */
    public static app.billing.documents.Document copyAsTypeFiveChecked(app.billing.documents.Document source) {
        return copyDocument(source, 5);
    }

    /** Correction invoice from the document. */
    public static app.billing.documents.Document copyAsTypeSeven(app.billing.documents.Document source) {
        return copyDocument(source, 7);
    }

    /**
     * One new document of the type (type <= 0: the type of the first) with the head data of the
     * first of the documents and the positions of all of them. Null when none is found.
     */
    public static app.billing.documents.Document combineDocuments(ArrayList documentIds, int type) {
        if (isNullOrEmpty(documentIds)) {
            return null;
        }
        ArrayList<app.billing.documents.Document> sources = app.billing.documents.Document.findByIds(documentIds);
        if (isNullOrEmpty(sources)) {
            return null;
        }
        app.billing.documents.Document first = sources.get(0);
        // type <= 0 takes the first document's type.
        app.billing.documents.Document doc = newDocumentFrom(first, type > 0 ? type : first.type);
        // Saved first so the new document has an id for its positions; when save gives no id,
        // nothing is copied.
        if (doc.save() > 0) {
            // The positions of all sources, in the order findByIds returns them, go under the one
            // new document.
            for (app.billing.documents.Document source : sources) {
                copyPositions(source.itemId, doc.itemId);
            }
            // Totals are calculated from the copied positions and stored with a second save.
            doc.calculate();
            doc.save();
        }
        return doc;
    }

    /**
     * The new document of the type is saved with the source's recipient, delivery, payment and
     * text data and a reference to the source, then the source's positions are copied to it and its
     * totals are calculated, as the credit note of the position editor is built.
     */
    private static app.billing.documents.Document copyDocument(app.billing.documents.Document source, int type) {
        if (source == null) {
            return null;
        }
        app.billing.documents.Document doc = newDocumentFrom(source, type);
        // The reference ties the copy to its source.
        doc.referenceId = source.itemId;
        if (doc.save() > 0) {
            copyPositions(source.itemId, doc.itemId);
            doc.calculate();
            doc.save();
        }
        return doc;
    }

    /** A new document of the type (date today, next number) with the head data of the source. */
    private static app.billing.documents.Document newDocumentFrom(app.billing.documents.Document source, int type) {
        app.billing.documents.Document doc = new app.billing.documents.Document(type, true, true);
        doc.netInvoice = source.netInvoice;
        doc.contactId = source.contactId;
        doc.personId = source.personId;
        doc.addressId = source.addressId;
        doc.contactDeliveryId = source.contactDeliveryId;
        doc.personDeliveryId = source.personDeliveryId;
        doc.addressDeliveryId = source.addressDeliveryId;
        doc.employeeId = source.employeeId;
        doc.shippingId = source.shippingId;
        doc.paymentTypeId = source.paymentTypeId;
        // the text modules belong to the type: a document of another type keeps its own defaults
        if (type == source.type) {
            doc.text1Id = source.text1Id;
            doc.text2Id = source.text2Id;
        }
        doc.customText = source.customText;
        doc.sign = source.sign;
        doc.serviceFrom = source.serviceFrom;
        doc.serviceTo = source.serviceTo;
        doc.discountPercent = source.discountPercent;
        doc.weight = source.weight;
        doc.shippingNet = source.shippingNet;
        doc.shippingTaxRate = source.shippingTaxRate;
        doc.shippingGross = source.shippingGross;
        return doc;
    }

    /** Stores a copy of every position of one document under the other. */
    private static void copyPositions(int fromDocumentId, int toDocumentId) {
        ArrayList positions = app.billing.DocumentPosition.findByDocument(fromDocumentId, false, false);
        if (positions == null) {
            return;
        }
        for (Iterator it = positions.iterator(); it.hasNext();) {
            app.billing.DocumentPosition position = (app.billing.DocumentPosition) it.next();
            // itemId is reset before save, so the copy does not carry the source position's id.
            position.itemId = 0;
            position.documentId = toDocumentId;
            position.save();
        }
    }

    /**
     * Adds one debit per document (R_DOKUMENTE ids) to the exporter, from the first bank account of
     * the document's contact. Documents that give no transaction are named in the result.
     */
    public static MessageCollector fillSepaExporter(ArrayList documentIds, Tools.util.SepaDebitExporter exporter) {
        MessageCollector messages = new MessageCollector();
        if (isNullOrEmpty(documentIds)) {
            // addMessage returns the collector, so this returns it with the one message.
            return messages.addMessage("Keine Rechnungen ausgewählt");
        }
        ArrayList<app.billing.documents.Document> documents = app.billing.documents.Document.findByIds(documentIds);
        for (app.billing.documents.Document doc : documents) {
            addDebit(doc, exporter, messages);
        }
        return messages;
    }

    /**
     * Adds the open direct-debit invoices of the Faktura (type 1, not paid, not cancelled, payment
     * method named "Lastschrift...") to the exporter; problems are shown.
     */
    public static void addDefaultInvoiceEntries(Tools.util.SepaDebitExporter exporter) {
        ArrayList methodIds = new ArrayList();
        for (Object o : getPaymentMethods()) {
            ComboItem method = (ComboItem) o;
            // Matched by name, case ignored: every method whose label contains "lastschrift"
            // counts.
            if (method.label != null && method.label.toLowerCase().contains("lastschrift")) {
                methodIds.add(method.itemId);
            }
        }
        if (methodIds.isEmpty()) {
            return;
        }
        // The query filters type and missing payment date only; cancelled, paid and payment method
        // are checked per document below.
        ArrayList ids = queryIds("SELECT ID FROM R_DOKUMENTE WHERE TYP=1 AND DATUM_GEZAHLT IS NULL");
        if (isNullOrEmpty(ids)) {
            return;
        }
        MessageCollector messages = new MessageCollector();
        for (app.billing.documents.Document doc : documentsById(ids)) {
            if (!doc.cancelled && !doc.isPaid() && methodIds.contains(doc.paymentTypeId)) {
                addDebit(doc, exporter, messages);
            }
        }
        if (messages.hasMessages()) {
            // All problems appear in one dialog after the loop.
            showErrorMessage("SEPA", messages.joinMessages());
        }
    }

    private static void addDebit(app.billing.documents.Document doc, Tools.util.SepaDebitExporter exporter, MessageCollector messages) {
        ArrayList accounts = app.contact.BankAccount.findByContactId(doc.contactId);
        if (isNullOrEmpty(accounts)) {
            messages.addMessage(doc.getTypeLabel() + " " + doc.number + ": keine Bankverbindung beim Kontakt");
            return;
        }
        // Always the contact's first account; further accounts are ignored.
        app.contact.BankAccount account = (app.contact.BankAccount) accounts.get(0);
        Tools.util.DebitTransaction tx = exporter.newTransaction();
        tx.name = doc.getContactLabel();
        tx.debtorName = account.accountHolder;
        tx.iban = account.iban;
        tx.bic = account.bic;
        tx.accountNumber = account.accountNumber;
        tx.bankCode = account.bankCode;
        BigDecimal open = doc.getOpenAmount();
        // The open amount when known, otherwise the full total.
        tx.amount = open != null ? open : doc.totalAmount;
        // The document number serves as both the end-to-end id and the invoice number.
        tx.endToEndId = doc.number;
        tx.invoiceNumber = doc.number;
        tx.mandateSignDate = doc.date;
        tx.purpose = doc.getTypeLabel() + " " + doc.number;
        exporter.addTransaction(tx);
    }

    /** The recipient's address (delivery address first) per document in Deutsche Post's Internetmarke address import format. */
    public static void exportInternetmarke(ArrayList documentIds, File file) {
        if (isNullOrEmpty(documentIds) || file == null) {
            return;
        }
        app.exporter.CsvExporter csv = new app.exporter.CsvExporter();
        for (app.billing.documents.Document doc : documentsById(documentIds)) {
            Address address = doc.getAddress();
            if (address == null) {
                // Documents without an address are skipped without a message.
                continue;
            }
            String[] street = address.splitStreet();
            csv.addValue("NAME", shippingName(doc), false);
            csv.addValue("ZUSATZ", address.suffix, false);
            // splitStreet may give null; street and house number then stay empty.
            csv.addValue("STRASSE", street == null ? null : street[0], false);
            csv.addValue("NUMMER", street == null ? null : street[1], false);
            csv.addValue("PLZ", address.postalCode, false);
            csv.addValue("STADT", address.city, false);
            csv.addValue("LAND", countryIso3(address.country), false);
            csv.addValue("ADRESS_TYP", "HOUSE", false);
            csv.finishRow();
        }
        csv.writeFile(file);
    }

    /** The shipments of the documents (recipient, address, weight, reference) as CSV for the DHL Easylog import; asks for the file. */
    public static void exportDhlEasylog(ArrayList documentIds) {
        if (isNullOrEmpty(documentIds)) {
            return;
        }
        // A cancelled file dialog ends the export before any document is read.
        File file = FileUtil.showSaveFileDialogWithFilter("Export", null, "Export DHL Easylog.csv", "ExportVersand");
        if (file == null) {
            return;
        }
        app.exporter.CsvExporter csv = new app.exporter.CsvExporter();
        for (app.billing.documents.Document doc : documentsById(documentIds)) {
            Address address = doc.getAddress();
            if (address == null) {
                continue;
            }
            String[] street = address.splitStreet();
            Contact contact = doc.getContact();
            csv.addValue("Referenz", doc.number, false);
            csv.addValue("Empfänger Name 1", shippingName(doc), false);
            csv.addValue("Empfänger Name 2", address.suffix, false);
            csv.addValue("Straße", street == null ? null : street[0], false);
            csv.addValue("Hausnummer", street == null ? null : street[1], false);
            csv.addValue("PLZ", address.postalCode, false);
            csv.addValue("Ort", address.city, false);
            csv.addValue("Land", address.getCountryName(), false);
            csv.addValue("E-Mail", contact == null ? null : firstCommunication(contact.itemId, 4), false);
            csv.addValue("Telefon", contact == null ? null : firstCommunication(contact.itemId, 1), false);
            csv.addValue("Gewicht", doc.weight == null ? null : NumberFormats.formatFraction((Object) doc.weight, 2), false);
            csv.finishRow();
        }
        csv.writeFile(file);
    }

    private static ArrayList<app.billing.documents.Document> documentsById(ArrayList ids) {
        return app.billing.documents.Document.findByIds((ArrayList<Integer>) ids);
    }

    /** Name of the goods recipient: the delivery contact's when set. */
    private static String shippingName(app.billing.documents.Document doc) {
        Contact contact = doc.getContact();
        return contact == null ? null : contact.describe(false, false);
    }

    private static String firstCommunication(int contactId, int type) {
        ArrayList list = app.contact.Communication.findByContact(contactId, type);
        return isNullOrEmpty(list) ? null : ((app.contact.Communication) list.get(0)).value;
    }

    /** ISO 3166 alpha-3 code for a country name as addresses store it, or for a two-letter code (Internetmarke wants DEU, AUT ...). */
    private static String countryIso3(String country) {
        // A country name is first mapped to its two-letter code through the table; a name not in
        // it is passed on unchanged.
        Object code = country == null ? null : DateFormats.getCountryCodesByName().get(country.trim());
        country = code != null ? (String) code : country;
        if (country == null || country.trim().length() != 2) {
            return country;
        }
        try {
            // A two-letter code goes through Locale: "AT" gives "AUT". A code without an alpha-3
            // form throws MissingResourceException and is returned as given.
            return new java.util.Locale("", country.trim().toUpperCase()).getISO3Country();
        } catch (java.util.MissingResourceException e) {
            return country;
        }
    }

    // ------------------------------------------------------------------ sales files (ebay / amazon)

    /**
     * Reads an ebay sales record file (Verkaufsprotokolle, ';' or ',') or an amazon order report
     * (tab separated) into one InvoiceItem per order: further rows with the same record number /
     * order id become its sub items. With skipDuplicates orders whose number is already stored as
     * a document's sign are left out. Null when the file can't be read or holds no order.
     */
    public static ArrayList importSalesFile(File file, boolean skipDuplicates) {
        if (file == null || !file.isFile()) {
            showErrorMessage("Import", "Datei nicht gefunden:\n" + file);
            return null;
        }
        // The whole file is decoded once as strict UTF-8; any malformed byte, or a read error,
        // selects ISO-8859-1.
        String encoding = isUtf8(file) ? "UTF-8" : "ISO-8859-1";
        DefaultTableModel table = readCsvTable(file, true, 0, 0, guessSeparator(file, encoding), '"', encoding);
        if (table.getRowCount() == 0) {
            showErrorMessage("Import", "Die Datei enthält keine Datensätze:\n" + file);
            return null;
        }
        app.billing.InvoiceItem.initArticleCache();
        // Rate id 1 is read once and used for every item of the file.
        BigDecimal vatRate = getTaxRate(1);
        ArrayList items = new ArrayList();
        app.billing.InvoiceItem order = null;
        for (int r = 0; r < table.getRowCount(); r++) {
            // Column names of the ebay variants and of amazon; the first column the file has wins.
            String sign = salesValue(table, r, "Verkaufsprotokollnummer", "Verkaufsprotokoll-Nr.", "order-id");
            // Rows without an order number are skipped; they don't end the current order.
            if (TextUtil.isBlank(sign)) {
                continue;
            }
            app.billing.InvoiceItem item = new app.billing.InvoiceItem();
            item.accountNumber = sign.trim();
            item.nickname = salesValue(table, r, "Mitgliedsname", "Käufer-Benutzername", "buyer-email");
            item.name = salesValue(table, r, "Vollständiger Name", "Name des Käufers", "recipient-name", "buyer-name");
            // createInvoice stores note as e-mail (type 4) and email as phone (type 1)
            item.note = salesValue(table, r, "E-Mail", "E-Mail des Käufers", "buyer-email");
            item.email = salesValue(table, r, "Telefonnummer", "buyer-phone-number");
            // createInvoice reads street / streetNumber (suffix) / firstName (postal code) / lastName (city)
            item.street = salesValue(table, r, "Adresse 1", "Straße 1", "ship-address-1");
            item.streetNumber = salesValue(table, r, "Adresse 2", "Straße 2", "ship-address-2");
            item.firstName = salesValue(table, r, "Postleitzahl", "PLZ", "ship-postal-code");
            item.lastName = salesValue(table, r, "Ort", "ship-city");
            item.country = salesValue(table, r, "Land", "ship-country");
            item.articleName = salesValue(table, r, "Artikelbezeichnung", "product-name");
            item.articleDetails = salesValue(table, r, "Variantendetails", "Variationsdetails");
            item.setArticleByNumber(salesValue(table, r, "Bestandseinheit", "Artikelnummer", "sku"));
            String quantity = salesValue(table, r, "Stückzahl", "Anzahl", "quantity-purchased");
            if (!TextUtil.isBlank(quantity)) {
                item.setQuantity(quantity);
            }
            item.setUnitPrice(salesValue(table, r, "Verkaufspreis", "item-price"));
            // amazon's item-price is the price of the whole line
            if (salesValue(table, r, "item-price") != null && item.quantity.signum() > 0) {
                item.unitPrice = item.unitPrice.divide(item.quantity, 2, RoundingMode.HALF_UP);
            }
            item.setShippingCost(salesValue(table, r, "Verpackung und Versand", "shipping-price"));
            item.vatRate = vatRate;
            item.setDefaultPaymentType();
            item.setPaymentMethod(salesValue(table, r, "Zahlungsmethode", "payment-method"));
            item.startDate = salesDate(salesValue(table, r, "Verkaufsdatum", "purchase-date"));
            item.setDocumentDate(salesDateText(salesValue(table, r, "Verkaufsdatum", "purchase-date")));
            item.endDate = salesDate(salesValue(table, r, "Bezahldatum", "payments-date"));
            item.deliveryDate = salesDate(salesValue(table, r, "Versanddatum"));
            item.carrier = salesValue(table, r, "Versandservice", "ship-service-level");
            item.reference = salesValue(table, r, "Sendungsnummer", "tracking-number");
            // createInvoice takes deliveryAddress as the document number from the file
            item.deliveryAddress = salesValue(table, r, "Rechnungsnummer", "invoice-number");
            // Only directly following rows are grouped: the same number after another order starts
            // a new order.
            if (order != null && sign.trim().equals(order.accountNumber)) {
                order.addSubItem(item);
                continue;
            }
            // order is set before the duplicate check, so the following rows of a skipped order
            // are grouped with it and skipped too.
            order = item;
            if (skipDuplicates && item.hasExistingBookings()) {
                continue;
            }
            items.add(item);
        }
        // Null rather than an empty list when every order was skipped.
        if (items.isEmpty()) {
            showInfoMessage("Import", "Keine neuen Datensätze in der Datei");
            return null;
        }
        return items;
    }

    /**
     * Imports every order of a sales file (format as importSalesFile, orders already stored are
     * skipped) as invoice, paid when the file gives a payment date. Null on success, else the
     * error text.
     */
    public static String importMatrixFile(File file) {
        ArrayList items = importSalesFile(file, true);
        if (items == null) {
            return "Keine Datensätze importiert: " + file;
        }
        StringBuilder errors = new StringBuilder();
        for (Object o : items) {
            app.billing.InvoiceItem item = (app.billing.InvoiceItem) o;
            // Failed orders are collected by their order number; the others are already stored.
            if (!item.createInvoice(1, true, true)) {
                errors.append("nicht importiert: ").append(item.accountNumber).append('\n');
            }
        }
        return errors.length() == 0 ? null : errors.toString();
    }

    /** The cell of the first of the columns (header, case ignored) the table has; null without one. */
    private static String salesValue(DefaultTableModel table, int row, String... columns) {
        for (String column : columns) {
            for (int c = 0; c < table.getColumnCount(); c++) {
                // Headers are compared without a byte order mark (U+FEFF) and surrounding spaces,
                // case ignored; otherwise the first column of a UTF-8 file with BOM would never
                // match.
                if (column.equalsIgnoreCase(String.valueOf(table.getColumnName(c)).replace("\uFEFF", "").trim())) {
                    Object value = table.getValueAt(row, c);
                    return value == null ? null : value.toString().trim();
                }
            }
        }
        return null;
    }

    /** Amazon dates are ISO timestamps (2014-05-03T10:15:00+00:00): the date part; ebay's are read as typed. */
    private static String salesDateText(String text) {
        if (text == null) {
            return null;
        }
        text = text.trim();
        // Cut to 10 chars only when the fifth char is '-', the ISO form; other texts pass
        // unchanged.
        return text.length() > 10 && text.charAt(4) == '-' ? text.substring(0, 10) : text;
    }

    private static Calendar salesDate(String text) {
        return TextUtil.isBlank(text) ? null : parseDate(salesDateText(text));
    }

    private static boolean isUtf8(File file) {
        try {
            // Reads the whole file into memory to test it.
            java.nio.charset.StandardCharsets.UTF_8.newDecoder().decode(java.nio.ByteBuffer.wrap(java.nio.file.Files.readAllBytes(file.toPath())));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Tab, ';' or ',': whichever the header line holds most. */
    private static char guessSeparator(File file, String encoding) {
        String header = "";
        try (java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(new java.io.FileInputStream(file), encoding))) {
            String line = in.readLine();
            header = line == null ? "" : line;
        } catch (IOException e) {
            // A header that can't be read gives ';'.
            return ';';
        }
        int tabs = header.length() - header.replace("\t", "").length();
        int semicolons = header.length() - header.replace(";", "").length();
        int commas = header.length() - header.replace(",", "").length();
        // Tab wins ties only when there is at least one tab; ';' wins ties over ','; a header with
        // none of them gives ';'.
        if (tabs >= semicolons && tabs >= commas && tabs > 0) {
            return '\t';
        }
        return semicolons >= commas ? ';' : ',';
    }

    // ------------------------------------------------------------------ shop / update-club invoices (app.model2)

    /** The invoices as CSV journal; asks for the file (suggested name). Null when declined or not written. */
    public static File exportCsv(ArrayList invoiceIds, String fileName) {
        if (isNullOrEmpty(invoiceIds)) {
            return null;
        }
        File file = FileUtil.showSaveFileDialog("Export", null, fileName);
        if (file == null) {
            return null;
        }
        ArrayList payments = app.model2.Invoice.getPaymentTypes();
        app.exporter.CsvExporter csv = new app.exporter.CsvExporter();
        for (Object o : app.model2.Invoice.findByIds((ArrayList<Integer>) invoiceIds)) {
            app.model2.Invoice invoice = (app.model2.Invoice) o;
            csv.addValue("Nr.", invoice.number, false);
            csv.addValue("Datum", formatDate(invoice.date), false);
            csv.addValue("Kunde", invoice.customerName, false);
            csv.addValue("E-Mail", invoice.email, false);
            csv.addValue("Land", invoice.country, false);
            csv.addValue("Zahlungsart", ComboItem.findLabelById(payments, invoice.paymentMethod, true), false);
            csv.addValue("Betrag", NumberFormats.formatFraction((Object) invoice.total, 2), false);
            csv.addValue("Bezahlt am", formatDate(invoice.paymentDate), false);
            csv.finishRow();
        }
        // Null also when writing fails.
        return csv.writeFile(file) ? file : null;
    }

    /**
     * The credits not yet exported (dGutschrift set, dExportGutschrift empty) as CSV transfer list
     * on the desktop; the exported ones get today as dExportGutschrift.
     */
    public static void exportCredits() {
        ArrayList credits = app.model2.Invoice.findPendingCredits();
        if (isNullOrEmpty(credits)) {
            showInfoMessage("Gutschriften", "Keine zu exportierenden Gutschriften vorhanden");
            return;
        }
        // The time is written with dots because ':' is not allowed in Windows file names.
        File file = AppPaths.getDesktopFile("Gutschriften " + formatWithPattern(Calendar.getInstance(), "yyyy-MM-dd HH.mm.ss") + ".csv");
        app.exporter.CsvExporter csv = new app.exporter.CsvExporter();
        for (Object o : credits) {
            app.model2.Invoice invoice = (app.model2.Invoice) o;
            csv.addValue("Name", invoice.customerName, false);
            csv.addValue("Kontoinhaber", invoice.accountHolder, false);
            csv.addValue("IBAN", invoice.iban, false);
            csv.addValue("BIC", invoice.bic, false);
            csv.addValue("Betrag", NumberFormats.formatFraction((Object) invoice.total, 2), false);
            csv.addValue("Verwendungszweck", "Gutschrift zu Rechnung " + invoice.number, false);
            csv.addValue("Datum Gutschrift", formatDate(invoice.creditDate), false);
            csv.finishRow();
        }
        // The export date is only stored once the file is written.
        if (!csv.writeFile(file)) {
            showErrorMessage("Gutschriften", "Die Datei konnte nicht geschrieben werden:\n" + file);
            return;
        }
        java.sql.Connection con = database.DbConfig.getConnection(database.MysqlDbConfig.class).openConnection();
        // One statement for all credits, matched by NR; an error stops the loop, and credits
        // updated before keep their export date.
        try (PreparedStatement ps = con.prepareStatement("UPDATE rechnungen SET dExportGutschrift=? WHERE NR=?")) {
            for (Object o : credits) {
                ps.setTimestamp(1, new java.sql.Timestamp(System.currentTimeMillis()));
                ps.setString(2, ((app.model2.Invoice) o).number);
                ps.executeUpdate();
            }
        } catch (SQLException e) {
            showErrorMessage("Gutschriften", "Export-Datum konnte nicht gespeichert werden:\n" + e.getMessage());
            return;
        }
        showInfoMessage("Gutschriften", "Gutschriften exportiert:\n" + file + "\nAnzahl: " + credits.size());
    }

    /**
     * Reads a bank statement (CSV with header, ';'): every open invoice (not paid, not credited)
     * whose number stands in a row and whose total is that row's amount ("Betrag" column) is marked
     * paid today. The result names the paid invoices and the rows without a match.
     */
    public static MessageCollector matchBankStatement() {
        MessageCollector log = new MessageCollector();
        File file = FileUtil.showOpenFileDialog("Kontoauszug (CSV) wählen", false, "Kontoauszug", "Kontoauszug, csv");
        if (file == null) {
            return log.addMessage("Kein Kontoauszug gewählt");
        }
        // Fixed format: ';' separated, ISO-8859-1, first line as header.
        DefaultTableModel rows = readCsvTable(file, true, 0, 0, ';', '"', "ISO-8859-1");
        int amountColumn = -1;
        for (int c = 0; c < rows.getColumnCount(); c++) {
            // The first column whose name contains "betrag", case ignored.
            if (String.valueOf(rows.getColumnName(c)).toLowerCase().contains("betrag")) {
                amountColumn = c;
                break;
            }
        }
        if (amountColumn < 0) {
            return log.addMessage("Keine Spalte \"Betrag\" im Kontoauszug");
        }
        DbQuery db = database.DbConfig.getConnection(database.MysqlDbConfig.class);
        ArrayList open = app.model2.DbEntity.queryList(db,
                "SELECT * FROM " + app.model2.Invoice.tableName2() + " WHERE dZahlung IS NULL AND dGutschrift IS NULL",
                app.model2.Invoice.class);
        for (int r = 0; r < rows.getRowCount(); r++) {
            StringBuilder text = new StringBuilder();
            for (int c = 0; c < rows.getColumnCount(); c++) {
                // The whole row as one text, so the invoice number may stand in any column.
                text.append(' ').append(rows.getValueAt(r, c));
            }
            BigDecimal amount = NumberFormats.toBigDecimal(String.valueOf(rows.getValueAt(r, amountColumn)), -1, false);
            app.model2.Invoice match = null;
            for (Object o : open) {
                app.model2.Invoice invoice = (app.model2.Invoice) o;
                // compareTo ignores scale, so 10.5 equals 10.50.
                if (!TextUtil.isBlank(invoice.number) && text.indexOf(invoice.number) >= 0
                        && amount != null && invoice.total != null && amount.compareTo(invoice.total) == 0) {
                    match = invoice;
                    break;
                }
            }
            if (match == null) {
                // Only unmatched positive amounts are reported; debits pass silently.
                if (amount != null && amount.signum() > 0) {
                    log.addMessage("nicht zugeordnet:" + text);
                }
                continue;
            }
            match.paymentDate = Calendar.getInstance();
            match.save(db);
            // Removed once paid, so a second row can't pay the same invoice again.
            open.remove(match);
            log.addMessage("bezahlt: " + match.number + " " + match.customerName + " " + NumberFormats.formatFraction((Object) match.total, 2));
        }
        return log;
    }

    // ------------------------------------------------------------------ contacts list

    /** Fills the template once per contact (ids in list order) and saves the document as "Kontakte". */
    public static void exportContactsOdt(ArrayList contactIds, File template) {
        if (isNullOrEmpty(contactIds) || template == null) {
            return;
        }
        odt.template.OdtTemplate odt = app.letter.DocumentPrinter.load(template);
        // A template that can't be loaded ends the export without output.
        if (odt == null) {
            return;
        }
        odt.beginDocument();
        for (Object o : loadContactsByIds(contactIds)) {
            Contact contact = (Contact) o;
            Address address = firstAddress(contact);
            odt.newRecord();
            odt.setField("Nr.", contact.number);
            odt.setField("Name", contact.describe(false, false));
            odt.setField("Adresse", address == null ? null : address.format(null));
            odt.setField("Telefon", contact.getPhone());
            odt.setField("E-Mail", contact.getEmailList());
        }
        odt.endDocument();
        odt.createDocument("Kontakte");
    }

    // ------------------------------------------------------------------ key receipts (Schluessel)

    /**
     * One collective receipt (template Schluessel/AusgabeSammelQuittung.odt for issues,
     * RueckgabeSammelQuittung.odt for returns) for the app.locking.ProtocolEntry list of one contact.
     */
    public static void printReceipts(ArrayList entries, boolean issue) {
        if (isNullOrEmpty(entries)) {
            return;
        }
        String name = issue ? "AusgabeSammelQuittung" : "RueckgabeSammelQuittung";
        app.report.doc.ReportDocument doc = app.report.templates.Templates.load("Schluessel", name + ".odt");
        if (doc == null) {
            return;
        }
        // Head fields come from the first entry, which is why the list must hold entries of one
        // contact.
        app.locking.ProtocolEntry first = (app.locking.ProtocolEntry) entries.get(0);
        doc.setField("Personenname", first.contactName);
        // The contact is only looked up when the template has an address field.
        if (doc.hasField("Adresse")) {
            Contact contact = findContactById(first.contactId);
            doc.setField("Adresse", contact == null ? null : contact.getMailingLabel());
        }
        doc.setField("Bearbeiter", first.employeeName);
        // The date the receipt is printed, not the dates of the entries.
        doc.setField("Datum", formatDate(Calendar.getInstance()));
        doc.beginTable("Schluessel");
        for (Object o : entries) {
            app.locking.ProtocolEntry entry = (app.locking.ProtocolEntry) o;
            doc.setCell("Schluessel", entry.keyName);
            doc.setCell("Anzahl", Integer.toString(entry.count));
            doc.setCell("Datum", formatDate(entry.actionDate));
            doc.setCell("Zeit", formatTime(entry.actionDate));
            doc.setCell("Frist", formatDate(entry.returnDate));
            doc.setCell("Bemerkungen", entry.remarks);
            doc.nextRow();
        }
        doc.endTable();
        doc.show(name);
    }

    public static void printCollectiveReceipt(ArrayList entries, boolean issue) {
        printReceipts(entries, issue);
    }

    // ------------------------------------------------------------------ admin / collector hand-offs

    /** Imports the rows as articles (app.importer.ArticleImporter); with update existing EAN / article numbers are overwritten. */
    public static int importArticles(DefaultTableModel model, ArrayList mapping, Tools.dialogs.ProgressDialog progress, boolean update) {
        return app.importer.ArticleImporter.importArticles(model, mapping, progress, update);
    }

    /** Fills the collection list template with the collection objects of the ids (collector.model.CollectionReport). */
    public static void writeCollectionReport(File template, ArrayList itemIds) {
        collector.model.CollectionReport.write(template, itemIds);
    }
}
