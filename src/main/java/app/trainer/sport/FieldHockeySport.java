/*
 * Field hockey profile for sport type 7, setting id 7, its pitch image, three categories and eight
 * stat names. It overrides the key and the field images but not getGoalImagePaths, so it gets the
 * six default goal images from Sport.
 */
package app.trainer.sport;

import java.util.ArrayList;

public class FieldHockeySport extends Sport {
	public FieldHockeySport() {
		this.id = 7;
		this.sportName = "Hand";
		this.pitchImagePath = "/trainer/modules/coach/pitches/hockey_feld.png";
		this.bankImagePath = "/trainer/modules/coach/pitches/bank.png";
		this.kind = 0;
		this.hasSides = true;
		this.sideIndex = 0;
		this.categories = new ArrayList();
		this.categories.add("Tor");
		this.categories.add("Verteidigung");
		this.categories.add("Angriff");

		this.statNames = new ArrayList();
		this.statNames.add("Gegner");
		this.statNames.add("Note");
		this.statNames.add("Tore");
		this.statNames.add("Vorlagen");
		this.statNames.add("Gr\u00fcne Karte");
		this.statNames.add("Gelbe Karte");
		this.statNames.add("Gelb-/Rote Karte");
		this.statNames.add("Rote Karte");
	}

	@Override
	public final String getSportKey() {
		return "fhockey";
	}

	@Override
	public final ArrayList getFieldImagePaths() {
		ArrayList tmp = new ArrayList();
		String path_prefix = "editor/felder/";
		tmp.add(path_prefix + "fhockey1.png");
		tmp.add(path_prefix + "fhockey2.png");
		return tmp;
	}
}
