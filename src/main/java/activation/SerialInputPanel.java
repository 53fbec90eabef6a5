/*
 * Builds the activation form: a description, name and e-mail fields, a serial field, an e-mail
 * opt-in checkbox, a warning label and the activate button, nested in GroupLayout panels. The
 * constructor first creates every component, then configures and lays out each sub-panel, and
 * finally places the content panel inside this panel. The button and the serial field are wired to
 * listeners that read the package-visible fields back. buildSupportText supplies the contact text
 * for their dialogs.
 */
package activation;

import Tools.util.TextUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public final class SerialInputPanel extends JPanel
{
    /**
     * Holds all visible parts inside a 10-pixel empty border; this panel only wraps it with outer
     * gaps.
     */
    private JPanel contentPanel;
    /**
     * Package-visible so the listeners can reach it; EnterKeyListener clicks it.
     */
    JButton activateButton;
    /**
     * Read by ActivateButtonListener and passed to the online activation as the opt-in flag.
     */
    JCheckBox emailOptInCheckBox;
    JTextField emailField;
    JTextField nameField;
    JTextField serialField;
    private JLabel nameLabel;
    private JLabel emailLabel;
    private JLabel serialLabel;
    private JLabel internetLabel;
    private JLabel descriptionLabel;
    private JPanel nameEmailPanel;
    private JPanel serialPanel;
    
    public SerialInputPanel() {
        this.contentPanel = new JPanel();
        this.serialPanel = new JPanel();
        this.serialField = new JTextField();
        this.serialLabel = new JLabel();
        this.descriptionLabel = new JLabel();
        this.nameEmailPanel = new JPanel();
        this.nameLabel = new JLabel();
        this.nameField = new JTextField();
        this.emailLabel = new JLabel();
        this.emailField = new JTextField();
        this.activateButton = new JButton();
        this.internetLabel = new JLabel();
        this.emailOptInCheckBox = new JCheckBox();
        this.contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.serialPanel.setBorder(BorderFactory.createEtchedBorder());
        this.serialField.setBorder(BorderFactory.createEtchedBorder());
        // A narrow preferred size; the layout below gives the field a preferred width of 255 and
        // lets it stretch.
        this.serialField.setPreferredSize(new Dimension(50, 18));
        // Only the serial field gets an Enter handler, so Enter in the name or e-mail field
        // triggers nothing.
        this.serialField.addActionListener(new EnterKeyListener(this));
        this.serialLabel.setText("Serien-Nr:");
        final GroupLayout serialPanelLayout = new GroupLayout(this.serialPanel);
        this.serialPanel.setLayout(serialPanelLayout);
        // In these GroupLayout calls -1 is DEFAULT_SIZE, -2 is PREFERRED_SIZE and 32767 is
        // Short.MAX_VALUE, so the serial field has its default minimum, a preferred width of 255
        // and unbounded growth.
        serialPanelLayout.setHorizontalGroup(serialPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(serialPanelLayout.createSequentialGroup().addContainerGap().addComponent(this.serialLabel).addGap(21, 21, 21).addComponent(this.serialField, -1, 255, 32767).addContainerGap()));
        // Vertically the field is fixed at its preferred height and centered with its label; the
        // trailing container gap absorbs any extra height.
        serialPanelLayout.setVerticalGroup(serialPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(serialPanelLayout.createSequentialGroup().addContainerGap().addGroup(serialPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(this.serialField, -2, -1, -2).addComponent(this.serialLabel)).addContainerGap(-1, 32767)));
        this.descriptionLabel.setText("<html><b>Vollversion aktivieren</b><br>Hiermit erhalten Sie Ihre pers\u00f6nliche Nutzerlizenz.<br>Eine \u00dcberlassung an dritte, ohne unser Einverst\u00e4ndnis ist strafbar.<br>Bitte geben Sie Ihre Daten und Seriennummer in die Felder,<br>anschlie\u00dfend kann das Programm gestartet werden.</html>");
        this.nameEmailPanel.setBorder(BorderFactory.createEtchedBorder());
        // getBundle and getString throw MissingResourceException when the bundle or a key is
        // absent, so the constructor fails rather than showing empty labels.
        final ResourceBundle bundle = ResourceBundle.getBundle("Trial/SerialInput");
        this.nameLabel.setText(bundle.getString("Name"));
        this.nameField.setBorder(BorderFactory.createEtchedBorder());
        this.emailLabel.setText(bundle.getString("Email"));
        this.emailField.setBorder(BorderFactory.createEtchedBorder());
        final GroupLayout nameEmailPanelLayout = new GroupLayout(this.nameEmailPanel);
        this.nameEmailPanel.setLayout(nameEmailPanelLayout);
        // The labels share one right-aligned column and the fields another with a preferred width
        // of 246, so both fields line up and widen together.
        nameEmailPanelLayout.setHorizontalGroup(nameEmailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(nameEmailPanelLayout.createSequentialGroup().addContainerGap().addGroup(nameEmailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.nameLabel, GroupLayout.Alignment.TRAILING).addComponent(this.emailLabel, GroupLayout.Alignment.TRAILING)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(nameEmailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.emailField, -1, 246, 32767).addComponent(this.nameField, -1, 246, 32767)).addContainerGap()));
        nameEmailPanelLayout.setVerticalGroup(nameEmailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(nameEmailPanelLayout.createSequentialGroup().addContainerGap().addGroup(nameEmailPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.nameLabel).addComponent(this.nameField, -2, -1, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(nameEmailPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.emailLabel).addComponent(this.emailField, -2, -1, -2)).addContainerGap(19, 32767)));
        // Font style 1 is Font.BOLD and alignment 2 is SwingConstants.LEFT, which keeps the icon
        // and text at the left of the wide button.
        this.activateButton.setFont(new Font("Tahoma", 1, 12));
        // The leading slash resolves the icon from the classpath root, so the image must be
        // packaged there.
        this.activateButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/ok.png")));
        this.activateButton.setText("Vollversion aktivieren");
        this.activateButton.setHorizontalAlignment(2);
        // The listener receives this panel both to read the fields and to parent its dialogs.
        this.activateButton.addActionListener(new ActivateButtonListener(this));
        this.internetLabel.setFont(new Font("Tahoma", 1, 11));
        this.internetLabel.setForeground(Color.red);
        this.internetLabel.setHorizontalAlignment(2);
        this.internetLabel.setText(bundle.getString("SerialInput.l_inet.text"));
        // HTML text lets the long label wrap inside the checkbox.
        this.emailOptInCheckBox.setText("<html>Ich m\u00f6chte per e-Mail benachrichtigt werden, falls es wichtige Informationen zur Software gibt.</html>");
        // Zero border and zero margin remove the checkbox's default padding.
        this.emailOptInCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.emailOptInCheckBox.setMargin(new Insets(0, 0, 0, 0));
        final GroupLayout contentPanelLayout = new GroupLayout(this.contentPanel);
        this.contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(contentPanelLayout.createSequentialGroup().addContainerGap().addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.descriptionLabel, GroupLayout.Alignment.TRAILING, -1, 353, 32767).addComponent(this.nameEmailPanel, -1, -1, 32767).addComponent(this.emailOptInCheckBox, -1, 353, 32767).addComponent(this.serialPanel, -1, -1, 32767).addComponent(this.activateButton, -1, 353, 32767).addComponent(this.internetLabel, GroupLayout.Alignment.TRAILING, -1, 353, 32767)).addContainerGap()));
        // From top to bottom: the description fixed at 100 pixels high, then name and e-mail, the
        // serial, the checkbox, a 36-pixel gap, the warning label fixed at 25, an 18-pixel gap and
        // the button fixed at 39.
        contentPanelLayout.setVerticalGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(contentPanelLayout.createSequentialGroup().addContainerGap().addComponent(this.descriptionLabel, -2, 100, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.nameEmailPanel, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.serialPanel, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.emailOptInCheckBox, -2, -1, -2).addGap(36, 36, 36).addComponent(this.internetLabel, -2, 25, -2).addGap(18, 18, 18).addComponent(this.activateButton, -2, 39, -2).addContainerGap(-1, 32767)));
        final GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The bare gap in the parallel group gives this panel a preferred width of 422, and 458
        // for the height below, while still letting it grow. The content panel sits 12 pixels from
        // the left edge and 13 from the right.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 422, 32767).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(12, 12, 12).addComponent(this.contentPanel, -1, -1, 32767).addGap(13, 13, 13))));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 458, 32767).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(this.contentPanel, -1, -1, 32767).addContainerGap())));
    }
    
    /**
     * Static so the listener can build dialog text without a panel instance. The result is
     * appended both to the overused-serial message and to the offline-code prompt.
     */
    static String buildSupportText() {
        final TextUtil sb = new TextUtil();
        sb.appendLine("-> Telefonisch:  012 345 / 678 900");
        sb.appendLine("(innerhalb der Gesch\u00e4ftszeiten: Mo.-Fr. 10-17 Uhr)");
        sb.appendLine("oder");
        sb.appendLine("-> per E-Mail: info@vendor.example");
        sb.appendIfNotEmpty("\n", "Achtung: Bitte geben Sie dabei Ihre Serien-Nr. an.", "\n\n");
        return sb.toString();
    }
}
