package app.dates.model;

/**
 * Keys of the appointment types and states. Each key is stored as it is in DATE_MAIN
 * (TYPEOFDATEAPPELLATION, STATE) and DATE_COLORSETTINGS, and is at the same time the key of its
 * label in the bundle Modules/Dates/GUI/DateDialog.
 */
public interface AppellationKeys {

    // anniversaries
    String BIRTHDAY = "BIRTHDAY";
    /**
     * The stored values have no underscore and differ from the constant names; rows and bundle
     * lookups use the values, so they must not change.
     */
    String DAY_OF_DEATH = "DAYOFDEATH";
    String COMPANY_ANNIVERSARY = "COMPANYANNIVERSARY";
    String CLUB_ANNIVERSARY = "CLUBANNIVERSARY";

    // single dates
    String DOCTORS_APPOINTMENT = "DOCTORSAPPOINTMENT";
    String TELEPHONE_CALL = "TELEPHONECALL";
    String NOTE = "NOTE";

    // date intervals
    String HOLIDAY = "HOLIDAY";
    String MEETING = "MEETING";
    String BUSINESS_APPOINTMENT = "BUSINESSAPPOINTMENT";
    String EXHIBITION = "EXHIBITION";
    String PRESENTATION = "PRESENTATION";
    String PRIVATE = "PRIVATE";
    String CALL_ON_CUSTOMERS = "CALLONCUSTOMERS";
    String PROJECT = "PROJECT";

    // states of single dates and intervals
    String STATE_NORMAL = "NORMAL";
    /**
     * setState relies on the order of these four; the first is the fallback for null.
     */
    String STATE_DONE = "DONE";
    String STATE_DELAYED = "DELAYED";
    String STATE_CANCELLED = "CANCELLED";
}
