/*
 * Mouse handler on one star of a CategoryPanel. The value set follows the star that sent the
 * event; it stays in attribute.value in memory and updateStars() redraws the stars.
 */
package Tools.attribute;

import app.contacts.AppUtils;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

final class Star5RatingListener extends MouseAdapter {
    private CategoryPanel panel;

    Star5RatingListener(CategoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mouseReleased(MouseEvent evt) {
        // When objectId <= 0 the entry has no object yet, so an error is shown and nothing
        // changes.
        if (this.panel.attribute.objectId <= 0) {
            AppUtils.showErrorMessage((String)null, "Kein Objekt ausgewählt.\nWenn Sie ein neues Objekt anlegen möchten, speichern Sie es zuerst.");
        } else {
            // the right mouse button clears the rating
            if (evt.getButton() == MouseEvent.BUTTON3) {
                this.panel.attribute.value = 0;
            } else {
                Object src;
                if (!((src = evt.getSource()) instanceof JLabel)) {
                    return;
                }

                JLabel lbl;
                // The source star's number becomes the value, e.g. star1 gives 1 and lights only
                // star 1; a label that is none of the five keeps the old value.
                if ((lbl = (JLabel)src) == this.panel.star1) {
                    this.panel.attribute.value = 1;
                } else if (lbl == this.panel.star2) {
                    this.panel.attribute.value = 2;
                } else if (lbl == this.panel.star3) {
                    this.panel.attribute.value = 3;
                } else if (lbl == this.panel.star4) {
                    this.panel.attribute.value = 4;
                } else if (lbl == this.panel.star5) {
                    this.panel.attribute.value = 5;
                }
            }

            this.panel.updateStars();
        }
    }
}
