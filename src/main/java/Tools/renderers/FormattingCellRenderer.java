package Tools.renderers;

import app.accounting.Account;
import app.accounting.AmountCell;
import app.contacts.AppUtils;
import Tools.calendarui.CalendarPicker;
import Tools.util.NumberFormats;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders cell values by type; the kind chosen at construction picks alignment and number format,
 * and setValue resets alignment on every call because one instance paints many cells.
 */
public final class FormattingCellRenderer extends DefaultTableCellRenderer {
	private final int kind;

	public FormattingCellRenderer(int kind) {
		this.kind = kind;
	}

	@Override
	public final void setValue(Object value) {
		// Kind 10 is centered, all other kinds start left-aligned
		if (kind == 10)
			setHorizontalAlignment(CENTER);
		else
			setHorizontalAlignment(LEFT);
		// If the value is an Integer then align it right
		// -> numbers shall be formatted to the right
		if (value instanceof Integer) {
			setHorizontalAlignment(RIGHT);
			// Every Integer except kind 11 goes through the number formatting, which sets right
			// alignment again.
			if (kind != 11) {
				setNumberValue(value);
				return;
			}
			// Kind 11: formatted account number, centered
			String number = Account.padNumber((Integer) value);
			// Overrides the right alignment set just above, so kind 11 account numbers end up
			// centered.
			setHorizontalAlignment(CENTER);
			super.setValue(number);
			return;
		}
		// All other numbers -> numbers shall be formatted to the right
		if (value instanceof Number) {
			setNumberValue(value);
			return;
		}
		// Dates shall be centered
		if (value instanceof java.sql.Date) {
			setHorizontalAlignment(CENTER);
			// Always true after the instanceof test; a null value never reaches here and falls
			// through to super.setValue at the end.
			if (value != null) {
				java.sql.Date db = (java.sql.Date) value;
				Calendar c = Calendar.getInstance();
				c.setTime(db);
				setCalendarValue(c);
			}
			return;
		}
		if (value instanceof java.sql.Time) {
			setHorizontalAlignment(CENTER);
			if (value != null) {
				Time t = (Time) value;
				Calendar c = Calendar.getInstance();
				c.setTime(t);
				super.setValue(AppUtils.formatTime(c));
			}
			return;
		}
		if (value instanceof java.sql.Timestamp) {
			setHorizontalAlignment(CENTER);
			if (value == null) {
				super.setValue(value);
				return;
			}
			Timestamp ts = (Timestamp) value;
			Calendar c = Calendar.getInstance();
			// Only the millisecond value is copied, so the nanosecond part of the Timestamp is not
			// shown.
			c.setTimeInMillis(ts.getTime());
			super.setValue(CalendarPicker.formatRange(c));
			return;
		}
		if (value instanceof Calendar) {
			setCalendarValue(value);
			return;
		}
		// Betragszellen: den enthaltenen Wert anzeigen
		if (value instanceof AmountCell) {
			AmountCell ac = (AmountCell) value;
			// Calls setValue again with the wrapped value, so it is formatted by its own type; a
			// null wrapped value ends at super.setValue.
			setValue(ac.value);
			return;
		}
		// -------------------------------------------------------------------------------
		// All other values are passed on unchanged
		// -------------------------------------------------------------------------------
		super.setValue(value);
	}

	private void setCalendarValue(Object value) {
		Calendar c = (Calendar) value;
		String ds = AppUtils.formatDate(c);
		super.setValue(ds);
	}

	/**
	 * Kinds 4, 6 and 12 have their own formats; every other kind goes to formatFraction with a
	 * place count.
	 */
	private void setNumberValue(Object value) {
		setHorizontalAlignment(RIGHT);
		// -----------------------------------
		// Kind 4: Prozente
		// -----------------------------------
		if (kind == 4) {
			super.setValue(NumberFormats.formatPercent(value, 2));
			return;
		}
		if (kind == 6) {
			// Ist es eine Ja/Nein-Zahl? Nur dann übersetzen
			if (value instanceof Integer) {
				// Only Integer 1 and 0 become "ja" and "nein"; other integers and non-Integer
				// numbers show unchanged.
				if (((Integer) value) == 1) {
					super.setValue("ja");
					return;
				}
				if (((Integer) value) == 0) {
					super.setValue("nein");
					return;
				}
			}
			super.setValue(value);
			return;
		}

		if (kind == 12) {
			// Kind 12 expects BigDecimal; any other Number type throws ClassCastException here.
			BigDecimal bd = (BigDecimal) value;
			super.setValue(NumberFormats.formatWithSign(bd));
			return;
		}

		// Default is 2 places; kind 2 uses 3 places, kind 3 none
		int min = (kind == 2) ? 3 : 2;
		if (kind == 3)
			min = -1;
		super.setValue(NumberFormats.formatFraction(value, min));
	}

}
