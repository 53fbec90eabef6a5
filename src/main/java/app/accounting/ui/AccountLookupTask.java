package app.accounting.ui;

import javax.swing.SwingWorker;

/**
 * Filters the search popup of an AccountPanel by the typed text in the background;
 * AccountResultPanel adds its results on the event thread.
 */
final class AccountLookupTask extends SwingWorker<Object, Object> {

    private final AccountPanel owner;
    private final String text;

    AccountLookupTask(AccountPanel owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    /**
     * Runs off the event thread; filter holds the panel lock, so overlapping lookups run one after
     * another.
     */
    @Override
    protected Object doInBackground() {
        // without initSearch the panel has no search popup
        if (owner.resultPanel != null) {
            owner.resultPanel.filter(text);
        }
        return null;
    }
}
