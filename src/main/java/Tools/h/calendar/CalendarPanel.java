/*
 * Shows one month as a grid of day buttons, under a bar of twelve month toggle buttons with a year
 * spinner and a row of weekday names. setMonthAndYear builds these header controls on its first
 * call. On every call it rebuilds the grid through fillDays and addDayButton, with each week
 * starting on Monday. The month and year listeners call back into setMonthAndYear, and
 * DayClickListener turns a clicked button back into a date through its position in dayButtons.
 * Subclasses handle clicks and may override the color, border and tooltip hooks that
 * styleDayButton applies.
 */
package Tools.h.calendar;

import Tools.calendarui.CalendarPicker;
import Tools.datepicker.HorizontalToolBar;
import Tools.datepicker.VerticalToolBar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * Panel zur Darstellung eines Kalenders.
 * Die Tagesbuttons werden beim Setzen von Monat und Jahr angelegt.
 */
public abstract class CalendarPanel extends JPanel {
    public CalendarPanel() {
        initComponents();
    }
    
    
    
    /**
      * Setzt Monat und Jahr
      */
    
    public final void setMonthAndYear(int month, int year) {
        this.month = month;
        this.year = year;
        
        // Header controls are built only once; later calls only update the spinner and the grid.
        if(initialized == false) {
            initialized = true;
            dayButtons = new ArrayList();
            monthButtons = new ArrayList();
            
            // Monatsbuttons anlegen und Listener anhängen            
            for(int i=1; i<=12; i++) {
                String s = CalendarPicker.monthName(i, true);
                JToggleButton button = new JToggleButton(s);
                monthBar.add(button);
                monthButtons.add(button);
                button.addActionListener(new MonthButtonListener(this, button));
            }
            
            // Tage-Namen hinzufügen
            Calendar cal = Calendar.getInstance();
            // Starting on Monday and stepping one day until Monday comes round again adds seven
            // labels, Monday to Sunday, in the order of the grid columns.
            cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            
            do {
                String name = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.GERMAN);
                cal = CalendarPicker.addField(cal, 1, Calendar.DAY_OF_MONTH);
                JLabel label = new JLabel(name);
                label.setHorizontalAlignment(SwingConstants.CENTER);
                Font font = label.getFont();
                label.setFont(font.deriveFont((float)14).deriveFont(Font.BOLD));
                dayBar.add(label);
            }while(cal.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY);
            
            
            // Years are limited to 1900 through 2030; a start year outside that range makes the
            // model constructor throw. The "#" editor pattern shows the year without a grouping
            // separator.
            SpinnerNumberModel model = new SpinnerNumberModel(year, 1900, 2030, 1);
            yearSpinner = new JSpinner(model);
            yearSpinner.addChangeListener(new YearChangeListener(this));
            yearSpinner.setEditor(new JSpinner.NumberEditor(yearSpinner, "#"));
            
            monthBar.add(yearSpinner);
        }
        // The spinner fires no change event when the value is unchanged, so a call that comes from
        // YearChangeListener does not start another one.
        yearSpinner.setValue(year);
        
        Calendar cal = CalendarPicker.createCalendar(1, this.month, this.year, 0, 0);
        
        // This happens only on the first call. Because selectedMonthButton is still null,
        // MonthButtonListener just records the clicked button and does not call back here. Later
        // calls leave the toggle state as it is.
        if(selectedMonthButton == null) {
            JToggleButton button = (JToggleButton)monthButtons.get(month - 1);
            button.doClick();
        }
        
        fillDays(cal, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        updateUI();
    }
    
    /**
      * Aktualisiert die Anzeige
      */
    
    public final void refresh() {
        setMonthAndYear(month, year);
    }
    
    /**
      * Füllt die Tage in der Anzeige
      */
    
    private void fillDays(Calendar cal, int days) {
        // alle Buttons entfernen
        dayGrid.removeAll();
        dayButtons.clear();
        
        Calendar counter = cal;
        HorizontalToolBar row = new HorizontalToolBar();
        
        // Spalte 0 ist der Montag
        int iOffs = 0;
        // Steps back to the Monday on or before the given day, and iOffs counts the steps taken;
        // for example, iOffs is 2 when the month starts on a Wednesday.
        while(counter.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            counter = CalendarPicker.addField(counter, -1, Calendar.DAY_OF_MONTH);
            ++iOffs;
        }
        
        // There is one iteration per cell: with iOffs 2 and 30 days, i runs from -2 to 29, which
        // gives 32 cells.
        for(int i= -iOffs; i < days;i++) {
            // neue Zeile beginnen am Montag
            if(i > 0 && counter.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                dayGrid.add(row);
                row = new HorizontalToolBar();
            }
                
            // This is true exactly when i >= 0, so the cells before the first of the month become
            // disabled buttons with no number.
            boolean bLeadingDay = (iOffs + i) >= iOffs;
            addDayButton(row, counter, bLeadingDay);
            
            counter = CalendarPicker.addField(counter, 1, Calendar.DAY_OF_MONTH);
        }
        
        // Zeile bis zum Wochenende füllen
        while(counter.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            addDayButton(row, counter, false);
            counter = CalendarPicker.addField(counter, 1, Calendar.DAY_OF_MONTH);
        }
        
        // The last row, which may be partial, is added here because the loop only adds a row when
        // the next Monday begins.
        dayGrid.add(row);
    }
    
    /**
      * Fügt den Button in der Leiste hinzu.
      */
    
    private void addDayButton(HorizontalToolBar row, Calendar cal, boolean enabled) {
        JButton button = new JButton();
        
        // Only enabled buttons get a number and go into dayButtons, so a button's index there plus
        // one is its day of month; DayClickListener depends on this.
        if(enabled) {
            String s = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
            dayButtons.add(button);
            button.setText(s);
        }
        
        // Disabled buttons get the listener too, and it ignores them.
        button.addMouseListener(new DayClickListener(this, button));
        
        button.setEnabled(enabled);
        button.setBorder(new EtchedBorder());
        Font font = button.getFont();
        button.setFont(font.deriveFont((float)14).deriveFont(Font.BOLD));
        
        styleDayButton(button, cal);
        row.add(button);
    }
    
    /**
      * Aktualisiert das Aussehen des Buttons. Die Daten werden von den Abstractfunktionen
      * besorgt.
      */
    
    protected final void styleDayButton(JButton button, Calendar cal) {
        // Disabled filler buttons keep the plain etched border and the default color.
        if(button.isEnabled() == false)
            return;
        
        // Farbe
        Color color = getDayColor(cal);
        // A null color leaves the current foreground as it is.
        if(color != null)
            button.setForeground(color);
        
        // Border
        Border border = getDayBorder(cal);
        if(border != null) {
            button.setBorder(border);
        }
        else {
            // A null border resets to the etched default, which removes any border set by an
            // earlier call.
            button.setBorder(new EtchedBorder());
        }
        
        button.repaint();
        
        String tooltip = getDayTooltip(cal);
        // A null tooltip removes any tooltip the button had.
        button.setToolTipText(tooltip);
    }
    
    protected Border getDayBorder(Calendar cal) {
        return null; // zurückgeben wenn keine änderungen vorgenommen werden sollen
    }
    
    protected String getDayTooltip(Calendar cal) {
        return null; // null zurückgeben wenn kein Tooltip gesetzt werden soll
    }
    
    /**
     * For example, a Saturday gets orange, a Sunday gets red, and any other day gets null, which
     * keeps the default color.
     */
    protected Color getDayColor(Calendar cal) {
        // Sonntage und Samstage rot bzw. orange
        int iDay = cal.get(Calendar.DAY_OF_WEEK);
        if(iDay == Calendar.SATURDAY) {
            return Color.ORANGE;
        }
        if(iDay == Calendar.SUNDAY) {
            return Color.RED;
        }
        return null; // Defaultwert
    }
    
    /**
     * DayClickListener calls this when the left mouse button is released over a day of the shown
     * month, and restyles the button afterwards.
     */
    protected abstract void onDayLeftClick(JButton sender, Calendar cal);
    
    /**
     * Called for the third mouse button, usually the right one; the button is restyled afterwards
     * as well.
     */
    protected abstract void onDayRightClick(JButton sender, Calendar cal);
    
    private void initComponents() {
        monthPanel = new JPanel();
        monthBar = new HorizontalToolBar();
        separator = new JSeparator();
        dayBar = new HorizontalToolBar();
        dayGrid = new VerticalToolBar();
        
        setLayout(new BorderLayout());
        
        monthPanel.setPreferredSize(new Dimension(100, 80));
        // The three rows are the month bar with the year spinner, the separator, and the weekday
        // names.
        monthPanel.setLayout(new GridLayout(3, 0));
        
        monthBar.setRollover(true);
        monthPanel.add(monthBar);
        
        monthPanel.add(separator);
        
        dayBar.setRollover(true);
        monthPanel.add(dayBar);
        
        // "First" is BorderLayout.PAGE_START, so the header sits above the day grid in the center.
        add(monthPanel, "First");
        
        dayGrid.setRollover(true);
        add(dayGrid, "Center");
        
    }
    
    
    private JSeparator separator;
    private JPanel monthPanel;
    private HorizontalToolBar monthBar;
    private HorizontalToolBar dayBar;
    private VerticalToolBar dayGrid;
    
    /**
     * Indexes 0 to 11 hold the toggles for months 1 to 12.
     */
    ArrayList monthButtons;
    /**
     * Holds only the enabled day buttons, in date order, with index 0 for the first of the month;
     * fillDays clears and refills it.
     */
    ArrayList dayButtons;
    /**
     * Null until the first month button is clicked; after that, MonthButtonListener keeps it
     * pointing at the pressed toggle.
     */
    JToggleButton selectedMonthButton;
    /**
     * The month is 1-based, from 1 to 12, as the lookup monthButtons.get(month - 1) requires.
     */
    int month;
    int year;
    private boolean initialized = false;
    JSpinner yearSpinner;
}
