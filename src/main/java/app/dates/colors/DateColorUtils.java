/*
 * Maps localized date-type texts back to their resource keys, sorts appellation keys into three
 * display categories, and stores one RGB color per user and appellation key in the
 * date_colorsettings table. The normalize methods and findKeyForText reverse a bundle lookup: they
 * compare the given text with each key's translation and return the matching key.
 * loadColorSettings first calls initDefaultColors. That method writes a default row through
 * saveColorSetting for each key from getDefaultAppellations that the user lacks, so the read that
 * follows sees all fifteen keys. saveColorSetting inserts or updates, depending on whether a row
 * already exists.
 */
package app.dates.colors;

import Control.Main;
import Control.data.DbQuery;
import Control.data.QueryBuilder;

import app.dates.model.DateAppellationKeys;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

public final class DateColorUtils {

	/**
	 * Loaded once when the class initializes. Its keys are the DateAppellationKeys constants
	 * themselves, which is how the normalize methods look up each constant's display text.
	 */
	private static ResourceBundle bundle = ResourceBundle
			.getBundle("Modules/Dates/GUI/DateDialog");

	/**
	 * Returns the key whose translation equals date, or date unchanged if none of the four special
	 * options matches. For example, passing the displayed text of SPECIAL_OPTION_FIRST returns
	 * SPECIAL_OPTION_FIRST. A null date throws, since equals is called on it.
	 */
	public static String normalizeSpecialDate(String date) {
		
		String dd = date;

		// THIRD is tested before FIRST, so if two options share a translation, the one tested
		// first wins.
		if (date.equals(bundle
				.getString(DateAppellationKeys.SPECIAL_OPTION_THIRD)))
			dd = DateAppellationKeys.SPECIAL_OPTION_THIRD;
		else if (dd.equals(bundle
				.getString(DateAppellationKeys.SPECIAL_OPTION_FIRST)))
			dd = DateAppellationKeys.SPECIAL_OPTION_FIRST;
		else if (dd.equals(bundle
				.getString(DateAppellationKeys.SPECIAL_OPTION_SECOND)))
			dd = DateAppellationKeys.SPECIAL_OPTION_SECOND;
		else if (dd.equals(bundle
				.getString(DateAppellationKeys.SPECIAL_OPTION_FOURTH)))
			dd = DateAppellationKeys.SPECIAL_OPTION_FOURTH;

		return dd;
	}

	/**
	 * Same reverse lookup as normalizeSpecialDate, over the four recurring options tested in order
	 * FIRST to FOURTH; unmatched text comes back as given.
	 */
	public static String normalizeRecurringDate(String date) {
		
		String dd = date;
		
		if (date.equals(bundle
				.getString(DateAppellationKeys.RECURRING_OPTION_FIRST)))
			dd = DateAppellationKeys.RECURRING_OPTION_FIRST;
		else if (dd.equals(bundle
				.getString(DateAppellationKeys.RECURRING_OPTION_SECOND)))
			dd = DateAppellationKeys.RECURRING_OPTION_SECOND;
		else if (dd.equals(bundle
				.getString(DateAppellationKeys.RECURRING_OPTION_THIRD)))
			dd = DateAppellationKeys.RECURRING_OPTION_THIRD;
		else if (dd.equals(bundle
				.getString(DateAppellationKeys.RECURRING_OPTION_FOURTH)))
			dd = DateAppellationKeys.RECURRING_OPTION_FOURTH;

		return dd;
	}

	/**
	 * Reverse lookup over the fifteen appellation keys: the first key whose translation equals the
	 * text is returned. Any other text passes through unchanged, including text that is already a
	 * key, unless it happens to equal some translation.
	 */
	public static String normalizeAppellation(String appellation) {
		
		String dd = appellation;
		if (appellation.equals(bundle
				.getString(DateAppellationKeys.BIRTHDAY)))
			dd = DateAppellationKeys.BIRTHDAY;
		else if (dd.equals(bundle
				.getString(DateAppellationKeys.DAY_OF_DEATH)))
			dd = DateAppellationKeys.DAY_OF_DEATH;
		else if (dd.equals(bundle
				.getString(DateAppellationKeys.COMPANY_ANNIVERSARY)))
			dd = DateAppellationKeys.COMPANY_ANNIVERSARY;
		else if (dd.equals(bundle.getString(
				DateAppellationKeys.CLUB_ANNIVERSARY)))
			dd = DateAppellationKeys.CLUB_ANNIVERSARY;
		else if (dd.equals(bundle
				.getString(DateAppellationKeys.HOLIDAY)))
			dd = DateAppellationKeys.HOLIDAY;
		else if (dd.equals(bundle
				.getString(DateAppellationKeys.MEETING)))
			dd = DateAppellationKeys.MEETING;
		else if (dd.equals(bundle
				.getString(DateAppellationKeys.BUSINESS_APPOINTMENT)))
			dd = DateAppellationKeys.BUSINESS_APPOINTMENT;
		else if (dd.equals(bundle
				.getString(DateAppellationKeys.DOCTORS_APPOINTMENT)))
			dd = DateAppellationKeys.DOCTORS_APPOINTMENT;
		else if (dd.equals(bundle
				.getString(DateAppellationKeys.TELEPHONE_CALL)))
			dd = DateAppellationKeys.TELEPHONE_CALL;
		else if (dd.equals(bundle
				.getString(DateAppellationKeys.EXHIBITION)))
			dd = DateAppellationKeys.EXHIBITION;
		else if (dd.equals(bundle
				.getString(DateAppellationKeys.PRESENTATION)))
			dd = DateAppellationKeys.PRESENTATION;
		else if (dd.equals(bundle
				.getString(DateAppellationKeys.PRIVATE)))
			dd = DateAppellationKeys.PRIVATE;
		else if (dd.equals(bundle
				.getString(DateAppellationKeys.CALL_ON_CUSTOMERS)))
			dd = DateAppellationKeys.CALL_ON_CUSTOMERS;
		else if (dd.equals(bundle
				.getString(DateAppellationKeys.PROJECT)))
			dd = DateAppellationKeys.PROJECT;
		else if (dd.equals(bundle
				.getString(DateAppellationKeys.NOTE)))
			dd = DateAppellationKeys.NOTE;

		return dd;
	}

	/**
	 * Scans every key of the global string bundle and returns the first whose value equals
	 * attribute, or an empty string if none does. ResourceBundle does not define key enumeration
	 * order, so when several keys share a value, which key is returned is not fixed.
	 */
	public static String findKeyForText(String attribute) {
		
		String key = "";
		ResourceBundle globalStringBundle = ResourceBundle
				.getBundle("Tools/GlobalLanguageStrings");
		for (Enumeration<String> enumKeys = globalStringBundle.getKeys(); enumKeys
				.hasMoreElements();) {
			String tmpKey = enumKeys.nextElement();
			if (attribute.equals(globalStringBundle.getString(tmpKey))) {
				key = tmpKey;
				break;
			}

		}

		return key;
	}

	// 0: anniversaries, 1: simple dates, 2: further dates
	public static int getAppellationCategory(String appellation) {
		
		// Compares against the key constants, not their translations, so display text should go
		// through normalizeAppellation first. For example, TELEPHONE_CALL gives 1, MEETING gives
		// 2, and any string not listed here, including an empty one, also gives 2.
		if (appellation.equals(DateAppellationKeys.BIRTHDAY)
				|| appellation.equals(DateAppellationKeys.DAY_OF_DEATH)
				|| appellation.equals(DateAppellationKeys.COMPANY_ANNIVERSARY)
				|| appellation.equals(DateAppellationKeys.CLUB_ANNIVERSARY))

			return 0;
		else if (appellation.equals(DateAppellationKeys.DOCTORS_APPOINTMENT)
				|| appellation.equals(DateAppellationKeys.TELEPHONE_CALL)
				|| appellation.equals(DateAppellationKeys.NOTE))

			return 1;

		return 2;
	}

	/**
	 * Returns one three-element list per stored row: the appellation key, the packed RGB int, and
	 * the key's translation from bundle. bundle.getString throws MissingResourceException if a
	 * stored key has no translation.
	 */
	public static LinkedList loadColorSettings(int userID,
			boolean reInitColors) {
		LinkedList result = new LinkedList();

		DbQuery query = Main.getConnection().createQuery();

		// Runs before the SELECT, so a user with no stored rows still gets all fifteen defaults
		// back instead of an empty list.
		initDefaultColors(userID);

		query
				.setSqlStatement("SELECT * FROM date_colorsettings WHERE userid = "
						+ userID);
		query.executeCurrent();

		while (query.nextRow()) {
			LinkedList temp = new LinkedList();
			String dateType = query.getText("typeofdateappellation");
			temp.add(dateType);
			temp.add(query.getIntField("colorrgb"));
			temp.add(bundle.getString(dateType));
			result.add(temp);
		}

		query.close();
		return result;
	}

	/**
	 * Upserts one row keyed by user and appellation: a SELECT checks for an existing row, then a
	 * QueryBuilder insert or update is built and run with executeCommand. The stored value is
	 * Color.getRGB(), which packs alpha, red, green and blue into one int; reading it back with
	 * new Color(int) keeps only the red, green and blue bytes.
	 */
	public static void saveColorSetting(String type, Color color, int userID) {
		
		DbQuery query = Main.getConnection().createQuery();
		QueryBuilder sql = new QueryBuilder();

		query
				.setSqlStatement("SELECT userid FROM date_colorsettings WHERE userId = "
						+ userID
						+ " AND typeofdateappellation LIKE "
						+ QueryBuilder.quote(type));
		query.executeCurrent();
		// No row means this is the first save for the pair, so insert; otherwise only colorrgb is
		// updated.
		if (!query.nextRow()) {

			sql.beginInsert("date_colorsettings");
			sql.addIntValue("userId", userID);
			sql.addStringValue("typeofdateappellation", type);
			sql.addIntValue("colorrgb", color.getRGB());

			sql.buildInsert();

		} else {

			sql.beginUpdate("date_colorsettings");

			sql.addIntSetting("colorrgb", color.getRGB());
			sql
					.buildUpdate("userId = " + userID
							+ " AND typeofdateappellation LIKE "
							+ QueryBuilder.quote(type) + ";");
		}

		query.executeCommand(sql);

		query.close();

	}

	/**
	 * Inserts the default color for each default appellation the user has no row for and leaves
	 * existing rows alone, so repeated calls change nothing after the first run.
	 */
	public static void initDefaultColors(int userId) {
		LinkedList defaultAppellations = getDefaultAppellations();
		Iterator it = defaultAppellations.iterator();
		DbQuery query = Main.getConnection().createQuery();
		new QueryBuilder();
		String type = "";
		while (it.hasNext()) {
			type = (String) it.next();

			query
					.setSqlStatement("SELECT userid FROM date_colorsettings WHERE userId = "
							+ userId
							+ " AND typeofdateappellation LIKE "
							+ QueryBuilder.quote(type));
			query.executeCurrent();
			if (!query.nextRow()) {
				// default color for appellations without a stored setting
				saveColorSetting(type, new Color(-1446409), userId);

			}
		}
		query.close();
	}

	/**
	 * The order of these fifteen keys matters. ColorFrameListener stores this list as
	 * appellationKeys, and SaveButtonListener pairs it by position with colorButtons, whose
	 * buttons are added in the same order.
	 */
	public static LinkedList getDefaultAppellations() {
		LinkedList defaultAppellations = new LinkedList();
		defaultAppellations.add(DateAppellationKeys.BIRTHDAY);
		defaultAppellations.add(DateAppellationKeys.BUSINESS_APPOINTMENT);
		defaultAppellations.add(DateAppellationKeys.CALL_ON_CUSTOMERS);
		defaultAppellations.add(DateAppellationKeys.CLUB_ANNIVERSARY);
		defaultAppellations.add(DateAppellationKeys.COMPANY_ANNIVERSARY);
		defaultAppellations.add(DateAppellationKeys.DAY_OF_DEATH);
		defaultAppellations.add(DateAppellationKeys.DOCTORS_APPOINTMENT);
		defaultAppellations.add(DateAppellationKeys.EXHIBITION);
		defaultAppellations.add(DateAppellationKeys.HOLIDAY);
		defaultAppellations.add(DateAppellationKeys.MEETING);
		defaultAppellations.add(DateAppellationKeys.NOTE);
		defaultAppellations.add(DateAppellationKeys.PRESENTATION);
		defaultAppellations.add(DateAppellationKeys.PRIVATE);
		defaultAppellations.add(DateAppellationKeys.PROJECT);
		defaultAppellations.add(DateAppellationKeys.TELEPHONE_CALL);
		// A fresh copy on each call, so a caller that changes the returned list does not affect
		// later callers.
		return new LinkedList(defaultAppellations);
	}

}
