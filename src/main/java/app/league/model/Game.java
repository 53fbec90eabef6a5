/*
 * Holds one fixture of a user's schedule and writes it to TR_GAME. The two-argument constructor
 * sets only the owner and the match day, so team ids and result keep their defaults.
 */
package app.league.model;

import Control.Main;
import Control.data.DbQuery;
import Control.data.QueryBuilder;

public class Game {

	public int gameId = -1, userIdent, matchDay, artId, homeId, awayId;
	public String result;
	
	public Game() { }
	
	public Game(int userIdent, int round){
		this.userIdent = userIdent;
		this.matchDay = round;
	}
	
	public void save(){
		DbQuery con = Main.getConnection().copy();
		
		QueryBuilder q = new QueryBuilder();
        q.prepareWithId("TR_GAME", this.gameId);
		

        q.addIntField("USERIDENT", this.userIdent); 
						 
        q.addIntField("SPIELTAG", this.matchDay); 
        
        q.addIntField("ART_ID", this.artId);
        
        q.addIntField("HOME_ID", this.homeId);
        
        q.addIntField("AWAY_ID", this.awayId);
          
        q.addStringSetting("ERGEBNIS", this.result); 
        		  
		// The id is read before build and copied into gameId only after the command ran, so a
		// later save passes it to prepareWithId.
		int newId = q.getId();
			
		q.build();
		con.executeCommand(q);
		con.close();
			
		this.gameId = newId;		  
	}
	
}
