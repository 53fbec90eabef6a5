package app.mailing;

/**
 * Menu entry of one mail account in the mail client's account menu: opens the account settings
 * and rebuilds the account menu and sender list afterwards, since the account may have been
 * created, changed or deleted.
 */
final class IssueActionListener implements java.awt.event.ActionListener {

   private final MailAccount account;
   private final app.mail.ui.MailClient wnd;

   IssueActionListener(MailAccount account, app.mail.ui.MailClient wnd) {

      this.account = account;
      this.wnd = wnd;
   }

   @Override
   public void actionPerformed(java.awt.event.ActionEvent e) {

      Tools.dialogs.FormDialog.showForm(new app.mail.ui.EmailSettingsPanel(this.account));
      // Reloads whether or not the form was saved, since the result of showForm is not used.
      this.wnd.reloadAccounts();
   }
}
