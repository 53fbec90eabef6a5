/*
 * Shows a modal, borderless dialog for creating eggs for a stored mating. The user enters a count,
 * can open the number settings through saveButton, and picks a laying date prefilled from the
 * mating's birthDate. The package-visible fields countField, datePicker, animal and saveButton are
 * read by OkActionListener, which saves one EggClutch per egg, and by SaveMouseAdapter;
 * CancelActionListener only hides the dialog. Building and showing both happen in the constructor,
 * which blocks in setVisible(true) until a listener hides the dialog.
 */
package app.breeding.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import Tools.datepicker.DatePickerField;
import app.animal2.Mating;
import app.ui.MainFrame;

/**
 * Dieser Dialog legt Eier zu einer Paarung an.
 *
 */
public final class EggCreateDialog extends JDialog
{
   private JPanel contentPanel;
   /**
    * Read by OkActionListener as the laying date of every clutch it creates.
    */
   DatePickerField  datePicker;
   private JLabel titleLabel;
   private JButton okButton;
   private JButton cancelButton;
   /**
    * Its text is parsed by OkActionListener into the number of clutches to create.
    */
   JTextField countField;
   private JLabel countLabel;
   private JLabel nameLabel;
   /**
    * The mating the eggs belong to; OkActionListener copies its itemId into each clutch. Set only
    * after the constructor's validity check passes.
    */
   Mating animal;
   private JLabel dateLabel;
   /**
    * Anchor component for the numbering dialog that SaveMouseAdapter opens.
    */
   JButton  saveButton;

   public EggCreateDialog(Mating pData) {
      // Owned by the main frame and modal, so the later setVisible(true) blocks the caller until
      // the dialog is hidden.
      super(MainFrame.getInstance(),true);
      // without a stored mating the dialog stays empty
      if (pData==null || pData.itemId<=0) {
         // Returning here leaves every field null and never calls setVisible, so the caller gets
         // an empty, invisible dialog.
         return;
      }
      contentPanel = new JPanel();
      titleLabel = new JLabel();
      okButton = new JButton();
      cancelButton = new JButton();
      countLabel = new JLabel();
      countField = new JTextField();
      dateLabel = new JLabel();
      datePicker = new DatePickerField();
      nameLabel = new JLabel();
      saveButton = new JButton();
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      setModal(true);
      // Without decorations there is no title bar or window close button; the 3-pixel black line
      // border below outlines the dialog instead.
      setUndecorated(true);
      contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 3));
      titleLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
      titleLabel.setText("Eier anlegen");
      // If an icon image is missing from the classpath, getResource returns null and the ImageIcon
      // constructor fails on it.
      okButton.setIcon(new ImageIcon(getClass().getResource("/smp1/ok.png")));
      okButton.setText("OK");
      okButton.addActionListener(new OkActionListener(this));
      cancelButton.setIcon(new ImageIcon(getClass().getResource("/smp1/abbrechen.png")));
      cancelButton.setText("Abbrechen");
      cancelButton.addActionListener(new CancelActionListener(this));
      countLabel.setText("Anzahl");
      // A missing bundle or LEGEDATUM key throws MissingResourceException here, before the dialog
      // is shown.
      ResourceBundle bundle=ResourceBundle.getBundle("Modules/Tiere/GUI/TiereStrings");
      dateLabel.setText(bundle.getString("LEGEDATUM"));
      nameLabel.setText("Bezeichnung");
      saveButton.setIcon(new ImageIcon(getClass().getResource("/ico/rechner16.png")));
      saveButton.setText("Einstellen");
      // Not focusable and driven by mousePressed through SaveMouseAdapter rather than an action
      // listener, so it reacts only to the mouse.
      saveButton.setFocusable(false);
      saveButton.setMargin(new Insets(2, 10, 2, 10));
      saveButton.addMouseListener(new SaveMouseAdapter(this));
      GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
      contentPanel.setLayout(contentPanelLayout);
      // Horizontally: a right-aligned label column beside a non-resizable field column whose width
      // is the widest preference of saveButton, datePicker and countField (countField prefers 123
      // px), with all three stretched to it; the title indented 10 px; OK at 179 px and Abbrechen
      // at 172 px on one row, separated by a gap that prefers 23 px and can grow.
      contentPanelLayout.setHorizontalGroup(
         contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
               .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addGroup(contentPanelLayout.createSequentialGroup()
                     .addContainerGap()
                     .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(countLabel, GroupLayout.Alignment.TRAILING)
                        .addComponent(dateLabel, GroupLayout.Alignment.TRAILING)
                        .addComponent(nameLabel, GroupLayout.Alignment.TRAILING))
                     .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                     .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(saveButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(datePicker, GroupLayout.Alignment.LEADING, 0, 0, Short.MAX_VALUE)
                        .addComponent(countField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE)))
                  .addGroup(contentPanelLayout.createSequentialGroup()
                     .addGap(10, 10, 10)
                     .addComponent(titleLabel))
                  .addGroup(contentPanelLayout.createSequentialGroup()
                     .addContainerGap()
                     .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 179, GroupLayout.PREFERRED_SIZE)
                     .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 23, Short.MAX_VALUE)
                     .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 172, GroupLayout.PREFERRED_SIZE)))
               .addContainerGap())
      );
      // Vertically: title, then the count, name and date rows separated by fixed gaps of 11, 18
      // and 28 px before the button row; the closing gap can grow, so extra height collects at the
      // bottom.
      contentPanelLayout.setVerticalGroup(
         contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
               .addContainerGap()
               .addComponent(titleLabel)
               .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
               .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(countLabel)
                  .addComponent(countField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
               .addGap(11, 11, 11)
               .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                  .addComponent(nameLabel)
                  .addComponent(saveButton))
               .addGap(18, 18, 18)
               .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                  .addComponent(dateLabel)
                  .addComponent(datePicker, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
               .addGap(28, 28, 28)
               .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                  .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE))
               .addContainerGap(14, Short.MAX_VALUE))
      );
      // Links OK and Abbrechen to one common height, and nameLabel to saveButton's, so each pair
      // lines up in its row.
      contentPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {cancelButton, okButton});
      contentPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {saveButton, nameLabel});
      // The content pane holds only contentPanel, stretched both ways; the parallel gaps
      // preferring 400 and 225 px make its preferred size at least 400 by 225, which pack() then
      // uses.
      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 225, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
      pack();
      // load data
      this.animal=pData;

      // Passing null centres the dialog on the screen.
      setLocationRelativeTo(null);
      datePicker.setDate(pData.birthDate);
      // Blocks here until OK or Abbrechen hides the dialog; animal and the date must be set before
      // this call because the listeners read them while it waits.
      setVisible(true);
   }


}
