/*
 * Loads the look-and-feel settings (skin, font size, menu animation, info tooltips) from
 * SettingsStore under the key returned by Main.getSchemaVersion, applies them to Substance, and
 * writes back only values that changed. applyLookAndFeel registers SkinChangeHandler, which calls
 * saveSettings on every skin change. Helpers also stripe tables in the current skin's colors and
 * flag components with a red background.
 */
package Control;

import java.awt.Color;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.UIManager;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.pushingpixels.substance.api.DecorationAreaType;
import org.pushingpixels.substance.api.SubstanceColorScheme;
import org.pushingpixels.substance.api.SubstanceLookAndFeel;

import app.settings.store.SettingsStore;
import app.ui.MainFrame;

public final class LookAndFeelSettings {

    /**
     * Original backgrounds of highlighted components, keyed by component; an entry is added on the
     * first highlight and kept afterwards.
     */
    private static HashMap componentBackgrounds = new HashMap();
    public static boolean infoTooltipEnabled = true;
    static boolean navMenuAnimation = true;
    static int lafFontSize = 0;
    private static String lafTheme = null;

    public static int getLafFontSize() {
        // Values below -1 are clamped, e.g. -5 gives -1.
        return lafFontSize < -1 ? -1 : lafFontSize;
    }

    public static boolean isNavMenuAnimation() {
        return navMenuAnimation;
    }

    public static String getLafTheme() {
        return lafTheme;
    }

    public static void applyLookAndFeel() {
        navMenuAnimation = SettingsStore.getFlag(Main.getSchemaVersion(), "navigation_menu_animation", navMenuAnimation);
        infoTooltipEnabled = SettingsStore.getFlag(Main.getSchemaVersion(), "info_tooltip", infoTooltipEnabled);
        lafFontSize = SettingsStore.getIntSetting(Main.getSchemaVersion(), "laf_fontsize");
        lafTheme = SettingsStore.getSetting(Main.getSchemaVersion(), "laf_theme");
        // An empty stored theme means that none is chosen.
        if (lafTheme.isEmpty()) {
            lafTheme = null;
        }

        MainFrame.setDefaultLookAndFeelDecorated(true);
        UIManager.put("substancelaf.addWidgets", Boolean.TRUE);

        // Auf NebulaSkin zurückfallen, wenn kein gültiger Substance-Skin gespeichert ist
        boolean fallback = false;
        // Only class names in the Substance package are tried; any other name, or a failed
        // setSkin, falls back.
        if (lafTheme == null || !lafTheme.startsWith("org.pushingpixels.")) {
            fallback = true;
        }
        if (!fallback) {
            fallback = !SubstanceLookAndFeel.setSkin(lafTheme);
        }
        if (fallback) {
            lafTheme = "org.pushingpixels.substance.api.skin.NebulaSkin";
            SubstanceLookAndFeel.setSkin("org.pushingpixels.substance.api.skin.NebulaSkin");
        }
        LookAndFeelSettings.applyFontPolicy(LookAndFeelSettings.getLafFontSize());

        SubstanceLookAndFeel.registerSkinChangeListener(new SkinChangeHandler());
    }

    public static void saveSettings(int fontSize, String theme, boolean navMenuAnimation, boolean infoPane) {

        // A null theme means no change; each value is stored only when it differs from its field.
        if (theme != null && !theme.equals(LookAndFeelSettings.lafTheme)) {
            LookAndFeelSettings.lafTheme = theme;
            SettingsStore.saveSetting(Main.getSchemaVersion(), "laf_theme", theme);
        }

        if (fontSize != LookAndFeelSettings.lafFontSize) {
            LookAndFeelSettings.lafFontSize = fontSize;
            SettingsStore.saveSetting(Main.getSchemaVersion(), "laf_fontsize", String.valueOf(fontSize));
        }

        if (navMenuAnimation != LookAndFeelSettings.navMenuAnimation) {
            LookAndFeelSettings.navMenuAnimation = navMenuAnimation;
            SettingsStore.saveFlag(Main.getSchemaVersion(), "navigation_menu_animation", navMenuAnimation);
        }
        if (infoPane != LookAndFeelSettings.infoTooltipEnabled) {
            LookAndFeelSettings.infoTooltipEnabled = infoPane;
            SettingsStore.saveFlag(Main.getSchemaVersion(), "info_tooltip", infoPane);
        }

    }

    public static boolean loadNavMenuAnimation() {
        // Reads the stored flag without updating the field, which serves only as the default.
        return SettingsStore.getFlag(Main.getSchemaVersion(), "navigation_menu_animation", navMenuAnimation);
    }

    public static void applyTableHighlighter(JXTable dateiAuswahlTabelle) {
        try {
            // If any of these lookups yields null, the table keeps its look and the error is
            // logged.
            SubstanceColorScheme colorScheme = SubstanceLookAndFeel.getCurrentSkin().
                    getActiveColorScheme(DecorationAreaType.GENERAL);
            Color lightBg = colorScheme.getExtraLightColor();
            Color light = colorScheme.getLightColor();
            Color selection = colorScheme.getUltraDarkColor();
            dateiAuswahlTabelle.addHighlighter(
                    HighlighterFactory.createAlternateStriping(lightBg, light));
            dateiAuswahlTabelle.setSelectionBackground(selection);
            dateiAuswahlTabelle.setSelectionForeground(lightBg.brighter());
        } catch (NullPointerException e) {
            System.err.println("Table-Hightlighter nicht möglich: " + e.getMessage());
        }
    }

    public static void setComponentHighlight(JComponent c, boolean isHighlighted) {
        if (isHighlighted) {
            Color bgHightLight = Color.RED;
            // The original color is saved only on the first highlight, so a second highlight does
            // not record red as the original.
            if (!componentBackgrounds.containsKey(c)) {
                componentBackgrounds.put(c, c.getBackground());
            }
            c.setBackground(bgHightLight);
        } else {
            Color bg;
            // A component that was never highlighted keeps its color.
            if ((bg = (Color) componentBackgrounds.get(c)) != null) {
                c.setBackground(bg);
            }
        }

    }

    private static void applyFontPolicy(int fontSize) {
        TahomaFontSet fontset = new TahomaFontSet();
        // The stored font size goes to ScaledFontPolicy together with the fixed Tahoma set.
        ScaledFontPolicy fontPolicy = new ScaledFontPolicy(fontset, fontSize);
        try {
            SubstanceLookAndFeel.setFontPolicy(fontPolicy);
        } catch (Exception e) {
            System.err.println(e);
        }
    }
}
