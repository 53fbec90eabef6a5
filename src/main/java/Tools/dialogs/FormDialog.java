/*
 * Modal host that shows a FormPanel above a row of OK and cancel buttons and reports whether the
 * form was confirmed. showForm links form and dialog, relabels or hides the buttons from the
 * form's texts, sizes the window to the screen or to the form's clamped size, and blocks in
 * setVisible. Only confirm, after isComplete returns true, and the extra button's listener set
 * confirmed; cancel and closing the window leave it false.
 */
package Tools.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import app.ui.MainFrame;
import Tools.util.SwingUtils;

/**
 * Dialog zur Anzeige eines Formulars mit OK- und Abbrechen-Button.
 */
public final class FormDialog extends JDialog
{
    /*================================
    // Attribute
    ================================*/
    private JButton extraButton;
    private JButton cancelButton;
    private JButton okButton;
    private JPanel contentPanel;
    private JPanel buttonPanel;
    boolean confirmed = false;
    FormPanel form;
    
    /*================================
    // Konstruktor
    ================================*/
    private FormDialog()
    {
        super(MainFrame.getInstance(), true);
        
        // The extra button is built here but joins the button row only through addExtraButton.
        extraButton = new JButton();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        contentPanel = new JPanel();
        
        extraButton.setText("Zusatz-Button");
        extraButton.addActionListener(new FormDialogExtraListener(this));
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setModal(true);

        buttonPanel.setPreferredSize(new Dimension(400, 50));
        // One row in which the buttons share the width equally.
        buttonPanel.setLayout(new GridLayout(1, 0));

        okButton.setIcon(new ImageIcon(getClass().getResource("/smp1/ok.png")));
        okButton.setText("OK");
        okButton.addActionListener(new FormDialogOkListener(this));
        buttonPanel.add(okButton);
        
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/smp1/abbrechen.png")));
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new FormDialogCancelListener(this));
        buttonPanel.add(cancelButton);
        
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        contentPanel.setLayout(new BorderLayout());
        getContentPane().add(contentPanel, BorderLayout.CENTER);

        pack();
        SwingUtils.bindEscapeToClose(this);
    }
    
    /*================================
    // Methoden
    ================================*/
	/** Anzeigen eines Formulars. */
    public static boolean showForm(FormPanel form)
    {
        // A null form returns false without opening a dialog.
        if(form==null) return false;
        
        FormDialog dialog = new FormDialog();
        dialog.form = form;
        form.host = dialog;
        String okText = form.getOkText();
        // A null OK text hides the OK button; the cancel text below works the same way.
        if(okText==null)
        {
            dialog.okButton.setVisible(false);
        }
        else
        {
            dialog.okButton.setText(okText);
        }
        
        String cancelText = form.getCancelText();
        if(cancelText==null)
        {
            dialog.cancelButton.setVisible(false);
        }
        else
        {
            dialog.cancelButton.setText(cancelText);
        }
        dialog.contentPanel.add(form);

        // A null sizeForCode means full screen: the dialog takes the maximum screen size and is
        // not recentered.
        boolean fullscreen = form.sizeForCode()==null;
        Dimension maxsize = Control.Bootstrap.getMaxScreenSize();
        if(fullscreen)
        {
            dialog.setPreferredSize(maxsize);
            dialog.pack();
        }
        else
        {
          // Formular verkleinern, wenn es größer als der Bildschirm ist:
          Dimension size = new Dimension(form.sizeForCode());
          if(maxsize.getSize().height < size.height) size.height = maxsize.height;
          if(maxsize.getSize().width < size.width)   size.width = maxsize.width;
          
          // Equal minimum, maximum and preferred sizes pin the form to that size.
          dialog.form.setMinimumSize(size);
          dialog.form.setMaximumSize(size);
          dialog.form.setPreferredSize(size);
          
          dialog.pack();
          dialog.setLocationRelativeTo(null);
        }
        
        dialog.setTitle(form.getTitle());
        // Runs before the dialog is shown so the form can fill its contents; SearchDialog filters
        // its list here.
        dialog.form.relayout();
        dialog.setVisible(true);
        
        return dialog.confirmed;
    }
    
	/**
	 * Bestätigen, sofern das Formular vollständig ist.
	 */
    final void confirm()
    {
        boolean complete = form.isComplete();
        // An incomplete form keeps the dialog open. isComplete may itself show a message, as
        // SearchDialog's does.
        if(!complete) return; // Eingaben nicht ok
        confirmed = true;
        setVisible(false);
    }
    
    protected final void onOk()
    {
        this.confirm();
    }
    
    protected final void addExtraButton(String text, String imageResource)
    {
        this.extraButton.setText(text);
        SwingUtils.setIconFromResource(this.extraButton, imageResource, null);
        // Index 1 places the extra button between OK and cancel.
        this.buttonPanel.add(this.extraButton, 1);
    }
}
