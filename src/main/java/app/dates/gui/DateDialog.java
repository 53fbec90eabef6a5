/*
 * Edits one calendar appointment in an internal frame: an anniversary, a single date or a date
 * span, with an optional repeat rule, reminder and mailed invitation. initComponents only builds
 * and lays out the widgets. onFrameOpened must run next, because it fills the combos and weekday
 * labels and creates the validator that loading, saving and resetting all use. onResult spreads a
 * received record over the form through the load methods, and onSave reads the form back into an
 * Anniversary, SingleDate or DateInterval, chosen by the type combo. Radio and combo handlers swap
 * panels and enable fields, and saveSeries and loadSeries treat that enabled state as data.
 */
package app.dates.gui;

import Control.Main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.InternalFrameEvent;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import Tools.UiStrings;
import Tools.Classic.DateFormats;
import Tools.calendarui.CalendarPicker;
import Tools.calendarui.DatePickerDialog;
import Tools.validation.FormValidator;
import app.callback.BooleanCallback;
import app.callback.ResultCallback;
import app.ui.MainFrame;
import app.ui.ModuleRegistry;
import app.dates.colors.DateColorUtils;
import app.dates.model.Anniversary;
import app.dates.model.DateAppellationKeys;
import app.dates.model.DateInterval;
import app.dates.model.Invitation;
import app.dates.model.SingleDate;
import app.mail.ui.MailClient;
import app.units.UnitAccess;

/**
 * Implements ResultCallback through onResult and onSelected, and BooleanCallback through setBold.
 * Every handler named on... is package-private and takes the event its listener reports. Each
 * listener object made in initComponents gets this frame as its only argument.
 */
public class DateDialog extends JInternalFrame implements ResultCallback, BooleanCallback {

    /**
     * Start and end of a date span, shared by several methods. onResult sets both to the picked
     * day and time, and onAllDay moves their times to 0:00 and 23:59. validateDates and onSave
     * replace them with calendars parsed from startDateField and endDateField, so their date part
     * follows whichever of these ran last.
     */
    Calendar startCalendar = Calendar.getInstance();
    Calendar endCalendar = Calendar.getInstance();
    /**
     * Date and time of a single appointment, as last built by onSave from dateField and
     * dateSpinner. onResult declares a local of the same name and does not touch this field.
     */
    Calendar dateCalendar = Calendar.getInstance();
    /**
     * Strings of this dialog. The type, priority, state, frequency and invitation combos hold text
     * looked up here, and the handlers compare selections with getString results rather than with
     * keys. A key missing from the bundle makes getString throw MissingResourceException, which
     * only onSendInvitation catches.
     */
    ResourceBundle dateBundle = ResourceBundle.getBundle("Modules/Dates/GUI/DateDialog");
    /**
     * Shared strings. loadAppointment uses this bundle to turn a stored reminder unit key into the
     * text that reminderUnitCombo lists.
     */
    private ResourceBundle globalBundle = ResourceBundle.getBundle("Tools/GlobalLanguageStrings");
    /**
     * Weekday and month names from DateFormats, null until onFrameOpened fills them. dayNames is
     * read in the order weekdayBoxes follows, with index 0 going to box 7. monthNames supplies the
     * twelve entries of both yearly month combos.
     */
    String[] dayNames;
    String[] monthNames;
    /**
     * Form checker created in onFrameOpened and null before it. resetForm, onSave, onDelete and
     * onCancel call it, and so does onSendInvitation for date types, with no null check, so the
     * frame must have opened before any of them runs.
     */
    FormValidator appointmentHandler;
    /**
     * Id of the record shown in the form; -1 means not yet stored. onResult sets it, and each save
     * replaces it with the id that save() returns, which the next save then passes to setId.
     * onDelete uses it to pick the row to delete, and resetForm puts it back to -1.
     */
    int appointmentId = -1;
    /**
     * Owner of the loaded record. loadAppointment turns a stored -1 into Main.getSchemaVersion(),
     * and it disables save and delete only when this value differs from that one.
     */
    private int ownerId = -1;
    private JButton cancelButton;
    private JButton dateOfBirthButton;
    /**
     * Starts disabled. loadAppointment and setBold switch it, and onDelete turns it off again
     * after a delete.
     */
    JButton deleteButton;
    private JButton startDateButton;
    private JButton newButton;
    private JButton saveButton;
    private JButton sendInvitationButton;
    private JButton dateButton;
    private JButton endDateButton;
    JCheckBox allDayBox;
    /**
     * The seven dayBox fields belong to the daily panel and the seven weekBox fields to the weekly
     * panel. Through weekdayBoxes they are the only source of the seven-character day string that
     * saveSeries stores and loadSeries ticks back.
     */
    JCheckBox dayBox5;
    JCheckBox weekBox5;
    JCheckBox dayBox1;
    JCheckBox weekBox1;
    JCheckBox onlyForMeBox;
    JCheckBox reminderBox;
    JCheckBox dayBox6;
    JCheckBox weekBox6;
    JCheckBox dayBox7;
    JCheckBox weekBox7;
    JCheckBox dayBox4;
    JCheckBox weekBox4;
    JCheckBox dayBox2;
    JCheckBox weekBox2;
    JCheckBox dayBox3;
    JCheckBox weekBox3;
    /**
     * yearMonthCombo goes with yearDaySpinner, and yearDayMonthCombo with the yearly ordinal and
     * weekday combos. saveSeries picks the month from one of them by checking whether
     * yearDaySpinner is enabled.
     */
    JComboBox yearMonthCombo;
    JComboBox yearOrdinalCombo;
    JComboBox yearWeekdayCombo;
    JComboBox yearDayMonthCombo;
    /**
     * Both ordinal combos list five positions, first to fourth and then last. saveSeries stores
     * the selected index 0 to 4, and loadSeries selects it again.
     */
    JComboBox monthOrdinalCombo;
    JComboBox monthWeekdayCombo;
    /**
     * Its index is the repeat kind used across the class: 0 once, 1 daily, 2 weekly, 3 monthly and
     * 4 yearly, in the order initComponents adds the entries. saveSeries, loadSeries and
     * onFrequencySelected all depend on that order.
     */
    JComboBox frequencyCombo;
    JComboBox priorityCombo;
    /**
     * Lists three or five unit names, depending on the type and the reminder count, and is rebuilt
     * by updateReminderUnits. onSave stores the selected display text itself as the reminder unit.
     */
    JComboBox reminderUnitCombo;
    JComboBox stateCombo;
    /**
     * Holds translated type names. Every handler turns the selection back into a key with
     * DateColorUtils.normalizeAppellation before comparing it with the DateAppellationKeys
     * constants.
     */
    JComboBox typeCombo;
    JComboBox infoTypeCombo;
    /**
     * Has two entries once the frame has opened: index 0 for everyone and index 1 for the owner's
     * name. onSave maps index 0 to owner -1.
     */
    JComboBox userCombo;
    /**
     * Holds exactly one of personPanel, dateTimePanel or datePanel at a time; onTypeSelected swaps
     * it.
     */
    JPanel contentPanel;
    private JLabel infoTypeLabel;
    JLabel dateLabel;
    JLabel firstNameLabel;
    private JLabel nameLabel;
    private JLabel dayLabel;
    private JLabel monthLabel;
    private JLabel ofTheMonthLabel;
    private JLabel weekLabel;
    private JLabel yearLabel;
    private JLabel atLabel;
    private JLabel ofTheMonthLabel2;
    private JLabel frequencyLabel;
    private JLabel fromDateLabel;
    JLabel meetingPointLabel;
    private JLabel priorityLabel;
    JLabel priorityColorLabel;
    private JLabel progressLabel;
    private JLabel beforeLabel;
    private JLabel appellationLabel;
    private JLabel dateTimeLabel;
    private JLabel stateLabel;
    private JLabel tillDateLabel;
    private JLabel typeOfDateLabel;
    private JLabel userLabel;
    /**
     * Removed from leftPanel in Collector mode, and hidden by onTypeSelected for the type without
     * invitation.
     */
    JPanel invitePanel;
    private JPanel detailsPanel;
    JPanel personPanel;
    private JPanel userPanel;
    private JPanel seriesPanel;
    JPanel leftPanel;
    JPanel dayOptionsPanel;
    JPanel datePanel;
    private JPanel descriptionPanel;
    /**
     * Shows one of dayOptionsPanel, weekPanel, monthlyPanel or yearlyPanel, or nothing for a
     * one-time appointment.
     */
    JPanel optionsContainer;
    private JPanel functionsPanel;
    JPanel meetingPanel;
    JPanel monthlyPanel;
    JPanel priorityPanel;
    JPanel progressPanel;
    private JPanel reminderPanel;
    JPanel nameRowPanel;
    JPanel dateTimePanel;
    private JPanel settingsPanel;
    private JPanel typeOfDatePanel;
    JPanel weekPanel;
    JPanel yearlyPanel;
    private JRadioButton customRadio;
    private JRadioButton everyDayRadio;
    private JRadioButton monthEveryRadio;
    private JRadioButton weekEveryRadio;
    private JRadioButton dayEveryRadio;
    private JRadioButton monthDayRadio;
    private JRadioButton monthOnRadio;
    JRadioButton weekEvery2Radio;
    private JRadioButton yearEveryRadio;
    private JRadioButton yearAllRadio;
    private JRadioButton yearEveryRadio2;
    private JRadioButton monthOnWeekdayRadio;
    private JRadioButton yearEveryYearRadio;
    private JRadioButton workdayRadio;
    private JScrollPane leftScroll;
    private JScrollPane descriptionScroll;
    private JSeparator dayDivider;
    private JSeparator monthDivider;
    private JSeparator weekDivider;
    private JSeparator yearDivider;
    /**
     * The slider counts 0 to 100, and progressSpinner shows the same value as a fraction from 0.0
     * to 1.0; their two change listeners keep them in step. onSave stores the slider value.
     */
    JSlider progressSlider;
    /**
     * The two day spinners share one SpinnerNumberModel from onFrameOpened, so a value set through
     * either shows in both.
     */
    JSpinner monthDaySpinner;
    JSpinner yearDaySpinner;
    /**
     * The code casts the editors of these three spinners to JSpinner.DateEditor and reads only
     * hour and minute from their dates. The day always comes from the matching text field.
     */
    JSpinner startTimeSpinner;
    JSpinner progressSpinner;
    JSpinner dateSpinner;
    JSpinner endTimeSpinner;
    JTextArea descriptionArea;
    JTextField dateOfBirthField;
    JTextField firstNameField;
    JTextField nameField;
    /**
     * Number fields of the every-N options. saveSeries reads a field only while its option has
     * enabled it; otherwise the interval is 1.
     */
    JTextField customDayField;
    JTextField monthDayField;
    JTextField weekNumberField;
    JTextField yearDayField;
    JTextField startDateField;
    JTextField meetingPointField;
    /**
     * Reminder count, starting at "1" and disabled until reminderBox is ticked.
     * updateReminderUnits reads it to choose singular or plural names, and onSave parses it only
     * while the reminder is on.
     */
    JTextField reminderValueField;
    JTextField appellationField;
    JTextField dateField;
    JTextField endDateField;

    /**
     * Builds the widgets only. Combos stay empty and the weekday boxes keep placeholder text until
     * onFrameOpened runs.
     */
    public DateDialog() {
        initComponents();
    }

    /**
     * Creates every widget, then sets up and lays out the panels from the inside out: the four
     * repeat panels, the date panels, the person panel, series, invitation, description and
     * buttons, then the settings stack. Last comes leftPanel, placed inside a scroll pane in the
     * frame's centre.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // All widgets are created before any is configured, so the layouts and listeners below can
        // refer to any of them.
        this.yearlyPanel = new JPanel();
        this.yearAllRadio = new JRadioButton();
        this.yearDayField = new JTextField();
        this.yearLabel = new JLabel();
        this.yearEveryYearRadio = new JRadioButton();
        this.yearEveryRadio = new JRadioButton();
        this.yearMonthCombo = new JComboBox();
        this.yearEveryRadio2 = new JRadioButton();
        this.yearOrdinalCombo = new JComboBox();
        this.yearWeekdayCombo = new JComboBox();
        this.atLabel = new JLabel();
        this.yearDayMonthCombo = new JComboBox();
        this.yearDivider = new JSeparator();
        this.yearDaySpinner = new JSpinner();
        this.monthlyPanel = new JPanel();
        this.monthOnRadio = new JRadioButton();
        this.monthOnWeekdayRadio = new JRadioButton();
        this.monthOrdinalCombo = new JComboBox();
        this.monthWeekdayCombo = new JComboBox();
        this.monthEveryRadio = new JRadioButton();
        this.monthDayRadio = new JRadioButton();
        this.monthLabel = new JLabel();
        this.monthDaySpinner = new JSpinner();
        this.ofTheMonthLabel = new JLabel();
        this.ofTheMonthLabel2 = new JLabel();
        this.monthDivider = new JSeparator();
        this.monthDayField = new JTextField();
        this.weekPanel = new JPanel();
        this.weekEveryRadio = new JRadioButton();
        this.weekEvery2Radio = new JRadioButton();
        this.weekLabel = new JLabel();
        this.weekNumberField = new JTextField();
        this.weekDivider = new JSeparator();
        this.weekBox1 = new JCheckBox();
        this.weekBox2 = new JCheckBox();
        this.weekBox3 = new JCheckBox();
        this.weekBox4 = new JCheckBox();
        this.weekBox5 = new JCheckBox();
        this.weekBox6 = new JCheckBox();
        this.weekBox7 = new JCheckBox();
        this.dayOptionsPanel = new JPanel();
        this.everyDayRadio = new JRadioButton();
        this.workdayRadio = new JRadioButton();
        this.customRadio = new JRadioButton();
        this.dayEveryRadio = new JRadioButton();
        this.customDayField = new JTextField();
        this.dayLabel = new JLabel();
        this.dayDivider = new JSeparator();
        this.dayBox1 = new JCheckBox();
        this.dayBox2 = new JCheckBox();
        this.dayBox3 = new JCheckBox();
        this.dayBox4 = new JCheckBox();
        this.dayBox5 = new JCheckBox();
        this.dayBox6 = new JCheckBox();
        this.dayBox7 = new JCheckBox();
        this.dateTimePanel = new JPanel();
        this.dateTimeLabel = new JLabel();
        this.dateField = new JTextField();
        this.dateButton = new JButton();
        this.dateSpinner = new JSpinner();
        this.datePanel = new JPanel();
        this.fromDateLabel = new JLabel();
        this.tillDateLabel = new JLabel();
        this.endDateField = new JTextField();
        this.startDateField = new JTextField();
        this.startDateButton = new JButton();
        this.endDateButton = new JButton();
        this.endTimeSpinner = new JSpinner();
        this.startTimeSpinner = new JSpinner();
        this.allDayBox = new JCheckBox();
        this.personPanel = new JPanel();
        this.dateLabel = new JLabel();
        this.dateOfBirthField = new JTextField();
        this.dateOfBirthButton = new JButton();
        this.nameRowPanel = new JPanel();
        this.nameLabel = new JLabel();
        this.nameField = new JTextField();
        this.firstNameLabel = new JLabel();
        this.firstNameField = new JTextField();
        this.seriesPanel = new JPanel();
        this.frequencyLabel = new JLabel();
        this.frequencyCombo = new JComboBox();
        this.optionsContainer = new JPanel();
        this.leftScroll = new JScrollPane();
        this.leftPanel = new JPanel();
        this.invitePanel = new JPanel();
        this.sendInvitationButton = new JButton();
        this.infoTypeLabel = new JLabel();
        this.infoTypeCombo = new JComboBox();
        this.descriptionPanel = new JPanel();
        this.descriptionScroll = new JScrollPane();
        this.descriptionArea = new JTextArea();
        this.functionsPanel = new JPanel();
        this.newButton = new JButton();
        this.saveButton = new JButton();
        this.deleteButton = new JButton();
        this.cancelButton = new JButton();
        this.settingsPanel = new JPanel();
        this.userPanel = new JPanel();
        this.userCombo = new JComboBox();
        this.userLabel = new JLabel();
        this.appellationField = new JTextField();
        this.appellationLabel = new JLabel();
        this.typeOfDatePanel = new JPanel();
        this.typeOfDateLabel = new JLabel();
        this.typeCombo = new JComboBox();
        this.onlyForMeBox = new JCheckBox();
        this.detailsPanel = new JPanel();
        this.meetingPanel = new JPanel();
        this.meetingPointLabel = new JLabel();
        this.meetingPointField = new JTextField();
        this.priorityPanel = new JPanel();
        this.priorityLabel = new JLabel();
        this.priorityCombo = new JComboBox();
        this.stateCombo = new JComboBox();
        this.stateLabel = new JLabel();
        this.priorityColorLabel = new JLabel();
        this.progressPanel = new JPanel();
        this.progressLabel = new JLabel();
        this.progressSlider = new JSlider();
        this.progressSpinner = new JSpinner();
        this.contentPanel = new JPanel();
        this.reminderPanel = new JPanel();
        this.reminderValueField = new JTextField();
        this.reminderUnitCombo = new JComboBox();
        this.beforeLabel = new JLabel();
        this.reminderBox = new JCheckBox();

        // Same base name as dateBundle, loaded again for the labels of this method.
        ResourceBundle bundle = ResourceBundle.getBundle("Modules/Dates/GUI/DateDialog");

        this.yearAllRadio.setText(bundle.getString("RADIOBUTTON_ALL_TEXT"));
        this.yearAllRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.yearAllRadio.setMargin(new Insets(0, 0, 0, 0));
        // Each radio gets a listener object that holds this frame. The matching on... handler
        // enables the widgets of its option and disables those of the other option in its group.
        this.yearAllRadio.addActionListener(new YearAllListener(this));
        // Starts disabled because yearEveryYearRadio is the preselected option of its pair,
        // matching the state onYearEveryYear leaves.
        this.yearDayField.setEnabled(false);

        this.yearLabel.setText(bundle.getString("LABEL_YEAR_TEXT"));

        // Two yearly options are preselected, one in each yearly button group. With yearEveryRadio
        // on, the day spinner and yearMonthCombo stay enabled, while the ordinal, weekday and
        // day-month combos start disabled, as onYearEvery would leave them.
        this.yearEveryYearRadio.setSelected(true);
        this.yearEveryYearRadio.setText(bundle.getString("RADIOBUTTON_EVERYYEAR_TEXT"));
        this.yearEveryYearRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.yearEveryYearRadio.setMargin(new Insets(0, 0, 0, 0));
        this.yearEveryYearRadio.addActionListener(new YearEveryYearListener(this));

        this.yearEveryRadio.setSelected(true);
        this.yearEveryRadio.setText(bundle.getString("RADIOBUTTON_EVERY_TEXT"));
        this.yearEveryRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.yearEveryRadio.setMargin(new Insets(0, 0, 0, 0));
        this.yearEveryRadio.addActionListener(new YearEveryListener(this));

        this.yearEveryRadio2.setText(bundle.getString("RADIOBUTTON_EVERY_TEXT"));
        this.yearEveryRadio2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.yearEveryRadio2.setMargin(new Insets(0, 0, 0, 0));
        this.yearEveryRadio2.addActionListener(new YearEveryRadio2Listener(this));

        this.yearOrdinalCombo.setEnabled(false);

        this.yearWeekdayCombo.setEnabled(false);

        this.atLabel.setText(bundle.getString("AT"));

        this.yearDayMonthCombo.setEnabled(false);

        // Rows from top to bottom: the every-year option; the every-N-years row with its number
        // field; a divider; the fixed day and month row; the ordinal and weekday row. Last comes
        // atLabel beside yearDayMonthCombo, which lines up under the weekday combo.
        GroupLayout layout = new GroupLayout(yearlyPanel);
        this.yearlyPanel.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(yearDivider, GroupLayout.PREFERRED_SIZE, 257, GroupLayout.PREFERRED_SIZE)
                .add(layout.createSequentialGroup()
                .add(10, 10, 10)
                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                .add(yearEveryRadio2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(yearEveryRadio, GroupLayout.DEFAULT_SIZE, 55, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(yearDaySpinner, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(yearMonthCombo, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                .add(atLabel, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                .add(yearOrdinalCombo, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                .add(yearWeekdayCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(yearDayMonthCombo, 0, 100, Short.MAX_VALUE))))
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                .add(GroupLayout.LEADING, layout.createSequentialGroup()
                .add(yearAllRadio, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(yearDayField, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(yearLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(GroupLayout.LEADING, yearEveryYearRadio, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Each row aligns on the text baseline, and the spinner and combos get a fixed height of
        // 19.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(yearEveryYearRadio)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(yearAllRadio)
                .add(yearDayField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(yearLabel))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(yearDivider, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(yearEveryRadio)
                .add(yearDaySpinner, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .add(yearMonthCombo, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(yearOrdinalCombo, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .add(yearEveryRadio2)
                .add(yearWeekdayCombo, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(atLabel)
                .add(yearDayMonthCombo, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // monthOnRadio starts selected, so the day spinner stays enabled while the ordinal and
        // weekday combos start disabled, as onMonthOn leaves them.
        this.monthOnRadio.setSelected(true);
        this.monthOnRadio.setText(bundle.getString("RADIOBUTTON_ON_TEXT"));
        this.monthOnRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.monthOnRadio.setMargin(new Insets(0, 0, 0, 0));
        this.monthOnRadio.addActionListener(new MonthOnListener(this));

        this.monthOnWeekdayRadio.setText(bundle.getString("RADIOBUTTON_ON_TEXT"));
        this.monthOnWeekdayRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.monthOnWeekdayRadio.setMargin(new Insets(0, 0, 0, 0));
        this.monthOnWeekdayRadio.addActionListener(new MonthOnWeekdayListener(this));

        this.monthOrdinalCombo.setEnabled(false);

        this.monthWeekdayCombo.setEnabled(false);

        this.monthEveryRadio.setSelected(true);
        this.monthEveryRadio.setText(bundle.getString("RADIOBUTTON_EVERYMONTH_TEXT"));
        this.monthEveryRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.monthEveryRadio.setMargin(new Insets(0, 0, 0, 0));
        this.monthEveryRadio.addActionListener(new MonthEveryListener(this));

        this.monthDayRadio.setText(bundle.getString("RADIOBUTTON_EVERY_TEXT"));
        this.monthDayRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.monthDayRadio.setMargin(new Insets(0, 0, 0, 0));
        this.monthDayRadio.addActionListener(new MonthDayListener(this));

        this.monthLabel.setText(bundle.getString("LABEL_MONTH_TEXT"));

        this.ofTheMonthLabel.setText(bundle.getString("LABEL_OFTHEMONTH_TEXT"));

        this.ofTheMonthLabel2.setText(bundle.getString("LABEL_OFTHEMONTH_TEXT2"));

        // Starts disabled because monthEveryRadio is the preselected option of its pair.
        this.monthDayField.setEnabled(false);

        // Rows from top to bottom: every month; every N months with its number field; a divider;
        // on a fixed day of the month; on an ordinal weekday of the month.
        GroupLayout layout1 = new GroupLayout(monthlyPanel);
        this.monthlyPanel.setLayout(layout1);
        layout1.setHorizontalGroup(
                layout1.createParallelGroup(GroupLayout.LEADING)
                .add(layout1.createSequentialGroup()
                .addContainerGap()
                .add(layout1.createParallelGroup(GroupLayout.LEADING)
                .add(monthDivider, GroupLayout.PREFERRED_SIZE, 351, GroupLayout.PREFERRED_SIZE)
                .add(layout1.createSequentialGroup()
                .add(10, 10, 10)
                .add(layout1.createParallelGroup(GroupLayout.LEADING)
                .add(layout1.createSequentialGroup()
                .add(monthOnRadio, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(monthDaySpinner, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(ofTheMonthLabel))
                .add(layout1.createSequentialGroup()
                .add(monthOnWeekdayRadio, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(monthOrdinalCombo, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(monthWeekdayCombo, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(ofTheMonthLabel2, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))))
                .add(layout1.createParallelGroup(GroupLayout.TRAILING, false)
                .add(GroupLayout.LEADING, layout1.createSequentialGroup()
                .add(monthDayRadio, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(monthDayField, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(monthLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(GroupLayout.LEADING, monthEveryRadio, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout1.setVerticalGroup(
                layout1.createParallelGroup(GroupLayout.LEADING)
                .add(layout1.createSequentialGroup()
                .addContainerGap()
                .add(monthEveryRadio)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout1.createParallelGroup(GroupLayout.BASELINE)
                .add(monthDayRadio)
                .add(monthDayField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(monthLabel))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(monthDivider, GroupLayout.PREFERRED_SIZE, 12, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout1.createParallelGroup(GroupLayout.BASELINE)
                .add(monthOnRadio)
                .add(monthDaySpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(ofTheMonthLabel))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout1.createParallelGroup(GroupLayout.BASELINE)
                .add(monthOnWeekdayRadio)
                .add(monthOrdinalCombo, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .add(monthWeekdayCombo, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .add(ofTheMonthLabel2))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // weekEveryRadio starts selected, so weekNumberField stays disabled until weekEvery2Radio
        // is chosen.
        this.weekEveryRadio.setSelected(true);
        this.weekEveryRadio.setText(bundle.getString("RADIOBUTTON_EVERYWEEK_TEXT"));
        this.weekEveryRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.weekEveryRadio.setMargin(new Insets(0, 0, 0, 0));
        this.weekEveryRadio.addActionListener(new WeekEveryListener(this));

        this.weekEvery2Radio.setText(bundle.getString("RADIOBUTTON_EVERY2_TEXT"));
        this.weekEvery2Radio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.weekEvery2Radio.setMargin(new Insets(0, 0, 0, 0));
        this.weekEvery2Radio.addActionListener(new WeekEvery2Listener(this));

        this.weekLabel.setText(bundle.getString("LABEL_WEEK_TEXT"));

        this.weekNumberField.setEnabled(false);

        // The vertical divider splits the option column on the left from the column of seven
        // weekday boxes on the right.
        this.weekDivider.setOrientation(SwingConstants.VERTICAL);

        // Placeholder texts; onFrameOpened replaces them with weekday names, Monday on box 1 and
        // Sunday on box 7.
        this.weekBox1.setText("jCheckBox1");
        this.weekBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.weekBox1.setMargin(new Insets(0, 0, 0, 0));

        this.weekBox2.setText("jCheckBox2");
        this.weekBox2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.weekBox2.setMargin(new Insets(0, 0, 0, 0));

        this.weekBox3.setText("jCheckBox3");
        this.weekBox3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.weekBox3.setMargin(new Insets(0, 0, 0, 0));

        this.weekBox4.setText("jCheckBox4");
        this.weekBox4.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.weekBox4.setMargin(new Insets(0, 0, 0, 0));

        this.weekBox5.setText("jCheckBox5");
        this.weekBox5.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.weekBox5.setMargin(new Insets(0, 0, 0, 0));

        this.weekBox6.setText("jCheckBox6");
        this.weekBox6.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.weekBox6.setMargin(new Insets(0, 0, 0, 0));

        this.weekBox7.setText("jCheckBox7");
        this.weekBox7.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.weekBox7.setMargin(new Insets(0, 0, 0, 0));

        // The options sit on the left, then the divider and a 20-pixel gap, then the boxes from
        // box 1 to box 7, stacked top to bottom.
        GroupLayout layout2 = new GroupLayout(weekPanel);
        this.weekPanel.setLayout(layout2);
        layout2.setHorizontalGroup(
                layout2.createParallelGroup(GroupLayout.LEADING)
                .add(layout2.createSequentialGroup()
                .addContainerGap()
                .add(layout2.createParallelGroup(GroupLayout.LEADING, false)
                .add(weekEveryRadio, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                .add(GroupLayout.TRAILING, layout2.createSequentialGroup()
                .add(weekEvery2Radio, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(weekNumberField, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(weekLabel, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(weekDivider, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .add(20, 20, 20)
                .add(layout2.createParallelGroup(GroupLayout.LEADING)
                .add(weekBox1, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
                .add(weekBox2)
                .add(weekBox3)
                .add(weekBox4)
                .add(weekBox5)
                .add(weekBox6)
                .add(weekBox7))
                .add(0, 0, Short.MAX_VALUE))
        );
        layout2.setVerticalGroup(
                layout2.createParallelGroup(GroupLayout.LEADING)
                .add(layout2.createSequentialGroup()
                .addContainerGap()
                .add(layout2.createParallelGroup(GroupLayout.TRAILING, false)
                .add(GroupLayout.LEADING, weekDivider)
                .add(GroupLayout.LEADING, layout2.createSequentialGroup()
                .add(weekBox1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(weekBox2)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(weekBox3)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(weekBox4)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(weekBox5)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(weekBox6)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(weekBox7))
                .add(GroupLayout.LEADING, layout2.createSequentialGroup()
                .add(weekEveryRadio)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout2.createParallelGroup(GroupLayout.BASELINE)
                .add(weekLabel)
                .add(weekNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(weekEvery2Radio))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // everyDayRadio starts selected, and the seven day boxes below start ticked and locked,
        // the same state onEveryDay sets.
        this.everyDayRadio.setSelected(true);
        this.everyDayRadio.setText(bundle.getString("RADIOBUTTON_EVERYDAY_TEXT"));
        this.everyDayRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.everyDayRadio.setMargin(new Insets(0, 0, 0, 0));
        this.everyDayRadio.addActionListener(new EveryDayListener(this));

        this.workdayRadio.setText(bundle.getString("RADIOBUTTON_WORKDAY_TEXT"));
        this.workdayRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.workdayRadio.setMargin(new Insets(0, 0, 0, 0));
        this.workdayRadio.addActionListener(new WorkdayListener(this));

        this.customRadio.setText(bundle.getString("RADIOBUTTON_CUSTOM_TEXT"));
        this.customRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.customRadio.setMargin(new Insets(0, 0, 0, 0));
        this.customRadio.addActionListener(new CustomDayListener(this));

        this.dayEveryRadio.setText(bundle.getString("RADIOBUTTON_EVERY_TEXT"));
        this.dayEveryRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.dayEveryRadio.setMargin(new Insets(0, 0, 0, 0));
        this.dayEveryRadio.addActionListener(new DayEveryListener(this));

        // Starts disabled; only onDayEvery enables it.
        this.customDayField.setEnabled(false);

        this.dayLabel.setText(bundle.getString("LABEL_DAY_TEXT"));

        this.dayDivider.setOrientation(SwingConstants.VERTICAL);

        // The day boxes start ticked and disabled to match the every-day option. onCustomDay
        // unlocks them, and the other day handlers set their ticks.
        this.dayBox1.setSelected(true);
        this.dayBox1.setText("jCheckBox1");
        this.dayBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.dayBox1.setEnabled(false);
        this.dayBox1.setHorizontalAlignment(SwingConstants.LEFT);
        this.dayBox1.setMargin(new Insets(0, 0, 0, 0));

        this.dayBox2.setSelected(true);
        this.dayBox2.setText("jCheckBox2");
        this.dayBox2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.dayBox2.setEnabled(false);
        this.dayBox2.setHorizontalAlignment(SwingConstants.LEFT);
        this.dayBox2.setMargin(new Insets(0, 0, 0, 0));

        this.dayBox3.setSelected(true);
        this.dayBox3.setText("jCheckBox3");
        this.dayBox3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.dayBox3.setEnabled(false);
        this.dayBox3.setHorizontalAlignment(SwingConstants.LEFT);
        this.dayBox3.setMargin(new Insets(0, 0, 0, 0));

        this.dayBox4.setSelected(true);
        this.dayBox4.setText("jCheckBox4");
        this.dayBox4.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.dayBox4.setEnabled(false);
        this.dayBox4.setHorizontalAlignment(SwingConstants.LEFT);
        this.dayBox4.setMargin(new Insets(0, 0, 0, 0));

        this.dayBox5.setSelected(true);
        this.dayBox5.setText("jCheckBox5");
        this.dayBox5.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.dayBox5.setEnabled(false);
        this.dayBox5.setHorizontalAlignment(SwingConstants.LEFT);
        this.dayBox5.setMargin(new Insets(0, 0, 0, 0));

        this.dayBox6.setSelected(true);
        this.dayBox6.setText("jCheckBox6");
        this.dayBox6.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.dayBox6.setEnabled(false);
        this.dayBox6.setHorizontalAlignment(SwingConstants.LEFT);
        this.dayBox6.setMargin(new Insets(0, 0, 0, 0));

        this.dayBox7.setSelected(true);
        this.dayBox7.setText("jCheckBox7");
        this.dayBox7.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.dayBox7.setEnabled(false);
        this.dayBox7.setHorizontalAlignment(SwingConstants.LEFT);
        this.dayBox7.setMargin(new Insets(0, 0, 0, 0));

        // Option column on the left with every day, workdays, every N days and custom, then a
        // divider and the seven day boxes.
        GroupLayout layout3 = new GroupLayout(dayOptionsPanel);
        this.dayOptionsPanel.setLayout(layout3);
        layout3.setHorizontalGroup(
                layout3.createParallelGroup(GroupLayout.LEADING)
                .add(layout3.createSequentialGroup()
                .addContainerGap()
                .add(layout3.createParallelGroup(GroupLayout.LEADING)
                .add(layout3.createSequentialGroup()
                .add(dayEveryRadio, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(customDayField, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(dayLabel, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE))
                .add(layout3.createParallelGroup(GroupLayout.TRAILING, false)
                .add(GroupLayout.LEADING, workdayRadio, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(GroupLayout.LEADING, everyDayRadio, GroupLayout.DEFAULT_SIZE, 151, Short.MAX_VALUE))
                .add(customRadio, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE))
                .add(6, 6, 6)
                .add(dayDivider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(20, 20, 20)
                .add(layout3.createParallelGroup(GroupLayout.LEADING)
                .add(dayBox7, GroupLayout.DEFAULT_SIZE, 122, Short.MAX_VALUE)
                .add(dayBox6, GroupLayout.DEFAULT_SIZE, 122, Short.MAX_VALUE)
                .add(dayBox5, GroupLayout.DEFAULT_SIZE, 122, Short.MAX_VALUE)
                .add(dayBox4, GroupLayout.DEFAULT_SIZE, 122, Short.MAX_VALUE)
                .add(dayBox3, GroupLayout.DEFAULT_SIZE, 122, Short.MAX_VALUE)
                .add(dayBox2, GroupLayout.DEFAULT_SIZE, 122, Short.MAX_VALUE)
                .add(GroupLayout.TRAILING, dayBox1, GroupLayout.DEFAULT_SIZE, 122, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout3.setVerticalGroup(
                layout3.createParallelGroup(GroupLayout.LEADING)
                .add(layout3.createSequentialGroup()
                .add(layout3.createParallelGroup(GroupLayout.TRAILING)
                .add(GroupLayout.LEADING, layout3.createSequentialGroup()
                .add(16, 16, 16)
                .add(everyDayRadio)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(workdayRadio)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout3.createParallelGroup(GroupLayout.BASELINE)
                .add(dayLabel)
                .add(customDayField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(dayEveryRadio))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(customRadio, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
                .add(GroupLayout.LEADING, layout3.createSequentialGroup()
                .addContainerGap()
                .add(layout3.createParallelGroup(GroupLayout.LEADING, false)
                .add(dayDivider)
                .add(layout3.createSequentialGroup()
                .add(dayBox1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(dayBox2)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(dayBox3)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(dayBox4)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(dayBox5)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(dayBox6)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(dayBox7)))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // An empty title gives the panel a framed border with no caption.
        this.dateTimePanel.setBorder(BorderFactory.createTitledBorder(""));

        this.dateTimeLabel.setText(bundle.getString("DATETIME"));

        // Each date text field has a key listener that passes the field to
        // FormValidator.validateText through its handler.
        this.dateField.addKeyListener(new DateFieldKeyListener(this));

        // The same classpath icon serves the date, start, end and birth date buttons. Each button
        // opens DatePickerDialog through its own handler and writes the result into its field.
        this.dateButton.setIcon(new ImageIcon(getClass().getResource("/smpk/kalender.png")));
        this.dateButton.setFocusPainted(false);
        this.dateButton.addActionListener(new DateButtonListener(this));

        // A single row: label, date field, picker button and time spinner.
        GroupLayout layout4 = new GroupLayout(dateTimePanel);
        this.dateTimePanel.setLayout(layout4);
        layout4.setHorizontalGroup(
                layout4.createParallelGroup(GroupLayout.LEADING)
                .add(layout4.createSequentialGroup()
                .addContainerGap()
                .add(dateTimeLabel, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(dateField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(dateButton, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(dateSpinner, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        layout4.setVerticalGroup(
                layout4.createParallelGroup(GroupLayout.LEADING)
                .add(layout4.createSequentialGroup()
                .addContainerGap()
                .add(layout4.createParallelGroup(GroupLayout.BASELINE)
                .add(dateTimeLabel)
                .add(dateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(dateButton, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .add(dateSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The accessible description "DATE NOTNULL" goes on all four date fields, and "NOTNULL"
        // alone on the name, first name and appellation fields.
        this.dateField.getAccessibleContext().setAccessibleDescription("DATE NOTNULL");

        this.datePanel.setBorder(BorderFactory.createTitledBorder(""));

        this.fromDateLabel.setText(bundle.getString("LABEL_FROMDATE_TEXT"));

        this.tillDateLabel.setText(bundle.getString("LABEL_TILLDATE_TEXT"));

        // endDateField uses DateKeyListener and startDateField uses StartDateKeyListener; both
        // lead to FormValidator.validateText on their own field.
        this.endDateField.addKeyListener(new DateKeyListener(this));

        this.startDateField.addKeyListener(new StartDateKeyListener(this));

        this.startDateButton.setIcon(new ImageIcon(getClass().getResource("/smpk/kalender.png")));
        this.startDateButton.setFocusPainted(false);
        this.startDateButton.addActionListener(new StartDateButtonListener(this));

        this.endDateButton.setIcon(new ImageIcon(getClass().getResource("/smpk/kalender.png")));
        this.endDateButton.setFocusPainted(false);
        this.endDateButton.addActionListener(new EndDateButtonListener(this));

        this.allDayBox.setText(bundle.getString("CHECKBOX_ALLDAY_TEXT"));
        this.allDayBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.allDayBox.setHorizontalAlignment(SwingConstants.RIGHT);
        this.allDayBox.setMargin(new Insets(0, 0, 0, 0));
        // Ticking or unticking runs onAllDay, which resets both time spinners and locks them while
        // the box is ticked.
        this.allDayBox.addActionListener(new AllDayListener(this));

        // From and till rows on the left; picker buttons and time spinners on the right; the
        // all-day box below, aligned right.
        GroupLayout layout5 = new GroupLayout(datePanel);
        this.datePanel.setLayout(layout5);
        layout5.setHorizontalGroup(
                layout5.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, layout5.createSequentialGroup()
                .addContainerGap()
                .add(layout5.createParallelGroup(GroupLayout.TRAILING)
                .add(allDayBox, GroupLayout.PREFERRED_SIZE, 269, GroupLayout.PREFERRED_SIZE)
                .add(layout5.createSequentialGroup()
                .add(layout5.createParallelGroup(GroupLayout.TRAILING)
                .add(GroupLayout.LEADING, layout5.createSequentialGroup()
                .add(fromDateLabel, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(startDateField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                .add(GroupLayout.LEADING, layout5.createSequentialGroup()
                .add(tillDateLabel, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(endDateField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout5.createParallelGroup(GroupLayout.LEADING, false)
                .add(layout5.createSequentialGroup()
                .add(startDateButton, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(startTimeSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(layout5.createSequentialGroup()
                .add(endDateButton, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(endTimeSpinner, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap())
        );

        // Both time spinners get the same width, whatever each one's preferred size.
        layout5.linkSize(new Component[]{this.startTimeSpinner, this.endTimeSpinner}, GroupLayout.HORIZONTAL);

        layout5.setVerticalGroup(
                layout5.createParallelGroup(GroupLayout.LEADING)
                .add(layout5.createSequentialGroup()
                .addContainerGap()
                .add(layout5.createParallelGroup(GroupLayout.LEADING)
                .add(layout5.createSequentialGroup()
                .add(layout5.createParallelGroup(GroupLayout.BASELINE)
                .add(startDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(fromDateLabel))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout5.createParallelGroup(GroupLayout.BASELINE)
                .add(tillDateLabel)
                .add(endDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .add(layout5.createSequentialGroup()
                .add(layout5.createParallelGroup(GroupLayout.BASELINE)
                .add(startDateButton, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .add(startTimeSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout5.createParallelGroup(GroupLayout.BASELINE)
                .add(endDateButton, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .add(endTimeSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(allDayBox)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        this.endDateField.getAccessibleContext().setAccessibleDescription("DATE NOTNULL");

        this.startDateField.getAccessibleContext().setAccessibleDescription("DATE NOTNULL");

        this.personPanel.setBorder(BorderFactory.createTitledBorder(""));

        // Same base name as globalBundle; it supplies the person and button labels.
        ResourceBundle bundle1 = ResourceBundle.getBundle("Tools/GlobalLanguageStrings");

        this.dateLabel.setText(bundle1.getString("DATEOFBIRTH"));

        // The birth date field and its picker button work like the other date fields.
        this.dateOfBirthField.addKeyListener(new DateOfBirthKeyListener(this));

        this.dateOfBirthButton.setIcon(new ImageIcon(getClass().getResource("/smpk/kalender.png")));
        this.dateOfBirthButton.setFocusPainted(false);
        this.dateOfBirthButton.setOpaque(false);
        this.dateOfBirthButton.addActionListener(new DateOfBirthButtonListener(this));

        this.nameLabel.setText(bundle1.getString("NAME"));

        // The name row is its own panel, so onTypeSelected can hide it for company and club
        // anniversaries while the first-name row stays.
        GroupLayout layout6 = new GroupLayout(nameRowPanel);
        this.nameRowPanel.setLayout(layout6);
        layout6.setHorizontalGroup(
                layout6.createParallelGroup(GroupLayout.LEADING)
                .add(layout6.createSequentialGroup()
                .add(nameLabel, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(nameField, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE))
        );
        layout6.setVerticalGroup(
                layout6.createParallelGroup(GroupLayout.LEADING)
                .add(layout6.createParallelGroup(GroupLayout.BASELINE)
                .add(nameLabel)
                .add(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Name and first name are both marked "NOTNULL", even when the name row is hidden.
        this.nameField.getAccessibleContext().setAccessibleDescription("NOTNULL");

        this.firstNameLabel.setText(bundle1.getString("FIRSTNAME"));

        GroupLayout layout7 = new GroupLayout(personPanel);
        this.personPanel.setLayout(layout7);
        layout7.setHorizontalGroup(
                layout7.createParallelGroup(GroupLayout.LEADING)
                .add(layout7.createSequentialGroup()
                .addContainerGap()
                .add(layout7.createParallelGroup(GroupLayout.LEADING)
                .add(layout7.createSequentialGroup()
                .add(dateLabel, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(dateOfBirthField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(dateOfBirthButton, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .add(nameRowPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(layout7.createSequentialGroup()
                .add(firstNameLabel, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(firstNameField, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout7.setVerticalGroup(
                layout7.createParallelGroup(GroupLayout.LEADING)
                .add(layout7.createSequentialGroup()
                .addContainerGap()
                .add(nameRowPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout7.createParallelGroup(GroupLayout.BASELINE)
                .add(firstNameLabel)
                .add(firstNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout7.createParallelGroup(GroupLayout.BASELINE)
                .add(dateLabel)
                .add(dateOfBirthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(dateOfBirthButton, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        this.dateOfBirthField.getAccessibleContext().setAccessibleDescription("DATE NOTNULL");

        this.firstNameField.getAccessibleContext().setAccessibleDescription("NOTNULL");

        // The series panel holds the frequency combo and the container for the matching options
        // panel.
        this.seriesPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("PANEL_APPOINTMENTSERIES_TEXT")));

        this.frequencyLabel.setText(bundle.getString("LABEL_FREQUENCY_TEXT"));

        // The entries must stay in this order, because the code uses their index as the repeat
        // kind.
        this.frequencyCombo.addItem(dateBundle.getString("UNIQUE"));
        this.frequencyCombo.addItem(dateBundle.getString("DAILY"));
        this.frequencyCombo.addItem(dateBundle.getString("WEEKLY"));
        this.frequencyCombo.addItem(dateBundle.getString("MONTHLY"));
        this.frequencyCombo.addItem(dateBundle.getString("YEARLY"));

        // The index is set before the listener is added, so no panel swap happens while the frame
        // is built and optionsContainer starts empty.
        this.frequencyCombo.setSelectedIndex(0);
        this.frequencyCombo.addActionListener(new FrequencyListener(this));

        // With a non-zero row count, GridLayout ignores the column count, so the one panel that
        // onFrequencySelected adds fills the whole container.
        this.optionsContainer.setPreferredSize(new Dimension(100, 0));
        this.optionsContainer.setLayout(new GridLayout(1, 2));

        // the options of each panel exclude each other
        for (JRadioButton[] options : new JRadioButton[][]{{everyDayRadio, workdayRadio, customRadio, dayEveryRadio},
                {weekEveryRadio, weekEvery2Radio}, {monthEveryRadio, monthDayRadio}, {monthOnRadio, monthOnWeekdayRadio},
                {yearEveryYearRadio, yearAllRadio}, {yearEveryRadio, yearEveryRadio2}}) {
            // The group is a local variable, but ButtonGroup.add stores the group in each button's
            // model, so it stays in effect after the loop.
            ButtonGroup group = new ButtonGroup();
            for (JRadioButton option : options) {
                group.add(option);
            }
        }

        // The frequency row sits on top, and the options container below takes the remaining
        // height.
        GroupLayout layout8 = new GroupLayout(seriesPanel);
        this.seriesPanel.setLayout(layout8);
        layout8.setHorizontalGroup(
                layout8.createParallelGroup(GroupLayout.LEADING)
                .add(layout8.createSequentialGroup()
                .add(layout8.createParallelGroup(GroupLayout.LEADING)
                .add(layout8.createSequentialGroup()
                .addContainerGap()
                .add(frequencyLabel, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(frequencyCombo, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
                .add(optionsContainer, GroupLayout.DEFAULT_SIZE, 644, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout8.setVerticalGroup(
                layout8.createParallelGroup(GroupLayout.LEADING)
                .add(layout8.createSequentialGroup()
                .add(layout8.createParallelGroup(GroupLayout.BASELINE)
                .add(frequencyLabel, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .add(frequencyCombo, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(optionsContainer, GroupLayout.DEFAULT_SIZE, 0, Short.MAX_VALUE))
        );

        // The window title comes from a third bundle.
        ResourceBundle bundle2 = ResourceBundle.getBundle("Modules/Dates/GUI/LanguageStrings");
        setTitle(bundle2.getString("BTN_NEWDATE_TEXT"));

        // The frame-open listener gets this frame; the setup in onFrameOpened needs the finished
        // widgets from this method.
        addInternalFrameListener(new FrameOpenedListener(this));

        this.invitePanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("PANEL_INVITEOTHERS_TEXT")));

        this.sendInvitationButton.setIcon(new ImageIcon(getClass().getResource("/smp1/versenden.png")));
        this.sendInvitationButton.setText(bundle.getString("BTN_SENDINVITATION_TEXT"));
        this.sendInvitationButton.setToolTipText(bundle.getString("BTN_SENDINVITATION_TOOLTIP"));
        this.sendInvitationButton.setFocusable(false);
        // Leads to onSendInvitation, which builds the mail from the current fields.
        this.sendInvitationButton.addActionListener(new SendInvitationListener(this));

        this.infoTypeLabel.setText(bundle.getString("LABEL_TYPEOFINFO_TEXT"));

        // Label and info-type combo on the left, the send button on the right, followed by a fixed
        // 484-pixel gap.
        GroupLayout layout9 = new GroupLayout(invitePanel);
        this.invitePanel.setLayout(layout9);
        layout9.setHorizontalGroup(
                layout9.createParallelGroup(GroupLayout.LEADING)
                .add(layout9.createSequentialGroup()
                .addContainerGap()
                .add(layout9.createParallelGroup(GroupLayout.LEADING)
                .add(layout9.createSequentialGroup()
                .add(infoTypeLabel, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
                .add(29, 29, 29))
                .add(layout9.createSequentialGroup()
                .add(infoTypeCombo, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .add(sendInvitationButton)
                .add(484, 484, 484))
        );
        layout9.setVerticalGroup(
                layout9.createParallelGroup(GroupLayout.LEADING)
                .add(layout9.createSequentialGroup()
                .add(infoTypeLabel)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(infoTypeCombo, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                .add(sendInvitationButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        );

        this.descriptionPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("PANEL_DESCRIPTION_TEXT")));

        // No horizontal scrollbar; line wrapping is not turned on for descriptionArea.
        this.descriptionScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        this.descriptionArea.setColumns(20);
        this.descriptionArea.setRows(5);
        this.descriptionScroll.setViewportView(descriptionArea);

        GroupLayout layout10 = new GroupLayout(descriptionPanel);
        descriptionPanel.setLayout(layout10);
        layout10.setHorizontalGroup(
                layout10.createParallelGroup(GroupLayout.LEADING)
                .add(layout10.createSequentialGroup()
                .addContainerGap()
                .add(descriptionScroll, GroupLayout.DEFAULT_SIZE, 874, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout10.setVerticalGroup(
                layout10.createParallelGroup(GroupLayout.LEADING)
                .add(layout10.createSequentialGroup()
                .add(descriptionScroll, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
                .addContainerGap())
        );

        this.functionsPanel.setBorder(BorderFactory.createTitledBorder(bundle1.getString("FUNCTIONS")));

        this.newButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png")));
        this.newButton.setText(bundle1.getString("NEW"));
        this.newButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.newButton.addActionListener(new NewButtonListener(this));

        this.saveButton.setIcon(new ImageIcon(getClass().getResource("/smp1/speichern.png")));
        this.saveButton.setText(bundle1.getString("SAVE"));
        this.saveButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.saveButton.addActionListener(new SaveDateListener(this));

        this.deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png")));
        this.deleteButton.setText(bundle1.getString("DELETE"));
        // Delete and cancel start disabled. loadAppointment and setBold enable delete, and
        // onSelected enables cancel.
        this.deleteButton.setEnabled(false);
        this.deleteButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.deleteButton.addActionListener(new DeleteButtonListener(this));

        this.cancelButton.setIcon(new ImageIcon(getClass().getResource("/smp1/abbrechen.png")));
        this.cancelButton.setText(bundle1.getString("ABORT"));
        this.cancelButton.setEnabled(false);
        this.cancelButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.cancelButton.addActionListener(new CancelButtonListener(this));

        GroupLayout layout11 = new GroupLayout(functionsPanel);
        this.functionsPanel.setLayout(layout11);
        layout11.setHorizontalGroup(
                layout11.createParallelGroup(GroupLayout.LEADING)
                .add(layout11.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(layout11.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, newButton, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .add(GroupLayout.TRAILING, saveButton, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .add(GroupLayout.TRAILING, deleteButton)
                .add(GroupLayout.TRAILING, cancelButton, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The four buttons are linked to one width here and to one height below, so they stack as
        // equal blocks.
        layout11.linkSize(new Component[]{this.cancelButton, this.deleteButton, this.newButton, this.saveButton}, GroupLayout.HORIZONTAL);

        layout11.setVerticalGroup(
                layout11.createParallelGroup(GroupLayout.LEADING)
                .add(layout11.createSequentialGroup()
                .add(newButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(saveButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(deleteButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(cancelButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        layout11.linkSize(new Component[]{this.cancelButton, this.deleteButton, this.newButton, this.saveButton}, GroupLayout.VERTICAL);

        this.userPanel.setBorder(BorderFactory.createTitledBorder(""));

        // The combo's own sizes are small, but the layout below gives it a preferred width of 180.
        this.userCombo.setMinimumSize(new Dimension(23, 19));
        this.userCombo.setPreferredSize(new Dimension(27, 19));
        this.userCombo.addActionListener(new UserComboListener(this));

        this.userLabel.setText(bundle.getString("LABEL_USER_TEXT"));

        this.appellationLabel.setText(bundle.getString("LABEL_APPELLATION_TEXT"));

        GroupLayout layout12 = new GroupLayout(userPanel);
        this.userPanel.setLayout(layout12);
        layout12.setHorizontalGroup(
                layout12.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, layout12.createSequentialGroup()
                .addContainerGap()
                .add(layout12.createParallelGroup(GroupLayout.LEADING)
                .add(appellationLabel, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                .add(userLabel, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout12.createParallelGroup(GroupLayout.LEADING)
                .add(userCombo, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                .add(appellationField, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout12.setVerticalGroup(
                layout12.createParallelGroup(GroupLayout.LEADING)
                .add(layout12.createSequentialGroup()
                .addContainerGap()
                .add(layout12.createParallelGroup(GroupLayout.BASELINE)
                .add(appellationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(appellationLabel))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout12.createParallelGroup(GroupLayout.LEADING)
                .add(userCombo, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .add(userLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The appellation is marked "NOTNULL" like the name fields.
        this.appellationField.getAccessibleContext().setAccessibleDescription("NOTNULL");

        this.typeOfDatePanel.setBorder(BorderFactory.createTitledBorder(""));

        this.typeOfDateLabel.setText(bundle.getString("LABEL_TYPEOFDATE_TEXT"));

        this.typeCombo.setMinimumSize(new Dimension(51, 19));
        this.typeCombo.setPreferredSize(new Dimension(55, 19));
        // Changing the type runs onTypeSelected, which swaps the content panel and rebuilds the
        // reminder units.
        this.typeCombo.addActionListener(new TypeComboListener(this));

        this.onlyForMeBox.setText(bundle.getString("CHECKBOX_ONLYFORME_TEXT"));
        this.onlyForMeBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.onlyForMeBox.setHorizontalAlignment(SwingConstants.RIGHT);
        this.onlyForMeBox.setMargin(new Insets(0, 0, 0, 0));

        GroupLayout layout13 = new GroupLayout(typeOfDatePanel);
        this.typeOfDatePanel.setLayout(layout13);
        layout13.setHorizontalGroup(
                layout13.createParallelGroup(GroupLayout.LEADING)
                .add(layout13.createSequentialGroup()
                .addContainerGap()
                .add(typeOfDateLabel, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout13.createParallelGroup(GroupLayout.LEADING)
                .add(onlyForMeBox, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                .add(typeCombo, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout13.setVerticalGroup(
                layout13.createParallelGroup(GroupLayout.LEADING)
                .add(layout13.createSequentialGroup()
                .addContainerGap()
                .add(layout13.createParallelGroup(GroupLayout.BASELINE)
                .add(typeOfDateLabel)
                .add(typeCombo, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(onlyForMeBox)
                .addContainerGap())
        );

        this.meetingPanel.setBorder(BorderFactory.createTitledBorder(""));

        this.meetingPointLabel.setText(bundle.getString("LABEL_MEETINGPOINT_TEXT"));

        GroupLayout layout14 = new GroupLayout(meetingPanel);
        this.meetingPanel.setLayout(layout14);
        layout14.setHorizontalGroup(
                layout14.createParallelGroup(GroupLayout.LEADING)
                .add(layout14.createSequentialGroup()
                .addContainerGap()
                .add(meetingPointLabel, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(meetingPointField, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        layout14.setVerticalGroup(
                layout14.createParallelGroup(GroupLayout.LEADING)
                .add(layout14.createSequentialGroup()
                .addContainerGap()
                .add(layout14.createParallelGroup(GroupLayout.BASELINE)
                .add(meetingPointLabel)
                .add(meetingPointField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        this.priorityPanel.setBorder(BorderFactory.createTitledBorder(""));

        this.priorityLabel.setText(bundle.getString("LABEL_PRIORITY_TEXT"));

        this.priorityCombo.addActionListener(new PriorityComboListener(this));

        this.stateLabel.setText(bundle.getString("LABEL_STATE_TEXT"));

        // Starts yellow, the colour onPrioritySelected uses for normal priority.
        this.priorityColorLabel.setBackground(new Color(255, 255, 0));
        this.priorityColorLabel.setOpaque(true);

        GroupLayout layout15 = new GroupLayout(priorityPanel);
        this.priorityPanel.setLayout(layout15);
        layout15.setHorizontalGroup(
                layout15.createParallelGroup(GroupLayout.LEADING)
                .add(layout15.createSequentialGroup()
                .addContainerGap()
                .add(layout15.createParallelGroup(GroupLayout.LEADING)
                .add(priorityLabel, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                .add(stateLabel, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout15.createParallelGroup(GroupLayout.TRAILING)
                .add(layout15.createSequentialGroup()
                .add(priorityCombo, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(priorityColorLabel, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .add(stateCombo, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(89, Short.MAX_VALUE))
        );
        layout15.setVerticalGroup(
                layout15.createParallelGroup(GroupLayout.LEADING)
                .add(layout15.createSequentialGroup()
                .addContainerGap()
                .add(layout15.createParallelGroup(GroupLayout.BASELINE)
                .add(priorityLabel)
                .add(priorityCombo, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .add(priorityColorLabel, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout15.createParallelGroup(GroupLayout.BASELINE)
                .add(stateLabel)
                .add(stateCombo, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        this.progressPanel.setBorder(BorderFactory.createTitledBorder(""));

        this.progressLabel.setText(bundle.getString("LABEL_PROGRESS_TEXT"));

        // The slider starts at 0. Its change listener writes the fraction into progressSpinner,
        // and the spinner's listener writes it back.
        this.progressSlider.setValue(0);
        this.progressSlider.addChangeListener(new ProgressSliderListener(this));

        this.progressSpinner.addChangeListener(new ProgressSpinnerListener(this));

        GroupLayout layout16 = new GroupLayout(progressPanel);
        this.progressPanel.setLayout(layout16);
        layout16.setHorizontalGroup(
                layout16.createParallelGroup(GroupLayout.LEADING)
                .add(layout16.createSequentialGroup()
                .addContainerGap()
                .add(progressLabel, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(progressSlider, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(progressSpinner, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(22, Short.MAX_VALUE))
        );
        layout16.setVerticalGroup(
                layout16.createParallelGroup(GroupLayout.LEADING)
                .add(layout16.createSequentialGroup()
                .addContainerGap()
                .add(layout16.createParallelGroup(GroupLayout.TRAILING)
                .add(progressLabel)
                .add(layout16.createParallelGroup(GroupLayout.LEADING)
                .add(progressSlider, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .add(progressSpinner, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Meeting point, priority and progress panels stacked top to bottom at full width; only
        // the progress panel stretches in height.
        GroupLayout layout17 = new GroupLayout(detailsPanel);
        this.detailsPanel.setLayout(layout17);
        layout17.setHorizontalGroup(
                layout17.createParallelGroup(GroupLayout.LEADING)
                .add(meetingPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(priorityPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(progressPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout17.setVerticalGroup(
                layout17.createParallelGroup(GroupLayout.LEADING)
                .add(layout17.createSequentialGroup()
                .add(meetingPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(priorityPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(progressPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // One row and one column: the single panel added by onTypeSelected fills contentPanel.
        this.contentPanel.setLayout(new GridLayout(1, 1));

        this.reminderPanel.setBorder(BorderFactory.createTitledBorder(""));

        // Starts at "1", so the first unit list has singular names.
        this.reminderValueField.setText("1");
        this.reminderValueField.setEnabled(false);
        this.reminderValueField.addKeyListener(new ReminderValueKeyListener(this));

        this.reminderUnitCombo.setEnabled(false);

        this.beforeLabel.setText(bundle.getString("LABEL_BEFORE_TEXT"));

        this.reminderBox.setText(bundle.getString("CHECKBOX_REMINDER_TEXT"));
        this.reminderBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.reminderBox.setMargin(new Insets(0, 0, 0, 0));
        // Leads to toggleReminder, which enables the count and unit widgets while the box is
        // ticked.
        this.reminderBox.addActionListener(new ReminderToggleListener(this));

        GroupLayout layout18 = new GroupLayout(reminderPanel);
        this.reminderPanel.setLayout(layout18);
        layout18.setHorizontalGroup(
                layout18.createParallelGroup(GroupLayout.LEADING)
                .add(layout18.createSequentialGroup()
                .addContainerGap()
                .add(reminderBox, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(reminderValueField, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(reminderUnitCombo, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(beforeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout18.setVerticalGroup(
                layout18.createParallelGroup(GroupLayout.LEADING)
                .add(layout18.createSequentialGroup()
                .addContainerGap()
                .add(layout18.createParallelGroup(GroupLayout.BASELINE)
                .add(reminderBox)
                .add(reminderValueField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(reminderUnitCombo, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .add(beforeLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // User, type, content, details and reminder panels stacked top to bottom, followed by a
        // fixed 431-pixel gap.
        GroupLayout layout19 = new GroupLayout(settingsPanel);
        this.settingsPanel.setLayout(layout19);
        layout19.setHorizontalGroup(
                layout19.createParallelGroup(GroupLayout.LEADING)
                .add(layout19.createSequentialGroup()
                .add(layout19.createParallelGroup(GroupLayout.TRAILING, false)
                .add(GroupLayout.LEADING, reminderPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(GroupLayout.LEADING, contentPanel, GroupLayout.DEFAULT_SIZE, 305, Short.MAX_VALUE)
                .add(typeOfDatePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(userPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(GroupLayout.LEADING, detailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(431, 431, 431))
        );
        // The content, details, user and type panels share one width.
        layout19.linkSize(new Component[]{this.contentPanel, this.detailsPanel, this.userPanel, this.typeOfDatePanel}, GroupLayout.HORIZONTAL);

        layout19.setVerticalGroup(
                layout19.createParallelGroup(GroupLayout.LEADING)
                .add(layout19.createSequentialGroup()
                .add(userPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(typeOfDatePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(detailsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(reminderPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Settings and the button column sit side by side at the top, with the description,
        // invitation and series panels below at full width.
        GroupLayout layout20 = new GroupLayout(leftPanel);
        this.leftPanel.setLayout(layout20);
        layout20.setHorizontalGroup(
                layout20.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, layout20.createSequentialGroup()
                .addContainerGap()
                .add(layout20.createParallelGroup(GroupLayout.TRAILING)
                .add(descriptionPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(GroupLayout.LEADING, invitePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(GroupLayout.LEADING, seriesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(layout20.createSequentialGroup()
                .add(settingsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(functionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout20.setVerticalGroup(
                layout20.createParallelGroup(GroupLayout.LEADING)
                .add(layout20.createSequentialGroup()
                .addContainerGap()
                .add(layout20.createParallelGroup(GroupLayout.LEADING)
                .add(functionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(settingsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(descriptionPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(invitePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(seriesPanel, GroupLayout.PREFERRED_SIZE, 219, GroupLayout.PREFERRED_SIZE))
        );

        // The whole form scrolls inside leftScroll.
        this.leftScroll.setViewportView(leftPanel);

        getContentPane().add(this.leftScroll, BorderLayout.CENTER);

        // pack sizes the frame from the preferred sizes set above.
        pack();
    }

    /**
     * Refills infoTypeCombo from a mode number: 0 lists invitation and hint, 1 only invitation, 2
     * only hint, and any other value leaves the list empty. onSendInvitation compares the
     * selection with the same two strings to build the subject key.
     */
    private void fillInvitationTypes(int iType) {
        infoTypeCombo.removeAllItems();

        switch (iType) {
            case 0:
                infoTypeCombo.addItem(dateBundle.getString("INVITATION"));
                infoTypeCombo.addItem(dateBundle.getString("HINT"));
                break;
            case 1:
                infoTypeCombo.addItem(dateBundle.getString("INVITATION"));
                break;
            case 2:
                infoTypeCombo.addItem(dateBundle.getString("HINT"));
            default:
                break;
        }
    }

    /**
     * Turns the form into a new, unsaved record. The id becomes -1, and the three loaders run with
     * null, so each fills its fields from a freshly built model object. Because loadSeriesEvent
     * runs after loadDateEvent, its priority and state are the ones left selected.
     */
    final void resetForm() {
        appointmentId = -1;
        ownerId = Main.getSchemaVersion();
        loadAppointment((DateAppellationKeys) null);
        loadDateEvent((SingleDate) null);
        loadSeriesEvent((DateInterval) null);
        // Clearing the validator marks needs appointmentHandler, which exists only after
        // onFrameOpened.
        appointmentHandler.clearErrors(this);
        updateUI();
    }

    /**
     * Enables the count field and unit combo exactly while reminderBox is ticked. loadAppointment
     * calls it after setting the box in code, because setSelected does not fire the box's action
     * listener.
     */
    final void toggleReminder() {
        boolean enable = reminderBox.isSelected();
        reminderValueField.setEnabled(enable);
        reminderUnitCombo.setEnabled(enable);
    }

    /**
     * Rebuilds the reminder unit list from the count and the selected type. Example: count "2"
     * with a type outside the four anniversary types gives minutes, hours, days, weeks and months,
     * while count "1" with birthday gives day, week and month. An empty count skips the rebuild,
     * but the old index is still applied.
     */
    final void updateReminderUnits() {
        int lastSelectedIndex = reminderUnitCombo.getSelectedIndex();
        String numberValue = reminderValueField.getText();
        // The combo holds translated text, so it is turned back into a key before being compared
        // with the DateAppellationKeys constants.
        String type = DateColorUtils.normalizeAppellation((String) typeCombo.getSelectedItem());
        if (numberValue.length() != 0) {
            // A value of exactly 1 picks the singular unit labels. Every other number, including 0
            // and negatives, picks the plural labels. Text that is not a whole number, such as
            // "1a" or " 2", leaves the current unit list as it is.
            boolean singular;
            try {
                singular = Integer.parseInt(numberValue) == 1;
            } catch (NumberFormatException e) {
                return;
            }
            reminderUnitCombo.removeAllItems();

            if (singular) {
                if (!type.equals(DateAppellationKeys.birthday)
                        && !type.equals(DateAppellationKeys.dayOfDeath)
                        && !type.equals(DateAppellationKeys.companyAnniversary)
                        && !type.equals(DateAppellationKeys.clubAnniversary)) {
                    reminderUnitCombo.addItem(UiStrings.minute);
                    reminderUnitCombo.addItem(UiStrings.hour);
                }
                reminderUnitCombo.addItem(UiStrings.day);
                reminderUnitCombo.addItem(UiStrings.week);
                reminderUnitCombo.addItem(UiStrings.month);
            } else {
                if (!type.equals(DateAppellationKeys.birthday)
                        && !type.equals(DateAppellationKeys.dayOfDeath)
                        && !type.equals(DateAppellationKeys.companyAnniversary)
                        && !type.equals(DateAppellationKeys.clubAnniversary)) {
                    reminderUnitCombo.addItem(UiStrings.minutes);
                    reminderUnitCombo.addItem(UiStrings.hours);
                }
                reminderUnitCombo.addItem(UiStrings.days);
                reminderUnitCombo.addItem(UiStrings.weeks);
                reminderUnitCombo.addItem(UiStrings.months);
            }
        }
        // The index saved before the rebuild is put back, so the unit stays in place when the
        // number changes between singular and plural. It must still exist in the rebuilt list. The
        // four anniversary types get three entries and all other types get five, so index 3 or 4
        // falls back to the last entry after a switch to an anniversary type. An index of -1
        // clears the selection.
        reminderUnitCombo.setSelectedIndex(Math.min(lastSelectedIndex, reminderUnitCombo.getItemCount() - 1));
    }

    /**
     * Writes the fields shared by all record kinds: owner, save and delete state, appellation,
     * description, type, only-for-me flag, reminder, repeat rule and user entry. A null record is
     * replaced by a new DateAppellationKeys, so the form shows that object's values.
     */
    private void loadAppointment(DateAppellationKeys dateAppellationKeys) {
        if (dateAppellationKeys == null) {
            dateAppellationKeys = new DateAppellationKeys();
            ownerId = Main.getSchemaVersion();
        } else {
            ownerId = dateAppellationKeys.getOwnerId();
            // A stored owner of -1 counts as the current Main.getSchemaVersion(), so such a record
            // stays editable.
            ownerId = ownerId != -1 ? ownerId : Main.getSchemaVersion();
        }

        // Save and delete stay on only when the owner equals Main.getSchemaVersion(). A new record
        // passes, because the null branch above sets ownerId to that value.
        if (ownerId != Main.getSchemaVersion()) {
            saveButton.setEnabled(false);
            deleteButton.setEnabled(false);
        } else {
            saveButton.setEnabled(true);
            deleteButton.setEnabled(true);
        }

        appellationField.setText(dateAppellationKeys.getAppellation());
        descriptionArea.setText(dateAppellationKeys.getDescription());
        // setSelectedItem fires typeCombo's action listener, so onTypeSelected swaps the content
        // panel and rebuilds the unit list before the reminder block below relies on it. Text not
        // found in the list leaves the selection as it was.
        typeCombo.setSelectedItem(dateBundle.getString(dateAppellationKeys.getTypeKey()));
        onlyForMeBox.setSelected(dateAppellationKeys.isOnlyForMe());

        // -1 means no reminder and clears the box. The order matters: the fields are enabled first, then the number
        // is written, then the unit list is rebuilt from that number, and only then can the stored
        // unit be selected in that list.
        if (dateAppellationKeys.getReminderId() != -1) {
            reminderBox.setSelected(true);
            toggleReminder();
            reminderValueField.setText(dateAppellationKeys.getReminderValue() + "");
            updateReminderUnits();
            // The stored unit key is translated through globalBundle. If that text is not in the
            // rebuilt list, the non-editable combo keeps its current selection.
            reminderUnitCombo.setSelectedItem(globalBundle.getString(dateAppellationKeys.getReminderUnitKey()));
        } else {
            reminderBox.setSelected(false);
            toggleReminder();
        }

        // loadSeries selects the frequency and clicks radios, which run the same handlers a user
        // click would.
        loadSeries(dateAppellationKeys);

        // Index 1 holds the owner name added in onFrameOpened or by an earlier load. It is
        // replaced with the name for the current ownerId, so the combo keeps two entries. This
        // needs the two entries onFrameOpened adds; with fewer, removeItemAt fails.
        userCombo.removeItemAt(1);
        String owner = UnitAccess.appellationOf(ownerId);
        userCombo.addItem(owner);
        // A record stored with owner -1 shows the general entry 0, matching onSave, which writes
        // -1 for that entry. The selection fires onUserSelected, which decides whether only-for-me
        // can be ticked.
        userCombo.setSelectedIndex(dateAppellationKeys.getOwnerId() != -1 ? 1 : 0);
    }

    /** The weekday boxes of the day or week panel from Sunday on, the order of dayNames */
    private JCheckBox[] weekdayBoxes(boolean daily) {
        return daily ? new JCheckBox[]{dayBox7, dayBox1, dayBox2, dayBox3, dayBox4, dayBox5, dayBox6}
                : new JCheckBox[]{weekBox7, weekBox1, weekBox2, weekBox3, weekBox4, weekBox5, weekBox6};
    }

    /**
     * Hands the repetition of the series panel to the appointment. The number field of a panel
     * counts only while its "alle" option has enabled it, the day spinners only while their "am"
     * option has.
     */
    private void saveSeries(DateAppellationKeys date) {
        // The selected frequency text is turned into the stored key. For index 0 the rule is
        // written as empty, with interval 1, before anything else is read.
        String recurring = DateColorUtils.normalizeRecurringDate((String) frequencyCombo.getSelectedItem());
        int frequency = frequencyCombo.getSelectedIndex();
        // Number field of the chosen frequency, indexed like frequencyCombo. Slot 0 is null, since
        // a one-time appointment returns below before the field is used.
        JTextField numberField = new JTextField[]{null, customDayField, weekNumberField, monthDayField, yearDayField}[frequency];
        if (frequency == 0) {
            date.setRecurrence("", 1, "", 0, 0, 0, 0);
            return;
        }
        // Example: with weekEvery2Radio selected and "3" typed, the field is enabled and the
        // interval is 3; with weekEveryRadio selected, the field is disabled and the interval is 1
        // whatever it shows. Blank text, letters or a sign also give 1.
        int interval = numberField.isEnabled() && numberField.getText().trim().matches("\\d+")
                ? Integer.parseInt(numberField.getText().trim()) : 1;
        String days = "";
        // Daily and weekly rules get a seven-character day string in weekdayBoxes order, Sunday
        // first. Example: the workday option ticks boxes 1 to 5, which gives "0111110", the string
        // loadSeries maps back to that option.
        if (frequency <= 2) {
            for (JCheckBox box : weekdayBoxes(frequency == 1)) {
                days += box.isSelected() ? "1" : "0";
            }
        }
        // The month and year spinners share one model, so either gives the same number. The day
        // counts only while the selected option has the spinner enabled; otherwise, and for daily
        // and weekly rules, day is 0.
        JSpinner daySpinner = frequency == 3 ? monthDaySpinner : yearDaySpinner;
        int day = frequency >= 3 && daySpinner.isEnabled() ? (Integer) daySpinner.getValue() : 0;
        // Ordinal and weekday are read for every frequency, from the yearly combos unless the rule
        // is monthly, so daily and weekly rules also carry these indices.
        int ordinal = (frequency == 3 ? monthOrdinalCombo : yearOrdinalCombo).getSelectedIndex();
        int weekday = (frequency == 3 ? monthWeekdayCombo : yearWeekdayCombo).getSelectedIndex();
        // For every frequency, the month comes from yearMonthCombo while the day spinner is
        // enabled and from yearDayMonthCombo otherwise. loadSeries applies it to yearly rules
        // only.
        int month = (yearDaySpinner.isEnabled() ? yearMonthCombo : yearDayMonthCombo).getSelectedIndex();
        date.setRecurrence(recurring, interval, days, day, ordinal, weekday, month);
    }

    /** Shows the stored repetition in the series panel; a one-time appointment selects "einmalig". */
    private void loadSeries(DateAppellationKeys date) {
        // The frequency is 0 for an empty rule. Otherwise it is 1 plus the rule's position among
        // the four RECURRING_OPTION constants, so a string that matches none of them also gives 0
        // and the form shows a one-time appointment.
        String recurring = date.getRecurring();
        int frequency = recurring.length() == 0 ? 0 : 1 + Arrays.asList(DateAppellationKeys.RECURRING_OPTION_FIRST,
                DateAppellationKeys.RECURRING_OPTION_SECOND, DateAppellationKeys.RECURRING_OPTION_THIRD,
                DateAppellationKeys.RECURRING_OPTION_FOURTH).indexOf(recurring);
        // selecting the item fires the frequency listener, which shows the options panel
        frequencyCombo.setSelectedIndex(Math.max(0, frequency));
        if (frequency <= 0) {
            return;
        }
        String interval = date.getRecurringInterval() + "";
        // An interval of 1 selects the plain every option and leaves the number field empty; any
        // other interval selects the every-N option and writes the number. Each doClick below
        // fires the radio's action listener, so the matching on... handler sets the enabled state
        // first.
        boolean every = date.getRecurringInterval() == 1;
        if (frequency == 1) {
            // Daily rules choose the option from the day string: no ticked day means every N days,
            // "1111111" means every day, "0111110" means workdays, and anything else means custom.
            String days = date.getRecurringDays();
            (days.indexOf('1') < 0 ? dayEveryRadio : "1111111".equals(days) ? everyDayRadio
                    : "0111110".equals(days) ? workdayRadio : customRadio).doClick();
            // Only the every-N-days option puts the interval in the field; the other daily options
            // leave it empty.
            customDayField.setText(days.indexOf('1') < 0 ? interval : "");
        } else if (frequency == 2) {
            (every ? weekEveryRadio : weekEvery2Radio).doClick();
            weekNumberField.setText(every ? "" : interval);
        } else if (frequency == 3) {
            (every ? monthEveryRadio : monthDayRadio).doClick();
            monthDayField.setText(every ? "" : interval);
            (date.getRecurringDay() > 0 ? monthOnRadio : monthOnWeekdayRadio).doClick();
            // A stored day above 0 selects the fixed-day option, and 0 selects the ordinal-weekday
            // option. The ordinal and weekday combos are set from the stored indices in both
            // cases, which must lie within their five and seven entries.
            monthOrdinalCombo.setSelectedIndex(date.getRecurringOrdinal());
            monthWeekdayCombo.setSelectedIndex(date.getRecurringWeekday());
        } else {
            (every ? yearEveryYearRadio : yearAllRadio).doClick();
            yearDayField.setText(every ? "" : interval);
            (date.getRecurringDay() > 0 ? yearEveryRadio : yearEveryRadio2).doClick();
            yearOrdinalCombo.setSelectedIndex(date.getRecurringOrdinal());
            // The stored month goes to the combo that belongs to the chosen yearly option.
            yearWeekdayCombo.setSelectedIndex(date.getRecurringWeekday());
            (date.getRecurringDay() > 0 ? yearMonthCombo : yearDayMonthCombo).setSelectedIndex(date.getRecurringMonth());
        }
        // Writing through monthDaySpinner also updates yearDaySpinner, since the two share one
        // model.
        if (date.getRecurringDay() > 0) {
            monthDaySpinner.setValue(date.getRecurringDay());
        }
        // The ticks are set after the radio clicks, so they override what onEveryDay, onWorkday or
        // onDayEvery ticked. A day string that is not exactly seven characters long clears every
        // box.
        if (frequency <= 2) {
            JCheckBox[] boxes = weekdayBoxes(frequency == 1);
            for (int i = 0; i < 7; i++) {
                boxes[i].setSelected(date.getRecurringDays().length() == 7 && date.getRecurringDays().charAt(i) == '1');
            }
        }
    }

    /**
     * Fills the person fields. For null, a new Anniversary supplies the name texts, and the birth
     * date field keeps what onResult wrote; only a stored record overwrites it with its formatted
     * date. The second column goes to the name field and the first column to the first-name field,
     * the same pairing onSave uses.
     */
    private void loadAnniversary(Anniversary anniversary) {
        if (anniversary == null) {
            anniversary = new Anniversary();
        } else {
            dateOfBirthField.setText(CalendarPicker.formatDateDefault(anniversary.getAnniversaryDate()));
        }

        nameField.setText(anniversary.getSecondColumn());
        firstNameField.setText(anniversary.getFirstColumn());
    }

    /**
     * Fills the single-date fields. The date field and spinner are written only for a stored
     * record; for null they keep the day onResult set. Selecting the priority fires
     * onPrioritySelected, which recolours the swatch.
     */
    private void loadDateEvent(SingleDate singleDate) {
        if (singleDate == null) {
            singleDate = new SingleDate();
        } else {
            dateField.setText(CalendarPicker.formatDateDefault(singleDate.getSingleDate()));
            dateSpinner.setValue((singleDate.getSingleDate()).getTime());
        }

        priorityCombo.setSelectedItem(dateBundle.getString(singleDate.getPriority()));
        stateCombo.setSelectedItem(dateBundle.getString(singleDate.getState()));
    }

    /**
     * Fills the span fields. Setting the slider fires its change listener, which copies the value
     * into progressSpinner. setSelected on allDayBox does not fire its action listener, so
     * onAllDay does not run and the time spinners keep their enabled state.
     */
    private void loadSeriesEvent(DateInterval dateInterval) {
        if (dateInterval == null) {
            dateInterval = new DateInterval();
        } else {
            startDateField.setText(CalendarPicker.formatDateDefault(dateInterval.getFromDate()));
            startTimeSpinner.setValue(dateInterval.getFromDate().getTime());
            endDateField.setText(CalendarPicker.formatDateDefault(dateInterval.getTillDate()));
            endTimeSpinner.setValue(dateInterval.getTillDate().getTime());
        }

        priorityCombo.setSelectedItem(dateBundle.getString(dateInterval.getPriority()));
        stateCombo.setSelectedItem(dateBundle.getString(dateInterval.getState()));
        meetingPointField.setText(dateInterval.getMeetingPoint());
        progressSlider.setValue(dateInterval.getProgress());
        allDayBox.setSelected(dateInterval.isAllDay());
    }

    /**
     * Checks the typed dates before a save or an invitation and returns whether they may be used.
     * isSingleDate picks dateField with dateSpinner; otherwise the start and end fields with their
     * spinners are checked. When allowPastDate is false, a past date is refused with a message;
     * when it is true, the user is asked.
     */
    private boolean validateDates(boolean isSingleDate, boolean allowPastDate) {
        Calendar date = Calendar.getInstance();
        Calendar time = Calendar.getInstance();

        // 0 equals JOptionPane.YES_OPTION, so the method returns true when no question was asked
        // or the answer was Yes. No gives 1 and closing the box gives -1, and both return false.
        int result = 0;

        if (isSingleDate) {
            // The day comes from the parsed text and only hour and minute from the spinner;
            // seconds keep what parseDate returned.
            date.setTime(CalendarPicker.parseDate(dateField.getText()).getTime());
            time.setTime(((JSpinner.DateEditor) dateSpinner.getEditor()).getModel().getDate());

            date.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
            date.set(Calendar.MINUTE, time.get(Calendar.MINUTE));

            // Compared with the current moment. Example: today's date with a time one minute ago
            // counts as past.
            if (date.compareTo(Calendar.getInstance()) < 0) {
                if (!allowPastDate) {
                    JOptionPane.showMessageDialog(this, dateBundle.getString("DATEINTHEPAST_DONTSAVE"));
                    return false;
                }

                result = JOptionPane.showConfirmDialog(this, dateBundle.getString("DATEINTHEPAST"), "", JOptionPane.YES_NO_OPTION);
            }
        } else {
            // These assignments replace the shared startCalendar and endCalendar, so after this
            // call they hold the parsed span.
            startCalendar = CalendarPicker.parseDate(startDateField.getText());
            Calendar startTime = Calendar.getInstance();
            startTime.setTime(((JSpinner.DateEditor) startTimeSpinner.getEditor()).getModel().getDate());
            endCalendar = CalendarPicker.parseDate(endDateField.getText());
            Calendar endTime = Calendar.getInstance();
            endTime.setTime(((JSpinner.DateEditor) endTimeSpinner.getEditor()).getModel().getDate());

            if (!allDayBox.isSelected()) {
                startCalendar.set(Calendar.HOUR_OF_DAY, startTime.get(Calendar.HOUR_OF_DAY));
                startCalendar.set(Calendar.MINUTE, startTime.get(Calendar.MINUTE));
            } else {
                startCalendar.set(Calendar.HOUR_OF_DAY, 23);
                startCalendar.set(Calendar.MINUTE, 59);
            }

            endCalendar.set(Calendar.HOUR_OF_DAY, endTime.get(Calendar.HOUR_OF_DAY));
            endCalendar.set(Calendar.MINUTE, endTime.get(Calendar.MINUTE));

            // An end before the start is refused whatever allowPastDate says; an end equal to the
            // start passes.
            if (startCalendar.compareTo(endCalendar) > 0) {
                JOptionPane.showMessageDialog(this, dateBundle.getString("ENDBEFORESTART"));
                return false;
            }

            // Only the start is compared with the current moment. After the check above, the end
            // is never earlier than the start.
            if (startCalendar.compareTo(Calendar.getInstance()) < 0) {
                if (!allowPastDate) {
                    JOptionPane.showMessageDialog(this, dateBundle.getString("STARTDATEINTHEPAST_DONTSAVE"));
                    return false;
                }

                result = JOptionPane.showConfirmDialog(this, dateBundle.getString("STARTDATEINTHEPAST"), "", JOptionPane.YES_NO_OPTION);
            }
        }

        return result == 0;
    }

    /**
     * Switches new, delete and save together from the flag. A later loadAppointment sets save and
     * delete again from the owner.
     */
    @Override
    public final void setBold(boolean isBold) {
        newButton.setEnabled(isBold);
        deleteButton.setEnabled(isBold);
        saveButton.setEnabled(isBold);
    }

    /**
     * Enables the cancel button and nothing else.
     */
    @Override
    public final void onSelected(ResultCallback resultCallback) {
        cancelButton.setEnabled(true);
    }

    /**
     * Loads a record for the tag "newdate" and ignores every other tag. The value must be a list
     * holding an Integer id, a Calendar for the picked day and time, an Integer kind and, for
     * kinds 0 to 2, the record itself. A wrong element type raises ClassCastException, which ends
     * the load quietly and keeps the fields written so far.
     */
    @Override
    public final void onResult(String callbackTag, Object value) {
        if ("newdate".equals(callbackTag)) {
            try {
                ArrayList dateState = (ArrayList) value;

                appointmentId = (Integer) dateState.get(0);
                // This local hides the field of the same name, which this method leaves unchanged.
                Calendar dateCalendar = (Calendar) dateState.get(1);

                // Start and end both take the picked moment. This form of set leaves the seconds
                // and milliseconds of the previous value as they were.
                startCalendar.set(dateCalendar.get(Calendar.YEAR),
                        dateCalendar.get(Calendar.MONTH),
                        dateCalendar.get(Calendar.DAY_OF_MONTH),
                        dateCalendar.get(Calendar.HOUR_OF_DAY),
                        dateCalendar.get(Calendar.MINUTE));
                endCalendar.set(dateCalendar.get(Calendar.YEAR),
                        dateCalendar.get(Calendar.MONTH),
                        dateCalendar.get(Calendar.DAY_OF_MONTH),
                        dateCalendar.get(Calendar.HOUR_OF_DAY),
                        dateCalendar.get(Calendar.MINUTE));

                // Every date field and spinner gets the picked day first, so a new record, or a
                // loader that skips its date fields for null, still shows it.
                startTimeSpinner.setValue(startCalendar.getTime());
                endTimeSpinner.setValue(endCalendar.getTime());
                dateSpinner.setValue(startCalendar.getTime());

                String startDate = CalendarPicker.formatDateDefault(startCalendar);
                String endDate = CalendarPicker.formatDateDefault(endCalendar);
                startDateField.setText(startDate);
                endDateField.setText(endDate);
                dateOfBirthField.setText(startDate);
                dateField.setText(startDate);

                // Kind -1 runs every loader with null; kinds 0, 1 and 2 load an Anniversary,
                // SingleDate or DateInterval and then its shared fields. Any other kind keeps only
                // the dates written above.
                switch ((Integer) dateState.get(2)) {
                    case -1:
                        loadAnniversary((Anniversary) null);
                        loadDateEvent((SingleDate) null);
                        loadSeriesEvent((DateInterval) null);
                        loadAppointment((DateAppellationKeys) null);
                        break;
                    case 0:
                        Anniversary anniversary = (Anniversary) dateState.get(3);
                        loadAnniversary(anniversary);
                        loadAppointment(anniversary);
                        break;
                    case 1:
                        SingleDate singleDate = (SingleDate) dateState.get(3);
                        loadDateEvent(singleDate);
                        loadAppointment(singleDate);
                        break;
                    case 2:
                        DateInterval dateInterval = (DateInterval) dateState.get(3);
                        loadSeriesEvent(dateInterval);
                        loadAppointment(dateInterval);
                        break;
                }

                updateUI();
            } catch (ClassCastException ignored) {
            }
        }
    }

    /**
     * The enabled state these yearly handlers set decides what saveSeries stores. The number field
     * counts only while enabled, and an enabled day spinner picks yearMonthCombo over
     * yearDayMonthCombo.
     */
    void onYearAll(ActionEvent evt) {
        yearDayField.setEnabled(true);
    }

    void onYearEveryYear(ActionEvent evt) {
        yearDayField.setEnabled(false);
    }

    /**
     * Fixed day and month: enables the spinner and yearMonthCombo and locks the ordinal row, the
     * opposite of onYearEvery2.
     */
    void onYearEvery(ActionEvent evt) {
        yearDaySpinner.setEnabled(true);
        yearMonthCombo.setEnabled(true);
        yearOrdinalCombo.setEnabled(false);
        yearWeekdayCombo.setEnabled(false);
        yearDayMonthCombo.setEnabled(false);
    }

    void onYearEvery2(ActionEvent evt) {
        yearDaySpinner.setEnabled(false);
        yearMonthCombo.setEnabled(false);
        yearOrdinalCombo.setEnabled(true);
        yearWeekdayCombo.setEnabled(true);
        yearDayMonthCombo.setEnabled(true);
    }

    /**
     * A fixed day of the month: the spinner is enabled and the ordinal and weekday combos are
     * locked, so saveSeries stores the spinner's day.
     */
    void onMonthOn(ActionEvent evt) {
        monthOrdinalCombo.setEnabled(false);
        monthWeekdayCombo.setEnabled(false);
        monthDaySpinner.setEnabled(true);
    }

    /**
     * Ordinal weekday: the spinner is locked, so saveSeries stores day 0, and loadSeries reads
     * that 0 as this option.
     */
    void onMonthOnWeekday(ActionEvent evt) {
        monthOrdinalCombo.setEnabled(true);
        monthWeekdayCombo.setEnabled(true);
        monthDaySpinner.setEnabled(false);
    }

    /**
     * saveSeries reads monthDayField only while it is enabled, so every month gives interval 1
     * whatever the field holds.
     */
    void onMonthEvery(ActionEvent evt) {
        monthDayField.setEnabled(false);
    }

    void onMonthDay(ActionEvent evt) {
        monthDayField.setEnabled(true);
    }

    /**
     * The weekly number field works the same way: locked means interval 1.
     */
    void onWeekEvery(ActionEvent evt) {
        weekNumberField.setEnabled(false);
    }

    void onWeekEvery2(ActionEvent evt) {
        weekNumberField.setEnabled(true);
    }

    /**
     * Ticks and locks all seven day boxes, which gives the day string "1111111" on save, and locks
     * the interval field.
     */
    void onEveryDay(ActionEvent evt) {
        dayBox1.setEnabled(false);
        dayBox1.setSelected(true);
        dayBox2.setEnabled(false);
        dayBox2.setSelected(true);
        dayBox3.setEnabled(false);
        dayBox3.setSelected(true);
        dayBox4.setEnabled(false);
        dayBox4.setSelected(true);
        dayBox5.setEnabled(false);
        dayBox5.setSelected(true);
        dayBox6.setEnabled(false);
        dayBox6.setSelected(true);
        dayBox7.setEnabled(false);
        dayBox7.setSelected(true);
        customDayField.setEnabled(false);
    }

    /**
     * Ticks boxes 1 to 5 and clears boxes 6 and 7, all locked. With the name order set in
     * onFrameOpened, boxes 6 and 7 show Saturday and Sunday.
     */
    void onWorkday(ActionEvent evt) {
        dayBox1.setEnabled(false);
        dayBox1.setSelected(true);
        dayBox2.setEnabled(false);
        dayBox2.setSelected(true);
        dayBox3.setEnabled(false);
        dayBox3.setSelected(true);
        dayBox4.setEnabled(false);
        dayBox4.setSelected(true);
        dayBox5.setEnabled(false);
        dayBox5.setSelected(true);
        dayBox6.setEnabled(false);
        dayBox6.setSelected(false);
        dayBox7.setEnabled(false);
        dayBox7.setSelected(false);
        customDayField.setEnabled(false);
    }

    /**
     * Unlocks the boxes but keeps their ticks, so switching from every day or workdays starts from
     * that pattern.
     */
    void onCustomDay(ActionEvent evt) {
        dayBox1.setEnabled(true);
        dayBox2.setEnabled(true);
        dayBox3.setEnabled(true);
        dayBox4.setEnabled(true);
        dayBox5.setEnabled(true);
        dayBox6.setEnabled(true);
        dayBox7.setEnabled(true);
        customDayField.setEnabled(false);
    }

    /**
     * Clears and locks all boxes and unlocks the interval field. The resulting day string
     * "0000000" is what loadSeries reads as this option.
     */
    void onDayEvery(ActionEvent evt) {
        dayBox1.setEnabled(false);
        dayBox1.setSelected(false);
        dayBox2.setEnabled(false);
        dayBox2.setSelected(false);
        dayBox3.setEnabled(false);
        dayBox3.setSelected(false);
        dayBox4.setEnabled(false);
        dayBox4.setSelected(false);
        dayBox5.setEnabled(false);
        dayBox5.setSelected(false);
        dayBox6.setEnabled(false);
        dayBox6.setSelected(false);
        dayBox7.setEnabled(false);
        dayBox7.setSelected(false);
        customDayField.setEnabled(true);
    }

    /**
     * The key handlers for dateField, startDateField, endDateField and dateOfBirthField each pass
     * only their own field to FormValidator.validateText.
     */
    void onDateFieldKey(KeyEvent evt) {
        FormValidator.validateText(dateField);
    }

    /**
     * The picker gets the main frame as owner and the field itself, and its return value replaces
     * the field text.
     */
    void onDateButton(ActionEvent evt) {
        dateField.setText(DatePickerDialog.showPicker(MainFrame.getInstance(), dateField));
    }

    void onEndDateKey(KeyEvent evt) {
        FormValidator.validateText(endDateField);
    }

    void onStartDateKey(KeyEvent evt) {
        FormValidator.validateText(startDateField);
    }

    void onStartDateButton(ActionEvent evt) {
        startDateField.setText(DatePickerDialog.showPicker(MainFrame.getInstance(), startDateField));
    }

    void onEndDateButton(ActionEvent evt) {
        endDateField.setText(DatePickerDialog.showPicker(MainFrame.getInstance(), endDateField));
    }

    /**
     * Sets the shared calendars to 0:00 and 23:59 and copies them into the time spinners, whether
     * the box was ticked or unticked; the spinners are then locked while it is ticked. The date
     * part copied is whatever the shared calendars held last, for example the day onResult set.
     */
    void onAllDay(ActionEvent evt) {
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        endCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endCalendar.set(Calendar.MINUTE, 59);
        startTimeSpinner.setValue(startCalendar.getTime());
        endTimeSpinner.setValue(endCalendar.getTime());
        startTimeSpinner.setEnabled(!allDayBox.isSelected());
        endTimeSpinner.setEnabled(!allDayBox.isSelected());
    }

    void onDateOfBirthKey(KeyEvent evt) {
        FormValidator.validateText(dateOfBirthField);
    }

    void onDateOfBirthButton(ActionEvent evt) {
        dateOfBirthField.setText(DatePickerDialog.showPicker(MainFrame.getInstance(), dateOfBirthField));
    }

    /**
     * Shows the options panel for the chosen frequency, in the index order of frequencyCombo;
     * index 0 leaves the container empty. The index is read from the event source.
     */
    void onFrequencySelected(ActionEvent evt) {
        int selectedIndex = ((JComboBox) evt.getSource()).getSelectedIndex();
        optionsContainer.removeAll();
        switch (selectedIndex) {
            case 1:
                optionsContainer.add(dayOptionsPanel);
                break;
            case 2:
                optionsContainer.add(weekPanel);
                break;
            case 3:
                optionsContainer.add(monthlyPanel);
                break;
            case 4:
                optionsContainer.add(yearlyPanel);
                break;
            default:
                break;
        }
        updateUI();
    }

    /**
     * Finishes the setup that needs names and bundles: the combos, weekday labels, spinner models
     * and the validator. Entries are appended, so running it twice would list each one twice. In
     * Collector mode the invitation panel is removed from the form.
     */
    void onFrameOpened(InternalFrameEvent evt) {
        if (Main.getRuntimeMode().hasMode("Collector")) {
            leftPanel.remove(invitePanel);
        }
        dayNames = DateFormats.getWeekdays();
        monthNames = DateFormats.getMonths();
        FormValidator.configureTimeSpinner(startTimeSpinner);
        FormValidator.configureTimeSpinner(endTimeSpinner);
        FormValidator.configureTimeSpinner(dateSpinner);
        // Adding the first entry to an empty combo selects it and fires the combo's action
        // listener. So onUserSelected runs here, disabling only-for-me for the general entry 0,
        // and the first type entry runs onTypeSelected.
        userCombo.addItem(dateBundle.getString("GENEREL"));
        typeCombo.addItem(dateBundle.getString(DateAppellationKeys.birthday));
        typeCombo.addItem(dateBundle.getString(DateAppellationKeys.dayOfDeath));
        typeCombo.addItem(dateBundle.getString(DateAppellationKeys.companyAnniversary));
        typeCombo.addItem(dateBundle.getString(DateAppellationKeys.clubAnniversary));
        typeCombo.addItem(dateBundle.getString(DateAppellationKeys.intervalDate));
        typeCombo.addItem(dateBundle.getString(DateAppellationKeys.meetingDate1));
        typeCombo.addItem(dateBundle.getString(DateAppellationKeys.meetingDate2));
        typeCombo.addItem(dateBundle.getString(DateAppellationKeys.singleDate1));
        typeCombo.addItem(dateBundle.getString(DateAppellationKeys.singleDate2));
        typeCombo.addItem(dateBundle.getString(DateAppellationKeys.venueDate));
        typeCombo.addItem(dateBundle.getString(DateAppellationKeys.meetingDate3));
        typeCombo.addItem(dateBundle.getString(DateAppellationKeys.meetingDate4));
        typeCombo.addItem(dateBundle.getString(DateAppellationKeys.meetingHintDate));
        typeCombo.addItem(dateBundle.getString(DateAppellationKeys.progressDate));
        typeCombo.addItem(dateBundle.getString(DateAppellationKeys.singleDateWithoutInvitation));
        // With birthday as the selected type and the count "1", the list becomes day, week and
        // month, and index 0 then selects day.
        updateReminderUnits();
        reminderUnitCombo.setSelectedIndex(0);
        // The boxes run from Monday to Sunday: boxes 1 to 6 get indices 1 to 6 and box 7 gets
        // index 0. onWorkday relies on this order: it ticks boxes 1 to 5 and clears boxes 6 and 7.
        // The weekday combos below use the plain 0 to 6 order instead.
        dayBox1.setText(dayNames[1]);
        dayBox2.setText(dayNames[2]);
        dayBox3.setText(dayNames[3]);
        dayBox4.setText(dayNames[4]);
        dayBox5.setText(dayNames[5]);
        dayBox6.setText(dayNames[6]);
        dayBox7.setText(dayNames[0]);
        weekBox1.setText(dayNames[1]);
        weekBox2.setText(dayNames[2]);
        weekBox3.setText(dayNames[3]);
        weekBox4.setText(dayNames[4]);
        weekBox5.setText(dayNames[5]);
        weekBox6.setText(dayNames[6]);
        weekBox7.setText(dayNames[0]);
        monthOrdinalCombo.addItem(dateBundle.getString("FIRST"));
        monthOrdinalCombo.addItem(dateBundle.getString("SECOND"));
        monthOrdinalCombo.addItem(dateBundle.getString("THIRD"));
        monthOrdinalCombo.addItem(dateBundle.getString("FOURTH"));
        monthOrdinalCombo.addItem(dateBundle.getString("LAST"));
        for (int i = 0; i < 7; i++) {
            monthWeekdayCombo.addItem(dayNames[i]);
        }
        // the monthly and the yearly day spinner share one model
        SpinnerNumberModel model = new SpinnerNumberModel(1, 1, 31, 1);
        monthDaySpinner.setModel(model);
        monthDaySpinner.setEditor(new JSpinner.NumberEditor(monthDaySpinner, "0."));
        for (int i = 0; i < 12; i++) {
            yearMonthCombo.addItem(monthNames[i]);
            yearDayMonthCombo.addItem(monthNames[i]);
        }
        for (int i = 0; i < 7; i++) {
            yearWeekdayCombo.addItem(dayNames[i]);
        }
        yearOrdinalCombo.addItem(dateBundle.getString("FIRST"));
        yearOrdinalCombo.addItem(dateBundle.getString("SECOND"));
        yearOrdinalCombo.addItem(dateBundle.getString("THIRD"));
        yearOrdinalCombo.addItem(dateBundle.getString("FOURTH"));
        yearOrdinalCombo.addItem(dateBundle.getString("LAST"));
        yearDaySpinner.setModel(model);
        yearDaySpinner.setEditor(new JSpinner.NumberEditor(yearDaySpinner, "0."));
        priorityCombo.addItem(dateBundle.getString(DateAppellationKeys.priorityLow));
        priorityCombo.addItem(dateBundle.getString(DateAppellationKeys.priorityNormal));
        priorityCombo.addItem(dateBundle.getString(DateAppellationKeys.priorityHigh));
        stateCombo.addItem(dateBundle.getString(DateAppellationKeys.state1));
        stateCombo.addItem(dateBundle.getString(DateAppellationKeys.state2));
        stateCombo.addItem(dateBundle.getString(DateAppellationKeys.state3));
        stateCombo.addItem(dateBundle.getString(DateAppellationKeys.state4));
        // The spinner holds a fraction from 0.0 to 1.0 in steps of 0.01 and shows it as a
        // percentage, so 0.25 shows as "25%". Its text cannot be edited, so only the arrows or the
        // slider change it.
        progressSpinner.setModel(new SpinnerNumberModel(0.0, 0.0, 1.0, 0.01));
        progressSpinner.setEditor(new JSpinner.NumberEditor(progressSpinner, "0%"));
        ((JSpinner.NumberEditor) progressSpinner.getEditor()).getTextField().setEditable(false);
        // Lists only the hint entry, the same mode onTypeSelected sets for the first type.
        fillInvitationTypes(2);
        // Created after all widgets are set up; until then the methods that use appointmentHandler
        // must not run.
        appointmentHandler = new FormValidator(this);
        // The owner name becomes entry 1 of userCombo, the entry loadAppointment later replaces.
        String owner = UnitAccess.appellationOf(Main.getSchemaVersion());
        userCombo.addItem(owner);
        updateUI();
    }

    /**
     * Builds the mail text and subject from the form and hands them to MailClient. The type's
     * category from DateColorUtils picks the fields: 0 uses the names and the birth date field; 1
     * the single date and time; 2 the span with times and, for meeting and venue types, the
     * meeting point.
     */
    void onSendInvitation(ActionEvent evt) {
        Invitation invitation = new Invitation();
        String invitationKey = "";
        String selectedItem = (String) typeCombo.getSelectedItem();
        String type = DateColorUtils.normalizeAppellation(selectedItem);
        String userDefinedText = dateBundle.getString("INVITATION_EMAILTEXT_USERDEFINED");
        String person = "";
        // The subject key starts with "INVITATION_" or "HINT_", depending on the chosen info type,
        // and is completed below with the type key. A type not matched below leaves only the
        // prefix and leaves the text unset.
        if (((String) infoTypeCombo.getSelectedItem()).equals(dateBundle.getString("INVITATION"))) {
            invitationKey = "INVITATION_";
        } else if (((String) infoTypeCombo.getSelectedItem()).equals(dateBundle.getString("HINT"))) {
            invitationKey = "HINT_";
        }
        // For birthday and day of death the person is first name plus name. For the two
        // anniversaries the first-name field alone is used, which onTypeSelected relabels as
        // company or club name.
        if (DateColorUtils.getAppellationCategory(type) == 0) {
            person = firstNameField.getText();
            String date = dateOfBirthField.getText();
            if (selectedItem.equals(dateBundle.getString(DateAppellationKeys.birthday))) {
                invitationKey = invitationKey + DateAppellationKeys.birthday;
                person = person + " " + nameField.getText();
                invitation.text = userDefinedText + "\n\n" + person + " "
                        + dateBundle.getString("HAS_BIRTHDAY1_HINT") + " " + date + " "
                        + dateBundle.getString("HAS_BIRTHDAY2_HINT");
            } else if (selectedItem.equals(dateBundle.getString(DateAppellationKeys.dayOfDeath))) {
                invitationKey = invitationKey + DateAppellationKeys.dayOfDeath;
                person = person + " " + nameField.getText();
                invitation.text = userDefinedText + "\n\n" + person + " "
                        + dateBundle.getString("HAS_DAYOFDEATH1_HINT") + " " + date + " "
                        + dateBundle.getString("HAS_DAYOFDEATH2_HINT");
            } else if (selectedItem.equals(dateBundle.getString(DateAppellationKeys.clubAnniversary))) {
                invitationKey = invitationKey + DateAppellationKeys.clubAnniversary;
                invitation.text = userDefinedText + "\n\n" + dateBundle.getString("HAS_CLUBANNIVERSARY1_HINT")
                        + " " + date + " " + dateBundle.getString("HAS_CLUBANNIVERSARY2_HINT");
            } else if (selectedItem.equals(dateBundle.getString(DateAppellationKeys.companyAnniversary))) {
                invitationKey = invitationKey + DateAppellationKeys.companyAnniversary;
                invitation.text = userDefinedText + "\n\n" + dateBundle.getString("HAS_COMPANYANNIVERSARY1_HINT")
                        + " " + date + " " + dateBundle.getString("HAS_COMPANYANNIVERSARY2_HINT");
            }
        } else if (DateColorUtils.getAppellationCategory(type) == 1) {
            // Only hour and minute of the spinner's date reach the text, through
            // CalendarPicker.formatTime; the day comes from dateField.
            Calendar time = Calendar.getInstance();
            time.setTime(((JSpinner.DateEditor) dateSpinner.getEditor()).getModel().getDate());
            String timeText = CalendarPicker.formatTime(time);
            String header = userDefinedText + "\n\n" + dateBundle.getString("DATE") + ": " + dateField.getText() + "    "
                    + dateBundle.getString("TIME") + ": " + timeText + "\n";
            invitation.text = header + dateBundle.getString("SHORTDESCRIPTION") + ": " + appellationField.getText();
            // Only the two invitation single types extend the key; any other category 1 type keeps
            // just the prefix.
            if (type.equals(DateAppellationKeys.singleDate1)) {
                invitationKey = invitationKey + DateAppellationKeys.singleDate1;
            } else if (type.equals(DateAppellationKeys.singleDate2)) {
                invitationKey = invitationKey + DateAppellationKeys.singleDate2;
            }
        } else if (DateColorUtils.getAppellationCategory(type) == 2) {
            // The header joins the start field and time, then the end field and time; the meeting
            // or venue line is added per type below.
            Calendar startTime = Calendar.getInstance();
            startTime.setTime(((JSpinner.DateEditor) startTimeSpinner.getEditor()).getModel().getDate());
            String startTimeText = CalendarPicker.formatTime(startTime);
            Calendar endTime = Calendar.getInstance();
            endTime.setTime(((JSpinner.DateEditor) endTimeSpinner.getEditor()).getModel().getDate());
            String endTimeText = CalendarPicker.formatTime(endTime);
            String header = userDefinedText + "\n\n" + dateBundle.getString("FROM") + " " + startDateField.getText() + ", "
                    + startTimeText + " " + dateBundle.getString("TILL") + " " + endDateField.getText() + ", "
                    + endTimeText + "\n";
            String body = header + dateBundle.getString("SHORTDESCRIPTION") + ": " + appellationField.getText() + "\n";
            if (selectedItem.equals(dateBundle.getString(DateAppellationKeys.intervalDate))) {
                invitationKey = invitationKey + DateAppellationKeys.intervalDate;
                invitation.text = body;
            } else if (selectedItem.equals(dateBundle.getString(DateAppellationKeys.meetingDate1))) {
                invitationKey = invitationKey + DateAppellationKeys.meetingDate1;
                invitation.text = body + dateBundle.getString("LABEL_MEETINGPOINT_TEXT") + ": " + meetingPointField.getText();
            } else if (selectedItem.equals(dateBundle.getString(DateAppellationKeys.meetingDate2))) {
                invitationKey = invitationKey + DateAppellationKeys.meetingDate2;
                invitation.text = body + dateBundle.getString("LABEL_MEETINGPOINT_TEXT") + ": " + meetingPointField.getText();
            } else if (selectedItem.equals(dateBundle.getString(DateAppellationKeys.venueDate))) {
                invitationKey = invitationKey + DateAppellationKeys.venueDate;
                invitation.text = body + dateBundle.getString("VENUE") + ": " + meetingPointField.getText();
            } else if (selectedItem.equals(dateBundle.getString(DateAppellationKeys.meetingDate3))) {
                invitationKey = invitationKey + DateAppellationKeys.meetingDate3;
                invitation.text = body + dateBundle.getString("LABEL_MEETINGPOINT_TEXT") + ": " + meetingPointField.getText();
            } else if (selectedItem.equals(dateBundle.getString(DateAppellationKeys.meetingDate4))) {
                invitationKey = invitationKey + DateAppellationKeys.meetingDate4;
                invitation.text = body + dateBundle.getString("LABEL_MEETINGPOINT_TEXT") + ": " + meetingPointField.getText();
            } else if (selectedItem.equals(dateBundle.getString(DateAppellationKeys.meetingHintDate))) {
                invitationKey = invitationKey + DateAppellationKeys.meetingHintDate;
                invitation.text = body + dateBundle.getString("LABEL_MEETINGPOINT_TEXT") + ": " + meetingPointField.getText();
            } else if (selectedItem.equals(dateBundle.getString(DateAppellationKeys.progressDate))) {
                invitationKey = invitationKey + DateAppellationKeys.progressDate;
                invitation.text = body;
            }
        }
        // A key missing from the bundle is skipped, and the subject then stays as new Invitation
        // set it. Only category 0 adds the person to the subject.
        int category = DateColorUtils.getAppellationCategory(type);
        try {
            String subject = dateBundle.getString(invitationKey);
            invitation.subject = subject;
            if (category == 0) {
                invitation.subject = subject + " " + person;
            }
        } catch (MissingResourceException ignored) {
        }
        // Categories other than 1 and 2 open the mail client without any date or field check.
        if (category != 1 && category != 2) {
            ModuleRegistry.open(MailClient.class, true);
            ModuleRegistry.sendMessage(MailClient.class, "invitation", invitation, true);
            return;
        }
        // allowPastDate is false, so a date in the past blocks the invitation and the user is not
        // asked. Empty or invalid fields are marked first, as before saving.
        if (appointmentHandler.validateContainer(this) && validateDates(category == 1, false)) {
            ModuleRegistry.open(MailClient.class, true);
            ModuleRegistry.sendMessage(MailClient.class, "invitation", invitation, true);
        }
    }

    /**
     * Starts a blank record through resetForm.
     */
    void onNew(ActionEvent evt) {
        resetForm();
    }

    /**
     * Saves the form as one of three record kinds, chosen by type, after the validator accepts the
     * whole frame. Anniversary types skip validateDates and the repeat rule. Single and span types
     * go through validateDates, which lets a past date through only after a Yes. A type in none of
     * the three lists saves nothing, yet the scheduler is still refreshed.
     */
    void onSave(ActionEvent evt) {
        Calendar calendar = Calendar.getInstance();
        HashMap<String, Object> map = new HashMap<>();
        String type = DateColorUtils.normalizeAppellation((String) typeCombo.getSelectedItem());
        if (appointmentHandler.validateContainer(this)) {
            // Entry 0 of userCombo saves owner -1 and entry 1 saves Main.getSchemaVersion();
            // loadAppointment maps them back the same way.
            int owner = userCombo.getSelectedIndex() != 0 ? Main.getSchemaVersion() : -1;
            String appellation = appellationField.getText();
            String description = descriptionArea.getText();
            boolean onlyForMe = false;
            // Only-for-me counts only when the named user is chosen. With the general entry it is
            // saved as false, even if the box is ticked.
            if (userCombo.getSelectedIndex() != 0) {
                onlyForMe = onlyForMeBox.isSelected();
            }
            boolean reminder = reminderBox.isSelected();
            int reminderValue = 0;
            String reminderUnit = "";
            if (reminder) {
                // A blank or non-numeric field stops the save and puts the focus on it. The number
                // is read only when the reminder is on.
                try {
                    reminderValue = Integer.parseInt(reminderValueField.getText());
                } catch (NumberFormatException e) {
                    reminderValueField.requestFocusInWindow();
                    return;
                }
                reminderUnit = (String) reminderUnitCombo.getSelectedItem();
            }
            // False for the four anniversary types, which go to the Anniversary branch at the end.
            if (!(type.equals(DateAppellationKeys.birthday) | type.equals(DateAppellationKeys.dayOfDeath))
                    && !type.equals(DateAppellationKeys.companyAnniversary)
                    && !type.equals(DateAppellationKeys.clubAnniversary)) {
                if (!type.equals(DateAppellationKeys.singleDate1) && !type.equals(DateAppellationKeys.singleDate2)
                        && !type.equals(DateAppellationKeys.singleDateWithoutInvitation)) {
                    // The eight span types; a type outside these, the single types and the
                    // anniversary types reaches no save call.
                    if (type.equals(DateAppellationKeys.intervalDate) || type.equals(DateAppellationKeys.meetingDate1)
                            || type.equals(DateAppellationKeys.meetingDate2) || type.equals(DateAppellationKeys.venueDate)
                            || type.equals(DateAppellationKeys.meetingDate3) || type.equals(DateAppellationKeys.meetingDate4)
                            || type.equals(DateAppellationKeys.meetingHintDate) || type.equals(DateAppellationKeys.progressDate)) {
                        // validateDates also replaces startCalendar and endCalendar; they are
                        // parsed again here with the spinner times.
                        if (!validateDates(false, true)) {
                            return;
                        }
                        String meetingPoint = meetingPointField.getText();
                        // Hour and minute always come from the spinners. While all-day is ticked,
                        // onAllDay has set those spinners to 0:00 and 23:59.
                        startCalendar = CalendarPicker.parseDate(startDateField.getText());
                        Calendar startTime = Calendar.getInstance();
                        startTime.setTime(((JSpinner.DateEditor) startTimeSpinner.getEditor()).getModel().getDate());
                        startCalendar.set(Calendar.HOUR_OF_DAY, startTime.get(Calendar.HOUR_OF_DAY));
                        startCalendar.set(Calendar.MINUTE, startTime.get(Calendar.MINUTE));
                        endCalendar = CalendarPicker.parseDate(endDateField.getText());
                        Calendar endTime = Calendar.getInstance();
                        endTime.setTime(((JSpinner.DateEditor) endTimeSpinner.getEditor()).getModel().getDate());
                        endCalendar.set(Calendar.HOUR_OF_DAY, endTime.get(Calendar.HOUR_OF_DAY));
                        endCalendar.set(Calendar.MINUTE, endTime.get(Calendar.MINUTE));
                        DateInterval dateInterval = new DateInterval();
                        dateInterval.setOwnerId(owner);
                        dateInterval.setId(appointmentId);
                        dateInterval.setFromDate(startCalendar);
                        dateInterval.setTillDate(endCalendar);
                        dateInterval.setAllDay(allDayBox.isSelected());
                        dateInterval.setPriority((String) priorityCombo.getSelectedItem());
                        dateInterval.setState((String) stateCombo.getSelectedItem());
                        dateInterval.setMeetingPoint(meetingPoint);
                        dateInterval.setTypeKey(type);
                        dateInterval.setAppellation(appellation);
                        dateInterval.setDescription(description);
                        dateInterval.setOnlyForMe(onlyForMe);
                        dateInterval.setProgress(progressSlider.getValue());
                        dateInterval.setReminderEnabled(reminder);
                        dateInterval.setReminderValue(reminderValue);
                        dateInterval.setReminderUnit(reminderUnit);
                        saveSeries(dateInterval);
                        // save returns the id, which is kept in appointmentId, so the next save
                        // passes it to setId instead of -1.
                        appointmentId = dateInterval.save();
                        calendar.setTime(dateInterval.getFromDate().getTime());
                        Calendar endOfDate = Calendar.getInstance();
                        endOfDate.setTime(dateInterval.getTillDate().getTime());
                        map.put("endOfDate", endOfDate);
                        map.put("shortDescription", dateInterval.getAppellation());
                        map.put("typeOfDate", dateInterval.getTypeOfDate());
                    }
                } else {
                    // A single date is checked through dateField and dateSpinner, and the user is
                    // asked about a past date.
                    if (!validateDates(true, true)) {
                        return;
                    }
                    // Replaces the shared dateCalendar with the parsed day plus the spinner's hour
                    // and minute.
                    dateCalendar = CalendarPicker.parseDate(dateField.getText());
                    Calendar time = Calendar.getInstance();
                    time.setTime(((JSpinner.DateEditor) dateSpinner.getEditor()).getModel().getDate());
                    dateCalendar.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
                    dateCalendar.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
                    SingleDate singleDate = new SingleDate();
                    singleDate.setOwnerId(owner);
                    singleDate.setId(appointmentId);
                    singleDate.setSingleDate(dateCalendar);
                    singleDate.setPriority((String) priorityCombo.getSelectedItem());
                    singleDate.setState((String) stateCombo.getSelectedItem());
                    singleDate.setTypeKey(type);
                    singleDate.setAppellation(appellation);
                    singleDate.setDescription(description);
                    singleDate.setOnlyForMe(onlyForMe);
                    singleDate.setReminderEnabled(reminder);
                    singleDate.setReminderValue(reminderValue);
                    singleDate.setReminderUnit(reminderUnit);
                    saveSeries(singleDate);
                    appointmentId = singleDate.save();
                    calendar.setTime(singleDate.getSingleDate().getTime());
                    map.put("shortDescription", singleDate.getAppellation());
                    map.put("typeOfDate", singleDate.getTypeOfDate());
                }
            } else {
                // Anniversaries take only the birth or founding date field, with no time, no check
                // against today and no repeat rule.
                Calendar anniversaryDate = CalendarPicker.parseDate(dateOfBirthField.getText());
                Anniversary anniversary = new Anniversary();
                anniversary.setOwnerId(owner);
                anniversary.setAnniversaryDate(anniversaryDate);
                anniversary.setFirstColumn(firstNameField.getText());
                anniversary.setSecondColumn(nameField.getText());
                anniversary.setId(appointmentId);
                anniversary.setAppellation(appellation);
                anniversary.setDescription(description);
                anniversary.setTypeKey(type);
                anniversary.setOnlyForMe(onlyForMe);
                anniversary.setReminderEnabled(reminder);
                anniversary.setReminderValue(reminderValue);
                anniversary.setReminderUnit(reminderUnit);
                appointmentId = anniversary.save();
                calendar.setTime(anniversary.getAnniversaryDate().getTime());
                map.put("shortDescription", anniversary.getAppellation());
                map.put("firstColumn", anniversary.getFirstColumn());
                map.put("secondColumn", anniversary.getSecondColumn());
                map.put("typeOfDate", anniversary.getTypeOfDate());
            }
            // The scheduler view is refreshed and brought up after every branch, including a type
            // that saved nothing.
            SchedulerFrame.refreshCurrentInstance();
            ModuleRegistry.open(SchedulerFrame.class, true);
            updateUI();
        }
    }

    /**
     * Asks for confirmation. On Yes, it deletes the row whose id is appointmentId from
     * DateAppellationKeys.tableName, refreshes the scheduler and resets the form. Whatever the
     * answer, the scheduler is shown and the validator marks are cleared.
     */
    void onDelete(ActionEvent evt) {
        String title = dateBundle.getString("CONFIRMATION");
        int answer = JOptionPane.showConfirmDialog(null, dateBundle.getString("DELETEAPPOINTMENT"), title, JOptionPane.YES_NO_OPTION);
        if (answer == JOptionPane.YES_OPTION) {
            Main.getDatabase().execute("DELETE FROM " + DateAppellationKeys.tableName + " WHERE id = " + appointmentId);
            deleteButton.setEnabled(false);
            SchedulerFrame.refreshCurrentInstance();
            resetForm();
        }
        ModuleRegistry.open(SchedulerFrame.class, true);
        appointmentHandler.clearErrors(this);
        updateUI();
    }

    /**
     * Leaves the fields as they are; it only shows the scheduler and clears the validator marks.
     */
    void onCancel(ActionEvent evt) {
        ModuleRegistry.open(SchedulerFrame.class, true);
        appointmentHandler.clearErrors(this);
        updateUI();
    }

    /**
     * The general entry 0 locks only-for-me, and onSave ignores the box for that entry as well.
     */
    void onUserSelected(ActionEvent evt) {
        if (userCombo.getSelectedIndex() == 0) {
            onlyForMeBox.setEnabled(false);
            return;
        }
        onlyForMeBox.setEnabled(true);
    }

    /**
     * Resets the panels to a default view, then adjusts them for the selected type. The four
     * anniversary types show personPanel, the three single types dateTimePanel and the eight span
     * types datePanel; a type matching none leaves contentPanel empty. Span types offer invitation
     * and hint, except meeting hint and progress, which offer hints only, like the anniversary and
     * invitation single types.
     */
    void onTypeSelected(ActionEvent evt) {
        // Defaults: priority and invitation shown, progress and meeting point hidden, and the
        // meeting label reset, because the venue type renames it.
        priorityPanel.setVisible(true);
        progressPanel.setVisible(false);
        meetingPanel.setVisible(false);
        invitePanel.setVisible(true);
        meetingPointLabel.setText(dateBundle.getString("LABEL_MEETINGPOINT_TEXT"));
        contentPanel.removeAll();
        String type = DateColorUtils.normalizeAppellation((String) typeCombo.getSelectedItem());
        if (type.equals(DateAppellationKeys.birthday)) {
            contentPanel.add(personPanel);
            dateLabel.setText(dateBundle.getString("BIRTHDAY"));
            nameRowPanel.setVisible(true);
            priorityPanel.setVisible(false);
            progressPanel.setVisible(false);
            fillInvitationTypes(2);
        } else if (type.equals(DateAppellationKeys.dayOfDeath)) {
            contentPanel.add(personPanel);
            dateLabel.setText(dateBundle.getString("DAYOFDEATH"));
            nameRowPanel.setVisible(true);
            priorityPanel.setVisible(false);
            progressPanel.setVisible(false);
            fillInvitationTypes(2);
        } else if (type.equals(DateAppellationKeys.companyAnniversary)) {
            contentPanel.add(personPanel);
            firstNameLabel.setText(dateBundle.getString("COMPANYNAME"));
            dateLabel.setText(dateBundle.getString("FOUNDINGDATE"));
            // Company and club anniversaries hide the name row and relabel the first-name field,
            // so only one name is entered.
            nameRowPanel.setVisible(false);
            priorityPanel.setVisible(false);
            progressPanel.setVisible(false);
            fillInvitationTypes(2);
        } else if (type.equals(DateAppellationKeys.clubAnniversary)) {
            contentPanel.add(personPanel);
            firstNameLabel.setText(dateBundle.getString("CLUBNAME"));
            dateLabel.setText(dateBundle.getString("FOUNDINGDATE"));
            nameRowPanel.setVisible(false);
            priorityPanel.setVisible(false);
            progressPanel.setVisible(false);
            fillInvitationTypes(2);
        } else if (type.equals(DateAppellationKeys.singleDate1)) {
            contentPanel.add(dateTimePanel);
            invitePanel.setVisible(true);
            progressPanel.setVisible(false);
            fillInvitationTypes(2);
        } else if (type.equals(DateAppellationKeys.singleDate2)) {
            contentPanel.add(dateTimePanel);
            invitePanel.setVisible(true);
            progressPanel.setVisible(false);
            fillInvitationTypes(2);
        } else if (type.equals(DateAppellationKeys.singleDateWithoutInvitation)) {
            contentPanel.add(dateTimePanel);
            // This type hides the invitation panel and leaves the invitation list as the previous
            // type set it.
            invitePanel.setVisible(false);
            progressPanel.setVisible(false);
        } else if (type.equals(DateAppellationKeys.intervalDate)) {
            contentPanel.add(datePanel);
            fillInvitationTypes(0);
        } else if (type.equals(DateAppellationKeys.meetingDate1)) {
            contentPanel.add(datePanel);
            meetingPanel.setVisible(true);
            fillInvitationTypes(0);
        } else if (type.equals(DateAppellationKeys.meetingDate2)) {
            contentPanel.add(datePanel);
            meetingPanel.setVisible(true);
            fillInvitationTypes(0);
        } else if (type.equals(DateAppellationKeys.venueDate)) {
            contentPanel.add(datePanel);
            meetingPanel.setVisible(true);
            // The venue type shows the meeting panel under a venue label; onSendInvitation uses
            // the same word in the mail.
            meetingPointLabel.setText(dateBundle.getString("VENUE"));
            fillInvitationTypes(0);
        } else if (type.equals(DateAppellationKeys.meetingDate3)) {
            contentPanel.add(datePanel);
            meetingPanel.setVisible(true);
            fillInvitationTypes(0);
        } else if (type.equals(DateAppellationKeys.meetingDate4)) {
            contentPanel.add(datePanel);
            meetingPanel.setVisible(true);
            fillInvitationTypes(0);
        } else if (type.equals(DateAppellationKeys.meetingHintDate)) {
            contentPanel.add(datePanel);
            meetingPanel.setVisible(true);
            fillInvitationTypes(2);
        } else if (type.equals(DateAppellationKeys.progressDate)) {
            contentPanel.add(datePanel);
            progressPanel.setVisible(true);
            fillInvitationTypes(2);
        }
        // The unit list is rebuilt last, because the anniversary types drop the minute and hour
        // units.
        updateReminderUnits();
        updateUI();
    }

    /**
     * Colours the swatch green for low, yellow for normal and red for high, by comparing
     * translated text; any other text keeps the current colour.
     */
    void onPrioritySelected(ActionEvent evt) {
        String selectedItem = (String) priorityCombo.getSelectedItem();
        if (selectedItem.equals(dateBundle.getString(DateAppellationKeys.priorityLow))) {
            priorityColorLabel.setBackground(new Color(0, 255, 0));
            return;
        }
        if (selectedItem.equals(dateBundle.getString(DateAppellationKeys.priorityNormal))) {
            priorityColorLabel.setBackground(new Color(255, 255, 0));
            return;
        }
        if (selectedItem.equals(dateBundle.getString(DateAppellationKeys.priorityHigh))) {
            priorityColorLabel.setBackground(new Color(255, 0, 0));
        }
    }

    /**
     * Converts the slider's 0 to 100 into the spinner's fraction; for example, 25 becomes 0.25.
     * Setting the spinner fires its listener, which writes 25 back to the slider, and because an
     * unchanged value fires no further event, the pair settles.
     */
    void onProgressSliderChanged(ChangeEvent evt) {
        Double progress = progressSlider.getValue() / 100.0;
        progressSpinner.setValue(progress);
    }

    /**
     * Multiplies the fraction by 100 and drops any remainder with the int cast; for example, 0.5
     * gives 50.
     */
    void onProgressSpinnerChanged(ChangeEvent evt) {
        int progress = (int) ((Double) progressSpinner.getValue() * 100.0);
        progressSlider.setValue(progress);
    }

    /**
     * Rebuilds the unit list on each call, so typing 1 or 2 switches between singular and plural
     * names right away.
     */
    void onReminderValueKey(KeyEvent evt) {
        updateReminderUnits();
    }

    /**
     * Same as toggleReminder; onSave reads the count only while the box is ticked.
     */
    void onReminderToggle(ActionEvent evt) {
        toggleReminder();
    }
}
