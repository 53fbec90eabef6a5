/*
 * Edits one Appointment in a four-part form: dates with optional end and reminder plus category, a
 * tree of links to other records, the main text and the remarks. The constructor builds the
 * widgets, then loads the appointment's values into them. updateTimeControls keeps the pickers'
 * enabled state in step with the time toggle and the two checkboxes, and the three toggle
 * listeners call it on every click. Links are added or removed on the Appointment object, and the
 * tree is rebuilt from its link list after each change. isComplete copies the form back, validates
 * it and only on success calls save, which writes the row and its new links and schedules the
 * reminder.
 */
package Tools.appointments;

import Layouts.FormularLayout;

import Tools.calendarui.CalendarPicker;
import Tools.datepicker.ColumnValueBox;
import Tools.datepicker.DateTimePanel;
import Tools.dialogs.FormPanel;
import Tools.dialogs.ChoiceDialog;
import Tools.util.FileUtil;
import Tools.util.SwingUtils;
import Tools.widget.Dialogs;
import Tools.widget.TextPopupMenu;

import app.animal.AnimalRecords;
import app.animal2.Animal;
import app.contacts.AppUtils;
import app.model.ComboItem;
import app.model.employee.Employee;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Dialog for editing a single Appointment instance.
 */
public final class AppointmentDialog extends FormPanel
{
    /*
     * Member variables
     */
    JPopupMenu linksMenu=new JPopupMenu();
    /**
     * Shows the links grouped by type name; refreshLinkTree replaces its whole model, and its
     * selection decides which link the popup menu acts on.
     */
    JTree linksTree;

    /**
     * The edited object; isComplete writes the form values straight into it, and link changes act
     * on it at once.
     */
    Appointment appointment;
    /**
     * Link last picked in the tree by linksTreeClicked; DeleteLinkListener reads it when the
     * delete item is chosen.
     */
    AppointmentLink selectedLink;
    
    /**
     * Disabled first popup entry, used as a heading that shows the picked link's text.
     */
    JMenuItem headerItem=new JMenuItem();
    private JMenuItem deleteLinkItem=new JMenuItem();
    private JPanel dateTimePanel;
    private JLabel categoryLabel;
    private ColumnValueBox categoryField;
    private JLabel reminderLabel;
    private DateTimePanel reminderPicker;
    private JLabel startLabel;
    private JToggleButton timeToggle;
    private JLabel dateLabel;
    private DateTimePanel beginPicker;
    private JLabel dateTimeLabel;
    private JCheckBox endCheck;
    private JLabel endLabel;
    private DateTimePanel endPicker;
    private JComboBox statusBox;
    private JLabel statusLabel;
    private JCheckBox reminderCheck;
    private JLabel endPickerLabel;
    private JPanel linksPanel;
    private JPanel treePanel;
    private JScrollPane treeScroll;
    private JPanel addLinkPanel;
    private JLabel linkAddLabel;
    JComboBox linkTypeBox;
    private JButton addButton;
    private JScrollPane textScroll;
    private JTextArea textArea;
    private JScrollPane notesScroll;
    private JTextArea notesArea;
    private JLabel publicLabel;
    private JToggleButton publicToggle;
    
    /**
     * Link type that relayout preselects in linkTypeBox.
     */
    private int objectType;
    
    public AppointmentDialog(Appointment notiz,int objektTyp)
    {
        super();
        dateTimePanel = new JPanel();
        startLabel = new JLabel();
        timeToggle = new JToggleButton();
        dateLabel = new JLabel();
        beginPicker = new DateTimePanel();
        dateTimeLabel = new JLabel();
        endCheck = new JCheckBox();
        endLabel = new JLabel();
        endPicker = new DateTimePanel();
        endPickerLabel = new JLabel();
        reminderCheck = new JCheckBox();
        reminderLabel = new JLabel();
        reminderPicker = new DateTimePanel();
        categoryLabel = new JLabel();
        categoryField = new ColumnValueBox();
        publicLabel = new JLabel();
        publicToggle = new JToggleButton();
        statusLabel = new JLabel();
        statusBox = new javax.swing.JComboBox<>();
        linksPanel = new JPanel();
        treePanel = new JPanel();
        treeScroll = new JScrollPane();
        linksTree = new JTree();
        addLinkPanel = new JPanel();
        linkAddLabel = new JLabel();
        linkTypeBox = new javax.swing.JComboBox<>();
        addButton = new JButton();
        textScroll = new JScrollPane();
        textArea = new JTextArea();
        notesScroll = new JScrollPane();
        notesArea = new JTextArea();
        
        // The header item is disabled, so it only labels the menu and cannot be clicked.
        headerItem.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));// NOI18N
        headerItem.setText("Name");
        headerItem.setEnabled(false);
        linksMenu.add(headerItem);
                
        deleteLinkItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
        deleteLinkItem.setText("Verknüpfung löschen");
        deleteLinkItem.addActionListener(new DeleteLinkListener(this));
        linksMenu.add(deleteLinkItem);
        
        // A two-by-two grid fills row by row in add order, so dates, links, text and remarks land
        // top-left, top-right, bottom-left and bottom-right.
        setLayout(new java.awt.GridLayout(2, 2));
        
        dateTimePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Datum / Uhrzeit / Erinnerung / Kategorie"));
        dateTimePanel.setLayout(new FormularLayout());
        
        dateTimePanel.add(startLabel);
        
        timeToggle.setText("Status Uhrzeit"); // NOI18N
        timeToggle.addActionListener(new TimeToggleListener(this));
        dateTimePanel.add(timeToggle);
        
        dateLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        dateLabel.setText("Datum / Zeit");
        dateTimePanel.add(dateLabel);
        dateTimePanel.add(beginPicker);
        dateTimePanel.add(dateTimeLabel);
        
        endCheck.setText("Ende festlegen");
        endCheck.addActionListener(new EndToggleListener(this));
        dateTimePanel.add(endCheck);
        
        endLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        endLabel.setText("Ende");
        dateTimePanel.add(endLabel);
        dateTimePanel.add(endPicker);
        dateTimePanel.add(endPickerLabel);
        
        reminderCheck.setText("daran erinnern");
        reminderCheck.addActionListener(new ReminderToggleListener(this));
        dateTimePanel.add(reminderCheck);
        
        reminderLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        reminderLabel.setText("Erinnern ab");
        dateTimePanel.add(reminderLabel);
        dateTimePanel.add(reminderPicker);
        
        categoryLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        categoryLabel.setText("Kategorie");
        dateTimePanel.add(categoryLabel);
        
        categoryField.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));// NOI18N
        dateTimePanel.add(categoryField);
        
        // The public toggle and the status box are built here, but relayout hides both, and
        // isComplete reads neither.
        publicLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        publicLabel.setText("Öffentlich");
        dateTimePanel.add(publicLabel);
        
        publicToggle.setText("für alle Benutzer sichtbar");
        dateTimePanel.add(publicToggle);
        
        statusLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        statusLabel.setText("Aufgaben-Status");
        dateTimePanel.add(statusLabel);
        
        statusBox.setModel(new DefaultComboBoxModel<>(new String[] { "keine Aufgabe", "noch nicht erledigt", "erledigt" }));
        dateTimePanel.add(statusBox);
        
        add(dateTimePanel);
        
        linksPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Verknüpfungen"));
        linksPanel.setLayout(new java.awt.BorderLayout(0, 6));
        
        treePanel.setLayout(new java.awt.BorderLayout());
        
        linksTree.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        // Placeholder root only; refreshLinkTree at the end of the constructor installs the real
        // model.
        javax.swing.tree.DefaultMutableTreeNode root=new javax.swing.tree.DefaultMutableTreeNode("root");
        linksTree.setModel(new javax.swing.tree.DefaultTreeModel(root));
        linksTree.addMouseListener(new MouseClickRelay(this));
        treeScroll.setViewportView(linksTree);
        
        treePanel.add(treeScroll, "Center");
        
        linksPanel.add(treePanel, "Center");
        
        addLinkPanel.setLayout(new java.awt.GridLayout(1, 3, 5, 10));
        
        linkAddLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        linkAddLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smpk/verknuepfung.png"))); // NOI18N
        linkAddLabel.setText("<html>Verknüpfung<br>hinzufügen</html>");
        addLinkPanel.add(linkAddLabel);
        
        addLinkPanel.add(linkTypeBox);
        
        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smpk/ok.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.addActionListener(new ActionRelay(this));
        addLinkPanel.add(addButton);
        
        linksPanel.add(addLinkPanel, java.awt.BorderLayout.SOUTH);
        
        add(linksPanel);
        
        textScroll.setBorder(javax.swing.BorderFactory.createTitledBorder("Text"));
        
        textArea.setColumns(20);
        textArea.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));// NOI18N
        textArea.setLineWrap(true);
        textArea.setRows(5);
        textArea.setWrapStyleWord(true);
        textScroll.setViewportView(textArea);
        
        add(textScroll);
        
        notesScroll.setBorder(BorderFactory.createTitledBorder("Bemerkungen"));
        
        notesArea.setColumns(20);
        notesArea.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));// NOI18N
        notesArea.setLineWrap(true);
        notesArea.setRows(5);
        notesArea.setWrapStyleWord(true);
        notesScroll.setViewportView(notesArea);
        
        add(notesScroll);

        TextPopupMenu.attachToAll(this);
        
        this.appointment = notiz;
        this.objectType = objektTyp;
        
        textArea.setText(appointment.text);
        notesArea.setText(appointment.notes);
        
        beginPicker.setDate(appointment.begin, false);
        endPicker.setDate(appointment.end);
        reminderPicker.setDate(appointment.remindAt);
        
        // The checkboxes mirror whether the appointment already has an end and a reminder.
        endCheck.setSelected(appointment.end != null);
        reminderCheck.setSelected(appointment.remindAt != null);
        
        categoryField.setText(appointment.category);
        
        // isAllDay returns true when begin is not at the start of its day, so the toggle is
        // selected for entries that carry a time of day. setSelected fires no action event, so
        // updateTimeControls must be called here by hand to bring the pickers in line.
        timeToggle.setSelected(appointment.isAllDay());
        updateTimeControls();
        refreshLinkTree();
    }

    /** UI gemäß .isSelected() aktualisieren */
    final void updateTimeControls()
    {
        // A selected time toggle enables the time part of the begin picker and labels the toggle
        // "Uhrzeit angeben"; unselected, it reads "ganztägig" with no icon.
        boolean allDay=timeToggle.isSelected();
        boolean end=endCheck.isSelected();
        boolean remind=reminderCheck.isSelected();

        beginPicker.setTimeEnabled(allDay);
        if(allDay) 
        {
            timeToggle.setIcon(FileUtil.loadIcon("/smpk/uhr.png"));
            timeToggle.setText("Uhrzeit angeben");
        }
        else 
        {
            timeToggle.setText("ganztägig");
            timeToggle.setIcon(null);
        }
        
        beginPicker.setTimeEnabled(allDay);
        
        // The end picker follows endCheck; its time part is only updated while an end is set, so
        // unchecking leaves the last time setting in place.
        endPicker.setEnabled(end);
        if(end)
        {
            endPicker.setTimeEnabled(allDay);
        }
        
        reminderPicker.setEnabled(remind);
        // Turning the reminder on with an empty picker fills in today, normalized by
        // CalendarPicker.normalize, so isComplete does not reject the reminder as missing.
        if(remind && reminderPicker.getDate()==null)
        {
            // Noch keine Erinnerungszeit eingetragen:
            // heutiges Datum vorbelegen
            Calendar date=Calendar.getInstance();
            CalendarPicker.normalize(date);
            reminderPicker.setDate(date);
        }
    }

    @Override
    protected final void relayout()
    {
        // Link types come from AppointmentLink.listLinkTypes; the entry whose id equals objectType
        // is preselected, so a dialog opened with type 1 offers contacts first.
        ArrayList items=AppointmentLink.listLinkTypes();
        Object [] objects=items.toArray();
        DefaultComboBoxModel model=new DefaultComboBoxModel(objects);
        
        linkTypeBox.setModel(model);
        ComboItem.selectById(objectType, linkTypeBox);
        
        // Ties the category box to the KATEGORIE column of TERMINE, the column that save writes
        // the category to.
        categoryField.configure("TERMINE", "KATEGORIE", "Kategorie");

        // These controls are hidden on every relayout.
        publicLabel.setVisible(false);
        publicToggle.setVisible(false);
        statusBox.setVisible(false);
        statusLabel.setVisible(false);
    }

    final void refreshLinkTree()
    {
        // One category node per type name is kept in parents, so links of the same type share a
        // parent, and categories appear in the order their first link is met. Example: links
        // contact A, animal B, contact C give two nodes, the contact node holding A and C and the
        // animal node holding B.
        ArrayList links=appointment.getLinks();
        DefaultMutableTreeNode root=new DefaultMutableTreeNode("Verknüpft mit");
        HashMap parents=new HashMap();
        
        Iterator iter=links.iterator();
        while(iter.hasNext())
        {
            AppointmentLink link=(AppointmentLink)iter.next();
            String name=AppointmentLink.typeName(link.objectType);
            
            DefaultMutableTreeNode catNode=(DefaultMutableTreeNode) parents.get(name);
            if(catNode == null)
            {
                catNode = new DefaultMutableTreeNode(name);
                parents.put(name, catNode);
                root.add(catNode);
            }
            
            // The link itself is the user object, which linksTreeClicked tests for; category nodes
            // hold plain strings.
            DefaultMutableTreeNode node=new DefaultMutableTreeNode(link);
            catNode.add(node);
        }
        
        DefaultTreeModel model=new DefaultTreeModel(root);
        linksTree.setModel(model);
        SwingUtils.expandAll(linksTree, true);
    }
    
    @Override
    protected final String getTitle()
    {
        // Id 0 marks an appointment not yet saved; save takes the id from the insert and stores
        // it.
        if(appointment.id == 0)
        {
            return "Neuen Eintrag anlegen";
        }
        return "Eintrag bearbeiten";
    }

    @Override
    protected final boolean isComplete()
    {
        // Every field is copied into the appointment before any check, so a rejected form still
        // leaves the edited values on the object, only unsaved.
        appointment.begin = beginPicker.getDate();
        appointment.text = textArea.getText();
        appointment.notes = notesArea.getText();
        appointment.category = categoryField.getText();
        
        if(endCheck.isSelected())
        {
            appointment.end = endPicker.getDate();
        }
        else
        {
            appointment.end = null;
        }
        
        // An unselected time toggle means a whole-day entry, so begin and end are normalized to
        // drop their time.
        if(!timeToggle.isSelected())
        {
            // ganztägig
            CalendarPicker.normalize(appointment.begin);
            CalendarPicker.normalize(appointment.end);
        }
        
        // check 1 : Für das Hauptdatum darf die Eingabe nicht leer sein
        if(appointment.begin == null)
        {
            Dialogs.showError("Kein gültiges Datum für diesen Eintrag angegeben");
            return false;
        }
        
        // check 2 : Wenn eine Erinnerung gewählt wurde, muss eine Zeit
        // angegeben werden
        if(reminderCheck.isSelected())
        {
            appointment.remindAt = reminderPicker.getDate();
            
            // Check: Muss vor Ereignisende liegen
            if(appointment.remindAt == null)
            {
                Dialogs.showError("Gewünschter Erinnerungszeitpunkt fehlt");
                return false;
            }

            // The reminder may not be later than the end, or than the begin when no end is set.
            // Example: begin 10:00, no end, reminder 11:00 fails; with an end of 12:00 the same
            // reminder passes.
            boolean ok=true;
            
            if(appointment.end != null)
            {
                if(appointment.remindAt.getTimeInMillis()
                   > appointment.end.getTimeInMillis())
                {
                    ok = false;
                }
            }
            else if(appointment.remindAt.getTimeInMillis()
                    > appointment.begin.getTimeInMillis())
            {
                ok = false;
            }
            if(ok == false)
            {
                Dialogs.showError("Der Erinnerungszeitpunkt muss vor dem "
                                 +"Termin(ende) liegen.");
                return false;
            }
        }
        else
        {
            // An unchecked reminder clears remindAt, so the saved row has no reminder and
            // scheduleReminder returns at once.
            appointment.remindAt = null;
        }
        
        // check 3 : Kategorie muss angegeben werden
        if(appointment.category != null && ! appointment.category.isEmpty())
        {
        }
        else
        {
            Dialogs.showError("Kategorie fehlt");
            return false;
        }
        
        // check 4 : End-Zeit darf nicht vor Anfangszeit liegen
        if(appointment.end != null
           && appointment.end.getTimeInMillis()
              < appointment.begin.getTimeInMillis())
        {
            // Equal begin and end pass; only an end strictly before the begin is refused.
            Dialogs.showError("Der Endzeitpunkt liegt vor dem Beginn");
            return false;
        }

        // OK - erfolgreich
        appointment.save();
        return true;
    }

    @Override
    protected final int getSizeCode()
    {
        return 8;
    }

    /** Kontextmenü für die angeklickte Verknüpfung anzeigen */
    final void linksTreeClicked(MouseEvent event)
    {
        // Works from the tree's current selection rather than the click point; with the root or a
        // category node selected, no menu is shown.
        Object selected=SwingUtils.getSelectedUserObject(linksTree);
        if(selected instanceof AppointmentLink)
        {
            selectedLink = (AppointmentLink) selected;
            headerItem.setText(selectedLink.toString());
            linksMenu.show(linksTree, event.getX(), event.getY());
        }
    }

    /** Verknüpfung mit einem Objekt des gewählten Typs hinzufügen */
    final void addLinkClicked(ActionEvent event)
    {
        // Types 1, 2 and 3 pick a contact, animal or employee; any other type adds nothing. A new
        // link stays in memory until save inserts the links whose id is 0, and addLink ignores a
        // type and id pair that is already present.
        int type=ComboItem.selectedId(linkTypeBox);
        if(type == 1)
        {
            // Kontakt
            int contactId=AppUtils.chooseContactId("Mit Kontakt verknüpfen");
            // A contact id of zero or less adds no link.
            if(contactId > 0)
            {
                appointment.addLink(1, contactId);
            }
        }
        else if(type == 2)
        {
            // Tier
            ChoiceDialog dlg=new ChoiceDialog("Mit Tier verknüpfen", AnimalRecords.listActive(true));
            // A null selection adds no link; animals are linked by itemId, employees below by
            // rowId.
            Animal animal=(Animal) dlg.getSelection();
            if(animal != null)
            {
                appointment.addLink(2, animal.itemId);
            }
        }
        else if(type == 3)
        {
            // Mitarbeiter
            ChoiceDialog dlg=new ChoiceDialog("Mit Mitarbeiter verknüpfen", Employee.loadAll());
            Employee employee=(Employee) dlg.getSelection();
            if(employee != null)
            {
                appointment.addLink(3, employee.rowId);
            }
        }
        // The tree is rebuilt even when nothing was picked.
        refreshLinkTree();
    }
}
// End of AppointmentDialog.java
