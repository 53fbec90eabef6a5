package app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event from the second button to the owning dialog, so the dialog keeps the
 * handler logic.
 */
final class SecondActionProxy implements ActionListener
{
  private UpdateDialog owner;

  SecondActionProxy(UpdateDialog aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.owner.secondButton_actionPerformed(e);
  }
}
