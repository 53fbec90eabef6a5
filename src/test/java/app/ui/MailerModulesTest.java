package app.ui;

import org.junit.Test;

/** Product 16 (Newsletter & Kontakte, the default): every module of its menus opens and closes. */
public class MailerModulesTest {

    @Test
    public void everyModuleOpens() throws Exception {
        // Product 16 selects which menus' modules are opened and closed.
        ModuleCheck.assertEveryModuleOpens(16);
    }
}
