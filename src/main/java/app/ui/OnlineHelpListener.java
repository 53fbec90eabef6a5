/*
 * The online-help menu item reads the online-help URL from the current runtime mode on each action
 * and opens it in the browser through FileUtil.
 */
package app.ui;

import Control.Main;
import Tools.util.FileUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OnlineHelpListener implements ActionListener {
    private final MainFrame mainFrame;
    OnlineHelpListener(final MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }
    @Override
    public void actionPerformed(ActionEvent evt) {
        String url = Main.getRuntimeMode().getOnlineHelpUrl();
        FileUtil.openUrlInBrowser(url);
    }
}
