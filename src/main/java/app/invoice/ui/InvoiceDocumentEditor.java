/*
 * Edits one invoice document in a tabbed edit dialog and adds print and e-mail buttons. Both
 * buttons share a single print template chooser. addPanels creates that chooser and stores it in a
 * field. onObjectChanged then points it at a template path built from the document's type, so it
 * relies on addPanels having run first. Print and e-mail both run save and act only when save
 * reports success. saveData validates the recipient, the positions and the uniqueness of the
 * number before the document is stored.
 */
package app.invoice.ui;

import Control.AppPaths;
import Control.Main;
import Control.data.DbQuery;
import Tools.QueryBuilder;
import Tools.collector.VariableField;
import Tools.dialogs.NumberingDialog;
import Tools.dialogs2.EditDialog;
import Tools.print.PrintTemplateChooser;
import Tools.util.MessageCollector;
import Tools.util.SwingUtils;
import Tools.util.TextUtil;
import app.contacts.AppUtils;
import app.billing.documents.Document;
import app.billing.DocumentPosition;
import billing.invoice.DocumentPrinter;
import billing.invoice.InvoiceConfig;
import app.position.ui.PositionEditorPanel;
import app.ui.MainFrame;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import org.pushingpixels.flamingo.api.common.JCommandButton;
import org.pushingpixels.flamingo.api.common.RichTooltip;

public class InvoiceDocumentEditor extends EditDialog {

    private PrintTemplateChooser templates;

    @Override
    protected final void prepareEdit() {
        // Runs only when a new document is being created. It rewinds the number counter for the
        // document's type, and deletes both the R_DOKUMENTE row and the variable-field data stored
        // under the document's id.
        if (isCreating()) {
            Document doc = (Document) getObject();
            NumberingDialog.rewindCounter(NumberingDialog.settingNameForType(doc.type));
            AppUtils.deleteById("R_DOKUMENTE", doc.itemId);
            VariableField.deleteAllData(doc.getTypeLabel(), doc.itemId);
        }
    }

    @Override
    protected final String getHeading() {
        return "Faktura-Dokument bearbeiten";
    }

    @Override
    protected final void addPanels() {
        addPanel(new BasicDataPanel());
        addPanel(new TextBlockPanel());
        addPanel(new PositionEditorPanel());
        addPanel(new ShippingPanel());

        addPanel(new SkontoPanel());
        addPanel(new SubscriptionPanel());
        addPanel(new PartialPaymentPanel());
        addPanel(new ReminderPanel());

        addPanel(new PositionEditor());

        // Kept so the anonymous listeners can mark the dialog itself as busy.
        final InvoiceDocumentEditor editor = this;

        final PrintTemplateChooser chooser = new PrintTemplateChooser(
                new File(AppPaths.getTemplatesPath("faktura")), "Standard", null);
        // Stored so onObjectChanged can switch the template path whenever another document is
        // loaded.
        this.templates = chooser;

        Dimension dimension = new Dimension(200, 50);

        JCommandButton printButton = SwingUtils.createCommandButton(null,
                null, "/smp1/drucken.png", dimension, chooser, true);
        printButton.setActionRichTooltip(new RichTooltip("Drucken", "Druckvorgang starten"));
        printButton.setPopupRichTooltip(new RichTooltip("Vorlage",
                "Druckvorlage festlegen oder bearbeiten"));
        printButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent event) {
                MainFrame.setBusyOn(editor, true);
                final boolean SAVE_ONLY_BY_ACTION_CALLS = false;
                // Saves before acting on the document, so the selected template is applied to the
                // stored state. When save fails, nothing else happens apart from clearing the busy
                // state.
                boolean success = save(SAVE_ONLY_BY_ACTION_CALLS);
                Document current = (Document) getObject();
                if (success) {
                    DocumentPrinter.hasTemplate(current, chooser.getSelectedFile());
                }
                MainFrame.setBusyOn(editor, false);
            }
        });
        this.addToButtonBar(printButton);

        JCommandButton mailButton = SwingUtils.createCommandButton(null,
                null, "/smp1/versenden.png", dimension, chooser, true);
        mailButton.setActionRichTooltip(new RichTooltip("E-Mail", "E-Mail-Versand starten"));
        mailButton.setPopupRichTooltip(new RichTooltip("Vorlage",
                "Druckvorlage festlegen oder bearbeiten"));
        mailButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                MainFrame.setBusyOn(editor, true);
                final boolean SAVE_ONLY_BY_ACTION_CALLS = false;
                // Same save-then-act order as the print button, but the saved document is handed
                // to mailInvoice instead.
                boolean success = save(SAVE_ONLY_BY_ACTION_CALLS);
                Document current = (Document) getObject();
                if (success) {
                    DocumentPrinter.mailInvoice(current, chooser.getSelectedFile());
                }
                MainFrame.setBusyOn(editor, false);
            }
        });
        this.addToButtonBar(mailButton);
    }

    @Override
    protected final void onObjectChanged() {
        Document document = (Document) getObject();
        String label = document.getTypeLabel();
        String typeName = Document.getTypeName(document.type);
        // Uses the label alone when it equals the type name; otherwise it joins them. For example,
        // label A with type name B gives the template path A/B/Standard.
        String template = label.equals(typeName) ? label : label + "/" + typeName;
        templates.setTemplate(template + "/Standard", null);
    }

    @Override
    protected final boolean saveData() {
        Document document = (Document) getObject();
        // Recalculates before validating, so the values checked and stored are the recalculated
        // ones.
        document.calculate();

        MessageCollector mc = new MessageCollector();
        Document doc = (Document) this.getObject();
        if (doc.contactId == 0) {
            mc.addMessage("Kein Empfänger angegeben");
        }

        // The position count is checked for any document whose type is not 2. A count of zero or
        // less adds a message.
        if (doc.type != 2) {
            int positions = DocumentPosition.countByDocument(doc.itemId);
            if (positions <= 0) {
                mc.addMessage("Keine Positionen enthalten");
            }
        }

        boolean mayStore = true;
        if (mc.hasMessages()) {
            AppUtils.showErrorMessage((String) null, mc.joinMessages());
            // Validation messages are always shown. They block storing only in a release build; in
            // other builds, saving carries on despite them.
            if (Main.isReleaseBuild()) {
                mayStore = false;
            }
        }

        // the document number must not be used by another document of the same type
        if (mayStore && !TextUtil.isBlank(doc.number)) {
            // Counts other documents of the same type with the same number; the document's own id
            // is excluded so re-saving it does not count as a clash. A blank number skips this
            // check.
            QueryBuilder query = new QueryBuilder("R_DOKUMENTE");
            query.addComparison("TYP", "=", doc.type);
            query.addComparison("ID", "!=", doc.itemId);
            query.addComparison("NR", "=", doc.number);
            String sql = query.buildSelect("COUNT(ID)");
            mayStore = AppUtils.queryFirstInt((DbQuery) null, sql) <= 0;
            if (!mayStore) {
                this.selectPanel(0);
                String message = "Die Nr. ist bereits vergeben:\n" + doc.number;
                String options = "Nr. ändern\nFortsetzen";
                int choice = AppUtils.showChoiceDialog(null, message, options, 0, false);
                // The first choice, changing the number, cancels the save after switching to the
                // first panel. Any other result lets the save go on with the duplicate number.
                mayStore = choice != 0;
            }
        }

        if (!mayStore) {
            return false;
        }

        document.save();
        // Set only after a successful save, so the invoice frame is flagged for reloading only
        // when something was stored.
        InvoiceFrame.reloadPending = true;
        int editorId = document.employeeId;
        // Records the document's employee id as the editor id in the invoice configuration after
        // each successful save.
        InvoiceConfig.setEditorId(editorId);
        return true;
    }
}
