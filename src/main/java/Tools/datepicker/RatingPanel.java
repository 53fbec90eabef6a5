/*
 * Shows five star labels as a rating from 0 to 5. Clicking star n sets the rating to n, a right
 * click resets it to 0, and setRating updates the icons and fires a "rating" property change.
 * While the rating is 0, hovering previews the stars up to the one under the pointer, and leaving
 * a star clears the preview.
 */
package Tools.datepicker;

import Layouts.HorizontalLayout;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class RatingPanel extends JPanel {

    JLabel[] stars = new JLabel[5];
    ImageIcon emptyStarIcon = new ImageIcon(getClass().getResource("/modules/coach/sternbleech.png"));
    ImageIcon starIcon = new ImageIcon(getClass().getResource("/modules/coach/stern.png"));
    int rating = 0;

    public final void setRating(int rating) {
        // The event fires before the field and icons change; Component sends no event when the old
        // and new values are equal.
        firePropertyChange("rating", this.rating, rating);
        this.rating = rating;
        int i;
        // The rating must lie between 0 and 5. For example, 3 fills stars 0 to 2 and empties 3 and
        // 4, while a value outside that range indexes past the five-element array.
        for (i = 0; i < rating; i++) {
            stars[i].setIcon(starIcon);
        }
        for (i = rating; i < 5; i++) {
            stars[i].setIcon(emptyStarIcon);
        }
    }

    public RatingPanel() {
        super();
        setLayout(new HorizontalLayout());
        createStars();
    }

    private void createStars() {
        for (int i = 0; i < stars.length; i++) {
            stars[i] = new JLabel(emptyStarIcon);
            add(stars[i]);
            // The index is copied into a final local so each listener keeps its own star position.
            final int index = i;
            stars[i].addMouseMotionListener(new MouseMotionAdapter() {
                public void mouseMoved(MouseEvent e) {
                    // The preview runs only while no rating is set, so hovering never overwrites
                    // the icons of an existing rating.
                    if (rating == 0) {
                        for (int j = 0; j <= index; j++) {
                            stars[j].setIcon(starIcon);
                        }
                    }
                }
            });
            stars[i].addMouseListener(new MouseAdapter() {
                public void mouseExited(MouseEvent e) {
                    if (rating == 0) {
                        for (int j = 0; j < stars.length; j++) {
                            stars[j].setIcon(emptyStarIcon);
                        }
                    }
                }

                public void mousePressed(MouseEvent event) {
                    if (event.getButton() == MouseEvent.BUTTON3) {
                        setRating(0); // Rechtsklick hebt das Rating auf
                    } else {
                        setRating(index + 1);
                    }
                }
            });
        }
    }
}
