package app.ui;

import org.junit.Test;

/** Product 11 (SammlerScout): every module of its menus opens and closes. */
public class CollectorModulesTest {

    @Test
    public void everyModuleOpens() throws Exception {
        // Product 11 selects which menus' modules are opened and closed.
        ModuleCheck.assertEveryModuleOpens(11);
    }
}
