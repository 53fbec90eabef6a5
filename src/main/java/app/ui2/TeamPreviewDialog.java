/*
 * Undecorated popup wrapping a PlayerDetailPanel that shows a club looked up by name. showItem
 * hides the dialog when no usable club is found; otherwise it loads the club's emblem and venue
 * into the panel and makes the dialog visible.
 */
package app.ui2;

import java.awt.Frame;
import java.awt.image.BufferedImage;

import javax.swing.JDialog;

import app.league.model.Club;
import app.league.model.ClubRegistry;

public final class TeamPreviewDialog extends JDialog {

    private PlayerDetailPanel panel;

    public TeamPreviewDialog(java.awt.Frame parent, boolean modal, ClubRegistry team) {
        // The dialog is created non-modal whatever value is passed as modal.
        super(parent, false);
        initComponents();
        panel = new PlayerDetailPanel(team);
        add(panel);
        pack();
    }

    public final void showItem(String itemName) {

        // A null name changes nothing, and the dialog keeps its current visibility.
        if(itemName != null) {

            Club info = panel.team.findByName(itemName);

            panel.info = info;

            // Both a failed lookup and a clubId of -1 hide the dialog.
            if (panel.info == null || panel.info.clubId == -1) {
                setVisible(false);
                return;
            }

            // The emblem must be a BufferedImage or null, because both this cast and the one in
            // showImage require it.
            panel.showImage((BufferedImage) panel.info.emblem);
            panel.refreshInfo();

            setVisible(true);
        }
    }

    private void initComponents() {
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // setUndecorated only works while the dialog is not yet displayable, so it has to come
        // before pack.
        setUndecorated(true);
        pack();
    }
}
