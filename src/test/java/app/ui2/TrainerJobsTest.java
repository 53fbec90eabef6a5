/*
 * Tests the trainer product (12) from the demo start: players, line-ups, the league table, games,
 * training sessions and disciplines. All tests share the one started application and its season
 * data from FieldEntry.getInstance, so data saved by one test can still be there in later ones.
 * Frames are opened through ModuleRegistry and driven on the event thread through onEdt, which
 * runs steps in order and passes failures back to the test thread. Private form fields are reached
 * by reflection. Modal dialogs are answered by answering, which starts the step with invokeLater
 * and polls the open windows from the test thread. After saving straight through the model, tests
 * set the season's dirty flag before taking it again.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import Control.Main;
import Control.TestApp;
import Control.data.DbQuery;
import Tools.datepicker.DatePickerField;
import Tools.dialogs.SelectionDialog;
import app.league.model.FieldEntry;
import app.league.model.Fixture;
import app.league.model.TeamGame;
import app.league.model.Player;
import app.league.model.PlayerRecord;
import app.league.model.Team;
import app.league.model.TrainerDetails;
import app.ui.ModuleRegistry;

/** Product 12 (Trainer), from the program's start: players of the team, the team settings. */
public class TrainerJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        // The demo is started once for the whole class; every test works in this running
        // application.
        assertNotNull(TestApp.startDemo(12));
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the object's own class, so a field declared in a
        // superclass is not found.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * All steps run in order inside one event-thread task, so no other queued event runs between
     * them.
     */
    private static void onEdt(final Runnable... steps) throws Exception {
        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                for (Runnable step : steps) {
                    step.run();
                }
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    private static void setText(Object frame, String field, String text) throws Exception {
        Field f = frame.getClass().getDeclaredField(field);
        f.setAccessible(true);
        ((JTextField) f.get(frame)).setText(text);
    }

    /** a mouse click as the player cards and the session list hand it on */
    private static MouseEvent click(Component source) {
        // A one-click MOUSE_RELEASED at (1,1) with no modifiers and no popup trigger.
        return new MouseEvent(source, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1, false);
    }

    /**
     * Depth-first search for the first button whose text equals the given text; returns null if
     * there is none.
     */
    private static AbstractButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            // A child that contains a match is searched a second time to return it.
            if (child instanceof Container && button((Container) child, text) != null) {
                return button((Container) child, text);
            }
        }
        return null;
    }

    private static JOptionPane inputPane(Container c) {
        for (Component child : c.getComponents()) {
            // getWantsInput is true only for an option pane that asks for text, so message and
            // confirm panes are passed over.
            if (child instanceof JOptionPane && ((JOptionPane) child).getWantsInput()) {
                return (JOptionPane) child;
            }
            if (child instanceof Container && inputPane((Container) child) != null) {
                return inputPane((Container) child);
            }
        }
        return null;
    }

    /**
     * Runs the step on the event thread and answers the modal dialog it opens as soon as it is
     * made (before the dialog watcher closes it): an input prompt gets the text, a player selection
     * gets all players and OK.
     */
    private static void answering(final String input, final Runnable step) throws Exception {
        final boolean[] done = new boolean[1];
        // The step is queued with invokeLater instead of invokeAndWait, because the modal dialog
        // it opens blocks it until the dialog is answered from the test thread.
        SwingUtilities.invokeLater(() -> {
            try {
                step.run();
            } finally {
                done[0] = true;
            }
        });
        boolean answered = false;
        // Polls about every millisecond, for at most 20000 rounds, until the step is done.
        for (int i = 0; i < 20000 && !done[0]; i++) {
            for (Window w : Window.getWindows()) {
                // A selection dialog is answered by queueing clicks on "Alle" and then "OK";
                // answered stops any second dialog from being handled.
                if (!answered && w instanceof SelectionDialog) {
                    final SelectionDialog d = (SelectionDialog) w;
                    SwingUtilities.invokeLater(() -> {
                        button(d, "Alle").doClick();
                        button(d, "OK").doClick();
                    });
                    answered = true;
                }
                JOptionPane pane = answered ? null : inputPane(w);
                // Only a pane that has not yet got a value is answered, so one prompt gets the
                // input exactly once.
                if (pane != null && pane.getInputValue() == JOptionPane.UNINITIALIZED_VALUE) {
                    pane.setInputValue(input);
                    answered = true;
                }
            }
            Thread.sleep(1);
        }
        assertTrue("dialog answered", answered);
        // An empty task waits until every event queued so far has run, including the queued dialog
        // clicks.
        onEdt(() -> { });
    }

    /** Team: a player entered in the roster form and saved is read back with the team's players. */
    @Test
    public void playerSavedAndReadBack() throws Exception {
        // Exceptions inside invokeAndWait are kept in this array and thrown again on the test
        // thread.
        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                RosterFrame frame = (RosterFrame) ModuleRegistry.openAndGetFrame(RosterFrame.class, true);
                frame.newPlayerButtonActionPerformed(null);
                setText(frame, "firstNameField", "Max");
                setText(frame, "lastNameField", "Testspieler");
                frame.savePlayerButtonActionPerformed(null);
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
        boolean found = false;
        // The players are read back from the database for the season's current team.
        for (Object o : Player.loadByTeam(FieldEntry.getInstance().currentTeamId)) {
            Player p = (Player) o;
            found |= "Testspieler".equals(p.lastName) && "Max".equals(p.firstName);
        }
        assertTrue("player in the team", found);
    }

    /** Team: a birth date typed with a two-digit year is saved in that century, 3.4.98 as 1998. */
    @Test
    public void birthDateWithTwoDigitYearSaved() throws Exception {
        onEdt(() -> {
            try {
                RosterFrame frame = (RosterFrame) ModuleRegistry.openAndGetFrame(RosterFrame.class, true);
                frame.newPlayerButtonActionPerformed(null);
                setText(frame, "lastNameField", "Kurzjahr");
                // A two-digit year is typed; the test expects the saved birth date in 1998.
                setText(frame, "birthDateField", "3.4.98");
                frame.savePlayerButtonActionPerformed(null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        int year = -1;
        for (Object o : Player.loadByTeam(FieldEntry.getInstance().currentTeamId)) {
            Player p = (Player) o;
            if ("Kurzjahr".equals(p.lastName)) {
                year = p.birth.get(Calendar.YEAR);
            }
        }
        assertEquals(1998, year);
    }

    /** Einstellungen: the league settings are saved and read back, and the main connection stays usable. */
    @Test
    public void teamSettingsSavedAndReadBack() throws Exception {
        TrainerDetails league = FieldEntry.getInstance().currentLeague;
        league.leagueName = "Kreisliga A";
        league.matchDays = 18;
        league.save();
        // The check runs on a copy of the connection, and the main connection is then queried
        // again to show it can still be used.
        DbQuery q = Main.getConnection().copy();
        q.executeSqlLogged("SELECT LIGANAME, SPIELTAGE FROM TR_TRAINERDETAILS WHERE ID=?", league.recordId);
        assertTrue(q.nextRow());
        assertEquals("Kreisliga A", q.getText("LIGANAME"));
        assertEquals(18, q.getIntField("SPIELTAGE"));
        Main.getConnection().executeSqlLogged("SELECT ID FROM TR_TRAINERDETAILS");
        // A row from the main connection shows that the league save and the copied query left it
        // open.
        assertTrue("main connection still open", Main.getConnection().nextRow());
    }

    /**
     * Joins a table row's cells with "|" and no separator before the first cell.
     */
    private static String row(JTable table, int row) {
        StringBuilder b = new StringBuilder();
        for (int c = 0; c < table.getColumnCount(); c++) {
            b.append(c == 0 ? "" : "|").append(table.getValueAt(row, c));
        }
        return b.toString();
    }

    /**
     * Spiele: the own game (2:1 against SV Nord) and a pairing of the league table tab (SV Nord -
     * FC Sued 1:1) saved on matchday 1 give the table rows by points, then goal difference; the
     * same after reloading from the database.
     */
    @Test
    public void matchResultsGiveLeagueTable() throws Exception {
        // Two opponents are saved for the current league, the own game is saved, and the dialog
        // saves the pairing; the rows are checked before and after a reload.
        FieldEntry season = FieldEntry.getInstance();
        int league = season.currentLeague.recordId;
        for (String club : new String[] {"SV Nord", "FC Sued"}) {
            Team t = new Team(league);
            t.teamType = 2;
            t.clubName = club;
            t.teamName = "1. Herren";
            t.save();
        }
        // The season is flagged dirty and then taken again from getInstance, the step this class
        // takes after each direct save, so the new teams are in the season it uses.
        season.dirty = true;
        season = FieldEntry.getInstance();
        TeamGame own = new TeamGame();
        own.userIdent = league;
        own.matchDay = 1;
        own.artId = 2;
        own.homeId = season.currentTeamId;
        own.awayId = season.findTeamIdByName("SV Nord");
        own.result = "2:1";
        own.gameDate = new GregorianCalendar(2026, Calendar.SEPTEMBER, 5, 15, 0);
        own.meetingTime = new GregorianCalendar(2026, Calendar.SEPTEMBER, 5, 14, 0);
        own.save();
        season.dirty = true;
        final String ownName = season.getTeamNameById(season.currentTeamId);
        final MatchSetupDialog[] dialog = new MatchSetupDialog[1];
        // Columns: rank, team, games, won, drawn, lost, goals for, goals against, difference,
        // points. Own team 2:1 gives 3 points; FC Sued 1:1 gives 1 point with difference 0; SV
        // Nord has 2:3 over two games, 1 point and difference -1, so it ranks below FC Sued.
        final String[] expected = {"1.|" + ownName + "|1|1|0|0|2|1|1|3", "2.|FC Sued|1|0|1|0|1|1|0|1",
                "3.|SV Nord|2|0|1|1|2|3|-1|1"};
        onEdt(() -> {
            dialog[0] = (MatchSetupDialog) ModuleRegistry.openAndGetFrame(MatchSetupDialog.class, true);
            dialog[0].initGame();
            dialog[0].matchdayCombo.setSelectedIndex(0);
            // The component at index 1 of the rows panel is used as the pairing row of the table
            // tab.
            SelectionPanel pairing = (SelectionPanel) dialog[0].matchRowsPanel.getComponent(1);
            pairing.leftCombo.setSelectedItem("SV Nord");
            pairing.rightCombo.setSelectedItem("FC Sued");
            pairing.scoreField.setText("1:1");
            // The save action is static and takes the dialog as its first argument.
            MatchSetupDialog.saveTableActionPerformed(dialog[0], null);
            dialog[0].reloadMatchday();
        });
        assertEquals(3, dialog[0].matchTable.getRowCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i], row(dialog[0].matchTable, i));
        }
        // The table is rebuilt after the flag is set, to show that the order also comes from the
        // stored data.
        FieldEntry.getInstance().dirty = true;
        onEdt(() -> {
            dialog[0].initGame();
            dialog[0].reloadMatchday();
        });
        for (int i = 0; i < 3; i++) {
            assertEquals("after reload", expected[i], row(dialog[0].matchTable, i));
        }
    }

    /** Spiel: a game saved again after its referee was changed keeps one data row, with the new referee. */
    @Test
    public void gameSavedTwiceKeepsOneDataRow() throws Exception {
        // One game is saved twice with different referees; its data table must then hold a single
        // row with the second referee.
        TeamGame game = new TeamGame();
        game.userIdent = -44;
        game.matchDay = 1;
        game.artId = 2;
        game.referee = "Alt";
        game.save();
        game.referee = "Neu";
        game.save();
        DbQuery q = Main.getConnection().copy();
        // Every data row for the game is read, so a duplicate row would show up in the list.
        q.executeSqlLogged("SELECT REFEREE FROM TR_TEAMGAMEDATA WHERE GAMEID=?", game.gameId);
        ArrayList<String> referees = new ArrayList<String>();
        while (q.nextRow()) {
            referees.add(q.getText("REFEREE"));
        }
        assertEquals("[Neu]", referees.toString());
    }

    /** Spiel: a game saved twice in the dialog keeps both edits; the other games keep their data. */
    @Test
    public void gameSavedTwiceInDialogStaysWithItsGame() throws Exception {
        // Two games on matchdays 30 and 31 against a new opponent; only the first is edited in the
        // dialog.
        FieldEntry season = FieldEntry.getInstance();
        Team opponent = new Team(season.currentLeague.recordId);
        opponent.teamType = 0;
        opponent.clubName = "TSV Ost";
        opponent.save();
        final TeamGame[] games = new TeamGame[2];
        for (int i = 0; i < 2; i++) {
            games[i] = new TeamGame();
            games[i].userIdent = season.currentLeague.recordId;
            games[i].matchDay = 30 + i;
            games[i].artId = 0;
            games[i].homeId = season.currentTeamId;
            games[i].awayId = opponent.teamId;
            games[i].result = "";
            games[i].referee = "Schiri " + i;
            games[i].gameDate = new GregorianCalendar(2026, Calendar.OCTOBER, 3 + i, 15, 0);
            games[i].meetingTime = new GregorianCalendar(2026, Calendar.OCTOBER, 3 + i, 14, 0);
            games[i].save();
        }
        season.dirty = true;
        onEdt(() -> {
            MatchSetupDialog dialog = (MatchSetupDialog) ModuleRegistry.openAndGetFrame(MatchSetupDialog.class, true);
            dialog.initGame();
            dialog.selectGame(null, games[0].gameId);
            for (String referee : new String[] {"Schiri A", "Schiri B"}) {
                // The dialog's venueField is saved as the game's referee, which the query below
                // reads back.
                dialog.venueField.setText(referee);
                MatchSetupDialog.saveGameActionPerformed(dialog, null);
            }
        });
        DbQuery q = Main.getConnection().copy();
        // The expected order assumes that the first game has the lower id; the second game must
        // keep "Schiri 1".
        q.executeSqlLogged("SELECT REFEREE FROM TR_TEAMGAMEDATA WHERE GAMEID IN (?, ?) ORDER BY GAMEID", games[0].gameId, games[1].gameId);
        ArrayList<String> referees = new ArrayList<String>();
        while (q.nextRow()) {
            referees.add(q.getText("REFEREE"));
        }
        assertEquals("[Schiri B, Schiri 1]", referees.toString());
    }

    /** Training: a session with an exercise and a player's attendance is saved and read back. */
    @Test
    public void trainingSessionSavedAndReadBack() throws Exception {
        // A player is saved first so that the session's attendance panel has a row for it.
        FieldEntry season = FieldEntry.getInstance();
        final Player player = new Player();
        player.teamId = season.currentTeamId;
        player.firstName = "Lena";
        player.lastName = "Lauf";
        player.positions = "1";
        player.save();
        season.dirty = true;
        final TrainingSessionFrame[] frame = new TrainingSessionFrame[1];
        onEdt(() -> {
            try {
                frame[0] = (TrainingSessionFrame) ModuleRegistry.openAndGetFrame(TrainingSessionFrame.class, true);
                frame[0].loadData();
                frame[0].editorNameField.setText("Sprint 30m");
                frame[0].categoryCombo.setSelectedItem("Ausdauer");
                // The exercise is saved before the session, so the warm-up row can refer to it by
                // name.
                TrainingSessionFrame.saveExerciseButtonActionPerformed(frame[0], null);
                frame[0].newSession();
                ((DatePickerField) field(frame[0], "datePicker")).setDate(new GregorianCalendar(2026, Calendar.AUGUST, 10));
                setText(frame[0], "locationField", "Platz 2");
                frame[0].warmupModel.addRow(new Object[] {"Sprint 30m"});
                // Each component of the attendance panel is taken as a FilterPanel and matched by
                // the player name on its label.
                for (java.awt.Component c : ((JPanel) field(frame[0], "attendancePanel")).getComponents()) {
                    if ("Lauf".equals(((FilterPanel) c).preview.nameLabel.getText())) {
                        ((FilterPanel) c).comboBox.setSelectedIndex(2); // verspätet
                    }
                }
                TrainingSessionFrame.saveSessionButtonActionPerformed(frame[0], null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        season.dirty = true;
        Fixture saved = null;
        // The session is found by its place label after the season was flagged dirty.
        for (Object o : FieldEntry.getInstance().trainings) {
            if ("Platz 2".equals(((Fixture) o).label)) {
                saved = (Fixture) o;
            }
        }
        assertNotNull("session read back", saved);
        assertEquals(10, saved.startDate.get(Calendar.DATE));
        assertEquals(1, saved.starters.size());
        // starters holds exercise ids; nameById turns the stored id back into "Sprint 30m".
        assertEquals("Sprint 30m", frame[0].exercises.nameById(((Integer) saved.starters.get(0)).intValue()));
        assertEquals("attendance: verspätet", 2, saved.getNoteValue(player.playerId));
    }
    /**
     * Team: a player copied from another own team keeps its name when a player card is clicked
     * next (the click reads the form into the player the form shows).
     */
    @Test
    public void copiedPlayerKeepsItsName() throws Exception {
        // A player with shirt number 99 is saved in another team, so it can be told apart once
        // copied.
        Team other = new Team(0);
        other.teamType = -1;
        other.clubName = "FC Kopie";
        other.teamName = "2. Herren";
        other.save();
        Player original = new Player();
        original.teamId = other.teamId;
        original.firstName = "Kim";
        original.lastName = "Kopie";
        original.positions = "1";
        original.shirtNumber = 99;
        original.save();
        final RosterFrame[] frame = new RosterFrame[1];
        onEdt(() -> frame[0] = (RosterFrame) ModuleRegistry.openAndGetFrame(RosterFrame.class, true));
        // The copy action opens a player selection; answering picks all players and confirms, and
        // no text input is needed.
        answering(null, () -> frame[0].copyPlayerButtonActionPerformed(null));
        Player copied = null;
        for (Player p : frame[0].team.sportsList) {
            // The copy is the player with number 99 but a different id from the original.
            if (p.playerId != original.playerId && p.shirtNumber == 99) {
                copied = p;
            }
        }
        assertNotNull("player copied", copied);
        final int id = copied.playerId;
        // A click on the copied player reads the form into the player the form shows; its name
        // must stay unchanged.
        onEdt(() -> frame[0].selectPlayer(click(frame[0]), id));
        assertEquals("Kim", copied.firstName);
        assertEquals("Kopie", copied.lastName);
    }

    /**
     * Returns the first player in the frame's list with this last name, or null.
     */
    private static Player player(RosterFrame frame, String lastName) {
        for (Player p : frame.team.sportsList) {
            if (lastName.equals(p.lastName)) {
                return p;
            }
        }
        return null;
    }

    /**
     * Team: after a player is deleted, and after the line-up is changed or deleted, the next edit
     * and save stay with the player shown in the form; no other player's record is overwritten.
     */
    @Test
    public void editsAfterDeleteAndLineupChangeKeepTheirPlayers() throws Exception {
        final RosterFrame[] frame = new RosterFrame[1];
        onEdt(() -> frame[0] = (RosterFrame) ModuleRegistry.openAndGetFrame(RosterFrame.class, true));
        // Three players are added through the form, one save each.
        for (final String name : new String[] {"Fischer", "Weber", "Zuletzt"}) {
            onEdt(() -> {
                try {
                    frame[0].newPlayerButtonActionPerformed(null);
                    setText(frame[0], "lastNameField", name);
                    frame[0].savePlayerButtonActionPerformed(null);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        }
        // nextAnswer is the answer TestApp gives the delete's confirmation.
        TestApp.nextAnswer = JOptionPane.OK_OPTION;
        // Fischer is deleted and Weber is then clicked, all in one event-thread task.
        onEdt(() -> frame[0].selectPlayer(null, player(frame[0], "Fischer").playerId),
                () -> frame[0].deletePlayerButtonActionPerformed(null),
                () -> frame[0].selectPlayer(click(frame[0]), player(frame[0], "Weber").playerId));
        final Player first = frame[0].team.sportsList.get(0);
        // The first player is selected, the line-up combo is switched to "Neu", and a phone number
        // is saved for that player.
        onEdt(() -> frame[0].selectPlayer(null, first.playerId),
                () -> frame[0].lineupComboItemStateChanged(
                        new ItemEvent(frame[0].lineupCombo, ItemEvent.ITEM_STATE_CHANGED, "Neu", ItemEvent.SELECTED)),
                () -> savePhone(frame[0], "0123 4567"));
        TestApp.nextAnswer = JOptionPane.YES_OPTION;
        // After the line-up is deleted, a second phone save must still go to the first player and
        // replace the first number.
        onEdt(() -> frame[0].deleteLineupButtonActionPerformed(null), () -> savePhone(frame[0], "0123 4568"));
        ArrayList<String> names = new ArrayList<String>();
        for (Object o : Player.loadByTeam(FieldEntry.getInstance().currentTeamId)) {
            Player p = (Player) o;
            // Only the first player's entry carries the phone, so the check shows whose record the
            // saves changed.
            names.add(p.lastName + (p.playerId == first.playerId ? " " + p.phone : ""));
        }
        assertTrue(names.toString(), names.contains("Weber") && names.contains("Zuletzt")
                && names.contains(first.lastName + " 0123 4568") && !names.contains("Fischer"));
    }

    /** Aufstellung: after a saved line-up is deleted, the next one typed in is saved as a new line-up. */
    @Test
    public void lineupSavedAfterDeleteIsKept() throws Exception {
        final RosterFrame[] frame = new RosterFrame[1];
        // The line-up "Weg" is saved and selected, so the delete below removes it.
        onEdt(() -> frame[0] = (RosterFrame) ModuleRegistry.openAndGetFrame(RosterFrame.class, true),
                () -> frame[0].lineupNameField.setText("Weg"), () -> frame[0].saveLineupButtonActionPerformed(null),
                () -> frame[0].lineupCombo.setSelectedItem("Weg"));
        TestApp.nextAnswer = JOptionPane.YES_OPTION;
        onEdt(() -> frame[0].deleteLineupButtonActionPerformed(null),
                () -> frame[0].lineupNameField.setText("Heim"), () -> frame[0].saveLineupButtonActionPerformed(null));
        DbQuery q = Main.getConnection().copy();
        // Reads every stored line-up name for the team; only "Heim" may remain.
        q.executeSqlLogged("SELECT BEZEICHNUNG FROM TR_AUFSTELLUNG WHERE TEAM_ID=?", frame[0].team.currentTeamId);
        ArrayList<String> names = new ArrayList<String>();
        while (q.nextRow()) {
            names.add(q.getText("BEZEICHNUNG"));
        }
        assertEquals("[Heim]", names.toString());
    }

    /**
     * Aufstellung: a saved line-up holding only the last player is loaded, the first player is
     * moved onto the pitch and it is saved again: each player keeps the place of his own marker.
     */
    @Test
    public void lineupSavedAgainKeepsEachPlayersPlace() throws Exception {
        // Two players are added so the line-up has a first and a last marker.
        for (String name : new String[] {"Vorn", "Hinten"}) {
            Player p = new Player();
            p.teamId = FieldEntry.getInstance().currentTeamId;
            p.lastName = name;
            p.positions = "1";
            p.save();
        }
        FieldEntry.getInstance().dirty = true;
        final RosterFrame[] frame = new RosterFrame[1];
        onEdt(() -> {
            frame[0] = (RosterFrame) ModuleRegistry.openAndGetFrame(RosterFrame.class, true);
            frame[0].loadTeam();
            // Positions are given relative to the pitch label, so x and y are its origin.
            int x = frame[0].pitchLabel.getX(), y = frame[0].pitchLabel.getY(), last = frame[0].playerLabels.size() - 1;
            ((Component) frame[0].playerLabels.get(last)).setLocation(x + 100, y + 50);
            frame[0].lineupNameField.setText("Sturm");
            frame[0].saveLineupButtonActionPerformed(null);
            frame[0].lineupCombo.setSelectedItem("Sturm");
            ((Component) frame[0].playerLabels.get(0)).setLocation(x + 200, y + 60);
            frame[0].saveLineupButtonActionPerformed(null);
        });
        ArrayList<Player> players = frame[0].team.sportsList;
        // The slot's x is read relative to the pitch: 100 for the last player and 200 for the
        // first.
        assertEquals(100, frame[0].lineup.findSlot(players.get(players.size() - 1).playerId).getX());
        assertEquals(200, frame[0].lineup.findSlot(players.get(0).playerId).getX());
    }

    /**
     * Types the phone into the form and saves the player the form shows.
     */
    private static void savePhone(RosterFrame frame, String phone) {
        try {
            setText(frame, "phoneField", phone);
            frame.savePlayerButtonActionPerformed(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the first session with this place label, or null.
     */
    private static Fixture sessionAt(FieldEntry season, String place) {
        for (Object o : season.trainings) {
            if (place.equals(((Fixture) o).label)) {
                return (Fixture) o;
            }
        }
        return null;
    }

    /**
     * Training: after the 08.12. session is saved again, a click on the 10.12. session leaves that
     * one its own date and place.
     */
    @Test
    public void trainingSessionsKeepTheirOwnDates() throws Exception {
        final TrainingSessionFrame[] frame = new TrainingSessionFrame[1];
        onEdt(() -> {
            try {
                frame[0] = (TrainingSessionFrame) ModuleRegistry.openAndGetFrame(TrainingSessionFrame.class, true);
                frame[0].loadData();
                // Sessions on 8 and 10 December, each at its own hall, are created and saved one
                // after the other.
                for (int day : new int[] {8, 10}) {
                    frame[0].newSession();
                    ((DatePickerField) field(frame[0], "datePicker")).setDate(new GregorianCalendar(2026, Calendar.DECEMBER, day));
                    setText(frame[0], "locationField", "Halle " + day);
                    TrainingSessionFrame.saveSessionButtonActionPerformed(frame[0], null);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        final Fixture eighth = sessionAt(frame[0].model, "Halle 8");
        final Fixture tenth = sessionAt(frame[0].model, "Halle 10");
        onEdt(() -> {
            // The 8 December session is selected and saved again before the 10 December one is
            // clicked.
            frame[0].selectSession(click(frame[0]), eighth.recordId);
            TrainingSessionFrame.saveSessionButtonActionPerformed(frame[0], null);
            frame[0].selectSession(click(frame[0]), tenth.recordId);
        });
        // The session objects are checked directly: the tenth must keep its place and day, and the
        // eighth its place.
        assertEquals("Halle 10", tenth.label);
        assertEquals(10, tenth.startDate.get(Calendar.DATE));
        assertEquals("Halle 8", eighth.label);
    }

    /**
     * Training > Leistungen: a discipline added after a session was saved, and a value entered for
     * it, are there after reloading from the database (as after a restart).
     */
    @Test
    public void newDisciplineKeptAfterRestart() throws Exception {
        final Player player = new Player();
        player.teamId = FieldEntry.getInstance().currentTeamId;
        player.firstName = "Sam";
        player.lastName = "Springer";
        player.positions = "2";
        player.save();
        FieldEntry.getInstance().dirty = true;
        final TrainingSessionFrame[] frame = new TrainingSessionFrame[1];
        onEdt(() -> {
            try {
                frame[0] = (TrainingSessionFrame) ModuleRegistry.openAndGetFrame(TrainingSessionFrame.class, true);
                frame[0].loadData();
                frame[0].newSession();
                ((DatePickerField) field(frame[0], "datePicker")).setDate(new GregorianCalendar(2026, Calendar.DECEMBER, 12));
                setText(frame[0], "locationField", "Sprunggrube");
                TrainingSessionFrame.saveSessionButtonActionPerformed(frame[0], null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The add action asks for the discipline name, and answering types "Sprung (m)" into the
        // prompt.
        answering("Sprung (m)", () -> TrainingSessionFrame.addDisciplineButtonActionPerformed(frame[0], null));
        onEdt(() -> {
            JTable table = frame[0].attendanceTable;
            for (int row = 0; row < table.getRowCount(); row++) {
                if ("Springer".equals(table.getValueAt(row, 0))) {
                    // The column is found by its header, so the value goes into the new
                    // discipline's column for this player.
                    table.setValueAt("4.5", row, table.getColumnModel().getColumnIndex("Sprung (m)"));
                }
            }
            TrainingSessionFrame.saveSessionButtonActionPerformed(frame[0], null);
        });
        // The season is flagged dirty and taken again, which stands for reading everything back
        // after a restart.
        FieldEntry.getInstance().dirty = true;
        assertTrue("discipline after restart", FieldEntry.getInstance().currentLeague.trainingNames.contains("Sprung (m)"));
        float value = -1;
        for (Object o : sessionAt(FieldEntry.getInstance(), "Sprunggrube").entries) {
            PlayerRecord r = (PlayerRecord) o;
            if (r.playerId == player.playerId && "Sprung (m)".equals(r.label)) {
                value = r.value;
            }
        }
        // The value is stored as a float, so it is compared within 0.001.
        assertEquals(4.5f, value, 0.001f);
    }
}
