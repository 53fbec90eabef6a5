/*
 * Shows one appointment as a row: a date column with a colored strip and a relative-day label, an
 * HTML text area, and buttons that open a settings menu and a link menu. The constructor builds
 * the components and attaches listeners that each hold this panel. It then fills them from the
 * entry through refreshDisplay, which the mouse adapters call again after the entry has been
 * edited. The listeners work through the package-visible fields entry, parent, linkMenu,
 * settingsMenu and the two buttons.
 */
package Tools.appointments;

import Tools.calendarui.CalendarPicker;
import Tools.util.HtmlBuilder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.Calendar;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.LineBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Kapselt einen Erinnerungseintrag.
 */
public final class EntryPanel extends JPanel {

  /**
   * The reminder panel that created this row; listeners use it to rebuild the whole list or to
   * read its category.
   */
  ReminderPanel parent;
  /**
   * Stays null until SearchListener first builds the link menu; that listener keeps reusing the
   * same menu afterwards.
   */
  JPopupMenu linkMenu;

  /**
   * The appointment shown here; an id of zero or less marks an entry that is not stored and only
   * carries HTML text.
   */
  Appointment entry;
  /**
   * Holds the delete and follow-up items and is shown below settingsButton by SettingsListener.
   */
  JPopupMenu settingsMenu;
  JButton linkButton;
  JButton settingsButton;
  private JLabel dateLabel;
  private JMenuItem deleteItem;
  private JMenuItem followUpItem;
  private JPanel datePanel;
  private JLabel diffLabel;
  private JPanel buttonPanel;
  private JLabel timeLabel;
  private JLabel colorLabel;
  private JTextPane noteText;
  private JScrollPane textScroll;

  /**
   * Creates the panel for the given entry.
   */
  public EntryPanel(Appointment data, ReminderPanel owner) {

    settingsMenu = new JPopupMenu();
    deleteItem = new JMenuItem();
    followUpItem = new JMenuItem();
    datePanel = new JPanel();
    dateLabel = new JLabel();
    timeLabel = new JLabel();
    colorLabel = new JLabel();
    diffLabel = new JLabel();
    textScroll = new JScrollPane();
    noteText = new JTextPane();
    buttonPanel = new JPanel();
    settingsButton = new JButton();
    linkButton = new JButton();

    deleteItem.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
    deleteItem.setText("Eintrag löschen");
    deleteItem.addActionListener(new DeleteEntryListener(EntryPanel.this));
    settingsMenu.add(deleteItem);

    followUpItem.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
    followUpItem.setText("Folge-Eintrag anlegen");
    followUpItem.addActionListener(new FollowUpListener(EntryPanel.this));
    settingsMenu.add(followUpItem);

    setMaximumSize(new Dimension(2000, 300));
    addMouseListener(new PanelMouseAdapter(EntryPanel.this));
    setLayout(new BorderLayout());

    datePanel.setPreferredSize(new Dimension(130, 65));
    datePanel.setLayout(new AbsoluteLayout());

    dateLabel.setText("Datum");
    datePanel.add(dateLabel, new AbsoluteConstraints(20, 0, -1, -1));

    timeLabel.setText("Zeit");
    datePanel.add(timeLabel, new AbsoluteConstraints(20, 20, -1, -1));

    colorLabel.setOpaque(true);
    // A 10 by 70 pixel strip at the left edge whose background refreshDisplay sets to mark today,
    // past or future.
    datePanel.add(colorLabel, new AbsoluteConstraints(0, 0, 10, 70));

    diffLabel.setFont(new Font("Tahoma", Font.ITALIC, 11)); // NOI18N
    diffLabel.setText("Diff");
    datePanel.add(diffLabel, new AbsoluteConstraints(20, 40, 100, -1));

    add(datePanel, BorderLayout.WEST);

    textScroll.setMaximumSize(new Dimension(2000, 300));

    noteText.setContentType("text/html");
    noteText.setEditable(false);
    noteText.setMaximumSize(new Dimension(2000, 300));
    noteText.addMouseListener(new TextMouseAdapter(EntryPanel.this));
    textScroll.setViewportView(noteText);

    add(textScroll, BorderLayout.CENTER);

    buttonPanel.setLayout(new GridLayout(2, 1));

    settingsButton.setIcon(new ImageIcon(getClass().getResource("/smp1/einstellungen.png"))); // NOI18N
    settingsButton.addActionListener(new SettingsListener(EntryPanel.this));
    buttonPanel.add(settingsButton);

    linkButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png"))); // NOI18N
    linkButton.setToolTipText("Öffnet den verknüpfen Datensatz");
    linkButton.addActionListener(new SearchListener(EntryPanel.this));
    buttonPanel.add(linkButton);

    add(buttonPanel, BorderLayout.EAST);

    // Both fields are assigned before refreshDisplay, which reads entry and needs it to be set.
    this.parent = owner;
    entry = data;

    // setting a non-persistant entry is allowed to
    // show a pure html text only.
    if (data.id <= 0) {
      // Hiding the settings button keeps delete and follow-up out of reach for an entry that is
      // not stored.
      settingsButton.setVisible(false);
    }

    refreshDisplay();
  }

  /**
   * Refreshes this entry to show all changes.
   */
  final void refreshDisplay() {
    HtmlBuilder text = new HtmlBuilder(3);
    text.appendHeading(entry.category);

    // A stored entry shows its text and notes as escaped lines, while an entry that is not stored
    // adds its text as raw HTML.
    if (entry.id > 0) {
      text.appendTextWithBreak(entry.text);
      text.appendTextWithBreak(entry.notes);
    } else {
      text.appendRaw(entry.text);
    }

    text.applyTo(noteText);

    dateLabel.setText(CalendarPicker.formatShortDate(entry.begin));

    // A begin time at exactly midnight counts as a date with no time, so the time label is left
    // empty.
    if (CalendarPicker.isMidnight(entry.begin)) {
      timeLabel.setText("");
    } else {
      String time = "ab " + CalendarPicker.formatTime(entry.begin) + " Uhr";
      timeLabel.setText(time);
    }

    // Die verschiedenen texte für die farbmarkierung
    Calendar today = Calendar.getInstance();
    // The day count below is taken against this normalized current date rather than against the
    // current time.
    CalendarPicker.normalize(today);

    // More than 13 days switches to whole weeks by integer division: 20 days gives 20 / 7 = 2, so
    // the text is "2 Wochen" and a past entry reads "vor 2 Wochen".
    int days = CalendarPicker.countDays(entry.begin, today);
    String diff = days + " Tagen";
    if (days > 13) {
      diff = (days / 7) + " Wochen";
    }

    // Farbe und angaben
    if (days == 0) {
      // heute ist es noch GELB
      colorLabel.setBackground(Color.YELLOW);
      // A zero day count wins over the comparison below, so an entry of today is always yellow.
      diffLabel.setText("heute");
    } else if (entry.begin.compareTo(today) < 0) {
      // Green marks a begin before the normalized today, with "gestern" for a difference of
      // exactly one day.
      colorLabel.setBackground(Color.GREEN);
      if (days == 1) {
        diffLabel.setText("gestern");
      } else {
        diffLabel.setText("vor " + diff);
      }
    } else {
      // Every remaining case is upcoming and shows red, with "morgen" for a difference of one day.
      colorLabel.setBackground(Color.RED);
      if (days == 1) {
        diffLabel.setText("morgen");
      } else {
        diffLabel.setText("in " + diff);
      }
    }

    // frame the difference label, if a reminder time is defined
    // and the entry is not past.
    if (entry.remindAt != null && !entry.isPast()) {
      // The frame is yellow while the reminder time is still ahead and turns red once the current
      // time has reached it or passed it.
      Color c = Color.YELLOW;
      Calendar jetztDieZeit = Calendar.getInstance();
      if (entry.remindAt.compareTo(jetztDieZeit) <= 0) {
        c = Color.RED;
      }
      diffLabel.setBorder(new LineBorder(c, 2));
    }

    // Refreshes the look so the new texts, colors and border show at once.
    updateUI();
  }

}
