/*
 * Hides the form dialog without setting confirmed, so showForm returns false unless confirmed was
 * set earlier.
 */
package Tools.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FormDialogCancelListener implements ActionListener
{
    private FormDialog dialog;
    
    FormDialogCancelListener(FormDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        dialog.setVisible(false);
    }
}
