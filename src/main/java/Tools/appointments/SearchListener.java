package Tools.appointments;

import app.billing.documents.Document;
import app.invoice.ui.InvoiceDocumentEditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

final class SearchListener implements ActionListener {

  private EntryPanel or;

  SearchListener(EntryPanel or) {
    super();
    this.or = or;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // special treatment: if the tag is a document,
    // edit the document directly.
    if (or.entry.tag != null && or.entry.tag instanceof Document) {
      Document doc = (Document) or.entry.tag;
      Tools.dialogs2.EditDialog.showDialog(or,
          InvoiceDocumentEditor.class, doc,
          false, null,
          true);
      return;
    }

    // create the menu, if it does not exist yet.
    if (or.linkMenu == null) {
      or.linkMenu = new JPopupMenu();
      JMenuItem headItem = new JMenuItem("Gehe zu...");
      headItem.setEnabled(false);
      or.linkMenu.add(headItem);

      JMenuItem ii;
      AppointmentLink link;
      for (Iterator i = or.entry.getLinks().iterator(); i.hasNext();) {
        link = (AppointmentLink) i.next();
        // Each item shows the cached text of its link, which can be the not-found text.
        ii = new JMenuItem(link.toString());
        ii.addActionListener(new LinkMenuListener(or, link));
        or.linkMenu.add(ii);
      }
    }

    // display the menu.
    or.linkMenu.show(or.linkButton, 0, or.linkButton.getHeight());
  }
}
