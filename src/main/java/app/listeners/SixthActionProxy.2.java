package app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event from the sixth button to the owning dialog, so the dialog keeps the
 * handler logic.
 */
final class SixthActionProxy implements ActionListener
{
  private UpdateDialog owner;

  SixthActionProxy(UpdateDialog aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.owner.sixthButton_actionPerformed(e);
  }
}
