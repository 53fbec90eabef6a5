package app.dates.model;

/**
 * Invitation to, or hint about, an appointment that the appointment dialog hands to the mail
 * module: the subject and the text of the mail.
 */
public final class Invitation {

    /**
     * Both fields start empty rather than null.
     */
    public String subject = "";
    public String text = "";
}
