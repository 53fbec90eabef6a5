/*
 * Shows one mail in a panel: an HTML body preview, a details box with sender, date, subject and up
 * to three address lines, and the mail's attachment list. showMail fills all three parts from a
 * MailMessage, and MailListPanel calls it when a table row is selected. A click on the attachment
 * list stores the item under the pointer in the field selected and opens a popup whose open,
 * save-as and delete entries act on that field. Delete removes the database row and the list
 * entry, then clears selected, so the three handlers do nothing until the next click.
 */
package app.mail.ui;

import Control.AppPaths;
import Control.Main;

import Control.data.DbQuery;

import Tools.calendarui.CalendarPicker;
import Tools.datepicker.HtmlEditorPanel;
import Tools.util.CommandRunner;
import Tools.util.HtmlBuilder;

import app.mailing.MailAttachment;
import app.mailing.MailMessage;
import app.mailing.MailingList;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public final class AttachmentPanel extends JPanel
{

	private HtmlEditorPanel bodyView;
	/**
	 * The attachment the popup menu acts on. It is set by attachmentListClicked, read by open,
	 * save and delete, and set back to null by delete.
	 */
	MailAttachment selected;

	public AttachmentPanel()
	{
		initComponents();

		// This must come after initComponents, because previewPanel is created there. previewPanel
		// uses BorderLayout, so the editor, added without a constraint, fills its centre.
		bodyView = new HtmlEditorPanel(false);
		previewPanel.add(bodyView);
	}

	public final void showMail(MailMessage mail)
	{
		// A null mail is replaced by a fresh MailMessage so the rest of the method can read fields
		// without null checks, for example when MailListPanel's lookup finds nothing.
		if (mail == null)
			mail = new MailMessage(3);

		bodyView.setHtml(mail.body);

		// Construct mail details box
		HtmlBuilder h = new HtmlBuilder(3);
		h.appendField("Absender", mail.sender);
		h.appendField("Datum / Zeit", CalendarPicker.formatRange(mail.date));
		h.appendField("Betreff", mail.subject);

		// Retrieve address lists
		MailingList toList = MailingList.findById(mail.listToId);
		MailingList ccList = MailingList.findById(mail.listCcId);
		MailingList bccList = MailingList.findById(mail.listBccId);

		// Build overview information about addresses
		StringBuilder content = new StringBuilder();
		{
			// Each line is added only when its list was found and holds addresses. BCC comes last
			// and has no trailing break, so with only a To and a BCC list the text reads "An:
			// ...<br>BCC: ...".
			if (toList != null && toList.getAddressCount() > 0)
			{
				content.append("An: " + toList.describeAddresses(5) + "<br>");
			}
			if (ccList != null && ccList.getAddressCount() > 0)
			{
				content.append("CC: " + ccList.describeAddresses(5) + "<br>");
			}
			if (bccList != null && bccList.getAddressCount() > 0)
			{
				content.append("BCC: " + bccList.describeAddresses(5));
			}
		}

		// The address lines go in as raw HTML after the three fields, and the finished box is then
		// written into the read-only detail pane.
		h.appendRaw(content.toString());
		h.applyTo(detailPane);

		// The mail refills the list model itself; deleteAttachment later casts that model to
		// DefaultListModel.
		mail.fillAttachmentList(attachmentList);
	}

	// Writes the selected attachment to the mail folder and opens it
	void openAttachment(ActionEvent event)
	{
		if (selected != null)
		{
			MailAttachment attachment = selected;
			// The directory is joined to the file name without a separator, so the returned string
			// has to end with one.
			String dir = AppPaths.getDirectory("mail");
			// Only the last path element of the stored name is kept, so a name that contains
			// directories still lands directly in the mail folder. A null or empty result falls
			// back to the fixed temporary name.
			String name = attachment.fileName != null ? new File(attachment.fileName).getName() : null;
			String path;
			if (name != null && !name.isEmpty())
				path = dir + name;
			else
				path = dir + "attachement.tmp";
			// Opening is skipped when saveTo returns null.
			File file = attachment.saveTo(path);
			if (file != null)
				CommandRunner.openFile(file);
		}
	}

	void saveAttachment(ActionEvent event)
	{
		if (selected != null)
		{
			JFileChooser chooser = new JFileChooser();
			chooser.setMultiSelectionEnabled(false);
			chooser.setDialogTitle("Anhang speichern...");
			// The stored name pre-fills the dialog. The file is written only when the user
			// confirms, and it goes to the absolute path that was chosen.
			if (selected.fileName != null)
				chooser.setSelectedFile(new File(selected.fileName));
			if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
				selected.saveTo(chooser.getSelectedFile().getAbsolutePath());
		}
	}

	void deleteAttachment(ActionEvent event)
	{
		if (selected != null)
		{
			int id = selected.id;
			DbQuery query = Main.getSecondaryConnection();
			// Removes the stored file row first. The list entry is dropped only after that, and the
			// selection is cleared so a second delete does nothing.
			query.execute("DELETE FROM FILE_ARCHIVE WHERE id=" + id);
			// The cast assumes the list model is a DefaultListModel. removeElement drops the first
			// entry equal to the selected attachment.
			DefaultListModel model = (DefaultListModel) attachmentList.getModel();
			model.removeElement(selected);
			selected = null;
		}
	}

	// Selects the clicked attachment and shows the popup menu for it
	void attachmentListClicked(MouseEvent event)
	{
		// JList.locationToIndex returns -1 only for an empty model, which this check excludes. A
		// click below the last row maps to the nearest row, so a click on a non-empty list always
		// selects an item.
		if (attachmentList.getModel().getSize() > 0)
		{
			int index = attachmentList.locationToIndex(event.getPoint());
			selected = (MailAttachment) attachmentList.getModel().getElementAt(index);
			// The disabled header item serves as the popup's title and shows the attachment's
			// text.
			menuHeader.setText(selected.toString());
			popupMenu.show(attachmentList, event.getX(), event.getY());
		}
	}

	/**
	 * Called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
    private void initComponents()
    {
        popupMenu = new JPopupMenu();
        menuHeader = new JMenuItem();
        popupSeparator = new JSeparator();
        menuOpen = new JMenuItem();
        menuSaveAs = new JMenuItem();
        menuDelete = new JMenuItem();
        listScroll = new JScrollPane();
        attachmentList = new JList<>();
        detailScroll = new JScrollPane();
        detailPane = new JTextPane();
        labelTitle = new JLabel();
        previewPanel = new JPanel();

        menuHeader.setFont(new Font("Segoe UI", Font.BOLD, 14)); // NOI18N
        menuHeader.setText("Item");
        menuHeader.setEnabled(false);
        popupMenu.add(menuHeader);
        popupMenu.add(popupSeparator);

        menuOpen.setText("Öffnen");
        // Each menu entry gets a listener object built with this panel; openAttachment,
        // saveAttachment and deleteAttachment all work on the selected field.
        menuOpen.addActionListener(new OpenAttachmentAction(this));
        popupMenu.add(menuOpen);

        menuSaveAs.setIcon(new ImageIcon(getClass().getResource("/smp1/speichern.png"))); // NOI18N
        menuSaveAs.setText("Speichern unter");
        menuSaveAs.addActionListener(new SaveAttachmentAction(this));
        popupMenu.add(menuSaveAs);

        menuDelete.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
        menuDelete.setText("Löschen");
        menuDelete.addActionListener(new DeleteAttachmentAction(this));
        popupMenu.add(menuDelete);

        attachmentList.addMouseListener(new AttachmentListMouseListener(this));
        listScroll.setViewportView(attachmentList);

        detailPane.setContentType("text/html");
        detailPane.setEditable(false);
        detailScroll.setViewportView(detailPane);

        labelTitle.setHorizontalAlignment(SwingConstants.CENTER);
        labelTitle.setText("Datei-Anhänge");

        previewPanel.setLayout(new BorderLayout());

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The left column stacks the detail box over the preview. The right column group is
        // created non-resizable and holds the title and the attachment list, 130 pixels wide by
        // default.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(previewPanel, GroupLayout.DEFAULT_SIZE, 398, Short.MAX_VALUE)
                    .addComponent(detailScroll, GroupLayout.DEFAULT_SIZE, 398, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(labelTitle, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                    .addComponent(listScroll, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(labelTitle)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(listScroll, GroupLayout.DEFAULT_SIZE, 276, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(detailScroll, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(previewPanel, GroupLayout.DEFAULT_SIZE, 201, Short.MAX_VALUE)))
                .addContainerGap())
        );
    }


    JList attachmentList;
    private JPanel previewPanel;
    private JLabel labelTitle;
    private JScrollPane listScroll, detailScroll;
    JPopupMenu popupMenu;
    private JSeparator popupSeparator;
    private JTextPane detailPane;
    private JMenuItem menuDelete, menuOpen, menuSaveAs;
    JMenuItem menuHeader;
}
