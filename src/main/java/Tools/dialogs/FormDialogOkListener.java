/*
 * OK delegates to confirm, so the dialog closes as confirmed only when the form reports itself
 * complete.
 */
package Tools.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FormDialogOkListener implements ActionListener
{
    private FormDialog dialog;
    
    FormDialogOkListener(FormDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        dialog.confirm();
    }
}
