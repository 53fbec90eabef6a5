/*
 * On a left click, shows the animal held by an AnimalInfoPane in the owner PedigreeDialog and
 * enables its reset button. The target dialog is marked busy through MainFrame for the duration,
 * and other mouse buttons are ignored.
 */
package app.breeding.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.ui.MainFrame;

final class TableClickSelectionListener extends MouseAdapter {
    private PedigreeDialog owner;
    private PedigreeDialog target;
    private AnimalInfoPane source;

    TableClickSelectionListener(PedigreeDialog owner, PedigreeDialog target, AnimalInfoPane source) {
        this.owner = owner;
        this.target = target;
        this.source = source;
    }

    @Override
    public final void mouseClicked(final MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON1) {
            MainFrame.setBusyOn(target, true);
            owner.resetButton.setEnabled(true);
            owner.showAnimal(source.getAnimal());
            MainFrame.setBusyOn(target, false);
        }
    }
}
