package app.ui;

import org.junit.Test;

/** Product 101 (Test 2): every module of its menus opens and closes. */
public class Test2ModulesTest {

    @Test
    public void everyModuleOpens() throws Exception {
        ModuleCheck.assertEveryModuleOpens(101);
    }
}
