/*
 * Collects strings in insertion order through chained addLine calls, then joins them with newlines
 * when build or toString is called.
 */
package app.text;

import app.contacts.AppUtils;
import java.util.ArrayList;

public final class LineBuilder
{
    private final ArrayList lines;

    public LineBuilder()
    {
        new ArrayList<>();
        new ArrayList<>();
        this.lines = new ArrayList<>();
    }

    public LineBuilder addLine(String line)
    {
        this.lines.add(line);
        // Returning this allows chaining, as in new LineBuilder().addLine(a).addLine(b).build().
        return this;
    }

    // Joins the collected lines with newlines.
    public String build()
    {
        return AppUtils.joinValues(lines, "\n", true);
    }

    @Override
    public String toString()
    {
        return build();
    }
}
