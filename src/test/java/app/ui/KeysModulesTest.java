package app.ui;

import org.junit.Test;

/** Product 18 (Schlüsselverwaltung): every module of its menus opens and closes. */
public class KeysModulesTest {

    @Test
    public void everyModuleOpens() throws Exception {
        // Product 18 selects which menus' modules are opened and closed.
        ModuleCheck.assertEveryModuleOpens(18);
    }
}
