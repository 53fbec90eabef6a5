/*
 * OK button action: marks the dialog saved, then saves it and hides it only if saveData succeeds.
 */
package Tools.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkListener implements ActionListener
{

    private EditDialog dialog;

    OkListener(EditDialog master)
    {            
        this.dialog = master;
    }

    public final void actionPerformed(ActionEvent arg0)
    {
        dialog.saved = true;

        dialog.save(true);
    }
}
