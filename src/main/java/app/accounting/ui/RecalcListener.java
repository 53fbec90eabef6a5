/*
 * Forwards each action event unchanged to the evaluation panel given at construction. All the work
 * happens in that panel's handler.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of recalcButton to EvaluationPanel.recalcButtonActionPerformed.
 */
final class RecalcListener implements java.awt.event.ActionListener {

    private final EvaluationPanel owner;

    RecalcListener(EvaluationPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.recalcButtonActionPerformed(evt);
    }
}
