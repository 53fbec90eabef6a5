/*
 * Wraps a text field with a small borderless icon button on its east side. Callers read and write
 * the text through getText and setText, and can replace the button's icon, tooltip and click
 * handling through configureClearButton. The panel keeps no state beyond its two child components.
 */
package Tools.datepicker;

import Tools.util.FileUtil;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class ClearableTextField extends JPanel {

    private JButton clearButton;
    private JTextField textField;

    public ClearableTextField() {
        textField = new JTextField();
        clearButton = new JButton();
        setLayout(new BorderLayout());
        add(textField, BorderLayout.CENTER);
        clearButton.setIcon(new ImageIcon(getClass().getResource("/smpk/abbrechen.png")));
        clearButton.setToolTipText("Leert das Eingabefeld");
        clearButton.setBorder(null);
        // The button is kept out of the focus cycle, so tabbing moves from the text field straight
        // to the next component.
        clearButton.setFocusable(false);
        clearButton.setMargin(new Insets(0, 0, 0, 0));
        clearButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });
        add(clearButton, BorderLayout.EAST);
    }

    public final void hideClearButton(boolean hide) {
        clearButton.setVisible(false);
    }

    public final void configureClearButton(String icon, String tooltipText, ActionListener action) {
        clearButton.setToolTipText(tooltipText);
        // The icon is loaded through FileUtil.loadIcon instead of the class-path lookup the
        // constructor uses.
        ImageIcon buttonIcon = FileUtil.loadIcon(icon);
        clearButton.setIcon(buttonIcon);
        clearButton.setToolTipText(tooltipText);
        // Swing keeps every listener added, so calling this more than once leaves all earlier
        // actions attached and each one runs on a click.
        clearButton.addActionListener(action);
    }

    public final String getText() {
        return textField.getText();
    }

    public final void setText(String t) {
        textField.setText(t);
    }
}
