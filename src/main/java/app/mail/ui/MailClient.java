/*
 * Builds the mail module's window: a tabbed pane with compose, outbox, sent, inbox and
 * recipient-list tabs, plus an accounts menu and a help menu. Every toolbar button, the four tab
 * panels and the help menu get a listener object from app.mail.ui that is constructed with this
 * frame. The package-private handler methods refresh or delete entries in the three MailListPanel
 * lists, look up selected mails by id through MailMessage, and either pass them to MailSender or
 * load them into the shared MailComposePanel and switch to the compose tab. composePanel is the
 * one editor that edit, reply, forward, draft loading and incoming invitations all reset or fill.
 * Accounts are loaded in initContent, after unused recipient lists have been removed.
 */
package app.mail.ui;

import Control.Main;
import Control.AppPaths;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.MenuEvent;

import org.jdesktop.swingx.JXTitledPanel;

import Tools.widget.Dialogs;
import Tools.util.CommandRunner;
import app.contacts.AppUtils;
import app.mailing.MailMessage;
import app.mailing.MailAccount;
import app.mailing.MailAddress;
import app.mailing.MailingList;
import app.mail.MailTransport;
import app.mail.MailSender;
import app.callback.ResultCallback;
import app.dates.model.Invitation;
import app.ui.ModuleFrame;

/**
 * E-mail module frame that can also receive messages from other modules through its ResultCallback
 * side, in onResult.
 */
@SuppressWarnings("serial")
public class MailClient extends ModuleFrame implements ResultCallback {

	/**
	 * The toolbar buttons are only set up in the constructor; no method here enables or disables
	 * them later.
	 */
	private JButton editButton;
	private JButton fetchButton;
	private JButton replyButton;
	private JButton sendButton;
	private JButton sendAllButton;
	private JButton deleteOutboxButton;
	private JButton deleteInboxButton;
	private JButton deleteSentButton;
	private JButton forwardButton;
	private JMenu helpMenu;
	private JMenu accountsMenu;

	/**
	 * These fields are package-private, unlike the buttons, so other classes in app.mail.ui can
	 * reach the lists, the compose panel, the tabs and the recipient panel.
	 */
	MailComposePanel composePanel;
	MailListPanel sentList;
	MailListPanel outboxList;
	MailListPanel inboxList;
	AttachmentPanel inboxView;

	private JMenuBar menuBar;
	private JXTitledPanel sentPanel;
	RecipientPanel recipientsPanel;
	private JXTitledPanel outboxPanel;
	private JXTitledPanel inboxPanel;
	JPanel composeTab;
	JTabbedPane tabbedPane;
	private JToolBar outboxToolBar;
	private JToolBar inboxToolBar;
	private JToolBar sentToolBar;

	/**
	 * Create the frame.
	 */
	public MailClient() {
		// All components are created before any is configured, because inboxList and inboxView
		// must already exist when the split pane is built from them.
		tabbedPane = new JTabbedPane();
		composeTab = new JPanel();
		composePanel = new MailComposePanel();

		outboxPanel = new JXTitledPanel();
		outboxList = new MailListPanel();
		outboxToolBar = new JToolBar();
		deleteOutboxButton = new JButton();
		sendButton = new JButton();
		sendAllButton = new JButton();
		editButton = new JButton();
		sentPanel = new JXTitledPanel();
		sentToolBar = new JToolBar();
		deleteSentButton = new JButton();
		sentList = new MailListPanel();
		inboxPanel = new JXTitledPanel();
		inboxToolBar = new JToolBar();
		fetchButton = new JButton();
		deleteInboxButton = new JButton();
		replyButton = new JButton();
		forwardButton = new JButton();
		inboxList = new MailListPanel();
		inboxView = new AttachmentPanel();
		// the selected mail of the inbox is shown below the list
		JSplitPane inboxSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, inboxList, inboxView);
		recipientsPanel = new RecipientPanel();
		menuBar = new JMenuBar();
		accountsMenu = new JMenu();
		helpMenu = new JMenu();
		// This title is the same literal that getFrameTitle returns, so change both together.
		this.setTitle("E-Mail");
		this.tabbedPane.setFont(new Font("Tahoma", Font.BOLD, 12));
		composeTab.setLayout(new BorderLayout());
		composeTab.add(composePanel, BorderLayout.CENTER);

		// The tab order is compose, outbox, sent, inbox, recipient lists. The handlers select tabs
		// by component rather than by index, so reordering tabs does not break them.
		this.tabbedPane.addTab("Verfassen", composeTab);
		this.outboxPanel.setTitle("Postausgang");
		this.outboxPanel.addComponentListener(new app.mail.ui.OutboxShownListener(this));
		this.outboxToolBar.setFloatable(false);
		this.outboxToolBar.setRollover(true);
		this.deleteOutboxButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
		this.deleteOutboxButton.setText("Mails löschen");
		this.deleteOutboxButton.setFocusable(false);
		this.deleteOutboxButton.addActionListener(new app.mail.ui.DeleteOutboxMailsAction(this));
		this.outboxToolBar.add(this.deleteOutboxButton);

		this.sendButton.setIcon(new ImageIcon(getClass().getResource("/smp1/versenden.png"))); // NOI18N
		this.sendButton.setText("Markierte Mails versenden");
		this.sendButton.setFocusable(false);
		this.sendButton.addActionListener(new app.mail.ui.SendSelectedAction(this));
		this.outboxToolBar.add(this.sendButton);

		this.sendAllButton.setIcon(new ImageIcon(getClass().getResource("/smp1/versenden.png"))); // NOI18N
		this.sendAllButton.setText("Alle Mails im Postausgang versenden");
		this.sendAllButton.setFocusable(false);
		this.sendAllButton.addActionListener(new app.mail.ui.SendAllAction(this));
		this.outboxToolBar.add(this.sendAllButton);

		this.editButton.setIcon(new ImageIcon(getClass().getResource("/smp1/umbenennen.png"))); // NOI18N
		this.editButton.setText("Ausgewählte Mail bearbeiten");
		this.editButton.setFocusable(false);
		this.editButton.addActionListener(new app.mail.ui.EditMailAction(this));
		this.outboxToolBar.add(this.editButton);

		// In these GroupLayout calls, -1 is DEFAULT_SIZE, -2 is PREFERRED_SIZE and 32767 is
		// Short.MAX_VALUE. List and toolbar share the full width from a preferred 823. The toolbar
		// stays fixed at 25 pixels high, while the list grows vertically from a preferred 709. The
		// sent and inbox panels repeat this pattern; in the inbox, the split pane takes the list's
		// place.
		GroupLayout outboxPanelLayout = new GroupLayout(this.outboxPanel.getContentContainer());
		this.outboxPanel.getContentContainer().setLayout(outboxPanelLayout);
		outboxPanelLayout.setHorizontalGroup(outboxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, outboxPanelLayout.createSequentialGroup().addContainerGap()
						.addGroup(outboxPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(this.outboxList, GroupLayout.Alignment.LEADING, -1, 823, 32767)
								.addComponent(this.outboxToolBar, GroupLayout.Alignment.LEADING, -1, 823, 32767))
						.addContainerGap()));

		outboxPanelLayout.setVerticalGroup(outboxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(outboxPanelLayout.createSequentialGroup().addContainerGap()
						.addComponent(this.outboxToolBar, -2, 25, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.outboxList, -1, 709, 32767).addContainerGap()));

		this.tabbedPane.addTab("Postausgang", this.outboxPanel);

		this.sentPanel.setTitle("Gesendete Mails");
		this.sentPanel.addComponentListener(new app.mail.ui.SentShownListener(this));
		this.sentToolBar.setFloatable(false);
		this.sentToolBar.setRollover(true);
		this.deleteSentButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
		this.deleteSentButton.setText("Mails löschen");
		this.deleteSentButton.setFocusable(false);
		this.deleteSentButton.addActionListener(new app.mail.ui.DeleteSentMailsAction(this));
		this.sentToolBar.add(this.deleteSentButton);

		GroupLayout sentPanelLayout = new GroupLayout(this.sentPanel.getContentContainer());
		this.sentPanel.getContentContainer().setLayout(sentPanelLayout);
		sentPanelLayout.setHorizontalGroup(sentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, sentPanelLayout.createSequentialGroup().addContainerGap()
						.addGroup(sentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(this.sentList, GroupLayout.Alignment.LEADING, -1, 823, 32767)
								.addComponent(this.sentToolBar, GroupLayout.Alignment.LEADING, -1, 823, 32767))
						.addContainerGap()));

		sentPanelLayout.setVerticalGroup(sentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(sentPanelLayout.createSequentialGroup().addContainerGap()
						.addComponent(this.sentToolBar, -2, 25, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.sentList, -1, 709, 32767).addContainerGap()));

		this.tabbedPane.addTab("Gesendete", this.sentPanel);

		this.inboxPanel.setTitle("Posteingang");
		this.inboxPanel.addComponentListener(new app.mail.ui.InboxShownListener(this));
		this.inboxToolBar.setFloatable(false);
		this.inboxToolBar.setRollover(true);
		this.fetchButton.setIcon(new ImageIcon(getClass().getResource("/smp1/aktualisieren.png"))); // NOI18N
		this.fetchButton.setText("Mails abrufen");
		this.fetchButton.setFocusable(false);
		this.fetchButton.addActionListener(new app.mail.ui.FetchMailsAction(this));
		this.inboxToolBar.add(this.fetchButton);

		this.deleteInboxButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
		this.deleteInboxButton.setText("Mails löschen");
		this.deleteInboxButton.setFocusable(false);
		this.deleteInboxButton.addActionListener(new app.mail.ui.DeleteInboxMailsAction(this));
		this.inboxToolBar.add(this.deleteInboxButton);

		this.replyButton.setIcon(new ImageIcon(getClass().getResource("/smp1/versenden.png"))); // NOI18N
		this.replyButton.setText("Antworten");
		this.replyButton.setFocusable(false);
		this.replyButton.addActionListener(new app.mail.ui.ReplyAction(this));
		this.inboxToolBar.add(this.replyButton);

		this.forwardButton.setIcon(new ImageIcon(getClass().getResource("/smp1/versenden.png"))); // NOI18N
		this.forwardButton.setText("Weiterleiten");
		this.forwardButton.setFocusable(false);
		this.forwardButton.setHorizontalTextPosition(SwingConstants.RIGHT);
		this.forwardButton.addActionListener(new app.mail.ui.ForwardAction(this));
		this.inboxToolBar.add(this.forwardButton);

		GroupLayout inboxPanelLayout = new GroupLayout(this.inboxPanel.getContentContainer());
		this.inboxPanel.getContentContainer().setLayout(inboxPanelLayout);
		inboxPanelLayout.setHorizontalGroup(inboxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, inboxPanelLayout.createSequentialGroup().addContainerGap()
						.addGroup(inboxPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(inboxSplit, GroupLayout.Alignment.LEADING, -1, 823, 32767)
								.addComponent(this.inboxToolBar, GroupLayout.Alignment.LEADING, -1, 823, 32767))
						.addContainerGap()));

		inboxPanelLayout.setVerticalGroup(inboxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(inboxPanelLayout.createSequentialGroup().addContainerGap()
						.addComponent(this.inboxToolBar, -2, 25, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(inboxSplit, -1, 709, 32767).addContainerGap()));

		this.tabbedPane.addTab("Posteingang", this.inboxPanel);
		this.recipientsPanel.addComponentListener(new app.mail.ui.RecipientsShownListener(this));

		this.tabbedPane.addTab("Empfängerlisten verwalten", this.recipientsPanel);

		this.accountsMenu.setIcon(new ImageIcon(getClass().getResource("/smp1/einstellungen.png"))); // NOI18N
		this.accountsMenu.setText("Mail-Konten verwalten");
		this.accountsMenu.setPreferredSize(new Dimension(200, 21));
		this.menuBar.add(this.accountsMenu);

		this.helpMenu.setIcon(new ImageIcon(getClass().getResource("/smp1/hilfe.png"))); // NOI18N
		this.helpMenu.setText("Hilfe öffnen");
		this.helpMenu.setPreferredSize(new Dimension(100, 29));
		this.helpMenu.addMenuListener(new app.mail.ui.HelpMenuListener(this));
		this.menuBar.add(this.helpMenu);

		this.setJMenuBar(this.menuBar);

		GroupLayout layout = new GroupLayout(this.getContentPane());
		this.getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout
				.createSequentialGroup().addContainerGap().addComponent(this.tabbedPane).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout
				.createSequentialGroup().addContainerGap()
				.addComponent(this.tabbedPane, -1, 791, 32767).addContainerGap()));
		// pack sizes the frame from the preferred sizes first, and the list panels are set up only
		// after that.
		this.pack();
		// Only the inbox list gets a detail view (inboxView); the outbox and sent lists get null.
		// The value 2 passed for the outbox matches the outbox folder used in
		// sendAllButtonActionPerformed.
		inboxList.setup(inboxView, 1);
		outboxList.setup(null, 2);
		sentList.setup(null, 3);
	}

	@Override
	protected final String getFrameTitle() {
		// This must stay equal to the setTitle text in the constructor.
		return "E-Mail";
	}

	@Override
	protected final void initContent() {
		// Temporary (unnamed) recipient lists that no mail refers to any more are removed before
		// the accounts are loaded.
		MailingList.deleteUnused();
		// reloadAccounts is public and can run again later; it rebuilds the accounts menu and the
		// compose panel's senders together.
		reloadAccounts();
	}

	/**
	 * Nothing is reloaded here. The lists are refreshed by the handler methods below, after each
	 * delete, send or fetch and when those methods for shown panels run.
	 */
	@Override
	protected final void refreshContent() {}

	/**
	 * The flag is ignored, so all buttons stay usable whatever value is passed.
	 */
	@Override
	public final void setWriteAccess(boolean writeAccess) {}

	/**
	 * Messages sent to the mail module through ModuleRegistry.sendMessage: "invitation" (an
	 * appointment invitation) starts a new mail with its subject and text.
	 */
	@Override
	public final void onResult(String key, Object value) {
		// Any other key is ignored, and so is a null value or a value of another type. The compose
		// panel is cleared first, so an invitation never merges into a half-written mail. Then the
		// subject and text are set and the compose tab is brought to the front.
		if ("invitation".equals(key) && value instanceof Invitation) {
			Invitation invitation = (Invitation) value;
			composePanel.resetMail();
			composePanel.setSubjectAndBody(invitation.subject, invitation.text);
			tabbedPane.setSelectedComponent(composeTab);
		}
	}

	/**
	 * The mail module reports no results to other modules, so a registered listener is not kept.
	 */
	@Override
	public final void onSelected(ResultCallback source) {
	}

	/**
	 * The menu is filled first, from the schema version and with this frame passed along; then the
	 * compose panel's senders are refreshed.
	 */
	public final void reloadAccounts() {
		MailAccount.fillMenu(Main.getSchemaVersion(), accountsMenu, this);
		composePanel.refreshSenders();
	}

	/**
	 * Discards whatever is currently in the compose panel, without asking.
	 */
	public final void clearCompose() {
		composePanel.resetMail();
	}

	public final void loadDraft(MailAddress address, int tabIndex) {
		// A null address returns before any tab is switched, so the compose panel stays unchanged.
		if (address == null) {
			return;
		}
		// tabIndex picks a tab inside composePanel, not in this frame's tabbedPane. The address is
		// added to the mail being composed without resetting it.
		composePanel.selectTab(tabIndex);
		composePanel.addRecipient(address);
	}

	void outboxPanelComponentShown(ComponentEvent evt) {
		outboxList.refresh();
	}

	void deleteOutboxButtonActionPerformed(ActionEvent evt) {
		outboxList.deleteSelected();
	}

	void sendButtonActionPerformed(ActionEvent evt) {
		// Each selected id is looked up again, and ids whose mail is no longer found are skipped
		// without notice. reportSendError is called once for each mail whose send result has
		// messages: with three selected and two failing, it runs twice. The list is refreshed
		// once, after the loop.
		for (Integer id : outboxList.getSelectedMails()) {
			MailMessage mail = MailMessage.findById(id.intValue());
			if (mail != null && MailSender.send(mail).hasMessages()) {
				MailSender.reportSendError(this);
			}
		}
		outboxList.refresh();
	}

	void sendAllButtonActionPerformed(ActionEvent evt) {
		// folder 2 is the outbox
		ArrayList<MailMessage> mails = MailMessage.findByType(2);
		// If findByType returns null, nothing is sent, refreshed or reported.
		if (mails != null) {
			for (MailMessage mail : mails) {
				// The result of each send is not checked here; reportSendError runs once after the
				// whole batch and the refresh.
				MailSender.send(mail);
			}
			outboxList.refresh();
			MailSender.reportSendError(this);
		}
	}

	void editButtonActionPerformed(ActionEvent evt) {
		ArrayList<Integer> ids = outboxList.getSelectedMails();
		MailMessage mail;
		// Only the first selected id is used, and any further selections are ignored. The lookup
		// inside the condition runs only when the list of ids is non-empty.
		if (!AppUtils.isNullOrEmpty(ids) && (mail = MailMessage.findById(ids.get(0).intValue())) != null) {
			composePanel.loadMail(mail);
			tabbedPane.setSelectedComponent(composeTab);
		}
	}

	void sentPanelComponentShown(ComponentEvent evt) {
		sentList.refresh();
	}

	void deleteSentButtonActionPerformed(ActionEvent evt) {
		sentList.deleteSelected();
	}

	void inboxPanelComponentShown(ComponentEvent evt) {
		inboxList.refresh();
	}

	void fetchButtonActionPerformed(ActionEvent evt) {
		// All accounts are fetched first. Any collected log is then shown as a single info dialog,
		// and the inbox list is refreshed whether or not a log was present.
		MailTransport.fetchAllAccounts();
		if (MailTransport.hasLog()) {
			Dialogs.showInfo(this, MailTransport.drainLog(true));
		}
		inboxList.refresh();
	}

	void deleteInboxButtonActionPerformed(ActionEvent evt) {
		inboxList.deleteSelected();
	}

	void replyButtonActionPerformed(ActionEvent evt) {
		ArrayList<Integer> ids = inboxList.getSelectedMails();
		// Exactly one mail must be selected; zero or several selections do nothing.
		if (ids != null && ids.size() == 1) {
			MailMessage mail = MailMessage.findById(ids.get(0).intValue());
			if (mail != null) {
				composePanel.resetMail();
				composePanel.setSubjectAndBody("Re: " + mail.subject, null);
				// The original mail's sender string becomes a recipient, wrapped in a MailAddress
				// whose first argument is null.
				composePanel.addRecipient(new MailAddress(null, mail.sender));
				// The subject is set again unchanged, now together with the original body quoted
				// below a separator line.
				composePanel.setSubjectAndBody("Re: " + mail.subject,
						"--- Ursprüngliche Nachricht ---\n" + mail.body);
				tabbedPane.setSelectedComponent(composeTab);
			}
		}
	}

	void forwardButtonActionPerformed(ActionEvent evt) {
		ArrayList<Integer> ids = inboxList.getSelectedMails();
		// Same single-selection rule as reply.
		if (ids != null && ids.size() == 1) {
			MailMessage mail = MailMessage.findById(ids.get(0).intValue());
			if (mail != null) {
				composePanel.resetMail();
				// Unlike reply, no recipient is added, so the user has to enter one. The separator
				// line names the original sender above the quoted body.
				composePanel.setSubjectAndBody("Fwd: " + mail.subject,
						"--- Weitergeleitete Nachricht von " + mail.sender + " ---\n" + mail.body);
				tabbedPane.setSelectedComponent(composeTab);
			}
		}
	}

	void recipientsPanelComponentShown(ComponentEvent evt) {
		// The recipient lists are reloaded each time this method runs.
		recipientsPanel.reload();
	}

	void helpMenuMenuSelected(MenuEvent evt) {
		// Passes the help PDF path resolved by AppPaths to CommandRunner.openFile each time this
		// method runs.
		CommandRunner.openFile(AppPaths.getHelpFile("Hilfe Mail.pdf"));
	}
}
