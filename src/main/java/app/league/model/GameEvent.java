/*
 * Reads the events of one game from TR_GAMEEVENT into GameEvent objects. loadEvents is static and
 * returns a new untyped list, which is empty when the game has no events.
 */
package app.league.model;

import Control.Main;
import Control.data.DbQuery;

import java.util.ArrayList;

public final class GameEvent {

	public int eventId = -1;
	public String type;
	public int minute, player1Id, player2Id;
	public String eventValue;

	public GameEvent(){ }

    /** Lädt alle GameEvents eines Spiels. */	                         
	public static final ArrayList loadEvents(int gameId){
		ArrayList l = new ArrayList();
		
		DbQuery con = Main.getConnection().copy();
		// Ordering by ART then GAMEMINUTE keeps events of one type together, each group in minute
		// order.
		con.setSqlStatement("SELECT * FROM TR_GAMEEVENT WHERE GAMEID= "
				+ gameId + " ORDER BY ART, GAMEMINUTE");
		con.executeCurrent();
		
		while(con.nextRow()){
			GameEvent e = new GameEvent();
			
			e.eventId = con.getIntField("ID");
			e.type = con.getText("ART");
			con.getIntField("GAMEID");
			e.minute = con.getIntField("GAMEMINUTE");
			e.player1Id = con.getIntField("PLAYER1");
			e.player2Id = con.getIntField("PLAYER2");
			e.eventValue = con.getText("EVENTVALUE");
			
			l.add(e);
		}
		con.close();
		return l;
	}
	
}
