/*
 * Wraps another FontSet and returns each of its six fonts with the same name and style but
 * sizeDelta points added, so a delta of 2 turns an 11-point control font into 13 points.
 */
package Control;

import javax.swing.plaf.FontUIResource;

import org.pushingpixels.substance.api.fonts.FontSet;

/**
 * FontSet, that scales a delivered Font by the given sizeDelta 
 */
final class ScaledFontSet implements FontSet {
    private int sizeDelta;
    private FontSet base;
    
    public ScaledFontSet(FontSet base, int sizeDelta) {
        this.base = base;
        this.sizeDelta = sizeDelta;
    }
    
    /**
     * A new FontUIResource is built on every call, and a negative delta shrinks the font by that
     * many points.
     */
    private FontUIResource scale(FontUIResource baseFont) {
        return new FontUIResource(baseFont.getFontName(), baseFont.getStyle(), baseFont.getSize() + sizeDelta);
    }

    @Override
    public final FontUIResource getControlFont() {
        return scale(base.getControlFont());
    }

    @Override
    public final FontUIResource getMenuFont() {
        return scale(base.getMenuFont());
    }
 
    @Override
    public final FontUIResource getMessageFont() {
        return scale(base.getMessageFont());
    }

    @Override
    public final FontUIResource getSmallFont() {
        return scale(base.getSmallFont());
    }

    @Override
    public final FontUIResource getTitleFont() {
        return scale(base.getTitleFont());
    }

    @Override
    public final FontUIResource getWindowTitleFont() {
        return scale(base.getWindowTitleFont());
    }

}
