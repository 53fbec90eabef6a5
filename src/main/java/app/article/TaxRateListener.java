package app.article;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of taxRateButton to ArticleDataTab.taxRateButtonPressed.
 */
final class TaxRateListener implements java.awt.event.ActionListener {

    private final ArticleDataTab owner;

    TaxRateListener(ArticleDataTab owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // taxRateButtonPressed is static, so the data tab travels along as its first argument.
        ArticleDataTab.taxRateButtonPressed(owner, evt);
    }
}
