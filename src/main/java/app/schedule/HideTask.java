/*
 * Timer task that hides the InfoPopup passed at construction when run.
 */
package app.schedule;

import java.util.TimerTask;

final class HideTask extends TimerTask {

    private InfoPopup popup;

    HideTask(InfoPopup datePanel) {
        this.popup = datePanel;
    }

    @Override
    public final void run() {
        popup.setVisible(false);
    }
}
