/*
 * Supplies the editor for contacts: the tabs to show, the heading, how to save and whether the
 * user may write. The editing work itself runs in the EditDialog base class, which calls these
 * overrides. Saving writes the contact, then its group membership, then flags the contact list for
 * reloading.
 */
package app.contacts.ui;

import Control.Main;
import Tools.dialogs2.EditDialog;
import Tools.dialogs2.NotesPanel;
import billing.invoice.InvoiceConfig;
import app.contact.Contact;
import app.ui.ModuleRegistry;
import app.vehicle.TireStoragePanel;

public class GroupEditor extends EditDialog {

    private GroupPanel groupPanel;

    @Override
    protected final void prepareEdit() {
        // When a new record is being created, delete is called on the contact object before
        // editing starts.
        if(isCreating()) {
            Contact contact=(Contact)getObject();
            contact.delete();
        }
    }

    

    @Override
    public final void addPanels() {
       createHelpButton("Hilfe Kontakte-Eingabe.pdf");
       addPanel(  new CustomerDataPanel());
        addPanel(new OtherDataPanel());
       if(Main.getRuntimeMode().isEnabled())
           addPanel(new InvoiceHistoryPanel());
        addPanel(new NotesPanel(1));
        addPanel( new ContactPersonPanel());
        addPanel(new AddressPanel());
        addPanel(new BankAccountPanel());
        // Kept in a field because saveData needs it to store the membership.
        addPanel(groupPanel = new GroupPanel());
        addPanel( new ArticleEditor(this));
         addPanel(new SummaryChart(this));
         // The tire storage tab needs invoicing to be allowed and neither of the two roles to be
         // active.
         if ((InvoiceConfig.isInvoicingAllowed())&&(!InvoiceConfig.isRoleSeven())&&(!InvoiceConfig.isRoleEight()))   {
            addPanel( new TireStoragePanel());
         }
        addPanel(new ContactDetailPanel());

    }

    @Override
    protected final String getHeading() {
        return "Kontakt bearbeiten";
    }

    @Override
    protected final boolean saveData() {
        Contact contact=(Contact)getObject();
       contact.save(true);
       // Runs after the contact is saved and is keyed by the contact's itemId.
       groupPanel.saveMembership(contact.itemId);
       ContactsFrame.refreshPending=true;
      
        // Always reports success; nothing here checks the outcome of the save.
        return true;
    }

    @Override
    public final boolean isEditable() {
        // Write access is checked against the contact module class as the module key.
        return ModuleRegistry.isWritable(ContactsFrame.class);
    }

}
