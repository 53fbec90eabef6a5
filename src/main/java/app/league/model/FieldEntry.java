/*
 * Holds the trainer application's loaded state as one shared instance: the leagues from
 * TR_TRAINERDETAILS, the selected league, its teams, the own team's players, lineups, game
 * schedule and trainings, plus jersey and pitch images. getInstance builds that state on first use
 * and again whenever dirty is set, and creates a default soccer league and own team when the
 * stored current id is 0. It loads the leagues, picks the current one by the stored id, then calls
 * loadTeams, whose later queries all depend on the currentTeamId found among the teams. The find
 * and get methods search these lists in memory, and addEntry and removeTrainingItem change them.
 */
package app.league.model;

import Control.Main;
import Control.data.DbQuery;
import Control.data.Settings;
import Tools.NumberParser;
import app.contacts.AppUtils;
import app.trainer.sport.BasketballSport;
import app.trainer.sport.FieldHockeySport;
import app.trainer.sport.FootballSport;
import app.trainer.sport.HandballSport;
import app.trainer.sport.IceHockeySport;
import app.trainer.sport.SoccerSport;
import app.trainer.sport.VolleyballSport;
import app.ui2.JerseyCatalog;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;

public final class FieldEntry {

	private static FieldEntry instance = null;
	/**
	 * Its entries list is indexed by the league's jersey colour numbers; each entry is a list
	 * whose element 1 is the image resource path read in getInstance.
	 */
	public JerseyCatalog sportCatalog = new JerseyCatalog();
	public Image pitchImage;
	public Image scaledPitchImage;
	public Image bankImage;
	public Image scaledBankImage;
	public Image sportPitchImage;
	public Image sportBankImage;
	/**
	 * Starts as an empty TrainerDetails from the constructor and is replaced in getInstance by the
	 * first loaded league, or by the one whose recordId matches the stored id.
	 */
	public TrainerDetails currentLeague;
	public ArrayList<Player> sportsList = new ArrayList<Player>();
	public ArrayList lineups = new ArrayList();
	public ArrayList teams = new ArrayList();
	public GameSchedule currentSchedule;
	public ArrayList trainings = new ArrayList();
	/**
	 * Setting this to true makes the next getInstance call drop this object and reload everything
	 * from the database.
	 */
	public boolean dirty = false;
	/**
	 * Id of the current league's own team (teamType -1), set by loadTeams; it keys the player,
	 * lineup, schedule and training queries and stays 0 on a fresh instance when no own team is
	 * found.
	 */
	public int currentTeamId;
	/**
	 * Every row of TR_TRAINERDETAILS as a TrainerDetails, in query order; the constructor creates
	 * the list so getInstance can add to it.
	 */
	public ArrayList leagues;

	public static FieldEntry getInstance() {
		// Rebuilds when there is no instance yet or the current one is marked dirty; otherwise the
		// cached instance is returned unchanged.
		if (instance == null || instance.dirty) {
			instance = new FieldEntry();
			int teamid = getCurrentTeamId();
			TrainerDetails league;
			// A stored id of 0 creates and saves a default soccer league, stores its new recordId
			// in the current team setting and saves an own team (teamType -1) for it, so the
			// queries below find at least one league and team.
			if (teamid == 0) {
				// For the rest of this call, the matching loop below compares league record ids
				// with 1.
				teamid = 1;
				league = new TrainerDetails();
				league.jerseyColor1 = 1;
				league.jerseyColor2 = 2;
				league.backColor = Color.WHITE;
				league.matchDays = 3;
				league.promotions = 0;
				league.relegations = 0;
				league.leagueName = "myLeague";
				league.cupName = "myCup";
				league.sport = new SoccerSport();
				league.gamesPerDay = 3;
				league.save();
				Settings.saveUserValue("Trainer_currentTeam", Integer
						.toString(league.recordId));
				instance.currentLeague = league;

				Team tx = new Team(league.recordId);
				tx.teamType = -1;
				tx.clubName = "myClub";
				tx.teamName = "myTeam";
				tx.save();
			}
			DbQuery qr = Main.getConnection().createQuery();
			qr.executeSqlLogged("SELECT * FROM TR_TRAINERDETAILS");
			while (qr.nextRow()) {

				league = new TrainerDetails();
				league.recordId = qr.getIntField("ID");

				league.relegations = qr.getIntField("ABSTEIGER");
				league.promotions = qr.getIntField("AUFSTEIGER");
				league.matchDays = qr.getIntField("SPIELTAGE");
				league.gamesPerDay = qr.getIntField("SPIELEPROSPIELTAG");
				league.leagueName = qr.getText("LIGANAME");
				league.cupName = qr.getText("POKALNAME");
				league.jerseyColor1 = qr.getIntField("TRIKOT1");
				league.jerseyColor2 = qr.getIntField("TRIKOT2");

				String trainingsnames = qr.getText("TRAININGSNAMES");
				if (trainingsnames != null) {
					// Names are stored joined by '~', so 'Sprint~Passen' yields two names;
					// String.split drops trailing empty pieces, and a single name without '~' is
					// added only when it is non-empty.
					if (trainingsnames.contains("~")) {
						String[] names = trainingsnames.split("~");
						for (int i = 0; i < names.length; i++) {
							league.trainingNames.add(names[i]);
						}
					} else {
						if (!trainingsnames.isEmpty()) {
							league.trainingNames.add(trainingsnames);
						}
					}
				}

				int color = qr.getIntField("BACKCOLOR");
				// new Color(int) reads the value as packed RGB with full opacity.
				league.backColor = new Color(color);

				int sportType = qr.getIntField("SPORTART");
				// Sport type codes 1 to 7 map to the sport classes whose id field holds the same
				// number; any other code leaves sport as TrainerDetails set it.
				switch (sportType) {
				case 1:
					league.sport = new SoccerSport();
					break;
				case 2:
					league.sport = new BasketballSport();
					break;
				case 3:
					league.sport = new IceHockeySport();
					break;
				case 4:
					league.sport = new VolleyballSport();
					break;
				case 5:
					league.sport = new FootballSport();
					break;
				case 6:
					league.sport = new HandballSport();
					break;
				case 7:
					league.sport = new FieldHockeySport();
					break;
				default:
				} // end switch

				instance.leagues.add(league);
			}
			// The first loaded league is the fallback when no league matches teamid; the loop
			// below lets the last league with that recordId win.
			if (instance.leagues != null && !instance.leagues.isEmpty()) {
				instance.currentLeague = (TrainerDetails) instance.leagues
						.get(0);
			}
			for (Iterator idx = instance.leagues.iterator(); idx.hasNext();) {
				TrainerDetails next = (TrainerDetails) idx.next();
				if (next.recordId == teamid) {
					instance.currentLeague = next;
				}
			}
			// load all
			instance.loadTeams();
			// Element 1 of the catalog entry chosen by jerseyColor1 is the resource path of the
			// pitch image, and jerseyColor2 chooses the bank image the same way; a colour number
			// outside the catalog throws here.
			instance.pitchImage = new ImageIcon(instance.getClass()
					.getResource(
							((ArrayList) instance.sportCatalog.entries
									.get(instance.currentLeague.jerseyColor1))
									.get(1).toString())).getImage();
			instance.bankImage = new ImageIcon(instance.getClass().getResource(
					((ArrayList) instance.sportCatalog.entries
							.get(instance.currentLeague.jerseyColor2)).get(1)
							.toString())).getImage();

			// The scaled copies are one third of each side, so a 300 by 150 image becomes 100 by
			// 50, with integer division rounding down.
			instance.scaledPitchImage = instance.pitchImage.getScaledInstance(
					instance.pitchImage.getWidth(null) / 3, instance.pitchImage
							.getHeight(null) / 3, Image.SCALE_SMOOTH);

			instance.scaledBankImage = instance.bankImage.getScaledInstance(
					instance.bankImage.getWidth(null) / 3, instance.bankImage
							.getHeight(null) / 3, Image.SCALE_SMOOTH);

			// The sport images come from the paths the league's Sport subclass set in its
			// constructor.
			instance.sportPitchImage = new ImageIcon(instance.getClass()
					.getResource(instance.currentLeague.sport.pitchImagePath))
					.getImage();
			instance.sportBankImage = new ImageIcon(instance.getClass()
					.getResource(instance.currentLeague.sport.bankImagePath))
					.getImage();
		}
		return instance;
	}

	private FieldEntry() {
		currentLeague = new TrainerDetails();
		leagues = new ArrayList();
	}

	/**
	 * Order matters here: currentTeamId is only known after the team rows are read, and the
	 * player, lineup, schedule and training loads below all use it.
	 */
	private void loadTeams() {
		DbQuery qr = Main.getConnection().createQuery();
		teams.clear();
		// Selects the league's teams plus every team with TEAMART -1, including own teams of other
		// leagues; the record id is concatenated into the SQL text.
		qr.setSqlStatement("SELECT * FROM TR_TEAM WHERE USERIDENT= "
				+ currentLeague.recordId + " OR TEAMART" + "= -1");
		qr.executeCurrent();
		while (qr.nextRow()) {
			Team t = new Team(currentLeague.recordId);
			t.teamId = qr.getIntField("ID");
			t.clubName = qr.getText("VEREIN");
			t.teamName = qr.getText("TEAMNAME");
			t.userIdent = qr.getIntField("USERIDENT");
			t.teamType = qr.getIntField("TEAMART");
			t.contactPerson = qr.getText("ANSPRECHPARTNER");
			t.email = qr.getText("EMAIL");
			t.comment = qr.getText("KOMMENTAR");
			t.city = qr.getText("ORT");
			t.zip = qr.getText("PLZ");
			t.street = qr.getText("STRASSE");
			t.phone = qr.getText("TELEFON");
			// A crest that fails to load leaves crest null, and the finally block still adds the
			// team, so every row ends up in teams.
			try {
				BufferedImage image = AppUtils.loadImage("TR_TEAM", "WAPPEN",
						t.teamId);
				t.crest = new ImageIcon(image);
			} catch (Exception e) {
				t.crest = null;
			} finally {
				teams.add(t);
			}
		}
		// The own team is the one with teamType -1 whose userIdent equals this league's recordId;
		// if several match the last wins, and if none does currentTeamId keeps its previous value.
		for (Iterator idx = teams.iterator(); idx.hasNext();) {
			Team next2 = (Team) idx.next();
			if (next2.teamType == -1
					&& next2.userIdent == currentLeague.recordId) {
				currentTeamId = next2.teamId;
			}
		}
		sportsList = Player.loadByTeam(currentTeamId);
		lineups.clear();
		qr
				.setSqlStatement("SELECT * FROM TR_AUFSTELLUNG WHERE TEAM_ID= "
						+ currentTeamId);
		qr.executeCurrent();
		while (qr.nextRow()) {
			Lineup lin = new Lineup();
			lin.lineupId = qr.getIntField("ID");
			lin.name = qr.getText("BEZEICHNUNG");

			String nextSlot = "";
			// Reads SLOT1 to SLOT18 and stops at the first null or empty slot, so with SLOT3 empty
			// only SLOT1 and SLOT2 are kept even when SLOT4 holds a value.
			for (int i = 1;; i++) {
				if (i > 18)
					break;
				nextSlot = qr.getText("SLOT" + i);
				if (nextSlot == null || nextSlot.isEmpty())
					break;
				lin.slots.add(new LineupEntry(nextSlot));
			}
			lineups.add(lin);
		}

		// Built only after currentTeamId is known; loadRounds fills the rounds that
		// findScheduleGroup, getEntriesForTeam and addEntry search.
		currentSchedule = new GameSchedule(1, currentLeague.recordId,
				currentTeamId);
		currentSchedule.loadRounds();

		trainings.clear();
		qr.setSqlStatement("SELECT * FROM TR_TRAINING WHERE TEAMID= "
				+ currentTeamId + " ORDER BY BEGINN");
		qr.executeCurrent();
		// Rows arrive ordered by start time, so trainings keeps that order.
		while (qr.nextRow()) {
			Fixture fixture = new Fixture(currentTeamId);
			fixture.recordId = qr.getIntField("ID");
			fixture.startDate = qr.getTimestampCalendar("BEGINN");
			fixture.endDate = qr.getTimestampCalendar("ENDE");
			fixture.label = qr.getText("ORT");
			fixture.description = qr.getText("NOTEN_COMMENT");
			String sstarters = qr.getText("UEBUNGEN1");
			String ssubstitutes = qr.getText("UEBUNGEN2");
			String sreserves = qr.getText("UEBUNGEN3");
			fixture.starters = Fixture.parseIds(sstarters);
			fixture.substitutes = Fixture.parseIds(ssubstitutes);
			fixture.reserves = Fixture.parseIds(sreserves);
			// Each training gets the league's training names as its extras, which
			// removeTrainingItem later prunes by name.
			for (Iterator wit = currentLeague.trainingNames.iterator(); wit
					.hasNext();) {
				fixture.extras.add(wit.next());
			}
			PlayerRecord rec = new PlayerRecord();
			// Two record sets are loaded for each training, told apart by the tag string passed to
			// loadRecords.
			fixture.notes = rec.loadRecords(fixture.recordId, "~anWesenheit~");
			fixture.entries = rec.loadRecords(fixture.recordId,
					"~trainingsLEISTUNG~");
			trainings.add(fixture);
		}
	}

	/**
	 * Linear search of the loaded players by playerId; returns null when none matches.
	 */
	public final Player findSport(int li) {
		for (Iterator i = sportsList.iterator(); i.hasNext();) {
			Player p = (Player) i.next();
			if (p.playerId == li) {
				return p;
			}
		}
		return null;
	}

	public final Roster findScheduleGroup(int r) {
		// Round number 0 returns null at once; otherwise the first round with that number is
		// returned.
		if (r == 0)
			return null;
		for (Iterator it = currentSchedule.rounds.iterator(); it.hasNext();) {
			Roster scheduleGroup = (Roster) it.next();
			if (scheduleGroup.roundNo == r)
				return scheduleGroup;
		}
		return null;
	}

	/**
	 * Matches clubName exactly and case-sensitively and returns the first match's teamId, or -1
	 * when none matches.
	 */
	public final int findTeamIdByName(String na) {
		for (Iterator i = teams.iterator(); i.hasNext();) {
			Team s = (Team) i.next();
			if (s.clubName.equals(na)) {
				return s.teamId;
			}
		}
		return -1;
	}

	/**
	 * Returns the first own team (teamType -1) whose userIdent equals the given value, or null.
	 */
	public final Team findOwnTeam(int userIdent) {
		for (Iterator it = teams.iterator(); it.hasNext();) {
			Team x = (Team) it.next();
			if (x.teamType == -1 && x.userIdent == userIdent)
				return x;
		}
		return null;
	}

	/**
	 * Returns the club name, not the team name, of the first team with this id, or null.
	 */
	public final String getTeamNameById(int id) {
		for (Iterator it = teams.iterator(); it.hasNext();) {
			Team t = (Team) it.next();
			if (t.teamId == id)
				return t.clubName;
		}
		return null;
	}

	public final Team findTeamById(int id) {
		for (Iterator it = teams.iterator(); it.hasNext();) {
			Team t = (Team) it.next();
			if (t.teamId == id)
				return t;
		}
		return null;
	}

	public final Lineup findLineupById(int li) {
		for (Iterator idx = lineups.iterator(); idx.hasNext();) {
			Lineup q = (Lineup) idx.next();
			if (q.lineupId == li) {
				return q;
			}
		}
		return null;
	}

	/**
	 * A null name returns null; otherwise the first lineup whose name equals it ignoring case is
	 * returned.
	 */
	public final Lineup findLineupByName(String na) {
		if (na != null) {
			for (Iterator idx = lineups.iterator(); idx.hasNext();) {
				Lineup q = (Lineup) idx.next();
				if (q.name.equalsIgnoreCase(na)) {
					return q;
				}
			}
		}
		return null;
	}

	/**
	 * Collects club names of teams with teamType 2 and the same userIdent as the own team; if the
	 * own team is not in teams, userIdent 0 is used.
	 */
	public final ArrayList getOpponentNames() {
		ArrayList names = new ArrayList();
		int userid = 0;
		Team own = findTeamById(currentTeamId);
		if (own != null)
			userid = own.userIdent;
		for (Iterator it = teams.iterator(); it.hasNext();) {
			Team next = (Team) it.next();
			if (next.teamType == 2 && next.userIdent == userid)
				names.add(next.clubName);
		}
		return names;
	}

	// alle spiele fuer team raussuchen
	public final ArrayList getEntriesForTeam(int q) {
		ArrayList entriesForTeam = new ArrayList();
		for (Iterator idx = currentSchedule.rounds.iterator(); idx.hasNext();) {
			Roster r = (Roster) idx.next();
			for (Iterator ens = r.entries.iterator(); ens.hasNext();) {
				Game ent = (Game) ens.next();
				if (ent.homeId == q || ent.awayId == q) {
					entriesForTeam.add(ent);
				}
			}
		}
		return entriesForTeam;
	}

	// spiele der art 2 fuer team raussuchen
	public final ArrayList getHomeEntries(int q) {
		ArrayList entriesForTeam = new ArrayList();
		for (Iterator idx = currentSchedule.rounds.iterator(); idx.hasNext();) {
			Roster r = (Roster) idx.next();
			for (Iterator ens = r.entries.iterator(); ens.hasNext();) {
				Game ent = (Game) ens.next();
				if (ent.artId == 2 && (ent.homeId == q || ent.awayId == q)) {
					entriesForTeam.add(ent);
				}
			}
		}
		return entriesForTeam;
	}

	/**
	 * Builds table headers with 'Datum' first and then the league's training names in order, so
	 * names Sprint and Passen give Datum, Sprint, Passen.
	 */
	public final String[] getTrainingColumnNames() {
		ArrayList columnnames = new ArrayList();
		columnnames.add("Datum");
		for (Iterator it = currentLeague.trainingNames.iterator(); it.hasNext();) {
			columnnames.add(it.next());
		}
		String[] cnames = new String[columnnames.size()];
		for (int idx = 0; idx < columnnames.size(); idx++) {
			cnames[idx] = (String) columnnames.get(idx);
		}

		return cnames;
	}

	public final String[] getSportTrainingNames() {
		// Copies the current sport's statNames into an array in the same order.
		ArrayList columnnames = currentLeague.sport.statNames;
		String[] cnames = new String[columnnames.size()];
		for (int idx = 0; idx < columnnames.size(); idx++) {
			cnames[idx] = (String) columnnames.get(idx);
		}
		return cnames;
	}

	/**
	 * Removes the name from every loaded training, from the league, which is then saved, and from
	 * TR_LEISTUNG.
	 */
	public final void removeTrainingItem(String name) {
		for (Iterator i = trainings.iterator(); i.hasNext();) {
			Fixture fixture = (Fixture) i.next();
			fixture.extras.remove(name);
		}
		currentLeague.trainingNames.remove(name);
		currentLeague.save();
		DbQuery zqr = Main.getSecondaryConnection();
		zqr
				.executeSqlLogged("DELETE FROM TR_LEISTUNG WHERE bezeichnung='"
						+ name.replace("'", "''") + "'");
		zqr.executeCurrent();
	}

	public final void addEntry(Game ent) {
		// Finds the round for the game's match day; a new round takes its team id from the shared
		// instance field.
		Roster gr = currentSchedule.findRound(ent.matchDay);
		if (gr == null) {
			// A missing round is created from the entry's match day and added to the end of the
			// schedule, so the rounds are not kept sorted.
			gr = new Roster(ent.matchDay, 1, instance.currentTeamId);
			currentSchedule.rounds.add(gr);
		}
		gr.entries.add(ent);
	}

	public static int getCurrentTeamId() {
		// Reads the stored current id that getInstance compares with league record ids;
		// NumberParser turns the stored text into an int.
		String s = Settings.getUserString("Trainer_currentTeam");
		int temp = NumberParser.toInt(s);
		return temp;
	}

	public static void setCurrentTeamId(int ident) {
		// Only the setting is written; the loaded state picks up the new value when getInstance
		// next rebuilds.
		Settings.saveUserValue("Trainer_currentTeam", ident);
	}
}
