package app.ui;

import org.junit.Test;

/** Product 12 (Trainerscout): every module of its menus opens and closes. */
public class TrainerModulesTest {

    @Test
    public void everyModuleOpens() throws Exception {
        ModuleCheck.assertEveryModuleOpens(12);
    }
}
