/*
 * Builds locale-dependent date formats and country-name data once per run and hands out shared
 * references to them through static getters. initialize() sets the JVM default locale from
 * Bootstrap, creates the short, medium, full and ISO date formats, copies the month and weekday
 * names, and fills maps and sorted lists of country display names from every locale the JVM
 * offers. Each getter returns the stored object itself, so callers see null before initialize()
 * runs and share any changes made to it. The default country code comes from the settings store
 * and falls back to the default locale's country.
 */
package Tools.Classic;

import Control.Bootstrap;
import Control.Main;
import app.settings.store.SettingsStore;

import java.awt.Color;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Vector;

public final class DateFormats
{
	private static SimpleDateFormat shortDateFormat = null;
	private static SimpleDateFormat fullDateFormat = null;
	private static SimpleDateFormat mediumDateFormat = null;
	private static SimpleDateFormat isoDateFormat = null;

	private static String[] months = null;
	private static String[] weekdays = null;

	private static String languageCodes[][];
	private static String countryCodes[][];

	private static LinkedList spareEntries = new LinkedList();

	public static void initialize()
	{
		DateFormatSymbols symbols;
		Locale locale;

		locale = Bootstrap.getLocale();

		// The default locale must be set before the DateFormat and DateFormatSymbols calls below,
		// because both read it; reversing the order would localise names and patterns for the
		// previous default.
		Locale.setDefault(locale);

		shortDateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT);
		mediumDateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM);
		fullDateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.FULL);
		// This pattern is fixed rather than localised: a four-digit year, then a two-digit month
		// and day, separated by dashes, whatever the locale.
		isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");

		// Entries are in this order: short, medium, ISO, full.
		dateFormats = new ArrayList();

		dateFormats.add(shortDateFormat);
		dateFormats.add(mediumDateFormat);
		dateFormats.add(isoDateFormat);
		dateFormats.add(fullDateFormat);

		symbols = new DateFormatSymbols();

		// get a full list of the locales available in the JVM, and extract
		// the codes and display names for the language and the country into
		// arrays

		Locale[] locales = Locale.getAvailableLocales();

		languageCodes = new String[locales.length][2];
		countryCodes = new String[locales.length][2];

		// Row qq of each array holds the code at index 0 and the display name at index 1 for the
		// same locale; a language-only locale gives an empty country code and name.
		for (int qq=0; qq<locales.length; qq++)
		{
			languageCodes[qq][0] = locales[qq].getLanguage();
			languageCodes[qq][1] = locales[qq].getDisplayLanguage();

			countryCodes[qq][0] = locales[qq].getCountry();
			countryCodes[qq][1] = locales[qq].getDisplayCountry();
		}

		for (int qq=0; qq<countryCodes.length; qq++)
		{
			// Many locales share a country, so repeated names are added only once, and empty names
			// from language-only locales are left out.
			if (!countryDisplayNames.contains(countryCodes[qq][1]))
			{
				if (!countryCodes[qq][1].equals(""))
				{
					countryDisplayNames.add(countryCodes[qq][1]);
				}
			}
		}

		Collections.sort(countryDisplayNames, new DisplayNameComparator());

		// extract localised weekday and month names

		months = symbols.getMonths();

		String weekdaysx[] = symbols.getWeekdays();

		// getWeekdays() returns eight entries indexed by the Calendar constants, with index 0
		// empty and SUNDAY = 1, so copying indices 1..7 into 0..6 makes weekdays[0] Sunday.
		weekdays = new String[7];

		// skip the empty first entry of the weekday names

		for (int rr=1; rr<weekdaysx.length; rr++)
		{
			weekdays[rr-1] = weekdaysx[rr];
		}

		// Now extract country names using a locale-friendly way

		sortedCountryNames = new ArrayList();

		for (Locale l : Locale.getAvailableLocales())
		{
			String countryCode = l.getCountry();
			String countryName = l.getDisplayCountry();

			if (!countryName.isEmpty())
			{
				// When several locales share a country code, later puts overwrite earlier ones
				// with the same pair; the two tables allow lookup in either direction.
				countryNamesByCode.put(countryCode, countryName);
				countryCodesByName.put(countryName, countryCode);

				if (!sortedCountryNames.contains(countryName))
				{
					sortedCountryNames.add(countryName);
				}
			}
		}

		// This keeps the list of country names in order

		Collections.sort(sortedCountryNames, new DisplayNameComparator());

		// Sort the reserved names as well

		Collections.sort(reservedNames, new DisplayNameComparator());

		// A non-empty stored setting takes precedence over the locale's country.
		defaultCountryCode = SettingsStore.getSetting(Main.getSchemaVersion(), "default_country_code");

		if (defaultCountryCode.isEmpty())
		{
			defaultCountryCode = Locale.getDefault().getCountry();
		}

		// add three empty spare entries

		spareEntries.add("");
		spareEntries.add("");
		spareEntries.add("");
	}

	public static SimpleDateFormat getShortDateFormat()
	{
		return shortDateFormat;
	}

	public static SimpleDateFormat getIsoDateFormat()
	{
		return isoDateFormat;
	}

	public static String[] getMonths()
	{
		return months;
	}

	public static String[] getWeekdays()
	{
		return weekdays;
	}

	private static Hashtable countryNamesByCode = new Hashtable();
	private static Hashtable countryCodesByName = new Hashtable();

	private static LinkedList countryDisplayNames = new LinkedList();

	private static Vector reservedNames = new Vector();

	public static Color getHighlightColor()
	{
		return Main.getUiHelper().getHighlightColor();
	}


	public static ArrayList getSortedCountryNames()
	{
		return sortedCountryNames;
	}


	public static Hashtable getCountryNames()
	{
		return countryNamesByCode;
	}


	public static Hashtable getCountryCodesByName()
	{
		return countryCodesByName;
	}


	private static ArrayList sortedCountryNames;
	private static ArrayList dateFormats;

	public static ArrayList getDateFormats()
	{
		return dateFormats;
	}


	private static String defaultCountryCode = "";

	public static SimpleDateFormat getMediumDateFormat()
	{
		return mediumDateFormat;
	}
}
