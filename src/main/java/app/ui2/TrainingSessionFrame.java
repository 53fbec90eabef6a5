/*
 * Plans training sessions and edits training exercises inside one internal frame with a Training
 * tab and an Editor tab. loadData reads the exercises for the current sport and for sport 0 from
 * TR_UEBUNG. It takes trainings, players and league from the FieldEntry instance and must run
 * before buildMenus, whose menus need the loaded draw icons. The shown Fixture lives in
 * currentSession: fillForm copies it into the widgets and section models, saveForm and saveScores
 * copy edits back, and the save handler writes it with its PlayerRecord rows. The static handlers
 * take the frame as argument and are reached through the package's listener classes.
 */
package app.ui2;

import Control.AppPaths;
import Control.Main;

import Control.data.DbQuery;
import Control.data.QueryBuilder;

import Layouts.VerticalLayout;

import app.callback.BooleanCallback;
import app.coach.ui.SymbolToolbar;
import app.coach.ui.NumberCellEditor;
import app.contacts.AppUtils;
import app.league.model.Club;
import app.league.model.ClubRegistry;
import app.league.model.EditorIcon;
import app.league.model.Fixture;
import app.league.model.IconCatalog;
import app.league.model.Player;
import app.league.model.PlayerRecord;
import app.league.model.FieldEntry;
import app.report.doc.ReportDocument;
import app.report.templates.Templates;
import app.ui.MainFrame;
import app.ui.ModuleRegistry;

import Tools.calendarui.CalendarPicker;
import Tools.datepicker.DatePickerField;
import Tools.daterange.ImagePicker;
import Tools.daterange.Marker;
import Tools.util.CommandRunner;
import Tools.widget.Dialogs;
import Tools.renderers.FormattingCellRenderer;
import Tools.validation.FormValidator;

import au.com.bytecode.opencsv.CSVWriter;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.jdesktop.swingx.JXColorSelectionButton;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTaskPane;
import org.pushingpixels.lafwidget.tabbed.DefaultTabPreviewPainter;

/**
 * Frame für den Trainingsbereich.
 * Beinhaltet den Trainingsplaner und den Übungseditor.
 */
public class TrainingSessionFrame extends javax.swing.JInternalFrame implements BooleanCallback {

    /**
     * Datenverwaltung des Trainers
     */
    FieldEntry model;
    /**
     * Zeichenfläche für den Trainingseditor
     */
    DrawingPanel canvas = new DrawingPanel();
    /**
     * Liste von Zeichenobjekten für den Trainingseditor
     */
    private IconCatalog drawItems = new IconCatalog();
    /**
     * Sammlung von Übungen
     */
    public ClubRegistry exercises = new ClubRegistry();
    /**
     * Im Editor bearbeitete Übung
     */
    Club currentExercise = new Club();
    /**
     * Vorschau einer Übung beim Überfahren der Übungstabellen
     */
    TeamPreviewDialog tooltip;
    /**
     * During editing, this is the current selection from the exercise dialog
     */
    public Club pickedExercise;
    private boolean initialized = false;
    /**
     * Aktuell ausgewählte Trainingseinheit
     */
    public Fixture currentSession;
    //Tabellenmodelle für Aufwärmen, Hauptteil und Schlussteil
    DefaultTableModel warmupModel;
    /**
     * Rows of the Hauptteil table, one exercise name per row in column 0. clearForm and fillForm
     * replace this model rather than emptying it, and saveForm turns its rows into the ids in
     * currentSession.substitutes.
     */
    DefaultTableModel mainModel;
    /**
     * Rows of the Schlussteil table, one exercise name per row. saveForm maps them to ids in
     * currentSession.reserves, in the same way warmupModel feeds currentSession.starters.
     */
    DefaultTableModel cooldownModel;
    /**
     * Symbolbild für Spieler ohne Position "0"
     */
    private Image plainPitchImage;
    /**
     * Symbolbild für Spieler mit Position "0"
     */
    private Image markedPitchImage;
    /**
     * Rebuilt by fillExerciseTree before each showing of exerciseDialog. It has one node per
     * category and one child per exercise name under it, so newly saved exercises appear the next
     * time the dialog opens.
     */
    private JTree exerciseTree;
    /**
     * Set to modal in initComponents, so setVisible(true) in the add and open handlers blocks
     * until the dialog is disposed. Those handlers read pickedExercise only after that call
     * returns.
     */
    JDialog exerciseDialog;
    private JOptionPane optionPane;

    /**
     * Erzeugt den Frame; die Daten werden erst in <code>loadData</code> geladen.
     */
    public TrainingSessionFrame() {
        // initComponents creates and wires every widget, so it has to run before the lines below,
        // which use fields it assigns. No data is loaded here; that waits for loadData.
        initComponents();
        // Both buttons are built with the toolbars but hidden straight away, so the image dialog
        // and the editor toolbar show only the remaining actions.
        openImageButton.setVisible(false);
        printEditorButton.setVisible(false);
        // The renderer is registered for Object, the column class every column of a
        // DefaultTableModel reports, so it covers each column of the performance table even after
        // fillPerformanceTable swaps in a new model.
        attendanceTable.setDefaultRenderer(Object.class, new FormattingCellRenderer(3));
    }

    /**
     * Resets all per-session state, reloads the exercise list and rebuilds every view, then opens
     * either the last listed training or a new empty session. formInternalFrameOpened calls it
     * once before buildMenus.
     */
    public final void loadData() {
        // currentSession is cleared first so populateSessions finds no shown session to restore.
        // The three models are cleared with it and are rebuilt by clearForm and fillForm further
        // down.
        currentSession = null;
        warmupModel = null;
        mainModel = null;
        cooldownModel = null;
        currentExercise = new Club();
        // The league, its sport, the trainings and the player list used throughout the frame all
        // come from this one FieldEntry instance.
        model = FieldEntry.getInstance();
        int sportId = model.currentLeague.sport.id;
        // Emptied before the query so that calling loadData again does not list each exercise
        // twice.
        exercises.clubs.clear();
        DbQuery query = Main.getInstance().createQuery();
        // Rows of the current sport and rows with SPORTART 0 are loaded together; for sport 2 the
        // result holds every exercise stored with 2 or 0. The sport id is an int, so the
        // concatenation yields a plain numeric literal, and the rows arrive sorted by category.
        query.setQuery("SELECT * FROM TR_UEBUNG WHERE SPORTART= " + sportId + " OR SPORTART= 0 ORDER BY KATEGORIE");
        query.executeCurrent();
        while (query.next()) {
            Club exercise = new Club();
            // Exercise columns are carried in Club fields: ID in clubId, ABLAUF in venue,
            // BEZEICHNUNG in name, KATEGORIE in group, KOMMENTAR in kind and SPORTART in
            // teamNumber. saveExerciseButtonActionPerformed writes the same fields back to the
            // same columns.
            exercise.clubId = query.getInt("ID");
            exercise.venue = query.getString("ABLAUF");
            exercise.name = query.getString("BEZEICHNUNG");
            exercise.group = query.getString("KATEGORIE");
            exercise.kind = query.getString("KOMMENTAR");
            exercise.teamNumber = query.getInt("SPORTART");
            try {
                // A picture that fails to load leaves emblem null. Because the add sits in the
                // finally block, the exercise is still listed without an image.
                exercise.emblem = AppUtils.loadImage("TR_UEBUNG", "PIC", exercise.clubId);
            } catch (Exception e) {
                exercise.emblem = null;
            } finally {
                exercises.clubs.add(exercise);
            }
        }
        // The category combo now lists the loaded categories instead of the fixed defaults from
        // initComponents. It stays editable, so a category that does not exist yet can be typed in
        // the editor.
        categoryCombo.setModel(new DefaultComboBoxModel(exercises.listGroups().toArray()));
        // The icons are loaded here because buildMenus, which runs after loadData, turns each of
        // them into a menu item.
        drawItems.loadIcons();
        // Both images are taken before any session is opened below, since populateAttendance
        // builds each player row's icon from them.
        plainPitchImage = model.scaledPitchImage;
        markedPitchImage = model.scaledBankImage;
        // The tree is built from the freshly loaded exercises.
        fillExerciseTree();
        // With no trainings the loop inside never runs and currentSession stays null, so the check
        // below falls through to newSession.
        populateSessions();
        // Installs empty section models and blank fields before either branch below fills them.
        clearForm();
        // The preview dialog is built only after the exercises are loaded, so it is handed the
        // filled registry. It is created without modality, which lets it float next to the tables
        // while the pointer moves.
        tooltip = new TeamPreviewDialog(MainFrame.getInstance(), false, exercises);
        tooltip.setSize(550, 300);
        // A null event tells selectSession not to run saveForm, since nothing has been edited yet
        // that would need keeping.
        if (currentSession != null) {
            selectSession(null, currentSession.recordId);
        } else {
            newSession();
        }
    }

    /**
     * RosterFrame changed the players: the attendance list and the performance table of the
     * current session are rebuilt (once the frame has loaded its data).
     */
    public final void refreshPlayers() {
        // model is null until loadData has run for the first time, so a call from RosterFrame
        // before the frame opened does nothing.
        if (model != null && currentSession != null) {
            populateAttendance();
            fillPerformanceTable();
        }
    }

    /**
     * Füllt neue Liste zur Auswahl der Trainingstermine.
     */
    final void populateSessions() {
        // Both task panes are emptied so each call rebuilds the list instead of appending a second
        // copy of every label.
        firstHalfPane.removeAll();
        secondHalfPane.removeAll();
        JLabel sessionLabel;
        // The session on display is remembered here because the loop below overwrites
        // currentSession.
        Fixture shown = currentSession;
        for (int i = 0, size = model.trainings.size(); i < size; i++) {
            // This loop reuses currentSession as its loop variable. When none was shown (loadData
            // clears it), currentSession then points at the last training in model.trainings, and
            // loadData relies on this to pick the session it opens first; a session shown in the
            // form stays the current one below.
            currentSession = (Fixture) model.trainings.get(i);
            // The title is the day, a dot, the short month name in the default locale, the year
            // and the session's label. The month text therefore follows the system language.
            String sessionTitle = currentSession.startDate.get(Calendar.DATE) + ". " + currentSession.startDate.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) + " " + currentSession.startDate.get(Calendar.YEAR) + " " + currentSession.label;
            sessionLabel = new JLabel(sessionTitle);
            // Calendar.MONTH counts from zero. Sessions from June to December go
            // into the "Hinrunde" pane and January to May into "Rückrunde". For example, 10 August
            // has month 7 and lands in Hinrunde, while 15 March has month 2 and lands in
            // Rückrunde.
            if ((((Fixture) model.trainings.get(i)).startDate.get(Calendar.MONTH) >= Calendar.JUNE)) {
                firstHalfPane.add(sessionLabel);
            } else {
                secondHalfPane.add(sessionLabel);
            }
            int sessionId = currentSession.recordId;
            // The listener keeps only the recordId, so a click goes through selectSession, which
            // looks the Fixture up again by that id.
            sessionLabel.addMouseListener(new RowClickListener(this, sessionId));
        }
        if (shown != null) {
            currentSession = shown;
        }
        // Refreshes the list panel after its labels have been replaced.
        sessionListPanel.updateUI();
    }

    /**
     * Trainingseinheit in Liste auswählen
     */
    public final void selectSession(MouseEvent evt, int recordId) {
        // A recordId of -1 marks a session that has never been stored.
        // OK keeps the user on the unsaved session. Cancel discards it by clearing evt, so
        // saveForm is skipped below.
        if (currentSession.recordId == -1) {
            int answer = JOptionPane.showConfirmDialog(MainFrame.getInstance(), "Bitte neues Training speichern.", "Achtung", JOptionPane.OK_CANCEL_OPTION);
            if (answer == JOptionPane.OK_OPTION) {
                return;
            }
            // ungespeicherte Trainingseinheit verwerfen
            evt = null;
        }
        // A real click first copies the edits of the session being left into its Fixture, in
        // memory only; nothing is written to the database here. loadData, the delete handler and a
        // discarded new session pass no event and skip this step. The boolean result of saveForm
        // is not checked.
        if (evt != null) {
            saveForm();
        }
        // Linear search through the trainings by recordId; the first match wins.
        Fixture found = null;
        for (Iterator it = model.trainings.iterator(); it.hasNext();) {
            Fixture candidate = (Fixture) it.next();
            if (candidate.recordId == recordId) {
                found = candidate;
                break;
            }
        }
        // Form, section tables, attendance rows and performance table are rebuilt in that order
        // from the new session.
        currentSession = found;
        fillForm();
        populateAttendance();
        fillPerformanceTable();
    }

    /**
     * Lehrt das Formular der Trainingseinheit
     */
    final void clearForm() {
        // The cast chooses the Calendar overload of setDate for the null argument.
        datePicker.setDate((Calendar) null);
        locationField.setText(null);
        FormValidator.configureTimeSpinner(startSpinner);
        FormValidator.configureTimeSpinner(endSpinner);
        // Each section gets a fresh model with one column and no rows. The add handlers write into
        // these fields, so after a clear they start from an empty list.
        warmupModel = new DefaultTableModel(0, 1);
        mainModel = new DefaultTableModel(0, 1);
        cooldownModel = new DefaultTableModel(0, 1);
        // A single empty header string leaves the one column without a visible title.
        Object[] emptyHeader = {""};
        warmupModel.setColumnIdentifiers(emptyHeader);
        mainModel.setColumnIdentifiers(emptyHeader);
        cooldownModel.setColumnIdentifiers(emptyHeader);
        // The tables have to be pointed at the new models. Without this they would keep showing
        // the old rows, while saveForm and the add handlers work on the empty models held in the
        // fields.
        warmupTable.setModel(warmupModel);
        mainTable.setModel(mainModel);
        cooldownTable.setModel(cooldownModel);
        sessionCommentArea.setText(null);
    }

    /**
     * Lädt Daten in Edierfenster der Trainings-Tabs.
     */
    final void fillForm() {
        //DATUM
        datePicker.setDate(currentSession.startDate);

        // The session's label holds the place shown in the Ort field.
        locationField.setText(currentSession.label);

        //ZEIT
        startSpinner.getModel().setValue(currentSession.startDate.getTime());
        // Both spinners receive full Date values. saveForm later combines only their time with the
        // day from datePicker through CalendarPicker.applyTime.
        endSpinner.getModel().setValue(currentSession.endDate.getTime());

        //KOMMENTAR
        sessionCommentArea.setText(currentSession.description);
        //Trainingsphasen
        Object[] emptyHeader = {""};
        // The heading of the attendance tab names the session's date.
        attendanceLabel.setText("Anwesenheit vom " + CalendarPicker.formatDateDefault(currentSession.startDate));
        // starters holds warm-up exercise ids as Integer, and nameById turns each id back into a
        // name for display. For example, starters [4, 9] gives two rows holding the names of
        // exercises 4 and 9. The session stores ids while the tables show names.
        int starterNum = currentSession.starters.size();
        warmupModel = new DefaultTableModel(starterNum, 1);
        warmupModel.setColumnIdentifiers(emptyHeader);
        for (int i = 0; i < starterNum; i++) {
            warmupModel.setValueAt(exercises.nameById(((Integer) (currentSession.starters.get(i))).intValue()), i, 0);
        }
        // substitutes feeds the Hauptteil table the same way.
        int mainNum = currentSession.substitutes.size();
        mainModel = new DefaultTableModel(mainNum, 1);
        mainModel.setColumnIdentifiers(emptyHeader);
        for (int i = 0; i < mainNum; i++) {
            mainModel.setValueAt(exercises.nameById(((Integer) (currentSession.substitutes.get(i))).intValue()), i, 0);
        }
        // reserves feeds the Schlussteil table the same way.
        int cooldownNum = currentSession.reserves.size();
        cooldownModel = new DefaultTableModel(cooldownNum, 1);
        cooldownModel.setColumnIdentifiers(emptyHeader);
        for (int i = 0; i < cooldownNum; i++) {
            cooldownModel.setValueAt(exercises.nameById(((Integer) (currentSession.reserves.get(i))).intValue()), i, 0);
        }
        // The models are installed only after all three are built, so the fields and the tables
        // refer to the same models that saveForm and the add handlers use.
        warmupTable.setModel(warmupModel);
        mainTable.setModel(mainModel);
        cooldownTable.setModel(cooldownModel);

    }

    /**
     * Übernimmt die Formulardaten in die aktuelle Trainingseinheit.
     * Liefert false, wenn kein Datum gesetzt ist.
     */
    final boolean saveForm() {
        // Without a date nothing is copied and false is returned. The save handler then asks for a
        // date, while selectSession ignores the result.
        if (datePicker.getDate() != null) {
            // Start and end share the day chosen in datePicker and differ only by the spinner
            // times. A picked day with 18:00 and 19:30 gives two Calendars on that day at those
            // times.
            currentSession.startDate = CalendarPicker.applyTime(datePicker, startSpinner);
            currentSession.endDate = CalendarPicker.applyTime(datePicker, endSpinner);
            currentSession.label = locationField.getText();
            currentSession.description = sessionCommentArea.getText();
            //UBUNGEN
            currentSession.starters = new ArrayList();
            for (int i = 0; i < warmupModel.getRowCount(); i++) {
                // Each row's name is mapped back to its clubId with findByName. Names have to stay
                // unique among exercises for this to work, which the exercise save handler keeps
                // by appending " [Neu]" to a duplicate name.
                Club t = exercises.findByName((String) warmupModel.getValueAt(i, 0));
                currentSession.starters.add(Integer.valueOf(t.clubId));
            }

            // Same name-to-id mapping for the Hauptteil rows.
            currentSession.substitutes = new ArrayList();
            for (int i = 0; i < mainModel.getRowCount(); i++) {
                Club t = exercises.findByName((String) mainModel.getValueAt(i, 0));
                currentSession.substitutes.add(Integer.valueOf(t.clubId));
            }

            // Same mapping for the Schlussteil rows.
            currentSession.reserves = new ArrayList();
            for (int i = 0; i < cooldownModel.getRowCount(); i++) {
                Club t = exercises.findByName((String) cooldownModel.getValueAt(i, 0));
                currentSession.reserves.add(Integer.valueOf(t.clubId));
            }
            // The performance values are copied back as part of the same save, so switching
            // sessions keeps edited scores as well.
            saveScores();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Baut die Anwesenheitsliste der aktuellen Trainingseinheit auf.
     */
    final void populateAttendance() {
        // The rows are rebuilt from scratch on every call.
        attendancePanel.removeAll();
        // One FilterPanel row per player, in the order of sportsList.
        for (int i = 0; i < model.sportsList.size(); i++) {
            final Player playerInstance = model.sportsList.get(i);
            final FilterPanel row = new FilterPanel();
            // A player whose positions contain "0" gets the marked pitch image behind the shirt
            // number; every other player gets the plain one.
            ImageIcon img = new ImageIcon(playerInstance.positions.contains("0") ? markedPitchImage : plainPitchImage);
            row.preview.numberLabel.setIcon(img);
            row.preview.numberLabel.setText(Integer.toString(playerInstance.shirtNumber));
            // The shirt number is drawn in the league's back colour over that image.
            row.preview.numberLabel.setForeground(model.currentLeague.backColor);
            row.preview.nameLabel.setText(playerInstance.lastName);
            // The index of each text is the stored status: 0 anwesend, 1 entschuldigt, 2
            // verspätet, 3 unentschuldigt. setAttendanceIcon and the CSV export use the same
            // numbers.
            String[] attendanceStatusArray = {"anwesend", "entschuldigt", "verspätet", "unentschuldigt"};
            row.comboBox.setModel(new DefaultComboBoxModel(attendanceStatusArray));
            // A result of -1 is treated as no stored status for this player.
            int storedStatus = currentSession.getNoteValue(playerInstance.playerId);
            if (storedStatus == -1) {
                // A record labelled "~anWesenheit~" with value 0 is added, so the player counts as
                // present. The save handler later writes it together with the other notes.
                currentSession.notes.add(new PlayerRecord(playerInstance.playerId, currentSession.recordId, "~anWesenheit~", 0f));
                // This selection happens before the item listener is attached, so it is not
                // reported as a change and no icon is set for it.
                row.comboBox.setSelectedIndex(0);
            } else {
                // A stored status selects its entry and shows the matching icon. The listener is
                // still not attached, so this does not count as a user change either.
                row.comboBox.setSelectedIndex(storedStatus);
                setAttendanceIcon(storedStatus, row.label);
            }
            int clubId = playerInstance.playerId;
            // The listener is attached last, so only selections the user makes afterwards reach
            // it, together with the player's id and the row.
            row.comboBox.addItemListener(new SlotSelectionListener(this, row, clubId));
            attendancePanel.add(row);
            attendancePanel.updateUI();
        }
        // Refreshes the whole attendance tab once all rows are in place.
        attendanceTab.updateUI();
    }

    /**
     * Hilfsmethode für populateAttendance
     * @param status
     * @param imageLabel
     */
    private void setAttendanceIcon(int status, JLabel imageLabel) {
        // The icon is cleared first, so a status outside 0 to 3 leaves the label empty.
        imageLabel.setIcon(null);
        switch (status) {
            case 0:
                imageLabel.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/btn_ok.png")));
                break;
            case 1:
                imageLabel.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/kedit.png")));
                break;
            case 2:
                imageLabel.setIcon(new ImageIcon(getClass().getResource("/modules/coach/clock.png")));
                break;
            case 3:
                imageLabel.setIcon(new ImageIcon(getClass().getResource("/modules/coach/xMarkstheSpot.png")));
                break;
        }
        // Refreshes the label after its icon changed.
        imageLabel.updateUI();
    }

    /**
     * Initiated once when the editor is first opened
     */
    final void buildMenus() {
        // Each draw icon becomes one menu item. Category 1 is sorted further by sportType; 2 goes
        // to the ball menu, 3 to the team menu, 4 to the general menu and 5 to the extra menu. An
        // item with any other category is added to no menu but still gets its listener.
        for (int i = 0; i < drawItems.icons.size(); i++) {
            EditorIcon drawItem = (EditorIcon) drawItems.icons.get(i);
            final JMenuItem item = new JMenuItem(drawItem.label);
            item.setIcon(drawItem.icon);

            switch (drawItem.category) {
                case 1:
                    //Insert at proper sports menu
                    switch (drawItem.sportType) {
                        // sportType 1 to 7 selects the soccer, basketball, ice hockey, volleyball,
                        // handball, football or field hockey submenu built in initComponents.
                        // Other values leave the item outside every menu.
                        case 1:
                            soccerMenu.add(item);
                            break;
                        case 2:
                            basketballMenu.add(item);
                            break;
                        case 3:
                            icehockeyMenu.add(item);
                            break;
                        case 4:
                            volleyballMenu.add(item);
                            break;
                        case 5:
                            handballMenu.add(item);
                            break;
                        case 6:
                            footballMenu.add(item);
                            break;
                        case 7:
                            fieldHockeyMenu.add(item);
                            break;
                    }
                    break;
                case 2:
                    ballMenu.add(item);
                    break;
                case 3:
                    teamMenu.add(item);
                    break;
                case 4:
                    generalMenu.add(item);
                    break;
                case 5:
                    extraMenu.add(item);
                    break;
            }
            int drawingId = drawItem.iconId;
            // The listener carries the iconId, which addDrawing searches for when the item is
            // chosen.
            item.addActionListener(new ToolbarIndexedListener(this, drawingId));
        }

        //PITCH MENU
        JMenuItem selItem = new JMenuItem("kein");
        // "kein" is the first entry of the pitch menu.
        pitchMenu.add(selItem);
        selItem.addActionListener(new ToolbarFirstPageListener(this));


        // i runs from 1 to 5, so the soccer entries pass 1 to 5. These match the first five
        // feldMode cases of showPitch.
        for (int i = 1; i < 6; i++) {
            final JMenuItem selItem2 = new JMenuItem("Fußball-Feld " + i);
            pitchMenu.add(selItem2);
            selItem2.addActionListener(new RowIndexAction(this, i));
        }

        for (int i = 1; i < 3; i++) {
            final JMenuItem selItem2 = new JMenuItem("Basketball-Feld " + i);
            pitchMenu.add(selItem2);
            // Basketball passes 5 + i, that is 6 and 7. For example, "Basketball-Feld 2" passes 7,
            // the showPitch case for pitch_bball2.png.
            selItem2.addActionListener(new ColumnIndexAction(this, (5 + i)));
        }

        for (int i = 1; i < 3; i++) {
            final JMenuItem selItem2 = new JMenuItem("Eishockey-Feld " + i);
            pitchMenu.add(selItem2);
            // Ice hockey passes 7 + i, that is 8 and 9.
            selItem2.addActionListener(new PageIndexAction(this, (7 + i)));
        }

        for (int i = 1; i < 3; i++) {
            final JMenuItem selItem2 = new JMenuItem("Football-Feld " + i);
            pitchMenu.add(selItem2);
            // Football passes 9 + i, that is 10 and 11.
            selItem2.addActionListener(new TabIndexAction(this, (9 + i)));
        }

        {
            // The only volleyball pitch gets a single entry without a loop.
            final JMenuItem selItem2 = new JMenuItem("Volleyball-Feld");
            pitchMenu.add(selItem2);
            selItem2.addActionListener(new ResetToTwelveAction(this));
        }

        for (int i = 1; i < 4; i++) {
            final JMenuItem selItem2 = new JMenuItem("Hockey/Handball " + i);
            pitchMenu.add(selItem2);
            // Hockey and handball pass 12 + i, that is 13, 14 and 15, the last three cases of
            // showPitch.
            selItem2.addActionListener(new ButtonActionListener(this, (12 + i)));
        }

    }

    /**
     * Zeigt das Hintergrundbild für die Zeichenfläche des Trainingseditors
     * @param feldMode : Nummer des Spielfelds, ohne passendes Feld wird kein Bild gezeigt
     */
    public final void showPitch(int feldMode) {
        // Stays null for any feldMode outside 1 to 15.
        String imgLocation = null;
        if (feldMode == 1) {
            imgLocation = "/trainer/modules/coach/pitches/feld3.png";
        } else if (feldMode == 2) {
            imgLocation = "/trainer/modules/coach/pitches/feldhalfbig.png";
        } else if (feldMode == 3) {
            imgLocation = "/trainer/modules/coach/pitches/pitch_football1.png";
        } else if (feldMode == 4) {
            imgLocation = "/trainer/modules/coach/pitches/pitch_football2.png";
        } else if (feldMode == 5) {
            imgLocation = "/trainer/modules/coach/pitches/pitch_football3.png";
        } else if (feldMode == 6) {
            imgLocation = "/trainer/modules/coach/pitches/pitch_bball1.png";
        } else if (feldMode == 7) {
            imgLocation = "/trainer/modules/coach/pitches/pitch_bball2.png";
        } else if (feldMode == 8) {
            imgLocation = "/trainer/modules/coach/pitches/pitch_eishockey1.png";
        } else if (feldMode == 9) {
            imgLocation = "/trainer/modules/coach/pitches/pitch_eishockey2.png";
        } else if (feldMode == 10) {
            imgLocation = "/trainer/modules/coach/pitches/pitch_afootball1.png";
        } else if (feldMode == 11) {
            imgLocation = "/trainer/modules/coach/pitches/pitch_afootball2.png";
        } else if (feldMode == 12) {
            imgLocation = "/trainer/modules/coach/pitches/volleyball.png";
        } else if (feldMode == 13) {
            imgLocation = "/trainer/modules/coach/pitches/fhockey1.png";
        } else if (feldMode == 14) {
            imgLocation = "/trainer/modules/coach/pitches/fhockey2.png";
        } else if (feldMode == 15) {
            imgLocation = "/trainer/modules/coach/pitches/fhockey1_half.png";
        }

        // A null location removes the pitch image instead of failing on a missing resource.
        if (imgLocation == null) {
            pitchLabel.setIcon(null);
        } else {
            pitchLabel.setIcon(new ImageIcon(getClass().getResource(imgLocation)));
        }
        // pitchLabel is added back only when the layered pane holds no component at all, so it is
        // never added twice.
        if (drawingPane.getComponentCount() == 0) {
            drawingPane.add(pitchLabel);
        }
    }

    /**
     * Places one more marker with the icon of the first draw item whose iconId equals i.
     */
    public final void addDrawing(int i) {
        EditorIcon drawObj = null;
        for (Iterator it = drawItems.icons.iterator(); it.hasNext();) {
            EditorIcon candidate = (EditorIcon) it.next();
            if (candidate.iconId == i) {
                drawObj = candidate;
                break;
            }
        }
        Marker m = new Marker();
        m.setIcon(drawObj.icon);
        drawingPane.add(m);
        // DRAG_LAYER lies above MODAL_LAYER, where pitchLabel sits, so markers are drawn over the
        // pitch.
        drawingPane.setLayer(m, JLayeredPane.DRAG_LAYER.intValue());
        // Every new marker starts at (10, 10) with the icon's own width and height, so several new
        // markers appear on the same spot.
        m.setBounds(10, 10, drawObj.icon.getIconWidth(), drawObj.icon.getIconHeight());
        m.setEnabled(true);
        m.addMouseListener(new MarkerClickListener(this, m));
    }

    /**
     * Keeps the pen and line toggles exclusive: both are cleared, then only the given one is
     * selected.
     */
    private void selectTool(JToggleButton tool) {
        penToggle.setSelected(false);
        lineToggle.setSelected(false);
        tool.setSelected(true);
    }

    /**
     * Builds a two-level tree: the root "Übungen", one node per category from listGroups, and
     * under each category the names of the exercises whose group equals it. Every exercise is
     * scanned once per category.
     */
    final void fillExerciseTree() {
        ArrayList kategorien = exercises.listGroups();
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Übungen");
        for (int i = 0; i < kategorien.size(); i++) {
            final DefaultMutableTreeNode categoryNode = new DefaultMutableTreeNode(kategorien.get(i));
            root.add(categoryNode);
            for (int n = 0; n < exercises.clubs.size(); n++) {
                if (((Club) exercises.clubs.get(n)).group.equals(kategorien.get(i))) {
                    categoryNode.add(new DefaultMutableTreeNode(((Club) exercises.clubs.get(n)).name));
                }
            }
        }
        // This local model shadows the FieldEntry field of the same name inside this method.
        DefaultTreeModel model = new DefaultTreeModel(root);
        exerciseTree.setModel(model);
        exerciseTree.getSelectionModel().addTreeSelectionListener(new TreeSelectionHandler(this));
    }

    /**
     * Baut die Leistungstabelle der aktuellen Trainingseinheit auf.
     * Fehlende Leistungseinträge eines Spielers werden mit 0 angelegt.
     */
    final void fillPerformanceTable() {
        // The columns are the league's discipline names with "Spieler" put first. The league list
        // is cloned so that inserting "Spieler" does not change it.
        ArrayList sa = (ArrayList) model.currentLeague.trainingNames.clone();
        sa.add(0, "Spieler");
        String[] columns = new String[sa.size()];
        for (int i=0;i<sa.size();i++){
            columns[i] = sa.get(i).toString();
        }
        // Each call builds a new model, so columns follow the current discipline list.
        DefaultTableModel dtm = new FirstColumnLockedModel(this);
        dtm.setColumnIdentifiers(columns);
        // A player with no entry at all in the session gets one entry of value 0 for each
        // discipline column. A player with at least one entry gets nothing added. For two
        // disciplines, a newly added player gains two entries.
        for (int i = 0; i < model.sportsList.size(); i++) {
            int clubId = model.sportsList.get(i).playerId;
            boolean noteValueForTuple = false;
            for (Iterator j = currentSession.entries.iterator(); j.hasNext();) {
                PlayerRecord u = (PlayerRecord) j.next();
                if (u.playerId == clubId) {
                    noteValueForTuple = true;
                    break;
                }
            }
            if (!noteValueForTuple) {
                for (int j = 1; j < columns.length; j++) {
                    currentSession.entries.add(new PlayerRecord(clubId, currentSession.recordId, columns[j], 0f));
                }
            }
            // The row values follow currentSession.extras. For each extra the value of the last
            // entry with this player and label is taken, or 0 when none matches. With extras [A,
            // B] and only A = 3.5 stored for player 7, the row becomes [name, 3.5, 0.0].
            ArrayList rowData = new ArrayList();
            float f;
            for (Iterator k = currentSession.extras.iterator(); k.hasNext();) {
                String k_ = (String) k.next();
                f = 0;
                for (Iterator j = currentSession.entries.iterator(); j.hasNext();) {
                    PlayerRecord u = (PlayerRecord) j.next();
                    if (u.playerId == clubId && u.label.equals(k_)) {
                        f = u.value;
                    }
                }
                rowData.add(f);
            }
            //here we need one fixed row, the name
            rowData.add(0, model.findSport(clubId).lastName);
            dtm.addRow(rowData.toArray());
        }

        // One editor is registered for every Object column, built with the arguments 0 and 1000.
        attendanceTable.setDefaultEditor(Object.class, new NumberCellEditor(0f, 1000f));
        // Installing the new model replaces the columns of the previous session.
        attendanceTable.setModel(dtm);
    }

    /**
     * Writes every cell of the performance table back into the matching entries of currentSession.
     * Row i is paired with sportsList index i, which matches because fillPerformanceTable adds one
     * row per player in that same order.
     */
    final void saveScores() {
        for (int i = 0; i < attendanceTable.getModel().getRowCount(); i++) {
            int clubId = model.sportsList.get(i).playerId;
            // j starts at 1 so the name column is skipped.
            for (int j = 1; j < attendanceTable.getModel().getColumnCount(); j++) {
                float f;
                // The cell is parsed through its text, which covers both Float values and edited
                // strings. A cell that is not a number throws NumberFormatException out of the
                // save.
                f = Float.parseFloat(attendanceTable.getModel().getValueAt(i, j).toString());
                // The column header is the discipline label the entries are matched by.
                String extra = attendanceTable.getColumnName(j);
                for (Iterator k = currentSession.entries.iterator(); k.hasNext();) {
                    PlayerRecord u = (PlayerRecord) k.next();
                    // Every entry with this player and label is updated, not only the first one.
                    if (u.playerId == clubId && u.label.equals(extra)) {
                        u.value = f;
                    }
                }
            }
        }
    }

    /**
     * Initializes the GUI.
     */
    private void initComponents() {

        // All widgets are created first and configured afterwards, so the listener setup and
        // layouts below can refer to any of them.
        pitchMenu = new javax.swing.JPopupMenu();
        sportMenu = new javax.swing.JPopupMenu();
        soccerMenu = new javax.swing.JMenu();
        basketballMenu = new javax.swing.JMenu();
        icehockeyMenu = new javax.swing.JMenu();
        volleyballMenu = new javax.swing.JMenu();
        handballMenu = new javax.swing.JMenu();
        footballMenu = new javax.swing.JMenu();
        fieldHockeyMenu = new javax.swing.JMenu();
        ballMenu = new javax.swing.JPopupMenu();
        teamMenu = new javax.swing.JPopupMenu();
        generalMenu = new javax.swing.JPopupMenu();
        strokeMenu = new javax.swing.JPopupMenu();
        thinStrokeItem = new javax.swing.JMenuItem();
        mediumStrokeItem = new javax.swing.JMenuItem();
        thickStrokeItem = new javax.swing.JMenuItem();
        extraMenu = new javax.swing.JPopupMenu();
        imageDialog = new javax.swing.JDialog();
        dialogContentPanel = new javax.swing.JPanel();
        drawPanel = new javax.swing.JPanel();
        colorToolBar = new javax.swing.JToolBar();
        backgroundColorButton = new org.jdesktop.swingx.JXColorSelectionButton();
        drawToggle = new javax.swing.JToggleButton();
        drawToolBar = new javax.swing.JToolBar();
        drawSeparator = new javax.swing.JSeparator();
        penColorButton = new org.jdesktop.swingx.JXColorSelectionButton();
        penToggle = new javax.swing.JToggleButton();
        lineToggle = new javax.swing.JToggleButton();
        undoButton = new javax.swing.JButton();
        imageToolPanel = new javax.swing.JPanel();
        imageToolBar = new javax.swing.JToolBar();
        newImageButton = new javax.swing.JButton();
        openImageButton = new javax.swing.JButton();
        saveImageButton = new javax.swing.JButton();
        printImageButton = new javax.swing.JButton();
        toolSeparator = new javax.swing.JSeparator();
        takeOverButton = new javax.swing.JButton();
        canvasPanel = new javax.swing.JPanel();
        drawingPane = new javax.swing.JLayeredPane();
        pitchLabel = new javax.swing.JLabel();
        hintLabel = new javax.swing.JLabel();
        exerciseDialog = new javax.swing.JDialog();
        dialogBody = new javax.swing.JPanel();
        treeScroll = new javax.swing.JScrollPane();
        exerciseTree = new javax.swing.JTree();
        dialogImagePanel = new javax.swing.JPanel();
        noImageLabel = new javax.swing.JLabel();
        dialogNameLabel = new javax.swing.JLabel();
        dialogNameField = new javax.swing.JTextField();
        dialogToolBar = new javax.swing.JToolBar();
        openExerciseButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        optionPane = new javax.swing.JOptionPane();
        mainPanel = new javax.swing.JPanel();
        mainTabs = new javax.swing.JTabbedPane();
        trainingPanel = new javax.swing.JPanel();
        sessionToolBar = new javax.swing.JToolBar();
        saveSessionButton = new javax.swing.JButton();
        newSessionButton = new javax.swing.JButton();
        deleteSessionButton = new javax.swing.JButton();
        printSessionButton = new javax.swing.JButton();
        exportButton = new javax.swing.JButton();
        sessionListScroll = new javax.swing.JScrollPane();
        sessionListPanel = new javax.swing.JPanel();
        firstHalfPane = new org.jdesktop.swingx.JXTaskPane();
        secondHalfPane = new org.jdesktop.swingx.JXTaskPane();
        sessionTabs = new javax.swing.JTabbedPane();
        infoTab = new javax.swing.JPanel();
        infoPanel = new javax.swing.JPanel();
        dateLabel = new javax.swing.JLabel();
        startLabel = new javax.swing.JLabel();
        endLabel = new javax.swing.JLabel();
        locationLabel = new javax.swing.JLabel();
        locationField = new javax.swing.JTextField();
        startSpinner = new javax.swing.JSpinner();
        endSpinner = new javax.swing.JSpinner();
        datePicker = new DatePickerField();
        sectionsPanel = new javax.swing.JPanel();
        warmupPanel = new javax.swing.JPanel();
        warmupToolBar = new javax.swing.JToolBar();
        addWarmupButton = new javax.swing.JButton();
        deleteWarmupButton = new javax.swing.JButton();
        warmupScroll = new javax.swing.JScrollPane();
        warmupTable = new JXTable();
        mainPanelSection = new javax.swing.JPanel();
        mainToolBar = new javax.swing.JToolBar();
        addMainButton = new javax.swing.JButton();
        deleteMainButton = new javax.swing.JButton();
        mainScroll = new javax.swing.JScrollPane();
        mainTable = new JXTable();
        cooldownPanel = new javax.swing.JPanel();
        cooldownToolBar = new javax.swing.JToolBar();
        addCooldownButton = new javax.swing.JButton();
        deleteCooldownButton = new javax.swing.JButton();
        cooldownScroll = new javax.swing.JScrollPane();
        cooldownTable = new JXTable();
        attendanceTab = new javax.swing.JPanel();
        attendanceScroll = new javax.swing.JScrollPane();
        attendancePanel = new javax.swing.JPanel();
        sessionCommentScroll = new javax.swing.JScrollPane();
        sessionCommentArea = new javax.swing.JTextPane();
        attendanceLabel = new javax.swing.JLabel();
        performancePanel = new javax.swing.JPanel();
        performanceScroll = new javax.swing.JScrollPane();
        attendanceTable = new javax.swing.JTable();
        performanceToolBar = new javax.swing.JToolBar();
        addDisciplineButton = new javax.swing.JButton();
        deleteDisciplineButton = new javax.swing.JButton();
        printPerformanceButton = new javax.swing.JButton();
        editorPanel = new javax.swing.JPanel();
        editorCanvasPanel = new javax.swing.JPanel();
        imagePanel = new ImagePicker();
        editorToolPanel = new javax.swing.JPanel();
        imageActionBar = new javax.swing.JToolBar();
        deleteImageButton = new javax.swing.JButton();
        loadImageButton = new javax.swing.JButton();
        createImageButton = new javax.swing.JButton();
        editorTextPanel = new javax.swing.JPanel();
        procedureScroll = new javax.swing.JScrollPane();
        procedureArea = new javax.swing.JTextPane();
        editorCommentScroll = new javax.swing.JScrollPane();
        commentArea = new javax.swing.JTextPane();
        editorInfoPanel = new javax.swing.JPanel();
        editorNameLabel = new javax.swing.JLabel();
        editorNameField = new javax.swing.JTextField();
        categoryLabel = new javax.swing.JLabel();
        categoryCombo = new javax.swing.JComboBox();
        allSportsCheck = new javax.swing.JCheckBox();
        editorToolBar = new javax.swing.JToolBar();
        newEditorButton = new javax.swing.JButton();
        openEditorButton = new javax.swing.JButton();
        saveExerciseButton = new javax.swing.JButton();
        printEditorButton = new javax.swing.JButton();

        // The seven sport submenus sit inside sportMenu and start empty; buildMenus fills them
        // with draw items.
        soccerMenu.setText("Fu\u00DFball");
        sportMenu.add(soccerMenu);

        basketballMenu.setText("Basketball");
        sportMenu.add(basketballMenu);

        icehockeyMenu.setText("Eishockey");
        sportMenu.add(icehockeyMenu);

        volleyballMenu.setText("Volleyball");
        sportMenu.add(volleyballMenu);

        handballMenu.setText("Handball");
        sportMenu.add(handballMenu);

        footballMenu.setText("Football");
        sportMenu.add(footballMenu);

        fieldHockeyMenu.setText("Feldhockey");
        sportMenu.add(fieldHockeyMenu);

        // The three stroke entries below appear as a popup from the pen and line toggles.
        strokeMenu.setToolTipText("Strichstärke");

        thinStrokeItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/modules/coach/strichwahl1.png"))); // NOI18N
        thinStrokeItem.setText("1");
        // The thin, medium and thick entries forward to handlers that set strokes of 1, 3 and 7
        // units, although their labels read 1, 2 and 3.
        thinStrokeItem.addActionListener(new ThinStrokeItemActionForwarder(this));
        strokeMenu.add(thinStrokeItem);

        mediumStrokeItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/modules/coach/strichwahl2.png"))); // NOI18N
        mediumStrokeItem.setText("2");
        mediumStrokeItem.addActionListener(new MediumStrokeItemActionForwarder(this));
        strokeMenu.add(mediumStrokeItem);

        thickStrokeItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/modules/coach/strichwahl3.png"))); // NOI18N
        thickStrokeItem.setText("3");
        thickStrokeItem.addActionListener(new ThickStrokeItemActionForwarder(this));
        strokeMenu.add(thickStrokeItem);

        // The image dialog is modal and fixed at 800 by 600, so createImageButton blocks until the
        // dialog is closed.
        imageDialog.setBounds(new Rectangle(0, 0, 800, 600));
        imageDialog.setModal(true);
        imageDialog.setResizable(false);

        // The dialog's content panel is held at 600 by 400.
        dialogContentPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        dialogContentPanel.setMaximumSize(new Dimension(600, 400));
        dialogContentPanel.setMinimumSize(new Dimension(200, 100));
        dialogContentPanel.setPreferredSize(new Dimension(600, 400));

        drawPanel.setBorder(BorderFactory.createEtchedBorder());

        colorToolBar.setFloatable(false);
        colorToolBar.setOrientation(SwingConstants.VERTICAL);

        // The green start colour is copied to drawingPane when the frame opens, and every later
        // property change of this button copies its background there again.
        backgroundColorButton.setBackground(new Color(0, 204, 51));
        backgroundColorButton.setText("jXColorSelectionButton1");
        backgroundColorButton.setToolTipText("Hintergrundfarbe");
        backgroundColorButton.setMaximumSize(new Dimension(39, 39));
        backgroundColorButton.setPreferredSize(new Dimension(30, 30));
        backgroundColorButton.addPropertyChangeListener(new SelectionPropertyForwarder(this));
        colorToolBar.add(backgroundColorButton);

        // The draw toggle switches the canvas between drawing and no mode, and shows or hides the
        // pen tools.
        drawToggle.setIcon(new ImageIcon(getClass().getResource("/modules/coach/package_graphics.png")));
        drawToggle.setToolTipText("Zeichnen");
        drawToggle.addActionListener(new DrawToggleActionForwarder(this));
        colorToolBar.add(drawToggle);

        // The pen tools form a second vertical toolbar, hidden until drawing is switched on.
        drawToolBar.setFloatable(false);
        drawToolBar.setOrientation(SwingConstants.VERTICAL);
        drawToolBar.add(drawSeparator);

        // The pen starts black; each property change of this button copies its background into the
        // canvas's colour.
        penColorButton.setBackground(new Color(0, 0, 0));
        penColorButton.setToolTipText("Zeichenfarbe");
        penColorButton.setMaximumSize(new Dimension(37, 37));
        penColorButton.setMinimumSize(new Dimension(37, 37));
        penColorButton.setPreferredSize(new Dimension(37, 37));
        penColorButton.addPropertyChangeListener(new StatusPropertyForwarder(this));
        drawToolBar.add(penColorButton);

        // The pen toggle opens the stroke popup and selects itself through selectTool.
        penToggle.setIcon(new ImageIcon(getClass().getResource("/modules/coach/symbol_stift.png"))); // NOI18N
        penToggle.setToolTipText("Stift");
        penToggle.addActionListener(new PenToggleActionForwarder(this));
        drawToolBar.add(penToggle);

        // The line toggle does the same for its own mode.
        lineToggle.setIcon(new ImageIcon(getClass().getResource("/modules/coach/strich.png"))); // NOI18N
        lineToggle.setToolTipText("Linien");
        lineToggle.setMaximumSize(new Dimension(37, 37));
        lineToggle.setPreferredSize(new Dimension(37, 37));
        lineToggle.addActionListener(new LineToggleActionForwarder(this));
        drawToolBar.add(lineToggle);

        // Undo forwards to the canvas's trimPoints and repaints the dialog.
        undoButton.setIcon(new ImageIcon(getClass().getResource("/modules/coach/undo.png"))); // NOI18N
        undoButton.setToolTipText("Zeichnen rückgängig machen");
        undoButton.setMaximumSize(new Dimension(37, 37));
        undoButton.setMinimumSize(new Dimension(37, 37));
        undoButton.setPreferredSize(new Dimension(37, 37));
        undoButton.addActionListener(new UndoButtonActionForwarder(this));
        drawToolBar.add(undoButton);

        // Colour tools sit above the pen tools in one column; the pen toolbar has a fixed height
        // of 206.
        GroupLayout drawPanelLayout = new GroupLayout(drawPanel);
        drawPanel.setLayout(drawPanelLayout);
        drawPanelLayout.setHorizontalGroup(
                drawPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(colorToolBar, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addComponent(drawToolBar, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE));

        drawPanelLayout.setVerticalGroup(
                drawPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(drawPanelLayout.createSequentialGroup()
                .addComponent(colorToolBar, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                .addComponent(drawToolBar, GroupLayout.PREFERRED_SIZE, 206, GroupLayout.PREFERRED_SIZE)
                .addContainerGap()));

        // The image toolbar carries new, open, save, print and take over actions for the composed
        // picture.
        imageToolPanel.setBorder(BorderFactory.createEtchedBorder());

        imageToolBar.setFloatable(false);

        newImageButton.setIcon(new ImageIcon(getClass().getResource("/modules/coach/filenew.png"))); // NOI18N
        newImageButton.setText("Neu");
        newImageButton.setToolTipText("Neues Bild erstellen");
        newImageButton.setHorizontalAlignment(SwingConstants.LEFT);
        newImageButton.addActionListener(new NewImageButtonActionListener(this));
        imageToolBar.add(newImageButton);

        openImageButton.setIcon(new ImageIcon(getClass().getResource("/modules/coach/fileopen.png"))); // NOI18N
        openImageButton.setText("Öffnen");
        openImageButton.setToolTipText("Bild laden");
        // The open button is built disabled and without a listener, and the constructor also hides
        // it.
        openImageButton.setEnabled(false);
        openImageButton.setHorizontalAlignment(SwingConstants.LEFT);
        imageToolBar.add(openImageButton);

        saveImageButton.setIcon(new ImageIcon(getClass().getResource("/smp1/speichern.png"))); // NOI18N
        saveImageButton.setText("Speichern");
        saveImageButton.setToolTipText("Bild speichern unter...");
        saveImageButton.setHorizontalAlignment(SwingConstants.LEFT);
        saveImageButton.addActionListener(new SaveImageButtonActionListener(this));
        imageToolBar.add(saveImageButton);

        printImageButton.setIcon(new ImageIcon(getClass().getResource("/smp1/drucken.png"))); // NOI18N
        printImageButton.setText("Drucken");
        printImageButton.setHorizontalAlignment(SwingConstants.LEFT);
        printImageButton.addActionListener(new PrintImageButtonActionListener(this));
        imageToolBar.add(printImageButton);

        toolSeparator.setOrientation(SwingConstants.VERTICAL);
        imageToolBar.add(toolSeparator);

        // Take over copies the composed picture into the editor's image panel and closes the
        // dialog.
        takeOverButton.setIcon(new ImageIcon(getClass().getResource("/smp1/ok.png"))); // NOI18N
        takeOverButton.setText("Übernehmen");
        takeOverButton.setToolTipText("Als Trainingsbild übernehmen");
        takeOverButton.addActionListener(new TakeOverButtonActionListener(this));
        imageToolBar.add(takeOverButton);

        // The image toolbar stretches across the dialog's width.
        GroupLayout imageToolPanelLayout = new GroupLayout(imageToolPanel);
        imageToolPanel.setLayout(imageToolPanelLayout);
        imageToolPanelLayout.setHorizontalGroup(
                imageToolPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(imageToolPanelLayout.createSequentialGroup()
                .addComponent(imageToolBar, GroupLayout.DEFAULT_SIZE, 676, Short.MAX_VALUE)
                .addContainerGap()));

        imageToolPanelLayout.setVerticalGroup(
                imageToolPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(imageToolBar, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE));

        // The white panel around the drawing area also holds the usage hint.
        canvasPanel.setBackground(new Color(255, 255, 255));
        canvasPanel.setBorder(BorderFactory.createEtchedBorder());

        // drawingPane is 600 by 400, the same size formInternalFrameOpened gives the canvas at (1,
        // 1).
        drawingPane.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        drawingPane.setMaximumSize(new Dimension(600, 400));
        drawingPane.setOpaque(true);
        drawingPane.setPreferredSize(new Dimension(600, 400));

        // pitchLabel covers 580 by 380 inside a 10-pixel margin and sits on the modal layer, below
        // markers on the drag layer.
        pitchLabel.setHorizontalAlignment(SwingConstants.CENTER);
        pitchLabel.addPropertyChangeListener(new ToolbarPropertyListener(this));
        drawingPane.add(pitchLabel);
        pitchLabel.setBounds(10, 10, 580, 380);
        drawingPane.setLayer(pitchLabel, JLayeredPane.MODAL_LAYER.intValue());

        // HTML text lets the hint break onto two lines.
        hintLabel.setText("<html>Um mehrere gleiche Objekte nacheinander zu platzieren, Strg+Taste beim Mausklick gedrückt halten lassen.<br>Objekte entfernen durch Rechtsklick.</html>");

        // The drawing area is fixed at 600 by 400 in the layout, with the hint below it.
        GroupLayout canvasPanelLayout = new GroupLayout(canvasPanel);
        canvasPanel.setLayout(canvasPanelLayout);
        canvasPanelLayout.setHorizontalGroup(
                canvasPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(canvasPanelLayout.createSequentialGroup()
                .addGap(42, 42, 42)
                .addGroup(canvasPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(hintLabel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addComponent(drawingPane, GroupLayout.PREFERRED_SIZE, 600, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(44, Short.MAX_VALUE)));

        canvasPanelLayout.setVerticalGroup(
                canvasPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(canvasPanelLayout.createSequentialGroup()
                .addGap(33, 33, 33)
                .addComponent(drawingPane, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(hintLabel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(-1, Short.MAX_VALUE)));

        // Drawing tools on the left, then the image toolbar above the canvas on the right.
        GroupLayout dialogContentPanelLayout = new GroupLayout(dialogContentPanel);
        dialogContentPanel.setLayout(dialogContentPanelLayout);
        dialogContentPanelLayout.setHorizontalGroup(
                dialogContentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, dialogContentPanelLayout.createSequentialGroup()
                .addComponent(drawPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dialogContentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(canvasPanel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                .addComponent(imageToolPanel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
                .addContainerGap()));

        dialogContentPanelLayout.setVerticalGroup(
                dialogContentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, dialogContentPanelLayout.createSequentialGroup()
                .addGroup(dialogContentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(drawPanel, GroupLayout.Alignment.LEADING, -1, -1, Short.MAX_VALUE)
                .addGroup(javax.swing.GroupLayout.Alignment.LEADING, dialogContentPanelLayout.createSequentialGroup()
                .addComponent(imageToolPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(canvasPanel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)))
                .addContainerGap()));

        // The content panel fills the dialog.
        GroupLayout imageDialogLayout = new GroupLayout(imageDialog.getContentPane());
        imageDialog.getContentPane().setLayout(imageDialogLayout);
        imageDialogLayout.setHorizontalGroup(
                imageDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(dialogContentPanel, GroupLayout.Alignment.TRAILING, -1, 755, Short.MAX_VALUE));

        imageDialogLayout.setVerticalGroup(
                imageDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(dialogContentPanel, GroupLayout.Alignment.TRAILING, -1, 550, Short.MAX_VALUE));

        // The exercise chooser is modal and at least 400 by 300, with the tree on the left and
        // name, picture and buttons on the right.
        exerciseDialog.setLocationByPlatform(true);
        exerciseDialog.setMinimumSize(new Dimension(400, 300));
        exerciseDialog.setModal(true);
        exerciseDialog.setName("newUebungDialog");
        exerciseDialog.setResizable(false);

        dialogBody.setPreferredSize(new Dimension(400, 300));
        // A placeholder root that fillExerciseTree replaces before the dialog is shown.
        DefaultMutableTreeNode treeModelNodes = new DefaultMutableTreeNode("root");
        exerciseTree.setModel(new DefaultTreeModel(treeModelNodes));
        treeScroll.setViewportView(exerciseTree);

        dialogImagePanel.setBorder(BorderFactory.createEtchedBorder());

        // Text shown where the chosen exercise's picture would be.
        noImageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        noImageLabel.setText("kein Bild");

        GroupLayout dialogImagePanelLayout = new GroupLayout(dialogImagePanel);
        dialogImagePanel.setLayout(dialogImagePanelLayout);
        dialogImagePanelLayout.setHorizontalGroup(
                dialogImagePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(noImageLabel, GroupLayout.Alignment.TRAILING, -1, 216, Short.MAX_VALUE));

        dialogImagePanelLayout.setVerticalGroup(
                dialogImagePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(noImageLabel, GroupLayout.Alignment.TRAILING, -1, 132, Short.MAX_VALUE));

        dialogNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        dialogNameLabel.setText("Bezeichnung");

        // The name field only displays the selection and cannot be edited.
        dialogNameField.setEditable(false);

        dialogToolBar.setFloatable(false);

        openExerciseButton.setIcon(new ImageIcon(getClass().getResource("/smp1/ok.png"))); // NOI18N
        openExerciseButton.setText("Öffnen");
        // Open starts disabled; its handler loads pickedExercise into the editor.
        openExerciseButton.setEnabled(false);
        openExerciseButton.addActionListener(new OpenExerciseButtonActionListener(this));
        dialogToolBar.add(openExerciseButton);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/smp1/abbrechen.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        // Cancel clears pickedExercise, so an add handler that was waiting on the modal dialog
        // adds no row.
        cancelButton.addActionListener(new CancelButtonActionListener(this));
        dialogToolBar.add(cancelButton);

        // Tree 154 wide on the left; name row, picture and toolbar stacked on the right.
        GroupLayout dialogBodyLayout = new GroupLayout(dialogBody);
        dialogBody.setLayout(dialogBodyLayout);
        dialogBodyLayout.setHorizontalGroup(
                dialogBodyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(dialogBodyLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(treeScroll, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dialogBodyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(dialogBodyLayout.createSequentialGroup()
                .addComponent(dialogNameLabel, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dialogNameField, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE))
                .addComponent(dialogImagePanel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                .addComponent(dialogToolBar, javax.swing.GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addContainerGap()));

        dialogBodyLayout.setVerticalGroup(
                dialogBodyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(dialogBodyLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(dialogBodyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(treeScroll, GroupLayout.DEFAULT_SIZE, 278, Short.MAX_VALUE)
                .addGroup(dialogBodyLayout.createSequentialGroup()
                .addGap(15, 15, 15)
                .addGroup(dialogBodyLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(dialogNameLabel)
                .addComponent(dialogNameField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 68, Short.MAX_VALUE)
                .addComponent(dialogImagePanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dialogToolBar, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap()));

        GroupLayout exerciseDialogLayout = new GroupLayout(exerciseDialog.getContentPane());
        exerciseDialog.getContentPane().setLayout(exerciseDialogLayout);
        exerciseDialogLayout.setHorizontalGroup(
                exerciseDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(dialogBody, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE));

        exerciseDialogLayout.setVerticalGroup(
                exerciseDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(dialogBody, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE));

        // The option pane is set up to accept text input.
        optionPane.setWantsInput(true);

        // Closing the frame disposes it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setRequestFocusEnabled(false);
        // Internal frame events are forwarded to this class's handlers.
        addInternalFrameListener(new ToolbarFrameListener(this));

        mainTabs.setAutoscrolls(true);
        mainTabs.setMaximumSize(null);
        mainTabs.setMinimumSize(new Dimension(0, 0));
        mainTabs.setRequestFocusEnabled(false);

        // The session toolbar holds save, new, delete, print and CSV export.
        sessionToolBar.setBorder(BorderFactory.createEtchedBorder());
        sessionToolBar.setFloatable(false);

        saveSessionButton.setIcon(new ImageIcon(getClass().getResource("/smp1/speichern.png"))); // NOI18N
        saveSessionButton.setText("Speichern");
        saveSessionButton.addActionListener(new SaveSessionButtonActionListener(this));
        sessionToolBar.add(saveSessionButton);

        newSessionButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
        newSessionButton.setText("Neuer Trainingstermin");
        newSessionButton.addActionListener(new NewSessionButtonActionListener(this));
        sessionToolBar.add(newSessionButton);

        deleteSessionButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
        deleteSessionButton.setText("Training löschen");
        deleteSessionButton.setFocusable(false);
        deleteSessionButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        deleteSessionButton.addActionListener(new DeleteSessionButtonActionListener(this));
        sessionToolBar.add(deleteSessionButton);

        printSessionButton.setIcon(new ImageIcon(getClass().getResource("/smp1/drucken.png"))); // NOI18N
        printSessionButton.setText("Drucken");
        printSessionButton.setFocusable(false);
        printSessionButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        printSessionButton.addActionListener(new PrintSessionButtonActionListener(this));
        sessionToolBar.add(printSessionButton);

        exportButton.setIcon(new ImageIcon(getClass().getResource("/smp1/einfuegen.png"))); // NOI18N
        // HTML splits the export label over two lines inside its 100-pixel width.
        exportButton.setText("<html>Export<br>Anwesenh.</html>");
        exportButton.setFocusable(false);
        exportButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        exportButton.setMaximumSize(new Dimension(100, 30));
        exportButton.setPreferredSize(new Dimension(100, 35));
        exportButton.addActionListener(new ExportButtonActionListener(this));
        sessionToolBar.add(exportButton);

        // The session list stacks the two task panes vertically with a gap of 20; populateSessions
        // fills both.
        VerticalLayout sessionListLayout = new VerticalLayout();
        sessionListLayout.setGap(20);
        sessionListPanel.setLayout(sessionListLayout);

        // Hinrunde receives the sessions from June on, Rückrunde the ones before.
        firstHalfPane.setTitle("Hinrunde");
        firstHalfPane.getContentPane().setLayout(new VerticalLayout());
        sessionListPanel.add(firstHalfPane);

        secondHalfPane.setTitle("Rückrunde");
        secondHalfPane.getContentPane().setLayout(new VerticalLayout());
        sessionListPanel.add(secondHalfPane);

        sessionListScroll.setViewportView(sessionListPanel);

        // Field labels are right-aligned next to their inputs.
        dateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        dateLabel.setText("Datum");

        startLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        startLabel.setText("Beginn");

        endLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        endLabel.setText("Ende");

        locationLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        locationLabel.setText("Ort");

        datePicker.setToolTipText("Datum auswählen");

        // Labels share one column; the start spinner, end label and end spinner share one row.
        GroupLayout infoPanelLayout = new GroupLayout(infoPanel);
        infoPanel.setLayout(infoPanelLayout);
        infoPanelLayout.setHorizontalGroup(
                infoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(infoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(infoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(startLabel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                .addComponent(locationLabel, javax.swing.GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                .addComponent(dateLabel, javax.swing.GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 47, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(infoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(locationField, GroupLayout.DEFAULT_SIZE, 241, Short.MAX_VALUE)
                .addGroup(infoPanelLayout.createSequentialGroup()
                .addComponent(startSpinner, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(endLabel, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(endSpinner, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE))
                .addComponent(datePicker, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE))
                .addContainerGap()));

        infoPanelLayout.setVerticalGroup(
                infoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(infoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(dateLabel)
                .addComponent(datePicker, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(infoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(locationField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addComponent(locationLabel))
                .addGap(25, 25, 25)
                .addGroup(infoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(startLabel)
                .addComponent(startSpinner, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addComponent(endSpinner, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addComponent(endLabel))
                .addContainerGap(-1, Short.MAX_VALUE)));

        // Each of the three section panels has a table above an add and delete toolbar.
        warmupPanel.setBorder(BorderFactory.createTitledBorder("Aufwärmen"));

        warmupToolBar.setFloatable(false);

        addWarmupButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
        addWarmupButton.setText("hinzufügen");
        addWarmupButton.addActionListener(new AddWarmupButtonActionListener(this));
        warmupToolBar.add(addWarmupButton);

        deleteWarmupButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
        deleteWarmupButton.setText("löschen");
        deleteWarmupButton.addActionListener(new DeleteWarmupButtonActionListener(this));
        warmupToolBar.add(deleteWarmupButton);

        // The placeholder model is replaced by clearForm and fillForm before any row is shown.
        warmupTable.setModel(new ColumnTypedTableModel(this, new Object[][]{}, new String[]{""}));
        warmupTable.setColumnSelectionAllowed(true);
        // The table cannot be edited in place; rows change only through the add and delete
        // buttons.
        warmupTable.setEditable(false);
        // Pointer movement over the table drives the exercise preview, and leaving the table hides
        // it.
        warmupTable.addMouseListener(new WarmupTableMouseListener(this));
        warmupTable.addMouseMotionListener(new ToolbarHoverListener(this));
        warmupScroll.setViewportView(warmupTable);

        GroupLayout warmupPanelLayout = new GroupLayout(warmupPanel);
        warmupPanel.setLayout(warmupPanelLayout);
        warmupPanelLayout.setHorizontalGroup(
                warmupPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(warmupPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(warmupPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(warmupToolBar, javax.swing.GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addGroup(warmupPanelLayout.createSequentialGroup()
                .addComponent(warmupScroll, GroupLayout.DEFAULT_SIZE, 534, Short.MAX_VALUE)
                .addContainerGap()))));

        warmupPanelLayout.setVerticalGroup(
                warmupPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, warmupPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(warmupScroll, GroupLayout.DEFAULT_SIZE, 27, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(warmupToolBar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)));

        mainPanelSection.setBorder(BorderFactory.createTitledBorder("Hauptteil"));

        mainToolBar.setFloatable(false);

        addMainButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
        addMainButton.setText("hinzufügen");
        addMainButton.addActionListener(new AddMainButtonActionListener(this));
        mainToolBar.add(addMainButton);

        deleteMainButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
        deleteMainButton.setText("löschen");
        deleteMainButton.addActionListener(new DeleteMainButtonActionListener(this));
        mainToolBar.add(deleteMainButton);

        // Same setup for the Hauptteil table.
        mainTable.setModel(new EditableFlagTableModel(this, new Object[][]{}, new String[]{""}));
        mainTable.setEditable(false);
        mainTable.addMouseListener(new MainTableMouseListener(this));
        mainTable.addMouseMotionListener(new ToolbarMoveListener(this));
        mainScroll.setViewportView(mainTable);

        GroupLayout mainPanelLayout = new GroupLayout(mainPanelSection);
        mainPanelSection.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
                mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(mainScroll, GroupLayout.DEFAULT_SIZE, 534, Short.MAX_VALUE)
                .addContainerGap())
                .addComponent(mainToolBar, javax.swing.GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))));

        mainPanelLayout.setVerticalGroup(
                mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mainScroll, GroupLayout.DEFAULT_SIZE, 27, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mainToolBar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)));

        cooldownPanel.setBorder(BorderFactory.createTitledBorder("Schlussteil"));

        cooldownToolBar.setFloatable(false);

        addCooldownButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
        addCooldownButton.setText("hinzufügen");
        addCooldownButton.addActionListener(new AddCooldownButtonActionListener(this));
        cooldownToolBar.add(addCooldownButton);

        deleteCooldownButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
        deleteCooldownButton.setText("löschen");
        deleteCooldownButton.addActionListener(new DeleteCooldownButtonActionForwarder(this));
        cooldownToolBar.add(deleteCooldownButton);

        // Same setup for the Schlussteil table.
        cooldownTable.setModel(new EditableRowsModel(this, new Object[][]{}, new String[]{""}));
        cooldownTable.setEditable(false);
        cooldownTable.addMouseListener(new CooldownTableMouseForwarder(this));
        cooldownTable.addMouseMotionListener(new MoveForwarder(this));
        cooldownScroll.setViewportView(cooldownTable);

        GroupLayout cooldownPanelLayout = new GroupLayout(cooldownPanel);
        cooldownPanel.setLayout(cooldownPanelLayout);
        cooldownPanelLayout.setHorizontalGroup(
                cooldownPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(cooldownPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(cooldownPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(cooldownPanelLayout.createSequentialGroup()
                .addComponent(cooldownScroll, GroupLayout.DEFAULT_SIZE, 534, Short.MAX_VALUE)
                .addContainerGap())
                .addComponent(cooldownToolBar, javax.swing.GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))));

        cooldownPanelLayout.setVerticalGroup(
                cooldownPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(cooldownPanelLayout.createSequentialGroup()
                .addComponent(cooldownScroll, GroupLayout.DEFAULT_SIZE, 27, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cooldownToolBar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)));

        // The three section panels are stacked top to bottom in session order.
        GroupLayout sectionsPanelLayout = new GroupLayout(sectionsPanel);
        sectionsPanel.setLayout(sectionsPanelLayout);
        sectionsPanelLayout.setHorizontalGroup(
                sectionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(cooldownPanel, javax.swing.GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                .addComponent(mainPanelSection, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                .addComponent(warmupPanel, javax.swing.GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE));

        sectionsPanelLayout.setVerticalGroup(
                sectionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, sectionsPanelLayout.createSequentialGroup()
                .addComponent(warmupPanel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mainPanelSection, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cooldownPanel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)));

        // The info block sits above the three sections in the Info tab.
        GroupLayout infoTabLayout = new GroupLayout(infoTab);
        infoTab.setLayout(infoTabLayout);
        infoTabLayout.setHorizontalGroup(
                infoTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(infoTabLayout.createSequentialGroup()
                .addGroup(infoTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(infoTabLayout.createSequentialGroup()
                .addGap(28, 28, 28)
                .addComponent(infoPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addGroup(infoTabLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(sectionsPanel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)))
                .addContainerGap()));

        infoTabLayout.setVerticalGroup(
                infoTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(infoTabLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(infoPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sectionsPanel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                .addContainerGap()));

        sessionTabs.addTab("Info", infoTab);

        // Attendance rows are stacked vertically, one per player.
        attendancePanel.setLayout(new VerticalLayout());

        attendanceScroll.setViewportView(attendancePanel);

        // The session comment is saved as the session's description.
        sessionCommentArea.setBorder(BorderFactory.createTitledBorder("Kommentar"));
        sessionCommentScroll.setViewportView(sessionCommentArea);

        attendanceLabel.setText("Anwesenheit vom");

        // Attendance rows on the left, session comment on the right.
        GroupLayout attendanceTabLayout = new GroupLayout(attendanceTab);
        attendanceTab.setLayout(attendanceTabLayout);
        attendanceTabLayout.setHorizontalGroup(
                attendanceTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, attendanceTabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(attendanceTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(attendanceLabel, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
                .addComponent(attendanceScroll, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sessionCommentScroll, GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)
                .addContainerGap()));

        attendanceTabLayout.setVerticalGroup(
                attendanceTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(attendanceTabLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(attendanceLabel)
                .addGap(12, 12, 12)
                .addGroup(attendanceTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(sessionCommentScroll, javax.swing.GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 384, Short.MAX_VALUE)
                .addComponent(attendanceScroll, javax.swing.GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 651, Short.MAX_VALUE))
                .addContainerGap()));

        sessionTabs.addTab("Anwesenheit", attendanceTab);

        // A placeholder with four empty rows and no columns, replaced by fillPerformanceTable.
        attendanceTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {},
                    {},
                    {},
                    {}
                },
                new String[]{

                }));
        // Row selection is off; the discipline delete handler reads the selected column.
        attendanceTable.setRowSelectionAllowed(false);
        performanceScroll.setViewportView(attendanceTable);

        performanceToolBar.setBorder(BorderFactory.createEtchedBorder());
        performanceToolBar.setFloatable(false);

        // Add and delete change the discipline columns of every session; print fills a report
        // template from the table.
        addDisciplineButton.setIcon(new ImageIcon(getClass().getResource("/modules/coach/addDisziplin.png"))); // NOI18N
        addDisciplineButton.setText("Disziplin hinzufügen");
        addDisciplineButton.addActionListener(new AddDisciplineButtonActionForwarder(this));
        performanceToolBar.add(addDisciplineButton);

        deleteDisciplineButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/delete_small.gif"))); // NOI18N
        deleteDisciplineButton.setText("Disziplin löschen");
        deleteDisciplineButton.setFocusable(false);
        deleteDisciplineButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        deleteDisciplineButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        deleteDisciplineButton.addActionListener(new DeleteDisciplineButtonActionForwarder(this));
        performanceToolBar.add(deleteDisciplineButton);

        printPerformanceButton.setIcon(new ImageIcon(getClass().getResource("/smp1/drucken.png"))); // NOI18N
        printPerformanceButton.setText("Leistungen drucken");
        printPerformanceButton.setToolTipText("Druck Trainingsleistungen öffnen");
        printPerformanceButton.setFocusable(false);
        printPerformanceButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        printPerformanceButton.setMargin(new Insets(2, 5, 2, 5));
        printPerformanceButton.setMaximumSize(new Dimension(160, 30));
        printPerformanceButton.setMinimumSize(new Dimension(87, 30));
        printPerformanceButton.setPreferredSize(new Dimension(87, 30));
        printPerformanceButton.addActionListener(new PrintPerformanceButtonActionForwarder(this));
        performanceToolBar.add(printPerformanceButton);

        // Toolbar above the performance table.
        GroupLayout performancePanelLayout = new GroupLayout(performancePanel);
        performancePanel.setLayout(performancePanelLayout);
        performancePanelLayout.setHorizontalGroup(
                performancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, performancePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(performancePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(performanceScroll, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 566, Short.MAX_VALUE)
                .addComponent(performanceToolBar, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 566, Short.MAX_VALUE))
                .addContainerGap()));

        performancePanelLayout.setVerticalGroup(
                performancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(performancePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(performanceToolBar, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(performanceScroll, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
                .addContainerGap()));

        sessionTabs.addTab("Leistungen", performancePanel);

        // Session list on the left, tabs with the toolbar below them on the right.
        GroupLayout trainingPanelLayout = new GroupLayout(trainingPanel);
        trainingPanel.setLayout(trainingPanelLayout);
        trainingPanelLayout.setHorizontalGroup(
                trainingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(trainingPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(sessionListScroll, GroupLayout.PREFERRED_SIZE, 191, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(trainingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addGroup(trainingPanelLayout.createSequentialGroup()
                .addComponent(sessionTabs)
                .addGap(10, 10, 10))
                .addComponent(sessionToolBar, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))));

        trainingPanelLayout.setVerticalGroup(
                trainingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(trainingPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(trainingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(sessionListScroll, javax.swing.GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 505, Short.MAX_VALUE)
                .addGroup(trainingPanelLayout.createSequentialGroup()
                .addComponent(sessionTabs, GroupLayout.DEFAULT_SIZE, 727, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sessionToolBar, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap()));

        mainTabs.addTab("Training", trainingPanel);

        // The editor tab holds name and category, procedure and comment text, the image with its
        // tools, and the toolbar.
        editorPanel.setBorder(BorderFactory.createEtchedBorder());
        editorPanel.setMaximumSize(new Dimension(602, 402));
        editorPanel.setMinimumSize(new Dimension(200, 100));
        editorPanel.setPreferredSize(new Dimension(600, 400));
        editorPanel.setRequestFocusEnabled(false);

        editorCanvasPanel.setBorder(BorderFactory.createEtchedBorder());
        editorCanvasPanel.setMaximumSize(new Dimension(610, 450));

        // The exercise image shown here becomes the exercise's emblem on save.
        imagePanel.setBorder(BorderFactory.createEtchedBorder());
        imagePanel.setMaximumSize(new Dimension(600, 400));

        editorToolPanel.setBorder(BorderFactory.createEtchedBorder());

        // A vertical toolbar to delete, load or compose the image.
        imageActionBar.setFloatable(false);
        imageActionBar.setOrientation(SwingConstants.VERTICAL);
        imageActionBar.setRollover(true);

        deleteImageButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
        deleteImageButton.setToolTipText("Bild löschen");
        deleteImageButton.addActionListener(new DeleteImageButtonActionForwarder(this));
        imageActionBar.add(deleteImageButton);

        loadImageButton.setIcon(new ImageIcon(getClass().getResource("/modules/coach/thumbnail.png"))); // NOI18N
        loadImageButton.setToolTipText("Bild laden");
        loadImageButton.addActionListener(new LoadImageButtonActionForwarder(this));
        imageActionBar.add(loadImageButton);

        createImageButton.setIcon(new ImageIcon(getClass().getResource("/modules/coach/colors.png"))); // NOI18N
        createImageButton.setToolTipText("Bild erstellen");
        createImageButton.addActionListener(new CreateImageButtonActionForwarder(this));
        imageActionBar.add(createImageButton);

        GroupLayout editorToolPanelLayout = new GroupLayout(editorToolPanel);
        editorToolPanel.setLayout(editorToolPanelLayout);
        editorToolPanelLayout.setHorizontalGroup(
                editorToolPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(imageActionBar, javax.swing.GroupLayout.Alignment.TRAILING, -1, -1, Short.MAX_VALUE));

        editorToolPanelLayout.setVerticalGroup(
                editorToolPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(imageActionBar, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE));

        GroupLayout editorCanvasPanelLayout = new GroupLayout(editorCanvasPanel);
        editorCanvasPanel.setLayout(editorCanvasPanelLayout);
        editorCanvasPanelLayout.setHorizontalGroup(
                editorCanvasPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, editorCanvasPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(imagePanel, GroupLayout.DEFAULT_SIZE, 737, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(editorToolPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addContainerGap()));

        editorCanvasPanelLayout.setVerticalGroup(
                editorCanvasPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(editorCanvasPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(editorCanvasPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(editorToolPanel, javax.swing.GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                .addComponent(imagePanel, javax.swing.GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 102, Short.MAX_VALUE))
                .addContainerGap()));

        // The Ablauf text is stored as the exercise's venue field, column ABLAUF.
        procedureArea.setBorder(BorderFactory.createTitledBorder("Ablauf"));
        procedureScroll.setViewportView(procedureArea);

        // The comment is stored in the kind field, column KOMMENTAR.
        commentArea.setBorder(BorderFactory.createTitledBorder("Kommentar"));
        editorCommentScroll.setViewportView(commentArea);

        GroupLayout editorTextPanelLayout = new GroupLayout(editorTextPanel);
        editorTextPanel.setLayout(editorTextPanelLayout);
        editorTextPanelLayout.setHorizontalGroup(
                editorTextPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(editorTextPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(procedureScroll, GroupLayout.DEFAULT_SIZE, 389, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(editorCommentScroll, GroupLayout.DEFAULT_SIZE, 389, Short.MAX_VALUE)
                .addContainerGap()));

        editorTextPanelLayout.setVerticalGroup(
                editorTextPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, editorTextPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(editorTextPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(procedureScroll, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE)
                .addComponent(editorCommentScroll, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE))
                .addContainerGap()));

        editorNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        editorNameLabel.setText("Bezeichnung");

        categoryLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        categoryLabel.setText("Kategorie");

        // An editable combo with default categories; loadData replaces the list with the loaded
        // categories.
        categoryCombo.setEditable(true);
        categoryCombo.setModel(new DefaultComboBoxModel(new String[]{"Sonstige", "Torschuss", "Kurze Pässe", "Lange Pässe", "Ausdauer"}));

        // When checked the exercise is saved with SPORTART 0 and loaded for every sport.
        allSportsCheck.setText("Für alle Sportarten");
        allSportsCheck.setToolTipText("Soll die Übung auch für andere Sportarten verfügbar sein?");

        GroupLayout editorInfoPanelLayout = new GroupLayout(editorInfoPanel);
        editorInfoPanel.setLayout(editorInfoPanelLayout);
        editorInfoPanelLayout.setHorizontalGroup(
                editorInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(editorInfoPanelLayout.createSequentialGroup()
                .addGroup(editorInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(categoryLabel, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                .addComponent(editorNameLabel, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(editorInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(allSportsCheck)
                .addGroup(editorInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(categoryCombo, 0, -1, Short.MAX_VALUE)
                .addComponent(editorNameField, GroupLayout.DEFAULT_SIZE, 193, Short.MAX_VALUE)))
                .addContainerGap(511, Short.MAX_VALUE)));

        editorInfoPanelLayout.setVerticalGroup(
                editorInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(editorInfoPanelLayout.createSequentialGroup()
                .addGap(21, 21, 21)
                .addGroup(editorInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(editorNameLabel)
                .addComponent(editorNameField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6)
                .addGroup(editorInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(categoryLabel)
                .addComponent(categoryCombo, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(allSportsCheck)
                .addContainerGap(-1, Short.MAX_VALUE)));

        editorToolBar.setBorder(BorderFactory.createEtchedBorder());
        editorToolBar.setFloatable(false);

        newEditorButton.setIcon(new ImageIcon(getClass().getResource("/modules/coach/filenew.png"))); // NOI18N
        newEditorButton.setText("Neu");
        newEditorButton.setHorizontalAlignment(SwingConstants.LEFT);
        newEditorButton.addActionListener(new NewEditorButtonActionForwarder(this));
        editorToolBar.add(newEditorButton);

        openEditorButton.setIcon(new ImageIcon(getClass().getResource("/modules/coach/fileopen.png"))); // NOI18N
        openEditorButton.setText("Öffnen");
        openEditorButton.setHorizontalAlignment(SwingConstants.LEFT);
        openEditorButton.addActionListener(new OpenEditorButtonActionForwarder(this));
        editorToolBar.add(openEditorButton);

        saveExerciseButton.setIcon(new ImageIcon(getClass().getResource("/smp1/speichern.png"))); // NOI18N
        saveExerciseButton.setText("Speichern");
        saveExerciseButton.setHorizontalAlignment(SwingConstants.LEFT);
        saveExerciseButton.addActionListener(new SaveExerciseButtonActionForwarder(this));
        editorToolBar.add(saveExerciseButton);

        printEditorButton.setIcon(new ImageIcon(getClass().getResource("/smp1/drucken.png"))); // NOI18N
        printEditorButton.setText("Drucken");
        // Print in the editor starts disabled and is hidden by the constructor.
        printEditorButton.setEnabled(false);
        printEditorButton.setHorizontalAlignment(SwingConstants.LEFT);
        editorToolBar.add(printEditorButton);

        // Info, text, image panel and toolbar stacked top to bottom.
        GroupLayout editorPanelLayout = new GroupLayout(editorPanel);
        editorPanel.setLayout(editorPanelLayout);
        editorPanelLayout.setHorizontalGroup(
                editorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(editorToolBar, GroupLayout.DEFAULT_SIZE, 804, Short.MAX_VALUE)
                .addComponent(editorInfoPanel, javax.swing.GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                .addComponent(editorTextPanel, javax.swing.GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                .addComponent(editorCanvasPanel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE));

        editorPanelLayout.setVerticalGroup(
                editorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(editorPanelLayout.createSequentialGroup()
                .addComponent(editorInfoPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(editorTextPanel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(editorCanvasPanel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(editorToolBar, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)));

        mainTabs.addTab("Editor", editorPanel);

        // The tabs fill the frame's main panel.
        GroupLayout mainPanelFrameLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelFrameLayout);
        mainPanelFrameLayout.setHorizontalGroup(
                mainPanelFrameLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mainPanelFrameLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mainTabs, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                .addContainerGap()));

        mainPanelFrameLayout.setVerticalGroup(
                mainPanelFrameLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, mainPanelFrameLayout.createSequentialGroup()
                .addComponent(mainTabs, GroupLayout.DEFAULT_SIZE, 549, Short.MAX_VALUE)
                .addContainerGap()));

        getContentPane().add(mainPanel, BorderLayout.CENTER);

        // pack sizes the frame from the preferred sizes given above.
        pack();
    }

    /**
     * Legt eine neue, leere Trainingseinheit an.
     */
    final void newSession() {
        // clearForm runs first so the section tables start with empty models.
        clearForm();
        // A Fixture that has never been stored is recognized elsewhere by recordId -1.
        currentSession = new Fixture(this.model.currentTeamId);
        // extras is assigned the league's discipline list itself, not a copy, until the first
        // save. Adding a discipline to one therefore changes the other as well.
        currentSession.extras = model.currentLeague.trainingNames;
        // The performance table is built first, adding zero entries for each player, then the
        // attendance rows with their present records.
        fillPerformanceTable();
        populateAttendance();
    }

    // Handler der Bedienelemente; sie werden von den Listener-Klassen dieses Pakets aufgerufen.

    static void updateAttendanceIcon(TrainingSessionFrame frame, int status, JLabel imageLabel) {
        // Gives the listener classes access to the private setAttendanceIcon.
        frame.setAttendanceIcon(status, imageLabel);
    }

    static void thinStrokeItemActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        // Stroke width 1 for the thin entry.
        frame.canvas.canvas.stroke = new BasicStroke(1.0F);
    }

    static void mediumStrokeItemActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        // Stroke width 3 for the medium entry.
        frame.canvas.canvas.stroke = new BasicStroke(3.0F);
    }

    static void thickStrokeItemActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        // Stroke width 7 for the thick entry.
        frame.canvas.canvas.stroke = new BasicStroke(7.0F);
    }

    static void backgroundColorButtonPropertyChange(TrainingSessionFrame frame, PropertyChangeEvent evt) {
        // Runs on any property change of the button, not only its colour, and copies the button's
        // background to the pane.
        frame.drawingPane.setBackground(frame.backgroundColorButton.getBackground());
    }

    static void drawToggleActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        // Switching on selects draw mode with the pen tool and shows the pen toolbar; the early
        // return skips the off branch.
        if (frame.drawToggle.isSelected()) {
            frame.canvas.mode = ViewMode.DRAW;
            frame.selectTool(frame.penToggle);
            frame.drawToolBar.setVisible(true);
            return;
        }
        // Switching off clears the mode and hides the pen toolbar.
        frame.canvas.mode = ViewMode.NONE;
        frame.drawToolBar.setVisible(false);
    }

    static void penColorButtonPropertyChange(TrainingSessionFrame frame, PropertyChangeEvent evt) {
        // The pen colour follows the colour button's background.
        frame.canvas.canvas.color = frame.penColorButton.getBackground();
    }

    static void penToggleActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        // Shows the stroke popup at (10, 10) on the toggle and resets the stroke to width 1 until
        // an entry is chosen.
        frame.strokeMenu.show(frame.penToggle, 10, 10);
        frame.canvas.canvas.stroke = new BasicStroke(1.0F);
        frame.canvas.mode = ViewMode.DRAW;
        frame.selectTool(frame.penToggle);
    }

    static void lineToggleActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        // Shows the same stroke popup at the line toggle and resets the stroke to width 1.
        frame.strokeMenu.show(frame.lineToggle, 10, 10);
        frame.canvas.canvas.stroke = new BasicStroke(1.0F);
        frame.canvas.mode = ViewMode.ERASE;
        frame.selectTool(frame.lineToggle);
    }

    static void undoButtonActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        frame.canvas.canvas.trimPoints();
        // The whole dialog content is repainted so the canvas reflects the change.
        frame.dialogContentPanel.repaint();
    }

    static void newImageButtonActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        // Removes the pitch and all markers. Setting the button's background fires its property
        // change, so drawingPane turns white through the background handler. The canvas loses its
        // segments and is added back.
        frame.drawingPane.removeAll();
        frame.backgroundColorButton.setBackground(Color.WHITE);
        frame.canvas.canvas.segments.removeAllElements();
        frame.drawingPane.add(frame.canvas);
    }

    static void saveImageButtonActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        // The pane's children are painted into an RGB image of the pane's size. The background is
        // filled first because paintComponents draws only the children.
        BufferedImage image = new BufferedImage(frame.drawingPane.getWidth(), frame.drawingPane.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(frame.drawingPane.getBackground());
        graphics.fillRect(1, 1, frame.drawingPane.getWidth(), frame.drawingPane.getHeight());
        frame.drawingPane.paintComponents(graphics);
        JFileChooser chooser = new JFileChooser();
        chooser.addChoosableFileFilter(new FileNameExtensionFilter("Bild (PNG)", "png"));
        String path;
        // Cancelling the chooser leaves path empty, and then nothing is written.
        if (chooser.showSaveDialog(frame.dialogContentPanel) == JFileChooser.APPROVE_OPTION) {
            File selectedFile = chooser.getSelectedFile();
            try {
                path = selectedFile.getPath();
            } catch (Exception e) {
                path = "";
            }
        } else {
            path = "";
        }
        try {
            if (!path.equals("")) {
                // ".png" is appended to the chosen path before writing.
                ImageIO.write(image, "png", new File(path + ".png"));
            }
        } catch (IOException e) {
            // A write error is only printed to the error stream.
            e.printStackTrace();
        }
    }

    static void printImageButtonActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        // An ARGB image without a background fill, so areas the children do not cover stay
        // transparent.
        BufferedImage image = new BufferedImage(frame.drawingPane.getWidth(), frame.drawingPane.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        frame.drawingPane.paintComponents(graphics);
        // A null document means the template could not be loaded, and nothing is printed.
        ReportDocument doc = Templates.load("Trainer", "Trainingsgrafik.odt");
        if (doc != null) {
            try {
                // The picture goes to aufstellung.png in the template output folder, whose parent
                // folders are created when missing.
                File file = new File(Templates.outputDir() + "aufstellung.png");
                if (!file.getParentFile().isDirectory()) {
                    file.getParentFile().mkdirs();
                }
                ImageIO.write(image, "png", file);
                doc.setImage("Bild", file);
            } catch (IOException e) {
                System.err.println("Error bei Trainingsgrafik speichern: " + e.getMessage());
            }
            // The document is shown even when writing the image failed; the image field then stays
            // unset.
            doc.show("Trainingsgrafik");
        }
    }

    static void takeOverButtonActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        // Renders the pane the same way as the save handler, with the background filled first.
        BufferedImage image = new BufferedImage(frame.drawingPane.getWidth(), frame.drawingPane.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(frame.drawingPane.getBackground());
        graphics.fillRect(1, 1, frame.drawingPane.getWidth(), frame.drawingPane.getHeight());
        frame.drawingPane.paintComponents(graphics);
        // The picture reaches the editor only; it is stored when the exercise is saved.
        frame.imagePanel.setImage(image);
        frame.imageDialog.dispose();
    }

    static void openExerciseButtonActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        // The chosen exercise becomes the one edited, and its fields are copied into the editor's
        // widgets.
        frame.currentExercise = frame.pickedExercise;
        frame.editorNameField.setText(frame.currentExercise.name);
        frame.procedureArea.setText(frame.currentExercise.venue);
        // SPORTART 0 means all sports, so it checks the box.
        if (frame.currentExercise.teamNumber == 0) {
            frame.allSportsCheck.setSelected(true);
        } else {
            frame.allSportsCheck.setSelected(false);
        }
        frame.categoryCombo.setSelectedItem(frame.currentExercise.group);
        frame.commentArea.setText(frame.currentExercise.kind);
        frame.imagePanel.setImage(frame.currentExercise.emblem);
        // Saving is enabled once an exercise is loaded.
        frame.saveExerciseButton.setEnabled(true);
        frame.exerciseDialog.dispose();
    }

    static void cancelButtonActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        // Clearing the pick makes the add handlers, which wait on the modal dialog, skip adding a
        // row.
        frame.pickedExercise = null;
        frame.exerciseDialog.dispose();
    }

    static void formInternalFrameOpened(TrainingSessionFrame frame, InternalFrameEvent evt) {
        // Tab preview painters are set through client properties of the look-and-feel widgets.
        frame.mainTabs.putClientProperty("lafwidgets.tabbedpanePreviewPainter", new DefaultTabPreviewPainter());
        frame.sessionTabs.putClientProperty("lafwidgets.tabbedpanePreviewPainter", new DefaultTabPreviewPainter());
        // loadData must come before buildMenus, which turns the draw icons loaded here into menu
        // items.
        frame.loadData();
        frame.buildMenus();
        // The canvas gets the pane's full 600 by 400 at offset (1, 1).
        frame.canvas.setBounds(1, 1, 600, 400);
        frame.drawingPane.setBackground(frame.backgroundColorButton.getBackground());
        frame.drawingPane.add(frame.canvas);
        // The pen toolbar stays hidden until drawing is switched on.
        frame.drawToolBar.setVisible(false);
    }

    static void saveSessionButtonActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        // saveForm copies the form into currentSession and returns false without a date, which
        // leads to the message at the end.
        if (frame.saveForm()) {
            frame.saveScores();
            if (frame.currentSession.recordId == -1) {
                // Only a never-stored session is added to the trainings list.
                frame.model.trainings.add(frame.currentSession);
                // Like a loaded training it gets its own copy of the disciplines: with the league's
                // list itself, adding a discipline would find it there and never save the league.
                frame.currentSession.extras = (ArrayList) frame.currentSession.extras.clone();
            }
            Fixture session = frame.currentSession;
            DbQuery query = Main.getInstance().createQuery();
            QueryBuilder statement = new QueryBuilder();
            // The builder is prepared with the table and the session's current id, and getId after
            // build supplies the id the row is stored under.
            statement.prepareWithId("TR_TRAINING", session.recordId);
            statement.addIntField("TEAMID", session.ownerId);
            statement.addStringSetting("ORT", session.label);
            statement.addDateTimeField("BEGINN", session.startDate);
            statement.addDateTimeField("ENDE", session.endDate);
            statement.addStringSetting("UEBUNGEN1", session.joinGroup(1));
            statement.addStringSetting("UEBUNGEN2", session.joinGroup(2));
            statement.addStringSetting("UEBUNGEN3", session.joinGroup(3));
            statement.addStringSetting("NOTEN_COMMENT", session.description);
            statement.build();
            int id = statement.getId();
            query.executeCommand(statement);
            query.close();
            // The id from the builder replaces recordId, so a new session moves from -1 to its
            // stored id.
            session.recordId = id;
            // Notes and entries are stored after the session so their gameId carries the new id. A
            // new session stored as 57 has every attendance and performance record saved with
            // gameId 57.
            for (Iterator it = session.notes.iterator(); it.hasNext();) {
                PlayerRecord record = (PlayerRecord) it.next();
                record.gameId = session.recordId;
                record.save();
            }
            for (Iterator it = session.entries.iterator(); it.hasNext();) {
                PlayerRecord record = (PlayerRecord) it.next();
                record.gameId = session.recordId;
                record.save();
            }
            // The list is rebuilt so a new session appears under its date.
            frame.populateSessions();
            ((RosterFrame) ModuleRegistry.getFrame(RosterFrame.class)).refreshTrainings();
            return;
        }
        // Reached only when saveForm found no date.
        JOptionPane.showMessageDialog(frame.canvas, "Bitte geben Sie ein Datum ein.");
    }

    static void newSessionButtonActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        // Starts a new empty session without saving the current one.
        frame.newSession();
    }

    static void deleteSessionButtonActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        // Only OK deletes.
        if (JOptionPane.showConfirmDialog(null, "Wollen Sie das Training wirklich löschen?",
                "Training löschen", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            // Deletes the row by ID, then drops the Fixture from the in-memory list.
            Fixture session = frame.currentSession;
            DbQuery query = Main.newQuery();
            QueryBuilder statement = new QueryBuilder();
            statement.beginDelete("TR_TRAINING");
            statement.addIntWhere("ID", session.recordId);
            statement.buildDelete();
            query.executeCommand(statement);
            frame.model.trainings.remove(session);
            frame.clearForm();
            // When no training is left, a new empty session is created, as in newSession.
            if (frame.model.trainings.isEmpty()) {
                frame.currentSession = new Fixture(frame.model.currentTeamId);
                frame.currentSession.extras = frame.model.currentLeague.trainingNames;
                frame.fillPerformanceTable();
                frame.populateAttendance();
            } else {
                // currentSession is set to the first remaining training before selectSession. Its
                // recordId check then looks at a stored session, and the null event skips saving
                // the deleted one.
                frame.currentSession = (Fixture) frame.model.trainings.get(0);
                frame.selectSession(null, frame.currentSession.recordId);
            }
            // The list is rebuilt without the deleted session.
            frame.populateSessions();
        }
    }

    static void printSessionButtonActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        // Time, place and date come from currentSession, which holds what the last saveForm
        // copied. The exercise lists come straight from the section models, so unsaved table edits
        // appear only in the lists.
        Fixture session = frame.currentSession;
        TableModel warmup = frame.warmupModel;
        TableModel main = frame.mainModel;
        TableModel cooldown = frame.cooldownModel;
        ReportDocument doc = Templates.load("Trainer", "Training.odt");
        if (doc != null) {
            doc.setField("ZEIT", CalendarPicker.formatTime(session.startDate) + " - " + CalendarPicker.formatTime(session.endDate));
            doc.setField("ORT", session.label);
            doc.setField("DATUM", CalendarPicker.formatShortDate(session.startDate));
            String warmupText = "";
            // Each exercise name is followed by a newline, giving one line per exercise in the
            // report field.
            for (int i = 0; i < warmup.getRowCount(); i++) {
                warmupText = warmupText + warmup.getValueAt(i, 0).toString() + "\n";
            }
            String mainText = "";
            for (int i = 0; i < main.getRowCount(); i++) {
                mainText = mainText + main.getValueAt(i, 0).toString() + "\n";
            }
            String cooldownText = "";
            for (int i = 0; i < cooldown.getRowCount(); i++) {
                cooldownText = cooldownText + cooldown.getValueAt(i, 0).toString() + "\n";
            }
            doc.setField("AUFWAERMEN", warmupText);
            doc.setField("HAUPTTEIL", mainText);
            doc.setField("SCHLUSSTEIL", cooldownText);
            doc.show("Training");
        }
    }

    static void exportButtonActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        // Builds a CSV with one row per player and one column per training, then opens the file.
        FieldEntry manager = FieldEntry.getInstance();
        ArrayList sessions = manager.trainings;
        ArrayList players = manager.sportsList;
        try {
            File file = new File(AppPaths.resolve("Anwesenheitsliste.csv"));
            CSVWriter writer = new CSVWriter(new FileWriter(file));
            ArrayList header = new ArrayList();
            header.add("Name");
            header.add("Vorname");
            for (Iterator it = sessions.iterator(); it.hasNext();) {
                Calendar date = ((Fixture) it.next()).startDate;
                // Calendar.MONTH counts from zero, hence the + 1. Day 15 with month index 2 gives
                // the header "15.3.".
                header.add(date.get(Calendar.DATE) + "." + (date.get(Calendar.MONTH) + 1) + ".");
            }
            writer.writeNext((String[]) header.toArray(new String[0]));
            for (Iterator p = players.iterator(); p.hasNext();) {
                Player player = (Player) p.next();
                ArrayList row = new ArrayList();
                int playerId = player.playerId;
                row.add(player.lastName);
                row.add(player.firstName);
                for (Iterator it = sessions.iterator(); it.hasNext();) {
                    int status = ((Fixture) it.next()).getNoteValue(playerId);
                    String mark = "-";
                    // Status 0 to 3 becomes A, E, V or U. Any other result, including -1 for a
                    // missing record, becomes "-".
                    if (status == 0) {
                        mark = "A";
                    } else if (status == 1) {
                        mark = "E";
                    } else if (status == 2) {
                        mark = "V";
                    } else if (status == 3) {
                        mark = "U";
                    }
                    row.add(mark);
                }
                writer.writeNext((String[]) row.toArray(new String[0]));
            }
            writer.close();
            // The finished file is opened with CommandRunner.
            CommandRunner.openFile(file);
            System.err.println("CSV-Datei erstellt: " + file.getAbsolutePath());
        } catch (IOException e) {
            // Any I/O error is only printed to the error stream.
            System.err.println(e);
        }
    }

    static void addWarmupButtonActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        // The tree is rebuilt first, so exercises saved since the last showing are offered.
        frame.fillExerciseTree();
        frame.exerciseDialog.setLocationRelativeTo(frame.warmupPanel);
        // The dialog is modal, so this call blocks until it is disposed; pickedExercise is read
        // afterwards.
        frame.exerciseDialog.setVisible(true);
        if (frame.pickedExercise != null) {
            // Appends one row and writes the name into it. With 3 rows the count becomes 4 and the
            // name goes into row index 3.
            frame.warmupModel.setRowCount(frame.warmupModel.getRowCount() + 1);
            frame.warmupModel.setValueAt(frame.pickedExercise.name, frame.warmupModel.getRowCount() - 1, 0);
        }
    }

    static void deleteWarmupButtonActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        int selectedRow = frame.warmupTable.getSelectedRow();
        // -1 means no row is selected, and nothing happens.
        if (selectedRow != -1) {
            ((DefaultTableModel) frame.warmupTable.getModel()).removeRow(selectedRow);
        }
    }

    static void warmupTableMouseExited(TrainingSessionFrame frame, MouseEvent evt) {
        // Hides the preview when the pointer leaves the table.
        frame.tooltip.setVisible(false);
    }

    static void warmupTableMouseMoved(TrainingSessionFrame frame, MouseEvent evt) {
        // The preview is shown only when the table has rows. rowAtPoint returns -1 below the last
        // row, which hides it again.
        if (frame.warmupTable.getModel().getRowCount() > 0) {
            frame.tooltip.setVisible(true);
            int row = frame.warmupTable.rowAtPoint(evt.getPoint());
            if (row < 0) {
                frame.tooltip.setVisible(false);
                return;
            }
            // The preview follows the pointer, 10 pixels right and below it in screen coordinates.
            frame.tooltip.setLocation(evt.getXOnScreen() + 10, evt.getYOnScreen() + 10);
            frame.tooltip.showItem((String) frame.warmupTable.getModel().getValueAt(row, 0));
        }
    }

    static void addMainButtonActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        // Same flow as the warm-up add, appending to the Hauptteil model; the dialog is also
        // placed at the warm-up panel.
        frame.fillExerciseTree();
        frame.exerciseDialog.setLocationRelativeTo(frame.warmupPanel);
        frame.exerciseDialog.setVisible(true);
        if (frame.pickedExercise != null) {
            frame.mainModel.setRowCount(frame.mainModel.getRowCount() + 1);
            frame.mainModel.setValueAt(frame.pickedExercise.name, frame.mainModel.getRowCount() - 1, 0);
        }
    }

    static void deleteMainButtonActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        int selectedRow = frame.mainTable.getSelectedRow();
        // Removes the selected Hauptteil row when one is selected.
        if (selectedRow != -1) {
            ((DefaultTableModel) frame.mainTable.getModel()).removeRow(selectedRow);
        }
    }

    static void mainTableMouseExited(TrainingSessionFrame frame, MouseEvent evt) {
        // Hides the preview when the pointer leaves the Hauptteil table.
        frame.tooltip.setVisible(false);
    }

    static void mainTableMouseMoved(TrainingSessionFrame frame, MouseEvent evt) {
        // Same preview logic as the warm-up table; the name is taken through toString.
        if (frame.mainTable.getModel().getRowCount() > 0) {
            frame.tooltip.setVisible(true);
            int row = frame.mainTable.rowAtPoint(evt.getPoint());
            if (row < 0) {
                frame.tooltip.setVisible(false);
                return;
            }
            frame.tooltip.setLocation(evt.getXOnScreen() + 10, evt.getYOnScreen() + 10);
            frame.tooltip.showItem(frame.mainTable.getModel().getValueAt(row, 0).toString());
        }
    }

    static void addCooldownButtonActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        // Same flow again, appending to the Schlussteil model.
        frame.fillExerciseTree();
        frame.exerciseDialog.setLocationRelativeTo(frame.warmupPanel);
        frame.exerciseDialog.setVisible(true);
        if (frame.pickedExercise != null) {
            frame.cooldownModel.setRowCount(frame.cooldownModel.getRowCount() + 1);
            frame.cooldownModel.setValueAt(frame.pickedExercise.name, frame.cooldownModel.getRowCount() - 1, 0);
        }
    }

    static void deleteCooldownButtonActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        int selectedRow = frame.cooldownTable.getSelectedRow();
        // Removes the selected Schlussteil row when one is selected.
        if (selectedRow != -1) {
            ((DefaultTableModel) frame.cooldownTable.getModel()).removeRow(selectedRow);
        }
    }

    static void cooldownTableMouseExited(TrainingSessionFrame frame, MouseEvent evt) {
        // Hides the preview when the pointer leaves the Schlussteil table.
        frame.tooltip.setVisible(false);
    }

    static void cooldownTableMouseMoved(TrainingSessionFrame frame, MouseEvent evt) {
        // Here the row count comes from the table rather than its model.
        if (frame.cooldownTable.getRowCount() > 0) {
            frame.tooltip.setVisible(true);
            int row = frame.cooldownTable.rowAtPoint(evt.getPoint());
            if (row < 0) {
                frame.tooltip.setVisible(false);
                return;
            }
            frame.tooltip.setLocation(evt.getXOnScreen() + 10, evt.getYOnScreen() + 10);
            frame.tooltip.showItem(frame.cooldownTable.getModel().getValueAt(row, 0).toString());
        }
    }

    static void addDisciplineButtonActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        String name = "";
        // Cancel or an empty answer ends the handler without any change.
        while (name.isEmpty()) {
            name = Dialogs.promptInput(frame, "Bitte geben Sie eine Bezeichnung ein", null);
            if (name == null || name.isEmpty()) {
                return;
            }
        }
        // The frame shows as busy while the trainings are updated.
        MainFrame.setBusyOn(frame, true);
        FieldEntry manager = frame.model;
        // Disziplin in allen Trainings und in der Liga ergänzen, solange sie noch nicht vorhanden ist
        addDiscipline:
        {
            // Each training gets the name and a zero entry per player. A training that already
            // lists the name, compared without case, ends the whole block at once, skipping the
            // trainings after it and the league. With two trainings lacking "Sprint", both gain it
            // and then the league does.
            for (Iterator it = manager.trainings.iterator(); it.hasNext();) {
                Fixture session = (Fixture) it.next();
                for (Iterator k = session.extras.iterator(); k.hasNext();) {
                    if (name.equalsIgnoreCase((String) k.next())) {
                        break addDiscipline;
                    }
                }
                session.extras.add(name);
                for (Iterator p = manager.sportsList.iterator(); p.hasNext();) {
                    Player player = (Player) p.next();
                    // The new entries carry the session's recordId.
                    session.entries.add(new PlayerRecord(player.playerId, session.recordId, name, 0f));
                }
            }
            for (Iterator k = manager.currentLeague.trainingNames.iterator(); k.hasNext();) {
                if (((String) k.next()).equalsIgnoreCase(name)) {
                    break addDiscipline;
                }
            }
            // The league list gets the name and is saved, so new sessions see the discipline too.
            manager.currentLeague.trainingNames.add(name);
            manager.currentLeague.save();
        }
        // The table is rebuilt with the new column.
        frame.fillPerformanceTable();
        ((RosterFrame) ModuleRegistry.getFrame(RosterFrame.class)).refreshDisciplines();
        // The busy state is cleared after the refresh.
        MainFrame.setBusyOn(frame, false);
    }

    static void deleteDisciplineButtonActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        int selectedColumn = frame.attendanceTable.getSelectedColumn();
        // Column 0 holds player names and -1 means no selection; both are rejected with a message.
        if (selectedColumn <= 0) {
            Dialogs.showInfo(frame, "Keine Trainingsdisziplin ausgewählt");
            return;
        }
        String columnName = frame.attendanceTable.getModel().getColumnName(selectedColumn);
        if (Dialogs.confirm("Trainingsdisziplin " + columnName + " wirklich löschen?")) {
            // The column's header text is handed to removeTrainingItem, then the table is rebuilt.
            frame.model.removeTrainingItem(columnName);
            frame.fillPerformanceTable();
        }
    }

    static void printPerformanceButtonActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        JTable table = frame.attendanceTable;
        ReportDocument doc = Templates.load("Trainer", "Trainingsleistungen.odt");
        if (doc != null) {
            int columnCount = table.getColumnCount();
            // The template fields T0 to T14 get the column headers. Fields past the last column
            // get null, and columns beyond 15 are left out. With 4 columns, T0 to T3 hold names
            // and T4 to T14 are null.
            for (int i = 0; i < 15; i++) {
                String columnName = null;
                if (i < columnCount) {
                    columnName = table.getColumnName(i);
                }
                doc.setField("T" + i, columnName);
            }
            doc.beginTable("0");
            for (int i = 0; i < table.getRowCount(); i++) {
                // Each row fills 15 cells in the same way, null past the last column.
                for (int column = 0; column < 15; column++) {
                    Object value = null;
                    if (column < columnCount) {
                        value = table.getValueAt(i, column);
                    }
                    if (value != null) {
                        doc.setCell(String.valueOf(column), value.toString());
                    } else {
                        doc.setCell(String.valueOf(column), null);
                    }
                }
                doc.nextRow();
            }
            doc.endTable();
            // The document is shown under the name passed here.
            doc.show("Trainungsleistungen");
        }
    }

    static void deleteImageButtonActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        // Only the editor's image is cleared; the stored picture changes when the exercise is
        // saved.
        frame.imagePanel.setImage(null);
    }

    static void loadImageButtonActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        JFileChooser chooser = new JFileChooser();
        // Any chosen file is read as an image through its URL; an exception leaves the panel
        // without an image.
        if (chooser.showOpenDialog(frame.imagePanel) == JFileChooser.APPROVE_OPTION) {
            File selectedFile = chooser.getSelectedFile();
            try {
                frame.imagePanel.setImage(new ImageIcon(selectedFile.toURI().toURL()).getImage());
            } catch (Exception e) {
                frame.imagePanel.setImage(null);
            }
        }
    }

    static void createImageButtonActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        // Passing null centres the dialog on the screen.
        frame.imageDialog.setLocationRelativeTo(null);
        // An existing exercise image becomes the pitch background, so composing continues on top
        // of it.
        if (frame.imagePanel.getImage() != null) {
            frame.pitchLabel.setIcon(new ImageIcon(frame.imagePanel.getImage()));
        }
        // SymbolToolbar.install receives the colour toolbar, the drawing pane, pitchLabel and the
        // canvas each time the dialog opens.
        SymbolToolbar.install(frame.colorToolBar, frame.drawingPane, frame.pitchLabel, frame.canvas);
        // The modal dialog blocks here until take over disposes it.
        frame.imageDialog.setVisible(true);
    }

    static void newEditorButtonActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        // A new Club is bound to the current sport. It is added to the exercise list on save when
        // its clubId is -1.
        frame.currentExercise = new Club();
        frame.currentExercise.teamNumber = frame.model.currentLeague.sport.id;
        frame.editorNameField.setText(null);
        frame.procedureArea.setText(null);
        // The first entry of the category combo is preselected.
        frame.categoryCombo.setSelectedIndex(0);
        frame.commentArea.setText(null);
        frame.imagePanel.setImage(null);
        frame.editorNameField.setText("Neue Übung");
        // Saving is enabled for the new exercise.
        frame.saveExerciseButton.setEnabled(true);
    }

    static void openEditorButtonActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        // Rebuilds the tree and shows the modal chooser; the open handler loads the pick into the
        // editor.
        frame.fillExerciseTree();
        frame.exerciseDialog.setLocationRelativeTo(MainFrame.getInstance());
        frame.exerciseDialog.setVisible(true);
    }

    static void saveExerciseButtonActionPerformed(TrainingSessionFrame frame, ActionEvent evt) {
        // An empty name skips the save and shows the message at the end.
        if (!frame.editorNameField.getText().isEmpty()) {
            String text = frame.editorNameField.getText();
            int ownId = frame.currentExercise.clubId;
            boolean unique = true;
            // A name counts as taken only when another exercise with a different clubId holds it.
            // An exercise keeps its own name when saved again.
            for (Iterator it = frame.exercises.clubs.iterator(); it.hasNext();) {
                Club other = (Club) it.next();
                if (other.name.equals(text) && other.clubId != ownId) {
                    unique = false;
                    break;
                }
            }
            if (unique) {
                frame.currentExercise.name = frame.editorNameField.getText();
            } else {
                // A taken name gets " [Neu]" appended. Saving a new exercise as "Rondo" while
                // exercise 3 is "Rondo" stores "Rondo [Neu]" and shows it in the field.
                frame.currentExercise.name = frame.editorNameField.getText() + " [Neu]";
                frame.editorNameField.setText(frame.currentExercise.name);
            }
            frame.currentExercise.venue = frame.procedureArea.getText();
            // Checked means SPORTART 0, loaded for every sport.
            if (frame.allSportsCheck.isSelected()) {
                frame.currentExercise.teamNumber = 0;
            } else {
                // Unchecking a shared exercise shows the notice, then binds it to the current
                // sport.
                if (frame.currentExercise.teamNumber == 0) {
                    JOptionPane.showMessageDialog(null,
                            "Sie haben die Verfügbarkeit dieser Übung für andere Sportarten aufghoben.\nSollten Sie in einer andere Sportarten diese Übung bereits in einem Training nutzen,\n wird diese Übung von der Trainingseinheit entfernt.",
                            "Verfügbarkeit für andere Sportarten aufghoben", JOptionPane.INFORMATION_MESSAGE);
                }
                frame.currentExercise.teamNumber = frame.model.currentLeague.sport.id;
            }
            // The combo is editable, so typed text becomes the category.
            frame.currentExercise.group = frame.categoryCombo.getSelectedItem().toString();
            frame.currentExercise.kind = frame.commentArea.getText();
            frame.currentExercise.emblem = frame.imagePanel.getImage();
            // A new exercise joins the list before it is stored, while its clubId is still -1.
            if (frame.currentExercise.clubId == -1) {
                frame.exercises.clubs.add(frame.currentExercise);
            }
            Club exercise = frame.currentExercise;
            DbQuery query = Main.getInstance().createQuery();
            QueryBuilder statement = new QueryBuilder();
            statement.prepareWithId("TR_UEBUNG", exercise.clubId);
            statement.addStringSetting("ABLAUF", exercise.venue);
            statement.addStringSetting("BEZEICHNUNG", exercise.name);
            statement.addStringSetting("KATEGORIE", exercise.group);
            statement.addStringSetting("KOMMENTAR", exercise.kind);
            statement.addIntField("SPORTART", exercise.teamNumber);
            // PIC gets a placeholder here; the picture is written separately below once the row id
            // is known.
            statement.addStringSetting("PIC", " ");
            statement.build();
            int id = statement.getId();
            query.executeCommand(statement);
            query.close();
            // The id from the builder replaces clubId, so a new exercise leaves -1 behind.
            exercise.clubId = id;
            // The image is redrawn into an RGB buffer because AppUtils.saveImage takes a
            // BufferedImage keyed by the row id.
            if (exercise.emblem != null && exercise.clubId != -1) {
                BufferedImage image = new BufferedImage(exercise.emblem.getWidth(null), exercise.emblem.getHeight(null), BufferedImage.TYPE_INT_RGB);
                Graphics2D graphics = image.createGraphics();
                graphics.drawImage(exercise.emblem, 0, 0, null);
                AppUtils.saveImage(image, "TR_UEBUNG", "PIC", exercise.clubId);
            }
            // fillForm reloads the section tables so a renamed exercise shows its new name. It
            // needs a stored session (a new one has no date yet).
            if (frame.currentSession.startDate != null) {
                frame.fillForm();
            }
            return;
        }
        // Reached only when the name field is empty.
        JOptionPane.showMessageDialog(MainFrame.getInstance(), "Bitte geben Sie eine Bezeichnung für die Übung ein.");
    }

    // Variables declaration - do not modify
    private JPanel editorPanel;
    private JPanel trainingPanel;
    private JPopupMenu generalMenu;
    private JPopupMenu sportMenu;
    private JPopupMenu ballMenu;
    private JPopupMenu teamMenu;
    /**
     * The popup shown by the pen and line toggles with the three stroke widths.
     */
    JPopupMenu strokeMenu;
    private JPopupMenu extraMenu;
    private JPopupMenu pitchMenu;
    private JSpinner startSpinner;
    private JSpinner endSpinner;
    JToolBar drawToolBar;
    JTextField editorNameField;
    JTextField dialogNameField;
    private JTextField locationField;
    JTextPane procedureArea;
    JTextPane commentArea;
    JTabbedPane mainTabs;
    JTabbedPane sessionTabs;
    private JButton exportButton;
    private JButton deleteDisciplineButton;
    private JButton printPerformanceButton;
    JXColorSelectionButton backgroundColorButton;
    private JButton cancelButton;
    private JButton addDisciplineButton;
    private JButton loadImageButton;
    JXColorSelectionButton penColorButton;
    private JButton createImageButton;
    private JButton deleteImageButton;
    private JButton deleteSessionButton;
    private JButton printSessionButton;
    private JButton newEditorButton;
    private JButton newImageButton;
    private JButton openEditorButton;
    private JButton openImageButton;
    private JButton printEditorButton;
    private JButton printImageButton;
    JButton saveExerciseButton;
    private JButton saveImageButton;
    private JButton deleteWarmupButton;
    private JButton deleteMainButton;
    private JButton deleteCooldownButton;
    private JButton addWarmupButton;
    private JButton addMainButton;
    private JButton addCooldownButton;
    private JButton takeOverButton;
    JButton openExerciseButton;
    JToggleButton penToggle;
    JToggleButton drawToggle;
    JToggleButton lineToggle;
    private JButton newSessionButton;
    private JButton saveSessionButton;
    private JButton undoButton;
    JComboBox categoryCombo;
    JCheckBox allSportsCheck;
    /**
     * Supplies the day of the session; without a date saveForm refuses to save.
     */
    private DatePickerField datePicker;
    JDialog imageDialog;
    /**
     * Holds the editor's exercise image; its image becomes the emblem on save.
     */
    ImagePicker imagePanel;
    private JMenuItem thinStrokeItem;
    private JMenuItem mediumStrokeItem;
    private JMenuItem thickStrokeItem;
    private JLabel hintLabel;
    private JMenu basketballMenu;
    private JMenu icehockeyMenu;
    private JMenu volleyballMenu;
    private JMenu handballMenu;
    private JMenu footballMenu;
    private JMenu fieldHockeyMenu;
    private JPanel mainPanel;
    private JScrollPane warmupScroll;
    private JScrollPane performanceScroll;
    private JScrollPane treeScroll;
    private JScrollPane sessionListScroll;
    private JScrollPane mainScroll;
    private JScrollPane cooldownScroll;
    private JScrollPane editorCommentScroll;
    private JScrollPane attendanceScroll;
    private JScrollPane sessionCommentScroll;
    private JSeparator toolSeparator;
    private JSeparator drawSeparator;
    /**
     * Holds pitchLabel on the modal layer, markers on the drag layer and the drawing canvas. The
     * save, print and take over handlers render its children.
     */
    JLayeredPane drawingPane;
    private JLabel attendanceLabel;
    private JLabel startLabel;
    private JLabel dialogNameLabel;
    private JLabel editorNameLabel;
    private JLabel dateLabel;
    private JLabel categoryLabel;
    /**
     * Shows the pitch or the exercise image as the background of the drawing pane.
     */
    JLabel pitchLabel;
    private JLabel endLabel;
    private JLabel locationLabel;
    JLabel noImageLabel;
    private JMenu soccerMenu;
    private JPanel canvasPanel;
    JPanel dialogContentPanel;
    private JPanel drawPanel;
    private JPanel imageToolPanel;
    private JPanel attendancePanel;
    JPanel warmupPanel;
    private JPanel editorInfoPanel;
    private JPanel editorCanvasPanel;
    private JPanel mainPanelSection;
    private JPanel infoPanel;
    private JPanel performancePanel;
    private JPanel editorToolPanel;
    private JPanel cooldownPanel;
    private JPanel sessionListPanel;
    private JPanel dialogImagePanel;
    private JPanel attendanceTab;
    private JPanel infoTab;
    private JPanel dialogBody;
    private JPanel editorTextPanel;
    private JPanel sectionsPanel;
    private JScrollPane procedureScroll;
    /**
     * The three section tables display warmupModel, mainModel and cooldownModel.
     */
    JXTable warmupTable;
    JXTable mainTable;
    /**
     * Despite its name, this table shows the performance values of the Leistungen tab; attendance
     * rows live in attendancePanel.
     */
    JTable attendanceTable;
    JXTable cooldownTable;
    private JToolBar editorToolBar;
    private JToolBar imageToolBar;
    private JToolBar dialogToolBar;
    private JToolBar warmupToolBar;
    private JToolBar mainToolBar;
    private JToolBar cooldownToolBar;
    private JToolBar imageActionBar;
    JToolBar colorToolBar;
    private JToolBar sessionToolBar;
    private JToolBar performanceToolBar;
    private JTextPane sessionCommentArea;
    /**
     * The Hinrunde pane, holding sessions from June to December.
     */
    private JXTaskPane firstHalfPane;
    /**
     * The Rückrunde pane, holding sessions from January to May.
     */
    private JXTaskPane secondHalfPane;
    // End of variables declaration

    @Override
    public final void setBold(final boolean bold) {
    }
}
