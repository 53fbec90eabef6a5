/*
 * A fixed font set for the Substance look and feel, which LookAndFeelSettings.applyFontPolicy
 * hands to ScaledFontPolicy. Each getter returns the same preset instance every time.
 */
package Control;

import java.awt.Font;

import javax.swing.plaf.FontUIResource;

import org.pushingpixels.substance.api.fonts.FontSet;

public final class TahomaFontSet implements FontSet {

    private final FontUIResource controlFont = new FontUIResource("Tahoma", Font.PLAIN,
            12);
    /**
     * Only the menu font differs in size (13 instead of 12) and is italic; titles are bold-italic,
     * window titles bold, and the rest plain.
     */
    private final FontUIResource menuFont = new FontUIResource("Tahoma", Font.ITALIC,
            13);
    private final FontUIResource titleFont = new FontUIResource("Tahoma", Font.BOLD | Font.ITALIC,
            12);
    private final FontUIResource windowTitleFont = new FontUIResource("Tahoma", Font.BOLD,
            12);
    private final FontUIResource smallFont = new FontUIResource("Tahoma", Font.PLAIN,
            12);
    private final FontUIResource messageFont = new FontUIResource("Tahoma", Font.PLAIN,
            12);

    @Override
    public final FontUIResource getControlFont() {
        return this.controlFont;
    }

    @Override
    public final FontUIResource getMenuFont() {
        return this.menuFont;
    }

    @Override
    public final FontUIResource getTitleFont() {
        return this.titleFont;
    }

    @Override
    public final FontUIResource getWindowTitleFont() {
        return this.windowTitleFont;
    }

    @Override
    public final FontUIResource getSmallFont() {
        return this.smallFont;
    }

    @Override
    public final FontUIResource getMessageFont() {
        return this.messageFont;
    }
}
