package app.ui2;

import Control.Main;
import Control.data.DbQuery;
import Control.data.QueryBuilder;

import Layouts.VerticalLayout;

import Tools.calendarui.CalendarPicker;
import Tools.calendarui.DatePickerDialog;
import Tools.dialogs.ChoiceDialog;
import Tools.dialogs.SelectionDialog;
import Tools.widget.Dialogs;
import Tools.daterange.Marker;
import Tools.daterange.ImagePicker;

import app.letter.DocumentPrinter;
import odt.template.OdtTemplate;
import app.league.model.Fixture;
import app.league.model.Game;
import app.league.model.GameEvent;
import app.league.model.Lineup;
import app.league.model.LineupEntry;
import app.league.model.TeamGame;
import app.league.model.Roster;
import app.league.model.Player;
import app.league.model.PlayerRecord;
import app.league.model.Team;
import app.league.model.FieldEntry;
import app.trainer.sport.Sport;
import app.coach.ui.ContextHolder;
import app.contacts.AppUtils;

import app.callback.BooleanCallback;

import app.ui.MainFrame;
import app.ui.ModuleRegistry;

import app.model.ComboItem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.border.DropShadowBorder;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.pushingpixels.lafwidget.tabbed.DefaultTabPreviewPainter;

/**
 * Roster frame.
 *
 */
public class RosterFrame extends JInternalFrame implements BooleanCallback {
    /**
     * Chart context of the current team.
     */
    ContextHolder seasonData;
    /**
     * Team container.
     */
    FieldEntry team = null;
    /**
     * Lineup shown on the pitch. loadTeam starts a new one, the lineup combo swaps in a stored one
     * or a new one, and saveLineupButtonActionPerformed writes marker positions into its slots; a
     * lineupId of -1 is treated throughout as a lineup not yet in team.lineups.
     */
    Lineup lineup;

    /**
     * Draggable pitch markers built by rebuildPitch, one per player and in team.sportsList order,
     * so index i here and index i of sportsList describe the same player; null until loadTeam
     * creates the list.
     */
    ArrayList playerLabels = null;

    /**
     * Icon for players outside position category 0, taken from team.scaledPitchImage in loadTeam;
     * its width and height also size every pitch marker, goalkeeper markers included, and set the
     * point where the squad column wraps in rebuildPitch.
     */
    private Image fieldPlayerImage;
    /**
     * Icon for category-0 players, taken from team.scaledBankImage; its height also caps the
     * height of every player card in rebuildPositionPanes, so it must be loaded before that method
     * runs.
     */
    private Image goalkeeperImage;
    /**
     * Large outline icons for the three badges, set from team.pitchImage and team.bankImage;
     * fillForm picks the next field's icon when the player's positions value is exactly "0" and
     * this one otherwise.
     */
    private Image fieldPlayerIconOut;
    private Image goalkeeperIconOut;
    /**
     * Backgrounds put into pitchLabel and benchLabel at the end of every rebuildPitch.
     */
    private Image pitchImage;
    private Image benchImage;
    /**
     * Placeholder photo loaded once per frame. readForm compares the photo panel's image with this
     * same Image object, and a match means the player keeps no picture at all.
     */
    private ImageIcon defaultPlayerIcon = new ImageIcon(getClass().getResource("/modules/coach/standardPlayer.png"));

    /**
     * Training table model; rebuildTrainingToolbar gives the first instance its column names, and
     * selectPlayer replaces it with a new model for each player shown, so rows never pile up from
     * one player to the next.
     */
    private DefaultTableModel trainingTableModel;
    /**
     * Match statistics model; refreshPerformanceTable swaps in a new instance on each call, and
     * showMatchChart reads whichever instance is current at the time.
     */
    private DefaultTableModel matchTableModel;
    /**
     * Position categories of the sport in list order; a player's positions string is the index of
     * one entry here, and the task panes are built in the same order.
     */
    private DefaultComboBoxModel positionModel;

    /**
     * Current player.
     */
    Player currentPlayer = new Player();

    /**
     * Perform init.
     */
    public RosterFrame() {
	// Only the Swing components are built here; team, lineup and playerLabels stay unset until
	// loadTeam runs from formInternalFrameOpened.
	initComponents();
    }

    /**
     * Loads the shared team data into the frame and rebuilds every part of it: combo model, both
     * toolbars, images, position panes, pitch and lineup list. It ends by showing the last listed
     * player or, for a team without players, a blank form with the lineup tab disabled.
     */
    public final void loadTeam() {
	// Cleared on purpose: the pane and pitch rebuilds assign each player of team.sportsList to it
	// in turn, so afterwards it is still null only when the team has no players, which the check
	// at the end relies on.
	currentPlayer = null;

	team = null;
	// A fresh marker list and an unsaved lineup that is not in team.lineups, so nothing from an
	// earlier load survives.
	playerLabels = new ArrayList();
	lineup = new Lineup();

	// First models, used only to carry the column names that the toolbar rebuilds set, until
	// selectPlayer and refreshPerformanceTable install their own.
	trainingTableModel = new FixedTableModel(this);
	matchTableModel = new LockedTableModel(this);
	positionModel = new DefaultComboBoxModel();
	// FieldEntry is a shared instance, so every tab reads and changes the same players,
	// lineups and fixtures lists.
	team = FieldEntry.getInstance();

	// Each category becomes one combo entry; readForm stores the selected index as the player's
	// positions string and fillForm parses it back, so this order must match the task pane order
	// in rebuildPositionPanes.
	for (String category : (ArrayList<String>) team.currentLeague.sport.categories) {
	    positionModel.addElement(category);
	}

	positionCombo.setModel(positionModel);

	// Tab 1 is the Aufstellung tab, added second in initComponents; it is switched off again below
	// when the team has no players.
	mainTabs.setEnabledAt(1, true);

	// Replaces the starker Fuss caption set in initComponents with the sport's name.
	footLabel.setText(team.currentLeague.sport.sportName);

	// Both toolbars read their column titles from team, which is why they run only after team is
	// assigned above.
	rebuildTrainingToolbar();
	rebuildMatchToolbar();

	// The scaled pair become card and marker icons, the plain pair the badge outlines, and the
	// sport pair the pitch and bench backgrounds.
	fieldPlayerIconOut = team.pitchImage;
	goalkeeperIconOut = team.bankImage;
	pitchImage = team.sportPitchImage;
	benchImage = team.sportBankImage;
	fieldPlayerImage = team.scaledPitchImage;
	goalkeeperImage = team.scaledBankImage;

	// Charts read trainings and the schedule through this holder built from the team, while the
	// tables read team directly.
	photoPanel.setImage(defaultPlayerIcon.getImage());
	seasonData = new ContextHolder(team);

	// Only when the team list is not empty is the new lineup tied to currentTeamId; otherwise its
	// teamId keeps the value a new Lineup starts with.
	if (!team.teams.isEmpty()) {
	    team.findTeamById(team.currentTeamId);
	    lineup.teamId = team.currentTeamId;
	}

	// Order matters: the panes use the card images set above, the pitch needs the lineup created
	// above, and both leave currentPlayer on the last player of sportsList.
	rebuildPositionPanes();
	rebuildPitch();
	// Filled after the pitch; the combo's item listener is attached only once its items are in
	// place.
	refreshLineupCombo();

	// Blanks the form first; clearForm reads team.sportsList to offer a free shirt number and
	// needs positionCombo's model from above.
	clearForm();
	// the rebuilds above leave the last listed player selected, if any
	if (currentPlayer != null) {
	    // A null event tells selectPlayer not to read the blank form into the player before
	    // switching to it.
	    selectPlayer(null, currentPlayer.playerId);
	} else {
	    // With no players an empty Player stands in, so later reads of currentPlayer fields find
	    // an object, and the lineup tab stays off until a player is saved.
	    currentPlayer = new Player();
	    mainTabs.setEnabledAt(1, false);
	}

    }

    /**
     * Rebuild the training toolbar.
     */
    public final void rebuildTrainingToolbar() {
	// Rebuilds the training toolbar: one attendance button, then one chart button per training
	// column after the first, since column 0 of the training table holds the training date.
	// removeAll first keeps a repeated call, as from refreshDisciplines, from doubling the
	// buttons.
	trainingToolbar.removeAll();
	String[] titles = team.getTrainingColumnNames();
	trainingTableModel.setColumnIdentifiers(titles);
	trainingTable.setModel(trainingTableModel);

	JButton attendance = new JButton("Anwesenheit");
	attendance.setIcon(new ImageIcon(
		getClass().getResource("/ico/kreisdiagramm24.png")));
	trainingToolbar.add(attendance);
	attendance.addActionListener(new DialogRefreshListener(this));
	// Starts at 1: with titles date, A and B this adds buttons A and B only, each with a listener
	// that is given its own title.
	for (int i = 1; i < (titles.length); i++) {
	    String zeug = titles[i];
	    JButton tmp = new JButton(zeug);
	    tmp.setIcon(new ImageIcon(
		    getClass().getResource("/ico/kreisdiagramm24.png")));
	    tmp.addActionListener(new DialogTextListener(this, zeug));
	    trainingToolbar.add(tmp);

	}
    }

    /**
     * TrainingSessionFrame saved a training session: the training table of the shown player is
     * built again from the team's trainings (once the frame has loaded its team).
     */
    public final void refreshTrainings() {
	// team is null until loadTeam; a playerId of -1 marks an unsaved player, for whom selectPlayer
	// would open its save-or-discard dialog instead of refreshing the table.
	if (team != null && currentPlayer != null && currentPlayer.playerId != -1) {
	    selectPlayer(null, currentPlayer.playerId);
	}
    }

    /**
     * TrainingSessionFrame added a training discipline: the training toolbar gets a chart button
     * for it (once the frame has loaded its team).
     */
    public final void refreshDisciplines() {
	if (team != null) {
	    rebuildTrainingToolbar();
	}
    }

    /**
     * Rebuild the match toolbar.
     */
    private void rebuildMatchToolbar() {
	// removeAll also drops gamesChartButton, so it is added back as the first button before the
	// per-column ones.
	matchToolbar.removeAll();
	matchToolbar.add(gamesChartButton);
	// The same names become the match table headers; refreshPerformanceTable sets them again on
	// each new model it builds.
	String[] titles = team.getSportTrainingNames();
	matchTableModel.setColumnIdentifiers(titles);
	matchTable.setModel(matchTableModel);
	// From column 1 on, so the playing time column and every statistic column get a button while
	// the description column 0 does not; each listener is given the index i along with the title.
	for (int i = 1; i < (titles.length); i++) {
	    String zeug = titles[i];
	    JButton tmp = new JButton(zeug);
	    tmp.setIcon(new ImageIcon(
		    getClass().getResource("/ico/kreisdiagramm24.png")));
	    tmp.addActionListener(new DialogIndexTextListener(this, zeug, i));
	    matchToolbar.add(tmp);

	}
    }

    /**
     * Show the match chart.
     * 
     * @param colum
     *            column number
     */
    public final void showMatchChart(int colum) {
	// Old chart content is removed first so the panel holds only the chart added below.
	gamesChartPanel.removeAll();
	DefaultTableModel model = matchTableModel;
	// The series key is the text of the last name field, not a field of currentPlayer, so an
	// edited but unsaved name shows up in the chart.
	String name = lastNameField.getText();

	DefaultCategoryDataset dataset = new DefaultCategoryDataset();
	// One bar per table row: the value is the cell's text parsed with Double.parseDouble, which
	// handles both the String playing times and the Integer counts that refreshPerformanceTable
	// stores, and the category is the game text in column 0. A cell whose text is not a number
	// throws NumberFormatException.
	for (int i = 0; (i < model.getRowCount()); i++) {
	    double value = Double
		    .parseDouble(model.getValueAt(i, colum).toString());
	    dataset.addValue(value, name, (Comparable) model.getValueAt(i, 0));
	}
	// Legend off, tooltips on, no URLs; the column name serves as both chart title and value axis
	// label, with Spiel on the category axis.
	final JFreeChart chart = ChartFactory.createBarChart(
		model.getColumnName(colum), "Spiel", model.getColumnName(colum),
		dataset, PlotOrientation.VERTICAL, false, true, false);
	CategoryPlot plot = (CategoryPlot) chart.getPlot();
	NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
	// Integer tick units keep the value axis on whole numbers, which fits minutes and event
	// counts.
	rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
	BarRenderer renderer = (BarRenderer) plot.getRenderer();
	renderer.setDrawBarOutline(false);
	final GradientPaint gp0 = new GradientPaint(0.0f, 0.0f, Color.green,
		0.0f, 0.0f, new Color(0, 0x40, 0));
	final Color transparent = new Color(0, 0, 0, 0);
	// Series 0 is the single series added above, so every bar gets this red gradient and no
	// outline.
	renderer.setSeriesPaint(0, new GradientPaint(0.0f, 0.0f, Color.red,
		0.0f, 0.0f, new Color(0x40, 0, 0)));
	ChartPanel panel = new ChartPanel(chart);
	gamesChartPanel.add(panel);
	// updateUI makes the panel lay out and show the newly added chart panel.
	gamesChartPanel.updateUI();

    }

    /**
     * Show training chart.
     * 
     * @param mainLabel
     *            mainLabel name
     */
    public final void showTrainingChart(String mainLabel) {
	// Plots one training value of the shown player over time: for each training in the holder's
	// model, every record of this player whose label equals mainLabel adds one point.
	trainingChartPanel.removeAll();
	// The local named gamesChartPanel refers to trainingChartPanel, so the chart lands in the
	// training area.
	JPanel gamesChartPanel = trainingChartPanel;
	// The id comes from currentPlayer, so the chart follows the player last shown by selectPlayer.
	int id = currentPlayer.playerId;

	String label = "Training";

	DefaultCategoryDataset dataset = new DefaultCategoryDataset();

	for (Fixture match : (ArrayList<Fixture>) seasonData.model.trainings) {
	    for (PlayerRecord record : (ArrayList<PlayerRecord>) match.entries) {
		if ((record.playerId) == id) {

		    if (record.label.equals(mainLabel)) {

			// Zero values are left out, so a training where the player scored 0 gives no point
			// rather than a point at zero.
			if ((record.value != 0)) {
			    // The category key is the training date as day, short month name and year; the
			    // month name follows Locale.getDefault.
			    dataset.addValue(record.value, label,
				    match.startDate.get(Calendar.DAY_OF_MONTH)
				    + ". " + match.startDate.getDisplayName(
				    Calendar.MONTH, Calendar.SHORT,
				    Locale.getDefault()) + " "
				    + match.startDate.get(Calendar.YEAR));

			}
		    }
		}
	    }
	}
	// A 3D line chart without legend; the row key Training is its only series.
	JFreeChart chart = ChartFactory.createLineChart3D(mainLabel, "Training",
		"Wert", dataset, PlotOrientation.VERTICAL, false, true, false);
	ChartPanel panel = new ChartPanel(chart);
	gamesChartPanel.add(panel);
	trainingChartPanel.updateUI();

    }

    /**
     * Show attendance.
     */
    public final void showAttendance() {

	// Replaces the training chart area with one label per attendance note of the shown player,
	// followed by totals. Note values 0 and 2 count as present and 1 and 3 as absent; any other
	// value still gets a dated label, without icon, and counts toward neither total.
	trainingChartPanel.removeAll();
	trainingChartPanel.updateUI();

	// The same holder as seasonData, read through a local name.
	ContextHolder context = seasonData;
	int id = currentPlayer.playerId;

	// A VerticalLayout with an 8-pixel gap stacks the labels; the list then sits in a scroll pane
	// added at the end.
	JPanel attendanceList = new JPanel();

	VerticalLayout attendanceListLayout = new VerticalLayout();
	attendanceListLayout.setGap(8);
	attendanceList.setLayout(attendanceListLayout);
	attendanceList.setBounds(1, 1, 700, 100);
	int x = 0;
	int y = 0;
	JLabel attendance = null;
	// Attendance lives in each training's notes list, while the scores shown by the chart and
	// table live in its entries list.
	for (Fixture match : (ArrayList<Fixture>) context.model.trainings) {
	    for (PlayerRecord record : (ArrayList<PlayerRecord>) match.notes) {

		if ((record.playerId) == id) {

		    attendance = new JLabel(
			    match.startDate.get(Calendar.DAY_OF_MONTH) + ". "
			    + match.startDate.getDisplayName(Calendar.MONTH,
				    Calendar.SHORT, Locale.getDefault()) + " "
			    + match.startDate.get(Calendar.YEAR));
		    // The stored value is cut to an int for the switch, so 1.9 counts as 1 and 2.5 as 2.
		    Float recordValue = new Float(record.value);
		    switch (recordValue.intValue()) {
		    case 0:
			attendance.setIcon(new ImageIcon(context.getClass()
				.getResource(
					"/trainer/modules/coach/btn_ok.png")));
			x += 1;
			break;
		    case 1:
			attendance.setIcon(new ImageIcon(context.getClass()
				.getResource("/trainer/modules/coach/kedit.png")));
			y += 1;
			break;
		    case 2:
			attendance.setIcon(new ImageIcon(context.getClass()
				.getResource("/modules/coach/clock.png")));
			x += 1;
			break;
		    case 3:
			attendance.setIcon(new ImageIcon(context.getClass()
				.getResource(
					"/modules/coach/xMarkstheSpot.png")));
			y += 1;
			break;
		    default:
			break;
		    }

		    attendance.setVerticalTextPosition(SwingConstants.BOTTOM);
		    attendance.setHorizontalTextPosition(SwingConstants.CENTER);
		    attendanceList.add(attendance);
		}
	    }
	}

	// The totals follow all per-training labels.
	attendance = new JLabel("Gesamt:");
	attendanceList.add(attendance);

	// z is the number of counted notes and the whole that percentOf divides by for both lines; for
	// example 3 present and 1 absent give z = 4.
	int z = y + x;
	BigDecimal percent = AppUtils.percentOf(new BigDecimal(x),
		new BigDecimal(z), false);
	// The html prefix lets the label break onto a second line at the br tag.
	String label = "<html>Anwesend<br>  " + x + "x  (" + percent + "%)";
	attendance = new JLabel(label);
	attendanceList.add(attendance);
	percent = AppUtils.percentOf(new BigDecimal(y), new BigDecimal(z),
		false);
	label = "<html>Abwesend<br>  " + y + "x  (" + percent + "%)";
	attendance = new JLabel(label);
	attendanceList.add(attendance);

	JScrollPane listScroll = new JScrollPane(attendanceList);
	trainingChartPanel.add(listScroll);

    }

    /**
     * Creates the task panes.
     */
    final void rebuildPositionPanes() {
	photoPanel.setActive(true);

	// Creates one JXTaskPane per position category, then one clickable card per player placed into
	// the pane whose index is that player's positions value; a card whose index is at or past the
	// number of panes is built but added nowhere.
	taskPaneContainer.removeAll();

	// Pane i holds category i, the same index that positionCombo and readForm use.
	for (String category : (ArrayList<String>) team.currentLeague.sport.categories) {
	    JXTaskPane bucket = new JXTaskPane();
	    bucket.setTitle(category);
	    taskPaneContainer.add(bucket);
	}

	PlayerCard label;
	for (int i = 0; i < team.sportsList.size(); i++) {
	    // currentPlayer doubles as the loop variable, so after the loop it holds the last player
	    // of sportsList; callers that must keep the shown player save and restore it around this
	    // call.
	    currentPlayer = team.sportsList.get(i);
	    label = new PlayerCard();
	    // Cards are at most 50 pixels wide and as tall as the goalkeeper image.
	    label.setMaximumSize(
		    new Dimension(50, goalkeeperImage.getHeight(null)));
	    ImageIcon tmpIcon = new ImageIcon();
	    // Only the exact string "0" picks the goalkeeper icon for a card.
	    if (currentPlayer.positions.equals("0")) {
		tmpIcon.setImage(goalkeeperImage);
	    } else {
		tmpIcon.setImage(fieldPlayerImage);
	    }
	    label.numberLabel.setIcon(tmpIcon);
	    // The shirt number is drawn over the icon in the league's colour, the last name below it.
	    label.numberLabel.setText(
		    Integer.toString(currentPlayer.shirtNumber));
	    label.numberLabel.setForeground(team.currentLeague.backColor);
	    label.nameLabel.setText(currentPlayer.lastName);
	    label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	    // Each card's mouse listener is given this frame and the player's id.
	    label.addMouseListener(
		    new DialogRowMouseListener(this, currentPlayer.playerId));
	    // positions must be an integer string; a value like "x" throws NumberFormatException and
	    // stops the rebuild part way, leaving later players without cards.
	    int index = Integer.parseInt(currentPlayer.positions);
	    if (index < taskPaneContainer.getComponentCount()) {
		((JXTaskPane) taskPaneContainer.getComponent(index)).add(label);
	    }

	}
    }

    /**
     * Refresh lineup combo box.
     */
    final void refreshLineupCombo() {
	// Every ItemListener is removed before the items change, so clearing and refilling the combo
	// notifies none of them; a single new listener is attached at the end.
	for (ItemListener listener : lineupCombo.getItemListeners()) {
	    lineupCombo.removeItemListener(listener);
	}
	lineupCombo.removeAllItems();
	// After the refill index 0 is the Neu entry for a new lineup, and index k from 1 on holds the
	// name of team.lineups entry k-1, in list order.
	lineupCombo.addItem("Neu");
	ArrayList lineups = new ArrayList();
	for (Lineup entry : (ArrayList<Lineup>) team.lineups) {
	    lineups.add(entry.name);
	}
	for (int i = 0; (i < (lineups.size())); i++) {
	    lineupCombo.addItem(lineups.get(i));
	}
	// The first item added, Neu, becomes the selection, and no listener saw that change.
	lineupCombo.addItemListener(new DialogItemListener(this));
    }

    /**
     * Rebuild pitch.
     */
    final void rebuildPitch() {
	// Rebuilds the lineup tab: clears the pitch, creates one draggable marker per player in
	// sportsList order, adds a slot for any player the lineup lacks, and places each marker either
	// at its stored offset from the pitch or stacked in the squad column. currPos starts 15 pixels
	// below the squad panel's top left corner, clear of its titled border.
	Point currPos = new Point(squadPanel.getLocation().x,
		squadPanel.getLocation().y + 15);
	// removeAll also takes out the pitch, bench and squad components, so they are added back
	// below, ahead of the markers.
	pitchPane.removeAll();
	pitchPane.repaint();
	// An unsaved lineup is emptied so its slots are rebuilt from the current player list.
	if (lineup.lineupId == -1) {
	    lineup.slots.clear();
	}
	// playerLabels is rebuilt in the same order as team.players. saveLineupButtonActionPerformed
	// later pairs playerLabels.get(i) with the slot of the i-th player in team.players.
	playerLabels.clear();
	// Added without a layer argument, these three keep the default layer they were first added
	// with in initComponents, below the markers.
	pitchPane.add(pitchLabel);
	pitchPane.add(benchLabel);
	pitchPane.add(squadPanel);

	Marker label;
	for (int i = 0; i < team.sportsList.size(); i++) {
	    currentPlayer = team.sportsList.get(i);
	    // labels for drag drop
	    String shirtNr = Integer.toString(currentPlayer.shirtNumber);
	    String firstNrLastName = new String();
	    // Initials from the first letter of first and last name; an empty first name throws before
	    // either letter is added, so the marker shows the number only, and an empty last name
	    // leaves just the first initial.
	    try {
		firstNrLastName += currentPlayer.firstName.substring(0, 1);
		firstNrLastName += currentPlayer.lastName.substring(0, 1);
	    } catch (IndexOutOfBoundsException e) {

	    }
	    // Example: shirt 7 with the names Max and Mustermann gives a centred two-line label, 7
	    // above MM.
	    String finalText = "<html><center>" + shirtNr + "<br>"
		    + firstNrLastName + "</center></html>";

	    label = new NamedMouseMotionComponent(this, finalText);

	    label.setFont(new Font("Arial", Font.BOLD, 12));
	    label.setForeground(team.currentLeague.backColor);
	    label.setHorizontalAlignment(SwingConstants.CENTER);
	    label.setToolTipText("");
	    if (currentPlayer.positions.contains("0")) {
		label.setIcon(new ImageIcon(goalkeeperImage));
	    } else {
		label.setIcon(new ImageIcon(fieldPlayerImage));
	    }
	    label.setVerticalTextPosition(SwingConstants.CENTER);
	    label.setHorizontalTextPosition(SwingConstants.CENTER);
	    // MODAL_LAYER keeps markers above the pitch, bench and squad panel, so they are drawn and
	    // dragged on top.
	    pitchPane.add(label, JLayeredPane.MODAL_LAYER);
	    // Every player gets a slot here, so the slot lookups below find one and
	    // saveLineupButtonActionPerformed can write a position for each marker.
	    if (lineup.findSlot(currentPlayer.playerId) == null) {
		lineup.slots
			.add(new LineupEntry(currentPlayer.playerId));
	    }

	    // A stored lineup whose slot is not at (0, 0) places the marker relative to the pitch
	    // label: slot (100, 50) with the pitch label at (140, 90) puts the marker at (240, 140).
	    // Unsaved lineups and slots at (0, 0) go to the squad column instead.
	    if (!(lineup.lineupId == -1)
		    && ((lineup.findSlot(currentPlayer.playerId)
		    .getX() != 0)
		    || (lineup.findSlot(currentPlayer.playerId)
		    .getY() != 0))) {
		label.setBounds(lineup.findSlot(currentPlayer.playerId)
			.getX()
			+ pitchLabel.getLocation().x,
			lineup.findSlot(
				currentPlayer.playerId).getY()
			+ pitchLabel.getLocation().y,
			fieldPlayerImage.getWidth(null),
			fieldPlayerImage.getHeight(null));

	    } else {
		// Place all labels on squad panel
		label.setBounds(currPos.x, currPos.y,
			fieldPlayerImage.getWidth(null),
			fieldPlayerImage.getHeight(null));
		// Markers stack 40 pixels apart; when the next one would reach the squad panel's bottom, a
		// new column starts 50 pixels to the right. With the panel at y 10, height 510 and a
		// 40-pixel image, markers sit at y 25, 65 and so on up to 465, twelve per column.
		currPos.y += 40;

		label.isEnabled();
		if ((currPos.y + fieldPlayerImage
			.getHeight(null)) >= (squadPanel.getLocation().y
			+ squadPanel.getHeight())) {
		    currPos.x += 50;
		    currPos.y = squadPanel.getLocation().y + 15;
		}
	    }
	    label.isEnabled();
	    playerLabels.add(label);
	}
	// Background icons are set after the markers; validate then lays out the rebuilt pane.
	ImageIcon tmpImage = new ImageIcon(pitchImage);
	pitchLabel.setIcon(tmpImage);
	tmpImage = new ImageIcon(benchImage);
	benchLabel.setIcon(tmpImage);
	pitchPane.validate();
    }

    /**
     * Select the given player.
     * 
     * @param evt
     *            evt event
     * @param playerId
     *            playerId player id
     */
    final void selectPlayer(MouseEvent evt, int playerId) {

	// Id -1 marks a player that was created but never saved. OK keeps the user on
	// the unsaved form. Cancel discards it by dropping evt, so readForm below is skipped.
	if (currentPlayer.playerId == -1) {
	    if (JOptionPane.showConfirmDialog(
		    MainFrame.getInstance(),
		    "Bitte neuen Spieler speichern. \n"
		    + "'Abbrechen' um Spieler zu verwerfen.\n", "Achtung",
		    JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
		return;
	    } else {
		evt = null;
	    }
	}
	// Calls with a null event skip readForm, so the form is not written into the player being
	// left; a call with an event first writes the form into currentPlayer in memory, and readForm
	// returns false when the last name field is empty.
	boolean hasChanged = true;
	if (evt != null) {
	    hasChanged = readForm();
	}

	// With an empty last name the player is not switched and the user is asked for a name.
	if (hasChanged) {
	    // currentPlayer now becomes the chosen player; the form, both charts and both tables are
	    // rebuilt for it.
	    currentPlayer = team.findSport(playerId);
	    fillForm();

	    // The charts belong to the previous player and are cleared rather than redrawn.
	    gamesChartPanel.removeAll();
	    gamesChartPanel.updateUI();
	    trainingChartPanel.removeAll();
	    trainingChartPanel.updateUI();
	    // A new model each time, so rows of the previous player are not kept; the column names are
	    // read from the team again.
	    trainingTableModel = new ReadOnlyModel(this);
	    trainingTableModel.setColumnIdentifiers(team.getTrainingColumnNames());

	    int id = currentPlayer.playerId;
	    ArrayList<ArrayList> trainingTable2 = new ArrayList();
	    // One row per training in team.trainings: column 0 the date, then the values of this
	    // player's entry records in list order. Cells are filled by record order, not by
	    // record.label, and a training without records for the player gives a row holding only the
	    // date.
	    for (Fixture match : (ArrayList<Fixture>) team.trainings) {
		ArrayList row = new ArrayList();
		row.add(match.startDate.get(Calendar.DAY_OF_MONTH) + ". "
			+ match.startDate.getDisplayName(Calendar.MONTH,
				Calendar.SHORT, Locale.getDefault()) + " "
			+ match.startDate.get(Calendar.YEAR));
		for (PlayerRecord record : (ArrayList<PlayerRecord>) match.entries) {
		    if (record.playerId == id) {
			row.add(Float.valueOf(record.value));
		    }
		}
		trainingTable2.add(row);
	    }

	    for (int i = 0; (i < (trainingTable2.size())); i++) {
		// addRow pads a row shorter than the header with nulls and cuts a longer one to the column
		// count.
		trainingTableModel.addRow(trainingTable2.get(i).toArray());
	    }
	    trainingTable.setModel(trainingTableModel);
	    // The date column gets a preferred width of 350 pixels.
	    trainingTable.getColumnModel().getColumn(0)
		    .setPreferredWidth(350);
	    trainingTable.updateUI();

	    // The match table is rebuilt last, for the same player.
	    refreshPerformanceTable();

	} else {
	    JOptionPane.showMessageDialog(MainFrame.getInstance(),
		    "Bitte geben Sie einen Nachnamen an.");
	}
    }

    /**
     * Clear form.
     */
    final void clearForm() {
	// setting all the fields to null
	photoPanel.setImage(defaultPlayerIcon.getImage());
	firstNameField.setText(null);
	lastNameField.setText(null);
	birthDateField.setText(null);
	// Needs at least one position category; selecting index 0 of an empty combo throws
	// IllegalArgumentException.
	positionCombo.setSelectedIndex(0);
	JSpinner tmp = shirtNumberSpinner;

	ArrayList players = team.sportsList;

	ArrayList<Integer> shirtNumbers = new ArrayList();

	// Candidate shirt numbers run from 1 to 99.
	for (int i = 1; (i < 100); i++) {
	    shirtNumbers.add(i);
	}

	// offer the lowest shirt number not yet taken
	for (Object player : players) {
	    if (((Player) player) != null) {
		// The Integer cast selects remove(Object), which removes the value; without it remove(int)
		// would remove by list index. Numbers outside 1 to 99 match nothing and are ignored.
		shirtNumbers.remove((Integer) (((Player) player).shirtNumber));
	    }
	}

	// First free number: with 1, 2 and 4 taken the spinner shows 3. If all 99 are taken the list
	// is empty and get(0) throws IndexOutOfBoundsException.
	tmp.setValue(shirtNumbers.get(0));
	// 175 cm is the height a blank form starts with.
	heightSpinner.setValue(175);
	footCombo.setSelectedItem(0);
	miscPane.setText(null);
	strengthsPane.setText(null);
	weaknessesPane.setText(null);
	positionDetailsPane.setText(null);
	phoneField.setText(null);
	streetField.setText(null);
	zipCityField.setText(null);
	cityField.setText(null);
	emailField.setText(null);
	passNumberField.setText(null);
	profileBadgeLabel.setIcon(null);
	profileBadgeLabel.setText(null);
	achievementsBadgeLabel.setText(null);
	trainingBadgeLabel.setText(null);
    }

    /**
     * Fill form.
     */
    final void fillForm() {
	// Starts from a cleared form, so a player without picture or birth date shows the placeholder
	// photo and an empty date field.
	clearForm();
	if (currentPlayer.picture != null) {
	    photoPanel.setImage(currentPlayer.picture);
	}
	firstNameField.setText(currentPlayer.firstName);
	lastNameField.setText(currentPlayer.lastName);
	if (currentPlayer.birth != null) {
	    // The birth date is shown as two-digit day, two-digit month and four-digit year, separated
	    // by dots.
	    SimpleDateFormat dt = new SimpleDateFormat("dd.MM.yyyy");
	    birthDateField.setText(dt.format(currentPlayer.birth.getTime()));
	}
	// positions is parsed as the combo index, so it must be a valid index for positionCombo.
	positionCombo.setSelectedIndex(Integer.parseInt(currentPlayer.positions));
	positionDetailsPane.setText(currentPlayer.positionDetails);
	// Replaces the free number that clearForm picked with the player's own number.
	shirtNumberSpinner.setValue(currentPlayer.shirtNumber);
	heightSpinner.setValue(currentPlayer.height);
	// The foot text must equal one of the footCombo entries to be selected.
	footCombo.setSelectedItem(currentPlayer.foot);
	strengthsPane.setText(currentPlayer.strengths);
	weaknessesPane.setText(currentPlayer.weakness);
	miscPane.setText(currentPlayer.trivia);
	phoneField.setText(currentPlayer.phone);
	streetField.setText(currentPlayer.street);
	zipCityField.setText(currentPlayer.zip);
	cityField.setText(currentPlayer.city);
	emailField.setText(currentPlayer.email);
	passNumberField.setText(currentPlayer.passNr);
	// The badge shows the shirt number over the outline icon, the goalkeeper outline for positions
	// "0", in the league colour; the performance and training badges then copy its text and icon.
	profileBadgeLabel.setText(Integer.toString(currentPlayer.shirtNumber));
	profileBadgeLabel.setForeground(team.currentLeague.backColor);
	if (currentPlayer.positions.equals("0")) {
	    profileBadgeLabel.setIcon(new ImageIcon(goalkeeperIconOut));
	} else {
	    profileBadgeLabel.setIcon(new ImageIcon(fieldPlayerIconOut));
	}
	achievementsBadgeLabel.setText(profileBadgeLabel.getText());
	achievementsBadgeLabel.setIcon(profileBadgeLabel.getIcon());
	achievementsBadgeLabel.setForeground(team.currentLeague.backColor);

	trainingBadgeLabel.setText(profileBadgeLabel.getText());
	trainingBadgeLabel.setIcon(profileBadgeLabel.getIcon());
	trainingBadgeLabel.setForeground(team.currentLeague.backColor);
    }

    /**
     * Read form.
     * 
     * @return false if no last name was entered.
     */
    final boolean readForm() {
	// Copies the form into currentPlayer in memory; nothing is saved here. Picture and first name
	// are written before the last-name check, so a false return still changes those two while
	// every other field stays as it was.
	boolean hasChanged = false;

	BufferedImage image1 = null;
	Graphics2D g2d = null;
	if (photoPanel.getImage() != null) {
	    if (!photoPanel.getImage().equals(defaultPlayerIcon.getImage())) {
		// A photo other than the placeholder is drawn into a new RGB image of the same size, so
		// any transparency is lost.
		image1 = new BufferedImage(
			photoPanel.getImage().getWidth(null),
			photoPanel.getImage().getHeight(null),
			BufferedImage.TYPE_INT_RGB);
		g2d = image1.createGraphics();
		g2d.drawImage(photoPanel.getImage(), 0, 0, null);
	    }
	}

	// image1 is null when the panel holds no image or the placeholder, which clears the player's
	// picture.
	currentPlayer.picture = image1;
	currentPlayer.firstName = firstNameField.getText();
	if (!lastNameField.getText().isEmpty()) {
	    currentPlayer.lastName = lastNameField.getText();
	    currentPlayer.foot = footCombo.getSelectedItem()
		    .toString();
	    // The selected position index stored as text: index 2 becomes "2".
	    currentPlayer.positions = Integer
		    .toString(positionCombo.getSelectedIndex());
	    currentPlayer.positionDetails = positionDetailsPane.getText();
	    // Spinner values are read through their text; the Integer values give the plain number.
	    currentPlayer.shirtNumber = Integer
		    .parseInt((shirtNumberSpinner.getValue().toString()));
	    currentPlayer.height = Integer.parseInt(heightSpinner.getValue().toString());
	    // CalendarPicker.parseDate turns the date text into the player's birth value.
	    currentPlayer.birth = CalendarPicker
		    .parseDate(birthDateField.getText());
	    currentPlayer.strengths = strengthsPane.getText();
	    currentPlayer.weakness = weaknessesPane.getText();
	    currentPlayer.trivia = miscPane.getText();
	    currentPlayer.phone = phoneField.getText();
	    currentPlayer.email = emailField.getText();
	    currentPlayer.passNr = passNumberField.getText();
	    currentPlayer.street = streetField.getText();
	    currentPlayer.zip = zipCityField.getText();
	    currentPlayer.city = cityField.getText();
	    // The player is bound to the team currently loaded.
	    currentPlayer.teamId = team.currentTeamId;
	    hasChanged = true;
	}

	return hasChanged;
    }

    /**
     * Refresh performance table.
     */
    public final void refreshPerformanceTable() {
	// Rebuilds the match table for currentPlayer: one row per TeamGame in the current schedule,
	// holding the game text, the playing time and the sport's event counts. It also works before
	// loadTeam, fetching the shared team itself.
	matchTableModel = new ReadOnlyTableModel(this);
	if (team == null) {
	    team = FieldEntry.getInstance();
	}

	matchTableModel.setColumnIdentifiers(team.getSportTrainingNames());

	int id = currentPlayer.playerId;
	ArrayList<ArrayList> matchTable2 = new ArrayList();
	for (Object day : team.currentSchedule.rounds) {
	    for (Game game : (ArrayList<Game>) ((Roster) day).entries) {
		// getClass() == TeamGame.class matches that exact class only, so instances of a subclass
		// are skipped.
		if (game.getClass() == TeamGame.class) {
		    TeamGame match = (TeamGame) game;
		    ArrayList row = new ArrayList();
		    String opponent;
		    // The opponent is the side that is not the current team; when the current team plays
		    // away, the home team's name is used.
		    if (game.homeId != team.currentTeamId) {
			opponent = team.getTeamNameById(game.homeId);
		    } else {
			opponent = team.getTeamNameById(game.awayId);
		    }
		    String gameType = "";
		    // Game types 0, 1 and 2 map to Test, Pokal and Liga; any other type leaves the label
		    // empty.
		    switch (game.artId) {
		    case 0:
			gameType = "Test";
			break;
		    case 1:
			gameType = "Pokal";
			break;
		    case 2:
			gameType = "Liga";
			break;
		    default:
			break;
		    }
		    // -1 from getPlayingTime is shown as 0 minutes.
		    int playingTime = match.getPlayingTime(id);
		    if (playingTime == -1) {
			playingTime = 0;
		    }
		    // Row text example: match day 3 of a league game gives 3 Sp. Liga: followed by the
		    // opponent's name.
		    row.add(Integer.toString(game.matchDay) + " Sp. " + gameType + ": " + opponent);
		    row.add(Integer.toString(playingTime));
		    // The sport id decides which event counts follow: 7 cells for id 1, 4 for id 2, 3 each
		    // for ids 3 and 4, 5 each for ids 5 and 7, and 9 for id 6, whose own four are followed
		    // by the five of id 7. Any other id adds no statistic cells, leaving only text and
		    // playing time.
		    switch (team.currentLeague.sport.id) {
		    case 1:
			row.add(Integer.valueOf(match.countEvents(id, 1, null, "Tore")));
			row.add(Integer.valueOf(match.countEvents(id, 2, null, "Tore")));
			row.add(Integer.valueOf(match.countEvents(id, 1, null, "Wechsel")));
			row.add(Integer.valueOf(match.countEvents(id, 2, null, "Wechsel")));
			row.add(Integer.valueOf(match.countEvents(id, 1, "Gelbe Karte", "Karten")));
			row.add(Integer.valueOf(match.countEvents(id, 1, "Gelb-/Rote Karte", "Karten")));
			row.add(Integer.valueOf(match.countEvents(id, 1, "Rote Karte", "Karten")));
			break;
		    case 2:
			row.add(Integer.valueOf(match.countEvents(id, -1, null, "Punkte")));
			row.add(Integer.valueOf(match.countEvents(id, -1, null, "Rebounds")));
			row.add(Integer.valueOf(match.countEvents(id, -1, null, "Steals")));
			row.add(Integer.valueOf(match.countEvents(id, -1, null, "Fouls")));
			break;
		    case 3:
			row.add(Integer.valueOf(match.countEvents(id, 1, null, "Tore")));
			row.add(Integer.valueOf(match.countEvents(id, 2, null, "Tore")));
			row.add(Integer.valueOf(match.countEvents(id, -1, null, "Zeitstrafen")));
			break;
		    case 4:
			row.add(Integer.valueOf(match.countEvents(id, -1, null, "Punkte")));
			row.add(Integer.valueOf(match.countEvents(id, -1, null, "Fehler")));
			row.add(Integer.valueOf(match.countEvents(id, -1, null, "Asse")));
			break;
		    case 5:
			row.add(Integer.valueOf(match.countEvents(id, -1, null, "Punkte")));
			row.add(Integer.valueOf(match.countEvents(id, -1, null, "Passes")));
			row.add(Integer.valueOf(match.countEvents(id, -1, null, "Interceptions")));
			row.add(Integer.valueOf(match.countEvents(id, -1, null, "Sacks")));
			row.add(Integer.valueOf(match.countEvents(id, -1, null, "Fouls")));
			break;
		    case 6:
			row.add(Integer.valueOf(match.countEvents(id, -1, null, "Tore")));
			row.add(Integer.valueOf(match.countEvents(id, 1, "Gelbe Karte", "Karten")));
			row.add(Integer.valueOf(match.countEvents(id, 1, "Rote Karte", "Karten")));
			row.add(Integer.valueOf(match.countEvents(id, 1, null, "Zeitstrafen")));
			// falls through to case 7
		    case 7:
			row.add(Integer.valueOf(match.countEvents(id, 1, null, "Tore")));
			row.add(Integer.valueOf(match.countEvents(id, 2, null, "Tore")));
			row.add(Integer.valueOf(match.countEvents(id, 1, "Grüne Karte", "Karten")));
			row.add(Integer.valueOf(match.countEvents(id, 1, "Gelbe Karte", "Karten")));
			row.add(Integer.valueOf(match.countEvents(id, 1, "Rote Karte", "Karten")));
			break;
		    default:
			break;
		    }
		    matchTable2.add(row);
		}
	    }
	}

	// Rows are collected first and then added, and the new model is installed only at the end.
	for (int i = 0; (i < (matchTable2.size())); i++) {
	    matchTableModel.addRow(matchTable2.get(i).toArray());
	}
	matchTable.setModel(matchTableModel);
	matchTable.getColumnModel().getColumn(0).setPreferredWidth(350);
	matchTable.updateUI();
    }

    /**
     * Required by BooleanCallback; the frame takes no action on it.
     */
    @Override
    public final void setBold(boolean bold) {
    }

    /**
     * Switches the pitch to the chosen lineup: index 0, or an empty combo with index -1, starts a
     * new unsaved lineup for the current team, and any other entry is looked up in team.lineups by
     * its name.
     */
    void lineupComboItemStateChanged(ItemEvent evt) {
	JComboBox source = (JComboBox) evt.getSource();
	// If this runs for both the deselect and the select event of one change, both calls read the
	// same selected item and end on the same lineup.
	if (source.getSelectedIndex() != 0 && source.getItemCount() > 0) {
	    lineup = team.findLineupByName(lineupCombo.getSelectedItem().toString());
	    lineupNameField.setText(lineup.name);
	} else {
	    lineupNameField.setText("Neu");
	    lineup = new Lineup();
	    lineup.teamId = team.currentTeamId;
	}
	// rebuildPitch overwrites currentPlayer, so the shown player is kept and put back.
	Player shown = currentPlayer;
	rebuildPitch();
	currentPlayer = shown;
    }

    /**
     * The tab preview painters are set before loadTeam fills the frame.
     */
    void formInternalFrameOpened(InternalFrameEvent evt) {
	mainTabs.putClientProperty("lafwidgets.tabbedpanePreviewPainter", new DefaultTabPreviewPainter());
	playerTabs.putClientProperty("lafwidgets.tabbedpanePreviewPainter", new DefaultTabPreviewPainter());
	loadTeam();
    }

    /**
     * Saves the form: with an empty last name nothing is stored. A player with id -1 is appended
     * to sportsList, then every player in the list is saved, not only the one shown.
     */
    void savePlayerButtonActionPerformed(ActionEvent evt) {
	if (!readForm()) {
	    JOptionPane.showMessageDialog(MainFrame.getInstance(), "Bitte geben Sie einen Nachnamen an.");
	    return;
	}
	if (currentPlayer.playerId == -1) {
	    team.sportsList.add(currentPlayer);
	}
	for (Player player : team.sportsList) {
	    player.save();
	}
	// The id is read after the saves; the rebuilds reassign currentPlayer, so it is looked up
	// again by this id.
	int id = currentPlayer.playerId;
	rebuildPositionPanes();
	rebuildPitch();
	currentPlayer = team.findSport(id);
	fillForm();
	// With a saved player the lineup tab becomes usable.
	mainTabs.setEnabledAt(1, true);
    }

    /**
     * Until saved, the new Player is held only here; savePlayerButtonActionPerformed appends it to
     * sportsList when its id is -1.
     */
    void newPlayerButtonActionPerformed(ActionEvent evt) {
	currentPlayer = new Player();
	clearForm();
    }

    /**
     * Deletes the shown player after confirmation: the database row goes first, then the player's
     * lineup slots are cleared in memory and in the database, and training, attendance, game note
     * and game event records are removed or detached in memory only.
     */
    void deletePlayerButtonActionPerformed(ActionEvent evt) {
	if (JOptionPane.showConfirmDialog(null, "Wollen Sie den Spieler wirklich löschen?", "Spieler löschen",
		JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
	    // Kept in a local because currentPlayer is replaced near the end while the id is still
	    // needed.
	    Player player = currentPlayer;
	    DbQuery connection = Main.getConnection();
	    QueryBuilder query = new QueryBuilder();
	    // Deletes the TR_PLAYER row with this id before any in-memory change.
	    query.beginDelete("TR_PLAYER");
	    query.addIntWhere("ID", player.playerId);
	    query.buildDelete();
	    connection.executeCommand(query);
	    // clear the player's slots in all lineups
	    for (Object entry : team.lineups) {
		Lineup playerLineup = (Lineup) entry;
		// Lists are walked from the end so that remove(i) does not shift entries not yet visited.
		for (int i = playerLineup.slots.size() - 1; i >= 0; i--) {
		    if (((LineupEntry) playerLineup.slots.get(i)).getPlayerId() == player.playerId) {
			playerLineup.slots.remove(i);
			// Slot columns are numbered from 1: list index 0 is SLOT1, index 2 is SLOT3.
			int slot = i + 1;
			DbQuery slotConnection = Main.getConnection();
			QueryBuilder update = new QueryBuilder();
			update.beginUpdate("TR_AUFSTELLUNG");
			update.addStringSetting("SLOT" + slot, "");
			update.buildUpdate("ID = " + playerLineup.lineupId);
			// Each cleared slot is written on its own, separately from the player delete above.
			slotConnection.executeCommand(update);
		    }
		}
	    }
	    // The player's attendance notes and training entries are removed from every training.
	    for (Object entry : team.trainings) {
		Fixture fixture = (Fixture) entry;
		for (int i = fixture.notes.size() - 1; i >= 0; i--) {
		    if (((PlayerRecord) fixture.notes.get(i)).playerId == player.playerId) {
			fixture.notes.remove(i);
		    }
		}
		for (int i = fixture.entries.size() - 1; i >= 0; i--) {
		    if (((PlayerRecord) fixture.entries.get(i)).playerId == player.playerId) {
			fixture.entries.remove(i);
		    }
		}
	    }
	    // Game notes of the player are removed from each TeamGame in the current schedule.
	    for (Object day : team.currentSchedule.rounds) {
		for (Game game : (ArrayList<Game>) ((Roster) day).entries) {
		    if (game.getClass() == TeamGame.class) {
			TeamGame match = (TeamGame) game;
			for (int i = match.notes.size() - 1; i >= 0; i--) {
			    if (((PlayerRecord) match.notes.get(i)).playerId == player.playerId) {
				match.notes.remove(i);
			    }
			}
			// Events with the player as first player are removed; where the player is only the
			// second player, player2Id is set to 0 and the event kept.
			for (int i = match.events.size() - 1; i >= 0; i--) {
			    if (((GameEvent) match.events.get(i)).player1Id == player.playerId) {
				match.events.remove(i);
				continue;
			    }
			    if (((GameEvent) match.events.get(i)).player2Id == player.playerId) {
				((GameEvent) match.events.get(i)).player2Id = 0;
			    }
			}
		    }
		}
	    }
	    // The shown player then becomes the first remaining player, or a new empty Player if none
	    // is left.
	    team.sportsList.remove(player);
	    if (team.sportsList.isEmpty()) {
		currentPlayer = new Player();
	    } else {
		currentPlayer = team.sportsList.get(0);
		fillForm();
	    }
	    // Kept across the rebuilds, which reassign currentPlayer; the match setup and training
	    // frames then reload their player lists.
	    Player shown = currentPlayer;
	    rebuildPositionPanes();
	    rebuildPitch();
	    currentPlayer = shown;
	    ((MatchSetupDialog) ModuleRegistry.getFrame(MatchSetupDialog.class)).refreshPlayers();
	    ((TrainingSessionFrame) ModuleRegistry.getFrame(TrainingSessionFrame.class)).refreshPlayers();
	}
    }

    /**
     * Fills the ODT data sheet template with the shown player's fields and prints it under a title
     * built from the last name.
     */
    void printSheetButtonActionPerformed(ActionEvent evt) {
	Player player = currentPlayer;
	Sport sport = team.currentLeague.sport;
	// When no template is returned, the button does nothing.
	OdtTemplate template = DocumentPrinter.loadTemplate("Trainer", "Datenblatt Spieler.odt");
	if (template != null) {
	    template.setField("VORNAME", player.firstName);
	    template.setField("NAME", player.lastName);
	    template.setField("TRIKOTNR", "Nr.: " + player.shirtNumber);
	    // The POSITION field is the category name at the player's positions index, which must be a
	    // valid index into the category list.
	    template.setField("POSITION", (String) sport.categories.get(Integer.parseInt(player.positions)));
	    template.setField("STRASSE", player.street);
	    template.setField("PLZ", player.zip);
	    template.setField("ORT", player.city);
	    template.setField("TEL", player.phone);
	    template.setField("MAIL", player.email);
	    template.setField("GROESSE", "" + player.height);
	    template.setField("STARK", player.foot);
	    template.setField("GEB", CalendarPicker.formatDateDefault(player.birth));
	    template.setField("PASSNR", player.passNr);
	    // Line breaks in the multi-line texts become comma separators, so two lines A and B print
	    // as A, B.
	    template.setField("POSITIONSDETAILS", player.positionDetails.replace("\n", ", "));
	    template.setField("STAERKEN", player.strengths.replace("\n", ", "));
	    template.setField("SCHWAECHEN", player.weakness.replace("\n", ", "));
	    template.setField("SONSTIGES", player.trivia.replace("\n", ", "));
	    template.print("Datenblatt " + player.lastName);
	}
    }

    /**
     * Copies players from another team into the current one; with no other team the user is told
     * so and nothing happens.
     */
    void copyPlayerButtonActionPerformed(ActionEvent evt) {
	ArrayList teams = Team.listOtherTeams(team.currentTeamId, true, 0);
	if (teams.isEmpty()) {
	    Dialogs.showInfo("Bisher wurden keine weiteren Teams angelegt.");
	    return;
	}
	int teamId;
	// With exactly one other team it is taken without asking; otherwise a choice dialog runs, and
	// any result that is not a ComboItem ends the action.
	if (teams.size() == 1) {
	    teamId = ((ComboItem) teams.get(0)).itemId;
	} else {
	    Object choice = new ChoiceDialog("Spieler aus welchem Team kopieren?", teams).getSelection();
	    if (!(choice instanceof ComboItem)) {
		return;
	    }
	    teamId = ((ComboItem) choice).itemId;
	}
	ArrayList players = Player.loadByTeam(teamId);
	SelectionDialog playerDialog = new SelectionDialog("Spieler auswählen", players);
	// An unconfirmed selection dialog gives an empty list, so nothing is copied.
	ArrayList selection = playerDialog.isConfirmed() ? playerDialog.getResult() : new ArrayList();
	for (Object selected : selection) {
	    if (selected instanceof Player) {
		Player player = (Player) selected;
		player.teamId = team.currentTeamId;
		// Each selected player is rebound to the current team and its id set to -1, the value the
		// frame uses for an unsaved player, before save; it is then appended to sportsList.
		player.playerId = -1;
		player.save();
		team.sportsList.add(player);
	    }
	}
	rebuildPositionPanes();
	// the rebuild leaves the last listed player in currentPlayer: the form shows that player, as
	// after loadTeam, so that the next card click reads the form into the player it shows
	if (currentPlayer.playerId != -1) {
	    selectPlayer(null, currentPlayer.playerId);
	}
    }

    /**
     * The picker's result replaces the birth date text.
     */
    void calendarButtonActionPerformed(ActionEvent evt) {
	birthDateField.setText(DatePickerDialog.pickDate(MainFrame.getInstance(), birthDateField));
    }

    /**
     * Pie chart of games played: every TeamGame in the schedule counts as a game, and each note of
     * the shown player with a value above 0 counts as played. With 10 games and 6 such notes the
     * slices are 4 not played and 6 played.
     */
    void gamesChartButtonActionPerformed(ActionEvent evt) {
	gamesChartPanel.removeAll();
	int id = currentPlayer.playerId;
	int games = 0;
	int played = 0;
	// The schedule is read through seasonData here, while refreshPerformanceTable uses team
	// directly.
	for (Object day : seasonData.model.currentSchedule.rounds) {
	    for (Game game : (ArrayList<Game>) ((Roster) day).entries) {
		if (game.getClass() == TeamGame.class) {
		    games++;
		    for (PlayerRecord record : (ArrayList<PlayerRecord>) ((TeamGame) game).notes) {
			if (record.playerId == id && record.value > 0.0F) {
			    played++;
			}
		    }
		}
	    }
	}
	DefaultPieDataset dataset = new DefaultPieDataset();
	dataset.setValue("Nicht gespielt", games - played);
	dataset.setValue("Gespielt", played);
	JFreeChart chart = ChartFactory.createPieChart3D("Spiele", dataset, true, false, false);
	ChartPanel panel = new ChartPanel(chart);
	gamesChartPanel.add(panel);
	gamesChartPanel.updateUI();
    }

    /**
     * Stores the marker positions into the current lineup and saves it. A name that is empty or
     * equal to Neu in any letter case is refused with a message and focus back on the name field.
     */
    void saveLineupButtonActionPerformed(ActionEvent evt) {
	String text = lineupNameField.getText();
	if (!text.isEmpty() && !text.equalsIgnoreCase("Neu")) {
	    // store label positions relative to the pitch
	    for (int i = 0; i < playerLabels.size(); i++) {
		// Index i of playerLabels is the marker of sportsList player i, so this pairing holds only
		// while the list is unchanged since the last rebuildPitch.
		int playerId = team.sportsList.get(i).playerId;
		if (lineup.findSlot(playerId) == null) {
		    lineup.slots.add(new LineupEntry(playerId));
		}
		LineupEntry slot = lineup.findSlot(playerId);
		// Offsets are stored relative to the pitch label: a marker at (300, 200) with the pitch
		// label at (140, 90) stores (160, 110).
		slot.setX(
			((Marker) playerLabels.get(i)).getLocation().x - pitchLabel.getLocation().x);
		slot.setY(
			((Marker) playerLabels.get(i)).getLocation().y - pitchLabel.getLocation().y);
	    }
	    Lineup placed = new Lineup();
	    placed.teamId = team.currentTeamId;
	    for (LineupEntry entry : (ArrayList<LineupEntry>) lineup.slots) {
		// Only slots with x above 0 are kept; a marker still at squad position x 10 gives 10 - 140
		// = -130 and drops out of the lineup.
		if (entry.getX() > 0) {
		    placed.slots.add(entry);
		}
	    }
	    // placed serves only as a holder for the filtered slots, which replace the lineup's list.
	    lineup.slots = placed.slots;
	    lineup.teamId = team.currentTeamId;
	    String name = lineupNameField.getText();
	    int lineupId = lineup.lineupId;
	    boolean unique = true;
	    // A name already used by a different lineup gets " [Neu]" appended: saving a new lineup as
	    // A while another lineup is called A stores A [Neu].
	    for (Object entry : team.lineups) {
		Lineup other = (Lineup) entry;
		if (other.name.equals(name) && other.lineupId != lineupId) {
		    unique = false;
		    break;
		}
	    }
	    if (unique) {
		lineup.name = lineupNameField.getText();
	    } else {
		lineup.name = lineupNameField.getText() + " [Neu]";
	    }
	    // A lineup with id -1 is new and is added to team.lineups here; refreshLineupCombo below
	    // rebuilds the combo from that list.
	    if (lineup.lineupId == -1) {
		lineupCombo.addItem(lineup.name);
		team.lineups.add(lineup);
	    }
	    refreshLineupCombo();
	    // Saved after the combo refresh. MatchSetupDialog is then told to reload its lineup list.
	    lineup.save();
	    ((MatchSetupDialog) ModuleRegistry.getFrame(MatchSetupDialog.class)).refreshLineups();
	    // The return skips the empty-name message below.
	    return;
	}
	// Reached only for an empty name or Neu.
	Dialogs.showInfo(this, "Geben Sie einen Namen für die Aufstellung ein.");
	lineupNameField.requestFocus();
    }

    /**
     * Deletes the shown lineup after confirmation: its row goes from the database, it leaves
     * team.lineups, and the pitch then shows a new unsaved lineup.
     */
    void deleteLineupButtonActionPerformed(ActionEvent evt) {
	if (Dialogs.confirm("Wollen Sie die Aufstellung wirklich löschen?")) {
	    // Only the database delete and the in-memory list are updated.
	    Lineup deleted = lineup;
	    DbQuery connection = Main.getConnection();
	    QueryBuilder query = new QueryBuilder();
	    query.beginDelete("TR_AUFSTELLUNG");
	    query.addIntWhere("ID", deleted.lineupId);
	    query.buildDelete();
	    connection.executeCommand(query);
	    // Removed by object from team.lineups; refreshLineupCombo then rebuilds the list without
	    // it.
	    team.lineups.remove(deleted);
	    refreshLineupCombo();
	    // The combo falls back to "Neu" without an event, so a new lineup is started here.
	    lineupNameField.setText("Neu");
	    lineup = new Lineup();
	    lineup.teamId = team.currentTeamId;
	    Player shown = currentPlayer;
	    rebuildPitch();
	    currentPlayer = shown;
	}
    }

    /**
     * Prints the pitch of the selected lineup: pitchPane's components are painted into a
     * 750-pixel-wide ARGB image as tall as the pane, a region is cut out, written as PNG and set
     * as the template image Bild.
     */
    void printLineupButtonActionPerformed(ActionEvent evt) {
	Object selectedItem = lineupCombo.getSelectedItem();
	// With no combo selection nothing is printed.
	if (selectedItem != null) {
	    String name = selectedItem.toString();
	    BufferedImage image = new BufferedImage(750, pitchPane.getHeight(), BufferedImage.TYPE_INT_ARGB);
	    Graphics2D g2d = image.createGraphics();
	    // paintComponents draws the children only, not the pane's own border.
	    pitchPane.paintComponents(g2d);
	    // The crop spans x 150 to 660 and y 90 to 390, covering most of the pitch label at (140,
	    // 90, 450, 300) and most of the bench, which spans x 600 to 670. A pane shorter than 390
	    // pixels makes getSubimage throw.
	    BufferedImage pitchArea = image.getSubimage(150, 90, 510, 300);
	    OdtTemplate template = DocumentPrinter.loadTemplate("Trainer", "Aufstellungsgrafik.odt");
	    if (template != null) {
		template.setField("NAME", name);
		try {
		    // The file has a fixed name in the pictures folder, so each print overwrites the
		    // previous image; missing folders are created first.
		    File file = new File(DocumentPrinter.getPicturesPath() + "aufstellung.png");
		    if (!file.getParentFile().isDirectory()) {
			file.getParentFile().mkdirs();
		    }
		    ImageIO.write(pitchArea, "png", file);
		    template.setImage("Bild", file);
		} catch (IOException e) {
		    // A failed write is only logged to standard error, and the document is printed without
		    // its image being set.
		    System.err.println("Error bei Aufstellungsgrafik speichern: " + e.getMessage());
		}
		// Printed as Aufstellung followed by the selected entry's name.
		template.print("Aufstellung " + name);
	    }
	}
    }

    /**
     * Builds the component tree: the Team tab with toolbar, task pane list and the three player
     * tabs, and the Aufstellung tab with the absolutely placed pitch, squad column and bench. It
     * also registers the button listeners; no team data is read here.
     */
    private void initComponents() {

        mainTabs = new JTabbedPane();
        teamPanel = new JPanel();
        teamToolbar = new JToolBar();
        savePlayerButton = new JButton();
        newPlayerButton = new JButton();
        deletePlayerButton = new JButton();
        printSheetButton = new JButton();
        copyPlayerButton = new JButton();
        teamTableScroll = new JScrollPane();
        taskPaneContainer = new JPanel();
        teamTabPanel = new JPanel();
        playerTabs = new JTabbedPane();
        profilePanel = new JPanel();
        photoPanel = new ImagePicker();
        personalInfoPanel = new JPanel();
        firstNameLabel = new JLabel();
        lastNameLabel = new JLabel();
        birthDateLabel = new JLabel();
        lastNameField = new JTextField();
        firstNameField = new JTextField();
        birthDateField = new JTextField();
        phoneField = new JTextField();
        streetField = new JTextField();
        emailField = new JTextField();
        zipCityField = new JTextField();
        cityField = new JTextField();
        streetLabel = new JLabel();
        zipLabel = new JLabel();
        phoneLabel = new JLabel();
        emailLabel = new JLabel();
        calendarButton = new JButton();
        positionPanel = new JPanel();
        positionCombo = new JComboBox<>();
        positionLabel = new JLabel();
        footLabel = new JLabel();
        footCombo = new JComboBox<>();
        shirtLabel = new JLabel();
        shirtNumberSpinner = new JSpinner();
        heightLabel = new JLabel();
        heightSpinner = new JSpinner();
        passNumberField = new JTextField();
        passLabel = new JLabel();
        notesPanel = new JPanel();
        weaknessesScroll = new JScrollPane();
        weaknessesPane = new JTextPane();
        strengthsScroll = new JScrollPane();
        strengthsPane = new JTextPane();
        miscScroll = new JScrollPane();
        miscPane = new JTextPane();
        positionDetailsScroll = new JScrollPane();
        positionDetailsPane = new JTextPane();
        photoBadgePanel = new JPanel();
        profileBadgeLabel = new JLabel();
        achievementsPanel = new JPanel();
        achievementsBadgePanel = new JPanel();
        achievementsBadgeLabel = new JLabel();
        gamesChartPanel = new JPanel();
        matchToolbar = new JToolBar();
        gamesChartButton = new JButton();
        matchTableScroll = new JScrollPane();
        matchTable = new JTable();
        trainingPanel = new JPanel();
        trainingBadgePanel = new JPanel();
        trainingBadgeLabel = new JLabel();
        trainingTablePanel = new JPanel();
        trainingTableScroll = new JScrollPane();
        trainingTable = new JTable();
        trainingChartPanel = new JPanel();
        trainingToolbarScroll = new JScrollPane();
        trainingToolbar = new JToolBar();
        lineupTabPanel = new JPanel();
        lineupScroll = new JScrollPane();
        lineupPanel = new JPanel();
        pitchPane = new JLayeredPane();
        pitchLabel = new JLabel();
        squadPanel = new JPanel();
        benchLabel = new JLabel();
        lineupCombo = new JComboBox<>();
        lineupNameField = new JTextField();
        lineupToolbar = new JToolBar();
        saveLineupButton = new JButton();
        deleteLineupButton = new JButton();
        printLineupButton = new JButton();

        // Sample values on the first Player; loadTeam discards this object by setting
        // currentPlayer to null.
        currentPlayer.firstName = "Max";
        currentPlayer.foot = "rechts";
        currentPlayer.height = 152;
        currentPlayer.lastName = "Mustermann";

        // Closing disposes the frame instead of hiding it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        addInternalFrameListener(new DialogOpenedListener(this));

        teamToolbar.setBorder(BorderFactory.createEtchedBorder());
        teamToolbar.setFloatable(false);

        savePlayerButton.setIcon(new ImageIcon(getClass().getResource("/smp1/speichern.png"))); // NOI18N
        savePlayerButton.setText("Speichern");
        savePlayerButton.addActionListener(new SavePlayerButtonActionListener(this));
        teamToolbar.add(savePlayerButton);

        newPlayerButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
        newPlayerButton.setText("Neuer Spieler");
        newPlayerButton.addActionListener(new NewPlayerButtonActionListener(this));
        teamToolbar.add(newPlayerButton);

        deletePlayerButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
        deletePlayerButton.setText("Spieler löschen");
        deletePlayerButton.setFocusable(false);
        deletePlayerButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        deletePlayerButton.addActionListener(new DeletePlayerButtonActionListener(this));
        teamToolbar.add(deletePlayerButton);

        printSheetButton.setIcon(new ImageIcon(getClass().getResource("/smp1/drucken.png"))); // NOI18N
        printSheetButton.setText("Datenblatt drucken");
        printSheetButton.setFocusable(false);
        printSheetButton.addActionListener(new PrintSheetButtonActionListener(this));
        teamToolbar.add(printSheetButton);

        copyPlayerButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/copy.gif"))); // NOI18N
        copyPlayerButton.setText("Spieler aus anderem Team kopieren");
        copyPlayerButton.setFocusable(false);
        copyPlayerButton.addActionListener(new CopyPlayerButtonActionListener(this));
        teamToolbar.add(copyPlayerButton);

        // A VerticalLayout with a 2-pixel gap stacks the category panes.
        VerticalLayout patternsLayout1 = new VerticalLayout();
        patternsLayout1.setGap(2);
        taskPaneContainer.setLayout(
            patternsLayout1);

        teamTableScroll.setViewportView(taskPaneContainer);

        photoPanel.setBorder(BorderFactory.createEtchedBorder());

        personalInfoPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        firstNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        firstNameLabel.setText("Vorname");

        lastNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        lastNameLabel.setText("Name");

        birthDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        birthDateLabel.setText("Geburtsdatum");

        streetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        streetLabel.setLabelFor(streetField);
        streetLabel.setText("Straße/Nr.");

        zipLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        zipLabel.setLabelFor(zipCityField);
        zipLabel.setText("PLZ/Ort");

        phoneLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        phoneLabel.setLabelFor(phoneField);
        phoneLabel.setText("Telefon");

        emailLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        emailLabel.setLabelFor(emailField);
        emailLabel.setText("Email");

        calendarButton.setIcon(new ImageIcon(getClass().getResource("/smpk/kalender.png"))); // NOI18N
        calendarButton.setToolTipText("Datum auswählen");
        calendarButton.addActionListener(new CalendarButtonActionListener(this));

        GroupLayout personalInfoPanelLayout
            = new GroupLayout(personalInfoPanel);
        personalInfoPanel.setLayout(
            personalInfoPanelLayout);
        personalInfoPanelLayout.setHorizontalGroup(
            personalInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING
            )
                .addGroup(personalInfoPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(personalInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(firstNameLabel)
                        .addComponent(lastNameLabel)
                        .addComponent(birthDateLabel)
                        .addComponent(emailLabel, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                        .addComponent(phoneLabel, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                        .addComponent(zipLabel, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                        .addComponent(streetLabel, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(personalInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(phoneField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 95, Short.MAX_VALUE)
                        .addGroup(personalInfoPanelLayout.createSequentialGroup()
                            .addComponent(zipCityField, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(cityField, GroupLayout.DEFAULT_SIZE, 16, Short.MAX_VALUE))
                        .addComponent(streetField, GroupLayout.DEFAULT_SIZE, 95, Short.MAX_VALUE)
                        .addComponent(lastNameField, GroupLayout.DEFAULT_SIZE, 95, Short.MAX_VALUE)
                        .addComponent(firstNameField, GroupLayout.DEFAULT_SIZE, 95, Short.MAX_VALUE)
                        .addGroup(GroupLayout.Alignment.TRAILING, personalInfoPanelLayout.createSequentialGroup()
                            .addComponent(birthDateField, GroupLayout.DEFAULT_SIZE, 63, Short.MAX_VALUE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(calendarButton, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE
                            ))
                        .addComponent(emailField, GroupLayout.DEFAULT_SIZE, 95, Short.MAX_VALUE))
                    .addContainerGap()));

        // All seven labels share one width, so the fields beside them line up.
        personalInfoPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{birthDateLabel, emailLabel, firstNameLabel, lastNameLabel, zipLabel, streetLabel, phoneLabel});

        personalInfoPanelLayout.setVerticalGroup(
            personalInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING
            )
                .addGroup(personalInfoPanelLayout.createSequentialGroup()
                    .addGroup(personalInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(firstNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(firstNameLabel))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(personalInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lastNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lastNameLabel))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(personalInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(calendarButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .addComponent(birthDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(birthDateLabel))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(personalInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(streetLabel)
                        .addComponent(streetField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(personalInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(zipLabel)
                        .addComponent(zipCityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(cityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(personalInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(phoneField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(phoneLabel))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(personalInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(emailLabel)
                        .addComponent(emailField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(25, Short.MAX_VALUE)));

        birthDateLabel.getAccessibleContext().setAccessibleName(
            "lbl_birth");

        positionPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        positionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        positionLabel.setText("Position");

        footLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        footLabel.setText("starker Fuss");

        // readForm stores the selected text and fillForm selects by text, so a player's foot value
        // must be one of these three strings to show.
        footCombo.setModel(new DefaultComboBoxModel<>(new String[]{"rechts", "links", "beide"}));

        shirtLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        shirtLabel.setText("Trikotnummer");

        shirtNumberSpinner.setEditor(new JSpinner.NumberEditor(shirtNumberSpinner, ""));

        heightLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        heightLabel.setText("Größe (in cm)");

        passLabel.setText("Pass-Nr.");

        GroupLayout positionPanelLayout
            = new GroupLayout(positionPanel);
        positionPanel.setLayout(
            positionPanelLayout);
        positionPanelLayout.setHorizontalGroup(
            positionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING
            )
                .addGroup(positionPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(positionPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addGroup(positionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(shirtLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(heightLabel, GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE)
                            .addComponent(positionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(footLabel, GroupLayout.DEFAULT_SIZE, 86, Short.MAX_VALUE))
                        .addComponent(passLabel))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(positionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(positionCombo, 0, 116, Short.MAX_VALUE)
                        .addComponent(footCombo, 0, 116, Short.MAX_VALUE)
                        .addComponent(shirtNumberSpinner, GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE)
                        .addComponent(heightSpinner, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE)
                        .addComponent(passNumberField, GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE))
                    .addContainerGap()));

        positionPanelLayout.setVerticalGroup(
            positionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING
            )
                .addGroup(positionPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(positionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(heightLabel)
                        .addComponent(heightSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(positionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(shirtNumberSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(shirtLabel))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(positionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(footCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(footLabel))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(positionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(positionCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(positionLabel))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(positionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(passNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(passLabel))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        notesPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        weaknessesPane.setBorder(BorderFactory.createTitledBorder("Schwächen"));
        weaknessesScroll.setViewportView(weaknessesPane);

        strengthsPane.setBorder(BorderFactory.createTitledBorder("Stärken"));
        strengthsScroll.setViewportView(strengthsPane);

        miscPane.setBorder(BorderFactory.createTitledBorder("Sonstiges"));
        miscScroll.setViewportView(miscPane);

        GroupLayout notesPanelLayout
            = new GroupLayout(notesPanel);
        notesPanel.setLayout(
            notesPanelLayout);
        notesPanelLayout.setHorizontalGroup(
            notesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING
            )
                .addGroup(notesPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(notesPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(miscScroll, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 569, Short.MAX_VALUE)
                        .addGroup(notesPanelLayout.createSequentialGroup()
                            .addComponent(strengthsScroll, GroupLayout.DEFAULT_SIZE, 281, Short.MAX_VALUE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(weaknessesScroll, GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE)))
                    .addContainerGap()));

        notesPanelLayout.setVerticalGroup(
            notesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING
            )
                .addGroup(notesPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(notesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(weaknessesScroll, GroupLayout.DEFAULT_SIZE, 49, Short.MAX_VALUE)
                        .addComponent(strengthsScroll, GroupLayout.DEFAULT_SIZE, 49, Short.MAX_VALUE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(miscScroll, GroupLayout.DEFAULT_SIZE, 48, Short.MAX_VALUE)
                    .addContainerGap()));

        positionDetailsPane.setBorder(BorderFactory.createTitledBorder("Positionsdetails"));
        positionDetailsScroll.setViewportView(positionDetailsPane);

        photoBadgePanel.setBorder(BorderFactory.createEtchedBorder());

        // White 40-point text is only the start; fillForm sets the league colour on each badge.
        profileBadgeLabel.setFont(new Font("Arial", Font.BOLD, 40));       // NOI18N
        profileBadgeLabel.setForeground(new Color(255, 255, 255));
        profileBadgeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        profileBadgeLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        profileBadgeLabel.setMaximumSize(new Dimension(139, 193));
        profileBadgeLabel.setPreferredSize(new Dimension(139, 193));

        GroupLayout photoBadgePanelLayout
            = new GroupLayout(photoBadgePanel);
        photoBadgePanel.setLayout(photoBadgePanelLayout);
        photoBadgePanelLayout.setHorizontalGroup(
            photoBadgePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING
            )
                .addComponent(profileBadgeLabel, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
        );
        photoBadgePanelLayout.setVerticalGroup(
            photoBadgePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING
            )
                .addComponent(profileBadgeLabel, GroupLayout.DEFAULT_SIZE, 206, Short.MAX_VALUE)
        );

        GroupLayout profilePanelLayout
            = new GroupLayout(profilePanel);
        profilePanel.setLayout(
            profilePanelLayout);
        profilePanelLayout.setHorizontalGroup(
            profilePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING
            )
                .addGroup(GroupLayout.Alignment.TRAILING, profilePanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(profilePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(notesPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(profilePanelLayout.createSequentialGroup()
                            .addGroup(profilePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(profilePanelLayout.createSequentialGroup()
                                    .addGap(40, 40, 40)
                                    .addComponent(photoPanel, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE))
                                .addComponent(positionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(profilePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(profilePanelLayout.createSequentialGroup()
                                    .addComponent(personalInfoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(photoBadgePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addComponent(positionDetailsScroll, GroupLayout.DEFAULT_SIZE, 352, Short.MAX_VALUE))))
                    .addContainerGap()));

        profilePanelLayout.setVerticalGroup(
            profilePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING
            )
                .addGroup(profilePanelLayout.createSequentialGroup()
                    .addGroup(profilePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(profilePanelLayout.createSequentialGroup()
                            .addContainerGap()
                            .addGroup(profilePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(personalInfoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(photoBadgePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(profilePanelLayout.createSequentialGroup()
                            .addGap(27, 27, 27)
                            .addComponent(photoPanel, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(profilePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(positionDetailsScroll)
                        .addComponent(positionPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(notesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap()));

        playerTabs.addTab("Profil", profilePanel);

        achievementsBadgePanel.setBorder(BorderFactory.createEtchedBorder());

        achievementsBadgeLabel.setFont(new Font("Arial", Font.BOLD, 40));       // NOI18N
        achievementsBadgeLabel.setForeground(new Color(255, 255, 255));
        achievementsBadgeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        achievementsBadgeLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        achievementsBadgeLabel.setMaximumSize(new Dimension(139, 193));
        achievementsBadgeLabel.setPreferredSize(new Dimension(139, 193));

        GroupLayout achievementsBadgePanelLayout
            = new GroupLayout(achievementsBadgePanel);
        achievementsBadgePanel.setLayout(achievementsBadgePanelLayout);
        achievementsBadgePanelLayout.setHorizontalGroup(
            achievementsBadgePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING
            )
                .addComponent(achievementsBadgeLabel, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
        );
        achievementsBadgePanelLayout.setVerticalGroup(
            achievementsBadgePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING
            )
                .addComponent(achievementsBadgeLabel, GroupLayout.DEFAULT_SIZE, 206, Short.MAX_VALUE)
        );

        gamesChartPanel.setBorder(BorderFactory.createEtchedBorder());
        gamesChartPanel.setLayout(new BorderLayout());

        matchToolbar.setFloatable(false);
        matchToolbar.setOrientation(SwingConstants.VERTICAL);

        gamesChartButton.setIcon(new ImageIcon(getClass().getResource("/ico/kreisdiagramm24.png"))); // NOI18N
        gamesChartButton.setText("Spiele");
        gamesChartButton.setToolTipText("Diagramm anzeigen");
        gamesChartButton.addActionListener(new GamesChartButtonActionListener(this));
        matchToolbar.add(gamesChartButton);

        // Placeholder rows and titles; refreshPerformanceTable installs the real model.
        matchTable.setModel(new DefaultTableModel(
            new Object[][]{
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String[]{
                "Titel 1", "Titel 2", "Titel 3", "Titel 4"
            }
        ));
        matchTableScroll.setViewportView(matchTable);

        GroupLayout achievementsPanelLayout
            = new GroupLayout(achievementsPanel);
        achievementsPanel.setLayout(
            achievementsPanelLayout);
        achievementsPanelLayout.setHorizontalGroup(
            achievementsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING
            )
                .addGroup(GroupLayout.Alignment.TRAILING, achievementsPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(achievementsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(gamesChartPanel, GroupLayout.DEFAULT_SIZE, 434, Short.MAX_VALUE)
                        .addComponent(matchTableScroll, GroupLayout.DEFAULT_SIZE, 434, Short.MAX_VALUE))
                    .addGap(9, 9, 9)
                    .addGroup(achievementsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(matchToolbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(achievementsBadgePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap()));

        achievementsPanelLayout.setVerticalGroup(
            achievementsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING
            )
                .addGroup(achievementsPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(achievementsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(matchTableScroll, 0, 0, Short.MAX_VALUE)
                        .addComponent(achievementsBadgePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(achievementsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(matchToolbar, GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE)
                        .addComponent(gamesChartPanel, GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE))
                    .addContainerGap()));

        playerTabs.addTab("Spielleistungen", achievementsPanel);

        trainingBadgePanel.setBorder(BorderFactory.createEtchedBorder());

        trainingBadgeLabel.setFont(new Font("Arial", Font.BOLD, 40));       // NOI18N
        trainingBadgeLabel.setForeground(new Color(255, 255, 255));
        trainingBadgeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        trainingBadgeLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        trainingBadgeLabel.setMaximumSize(new Dimension(139, 193));
        trainingBadgeLabel.setPreferredSize(new Dimension(139, 193));

        GroupLayout trainingBadgePanelLayout
            = new GroupLayout(trainingBadgePanel);
        trainingBadgePanel.setLayout(trainingBadgePanelLayout);
        trainingBadgePanelLayout.setHorizontalGroup(
            trainingBadgePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING
            )
                .addComponent(trainingBadgeLabel, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
        );
        trainingBadgePanelLayout.setVerticalGroup(
            trainingBadgePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING
            )
                .addComponent(trainingBadgeLabel, GroupLayout.DEFAULT_SIZE, 206, Short.MAX_VALUE)
        );

        // Placeholder model, replaced when loadTeam and selectPlayer set the training model.
        trainingTable.setModel(new DefaultTableModel(
            new Object[][]{
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String[]{
                "Titel 1", "Titel 2", "Titel 3", "Titel 4"
            }
        ));
        trainingTableScroll.setViewportView(trainingTable);

        GroupLayout trainingTablePanelLayout
            = new GroupLayout(trainingTablePanel);
        trainingTablePanel.setLayout(
            trainingTablePanelLayout);
        trainingTablePanelLayout.setHorizontalGroup(
            trainingTablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING
            )
                .addGroup(trainingTablePanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(trainingTableScroll, GroupLayout.DEFAULT_SIZE, 417, Short.MAX_VALUE)
                    .addContainerGap()));

        trainingTablePanelLayout.setVerticalGroup(
            trainingTablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING
            )
                .addGroup(trainingTablePanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(trainingTableScroll, GroupLayout.DEFAULT_SIZE, 245, Short.MAX_VALUE)
                    .addContainerGap()));

        trainingChartPanel.setBorder(BorderFactory.createEtchedBorder());
        trainingChartPanel.setLayout(new BorderLayout());

        // The vertical toolbar scrolls only up and down.
        trainingToolbarScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        trainingToolbar.setFloatable(false);
        trainingToolbar.setOrientation(SwingConstants.VERTICAL);
        trainingToolbarScroll.setViewportView(trainingToolbar);

        GroupLayout trainingPanelLayout
            = new GroupLayout(trainingPanel);
        trainingPanel.setLayout(trainingPanelLayout);
        trainingPanelLayout.setHorizontalGroup(trainingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING
        )
            .addGroup(trainingPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(trainingPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(trainingChartPanel, GroupLayout.DEFAULT_SIZE, 437, Short.MAX_VALUE)
                    .addComponent(trainingTablePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(trainingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(trainingToolbarScroll, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(trainingBadgePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap()));
        trainingPanelLayout.setVerticalGroup(trainingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING
        )
            .addGroup(trainingPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(trainingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(trainingTablePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(trainingBadgePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(trainingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(trainingToolbarScroll, GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE)
                    .addComponent(trainingChartPanel, GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE))
                .addContainerGap()));
        playerTabs.addTab("Trainingsleistungen", trainingPanel);

        GroupLayout teamTabLayout
            = new GroupLayout(teamTabPanel);
        teamTabPanel.setLayout(teamTabLayout);
        teamTabLayout.setHorizontalGroup(teamTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING
        )
            .addGroup(teamTabLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(playerTabs, GroupLayout.DEFAULT_SIZE, 618, Short.MAX_VALUE)
                .addContainerGap()));
        teamTabLayout.setVerticalGroup(teamTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING
        )
            .addGroup(teamTabLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(playerTabs, GroupLayout.DEFAULT_SIZE, 551, Short.MAX_VALUE)));

        GroupLayout teamPanelLayout
            = new GroupLayout(teamPanel);
        teamPanel.setLayout(teamPanelLayout);
        teamPanelLayout.setHorizontalGroup(teamPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING
        )
            .addGroup(teamPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(teamTableScroll, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(teamPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(teamTabPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(teamToolbar, GroupLayout.DEFAULT_SIZE, 638, Short.MAX_VALUE))));
        teamPanelLayout.setVerticalGroup(teamPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING
        )
            .addGroup(teamPanelLayout.createSequentialGroup()
                .addGroup(teamPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(teamPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(teamTableScroll, GroupLayout.DEFAULT_SIZE, 595, Short.MAX_VALUE))
                    .addGroup(teamPanelLayout.createSequentialGroup()
                        .addComponent(teamTabPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(teamToolbar, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap()));

        // Tab index 0.
        mainTabs.addTab("Team", teamPanel);

        pitchPane.setBorder(BorderFactory.createEtchedBorder());

        pitchLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        pitchLabel.setLabelFor(pitchPane);
        pitchLabel.setBorder(new DropShadowBorder());
        // pitchPane, a JLayeredPane, has no layout manager, so components keep these bounds; the
        // pitch label's top left corner is the origin of every stored lineup slot.
        pitchLabel.setBounds(140, 90, 450, 300);
        pitchPane.add(pitchLabel, JLayeredPane.DEFAULT_LAYER);

        squadPanel.setBorder(BorderFactory.createTitledBorder("Kader"));

        GroupLayout squadPanelLayout
            = new GroupLayout(squadPanel);
        squadPanel.setLayout(squadPanelLayout);
        squadPanelLayout.setHorizontalGroup(
            squadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING
            )
                .addGap(0, 94, Short.MAX_VALUE)
        );
        squadPanelLayout.setVerticalGroup(
            squadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING
            )
                .addGap(0, 480, Short.MAX_VALUE)
        );

        // rebuildPitch stacks unplaced markers from this panel's top left corner down and then to
        // the right.
        squadPanel.setBounds(10, 10, 110, 510);
        pitchPane.add(squadPanel, JLayeredPane.DEFAULT_LAYER);
        // Bench picture to the right of the pitch.
        benchLabel.setBounds(600, 80, 70, 310);
        pitchPane.add(benchLabel, JLayeredPane.DEFAULT_LAYER);

        // A single Neu entry until refreshLineupCombo fills the list.
        lineupCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Neu"}));

        lineupNameField.setText("Bezeichnung");

        lineupToolbar.setBorder(BorderFactory.createEtchedBorder());
        lineupToolbar.setFloatable(
            false);
        lineupToolbar.setRollover(true);

        saveLineupButton.setIcon(new ImageIcon(getClass().getResource("/smp1/speichern.png"))); // NOI18N
        saveLineupButton.setText("Speichern");
        saveLineupButton.setFocusable(false);
        saveLineupButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        saveLineupButton.addActionListener(new SaveLineupButtonActionListener(this));
        lineupToolbar.add(saveLineupButton);

        deleteLineupButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
        deleteLineupButton.setText("Aufstellung löschen");
        deleteLineupButton.setFocusable(
            false);
        deleteLineupButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        deleteLineupButton.addActionListener(new DeleteLineupButtonActionListener(this));
        lineupToolbar.add(deleteLineupButton);

        printLineupButton.setIcon(new ImageIcon(getClass().getResource("/smp1/drucken.png"))); // NOI18N
        printLineupButton.setText("Drucken");
        printLineupButton.setFocusable(
            false);
        printLineupButton.addActionListener(new PrintLineupButtonActionListener(this));
        lineupToolbar.add(printLineupButton);

        GroupLayout lineupPanelLayout
            = new GroupLayout(lineupPanel);
        lineupPanel.setLayout(
            lineupPanelLayout);
        lineupPanelLayout.setHorizontalGroup(
            lineupPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING
            )
                .addGroup(GroupLayout.Alignment.TRAILING, lineupPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(lineupPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(pitchPane, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 822, Short.MAX_VALUE)
                        .addComponent(lineupToolbar, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 822, Short.MAX_VALUE)
                        .addGroup(GroupLayout.Alignment.LEADING, lineupPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(lineupNameField, GroupLayout.Alignment.LEADING)
                            .addComponent(lineupCombo, GroupLayout.Alignment.LEADING, 0, 210, Short.MAX_VALUE)))
                    .addContainerGap()));
        lineupPanelLayout.setVerticalGroup(
            lineupPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING
            )
                .addGroup(lineupPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(lineupCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(lineupNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(pitchPane, GroupLayout.PREFERRED_SIZE, 528, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 87, Short.MAX_VALUE)
                    .addComponent(lineupToolbar, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap()));

        lineupScroll.setViewportView(lineupPanel);

        GroupLayout lineupTabLayout
            = new GroupLayout(lineupTabPanel);
        lineupTabPanel.setLayout(lineupTabLayout);
        lineupTabLayout.setHorizontalGroup(
            lineupTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING
            )
                .addComponent(lineupScroll, GroupLayout.DEFAULT_SIZE, 844, Short.MAX_VALUE)
        );
        lineupTabLayout.setVerticalGroup(
            lineupTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING
            )
                .addComponent(lineupScroll, GroupLayout.DEFAULT_SIZE, 617, Short.MAX_VALUE)
        );

        // Tab index 1, the one loadTeam enables and disables.
        mainTabs.addTab("Aufstellung", lineupTabPanel);

        GroupLayout layout
            = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING
            )
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(mainTabs, GroupLayout.DEFAULT_SIZE, 849, Short.MAX_VALUE)));
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING
            )
                .addComponent(mainTabs, GroupLayout.DEFAULT_SIZE, 645, Short.MAX_VALUE)
        );

        // pack sizes the frame from the preferred sizes set above.
        pack();
    }

    // Variables declaration
    private javax.swing.JLabel achievementsBadgeLabel;
    private javax.swing.JPanel achievementsBadgePanel;
    private javax.swing.JToolBar matchToolbar;
    private javax.swing.JScrollPane matchTableScroll;
    private javax.swing.JTable matchTable;
    private javax.swing.JPanel achievementsPanel;
    /**
     * Package-private, like the other fields without a modifier, so other classes in app.ui2 can
     * reach it.
     */
    JPanel gamesChartPanel;
    private javax.swing.JToolBar trainingToolbar;
    private javax.swing.JPanel trainingPanel;
    private javax.swing.JPanel trainingTablePanel;
    private javax.swing.JPanel trainingBadgePanel;
    private javax.swing.JScrollPane trainingToolbarScroll;
    private javax.swing.JLabel trainingBadgeLabel;
    private javax.swing.JTable trainingTable;
    private javax.swing.JScrollPane trainingTableScroll;
    private javax.swing.JPanel trainingChartPanel;
    private javax.swing.JButton gamesChartButton;
    private javax.swing.JPanel lineupTabPanel;
    private javax.swing.JScrollPane lineupScroll;
    private javax.swing.JPanel lineupPanel;
    JLayeredPane pitchPane;
    private javax.swing.JPanel squadPanel;
    JComboBox lineupCombo;
    JTextField lineupNameField;
    private javax.swing.JToolBar lineupToolbar;
    private javax.swing.JButton deleteLineupButton;
    private javax.swing.JButton saveLineupButton;
    private javax.swing.JButton printLineupButton;
    private javax.swing.JTextField zipCityField;
    private javax.swing.JTextField phoneField;
    private javax.swing.JTextField emailField;
    private javax.swing.JTextField cityField;
    private javax.swing.JTextField streetField;
    private javax.swing.JTextField passNumberField;
    private javax.swing.JComboBox footCombo;
    /**
     * Its selected index is the player's positions value.
     */
    private javax.swing.JComboBox positionCombo;
    private javax.swing.JSpinner shirtNumberSpinner;
    private javax.swing.JSpinner heightSpinner;
    private javax.swing.JTextPane strengthsPane;
    private javax.swing.JTextPane weaknessesPane;
    private javax.swing.JTextPane miscPane;
    private javax.swing.JTextPane positionDetailsPane;
    private javax.swing.JButton calendarButton;
    private javax.swing.JLabel benchLabel;
    /**
     * Its location is the origin for lineup slot offsets.
     */
    JLabel pitchLabel;
    private javax.swing.JLabel phoneLabel;
    private javax.swing.JLabel emailLabel;
    private javax.swing.JLabel zipLabel;
    private javax.swing.JLabel streetLabel;
    private javax.swing.JLabel heightLabel;
    private javax.swing.JLabel shirtLabel;
    private javax.swing.JLabel footLabel;
    private javax.swing.JLabel birthDateLabel;
    private javax.swing.JLabel firstNameLabel;
    private javax.swing.JLabel lastNameLabel;
    private javax.swing.JLabel positionLabel;
    private javax.swing.JTextField lastNameField;
    private javax.swing.JTextField firstNameField;
    JTextField birthDateField;

    private javax.swing.JPanel notesPanel;

    private javax.swing.JScrollPane miscScroll;
    private javax.swing.JScrollPane weaknessesScroll;
    private javax.swing.JScrollPane strengthsScroll;
    private javax.swing.JScrollPane positionDetailsScroll;

    private ImagePicker photoPanel;

    private javax.swing.JPanel personalInfoPanel;
    private javax.swing.JPanel positionPanel;
    private javax.swing.JPanel photoBadgePanel;

    private javax.swing.JLabel profileBadgeLabel;

    private javax.swing.JPanel profilePanel;

    private javax.swing.JLabel passLabel;

    private javax.swing.JButton copyPlayerButton;
    private javax.swing.JToolBar teamToolbar;
    private javax.swing.JButton deletePlayerButton;

    private javax.swing.JButton newPlayerButton;

    private javax.swing.JButton printSheetButton;

    private javax.swing.JPanel teamPanel;
    private javax.swing.JScrollPane teamTableScroll;
    JTabbedPane mainTabs;
    JTabbedPane playerTabs;
    private javax.swing.JButton savePlayerButton;

    /**
     * Child i is the task pane for position category i.
     */
    private javax.swing.JPanel taskPaneContainer;
    private javax.swing.JPanel teamTabPanel;

    // End of variables declaration

}
