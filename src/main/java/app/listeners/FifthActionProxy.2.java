package app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event from the fifth button to the owning dialog, so the dialog keeps the
 * handler logic.
 */
final class FifthActionProxy implements ActionListener
{
  private UpdateDialog owner;

  FifthActionProxy(UpdateDialog aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.owner.fifthButton_actionPerformed(e);
  }
}
