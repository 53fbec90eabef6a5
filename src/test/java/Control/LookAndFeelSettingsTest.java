package Control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.settings.store.SettingsStore;

import javax.swing.SwingUtilities;

import org.junit.Test;
import org.pushingpixels.substance.api.SubstanceLookAndFeel;

/**
 * Skin and font settings: a skin chosen in the running program and the font size and menu
 * animation saved by the settings are stored for the user and applied at the next start.
 */
public class LookAndFeelSettingsTest {

    private static final String SKIN = "org.pushingpixels.substance.api.skin.BusinessSkin";

    @Test
    public void savedSkinAndFontAreAppliedAtNextStart() throws Exception {
        TestApp.startDemo(16);
        // the skin change saves the skin (SkinChangeHandler), the settings save size and animation
        SwingUtilities.invokeAndWait(() -> SubstanceLookAndFeel.setSkin(SKIN));
        // The asserts below expect font size 2 and menu animation off as the result of these
        // arguments.
        LookAndFeelSettings.saveSettings(2, null, false, true);

        // next start: the values in memory are the first-run ones again, then read from the store
        LookAndFeelSettings.lafFontSize = 0;
        LookAndFeelSettings.navMenuAnimation = true;
        // Run on the Swing event thread and waited for, so the skin and font are applied before
        // the asserts.
        SwingUtilities.invokeAndWait(LookAndFeelSettings::applyLookAndFeel);

        assertEquals(SKIN, SettingsStore.getSetting(Main.getSchemaVersion(), "laf_theme"));
        assertEquals(SKIN, LookAndFeelSettings.getLafTheme());
        assertEquals(SKIN, SubstanceLookAndFeel.getCurrentSkin().getClass().getName());
        assertEquals(2, LookAndFeelSettings.getLafFontSize());
        assertFalse(LookAndFeelSettings.isNavMenuAnimation());
    }
}
