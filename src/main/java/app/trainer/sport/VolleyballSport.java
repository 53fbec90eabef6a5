/*
 * Volleyball profile for sport type 4, setting id 4, its court image, two categories and five stat
 * names. It overrides the key and gives a single net image as its goal image, while the field
 * images come from Sport.
 */
package app.trainer.sport;

import java.util.ArrayList;

public class VolleyballSport extends Sport {
	public VolleyballSport() {
		this.id = 4;
		this.sportName = "Spielhand";
		this.pitchImagePath = "/trainer/modules/coach/pitches/volleyball_court.png";
		this.bankImagePath = "/trainer/modules/coach/pitches/bank.png";
		this.kind = 1;
		this.hasSides = true;
		this.sideIndex = -1;
		this.categories = new ArrayList();
		this.categories.add("Vorderspieler");
		this.categories.add("Hinterspieler");
		this.statNames = new ArrayList();
		this.statNames.add("Gegner");
		this.statNames.add("Note");
		this.statNames.add("Punkte");
		this.statNames.add("Fehler");
		this.statNames.add("Asse");
	}
	
	@Override
	public final String getSportKey() {
		// Returns the same key string as SoccerSport.
		return "fball";
	}
	
	@Override
	public final ArrayList getGoalImagePaths() {
		ArrayList tmp2 = new ArrayList();
		String path_prefix = "editor/tore/";
		tmp2.add(path_prefix + "volleyball_netz.png");
		return tmp2;
	}
	
}
