package app.ui;

import org.junit.Test;

/** Product 1 (Dienstplaner): every module of its menus opens and closes. */
public class DienstplanerModulesTest {

    @Test
    public void everyModuleOpens() throws Exception {
        // Product 1 selects which menus' modules are opened and closed.
        ModuleCheck.assertEveryModuleOpens(1);
    }
}
