package app.article;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of unitBox to SpecialPricePanel.unitBoxChanged.
 */
final class UnitChangeListener implements java.awt.event.ActionListener {

    private final SpecialPricePanel owner;

    UnitChangeListener(SpecialPricePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Static handler; the row panel passed at construction is its first argument.
        SpecialPricePanel.unitBoxChanged(owner, evt);
    }
}
