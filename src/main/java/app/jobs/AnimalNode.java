package app.jobs;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import Tools.h.editor.ValuePanel;
import estate.maintenance.Property;

/** Row of the property list in the tour planner: name and address of one property */
public final class AnimalNode extends ValuePanel {

    private final JLabel label = new JLabel();

    public AnimalNode() {
        setLayout(new BorderLayout());
        // Small inner padding of 2 pixels top and bottom and 4 left and right.
        setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        add(label, BorderLayout.CENTER);
    }

    /** Shows the property; any other value is left out of the list */
    @Override
    public boolean updateDisplay() {
        if (!(getValue() instanceof Property)) {
            return false;
        }
        Property property = (Property) getValue();
        label.setText(property.buildLabel());
        // The tooltip uses toString and the label uses buildLabel; the two texts are set
        // independently.
        label.setToolTipText(property.toString());
        return true;
    }
}
