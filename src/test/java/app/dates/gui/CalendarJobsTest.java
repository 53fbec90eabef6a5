/*
 * Works the calendar modules of the started demo program under a German default locale, driving
 * the date dialog and the scheduler frame through their handlers on the event thread and reading
 * the results back through the model classes' load and list methods. onEdt runs each job with
 * invokeAndWait and hands back its result or its exception, so the assertions run on the test
 * thread against returned values. Appointments, intervals and series are entered in the date
 * dialog and then looked up by id in the scheduler's day view; anniversaries are saved straight
 * through the model. All tests share the one program and its database, so records saved by one
 * test stay for the later ones.
 */
package app.dates.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import Control.Main;
import Control.TestApp;
import Tools.calendarui.CalendarPicker;
import Tools.daterange.LineTextField;
import app.dates.colors.DateColorUtils;
import app.dates.model.Anniversary;
import app.dates.model.DateAppellationKeys;
import app.dates.model.DateInterval;
import app.dates.model.ParamCache;
import app.dates.model.SingleDate;
import app.ui.ModuleRegistry;

/**
 * Product 16's calendar modules from the program's start: "Neuer Termin" saves through its save
 * button's path and reads back, "Termin-Kalender" shows and opens it and moves between dates,
 * "Kalender-Einstellungen" stores a colour that the calendar then uses.
 */
public class CalendarJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        // the program's date fields are written and read in the German formats
        Locale.setDefault(Locale.GERMANY);
        // The locale is set first so that it is already the default while the program starts.
        assertNotNull(TestApp.startDemo(16));
    }

    /**
     * Runs the job on the event thread and waits for it; an Exception thrown by the job is kept
     * and rethrown here, while an Error reaches the caller wrapped in the
     * InvocationTargetException from invokeAndWait. The result goes through a one-element array
     * because the lambda cannot assign a local, and the cast to T is unchecked, so a wrong type
     * only fails with ClassCastException where the value is used.
     */
    private static <T> T onEdt(Callable<T> job) throws Exception {
        final Object[] result = new Object[1];
        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = job.call();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
        return (T) result[0];
    }

    /**
     * Adds one day to now and sets the given hour and minute with seconds and milliseconds zeroed:
     * called at 14:37:12.345 with 9 and 30, it returns the next day at 09:30:00.000. The zeroed
     * fields let the value equal, in milliseconds, what is saved from the minute-precision
     * spinners.
     */
    private static Calendar tomorrowAt(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** The day view's entry field of that appointment id, or null. */
    private static LineTextField findEntry(SchedulerFrame scheduler, int id) {
        // Scans rows 0 to 24 of the timetable's second column, each cell a JPanel, for a
        // LineTextField whose accessible name is the id as text, and returns the first one found.
        for (int row = 0; row < 25; row++) {
            for (Component c : ((JPanel) scheduler.timeTable.getValueAt(row, 1)).getComponents()) {
                if (c instanceof LineTextField && String.valueOf(id).equals(c.getAccessibleContext().getAccessibleName())) {
                    return (LineTextField) c;
                }
            }
        }
        return null;
    }

    @Test
    public void newAppointmentIsSavedReadBackShownAndOpened() throws Exception {
        final Calendar start = tomorrowAt(9, 30);
        final Calendar end = tomorrowAt(11, 0);
        // All input and the save run in one event-thread job; the returned dialog is then read
        // from the test thread.
        final DateDialog dialog = onEdt(() -> {
            DateDialog d = (DateDialog) ModuleRegistry.openAndGetFrame(DateDialog.class, true);
            d.onNew(null);
            // The combo holds display texts, so the meeting key is first turned into its text from
            // the dialog's resource bundle.
            d.typeCombo.setSelectedItem(java.util.ResourceBundle.getBundle("Modules/Dates/GUI/DateDialog").getString(DateAppellationKeys.MEETING));
            d.appellationField.setText("Teamsitzung");
            d.descriptionArea.setText("Quartalsplanung");
            d.startDateField.setText(CalendarPicker.formatDateDefault(start));
            d.endDateField.setText(CalendarPicker.formatDateDefault(end));
            d.startTimeSpinner.setValue(start.getTime());
            d.endTimeSpinner.setValue(end.getTime());
            d.meetingPointField.setText("Büro 2");
            d.reminderBox.doClick();
            d.reminderValueField.setText("2");
            // setText fires no key event, so the key handler is called directly with a null event.
            d.onReminderValueKey(null);
            // Index 1 is the unit that is read back as "HOURS" below.
            d.reminderUnitCombo.setSelectedIndex(1);
            d.onSave(null);
            return d;
        });
        int id = dialog.appointmentId;
        assertTrue("saved with an id", id > 0);

        DateInterval saved = DateInterval.load(id);
        assertNotNull(saved);
        assertEquals("Teamsitzung", saved.getAppellation());
        assertEquals("Quartalsplanung", saved.getDescription());
        assertEquals(DateAppellationKeys.MEETING, saved.getTypeKey());
        assertEquals(start.getTimeInMillis(), saved.getFromDate().getTimeInMillis());
        assertEquals(end.getTimeInMillis(), saved.getTillDate().getTimeInMillis());
        assertEquals("Büro 2", saved.getMeetingPoint());
        assertEquals(-1, saved.getOwnerId());
        assertEquals(DateAppellationKeys.STATE_NORMAL, saved.getState());
        // With the reminder ticked the saved record carries a reminder id above zero; the interval
        // test without a reminder expects -1.
        assertTrue(saved.getReminderId() > 0);
        assertEquals(2, saved.getReminderValue());
        assertEquals("HOURS", saved.getReminderUnitKey());

        // the calendar shows it on its day and opens it in the dialog again
        final SchedulerFrame scheduler = onEdt(() -> (SchedulerFrame) ModuleRegistry.openAndGetFrame(SchedulerFrame.class, true));
        LineTextField entry = onEdt(() -> {
            scheduler.tabbedPane.setSelectedIndex(0);
            // A clone, so the scheduler can change its selected date without touching start, which
            // is still compared below.
            scheduler.selectedDate = (Calendar) start.clone();
            scheduler.refreshDayView();
            return findEntry(scheduler, id);
        });
        assertNotNull("appointment shown in the day view", entry);
        assertTrue(entry.getText(), entry.getText().contains("Quartalsplanung"));
        onEdt(() -> {
            dialog.onNew(null);
            // onNew first clears the dialog, so the field checks below can only pass on values
            // loaded again from the record; the event is a double click, click count 2, on the
            // entry field itself.
            scheduler.onCellMouseClick(new MouseEvent(entry, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false), 0);
            return null;
        });
        assertEquals(id, dialog.appointmentId);
        assertEquals("Teamsitzung", dialog.appellationField.getText());
        assertEquals("Büro 2", dialog.meetingPointField.getText());
        assertEquals(CalendarPicker.formatDateDefault(start), dialog.startDateField.getText());
        assertTrue(dialog.reminderBox.isSelected());
        assertEquals("2", dialog.reminderValueField.getText());
        assertEquals(Tools.UiStrings.hours, dialog.reminderUnitCombo.getSelectedItem());

        // an edit saves under the same id
        onEdt(() -> {
            dialog.appellationField.setText("Teamsitzung verschoben");
            dialog.onSave(null);
            return null;
        });
        assertEquals(id, dialog.appointmentId);
        assertEquals("Teamsitzung verschoben", DateInterval.load(id).getAppellation());

        // "Löschen" asks first; a closed question deletes nothing, "Ja" deletes it
        onEdt(() -> {
            dialog.onDelete(null);
            return null;
        });
        assertNotNull(DateInterval.load(id));
        // Set before the second delete, so this time the confirmation gets a yes.
        TestApp.nextAnswer = javax.swing.JOptionPane.YES_OPTION;
        onEdt(() -> {
            dialog.onDelete(null);
            return null;
        });
        assertNull(DateInterval.load(id));
    }

    @Test
    public void dueReminderSetInNewAppointmentShowsInErinnerungen() throws Exception {
        // a meeting in half an hour with a reminder one hour before it: due at once
        final Calendar start = Calendar.getInstance();
        start.add(Calendar.MINUTE, 30);
        final Calendar end = (Calendar) start.clone();
        // End is one hour after start, so the appointment runs from 30 to 90 minutes from now.
        end.add(Calendar.HOUR_OF_DAY, 1);
        onEdt(() -> {
            DateDialog d = (DateDialog) ModuleRegistry.openAndGetFrame(DateDialog.class, true);
            d.onNew(null);
            d.typeCombo.setSelectedItem(java.util.ResourceBundle.getBundle("Modules/Dates/GUI/DateDialog").getString(DateAppellationKeys.MEETING));
            d.appellationField.setText("Kundentermin Hansen");
            d.startDateField.setText(CalendarPicker.formatDateDefault(start));
            d.endDateField.setText(CalendarPicker.formatDateDefault(end));
            d.startTimeSpinner.setValue(start.getTime());
            d.endTimeSpinner.setValue(end.getTime());
            d.reminderBox.doClick();
            d.reminderValueField.setText("1");
            d.onReminderValueKey(null);
            // The unit is chosen here by its display text rather than by index.
            d.reminderUnitCombo.setSelectedItem(Tools.UiStrings.hour);
            d.onSave(null);
            return null;
        });
        // the calendar's "Erinnerungen" opens the reminder list (closed again by the test's dialog watcher)
        onEdt(() -> {
            SchedulerFrame.reminderClicked((SchedulerFrame) ModuleRegistry.openAndGetFrame(SchedulerFrame.class, true), null);
            return null;
        });
        boolean shown = false;
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            // Every open window is checked and |= keeps any match, but only a FormDialog counts.
            shown |= w instanceof Tools.dialogs.FormDialog && showsText(w, "Kundentermin Hansen");
        }
        assertTrue("the due reminder is listed in Erinnerungen", shown);
    }

    /**
     * Depth-first over all descendants: a text component matches when its text contains the given
     * string, and any container is searched further, which includes a JTextComponent whose own
     * text did not match, since && binds tighter than ||.
     */
    private static boolean showsText(java.awt.Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof javax.swing.text.JTextComponent && ((javax.swing.text.JTextComponent) child).getText().contains(text)
                    || child instanceof java.awt.Container && showsText((java.awt.Container) child, text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void intervalSavedThroughTheDialogShowsOnEveryDayItCovers() throws Exception {
        final Calendar start = tomorrowAt(8, 0);
        final Calendar end = tomorrowAt(17, 0);
        // Moved two more days: the interval runs from 08:00 tomorrow to 17:00 two days later and
        // so covers three calendar days.
        end.add(Calendar.DATE, 2);
        final DateDialog dialog = onEdt(() -> {
            DateDialog d = (DateDialog) ModuleRegistry.openAndGetFrame(DateDialog.class, true);
            d.onNew(null);
            d.typeCombo.setSelectedItem(java.util.ResourceBundle.getBundle("Modules/Dates/GUI/DateDialog").getString(DateAppellationKeys.HOLIDAY));
            d.appellationField.setText("Urlaub");
            d.descriptionArea.setText("Ostsee");
            d.startDateField.setText(CalendarPicker.formatDateDefault(start));
            d.endDateField.setText(CalendarPicker.formatDateDefault(end));
            d.startTimeSpinner.setValue(start.getTime());
            d.endTimeSpinner.setValue(end.getTime());
            d.onSave(null);
            return d;
        });
        final int id = dialog.appointmentId;
        assertTrue("saved with an id", id > 0);
        DateInterval saved = DateInterval.load(id);
        assertEquals(DateAppellationKeys.HOLIDAY, saved.getTypeKey());
        assertEquals(start.getTimeInMillis(), saved.getFromDate().getTimeInMillis());
        assertEquals(end.getTimeInMillis(), saved.getTillDate().getTimeInMillis());
        // Saved without a ticked reminder, so no reminder id is set.
        assertEquals(-1, saved.getReminderId());

        final SchedulerFrame scheduler = onEdt(() -> (SchedulerFrame) ModuleRegistry.openAndGetFrame(SchedulerFrame.class, true));
        for (int day = 0; day < 4; day++) {
            // Each day's date is a clone of start; days 0 to 2 lie inside the interval and day 3
            // is the first day after its end.
            final Calendar shown = (Calendar) start.clone();
            shown.add(Calendar.DATE, day);
            LineTextField entry = onEdt(() -> {
                scheduler.tabbedPane.setSelectedIndex(0);
                scheduler.selectedDate = shown;
                scheduler.refreshDayView();
                return findEntry(scheduler, id);
            });
            if (day < 3) {
                assertNotNull("shown on day " + day, entry);
                assertTrue(entry.getText(), entry.getText().contains("Ostsee"));
            } else {
                assertNull("not after its end", entry);
            }
        }
    }

    @Test
    public void invitationForAnIntervalOpensAMailWithItsDescription() throws Exception {
        final Calendar start = tomorrowAt(8, 0);
        final Calendar end = tomorrowAt(17, 0);
        onEdt(() -> {
            DateDialog d = (DateDialog) ModuleRegistry.openAndGetFrame(DateDialog.class, true);
            d.onNew(null);
            d.typeCombo.setSelectedItem(java.util.ResourceBundle.getBundle("Modules/Dates/GUI/DateDialog").getString(DateAppellationKeys.HOLIDAY));
            d.appellationField.setText("Betriebsferien Nord");
            d.startDateField.setText(CalendarPicker.formatDateDefault(start));
            d.endDateField.setText(CalendarPicker.formatDateDefault(end));
            d.startTimeSpinner.setValue(start.getTime());
            d.endTimeSpinner.setValue(end.getTime());
            // The invitation is sent without saving first; the mail client is opened afterwards
            // and its text components searched for the appellation.
            d.onSendInvitation(null);
            return null;
        });
        final java.awt.Container mail = onEdt(() -> (java.awt.Container) ModuleRegistry.openAndGetFrame(app.mail.ui.MailClient.class, true));
        final boolean shown = onEdt(() -> showsText(mail, "Betriebsferien Nord"));
        assertTrue("the new mail holds the interval's description", shown);
    }

    @Test
    public void seriesSavedThroughTheDialogIsReadBackAndShownOnItsLaterDates() throws Exception {
        final Calendar start = tomorrowAt(10, 0);
        final DateDialog dialog = onEdt(() -> {
            DateDialog d = (DateDialog) ModuleRegistry.openAndGetFrame(DateDialog.class, true);
            d.onNew(null);
            d.typeCombo.setSelectedItem(java.util.ResourceBundle.getBundle("Modules/Dates/GUI/DateDialog").getString(DateAppellationKeys.DOCTORS_APPOINTMENT));
            d.appellationField.setText("Sprechstunde");
            d.descriptionArea.setText("Dr. Meier");
            // A series takes its date from dateField and dateSpinner instead of the start and end
            // fields.
            d.dateField.setText(CalendarPicker.formatDateDefault(start));
            d.dateSpinner.setValue(start.getTime());
            // Index 2, the every-second-week radio and 2 in the week field are read back below as
            // RECURRING_OPTION_SECOND with interval 2.
            d.frequencyCombo.setSelectedIndex(2);
            d.weekEvery2Radio.doClick();
            d.weekNumberField.setText("2");
            d.onSave(null);
            return d;
        });
        final int id = dialog.appointmentId;
        final SingleDate saved = SingleDate.load(id);
        assertEquals(DateAppellationKeys.RECURRING_OPTION_SECOND, saved.getRecurring());
        assertEquals(2, saved.getRecurringInterval());

        // opened again the way the calendar hands it over: every second week
        onEdt(() -> {
            dialog.onNew(null);
            dialog.onResult("newdate", new ArrayList<Object>(java.util.Arrays.asList(id, start, 1, saved)));
            return null;
        });
        // The same three controls must be restored from the record handed over.
        assertEquals(2, dialog.frequencyCombo.getSelectedIndex());
        assertTrue(dialog.weekEvery2Radio.isSelected());
        assertEquals("2", dialog.weekNumberField.getText());

        // the day view shows it two weeks later at its time, not one week later
        final SchedulerFrame scheduler = onEdt(() -> (SchedulerFrame) ModuleRegistry.openAndGetFrame(SchedulerFrame.class, true));
        // With start on a given day, one week later (plus 7 days) must show nothing and two weeks
        // later (plus 14 days) must show the entry.
        for (int week = 1; week <= 2; week++) {
            final Calendar shown = (Calendar) start.clone();
            shown.add(Calendar.DATE, 7 * week);
            LineTextField entry = onEdt(() -> {
                scheduler.tabbedPane.setSelectedIndex(0);
                scheduler.selectedDate = shown;
                scheduler.refreshDayView();
                return findEntry(scheduler, id);
            });
            if (week == 2) {
                assertNotNull("shown two weeks later", entry);
                assertTrue(entry.getText(), entry.getText().contains("Dr. Meier"));
            } else {
                assertNull("not one week later", entry);
            }
        }
    }

    @Test
    public void sideCalendarLabelShowsTheWeekOfTheSelectedDate() throws Exception {
        final SchedulerFrame scheduler = onEdt(() -> (SchedulerFrame) ModuleRegistry.openAndGetFrame(SchedulerFrame.class, true));
        String[] labels = onEdt(() -> {
            scheduler.tabbedPane.setSelectedIndex(0);
            SchedulerFrame.todayClicked(scheduler, null);
            // The label is read only after switching to the second tab.
            scheduler.tabbedPane.setSelectedIndex(1);
            return new String[] { scheduler.messageLabel.getText() };
        });
        assertEquals(CalendarPicker.formatWeekOfYear(Calendar.getInstance()), labels[0]);
    }

    @Test
    public void anniversaryRepeatsEveryYearFromItsDate() throws Exception {
        Calendar born = Calendar.getInstance();
        // clear() zeroes every field first, so the date carries no time of day from now.
        born.clear();
        born.set(1980, Calendar.MARCH, 14);
        Anniversary birthday = new Anniversary();
        birthday.setOwnerId(-1);
        birthday.setTypeKey(DateAppellationKeys.BIRTHDAY);
        birthday.setAppellation("Geburtstag Max");
        birthday.setFirstColumn("Max");
        birthday.setSecondColumn("Muster");
        birthday.setAnniversaryDate(born);
        int id = birthday.save();

        // The same day and month match in a later year and in its own year, while the year before
        // its first and the following day do not.
        assertTrue(containsId(Anniversary.listByDate(dateOf(2031, Calendar.MARCH, 14), ""), id));
        assertTrue(containsId(Anniversary.listByDate(dateOf(1980, Calendar.MARCH, 14), ""), id));
        assertFalse("not before its year", containsId(Anniversary.listByDate(dateOf(1979, Calendar.MARCH, 14), ""), id));
        assertFalse("not on another day", containsId(Anniversary.listByDate(dateOf(2031, Calendar.MARCH, 15), ""), id));
        Anniversary loaded = Anniversary.load(id);
        assertEquals("Max", loaded.getFirstColumn());
        assertEquals("Muster", loaded.getSecondColumn());
        assertNull("an anniversary is no single date", app.dates.model.SingleDate.load(id));
    }

    private static Calendar dateOf(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c;
    }

    /**
     * Linear search by getId over a list whose elements are typed as DateAppellationKeys.
     */
    private static boolean containsId(List<? extends DateAppellationKeys> list, int id) {
        for (DateAppellationKeys d : list) {
            if (d.getId() == id) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void navigationMovesTheSelectedDate() throws Exception {
        final SchedulerFrame scheduler = onEdt(() -> (SchedulerFrame) ModuleRegistry.openAndGetFrame(SchedulerFrame.class, true));
        final Calendar today = Calendar.getInstance();
        Calendar[] seen = onEdt(() -> {
            SchedulerFrame.todayClicked(scheduler, null);
            SchedulerFrame.nextDayClicked(scheduler, null);
            SchedulerFrame.nextDayClicked(scheduler, null);
            // Each intermediate date is cloned, so later navigation cannot change it even if
            // selectedDate is changed in place.
            Calendar afterDays = (Calendar) scheduler.selectedDate.clone();
            SchedulerFrame.nextWeekClicked(scheduler, null);
            Calendar afterWeek = (Calendar) scheduler.selectedDate.clone();
            SchedulerFrame.previousMonthClicked(scheduler, null);
            Calendar afterMonth = (Calendar) scheduler.selectedDate.clone();
            return new Calendar[] { afterDays, afterWeek, afterMonth };
        });
        // The expected date follows the same steps and is compared by day alone: with today the
        // 10th, it is the 12th after two days, the 19th after a week, then the 19th of the month
        // before.
        Calendar expected = (Calendar) today.clone();
        expected.add(Calendar.DATE, 2);
        assertTrue(CalendarPicker.sameDay(expected, seen[0]));
        expected.add(Calendar.WEEK_OF_YEAR, 1);
        assertTrue(CalendarPicker.sameDay(expected, seen[1]));
        expected.add(Calendar.MONTH, -1);
        assertTrue(CalendarPicker.sameDay(expected, seen[2]));
    }

    @Test
    public void colourSettingIsStoredAndAppliedToTheCalendar() throws Exception {
        final Color colour = new Color(12, 200, 34);
        final ColorSettingsFrame settings = onEdt(() -> {
            ColorSettingsFrame f = (ColorSettingsFrame) ModuleRegistry.openAndGetFrame(ColorSettingsFrame.class, true);
            f.birthdayButton.setBackground(colour);
            // The listener is run directly with a null event, as a click on the save button would
            // run it.
            new SaveButtonListener(f).actionPerformed(null);
            return f;
        });
        Integer stored = null;
        // Each row is a LinkedList whose first element is a type key and second an RGB integer; if
        // several rows hold the birthday key, the last one wins.
        for (Object o : DateColorUtils.loadColorSettings(settings.userId, false)) {
            LinkedList row = (LinkedList) o;
            if (DateAppellationKeys.BIRTHDAY.equals(row.get(0))) {
                stored = (Integer) row.get(1);
            }
        }
        // getRGB includes the alpha byte, so this colour is stored as 0xFF0CC822, which is
        // negative as an int.
        assertEquals(Integer.valueOf(colour.getRGB()), stored);
        assertEquals(Main.getCurrentUserId(), settings.userId);
        // After the save the cache returns the new colour for the birthday key.
        assertEquals(colour, ParamCache.getCache().get(DateAppellationKeys.BIRTHDAY));

        // a birthday today is drawn in that colour
        Anniversary birthday = new Anniversary();
        birthday.setOwnerId(-1);
        birthday.setTypeKey(DateAppellationKeys.BIRTHDAY);
        birthday.setAppellation("Geburtstag Erika");
        birthday.setFirstColumn("Erika");
        birthday.setSecondColumn("Muster");
        // Today's month and day in a fixed earlier year, so the birthday falls on today.
        birthday.setAnniversaryDate(dateOf(1990, Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DATE)));
        final int id = birthday.save();
        LineTextField entry = onEdt(() -> {
            SchedulerFrame scheduler = (SchedulerFrame) ModuleRegistry.openAndGetFrame(SchedulerFrame.class, true);
            scheduler.tabbedPane.setSelectedIndex(0);
            SchedulerFrame.todayClicked(scheduler, null);
            return findEntry(scheduler, id);
        });
        assertNotNull(entry);
        // The entry's background must be the colour saved above.
        assertEquals(colour, entry.getBackground());
    }
}
