/*
 * Holds a named team lineup as an ordered list of LineupEntry slots. It is stored as one
 * TR_AUFSTELLUNG row with the columns SLOT1 to SLOT18.
 */
package app.league.model;

import Control.Main;
import Control.data.DbQuery;
import Control.data.QueryBuilder;

import java.util.ArrayList;
import java.util.Iterator;

/** Aufstellung */
public final class Lineup {

	public int teamId, lineupId = -1;
	public String name;
	
	public ArrayList slots = new ArrayList(); // LineupEntry

	public Lineup(){ }

	/**
	 * Liefert den Slot mit der spezifizierten ID.
	 * 
	 * @return  NULL = Slot konnte nicht gefunden werden. 
	 */
	public final LineupEntry findSlot(int id){
		// Matches on the entry's player id and returns the first hit.
		Iterator it = this.slots.iterator();
		while(it.hasNext()){
			LineupEntry entry = (LineupEntry) it.next();
			if(entry.getPlayerId() == id){
				return entry;
			}
		}
		return null;
	}
	
	public final void save(){
		
		DbQuery con = Main.getConnection().copy();
		
		QueryBuilder q = new QueryBuilder();
		q.prepareWithId("TR_AUFSTELLUNG", this.lineupId);
		
		q.addIntField("TEAM_ID", this.teamId);
		q.addStringSetting("BEZEICHNUNG", this.name);

		for(int i = 1; i <= this.slots.size(); i ++){
			LineupEntry slot = (LineupEntry) this.slots.get( i - 1);
			q.addStringSetting("SLOT" + i, slot.toString());
		}
		// Columns past the last slot are blanked. For example, 11 slots write SLOT1 to SLOT11 and
		// set SLOT12 to SLOT18 to empty; with 18 or more slots this loop does not run.
		for(int i = this.slots.size()+1; i <= 18; i ++){
			q.addStringSetting("SLOT" + i, "");
		}
		
		q.build();
		int id = q.getId();
		
		con.executeCommand(q);
		con.close();
		
		this.lineupId = id;
	}
	
}
