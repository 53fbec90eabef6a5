package app.ui;

import org.junit.Test;

/** Product 17 (ScoutAdmin): every module of its menus opens and closes. */
public class ScoutAdminModulesTest {

    @Test
    public void everyModuleOpens() throws Exception {
        ModuleCheck.assertEveryModuleOpens(17);
    }
}
