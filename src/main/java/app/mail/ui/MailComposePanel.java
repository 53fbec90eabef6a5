/*
 * Builds the mail compose screen and keeps the current MailMessage in step with its form. The
 * constructor lays out the widgets, wires a separate listener object to each button and finally
 * loads a blank mail. loadMail pushes a message into the To, CC and BCC tabs, the attachment list,
 * the subject and the body, while saveFormToMail pulls the form back into that same message. The
 * listeners in this package share the package-private mail, recipientTabs and attachmentList
 * fields, and every recipient action works on whichever recipient tab is currently selected.
 */
package app.mail.ui;

import Control.Main;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXTitledPanel;

import app.mailing.MailAccount;
import app.mailing.MailAddress;
import app.mailing.MailMessage;
import app.mailing.MailingList;
import Tools.datepicker.HtmlEditorPanel;

public final class MailComposePanel extends JPanel
{

	private JButton addAttachmentButton;
    private JButton searchContactsButton;
    private JButton addGroupButton;
    private JButton addFromListButton;
    private JButton newMailButton;
    private JButton saveDraftButton;
    private JButton sendButton;
    private JButton enterAddressButton;

    private JComboBox senderCombo;

    private JTextField subjectField;
    private JPanel recipientButtonPanel;
    private JScrollPane attachmentScroll;
    private JTabbedPane mainTabs;
    private JToolBar toolBar;

    private JXTitledPanel attachmentsPanel;
    private JXTitledPanel subjectPanel;
    private JXTitledPanel senderPanel;
    /**
     * Shown in the attachments tab; it is refilled from the mail by fillAttachmentList whenever a
     * mail is loaded or attachments are added.
     */
    JList attachmentList;

    private RecipientTab bccTab;
    private RecipientTab ccTab;
    private RecipientTab toTab;
    private JXTitledPanel bodyPanel;
    private JXTitledPanel recipientsPanel;
    private JXTitledPanel composePanel;
    /**
     * Listeners read its selected component to decide which recipient list an address goes to.
     */
    JTabbedPane recipientTabs;

    /**
     * The message being composed; it is not null once the constructor has run, because loadMail
     * substitutes a new message for null.
     */
    MailMessage mail;

    /**
     * Created in the constructor after initComponents rather than in the generated layout, and
     * added to bodyPanel there.
     */
    private final HtmlEditorPanel bodyEditor;

    public MailComposePanel()
    {
        // initComponents must run first, because every widget used below, including bodyPanel and
        // the tabs, is created there.
        initComponents();

        // In Trainer runtime mode the group button is hidden and the contact search button is
        // relabelled, matching SearchContactsListener, which offers players instead of contacts in
        // that mode.
        if ( Main.getRuntimeMode().is( "Trainer"))
        {
            addGroupButton.setVisible( false);
            searchContactsButton.setText( "Spieler hinzuf\u00fcgen");
        }

        // The editor has to exist before loadMail below, which writes the mail body into it.
        bodyEditor = new HtmlEditorPanel( true);
        bodyPanel.add( bodyEditor);

        // set tab names
        ccTab.setLabel( "Empf\u00e4nger CC");
        bccTab.setLabel( "Empf\u00e4nger BCC");

        // Starts with a blank mail so that mail and the form are populated before any listener can
        // fire.
        loadMail( null);

    }

    /**
     * Creates every widget, then arranges them: a toolbar on top, the Recipients and Attachments
     * tabs in a fixed-width column on the left, and sender, subject and body stacked on the right.
     * Each button gets its own listener constructed with this panel.
     */
    private void initComponents()
    {
        composePanel = new JXTitledPanel();
        subjectPanel = new JXTitledPanel();
        subjectField = new JTextField();
        bodyPanel = new JXTitledPanel();
        senderPanel = new JXTitledPanel();
        senderCombo = new JComboBox();
        toolBar = new JToolBar();
        newMailButton = new JButton();
        sendButton = new JButton();
        saveDraftButton = new JButton();
        mainTabs = new JTabbedPane();
        recipientsPanel = new JXTitledPanel();
        recipientTabs = new JTabbedPane();
        toTab = new RecipientTab();
        ccTab = new RecipientTab();
        bccTab = new RecipientTab();
        recipientButtonPanel = new JPanel();
        addFromListButton = new JButton();
        addGroupButton = new JButton();
        searchContactsButton = new JButton();
        enterAddressButton = new JButton();
        attachmentsPanel = new JXTitledPanel();
        attachmentScroll = new JScrollPane();
        attachmentList = new JList();
        addAttachmentButton = new JButton();

        composePanel.setTitle( "Mail verfassen");

        subjectPanel.setTitle( "Betreff");
        GroupLayout subjectLayout = new GroupLayout( subjectPanel.getContentContainer());
        subjectPanel.getContentContainer().setLayout( subjectLayout);
        // The subject field stretches horizontally from a 451-pixel preferred width; vertically it
        // keeps its preferred height and the spare space goes to the trailing gap.
        subjectLayout.setHorizontalGroup( subjectLayout.createParallelGroup( GroupLayout.Alignment.LEADING)
                .addGroup( subjectLayout.createSequentialGroup().addContainerGap()
                .addComponent( subjectField, GroupLayout.DEFAULT_SIZE, 451, Short.MAX_VALUE)
                .addContainerGap()));
        subjectLayout.setVerticalGroup( subjectLayout.createParallelGroup( GroupLayout.Alignment.LEADING)
                .addGroup( subjectLayout.createSequentialGroup().addContainerGap()
                .addComponent( subjectField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap( GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        bodyPanel.setTitle( "Nachricht");
        // BorderLayout lets a single component fill the whole message area.
        bodyPanel.getContentContainer().setLayout( new BorderLayout());

        senderPanel.setTitle( "Absender");
        GroupLayout senderLayout = new GroupLayout( senderPanel.getContentContainer());
        senderPanel.getContentContainer().setLayout( senderLayout);
        // The combo box has a minimum width of 0, so it can shrink below its 451-pixel preferred
        // width.
        senderLayout.setHorizontalGroup( senderLayout.createParallelGroup( GroupLayout.Alignment.LEADING)
                .addGroup( senderLayout.createSequentialGroup().addContainerGap()
                .addComponent( senderCombo, 0, 451, Short.MAX_VALUE)
                .addContainerGap()));
        senderLayout.setVerticalGroup( senderLayout.createParallelGroup( GroupLayout.Alignment.LEADING)
                .addGroup( senderLayout.createSequentialGroup().addContainerGap()
                .addComponent( senderCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap( GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        toolBar.setFloatable( false);
        toolBar.setRollover( true);

        newMailButton.setIcon( new ImageIcon( getClass().getResource( "/smp1/neu.png")));
        newMailButton.setText( "Neue Mail verfassen");
        newMailButton.setFocusable( false);
        newMailButton.addActionListener( new NewMailListener( this));
        toolBar.add( newMailButton);

        sendButton.setIcon( new ImageIcon( getClass().getResource( "/smp1/versenden.png")));
        sendButton.setText( "Jetzt versenden");
        sendButton.addActionListener( new SendMailListener( this));
        toolBar.add( sendButton);

        saveDraftButton.setIcon( new ImageIcon( getClass().getResource( "/smp1/speichern.png")));
        saveDraftButton.setText( "Im Postausgang speichern und sp\u00e4ter versenden");
        saveDraftButton.setFocusable( false);
        saveDraftButton.addActionListener( new SaveDraftListener( this));
        toolBar.add( saveDraftButton);

        mainTabs.setFont( new Font( "Tahoma", Font.BOLD, 12));

        recipientsPanel.setTitle( "Empf\u00e4nger");
        // The tabs fill the centre and the button grid sits above them, 10 pixels apart
        // vertically.
        recipientsPanel.getContentContainer().setLayout( new BorderLayout( 0, 10));

        recipientTabs.setFont( new Font( "Tahoma", Font.BOLD, 14));
        // The order of addTab fixes the indices that selectTab uses: 0 is To, 1 is CC and 2 is
        // BCC.
        recipientTabs.addTab( "An", toTab);
        recipientTabs.addTab( "CC", ccTab);
        recipientTabs.addTab( "BCC", bccTab);
        recipientsPanel.getContentContainer().add( recipientTabs, BorderLayout.CENTER);

        // Four rows in one column with a 5-pixel vertical gap, one row for each recipient button
        // added below.
        recipientButtonPanel.setLayout( new GridLayout( 4, 1, 0, 5));

        addFromListButton.setIcon( new ImageIcon( getClass().getResource( "/smp1/hinzufuegen.png")));
        addFromListButton.setText( "aus Empf\u00e4nger-Liste hinzuf\u00fcgen");
        addFromListButton.setHorizontalAlignment( SwingConstants.LEFT);
        addFromListButton.addActionListener( new AddFromRecipientListListener( this));
        recipientButtonPanel.add( addFromListButton);

        addGroupButton.setIcon( new ImageIcon( getClass().getResource( "/smp1/auswahlliste.png")));
        addGroupButton.setText( "Kontaktgruppe hinzuf\u00fcgen");
        addGroupButton.setHorizontalAlignment( SwingConstants.LEFT);
        addGroupButton.addActionListener( new AddGroupListener( this));
        recipientButtonPanel.add( addGroupButton);

        searchContactsButton.setIcon( new ImageIcon( getClass().getResource( "/smp1/suchen.png")));
        searchContactsButton.setText( "in Kontakten suchen");
        searchContactsButton.setHorizontalAlignment( SwingConstants.LEFT);
        searchContactsButton.addActionListener( new SearchContactsListener( this));
        recipientButtonPanel.add( searchContactsButton);

        enterAddressButton.setIcon( new ImageIcon( getClass().getResource( "/smp1/umbenennen.png")));
        enterAddressButton.setText( "Mail-Adresse(n) eingeben");
        enterAddressButton.setHorizontalAlignment( SwingConstants.LEFT);
        enterAddressButton.addActionListener( new EnterAddressListener( this));
        recipientButtonPanel.add( enterAddressButton);

        recipientsPanel.getContentContainer().add( recipientButtonPanel, BorderLayout.NORTH);

        mainTabs.addTab( "Empf\u00e4nger", recipientsPanel);

        attachmentsPanel.setTitle( "Dateianh\u00e4nge");
        attachmentScroll.setViewportView( attachmentList);

        addAttachmentButton.setText( "Anhang hinzuf\u00fcgen");
        addAttachmentButton.addActionListener( new AddAttachmentListener( this));

        GroupLayout attachmentsLayout = new GroupLayout( attachmentsPanel.getContentContainer());
        attachmentsPanel.getContentContainer().setLayout( attachmentsLayout);
        // The button and the attachment list share one column with a 252-pixel preferred width,
        // and both grow with the panel.
        attachmentsLayout.setHorizontalGroup( attachmentsLayout.createParallelGroup( GroupLayout.Alignment.LEADING)
                .addGroup( GroupLayout.Alignment.TRAILING,
                attachmentsLayout.createSequentialGroup().addContainerGap()
                .addGroup( attachmentsLayout.createParallelGroup( GroupLayout.Alignment.TRAILING)
                .addComponent( addAttachmentButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE)
                .addComponent( attachmentScroll, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE))
                .addContainerGap()));
        // Vertically the button is fixed at 35 pixels and the list takes the remaining height,
        // starting from a 395-pixel preference.
        attachmentsLayout.setVerticalGroup( attachmentsLayout.createParallelGroup( GroupLayout.Alignment.LEADING)
                .addGroup( attachmentsLayout.createSequentialGroup().addContainerGap()
                .addComponent( addAttachmentButton, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED)
                .addComponent( attachmentScroll, GroupLayout.DEFAULT_SIZE, 395, Short.MAX_VALUE)
                .addContainerGap()));

        mainTabs.addTab( "Datei-Anh\u00e4nge", attachmentsPanel);

        GroupLayout composeLayout = new GroupLayout( composePanel.getContentContainer());
        composePanel.getContentContainer().setLayout( composeLayout);
        // Horizontally the left tabs are fixed at 281 pixels while the right column, preferring
        // 475 pixels for the body, takes any extra width; the toolbar spans both.
        composeLayout.setHorizontalGroup( composeLayout.createParallelGroup( GroupLayout.Alignment.LEADING)
                .addGroup( composeLayout.createSequentialGroup().addContainerGap()
                .addGroup( composeLayout.createParallelGroup( GroupLayout.Alignment.LEADING)
                .addComponent( toolBar, GroupLayout.DEFAULT_SIZE, 762, Short.MAX_VALUE)
                .addGroup( composeLayout.createSequentialGroup()
                .addComponent( mainTabs, GroupLayout.PREFERRED_SIZE, 281, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED)
                .addGroup( composeLayout.createParallelGroup( GroupLayout.Alignment.LEADING)
                .addComponent( senderPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent( subjectPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent( bodyPanel, GroupLayout.DEFAULT_SIZE, 475, Short.MAX_VALUE))))
                .addContainerGap()));
        // Vertically, sender and subject keep their preferred heights and the body grows from 365
        // pixels; the left tabs prefer 513 pixels and run beside that stack under a 25-pixel
        // toolbar.
        composeLayout.setVerticalGroup( composeLayout.createParallelGroup( GroupLayout.Alignment.LEADING)
                .addGroup( GroupLayout.Alignment.TRAILING,
                composeLayout.createSequentialGroup().addContainerGap()
                .addComponent( toolBar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED)
                .addGroup( composeLayout.createParallelGroup( GroupLayout.Alignment.LEADING)
                .addGroup( composeLayout.createSequentialGroup()
                .addComponent( senderPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED)
                .addComponent( subjectPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED)
                .addComponent( bodyPanel, GroupLayout.DEFAULT_SIZE, 365, Short.MAX_VALUE))
                .addComponent( mainTabs, GroupLayout.DEFAULT_SIZE, 513, Short.MAX_VALUE))
                .addContainerGap()));

        GroupLayout layout = new GroupLayout( this);
        setLayout( layout);
        // The 0 to 786 gap placed in parallel with composePanel makes this panel prefer at least
        // 786 pixels of width (592 of height below), while composePanel fills it edge to edge.
        layout.setHorizontalGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING)
                .addGap( 0, 786, Short.MAX_VALUE)
                .addGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING)
                .addGroup( layout.createSequentialGroup().addGap( 0, 0, 0)
                .addComponent( composePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap( 0, 0, 0))));
        layout.setVerticalGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING)
                .addGap( 0, 592, Short.MAX_VALUE)
                .addGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING)
                .addGroup( layout.createSequentialGroup().addGap( 0, 0, 0)
                .addComponent( composePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap( 0, 0, 0))));
    }

    /**
     * Sets subject and body from plain text: each newline in the body becomes <br> for the HTML
     * editor, so "Hi\nBye" is shown on two lines as "Hi<br>Bye"; a null body is passed on
     * unchanged.
     */
    public final void setSubjectAndBody( String subject, String body)
    {
        subjectField.setText( subject);
        if ( body != null)
            body = body.replace( "\n", "<br>");
        bodyEditor.setHtml( body);
    }

    /**
     * Chooses the recipient tab that later addRecipient calls and the recipient listeners act on.
     */
    public final void selectTab( int p_tabIndex)
    {
        recipientTabs.setSelectedIndex( p_tabIndex);
    }

    /**
     * Adds one address to the selected tab's list, first creating and attaching an empty list if
     * the tab has none, then refreshes the tab. Callers pick CC or BCC by calling selectTab
     * beforehand; if the selected component is not a RecipientTab, the address is dropped.
     */
    public final void addRecipient( MailAddress p_recipient)
    {
        Component tab = recipientTabs.getSelectedComponent();
        if ( tab instanceof RecipientTab)
        {
            RecipientTab recipientTabPanel = (RecipientTab) tab;
            MailingList list = recipientTabPanel.getMailingList();
            if ( list == null)
            {
                list = new MailingList();
                recipientTabPanel.setMailingList( list);
            }
            list.addAddress( p_recipient);
            recipientTabPanel.refresh();
        }
    }

    /**
     * Replaces the current mail with a new blank one, discarding anything in the form that was not
     * saved.
     */
    public final void resetMail()
    {
        loadMail( null);
    }

    /**
     * Makes p_mail the current message and copies it into the form; null stands for a new
     * MailMessage of type 2, the same type that saveFormToMail writes.
     */
    protected final void loadMail( MailMessage p_mail)
    {
        if ( p_mail == null)
            p_mail = new MailMessage( 2);
        // Assigned before the form is filled, so listeners and saveFormToMail then act on this
        // message.
        mail = p_mail;

        // loads into GUI
        toTab.setMailingList( MailingList.findById( p_mail.listToId));
        // Recipient lists are stored on the mail by id and resolved with findById for each of the
        // three tabs.
        ccTab.setMailingList( MailingList.findById( p_mail.listCcId));
        bccTab.setMailingList( MailingList.findById( p_mail.listBccId));
        // The attachment widget is refilled from this mail, so the previous mail's attachments
        // disappear from it.
        p_mail.fillAttachmentList( attachmentList);

        subjectField.setText( p_mail.subject);
        bodyEditor.setHtml( p_mail.body);
    }

    /**
     * Reloads the sender choices from MailAccount.getAccounts. Null clears the combo; otherwise a
     * fresh model replaces the old one and, as DefaultComboBoxModel does, selects the first
     * account added, so the previous selection is not carried over.
     */
    public final void refreshSenders()
    {
        ArrayList accounts = MailAccount.getAccounts();

        if ( accounts == null)
            senderCombo.removeAllItems();
        else
        {
            DefaultComboBoxModel model = new DefaultComboBoxModel();
            for ( Iterator it = accounts.iterator(); it.hasNext();)
                model.addElement( (MailAccount) it.next());
            senderCombo.setModel( model);
        }
    }

    /**
     * Returns the selected recipient tab, or null when the selected component is not a
     * RecipientTab or no tab is selected.
     */
    final RecipientTab getRecipientTab()
    {
        RecipientTab rtab = null;
        Component tab = recipientTabs.getSelectedComponent();
        if ( tab instanceof RecipientTab)
            rtab = (RecipientTab) tab;
        return rtab;
    }


    /**
     * Copies the form into the current mail before it is saved or sent; SaveDraftListener and
     * SendMailListener both call it first. It stamps the current time, sets type 2 and stores the
     * ids of the three tabs' recipient lists.
     */
    final void saveFormToMail()
    {
        Object accObj = senderCombo.getSelectedItem();
        MailAccount account = null;
        if ( accObj instanceof MailAccount)
        {
            account = (MailAccount) accObj;
            mail.accountId = account.id;
        }
        else
        {
            // With no account selected, the id is 0 and the sender field below keeps whatever it
            // held before.
            mail.accountId = 0;
        }

        mail.type = 2;
        mail.date = Calendar.getInstance();
        mail.subject = subjectField.getText();
        // Each tab's getRecipients result is dereferenced for its id, so it must not be null here.
        mail.listToId = toTab.getRecipients().id;
        mail.listBccId = bccTab.getRecipients().id;
        mail.listCcId = ccTab.getRecipients().id;

        if (account!=null)
        mail.sender = account.toString();

        // The body is stored as the editor's HTML, so text set through setSubjectAndBody comes
        // back with <br> tags.
        mail.body = bodyEditor.getHtml();
    }


}
