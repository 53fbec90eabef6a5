package pricing;

import Control.data.Settings;

import java.util.Calendar;

/**
 * Price rules of the update-club membership. A special offer is in force up to and including the
 * day stored in the global setting "UpdateclubAngebotBis" (yyyy-MM-dd); without that setting there
 * is none.
 */
public final class PriceRules {

    public static final String KEY_OFFER_END = "UpdateclubAngebotBis";

    private PriceRules() {
    }

    public static boolean isSpecialOffer() {
        Calendar end = Settings.getCalendar(KEY_OFFER_END);
        if (end == null) {
            return false;
        }
        // Both dates are cut to midnight so the end day itself still counts: today equal to the
        // end is not after it, but the following day is.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        return !today.after(end);
    }
}
