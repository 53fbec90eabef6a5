/*
 * The extra button ends the dialog as confirmed, but only when the form's isCancellable returns
 * true. Otherwise the click is ignored and the dialog stays open.
 */
package Tools.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FormDialogExtraListener implements ActionListener
{
    private FormDialog dialog;
    
    FormDialogExtraListener(FormDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        boolean cancellable = this.dialog.form.isCancellable();
        if(!cancellable) return;
        
        dialog.confirmed = true;
        dialog.setVisible(false);
    }
}
