/*
 * Modal, borderless dialog that lets the user edit a date range and hands the result back through
 * getFrom and getTo. The constructor builds the picker with OK and cancel buttons inside a titled
 * panel and seeds both the picker and the fields with the given range. It then shows itself, so it
 * returns only after the dialog is hidden. DateRangeOkListener overwrites from and to with the
 * picker's values when the range is complete or fully empty; cancel leaves the values that were
 * passed in.
 */
package Tools.dialogs;

import java.awt.Color;
import java.awt.Component;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.jdesktop.swingx.JXTitledPanel;

import app.ui.MainFrame;
import Tools.daterange.DateRangePanel;

public final class DateRangeDialog extends JDialog
{
    private JButton cancelButton;
    private JButton okButton;
    DateRangePanel dateRangePicker;
	private JPanel contentPanel;
    private JXTitledPanel titledPanel;
    Calendar from;
    Calendar to;
    
    public DateRangeDialog(Component owner, String title, Calendar from, Calendar to)
    {
        // The parent is always the main frame instance; owner is used only to position the dialog.
        super(MainFrame.getInstance(), true);
        
        contentPanel = new JPanel();
        titledPanel = new JXTitledPanel();
        okButton = new JButton();
        dateRangePicker = new DateRangePanel();
        cancelButton = new JButton();
        
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setModal(true);
        // Must come before pack, because a window can only drop its decorations before it becomes
        // displayable.
        setUndecorated(true);

        // The 3 pixel black border outlines a window that has no title bar of its own.
        contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 3));

        okButton.setIcon(new ImageIcon(getClass().getResource("/smp1/ok.png")));
        okButton.setText("OK");
        okButton.addActionListener(new DateRangeOkListener(this));
        
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/smp1/abbrechen.png")));
        cancelButton.setToolTipText("Abbrechen");
        cancelButton.addActionListener(new DateRangeCancelListener(this));
        
        // The picker spans the full width. OK is fixed at 165 pixels, and cancel starts at 114 and
        // takes any extra width.
        GroupLayout jXTitledPanel1Layout = new GroupLayout(titledPanel.getContentContainer());
        titledPanel.getContentContainer().setLayout(jXTitledPanel1Layout);
        jXTitledPanel1Layout.setHorizontalGroup(
            jXTitledPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jXTitledPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jXTitledPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(dateRangePicker, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jXTitledPanel1Layout.createSequentialGroup()
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(cancelButton, GroupLayout.DEFAULT_SIZE, 114, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Both buttons are 37 pixels high and share a baseline under the picker.
        jXTitledPanel1Layout.setVerticalGroup(
            jXTitledPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jXTitledPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(dateRangePicker, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jXTitledPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        GroupLayout jPanel2Layout = new GroupLayout(contentPanel);
        contentPanel.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titledPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The titled panel grows with the content panel, with a 12 pixel gap below it.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titledPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(12, 12, 12))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
        
		// The fields mirror the initial range, so a cancelled dialog reports what the caller
		// passed in.
		dateRangePicker.setStart(from);
        this.from = from;
		dateRangePicker.setEnd(to);
        this.to = to;
        
        // With a null owner the dialog is centered on the screen.
        setLocationRelativeTo(owner);
        titledPanel.setTitle(title);
        
        // Because the dialog is modal, the constructor blocks here until the OK or cancel listener
        // hides it.
        setVisible(true);
    }
    
    /**
     * Meaningful once the constructor has returned. Both may be null when the user cleared the
     * range.
     */
    public final Calendar getFrom() { return from; }
    public final Calendar getTo() { return to; }
    
}
