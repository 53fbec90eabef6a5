package Tools.daterange;

import static org.junit.Assert.assertArrayEquals;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * A field whose strike-through and underline were switched on and off again paints like a plain
 * field.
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

    private static int[] pixels(LineTextField field) {
        field.setSize(120, 20);
        BufferedImage image = new BufferedImage(120, 20, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.createGraphics();
        field.paint(g);
        g.dispose();
        return image.getRGB(0, 0, 120, 20, null, 0, 120);
    }
}
