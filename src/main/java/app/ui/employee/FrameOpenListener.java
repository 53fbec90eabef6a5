/*
 * Sets up the staff frame's list when the frame is opened: hides the search and clear buttons,
 * binds a new DataTable to the DP_MITARBEITER table and the frame's JXTable, declares its six
 * columns, then runs setup and load. Of all the InternalFrameListener events, only the opening one
 * does any work.
 */
package app.ui.employee;

import Tools.renderers.DataTable;

import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

final class FrameOpenListener implements InternalFrameListener{
    private StaffFrame frame;

    FrameOpenListener(StaffFrame staffFrame) {
        this.frame = staffFrame;
    }

    @Override
    public void internalFrameActivated(InternalFrameEvent e) { }
    @Override
    public void internalFrameClosed(InternalFrameEvent e) { }
    @Override
    public void internalFrameClosing(InternalFrameEvent e) {  }
    @Override
    public void internalFrameDeactivated(InternalFrameEvent e) {  }
    @Override
    public void internalFrameDeiconified(InternalFrameEvent e) {  }
    @Override
    public void internalFrameIconified(InternalFrameEvent e) {  }
    @Override
    public void internalFrameOpened(InternalFrameEvent e) {
        frame.searchButton.setVisible(false);
        frame.clearButton.setVisible(false);
        
        // frame.listTable is null until this runs, so the add, delete and double-click listeners
        // need the frame opened first.
        frame.listTable = new DataTable();
        
        frame.listTable.useTableName("DP_MITARBEITER");
        frame.listTable.setTable(frame.table);
        frame.listTable.addColumnWithLabel("NR", "Pers.-Nr.", true);
        frame.listTable.addColumnWithLabel("NAME", "Name", true);
        frame.listTable.addColumnWithLabel("KUERZEL", "Kürzel", true);
        frame.listTable.addColumnWithLabel("BERUF", "Beruf", false);
        frame.listTable.addColumnWithLabel("D_EINTRITT", "Eintrittsdatum", false);
        frame.listTable.addColumnWithLabel("D_AUSTRITT", "Austrittsdatum", false);
        
        frame.listTable.setup();
        frame.listTable.load();
    }
}
