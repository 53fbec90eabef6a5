/*
 * Static helpers without state. deleteRecord hands a row deletion straight to DbQuery. printReport
 * loads the game sheet template, sets its single fields from the game and the season, and fills
 * two repeating tables row by row. It then adds an optional image and finally shows the document.
 * Team, line-up and player names are looked up in the season, and missing ones become empty text.
 */
package app.league.model;

import Control.data.DbQuery;
import Tools.calendarui.CalendarPicker;
import app.report.doc.ReportDocument;
import app.report.templates.Templates;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;

/**
 * Stored games of the trainer: deleting a game row and printing the game sheet
 * ("Spieldatenblatt") of one game from the template Trainer/Spieldatenblatt.odt.
 */
public final class GameRecords {

	/**
	 * The private constructor keeps the class from being instantiated; all access goes through the
	 * static methods.
	 */
	private GameRecords() {
	}

	public static void deleteRecord(String table, int id) {
		DbQuery.deleteRecord(table, id);
	}

	/**
	 * Fills the game sheet with the game's data, its events and the player grades; the lineup
	 * image (or null) goes into the picture frame "Aufstellung".
	 */
	public static void printReport(TeamGame game, FieldEntry season, BufferedImage lineupImage) {
		ReportDocument doc = Templates.load("Trainer", "Spieldatenblatt.odt");
		// Without a loaded template the method returns quietly and nothing is shown.
		if (doc == null) {
			return;
		}
		String competition;
		// artId 1 takes the cup name, 2 takes the league name, and any other value prints the
		// fixed text Test.
		switch (game.artId) {
		case 1:
			competition = season.currentLeague.cupName;
			break;
		case 2:
			competition = season.currentLeague.leagueName;
			break;
		default:
			competition = "Test";
		}
		doc.setField("WETTBEWERB", competition);
		doc.setField("SPIELTAG", Integer.toString(game.matchDay));
		doc.setField("HEIM", season.getTeamNameById(game.homeId));
		doc.setField("GAST", season.getTeamNameById(game.awayId));
		doc.setField("ERGEBNIS", game.result);
		// A missing date or meeting time gives an empty field instead of a formatted value.
		doc.setField("DATUM", game.gameDate == null ? "" : CalendarPicker.formatDateTime(game.gameDate));
		doc.setField("TREFFZEIT", game.meetingTime == null ? "" : CalendarPicker.formatTime(game.meetingTime));
		doc.setField("TREFFPUNKT", game.meetingPlace);
		doc.setField("SPIELORT", game.place);
		doc.setField("SCHIEDSRICHTER", game.referee);
		Lineup lineup = season.findLineupById(game.lineupId);
		// A line-up id the season cannot resolve leaves the field empty.
		doc.setField("AUFSTELLUNG", lineup == null ? "" : lineup.name);
		doc.setField("KOMMENTAR", game.gameComment);
		doc.setField("NOTENKOMMENTAR", game.gradeComment);

		// Each table is filled only when beginTable reports success. For every element, all cells
		// are set first and nextRow is called after them, so each event adds one row.
		if (doc.beginTable("MINUTE")) {
			for (Iterator it = game.events.iterator(); it.hasNext();) {
				GameEvent event = (GameEvent) it.next();
				doc.setCell("MINUTE", Integer.toString(event.minute));
				doc.setCell("ART", event.type);
				// Both player columns go through playerName, so an unknown id prints as empty text
				// rather than failing.
				doc.setCell("SPIELER1", playerName(season, event.player1Id));
				doc.setCell("SPIELER2", playerName(season, event.player2Id));
				doc.setCell("WERT", event.eventValue);
				doc.nextRow();
			}
			doc.endTable();
		}

		if (doc.beginTable("NOTE")) {
			for (Iterator it = game.notes.iterator(); it.hasNext();) {
				PlayerRecord note = (PlayerRecord) it.next();
				doc.setCell("SPIELER", playerName(season, note.playerId));
				// The value is cast to int, which drops any fractional part; 2.7 would print as 2.
				doc.setCell("NOTE", Integer.toString((int) note.value));
				doc.nextRow();
			}
			doc.endTable();
		}

		// The image is first written as a PNG file into the template output directory and only
		// then placed into the frame. An IOException just prints a stack trace, and the sheet is
		// still shown without the image.
		if (lineupImage != null) {
			try {
				// the name the template's manifest lists for its picture frame
				File file = new File(Templates.outputDir(), "aufstellung.png");
				ImageIO.write(lineupImage, "png", file);
				doc.setImage("Aufstellung", file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The title includes the match day; match day 7 gives "Spieldatenblatt 7. Spieltag".
		doc.show("Spieldatenblatt " + game.matchDay + ". Spieltag");
	}

	private static String playerName(FieldEntry season, int playerId) {
		Player player = season.findSport(playerId);
		// Returns first and last name joined by one space, or empty text when the season finds no
		// player for the id.
		return player == null ? "" : player.firstName + " " + player.lastName;
	}
}
