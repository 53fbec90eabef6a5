package app.accounting.ui;

import app.accounting.Account;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * Runs on the event thread: adds one found account as a label to the result list of
 * AccountResultPanel; a click on it selects the account.
 */
final class RenameCategoryAction implements Runnable {

    private final AccountResultPanel panel;
    private final Account item;
    /**
     * May differ from panel: the label is added to panel, but a click selects on target.
     */
    private final AccountResultPanel target;

    RenameCategoryAction(AccountResultPanel panel, Account item, AccountResultPanel target) {
        this.panel = panel;
        this.item = item;
        this.target = target;
    }

    @Override
    public void run() {
        JLabel label = new JLabel(item.toString());
        label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                // Selects the account captured at creation, whatever the label shows later.
                target.select(item);
            }
        });
        // Registered under the account, so the label can be found again from the item.
        panel.map.put(item, label);
        // Adding only invalidates listPanel; it isn't laid out until revalidated or updateUI runs.
        panel.listPanel.add(label);
    }
}
