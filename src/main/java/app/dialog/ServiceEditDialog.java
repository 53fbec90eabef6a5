/*
 * A modal, borderless dialog for editing a service. It has a title, an empty form area, and OK and
 * cancel buttons. initComponents nests three group layouts: the form inside a black-bordered
 * panel, and that panel filling the content pane. The static show method creates one shared
 * instance on its first call, then positions and displays it on every call.
 */
package app.dialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import app.schedule2.TimeWindow;
import app.ui.MainFrame;

public final class ServiceEditDialog extends JDialog {

    public ServiceEditDialog() {
        // The main frame owns the dialog, and it is modal from the start, so it stays above that
        // window and blocks input to it while shown.
        super(MainFrame.getInstance(), true);
        initComponents();
    }

    private JButton cancelButton;
    private JPanel borderPanel;
    private JButton okButton;
    private JLabel titleLabel;
    private JPanel formPanel;

    private void initComponents() {
        borderPanel = new JPanel();
        titleLabel = new JLabel();
        okButton = new JButton();
        cancelButton = new JButton();
        formPanel = new JPanel();
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setModal(true);
        // With no title bar, the three-pixel border below is the only visible edge, and the title
        // label acts as the heading. setUndecorated must run before the dialog becomes
        // displayable, which holds because pack comes last.
        setUndecorated(true);

        borderPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 3));
        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        titleLabel.setText("Dienst bearbeiten");
        // getResource returns null when the image is not on the classpath, and ImageIcon then
        // throws, so both icons must be packaged under that folder.
        okButton.setIcon(new ImageIcon(getClass().getResource("/smp1/ok.png")));
        okButton.setText("OK");
        okButton.addActionListener(new EditDialogOkListener(this));

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/smp1/abbrechen.png")));
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new EditDialogCancelListener(this));

        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        // The form panel has no children, so these gaps alone give it a preferred size of 546 by
        // 248, and it can grow without limit.
        formPanelLayout.setHorizontalGroup(
            formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 546, Short.MAX_VALUE)
        );
        formPanelLayout.setVerticalGroup(
            formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 248, Short.MAX_VALUE)
        );

        final GroupLayout borderPanelLayout = new GroupLayout(borderPanel);
        borderPanel.setLayout(borderPanelLayout);
        // Horizontally, the form fills the width and the title keeps a 435-pixel gap on its right.
        // The buttons, 179 and 172 pixels wide, sit at the right edge with a stretchable gap that
        // prefers 195 pixels.
        borderPanelLayout.setHorizontalGroup(
            borderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(borderPanelLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(borderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(borderPanelLayout.createSequentialGroup()
            .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addContainerGap())
            .addGroup(borderPanelLayout.createSequentialGroup()
            .addComponent(titleLabel)
            .addGap(435, 435, 435))
            .addGroup(GroupLayout.Alignment.TRAILING, borderPanelLayout.createSequentialGroup()
            .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 179, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 195, Short.MAX_VALUE)
            .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 172, GroupLayout.PREFERRED_SIZE)
            .addContainerGap())))
        );
        borderPanelLayout.setVerticalGroup(
            borderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(borderPanelLayout.createSequentialGroup()
            .addContainerGap()
            .addComponent(titleLabel)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(borderPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
            .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE))
            .addContainerGap())
        );

        // Linking vertical sizes makes both buttons as tall as the larger one, 44 pixels,
        // overriding the 39 requested for OK.
        borderPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{cancelButton, okButton});

        final GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // These gaps give the dialog a preferred size of 572 by 349, and the bordered panel in the
        // parallel group stretches across it.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 572, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(borderPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 349, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(borderPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pack();
    }
    /**
     * Shared by every call to show; it is created lazily and never cleared.
     */
    private static ServiceEditDialog instance;

    public static void show(TimeWindow t, Component c) {
        if (instance == null) {
            instance = new ServiceEditDialog();
        }
        ServiceEditDialog sed = instance;
        // Positioned on every call, because the same instance may be shown over a different
        // component each time.
        instance.setLocationRelativeTo(c);
        // Because the dialog is modal, this call blocks until a button listener hides it.
        instance.setVisible(true);


    }
}
