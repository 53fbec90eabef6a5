/*
 * Property-change listener bound to a single row index, which it uses as the player id when
 * searching the player records of the dialog's current match.
 */
package app.ui2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

import app.league.model.TeamGame;
import app.league.model.PlayerRecord;

//copies a changed "rating" value into the matching player records of the current match
final class RatingChangeListener implements PropertyChangeListener{
	private MatchSetupDialog owner;
	private int row;
	
	RatingChangeListener(MatchSetupDialog arg0,int arg1){
		owner=arg0;
		row=arg1;
	}
	
	public void propertyChange(PropertyChangeEvent arg0) {
		String name=arg0.getPropertyName();
		// Events for any other property name are ignored.
		if(name.equals("rating")){
			PlayerRecord note;
			TeamGame match=owner.currentMatch;
			int key=row;
			// The new value is cast and unboxed to int, so it must be an Integer; a null value
			// throws.
			int value=(int)arg0.getNewValue();
			// Every record with that id is updated, not just the first, and if no record has the
			// id nothing changes.
			for(Iterator<PlayerRecord> i=match.notes.iterator();i.hasNext();){
				note=i.next();
				if(note.playerId==key){
					note.value=value;
				}
			}
		}
	}
}
