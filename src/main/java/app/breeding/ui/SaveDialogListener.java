package app.breeding.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Tools.print.PrintTemplateChooser;
import app.animal.DocumentFiller;
import app.animal2.Animal;
import app.model.ComboItem;
import app.ui.MainFrame;

/**
 * Print button of the animal dialog: stores the entered data, then fills the chosen template of
 * the print selected in the combo (ids 1 Datenblatt, 3 Ahnentafel, 4 Kaufvertrag,
 * 5 Herkunftsnachweis).
 */
final class SaveDialogListener implements ActionListener {
    private AnimalEditPage page;
    private Component busyComponent;
    private PrintTemplateChooser chooser;

    SaveDialogListener(AnimalEditPage page, Component busyComponent, PrintTemplateChooser chooser) {
        this.page = page;
        this.busyComponent = busyComponent;
        this.chooser = chooser;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        Object item = page.printSelector.getSelectedItem();
        // Stops when the selection is no ComboItem or saving fails, so only stored data is
        // printed.
        if (!(item instanceof ComboItem) || !page.save(false)) {
            return;
        }
        // The export runs on the event thread, and the busy marker spans it.
        MainFrame.setBusyOn(busyComponent, true);
        // The combo item's id picks the print. The file comes from the chooser, and the purchase
        // contract tab is passed along for the contract data.
        DocumentFiller.exportForm(((ComboItem) item).itemId, chooser.getSelectedFile(), (Animal) page.getObject(),
                (PurchaseContractPanel) page.findPanel(PurchaseContractPanel.class));
        MainFrame.setBusyOn(busyComponent, false);
    }
}
