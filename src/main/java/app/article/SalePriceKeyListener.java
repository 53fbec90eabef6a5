package app.article;

import java.awt.event.KeyEvent;

/**
 * Key listener of ArticleDataTab: ArticleDataTab.priceKeyTyped(owner, evt);
 */
final class SalePriceKeyListener extends java.awt.event.KeyAdapter {

    private final ArticleDataTab owner;

    SalePriceKeyListener(ArticleDataTab owner) {
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent evt) {
        // Same static handler as the purchase price field, so both price fields run the same code.
        ArticleDataTab.priceKeyTyped(owner, evt);
    }
}
