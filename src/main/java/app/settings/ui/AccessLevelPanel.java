/*
 * Titled row of three radio buttons for one menu section; setLevel and getLevel translate between
 * the selected button and the numbers 0 to 2.
 */
package app.settings.ui;

import app.ui.MenuSection;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Access level of one user for one menu section: 0 no access, 1 read only, 2 full access.
 */
final class AccessLevelPanel extends JPanel {

    private final JRadioButton noneButton = new JRadioButton("kein Zugriff");
    private final JRadioButton readButton = new JRadioButton("nur lesen");
    private final JRadioButton fullButton = new JRadioButton("voller Zugriff");

    AccessLevelPanel(MenuSection menu) {
        super(new FlowLayout(FlowLayout.LEFT, 5, 0));
        setBorder(BorderFactory.createTitledBorder(menu.title));
        // The group keeps at most one button selected, and setLevel below selects one from the
        // start.
        ButtonGroup group = new ButtonGroup();
        group.add(this.noneButton);
        group.add(this.readButton);
        group.add(this.fullButton);
        add(this.noneButton);
        add(this.readButton);
        add(this.fullButton);
        // A new panel starts at full access until the caller sets the stored level.
        setLevel(2);
    }

    final int getLevel() {
        if (this.noneButton.isSelected()) {
            return 0;
        }
        // Anything other than none or read, including no selection at all, reads as 2.
        return this.readButton.isSelected() ? 1 : 2;
    }

    /**
     * Values are clamped: 0 or below (e.g. -1) selects none, 1 selects read, anything above 1
     * (e.g. 7) selects full.
     */
    final void setLevel(int level) {
        (level <= 0 ? this.noneButton : level == 1 ? this.readButton : this.fullButton).setSelected(true);
    }

    /**
     * JPanel.setEnabled does not reach child components, so each button is switched here;
     * otherwise a disabled panel would still accept clicks.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.noneButton.setEnabled(enabled);
        this.readButton.setEnabled(enabled);
        this.fullButton.setEnabled(enabled);
    }
}
