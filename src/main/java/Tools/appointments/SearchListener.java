/*
 * Handles an entry panel's link button. An entry whose tag is a billing document opens that
 * document's editor directly. Any other entry gets a popup menu with one item per link, each item
 * wired to a LinkMenuListener.
 */
package Tools.appointments;

import app.billing.documents.Document;
import app.invoice.ui.InvoiceDocumentEditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

final class SearchListener implements ActionListener {

  private EntryPanel owner;

  SearchListener(EntryPanel owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // special treatment: if the tag is a document,
    // edit the document directly.
    if (owner.entry.tag != null && owner.entry.tag instanceof Document) {
      Document doc = (Document) owner.entry.tag;
      Tools.dialogs2.EditDialog.showDialog(owner,
          InvoiceDocumentEditor.class, doc,
          false, null,
          true);
      return;
    }

    // create the menu, if it does not exist yet.
    if (owner.linkMenu == null) {
      owner.linkMenu = new JPopupMenu();
      // The first item is a disabled caption and cannot be chosen.
      JMenuItem headItem = new JMenuItem("Gehe zu...");
      headItem.setEnabled(false);
      owner.linkMenu.add(headItem);

      JMenuItem ii;
      AppointmentLink link;
      for (Iterator i = owner.entry.getLinks().iterator(); i.hasNext();) {
        link = (AppointmentLink) i.next();
        ii = new JMenuItem(link.toString());
        ii.addActionListener(new LinkMenuListener(owner, link));
        owner.linkMenu.add(ii);
      }
    }

    // display the menu.
    owner.linkMenu.show(owner.linkButton, 0, owner.linkButton.getHeight());
  }
}
