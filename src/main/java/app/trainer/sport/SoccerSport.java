/*
 * Soccer profile for sport type 1, also the sport of the default league getInstance creates. It
 * sets id 1, four categories and nine stat names, and only getSportKey is overridden, so the three
 * default fields and six default goals of Sport apply.
 */
package app.trainer.sport;

import java.util.ArrayList;

public class SoccerSport extends Sport {
	public SoccerSport() {
		this.id = 1;
		this.sportName = "starker Fu\u00df";
		this.pitchImagePath = "/trainer/modules/coach/pitches/soccerpitch2.png";
		this.bankImagePath = "/trainer/modules/coach/pitches/bank.png";
		this.kind = 0;
		this.hasSides = true;
		this.sideIndex = 0;
		this.categories = new ArrayList();
		this.categories.add("Tor");
		this.categories.add("Abwehr");
		this.categories.add("Mittelfeld");
		this.categories.add("Sturm");
		this.statNames = new ArrayList();
		this.statNames.add("Gegner");
		this.statNames.add("Note");
		this.statNames.add("Tore");
		this.statNames.add("Vorlagen");
		this.statNames.add("Eingewechselt");
		this.statNames.add("Ausgewechselt");
		this.statNames.add("Gelbe Karte");
		this.statNames.add("Gelb-/Rote Karte");
		this.statNames.add("Rote Karte");
	}

	@Override
	public final String getSportKey() {
		return "fball";
	}
}
