/*
 * Paints LineTextField instances into a 120 by 20 pixel RGB image and compares the pixel arrays.
 * One test switches both lines on and then off again, and expects the same pixels as an untouched
 * field. The other finds, for each line style, the first image row that differs from the plain
 * field, and expects the strike-through row to lie above the underline row.
 */
package Tools.daterange;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * A field whose strike-through and underline were switched on and off again paints like a plain
 * field; the underline lies below the strike-through.
 */
public class LineTextFieldTest {

    @Test
    public void linesSwitchedOffAreNotPainted() {
        LineTextField plain = new LineTextField("abgesagt");
        LineTextField toggled = new LineTextField("abgesagt");
        toggled.setStrikeThrough(true);
        toggled.setUnderline(true);
        toggled.setStrikeThrough(false);
        toggled.setUnderline(false);
        assertArrayEquals(pixels(plain), pixels(toggled));
    }

    @Test
    public void underlineIsDrawnBelowTheStrikeThrough() {
        int[] plain = pixels(new LineTextField("abgesagt"));
        LineTextField struck = new LineTextField("abgesagt");
        struck.setStrikeThrough(true);
        LineTextField underlined = new LineTextField("abgesagt");
        underlined.setUnderline(true);
        assertTrue(firstChangedRow(plain, pixels(struck)) < firstChangedRow(plain, pixels(underlined)));
    }

    private static int firstChangedRow(int[] plain, int[] drawn) {
        for (int i = 0; i < plain.length; i++) {
            if (plain[i] != drawn[i]) {
                // getRGB returns the pixels row by row, 120 per row, so dividing the index gives
                // the row: index 250 lies in row 2.
                return i / 120;
            }
        }
        // Returns -1 when the two images are equal.
        return -1;
    }

    /**
     * Sets the size explicitly because a field that was never laid out has no size to paint into.
     */
    private static int[] pixels(LineTextField field) {
        field.setSize(120, 20);
        BufferedImage image = new BufferedImage(120, 20, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.createGraphics();
        field.paint(g);
        g.dispose();
        return image.getRGB(0, 0, 120, 20, null, 0, 120);
    }
}
