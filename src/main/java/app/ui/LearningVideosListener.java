/*
 * The learning-videos menu item opens the video URL of the current runtime mode in the browser
 * when one is set.
 */
package app.ui;

import Control.Main;
import Tools.util.FileUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LearningVideosListener implements ActionListener {
    private final MainFrame mainFrame;
    LearningVideosListener(final MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }
    @Override
    public void actionPerformed(ActionEvent evt) {
        String url = Main.getRuntimeMode().getVideoUrl();
        // A null URL opens nothing; MainFrame.launch also hides this item when the URL is blank.
        if (url != null) {
            FileUtil.openUrlInBrowser(url);
        }
    }
}
