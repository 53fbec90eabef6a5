package app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event from the fourth button to the owning dialog, so the dialog keeps the
 * handler logic.
 */
final class FourthActionProxy implements ActionListener
{
  private UpdateDialog owner;

  FourthActionProxy(UpdateDialog aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.owner.fourthButton_actionPerformed(e);
  }
}
