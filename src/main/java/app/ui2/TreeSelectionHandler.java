/*
 * Reacts to selections in an exercise tree: when the newly selected node lies deep enough and
 * differs by name from the exercise already picked, it looks the exercise up by its node text. It
 * then fills the owner's name field and preview label and enables the open button, so the owner's
 * fields record the current pick.
 */
package app.ui2;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

final class TreeSelectionHandler implements TreeSelectionListener {

    private TrainingSessionFrame owner;

    TreeSelectionHandler(TrainingSessionFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void valueChanged(TreeSelectionEvent e) {

        TreePath selPath = e.getNewLeadSelectionPath();

        // A count above 2 skips the root and its direct children; root, category, exercise gives a
        // count of 3 and passes.
        if (selPath != null && selPath.getPathCount() > 2) {

            // Selecting a node with the same name as the current pick does nothing, so the preview
            // is not rebuilt.
            if (owner.pickedExercise == null ||
                    !owner.pickedExercise.name.equals(selPath.getLastPathComponent().toString())) {

                owner.pickedExercise = owner.exercises.findByName(selPath.getLastPathComponent().toString());
                owner.dialogNameField.setText(owner.pickedExercise.name);

                // The text is cleared first so that the label does not show leftover text next to
                // a new icon.
                owner.noImageLabel.setText(null);

                if (owner.pickedExercise.emblem != null) {
                    // The preview is scaled to 216x132 pixels, whatever the image's own
                    // proportions.
                    owner.noImageLabel.setIcon(new ImageIcon(owner.pickedExercise.emblem.getScaledInstance(216, 132, Image.SCALE_DEFAULT)));
                } else {
                    // Without an image, the label shows this text and drops any earlier icon.
                    owner.noImageLabel.setText("kein Bild");
                    owner.noImageLabel.setIcon(null);
                }

                owner.openExerciseButton.setEnabled(true);
            }
        }
    }
}
