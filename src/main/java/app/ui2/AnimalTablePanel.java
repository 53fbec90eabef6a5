package app.ui2;

import Layouts.HorizontalLayout;
import Tools.datepicker.RatingPanel;

import javax.swing.JPanel;

/**
 * One row of the player ratings tab: the player's card (number and name) followed by the star
 * rating; MatchSetupDialog listens for the "rating" property of the rating panel.
 */
final class AnimalTablePanel extends JPanel {

    final PlayerCard card = new PlayerCard();
    final RatingPanel rating = new RatingPanel();

    AnimalTablePanel() {
        // Horizontal layout with a gap of 10 between the card and the rating.
        HorizontalLayout layout = new HorizontalLayout();
        layout.setGap(10);
        this.setLayout(layout);
        // Not opaque, so the parent's background shows through the row.
        this.setOpaque(false);
        this.add(card);
        this.add(rating);
    }
}
