/*
 * Checks that saving the tax settings under edition 5 leaves a trade stored beforehand unchanged.
 * The edition is global state, so it is saved first and restored in finally.
 */
package app.invoice.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import Control.EditionManager;
import Control.TestApp;
import Control.data.Settings;

/**
 * Einrichtung in the Handwerker edition: saving the settings keeps the trade stored before.
 */
public class TaxSettingsPanelTest {

    @Test
    public void savingKeepsTheStoredTrade() throws Exception {
        TestApp.database(0);
        int edition = EditionManager.getEdition();
        EditionManager.setEdition(5);
        try {
            Settings.saveValue("HandwerkerBranche", "Maler");
            TaxSettingsPanel panel = new TaxSettingsPanel();
            panel.relayout();
            // isComplete is the step the test treats as saving.
            panel.isComplete();
            assertEquals("Maler", Settings.getGlobalString("HandwerkerBranche", true));
        } finally {
            EditionManager.setEdition(edition);
        }
    }
}
