/*
 * Timer task that hides the given InfoPopup when the timer runs it.
 */
package app.ui;

import java.util.TimerTask;

final class HideTimerTask extends TimerTask {
   private InfoPopup popup;

   HideTimerTask(InfoPopup popup) {
      this.popup = popup;
   }

   public final void run() {
      this.popup.setVisible(false);
   }
}
