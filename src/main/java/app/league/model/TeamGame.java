package app.league.model;

import Control.Main;
import Control.data.DbQuery;
import Control.data.QueryBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

/**
 * TeamGame-instances extend a Game with game data, events and notes,
 * stored in tables TR_TEAMGAMEDATA, TR_GAMEEVENT and TR_NOTE.
 */
public class TeamGame extends Game
{
	public Calendar gameDate;
	public String	referee;
	public String	place;
	public Calendar meetingTime;
	public String	meetingPlace;
	public int		lineupId;
	public ArrayList	events = new ArrayList();
	public ArrayList	notes = new ArrayList();
	public String   gameComment;
	public String   gradeComment;
	public int	    teamGameDataId = -1;

	/**
	 * Saves the game, its game data, its events (replacing the stored ones)
	 * and its notes.
	 */
	@Override
	public final void save()
	{
		// Each step takes a fresh copy of the connection and finishes it before the next step
		// starts.
		DbQuery db = Main.getConnection().copy();
		QueryBuilder qb = new QueryBuilder();
		qb.prepareWithId("TR_GAME",gameId);
		
		qb.addIntField("SPIELTAG",matchDay);
		qb.addIntField("HOME_ID",homeId);
		qb.addIntField("AWAY_ID",awayId);
		qb.addIntField("ART_ID",artId);
		qb.addIntField("USERIDENT",userIdent);
		qb.addStringSetting("ERGEBNIS",result);

		// The game row is written under this id; game data, events and notes all refer to it, and
		// gameId takes it at the end.
		int id = qb.getId();
		qb.build();
		
		db.executeCommand(qb);
		db.finish();
		
		db = Main.getConnection().copy();
		qb = new QueryBuilder();

		qb.prepareWithId("TR_TEAMGAMEDATA",teamGameDataId);
		// Stored before the write, so a later save passes the same id to prepareWithId.
		teamGameDataId = qb.getId();
		qb.addDateTimeField("GAMEDATE",gameDate);
		qb.addStringSetting("REFEREE",referee);
		qb.addStringSetting("PLACE",place);
		qb.addStringSetting("TREFFORT",meetingPlace);
		qb.addDateTimeField("TREFFZEIT",meetingTime);
		qb.addIntField("AUFSTELLUNGS_ID",lineupId);
		qb.addStringSetting("GAME_COMMENT",gameComment);
		qb.addStringSetting("NOTEN_COMMENT",gradeComment);
		qb.addIntField("GAMEID",id);
		qb.build();
		
		db.executeCommand(qb);
		db.finish();
		
		// delete the stored events of this game before writing them again
		db = Main.getConnection().copy();
		qb = new QueryBuilder();
		qb.beginDelete("TR_GAMEEVENT");
		qb.addIntWhere("GAMEID",id);
		qb.buildDelete();
		
		db.executeCommand(qb);
		db.finish();
		
		for (Iterator i = events.iterator(); i.hasNext();) {
			GameEvent evt = (GameEvent) i.next();
			evt.eventId = -1; // replace eventid by a new id

			db = Main.getConnection().copy();
			qb = new QueryBuilder();
			qb.prepareWithId("TR_GAMEEVENT",evt.eventId);

			// Every event gets a fresh id on each save, so event ids held from before no longer
			// match in findEvent.
			evt.eventId = qb.getId();
			
			// submit remaining fields
			qb.addIntField("GAMEID",id);
			qb.addIntField("PLAYER1",evt.player1Id);
			qb.addIntField("GAMEMINUTE",evt.minute);
			qb.addIntField("PLAYER2",evt.player2Id);
			qb.addStringSetting("ART",evt.type);
			qb.addStringSetting("EVENTVALUE",evt.eventValue);

			qb.build();
			db.executeCommand(qb);
			db.finish();
		}

		// Notes are not deleted first; each one is written under its recordId, which is updated
		// after the write.
		for (Iterator i = notes.iterator(); i.hasNext();) {
			PlayerRecord playerNote = (PlayerRecord) i.next();

			db = Main.getConnection().copy();
			qb = new QueryBuilder();
			qb.prepareWithId("TR_NOTE",playerNote.recordId);

			int NoteId = qb.getId();
			qb.addIntField("GAME_ID",id);
			qb.addStringSetting("BEZEICHNUNG",playerNote.label);
			qb.addFloatField("LVALUE",playerNote.value);
			qb.addIntField("PLAYER_ID",playerNote.playerId);
			qb.build();
			
			db.executeCommand(qb);
			db.finish();
			playerNote.recordId = NoteId;
		}

		// Set last, after all child rows have been written with id.
		gameId = id;
	}

	public final int getNoteValueFor(int playerId)
	{
		for ( Iterator i = notes.iterator(); i.hasNext(); ) {
			PlayerRecord noteRec = (PlayerRecord) i.next();
			if ( noteRec.playerId == playerId ) {
				// The value is truncated toward zero, so 2.7 gives 2; the first note found for the
				// player wins.
				Float noteVal = new Float(noteRec.value);
				return noteVal.intValue();
			}
		}

		// -1 means the player has no note in this game.
		return -1;
	}

	public final GameEvent findEvent(int eventId)
	{
		for ( Iterator i = events.iterator(); i.hasNext(); ) {
			GameEvent event = (GameEvent) i.next();

			if ( event.eventId == eventId ) return event;
		}

		return null;
	}

	/**
	 * Counts events of eventType for the player. Mode 1 counts him as player1 only when
	 * searchValue is null; mode 2 counts him as player2. In any mode, player1 events whose
	 * eventValue equals searchValue also count. A null event type throws NullPointerException.
	 */
	public final int countEvents(int playerId, int searchMode, String searchValue, String eventType)
	{
		int count = 0;
		
		for ( Iterator i = events.iterator(); i.hasNext(); ) {
			GameEvent event = (GameEvent) i.next();

			// search rule if playerId occurs as player1Id in GameEvent-instance
			if ( event.type.equals(eventType) && event.player1Id == playerId && searchMode == 1 && searchValue == null ) {
				count++;
			}

			// search rule if playerId occurs as player2Id in GameEvent-instance
			else if ( event.type.equals(eventType) && event.player2Id == playerId && searchMode == 2 ) {
				count++;
			}

			// search rule if playerId occurs as player1Id with the given eventValue
			else if ( event.type.equals(eventType) && event.eventValue.equals(searchValue) && event.player1Id == playerId ) {
				count++;
			}
			
			// mode -1 sums up the event values of player1
			if (event.player1Id == playerId && searchMode == -1 && event.type.equals(eventType)) {
				// Mode -1 adds the values on top of any count from the branches above: values "1"
				// and "2" give 3. A non-numeric value throws NumberFormatException.
				count += Integer.parseInt(event.eventValue);
			}
		}

		return count;
	}

	/**
	 * Minutes the player was on the field: from kick-off when the game's lineup places him, else
	 * from his substitution in ("Wechsel", player1), up to his substitution out ("Wechsel",
	 * player2) or the end of the game (90 minutes, or the latest event minute when later).
	 * Returns -1 when the player took no part in the game.
	 */
	public final int getPlayingTime(int playerId)
	{
		// Uses the shared FieldEntry instance, not a season passed in by the caller.
		Lineup lineup = FieldEntry.getInstance().findLineupById(lineupId);
		int start = -1;
		if ( lineup != null && lineup.findSlot(playerId) != null ) start = 0;
		int end = 90;
		int out = -1;
		for ( Iterator i = events.iterator(); i.hasNext(); ) {
			GameEvent event = (GameEvent) i.next();
			// The end grows to the latest event minute of any type, so an event at 94 makes the
			// end 94.
			if ( event.minute > end ) end = event.minute;
			if ( !"Wechsel".equals(event.type) ) continue;
			// Only the first substitution in counts; a starter keeps start 0.
			if ( event.player1Id == playerId && start == -1 ) start = event.minute;
			// With several substitutions out, the last one wins.
			if ( event.player2Id == playerId ) out = event.minute;
		}
		if ( start == -1 ) return -1;
		// An out before the start is ignored. Example: in at 60 and out at 80 gives 20; in at 60,
		// never out, ending at 90 gives 30.
		if ( out >= start ) end = out;
		return end - start;
	}
}
