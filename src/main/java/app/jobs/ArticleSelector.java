/*
 * Renders a WorkItem as a multi-line HTML label. The lines are the schedule and end date, the bold
 * job text, the property name looked up by objectId, and a tenant line. Every piece of data text
 * passes through escape, so characters such as angle brackets in the data display literally
 * instead of being read as markup.
 */
package app.jobs;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import Tools.h.editor.ValuePanel;
import estate.maintenance.Property;
import estate.maintenance.WorkItem;

/** Row of the list of open jobs in the tour planner: schedule, job, property and tenant */
public final class ArticleSelector extends ValuePanel {

    private final JLabel label = new JLabel();

    public ArticleSelector() {
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        add(label, BorderLayout.CENTER);
    }

    /** Shows the job; any other value is left out of the list */
    @Override
    public boolean updateDisplay() {
        if (!(getValue() instanceof WorkItem)) {
            return false;
        }
        WorkItem work = (WorkItem) getValue();
        StringBuilder sb = new StringBuilder("<html>");
        sb.append(escape(work.getScheduleText())).append(' ').append(escape(work.getEndDateText()));
        // A fixed date appends a short marker after the end date.
        if (work.fixedDate) {
            sb.append(" (verb.)");
        }
        sb.append("<br><b>").append(escape(work.toString())).append("</b>");
        sb.append("<br>").append(escape(Property.getNameById(work.objectId)));
        String tenant = work.getTenantLabel();
        // A null or empty tenant label drops the whole line, caption included.
        if (tenant != null && !tenant.isEmpty()) {
            sb.append("<br>Mieter: ").append(escape(tenant));
        }
        label.setText(sb.append("</html>").toString());
        return true;
    }

    /**
     * Makes data text literal inside the HTML label, and null becomes empty. Ampersands are
     * replaced first, because doing them later would turn an inserted "&lt;" into "&amp;lt;". For
     * example, "A<B & C" becomes "A&lt;B &amp; C".
     */
    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
