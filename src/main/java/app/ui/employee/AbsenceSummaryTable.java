/*
 * Shows, for one year, how many absence days of each type fall in each month, with a yearly total
 * per type. loadSummary builds a fresh table model, fills it from a grouped count query and then
 * replaces the JXTable's model with it.
 */
package app.ui.employee;

import Control.LookAndFeelSettings;
import Control.Main;
import Control.data.DbQuery;
import Tools.calendarui.CalendarPicker;
import Tools.renderers.FormattingCellRenderer;
import app.model.employee.Absence;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

public final class AbsenceSummaryTable extends JPanel {

    private JScrollPane scrollPane = new JScrollPane();
    private JXTable table = new JXTable();

    public AbsenceSummaryTable() {
        setLayout(new BorderLayout());
        
        table.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));

        scrollPane.setViewportView(table);
        
        add(scrollPane, BorderLayout.CENTER);
    }
    
    
    
    
    
    public final void loadSummary(int year) {
        Vector headers = new Vector();
        headers.add("Typ");
        // Columns: 0 holds the type label, 1 to 12 the months and 13 the total, so a month number
        // from the query is also its column index.
        for(int month=1; month<13; month++){
            headers.add(CalendarPicker.monthName(month, true));
        }
        headers.add("Gesamt");
        
        //type labels for the first column
        String dummyLabel;
        Vector labels = new Vector();
        // Codes are read from 1 upward until labelOf returns null; each label found adds one row,
        // so a type's row index is its code minus one.
        int typeCode = 1;
        do{
            dummyLabel = Absence.labelOf(typeCode++);
            if(dummyLabel!=null)
                labels.add(dummyLabel);
        }while(dummyLabel!=null);
        
        System.out.println(labels.size());
        DefaultTableModel model = new DefaultTableModel(headers, labels.size());
        
        DbQuery rs = Main.getSecondaryConnection();
        StringBuilder query = new StringBuilder(512);
        query.append("SELECT TYP, COUNT(ID) AS ANZAHL, ");
        query.append("EXTRACT(MONTH FROM A.DATUM) AS MONAT ");
        query.append("FROM DP_ABWESENHEIT A ");
        query.append("WHERE EXTRACT(YEAR FROM A.DATUM)=");
        query.append(year);
        query.append(" GROUP BY MONAT, TYP");
        

        rs.executeSqlLogged(query.toString());
        int absentCount;
        int monthVal, typeVal;
        Integer cellVal;
        HashMap total = new HashMap();
        // Each result row is one type and month. Example: type 2 with 3 days in March and 1 in May
        // sets cells (1,3)=3 and (1,5)=1 and the map total for 2 to 4. TYP must lie between 1 and
        // the label count, or setValueAt has no such row. Months without absences stay empty, not
        // zero.
        while( rs.nextRow() ){
            typeVal = rs.getIntField("TYP");
            monthVal = rs.getIntField("MONAT");
            absentCount = rs.getIntField("ANZAHL");
            
            cellVal = (Integer)total.get(typeVal);
            if( cellVal == null ){ 
                total.put(typeVal, absentCount);
            }else{
                total.put(typeVal, (Integer)(absentCount+cellVal.intValue()));
            }
            
            model.setValueAt(absentCount, typeVal-1, monthVal);
        }
        
        // Totals go to the last column after every count is read, since one type's rows spread
        // over several months.
        for(Integer typeInMap: (Set<Integer>)total.keySet()){
            model.setValueAt(total.get(typeInMap), typeInMap-1, 13);
        }
        
        for(int y=0; y<labels.size(); y++){
            model.setValueAt((String)labels.get(y), y, 0);
        }
                
        
        LookAndFeelSettings.applyTableHighlighter(table);
        
        table.setDefaultRenderer(Object.class, new FormattingCellRenderer(SwingConstants.CENTER) );
        table.setModel(model);
        table.packAll();
    }
    
    
    
}
