/*
 * Builds a team's season view. loadRounds reads every TR_GAME row of the user in SPIELTAG order.
 * Games with the team on either side become TeamGame objects, filled from TR_TEAMGAMEDATA and
 * given their events and TR_NOTE records. Consecutive games of the same SPIELTAG are grouped into
 * Roster objects and stored in rounds, which is cleared first. findRound then finds a round by its
 * number, so it only returns results after loadRounds has run.
 */
package app.league.model;

import Control.Main;
import Control.data.DbQuery;

import java.util.ArrayList;
import java.util.Iterator;

/** Gesamter Spielplan einer Mannschaft. */
public final class GameSchedule {
	
	private int userIdent, teamId, firstRound;
	public ArrayList rounds;
	
	
	public GameSchedule(){
		this.rounds = new ArrayList();
	}
	
	/**
	 * Only this constructor sets firstRound (to 1), userIdent and teamId; the no-argument one
	 * leaves them at 0.
	 */
	public GameSchedule(int roundUserIdent, int userIdent, int teamId){
		this.firstRound = 1;
		this.userIdent = userIdent;
		this.teamId = teamId;
		this.rounds = new ArrayList();
	}
	
	public final void loadRounds(){
        DbQuery con = Main.getConnection().copy();
        
		this.rounds.clear();
		
		con.setSqlStatement("SELECT * FROM TR_GAME WHERE USERIDENT= "
						   + this.userIdent + " ORDER BY SPIELTAG");
		con.executeCurrent();
		
		// Starting at 1 means a roster for round 1 exists before any row is read.
		int curAssRound = 1;
		
		Roster r1 = new Roster(curAssRound, this.firstRound, this.teamId);
		DbQuery con2 = null;
		
		while(con.nextRow()){
			Game s;

			int homeId = con.getIntField("HOME_ID");
			int awayId = con.getIntField("AWAY_ID");
			
			// Only games involving this team become TeamGame and get their date, lineup, events and
			// grades loaded.
			if(homeId == this.teamId || awayId == this.teamId){
				s = new TeamGame();
			}else{
				s = new Game();
			}
			
			s.gameId = con.getIntField("ID");	
			s.homeId = homeId;
			s.awayId = awayId;
			s.result = con.getText("ERGEBNIS");
			s.matchDay = con.getIntField("SPIELTAG");
			s.artId = con.getIntField("ART_ID");
			s.userIdent = con.getIntField("USERIDENT");
			
			// Details laden
			if(s.getClass() == TeamGame.class){
		        
		        // The detail connection is opened on the first team game and reused for all later
		        // ones. It is finished once, after the loop.
		        if(con2 == null){
		        	con2 = Main.getConnection().copy();
		        }
				con2.setSqlStatement("SELECT * FROM TR_TEAMGAMEDATA WHERE GAMEID= " 
									 + s.gameId);
				con2.executeCurrent(); 
				
				// Without a TR_TEAMGAMEDATA row, the TeamGame detail fields keep their defaults.
				if(con2.nextRow()){
					((TeamGame)s).gameDate = con2.getTimestampCalendar("GAMEDATE");
					((TeamGame)s).lineupId = con2.getIntField("AUFSTELLUNGS_ID");
					((TeamGame)s).referee = con2.getText("REFEREE");		
					((TeamGame)s).place = con2.getText("PLACE");
					((TeamGame)s).meetingPlace = con2.getText("TREFFORT");
					((TeamGame)s).meetingTime = con2.getTimestampCalendar("TREFFZEIT");
					((TeamGame)s).gameComment = con2.getText("GAME_COMMENT");
					((TeamGame)s).gradeComment = con2.getText("NOTEN_COMMENT");
					((TeamGame)s).teamGameDataId = con2.getIntField("ID");
				}
					
				GameEvent e = new GameEvent();
				((TeamGame)s).events = e.loadEvents(s.gameId);
				PlayerRecord nz = new PlayerRecord();
				((TeamGame)s).notes = nz.loadRecords(s.gameId, "~SpielNote~");
			}

			// A new round starts with each new SPIELTAG and takes its number.
			if(s.matchDay == curAssRound){
				r1.entries.add(s);
			}else{	
				// With SPIELTAG values 1, 1, 2, the first two games fill round 1. The third game
				// closes round 1 into rounds and opens round 2, which is added after the loop.
				this.rounds.add(r1);
				
				// neue Runde
				curAssRound = s.matchDay;
				r1 = new Roster(curAssRound, this.firstRound, this.teamId);
				r1.entries.add(s);
			}
		}
		if(con2 != null){
			con2.finish();
		}
		con.finish();
		
		// The last roster is added only here, and only if it holds games. With no rows at all,
		// rounds stays empty.
		if(!r1.entries.isEmpty()){
			this.rounds.add(r1);
		}
	}
	
	/** Liefert die Runde mit der spezifizierten Nummer. */
	public final Roster findRound(int no){
		Roster r;
		// Linear scan that returns the first roster whose roundNo matches, or null when none does.
		Iterator itShs = this.rounds.iterator();
	
		while(itShs.hasNext()) {
			r = (Roster)itShs.next();
			if(r.roundNo == no){
				return r;
			}
		}
		
		return null;
	}
}
