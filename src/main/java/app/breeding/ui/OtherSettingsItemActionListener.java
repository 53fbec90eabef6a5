/*
 * Forwards every action event, as received, to otherSettingsItemActionPerformed on the
 * AnimalStockFrame passed to the constructor; the listener keeps no other state.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the copy action to AnimalStockFrame.otherSettingsItemActionPerformed.
 */
final class OtherSettingsItemActionListener
implements ActionListener {
    private AnimalStockFrame editor;

    OtherSettingsItemActionListener(AnimalStockFrame frame) {
        this.editor = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.editor.otherSettingsItemActionPerformed(event);
    }
}
