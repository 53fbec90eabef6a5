package app.ui;

import Control.TestApp;
import app.animal.AnimalRecords;

import org.junit.Test;

/** Product 14 (Breeder Software): every module of its menus opens and closes. */
public class BreederModulesTest {

    @Test
    public void everyModuleOpens() throws Exception {
        // as the species chooser's "Immer mit dieser Tierart starten" does
        TestApp.database(14);
        AnimalRecords.setDefaultSpecies("Hund");
        // Runs after the default species is set, so modules open with "Hund" already chosen.
        ModuleCheck.assertEveryModuleOpens(14);
    }
}
