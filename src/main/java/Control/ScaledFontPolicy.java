/*
 * Gives Substance a font set that wraps the base set and shifts every font size by sizeDelta. The
 * look-and-feel name and the defaults table are ignored, and each call builds a new wrapper.
 */
package Control;

import javax.swing.UIDefaults;

import org.pushingpixels.substance.api.fonts.FontPolicy;
import org.pushingpixels.substance.api.fonts.FontSet;

/**
 * FontPolicy, that modifies a delivered FontSet to scale available Fonts
 */
final class ScaledFontPolicy implements FontPolicy {

    private TahomaFontSet base;
    private int sizeDelta;
 
    ScaledFontPolicy(TahomaFontSet base, int sizeDelta) {
        this.base = base;
        this.sizeDelta = sizeDelta;
    }
    
    @Override
    public final FontSet getFontSet(String laf, UIDefaults table) {
        return new ScaledFontSet(base, sizeDelta);
    }
}
