/*
 * Lists the appointments for one object in a reminder panel, with a category selector on the left
 * and the entries on the right. setFilter stores the category and object filter and loads the
 * entries. rebuildEntries sorts them, fills the category selector and adds one EntryPanel for each
 * entry whose category is selected. relayout switches to the shared pending list instead of a
 * query and removes the category panel. Listeners call rebuildEntries(true) after changes and
 * rebuildEntries(false) when only the category selection changed.
 */
package Tools.appointments;

import Layouts.VerticalLayout;
import Tools.dialogs.FormPanel;
import Tools.datepicker.SelectionPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

import org.jdesktop.swingx.JXTitledPanel;

/**
 * Ein Panel, das alle Erinnerungen für ein Element auf den Schirm zaubert.
 */
public final class ReminderPanel extends FormPanel {

  /**
   * Object filter that setFilter stores; it is passed to Appointment.loadForObject and linked into
   * new entries by AddEntryListener.
   */
  int filter;
  /**
   * Link type code used both for loading and as the category that the entry dialogs open with.
   */
  public int category;

  private JButton helpButton;
  private JButton addButton;
  private JPanel buttonPanel;
  private SelectionPanel categoryList;
  private JPanel entryContainer;
  private JXTitledPanel categoryPanel;
  private JXTitledPanel appointmentPanel;
  private JScrollPane entryScroll;

  /**
   * Creates new form ReminderPanel
   */
  public ReminderPanel(boolean allowEdit) {

    categoryPanel = new JXTitledPanel();
    categoryList = new SelectionPanel();
    appointmentPanel = new JXTitledPanel();
    entryScroll = new JScrollPane();
    entryContainer = new JPanel();
    buttonPanel = new JPanel();
    addButton = new JButton();
    helpButton = new JButton();

    setLayout(new BorderLayout(5, 0));

    categoryPanel.setPreferredSize(new Dimension(200, 140));
    categoryPanel.setTitle(" Angezeigte Kategorien");
    categoryPanel.add(categoryList, BorderLayout.CENTER);

    add(categoryPanel, BorderLayout.WEST);

    appointmentPanel.setTitle(" Termine");

    VerticalLayout vl = new VerticalLayout();
    vl.setGap(5);
    entryContainer.setLayout(vl);

    entryScroll.setViewportView(entryContainer);

    appointmentPanel.add(entryScroll, BorderLayout.CENTER);

    buttonPanel.setLayout(new BorderLayout(5, 5));

    addButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
    addButton.setText("Eintrag hinzufügen");
    addButton.addActionListener(new AddEntryListener(ReminderPanel.this));
    buttonPanel.add(addButton, BorderLayout.CENTER);

    helpButton.setIcon(new ImageIcon(getClass().getResource("/smp1/hilfe.png"))); // NOI18N
    helpButton.setText("Hilfe");
    helpButton.addActionListener(new HelpListener(ReminderPanel.this));
    buttonPanel.add(helpButton, BorderLayout.LINE_END);

    appointmentPanel.add(buttonPanel, BorderLayout.PAGE_START);

    add(appointmentPanel, BorderLayout.CENTER);

    Tools.util.SwingUtils.setCompactScroll(entryScroll);

    // Without edit rights the add button stays visible but disabled.
    addButton.setEnabled(allowEdit);
  }

  /**
   * Set only by relayout; while it is non-null, rebuildEntries uses this list instead of querying
   * the database.
   */
  private ArrayList cachedEntries;

  @Override
  protected final String getTitle() {
    return "Aktive Erinnerungen";
  }

  @Override
  protected final int getSizeCode() {
    return 8;
  }

  @Override
  protected final boolean isComplete() {
    return true;
  }

  @Override
  public final void relayout() {
    // The shared pending list is used directly, so the sort in rebuildEntries reorders that shared
    // list in place.
    cachedEntries = Appointment.pending;

    remove(categoryPanel);
    appointmentPanel.remove(addButton);
    updateUI();

    // Builds the list again at once so that the new source and layout take effect.
    rebuildEntries(true);
  }

  public final void setFilter(int category, int filter) {
    this.filter = filter;
    this.category = category;

    // The listener is attached after the first rebuild, so later clicks in the category list
    // redraw from the loaded entries without querying again.
    rebuildEntries(true);
    categoryList.setActionListener(new ReminderRefreshListener(ReminderPanel.this));
  }

  private ArrayList entries;

  public final void rebuildEntries(boolean queryData) {
    // Every row and separator is removed first, because each rebuild adds the visible rows again
    // from the start.
    entryContainer.removeAll();

    // (re)create all entries
    if (queryData || entries == null) {
      if (cachedEntries != null) {
        entries = cachedEntries;
      } else {
        entries = Appointment.loadForObject(category, filter);
      }
      // Sorting in place keeps the displayed order stable across rebuilds that skip the query.
      Collections.sort(entries, Appointment.comparator());

      // populate the category list
      ArrayList ignored = categoryList.getUnselectedItems();
      // Each category is collected once: categories the user had deselected go to all, and every
      // other category goes to onlyAll, so a reload keeps a category deselected. With entries in
      // A, B, A and B deselected, all is [B] and onlyAll is [A].
      ArrayList onlyAll = new ArrayList();
      ArrayList all = new ArrayList();
      for (Iterator i = entries.iterator(); i.hasNext();) {
        String cat = ((Appointment) i.next()).category;
        if (!onlyAll.contains(cat) && !all.contains(cat)) {
          // wenn die kategorie nicht ausgewählt ist
          if (ignored != null && ignored.contains(cat)) {
            all.add(cat);
          } else {
            onlyAll.add(cat);
          }
        }
      }
      categoryList.setItems(all, onlyAll, false, null);
    }

    // add all events to the owner panel
    ArrayList items = categoryList.getSelectedItems();
    EntryPanel bc;
    for (Iterator i = entries.iterator(); i.hasNext();) {
      Appointment entry = (Appointment) i.next();
      if (items.contains(entry.category)) {
        bc = new EntryPanel(entry, ReminderPanel.this);
        entryContainer.add(new JSeparator(JSeparator.HORIZONTAL));
        entryContainer.add(bc);
      }
    }

    // Updates the container so the new rows show at once.
    entryContainer.updateUI();
  }
}
