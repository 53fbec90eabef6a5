/*
 * Handball profile for sport type 6, setting id 6, its court image, three categories and six stat
 * names. Only getSportKey is overridden, so the field and goal image lists come from Sport.
 */
package app.trainer.sport;

import java.util.ArrayList;

public class HandballSport extends Sport {
	public HandballSport() {
		this.id = 6;
		this.sportName = "Wurfhand";
		this.pitchImagePath = "/trainer/modules/coach/pitches/hball_court.png";
		this.bankImagePath = "/trainer/modules/coach/pitches/bank.png";
		this.kind = 1;
		this.hasSides = true;
		this.sideIndex = 0;
		this.categories = new ArrayList();
		this.categories.add("Tor");
		this.categories.add("Abwehr");
		this.categories.add("Angriff");

		this.statNames = new ArrayList();
		this.statNames.add("Gegner");
		this.statNames.add("Note");
		this.statNames.add("Tore");
		this.statNames.add("2 Minuten Strafe");
		this.statNames.add("Gelbe Karte");
		this.statNames.add("Rote Karte");
	}

	@Override
	public final String getSportKey() {
		return "handball";
	}
}
