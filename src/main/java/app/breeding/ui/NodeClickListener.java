/*
 * Handles mouse clicks on one ancestor node. A left click redraws the owner panel around that
 * node's animal, and a right click opens the animal in an AnimalEditPage edit dialog. Other
 * buttons are ignored.
 */
package app.breeding.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import Tools.dialogs2.EditDialog;
import app.ui.MainFrame;

final class NodeClickListener extends MouseAdapter {

    private PedigreePanel   panel;
    private AnimalInfoPane node;
    private PedigreePanel owner;

    NodeClickListener(PedigreePanel ownerPanel, PedigreePanel busyPanel, AnimalInfoPane clickedNode) {
        owner = ownerPanel;
        panel = busyPanel;
        node = clickedNode;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        if (event.getButton() == MouseEvent.BUTTON1) {
            // Enabled so the user can return to the panel's own animal. refresh disables it again.
            owner.resetButton.setEnabled(true);
            MainFrame.setBusyOn(panel, true);
            owner.showAnimal(node.getAnimal());
            MainFrame.setBusyOn(panel, false);
       } else if (event.getButton() == MouseEvent.BUTTON3) {
            EditDialog.showDialog(null, AnimalEditPage.class,
                node.getAnimal(), false, null, owner.isEditable());
       }
    }
}
