package app.ui;

import org.junit.Test;

/** Product 0 (Faktura): every module of its menus opens and closes. */
public class FakturaModulesTest {

    @Test
    public void everyModuleOpens() throws Exception {
        // Product 0 selects which menus' modules are opened and closed.
        ModuleCheck.assertEveryModuleOpens(0);
    }
}
