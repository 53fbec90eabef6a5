/*
 * Shows a short message in an undecorated, always-on-top window that hides itself after three
 * seconds. The static show method builds the window, sets its text, centres it on the parent and
 * schedules a HideTimerTask on a new Timer.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Timer;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

public final class InfoPopup extends JWindow {
   private JPanel borderPanel;
   private JLabel messageLabel;

   public InfoPopup() {
      this.borderPanel = new JPanel();
      this.messageLabel = new JLabel();
      this.borderPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
      this.messageLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
      this.messageLabel.setText("InfoMsg");
      this.borderPanel.add(this.messageLabel);
      GroupLayout layout = new GroupLayout(this.getContentPane());
      this.getContentPane().setLayout(layout);
      // The -1 values request the default size, and 32767 lets the bordered panel stretch; its
      // preferred width is 69.
      layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.borderPanel, -1, 69, 32767));
      layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.borderPanel, -1, -1, 32767));
      this.setAlwaysOnTop(true);
   }

   /**
    * Returns the popup right after showing it, while the hide is still pending on the timer.
    */
   public static InfoPopup show(String message, Component parent) {
      InfoPopup popup;
      (popup = new InfoPopup()).messageLabel.setText(message);
      popup.pack();
      popup.setLocationRelativeTo(parent);
      popup.setVisible(true);
      // hides the popup again after three seconds
      (new Timer()).schedule(new HideTimerTask(popup), 3000L);
      return popup;
   }
}
