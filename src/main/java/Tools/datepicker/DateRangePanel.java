/*
 * Shows a chosen date range as the text of a button, with a title label above it and a clear
 * button beside it. Start date, end date and title are package-visible fields that the edit and
 * clear listeners change directly. After each change updateLabel must run so the button text
 * matches, and notifyListeners then informs the registered action listeners with a null event.
 * setDates changes the range without notifying anyone.
 */
package Tools.datepicker;

import java.awt.Component;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import java.awt.event.ActionListener;

import app.contacts.AppUtils;

/**
 * Komponente zur Anzeige eines Werte-Bereichs innerhalt eines Zeitraums; Klick öffnet den
 * Auswahldialog
 */
public final class DateRangePanel extends JPanel
{
    private JButton rangeButton;
    private JButton clearButton;
    private JLabel titleLabel;
    // Start der Auswahl
    Calendar startDate;
    // Ende der Auswahl
    Calendar endDate;
    // Zeitraum für die Auswahl
    String title;
    /**
     * Raw list of ActionListener, created on the first addActionListener call, so it stays null
     * while nobody has registered.
     */
    private ArrayList listeners;

    /**
     * Konstruktor.
     */
    public DateRangePanel()
    {
        super();
        initComponents();
    }

    private void initComponents()
    {
        titleLabel = new JLabel();
        rangeButton = new JButton();
        clearButton = new JButton();

        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setText("Datum");

        // Same text that updateLabel shows when either date is null, so a new panel starts out
        // inactive.
        rangeButton.setText("inaktiv");
        rangeButton.setFocusable(false);
        rangeButton.setMargin(new Insets(2, 2, 2, 2));
        rangeButton.addActionListener(new DateRangeEditListener(this));

        clearButton.setIcon(new ImageIcon(getClass().getResource("/smpk/abbrechen.png"))); // NOI18N
        clearButton.setToolTipText("Deaktiviert die Datumsauswahl");
        clearButton.setBorder(null);
        clearButton.setFocusable(false);
        clearButton.setMargin(new Insets(1, 1, 1, 1));
        clearButton.addActionListener(new DateRangeClearListener(this));

        var layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally, the range button grows from a preferred width of 168 next to the
        // fixed-size clear button, while the title spans the width between container gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(rangeButton, GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE)
                .addComponent(clearButton))
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel, GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Vertically, the title sits directly on top of the button row with a zero gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(titleLabel)
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(rangeButton)
                    .addComponent(clearButton)))
        );
        // Gives both buttons the same height, the larger of their preferred heights, so the
        // icon-only clear button lines up with the range button.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{rangeButton, clearButton});
    }

    /**
     * Writes the range into the button: "inaktiv" if either date is null, one date if both have
     * equal millisecond times, otherwise "start - end". Example: two calendars at the same instant
     * give a single date, but the same day at 08:00 and 09:00 gives a two-date text.
     */
    final void updateLabel()
    {
        if ((startDate == null) || (endDate == null))
        {
            rangeButton.setText("inaktiv");
            return;
        }

        var starLabel = AppUtils.formatDate(startDate);

        if (startDate.getTimeInMillis() == endDate.getTimeInMillis())
        {
            rangeButton.setText(starLabel);
        }
        else
        {
            var endLabel = AppUtils.formatDate(endDate);
            rangeButton.setText(starLabel + " - " + endLabel);
        }
    }

    /**
     * Benachrichtigt Listener über das Ändern des Wertebereichs.
     */
    final void notifyListeners()
    {
        // With no listener ever added the list is still null and nothing is sent.
        if (listeners == null)
        {
            return;
        }

        // Only addActionListener fills the list, so every element is an ActionListener and the
        // cast holds.
        for (ActionListener listener : (ArrayList<ActionListener>)listeners)
        {
            // Listeners get null instead of an ActionEvent, so they must not read the event.
            listener.actionPerformed(null);
        }
    }

    /**
     * Löscht die Datumsauswahl.
     */
    public final void clear()
    {
        // Only resets the range and label; callers such as the clear listener notify the listeners
        // themselves.
        startDate = null;
        endDate = null;
        updateLabel();
    }

    /**
     * Returns the stored instance itself, so changing it changes the panel's range without
     * relabelling the button.
     */
    public final Calendar getStartDate()
    {
        return startDate;
    }

    public final Calendar getEndDate()
    {
        return endDate;
    }

    /**
     * The title is also kept for the edit listener, which passes it to the range dialog.
     */
    public final void setTitle(String newTitle)
    {
        this.title = newTitle;
        titleLabel.setText(title);
    }

    /**
     * A null array is ignored; each element is added in order and duplicates are kept, so a
     * listener added twice is called twice.
     */
    public final void addActionListeners(ActionListener[] listeners)
    {
        if (listeners == null)
        {
            return;
        }

        for (ActionListener listener : listeners)
        {
            addActionListener(listener);
        }
    }

    public final void addActionListener(ActionListener listener)
    {
        if (listeners == null)
        {
            listeners = new ArrayList();
        }

        listeners.add(listener);
    }

    /**
     * Either date may be null, which shows "inaktiv"; unlike the listeners, this sets both dates
     * and relabels without notifying anyone.
     */
    public final void setDates(Calendar startDate, Calendar endDate)
    {
        this.startDate = startDate;
        this.endDate = endDate;
        updateLabel();
    }
}
