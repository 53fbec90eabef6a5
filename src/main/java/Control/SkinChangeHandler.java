/*
 * Listens for Substance skin changes: it refreshes every DataTable, then stores the new skin's
 * class name through saveSettings, passing the other current values so that only the theme is
 * written.
 */
package Control;

import org.pushingpixels.substance.api.SubstanceLookAndFeel;
import org.pushingpixels.substance.api.skin.SkinChangeListener;

import Tools.renderers.DataTable;

final class SkinChangeHandler implements SkinChangeListener {

    @Override
    public final void skinChanged() {
        DataTable.updateAllTables();
        String className = SubstanceLookAndFeel.getCurrentSkin().getClass().getName();
        LookAndFeelSettings.saveSettings(LookAndFeelSettings.lafFontSize, className, LookAndFeelSettings.navMenuAnimation, LookAndFeelSettings.infoTooltipEnabled);
    }
}
