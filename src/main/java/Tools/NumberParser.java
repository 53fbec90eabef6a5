package Tools;

import Control.Main;
import Tools.util.NumberFormats;
import app.model.ComboItem;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * Static helpers used all over the program: parsing and formatting of numbers in the user's
 * locale, joining lists, clipboard access, image scaling and a few small queries.
 */
public final class NumberParser {

	private NumberParser() {
	}

	// ---Parsen------------------------------------------------------------

	/**
	 * Parses text in the user's number format (e.g. "1.234,56"); leading/trailing blanks and a
	 * trailing unit such as "%" or "EUR" are ignored. Returns null if no number is found.
	 */
	private static BigDecimal toDecimal(String text) {
		if (text == null) {
			return null;
		}
		String s = text.trim();
		if (s.isEmpty()) {
			return null;
		}
		// A fresh instance per call in the default locale, so setParseBigDecimal changes no shared
		// format.
		DecimalFormat format = (DecimalFormat) DecimalFormat.getInstance();
		// BigDecimal keeps the typed digits exactly; a double would not hold e.g. 0.1 exactly.
		format.setParseBigDecimal(true);
		ParsePosition pos = new ParsePosition(0);
		// Parsing stops at the first character that doesn't fit, so a trailing unit is ignored;
		// index 0 means no digit was read at the start.
		Object n = format.parseObject(s, pos);
		if (n == null || pos.getIndex() == 0) {
			return null;
		}
		return (BigDecimal) n;
	}

	private static BigDecimal scale(BigDecimal value, int decimals) {
		if (value != null && decimals >= 0) {
			// HALF_UP: 2.345 at 2 decimals gives 2.35; negative decimals keep the scale as parsed.
			return value.setScale(decimals, RoundingMode.HALF_UP);
		}
		return value;
	}

	/**
	 * Parses a fixed point value rounded to <code>decimals</code> fraction digits (-1: as typed).
	 * Text that holds no number gives 0, or null if <code>nullIfEmpty</code> is set.
	 */
	public static BigDecimal parseFixed(String text, int decimals, boolean nullIfEmpty) {
		BigDecimal value = toDecimal(text);
		if (value == null) {
			// Zero gets the same scale, e.g. 0.00 for 2 decimals.
			return nullIfEmpty ? null : scale(BigDecimal.ZERO, decimals);
		}
		return scale(value, decimals);
	}

	public static BigDecimal parseFixed(String text, int decimals) {
		return parseFixed(text, decimals, false);
	}

	/** Parses a value rounded to <code>decimals</code> fraction digits (-1: as typed), 0 if none. */
	public static BigDecimal parse(String text, int decimals) {
		return parseFixed(text, decimals, false);
	}

	public static BigDecimal parseAmount(String text, int decimals) {
		return parseFixed(text, decimals, false);
	}

	public static BigDecimal parseDecimal(String text, int decimals) {
		return parseFixed(text, decimals, false);
	}

	/** Parses the text as a value, -1 decimals keep the value as typed; no number gives defaultValue. */
	public static BigDecimal parseOrDefault(String text, int defaultValue) {
		BigDecimal value = toDecimal(text);
		if (value == null) {
			// The default carries scale 0.
			return new BigDecimal(defaultValue);
		}
		return value;
	}

	/** Parses a floating point value, 0 if the text holds no number. */
	public static float parse(String text) {
		return parseFloat(text);
	}

	public static float parseDecimal(String text) {
		return parseFloat(text);
	}

	public static float parseFloat(String text) {
		BigDecimal value = toDecimal(text);
		// floatValue may lose digits of long values.
		return value == null ? 0f : value.floatValue();
	}

	public static double parseDouble(String text) {
		BigDecimal value = toDecimal(text);
		return value == null ? 0d : value.doubleValue();
	}

	/** Parses a whole number (fraction digits are cut off), 0 if the text holds no number. */
	public static int parseInt(String text) {
		BigDecimal value = toDecimal(text);
		// intValue cuts toward zero ("-3,7" gives -3); outside the int range only the low 32 bits
		// are kept.
		return value == null ? 0 : value.intValue();
	}

	public static int parseIntOrZero(String text) {
		return parseInt(text);
	}

	public static int toInt(String text) {
		return parseInt(text);
	}

	// ---Formatieren-------------------------------------------------------

	/**
	 * Formats with exactly <code>decimals</code> fraction digits, rounded half up; -1 shows as
	 * many fraction digits as the value needs. A null value gives an empty text.
	 */
	private static String formatValue(Object value, int decimals) {
		if (value == null) {
			return "";
		}
		String s = NumberFormats.formatFractionRange(value, decimals, decimals);
		// A null result of the formatter also gives an empty text.
		return s == null ? "" : s;
	}

	public static String format(double value, int decimals) {
		return formatValue(value, decimals);
	}

	public static String format(BigDecimal value, int decimals) {
		return formatValue(value, decimals);
	}

	public static String formatAmount(double value, int decimals) {
		return formatValue(value, decimals);
	}

	public static String formatAmount(BigDecimal value, int decimals) {
		return formatValue(value, decimals);
	}

	public static String formatDecimal(double value, int decimals) {
		return formatValue(value, decimals);
	}

	public static String formatDecimal(BigDecimal value, int decimals) {
		return formatValue(value, decimals);
	}

	public static String formatFloat(double value, int decimals) {
		return formatValue(value, decimals);
	}

	/** Formats a whole number, zero padded to <code>minDigits</code> digits (-1: no padding). */
	public static String formatInt(int value, int minDigits) {
		DecimalFormat format = (DecimalFormat) DecimalFormat.getInstance();
		format.setMaximumFractionDigits(0);
		// Grouping is turned off with padding, so 1234 with 5 digits gives "01234", not a grouped
		// "01.234"; without padding grouping stays.
		if (minDigits > 0) {
			format.setGroupingUsed(false);
			format.setMinimumIntegerDigits(minDigits);
		}
		return format.format(value);
	}

	// ---Listen------------------------------------------------------------

	/**
	 * Joins the elements with the delimiter; null elements are skipped. An empty or null list
	 * gives null if <code>nullIfEmpty</code> is set, else an empty text.
	 */
	public static String join(Collection list, String delimiter, boolean nullIfEmpty) {
		StringBuilder sb = new StringBuilder();
		boolean any = false;
		if (list != null) {
			for (Object o : list) {
				// Skipping nulls avoids doubled delimiters: [a, null, b] with "," gives "a,b".
				if (o == null) {
					continue;
				}
				if (any) {
					sb.append(delimiter);
				}
				sb.append(o);
				any = true;
			}
		}
		// A list of only nulls counts as empty too.
		if (!any) {
			return nullIfEmpty ? null : "";
		}
		return sb.toString();
	}

	public static String joinValues(Collection list, String delimiter, boolean nullIfEmpty) {
		return join(list, delimiter, nullIfEmpty);
	}

	public static String joinLines(Collection list, String delimiter, boolean nullIfEmpty) {
		return join(list, delimiter, nullIfEmpty);
	}

	/** Splits the list into consecutive sub lists of at most <code>size</code> elements. */
	public static List splitIntoChunks(List list, int size) {
		ArrayList chunks = new ArrayList();
		if (list == null) {
			return chunks;
		}
		// E.g. 5 elements in chunks of 2 give sizes 2, 2, 1; each chunk is a copy, so changes to
		// it don't reach the source list.
		for (int i = 0; i < list.size(); i += size) {
			chunks.add(new ArrayList(list.subList(i, Math.min(i + size, list.size()))));
		}
		return chunks;
	}

	/** Shows the elements of the list in the JList; null clears it. */
	public static void fillList(List items, JList list) {
		// A new model each call, so earlier entries and listeners on the old model are dropped.
		DefaultListModel model = new DefaultListModel();
		if (items != null) {
			for (Object o : items) {
				model.addElement(o);
			}
		}
		list.setModel(model);
	}

	/** True if the text contains the filter, ignoring case; a null text never matches. */
	public static boolean matchesText(String text, String filter) {
		if (text == null) {
			return false;
		}
		// A null filter matches every non-null text.
		if (filter == null) {
			return true;
		}
		// Lowercasing follows the default locale.
		return text.toLowerCase().contains(filter.toLowerCase());
	}

	// ---Zwischenablage----------------------------------------------------

	public static void copyToClipboard(String text) {
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		// null is copied as empty text; the selection is also the clipboard owner.
		StringSelection selection = new StringSelection(text == null ? "" : text);
		clipboard.setContents(selection, selection);
	}

	/** Text held by the system clipboard, null if it holds no text. */
	public static String getClipboardContents() {
		try {
			Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			Transferable contents = clipboard.getContents(null);
			if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				return (String) contents.getTransferData(DataFlavor.stringFlavor);
			}
		} catch (Exception e) {
			System.err.println("Zwischenablage nicht lesbar: " + e.getMessage());
		}
		return null;
	}

	// ---Bilder------------------------------------------------------------

	/** Size that fits width x height into the box keeping the aspect ratio. */
	private static Dimension fitSize(Dimension box, int width, int height) {
		// The smaller factor makes both sides fit: 400x200 into 100x100 gives ratio 0.25, so
		// 100x50; each side at least 1.
		double ratio = Math.min((double) box.width / width, (double) box.height / height);
		return new Dimension(Math.max(1, (int) Math.round(width * ratio)),
				Math.max(1, (int) Math.round(height * ratio)));
	}

	/** Scales the image to fit into the size keeping its aspect ratio. */
	public static BufferedImage scaleImage(Dimension size, Image image) {
		if (image == null) {
			return null;
		}
		int w = image.getWidth(null);
		int h = image.getHeight(null);
		// An unknown size (-1 while loading) or an empty target gives null.
		if (w <= 0 || h <= 0 || size.width <= 0 || size.height <= 0) {
			return null;
		}
		Dimension d = fitSize(size, w, h);
		// ARGB keeps transparency of the source.
		BufferedImage out = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = out.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image, 0, 0, d.width, d.height, null);
		g.dispose();
		return out;
	}

	/** Smoothly scaled instance of the image fitting into the size, keeping its aspect ratio. */
	public static Image scaleToFit(Dimension size, Image image) {
		Dimension d = fitSize(size, image.getWidth(null), image.getHeight(null));
		return image.getScaledInstance(d.width, d.height, Image.SCALE_SMOOTH);
	}

	// ---Geo---------------------------------------------------------------

	/** Great circle distance in km between two points given in degrees. */
	public static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		// Haversine formula on a sphere of radius 6371 km; one degree of latitude gives about
		// 111.2 km.
		return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** Map route URL through the given locations, options appended as query parameters. */
	public static String buildMapUrl(String[] locations, Map options) {
		StringBuilder sb = new StringBuilder("https://www.google.com/maps/dir/");
		try {
			for (String loc : locations) {
				if (loc != null && !loc.isEmpty()) {
					// URLEncoder writes spaces as "+", which a path segment needs as "%20": "New
					// York" gives "New%20York/". Blank locations are skipped.
					sb.append(URLEncoder.encode(loc, "UTF-8").replace("+", "%20")).append('/');
				}
			}
			if (options != null && !options.isEmpty()) {
				char sep = '?';
				for (Iterator it = options.entrySet().iterator(); it.hasNext();) {
					Map.Entry e = (Map.Entry) it.next();
					// First option gets "?", the rest "&", in the iteration order of the map.
					sb.append(sep).append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
							.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
					sep = '&';
				}
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this is not reached.
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	// ---Datenbank---------------------------------------------------------

	/**
	 * Reads at most <code>maxRows</code> rows (0: all) of id and text column as ComboItems, sorted
	 * by the text, each text once; empty texts are left out. <code>where</code> is an optional
	 * condition.
	 */
	public static ArrayList queryRows(int maxRows, String table, String idColumn, String textColumn, String where) {
		ArrayList items = new ArrayList();
		ArrayList<String> seen = new ArrayList<String>();
		// maxRows 0 leaves out the row limit; the extra condition is put in parentheses so an OR
		// in it can't bypass IS NOT NULL.
		String sql = "SELECT " + (maxRows > 0 ? "FIRST " + maxRows + " " : "") + idColumn + ", " + textColumn
				+ " FROM " + table + " WHERE " + textColumn + " IS NOT NULL"
				+ (where != null && !where.isEmpty() ? " AND (" + where + ")" : "") + " ORDER BY " + textColumn;
		// Only statement and result set are closed below; the connection stays open.
		Connection con = Main.getConnection().getConnection();
		try (PreparedStatement ps = con.prepareStatement(sql); ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				String text = rs.getString(2);
				// Duplicates compare exactly (case-sensitive); the first ID of a text in sort
				// order is kept.
				if (text == null || text.trim().isEmpty() || seen.contains(text)) {
					continue;
				}
				seen.add(text);
				items.add(new ComboItem(rs.getInt(1), text));
			}
		} catch (SQLException e) {
			// On an SQL error the items read so far are returned.
			System.err.println(sql + ": " + e.getMessage());
		}
		return items;
	}

	/**
	 * Fills the combo box with the distinct values stored in the column (at most maxRows, 0: all),
	 * ordered by <code>orderBy</code> or the column itself.
	 */
	public static void fillComboBox(JComboBox box, int maxRows, String table, String column, String orderBy) {
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		String sql = "SELECT " + (maxRows > 0 ? "FIRST " + maxRows + " " : "") + "DISTINCT " + column + " FROM " + table
				+ " WHERE " + column + " IS NOT NULL ORDER BY " + (orderBy != null && !orderBy.isEmpty() ? orderBy : column);
		Connection con = Main.getConnection().getConnection();
		try (PreparedStatement ps = con.prepareStatement(sql); ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				String value = rs.getString(1);
				// Blank values are left out.
				if (value != null && !value.trim().isEmpty()) {
					model.addElement(value);
				}
			}
		} catch (SQLException e) {
			System.err.println(sql + ": " + e.getMessage());
		}
		// The model is set even after an SQL error, showing what was read, possibly nothing.
		box.setModel(model);
	}
}
