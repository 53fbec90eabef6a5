/*
 * Help button action: opens, through CommandRunner, the help file that AppPaths resolves for the
 * stored topic. The dialog argument is not kept.
 */
package Tools.dialogs2;

import Control.AppPaths;
import Tools.util.CommandRunner;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HelpListener implements ActionListener
{

    private String topic;

    HelpListener(EditDialog dialog, String newTopic)
    {
        this.topic = newTopic;
    }

    public final void actionPerformed(ActionEvent arg0)
    {
        CommandRunner.openFile(AppPaths.getHelpFile(topic));
    }
}
