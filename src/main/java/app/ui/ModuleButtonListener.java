package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener für einen Modulbutton (ModuleButton).
 * Wenn der Button gedrückt wird, wird das zugehörige Modul
 * über ModuleRegistry geöffnet.
 */
final class ModuleButtonListener implements ActionListener {

    /** owner: enthält eine Referenz auf den ModuleButton */
    private ModuleButton owner;

    /**
     * Konstruktor
     *
     * @param label
     *            Referenz auf den ModuleButton
     */
    ModuleButtonListener(ModuleButton label) {
        // The listener opens the module by class, so buttons sharing a class open the same
        // registry entry.
        this.owner = label;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Modul über ModuleRegistry öffnen
        ModuleRegistry.open(this.owner.moduleClass, true);
    }
}
