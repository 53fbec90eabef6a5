/*
 * An internal frame that shows a text label above a schedule view. A listener added in the
 * constructor reloads the schedule when the frame opens. Other code changes the label through the
 * static setInfo, which gets the frame from the module registry.
 */
package app.dialog;

import javax.swing.GroupLayout;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.callback.BooleanCallback;
import app.callback.ResultCallback;
import app.schedule.ScheduleView;
import app.ui.ModuleRegistry;

public class InfoFrame extends JInternalFrame implements ResultCallback, BooleanCallback {

    /** Creates new form InfoFrame */
    public InfoFrame() {
        addInternalFrameListener(new InfoFrameListener(this));
        infoLabel.setText("Info");
        GroupLayout layout = new GroupLayout(infoPanel);
        infoPanel.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(infoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 792, Short.MAX_VALUE).addContainerGap()));
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(infoLabel).addContainerGap(62, Short.MAX_VALUE)));
        getContentPane().add(infoPanel, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(scheduleView, java.awt.BorderLayout.CENTER);
        pack();
    }
    /**
     * Field initializers run before the constructor body, so these components already exist when
     * the constructor uses them, even though they are declared below it.
     */
    private JLabel infoLabel = new JLabel();
    private JPanel infoPanel = new JPanel();
    /**
     * Package-visible so the frame listener can call reload on it.
     */
    ScheduleView scheduleView = new ScheduleView();

    public void onSelected(ResultCallback selector) {

    }

    public void onResult(String value, Object ci) {

    }

    public void setBold(boolean primary) {

    }

    public static void setInfo(String info){
        // The cast requires the registry to return an InfoFrame here; any other type throws
        // ClassCastException.
        InfoFrame sp1 = (InfoFrame) ModuleRegistry.openAndGetFrame(InfoFrame.class, false);
        sp1.infoLabel.setText(info);
    }
}
