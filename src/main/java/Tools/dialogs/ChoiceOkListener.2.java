package Tools.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Copies the combo box selection into the dialog and hides it, which unblocks the modal setVisible
 * call.
 */
final class ChoiceOkListener implements ActionListener
{
    private ChoiceDialog2 dialog;
    
    ChoiceOkListener(ChoiceDialog2 dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        dialog.result = dialog.choiceBox.getSelectedItem();
        dialog.setVisible(false);
    }
}
