/*
 * Football profile for sport type 5, setting id 5, its pitch image, three categories and seven
 * stat names, with hasSides true but sideIndex -1. Its overrides give the key "football", one goal
 * image and two field images under the editor folders.
 */
package app.trainer.sport;

import java.util.ArrayList;

public class FootballSport extends Sport {
	public FootballSport() {
		this.id = 5;
		this.sportName = "starker Fu\u00df/Wurfhand";
		this.pitchImagePath = "/trainer/modules/coach/pitches/football_pitch.png";
		this.bankImagePath = "/trainer/modules/coach/pitches/bank.png";

		this.kind = 0;
		this.hasSides = true;
		// sideIndex -1 is also the value Sport declares by default, so this line keeps the base
		// value.
		this.sideIndex = -1;
		this.categories = new ArrayList();
		this.categories.add("Defense");
		this.categories.add("Offense");
		this.categories.add("Special Teams");
		this.statNames = new ArrayList();
		this.statNames.add("Gegner");
		this.statNames.add("Note");
		this.statNames.add("Punkte");
		this.statNames.add("Passes");
		this.statNames.add("Fouls");
		this.statNames.add("Interceptions");
		this.statNames.add("Sacks");
	}

	@Override
	public final String getSportKey() {
		return "football";
	}

	@Override
	public final ArrayList getGoalImagePaths() {
		ArrayList tmp = new ArrayList();
		String path_prefix = "editor/tore/";
		tmp.add(path_prefix + "football.png");
		return tmp;
	}

	@Override
	public final ArrayList getFieldImagePaths() {
		ArrayList tmp = new ArrayList();
		String path_prefix = "editor/felder/";
		tmp.add(path_prefix + "football1.png");
		tmp.add(path_prefix + "football2.png");
		return tmp;
	}
}
