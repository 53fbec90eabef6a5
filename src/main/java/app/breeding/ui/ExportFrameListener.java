/*
 * On each action, collects animal ids from the frame's data table and passes them, with the file
 * chosen in the template chooser, to DocumentFiller.exportAnimalList. The given component is
 * marked busy while that call runs.
 */
package app.breeding.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import Tools.print.PrintTemplateChooser;
import app.animal.DocumentFiller;
import app.ui.MainFrame;

/**
 * Prints the animal list with the chosen template: the selected animals, or all listed animals if
 * none is selected.
 */
final class ExportFrameListener
implements ActionListener {
    private AnimalStockFrame editor;
    private Component busyComponent;
    private PrintTemplateChooser chooser;

    ExportFrameListener(AnimalStockFrame frame, Component busyComponent, PrintTemplateChooser chooser) {
        this.editor = frame;
        this.busyComponent = busyComponent;
        this.chooser = chooser;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // The selection decides: with two rows selected, only those two ids are exported; with no
        // selection, getAllIds supplies every id in the table.
        ArrayList ids = editor.dataTable.getSelectedCount() > 0 ? editor.dataTable.getSelectedIdList()
                : editor.dataTable.getAllIds();
        // The busy mark is switched on just before the export call and off right after it returns.
        MainFrame.setBusyOn(busyComponent, true);
        DocumentFiller.exportAnimalList(ids, chooser.getSelectedFile());
        MainFrame.setBusyOn(busyComponent, false);
    }
}
