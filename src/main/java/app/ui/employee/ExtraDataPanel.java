/*
 * Tab that embeds a FieldSortPanel for the "Mitarbeiter" group, pointing it at the current
 * employee's row id on load and saving its order on clear; section exists only after buildView has
 * run.
 */
package app.ui.employee;

import Tools.collector.FieldSortPanel;
import Tools.dialogs2.TabPanel;

import app.model.employee.Employee;

import java.awt.BorderLayout;

public final class ExtraDataPanel extends TabPanel {

    public ExtraDataPanel() {
        setLayout(new BorderLayout());

    }

    @Override
    protected final void loadData() {
        Employee mitarbeiter = (Employee) getData();
        section.setGroupId(mitarbeiter.rowId);
    }

    @Override
    protected final void clear() {
        section.saveOrder();
    }

    @Override
    protected final String getTitle() {
        return "Weitere\nDaten";
    }

    @Override
    protected final void buildView() {
        section = new FieldSortPanel("Mitarbeiter");
        add(section);

    }

    private FieldSortPanel section;

}
