package app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event from the first button to the owning dialog, so the dialog keeps the
 * handler logic.
 */
final class FirstActionProxy implements ActionListener
{
  private UpdateDialog owner;

  FirstActionProxy(UpdateDialog aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.owner.firstButton_actionPerformed(e);
  }
}
