/*
 * Drives the coach's match screen: an internal frame with three main tabs for the own team's
 * games, the league table per matchday and the opponents, plus a modal dialog for match events.
 * The frame-opened handler calls initGame, which loads the shared FieldEntry season, picks a
 * sport-specific CoachEventBase controller and fills every list from the season. Selecting a game
 * copies its fields into the form, and storeGame copies them back. The fields currentMatch,
 * currentOpponent and currentLineup hold the shown records. Several populate methods overwrite
 * currentMatch or currentOpponent as they loop, so the static action handlers save and restore
 * those fields around each refresh.
 */
package app.ui2;

import Control.Main;
import Control.LookAndFeelSettings;
import Control.data.DbQuery;
import Control.data.QueryBuilder;

import Layouts.HorizontalLayout;
import Layouts.VerticalLayout;

import app.callback.BooleanCallback;
import app.coach.ui.CardPanel;
import app.coach.ui.CoachEventBase;
import app.coach.ui.EventEditorPanel;
import app.coach.ui.GoalPenaltyCardPanel;
import app.coach.ui.GoalPenaltyPanel;
import app.coach.ui.PointsEventEditor;
import app.coach.ui.StatsPanel;
import app.coach.ui.TableBuilder;
import app.league.model.Game;
import app.league.model.TeamGame;
import app.league.model.GameEvent;
import app.league.model.Lineup;
import app.league.model.LineupEntry;
import app.league.model.Player;
import app.league.model.PlayerRecord;
import app.league.model.Roster;
import app.league.model.Team;
import app.league.model.FieldEntry;
import app.league.model.GameRecords;
import app.model.ComboItem;
import app.report.doc.ReportDocument;
import app.report.templates.Templates;
import app.ui.MainFrame;
import Tools.datepicker.DatePickerField;
import Tools.daterange.ImagePicker;
import Tools.imagearchive.ui.ImageArchivePanel;
import Tools.calendarui.CalendarPicker;
import Tools.dialogs.SelectionDialog;
import Tools.widget.Dialogs;
import Tools.validation.FormValidator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.border.DropShadowBorder;
import org.pushingpixels.lafwidget.tabbed.DefaultTabPreviewPainter;

import static javax.swing.LayoutStyle.ComponentPlacement.RELATED;
import static javax.swing.LayoutStyle.ComponentPlacement.UNRELATED;

/**
 * One internal frame holds all three editors. The static handlers near the end each take this
 * dialog as their first argument and work on its package-visible fields. Implementing
 * BooleanCallback only requires setBold.
 */
public class MatchSetupDialog extends JInternalFrame implements BooleanCallback {
   /**
    * Set from FieldEntry.getInstance() in initGame and stays null until then; refreshLineups and
    * refreshPlayers test it for that reason. It is the source of teams, lineups, players and the
    * schedule rounds.
    */
   public FieldEntry season;
   /**
    * The game shown on the Spiele tab. It is a fresh TeamGame (id -1) after newGame, and a game
    * from the schedule after selectGame; storeGame writes the form into it.
    */
   public TeamGame currentMatch;
   /**
    * The lineup drawn by showLineup and used by updateRatings. It comes from the season by the
    * game's lineupId, or by name when the lineup combo changes, so it may be null.
    */
   Lineup currentLineup;
   public GameEvent teams;
   /**
    * Builds the standings rows for the Tabelle tab; it gets the season as its model in initGame
    * before reloadMatchday uses it.
    */
   private TableBuilder statistics;
   /**
    * Sport-specific event editor chosen in initGame by the league's sport id. The event dialog's
    * buttons and showReport delegate to it.
    */
   CoachEventBase controller;
   /**
    * Full-size pitch and bench pictures, used as the field and bench backgrounds in showLineup.
    */
   private Image fieldImage;
   private Image fieldImageAlt;
   /**
    * Scaled pictures used as player-marker icons: benchImageAlt when a player's positions contain
    * "0", benchImage otherwise.
    */
   private Image benchImage;
   private Image benchImageAlt;
   /**
    * The opponent edited on the Gegner tab. A new Team keeps teamId -1 until
    * saveOpponentActionPerformed appends it to season.teams.
    */
   Team currentOpponent;
   /**
    * Schedule round for the matchday selected in the Tabelle combo, looked up by reloadMatchday;
    * null when the season has no round for that number.
    */
   private Roster currentMatchday;
   JLayeredPane fieldLayeredPane;
   /**
    * Modal dialog (600 by 650, not resizable) that hosts the controller's event form;
    * editEventsActionPerformed shows it and its Übernehmen button calls controller.closeDialog.
    */
   public JDialog gameDialog;
   public JPanel previewHostPanel;
   /**
    * White strip below the pitch inside fieldLayeredPane (bounds 10,300,510,50). showLineup puts
    * the HTML lineup summary here, and printing subtracts its height from the image.
    */
   JPanel fieldHostPanel;
   private JPanel fieldOverlayPanel;
   private JPanel reportInnerPanel;
   private JPanel opponentSpacerPanel;
   private JPanel eventHeaderPanel;
   /**
    * Transparent row under the pitch that controller.populateEvents fills with the game's events
    * in showReport.
    */
   public JPanel bottomBarPanel;
   private JPanel eventFormPanel;
   private JPanel scorePanel;
   private JPanel resultInputPanel;
   /**
    * Holds the opponent's contact person; it sits beside the Ansprechpartner label.
    */
   JTextField commentField;
   /**
    * Holds the opponent's zip code; it is the narrow first box of the PLZ/Ort row.
    */
   JTextField refereeField;
   /**
    * Holds the game's referee; the layout places it beside the Schiedsrichter label.
    */
   JTextField venueField;
   /**
    * Holds the game's place; the layout places it beside the Spielort label.
    */
   JTextField venueAddressField;
   JTextField phoneField;
   JTextField emailField;
   /**
    * Holds the game's result text; it sits under the Ergebnis heading. A non-empty value is one of
    * the two conditions for enabling the report and ratings tabs.
    */
   JTextField scheduleField;
   /**
    * Holds the opponent's team name; it sits beside the Teamname label.
    */
   JTextField clubNameField;
   /**
    * Holds the opponent's city; it is the wide second box of the PLZ/Ort row.
    */
   JTextField teamNameField;
   JTextField streetField;
   /**
    * Holds the game's meeting place; it sits beside the Treffpunkt label.
    */
   JTextField kickoffField;
   /**
    * Holds the opponent's club name, which is the key used by findTeamIdByName and shown in every
    * opponent list.
    */
   JTextField opponentNameField;
   /**
    * By the titles set in buildLayout, this pane lists friendlies (artId 0), cupTaskPane lists cup
    * games (artId 1) and friendlyTaskPane lists league games (artId 2).
    */
   private JXTaskPane leagueTaskPane;
   JTextPane commentArea;
   private JXTaskPane friendlyTaskPane;
   JTextPane notesArea;
   private JXTaskPane cupTaskPane;
   private JPanel opponentFieldsPanel;
   private JButton addEventButton;
   private JButton pictureButton;
   private JButton addButton;
   private JButton removeOpponentButton;
   private JButton deleteGameButton;
   private JButton printGameButton;
   private JButton printOpponentButton;
   private JButton printTableButton;
   /**
    * A button despite its name: the Löschen button of the event form, created disabled and wired
    * to controller.deleteEvent.
    */
   public JButton resultsPanel;
   private JButton changeResultButton;
   private JButton applyButton;
   private JButton newGameButton;
   private JButton newOpponentButton;
   private JButton saveTableButton;
   private JButton saveGameButton;
   private JButton saveOpponentButton;
   public JComboBox homeCombo;
   public JComboBox awayCombo;
   /**
    * Lists the season's lineup names for the current game; the selected name becomes the game's
    * lineupId in storeGame.
    */
   JComboBox cupCombo;
   public JComboBox eventTypeCombo;
   public JComboBox scoreCombo;
   public JComboBox opponentCombo;
   JComboBox homeAwayCombo;
   JComboBox matchdayCombo;
   DatePickerField datePicker;
   ImagePicker logoChooser;
   private JLabel dateLabel;
   private JLabel contactLabel;
   private JPanel buttonPanel;
   private JScrollPane tableScroll;
   private JScrollPane notesScroll;
   private JScrollPane reportScroll;
   private JScrollPane opponentsScroll;
   private JScrollPane opponentScroll;
   private JScrollPane commentScroll;
   private JScrollPane ratingsScroll;
   /**
    * Main tabs in order: 0 Spiele, 1 Tabelle, 2 Gegner. Tabs 0 and 1 are disabled while no
    * opponent exists.
    */
   JTabbedPane mainTabs;
   private JToolBar eventToolbar;
   private JToolBar opponentToolbar;
   private JToolBar tableToolbar;
   public JLabel firstPlayer;
   public JLabel secondPlayer;
   private JLabel lineupLabel;
   private JLabel refereeTitleLabel;
   private JLabel eventsLabel;
   private JLabel typeLabel;
   private JLabel typeOppLabel;
   private JLabel categoryLabel;
   public JLabel awayLabelMain;
   private JLabel benchPic;
   private JLabel startLabel;
   private JLabel clubLabel;
   private JLabel emailLabel;
   private JLabel resultTitleLabel;
   public JLabel resultLabel;
   private JLabel resultValueLabel;
   public JLabel scoreLabel;
   private JLabel eventsForLabel;
   JLabel fieldPic;
   private JLabel pokalIconLabel;
   private JLabel cupIconOppLabel;
   private JLabel opponentNameLabel;
   public JLabel opponentHeaderLabel;
   public JLabel homeLabelMain;
   private JLabel ligaIconLabel;
   private JLabel leagueIconOppLabel;
   private JLabel leagueLabel;
   private JLabel locationLabel;
   private JLabel cityLabel;
   private JLabel testIconLabel;
   private JLabel testIconOppLabel;
   public JLabel minuteLabel;
   private JLabel venueLabel;
   private JLabel matchdayNumberLabel;
   private JLabel streetLabel;
   private JLabel scoreValueLabel;
   private JLabel teamNameLabel;
   private JLabel phoneLabel;
   private JLabel meetingPointLabel;
   private JLabel kickoffLabel;
   private JLabel ratingsHintLabel;
   private JList opponentList;
   JPanel reportPanelContainer;
   private JPanel matchInfoTab;
   private JPanel opponentsTabPanel;
   private JPanel opponentsPanel;
   private JPanel ratingsHeader;
   private JPanel taskPanel;
   private JPanel ratingsTabPanel;
   private JPanel ratingsPanel;
   private JPanel gamesTabPanel;
   /**
    * One SelectionPanel per game slot of a matchday. Row 0 is the disabled own-team row, and rows
    * 1 and up are the editable pairings saved by saveTableActionPerformed.
    */
   JPanel matchRowsPanel;
   private JPanel tableTabPanel;
   private JPanel opponentFormPanel;
   private JPanel ratingsInfoPanel;
   private JPanel matchInfoPanel;
   private JPanel matchDetailsPanel;
   /**
    * Despite its name, holds the game type (artId) 0 to 2, with the test, cup and league icons
    * from left to right below it. Its change listener refilters the opponent combo.
    */
   JSlider homeScoreSlider;
   /**
    * Holds the opponent's teamType 0 to 2 (test, cup, league); 2 is the default in
    * clearOpponentForm.
    */
   JSlider opponentSlider;
   /**
    * Kickoff time (label Beginn); storeGame merges it with the picked date into gameDate.
    */
   JSpinner kickoffSpinner;
   JSpinner matchdaySpinner;
   /**
    * Meeting time (label Treffzeit); storeGame merges it with the picked date into meetingTime.
    */
   JSpinner endTimeSpinner;
   public JSpinner minuteSpinner;
   /**
    * Inner tabs of the Spiele tab in order: 0 Info, 1 Bericht, 2 Spielernoten. Tabs 1 and 2 are
    * only enabled for a game with both a result and a lineup.
    */
   JTabbedPane innerTabs;
   JTable matchTable;
   private JXTaskPane opponentLeagueTask;
   private JXTaskPane opponentCupTask;
   private JXTaskPane opponentFriendlyTask;
   private JToolBar gamesToolbar;
   private JToolBar opponentsToolbar;
   /**
    * The same SelectionPanel objects as the components of matchRowsPanel, kept as a list for
    * printTableActionPerformed.
    */
   ArrayList matchRows;
   /**
    * Game label currently highlighted in the game lists; clearSelection resets it before another
    * game is shown.
    */
   private JLabel selectedLabel;

   /**
    * Only builds the widgets; no season data is read until initGame runs from frameOpened.
    */
   public MatchSetupDialog() {
      this.buildLayout();
      // The opponent print button has no action listener and is kept out of view.
      this.printOpponentButton.setVisible(false);
   }

   /**
    * Loads or reloads the whole frame from the season. The order matters: the controller is bound
    * before lists are filled, populateOpponents and populateGames leave their last list entry in
    * currentOpponent and currentMatch, and the branches below use those leftovers to decide what
    * to show first.
    */
   public final void initGame() {
      this.mainTabs.setSelectedIndex(0);
      this.mainTabs.setEnabledAt(0, true);
      this.mainTabs.setEnabledAt(1, true);
      // The tooltip on the Bericht tab explains why it may be disabled; selectGame enables it only
      // when a result and a lineup exist.
      this.innerTabs.setToolTipTextAt(1, "Der Bericht und die Spielernoten können nur angezeigt werden, wenn das Ergebnis und die Aufstellung für das Spiel angegeben wurden.");
      this.season = null;
      // Fresh lineup and GameEvent objects are created before any game is shown, so nothing from a
      // previous run of initGame stays in these fields.
      this.currentLineup = new Lineup();
      this.teams = new GameEvent();
      this.currentMatch = null;
      this.season = FieldEntry.getInstance();
      // Both forms are cleared before the new season's lists are built, so values from a previous
      // run do not remain visible.
      this.clearOpponentForm();
      this.clearGameForm();
      // Sport ids 2 to 7 each get their own event editor subclass; any other id, including 1,
      // falls back to the plain CoachEventBase.
      switch (this.season.currentLeague.sport.id) {
         case 2:
            this.controller = new EventEditorPanel();
            break;
         case 3:
            this.controller = new GoalPenaltyPanel();
            break;
         case 4:
            this.controller = new PointsEventEditor();
            break;
         case 5:
            this.controller = new StatsPanel();
            break;
         case 6:
            this.controller = new GoalPenaltyCardPanel();
            break;
         case 7:
            this.controller = new CardPanel();
            break;
         default:
            this.controller = new CoachEventBase();
      }

      // The controller gets this dialog and the season before anything can open the event dialog
      // or call populateEvents.
      this.controller.bind(this, this.season);
      this.statistics = new TableBuilder();
      // The four pictures are copied from the season once here; showLineup and updateRatings only
      // read these fields.
      this.fieldImage = this.season.sportPitchImage;
      this.fieldImageAlt = this.season.sportBankImage;
      this.benchImage = this.season.scaledPitchImage;
      this.benchImageAlt = this.season.scaledBankImage;
      // populateGames leaves the last listed game in currentMatch, and populateOpponents leaves
      // the last listed opponent in currentOpponent (or null); both leftovers are used below.
      this.populateGames();
      this.populateOpponents();
      this.populateTeams();
      // The statistics builder needs the season before buildMatchRows and the later reloadMatchday
      // call build table rows.
      this.statistics.setModel(this.season);
      this.buildMatchRows();
      this.season.findTeamById(this.season.currentTeamId);
      // The logo picker is switched on here, after construction, once a season is loaded.
      this.logoChooser.setActive(true);
      // A leftover opponent from populateOpponents is shown in the Gegner form. With none, the
      // user is sent to the Gegner tab with Spiele and Tabelle disabled until
      // saveOpponentActionPerformed stores an opponent and enables them again.
      if (this.currentOpponent != null) {
         this.loadOpponent(this.currentOpponent.teamId);
      } else {
         // A new Team for the current league, ready to be filled in and saved as the first
         // opponent.
         this.currentOpponent = new Team(this.season.currentLeague.recordId);
         this.mainTabs.setSelectedIndex(2);
         this.mainTabs.setEnabledAt(0, false);
         this.mainTabs.setEnabledAt(1, false);
      }

      // The last game from populateGames is opened as if clicked, but without a highlighted label
      // because no mouse event is passed. With no games, an empty new game is prepared.
      if (this.currentMatch != null) {
         this.selectGame((MouseEvent)null, this.currentMatch.gameId);
         this.mainTabs.setSelectedIndex(0);
         this.mainTabs.setEnabledAt(0, true);
         this.mainTabs.setEnabledAt(1, true);
      } else {
         this.newGame();
      }

      // buildMatchRows left the combo on index -1 with its listener attached, so this selection
      // fires that listener for the first matchday.
      if (this.matchdayCombo.getModel().getSize() > 0) {
         this.matchdayCombo.setSelectedIndex(0);
      }
   }

   /**
    * Fills the Tabelle tab for the matchday chosen in matchdayCombo: the pairing rows from the
    * schedule round, then the standings table from the statistics builder up to that matchday.
    */
   public final void reloadMatchday() {
      // Combo index 0 is matchday 1. With no selection (index -1) the result is 0.
      int matchDay = this.matchdayCombo.getSelectedIndex() + 1;
      this.currentMatchday = this.season.findScheduleGroup(matchDay);
      ArrayList entries = new ArrayList();

      // Every row goes back to index 0 ("spielfrei") with an empty score first, so rows the round
      // does not fill show no stale pairing.
      for(int row = 0; row < this.matchRowsPanel.getComponentCount(); ++row) {
         ((SelectionPanel)this.matchRowsPanel.getComponent(row)).leftCombo.setSelectedIndex(0);
         ((SelectionPanel)this.matchRowsPanel.getComponent(row)).rightCombo.setSelectedIndex(0);
         ((SelectionPanel)this.matchRowsPanel.getComponent(row)).scoreField.setText((String)null);
      }

      // When no round exists for this matchday, all rows stay on "spielfrei" but the standings are
      // still rebuilt below.
      if (this.currentMatchday != null) {
         entries = this.currentMatchday.getActiveEntries();
         int count = entries.size();
         // Only gamesPerDay rows exist, so extra entries are dropped. For example, 9 active
         // entries with gamesPerDay 8 fill rows 0 to 7, and the ninth is not shown.
         if (count > this.season.currentLeague.gamesPerDay) {
            count = this.season.currentLeague.gamesPerDay;
         }

         // Rows are matched to entries by position, and teams are selected by name in the combos,
         // so a name missing from a row's list leaves that combo unchanged.
         for(int row = 0; row < count; ++row) {
            ((SelectionPanel)this.matchRowsPanel.getComponent(row)).leftCombo.setSelectedItem(this.season.getTeamNameById(((Game)entries.get(row)).homeId));
            ((SelectionPanel)this.matchRowsPanel.getComponent(row)).rightCombo.setSelectedItem(this.season.getTeamNameById(((Game)entries.get(row)).awayId));
            ((SelectionPanel)this.matchRowsPanel.getComponent(row)).scoreField.setText(((Game)entries.get(row)).result);
         }
      }

      // Ten German column headers: place, club, games, won, drawn, lost, goals for, goals against,
      // difference and points. printTableActionPerformed copies them as fields T0 to T9.
      String[] columns = new String[]{"Pl.", "Verein", "Sp.", "g.", "u.", "v.", "T", "GT", "Diff.", "Pkt."};
      Team ownTeam = this.season.findTeamById(this.season.currentTeamId);
      int userIdent = ownTeam.userIdent;
      // Each row from buildRows is itself an ArrayList of cell values in the column order above;
      // the userIdent of the own team is passed along with the matchday.
      ArrayList rows = this.statistics.buildRows(matchDay, userIdent);
      DefaultTableModel model = new DefaultTableModel();
      model.setColumnIdentifiers(columns);

      for(int row = 0; row < rows.size(); ++row) {
         model.addRow(((ArrayList)rows.get(row)).toArray());
      }

      // A new model replaces the previous one entirely, so the club column width has to be set
      // again after each reload.
      this.matchTable.setModel(model);
      this.matchTable.getColumnModel().getColumn(1).setPreferredWidth(350);
      this.matchTable.updateUI();
   }

   /**
    * Rebuilds the matchday combo and one SelectionPanel row per game slot from the current league
    * settings. It is called from initGame and again after a league opponent is saved, so the new
    * team shows up in the row combos.
    */
   final void buildMatchRows() {
      // All item listeners are detached first, so the events fired while the combo is emptied and
      // refilled do not reach a handler. Each call then leaves only the one forwarder added below.
      ItemListener[] listeners = this.matchdayCombo.getItemListeners();
      int listenerCount = listeners.length;

      for(int index = 0; index < listenerCount; ++index) {
         ItemListener listener = listeners[index];
         this.matchdayCombo.removeItemListener(listener);
      }

      // Both the combo entries and the row panels are rebuilt from scratch; matchRows is replaced
      // further down to match.
      this.matchdayCombo.removeAllItems();
      this.matchRowsPanel.removeAll();

      // One entry per matchday, numbered from 1; with matchDays 34 the entries run from "Spieltag
      // 1" to "Spieltag 34".
      for(int day = 0; day < this.season.currentLeague.matchDays; ++day) {
         this.matchdayCombo.addItem(new String("Spieltag " + (day + 1)));
      }

      // No matchday is preselected; initGame picks index 0 after the listener is back, which
      // triggers the first load.
      this.matchdayCombo.setSelectedIndex(-1);
      // From here on, a change of matchday is passed on through ItemSelectionForwarder.
      this.matchdayCombo.addItemListener(new ItemSelectionForwarder(this));
      ArrayList opponentNames = this.season.getOpponentNames();
      // Index 0 of every row combo is "spielfrei". saveTableActionPerformed treats index 0 on
      // either side as "no pairing".
      opponentNames.add(0, "spielfrei");
      // Only the own-team row gets the own team's name, inserted at index 1 after "spielfrei". The
      // other rows offer opponents only.
      ArrayList namesWithOwnTeam = (ArrayList)opponentNames.clone();
      namesWithOwnTeam.add(1, this.season.getTeamNameById(this.season.currentTeamId));
      this.matchRows = new ArrayList();
      // Row 0 always exists and stands for the own team's game of the matchday; it is disabled
      // below.
      SelectionPanel ownRow = new SelectionPanel();
      ownRow.rightCombo.setModel(new DefaultComboBoxModel(namesWithOwnTeam.toArray()));
      ownRow.leftCombo.setModel(new DefaultComboBoxModel(namesWithOwnTeam.toArray()));
      this.matchRowsPanel.add(ownRow);
      this.matchRows.add(ownRow);

      // Rows 1 to gamesPerDay - 1 are the other pairings; with gamesPerDay 8 this adds 7 rows
      // after the own row.
      for(int row = 1; row < this.season.currentLeague.gamesPerDay; ++row) {
         SelectionPanel otherRow = new SelectionPanel();
         otherRow.rightCombo.setModel(new DefaultComboBoxModel(opponentNames.toArray()));
         otherRow.leftCombo.setModel(new DefaultComboBoxModel(opponentNames.toArray()));
         this.matchRowsPanel.add(otherRow);
         this.matchRows.add(otherRow);
      }

      // The own row only displays the own game. Own games are TeamGame entries edited on the
      // Spiele tab, and saveTableActionPerformed starts at row 1 and keeps them separately.
      if (this.matchRowsPanel.getComponents().length != 0) {
         ((SelectionPanel)this.matchRowsPanel.getComponent(0)).leftCombo.setEnabled(false);
         ((SelectionPanel)this.matchRowsPanel.getComponent(0)).rightCombo.setEnabled(false);
         ((SelectionPanel)this.matchRowsPanel.getComponent(0)).scoreField.setEnabled(false);
      }

      // The renderer gets the dialog for all cells, and the table is disabled so standings cannot
      // be edited or selected in place.
      RowColorRenderer renderer = new RowColorRenderer(this);
      this.matchTable.setDefaultRenderer(Object.class, renderer);
      this.matchTable.setEnabled(false);
   }

   /**
    * Refills the three opponent task panes on the Gegner tab from season.teams and gives each
    * entry a mouse listener that carries its teamId.
    */
   final void populateOpponents() {
      this.opponentCupTask.removeAll();
      this.opponentFriendlyTask.removeAll();
      this.opponentLeagueTask.removeAll();
      // This is the season's own list, not a copy, so the handlers that add or remove teams change
      // what is listed here.
      ArrayList allTeams = this.season.teams;

      for(int index = 0; index < allTeams.size(); ++index) {
         // The loop writes every team into currentOpponent, so after it the field holds the last
         // team of the list. Callers that want to keep the shown opponent save and restore it
         // around this call.
         this.currentOpponent = (Team)allTeams.get(index);
         // Teams with type -1 are never listed as opponents here, in fillOpponentCombo or in the
         // first-opponent search after a delete.
         if (this.currentOpponent.teamType != -1) {
            String clubName = this.currentOpponent.clubName;
            JLabel label = new JLabel(clubName);
            int teamId = this.currentOpponent.teamId;
            // The listener is built with the teamId, not the Team object, so a click looks the
            // team up again.
            label.addMouseListener(new RowReleaseListener(this, teamId));
            // teamType 1 goes to Pokalgegner, 2 to Ligagegner, and 0 or any other value to
            // Testgegner.
            switch (this.currentOpponent.teamType) {
               case 1:
                  this.opponentCupTask.add(label);
                  break;
               case 2:
                  this.opponentLeagueTask.add(label);
                  break;
               default:
                  this.opponentFriendlyTask.add(label);
            }
         }
      }

      // If the last team in the list has type -1, currentOpponent is cleared, so initGame sees
      // null and asks for a first opponent.
      if (this.currentOpponent != null && this.currentOpponent.teamType == -1) {
         this.currentOpponent = null;
      }

      // Revalidation lays out the task panes again after their labels were swapped.
      this.opponentsPanel.validate();
   }

   /**
    * Shows a stored opponent in the Gegner form and makes it currentOpponent.
    * saveOpponentActionPerformed writes the same fields back in the same pairing.
    */
   public final void loadOpponent(int teamId) {
      // The team is looked up by id in season.teams, so the form always shows the season's
      // instance.
      this.currentOpponent = this.season.findTeamById(teamId);
      // Field names and data differ: opponentNameField shows clubName, clubNameField shows
      // teamName, commentField the contact person, refereeField the zip and teamNameField the
      // city, matching the labels in the layout.
      this.opponentNameField.setText(this.currentOpponent.clubName);
      this.clubNameField.setText(this.currentOpponent.teamName);
      this.commentField.setText(this.currentOpponent.contactPerson);
      this.refereeField.setText(this.currentOpponent.zip);
      this.streetField.setText(this.currentOpponent.street);
      this.teamNameField.setText(this.currentOpponent.city);
      this.phoneField.setText(this.currentOpponent.phone);
      this.emailField.setText(this.currentOpponent.email);
      // The slider runs 0 to 2, so the opponent type shows as test, cup or league.
      this.opponentSlider.setValue(this.currentOpponent.teamType);
      // Without a crest the picker is cleared, so the previous opponent's logo does not remain.
      if (this.currentOpponent.crest != null) {
         this.logoChooser.setImage(this.currentOpponent.crest.getImage());
      } else {
         this.logoChooser.setImage((Image)null);
      }
   }

   /**
    * Empties the Gegner form for a new opponent; it leaves currentOpponent unchanged, so callers
    * set that themselves.
    */
   final void clearOpponentForm() {
      this.opponentNameField.setText((String)null);
      this.clubNameField.setText((String)null);
      this.commentField.setText((String)null);
      this.refereeField.setText((String)null);
      this.streetField.setText((String)null);
      this.teamNameField.setText((String)null);
      this.phoneField.setText((String)null);
      this.emailField.setText((String)null);
      // 2 preselects the league type (the rightmost icon), the most common case for a new
      // opponent.
      this.opponentSlider.setValue(2);
      this.logoChooser.setImage((Image)null);
   }

   /**
    * Rebuilds the three game lists on the Spiele tab from the own team's games and gives every
    * label a listener that opens that game by id.
    */
   final void populateGames() {
      this.friendlyTaskPane.removeAll();
      this.cupTaskPane.removeAll();
      this.leagueTaskPane.removeAll();
      // Only games of the current team are listed, in the order getEntriesForTeam returns them.
      ArrayList games = this.season.getEntriesForTeam(this.season.currentTeamId);

      for(int index = 0; index < games.size(); ++index) {
         // Like populateOpponents, this loop leaves the last game in currentMatch; handlers that
         // refresh the list save and restore currentMatch around the call.
         this.currentMatch = (TeamGame)games.get(index);
         String text;
         // The label names the other team and marks home (H) or away (A); for example, a home game
         // on matchday 3 shows as "3) <opponent> (H)".
         if (this.currentMatch.homeId == this.season.currentTeamId) {
            text = Integer.toString(this.currentMatch.matchDay) + ") " + this.season.getTeamNameById(this.currentMatch.awayId) + " " + "(H)";
         } else {
            text = Integer.toString(this.currentMatch.matchDay) + ") " + this.season.getTeamNameById(this.currentMatch.homeId) + " " + "(A)";
         }

         JLabel label = new JLabel(text);
         label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
         int gameId = this.currentMatch.gameId;
         // The listener carries the gameId, so selectGame looks the game up in the schedule on
         // each click.
         label.addMouseListener(new RowIndexReleaseListener(this, gameId));
         // artId 0 goes to the pane titled Freundschaftsspiele, 1 to Pokalspiele and 2 to
         // Ligaspiele; any other artId gets no label at all.
         switch (this.currentMatch.artId) {
            case 0:
               this.leagueTaskPane.add(label);
               break;
            case 1:
               this.cupTaskPane.add(label);
               break;
            case 2:
               this.friendlyTaskPane.add(label);
         }
      }

      // Revalidation is needed after the panes' children were replaced.
      this.taskPanel.validate();
   }

   /**
    * Removes the highlight from the last clicked game label; after this, selectedLabel is null.
    */
   private void clearSelection() {
      if (this.selectedLabel != null) {
         LookAndFeelSettings.setComponentHighlight(this.selectedLabel, false);
         this.selectedLabel.setOpaque(false);
         this.selectedLabel = null;
      }
   }

   /**
    * Opens a game in the Info tab and, when it has a result and a lineup, in the report and
    * ratings tabs too. A null event means a call from code, where no label gets highlighted.
    */
   final void selectGame(MouseEvent event, int gameId) {
      this.clearSelection();
      // A click highlights its label and makes it opaque so the highlight color is painted.
      if (event != null) {
         Object source = event.getSource();
         if (source instanceof JLabel && source != this.selectedLabel) {
            JLabel label = (JLabel)source;
            LookAndFeelSettings.setComponentHighlight(label, true);
            this.selectedLabel = label;
            this.selectedLabel.setOpaque(true);
            this.selectedLabel.updateUI();
         }
      }

      // look the game up in all matchdays of the schedule
      TeamGame found = null;
      // The labelled break leaves both loops at the first round entry with that id. Every round's
      // entries are searched, not only the round of the game's matchday.
      search:
      for (Object matchdayObject : this.season.currentSchedule.rounds) {
         for (Object gameObject : ((Roster)matchdayObject).entries) {
            if (((Game)gameObject).gameId == gameId) {
               found = (TeamGame)gameObject;
               break search;
            }
         }
      }

      // An id found nowhere leaves currentMatch null and the form as it was.
      this.currentMatch = found;
      if (this.currentMatch != null) {
         // The lineup is loaded before the form so that updateRatings below works on this game's
         // lineup.
         this.currentLineup = this.season.findLineupById(this.currentMatch.lineupId);
         this.clearGameForm();
         // Form fields are refilled only after clearGameForm, so values of a previously shown game
         // never mix in.
         this.venueField.setText(this.currentMatch.referee);
         this.venueAddressField.setText(this.currentMatch.place);
         // Date and times are set together, and only when the game has a date; a game without one
         // keeps the defaults from clearGameForm.
         if (this.currentMatch.gameDate != null) {
            this.datePicker.setDate(this.currentMatch.gameDate);
            this.kickoffSpinner.getModel().setValue(this.currentMatch.gameDate.getTime());
            this.endTimeSpinner.getModel().setValue(this.currentMatch.meetingTime.getTime());
         }

         this.kickoffField.setText(this.currentMatch.meetingPlace);
         this.scheduleField.setText(this.currentMatch.result);
         // lineupId 0 means no lineup is assigned; then the lineup combo and the ratings stay as
         // they are.
         if (this.currentMatch.lineupId != 0) {
            Lineup lineup = this.season.findLineupById(this.currentMatch.lineupId);
            if (lineup != null) {
               this.cupCombo.setSelectedItem(lineup.name);
            }

            this.updateRatings();
         }

         // The opponent is whichever side is not the own team, and the Heim/Auswärts combo follows
         // the same test. storeGame reverses this mapping.
         if (this.currentMatch.homeId == this.season.currentTeamId) {
            this.opponentCombo.setSelectedItem(this.season.getTeamNameById(this.currentMatch.awayId));
            this.homeAwayCombo.setSelectedIndex(0);
         } else {
            this.opponentCombo.setSelectedItem(this.season.getTeamNameById(this.currentMatch.homeId));
            this.homeAwayCombo.setSelectedIndex(1);
         }

         this.commentArea.setText(this.currentMatch.gameComment);
         this.notesArea.setText(this.currentMatch.gradeComment);
         // JSlider only fires a change when its value differs. When the slider already shows this
         // game type it is first moved to the minimum, so setting the game type again fires the
         // listener that refilters the opponent combo.
         if (this.homeScoreSlider.getValue() == this.currentMatch.artId) {
            this.homeScoreSlider.setValue(this.homeScoreSlider.getMinimum());
         }

         // The resulting change event runs gameTypeSliderStateChanged, which refills the opponent
         // combo for this type but keeps the selection made above.
         this.homeScoreSlider.setValue(this.currentMatch.artId);
         this.matchdaySpinner.setValue(this.currentMatch.matchDay);
         // Report and ratings need both a non-empty result and a lineupId above 0; otherwise both
         // tabs are disabled, as the tooltip on the Bericht tab explains.
         if (!this.currentMatch.result.isEmpty() && this.currentMatch.lineupId > 0) {
            this.showReport();
            this.updateRatings();
            this.innerTabs.setEnabledAt(1, true);
            this.innerTabs.setEnabledAt(2, true);
         } else {
            this.innerTabs.setEnabledAt(1, false);
            this.innerTabs.setEnabledAt(2, false);
         }

         // If the selected tab was just disabled, the view falls back to Info, so a disabled tab
         // is never left showing.
         if (!this.innerTabs.isEnabledAt(this.innerTabs.getSelectedIndex())) {
            this.innerTabs.setSelectedIndex(0);
         }
      }
   }

   /**
    * Resets the Info tab inputs. It leaves the game-type slider, the matchday spinner and the
    * lineup combo untouched, so they keep their last values.
    */
   final void clearGameForm() {
      // Type 0 lists every opponent whose type is not -1, so any opponent can be chosen for a new
      // game.
      this.fillOpponentCombo(0);
      this.venueField.setText((String)null);
      this.venueAddressField.setText((String)null);
      this.datePicker.setDate((Calendar)null);
      this.kickoffField.setText((String)null);
      // Both time spinners are reset through the shared FormValidator helper, since they hold
      // times of day and not plain numbers.
      FormValidator.configureTimeSpinner(this.kickoffSpinner);
      FormValidator.configureTimeSpinner(this.endTimeSpinner);
      // The first opponent is preselected when any exist; an empty combo is left empty.
      if (this.opponentCombo.getModel().getSize() > 0) {
         this.opponentCombo.setSelectedIndex(0);
      }

      this.homeAwayCombo.setSelectedIndex(0);
      this.scheduleField.setText((String)null);
      this.commentArea.setText((String)null);
      this.notesArea.setText((String)null);
   }

   /**
    * Refills the opponent combo for a game type. Type 2 (league) offers only league opponents, and
    * types 0 and 1 offer every opponent whose type is not -1.
    */
   final void fillOpponentCombo(int gameType) {
      this.opponentCombo.removeAllItems();
      ArrayList allTeams = this.season.teams;
      switch (gameType) {
         // Both type tests are kept; a team with teamType 2 is listed, so a league game can only
         // be set against a league opponent.
         case 2:
            for (Object teamObject : allTeams) {
               Team team = (Team)teamObject;
               if (team.teamType != -1 && team.teamType == 2) {
                  this.opponentCombo.addItem(team.clubName);
               }
            }

            return;
         // The first added item becomes selected by the combo model, so after a refill the first
         // listed name is selected unless the caller selects another.
         default:
            for (Object teamObject : allTeams) {
               Team team = (Team)teamObject;
               if (team.teamType != -1) {
                  this.opponentCombo.addItem(team.clubName);
               }
            }

            return;
      }
   }

   /**
    * Draws the current lineup on the pitch inside the layered pane and writes a text summary
    * underneath. currentLineup must not be null; callers check before calling.
    */
   final void showLineup() {
      Image pitch = this.fieldImage;
      ImageIcon pitchIcon = new ImageIcon(pitch);
      this.fieldPic.setIcon(pitchIcon);
      ImageIcon benchIcon = new ImageIcon(this.fieldImageAlt);
      this.benchPic.setIcon(benchIcon);
      // The pane and the summary strip are emptied and the three base components are added again,
      // so markers from the previous lineup disappear.
      this.fieldLayeredPane.removeAll();
      this.fieldHostPanel.removeAll();
      // JLayeredPane has no layout manager, so these children keep the bounds set in buildLayout:
      // pitch at 0,0 (460 by 300), bench at 470,0 and strip at 10,300.
      this.fieldLayeredPane.add(this.fieldPic);
      this.fieldLayeredPane.add(this.benchPic);
      this.fieldLayeredPane.add(this.fieldHostPanel);
      // The summary is HTML, so the label can show a bold heading and line breaks.
      StringBuilder summary = new StringBuilder();
      summary.append("<html><b>");
      summary.append("Aufstellung:");
      summary.append("</b><br>");

      // Each lineup slot names a player by id; slots whose player is not in the season are
      // skipped.
      for(int slot = 0; slot < this.currentLineup.slots.size(); ++slot) {
         Player player;
         // The player is looked up through findSport with the slot's player id.
         if ((player = this.season.findSport(((LineupEntry)this.currentLineup.slots.get(slot)).getPlayerId())) != null) {
            String number = Integer.toString(player.shirtNumber);
            JLabel label = new JLabel(number);
            label.setForeground(this.season.currentLeague.backColor);
            label.setToolTipText(player.lastName);
            ImageIcon icon;
            // Players whose positions contain "0" get the alternative marker icon; the same rule
            // is used for the ratings rows.
            if (player.positions.contains("0")) {
               icon = new ImageIcon(this.benchImageAlt);
            } else {
               icon = new ImageIcon(this.benchImage);
            }

            label.setIcon(icon);
            label.setVerticalTextPosition(SwingConstants.CENTER);
            label.setHorizontalTextPosition(SwingConstants.CENTER);
            // Markers go into MODAL_LAYER, above the default layer holding the pitch and bench
            // pictures.
            this.fieldLayeredPane.add(label, JLayeredPane.MODAL_LAYER);
            int x = ((LineupEntry)this.currentLineup.slots.get(slot)).getX();
            int y = ((LineupEntry)this.currentLineup.slots.get(slot)).getY();
            // A slot stored at 0,0 counts as unplaced: its label is added with no bounds, so it
            // has zero size, and it is not listed in the summary.
            if (x != 0 || y != 0) {
               label.setBounds(x, y, 37, 40);
               // Only markers with x up to 400 go into the summary. The pitch is 460 wide and the
               // bench starts at x 470, so bench players are left out of the text.
               if (label.getLocation().x <= 400) {
                  summary.append(player.shirtNumber + " " + player.lastName + ", ");
               }

               // A line break follows the slot whose index equals half the squad size; with 22
               // players in sportsList the break comes after slot 11, if that slot is placed.
               if (slot == this.season.sportsList.size() / 2) {
                  summary.append("<br>");
               }
            }
         }
      }

      // Only the final comma is removed; its trailing space stays before the closing tag.
      int lastComma = summary.lastIndexOf(",");
      if (lastComma >= 0) {
         summary.deleteCharAt(lastComma);
      }

      summary.append("</html>");
      JLabel summaryLabel = new JLabel(summary.toString());
      // The summary goes into the white strip below the pitch, which printing leaves out of the
      // lineup image.
      this.fieldHostPanel.add(summaryLabel, JLayeredPane.MODAL_LAYER);
      this.fieldLayeredPane.updateUI();
   }

   /**
    * Refills the lineup combo with the names of all the season's lineups and attaches the listener
    * that redraws the lineup on selection.
    */
   public final void populateTeams() {
      this.cupCombo.removeAllItems();

      // A NullPointerException in this loop only leaves the combo with the names added so far.
      try {
         for(int index = 0; index < this.season.lineups.size(); ++index) {
            this.cupCombo.addItem(((Lineup)this.season.lineups.get(index)).name);
         }
      } catch (NullPointerException ignored) {
         // no lineup list available
      }

      // The listener is attached after the combo is filled, so filling it does not trigger a
      // redraw.
      this.cupCombo.addItemListener(new PanelItemListener(this));
   }

   /**
    * RosterFrame changed the lineups: the lineup combo is filled again (once the dialog has loaded
    * its season).
    */
   public final void refreshLineups() {
      if (this.season != null) {
         this.populateTeams();
      }
   }

   /**
    * RosterFrame changed the players: the ratings of the shown game are rebuilt from the season's
    * player list (once the dialog has loaded its season).
    */
   public final void refreshPlayers() {
      if (this.season != null && this.currentMatch != null) {
         this.updateRatings();
      }
   }

   /**
    * Fills the Bericht tab for currentMatch: competition and matchday, score, both team names with
    * crests, the lineup drawing with ratings, and the event row from the controller.
    */
   private void showReport() {
      if (this.currentMatch != null) {
         String competition = null;
         // artId 0 is shown as "Test", 1 as the league's cup name and 2 as its league name.
         switch (this.currentMatch.artId) {
            case 0:
               competition = "Test";
               break;
            case 1:
               competition = this.season.currentLeague.cupName;
               break;
            case 2:
               competition = this.season.currentLeague.leagueName;
               break;
            default:
               break;
         }

         // For example, a league game on matchday 5 reads "<league name>/Spieltag 5".
         this.leagueLabel.setText(competition + "/Spieltag " + this.currentMatch.matchDay);
         this.resultValueLabel.setText(this.currentMatch.result);
         Team homeTeam = this.season.findTeamById(this.currentMatch.homeId);
         Team awayTeam = this.season.findTeamById(this.currentMatch.awayId);
         this.homeLabelMain.setText(homeTeam.clubName);
         if (homeTeam.crest != null) {
            // Crests are scaled to 50 by 50.
            this.homeLabelMain.setIcon(new ImageIcon(homeTeam.crest.getImage().getScaledInstance(50, 50, Image.SCALE_AREA_AVERAGING)));
         } else {
            this.homeLabelMain.setIcon(null);
         }

         this.awayLabelMain.setText(awayTeam.clubName);
         if (awayTeam.crest != null) {
            this.awayLabelMain.setIcon(new ImageIcon(awayTeam.crest.getImage().getScaledInstance(50, 50, Image.SCALE_AREA_AVERAGING)));
         } else {
            this.awayLabelMain.setIcon(null);
         }

         // The lineup is looked up again from the game's lineupId, so the report always matches
         // the stored assignment and not an unsaved combo choice.
         this.currentLineup = this.season.findLineupById(this.currentMatch.lineupId);
         if (this.currentLineup != null) {
            this.cupCombo.setSelectedItem(this.currentLineup.name);
            this.showLineup();
            this.updateRatings();
         }

         // The controller fills the row under the pitch with this game's events.
         this.controller.populateEvents(this.bottomBarPanel);
      }
   }

   /**
    * Rebuilds one rating row per player of the season for the current game, or leaves the panel
    * empty with a hint when no lineup is set.
    */
   private void updateRatings() {
      // The hint is set first and only replaced when a lineup exists, so the no-lineup case shows
      // the explanation.
      this.ratingsHintLabel.setText("Spielerbenotung ist erst möglich, wenn eine Aufstellung für das Spiel gewählt wurde.");
      this.ratingsPanel.removeAll();
      if (this.currentLineup != null) {
         this.ratingsHintLabel.setText("Spielernoten " + this.currentMatch.matchDay + ". Spieltag");

         // Rows are built for every player in sportsList, not only for those in the lineup.
         for(int index = 0; index < this.season.sportsList.size(); ++index) {
            Player player = this.season.sportsList.get(index);
            AnimalTablePanel row = new AnimalTablePanel();
            ImageIcon icon;
            // Same icon rule as the markers in showLineup: positions containing "0" get
            // benchImageAlt.
            if (player.positions.contains("0")) {
               icon = new ImageIcon(this.benchImageAlt);
            } else {
               icon = new ImageIcon(this.benchImage);
            }

            row.card.numberLabel.setIcon(icon);
            row.card.numberLabel.setText(Integer.toString(player.shirtNumber));
            row.card.numberLabel.setForeground(this.season.currentLeague.backColor);
            row.card.nameLabel.setText(player.lastName);
            int note;
            // -1 means the game has no rating for this player yet. A record with value 0 and the
            // "~SpielNote~" key is then added to the game's notes, so each listed player has an
            // entry that the rating listener can update.
            if ((note = this.currentMatch.getNoteValueFor(player.playerId)) == -1) {
               this.currentMatch.notes.add(new PlayerRecord(player.playerId, this.currentMatch.gameId, "~SpielNote~", 0.0F));
               row.rating.setRating(0);
            } else {
               row.rating.setRating(note);
            }

            int playerId = player.playerId;
            // Each row's listener carries the playerId, so a rating change is tied to that player
            // in currentMatch.
            row.rating.addPropertyChangeListener(new RatingChangeListener(this, playerId));
            this.ratingsPanel.add(row);
         }
      } else {
         this.ratingsPanel.removeAll();
      }

      this.ratingsPanel.updateUI();
   }

   /**
    * Creates and lays out every widget of the frame and the event dialog, and connects each
    * button, slider and combo to a forwarder that receives this dialog. No season data is read
    * here.
    */
   private void buildLayout() {
      this.gameDialog = new JDialog();
      this.eventFormPanel = new JPanel();
      this.categoryLabel = new JLabel();
      this.eventTypeCombo = new JComboBox();
      this.minuteLabel = new JLabel();
      this.minuteSpinner = new JSpinner();
      this.firstPlayer = new JLabel();
      this.homeCombo = new JComboBox();
      this.secondPlayer = new JLabel();
      this.awayCombo = new JComboBox();
      this.resultLabel = new JLabel();
      this.opponentToolbar = new JToolBar();
      this.addButton = new JButton();
      this.resultsPanel = new JButton();
      this.scoreLabel = new JLabel();
      this.scoreCombo = new JComboBox();
      this.buttonPanel = new JPanel();
      this.eventToolbar = new JToolBar();
      this.applyButton = new JButton();
      this.previewHostPanel = new JPanel();
      this.eventHeaderPanel = new JPanel();
      this.opponentHeaderLabel = new JLabel();
      this.eventsForLabel = new JLabel();
      this.mainTabs = new JTabbedPane();
      this.gamesTabPanel = new JPanel();
      this.innerTabs = new JTabbedPane();
      this.matchInfoTab = new JPanel();
      this.matchInfoPanel = new JPanel();
      this.matchdayNumberLabel = new JLabel();
      this.opponentNameLabel = new JLabel();
      this.opponentCombo = new JComboBox();
      this.homeAwayCombo = new JComboBox();
      this.homeScoreSlider = new JSlider();
      this.pokalIconLabel = new JLabel();
      this.testIconLabel = new JLabel();
      this.ligaIconLabel = new JLabel();
      this.typeLabel = new JLabel();
      this.locationLabel = new JLabel();
      this.dateLabel = new JLabel();
      this.datePicker = new DatePickerField();
      this.matchdaySpinner = new JSpinner();
      this.commentScroll = new JScrollPane();
      this.commentArea = new JTextPane();
      this.resultInputPanel = new JPanel();
      this.resultTitleLabel = new JLabel();
      this.scheduleField = new JTextField();
      this.cupCombo = new JComboBox();
      this.changeResultButton = new JButton();
      this.lineupLabel = new JLabel();
      this.eventsLabel = new JLabel();
      this.matchDetailsPanel = new JPanel();
      this.venueField = new JTextField();
      this.refereeTitleLabel = new JLabel();
      this.kickoffLabel = new JLabel();
      this.kickoffField = new JTextField();
      this.meetingPointLabel = new JLabel();
      this.venueAddressField = new JTextField();
      this.venueLabel = new JLabel();
      this.startLabel = new JLabel();
      this.endTimeSpinner = new JSpinner();
      this.kickoffSpinner = new JSpinner();
      this.pictureButton = new JButton();
      this.reportPanelContainer = new JPanel();
      this.reportScroll = new JScrollPane();
      this.reportInnerPanel = new JPanel();
      this.fieldOverlayPanel = new JPanel();
      this.fieldLayeredPane = new JLayeredPane();
      this.fieldHostPanel = new JPanel();
      this.fieldPic = new JLabel();
      this.benchPic = new JLabel();
      this.bottomBarPanel = new JPanel();
      this.scorePanel = new JPanel();
      this.resultValueLabel = new JLabel();
      this.leagueLabel = new JLabel();
      this.homeLabelMain = new JLabel();
      this.awayLabelMain = new JLabel();
      this.scoreValueLabel = new JLabel();
      this.ratingsTabPanel = new JPanel();
      this.ratingsInfoPanel = new JPanel();
      this.ratingsHintLabel = new JLabel();
      this.ratingsHeader = new JPanel();
      this.ratingsScroll = new JScrollPane();
      this.ratingsPanel = new JPanel();
      this.notesScroll = new JScrollPane();
      this.notesArea = new JTextPane();
      this.opponentsScroll = new JScrollPane();
      this.taskPanel = new JPanel();
      this.friendlyTaskPane = new JXTaskPane();
      this.cupTaskPane = new JXTaskPane();
      this.opponentList = new JList();
      this.leagueTaskPane = new JXTaskPane();
      this.gamesToolbar = new JToolBar();
      this.saveGameButton = new JButton();
      this.newGameButton = new JButton();
      this.deleteGameButton = new JButton();
      this.printGameButton = new JButton();
      this.tableTabPanel = new JPanel();
      this.matchRowsPanel = new JPanel();
      this.matchdayCombo = new JComboBox();
      this.tableScroll = new JScrollPane();
      this.matchTable = new JTable();
      this.tableToolbar = new JToolBar();
      this.saveTableButton = new JButton();
      this.printTableButton = new JButton();
      this.opponentsTabPanel = new JPanel();
      this.opponentFormPanel = new JPanel();
      this.opponentFieldsPanel = new JPanel();
      this.clubLabel = new JLabel();
      this.teamNameLabel = new JLabel();
      this.clubNameField = new JTextField();
      this.opponentNameField = new JTextField();
      this.phoneField = new JTextField();
      this.streetField = new JTextField();
      this.emailField = new JTextField();
      this.refereeField = new JTextField();
      this.teamNameField = new JTextField();
      this.streetLabel = new JLabel();
      this.cityLabel = new JLabel();
      this.phoneLabel = new JLabel();
      this.emailLabel = new JLabel();
      this.typeOppLabel = new JLabel();
      this.cupIconOppLabel = new JLabel();
      this.opponentSlider = new JSlider();
      this.testIconOppLabel = new JLabel();
      this.leagueIconOppLabel = new JLabel();
      this.commentField = new JTextField();
      this.contactLabel = new JLabel();
      this.logoChooser = new ImagePicker();
      this.opponentSpacerPanel = new JPanel();
      this.opponentScroll = new JScrollPane();
      this.opponentsPanel = new JPanel();
      this.opponentLeagueTask = new JXTaskPane();
      this.opponentCupTask = new JXTaskPane();
      this.opponentFriendlyTask = new JXTaskPane();
      this.opponentsToolbar = new JToolBar();
      this.saveOpponentButton = new JButton();
      this.newOpponentButton = new JButton();
      this.removeOpponentButton = new JButton();
      this.printOpponentButton = new JButton();
      this.addEventButton = new JButton();
      // The event dialog is fixed at 600 by 650; modality makes editEventsActionPerformed wait
      // until it is closed.
      this.gameDialog.setBounds(new Rectangle(0, 0, 600, 650));
      this.gameDialog.setModal(true);
      this.gameDialog.setName("EventDialog");
      this.gameDialog.setResizable(false);
      this.categoryLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.categoryLabel.setText("Kategorie");
      // The three event categories are goals, cards and substitutions.
      this.eventTypeCombo.setModel(new DefaultComboBoxModel(new String[]{"Tore", "Karte", "Wechsel"}));
      this.minuteLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.minuteLabel.setText("Spielminute");
      this.minuteSpinner.setEditor(new JSpinner.NumberEditor(this.minuteSpinner, ""));
      this.minuteSpinner.setValue(1);
      this.firstPlayer.setHorizontalAlignment(SwingConstants.RIGHT);
      this.firstPlayer.setText("1. Spieler");
      this.homeCombo.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
      this.secondPlayer.setHorizontalAlignment(SwingConstants.RIGHT);
      this.secondPlayer.setText("2. Spieler");
      this.awayCombo.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
      this.resultLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.resultLabel.setText("Ergebnis");
      this.opponentToolbar.setFloatable(false);
      // Button icons come from classpath resources; a missing resource makes getResource return
      // null and the ImageIcon constructor throw, so the frame cannot be built.
      this.addButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/ok.png")));
      this.addButton.setText("Hinzufügen");
      this.addButton.addActionListener(new AddEventActionListener(this));
      this.opponentToolbar.add(this.addButton);
      this.resultsPanel.setIcon(new ImageIcon(this.getClass().getResource("/smp1/loeschen.png")));
      this.resultsPanel.setText("Löschen");
      // Event deletion starts disabled; only code outside buildLayout can enable it.
      this.resultsPanel.setEnabled(false);
      this.resultsPanel.addActionListener(new RemoveEventActionListener(this));
      this.opponentToolbar.add(this.resultsPanel);
      this.scoreLabel.setHorizontalAlignment(SwingConstants.CENTER);
      GroupLayout eventFormLayout = new GroupLayout(this.eventFormPanel);
      this.eventFormPanel.setLayout(eventFormLayout);
      // In these GroupLayout calls, -1 is GroupLayout.DEFAULT_SIZE, -2 is
      // GroupLayout.PREFERRED_SIZE and 32767 is Short.MAX_VALUE, meaning the component may grow
      // freely.
      eventFormLayout.setHorizontalGroup(eventFormLayout.createParallelGroup(Alignment.LEADING).addGroup(eventFormLayout.createSequentialGroup().addContainerGap().addGroup(eventFormLayout.createParallelGroup(Alignment.LEADING).addComponent(this.opponentToolbar, Alignment.TRAILING, -2, 220, -2).addGroup(eventFormLayout.createSequentialGroup().addGroup(eventFormLayout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, eventFormLayout.createSequentialGroup().addComponent(this.categoryLabel, -1, 112, 32767).addPreferredGap(RELATED).addComponent(this.eventTypeCombo, 0, 142, 32767).addPreferredGap(RELATED).addComponent(this.scoreLabel, -2, 22, -2)).addGroup(eventFormLayout.createSequentialGroup().addGroup(eventFormLayout.createParallelGroup(Alignment.LEADING).addComponent(this.resultLabel, -1, 112, 32767).addComponent(this.secondPlayer, Alignment.TRAILING, -1, 112, 32767)).addPreferredGap(RELATED).addGroup(eventFormLayout.createParallelGroup(Alignment.TRAILING).addComponent(this.scoreCombo, 0, 168, 32767).addComponent(this.awayCombo, Alignment.LEADING, 0, 168, 32767))).addGroup(eventFormLayout.createSequentialGroup().addGroup(eventFormLayout.createParallelGroup(Alignment.LEADING).addComponent(this.firstPlayer, -1, 114, 32767).addComponent(this.minuteLabel, -1, 114, 32767)).addPreferredGap(RELATED).addGroup(eventFormLayout.createParallelGroup(Alignment.TRAILING).addComponent(this.homeCombo, 0, 166, 32767).addComponent(this.minuteSpinner, -1, 166, 32767)))).addContainerGap()))));
      eventFormLayout.setVerticalGroup(eventFormLayout.createParallelGroup(Alignment.LEADING).addGroup(eventFormLayout.createSequentialGroup().addContainerGap().addGroup(eventFormLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.scoreLabel, -2, 17, -2).addComponent(this.eventTypeCombo, -2, -1, -2).addComponent(this.categoryLabel)).addPreferredGap(RELATED).addGroup(eventFormLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.minuteSpinner, -2, 17, -2).addComponent(this.minuteLabel)).addPreferredGap(RELATED).addGroup(eventFormLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.firstPlayer).addComponent(this.homeCombo, -2, -1, -2)).addGap(9, 9, 9).addGroup(eventFormLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.secondPlayer).addComponent(this.awayCombo, -2, -1, -2)).addPreferredGap(RELATED).addGroup(eventFormLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.resultLabel).addComponent(this.scoreCombo, -2, -1, -2)).addPreferredGap(RELATED, 86, 32767).addComponent(this.opponentToolbar, -2, 25, -2)));
      this.eventToolbar.setFloatable(false);
      this.applyButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/ok.png")));
      this.applyButton.setText("Übernehmen");
      // Übernehmen hands the close to the controller through applyEventsActionPerformed.
      this.applyButton.addActionListener(new ApplyEventsActionListener(this));
      this.eventToolbar.add(this.applyButton);
      GroupLayout buttonPanelLayout = new GroupLayout(this.buttonPanel);
      this.buttonPanel.setLayout(buttonPanelLayout);
      buttonPanelLayout.setHorizontalGroup(buttonPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, buttonPanelLayout.createSequentialGroup().addContainerGap(487, 32767).addComponent(this.eventToolbar, -2, 113, -2)));
      buttonPanelLayout.setVerticalGroup(buttonPanelLayout.createParallelGroup(Alignment.LEADING).addComponent(this.eventToolbar, -1, 47, 32767));
      this.previewHostPanel.setBorder(BorderFactory.createTitledBorder("Vorschau"));
      HorizontalLayout previewLayout = new HorizontalLayout();
      previewLayout.setGap(20);
      this.previewHostPanel.setLayout(previewLayout);
      this.opponentHeaderLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
      this.opponentHeaderLabel.setHorizontalAlignment(SwingConstants.CENTER);
      this.opponentHeaderLabel.setText("Gegner");
      this.opponentHeaderLabel.setVerticalAlignment(SwingConstants.TOP);
      this.opponentHeaderLabel.setHorizontalTextPosition(SwingConstants.CENTER);
      this.opponentHeaderLabel.setVerticalTextPosition(SwingConstants.TOP);
      this.eventsForLabel.setText("Ereignisse für das Spiel gegen:");
      GroupLayout eventHeaderLayout = new GroupLayout(this.eventHeaderPanel);
      this.eventHeaderPanel.setLayout(eventHeaderLayout);
      eventHeaderLayout.setHorizontalGroup(eventHeaderLayout.createParallelGroup(Alignment.LEADING).addGroup(eventHeaderLayout.createSequentialGroup().addContainerGap().addGroup(eventHeaderLayout.createParallelGroup(Alignment.LEADING).addComponent(this.eventsForLabel, Alignment.TRAILING, -1, 233, 32767).addComponent(this.opponentHeaderLabel, Alignment.TRAILING, -1, 233, 32767)).addContainerGap()));
      eventHeaderLayout.setVerticalGroup(eventHeaderLayout.createParallelGroup(Alignment.LEADING).addGroup(eventHeaderLayout.createSequentialGroup().addContainerGap().addComponent(this.eventsForLabel).addGap(12, 12, 12).addComponent(this.opponentHeaderLabel, -2, 120, -2).addContainerGap(107, 32767)));
      GroupLayout dialogLayout = new GroupLayout(this.gameDialog.getContentPane());
      this.gameDialog.getContentPane().setLayout(dialogLayout);
      dialogLayout.setHorizontalGroup(dialogLayout.createParallelGroup(Alignment.LEADING).addComponent(this.buttonPanel, Alignment.TRAILING, -1, -1, 32767).addGroup(dialogLayout.createSequentialGroup().addContainerGap().addGroup(dialogLayout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, dialogLayout.createSequentialGroup().addGap(0, 17, 32767).addComponent(this.eventHeaderPanel, -2, -1, -2).addPreferredGap(RELATED).addComponent(this.eventFormPanel, -2, -1, -2)).addComponent(this.previewHostPanel, -1, 580, 32767)).addContainerGap()));
      dialogLayout.setVerticalGroup(dialogLayout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, dialogLayout.createSequentialGroup().addContainerGap().addGroup(dialogLayout.createParallelGroup(Alignment.LEADING).addComponent(this.eventHeaderPanel, -1, -1, 32767).addComponent(this.eventFormPanel, -2, -1, -2)).addPreferredGap(RELATED).addComponent(this.previewHostPanel, -2, 316, -2).addPreferredGap(RELATED).addComponent(this.buttonPanel, -2, -1, -2)));
      // Closing disposes the frame; a new frame would have to be created to show it again.
      this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      // The forwarder sends the opened event to frameOpened, which runs initGame, so data loading
      // waits until the frame is displayed.
      this.addInternalFrameListener(new MatchSetupOpenedForwarder(this));
      this.innerTabs.setToolTipText("");
      this.matchInfoPanel.setBorder(BorderFactory.createEtchedBorder());
      this.matchdayNumberLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.matchdayNumberLabel.setText("Spieltag-Nr.");
      this.matchdayNumberLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
      this.opponentNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.opponentNameLabel.setText("Gegner");
      // Index 0 (Heim) makes the own team the home side in storeGame and selectGame.
      this.homeAwayCombo.setModel(new DefaultComboBoxModel(new String[]{"Heim", "Auswärts"}));
      // Values 0 to 2 snap to the test, cup and league icons laid out under the slider.
      this.homeScoreSlider.setMaximum(2);
      this.homeScoreSlider.setPaintLabels(true);
      this.homeScoreSlider.setSnapToTicks(true);
      this.homeScoreSlider.addChangeListener(new ChangeForwarder(this));
      this.pokalIconLabel.setHorizontalAlignment(SwingConstants.CENTER);
      this.pokalIconLabel.setIcon(new ImageIcon(this.getClass().getResource("/modules/coach/pokalsmall1.png")));
      this.pokalIconLabel.setToolTipText("Pokalspiel");
      this.testIconLabel.setHorizontalAlignment(SwingConstants.CENTER);
      this.testIconLabel.setIcon(new ImageIcon(this.getClass().getResource("/modules/coach/wimpelsmall.png")));
      this.testIconLabel.setToolTipText("Testspiel");
      this.ligaIconLabel.setHorizontalAlignment(SwingConstants.CENTER);
      this.ligaIconLabel.setIcon(new ImageIcon(this.getClass().getResource("/modules/coach/schale_small.png")));
      this.ligaIconLabel.setToolTipText("Ligaspiel");
      this.typeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.typeLabel.setText("Art");
      this.locationLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.locationLabel.setText("Ort");
      this.dateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.dateLabel.setText("Datum");
      this.datePicker.setToolTipText("Datum auswählen");
      // Matchdays 1 to 40 in steps of 1; storeGame reads the value back as an Integer.
      this.matchdaySpinner.setModel(new SpinnerNumberModel(1, 1, 40, 1));
      GroupLayout matchInfoLayout = new GroupLayout(this.matchInfoPanel);
      this.matchInfoPanel.setLayout(matchInfoLayout);
      matchInfoLayout.setHorizontalGroup(matchInfoLayout.createParallelGroup(Alignment.LEADING).addGroup(matchInfoLayout.createSequentialGroup().addGroup(matchInfoLayout.createParallelGroup(Alignment.LEADING, false).addGroup(matchInfoLayout.createSequentialGroup().addContainerGap().addGroup(matchInfoLayout.createParallelGroup(Alignment.TRAILING, false).addComponent(this.locationLabel, Alignment.LEADING, -1, 84, 32767).addComponent(this.opponentNameLabel, Alignment.LEADING, -1, 84, 32767).addComponent(this.matchdayNumberLabel, Alignment.LEADING, -1, 84, 32767).addComponent(this.dateLabel, Alignment.LEADING, -1, 84, 32767))).addComponent(this.typeLabel, -1, 94, 32767)).addPreferredGap(RELATED).addGroup(matchInfoLayout.createParallelGroup(Alignment.LEADING).addGroup(matchInfoLayout.createParallelGroup(Alignment.LEADING, false).addComponent(this.homeAwayCombo, -2, 81, -2).addGroup(matchInfoLayout.createSequentialGroup().addComponent(this.testIconLabel, -2, 28, -2).addPreferredGap(RELATED).addComponent(this.pokalIconLabel, -2, 64, -2).addPreferredGap(RELATED, -1, 32767).addComponent(this.ligaIconLabel, -2, 24, -2)).addComponent(this.datePicker, -1, -1, 32767).addComponent(this.opponentCombo, 0, -1, 32767).addComponent(this.homeScoreSlider, 0, 0, 32767)).addComponent(this.matchdaySpinner, -2, 45, -2)).addContainerGap(88, 32767)));
      matchInfoLayout.setVerticalGroup(matchInfoLayout.createParallelGroup(Alignment.LEADING).addGroup(matchInfoLayout.createSequentialGroup().addContainerGap().addGroup(matchInfoLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.matchdayNumberLabel).addComponent(this.matchdaySpinner, -2, -1, -2)).addGap(12, 12, 12).addGroup(matchInfoLayout.createParallelGroup(Alignment.LEADING).addComponent(this.dateLabel).addComponent(this.datePicker, -2, -1, -2)).addGap(19, 19, 19).addGroup(matchInfoLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.opponentNameLabel).addComponent(this.opponentCombo, -2, -1, -2)).addGap(19, 19, 19).addGroup(matchInfoLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.locationLabel, -2, 17, -2).addComponent(this.homeAwayCombo, -2, -1, -2)).addGap(14, 14, 14).addGroup(matchInfoLayout.createParallelGroup(Alignment.LEADING).addGroup(matchInfoLayout.createSequentialGroup().addComponent(this.homeScoreSlider, -2, -1, -2).addPreferredGap(RELATED).addGroup(matchInfoLayout.createParallelGroup(Alignment.LEADING).addComponent(this.ligaIconLabel).addComponent(this.testIconLabel).addComponent(this.pokalIconLabel))).addComponent(this.typeLabel)).addContainerGap(102, 32767)));
      this.commentArea.setBorder(BorderFactory.createTitledBorder("Kommentar"));
      this.commentScroll.setViewportView(this.commentArea);
      this.resultInputPanel.setBorder(BorderFactory.createEtchedBorder());
      this.resultTitleLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
      this.resultTitleLabel.setHorizontalAlignment(SwingConstants.LEFT);
      this.resultTitleLabel.setText("Ergebnis");
      this.changeResultButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/neu.png")));
      this.changeResultButton.setText("Ändern");
      this.changeResultButton.addActionListener(new EditEventsActionListener(this));
      this.lineupLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
      this.lineupLabel.setText("Aufstellung");
      this.eventsLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
      this.eventsLabel.setText("Spielereignisse");
      GroupLayout resultInputLayout = new GroupLayout(this.resultInputPanel);
      this.resultInputPanel.setLayout(resultInputLayout);
      resultInputLayout.setHorizontalGroup(resultInputLayout.createParallelGroup(Alignment.LEADING).addGroup(resultInputLayout.createSequentialGroup().addContainerGap().addGroup(resultInputLayout.createParallelGroup(Alignment.LEADING, false).addComponent(this.resultTitleLabel, -2, 105, -2).addComponent(this.eventsLabel, -1, -1, 32767).addComponent(this.cupCombo, 0, -1, 32767).addComponent(this.changeResultButton, -1, 122, 32767).addComponent(this.lineupLabel, -1, -1, 32767).addComponent(this.scheduleField)).addContainerGap(-1, 32767)));
      resultInputLayout.setVerticalGroup(resultInputLayout.createParallelGroup(Alignment.LEADING).addGroup(resultInputLayout.createSequentialGroup().addContainerGap().addComponent(this.resultTitleLabel).addPreferredGap(RELATED).addComponent(this.scheduleField, -2, -1, -2).addGap(16, 16, 16).addComponent(this.lineupLabel).addPreferredGap(RELATED).addComponent(this.cupCombo, -2, -1, -2).addGap(21, 21, 21).addComponent(this.eventsLabel).addPreferredGap(RELATED).addComponent(this.changeResultButton).addContainerGap(-1, 32767)));
      this.refereeTitleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.refereeTitleLabel.setText("Schiedsrichter");
      this.kickoffLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.kickoffLabel.setText("Treffzeit");
      this.meetingPointLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.meetingPointLabel.setText("Treffpunkt");
      this.venueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.venueLabel.setText("Spielort");
      this.startLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.startLabel.setText("Beginn");
      this.pictureButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/bearbeiten.png")));
      this.pictureButton.setText("Bilder des Spiels");
      this.pictureButton.addActionListener(new PicturesActionForwarder(this));
      GroupLayout matchDetailsLayout = new GroupLayout(this.matchDetailsPanel);
      this.matchDetailsPanel.setLayout(matchDetailsLayout);
      matchDetailsLayout.setHorizontalGroup(matchDetailsLayout.createParallelGroup(Alignment.LEADING).addGroup(matchDetailsLayout.createSequentialGroup().addContainerGap().addGroup(matchDetailsLayout.createParallelGroup(Alignment.LEADING).addComponent(this.pictureButton, -2, 227, -2).addGroup(matchDetailsLayout.createSequentialGroup().addGroup(matchDetailsLayout.createParallelGroup(Alignment.LEADING).addComponent(this.startLabel, -1, 55, 32767).addComponent(this.kickoffLabel, -1, 55, 32767)).addPreferredGap(UNRELATED).addGroup(matchDetailsLayout.createParallelGroup(Alignment.LEADING).addComponent(this.endTimeSpinner, -1, 63, 32767).addComponent(this.kickoffSpinner, -1, 63, 32767)).addPreferredGap(RELATED).addGroup(matchDetailsLayout.createParallelGroup(Alignment.TRAILING).addGroup(matchDetailsLayout.createSequentialGroup().addGroup(matchDetailsLayout.createParallelGroup(Alignment.LEADING).addComponent(this.venueLabel, -1, 73, 32767).addComponent(this.meetingPointLabel, -1, 73, 32767)).addPreferredGap(RELATED)).addGroup(matchDetailsLayout.createSequentialGroup().addComponent(this.refereeTitleLabel, -1, 72, 32767).addGap(5, 5, 5))).addGroup(matchDetailsLayout.createParallelGroup(Alignment.LEADING).addComponent(this.venueField, Alignment.TRAILING, -1, 84, 32767).addComponent(this.venueAddressField, Alignment.TRAILING, -1, 84, 32767).addComponent(this.kickoffField, -1, 84, 32767)))).addContainerGap()));
      matchDetailsLayout.setVerticalGroup(matchDetailsLayout.createParallelGroup(Alignment.LEADING).addGroup(matchDetailsLayout.createSequentialGroup().addGap(26, 26, 26).addGroup(matchDetailsLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.kickoffLabel).addComponent(this.endTimeSpinner, -2, 20, -2).addComponent(this.meetingPointLabel).addComponent(this.kickoffField, -2, -1, -2)).addPreferredGap(RELATED).addGroup(matchDetailsLayout.createParallelGroup(Alignment.BASELINE, false).addComponent(this.startLabel).addComponent(this.kickoffSpinner, -2, 20, -2).addComponent(this.venueLabel).addComponent(this.venueAddressField, -2, -1, -2)).addGap(23, 23, 23).addGroup(matchDetailsLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.venueField, -2, -1, -2).addComponent(this.refereeTitleLabel)).addGap(59, 59, 59).addComponent(this.pictureButton, -2, 36, -2).addGap(96, 96, 96)));
      GroupLayout matchInfoTabLayout = new GroupLayout(this.matchInfoTab);
      this.matchInfoTab.setLayout(matchInfoTabLayout);
      matchInfoTabLayout.setHorizontalGroup(matchInfoTabLayout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, matchInfoTabLayout.createSequentialGroup().addContainerGap().addGroup(matchInfoTabLayout.createParallelGroup(Alignment.LEADING, false).addGroup(Alignment.TRAILING, matchInfoTabLayout.createSequentialGroup().addComponent(this.commentScroll, -1, 487, 32767).addPreferredGap(RELATED).addComponent(this.resultInputPanel, -2, -1, -2)).addGroup(matchInfoTabLayout.createSequentialGroup().addComponent(this.matchInfoPanel, -2, -1, -2).addPreferredGap(RELATED).addComponent(this.matchDetailsPanel, -1, -1, 32767))).addContainerGap()));
      matchInfoTabLayout.setVerticalGroup(matchInfoTabLayout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, matchInfoTabLayout.createSequentialGroup().addContainerGap().addGroup(matchInfoTabLayout.createParallelGroup(Alignment.LEADING, false).addComponent(this.matchInfoPanel, -1, -1, 32767).addComponent(this.matchDetailsPanel, -1, -1, 32767)).addPreferredGap(RELATED).addGroup(matchInfoTabLayout.createParallelGroup(Alignment.TRAILING).addComponent(this.resultInputPanel, -1, -1, 32767).addComponent(this.commentScroll)).addContainerGap()));
      // Inner tab 0 is Info; Bericht and Spielernoten are added later as tabs 1 and 2.
      this.innerTabs.addTab("Info", this.matchInfoTab);
      this.fieldOverlayPanel.setOpaque(false);
      this.fieldHostPanel.setBackground(new Color(255, 255, 255));
      HorizontalLayout hostLayout = new HorizontalLayout();
      this.fieldHostPanel.setLayout(hostLayout);
      // fieldHostPanel sits at the bottom of the pitch area; showLineup later adds it again after
      // clearing the pane.
      this.fieldLayeredPane.add(this.fieldHostPanel);
      // The strip starts at y 300, right below the 300-pixel pitch picture.
      this.fieldHostPanel.setBounds(10, 300, 510, 50);
      this.fieldPic.setHorizontalAlignment(SwingConstants.TRAILING);
      this.fieldPic.setBorder(new DropShadowBorder());
      this.fieldLayeredPane.add(this.fieldPic);
      // The pitch covers 0 to 460 horizontally; showLineup's 400-pixel summary limit lies inside
      // it.
      this.fieldPic.setBounds(0, 0, 460, 300);
      this.fieldLayeredPane.add(this.benchPic);
      // The bench occupies a separate 50-pixel column starting at x 470.
      this.benchPic.setBounds(470, 0, 50, 300);
      this.bottomBarPanel.setOpaque(false);
      HorizontalLayout bottomBarLayout = new HorizontalLayout();
      bottomBarLayout.setGap(10);
      this.bottomBarPanel.setLayout(bottomBarLayout);
      GroupLayout fieldOverlayLayout = new GroupLayout(this.fieldOverlayPanel);
      this.fieldOverlayPanel.setLayout(fieldOverlayLayout);
      fieldOverlayLayout.setHorizontalGroup(fieldOverlayLayout.createParallelGroup(Alignment.LEADING).addGroup(fieldOverlayLayout.createSequentialGroup().addComponent(this.fieldLayeredPane, -2, 528, -2).addContainerGap(100, 32767)).addComponent(this.bottomBarPanel, -1, 628, 32767));
      fieldOverlayLayout.setVerticalGroup(fieldOverlayLayout.createParallelGroup(Alignment.LEADING).addGroup(fieldOverlayLayout.createSequentialGroup().addComponent(this.fieldLayeredPane, -2, 349, -2).addPreferredGap(RELATED).addComponent(this.bottomBarPanel, -1, 111, 32767)));
      this.scorePanel.setOpaque(false);
      this.resultValueLabel.setFont(new Font("Tahoma", Font.BOLD, 24));
      this.resultValueLabel.setHorizontalAlignment(SwingConstants.CENTER);
      this.resultValueLabel.setText("-");
      this.leagueLabel.setHorizontalAlignment(SwingConstants.CENTER);
      this.leagueLabel.setText("Liga / Spieltag");
      this.homeLabelMain.setFont(new Font("Arial", Font.BOLD, 18));
      this.homeLabelMain.setHorizontalAlignment(SwingConstants.CENTER);
      this.homeLabelMain.setText("HEIM");
      this.homeLabelMain.setVerticalAlignment(SwingConstants.TOP);
      this.homeLabelMain.setHorizontalTextPosition(SwingConstants.CENTER);
      this.homeLabelMain.setVerticalTextPosition(SwingConstants.TOP);
      this.awayLabelMain.setFont(new Font("Arial", Font.BOLD, 18));
      this.awayLabelMain.setHorizontalAlignment(SwingConstants.CENTER);
      this.awayLabelMain.setText("GAST");
      this.awayLabelMain.setVerticalAlignment(SwingConstants.TOP);
      this.awayLabelMain.setHorizontalTextPosition(SwingConstants.CENTER);
      this.awayLabelMain.setVerticalTextPosition(SwingConstants.TOP);
      this.scoreValueLabel.setFont(new Font("Tahoma", Font.BOLD, 18));
      this.scoreValueLabel.setHorizontalAlignment(SwingConstants.CENTER);
      this.scoreValueLabel.setText("-");
      GroupLayout scoreLayout = new GroupLayout(this.scorePanel);
      this.scorePanel.setLayout(scoreLayout);
      scoreLayout.setHorizontalGroup(scoreLayout.createParallelGroup(Alignment.LEADING).addComponent(this.leagueLabel, -1, 628, 32767).addGroup(scoreLayout.createSequentialGroup().addComponent(this.homeLabelMain, -2, 236, -2).addPreferredGap(RELATED).addGroup(scoreLayout.createParallelGroup(Alignment.LEADING).addComponent(this.scoreValueLabel, -2, 121, -2).addComponent(this.resultValueLabel, -1, -1, 32767)).addPreferredGap(RELATED).addComponent(this.awayLabelMain, -1, 259, 32767)));
      scoreLayout.setVerticalGroup(scoreLayout.createParallelGroup(Alignment.LEADING).addGroup(scoreLayout.createSequentialGroup().addComponent(this.leagueLabel, -2, 29, -2).addPreferredGap(RELATED).addGroup(scoreLayout.createParallelGroup(Alignment.LEADING).addGroup(scoreLayout.createSequentialGroup().addGap(11, 11, 11).addComponent(this.scoreValueLabel, -2, 22, -2).addGap(17, 17, 17).addComponent(this.resultValueLabel, -2, 64, -2)).addGroup(scoreLayout.createParallelGroup(Alignment.TRAILING, false).addComponent(this.homeLabelMain, Alignment.LEADING, -1, -1, 32767).addComponent(this.awayLabelMain, Alignment.LEADING, -1, 127, 32767))).addContainerGap(-1, 32767)));
      GroupLayout reportInnerLayout = new GroupLayout(this.reportInnerPanel);
      this.reportInnerPanel.setLayout(reportInnerLayout);
      reportInnerLayout.setHorizontalGroup(reportInnerLayout.createParallelGroup(Alignment.LEADING).addGroup(reportInnerLayout.createSequentialGroup().addContainerGap().addGroup(reportInnerLayout.createParallelGroup(Alignment.TRAILING, false).addComponent(this.fieldOverlayPanel, Alignment.LEADING, -1, -1, 32767).addComponent(this.scorePanel, Alignment.LEADING, -1, -1, 32767)).addGap(0, 44, 32767)));
      reportInnerLayout.setVerticalGroup(reportInnerLayout.createParallelGroup(Alignment.LEADING).addGroup(reportInnerLayout.createSequentialGroup().addComponent(this.scorePanel, -2, 142, -2).addGap(37, 37, 37).addComponent(this.fieldOverlayPanel, -2, -1, -2)));
      this.reportScroll.setViewportView(this.reportInnerPanel);
      GroupLayout reportContainerLayout = new GroupLayout(this.reportPanelContainer);
      this.reportPanelContainer.setLayout(reportContainerLayout);
      reportContainerLayout.setHorizontalGroup(reportContainerLayout.createParallelGroup(Alignment.LEADING).addComponent(this.reportScroll, -1, 691, 32767));
      reportContainerLayout.setVerticalGroup(reportContainerLayout.createParallelGroup(Alignment.LEADING).addComponent(this.reportScroll, -1, 544, 32767));
      // The report sits in a scroll pane, and printGameActionPerformed switches to this tab before
      // painting the pitch.
      this.innerTabs.addTab("Bericht", this.reportPanelContainer);
      this.ratingsHintLabel.setText("Spielerbenotung ist erst möglich, wenn eine Aufstellung für das Spiel gewählt wurde.");
      GroupLayout ratingsInfoLayout = new GroupLayout(this.ratingsInfoPanel);
      this.ratingsInfoPanel.setLayout(ratingsInfoLayout);
      ratingsInfoLayout.setHorizontalGroup(ratingsInfoLayout.createParallelGroup(Alignment.LEADING).addGroup(ratingsInfoLayout.createSequentialGroup().addContainerGap().addComponent(this.ratingsHintLabel).addContainerGap(276, 32767)));
      ratingsInfoLayout.setVerticalGroup(ratingsInfoLayout.createParallelGroup(Alignment.LEADING).addGroup(ratingsInfoLayout.createSequentialGroup().addContainerGap().addComponent(this.ratingsHintLabel).addContainerGap(-1, 32767)));
      GroupLayout ratingsHeaderLayout = new GroupLayout(this.ratingsHeader);
      this.ratingsHeader.setLayout(ratingsHeaderLayout);
      ratingsHeaderLayout.setHorizontalGroup(ratingsHeaderLayout.createParallelGroup(Alignment.LEADING).addGap(0, 671, 32767));
      ratingsHeaderLayout.setVerticalGroup(ratingsHeaderLayout.createParallelGroup(Alignment.LEADING).addGap(0, 0, 32767));
      VerticalLayout ratingsPanelLayout = new VerticalLayout();
      ratingsPanelLayout.setGap(3);
      this.ratingsPanel.setLayout(ratingsPanelLayout);
      this.ratingsScroll.setViewportView(this.ratingsPanel);
      this.notesArea.setBorder(BorderFactory.createTitledBorder("Kommentar"));
      this.notesScroll.setViewportView(this.notesArea);
      GroupLayout ratingsTabLayout = new GroupLayout(this.ratingsTabPanel);
      this.ratingsTabPanel.setLayout(ratingsTabLayout);
      ratingsTabLayout.setHorizontalGroup(ratingsTabLayout.createParallelGroup(Alignment.LEADING).addComponent(this.ratingsInfoPanel, -1, -1, 32767).addGroup(ratingsTabLayout.createSequentialGroup().addContainerGap().addGroup(ratingsTabLayout.createParallelGroup(Alignment.LEADING).addComponent(this.ratingsHeader, -1, -1, 32767).addGroup(ratingsTabLayout.createSequentialGroup().addComponent(this.ratingsScroll, -1, 340, 32767).addGap(15, 15, 15).addComponent(this.notesScroll, -1, 316, 32767))).addContainerGap()));
      ratingsTabLayout.setVerticalGroup(ratingsTabLayout.createParallelGroup(Alignment.LEADING).addGroup(ratingsTabLayout.createSequentialGroup().addComponent(this.ratingsInfoPanel, -2, -1, -2).addPreferredGap(RELATED).addGroup(ratingsTabLayout.createParallelGroup(Alignment.LEADING).addComponent(this.ratingsScroll, -1, 572, 32767).addComponent(this.notesScroll, -1, 485, 32767)).addPreferredGap(RELATED).addComponent(this.ratingsHeader, -2, -1, -2).addContainerGap()));
      // Ratings are inner tab 2; selectGame enables it together with the report.
      this.innerTabs.addTab("Spielernoten", this.ratingsTabPanel);
      VerticalLayout taskPanelLayout = new VerticalLayout();
      taskPanelLayout.setGap(10);
      this.taskPanel.setLayout(taskPanelLayout);
      this.friendlyTaskPane.setIcon(new ImageIcon(this.getClass().getResource("/modules/coach/schale_small.png")));
      this.friendlyTaskPane.setTitle("Ligaspiele");
      // Each game task pane stacks its labels vertically; populateGames fills them.
      this.friendlyTaskPane.getContentPane().setLayout(new VerticalLayout());
      this.taskPanel.add(this.friendlyTaskPane);
      this.cupTaskPane.setIcon(new ImageIcon(this.getClass().getResource("/modules/coach/pokalsmall1.png")));
      this.cupTaskPane.setTitle("Pokalspiele");
      this.cupTaskPane.getContentPane().setLayout(new VerticalLayout());
      // The opponentList added here is removed again on the first populateGames call, which
      // empties the pane.
      this.cupTaskPane.getContentPane().add(this.opponentList);
      this.taskPanel.add(this.cupTaskPane);
      this.leagueTaskPane.setIcon(new ImageIcon(this.getClass().getResource("/modules/coach/wimpelsmall.png")));
      this.leagueTaskPane.setTitle("Freundschaftsspiele");
      this.leagueTaskPane.getContentPane().setLayout(new VerticalLayout());
      this.taskPanel.add(this.leagueTaskPane);
      this.opponentsScroll.setViewportView(this.taskPanel);
      this.gamesToolbar.setFloatable(false);
      this.gamesToolbar.setBorder(BorderFactory.createEtchedBorder());
      this.saveGameButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/speichern.png")));
      this.saveGameButton.setText("Speichern");
      // Speichern runs saveGameActionPerformed, which stores the form and then saves every game of
      // the own team.
      this.saveGameButton.addActionListener(new SaveGameActionForwarder(this));
      this.gamesToolbar.add(this.saveGameButton);
      this.newGameButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/neu.png")));
      this.newGameButton.setText("Neues Spiel");
      this.newGameButton.addActionListener(new NewGameActionForwarder(this));
      this.gamesToolbar.add(this.newGameButton);
      this.deleteGameButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/loeschen.png")));
      this.deleteGameButton.setText("Spiel löschen");
      this.deleteGameButton.setFocusable(false);
      this.deleteGameButton.setHorizontalTextPosition(SwingConstants.RIGHT);
      this.deleteGameButton.addActionListener(new DeleteGameActionForwarder(this));
      this.gamesToolbar.add(this.deleteGameButton);
      this.printGameButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/drucken.png")));
      this.printGameButton.setText("Drucken");
      this.printGameButton.addActionListener(new PrintGameActionForwarder(this));
      this.gamesToolbar.add(this.printGameButton);
      GroupLayout gamesTabLayout = new GroupLayout(this.gamesTabPanel);
      this.gamesTabPanel.setLayout(gamesTabLayout);
      gamesTabLayout.setHorizontalGroup(gamesTabLayout.createParallelGroup(Alignment.LEADING).addGroup(gamesTabLayout.createSequentialGroup().addContainerGap().addComponent(this.opponentsScroll, -2, 197, -2).addPreferredGap(RELATED).addGroup(gamesTabLayout.createParallelGroup(Alignment.TRAILING).addComponent(this.gamesToolbar, -1, -1, 32767).addComponent(this.innerTabs))));
      gamesTabLayout.setVerticalGroup(gamesTabLayout.createParallelGroup(Alignment.LEADING).addGroup(gamesTabLayout.createSequentialGroup().addGroup(gamesTabLayout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, gamesTabLayout.createSequentialGroup().addComponent(this.innerTabs, -1, 659, 32767).addPreferredGap(RELATED).addComponent(this.gamesToolbar, -2, 37, -2)).addGroup(gamesTabLayout.createSequentialGroup().addGap(11, 11, 11).addComponent(this.opponentsScroll, -1, 604, 32767))).addContainerGap()));
      // Main tab 0 holds the game lists and the inner tabs.
      this.mainTabs.addTab("Spiele", this.gamesTabPanel);
      this.matchRowsPanel.setBorder(BorderFactory.createTitledBorder("Begegnungen"));
      VerticalLayout matchRowsLayout = new VerticalLayout();
      matchRowsLayout.setGap(10);
      this.matchRowsPanel.setLayout(matchRowsLayout);
      // A placeholder model with seven empty rows and no columns; reloadMatchday replaces it with
      // the standings.
      this.matchTable.setModel(new DefaultTableModel( new Object[][]{new Object[0], new Object[0], new Object[0], new Object[0], new Object[0], new Object[0], new Object[0]}, new String[0]));
      this.tableScroll.setViewportView(this.matchTable);
      this.tableToolbar.setFloatable(false);
      this.tableToolbar.setBorder(BorderFactory.createEtchedBorder());
      this.saveTableButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/speichern.png")));
      this.saveTableButton.setText("Speichern");
      this.saveTableButton.addActionListener(new SaveTableActionForwarder(this));
      this.tableToolbar.add(this.saveTableButton);
      this.printTableButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/drucken.png")));
      this.printTableButton.setText("Drucken");
      this.printTableButton.setFocusable(false);
      this.printTableButton.addActionListener(new PanelActionListener(this));
      this.tableToolbar.add(this.printTableButton);
      GroupLayout tableTabLayout = new GroupLayout(this.tableTabPanel);
      this.tableTabPanel.setLayout(tableTabLayout);
      tableTabLayout.setHorizontalGroup(tableTabLayout.createParallelGroup(Alignment.LEADING).addGroup(tableTabLayout.createSequentialGroup().addContainerGap().addGroup(tableTabLayout.createParallelGroup(Alignment.LEADING).addComponent(this.tableToolbar, -1, 889, 32767).addComponent(this.matchdayCombo, -2, 119, -2).addGroup(Alignment.TRAILING, tableTabLayout.createSequentialGroup().addComponent(this.matchRowsPanel, -2, 457, -2).addGap(13, 13, 13).addComponent(this.tableScroll, -1, 419, 32767))).addContainerGap()));
      tableTabLayout.setVerticalGroup(tableTabLayout.createParallelGroup(Alignment.LEADING).addGroup(tableTabLayout.createSequentialGroup().addContainerGap().addComponent(this.matchdayCombo, -2, -1, -2).addGap(25, 25, 25).addGroup(tableTabLayout.createParallelGroup(Alignment.LEADING).addComponent(this.matchRowsPanel, -1, 520, 32767).addComponent(this.tableScroll, -1, 520, 32767)).addPreferredGap(RELATED).addComponent(this.tableToolbar, -2, 33, -2).addContainerGap()));
      // Main tab 1 is the table; tab 2 is the Gegner tab added further down.
      this.mainTabs.addTab("Tabelle", this.tableTabPanel);
      this.clubLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.clubLabel.setText("Vereinsname");
      this.teamNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.teamNameLabel.setText("Teamname");
      this.streetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.streetLabel.setText("Straße/Nr.");
      this.cityLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.cityLabel.setText("PLZ/Ort");
      this.phoneLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.phoneLabel.setText("Telefon");
      this.emailLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.emailLabel.setText("Email");
      this.typeOppLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.typeOppLabel.setText("Art");
      this.cupIconOppLabel.setHorizontalAlignment(SwingConstants.CENTER);
      this.cupIconOppLabel.setIcon(new ImageIcon(this.getClass().getResource("/modules/coach/pokalsmall1.png")));
      this.cupIconOppLabel.setToolTipText("Pokalgegner (Gegen Pokalgegner können Sie auch Testspiele bestreiten)");
      // The opponent slider uses the same 0 to 2 scale as the game-type slider: test, cup, league.
      this.opponentSlider.setMaximum(2);
      this.opponentSlider.setPaintLabels(true);
      this.opponentSlider.setSnapToTicks(true);
      this.testIconOppLabel.setHorizontalAlignment(SwingConstants.CENTER);
      this.testIconOppLabel.setIcon(new ImageIcon(this.getClass().getResource("/modules/coach/wimpelsmall.png")));
      this.testIconOppLabel.setToolTipText("Testgegner");
      this.leagueIconOppLabel.setHorizontalAlignment(SwingConstants.CENTER);
      this.leagueIconOppLabel.setIcon(new ImageIcon(this.getClass().getResource("/modules/coach/schale_small.png")));
      this.leagueIconOppLabel.setToolTipText("Ligagegner (Gegen Ligagegner können Sie auch Pokal- und Testspiele bestreiten)");
      this.contactLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      // The Ansprechpartner label is tied to commentField, which holds the contact person.
      this.contactLabel.setLabelFor(this.commentField);
      this.contactLabel.setText("Ansprechpartner");
      GroupLayout opponentFieldsLayout = new GroupLayout(this.opponentFieldsPanel);
      this.opponentFieldsPanel.setLayout(opponentFieldsLayout);
      opponentFieldsLayout.setHorizontalGroup(opponentFieldsLayout.createParallelGroup(Alignment.LEADING).addGroup(opponentFieldsLayout.createSequentialGroup().addContainerGap().addGroup(opponentFieldsLayout.createParallelGroup(Alignment.LEADING, false).addComponent(this.typeOppLabel, -1, -1, 32767).addGroup(opponentFieldsLayout.createSequentialGroup().addGap(5, 5, 5).addComponent(this.streetLabel, -1, -1, 32767)).addComponent(this.phoneLabel, -1, 104, 32767).addComponent(this.cityLabel, -1, -1, 32767).addComponent(this.contactLabel, -1, -1, 32767).addComponent(this.emailLabel, Alignment.TRAILING, -2, 134, -2).addComponent(this.clubLabel, -1, -1, 32767).addComponent(this.teamNameLabel, -1, 139, 32767)).addGap(8, 8, 8).addGroup(opponentFieldsLayout.createParallelGroup(Alignment.LEADING).addGroup(opponentFieldsLayout.createSequentialGroup().addComponent(this.testIconOppLabel, -2, 28, -2).addPreferredGap(RELATED).addComponent(this.cupIconOppLabel, -1, 95, 32767).addPreferredGap(RELATED).addComponent(this.leagueIconOppLabel, -2, 24, -2)).addComponent(this.opponentSlider, -1, 159, 32767).addComponent(this.opponentNameField, Alignment.TRAILING, -1, 159, 32767).addComponent(this.clubNameField, Alignment.TRAILING, -1, 159, 32767).addGroup(opponentFieldsLayout.createSequentialGroup().addComponent(this.refereeField, -2, 53, -2).addPreferredGap(RELATED).addComponent(this.teamNameField, -1, 100, 32767)).addComponent(this.commentField, Alignment.TRAILING, -1, 159, 32767).addComponent(this.streetField, Alignment.TRAILING, -1, 159, 32767).addComponent(this.phoneField, Alignment.TRAILING, -1, 159, 32767).addComponent(this.emailField, Alignment.TRAILING, -1, 159, 32767)).addContainerGap()));
      opponentFieldsLayout.setVerticalGroup(opponentFieldsLayout.createParallelGroup(Alignment.LEADING).addGroup(opponentFieldsLayout.createSequentialGroup().addGroup(opponentFieldsLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.clubLabel).addComponent(this.opponentNameField, -2, -1, -2)).addPreferredGap(RELATED).addGroup(opponentFieldsLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.teamNameLabel).addComponent(this.clubNameField, -2, -1, -2)).addGap(15, 15, 15).addGroup(opponentFieldsLayout.createParallelGroup(Alignment.TRAILING).addComponent(this.opponentSlider, -2, -1, -2).addComponent(this.typeOppLabel)).addPreferredGap(RELATED).addGroup(opponentFieldsLayout.createParallelGroup(Alignment.TRAILING).addComponent(this.leagueIconOppLabel).addComponent(this.cupIconOppLabel).addComponent(this.testIconOppLabel)).addGap(49, 49, 49).addGroup(opponentFieldsLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.contactLabel).addComponent(this.commentField, -2, -1, -2)).addGap(15, 15, 15).addGroup(opponentFieldsLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.streetLabel).addComponent(this.streetField, -2, -1, -2)).addGap(12, 12, 12).addGroup(opponentFieldsLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.cityLabel).addComponent(this.refereeField, -2, -1, -2).addComponent(this.teamNameField, -2, -1, -2)).addPreferredGap(RELATED).addGroup(opponentFieldsLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.phoneLabel).addComponent(this.phoneField, -2, -1, -2)).addPreferredGap(RELATED).addGroup(opponentFieldsLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.emailLabel).addComponent(this.emailField, -2, -1, -2)).addContainerGap(13, 32767)));
      GroupLayout opponentFormLayout = new GroupLayout(this.opponentFormPanel);
      this.opponentFormPanel.setLayout(opponentFormLayout);
      opponentFormLayout.setHorizontalGroup(opponentFormLayout.createParallelGroup(Alignment.LEADING).addGroup(opponentFormLayout.createSequentialGroup().addComponent(this.opponentFieldsPanel, -2, -1, -2).addGap(25, 25, 25).addComponent(this.logoChooser, -2, 119, -2).addContainerGap(-1, 32767)));
      opponentFormLayout.setVerticalGroup(opponentFormLayout.createParallelGroup(Alignment.LEADING).addGroup(opponentFormLayout.createSequentialGroup().addContainerGap().addGroup(opponentFormLayout.createParallelGroup(Alignment.LEADING).addGroup(opponentFormLayout.createSequentialGroup().addComponent(this.logoChooser, -2, 134, -2).addContainerGap(178, 32767)).addComponent(this.opponentFieldsPanel, Alignment.TRAILING, -1, -1, 32767))));
      GroupLayout opponentSpacerLayout = new GroupLayout(this.opponentSpacerPanel);
      this.opponentSpacerPanel.setLayout(opponentSpacerLayout);
      opponentSpacerLayout.setHorizontalGroup(opponentSpacerLayout.createParallelGroup(Alignment.LEADING).addGap(0, 32, 32767));
      opponentSpacerLayout.setVerticalGroup(opponentSpacerLayout.createParallelGroup(Alignment.LEADING).addGap(0, 0, 32767));
      VerticalLayout opponentsPanelLayout = new VerticalLayout();
      opponentsPanelLayout.setGap(10);
      this.opponentsPanel.setLayout(opponentsPanelLayout);
      this.opponentLeagueTask.setIcon(new ImageIcon(this.getClass().getResource("/modules/coach/schale_small.png")));
      this.opponentLeagueTask.setTitle("Ligagegner");
      this.opponentLeagueTask.getContentPane().setLayout(new VerticalLayout());
      this.opponentsPanel.add(this.opponentLeagueTask);
      this.opponentCupTask.setIcon(new ImageIcon(this.getClass().getResource("/modules/coach/pokalsmall1.png")));
      this.opponentCupTask.setTitle("Pokalgegner");
      this.opponentCupTask.getContentPane().setLayout(new VerticalLayout());
      this.opponentsPanel.add(this.opponentCupTask);
      this.opponentFriendlyTask.setIcon(new ImageIcon(this.getClass().getResource("/modules/coach/wimpelsmall.png")));
      this.opponentFriendlyTask.setTitle("Testgegner");
      this.opponentFriendlyTask.getContentPane().setLayout(new VerticalLayout());
      this.opponentsPanel.add(this.opponentFriendlyTask);
      this.opponentScroll.setViewportView(this.opponentsPanel);
      this.opponentsToolbar.setFloatable(false);
      this.opponentsToolbar.setBorder(BorderFactory.createEtchedBorder());
      this.saveOpponentButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/speichern.png")));
      this.saveOpponentButton.setText("Speichern");
      this.saveOpponentButton.addActionListener(new SaveOpponentActionListener(this));
      this.opponentsToolbar.add(this.saveOpponentButton);
      this.newOpponentButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/neu.png")));
      this.newOpponentButton.setText("Neuer Gegner");
      this.newOpponentButton.addActionListener(new NewOpponentActionListener(this));
      this.opponentsToolbar.add(this.newOpponentButton);
      this.removeOpponentButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/loeschen.png")));
      this.removeOpponentButton.setText("Gegner löschen");
      this.removeOpponentButton.setFocusable(false);
      this.removeOpponentButton.setHorizontalTextPosition(SwingConstants.RIGHT);
      this.removeOpponentButton.addActionListener(new DeleteOpponentActionListener(this));
      this.opponentsToolbar.add(this.removeOpponentButton);
      this.printOpponentButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/drucken.png")));
      this.printOpponentButton.setText("Drucken");
      // Disabled and never given a listener; the constructor also hides it.
      this.printOpponentButton.setEnabled(false);
      this.printOpponentButton.setFocusable(false);
      this.opponentsToolbar.add(this.printOpponentButton);
      this.addEventButton.setIcon(new ImageIcon(this.getClass().getResource("/globalicons/copy.gif")));
      this.addEventButton.setText("Gegner von anderen Teams kopieren");
      this.addEventButton.setFocusable(false);
      // Copying opponents from the coach's other teams runs through copyOpponentsActionPerformed.
      this.addEventButton.addActionListener(new CopyOpponentsActionForwarder(this));
      this.opponentsToolbar.add(this.addEventButton);
      GroupLayout opponentsTabLayout = new GroupLayout(this.opponentsTabPanel);
      this.opponentsTabPanel.setLayout(opponentsTabLayout);
      opponentsTabLayout.setHorizontalGroup(opponentsTabLayout.createParallelGroup(Alignment.LEADING).addGroup(opponentsTabLayout.createSequentialGroup().addContainerGap().addComponent(this.opponentScroll, -2, 199, -2).addPreferredGap(RELATED).addGroup(opponentsTabLayout.createParallelGroup(Alignment.LEADING).addGroup(opponentsTabLayout.createSequentialGroup().addComponent(this.opponentsToolbar, -1, -1, 32767).addContainerGap()).addGroup(opponentsTabLayout.createSequentialGroup().addGap(662, 662, 662).addComponent(this.opponentSpacerPanel, -1, -1, 32767)).addComponent(this.opponentFormPanel, -1, -1, 32767))));
      opponentsTabLayout.setVerticalGroup(opponentsTabLayout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, opponentsTabLayout.createSequentialGroup().addGroup(opponentsTabLayout.createParallelGroup(Alignment.TRAILING).addGroup(Alignment.LEADING, opponentsTabLayout.createSequentialGroup().addContainerGap().addComponent(this.opponentScroll)).addGroup(opponentsTabLayout.createSequentialGroup().addGap(21, 21, 21).addComponent(this.opponentFormPanel, -2, -1, -2).addPreferredGap(RELATED, 236, 32767).addGroup(opponentsTabLayout.createParallelGroup(Alignment.TRAILING).addComponent(this.opponentSpacerPanel, -2, -1, -2).addComponent(this.opponentsToolbar, -2, -1, -2)))).addContainerGap()));
      // Main tab 2 is the opponent editor, the tab initGame forces when no opponent exists.
      this.mainTabs.addTab("Gegner", this.opponentsTabPanel);
      this.getContentPane().add(this.mainTabs, "Center");
      this.mainTabs.getAccessibleContext().setAccessibleName("");
      // pack sizes the frame to the preferred sizes of the layouts above.
      this.pack();
   }

   /**
    * Prepares the Info tab for entering a new game and drops any highlighted game label.
    */
   final void newGame() {
      this.clearSelection();
      // A fresh TeamGame is used for the next save; storeGame adds it to the season when its id is
      // still -1.
      this.currentMatch = new TeamGame();
      this.clearGameForm();
      // A game without a result and lineup has no report and no ratings, so both tabs are
      // disabled.
      this.innerTabs.setEnabledAt(1, false);
      this.innerTabs.setEnabledAt(2, false);
   }

   /**
    * Required by BooleanCallback; this dialog has nothing to change for it.
    */
   @Override
   public final void setBold(boolean enabled) {
   }

   /**
    * Copies the Info tab into currentMatch and returns false without further changes when no date
    * is picked. A new game is added to the season here; writing to the database is left to the
    * caller.
    */
   private boolean storeGame() {
      // The record is tied to the league, not the team: userIdent takes the league's recordId.
      this.currentMatch.userIdent = this.season.currentLeague.recordId;
      // The date is required because both times below are built on it.
      if (this.datePicker.getDate() == null) {
         return false;
      }

      // applyTime merges the picked date with each spinner's time: kickoff into gameDate, meeting
      // time into meetingTime.
      this.currentMatch.gameDate = CalendarPicker.applyTime(this.datePicker, this.kickoffSpinner);
      this.currentMatch.meetingTime = CalendarPicker.applyTime(this.datePicker, this.endTimeSpinner);
      this.currentMatch.place = this.venueAddressField.getText();
      // The slider position is the game type: 0 test, 1 cup, 2 league.
      this.currentMatch.artId = this.homeScoreSlider.getValue();
      // Only one own game of each type may sit on a matchday, so the requested matchday is checked
      // against the schedule first.
      int requestedDay = (Integer)this.matchdaySpinner.getValue();
      int gameType = this.currentMatch.artId;
      int gameId = this.currentMatch.gameId;
      // the requested matchday is taken when another own game of the same type is already on it
      boolean dayFree = true;
      search:
      for (Object matchdayObject : this.season.currentSchedule.rounds) {
         Roster matchday = (Roster)matchdayObject;
         if (matchday.roundNo != requestedDay) {
            continue;
         }

         for (Object gameObject : matchday.entries) {
            Game game = (Game)gameObject;
            // Only own games (exact class TeamGame, not subclasses or plain Game) of the same game
            // type count as a clash; the game being saved is excluded by its id so re-saving it on
            // its own matchday does not push it away.
            if (game.getClass() == TeamGame.class && game.artId == gameType && game.gameId != gameId) {
               dayFree = false;
               break search;
            }
         }
      }

      // A free matchday is taken as requested.
      if (dayFree) {
         this.currentMatch.matchDay = (Integer)this.matchdaySpinner.getValue();
      } else {
         // otherwise the game goes to the day after the last matchday holding an own game
         int lastDay = 1;
         // On a clash, the highest round number holding any own game is found, regardless of type.
         // For example, a clash on day 5 with the last own game on day 12 moves this game to day
         // 13.
         for (Object matchdayObject : this.season.currentSchedule.rounds) {
            Roster matchday = (Roster)matchdayObject;
            for (Object gameObject : matchday.entries) {
               if (gameObject.getClass() == TeamGame.class && matchday.roundNo >= lastDay) {
                  lastDay = matchday.roundNo;
               }
            }
         }

         // The moved matchday is one past the latest own game; if no own game existed, lastDay
         // stays 1 and the game goes to day 2.
         this.currentMatch.matchDay = lastDay + 1;
      }

      // Heim puts the own team at home and the chosen opponent away; Auswärts swaps them. The
      // opponent is looked up by its club name in the combo.
      if (this.homeAwayCombo.getSelectedIndex() == 0) {
         this.currentMatch.awayId = this.season.findTeamIdByName(this.opponentCombo.getSelectedItem().toString());
         this.currentMatch.homeId = this.season.currentTeamId;
      } else {
         this.currentMatch.homeId = this.season.findTeamIdByName(this.opponentCombo.getSelectedItem().toString());
         this.currentMatch.awayId = this.season.currentTeamId;
      }

      this.currentMatch.referee = this.venueField.getText();
      this.currentMatch.place = this.venueAddressField.getText();
      this.currentMatch.userIdent = this.season.currentLeague.recordId;
      this.currentMatch.meetingPlace = this.kickoffField.getText();
      this.currentMatch.result = this.scheduleField.getText();
      // A lineup is assigned only when the lineup combo has items; otherwise the game keeps its
      // previous lineupId.
      if (this.cupCombo.getModel().getSize() > 0) {
         this.currentMatch.lineupId = this.season.findLineupByName(this.cupCombo.getSelectedItem().toString()).lineupId;
      }

      this.currentMatch.gameComment = this.commentArea.getText();
      this.currentMatch.gradeComment = this.notesArea.getText();
      // Games that already have an id are already in the schedule, so they are not added again.
      if (this.currentMatch.gameId == -1) {
         this.season.addEntry(this.currentMatch);
      }

      return true;
   }

   /**
    * Redraws the pitch for the lineup picked in the combo; it changes the shown lineup only, and
    * the game keeps its stored lineupId until storeGame.
    */
   static void lineupComboItemStateChanged(MatchSetupDialog dialog, ItemEvent event) {
      JComboBox source = (JComboBox)event.getSource();
      // An emptied combo also fires item events; the size check skips those, when there is no
      // selected item to look up.
      if (source.getModel().getSize() > 0) {
         dialog.currentLineup = dialog.season.findLineupByName(dialog.cupCombo.getSelectedItem().toString());
         dialog.showLineup();
      }
   }

   /**
    * The event dialog's Hinzufügen button hands the entered event to the controller.
    */
   static void addEventActionPerformed(MatchSetupDialog dialog, ActionEvent event) {
      dialog.controller.saveEvent();
   }

   /**
    * The event dialog's Löschen button asks the controller to remove the chosen event.
    */
   static void removeEventActionPerformed(MatchSetupDialog dialog, ActionEvent event) {
      dialog.controller.deleteEvent();
   }

   /**
    * Übernehmen lets the controller close the event dialog.
    */
   static void applyEventsActionPerformed(MatchSetupDialog dialog, ActionEvent event) {
      dialog.controller.closeDialog();
   }

   /**
    * Runs once the internal frame is opened, which makes this the point where the season is
    * loaded.
    */
   static void frameOpened(MatchSetupDialog dialog, InternalFrameEvent event) {
      // Both tab panes get the look-and-feel widget's tab preview painter through this client
      // property.
      dialog.mainTabs.putClientProperty("lafwidgets.tabbedpanePreviewPainter", new DefaultTabPreviewPainter());
      dialog.innerTabs.putClientProperty("lafwidgets.tabbedpanePreviewPainter", new DefaultTabPreviewPainter());
      dialog.initGame();
   }

   /**
    * Keeps the opponent combo in step with the game type while trying to keep the chosen opponent.
    */
   static void gameTypeSliderStateChanged(MatchSetupDialog dialog, ChangeEvent event) {
      // With an empty combo there is no selection to carry over, and the refill is skipped.
      if (dialog.opponentCombo.getModel().getSize() > 0) {
         String selected = dialog.opponentCombo.getSelectedItem().toString();
         // The slider value is the game type, so type 2 leaves only league opponents.
         dialog.fillOpponentCombo(((JSlider)event.getSource()).getValue());
         // If the old name is not in the refilled list, the non-editable combo keeps the first
         // item, which addItem selected.
         dialog.opponentCombo.setSelectedItem(selected);
      }
   }

   /**
    * The controller prepares its form before the modal dialog opens; setVisible blocks here until
    * the dialog is closed.
    */
   static void editEventsActionPerformed(MatchSetupDialog dialog, ActionEvent event) {
      dialog.controller.initForm();
      dialog.gameDialog.setLocationRelativeTo(dialog.fieldPic);
      // The dialog is centered on the pitch picture.
      dialog.gameDialog.setVisible(true);
   }

   /**
    * Opens the picture archive for the current game under the "TRAINER_SPIELE" key, in an 800 by
    * 600 window.
    */
   static void picturesActionPerformed(MatchSetupDialog dialog, ActionEvent event) {
      int gameId = dialog.currentMatch.gameId;
      // Unsaved games have id -1, so a gallery can only be opened after the game has been saved.
      if (gameId > 0) {
         ImageArchivePanel.showImageArchive("TRAINER_SPIELE", gameId, "Bilder des Spiels", 800, 600);
         return;
      }

      Dialogs.showInfo("Das Spiel muss gespeichert werden, bevor eine Bildergalerie angelegt werden kann.");
   }

   /**
    * Saves the Info tab through storeGame and then saves every game of the own team; without a
    * date it only shows a prompt.
    */
   static void saveGameActionPerformed(MatchSetupDialog dialog, ActionEvent event) {
      // The busy state is switched off again after either branch.
      MainFrame.setBusyOn(dialog, true);
      if (dialog.storeGame()) {
         // All own games are saved, not only the edited one, so games moved by other edits are
         // stored as well.
         for (Object game : dialog.season.getEntriesForTeam(dialog.season.currentTeamId)) {
            ((Game)game).save();
         }

         // populateGames overwrites currentMatch with the last listed game, so the saved game is
         // put back afterwards.
         TeamGame savedMatch = dialog.currentMatch;
         dialog.populateGames();
         dialog.currentMatch = savedMatch;
      } else {
         JOptionPane.showMessageDialog(dialog.datePicker, "Bitte geben Sie ein Datum ein.");
      }

      MainFrame.setBusyOn(dialog, false);
   }

   static void newGameActionPerformed(MatchSetupDialog dialog, ActionEvent event) {
      dialog.newGame();
   }

   /**
    * After confirmation, deletes the current game's TR_GAME row and its schedule entry, then shows
    * the first remaining own game or an empty new one.
    */
   static void deleteGameActionPerformed(MatchSetupDialog dialog, ActionEvent event) {
      if (Dialogs.askYesNo("Wollen Sie das Spiel wirklich löschen?")) {
         TeamGame game = dialog.currentMatch;
         // The database row is removed by gameId; the in-memory entry is removed from its matchday
         // below.
         GameRecords.deleteRecord("TR_GAME", game.gameId);
         // The entry is looked for only in the round matching the game's matchDay; without such a
         // round, the schedule stays unchanged.
         Roster matchday = dialog.season.findScheduleGroup(game.matchDay);
         if (matchday != null) {
            matchday.entries.remove(game);
         }

         // The form is cleared before the next game is shown, so no field of the deleted game
         // remains.
         dialog.clearGameForm();
         // With no own games left, a fresh TeamGame is prepared; otherwise the first remaining own
         // game is opened as if clicked.
         if (dialog.season.getEntriesForTeam(dialog.season.currentTeamId).isEmpty()) {
            dialog.currentMatch = new TeamGame();
         } else {
            dialog.currentMatch = (TeamGame)dialog.season.getEntriesForTeam(dialog.season.currentTeamId).get(0);
            dialog.selectGame((MouseEvent)null, dialog.currentMatch.gameId);
         }

         // currentMatch is kept across populateGames, which would otherwise leave the last listed
         // game there.
         TeamGame shownMatch = dialog.currentMatch;
         dialog.populateGames();
         dialog.currentMatch = shownMatch;
      }
   }

   /**
    * Prints the current game's sheet, optionally with a picture of the lineup taken from the
    * report tab.
    */
   static void printGameActionPerformed(MatchSetupDialog dialog, ActionEvent event) {
      boolean withLineup = false;
      Component previousTab = null;
      // The lineup question is only asked for games with a lineup; declining or having none prints
      // without a picture.
      if (dialog.currentMatch.lineupId > 0 && (withLineup = Dialogs.askYesNo("Spieldatenblatt inkl. Aufstellungsgrafik drucken?"))) {
         previousTab = dialog.innerTabs.getSelectedComponent();
         // The report tab is brought to front so the pitch is laid out when it is painted; the
         // previous tab is restored afterwards.
         dialog.innerTabs.setSelectedComponent(dialog.reportPanelContainer);
      }

      BufferedImage image = null;
      if (withLineup) {
         // The image height excludes the summary strip at the bottom.
         image = new BufferedImage(dialog.fieldLayeredPane.getWidth(), dialog.fieldLayeredPane.getHeight() - dialog.fieldHostPanel.getHeight(), BufferedImage.TYPE_INT_ARGB_PRE);
         Graphics2D graphics = image.createGraphics();
         // paintComponents draws only the children (pitch, bench and markers) into the image, not
         // the pane's own background.
         dialog.fieldLayeredPane.paintComponents(graphics);
      }

      // A null image prints the sheet without lineup graphics.
      GameRecords.printReport(dialog.currentMatch, dialog.season, image);
      // previousTab is set only when the report tab was brought forward, so the restore runs only
      // then.
      if (previousTab != null) {
         dialog.innerTabs.setSelectedComponent(previousTab);
      }
   }

   /**
    * Rebuilds the selected matchday from the pairing rows, keeps the own team's games, replaces
    * the round in the schedule and calls updateAll on the rebuilt round.
    */
   static void saveTableActionPerformed(MatchSetupDialog dialog, ActionEvent event) {
      // Combo index 0 is round 1, the same mapping reloadMatchday uses.
      Roster existing = dialog.season.currentSchedule.findRound(dialog.matchdayCombo.getSelectedIndex() + 1);
      // A new round with the same number is built, and it replaces the old one if there was one.
      Roster updated = new Roster(dialog.matchdayCombo.getSelectedIndex() + 1, 1, dialog.season.currentTeamId);
      if (existing != null) {
         // own games of the matchday are kept
         for (Object gameObject : existing.entries) {
            // Only own games (class exactly TeamGame) survive; all other pairings of the matchday are
            // rebuilt from the selection rows below.
            if (gameObject.getClass() == TeamGame.class) {
               updated.entries.add(gameObject);
            }
         }
      }

      // Row 0 is the disabled own-team row and is skipped; own games come from the round kept
      // above.
      for(int row = 1; row < dialog.matchRowsPanel.getComponents().length; ++row) {
         SelectionPanel panel = (SelectionPanel)dialog.matchRowsPanel.getComponents()[row];
         // A pairing is stored only when neither side is "spielfrei" (index 0).
         if (panel.leftCombo.getSelectedIndex() != 0 && panel.rightCombo.getSelectedIndex() != 0) {
            int userIdent = dialog.season.findTeamById(dialog.season.currentTeamId).userIdent;
            Game game = new Game(userIdent, updated.roundNo);
            game.homeId = dialog.season.findTeamIdByName(panel.leftCombo.getSelectedItem().toString());
            game.awayId = dialog.season.findTeamIdByName(panel.rightCombo.getSelectedItem().toString());
            // Table pairings are always stored as type 2, a league game.
            game.artId = 2;
            // Only a text accepted by TableBuilder.isScore is kept as the result; anything else
            // leaves the result empty.
            if (TableBuilder.isScore(panel.scoreField.getText())) {
               game.result = panel.scoreField.getText();
            } else {
               game.result = "";
            }

            updated.entries.add(game);
         }
      }

      // An existing round is replaced at its position, keeping the order of rounds.
      if (existing != null) {
         dialog.season.currentSchedule.rounds.set(dialog.season.currentSchedule.rounds.indexOf(existing), updated);
         DbQuery database = Main.getDatabase();
         // Deletes the matchday's TR_GAME rows for this league whose HOME_ID and AWAY_ID both
         // differ from the round's phase value, before updateAll runs on the rebuilt entries.
         database.execute(new StringBuilder("DELETE FROM TR_GAME WHERE SPIELTAG= ").append(updated.roundNo).append(" AND USERIDENT").append("= ").append(dialog.season.currentLeague.recordId).append(" AND HOME_ID").append("<> ").append(updated.phase).append(" AND AWAY_ID").append("<> ").append(updated.phase).toString());
      } else {
         // A matchday with no round yet gets the new round appended.
         dialog.season.currentSchedule.rounds.add(updated);
      }

      // updateAll runs on the rebuilt round whether it replaced a round or was appended.
      updated.updateAll();
   }

   /**
    * Fills the "Tabelle.odt" report template with the standings table and the pairing rows of the
    * selected matchday and shows it.
    */
   static void printTableActionPerformed(MatchSetupDialog dialog, ActionEvent event) {
      int selectedIndex = dialog.matchdayCombo.getSelectedIndex();
      // Without a selected matchday there is nothing to print, so only a notice is shown.
      if (selectedIndex == -1) {
         Dialogs.showInfo(dialog, "Kein Spieltag gewählt.");
         return;
      }

      String title = (String)dialog.matchdayCombo.getSelectedItem();
      JTable table = dialog.matchTable;
      ArrayList rows = dialog.matchRows;
      // If the template cannot be loaded, the method does nothing further and shows no message.
      ReportDocument document = Templates.load("Trainer", "Tabelle.odt");
      if (document != null) {
         document.setField("TITEL", title);

         // Column headers go into fields T0 to T9 in table order, T0 for "Pl." up to T9 for
         // "Pkt.".
         for(int column = 0; column < table.getColumnCount(); ++column) {
            String columnName = table.getColumnName(column);
            document.setField("T" + column, columnName);
         }

         // Table "1" gets one template row per standings row, with cells named by their column
         // index.
         document.beginTable("1");

         for(int row = 0; row < table.getRowCount(); ++row) {
            for(int column = 0; column < table.getColumnCount(); ++column) {
               Object value = table.getValueAt(row, column);
               document.setCell(String.valueOf(column), value.toString());
            }

            document.nextRow();
         }

         document.endTable();
         // Table "E" lists every pairing row, including the own row 0, with both team names and
         // the score text.
         document.beginTable("E");

         // matchRows has the same rows as matchRowsPanel, in the same order.
         for (Object rowObject : rows) {
            SelectionPanel panel = (SelectionPanel)rowObject;
            document.setCell("TEAM2", panel.getRightValue());
            document.setCell("TEAM1", panel.getLeftValue());
            document.setCell("E", panel.scoreField.getText());
            document.nextRow();
         }

         document.endTable();
         document.show(title);
      }
   }

   /**
    * Writes the Gegner form into currentOpponent, adds it to the season if it is new, saves it and
    * refreshes the lists that show opponents.
    */
   static void saveOpponentActionPerformed(MatchSetupDialog dialog, ActionEvent event) {
      // A club name is required, since opponents are found and listed by it.
      if (!dialog.opponentNameField.getText().isEmpty()) {
         // These assignments reverse loadOpponent's field pairing, so loading and saving keep the
         // same data in each box.
         dialog.currentOpponent.clubName = dialog.opponentNameField.getText();
         dialog.currentOpponent.teamName = dialog.clubNameField.getText();
         dialog.currentOpponent.contactPerson = dialog.commentField.getText();
         dialog.currentOpponent.zip = dialog.refereeField.getText();
         dialog.currentOpponent.street = dialog.streetField.getText();
         dialog.currentOpponent.city = dialog.teamNameField.getText();
         dialog.currentOpponent.phone = dialog.phoneField.getText();
         dialog.currentOpponent.email = dialog.emailField.getText();
         dialog.currentOpponent.teamType = dialog.opponentSlider.getValue();
         if (dialog.logoChooser.getImage() != null) {
            dialog.currentOpponent.crest = new ImageIcon(dialog.logoChooser.getImage());
         } else {
            dialog.currentOpponent.crest = null;
         }

         // A new opponent (teamId -1) joins season.teams before save, so it is in the list for the
         // refresh below.
         if (dialog.currentOpponent.teamId == -1) {
            dialog.season.teams.add(dialog.currentOpponent);
         }

         // The teamId is read after save, so populateOpponents and the lookup below see the id the
         // team has after saving.
         dialog.currentOpponent.save();
         int teamId = dialog.currentOpponent.teamId;
         // populateOpponents leaves the last listed team in currentOpponent, so the saved team is
         // looked up again by its id.
         dialog.populateOpponents();
         dialog.currentOpponent = dialog.season.findTeamById(teamId);
         // With at least one opponent stored, the Spiele and Tabelle tabs that initGame disabled
         // can be used.
         dialog.mainTabs.setEnabledAt(0, true);
         dialog.mainTabs.setEnabledAt(1, true);
         // The game combo is refilled using the opponent slider's value, so a new opponent is
         // immediately selectable for games.
         dialog.fillOpponentCombo(dialog.opponentSlider.getValue());
         // Only a league opponent appears in the table rows, so only then are the rows rebuilt.
         if (dialog.currentOpponent.teamType == 2) {
            dialog.buildMatchRows();
         }

         return;
      }

      JOptionPane.showMessageDialog(MainFrame.getInstance(), "Bitte geben Sie einen Vereinsnamen ein.");
   }

   /**
    * Starts a new opponent for the current league; saveOpponentActionPerformed adds it to
    * season.teams when its id is -1.
    */
   static void newOpponentActionPerformed(MatchSetupDialog dialog, ActionEvent event) {
      dialog.clearOpponentForm();
      // The form was cleared first, so the new Team starts with empty fields and the league type
      // on the slider.
      dialog.currentOpponent = new Team(dialog.season.currentLeague.recordId);
   }

   /**
    * After confirmation, deletes the opponent's TR_TEAM row, drops every scheduled game against it
    * from memory, and shows another opponent and, if needed, a new game.
    */
   static void deleteOpponentActionPerformed(MatchSetupDialog dialog, ActionEvent event) {
      // The warning says that all games against this team are removed as well; the loop below does
      // that in the schedule.
      if (JOptionPane.showConfirmDialog(null, "Wollen Sie den Gegner wirklich löschen?\n(Achtung! Alle Spiele gegen diese Mannschaft werden ebenfalls gelöscht. )", "Gegner löschen", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
         Team opponent = dialog.currentOpponent;
         DbQuery database = Main.getDatabase();
         QueryBuilder statement = new QueryBuilder();
         // QueryBuilder assembles a DELETE on TR_TEAM for the row whose ID equals the opponent's
         // teamId.
         statement.beginDelete("TR_TEAM");
         statement.addIntWhere("ID", opponent.teamId);
         statement.buildDelete();
         database.executeCommand(statement);

         // drop every game against the deleted opponent
         for (Object matchdayObject : dialog.season.currentSchedule.rounds) {
            Roster matchday = (Roster)matchdayObject;
            // Entries are walked from the end so removing by index does not shift entries not yet
            // checked; for entries a, b, c, index 2 is checked before 1 and 0.
            for(int index = matchday.entries.size() - 1; index >= 0; --index) {
               if (((Game)matchday.entries.get(index)).homeId == opponent.teamId || ((Game)matchday.entries.get(index)).awayId == opponent.teamId) {
                  matchday.entries.remove(index);
               }
            }
         }

         // The Team object is removed from season.teams by identity.
         dialog.season.teams.remove(opponent);
         dialog.clearOpponentForm();
         // currentOpponent still refers to the deleted team here, so a current game against it is
         // replaced by an empty new one.
         if (dialog.currentMatch.awayId == dialog.currentOpponent.teamId || dialog.currentMatch.homeId == dialog.currentOpponent.teamId) {
            dialog.newGame();
         }

         // The first remaining team with a type other than -1 becomes the shown opponent; with
         // none, a blank new Team is prepared.
         Team firstOpponent = null;
         for (Object teamObject : dialog.season.teams) {
            Team team = (Team)teamObject;
            if (team.teamType != -1) {
               firstOpponent = team;
               break;
            }
         }

         dialog.currentOpponent = firstOpponent;
         // With no opponent left, a new blank Team is prepared for the form, which was already
         // cleared.
         if (dialog.currentOpponent == null) {
            dialog.currentOpponent = new Team(dialog.season.currentLeague.recordId);
         } else {
            dialog.loadOpponent(dialog.currentOpponent.teamId);
         }

         // populateGames and populateOpponents overwrite currentMatch and currentOpponent, so both
         // are saved here and put back afterwards.
         Team shownOpponent = dialog.currentOpponent;
         TeamGame shownMatch = dialog.currentMatch;
         dialog.populateGames();
         dialog.populateOpponents();
         dialog.currentOpponent = shownOpponent;
         dialog.currentMatch = shownMatch;
      }
   }

   /**
    * Copies opponents that the coach's other teams already have into this team's league as new
    * records.
    */
   static void copyOpponentsActionPerformed(MatchSetupDialog dialog, ActionEvent event) {
      int userIdent = dialog.season.findTeamById(dialog.season.currentTeamId).userIdent;
      // The list is built from teams other than the current one, for the same userIdent.
      ArrayList candidates = Team.listOtherTeams(dialog.season.currentTeamId, false, userIdent);
      if (candidates.isEmpty()) {
         Dialogs.showInfo("Bisher keine Gegner anderer Teams vorhanden.");
         return;
      }

      SelectionDialog selectionDialog = new SelectionDialog("Gegner auswählen", candidates);
      // A cancelled dialog yields an empty selection, so nothing is copied.
      ArrayList selection = selectionDialog.isConfirmed() ? selectionDialog.getResult() : new ArrayList();
      for (Object selected : selection) {
         Team copy;
         // Only ComboItem entries whose team can be loaded are copied; other entries are skipped.
         if (selected instanceof ComboItem && (copy = Team.findTeam(((ComboItem)selected).itemId)) != null) {
            copy.userIdent = userIdent;
            // teamId is set to -1, the value this dialog uses for a team not yet stored, before it
            // is saved for this league.
            copy.teamId = -1;
            copy.save();
            dialog.season.teams.add(copy);
         }
      }

      // populateOpponents overwrites currentOpponent, so the opponent shown before the copy is
      // kept.
      Team shownOpponent = dialog.currentOpponent;
      dialog.populateOpponents();
      dialog.currentOpponent = shownOpponent;
   }
}
