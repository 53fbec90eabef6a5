/*
 * Asks the user which kind of contact to create and hands the answer back through getResult. The
 * constructor builds the three buttons and ends by showing the dialog. Because the dialog is modal
 * with the main frame as owner, that last call blocks until a button hides the window, so callers
 * read getResult once the constructor has returned. Each button sets the result before hiding the
 * window: the person button stores new Contact(2), the group button new Contact(1), and cancel
 * stores null.
 */
package app.contacts.ui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import app.contact.Contact;
import app.ui.MainFrame;

public final class ContactTypeDialog extends javax.swing.JDialog {

    /**
     * Stays null until the person or group button is pressed, so cancelling or closing the window
     * leaves it null.
     */
    Contact result;
    private JButton cancelButton;

    private JButton groupButton;

    private JButton personButton;

    /**
     * Creates new form ContactTypeDialog
     */
    public ContactTypeDialog() {
        super(MainFrame.getInstance(), true);
        ButtonGroup typeGroup = new ButtonGroup();
        personButton = new JButton();
        groupButton = new JButton();
        cancelButton = new JButton();
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Art des Kontakts");
        setResizable(false);
        // Three rows in one column, one per button, with 10 px of vertical space between them.
        getContentPane().setLayout(new GridLayout(3, 1,
                0, 10));
        personButton.setIcon(new ImageIcon(getClass().getResource(
                "/smp1/ok.png"))); // NOI18N
        personButton.setText("Einzelperson");
        personButton.setHorizontalAlignment(SwingConstants.LEFT);
        personButton.addActionListener(new ActionListener() {

            
            public void actionPerformed(ActionEvent evt) {

                result = new Contact(2);
                // Hiding the dialog rather than disposing it ends the modal wait in the
                // constructor while the result stays readable.
                setVisible(false);
            }
        });
        getContentPane().add(personButton);

        groupButton.setIcon(new ImageIcon(getClass().getResource(
                "/smp1/ok.png"))); // NOI18N
        groupButton.setText("Gruppen-Kontakt (Firma, Behörde, Verein usw.)");
        groupButton.setHorizontalAlignment(SwingConstants.LEFT);
        groupButton.addActionListener(new ActionListener() {

           
            public void actionPerformed(ActionEvent evt) {

                result = new Contact(1);
                setVisible(false);

            }
        });
        getContentPane().add(groupButton);

        cancelButton.setIcon(new ImageIcon(getClass().getResource(
                "/smp1/abbrechen.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.setHorizontalAlignment(SwingConstants.LEFT);
        cancelButton.addActionListener(new ActionListener() {

           
            public void actionPerformed(ActionEvent evt) {
                result = null;
                setVisible(false);
            }
        });
        getContentPane().add(cancelButton);

        pack();
        setLocationRelativeTo(null);
        // Must come last: on this modal dialog it blocks until a button hides the window, so
        // everything above has to be set up first.
        setVisible(true);

    }

    /**
     * @return the result
     */
    public final Contact getResult() {
        // Null means cancelled or closed, otherwise a new Contact of the chosen kind.
        return result;
    }

}
