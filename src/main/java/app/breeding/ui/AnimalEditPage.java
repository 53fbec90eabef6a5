/*
 * Edit dialog for a single animal. addPanels picks the tabs from the species flags in
 * AnimalRecords, then fills the button bar with a help button, a "Wechseln zu" popup button, a
 * print-type combo box and a print command button. The combo box listener and the print button
 * listener both receive the same PrintTemplateChooser. prepareEdit acts only on new records,
 * saveData always reports success, and the writable state comes from the stock frame's module.
 */
package app.breeding.ui;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.pushingpixels.flamingo.api.common.JCommandButton;
import org.pushingpixels.flamingo.api.common.RichTooltip;

import Tools.dialogs2.EditDialog;
import Tools.dialogs2.NotesPanel;
import Tools.print.PrintTemplateChooser;
import Tools.util.SwingUtils;
import app.animal.AnimalRecords;
import app.animal2.Animal;
import app.model.ComboItem;
import app.ui.ModuleRegistry;

public class AnimalEditPage
extends EditDialog {
    /**
     * Built on the first addPanels call only; the null check makes later calls reuse the existing
     * combo box with its model.
     */
    JComboBox printSelector;

    @Override
    protected final void prepareEdit() {
        // Existing animals are left alone; only a record being created is unregistered.
        if (this.isCreating()) {
            Animal animal = (Animal)this.getObject();
            animal.unregister();
        }
    }

    @Override
    public final void addPanels() {
        // Read once, so the breeding-value and inbreeding panels are both added or both left out.
        boolean denied = AnimalRecords.isDenied();
        this.addPanel(new AnimalEditPanel());
        this.addPanel(new AnimalTypeValue(this));
        this.addPanel(new NotesPanel(2));
        this.addPanel(new FeaturesPanel());
        if (denied) {
            this.addPanel(new ZuchtwerteColumns(this));
            this.addPanel(new InbreedingPanel());
        }
        this.addPanel(new AnimalWeightPanel());
        this.addPanel(new TierAchievementPanel());
        this.addPanel(new AnimalIllnessPanel());
        this.addPanel(new FinancePanel());
        this.addPanel(new PedigreePanel());
        this.addPanel(new DirectOffspringPanel());
        this.addPanel(new OffspringTreePanel());
        this.addPanel(new PictureGalleryPanel());
        this.addPanel(new AnimalFlightConfig());
        // Dogs, birds, cats and horses get the purchase contract tab; the same test below adds the
        // "Kaufvertrag" print entry, so the two conditions must change together.
        if (AnimalRecords.isDog() || AnimalRecords.isBird() || AnimalRecords.isCat() || AnimalRecords.isHorse()) {
            this.addPanel(new PurchaseContractPanel());
        }
        if (AnimalRecords.isCarrierPigeon()) {
            this.addPanel(new FlightRouteEditor());
        }
        this.createHelpButton("Hilfe Tier-Eingabe.pdf");
        // A single chooser over the breeder templates directory serves both the combo box listener
        // and the print button.
        File templates = new File(Control.AppPaths.getTemplatesPath("breeder"));
        PrintTemplateChooser templateChooser = new PrintTemplateChooser(templates, "Datenblatt", null);
        JButton switchButton = this.createButton("Wechseln zu", "/smp1/suchen.png", null);
        switchButton.addActionListener(new PopupButtonListener(this, switchButton));
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(2, 1));
        panel.add(new JLabel("Gewählter Druck"));
        if (this.printSelector == null) {
            this.printSelector = new JComboBox();
            // "Datenblatt" and "Ahnentafel" are always listed. Example: if isDog() is true and
            // isMammal() is true, the list is Datenblatt, Ahnentafel, Kaufvertrag, with no
            // Herkunftsnachweis.
            DefaultComboBoxModel model = new DefaultComboBoxModel();
            model.addElement(new ComboItem(1, "Datenblatt"));
            model.addElement(new ComboItem(3, "Ahnentafel"));
            if (AnimalRecords.isDog() || AnimalRecords.isBird() || AnimalRecords.isCat() || AnimalRecords.isHorse()) {
                model.addElement(new ComboItem(4, "Kaufvertrag"));
            }
            if (!AnimalRecords.isMammal()) {
                model.addElement(new ComboItem(5, "Herkunftsnachweis"));
            }
            this.printSelector.setModel(model);
        }
        JComboBox selector = this.printSelector;
        panel.add(selector);
        this.addToButtonBar(panel);
        // The listener gets the combo box and the chooser that the print button also uses.
        selector.addActionListener(new DatasheetMenuListener(this, selector, templateChooser));
        // The tooltips below describe the two parts of this button: the action part starts
        // printing, and the popup part picks or edits a template.
        JCommandButton printButton = SwingUtils.createCommandButton(null, null, "/smp1/drucken.png", new Dimension(200, 50), templateChooser, true);
        printButton.setActionRichTooltip(new RichTooltip("Drucken", "Druckvorgang starten"));
        printButton.setPopupRichTooltip(new RichTooltip("Vorlage", "Druckvorlage für den ausgewählten Druck festlegen oder bearbeiten"));
        printButton.addActionListener(new SaveDialogListener(this, this, templateChooser));
        this.addToButtonBar(printButton);
    }

    @Override
    protected final String getHeading() {
        return "Tier bearbeiten";
    }

    @Override
    protected final boolean saveData() {
        Animal animal = (Animal)this.getObject();
        // The id is read but nothing is written, and true is returned in every case, so each save
        // counts as successful.
        animal.getId();
        return true;
    }

    @Override
    public final boolean isEditable() {
        // Permission is taken from AnimalStockFrame's module, not from this dialog's own class.
        return ModuleRegistry.isWritable(AnimalStockFrame.class);
    }
}
