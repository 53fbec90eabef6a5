/*
 * Ice hockey profile for sport type 3, setting id 3, its rink image, three categories and five
 * stat names. It overrides the key and the two field images but keeps the six default goal images
 * from Sport.
 */
package app.trainer.sport;

import java.util.ArrayList;

public class IceHockeySport extends Sport {
	public IceHockeySport() {
		this.id = 3;
		this.sportName = "Hand";
		this.pitchImagePath = "/trainer/modules/coach/pitches/eishockey_feld.png";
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
		this.statNames.add("Zeitstrafe");
	}

	@Override
	public final String getSportKey() {
		return "eishockey";
	}

	@Override
	public final ArrayList getFieldImagePaths() {
		ArrayList tmp = new ArrayList();
		String path_prefix = "editor/felder/";
		tmp.add(path_prefix + "eishockey1.png");
		tmp.add(path_prefix + "eishockey2.png");
		return tmp;
	}
}
