/*
 * Loads one resource bundle while the class initializes and exposes selected localized strings as
 * public static fields. The initializer of error assigns the bundle first, and static initializers
 * run in textual order, so the bundle is set before the static block reads from it. The block
 * looks up every listed key but stores only some of the values. Any missing key makes getString
 * throw MissingResourceException, which fails class initialization, so every listed key must exist
 * in the bundle.
 */
package Tools;

import java.util.ResourceBundle;

public final class UiStrings {

    /**
     * Set only as a side effect of the error initializer below, which must stay above the static
     * block.
     */
    private static ResourceBundle mTextBundle;

    /**
     * getBundle with a base name alone resolves against the default locale, so all values are
     * fixed at class load.
     */
    public static String error = (UiStrings.mTextBundle = ResourceBundle.getBundle("Tools/GlobalLanguageStrings")).getString("ERROR");
    
    /**
     * These fields stay null until the static block below assigns them.
     */
    public  static String edit;
    public static String appellation;
    public static String entryExists;
    public static String minute;
    public static String minutes;
    public static String hour;
    public static String hours;
    public static String day;
    public static String days;
    public static String week;
    public static String weeks;
    public static String month;
    public static String months;
    public static String no;
    public static String yes;

    // every key is looked up, only some of the values are kept
    static {
        // These results are discarded, but each call still throws if its key is absent, so class
        // loading fails on a missing entry.
        mTextBundle.getString("OVERWRITE");
        mTextBundle.getString("SAVE");
        mTextBundle.getString("ACCEPT");
        mTextBundle.getString("ABORT");
        mTextBundle.getString("OK");
        mTextBundle.getString("NEW");
        mTextBundle.getString("FUNCTIONS");
        mTextBundle.getString("PRIVATE");
        mTextBundle.getString("COMMERCIAL");
        mTextBundle.getString("CLUB");
        mTextBundle.getString("STATE");
        mTextBundle.getString("FILENAME");
        mTextBundle.getString("COMPANY");
        mTextBundle.getString("TAXOFFICE");
        edit = mTextBundle.getString("EDIT");
        mTextBundle.getString("DELETE");
        mTextBundle.getString("INPUT");
        appellation = mTextBundle.getString("APPELLATION");
        entryExists = mTextBundle.getString("ENTRY_EXISTS");

        // Singular and plural names for each time unit, from minute to month.
        minute = mTextBundle.getString("MINUTE");
        minutes = mTextBundle.getString("MINUTES");
        hour = mTextBundle.getString("HOUR");
        hours = mTextBundle.getString("HOURS");
        day = mTextBundle.getString("DAY");
        days = mTextBundle.getString("DAYS");
        week = mTextBundle.getString("WEEK");
        weeks = mTextBundle.getString("WEEKS");
        month = mTextBundle.getString("MONTH");
        months = mTextBundle.getString("MONTHS");

        mTextBundle.getString("DATEOFBIRTH");
        mTextBundle.getString("ADD");
        mTextBundle.getString("REMOVE");
        mTextBundle.getString("NAME");
        mTextBundle.getString("FIRSTNAME");
        mTextBundle.getString("EMAIL");
        mTextBundle.getString("AND");
        mTextBundle.getString("COPY");
        mTextBundle.getString("NOTSPECIFIED");
        mTextBundle.getString("WARNING");
        mTextBundle.getString("FORMAL");
        mTextBundle.getString("LAX");
        mTextBundle.getString("PERSONAL");
        mTextBundle.getString("ANONYMOUS");
        mTextBundle.getString("MISSINGSELECTION");

        // The yes and no labels are the last values kept; the remaining lookups only have to
        // succeed.
        yes = mTextBundle.getString("YES");
        no = mTextBundle.getString("NO");

        mTextBundle.getString("MSG_VERIFY");
        mTextBundle.getString("FILTER");
        mTextBundle.getString("PHONE");
        mTextBundle.getString("MOBILE");
        mTextBundle.getString("VOIP");
        mTextBundle.getString("FAX");
        mTextBundle.getString("HOMEPAGE");
        mTextBundle.getString("ICQ");
        mTextBundle.getString("POB");
        mTextBundle.getString("PRINT");
        mTextBundle.getString("OPEN");
        mTextBundle.getString("INSERT");
        mTextBundle.getString("PAGESETUP");
        mTextBundle.getString("HINT");
        mTextBundle.getString("EXPORT_PDF");
        mTextBundle.getString("CUT");
        mTextBundle.getString("COPY2");
        mTextBundle.getString("PASTE");
        mTextBundle.getString("UNDO");
        mTextBundle.getString("REDO");
        mTextBundle.getString("FIND");
        mTextBundle.getString("LEFT_ALIGN");
        mTextBundle.getString("CENTER_ALIGN");
        mTextBundle.getString("RIGHT_ALIGN");
        mTextBundle.getString("BOLD");
        mTextBundle.getString("ITALIC");
        mTextBundle.getString("UNDERLINE");
        mTextBundle.getString("FILE");
        mTextBundle.getString("TEXT");
        mTextBundle.getString("NORECORD");
    }
}
