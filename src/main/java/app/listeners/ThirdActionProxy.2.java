package app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event from the third button to the owning dialog, so the dialog keeps the
 * handler logic.
 */
final class ThirdActionProxy implements ActionListener
{
  private UpdateDialog owner;

  ThirdActionProxy(UpdateDialog aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.owner.thirdButton_actionPerformed(e);
  }
}
