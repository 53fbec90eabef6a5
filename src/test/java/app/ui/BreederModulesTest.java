package app.ui;

import org.junit.Test;

/** Product 14 (Breeder Software): every module of its menus opens and closes. */
public class BreederModulesTest {

    @Test
    public void everyModuleOpens() throws Exception {
        ModuleCheck.assertEveryModuleOpens(14);
    }
}
