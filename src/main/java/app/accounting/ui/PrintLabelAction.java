package app.accounting.ui;

/**
 * Runs on the event thread after AccountResultPanel.filter changed the result list: lays the list
 * out again.
 */
final class PrintLabelAction implements Runnable {

    private final AccountResultPanel panel;

    PrintLabelAction(AccountResultPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // updateUI reinstalls the look-and-feel delegate, which revalidates and repaints the list.
        panel.listPanel.updateUI();
    }
}
