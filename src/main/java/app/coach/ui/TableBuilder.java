/*
 * Computes a league standings table for one user's teams from results up to a given match day.
 * buildRow tallies games, wins, draws, losses and goals per team and formats points by the sport
 * kind read in setModel; buildRows collects one row per matching team, sorts the rows and prepends
 * the rank. setModel must be called first.
 */
package app.coach.ui;

import app.league.model.Game;
import app.league.model.Team;
import app.league.model.FieldEntry;

import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

import Tools.util.NumberFormats;

public final class TableBuilder {
	private FieldEntry model;
	private int phase = 0;

	public final void setModel(FieldEntry m) {
		model = m;
		// phase picks the points rule: 0 gives three per win and one per draw as one number, 1
		// gives a plus:minus pair, and other values leave "0".
		phase = model.currentLeague.sport.kind;
	}

	public final ArrayList buildRows(int maxMatchDay, int userIdent) {
		ArrayList lst = new ArrayList();
		for (int i=0;i<model.teams.size();i++) {
			if (((Team) model.teams.get(i)).userIdent==userIdent && (((Team) model.teams.get(i)).teamType==2 || ((Team) model.teams.get(i)).teamType==-1)) {
				lst.add(buildRow(maxMatchDay, ((Team) model.teams.get(i)).teamId));
			}
		}
		ArrayList erg = lst;
		boolean bSorted;
		int offset = 0;
		// Bubble sort, descending by points at index 8 and, on equal points, by goal difference at
		// index 7; offset shrinks because each pass settles the lowest row, and the loop ends
		// after a pass with no swap.
		do {
			bSorted = true;
			for (int i=1;i<lst.size()-offset;i++) {
				int act = 0;
				int predecessor = 0;
				switch (phase) {
					case 0:
						act = Integer.parseInt(((ArrayList)erg.get(i)).get(8).toString());
						predecessor = Integer.parseInt(((ArrayList)erg.get(i-1)).get(8).toString());
						break;
					case 1:
						// For a pair like "12:6" only the plus part, 12, is compared.
						act = Integer.parseInt(((ArrayList)erg.get(i)).get(8).toString().split(":")[0]);
						predecessor = Integer.parseInt(((ArrayList)erg.get(i-1)).get(8).toString().split(":")[0]);
						break;
				}
				
				if (act>predecessor) {
					// die Erg.-arrays vertauschen
					Object o = erg.get(i);
					erg.set(i, erg.get(i-1));
					erg.set(i-1, o);
					bSorted = false;
				}
				if (act==predecessor) {
					// differenz
					if (Integer.parseInt(((ArrayList)erg.get(i)).get(7).toString())>Integer.parseInt(((ArrayList)erg.get(i-1)).get(7).toString())) {
						// die Erg.-arrays vertauschen
						Object o = erg.get(i);
						erg.set(i, erg.get(i-1));
						erg.set(i-1, o);
						bSorted = false;
					}
				}
			}
			offset++;	
		} while (!bSorted);
		
		// Ranks become a new first column, "1." for the top row; equal rows still get separate
		// ranks.
		for (int i=1;i<=erg.size();i++){
			String name = i + ".";
			ArrayList a = ((ArrayList)erg.get(i-1));
			a.add(0, name);
		}
		return erg;
	}

	private ArrayList buildRow(int maxMatchDay, int teamId) {
		ArrayList row = new ArrayList();
		String erg[] = null;
		int numGames = 0;
		// counters for the different part of result
		int wins = 0;
		int draws = 0;
		int lost = 0;
		int diffPlus = 0;
		int diffMinus = 0;

		// collect result from each game of the team:
		ArrayList a = model.getHomeEntries(teamId);
		for (int i=0;i<a.size();i++) {
			Game g = ((Game)a.get(i));
			if (g.matchDay<=maxMatchDay && !g.result.isEmpty()) {
				String result = g.result;
				// A bracketed part is dropped before splitting on ':' or '-', e.g. "3:1 (1:0)"
				// keeps "3:1 "; unless exactly two parts result, both scores stay 0.
				if (result.contains("(")) {
					result = (String)result.subSequence(0, result.indexOf('('));
				}
				if (result.contains(":"))
					erg = result.split(":");
				else if (result.contains("-"))
					erg = result.split("-");
				else
					erg = null;
				int home = 0, guest = 0;

				if (erg != null && erg.length == 2) {
					// Scores are turned to this team's view: as guest the parts are swapped, so
					// "1:2" is a win for it.
					if (g.homeId == teamId) {
						home = NumberFormats.toInt(erg[0]);
						guest = NumberFormats.toInt(erg[1]);
					}
					else {
						home = NumberFormats.toInt(erg[1]);
						guest = NumberFormats.toInt(erg[0]);
					}
				}
				diffPlus += home;
				diffMinus += guest;
				numGames++;
				if (home > guest)
					wins++;
				else if (home == guest)
					draws++;
				else
					lost++;
			}
		}
		// add row informations:
		// Columns:
		// 1 - team name
		// 2 - Games
		// 3 - Wins
		// 4 - Draws
		// 5 - Lost
		// 6 - Plus
		// 7 - Minus
		// 8 - Diff
		// 9 - Points
		String strPoints = "0";
		switch (phase) {
		case 0:
			strPoints = Integer.toString(wins * 3 + draws);
			break;
		case 1:
			// Example: 5 wins, 2 draws and 2 losses give "12:6", that is 5*2+2 and 2*2+2.
			strPoints = Integer.toString(wins * 2 + draws) + ":" + Integer.toString(lost * 2 + draws);
			break;
		}
		row.add(model.getTeamNameById(teamId));
		row.add(numGames);
		row.add(wins);
		row.add(draws);
		row.add(lost);
		row.add(diffPlus);
		row.add(diffMinus);
		row.add(diffPlus - diffMinus);
		row.add(strPoints);
		return row;
	}

	public static boolean isScore(String score) {
		// test if the string could be a result
		if (score!=null && score.contains(":") && !score.isEmpty()) {
			if (score.contains("("))
				score = (String)score.subSequence(0, score.indexOf('('));
			try {
				String erg[] = score.split(":");
				if (erg.length > 2)
					return false;

			} catch (NumberFormatException a) {
				return false;
			} catch (PatternSyntaxException b) {
				return false;
			}
			return true;
		}
		return false;
	}
}
