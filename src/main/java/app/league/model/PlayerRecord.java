/*
 * Stores one labelled float value per player and game. The label, or the grouping string when
 * loading, picks the table, so attendance, grades and performances all share this class.
 */
package app.league.model;

import Control.Main;
import Control.data.DbQuery;
import Control.data.QueryBuilder;

import java.util.ArrayList;

/** Leistung, Anwesenheit oder Note eines Spielers in einem Spiel. */
public final class PlayerRecord {
	
	public int recordId = -1, playerId, gameId;
	public float value;
	public String label;

	public PlayerRecord(){ }
	
	public PlayerRecord(int playerId, int gameId, String label, float value){
		this.playerId = playerId;
		this.value = value;
		this.label = label;
		this.gameId = gameId;
	}
	
	/** 
	 * Lädt alle Einträge eines Spiels.
	 * @param grouping  "~anWesenheit~" => Anwesenheit, "~SpielNote~" => Noten, sonst Leistungen
	 */
	public static final ArrayList loadRecords(int gameId, String grouping){
		ArrayList l = new ArrayList();
		
		DbQuery con = Main.getConnection().copy();
		// grouping must be non-null because equals is called on it. Matching is exact and
		// case-sensitive, so any other spelling falls through to TR_LEISTUNG.
		String l2 = "TR_LEISTUNG";
		if(grouping.equals("~anWesenheit~")){
			l2 = "TR_ANWESENHEIT";
		}
		if(grouping.equals("~SpielNote~")){
			l2 = "TR_NOTE";
		}
		
		con.setSqlStatement("SELECT * FROM " + l2 + " WHERE GAME_ID" + "= " + gameId 
								+ " ORDER BY BEZEICHNUNG");
		
		con.executeCurrent();
		
		// Rows come sorted by BEZEICHNUNG; a game without entries yields an empty list.
		while(con.nextRow()){
			PlayerRecord s = new PlayerRecord();
			
			s.recordId = con.getIntField("ID");
			s.label = con.getText("BEZEICHNUNG");
			s.value = con.getFloat("LVALUE");
			s.playerId = con.getIntField("PLAYER_ID");
			s.gameId = con.getIntField("GAME_ID");
			
			l.add(s);
		}
		con.close();
		return l;
	}
	
	public final void save(){
		DbQuery con = Main.getConnection().copy();
		
		QueryBuilder q = new QueryBuilder();
		// The table comes from the record's own label, which is also saved as BEZEICHNUNG. A grade
		// must therefore carry the label "~SpielNote~" to land in TR_NOTE, and a null label throws
		// before anything is written.
		String l2 = "TR_LEISTUNG";
		if(this.label.equals("~anWesenheit~")){
			l2 = "TR_ANWESENHEIT";
		}
		if(this.label.equals("~SpielNote~")){
			l2 = "TR_NOTE";
		}
		q.prepareWithId(l2, this.recordId);
		
		q.addIntField("PLAYER_ID", this.playerId);
		q.addStringSetting("BEZEICHNUNG", this.label);
		q.addFloatField("LVALUE", this.value);
		q.addIntField("GAME_ID", this.gameId);

		int newId = q.getId();
				
		q.build();
		con.executeCommand(q);
		con.close();
		
		this.recordId = newId;
	}
}
