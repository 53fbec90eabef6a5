/*
 * Shows a scheduler in an internal frame with day, week and month tabs, a sidebar holding a small
 * calendar picker, and checkbox filters for user, state and appointment type. Navigation buttons,
 * the picker and the filters change the shared selectedDate or the filter boxes and then call
 * refreshView or one of the three refresh methods. Each refresh rebuilds the cells for its view
 * and fills them through addSpecialDays, addAppointments, addDayEntries and addHourlyEntries.
 * Those helpers load model objects restricted by buildSqlFilter and matchesUser, and place one
 * LineTextField per entry through addEntryToPanel or addEntryToTable. Clicking a field sends its
 * entry id and date to DateDialog, and pressing Enter in an editable field can save a note. The
 * picker, the hour table and the user and type checkbox lists are created in frameOpened, so
 * refreshView does nothing until the frame has been opened.
 */
package app.dates.gui;

import Control.Main;
import Control.data.DbQuery;
import Control.data.QueryBuilder;
import Tools.Classic.DateFormats;
import Tools.calendarui.CalendarPicker;
import Tools.widget.DefaultTable;
import Tools.daterange.LineTextField;
import app.dates.model.Anniversary;
import app.dates.model.AppellationKeys;
import app.dates.model.DateInterval;
import app.dates.model.ParamCache;
import app.dates.model.SingleDate;
import app.dates.colors.DateColorUtils;
import Tools.appointments.Appointment;
import app.units.UnitAccess;
import app.callback.BooleanCallback;
import app.callback.ResultCallback;
import app.ui.ModuleRegistry;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.InternalFrameEvent;
import javax.swing.plaf.metal.MetalButtonUI;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;

/**
 * Acts as a ResultCallback and BooleanCallback: onResult takes a Calendar under the key
 * "calendarfunctions" and moves selectedDate to it, onSelected refreshes the most recently
 * constructed frame, and setBold has an empty body.
 */
public class SchedulerFrame extends JInternalFrame implements ResultCallback, BooleanCallback {

    /**
     * Holds the texts for the save-note confirmation, the all-day prefix and the anniversary
     * sentences built in addSpecialDays.
     */
    private ResourceBundle dialogLabels = ResourceBundle.getBundle("Modules/Dates/GUI/DateDialog");
    /**
     * All three views are centred on this date. The previous and next handlers change it in place,
     * while the today and current handlers replace it with a new instance, so any code that kept a
     * reference to the old object will not see later navigation.
     */
    Calendar selectedDate = Calendar.getInstance();
    /**
     * Set once at construction and read only in frameOpened, to label the today, week and month
     * buttons. It is not refreshed, so those labels keep the values from when the frame was built.
     */
    Calendar today = Calendar.getInstance();
    /**
     * Stays null until frameOpened runs; refreshView checks for null and does no work before then.
     */
    CalendarPicker calendarPicker;
    /**
     * Built in frameOpened with 25 rows and 2 columns. Row 0 holds all-day and day-accuracy
     * entries, rows 1 to 24 hold hours 0 to 23, column 0 holds the labels and column 1 the entry
     * panels.
     */
    DefaultTable timeTable;
    /**
     * Holds the seven DayCellPanels of the shown week, Monday first. Indices 0 to 4 sit in
     * weekGridPanel and 5 and 6 in lowerWeekPanel; the week refresh code relies on this order.
     */
    private ArrayList weekCells = new ArrayList<>();
    /**
     * Filled by fillCell, but only for month-view cells, in the same order as the grid. An index
     * therefore equals row times 7 plus column, which refreshMonthView uses to place multi-day
     * intervals.
     */
    private ArrayList monthCells = new ArrayList<>();
    /**
     * Holds the fifteen type checkboxes, which frameOpened adds in order. updateAppointmentTypes
     * reads indices 0 to 14, and buildSqlFilter reads each box's accessible description as an
     * appellation key.
     */
    LinkedList appointmentTypeBoxes = new LinkedList<>();
    private JButton reminderButton;
    JButton currentMonthButton;
    JButton currentWeekButton;
    private JButton dayTabMonthButton;
    private JButton dayTabWeekButton;
    private JButton monthTabDayButton;
    private JButton monthTabWeekButton;
    private JButton weekTabDayButton;
    private JButton weekTabMonthButton;
    JButton nextDayButton;
    JButton nextMonthButton;
    JButton nextWeekButton;
    JButton previousDayButton;
    JButton previousMonthButton;
    JButton previousWeekButton;
    JButton todayButton;
    JCheckBox appointmentType1CheckBox;
    JCheckBox appointmentType10CheckBox;
    JCheckBox appointmentType11CheckBox;
    JCheckBox appointmentType12CheckBox;
    JCheckBox appointmentType13CheckBox;
    JCheckBox appointmentType14CheckBox;
    JCheckBox appointmentType15CheckBox;
    JCheckBox appointmentType2CheckBox;
    JCheckBox appointmentType3CheckBox;
    JCheckBox appointmentType4CheckBox;
    JCheckBox appointmentType5CheckBox;
    JCheckBox appointmentType6CheckBox;
    JCheckBox appointmentType7CheckBox;
    JCheckBox appointmentType8CheckBox;
    JCheckBox appointmentType9CheckBox;
    JCheckBox cancelledStateCheckBox;
    JCheckBox delayedStateCheckBox;
    JCheckBox doneStateCheckBox;
    JCheckBox generalCheckBox;
    private JCheckBox normalStateCheckBox;
    JComboBox monthComboBox;
    private JPanel weekHeaderPanel;
    private JPanel dayPanel;
    private JPanel monthNavPanel;
    private JPanel weekNavPanel;
    private JPanel monthWeekGridPanel;
    private JPanel weekGridPanel;
    JPanel userFilterPanel;
    private JPanel lowerWeekPanel;
    private JXTaskPane userTaskPane;
    JLabel messageLabel;
    private JLabel dayTitleLabel;
    private JLabel monthTitleLabel;
    private JLabel weekTitleLabel;
    private JLabel weekdayHeaderLabel6;
    private JLabel weekdayHeaderLabel1;
    private JLabel weekdayHeaderLabel5;
    private JLabel weekdayHeaderLabel7;
    private JLabel weekdayHeaderLabel4;
    private JLabel weekdayHeaderLabel2;
    private JLabel weekdayHeaderLabel3;
    private JPanel contentPanel;
    private JPanel dayTabPanel;
    private JPanel filterPanel;
    private JPanel sidebarPanel;
    private JPanel monthSelectorPanel;
    private JPanel monthTabPanel;
    private JPanel dayNavPanel;
    private JPanel monthButtonsPanel;
    private JPanel weekButtonsPanel;
    private JPanel weekTabPanel;
    private JScrollPane userScrollPane;
    private JScrollPane mainScrollPane;
    private JScrollPane calendarTableScrollPane;
    JScrollPane dayTableScrollPane;
    JSpinner yearSpinner;
    JTabbedPane tabbedPane;
    JXTable dateTable;
    private JXTaskPane appointmentTypesTaskPane;
    JXTaskPaneContainer taskPaneContainer;
    private JXTaskPane stateTaskPane;
    /**
     * Points to the last SchedulerFrame that was constructed. refreshCurrentInstance and
     * onSelected refresh that frame, which need not be the one that received the call.
     */
    private static SchedulerFrame recentInstance;

    /**
     * Builds only the widget tree. Data loading waits until the frame-opened event reaches
     * frameOpened.
     */
    public SchedulerFrame() {
        initComponents();
        recentInstance = this;
    }

    /**
     * Does nothing when no frame has been constructed yet; otherwise it runs a full refresh of the
     * most recent frame.
     */
    public static void refreshCurrentInstance() {
        if (recentInstance == null) {
            return;
        }
        SchedulerFrame form = recentInstance;
        form.refreshAll();
    }

    final void buildWeekView() {
        // Starts from selectedDate moved to Monday. Calendar resolves DAY_OF_WEEK within the
        // current week of the selected date, so the iteration below begins on that week's Monday.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(selectedDate.getTime());
        calendar1.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

        // Only the MONTH of the first day of the selected month is read later. It decides whether
        // each day cell gets the highlight colour or the plain background.
        Calendar firstCal = Calendar.getInstance();
        firstCal.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), 1);
        java.util.Date firstDoM = firstCal.getTime();
        // Setting the time from getTime forces the fields to be recomputed after the three-field
        // set above.
        firstCal.setTime(firstDoM);

        // Clears the list and both panels first; otherwise every rebuild would append seven more
        // cells to the old ones.
        weekCells.clear();
        weekGridPanel.removeAll();
        lowerWeekPanel.removeAll();

        // upper cells of the weekly view
        for (int i = 0; i < 5; i++) {
            // Creates the five weekday cells, which take the first five slots of the 3 by 2 grid
            // set up in initComponents.
            DayCellPanel currentCell = new DayCellPanel();
            weekGridPanel.add(currentCell);
            weekCells.add(currentCell);
        }

        // the two weekend days share the last grid cell
        for (int i = 0; i < 2; i++) {
            // Saturday and Sunday go into lowerWeekPanel's 2 by 1 grid, so both weekend days
            // together take up the size of one weekday cell.
            DayCellPanel currentLowerPanel = new DayCellPanel();
            lowerWeekPanel.add(currentLowerPanel);
            weekCells.add(currentLowerPanel);
        }

        // Fills the sixth slot of the 3 by 2 grid with the stacked weekend panel.
        weekGridPanel.add(lowerWeekPanel);

        // Visits the cells in list order, Monday to Sunday, and advances calendar1 by one day per
        // cell. In a week whose month begins on a Wednesday, Monday and Tuesday fall in the
        // previous month and get the plain background.
        Iterator iterator = weekCells.iterator();

        while (iterator.hasNext()) {
            final DayCellPanel currentCell = (DayCellPanel) iterator.next();
            // Compares only the month field, so a day in the same month of another year would also
            // count as inside.
            if (calendar1.get(Calendar.MONTH) == firstCal.get(Calendar.MONTH)) {
                // day lies in the selected month
                fillCell(calendar1, currentCell, true, 1);
            } else {
                // day lies outside the selected month
                fillCell(calendar1, currentCell, false, 1);
            }

            // Advancing with add keeps month and year rollover correct when the week crosses a
            // month boundary.
            calendar1.add(Calendar.DATE, 1);
        }
    }

    final void buildMonthView() {
        // Clears the month list before building, because fillCell appends every new month cell to
        // it and the indices must start again at 0.
        monthCells.clear();
        Calendar calendar1 = Calendar.getInstance();
        // Finds the first day of the selected month; DAY_OF_WEEK set to MONDAY below then moves
        // back to the Monday of the week holding the first.
        calendar1.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), 1);
        java.util.Date firstDoM = calendar1.getTime();
        calendar1.setTime(firstDoM);

        calendar1.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // Kept on the first day of the month. Its MONTH marks cells as inside the month, and its
        // actual maximum gives the month's length.
        Calendar firstCal = Calendar.getInstance();
        firstCal.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), 1);
        java.util.Date firstDoY = firstCal.getTime();
        firstCal.setTime(firstDoY);

        monthWeekGridPanel.removeAll();

        DateFormats.getWeekdays();
        // In the order they were added to weekHeaderPanel, the columns receive weekday indices 1,
        // 2, 3, 4, 5, 6 and then 0. The fifth column is weekdayHeaderLabel6 and the sixth is
        // weekdayHeaderLabel5, so the crossed numbers in the names still give a straight sequence.
        weekdayHeaderLabel1.setText(DateFormats.getWeekdays()[1]);
        weekdayHeaderLabel2.setText(DateFormats.getWeekdays()[2]);
        weekdayHeaderLabel3.setText(DateFormats.getWeekdays()[3]);
        weekdayHeaderLabel4.setText(DateFormats.getWeekdays()[4]);
        weekdayHeaderLabel6.setText(DateFormats.getWeekdays()[5]);
        weekdayHeaderLabel5.setText(DateFormats.getWeekdays()[6]);
        weekdayHeaderLabel7.setText(DateFormats.getWeekdays()[0]);

        // Length of the selected month, for example 28, 30 or 31; it is used to work out how many
        // week rows follow the first.
        int last_day_of_month = firstCal.getActualMaximum(Calendar.DAY_OF_MONTH);
        dateTable.getModel().getRowCount();
        // Counts forward from the first of the month by one day for each in-month cell of the
        // first row, so that afterwards it holds the day number that starts the second row.
        Calendar last_day_of_week = (Calendar) firstCal.clone();
        // Resets the grid to one row. Each later week row raises the row count by one, and
        // refreshMonthView reads that count back to learn how many weeks are shown.
        monthWeekGridPanel.setLayout(new GridLayout(1, 7, 2, 2));

        // First row: seven cells starting on the Monday. Only cells inside the month advance
        // last_day_of_week, so a month starting on a Sunday moves it just once.
        for (int i = 0; i < 7; i++) {
            if (calendar1.get(Calendar.MONTH) == firstCal.get(Calendar.MONTH)) {
                DayCellPanel currentCell = new DayCellPanel();
                fillCell(calendar1, currentCell, true, 2);
                monthWeekGridPanel.add(currentCell);
                last_day_of_week.add(Calendar.DATE, 1);
                calendar1.add(Calendar.DATE, 1);
            } else {
                DayCellPanel currentCell = new DayCellPanel();
                fillCell(calendar1, currentCell, false, 2);
                monthWeekGridPanel.add(currentCell);
                calendar1.add(Calendar.DATE, 1);
            }
        }

        // The quotient is taken in int arithmetic. A 31-day month starting on a Monday gives (31 -
        // 8) / 7 = 3, so the loop below adds 4 rows and the grid has 5. A 31-day month starting on
        // a Sunday gives (31 - 2) / 7 = 4, so it adds 5 rows and the grid has 6.
        int rown = (int) Math.ceil((last_day_of_month - last_day_of_week.get(Calendar.DAY_OF_MONTH)) / 7);

        for (int i = 0; i <= rown; i++) {
            // Raises the GridLayout's row count before adding that row's seven cells, so the grid
            // stays seven columns wide as it grows.
            int rows2 = ((GridLayout) monthWeekGridPanel.getLayout()).getRows() + 1;
            ((GridLayout) monthWeekGridPanel.getLayout()).setRows(rows2);
            for (int j = 0; j < 7; j++) {
                DayCellPanel currentCell = new DayCellPanel();

                // Cells after the last day of the month are filled as outside days and get the
                // plain background.
                if (calendar1.get(Calendar.MONTH) == firstCal.get(Calendar.MONTH)) {
                    fillCell(calendar1, currentCell, true, 2);
                } else {
                    fillCell(calendar1, currentCell, false, 2);
                }

                monthWeekGridPanel.add(currentCell);
                calendar1.add(Calendar.DATE, 1);
            }
        }
    }

    /**
     * Creates and arranges every component and attaches listeners, but loads no data. The picker,
     * hour table and user checkboxes are added later in frameOpened.
     */
    private void initComponents() {
        lowerWeekPanel = new JPanel();
        mainScrollPane = new JScrollPane();
        contentPanel = new JPanel();
        tabbedPane = new JTabbedPane();
        dayTabPanel = new JPanel();
        dayTitleLabel = new JLabel();
        dayTableScrollPane = new JScrollPane();
        dayPanel = new JPanel();
        dayNavPanel = new JPanel();
        dayTabWeekButton = new JButton();
        previousDayButton = new JButton();
        todayButton = new JButton();
        nextDayButton = new JButton();
        dayTabMonthButton = new JButton();
        reminderButton = new JButton();
        weekTabPanel = new JPanel();
        weekTitleLabel = new JLabel();
        weekGridPanel = new JPanel();
        weekNavPanel = new JPanel();
        weekButtonsPanel = new JPanel();
        weekTabDayButton = new JButton();
        previousWeekButton = new JButton();
        currentWeekButton = new JButton();
        nextWeekButton = new JButton();
        weekTabMonthButton = new JButton();
        monthTabPanel = new JPanel();
        monthTitleLabel = new JLabel();
        monthNavPanel = new JPanel();
        monthButtonsPanel = new JPanel();
        monthTabDayButton = new JButton();
        previousMonthButton = new JButton();
        currentMonthButton = new JButton();
        nextMonthButton = new JButton();
        monthTabWeekButton = new JButton();
        monthWeekGridPanel = new JPanel();
        weekHeaderPanel = new JPanel();
        weekdayHeaderLabel1 = new JLabel();
        weekdayHeaderLabel2 = new JLabel();
        weekdayHeaderLabel3 = new JLabel();
        weekdayHeaderLabel4 = new JLabel();
        weekdayHeaderLabel6 = new JLabel();
        weekdayHeaderLabel5 = new JLabel();
        weekdayHeaderLabel7 = new JLabel();
        sidebarPanel = new JPanel();
        monthSelectorPanel = new JPanel();
        monthComboBox = new JComboBox<>();
        yearSpinner = new JSpinner();
        messageLabel = new JLabel();
        calendarTableScrollPane = new JScrollPane();
        dateTable = new JXTable();
        filterPanel = new JPanel();
        userScrollPane = new JScrollPane();
        taskPaneContainer = new JXTaskPaneContainer();
        stateTaskPane = new JXTaskPane();
        normalStateCheckBox = new JCheckBox();
        doneStateCheckBox = new JCheckBox();
        delayedStateCheckBox = new JCheckBox();
        cancelledStateCheckBox = new JCheckBox();
        appointmentTypesTaskPane = new JXTaskPane();
        appointmentType1CheckBox = new JCheckBox();
        appointmentType2CheckBox = new JCheckBox();
        appointmentType3CheckBox = new JCheckBox();
        appointmentType4CheckBox = new JCheckBox();
        appointmentType5CheckBox = new JCheckBox();
        appointmentType6CheckBox = new JCheckBox();
        appointmentType7CheckBox = new JCheckBox();
        appointmentType8CheckBox = new JCheckBox();
        appointmentType9CheckBox = new JCheckBox();
        appointmentType10CheckBox = new JCheckBox();
        appointmentType11CheckBox = new JCheckBox();
        appointmentType12CheckBox = new JCheckBox();
        appointmentType13CheckBox = new JCheckBox();
        appointmentType14CheckBox = new JCheckBox();
        appointmentType15CheckBox = new JCheckBox();
        userTaskPane = new JXTaskPane();
        userFilterPanel = new JPanel();
        generalCheckBox = new JCheckBox();

        // Two rows, one column: the stacked Saturday and Sunday cells of the week view.
        lowerWeekPanel.setLayout(new GridLayout(2, 1));

        setTitle(ResourceBundle.getBundle("Modules/Dates/GUI/LanguageStrings").getString("SCHEDULER"));
        setFocusable(false);
        // The opened event leads to frameOpened, which does the data-dependent setup and the first
        // load.
        addInternalFrameListener(new FrameOpenedListener(this));
        // Every tab switch runs refreshView, so the new tab is filled for the current selectedDate
        // and filters.
        tabbedPane.addChangeListener(new TabChangeListener(this));

        dayTitleLabel.setFont(dayTitleLabel.getFont().deriveFont(dayTitleLabel.getFont().getSize() + 7.0f));
        dayTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);

        dayNavPanel.setLayout(new BoxLayout(dayNavPanel, BoxLayout.LINE_AXIS));

        dayTabWeekButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/week.png")));
        dayTabWeekButton.setBorderPainted(false);
        dayTabWeekButton.setContentAreaFilled(false);
        dayTabWeekButton.setFocusPainted(false);
        dayTabWeekButton.setMaximumSize(new Dimension(25, 20));
        dayTabWeekButton.setMinimumSize(new Dimension(25, 20));
        dayTabWeekButton.setPreferredSize(new Dimension(25, 20));
        dayTabWeekButton.addActionListener(new DayTabWeekListener(this));
        dayNavPanel.add(dayTabWeekButton);

        previousDayButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/left.png")));
        // Source of the tooltips and tab titles for the three tabs.
        ResourceBundle res = ResourceBundle.getBundle("Modules/Dates/GUI/SchedulerDialog");
        previousDayButton.setToolTipText(res.getString("BTN_PREVIOUSDAY_TOOLTIP"));
        previousDayButton.setBorder(null);
        previousDayButton.setBorderPainted(false);
        previousDayButton.setContentAreaFilled(false);
        previousDayButton.setFocusPainted(false);
        previousDayButton.setRolloverIcon(new ImageIcon(getClass().getResource("/globalicons/left2.png")));
        previousDayButton.addActionListener(new PreviousDayListener(this));
        dayNavPanel.add(previousDayButton);

        // The text set in frameOpened, today's day number, is drawn bold and 3 points larger,
        // centred over the icon.
        todayButton.setFont(todayButton.getFont().deriveFont(todayButton.getFont().getStyle() | Font.BOLD, todayButton.getFont().getSize() + 3));
        todayButton.setForeground(new Color(255, 255, 255));
        todayButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/vista.png")));
        todayButton.setToolTipText(res.getString("BTN_TODAY_TEXT"));
        todayButton.setBorder(null);
        todayButton.setBorderPainted(false);
        todayButton.setContentAreaFilled(false);
        todayButton.setFocusPainted(false);
        todayButton.setHorizontalTextPosition(SwingConstants.CENTER);
        todayButton.setIconTextGap(0);
        todayButton.setMargin(new Insets(0, 0, 0, 0));
        todayButton.setRolloverIcon(new ImageIcon(getClass().getResource("/globalicons/vista2.png")));
        todayButton.addActionListener(new TodayListener(this));
        dayNavPanel.add(todayButton);

        nextDayButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/right.png")));
        nextDayButton.setToolTipText(res.getString("BTN_NEXT_DAY_TOOLTIP"));
        nextDayButton.setBorder(null);
        nextDayButton.setBorderPainted(false);
        nextDayButton.setContentAreaFilled(false);
        nextDayButton.setFocusPainted(false);
        nextDayButton.setRolloverIcon(new ImageIcon(getClass().getResource("/globalicons/right2.png")));
        nextDayButton.addActionListener(new NextDayListener(this));
        dayNavPanel.add(nextDayButton);

        dayTabMonthButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/month.png")));
        dayTabMonthButton.setBorderPainted(false);
        dayTabMonthButton.setContentAreaFilled(false);
        dayTabMonthButton.setFocusPainted(false);
        dayTabMonthButton.setMaximumSize(new Dimension(25, 20));
        dayTabMonthButton.setMinimumSize(new Dimension(25, 20));
        dayTabMonthButton.setPreferredSize(new Dimension(25, 20));
        dayTabMonthButton.addActionListener(new DayTabMonthListener(this));
        dayNavPanel.add(dayTabMonthButton);

        dayPanel.add(dayNavPanel);

        // Opens the reminders through Appointment.showReminders.
        reminderButton.setIcon(new ImageIcon(getClass().getResource("/smp1/bearbeiten.png")));
        reminderButton.setText("Erinnerungen");
        reminderButton.setToolTipText("jetzt f\u00e4llige Erinnerungen anzeigen");
        reminderButton.addActionListener(new ReminderListener(this));
        dayPanel.add(reminderButton);

        // Day tab layout, top to bottom: title, scrolling hour table, then the navigation and
        // reminder row.
        GroupLayout dayTabLayout = new GroupLayout(dayTabPanel);
        dayTabPanel.setLayout(dayTabLayout);
        dayTabLayout.setHorizontalGroup(
            dayTabLayout.createParallelGroup(GroupLayout.LEADING)
            .add(dayPanel, GroupLayout.DEFAULT_SIZE, 617, Short.MAX_VALUE)
            .add(GroupLayout.TRAILING, dayTableScrollPane, GroupLayout.DEFAULT_SIZE, 617, Short.MAX_VALUE)
            .add(dayTabLayout.createSequentialGroup()
                .add(113, 113, 113)
                .add(dayTitleLabel, GroupLayout.DEFAULT_SIZE, 504, Short.MAX_VALUE))
        );
        dayTabLayout.setVerticalGroup(
            dayTabLayout.createParallelGroup(GroupLayout.LEADING)
            .add(dayTabLayout.createSequentialGroup()
                .add(dayTitleLabel, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(dayTableScrollPane, GroupLayout.DEFAULT_SIZE, 563, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(dayPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Tab index 0. refreshView and onTextFieldEnter map index 0 to the day view, 1 to week and
        // 2 to month, so the tabs must be added in this order.
        tabbedPane.addTab(res.getString("PANEL_DAY_TABTITLE"), dayTabPanel);

        weekTitleLabel.setFont(weekTitleLabel.getFont().deriveFont(weekTitleLabel.getFont().getSize() + 7.0f));
        weekTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);

        // Three rows by two columns: five weekday cells plus the stacked weekend panel fill the
        // six slots.
        weekGridPanel.setLayout(new GridLayout(3, 2, 2, 2));

        weekButtonsPanel.setLayout(new BoxLayout(weekButtonsPanel, BoxLayout.LINE_AXIS));

        weekTabDayButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/day.gif")));
        weekTabDayButton.setBorderPainted(false);
        weekTabDayButton.setContentAreaFilled(false);
        weekTabDayButton.setFocusPainted(false);
        weekTabDayButton.setMaximumSize(new Dimension(25, 20));
        weekTabDayButton.setMinimumSize(new Dimension(25, 20));
        weekTabDayButton.setPreferredSize(new Dimension(25, 20));
        weekTabDayButton.setRolloverIcon(new ImageIcon(getClass().getResource("/globalicons/day2.gif")));
        weekTabDayButton.addActionListener(new WeekTabDayListener(this));
        weekButtonsPanel.add(weekTabDayButton);

        previousWeekButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/left.gif")));
        previousWeekButton.setToolTipText(res.getString("BTN_PREVIOUSWEEK_TOOLTIP"));
        previousWeekButton.setBorder(null);
        previousWeekButton.setBorderPainted(false);
        previousWeekButton.setContentAreaFilled(false);
        previousWeekButton.setFocusPainted(false);
        previousWeekButton.setRolloverIcon(new ImageIcon(getClass().getResource("/globalicons/left2.gif")));
        previousWeekButton.addActionListener(new PreviousWeekListener(this));
        weekButtonsPanel.add(previousWeekButton);

        currentWeekButton.setFont(currentWeekButton.getFont().deriveFont(currentWeekButton.getFont().getStyle() | Font.BOLD, currentWeekButton.getFont().getSize() + 3));
        currentWeekButton.setForeground(new Color(255, 255, 255));
        currentWeekButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/vista.gif")));
        currentWeekButton.setBorder(null);
        currentWeekButton.setBorderPainted(false);
        currentWeekButton.setContentAreaFilled(false);
        currentWeekButton.setFocusPainted(false);
        currentWeekButton.setHorizontalTextPosition(SwingConstants.CENTER);
        currentWeekButton.setRolloverIcon(new ImageIcon(getClass().getResource("/globalicons/vista2.gif")));
        currentWeekButton.addActionListener(new CurrentWeekListener(this));
        weekButtonsPanel.add(currentWeekButton);

        nextWeekButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/right.gif")));
        nextWeekButton.setToolTipText(res.getString("BTN_NEXTWEEK_TOOLTIP"));
        nextWeekButton.setBorder(null);
        nextWeekButton.setBorderPainted(false);
        nextWeekButton.setContentAreaFilled(false);
        nextWeekButton.setFocusPainted(false);
        nextWeekButton.setHorizontalTextPosition(SwingConstants.CENTER);
        nextWeekButton.setRolloverIcon(new ImageIcon(getClass().getResource("/globalicons/right2.gif")));
        nextWeekButton.addActionListener(new NextWeekListener(this));
        weekButtonsPanel.add(nextWeekButton);

        weekTabMonthButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/month.gif")));
        weekTabMonthButton.setBorderPainted(false);
        weekTabMonthButton.setContentAreaFilled(false);
        weekTabMonthButton.setFocusPainted(false);
        weekTabMonthButton.setMaximumSize(new Dimension(25, 20));
        weekTabMonthButton.setMinimumSize(new Dimension(25, 20));
        weekTabMonthButton.setPreferredSize(new Dimension(25, 20));
        weekTabMonthButton.setRolloverIcon(new ImageIcon(getClass().getResource("/globalicons/month2.gif")));
        weekTabMonthButton.addActionListener(new WeekTabMonthListener(this));
        weekButtonsPanel.add(weekTabMonthButton);

        weekNavPanel.add(weekButtonsPanel);

        GroupLayout weekTabLayout = new GroupLayout(weekTabPanel);
        weekTabPanel.setLayout(weekTabLayout);
        weekTabLayout.setHorizontalGroup(
            weekTabLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, weekNavPanel, GroupLayout.DEFAULT_SIZE, 617, Short.MAX_VALUE)
            .add(weekGridPanel, GroupLayout.DEFAULT_SIZE, 617, Short.MAX_VALUE)
            .add(weekTabLayout.createSequentialGroup()
                .add(86, 86, 86)
                .add(weekTitleLabel, GroupLayout.DEFAULT_SIZE, 531, Short.MAX_VALUE))
        );
        weekTabLayout.setVerticalGroup(
            weekTabLayout.createParallelGroup(GroupLayout.LEADING)
            .add(weekTabLayout.createSequentialGroup()
                .add(weekTitleLabel, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(weekGridPanel, GroupLayout.DEFAULT_SIZE, 563, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(weekNavPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Tab index 1, the week view.
        tabbedPane.addTab(res.getString("PANEL_WEEK_TABTITLE"), weekTabPanel);

        monthTabPanel.setEnabled(false);

        monthTitleLabel.setFont(monthTitleLabel.getFont().deriveFont(monthTitleLabel.getFont().getSize() + 7.0f));
        monthTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);

        monthButtonsPanel.setLayout(new BoxLayout(monthButtonsPanel, BoxLayout.LINE_AXIS));

        monthTabDayButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/day.gif")));
        monthTabDayButton.setBorderPainted(false);
        monthTabDayButton.setContentAreaFilled(false);
        monthTabDayButton.setFocusPainted(false);
        monthTabDayButton.setMaximumSize(new Dimension(25, 20));
        monthTabDayButton.setMinimumSize(new Dimension(25, 20));
        monthTabDayButton.setPreferredSize(new Dimension(25, 20));
        monthTabDayButton.setRolloverIcon(new ImageIcon(getClass().getResource("/globalicons/day2.gif")));
        monthTabDayButton.addActionListener(new MonthTabDayListener(this));
        monthButtonsPanel.add(monthTabDayButton);

        previousMonthButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/left.gif")));
        previousMonthButton.setToolTipText(res.getString("BTN_PREVIOUSMONTH_TOOLTIP"));
        previousMonthButton.setBorder(null);
        previousMonthButton.setBorderPainted(false);
        previousMonthButton.setContentAreaFilled(false);
        previousMonthButton.setFocusPainted(false);
        previousMonthButton.setHorizontalTextPosition(SwingConstants.CENTER);
        previousMonthButton.setRolloverIcon(new ImageIcon(getClass().getResource("/globalicons/left2.gif")));
        previousMonthButton.addActionListener(new PreviousMonthListener(this));
        monthButtonsPanel.add(previousMonthButton);

        currentMonthButton.setFont(currentMonthButton.getFont().deriveFont(currentMonthButton.getFont().getStyle() | Font.BOLD, currentMonthButton.getFont().getSize() + 3));
        currentMonthButton.setForeground(new Color(255, 255, 255));
        currentMonthButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/vista.gif")));
        currentMonthButton.setToolTipText(res.getString("BTN_CURRENTMONTH_TEXT"));
        currentMonthButton.setBorder(null);
        currentMonthButton.setBorderPainted(false);
        currentMonthButton.setContentAreaFilled(false);
        currentMonthButton.setFocusPainted(false);
        currentMonthButton.setHorizontalTextPosition(SwingConstants.CENTER);
        currentMonthButton.setRolloverIcon(new ImageIcon(getClass().getResource("/globalicons/vista2.gif")));
        currentMonthButton.addActionListener(new CurrentMonthListener(this));
        monthButtonsPanel.add(currentMonthButton);

        nextMonthButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/right.gif")));
        nextMonthButton.setToolTipText(res.getString("BTN_NEXTMONTH_TOOLTIP"));
        nextMonthButton.setBorderPainted(false);
        nextMonthButton.setContentAreaFilled(false);
        nextMonthButton.setFocusPainted(false);
        nextMonthButton.setHorizontalTextPosition(SwingConstants.CENTER);
        nextMonthButton.setMaximumSize(new Dimension(75, 30));
        nextMonthButton.setMinimumSize(new Dimension(75, 30));
        nextMonthButton.setPreferredSize(new Dimension(75, 30));
        nextMonthButton.setRolloverIcon(new ImageIcon(getClass().getResource("/globalicons/right2.gif")));
        nextMonthButton.addActionListener(new NextMonthListener(this));
        monthButtonsPanel.add(nextMonthButton);

        monthTabWeekButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/week.gif")));
        monthTabWeekButton.setBorderPainted(false);
        monthTabWeekButton.setContentAreaFilled(false);
        monthTabWeekButton.setFocusPainted(false);
        monthTabWeekButton.setMaximumSize(new Dimension(25, 20));
        monthTabWeekButton.setMinimumSize(new Dimension(25, 20));
        monthTabWeekButton.setPreferredSize(new Dimension(25, 20));
        monthTabWeekButton.setRolloverIcon(new ImageIcon(getClass().getResource("/globalicons/week2.gif")));
        monthTabWeekButton.addActionListener(new MonthTabWeekListener(this));
        monthButtonsPanel.add(monthTabWeekButton);

        monthNavPanel.add(monthButtonsPanel);

        // Starts with one row; buildMonthView resets it to this shape and grows it one row per
        // week.
        monthWeekGridPanel.setLayout(new GridLayout(1, 7, 2, 2));

        // One row of seven header labels above the month grid.
        weekHeaderPanel.setLayout(new GridLayout(1, 7));

        weekdayHeaderLabel1.setFont(weekdayHeaderLabel1.getFont().deriveFont(weekdayHeaderLabel1.getFont().getSize() + 3.0f));
        weekdayHeaderLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder text; buildMonthView replaces it with a weekday name.
        weekdayHeaderLabel1.setText("jLabel1");
        weekdayHeaderLabel1.setDoubleBuffered(true);
        weekHeaderPanel.add(weekdayHeaderLabel1);

        weekdayHeaderLabel2.setFont(weekdayHeaderLabel2.getFont().deriveFont(weekdayHeaderLabel2.getFont().getSize() + 3.0f));
        weekdayHeaderLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        weekdayHeaderLabel2.setText("jLabel2");
        weekdayHeaderLabel2.setDoubleBuffered(true);
        weekHeaderPanel.add(weekdayHeaderLabel2);

        weekdayHeaderLabel3.setFont(weekdayHeaderLabel3.getFont().deriveFont(weekdayHeaderLabel3.getFont().getSize() + 3.0f));
        weekdayHeaderLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        weekdayHeaderLabel3.setText("jLabel3");
        weekdayHeaderLabel3.setDoubleBuffered(true);
        weekHeaderPanel.add(weekdayHeaderLabel3);

        weekdayHeaderLabel4.setFont(weekdayHeaderLabel4.getFont().deriveFont(weekdayHeaderLabel4.getFont().getSize() + 3.0f));
        weekdayHeaderLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        weekdayHeaderLabel4.setText("jLabel4");
        weekdayHeaderLabel4.setDoubleBuffered(true);
        weekHeaderPanel.add(weekdayHeaderLabel4);

        weekdayHeaderLabel6.setFont(weekdayHeaderLabel6.getFont().deriveFont(weekdayHeaderLabel6.getFont().getSize() + 3.0f));
        weekdayHeaderLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        weekdayHeaderLabel6.setText("jLabel6");
        weekdayHeaderLabel6.setDoubleBuffered(true);
        weekHeaderPanel.add(weekdayHeaderLabel6);

        weekdayHeaderLabel5.setFont(weekdayHeaderLabel5.getFont().deriveFont(weekdayHeaderLabel5.getFont().getSize() + 3.0f));
        weekdayHeaderLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        weekdayHeaderLabel5.setText("jLabel5");
        weekdayHeaderLabel5.setDoubleBuffered(true);
        weekHeaderPanel.add(weekdayHeaderLabel5);

        weekdayHeaderLabel7.setFont(weekdayHeaderLabel7.getFont().deriveFont(weekdayHeaderLabel7.getFont().getSize() + 3.0f));
        weekdayHeaderLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        weekdayHeaderLabel7.setText("jLabel7");
        weekdayHeaderLabel7.setDoubleBuffered(true);
        weekHeaderPanel.add(weekdayHeaderLabel7);

        GroupLayout monthTabLayout = new GroupLayout(monthTabPanel);
        monthTabPanel.setLayout(monthTabLayout);
        monthTabLayout.setHorizontalGroup(
            monthTabLayout.createParallelGroup(GroupLayout.LEADING)
            .add(weekHeaderPanel, GroupLayout.DEFAULT_SIZE, 617, Short.MAX_VALUE)
            .add(GroupLayout.TRAILING, monthNavPanel, GroupLayout.DEFAULT_SIZE, 617, Short.MAX_VALUE)
            .add(monthWeekGridPanel, GroupLayout.DEFAULT_SIZE, 617, Short.MAX_VALUE)
            .add(monthTitleLabel, GroupLayout.DEFAULT_SIZE, 617, Short.MAX_VALUE)
        );
        monthTabLayout.setVerticalGroup(
            monthTabLayout.createParallelGroup(GroupLayout.LEADING)
            .add(monthTabLayout.createSequentialGroup()
                .add(monthTitleLabel, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(weekHeaderPanel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(monthWeekGridPanel, GroupLayout.DEFAULT_SIZE, 527, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(monthNavPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Tab index 2, the month view.
        tabbedPane.addTab(res.getString("PANEL_MONTH_TABTITLE"), monthTabPanel);

        monthSelectorPanel.setBorder(BorderFactory.createTitledBorder(""));

        yearSpinner.setMaximumSize(new Dimension(32767, 19));
        yearSpinner.setMinimumSize(new Dimension(25, 19));

        calendarTableScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        calendarTableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        // Placeholder model with four empty rows and no columns. The table is handed to
        // CalendarPicker in frameOpened, and syncFromDateTable reads Integer day numbers from the
        // selected cell.
        dateTable.setModel(new DefaultTableModel(new Object[][]{
            new Object[0], new Object[0],
            new Object[0], new Object[0]},
            new String[0]));
        dateTable.setEditable(false);
        dateTable.setOpaque(false);
        dateTable.setSortable(false);
        // A left click leads through dateTableClicked to syncFromDateTable.
        dateTable.addMouseListener(new DateTableMouseListener(this));
        calendarTableScrollPane.setViewportView(dateTable);

        GroupLayout monthSelectorLayout = new GroupLayout(monthSelectorPanel);
        monthSelectorPanel.setLayout(monthSelectorLayout);
        monthSelectorLayout.setHorizontalGroup(
            monthSelectorLayout.createParallelGroup(GroupLayout.LEADING)
            .add(monthSelectorLayout.createSequentialGroup()
                .add(monthSelectorLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(monthSelectorLayout.createSequentialGroup()
                        .add(monthComboBox, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(yearSpinner, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                        .add(0, 0, Short.MAX_VALUE))
                    .add(GroupLayout.TRAILING, messageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .add(calendarTableScrollPane, GroupLayout.PREFERRED_SIZE, 257, GroupLayout.PREFERRED_SIZE)
        );
        monthSelectorLayout.setVerticalGroup(
            monthSelectorLayout.createParallelGroup(GroupLayout.LEADING)
            .add(monthSelectorLayout.createSequentialGroup()
                .add(monthSelectorLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(monthComboBox, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                    .add(yearSpinner, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(calendarTableScrollPane, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(messageLabel, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
        );

        filterPanel.setBorder(BorderFactory.createTitledBorder(res.getString("PANEL_KEYFILTER_TEXT")));

        taskPaneContainer.setBackground(new Color(102, 102, 255));

        ResourceBundle res4 = ResourceBundle.getBundle("Modules/Dates/GUI/DateDialog");
        stateTaskPane.setTitle(res4.getString("LABEL_STATE_TEXT"));

        // All four state boxes start selected, so the state clause of buildSqlFilter is empty
        // until one is cleared.
        normalStateCheckBox.setSelected(true);
        normalStateCheckBox.setText(res4.getString("NORMAL"));
        normalStateCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        normalStateCheckBox.setMargin(new Insets(0, 0, 0, 0));
        normalStateCheckBox.setOpaque(false);
        normalStateCheckBox.addActionListener(new NormalStateListener(this));

        doneStateCheckBox.setSelected(true);
        doneStateCheckBox.setText(res4.getString("DONE"));
        doneStateCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        doneStateCheckBox.setMargin(new Insets(0, 0, 0, 0));
        doneStateCheckBox.setOpaque(false);
        doneStateCheckBox.addActionListener(new DoneStateListener(this));

        delayedStateCheckBox.setSelected(true);
        delayedStateCheckBox.setText(res4.getString("DELAYED"));
        delayedStateCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        delayedStateCheckBox.setMargin(new Insets(0, 0, 0, 0));
        delayedStateCheckBox.setOpaque(false);
        delayedStateCheckBox.addActionListener(new DelayedStateListener(this));

        cancelledStateCheckBox.setSelected(true);
        cancelledStateCheckBox.setText(res4.getString("CANCELLED"));
        cancelledStateCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cancelledStateCheckBox.setMargin(new Insets(0, 0, 0, 0));
        cancelledStateCheckBox.setOpaque(false);
        cancelledStateCheckBox.addActionListener(new CancelledStateListener(this));

        GroupLayout stateLayout = new GroupLayout(stateTaskPane.getContentPane());
        stateTaskPane.getContentPane().setLayout(stateLayout);
        stateLayout.setHorizontalGroup(
            stateLayout.createParallelGroup(GroupLayout.LEADING)
            .add(cancelledStateCheckBox, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
            .add(delayedStateCheckBox, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
            .add(doneStateCheckBox, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
            .add(normalStateCheckBox, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
        );
        stateLayout.setVerticalGroup(
            stateLayout.createParallelGroup(GroupLayout.LEADING)
            .add(stateLayout.createSequentialGroup()
                .add(normalStateCheckBox)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(doneStateCheckBox)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(delayedStateCheckBox)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(cancelledStateCheckBox))
        );

        appointmentTypesTaskPane.setTitle(res.getString("PANEL_APPOINTMENTTYPES_TEXT"));

        // Placeholder labels; updateAppointmentTypes sets each box's text, colour and key. The
        // boxes start selected, so no type is excluded at first.
        appointmentType1CheckBox.setSelected(true);
        appointmentType1CheckBox.setText("checkBoxAppointmentType1");
        appointmentType1CheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        appointmentType1CheckBox.setMargin(new Insets(0, 0, 0, 0));

        appointmentType2CheckBox.setSelected(true);
        appointmentType2CheckBox.setText("checkBoxAppointmentType2");
        appointmentType2CheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        appointmentType2CheckBox.setMargin(new Insets(0, 0, 0, 0));

        appointmentType3CheckBox.setSelected(true);
        appointmentType3CheckBox.setText("checkBoxAppointmentType3");
        appointmentType3CheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        appointmentType3CheckBox.setMargin(new Insets(0, 0, 0, 0));

        appointmentType4CheckBox.setSelected(true);
        appointmentType4CheckBox.setText("checkBoxAppointmentType4");
        appointmentType4CheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        appointmentType4CheckBox.setMargin(new Insets(0, 0, 0, 0));

        appointmentType5CheckBox.setSelected(true);
        appointmentType5CheckBox.setText("checkBoxAppointmentType5");
        appointmentType5CheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        appointmentType5CheckBox.setMargin(new Insets(0, 0, 0, 0));

        appointmentType6CheckBox.setSelected(true);
        appointmentType6CheckBox.setText("checkBoxAppointmentType6");
        appointmentType6CheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        appointmentType6CheckBox.setMargin(new Insets(0, 0, 0, 0));

        appointmentType7CheckBox.setSelected(true);
        appointmentType7CheckBox.setText("checkBoxAppointmentType7");
        appointmentType7CheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        appointmentType7CheckBox.setMargin(new Insets(0, 0, 0, 0));

        appointmentType8CheckBox.setSelected(true);
        appointmentType8CheckBox.setText("checkBoxAppointmentType8");
        appointmentType8CheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        appointmentType8CheckBox.setMargin(new Insets(0, 0, 0, 0));

        appointmentType9CheckBox.setSelected(true);
        appointmentType9CheckBox.setText("checkBoxAppointmentType9");
        appointmentType9CheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        appointmentType9CheckBox.setMargin(new Insets(0, 0, 0, 0));

        appointmentType10CheckBox.setSelected(true);
        appointmentType10CheckBox.setText("checkBoxAppointmentType10");
        appointmentType10CheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        appointmentType10CheckBox.setMargin(new Insets(0, 0, 0, 0));

        appointmentType11CheckBox.setSelected(true);
        appointmentType11CheckBox.setText("checkBoxAppointmentType11");
        appointmentType11CheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        appointmentType11CheckBox.setMargin(new Insets(0, 0, 0, 0));

        appointmentType12CheckBox.setSelected(true);
        appointmentType12CheckBox.setText("checkBoxAppointmentType12");
        appointmentType12CheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        appointmentType12CheckBox.setMargin(new Insets(0, 0, 0, 0));

        appointmentType13CheckBox.setSelected(true);
        appointmentType13CheckBox.setText("checkBoxAppointmentType13");
        appointmentType13CheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        appointmentType13CheckBox.setMargin(new Insets(0, 0, 0, 0));

        appointmentType14CheckBox.setSelected(true);
        appointmentType14CheckBox.setText("checkBoxAppointmentType14");
        appointmentType14CheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        appointmentType14CheckBox.setMargin(new Insets(0, 0, 0, 0));

        appointmentType15CheckBox.setSelected(true);
        appointmentType15CheckBox.setText("checkBoxAppointmentType15");
        appointmentType15CheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        appointmentType15CheckBox.setMargin(new Insets(0, 0, 0, 0));

        GroupLayout appointmentTypesLayout = new GroupLayout(appointmentTypesTaskPane.getContentPane());
        appointmentTypesTaskPane.getContentPane().setLayout(appointmentTypesLayout);
        appointmentTypesLayout.setHorizontalGroup(
            appointmentTypesLayout.createParallelGroup(GroupLayout.LEADING)
            .add(appointmentType1CheckBox, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
            .add(appointmentType2CheckBox, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
            .add(appointmentType3CheckBox, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
            .add(appointmentType4CheckBox, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
            .add(appointmentType5CheckBox, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
            .add(appointmentType6CheckBox, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
            .add(appointmentType7CheckBox, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
            .add(appointmentType8CheckBox, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
            .add(appointmentType9CheckBox, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
            .add(appointmentType10CheckBox, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
            .add(appointmentType11CheckBox, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
            .add(appointmentType12CheckBox, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
            .add(appointmentType13CheckBox, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
            .add(appointmentType14CheckBox, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
            .add(appointmentType15CheckBox, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
        );
        appointmentTypesLayout.setVerticalGroup(
            appointmentTypesLayout.createParallelGroup(GroupLayout.LEADING)
            .add(appointmentTypesLayout.createSequentialGroup()
                .add(appointmentType1CheckBox)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(appointmentType2CheckBox)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(appointmentType3CheckBox)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(appointmentType4CheckBox)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(appointmentType5CheckBox)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(appointmentType6CheckBox)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(appointmentType7CheckBox)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(appointmentType8CheckBox)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(appointmentType9CheckBox)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(appointmentType10CheckBox)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(appointmentType11CheckBox)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(appointmentType12CheckBox)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(appointmentType13CheckBox)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(appointmentType14CheckBox)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(appointmentType15CheckBox)
                .addContainerGap())
        );

        // The user pane shows the general box plus one box per user account, which frameOpened
        // adds.
        userTaskPane.setTitle(res.getString("PANEL_USERSELECTION_TEXT"));

        userFilterPanel.setOpaque(false);
        // The row count of this GridLayout tracks the checkboxes: 1 for the general box, plus 1
        // per user added in frameOpened. buildSqlFilter reads it to know how many user boxes to
        // check.
        userFilterPanel.setLayout(new GridLayout(1, 1));

        // Selected, it lets entries with a null user id through buildSqlFilter; cleared, it
        // filters them out.
        generalCheckBox.setSelected(true);
        generalCheckBox.setText(res.getString("CHECKBOX_GENERELL_TEXT"));
        generalCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        generalCheckBox.setMargin(new Insets(0, 0, 0, 0));
        generalCheckBox.setOpaque(false);
        userFilterPanel.add(generalCheckBox);

        GroupLayout userLayout = new GroupLayout(userTaskPane.getContentPane());
        userTaskPane.getContentPane().setLayout(userLayout);
        userLayout.setHorizontalGroup(
            userLayout.createParallelGroup(GroupLayout.LEADING)
            .add(userFilterPanel, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
        );
        userLayout.setVerticalGroup(
            userLayout.createParallelGroup(GroupLayout.LEADING)
            .add(userFilterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        GroupLayout taskPaneLayout = new GroupLayout(taskPaneContainer);
        taskPaneContainer.setLayout(taskPaneLayout);
        taskPaneLayout.setHorizontalGroup(
            taskPaneLayout.createParallelGroup(GroupLayout.LEADING)
            .add(taskPaneLayout.createSequentialGroup()
                .add(taskPaneLayout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(GroupLayout.LEADING, appointmentTypesTaskPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.LEADING, stateTaskPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.LEADING, userTaskPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        taskPaneLayout.setVerticalGroup(
            taskPaneLayout.createParallelGroup(GroupLayout.LEADING)
            .add(taskPaneLayout.createSequentialGroup()
                .add(userTaskPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(stateTaskPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(appointmentTypesTaskPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        userScrollPane.setViewportView(taskPaneContainer);

        GroupLayout filterLayout = new GroupLayout(filterPanel);
        filterPanel.setLayout(filterLayout);
        filterLayout.setHorizontalGroup(
            filterLayout.createParallelGroup(GroupLayout.LEADING)
            .add(filterLayout.createSequentialGroup()
                .addContainerGap()
                .add(userScrollPane, GroupLayout.PREFERRED_SIZE, 211, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        filterLayout.setVerticalGroup(
            filterLayout.createParallelGroup(GroupLayout.LEADING)
            .add(filterLayout.createSequentialGroup()
                .add(userScrollPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout sidebarLayout = new GroupLayout(sidebarPanel);
        sidebarPanel.setLayout(sidebarLayout);
        sidebarLayout.setHorizontalGroup(
            sidebarLayout.createParallelGroup(GroupLayout.LEADING)
            .add(filterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(sidebarLayout.createSequentialGroup()
                .add(monthSelectorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(0, 0, Short.MAX_VALUE))
        );
        sidebarLayout.setVerticalGroup(
            sidebarLayout.createParallelGroup(GroupLayout.LEADING)
            .add(sidebarLayout.createSequentialGroup()
                .add(monthSelectorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(filterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout contentLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentLayout);
        contentLayout.setHorizontalGroup(
            contentLayout.createParallelGroup(GroupLayout.LEADING)
            .add(contentLayout.createSequentialGroup()
                .add(sidebarPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(tabbedPane))
        );
        contentLayout.setVerticalGroup(
            contentLayout.createParallelGroup(GroupLayout.LEADING)
            .add(sidebarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(tabbedPane)
        );

        mainScrollPane.setViewportView(contentPanel);

        GroupLayout frameLayout = new GroupLayout(getContentPane());
        getContentPane().setLayout(frameLayout);
        frameLayout.setHorizontalGroup(
            frameLayout.createParallelGroup(GroupLayout.LEADING)
            .add(mainScrollPane, GroupLayout.DEFAULT_SIZE, 871, Short.MAX_VALUE)
        );
        frameLayout.setVerticalGroup(
            frameLayout.createParallelGroup(GroupLayout.LEADING)
            .add(mainScrollPane, GroupLayout.DEFAULT_SIZE, 713, Short.MAX_VALUE)
        );

        // Starting size of the internal frame.
        setBounds(0, 0, 887, 742);
    }

    final void updateAppointmentTypes() {
        // Loads the colour settings of the logged-in user; each element is a list of [appellation
        // key, RGB int, label].
        int userId = Main.getCurrentUserId();
        LinkedList types = DateColorUtils.loadColorSettings(userId, true);

        // Assumes the list has at least fifteen entries and that frameOpened has already filled
        // appointmentTypeBoxes; otherwise get throws.
        for (int i = 0; i < 15; i++) {
            JCheckBox currentBox = (JCheckBox) appointmentTypeBoxes.get(i);
            LinkedList current = (LinkedList) types.get(i);
            currentBox.setOpaque(true);
            // Stores the appellation key in the accessible description, which is where
            // buildSqlFilter reads it when the box is cleared.
            currentBox.getAccessibleContext().setAccessibleDescription((String) current.get(0));
            int colorKey = (Integer) current.get(1);
            currentBox.setText((String) current.get(2));
            // Color(int) takes the low 24 bits as RGB with full opacity.
            currentBox.setBackground(new Color(colorKey));
        }
    }

    /**
     * display 1 is the week view, which shows a full date, and display 2 the month view, which
     * shows the default short form. The same date string is stored as the name of the label and
     * the entry table, and that name is later copied into fields and parsed back by
     * onCellMouseClick and onTextFieldEnter.
     */
    private void fillCell(Calendar dateToFill, DayCellPanel cell, boolean currentMonth, int display) {
        SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.FULL);

        JLabel currentDayLabel = cell.getDayLabel();
        // Key used to tie the cell to a date: a date string produced by CalendarPicker and parsed
        // again with CalendarPicker.parseDate.
        String currentPK = CalendarPicker.formatDateDefault(dateToFill);
        DefaultTable entryTable = cell.getEntryTable();

        JScrollPane currentScrollPane = cell.getScrollPane();

        currentDayLabel.setName(currentPK);

        currentDayLabel.setText(display == 1 ? sdf.format(dateToFill.getTime()) : currentPK);

        // Days of the selected month get the highlight colour on both the cell and its scroll
        // viewport, so the visible background matches.
        if (currentMonth) {
            cell.setBackground(DateFormats.getHighlightColor());
            currentScrollPane.getViewport().setBackground(DateFormats.getHighlightColor());
        } else {
            cell.setBackground(Main.getUiHelper().getBackgroundColor());
            currentScrollPane.getViewport().setBackground(Main.getUiHelper().getBackgroundColor());
        }

        entryTable.setName(currentPK);

        // Only month cells are recorded here; buildWeekView records week cells itself.
        if (display == 2) {
            monthCells.add(cell);
        }
    }

    final void persistSelection() {
        // Pushes selectedDate into the small calendar and redraws it, so the picker follows the
        // navigation buttons.
        calendarPicker.setToday(selectedDate);
        calendarPicker.update();
    }

    final void updateTitles() {
        SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.FULL);
        // Sets all three titles at once, so switching tabs needs no title update.
        dayTitleLabel.setText(sdf.format(selectedDate.getTime()));
        weekTitleLabel.setText(CalendarPicker.formatWeekOfYear(selectedDate));
        monthTitleLabel.setText(CalendarPicker.formatMonthYear(selectedDate));
    }

    final void refreshView() {
        // Tab indices match the order of the addTab calls in initComponents: 0 day, 1 week, 2
        // month.
        int activeTab = tabbedPane.getSelectedIndex();

        // calendarPicker is null until frameOpened, so tab changes and filter events before that
        // do nothing.
        if (calendarPicker != null) {
            switch (activeTab) {
                case 0:
                    calendarPicker.setViewMode(0);
                    refreshDayView();
                    break;
                case 1:
                    calendarPicker.setViewMode(1);
                    refreshWeekView();
                    break;
                case 2:
                    calendarPicker.setViewMode(2);
                    refreshMonthView();
                    break;
            }

            // Also reloads the type checkbox labels and colours on every refresh, so colour
            // changes made elsewhere appear here.
            calendarPicker.updateTitle();
            updateAppointmentTypes();
        }
    }

    private void refreshAll() {
        refreshView();
    }

    /**
     * Opens the date dialog for the clicked entry field.
     */
    public final void onCellMouseClick(MouseEvent evt, int mode) {
        // The entry id comes from the accessible name, which addEntryToPanel sets to the entry id
        // and blank fields set to "-1". A missing or non-numeric name leaves pk at -1, which
        // stands for a new entry.
        JComponent currentCell = (JComponent) evt.getSource();
        // The message sent to DateDialog is a list: [Integer id, Calendar, Integer typeofdate],
        // plus the loaded model object when typeofdate is 0, 1 or 2.
        ArrayList message = new ArrayList<>();
        // Keeps the current time when the source is not a JTextField or when the name cannot be
        // parsed.
        Calendar cal = Calendar.getInstance();
        int pk = -1;

        try {
            pk = Integer.parseInt(currentCell.getAccessibleContext().getAccessibleName());
        } catch (NumberFormatException e) {
        }

        message.add(Integer.valueOf(pk));

        int typeofdate = -1;

        // derive the date from the clicked field
        if (currentCell instanceof JTextField) {
            // Mode 0 expects the hour string given to day-view fields. Modes 1 and 2 expect the
            // date string that fillCell stores and that week and month fields copy from their
            // table.
            switch (mode) {
                case 0:
                    String name = currentCell.getName();

                    try {
                        // field name holds the hour
                        cal.setTime(selectedDate.getTime());
                        // Integer.parseInt throws NumberFormatException for a null name too, so an
                        // unnamed field ends in the catch and cal keeps the current time.
                        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(name));
                        cal.set(Calendar.MINUTE, 0);
                    } catch (NumberFormatException | NullPointerException ex) {
                    }
                    break;
                case 1:
                    try {
                        // field name holds the date
                        cal.setTime(CalendarPicker.parseDate(currentCell.getName()).getTime());
                        // Week and month clicks carry no hour, so the new time is set to midnight.
                        cal.set(Calendar.HOUR_OF_DAY, 0);
                        cal.set(Calendar.MINUTE, 0);
                    } catch (NullPointerException e) {
                    }
                    break;
                case 2:
                    try {
                        // field name holds the date
                        cal.setTime(CalendarPicker.parseDate(currentCell.getName()).getTime());
                        cal.set(Calendar.HOUR_OF_DAY, 0);
                        cal.set(Calendar.MINUTE, 0);
                    } catch (NullPointerException e) {
                    }
                    break;
            }
        }

        message.add(cal);

        // Only existing entries are looked up. typeofdate stays -1 for new ones, and no model
        // object is added for them.
        if (pk != -1) {
            DbQuery query = Main.getConnection().createQuery();
            query.setSqlStatement("SELECT typeofdate FROM date_main WHERE id = " + pk);
            query.executeCurrent();

            if (query.nextRow()) {
                typeofdate = query.getIntField("typeofdate");
            }

            query.close();
        }

        message.add(Integer.valueOf(typeofdate));

        // 0 loads an Anniversary, 1 a SingleDate and 2 a DateInterval; any other value adds
        // nothing after the type.
        switch (typeofdate) {
            case 0:
                message.add(Anniversary.load(pk));
                break;
            case 1:
                message.add(SingleDate.load(pk));
                break;
            case 2:
                message.add(DateInterval.load(pk));
                break;
        }

        // open the date dialog with the collected data
        ModuleRegistry.open(DateDialog.class, false);
        // Sends the message under the key "newdate" once the dialog has been opened.
        ModuleRegistry.sendMessage(DateDialog.class, "newdate", message, true);
        updateUI();
    }

    private void addEntryToPanel(JPanel targetPanel, LineTextField textField, int pk, int mode, String key) {
        // Number of entries already in the panel; addEntryToPanel grows the grid only from the
        // second entry on.
        int rows = targetPanel.getComponentCount();
        int currentHour;

        try {
            // Hour panels are named with their hour, so hour + 1 is their row in timeTable. The
            // row 0 panel has no name, so parseInt throws and currentHour becomes row 0.
            currentHour = Integer.parseInt(targetPanel.getName()) + 1;
        } catch (NumberFormatException e) {
            currentHour = 0;
        }

        // In day mode each added entry raises the grid to current count + 2 rows. With one entry
        // present the grid becomes 3 rows, and the row height becomes the preferred height times
        // 3. This way one slot is still free for the blank fields added in refreshDayView.
        if (mode == 0 && rows > 0) {
            targetPanel.setLayout(new GridLayout(rows + 2, 1));
            timeTable.setRowHeight(currentHour, (int) targetPanel.getPreferredSize().getHeight() * (rows + 2));
        }

        // Stores the entry id where onCellMouseClick and onTextFieldEnter read it back.
        textField.getAccessibleContext().setAccessibleName(pk + "");

        // The listener follows the view: day, week or month entry clicks.
        switch (mode) {
            case 0:
                textField.addMouseListener(new DayEntryMouseListener(this));
                break;
            case 1:
                textField.addMouseListener(new WeekEntryMouseListener(this));
                break;
            case 2:
                textField.addMouseListener(new MonthEntryMouseListener(this));
                break;
        }

        textField.setBorder(null);

        // Editable fields, meaning notes and blanks, show their own text as a tooltip when it is
        // not empty.
        if (textField.isEditable()) {
            if (!"".equals(textField.getText())) {
                textField.setToolTipText(textField.getText());
            }
        } else {
            // Read-only week and month fields use the accessible description, the full time and
            // text, as tooltip when one is set. Day fields and those without a description use
            // their own text. The week and month tooltip is also copied to the enclosing panel.
            textField.setToolTipText(((mode != 2 && mode != 1) || (textField.getAccessibleContext().getAccessibleDescription() == null)) ? textField.getText() : textField.getAccessibleContext().getAccessibleDescription());

            if (mode == 2 || mode == 1) {
                targetPanel.setToolTipText(textField.getToolTipText());
            }
        }

        // Height 24 feeds the preferred height of the GridLayout container, which is the largest
        // child's preferred height times the row count.
        textField.setPreferredSize(new Dimension(1000, 24));
        Color color;

        // Colours the entry by appellation key when ParamCache holds a Color for that key;
        // otherwise the field keeps its default background.
        if ((color = (Color) ParamCache.getCache().get(key)) != null) {
            textField.setBackground(color);
            textField.setOpaque(true);
        }

        targetPanel.add(textField);
    }

    private void addEntryToTable(DefaultTable entryTable, LineTextField textField, int pk, int mode, String key) {
        // Each entry in a week or month cell gets its own one-row table row holding a one-cell
        // panel with the field.
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 1));
        ((DefaultTableModel) entryTable.getModel()).addRow(new Vector());
        // The panel is as wide as column 0 of the cell's table and 12 pixels high.
        panel.setPreferredSize(new Dimension(entryTable.getColumnModel().getColumn(0).getWidth(), 12));
        panel.setMinimumSize(new Dimension(0, 12));
        addEntryToPanel(panel, textField, pk, mode, key);
        // Puts the panel into the row that was just appended, the last row.
        entryTable.setValueAt(panel, entryTable.getRowCount() - 1, 0);
        entryTable.setRowHeight(entryTable.getRowCount(), (int) panel.getPreferredSize().getHeight());
    }

    public final void onTextFieldEnter(KeyEvent evt) {
        JTextField currentField = (JTextField) evt.getSource();
        String text = currentField.getText();
        int pk = -1;

        // Only Enter with non-empty text acts; other keys and empty fields are ignored.
        if ((evt.getKeyCode() == KeyEvent.VK_ENTER) && !"".equals(text)) {
            // store the typed text as a note
            SingleDate date = new SingleDate();
            // Every saved note is a SingleDate with the NOTE key, active and not private.
            Calendar calendar1 = Calendar.getInstance();

            try {
                // Day-view fields are named with their hour, which gives the note that hour on the
                // selected date.
                int hour = Integer.parseInt(currentField.getName());

                // field name holds the hour
                calendar1.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH), hour, 0);

            } catch (NumberFormatException e) {
                // Week and month fields are named with a date string, so a name that is not a
                // number is parsed as a date and given selectedDate's hour.
                calendar1.setTime(CalendarPicker.parseDate(currentField.getName()).getTime());
                calendar1.set(Calendar.HOUR_OF_DAY, selectedDate.get(Calendar.HOUR_OF_DAY));
                calendar1.set(Calendar.MINUTE, 0);
            }

            try {
                // An existing note keeps its id; a blank field carries "-1", and pk is also -1
                // when the name is not a number.
                pk = Integer.parseInt(currentField.getAccessibleContext().getAccessibleName());
            } catch (NumberFormatException e) {
            }

            date.setId(pk);
            date.setDescription(text);
            date.setDate(calendar1);
            date.setAppellationKey(AppellationKeys.NOTE);
            date.setActive(true);
            date.setPrivateDate(false);

            new JOptionPane();

            // Nothing is saved unless the user answers yes.
            int answer = JOptionPane.showConfirmDialog(this, dialogLabels.getString("OPTIONPANE_SAVENOTE_MESSAGE"), "", JOptionPane.YES_NO_OPTION);

            if (answer == JOptionPane.YES_OPTION) {
                // Writes the returned id into the field's accessible name, so a later Enter in the
                // same field uses that id.
                int savedId = date.save();
                currentField.getAccessibleContext().setAccessibleName(savedId + "");

                // Refreshes only the visible tab, with the same index mapping as refreshView.
                int i = tabbedPane.getSelectedIndex();

                switch (i) {
                    case 0:
                        refreshDayView();
                        break;
                    case 1:
                        refreshWeekView();
                        break;
                    case 2:
                        refreshMonthView();
                        break;
                }
            }
        }
    }

    /**
     * The selectedDate parameter hides the field, so week and month refreshes can pass each cell's
     * day. cView 0 is day, 1 week, 2 month; cellIndex picks the week or month cell.
     */
    private void addSpecialDays(int cView, Calendar selectedDate, int cellIndex) {
        JPanel currentPanel = new JPanel();
        DayCellPanel cell = new DayCellPanel();
        DefaultTable entryTable = new DefaultTable();
        // buildSqlFilter(false) leaves out the state clause, so the state checkboxes do not filter
        // anniversaries.
        ArrayList<Anniversary> anniversaries = Anniversary.listByDate(selectedDate, buildSqlFilter(false));

        for (Anniversary anniversary : anniversaries) {
            // Private anniversaries appear only for their owner, through matchesUser.
            if (matchesUser(anniversary.getUserId(), anniversary.isPrivateDate())) {
                LineTextField field = new LineTextField();
                field.setEditable(false);
                Tools.calendarui.DateInterval difference;
                String key = anniversary.getAppellationKey();

                try {
                    // Copies minute, second and millisecond from the shown date, so those fields
                    // add no difference to the interval computed next.
                    anniversary.getAnniversaryDate().set(Calendar.MINUTE, selectedDate.get(Calendar.MINUTE));
                    anniversary.getAnniversaryDate().set(Calendar.SECOND, selectedDate.get(Calendar.SECOND));
                    anniversary.getAnniversaryDate().set(Calendar.MILLISECOND, selectedDate.get(Calendar.MILLISECOND));

                    difference = CalendarPicker.calcInterval(anniversary.getAnniversaryDate(), selectedDate);

                    // Builds the sentence from the bundle by key. A years value of 0 uses the "4"
                    // variant. For birthdays, 1 uses HAS_BIRTHDAY3 and any other count
                    // HAS_BIRTHDAY2. A key outside these four leaves the field empty.
                    if (key.equals(AppellationKeys.BIRTHDAY)) {
                        if (difference.years == 0) {
                            field.setText(anniversary.getFirstColumn() + " " + anniversary.getSecondColumn() + " " + dialogLabels.getString("HAS_BIRTHDAY4"));
                        } else {
                            String addToText = difference.years == 1 ? dialogLabels.getString("HAS_BIRTHDAY3") : dialogLabels.getString("HAS_BIRTHDAY2");
                            field.setText(anniversary.getFirstColumn() + " " + anniversary.getSecondColumn() + " " + dialogLabels.getString("HAS_BIRTHDAY1") + " " + difference.years + " " + addToText);
                        }
                    } else if (key.equals(AppellationKeys.DAY_OF_DEATH)) {
                        if (difference.years == 0) {
                            field.setText(anniversary.getFirstColumn() + " " + anniversary.getSecondColumn() + " " + dialogLabels.getString("HAS_DAYOFDEATH4"));
                        } else {
                            field.setText(dialogLabels.getString("HAS_DAYOFDEATH1") + " " + difference.years + dialogLabels.getString("HAS_DAYOFDEATH2") + " " + anniversary.getFirstColumn() + " " + anniversary.getSecondColumn() + " " + dialogLabels.getString("HAS_DAYOFDEATH3"));
                        }
                    } else if (key.equals(AppellationKeys.COMPANY_ANNIVERSARY)) {
                        if (difference.years == 0) {
                            field.setText(dialogLabels.getString("HAS_COMPANYANNIVERSARY1") + " " + anniversary.getFirstColumn() + " " + dialogLabels.getString("HAS_COMPANYANNIVERSARY4"));
                        } else {
                            field.setText(dialogLabels.getString("HAS_COMPANYANNIVERSARY1") + " " + anniversary.getFirstColumn() + " " + dialogLabels.getString("HAS_COMPANYANNIVERSARY2") + " " + difference.years + dialogLabels.getString("HAS_COMPANYANNIVERSARY3"));
                        }
                    } else if (key.equals(AppellationKeys.CLUB_ANNIVERSARY)) {
                        if (difference.years == 0) {
                            field.setText(dialogLabels.getString("HAS_CLUBANNIVERSARY1") + " " + anniversary.getFirstColumn() + " " + dialogLabels.getString("HAS_CLUBANNIVERSARY4"));
                        } else {
                            field.setText(dialogLabels.getString("HAS_CLUBANNIVERSARY1") + " " + anniversary.getFirstColumn() + " " + dialogLabels.getString("HAS_CLUBANNIVERSARY2") + " " + difference.years + dialogLabels.getString("HAS_CLUBANNIVERSARY3"));
                        }
                    }

                    // In the day view anniversaries go into row 0, the top row of the hour table,
                    // and not into an hour row.
                    switch (cView) {
                        case 0:
                            currentPanel = (JPanel) timeTable.getValueAt(0, 1);
                            addEntryToPanel(currentPanel, field, anniversary.getId(), 0, key);
                            break;
                        case 1:
                            cell = (DayCellPanel) weekCells.get(cellIndex);
                            entryTable = cell.getEntryTable();
                            addEntryToTable(entryTable, field, anniversary.getId(), 1, key);
                            break;
                        case 2:
                            cell = (DayCellPanel) monthCells.get(cellIndex);
                            entryTable = cell.getEntryTable();
                            addEntryToTable(entryTable, field, anniversary.getId(), 2, key);
                            break;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    private void addAppointments(int cView, Calendar selectedDate, int cellIndex) {
        JPanel currentPanel = new JPanel();
        // buildSqlFilter(true) includes the state clause.
        String query = buildSqlFilter(true);
        DayCellPanel cell = new DayCellPanel();
        DefaultTable entryTable = new DefaultTable();
        ArrayList<SingleDate> appointments = SingleDate.listByDate(selectedDate, query);

        for (SingleDate singleDate : appointments) {
            // Private single dates appear only for their owner.
            if (matchesUser(singleDate.getUserId(), singleDate.isPrivateDate())) {
                Calendar.getInstance();
                Calendar dateOfEntry = singleDate.getSingleDate();
                int hoursOfDay = dateOfEntry.get(Calendar.HOUR_OF_DAY);
                String name = "";

                // Day fields are named with the hour, so Enter and clicks can recover it. Week and
                // month fields take the cell table's date name instead. An entry at 14:30 goes to
                // row 15 of timeTable.
                switch (cView) {
                    case 0:
                        currentPanel = (JPanel) timeTable.getValueAt(hoursOfDay + 1, 1);
                        name = hoursOfDay + "";
                        break;
                    case 1:
                        cell = (DayCellPanel) weekCells.get(cellIndex);
                        entryTable = cell.getEntryTable();
                        name = entryTable.getName();
                        break;
                    case 2:
                        cell = (DayCellPanel) monthCells.get(cellIndex);
                        entryTable = cell.getEntryTable();
                        name = entryTable.getName();
                        break;
                }

                String key = singleDate.getAppellationKey();
                LineTextField field = new LineTextField();

                // Entries other than notes are read-only and show "time    description"; the same
                // text goes into the accessible description, which addEntryToPanel uses as the
                // week and month tooltip.
                if (!key.equals(AppellationKeys.NOTE)) {
                    field.setEditable(false);
                    String s = CalendarPicker.formatTime(dateOfEntry);

                    field.setName(name);
                    field.setText(s + "    " + singleDate.getDescription());
                    field.getAccessibleContext().setAccessibleDescription(s + "    " + singleDate.getDescription());

                    applyFontForType(field, singleDate.getState());
                } else {
                    // notes stay editable
                    field = new LineTextField(singleDate.getDescription());
                    // Notes stay editable and get a key listener, so they can be changed in place;
                    // the read-only branch attaches none.
                    field.addKeyListener(new NoteKeyListener(this));
                    field.setName(name);

                    applyFontForType(field, singleDate.getState());
                }

                if (cView == 0) {
                    addEntryToPanel(currentPanel, field, singleDate.getId(), 0, key);
                } else if (cView == 1) {
                    addEntryToTable(cell.getEntryTable(), field, singleDate.getId(), 1, key);
                } else if (cView == 2) {
                    addEntryToTable(cell.getEntryTable(), field, singleDate.getId(), 2, key);
                }
            }
        }
    }

    /**
     * Places intervals that listBetween returns with false, one field per interval. addDayEntries
     * uses the same call with true.
     */
    private void addHourlyEntries(int cView, Calendar selectedDate, int cellIndex) {
        JPanel currentPanel = new JPanel();
        DayCellPanel cell = new DayCellPanel();
        DefaultTable entryTable = new DefaultTable();
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        String query = buildSqlFilter(true);

        ArrayList<DateInterval> intervals = DateInterval.listBetween(selectedDate, false, query);

        for (DateInterval interval : intervals) {
            String key = interval.getAppellationKey();

            // Private intervals appear only for their owner.
            if (matchesUser(interval.getUserId(), interval.isPrivateDate())) {
                calendar1 = interval.getFromDate();
                calendar2 = interval.getTillDate();
                // The starting hour names the field and picks its day-view row; the end time only
                // shows up in the formatted range.
                int hoursOfDay = calendar1.get(Calendar.HOUR_OF_DAY);
                String s = CalendarPicker.formatTimeRange(calendar1, calendar2);
                LineTextField field = new LineTextField();

                field.setEditable(false);
                field.setName(hoursOfDay + "");

                // All-day intervals show the bundle's all-day label instead of the time range.
                if (interval.isAllDay()) {
                    field.setText(dialogLabels.getString("CHECKBOX_ALLDAY_TEXT") + "    " + interval.getDescription());
                    field.getAccessibleContext().setAccessibleDescription(dialogLabels.getString("CHECKBOX_ALLDAY_TEXT") + "    " + interval.getDescription());
                    applyFontForType(field, interval.getState());
                } else {
                    field.setText(s + "    " + interval.getDescription());
                    field.getAccessibleContext().setAccessibleDescription(s + "    " + interval.getDescription());
                    applyFontForType(field, interval.getState());
                }

                switch (cView) {
                    case 0:
                        // all-day entries go to the top row
                        if (interval.isAllDay()) {
                            // All-day intervals go into row 0; others go into the row of their
                            // starting hour plus one, so 09:15 goes to row 10.
                            currentPanel = (JPanel) timeTable.getValueAt(0, 1);
                        } else {
                            currentPanel = (JPanel) timeTable.getValueAt(hoursOfDay + 1, 1);
                        }

                        addEntryToPanel(currentPanel, field, interval.getId(), 0, key);
                        break;
                    case 1:
                        cell = (DayCellPanel) weekCells.get(cellIndex);
                        entryTable = cell.getEntryTable();
                        addEntryToTable(entryTable, field, interval.getId(), 1, key);
                        break;
                    case 2:
                        cell = (DayCellPanel) monthCells.get(cellIndex);
                        entryTable = cell.getEntryTable();
                        addEntryToTable(entryTable, field, interval.getId(), 2, key);
                        break;
                }
            }
        }
    }

    /**
     * Places intervals that listBetween returns with true. The switch has cases only for the day
     * view, which uses row 0, and the week view; with cView 2 the fields are built but not placed.
     */
    private void addDayEntries(int cView, Calendar selectedDate, int cellIndex) {
        JPanel currentPanel = new JPanel();
        DayCellPanel cell = new DayCellPanel();
        DefaultTable entryTable = new DefaultTable();
        String query = buildSqlFilter(true);
        ArrayList<DateInterval> intervals = DateInterval.listBetween(selectedDate, true, query);

        for (DateInterval dateInterval : intervals) {
            String key = dateInterval.getAppellationKey();

            if (matchesUser(dateInterval.getUserId(), dateInterval.isPrivateDate())) {
                String s = CalendarPicker.formatTimeRange(dateInterval.getFromDate(), dateInterval.getTillDate());
                LineTextField field = new LineTextField();

                // Uses the same text scheme as addHourlyEntries: the all-day label or the time
                // range, followed by the description.
                if (dateInterval.isAllDay()) {
                    field.setText(dialogLabels.getString("CHECKBOX_ALLDAY_TEXT") + "    " + dateInterval.getDescription());
                    field.getAccessibleContext().setAccessibleDescription(dialogLabels.getString("CHECKBOX_ALLDAY_TEXT") + "    " + dateInterval.getDescription());
                    applyFontForType(field, dateInterval.getState());
                } else {
                    field.setText(s + "    " + dateInterval.getDescription());
                    field.getAccessibleContext().setAccessibleDescription(s + "    " + dateInterval.getDescription());
                    applyFontForType(field, dateInterval.getState());
                }

                switch (cView) {
                    case 0:
                        // In the day view these entries join anniversaries and all-day intervals
                        // in row 0.
                        currentPanel = (JPanel) timeTable.getValueAt(0, 1);
                        addEntryToPanel(currentPanel, field, dateInterval.getId(), 0, key);
                        break;
                    case 1:
                        cell = (DayCellPanel) weekCells.get(cellIndex);
                        entryTable = cell.getEntryTable();
                        addEntryToTable(entryTable, field, dateInterval.getId(), 1, key);
                        break;
                }
            }
        }
    }

    // fill day view with content
    final void refreshDayView() {
        DbQuery query = Main.getConnection().createQuery();

        // A NullPointerException anywhere in clearing or filling ends the fill early; titles and
        // UI are still updated after the catch.
        try {

            int i;
            // Resets all 25 row panels to an empty two-slot grid and sets each row height to twice
            // the panel's preferred height before any entries are added.
            for (i = 0; i < 25; i++) {
                JPanel currentPanel = (JPanel) timeTable.getValueAt(i, 1);
                currentPanel.removeAll();
                currentPanel.setLayout(new GridLayout(2, 1));
                timeTable.setRowHeight(i, (int) currentPanel.getPreferredSize().getHeight() << 1);
            }

            // occurrences of anniversaries
            addSpecialDays(0, selectedDate, 0);
            // single dates
            addAppointments(0, selectedDate, 0);
            // day-accuracy date intervals
            addDayEntries(0, selectedDate, 0);
            // hour-accuracy date intervals
            addHourlyEntries(0, selectedDate, 0);

            // fill the remaining rows of each hour with empty input fields
            for (i = 1; i < 25; i++) {
                // Pads each hour row, skipping row 0, with blank editable fields up to the grid's
                // row count. With no entries a row gets 2 blanks. With one or more entries
                // addEntryToPanel leaves exactly one free slot, so one blank is added.
                JPanel currentPanel = (JPanel) timeTable.getValueAt(i, 1);
                int rows = currentPanel.getComponentCount();
                int rows2 = ((GridLayout) currentPanel.getLayout()).getRows();
                int currentHour = i - 1;
                for (int j = rows; j < rows2; j++) {
                    LineTextField textField = new LineTextField();
                    textField.setOpaque(false);
                    textField.setBorder(null);
                    // "-1" marks the blank as having no entry, so a click opens the dialog for a
                    // new one and Enter saves a new note.
                    textField.getAccessibleContext().setAccessibleName("-1");
                    textField.addMouseListener(new EmptyHourMouseListener(this));
                    textField.addKeyListener(new EmptyHourKeyListener(this));
                    // The hour name lets onTextFieldEnter and onCellMouseClick give the new entry
                    // that hour on selectedDate.
                    textField.setName(currentHour + "");
                    currentPanel.add(textField, j);
                }
            }
        } catch (NullPointerException e) {

        }

        updateTitles();
        updateUI();
        query.close();
    }

    // fill week view with content
    final void refreshWeekView() {

        // Empties each previous cell's entry table by removing row 0 as many times as it had rows.
        Iterator cells = weekCells.iterator();

        while (cells.hasNext()) {
            DayCellPanel dayCell = (DayCellPanel) cells.next();
            DefaultTable entryTable = dayCell.getEntryTable();

            DefaultTable currentTable = entryTable;

            int rows = entryTable.getRowCount();

            for (int i = 0; i < rows; i++) {
                ((DefaultTableModel) currentTable.getModel()).removeRow(0);
            }
        }

        // Rebuilds the seven cells for the week of selectedDate; the placement below indexes into
        // the new weekCells.
        buildWeekView();
        String query = buildSqlFilter(true);
        Calendar currentDay = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        // The window starts on Monday at 00:00 and ends on Tuesday at 23:59 after the add,
        // covering two days. Each of the three passes moves it two days, giving Monday–Tuesday,
        // Wednesday–Thursday and Friday–Saturday.
        currentDay.setTime(selectedDate.getTime());
        currentDay.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        startDate.setTime(currentDay.getTime());
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);
        endDate.setTime(currentDay.getTime());
        endDate.set(Calendar.HOUR_OF_DAY, 23);
        endDate.set(Calendar.MINUTE, 59);

        endDate.add(Calendar.DATE, 1);
        // currentIntervals maps interval id to DateInterval for the placement loop; cellScheme
        // maps id to its row position within the current pass.
        HashMap currentIntervals = new HashMap<>();
        HashMap cellScheme = new HashMap<>();
        currentIntervals.put(-1, 0);
        DbQuery dbquery = Main.getConnection().createQuery();
        QueryBuilder queryBuilder = new QueryBuilder();

        // multi-day intervals, handled in passes of two days
        for (int k = 0; k < 3; k++) {
            // Selects intervals whose start and end fall on different calendar days and that end
            // in the window, start in the window, or span it. The user, state and type filter is
            // appended, and sorting by start and end keeps row positions stable.
            dbquery.setSqlStatement(
                    "SELECT id,userid, privatedate, fromDate, tillDate FROM date_view_dateinterval WHERE "
                    + "(("
                    + "tillDate >= '" + queryBuilder.formatDateTime(startDate) + "'"
                    + " AND tillDate <= '" + queryBuilder.formatDateTime(endDate) + "'"
                    + ")"
                    + " OR "
                    + "(fromDate >= '" + queryBuilder.formatDateTime(startDate) + "'"
                    + " AND fromDate <= '" + queryBuilder.formatDateTime(endDate) + "'"
                    + ")"
                    + " OR "
                    + "(fromDate <= '" + queryBuilder.formatDateTime(startDate) + "'"
                    + " AND tillDate >= '" + queryBuilder.formatDateTime(endDate) + "'"
                    + ")"
                    + ") AND (EXTRACT(YEAR FROM fromDate) != EXTRACT(YEAR FROM tilldate) OR EXTRACT(MONTH FROM fromDate) != EXTRACT(MONTH FROM tilldate) OR EXTRACT(DAY FROM fromDate) != EXTRACT(DAY FROM tilldate))"
                    + query
                    + " ORDER BY fromDate, tillDate");
            dbquery.executeCurrent();

            int n = 0;

            // Each visible interval gets the next row number in query order, so one interval sits
            // at the same row in both day cells and bars line up across days.
            while (dbquery.nextRow()) {
                int id = dbquery.getIntField("id");
                boolean acceptable = matchesUser(dbquery.getIntField("userid"), dbquery.getBoolean("privatedate"));

                if (acceptable) {
                    cellScheme.put(id, n++);
                }
            }

            if (n != 0) {
                // set default values
                Integer[][] table = new Integer[n][2];

                // table[row][day] starts at -1, meaning an empty slot. It is later set to the
                // interval id for each day on which that interval occurs.
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < 2; j++) {
                        table[i][j] = -1;
                    }
                }

                for (int dayIndex = 0; dayIndex < 2; dayIndex++) {
                    new ArrayList<>();
                    // Day-accuracy intervals on this day. Ids that have no row in cellScheme unbox
                    // null, throw a NullPointerException and are skipped, so only the multi-day
                    // intervals picked up above are marked.
                    ArrayList<DateInterval> dateIntervals = DateInterval.listBetween(currentDay, true, query);

                    for (DateInterval interval : dateIntervals) {
                        int id = interval.getId();

                        try {
                            table[(Integer) cellScheme.get(id)][dayIndex] = id;
                            currentIntervals.put(id, interval);
                        } catch (NullPointerException e) {

                        }
                    }

                    // Moves to the second day of the pair; after two steps currentDay is at the
                    // start of the next pass.
                    currentDay.add(Calendar.DATE, 1);
                }

                // Fills cells 2k and 2k + 1 row by row. Free slots become blank editable fields,
                // so rows stay aligned. If A spans Monday to Tuesday and B Tuesday to Thursday,
                // Monday shows A then a blank, and Tuesday shows A then B.
                for (int dayIndex = 0; dayIndex < 2; dayIndex++) {
                    for (int i = 0; i < n; i++) {
                        int intervalId = table[i][dayIndex];
                        DayCellPanel cell = (DayCellPanel) weekCells.get(dayIndex + (k << 1));
                        DefaultTable entryTable = cell.getEntryTable();

                        if (intervalId != -1) {
                            DateInterval interval = (DateInterval) currentIntervals.get(intervalId);
                            String key = interval.getAppellationKey();

                            String s = CalendarPicker.formatTimeRange(interval.getFromDate(), interval.getTillDate());
                            LineTextField field = new LineTextField();
                            field.setEditable(false);

                            // All-day intervals show the all-day label; others show the indented
                            // time range and the description.
                            if (interval.isAllDay()) {
                                field.setText(dialogLabels.getString("CHECKBOX_ALLDAY_TEXT") + "    " + interval.getDescription());
                            } else {
                                field.setText("    " + s + "    " + interval.getDescription());
                            }

                            field.setName(CalendarPicker.formatDateDefault(currentDay));

                            field.getAccessibleContext().setAccessibleDescription(s + "    " + interval.getDescription());

                            applyFontForType(field, interval.getState());
                            addEntryToTable(entryTable, field, interval.getId(), 1, key);
                        } else {
                            // Blank fields take the cell table's date name, so Enter can turn them
                            // into a note on that day.
                            LineTextField textField = new LineTextField();
                            textField.setName(entryTable.getName());
                            textField.addKeyListener(new WeekEmptyRowKeyListener(this));
                            addEntryToTable(entryTable, textField, -1, 1, "");
                        }
                    }
                }
            } else {
                // When no interval fills this pass, currentDay still moves two days so it stays in
                // step with the window.
                currentDay.add(Calendar.DATE, 2);
            }

            startDate.add(Calendar.DATE, 2);
            endDate.add(Calendar.DATE, 2);
        }

        dbquery.close();

        // After three passes currentDay is six days past Monday, on Sunday. This adds Sunday's
        // day-accuracy entries to cell 6, which the three two-day passes do not reach.
        addDayEntries(1, currentDay, 6);
        // Back to Monday for the per-day loop.
        currentDay.setTime(selectedDate.getTime());
        currentDay.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

        // fill the seven days with content
        for (int k = 0; k < 7; k++) {
            // Cell k gets that day's anniversaries, single dates and intervals from
            // addHourlyEntries.
            addSpecialDays(1, currentDay, k);
            addAppointments(1, currentDay, k);
            addHourlyEntries(1, currentDay, k);
            currentDay.add(Calendar.DATE, 1);
        }

        updateTitles();
        updateUI();

        // Weekday cells get a height budget of a third of the grid height minus 16. For a 600
        // pixel grid that is 184, which fillEmptyRows turns into blank rows.
        for (int k = 0; k < 5; k++) {
            int pH = weekGridPanel.getHeight() / 3 - 16;

            fillEmptyRows((DayCellPanel) weekCells.get(k), pH);
        }

        for (int k = 0; k < 2; k++) {
            // Weekend cells share lowerWeekPanel, so each gets half its height minus 16.
            int pH = lowerWeekPanel.getHeight() / 2 - 16;

            fillEmptyRows((DayCellPanel) weekCells.get(k + 5), pH);
        }

        updateUI();
    }

    // fill month view with content
    final void refreshMonthView() {
        // Rebuilds the grid and monthCells for the month of selectedDate before any placement
        // indexes into them.
        buildMonthView();
        String query = buildSqlFilter(true);
        Calendar calendar1 = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // calendar1 goes to the Monday of the week holding the first of the month; it walks day by
        // day through the multi-day placement.
        calendar1.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), 1);
        java.util.Date firstDoM = calendar1.getTime();
        calendar1.setTime(firstDoM);
        calendar1.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

        // The window runs from that Monday at 00:00 to the following Sunday at 23:59 and moves one
        // week per grid row.
        startDate.setTime(calendar1.getTime());
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);
        endDate.setTime(calendar1.getTime());
        endDate.set(Calendar.HOUR_OF_DAY, 23);
        endDate.set(Calendar.MINUTE, 59);
        endDate.add(Calendar.DATE, 6);

        // The number of week rows is read back from the GridLayout that buildMonthView grew;
        // cellCount is the total number of cells.
        int rows = ((GridLayout) monthWeekGridPanel.getLayout()).getRows();
        int cellCount = rows * 7;
        HashMap currentIntervals = new HashMap<>();
        currentIntervals.put(-1, 0);
        HashMap cellScheme = new HashMap<>();

        DbQuery dbquery = Main.getConnection().createQuery();
        QueryBuilder queryBuilder = new QueryBuilder();

        // multi-day intervals, handled week by week
        for (int k = 0; k < rows; k++) {
            // Same multi-day selection as in the week view, over a seven-day window for each grid
            // row.
            dbquery.setSqlStatement(
                    "SELECT id,userid, privatedate, fromDate, tillDate FROM date_view_dateinterval WHERE "
                    + "(("
                    + "tillDate >= '" + queryBuilder.formatDateTime(startDate) + "'"
                    + " AND tillDate <= '" + queryBuilder.formatDateTime(endDate) + "'"
                    + ")"
                    + " OR "
                    + "("
                    + "fromDate >= '" + queryBuilder.formatDateTime(startDate) + "'"
                    + " AND fromDate <= '" + queryBuilder.formatDateTime(endDate) + "'"
                    + ")"
                    + " OR "
                    + "(fromDate <= '" + queryBuilder.formatDateTime(startDate) + "'"
                    + " AND tillDate >= '" + queryBuilder.formatDateTime(endDate) + "'"
                    + ")"
                    + ") AND (EXTRACT(YEAR FROM fromDate) != EXTRACT(YEAR FROM tilldate) OR EXTRACT(MONTH FROM fromDate) != EXTRACT(MONTH FROM tilldate) OR EXTRACT(DAY FROM fromDate) != EXTRACT(DAY FROM tilldate))"
                    + query
                    + " ORDER BY fromDate, tillDate"
            );
            dbquery.executeCurrent();
            int n = 0;

            // Visible intervals get row numbers in query order; cellScheme is reused across weeks
            // and overwritten for each id returned again.
            while (dbquery.nextRow()) {
                int id = dbquery.getIntField("id");
                boolean acceptable = matchesUser(dbquery.getIntField("userid"), dbquery.getBoolean("privatedate"));

                if (acceptable) {
                    cellScheme.put(id, n++);
                }
            }

            if (n != 0) {
                // set default values
                Integer[][] table = new Integer[n][7];

                // table[row][day] starts at -1 for the seven days of this week row.
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < 7; j++) {
                        table[i][j] = -1;
                    }
                }

                for (int dayIndex = 0; dayIndex < 7; dayIndex++) {
                    new ArrayList<>();
                    // Marks the days on which each multi-day interval occurs; ids without a row
                    // position unbox null and are skipped through the caught exception.
                    ArrayList<DateInterval> dateIntervals = DateInterval.listBetween(calendar1, true, query);

                    for (DateInterval interval : dateIntervals) {
                        int id = interval.getId();

                        try {
                            table[(Integer) cellScheme.get(id)][dayIndex] = id;
                            currentIntervals.put(id, interval);
                        } catch (NullPointerException e) {

                        }
                    }

                    calendar1.add(Calendar.DATE, 1);
                }

                // Cell index is dayIndex + 7k, the grid position in row k, matching monthCells
                // order.
                for (int dayIndex = 0; dayIndex < 7; dayIndex++) {
                    for (int i = 0; i < n; i++) {
                        int intervalId = table[i][dayIndex];
                        DayCellPanel cell = (DayCellPanel) monthCells.get(dayIndex + (k * 7));
                        DefaultTable entryTable = cell.getEntryTable();

                        if (intervalId != -1) {
                            DateInterval interval = (DateInterval) currentIntervals.get(intervalId);
                            String key = interval.getAppellationKey();
                            Calendar calendar2 = interval.getFromDate();
                            Calendar calendar3 = interval.getTillDate();

                            int hourOfDay = calendar2.get(Calendar.HOUR_OF_DAY);

                            String s = CalendarPicker.formatTimeRange(calendar2, calendar3);
                            // The month field shows only the description. The time range or the
                            // all-day label goes into the accessible description, which
                            // addEntryToPanel shows as tooltip.
                            LineTextField field = new LineTextField(interval.getDescription());

                            field.setEditable(false);

                            field.setName(hourOfDay + "");

                            if (interval.isAllDay()) {
                                field.getAccessibleContext().setAccessibleDescription(dialogLabels.getString("CHECKBOX_ALLDAY_TEXT") + "    " + interval.getDescription());
                                applyFontForType(field, interval.getState());
                            } else {
                                field.getAccessibleContext().setAccessibleDescription(s + "    " + interval.getDescription());
                                applyFontForType(field, interval.getState());
                            }

                            addEntryToTable(entryTable, field, interval.getId(), 2, key);
                        } else {
                            // Blank slots keep the rows of a week aligned across its seven cells
                            // and take the cell's date name for note entry.
                            LineTextField textField = new LineTextField();
                            textField.setName(entryTable.getName());
                            textField.addKeyListener(new MonthEmptyRowKeyListener(this));
                            addEntryToTable(entryTable, textField, -1, 2, "");
                        }
                    }
                }
            } else {
                // When no interval fills this week row, calendar1 still moves seven days.
                calendar1.add(Calendar.DATE, 7);
            }

            // Both window ends move by one week, as the rows of the grid do.
            startDate.add(Calendar.WEEK_OF_YEAR, 1);
            endDate.add(Calendar.WEEK_OF_YEAR, 1);
        }

        dbquery.close();

        // Resets to the first of the month, forces recomputation through setTime, then moves back
        // to the grid's first Monday.
        calendar1.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), 1);
        calendar1.setTime(calendar1.getTime());
        calendar1.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

        // fill all cells of the month grid with content
        for (int w = 0; w < cellCount; w++) {
            // Walks all cells in grid order. Day-accuracy intervals are not added here, since
            // addDayEntries has no month case.
            addSpecialDays(2, calendar1, w);
            addAppointments(2, calendar1, w);
            addHourlyEntries(2, calendar1, w);
            calendar1.add(Calendar.DATE, 1);
        }

        updateTitles();

        for (int k = 0; k < cellCount; k++) {
            // Height budget per cell is the grid height divided by the number of rows, minus 20.
            // With a 527 pixel grid and 5 rows that is 105 - 20 = 85, which gives 5 blank rows for
            // an empty cell.
            int pH = monthWeekGridPanel.getHeight() / (cellCount / 7) - 20;
            fillEmptyRows((DayCellPanel) monthCells.get(k), pH);
        }

        updateUI();
    }

    private void fillEmptyRows(DayCellPanel cell, int pHeight) {
        DefaultTable entryTable = cell.getEntryTable();
        // Each row counts as 16 pixels: rows << 4 is rows * 16.
        int rows = entryTable.getRowCount(),
                rows2;

        if (rows == 0) {
            rows2 = pHeight / 16;
        } else {
            // Subtracts the space of the existing rows. A budget of 85 with 2 entries gives (85 -
            // 32) / 16 = 3 blanks. A negative result adds nothing.
            rows2 = (pHeight - (rows << 4)) / 16;
        }

        for (int i = 0; i < rows2; i++) {
            LineTextField textField = new LineTextField();
            textField.setName(entryTable.getName());
            textField.addKeyListener(new EmptyRowKeyListener(this));
            // Blank rows are added with mode 1 in both week and month views, so they carry the
            // week-entry mouse listener, and their date name lets Enter create a note.
            addEntryToTable(entryTable, textField, -1, 1, "");
        }
    }

    /**
     * Non-private entries pass for every user; private ones pass only when userId equals the
     * logged-in user's id.
     */
    private static boolean matchesUser(int userId, boolean privateDate) {
        boolean matches = true;

        // private dates are shown to their owner only
        if (privateDate) {
            matches = userId == Main.getCurrentUserId();
        }

        return matches;
    }

    /**
     * States that match none of the three keys leave the field's font unchanged. The checkbox
     * labels set in frameOpened use the same styles: underline, strike-through and bold.
     */
    private static void applyFontForType(LineTextField field, String state) {
        if (state.equals(AppellationKeys.STATE_DELAYED)) {
            field.setUnderline(true);
        } else if (state.equals(AppellationKeys.STATE_CANCELLED)) {
            field.setStrikeThrough(true);
        } else if (state.equals(AppellationKeys.STATE_DONE)) {
            field.setFont(new Font("Tahoma", Font.BOLD, 11));
        }
    }

    /**
     * Returns a fragment that callers append directly after their own WHERE conditions; with every
     * box selected it is empty. type false leaves out the state clause.
     */
    private String buildSqlFilter(boolean type) {
        String query = "";
        new QueryBuilder();
        // Rows equal 1 + the number of user boxes, because frameOpened adds one row per user, and
        // component 0 is the general checkbox.
        GridLayout layout = (GridLayout) userFilterPanel.getLayout();
        int rows = layout.getRows();
        ArrayList keys = new ArrayList<>();

        // user checkboxes follow the general checkbox
        for (int i = 1; i < rows; i++) {
            // Cleared user boxes are mapped from their label to a user id by
            // UnitAccess.idOfAppellation and collected for NOT IN.
            JCheckBox currentOption = (JCheckBox) userFilterPanel.getComponent(i);

            if (!currentOption.isSelected()) {
                String text = currentOption.getText();
                keys.add(Integer.valueOf(UnitAccess.idOfAppellation(text)));
            }
        }

        if (!keys.isEmpty()) {
            String userIds = "";

            for (Iterator iter = keys.iterator(); iter.hasNext();) {
                userIds = QueryBuilder.join(userIds, (Integer) iter.next() + "");
            }

            // Opens a parenthesis that the general-checkbox branch below closes in either case.
            query += " AND (userid NOT IN (" + userIds + ") ";
        }

        JCheckBox nullUserBox = (JCheckBox) userFilterPanel.getComponent(0);

        // general entries have no user
        if (!nullUserBox.isSelected()) {
            // The parenthesis is closed only when the user clause opened it. For example, with one
            // user cleared and the general box selected, the result is " AND (userid NOT IN (id)
            // OR userid IS NULL) ", so entries without a user stay visible.
            query += query.length() != 0 ? " AND userId IS NOT NULL) " : "AND userId IS NOT NULL ";
        } else {
            query += query.length() != 0 ? " OR userid IS NULL) " : "";
        }

        // filter by state
        if (type) {
            // Each cleared state box adds its key to the exclusion list, quoted through
            // QueryBuilder.quote.
            LinkedList notInStates = new LinkedList<>();

            if (!normalStateCheckBox.isSelected()) {
                notInStates.add(AppellationKeys.STATE_NORMAL);
            }

            if (!doneStateCheckBox.isSelected()) {
                notInStates.add(AppellationKeys.STATE_DONE);
            }

            if (!delayedStateCheckBox.isSelected()) {
                notInStates.add(AppellationKeys.STATE_DELAYED);
            }

            if (!cancelledStateCheckBox.isSelected()) {
                notInStates.add(AppellationKeys.STATE_CANCELLED);
            }

            if (!notInStates.isEmpty()) {
                String statePredicates = "";

                for (Iterator iter = notInStates.iterator(); iter.hasNext();) {
                    String state = (String) iter.next();
                    statePredicates = QueryBuilder.join(statePredicates, QueryBuilder.quote(state));
                }

                query += " AND state NOT IN (" + statePredicates + ") ";
            }
        }

        // filter by appointment type
        String appellationKeysWhereNot = "";

        // Cleared type boxes exclude their appellation key, which updateAppointmentTypes stored in
        // the accessible description.
        for (Iterator iterator1 = appointmentTypeBoxes.iterator(); iterator1.hasNext();) {
            JCheckBox check = (JCheckBox) iterator1.next();

            if (!check.isSelected()) {
                String appkey = check.getAccessibleContext().getAccessibleDescription();
                appellationKeysWhereNot = QueryBuilder.join(appellationKeysWhereNot, QueryBuilder.quote(appkey));
            }
        }

        if (!"".equals(appellationKeysWhereNot)) {
            query += " AND typeofdateappellation NOT IN (" + appellationKeysWhereNot + ") ";
        }

        return query;
    }

    /**
     * Reload and the full refresh both go through refreshView.
     */
    final void reload() {
        refreshView();
    }

    @Override
    public final void setBold(boolean state) {

    }

    @Override
    public final void onSelected(ResultCallback selected) {
        // Refreshes the most recently constructed frame, not necessarily this one.
        SchedulerFrame.refreshCurrentInstance();
    }

    @Override
    public final void onResult(String key, Object result) {
        // Only this key is handled. selectedDate is changed in place, so the object stays the same
        // and other holders of it see the new date.
        if ("calendarfunctions".equals(key)) {
            Calendar calendar1 = (Calendar) result;
            selectedDate.setTime(calendar1.getTime());
            SchedulerFrame.refreshCurrentInstance();
            updateTitles();
        }
    }

    final void syncFromDateTable() {
        // With no selection the row and column are -1, getValueAt throws an
        // IndexOutOfBoundsException subclass, and the day is left unchanged.
        try {
            int column = dateTable.getSelectedColumn();
            int row = dateTable.getSelectedRow();
            Object day = dateTable.getValueAt(row, column);

            if (day != null) {
                selectedDate.set(Calendar.DAY_OF_MONTH, ((Integer) day).intValue());
            }
        } catch (IndexOutOfBoundsException exx) {

        }

        int selectedIndex = monthComboBox.getSelectedIndex();
        // The combo index is taken as the month number; Calendar.MONTH counts from 0, so index 0
        // sets the first month.
        selectedDate.set(Calendar.MONTH, selectedIndex);

        Object value = yearSpinner.getValue();

        // A spinner value that is not an Integer leaves the year unchanged.
        if (value instanceof Integer) {
            int year = (Integer) value;

            selectedDate.set(Calendar.YEAR, year);
        }

        refreshView();
    }

    static void tabChanged(SchedulerFrame frame, ChangeEvent event) {
        // Every tab change reloads the newly selected tab through refreshView.
        frame.refreshView();
    }

    static void frameOpened(SchedulerFrame frame, InternalFrameEvent event) {
        // The picker must exist before anything calls refreshView, since refreshView skips all
        // work while it is null.
        frame.calendarPicker = new CalendarPicker(frame.dateTable, frame.messageLabel, frame.yearSpinner, frame.monthComboBox, frame);
        frame.calendarPicker.update();

        // hour labels in the first column, entry panels in the second
        frame.timeTable = new DefaultTable(25, 2);
        // Row 0 gets two plain panels 24 pixels high, so the row is 48 pixels tall, twice the
        // preferred height. This row takes all-day entries and anniversaries in the day view.
        JPanel panel = new JPanel();
        JPanel panel1 = new JPanel();
        panel.setPreferredSize(new Dimension(frame.timeTable.getColumnModel().getColumn(0).getWidth(), 24));
        panel1.setPreferredSize(new Dimension(frame.timeTable.getColumnModel().getColumn(0).getWidth(), 24));
        frame.timeTable.setValueAt(panel, 0, 0);
        frame.timeTable.setValueAt(panel1, 0, 1);
        frame.timeTable.setRowHeight(0, (int) panel.getPreferredSize().getHeight() << 1);

        // Rows 1 to 24 get a label and a panel for hours 0 to 23. The panel name is the hour,
        // which addEntryToPanel adds one to when resizing that row.
        for (int i = 1; i < 25; i++) {
            HourLabel hourLabel = new HourLabel(i - 1);
            JPanel hourPanel = new JPanel();
            hourPanel.setLayout(new GridLayout(2, 1));
            hourPanel.setBackground(Main.getUiHelper().getHourPanelColor());
            hourPanel.setName((i - 1) + "");
            hourPanel.addMouseListener(new HourPanelMouseListener(frame));
            // The panel is still empty here, so its preferred height is 12 * 2 = 24 and the row
            // becomes 48 pixels tall.
            hourPanel.setPreferredSize(new Dimension(frame.timeTable.getColumnModel().getColumn(0).getWidth(),
                    12 * (hourPanel.getComponentCount() == 0 ? 2 : hourPanel.getComponentCount())));
            hourPanel.setMinimumSize(new Dimension(0, 24));
            hourLabel.setName((i - 1) + "");
            hourLabel.addMouseListener(new HourLabelMouseListener(frame));
            frame.timeTable.setValueAt(hourLabel, i, 0);
            frame.timeTable.setValueAt(hourPanel, i, 1);
            frame.timeTable.setRowHeight(i, (int) hourPanel.getPreferredSize().getHeight() << 1);
        }

        // Limits the hour label column to 50 pixels, so the entry column takes the rest of the
        // width.
        frame.timeTable.getColumnModel().getColumn(0).setMaxWidth(50);
        frame.timeTable.setTableHeader(null);
        frame.timeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        frame.dayTableScrollPane.setViewportView(frame.timeTable);
        // Builds the week and month grids once, so weekCells and monthCells exist before the first
        // refresh.
        frame.buildWeekView();
        frame.buildMonthView();
        frame.updateTitles();
        frame.generalCheckBox.addActionListener(new GeneralUserListener(frame));

        // one filter checkbox per user account
        DbQuery query = Main.getConnection().createQuery();
        // Adds one selected checkbox per user account and raises the filter grid by one row each
        // time, keeping the row count at 1 + the number of users for buildSqlFilter.
        query.setSqlStatement("SELECT appellation FROM user_account");
        query.executeCurrent();

        while (query.nextRow()) {
            String appellation = query.getStringField("appellation");
            JCheckBox box = new JCheckBox(appellation);
            box.addActionListener(new UserCheckBoxListener(frame));
            box.setSelected(true);
            GridLayout layout = (GridLayout) frame.userFilterPanel.getLayout();
            layout.setRows(layout.getRows() + 1);
            frame.userFilterPanel.add(box);
        }

        query.close();
        // Installing a button UI gives a button with a null border a default border, so the border
        // is cleared again after each setUI.
        frame.previousDayButton.setUI(new MetalButtonUI());
        frame.previousDayButton.setBorder(null);
        frame.todayButton.setUI(new MetalButtonUI());
        // The current-period buttons show today's day of month, week of year and month number. The
        // month number adds 1 because Calendar.MONTH starts at 0.
        frame.todayButton.setText(frame.today.get(Calendar.DAY_OF_MONTH) + "");
        frame.todayButton.setBorder(null);
        frame.nextDayButton.setUI(new MetalButtonUI());
        frame.nextDayButton.setBorder(null);
        frame.previousWeekButton.setUI(new MetalButtonUI());
        frame.previousWeekButton.setBorder(null);
        frame.currentWeekButton.setUI(new MetalButtonUI());
        frame.currentWeekButton.setText(frame.today.get(Calendar.WEEK_OF_YEAR) + "");
        frame.currentWeekButton.setBorder(null);
        frame.nextWeekButton.setUI(new MetalButtonUI());
        frame.nextWeekButton.setBorder(null);
        frame.previousMonthButton.setUI(new MetalButtonUI());
        frame.previousMonthButton.setBorder(null);
        frame.currentMonthButton.setUI(new MetalButtonUI());
        frame.currentMonthButton.setText((frame.today.get(Calendar.MONTH) + 1) + "");
        frame.currentMonthButton.setBorder(null);
        frame.nextMonthButton.setUI(new MetalButtonUI());
        frame.nextMonthButton.setBorder(null);
        // The add order fixes the index of each box, which updateAppointmentTypes matches to the
        // colour settings list.
        frame.appointmentTypeBoxes.add(frame.appointmentType1CheckBox);
        frame.appointmentTypeBoxes.add(frame.appointmentType2CheckBox);
        frame.appointmentTypeBoxes.add(frame.appointmentType3CheckBox);
        frame.appointmentTypeBoxes.add(frame.appointmentType4CheckBox);
        frame.appointmentTypeBoxes.add(frame.appointmentType5CheckBox);
        frame.appointmentTypeBoxes.add(frame.appointmentType6CheckBox);
        frame.appointmentTypeBoxes.add(frame.appointmentType7CheckBox);
        frame.appointmentTypeBoxes.add(frame.appointmentType8CheckBox);
        frame.appointmentTypeBoxes.add(frame.appointmentType9CheckBox);
        frame.appointmentTypeBoxes.add(frame.appointmentType10CheckBox);
        frame.appointmentTypeBoxes.add(frame.appointmentType11CheckBox);
        frame.appointmentTypeBoxes.add(frame.appointmentType12CheckBox);
        frame.appointmentTypeBoxes.add(frame.appointmentType13CheckBox);
        frame.appointmentTypeBoxes.add(frame.appointmentType14CheckBox);
        frame.appointmentTypeBoxes.add(frame.appointmentType15CheckBox);
        // one listener per box, attached here once: updateAppointmentTypes runs on every refresh
        for (Object box : frame.appointmentTypeBoxes) {
            ((JCheckBox) box).addActionListener(new AppointmentTypeListener(frame));
        }
        // Wraps the state labels in HTML to show the same bold, underline and strike-through
        // styles that applyFontForType gives entries in those states.
        frame.doneStateCheckBox.setText("<html><b>" + frame.doneStateCheckBox.getText() + "</html>");
        frame.delayedStateCheckBox.setText("<html><u>" + frame.delayedStateCheckBox.getText() + "</html>");
        frame.cancelledStateCheckBox.setText("<html><s>" + frame.cancelledStateCheckBox.getText() + "</html>");
        // Needs the filled appointmentTypeBoxes list, so it runs after the adds above.
        frame.updateAppointmentTypes();
        frame.taskPaneContainer.setBackground(DateFormats.getHighlightColor());
        frame.updateUI();
        // The month and year listeners are attached after the picker's first update, so changes
        // that update makes to the combo or spinner reach no listener of these.
        frame.monthComboBox.addActionListener(new MonthComboListener(frame));
        frame.yearSpinner.addChangeListener(new YearSpinnerListener(frame));
        // First data load, through refreshView, for the selected tab.
        frame.reload();
    }

    static void dayTabWeekClicked(SchedulerFrame frame, ActionEvent event) {
        frame.tabbedPane.setSelectedIndex(1);
    }

    static void previousDayClicked(SchedulerFrame frame, ActionEvent event) {
        // Moves back one day and refreshes only the day view, so the type checkboxes and picker
        // view mode are not reloaded; persistSelection then updates the small calendar.
        frame.selectedDate.add(Calendar.DATE, -1);
        frame.refreshDayView();
        frame.persistSelection();
    }

    static void todayClicked(SchedulerFrame frame, ActionEvent event) {
        // Replaces selectedDate with a new instance holding the current time.
        frame.selectedDate = Calendar.getInstance();
        frame.refreshDayView();
        frame.persistSelection();
    }

    static void nextDayClicked(SchedulerFrame frame, ActionEvent event) {
        frame.selectedDate.add(Calendar.DATE, 1);
        frame.refreshDayView();
        frame.persistSelection();
    }

    static void dayTabMonthClicked(SchedulerFrame frame, ActionEvent event) {
        frame.tabbedPane.setSelectedIndex(2);
    }

    static void reminderClicked(SchedulerFrame frame, ActionEvent event) {
        Appointment.showReminders();
    }

    static void weekTabDayClicked(SchedulerFrame frame, ActionEvent event) {
        frame.tabbedPane.setSelectedIndex(0);
    }

    static void previousWeekClicked(SchedulerFrame frame, ActionEvent event) {
        // WEEK_OF_YEAR arithmetic moves exactly seven days and rolls over the year boundary.
        frame.selectedDate.add(Calendar.WEEK_OF_YEAR, -1);
        frame.refreshWeekView();
        frame.persistSelection();
    }

    static void currentWeekClicked(SchedulerFrame frame, ActionEvent event) {
        // Like the today button, this replaces selectedDate with the current time before the week
        // refresh.
        frame.selectedDate = Calendar.getInstance();
        frame.refreshWeekView();
        frame.persistSelection();
    }

    static void nextWeekClicked(SchedulerFrame frame, ActionEvent event) {
        frame.selectedDate.add(Calendar.WEEK_OF_YEAR, 1);
        frame.refreshWeekView();
        frame.persistSelection();
    }

    static void weekTabMonthClicked(SchedulerFrame frame, ActionEvent event) {
        frame.tabbedPane.setSelectedIndex(2);
    }

    static void monthTabDayClicked(SchedulerFrame frame, ActionEvent event) {
        frame.tabbedPane.setSelectedIndex(0);
    }

    static void previousMonthClicked(SchedulerFrame frame, ActionEvent event) {
        // Calendar.add clamps the day to the target month's length: the 31st moved back into a
        // 30-day month becomes the 30th.
        frame.selectedDate.add(Calendar.MONTH, -1);
        frame.refreshMonthView();
        frame.persistSelection();
    }

    static void currentMonthClicked(SchedulerFrame frame, ActionEvent event) {
        // Resets to the current time and shows that month.
        frame.selectedDate = Calendar.getInstance();
        frame.refreshMonthView();
        frame.persistSelection();
    }

    static void nextMonthClicked(SchedulerFrame frame, ActionEvent event) {
        frame.selectedDate.add(Calendar.MONTH, 1);
        frame.refreshMonthView();
        frame.persistSelection();
    }

    static void monthTabWeekClicked(SchedulerFrame frame, ActionEvent event) {
        frame.tabbedPane.setSelectedIndex(1);
    }

    static void dateTableClicked(SchedulerFrame frame, MouseEvent event) {
        // Only the left button changes the selection; other buttons are ignored.
        if (event.getButton() == MouseEvent.BUTTON1) {
            frame.syncFromDateTable();
        }
    }

    static void filterChanged(SchedulerFrame frame, ActionEvent event) {
        // Every filter checkbox change reruns all queries for the visible tab with the new
        // buildSqlFilter result.
        frame.refreshView();
    }
}
