/*
 * Calls the static priceModeChanged with its tab as the first argument; NetPriceListener calls the
 * same method, so both controls share one handler.
 */
package app.article;

import java.awt.event.ActionEvent;

/**
 * Action listener of ArticleDataTab: ArticleDataTab.priceModeChanged(owner, evt);
 */
final class GrossPriceListener implements java.awt.event.ActionListener {

    private final ArticleDataTab owner;

    GrossPriceListener(ArticleDataTab owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        ArticleDataTab.priceModeChanged(owner, evt);
    }
}
