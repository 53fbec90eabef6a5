/*
 * Shows a modal, undecorated dialog in which the user reorders a list of objects by drag and drop,
 * and hands back the new order. Both constructors lead into buildUi. It lays out the title, the
 * optional info text, the hint and a ReorderableList built over the given Vector, then calls
 * setVisible(true) as its last step. Because the dialog is modal, the constructor only returns
 * once OK or Cancel hides it. The caller then reads getResult, which is null unless OK was used.
 */
package Tools.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.ListModel;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

import app.ui.MainFrame;
import Tools.widget.ReorderableList;

/**
 * Bietet eine Liste von Objekten an, die vom Benutzer neu sortiert werden kann.
 */
public final class SortDialog extends JDialog {

    /**
     * Null until OK is pressed; then holds the non-null model elements in the order the list
     * shows.
     */
    Vector result;
    /**
     * Created near the end of buildUi, before the dialog becomes visible, so it exists by the time
     * onOk reads its model.
     */
    ReorderableList sortList;
    
   /**
    * 
    * @param list Enthält die zu sortierenden Elemente.
    * @param info  Informationstext, der angezeigt wird.
    */
    public SortDialog(String title, ArrayList list, String info) {
        // The ArrayList is copied into a new Vector, so the caller's list itself is not the one
        // handed to ReorderableList.
        super(MainFrame.getInstance(), true);
        buildUi(title, new Vector(list), info);
    }

    /**
     * buildUi gets this Vector itself, not a copy.
     */
    public SortDialog(String title, Vector vec, String info) {
        super(MainFrame.getInstance(), true);
        buildUi(title, vec, info);
    }

    /**
     * Builds every component, fills in the caller's title, info and list, then shows the dialog;
     * setVisible at the end blocks until onOk or onCancel hides it.
     */
    private void buildUi(String title, Vector vec, String info) {

        contentPanel = new JPanel();
        titleLabel = new JLabel();
        okButton = new JButton();
        cancelButton = new JButton();
        listScroll = new JScrollPane();
        listPanel = new JPanel();
        textScroll = new JScrollPane();
        textArea = new JTextArea();
        hintLabel = new JLabel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setUndecorated(true);

        contentPanel.setBorder(new LineBorder(new Color(0, 0, 0), 3, true));

        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        // Placeholder text; the real title is set only after pack, so the packed size is computed
        // with this text.
        titleLabel.setText("Sortieren");

        okButton.setIcon(new ImageIcon(getClass().getResource("/smp1/ok.png")));
        // A missing bundle or key makes getBundle or getString throw MissingResourceException, and
        // the dialog is then never shown.
        ResourceBundle res = ResourceBundle.getBundle("Tools/JavaExtensions/GUI/ComponentsStrings");
        okButton.setText(res.getString("OK"));
        okButton.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        onOk();
                    }
                });

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/smp1/abbrechen.png")));
        cancelButton.setText(res.getString("Cancel"));
        cancelButton.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        onCancel();
                    }
                });

        listPanel.setLayout(new BorderLayout());

        listScroll.setViewportView(listPanel);

        textScroll.setOpaque(false);

        textArea.setColumns(20);
        textArea.setEditable(false);
        textArea.setFont(new Font("Tahoma", Font.PLAIN, 12));
        textArea.setLineWrap(true);
        textArea.setRows(1);
        textArea.setWrapStyleWord(true);
        textArea.setOpaque(false);
        textScroll.setViewportView(textArea);

        hintLabel.setFont(new Font("Tahoma", Font.ITALIC, 11));
        hintLabel.setText("Reihenfolge per Drag & Drop anpassen");

        GroupLayout gl_contentPanel = new GroupLayout(contentPanel);
        contentPanel.setLayout(gl_contentPanel);
        // One left-aligned column of hint, list, info area and title, with OK and Cancel in a row
        // below; the gap between the buttons is at least 217 pixels and grows with the width.
        gl_contentPanel.setHorizontalGroup(
                gl_contentPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_contentPanel.createSequentialGroup().addContainerGap().addGroup(gl_contentPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(hintLabel).addComponent(listScroll, GroupLayout.DEFAULT_SIZE, 385, Short.MAX_VALUE).addComponent(textScroll, GroupLayout.DEFAULT_SIZE, 385, Short.MAX_VALUE).addComponent(titleLabel).addGroup(gl_contentPanel.createSequentialGroup().addComponent(okButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 217, Short.MAX_VALUE).addComponent(cancelButton))).addContainerGap()));
        // Top to bottom: title, info area fixed at 41 pixels, hint fixed at 23, the list starting
        // at 245 pixels and taking all extra height, then the buttons aligned on their baselines.
        gl_contentPanel.setVerticalGroup(
                gl_contentPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_contentPanel.createSequentialGroup().addContainerGap().addComponent(titleLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(textScroll, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(hintLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(listScroll, GroupLayout.DEFAULT_SIZE, 245, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(gl_contentPanel.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(okButton).addComponent(cancelButton)).addContainerGap()));

        GroupLayout gl_dialog = new GroupLayout(getContentPane());
        getContentPane().setLayout(gl_dialog);
        // The bordered content panel fills the whole dialog in both directions.
        gl_dialog.setHorizontalGroup(
                gl_dialog.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        gl_dialog.setVerticalGroup(
                gl_dialog.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        pack();

        titleLabel.setText(title);

        // With no info text the info scroll pane is hidden, and GroupLayout then leaves it out of
        // the layout.
        if (info == null) {
            textScroll.setVisible(false);
        } else {
            textArea.setText(info);
        }

        sortList = new ReorderableList(vec);
        listPanel.add(sortList);

        // Centers the dialog on the screen, since no component is given.
        setLocationRelativeTo(null);
        setVisible(true);
    }

    public final Vector getResult() {
        return result;
    }

    /**
     * Rebuilds result from the list model in its current order and skips null entries; a model
     * holding a, null, b gives a, b. Hiding the dialog then releases the blocked constructor.
     */
    private void onOk() {

        result = new Vector();

        ListModel mod = sortList.getModel();
        for (int i = 0; i < mod.getSize(); i++) {
            Object obj;
            if ((obj = mod.getElementAt(i)) != null) {
                result.add(obj);
            }
        }

        setVisible(false);
    }

    /**
     * Only hides the dialog, so result keeps its earlier value, which is null unless OK was
     * pressed before.
     */
    private void onCancel() {
        setVisible(false);
    }

    private javax.swing.JButton cancelButton; //Abbrechen
    private javax.swing.JButton okButton;
    private javax.swing.JTextArea textArea;
    private javax.swing.JLabel hintLabel;
    private javax.swing.JLabel titleLabel; //HeaderText
    private javax.swing.JPanel listPanel;
    private javax.swing.JScrollPane listScroll;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JScrollPane textScroll;
}
