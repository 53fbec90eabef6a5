/*
 * Drives a month-view date chooser built from a caller-supplied table, title label, year spinner
 * and month combo box, and also offers static helpers that format, parse and measure Calendar
 * values. The constructor wires the spinner and combo box to YearChangeListener and
 * MonthChangeListener, and update() resets the picker to today, installs a fresh table model and
 * fills it. The listeners and DayClickListener share the package-visible fields selectedDate,
 * selectedMonth, monthBox, yearSpinner and dayTable. They refill the grid with fillDays and read
 * the chosen cell back through applySelection, which sets selectedDate and the title. update()
 * must run before any listener fires, because fillDays needs the weekday mapping that update()
 * builds.
 */
package Tools.calendarui;

import Tools.datepicker.DatePickerField;
import Tools.Classic.DateFormats;
import Tools.util.NumberFormats;
import app.contacts.AppUtils;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.DefaultTableModel;

import lombok.SneakyThrows;

import org.jdesktop.swingx.JXTable;

public final class CalendarPicker {
	
 /**
  * The constructor reads this for the spinner's starting year, and update() copies its time into
  * selectedDate and viewDate.
  */
 private Calendar today = Calendar.getInstance();
 /**
  * Date the user has picked; the listeners read and set it directly. After update() it is the same
  * object as viewDate.
  */
 Calendar selectedDate = Calendar.getInstance();
 private Calendar viewDate = Calendar.getInstance();
 /**
  * Zero-based month last shown. MonthChangeListener compares it with the combo box index so that
  * it reacts only to a real change.
  */
 int selectedMonth = 0;
 JSpinner yearSpinner;
 JComboBox monthBox;
 JXTable dayTable;
 private JLabel titleLabel;
 /**
  * Calendar DAY_OF_WEEK value for table columns 1 to 7, in the order 2 to 7 and then 1, so Monday
  * comes first and Sunday last; built by update() and required by fillDays.
  */
 private Vector dayOfWeekIndexes;
 private int weekNumber; // Anzeigewoche
 /**
  * Chooses how updateTitle labels the selection.
  */
 private int viewMode = 0; // 0 = Tag; 1 = Woche; 2 = Monat
 /**
  * Shared with DateInterval for its unit words; if the bundle is missing, class initialization
  * fails.
  */
 static ResourceBundle strings = ResourceBundle.getBundle("Tools/Calendar/CalendarStrings");

 public CalendarPicker(JXTable dateTable, JLabel calendarTitle, JSpinner yearField, JComboBox monthBox) {
	  this.dayTable = dateTable;
	  this.titleLabel = calendarTitle;	  
	  this.yearSpinner = yearField;
	  this.monthBox = monthBox;
      // Years run from 1000 to 3000 in steps of 1, starting at the current year; the "0000"
      // pattern shows four digits with no grouping separator.
      yearField.setModel(new SpinnerNumberModel(today.get(Calendar.YEAR),1000,3000, 1));
      yearField.setEditor(new JSpinner.NumberEditor(yearField, "0000"));
      yearField.addChangeListener(new YearChangeListener(this));
	  // The month box is filled before its listener is added, so the selection events fired when
	  // items go into an empty box reach no MonthChangeListener.
	  fillMonthBox(monthBox,null);
	  monthBox.addActionListener(new MonthChangeListener(this));
 }
 	
public CalendarPicker(JXTable dateTable, JLabel calendarTitle, JSpinner yearField, JComboBox monthBox, JInternalFrame parent) {
 		this(dateTable, calendarTitle, yearField, monthBox);
 }
 
private static void fillMonthBox(JComboBox monthBox, Calendar lastDate) {
		String[] months = DateFormats.getMonths();
		monthBox.removeAllItems();
		for(int i=0; i<months.length; i++){
		 monthBox.addItem(months[i]);
		}
		// Drops an empty-string entry if the month list has one, so only named months remain, and
		// their index serves as the Calendar month.
		monthBox.removeItem("");

  }
 

 /**
  * Resets the picker to today. It builds the weekday headers and mapping, installs a new table
  * model, syncs the month box and year spinner, and fills the grid. It returns the Calendar now
  * shared by selectedDate and viewDate.
  */
 public final Calendar update(){
  selectedDate.setTime(today.getTime());
  viewDate.setTime(today.getTime());
  weekNumber = viewDate.get(Calendar.WEEK_OF_YEAR);
  dayTable.getModel();  
  SimpleDateFormat sdf = DateFormats.getMediumDateFormat();
  String[] wds = DateFormats.getWeekdays();
  Vector dayOfWeeks = new Vector();
  dayOfWeekIndexes = new Vector();
  // Empty header for column 0, which fillDays uses for week numbers.
  dayOfWeeks.add("");
  
  // The header from wds[i] is paired with Calendar day value i+1, so names 1 to 6 become columns 1
  // to 6, and wds[0] is appended last with value 1.
  for(int i=1; i<7; i++){
  	 dayOfWeeks.add(wds[i].substring(0,1));
	 dayOfWeekIndexes.add(i+1);
  }  
  dayOfWeeks.add(wds[0].substring(0,1));
  dayOfWeekIndexes.add(1);
  
  // From here on, selectedDate and viewDate are one object, so a change made through either shows
  // in both.
  selectedDate = viewDate;
  DefaultTableModel dtm = new DefaultTableModel(dayOfWeeks, 0);
  dayTable.setModel(dtm);
  // Each call registers another DayClickListener on the table.
  dayTable.addMouseListener(new DayClickListener(this));
  // selectedMonth is set before the month box, so any event from setSelectedIndex finds no change
  // in MonthChangeListener.
  selectedMonth = viewDate.get(Calendar.MONTH);
  monthBox.setSelectedIndex(viewDate.get(Calendar.MONTH));
  yearSpinner.setValue(viewDate.get(Calendar.YEAR));
  
				  	
  titleLabel.setText(sdf.format(viewDate.getTime()));
  fillDays(selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.YEAR));
  // The week-number column is capped at 4 pixels wide.
  dayTable.getColumnModel().getColumn(0).setMaxWidth(4);
  // Only single cells are selectable, not rows or columns, so getSelectedRow and getSelectedColumn
  // together name one day.
  dayTable.setRowSelectionAllowed(false);
  dayTable.setCellSelectionEnabled(true);
  dayTable.setEditable(false);
  dayTable.getTableHeader().setReorderingAllowed(false);
  dayTable.getTableHeader().setResizingAllowed(false);
  dayTable.getColumnModel().setColumnSelectionAllowed(false);
  return selectedDate != null ? selectedDate : viewDate;
 }

// Füllt die Tabelle mit den Tagen des Monats; Spalte 0 enthält die Kalenderwoche
void fillDays(int month, int year) {
		// Works from the first day of the requested zero-based month. Example: a 31-day month
		// starting on Wednesday gives DAY_OF_WEEK 4, found at mapping position 2, so columns 1 and
		// 2 of the first row stay empty and columns 3 to 7 get days 1 to 5.
		Calendar tempCal = Calendar.getInstance();
		tempCal.set(year, month, 1);
		// Round-trips the time so that every field is recomputed for the new date before it is
		// read.
		tempCal.setTime(tempCal.getTime());
		int firstDayOfMonth = tempCal.get(Calendar.DAY_OF_WEEK); // 1 = Sonntag
		int maxDayOfMonth = tempCal.getActualMaximum(Calendar.DAY_OF_MONTH);
		DefaultTableModel dtm = (DefaultTableModel)dayTable.getModel();
		int columnCount = dtm.getColumnCount();
		int rowCount = dtm.getRowCount();
		Object[] row = new Object[columnCount];
		// Every existing row is removed, always at index 0, before the month is drawn.
		int oldCount = dayTable.getModel().getRowCount();
		
	 for(int i=0;i<oldCount;i++) {
	   ((DefaultTableModel)dayTable.getModel()).removeRow(0);
	 }
		
		Calendar tc = (Calendar) tempCal.clone();
		// The week number of the 1st heads the first row.
		row[0] = tc.get(Calendar.WEEK_OF_YEAR);
		for(int i=1; i<columnCount; i++){
		 if(firstDayOfMonth == ((Integer) dayOfWeekIndexes.get(i-1)).intValue()){
		  for(int j=i; j<columnCount;j++){
		   row[j] = tc.get(Calendar.DATE);
		   tc.add(Calendar.DATE, 1);  
		  }  
		 }
   }
		
	 dtm.addRow(row);
		// In the example, tc is on day 6 after the first row, and (31 - 6) / 7 is integer division
		// giving 3. The loop then adds rows 0 to 3: 6–12, 13–19, 20–26, and 27–31 with two empty
		// cells, five rows in all.
		int weeksPerMonth = (int) Math.ceil( (maxDayOfMonth - tc.get(Calendar.DATE))/7);
		for(int i=0; i<=weeksPerMonth ; i++) {
		    row[0] = tc.get(Calendar.WEEK_OF_YEAR);
			for(int j=1; j<columnCount; j++) {
			 // Cells past the end of the month stay null, which the selection loop and
			 // applySelection treat as blank.
			 row[j] = tc.get(Calendar.MONTH) == tempCal.get(Calendar.MONTH) ?
			 tc.get(Calendar.DATE) : null;
			 tc.add(Calendar.DATE, 1);
			 if(tc.get(Calendar.DATE) == 1) {
			  tc.add(Calendar.MONTH, 1);
			 }
			}
			dtm.addRow(row);
	   }
	   
	   
	   // Selects the cell whose number equals selectedDate's day; changeSelection without extend
	   // or toggle replaces any earlier selection.
	   int rows = dayTable.getRowCount();
	   for(int j=0; j<rows; j++) {
	    for(int k=1; k<8; k++) {
		   int day;
		   if(dayTable.getValueAt(j, k) != null) {
		    day = (Integer) dayTable.getValueAt(j, k);
			if(day == selectedDate.get(Calendar.DATE)) {
			   dayTable.changeSelection(j, k, false, false);
			 }
		   }
	    }
	   }
  }
	 
 /**
  * Turns the selected cell into selectedDate, using the spinner's year, the month box index and
  * the cell's day, and takes the row's column 0 value as weekNumber. A blank cell yields null, and
  * the resulting NullPointerException is caught, leaving date and title unchanged; non-numeric
  * text is ignored the same way.
  */
 final void applySelection(){
	  String utilsString = "";
	  try {
  		int row = dayTable.getSelectedRow();
		  int col = dayTable.getSelectedColumn();
		  Object value = dayTable.getValueAt(row, col);
		  utilsString = value.toString();
		  int selectedDay = Integer.parseInt(utilsString);
		  utilsString = dayTable.getValueAt(row, 0).toString();
		  weekNumber = Integer.parseInt(utilsString);
		  utilsString = null;
		  selectedDate.set(((Integer)yearSpinner.getValue()).intValue(),
		   monthBox.getSelectedIndex(),
		   selectedDay);
		  updateTitle();
	  } catch (NumberFormatException nfe){
	  } catch (NullPointerException npe){
	    	
		}
	}

/**
 * Writes the title according to viewMode. Mode 0 shows the medium date unless column 0 is
 * selected, 1 shows the week label, and 2 shows month and year; any other case leaves the label as
 * it was.
 */
public final void updateTitle() {
  SimpleDateFormat sdf = DateFormats.getMediumDateFormat();
  int selectedCol = dayTable.getSelectedColumn();
  if(viewMode == 0 && selectedCol != 0) {
	 titleLabel.setText(sdf.format(selectedDate.getTime()));
	 return;
  }
  if(viewMode == 1) {
	 // Moves selectedDate itself to the Monday of the stored week before
	 // formatting.
	 selectedDate.set(selectedDate.WEEK_OF_YEAR, weekNumber);
	 selectedDate.set(selectedDate.DAY_OF_WEEK, Calendar.MONDAY);
	 String displayDate = CalendarPicker.formatWeekOfYear(selectedDate);
	 titleLabel.setText(displayDate);
	 return;
   }
  if(viewMode == 2) {
	 String displayDate = CalendarPicker.formatMonthYear(selectedDate);
	 titleLabel.setText(displayDate);
   }
  }

   public static String formatDateDefault(Calendar cal){
	 return AppUtils.formatDateDefault(cal);
   }

   public static String formatDateTime(Calendar cal){
     return AppUtils.formatDate(cal);
   }
   public static String formatTime(Calendar cal){
   	 return AppUtils.formatTime(cal);
   }
   /**
    * Joins the date and time of one instant with " - "; returns an empty string for null.
    */
   public static String formatRange(Calendar pivot){
   	 String result = "";
   	 if(pivot != null){
   	 	result = AppUtils.formatDateDefault(pivot) + " - " + AppUtils.formatTime(pivot);
   	 }
   	 return result;
   }
   /**
    * Shows only the start when both times share hour and minute, e.g. "09:30", and otherwise
    * "09:30 - 10:15"; returns empty if either is null.
    */
   public static String formatTimeRange(Calendar start, Calendar end){
   	 SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
   	 String result = "";
   	 if(start != null && end != null){
   	 	if(start.get(Calendar.HOUR_OF_DAY) == end.get(Calendar.HOUR_OF_DAY) &&
   	 	 start.get(Calendar.MINUTE) == end.get(Calendar.MINUTE)) {
   	 		result = sdf.format(start.getTime());
		}
   	 	else {	
   	 	  result =  sdf.format(start.getTime()) + " - " + sdf.format(end.getTime());
   	 	}
   	 }
   	 return result;
   }
   
   public static String formatShortDate(Calendar cal){
   	  return AppUtils.formatWeekdayDate(cal);
   }
   
   @SneakyThrows
   public static DateInterval calcInterval(Calendar from, Calendar to) {
		DateInterval interval = new DateInterval();
		if (from != null) {
			// Round-trips the time so the fields, including DST_OFFSET, are recomputed before they
			// are read.
			from.setTime(from.getTime());
			if (to == null) {
				to = Calendar.getInstance();
			}
			if (to.compareTo(from) < 0) {
				throw new Exception("WRONG_DEATH");
			}
			to.setTime(to.getTime());
			long f = from.getTimeInMillis();
			long t = to.getTimeInMillis();
			long diff = t - f;
			// The span is shifted by both DST offsets, so a span that crosses a clock change still
			// counts whole days.
			long correct = diff - from.get(from.DST_OFFSET)
					+ to.get(to.DST_OFFSET);
			// The corrected span is read as a UTC date counted from the 1970 epoch. For example,
			// 40 days gives 10 February 1970, so days is 9, months 1, years 0, totalDays 40 and
			// weeks 5.
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			cal.setTimeInMillis(correct);
			interval.days = cal.get(Calendar.DATE) - 1;
			interval.months = cal.get(Calendar.MONTH);
			interval.years = cal.get(Calendar.YEAR) - 1970;
			interval.totalDays = (int) (correct / (24 * 3600 * 1000));
			interval.weeks = interval.totalDays / 7;
		}
		return interval;
	}
   
   /**
    * Counts whole days between two dates in either order, truncated by the int cast: 36 hours
    * gives 1.5, returned as 1. copyOf turns a null argument into the current time before the null
    * check.
    */
   public static int countDays(Calendar from, Calendar to){
   	long diff, f, t, correct;  
   	from = copyOf(from);
   	to = copyOf(to);
   
    if(from != null && to != null){
     // Swaps through a third calendar so that from is the earlier one and the span is
     // non-negative.
     if(from.compareTo(to) > 0){
      Calendar swap = Calendar.getInstance();
      swap.setTime(from.getTime());
      from.setTime(to.getTime());
      to.setTime(swap.getTime());
     }
     f = from.getTimeInMillis();
     t = to.getTimeInMillis();
     diff = t - f;
     correct = diff - from.get(from.DST_OFFSET) + to.get(to.DST_OFFSET);
     return (int)CalendarPicker.convertMillis (correct, Calendar.DATE);
    } else {
     return 0;
    }
   
   }
   
   
   /**
    * Absolute difference in milliseconds as a double; 0 if either argument is null.
    */
   public static double differenceMillis(Calendar from, Calendar to){
   	long f, t, correct = 0;
    
    if(from != null && to != null){
     f = from.getTimeInMillis();
     t = to.getTimeInMillis();
     correct = Math.abs(t - f);
     return correct;
    }
    return 0;
    
   }
   
   /**
    * Non-negative millisecond span regardless of argument order; null arguments throw
    * IllegalArgumentException instead of yielding 0.
    */
   public static long intervalMillis(Calendar from, Calendar to) {
	   long f;
	   long t;
	   long swap;
	   if(from == null) {
		   throw new IllegalArgumentException("from must not be null for CalendarFunctions.calcInterval!");
	   }
	   if(to == null) {
		   throw new IllegalArgumentException("till must not be null for CalendarFunctions.calcInterval!");
	   }
	   
	   f = from.getTimeInMillis();
	   t = to.getTimeInMillis();
	   
	   if(f > t){
	    swap = f;
	    f = t;
	    t = swap;
	   }
	   return t - f;
   }
   
   /**
    * Conversion Millisekunden -> Calendar-Feld (Sekunden, Minuten, Stunden, Tage,
    * Wochen)
    */
   private static double convertMillis(long millis, int type) {
	 double result = 0;
	 
	 result = millis;
	 // Any other field constant falls through the switch and returns the milliseconds unchanged.
	 switch(type) {
	  case Calendar.DATE:
	   result = result/24/60/60/1000;
	    break;
	  case Calendar.WEEK_OF_YEAR:
	    result = result/7/24/60/60/1000;
	    break;
	  case Calendar.HOUR:
		result = result/60/60/1000;
		break;
	   case Calendar.MINUTE:
		result = result/60/1000;
		break;
	   case Calendar.SECOND:
		result = result/1000;
	 }
	 return result;
	}
   
   /**
    * Returns a new Calendar at the same time as original, or at the current time when original is
    * null; it never returns null.
    */
   private static Calendar copyOf(Calendar original){
   
   	Calendar result = Calendar.getInstance();
   	if(original != null){
     result.setTime(original.getTime());
    }
    return result;
   }
   
   /**
    * Week number, then ". " and the bundle's WEEKOFTHEYEAR text, e.g. "12. " plus that text; empty
    * for null.
    */
   public static String formatWeekOfYear(Calendar cal){
     String result = "";
   	 if(cal != null){
   	      result = cal.get( Calendar.WEEK_OF_YEAR) + ". " + strings.getString("WEEKOFTHEYEAR");
   	 }
   	 return result;
   }
   
    public static String formatMonthYear(Calendar cal){
     String result = "";
     String[] months;
   	 if(cal != null){
   	  months = DateFormats.getMonths();
      // The month names are indexed by the zero-based Calendar.MONTH.
      result = months[cal.get(Calendar.MONTH)] + " " + cal.get(Calendar.YEAR);
   	 }
   	 return result;
   
   }
   
    public static Calendar parseDate(String dateString) {
		return AppUtils.parseDate(dateString);
  	}
  	
    
     /**
      * Date.valueOf accepts the SQL yyyy-[m]m-[d]d form and yields local midnight. Any other text
      * throws IllegalArgumentException and gives null, as does a null argument.
      */
     public static Calendar parseSqlDate(String sqlDate){
		
		Date sqlD;
		long millis = 0;
		Calendar result;
		if(sqlDate == null) return null;
    	try{
	     result = Calendar.getInstance();
	     sqlD = Date.valueOf(sqlDate);
		 millis = sqlD.getTime();
 		 result.setTimeInMillis(millis);
 	    } catch (IllegalArgumentException exc){
	   	  result = null;
    	}
    	
    return result;
    
    }
  	
    public static Calendar parseDateTime(String dateTime) {
        return AppUtils.parseTime(dateTime);
    }
    
    
  	
  	/**
  	 * Combines the date picker's day with the hour and minute held by the time spinner and keeps
  	 * the picker's seconds. The spinner must use a JSpinner.DateEditor, or the cast fails; returns
  	 * null when the picker has no date.
  	 */
  	public static Calendar applyTime (DatePickerField datePicker, JSpinner timeSpinner){
	
		
		JSpinner.DateEditor timeEditor; 
		java.util.Date utilDate;
		Calendar cal;
		Calendar time;
	   int hour, minutes;	
	   
	   cal = datePicker.getDate();
		if (cal == null) {
			return null;
		}
		timeEditor = (JSpinner.DateEditor) timeSpinner.getEditor();	  	
	  	utilDate = timeEditor.getModel().getDate();
	  	time = Calendar.getInstance();
		time.setTime(utilDate);
		
		hour = time.get(time.HOUR_OF_DAY);
		minutes = time.get(time.MINUTE);
		
		cal.set(cal.HOUR_OF_DAY, hour);
		cal.set(cal.MINUTE, minutes);
		return cal;
    }
    
    public static String formatSqlDate(Calendar cal){
      return AppUtils.toSqlDateString(cal);
    }
    
    /**
     * Timestamp.toString gives local time as yyyy-mm-dd hh:mm:ss.f with the fraction after the
     * dot; null in gives null out.
     */
    public static String formatTimestamp(Calendar cal){
     Timestamp t;
	  if(cal == null) return null;

  	  t = new Timestamp (cal.getTimeInMillis());
	  return t.toString();
    }
    
    public final void setViewMode(int mode){
     this.viewMode = mode;
    }
    
    /**
     * Stores the caller's Calendar itself, so later picks by applySelection and the listeners
     * change that object.
     */
    public final void setSelectedDate(Calendar cal){
     selectedDate = cal;
    }
    
    public final void setToday(Calendar cal){
    	today = cal;
    }
    
    /**
     * Adds unit to the given field through set and lets the lenient calendar carry over: unit 2 on
     * MONTH turns 15 November into 15 January of the next year. The original is not changed, and
     * null gives null.
     */
    public static Calendar addField(Calendar orig, int unit, int field){
   	  Calendar result;
   	  if(orig == null) return null;
 	  result = Calendar.getInstance();	
   	  result.setTimeInMillis(orig.getTimeInMillis());
   	  result.set(field, orig.get(field) + unit);
   	  return result;
    }
    
    /**
     * The limit is today at 00:01 with the current second and millisecond kept. Anything earlier,
     * such as any time yesterday, counts as past, while today at 08:00 does not.
     */
    public static boolean isNotPast(Calendar cal){
    	if(cal == null) return false;
    	
    	long target = cal.getTimeInMillis();
    	Calendar min = Calendar.getInstance();
    	min.set(Calendar.DATE, min.get(Calendar.DATE));
    	min.set(Calendar.HOUR_OF_DAY, 0);
    	min.set(Calendar.MINUTE, 1);
    	long limit = min.getTimeInMillis();
    	
    	if(limit > target) return false;
    	return true;
    }
    
    public static boolean sameDay(Calendar c, Calendar d){
    	return AppUtils.isSameDay(c, d);
    }
    
    /**
     * Reads "h:m" with NumberFormats.toInt, so "8:30" gives 8:30 and "14" gives 14:00. The date
     * fields are set to year 0, month 0, day 0, and seconds and milliseconds keep the current
     * time; null or empty text gives null.
     */
    public static Calendar parseTime(String tod){
    	Calendar result;
    	int h = 0;
    	int m = 0;
    	String[] tt;
    	if(tod==null || tod.isEmpty()) return null;
    	
   		tt = tod.split(":");
   		if(tt.length > 0){ 
   		  h = NumberFormats.toInt(tt[0]); 
   		}
   		if(tt.length >= 2) {
   		  m = NumberFormats.toInt(tt[1]); 
 		}
  	
  	    result = Calendar.getInstance();
  	    result.set(0, 0, 0, h, m);
 	    return result;
    }    
    
    public static String formatHourMinute(Calendar tod){
	  if(tod == null) return null;

  	  // Numbers are not padded, so 9:05 gives "9:5".
  	  return tod.get(tod.HOUR_OF_DAY) + ":" + tod.get(tod.MINUTE);
    }
    
    /**
     * 125 minutes gives "2:05"; minutes are padded to two digits, hours are not.
     */
    public static String formatMinutes(int min){
    	StringBuilder result = new StringBuilder();
    	int hour;
    	int remaining;
    	
    	hour = min / 60;
    	remaining = min % 60;
    	
        result.append(hour + ":");
        if(remaining < 10) result.append("0");
        result.append(remaining);
    	return result.toString();
    }
    
    /**
     * Minutes from midnight to the parsed time on the same placeholder date, so "1:30" gives 90.
     * The division truncates, and null or empty text returns 0.
     */
    public static int durationMinutes(String from){
    	Calendar end;
    	Calendar start = Calendar.getInstance();
    	long millis;
    	int result;
    	
    	end = parseTime(from);
    	if(end == null) return 0;
    	start.set(0, 0, 0, 0, 0, 0);
    	millis = intervalMillis(start, end);
    	result = (int)(millis / 1000 / 60);
    	return result;
    }
    
    public static void normalize(Calendar cal){
     AppUtils.clearTimeOfDay(cal);
    }
    
    
    /**
     * month is one-based and is shifted for Calendar, so createCalendar(1, 3, 2008, 0, 0) is 1
     * March 2008. Seconds and milliseconds keep the current time.
     */
    public static Calendar createCalendar(int day, int month, int year, int hour, 
     int minute){
        Calendar result = Calendar.getInstance();
        result.set(year, month -1, day, hour, minute);
        return result;
     }
     
    public static Calendar copyCalendar(Calendar cal){
     Calendar result = Calendar.getInstance();
     if(cal == null) return result;
     
     result.setTimeInMillis(cal.getTimeInMillis());
     return result;
    
    } 
     
    /**
     * Full German name for a one-based month, taken from a date in 2008 built by createCalendar; 3
     * gives "März".
     */
    public static String monthName(int month, boolean shortName){
    	Calendar cal = CalendarPicker.createCalendar(1, month, 2008, 0, 0);
    	return cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.GERMAN);
    }
    
    /**
     * True only at exactly 00:00:00.000.
     */
    public static boolean isMidnight(Calendar cal){
    	if(cal == null) return false;
    	
    	if(cal.get(Calendar.HOUR_OF_DAY) == 0 && cal.get(Calendar.MINUTE) == 0
    	  && cal.get(Calendar.SECOND) == 0 && cal.get(Calendar.MILLISECOND) == 0){
    	 return true;	
        }
        return false;
    }
    
    /**
     * Compares both days after clearing the time of day, on a fresh calendar for now and on a copy
     * of the argument, so the caller's calendar is left as it was.
     */
    public static boolean isToday(Calendar cal){
    	
    	if(cal == null) return false;
    	
    	Calendar today_d = Calendar.getInstance();
    	Calendar date_d = CalendarPicker.copyOf(cal);
    	
    	AppUtils.clearTimeOfDay(today_d);
    	AppUtils.clearTimeOfDay(date_d);
    	
    	if(today_d.getTimeInMillis() == date_d.getTimeInMillis()){
    	  return true;
    	}
    	return false;
    }
    
   
}
