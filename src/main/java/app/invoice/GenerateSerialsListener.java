/*
 * Runs Serial.generateSerials while the owner panel shows a busy state, then calls render so the
 * available table is queried again and shows the new counts.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.model2.Serial;
import app.ui.MainFrame;

/**
 * Listener von SerialManagerPanel für: generateSerialsButton.actionPerformed
 */
final class GenerateSerialsListener implements ActionListener
{
    private SerialManagerPanel owner;

    GenerateSerialsListener(SerialManagerPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        MainFrame.setBusyOn(owner, true);
    	Serial.generateSerials();
        MainFrame.setBusyOn(owner, false);
        owner.render();
    }
}
