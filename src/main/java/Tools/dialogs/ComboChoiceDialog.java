/*
 * Modal dialog that asks the user to pick one element of a list from a combo box. choose fills a
 * fresh combo model with the items in order, sets the info and question labels, then blocks in
 * setVisible until the dialog is hidden or disposed. It then returns the result field, which the
 * dialog code itself never assigns; the OK button's ChoiceOkListener receives the dialog.
 * chooseOnEventThread runs choose on the event dispatch thread for callers on other threads.
 */
package Tools.dialogs;

import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import app.ui.MainFrame;

public final class ComboChoiceDialog extends JDialog
{
    private JButton okButton;
    JComboBox choiceBox;
    private JLabel questionLabel;
    private JLabel infoLabel;
    /**
     * Stays null unless package code assigns it, so closing the window yields null.
     */
    Object result;
    
    public ComboChoiceDialog()
    {
        super(MainFrame.getInstance(), true);
        
        infoLabel = new JLabel();
        choiceBox = new JComboBox<>();
        okButton = new JButton();
        questionLabel = new JLabel();
        
        // Closing the window disposes the dialog, which also releases the blocking setVisible call
        // in choose.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        infoLabel.setText("Info");
        // Up to 16 items show in the popup before it scrolls.
        choiceBox.setMaximumRowCount(16);

        okButton.setIcon(new ImageIcon(getClass().getResource("/smp1/ok.png"))); 
        okButton.setText("OK");
        okButton.addActionListener(new ChoiceOkListener(this));
        questionLabel.setText("Frage");
        
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(infoLabel, GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE)
                    .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE)
                    .addComponent(choiceBox, GroupLayout.PREFERRED_SIZE, 218, GroupLayout.PREFERRED_SIZE)
                    .addComponent(okButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(infoLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(questionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(choiceBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }
    
    public static Object choose(ArrayList items, String info, String question)
    {
        // Null or empty input returns null without building a dialog.
        if(items==null || items.isEmpty()) return null;
        
        ComboChoiceDialog dialog = new ComboChoiceDialog();
        
        DefaultComboBoxModel model = new DefaultComboBoxModel<>();
        for(Object item: items) model.addElement(item);
        
        dialog.setTitle("Auswahl...");
        // Centers the dialog on the screen, using the size that the constructor's pack already
        // fixed.
        dialog.setLocationRelativeTo(null);
        dialog.choiceBox.setModel(model);
        dialog.infoLabel.setText(info);
        dialog.questionLabel.setText(question);
        
        // Blocks here because the dialog is modal.
        dialog.setVisible(true);
        return dialog.result;
    }
    
    /**
     * Zeigt die Auswahl über den Event-Dispatch-Thread an und wartet auf das Ergebnis.
     */
    public static Object chooseOnEventThread(ArrayList items, String info, String question)
    {
        ChoiceInvoker invoker = new ChoiceInvoker();
        invoker.question = question;
        invoker.info = info;
        invoker.items = items;
        
        try
        {
            // invokeAndWait blocks this thread until run finishes. It cannot be called from the
            // event dispatch thread itself.
            SwingUtilities.invokeAndWait(invoker);
        }
        catch (Exception e)
        {
            // If the thread is interrupted or choose throws, the trace is printed and result stays
            // null.
            e.printStackTrace();
        }
        
        // Returns the chosen item, or null when the list was empty, the window was closed or the
        // call failed.
        return invoker.result!=null?invoker.result:null;
    }
}
