package Tools.datepicker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Calendar;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import Tools.calendarui.CalendarPicker;
import app.contacts.AppUtils;

/**
 * Datumauswahl
 */
public final class DatePickerField extends JPanel
{
    // Eingabe-Komponente
    JButton calendarButton;
    JTextField dateField;
    private JPopupMenu.Separator separatorAfterYesterday;
    private JPopupMenu.Separator separatorAfterToday;
    private JMenuItem yesterdayItem;
    private JMenuItem oneMonthItem;
    private JMenuItem oneWeekItem;
    private JMenuItem twoWeeksItem;
    private JMenuItem threeWeeksItem;
    private JMenuItem todayItem;
    private JMenuItem tomorrowItem;
    private JPopupMenu popupMenu;
    // Hintergrundfarben für Eingabe korrekt/fehlerhaft
    private static Color defaultBackground;
    private static final Color errorBackground = new Color(255, 102, 102); // Hellrot
    // Listener für Datums-Änderungen
    private ActionListener listener;

    /**
     * Konstruktor.
     */
    public DatePickerField()
    {
        super();

        initComponents();
    }

    private void initComponents()
    {
        popupMenu = new JPopupMenu();
        yesterdayItem = new JMenuItem();
        separatorAfterYesterday = new JPopupMenu.Separator();
        todayItem = new JMenuItem();
        separatorAfterToday = new JPopupMenu.Separator();
        tomorrowItem = new JMenuItem();
        oneWeekItem = new JMenuItem();
        twoWeeksItem = new JMenuItem();
        threeWeeksItem = new JMenuItem();
        oneMonthItem = new JMenuItem();
        dateField = new JTextField();
        calendarButton = new JButton();

        yesterdayItem.setText("Gestern");
        yesterdayItem.addActionListener(new YesterdayMenuListener(this));
        popupMenu.add(yesterdayItem);
        popupMenu.add(separatorAfterYesterday);

        todayItem.setText("Heute");
        todayItem.addActionListener(new TodayMenuListener(this));
        popupMenu.add(todayItem);
        popupMenu.add(separatorAfterToday);

        tomorrowItem.setText("Morgen");
        tomorrowItem.addActionListener(new TomorrowMenuListener(this));
        popupMenu.add(tomorrowItem);

        oneWeekItem.setText("in 1 Woche");
        oneWeekItem.addActionListener(new OneWeekMenuListener(this));
        popupMenu.add(oneWeekItem);

        twoWeeksItem.setText("in 2 Wochen");
        twoWeeksItem.addActionListener(new TwoWeeksMenuListener(this));
        popupMenu.add(twoWeeksItem);

        threeWeeksItem.setText("in 3 Wochen");
        threeWeeksItem.addActionListener(new ThreeWeeksMenuListener(this));
        popupMenu.add(threeWeeksItem);

        oneMonthItem.setText("in 1 Monat");
        oneMonthItem.addActionListener(new OneMonthMenuListener(this));
        popupMenu.add(oneMonthItem);

        setLayout(new BorderLayout());

        dateField.setToolTipText("Rechtsklick für Schnellwahl");
        dateField.setComponentPopupMenu(popupMenu);
        dateField.addFocusListener(new DateFieldFocusListener(this));
        dateField.addKeyListener(new DateFieldKeyListener(this));
        add(dateField, BorderLayout.CENTER);

        calendarButton.setIcon(new ImageIcon(getClass().getResource("/smpk/kalender.png"))); // NOI18N
        calendarButton.setToolTipText("Rechtsklick für Schnellwahl");
        calendarButton.setComponentPopupMenu(popupMenu);
        calendarButton.setFocusable(false);
        calendarButton.setMargin(new Insets(0, 0, 0, 0));
        calendarButton.addActionListener(new CalendarButtonListener(this));
        add(calendarButton, BorderLayout.EAST);

        // Must stay after the text field is created, since the colour is read from it.
        defaultBackground = dateField.getBackground();
    }

    /**
     * Löst neue Aktion aus, wenn das Datum verändert wurde.
     * 
     * @param e
     *            Auslösende Aktion
     */
    public final void fireDateChanged(ActionEvent e)
    {
        // Old and new values differ (0 and 1), so the property change is always delivered.
        firePropertyChange("datum", 0, 1);
        if (listener != null)
        {
            listener.actionPerformed(e);
        }
    }

    /**
     * Löst Ereignis für Datums-Änderung aus.
     */
    final void notifyDatumChanged()
    {
        firePropertyChange("datum", 0, 1);
    }

    /**
     * Reicht ein Tastatur-Ereignis des Textfelds an die Komponente weiter.
     * 
     * @param event
     *            Aufgetretenes Key-Event
     */
    final void processKey(KeyEvent event)
    {
        processKeyEvent(event);
    }

    /**
     * Überprüft, ob der Inhalt des Eingabefeldes als Datum erkannt wird.
     * 
     * @return <code>true</code>, falls ein gültiges Datum eingegeben wurde oder das Feld leer ist
     */
    final boolean isValidInput()
    {
        /*
         * Ein leeres Eingabefeld gilt als gültig.
         */
        var dateString = dateField.getText();
        if (dateString.isEmpty())
        {
            return true;
        }

        /*
         * Datums-String darf nicht unlesbar sein.
         */
        var calendar = getDate();
        if (calendar == null)
        {
            return false;
        }

        /*
         * Gelesenes Datum darf nicht unplausibel sein.
         */
        if (calendar.get(Calendar.YEAR) > 2100)
        {
            return false;
        }

        return true;
    }

    /**
     * Markiert den Inhalt als fehlerhaft.
     */
    final void markInvalid()
    {
        dateField.setBackground(errorBackground);
    }

    /**
     * Markiert den Inhalt als fehlerfrei.
     */
    final void markValid()
    {
        dateField.setBackground(defaultBackground);
    }

    /**
     * Zeigt ein Datum im Eingabefeld an.
     * 
     * @param calendar
     *            Anzuzeigendes Datum
     */
    public final void setDate(Calendar calendar)
    {
        setDate(calendar, true);
        if (isValidInput())
        {
            markValid();
        }
    }

    /**
     * Zeigt ein Datum im Eingabefeld an.
     * 
     * @param calendar
     *            Anzuzeigendes Datum
     * @param compact
     *            wird nicht ausgewertet
     */
    public final void setDate(Calendar calendar, boolean compact)
    {
        if (calendar == null)
        {
            dateField.setText("");
            return;
        }

        // The text is written with CalendarPicker's format and read back through
        // AppUtils.parseDate, so the two must agree.
        dateField.setText(CalendarPicker.formatDateTime(calendar));
    }

    /**
     * Liest das eingetragene Datum aus dem Eingabefeld.
     * 
     * @return Datum aus dem Eingabefeld-Inhalt; <code>null</code>, falls keines gelesen werden
     *         konnte
     */
    public final Calendar getDate()
    {
        String eingebenerText = dateField.getText();

        if (eingebenerText == null)
        {
            return null;
        }
        else
        {

            return AppUtils.parseDate(eingebenerText);
        }
    }

    /**
     * The listener is added to the text field and also kept for fireDateChanged; a second call
     * replaces the kept one, but the text field holds both.
     */
    public final void addDateListener(ActionListener listener)
    {
        dateField.addActionListener(listener);
        this.listener = listener;
    }

    /**
     * Aktiviert/deaktiviert die Komponente.
     * 
     * @param aktiv
     *            <code>true</code>, falls die Komponente aktiv sein soll, sonst
     *            <code>false</code>
     */
    @Override
    public final void setEnabled(boolean aktiv)
    {
        dateField.setEnabled(aktiv);
        calendarButton.setEnabled(aktiv);
    }

    @Override
    public final void requestFocus()
    {
        dateField.requestFocus();
    }
}
