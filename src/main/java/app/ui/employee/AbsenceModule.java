/*
 * Builds the absence tab shown in the employee edit dialog: an AbsenceDayCell calendar in the
 * center, a legend on the right with a hint and one radio button per absence type, and a yearly
 * summary table at the bottom. buildView creates the calendar and gives each radio button an
 * AbsenceTypeListener that sets the type the calendar saves on click. loadData then points the
 * calendar at the edited employee and fills the summary. loadData must run after buildView, since
 * calendarPanel is only created there.
 */
package app.ui.employee;

import Layouts.VerticalLayout;
import Tools.dialogs2.TabPanel;
import app.model.employee.Absence;
import app.model.employee.Employee;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public final class AbsenceModule extends TabPanel {

    private AbsenceSummaryTable summaryPanel;
    private JPanel leftPanel;
    private JLabel hintLabel ;
    private JPanel typePanel;
    private JPanel legendPanel;
    

    /**
     * Package-private so AbsenceTypeListener can set its absence type; null until buildView runs.
     */
    AbsenceDayCell calendarPanel;

    public AbsenceModule() {
        this.typePanel = new JPanel();
        this.legendPanel = new JPanel();
        this.hintLabel = new JLabel();
        this.summaryPanel = new AbsenceSummaryTable();
        this.leftPanel = new JPanel();
        
        
        this.typePanel.setLayout(new GridLayout(2, 1));
        this.setLayout(new BorderLayout());
        
        
        this.legendPanel.setBorder(BorderFactory.createEtchedBorder());
        this.legendPanel.setPreferredSize(new Dimension(200, 100));
        this.legendPanel.setLayout(new VerticalLayout());
        
        this.hintLabel.setText("Linksklick um einzelne Tage zu setzen, Rechtsklick auf Beginn und Ende für längere Zeiträume");
        this.legendPanel.add(hintLabel);

        this.add(legendPanel, BorderLayout.EAST);

        
        
        
        // Only the height of 180 matters here, as the SOUTH region of a BorderLayout stretches the
        // panel to the full width.
        this.summaryPanel.setPreferredSize(new Dimension(2, 180));
        this.add(summaryPanel, BorderLayout.SOUTH);

        this.leftPanel.setLayout(new BorderLayout());
        this.add(leftPanel, BorderLayout.CENTER);
    }

    
    
    @Override
    protected final String getTitle(){
        return "Abwesenheit";
    }

    
    
    @Override
    protected final void buildView() {
        calendarPanel = new AbsenceDayCell();
        leftPanel.add(calendarPanel);

        //one radio button per absence type, selecting the type set by clicks in the calendar
        ButtonGroup group = new ButtonGroup();
        // Type codes 0 to 3; each code's label and background color come from Absence, and the
        // listener carries the same code to the calendar.
        for (int l = 0; l < 4; l++) {
            final JRadioButton b = new JRadioButton(Absence.labelOf(l));
            b.setBackground(Absence.colorOf(l));
            
            Font f = b.getFont();
            b.setFont(f.deriveFont(14f).deriveFont(Font.BOLD));
            b.setFocusable(false);

            group.add(b);
            legendPanel.add(b);

            b.addActionListener(new AbsenceTypeListener(this, l) );
        }
        legendPanel.updateUI();
    }
    
    
    
    @Override
    protected final void clear() {
    }

    

    @Override
    protected final void loadData() {
        Employee s = (Employee)getData();
        calendarPanel.staffId = s.rowId;
        calendarPanel.setMonthAndYear(4, 2009);
        summaryPanel.loadSummary(2009);
    }
}
