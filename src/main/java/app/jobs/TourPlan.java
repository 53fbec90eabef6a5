/*
 * Builds an HTML plan of a Tour and prints it: name, start date and time, workers, total duration,
 * optional remarks and a numbered table of the planned items. print renders the markup from toHtml
 * in a JEditorPane and calls its print method, and problems are reported through
 * Dialogs.showError. The tour's text values pass through escape before they enter the markup.
 */
package app.jobs;

import java.awt.print.PrinterException;
import java.util.Iterator;

import javax.swing.JEditorPane;

import Tools.calendarui.CalendarPicker;
import Tools.widget.Dialogs;
import estate.maintenance.Tour;
import estate.maintenance.TourItem;

/* Tourplan: Start, Mitarbeiter und die geplanten Einträge einer Tour, als Ausdruck. */
public final class TourPlan {

    /**
     * Private, so no instance can be created outside this class; all members are static.
     */
    private TourPlan() {
    }

    /** The plan of the tour as HTML */
    static String toHtml(Tour tour) {
        StringBuilder sb = new StringBuilder("<html><body>");
        sb.append("<h2>Tourplan ").append(escape(tour.name)).append("</h2>");
        sb.append("<p>Beginn: ").append(escape(CalendarPicker.formatDateDefault(tour.start)))
                .append(' ').append(escape(CalendarPicker.formatTime(tour.start))).append("<br>");
        sb.append("Mitarbeiter: ").append(escape(tour.getWorkerNames())).append("<br>");
        sb.append("Dauer: ").append(CalendarPicker.formatMinutes(tour.getTotalDuration())).append(" h</p>");
        if (tour.remarks != null && !tour.remarks.isEmpty()) {
            // Remarks are escaped before newlines become br tags, so the inserted tags stay markup
            // while any angle bracket typed in the remarks shows as text.
            sb.append("<p>").append(escape(tour.remarks).replace("\n", "<br>")).append("</p>");
        }
        sb.append("<table border=\"1\" cellspacing=\"0\" cellpadding=\"3\">");
        sb.append("<tr><th>Nr.</th><th>Zeit</th><th>Eintrag</th></tr>");
        // Rows are numbered 1, 2, 3 and so on in the order getPlannedItems iterates.
        int number = 1;
        for (Iterator it = tour.getPlannedItems().iterator(); it.hasNext();) {
            TourItem item = (TourItem) it.next();
            // trim drops leading and trailing blank lines of the description, so they do not turn
            // into empty br lines in the cell.
            sb.append("<tr><td>").append(number++).append("</td><td>")
                    .append(escape(CalendarPicker.formatTime(item.startTime))).append("</td><td>")
                    .append(escape(item.buildDescription().trim()).replace("\n", "<br>")).append("</td></tr>");
        }
        sb.append("</table></body></html>");
        return sb.toString();
    }

    /** Prints the plan of the tour through the print dialog */
    public static void print(Tour tour) {
        // A null tour shows an error instead of printing anything.
        if (tour == null) {
            Dialogs.showError("Keine Tour ausgewählt.");
            return;
        }
        JEditorPane pane = new JEditorPane("text/html", toHtml(tour));
        try {
            // A PrinterException is reported with its message in an error dialog instead of being
            // thrown to the caller.
            pane.print();
        } catch (PrinterException e) {
            Dialogs.showError("Der Tourplan konnte nicht gedruckt werden: " + e.getMessage());
        }
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        // The ampersand is replaced first; replacing it after the angle brackets would turn the
        // just produced &lt; into &amp;lt;. Example: "a<b & c" becomes "a&lt;b &amp; c". A null
        // text gives an empty string.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
