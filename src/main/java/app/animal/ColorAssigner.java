package app.animal;

import app.animal2.Animal;
import app.breeding.ui.AnimalInfoPane;

import java.awt.Color;
import java.util.HashMap;
import java.util.Random;

/**
 * applies the same color to two {@link AnimalInfoPane}s, that show the same
 * animal.
 */
public final class ColorAssigner {

	/**
	 * Holds the first pane seen for an animal id until a second pane with the same id turns up.
	 */
	private final HashMap colorsByKey = new HashMap();
	/**
	 * Holds an animal id's color once it is shown in two panes; later panes for that id reuse it.
	 */
	private final HashMap assignedColors = new HashMap();

	private static final Random random = new Random();
	private static final Color[] palette = new Color[] { Color.RED, Color.GREEN, Color.BLUE, Color.CYAN,
			Color.MAGENTA, Color.WHITE, Color.BLACK, Color.GRAY };
	private int nextPaletteIndex = 0;

	/**
	 * Hands out the eight palette colors in order; after that each call gives a random fully
	 * saturated hue, so two colors may repeat.
	 */
	private Color nextColor() {
		Color c;
		try {
			c = palette[nextPaletteIndex];
			nextPaletteIndex++;
		} catch (ArrayIndexOutOfBoundsException ae) {
			// Index is not increased here, so every call past the palette keeps landing in this
			// branch.
			c = Color.getHSBColor(random.nextFloat(), 1.0f, 1.0f);
		}
		return c;
	}

	public final void assignColor(AnimalInfoPane startPane) {
		if (startPane == null) {
			return;
		}

		Animal animal = startPane.getAnimal();
		// Id 0 is skipped, so unsaved animals never get a color.
		if (animal == null || animal.itemId == 0) {
			// no need to check newly created animals
			return;
		}

		AnimalInfoPane other;

		Color c = (Color) assignedColors.get(animal.itemId);
		if (c == null) {
			// no color assigned yet
			other = (AnimalInfoPane) colorsByKey.get(animal.itemId);
			if (other == null) {
				// animal not seen before
				// map animal id -> startPane
				colorsByKey.put(animal.itemId, startPane);
			} else {
				// same animal currently visible at two places
				// assign a color to both
				colorsByKey.remove(animal.itemId);
				c = nextColor();
				assignedColors.put(animal.itemId, c);
				other.setCardColor(c);
				startPane.setCardColor(c);
			}
		} else {
			startPane.setCardColor(c);
		}
	}
}
