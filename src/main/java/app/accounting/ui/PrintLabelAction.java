package app.accounting.ui;

/**
 * Runs on the event thread after AccountSearchPanel2.filter changed the result list: lays the list
 * out again.
 */
final class PrintLabelAction implements Runnable {

    private final AccountSearchPanel2 panel;

    PrintLabelAction(AccountSearchPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.listPanel.updateUI();
    }
}
