/*
 * Shows a modal, undecorated dialog that asks for free text, optionally capped at a maximum
 * length, and returns what was entered. The static show method configures a fresh dialog, blocks
 * on setVisible until the dialog closes, and returns result. The OK handler sets result only when
 * checkLength accepts the text. Show, the key listener and the OK button all call checkLength,
 * which refreshes the length label and reports whether the limit is kept. Cancel and closing the
 * window dispose without setting result, so show then returns null.
 */
package Tools.dialogs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import app.ui.MainFrame;
import Tools.widget.Dialogs;
import Tools.widget.TextPopupMenu;

/**
 * Modaler Dialog zur Eingabe von einfachem Text.
 * 
 * Zeigt bei gesetzter Maximallänge zusätzlich die aktuelle Länge an.<br>
 * Wenn Eingabe okay, kann nach dem Schließen über die {@link #result}-Variable verfügt werden;
 * bei Abbruch bleibt sie null.
 */
public final class TextInputDialog extends JDialog {

    /**
     * A textMaxLen of zero or less means no limit, so the length label is hidden and checkLength
     * always passes. The preset text is checked once before showing, so the label starts with the
     * right count.
     */
    public static String show(String title, String info, String preInput, int textMaxLen) {
        TextInputDialog diag = new TextInputDialog();
        diag.maxLength = textMaxLen;
        if (textMaxLen <= 0) {
            diag.lengthLabel.setVisible(false);
        }
        diag.titleLabel.setText(title);
        diag.infoLabel.setText(info);
        diag.inputArea.setText(preInput);
        diag.checkLength();
        // Returns only when onOk or onCancel closes the dialog, which is why result can be read on
        // the next line.
        diag.setVisible(true);
        return diag.result;
    }

    /**
     * Zero until show sets it, so a dialog built with the public constructor alone has no length
     * limit.
     */
    private int maxLength;
    /**
     * Stays null unless OK was pressed with an accepted text.
     */
    String result;

    public TextInputDialog() {
        super(MainFrame.getInstance(), true);

        contentPanel = new JPanel();
        titleLabel = new JLabel();
        okButton = new JButton();
        cancelButton = new JButton();
        inputScroll = new JScrollPane();
        inputArea = new JTextArea();
        infoLabel = new JLabel();
        lengthLabel = new JLabel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setModal(true);
        setUndecorated(true);

        contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 3));

        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        titleLabel.setText("Titel");

        okButton.setIcon(new ImageIcon(getClass().getResource("/smp1/ok.png")));
        okButton.setText("OK");
        okButton.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        // Text that is too long keeps the dialog open with an error. For example,
                        // with maxLength 10 the 11 characters of Hallo Welt! make the label read
                        // Länge: 11 von max. 10 Zeichen, and nothing is stored.
                        if ((!checkLength())) {
                            Dialogs.showError("Die Eingabe ist zu lang.");
                            return;
                        }
                        // Set before closing, because closing releases the blocked show call, which
                        // then reads result.
                        result = inputArea.getText();
                        onOk();
                    }
                });

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/smp1/abbrechen.png")));
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        onCancel();
                    }
                });

        inputArea.setColumns(20);
        inputArea.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        inputArea.setLineWrap(true);
        inputArea.setRows(1);
        inputArea.setWrapStyleWord(true);
        // Refreshes the count after every released key, so the label follows what the user types.
        inputArea.addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                checkLength();
            }
        });
        inputScroll.setViewportView(inputArea);

        infoLabel.setText("Info");

        lengthLabel.setText("Max. Länge");

        GroupLayout gl_contentPanel = new GroupLayout(contentPanel);
        contentPanel.setLayout(gl_contentPanel);
        // One column with input area, info, title, the button row and the length label; OK is
        // fixed at 179 and Cancel at 172 pixels wide, with a stretchable gap between them.
        gl_contentPanel.setHorizontalGroup(
                gl_contentPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_contentPanel.createSequentialGroup().addContainerGap().addGroup(gl_contentPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(inputScroll, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE).addComponent(infoLabel, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE).addComponent(titleLabel).addGroup(gl_contentPanel.createSequentialGroup().addComponent(okButton, GroupLayout.PREFERRED_SIZE, 179, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 23, Short.MAX_VALUE).addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 172, GroupLayout.PREFERRED_SIZE)).addComponent(lengthLabel, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)).addContainerGap()));
        // Top to bottom: title, info, the input area starting at 157 pixels and taking extra
        // height, the length label, then the buttons after an 8 pixel gap, with 11 pixels of
        // bottom margin.
        gl_contentPanel.setVerticalGroup(
                gl_contentPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_contentPanel.createSequentialGroup().addContainerGap().addComponent(titleLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(infoLabel, GroupLayout.DEFAULT_SIZE, 14, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(inputScroll, GroupLayout.DEFAULT_SIZE, 157, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(lengthLabel).addGap(8, 8, 8).addGroup(gl_contentPanel.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(okButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE).addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)).addGap(11, 11, 11)));
        // Links the vertical size of both buttons so they are laid out with the same height.
        gl_contentPanel.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[]{cancelButton, okButton});

        GroupLayout gl_dialog = new GroupLayout(getContentPane());
        getContentPane().setLayout(gl_dialog);
        // The gaps running from zero to unbounded, with preferred sizes 400 and 300, give the
        // content pane a preferred size of at least 400 by 300, which pack then uses.
        gl_dialog.setHorizontalGroup(
                gl_dialog.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 400, Short.MAX_VALUE).addGroup(gl_dialog.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        gl_dialog.setVerticalGroup(
                gl_dialog.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 300, Short.MAX_VALUE).addGroup(gl_dialog.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        pack();

        // Centers the packed dialog on the screen.
        setLocationRelativeTo(null);
        TextPopupMenu.attachPopupMenu(inputArea);
    }

    /**
     * Returns true at once when no limit is set, leaving the label untouched. Otherwise it writes
     * the current count and the limit into the label and accepts a length equal to the limit, so
     * 10 of max. 10 passes and 11 fails.
     */
    boolean checkLength() {
        if (maxLength <= 0) {
            return true;
        }
        int length = inputArea.getText().length();
        lengthLabel.setText("Länge: " + length + " von max. " + maxLength + " Zeichen");
        if (length <= maxLength) {
            return true;
        }
        return false;
    }

    /**
     * Both handlers only dispose: OK's text was already stored by the button listener, and cancel
     * leaves result as it was.
     */
    private void onOk() {
        dispose();
    }

    private void onCancel() {
        dispose();
    }

    private javax.swing.JButton cancelButton;
    /**
     * Unlike the other components it is not private, so code in this package can reach the input
     * field.
     */
    javax.swing.JTextArea inputArea;
    private javax.swing.JButton okButton;
    private javax.swing.JLabel infoLabel;
    private javax.swing.JLabel lengthLabel;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JScrollPane inputScroll;
}
