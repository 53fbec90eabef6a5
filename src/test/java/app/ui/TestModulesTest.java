package app.ui;

import org.junit.Test;

/** Product 100 (Test): every module of its menus opens and closes. */
public class TestModulesTest {

    @Test
    public void everyModuleOpens() throws Exception {
        ModuleCheck.assertEveryModuleOpens(100);
    }
}
