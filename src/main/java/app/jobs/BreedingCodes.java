package app.jobs;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;

import Tools.h.editor.ValuePanel;
import estate.maintenance.TourItem;

/** Row of the planned items of a tour: a job with its schedule, or a journey with its distance */
public final class BreedingCodes extends ValuePanel {

    private final JTextArea text = new JTextArea();

    public BreedingCodes() {
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        // A read-only, transparent area serves as a wrapping label, so long descriptions break at
        // word boundaries.
        text.setEditable(false);
        text.setOpaque(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        add(text, BorderLayout.CENTER);
    }

    /** Shows the tour item; any other value is left out of the list */
    @Override
    public boolean updateDisplay() {
        if (!(getValue() instanceof TourItem)) {
            return false;
        }
        // Trimmed so leading or trailing blank lines do not add empty rows to the entry.
        text.setText(((TourItem) getValue()).buildDescription().trim());
        return true;
    }
}
