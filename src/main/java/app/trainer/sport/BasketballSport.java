/*
 * Basketball profile chosen by FieldEntry for sport type 2: the constructor sets id 2, the court
 * and bank image paths, two categories and six stat names, with sideIndex -1 and hasSides false.
 * Its overrides give the key "bball", three goal images and two field images under the editor
 * folders.
 */
package app.trainer.sport;

import java.util.ArrayList;

public class BasketballSport extends Sport {
	public BasketballSport() {
		this.id = 2;
		this.sportName = "Wurfhand";
		this.pitchImagePath = "/trainer/modules/coach/pitches/bball_cort.png";
		this.bankImagePath = "/trainer/modules/coach/pitches/bank.png";
		this.kind = 1;
		this.sideIndex = -1;
		this.hasSides = false;
		this.categories = new ArrayList();
		this.categories.add("Abwehr");
		this.categories.add("Angriff");

		this.statNames = new ArrayList();
		// The first two stat names, Gegner and Note, open the list here as in every sport class.
		this.statNames.add("Gegner");
		this.statNames.add("Note");
		this.statNames.add("Punkte");
		this.statNames.add("Rebounds");
		this.statNames.add("Steals");
		this.statNames.add("Fouls");
	}

	@Override
	public final String getSportKey() {
		return "bball";
	}

	@Override
	public final ArrayList getGoalImagePaths() {
		ArrayList tmp2 = new ArrayList();
		String path_prefix = "editor/tore/";
		tmp2.add(path_prefix + "bball1.png");
		tmp2.add(path_prefix + "bball2.png");
		tmp2.add(path_prefix + "bball3.png");
		return tmp2;
	}

	@Override
	public final ArrayList getFieldImagePaths() {
		ArrayList tmp = new ArrayList();
		String path_prefix = "editor/felder/";
		tmp.add(path_prefix + "bball1.png");
		tmp.add(path_prefix + "bball2.png");
		return tmp;
	}
}
