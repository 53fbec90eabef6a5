/*
 * Edits the achievements of the animal held as the tab's data. A form for date, event, placement,
 * judge and remarks sits above a toolbar and a table of that animal's rows from TIER_ERFOLGE.
 * buildView wires the placement lookup, the column helper and the selection listener, and it must
 * run before loadData, because reloadTable and the handlers use tableHelper and placementLoader
 * created there. Selecting a row fills the form through selectionChanged. Saving writes the form
 * fields through a QueryBuilder keyed on the selected id, then resets the form and reloads the
 * table; clearing drops the selection and resets the form.
 */
package app.breeding.ui;

import Control.Main;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

import Control.data.DbQuery;
import Control.data.QueryBuilder;
import Tools.dialogs2.TabPanel;
import Tools.datepicker.DatePickerField;
import Tools.table.ColumnTable;
import app.ui.database.LookupPanel;
import app.model.ComboItem;
import app.animal2.Animal;
import app.animal2.Achievement;

public final class TierAchievementPanel extends TabPanel {
   private JButton newButton;
   private JButton deleteButton;
   private JButton newButton2;
   private JButton saveButton;
   private JComboBox placementCombo;
   DatePickerField dateField;
   private JLabel statusLabelLeft;
   private JLabel statusLabelRight;
   JTextArea remarksArea;
   JTextField judgeField;
   JTextField eventField;
   private JScrollPane remarksScroll;
   private JLabel dateLabel;
   private JLabel titleLabel;
   private JLabel judgeLabel;
   private JLabel eventLabel;
   JXTable table;
   private JPanel formPanel;
   private JScrollPane tableScroll;
   private JToolBar toolBar;
   /**
    * Binds placementCombo to the TIER_COMBOS lookup; created in buildView and null before it, like
    * tableHelper.
    */
   LookupPanel placementLoader;
   /**
    * Loads, lists and deletes the rows of TIER_ERFOLGE for the current animal and reports the
    * selected row's id.
    */
   ColumnTable tableHelper;

   public TierAchievementPanel() {
      // A key missing from this bundle makes getString throw MissingResourceException while the
      // panel is being constructed.
      ResourceBundle strings = ResourceBundle.getBundle("Modules/Tiere/GUI/TiereStrings");
      this.formPanel = new JPanel();
      this.titleLabel = new JLabel();
      this.judgeLabel = new JLabel();
      this.remarksScroll = new JScrollPane();
      this.remarksArea = new JTextArea();
      this.placementCombo = new JComboBox();
      this.judgeField = new JTextField();
      this.dateLabel = new JLabel();
      this.newButton = new JButton();
      this.eventLabel = new JLabel();
      this.eventField = new JTextField();
      this.dateField = new DatePickerField();
      this.tableScroll = new JScrollPane();
      this.table = new JXTable();
      this.toolBar = new JToolBar();
      this.statusLabelLeft = new JLabel();
      this.newButton2 = new JButton();
      this.saveButton = new JButton();
      this.deleteButton = new JButton();
      this.statusLabelRight = new JLabel();
      this.titleLabel.setText(strings.getString("TITEL"));
      this.judgeLabel.setText(strings.getString("RICHTER"));
      // Word-wrapped lines and a one-row minimum let the scroll pane, not the text area, decide
      // the visible height.
      this.remarksArea.setColumns(20);
      this.remarksArea.setLineWrap(true);
      this.remarksArea.setRows(1);
      this.remarksArea.setWrapStyleWord(true);
      this.remarksArea.setBorder(BorderFactory.createTitledBorder(strings.getString("BEMERKUNGEN")));
      this.remarksScroll.setViewportView(this.remarksArea);
      this.placementCombo.setBorder(BorderFactory.createEtchedBorder());
      this.judgeField.setBorder(BorderFactory.createEtchedBorder());
      this.dateLabel.setText(strings.getString("DATUM"));
      // A missing icon resource makes getResource return null, and an ImageIcon cannot be built
      // from a null URL.
      this.newButton.setIcon(new ImageIcon(this.getClass().getResource("/smpk/neu.png")));
      this.newButton.setPreferredSize(new Dimension(47, 22));
      this.newButton.addActionListener(new PlacementButtonClickedActionListener(this));
      this.eventLabel.setText(strings.getString("VERANSTALTUNG"));
      this.eventField.setBorder(BorderFactory.createEtchedBorder());
      // In the layout calls below, -1 is GroupLayout.DEFAULT_SIZE, -2 is
      // GroupLayout.PREFERRED_SIZE and 32767 is Short.MAX_VALUE; addComponent takes minimum,
      // preferred and maximum sizes.
      GroupLayout gl_formPanel = new GroupLayout(this.formPanel);
      this.formPanel.setLayout(gl_formPanel);
      // Date and title labels, right-aligned, come first, followed by the date field and the
      // placement combo (preferred 216, growable, and the combo's minimum of 0 lets it shrink
      // fully). Next come the fixed 20-pixel new button, then the judge and event labels before
      // their fields (preferred 205, growable). The remarks scroll spans the full width beneath.
      gl_formPanel.setHorizontalGroup(gl_formPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(
            GroupLayout.Alignment.TRAILING,
            gl_formPanel.createSequentialGroup()
               .addContainerGap()
               .addGroup(
                  gl_formPanel.createParallelGroup(GroupLayout.Alignment.TRAILING)
                     .addComponent(this.remarksScroll, GroupLayout.Alignment.LEADING, -1, 557, 32767)
                     .addGroup(
                        gl_formPanel.createSequentialGroup()
                           .addGroup(
                              gl_formPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                                 .addComponent(this.titleLabel, GroupLayout.Alignment.TRAILING)
                                 .addComponent(this.dateLabel, GroupLayout.Alignment.TRAILING)
                           )
                           .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                           .addGroup(
                              gl_formPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                                 .addComponent(this.dateField, -1, 216, 32767)
                                 .addComponent(this.placementCombo, 0, 216, 32767)
                           )
                           .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                           .addComponent(this.newButton, -2, 20, -2)
                           .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                           .addGroup(
                              gl_formPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                                 .addComponent(this.judgeLabel, GroupLayout.Alignment.TRAILING)
                                 .addComponent(this.eventLabel, GroupLayout.Alignment.TRAILING)
                           )
                           .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                           .addGroup(
                              gl_formPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                                 .addComponent(this.judgeField, -1, 205, 32767)
                                 .addComponent(this.eventField, -1, 205, 32767)
                           )
                     )
               )
               .addContainerGap()
         )
   );
      // Row one aligns date and event on a baseline. Row two aligns title with the combo and judge
      // with its field, with the button trailing-aligned beside them. After a fixed 27-pixel gap,
      // the remarks area takes the remaining height from a preferred 84.
      gl_formPanel.setVerticalGroup(
         gl_formPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
               gl_formPanel.createSequentialGroup()
                  .addGroup(
                     gl_formPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                           gl_formPanel.createParallelGroup(GroupLayout.Alignment.BASELINE)
                              .addComponent(this.dateLabel)
                              .addComponent(this.eventLabel)
                              .addComponent(this.eventField, -2, -1, -2)
                        )
                        .addComponent(this.dateField, -2, -1, -2)
                  )
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(
                     gl_formPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                           gl_formPanel.createParallelGroup(GroupLayout.Alignment.BASELINE)
                              .addComponent(this.titleLabel)
                              .addComponent(this.placementCombo, -2, -1, -2)
                        )
                        .addGroup(
                           gl_formPanel.createParallelGroup(GroupLayout.Alignment.TRAILING)
                              .addGroup(
                                 gl_formPanel.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(this.judgeLabel)
                                    .addComponent(this.judgeField, -2, -1, -2)
                              )
                              .addComponent(this.newButton, -2, -1, -2)
                        )
                  )
                  .addGap(27, 27, 27)
                  .addComponent(this.remarksScroll, -1, 84, 32767)
                  .addContainerGap()
            )
   );
      // Linking vertical sizes gives the button and the combo the same height, the larger of their
      // preferred heights.
      gl_formPanel.linkSize(SwingConstants.VERTICAL, new Component[]{this.newButton, this.placementCombo});
      // Starts empty; buildView passes the table to tableHelper together with its columns.
      this.table.setModel(new DefaultTableModel(new Object[0][], new String[0]));
      this.tableScroll.setViewportView(this.table);
      this.toolBar.setFloatable(false);
      this.statusLabelLeft.setText(strings.getString("dummy"));
      this.toolBar.add(this.statusLabelLeft);
      this.newButton2.setIcon(new ImageIcon(this.getClass().getResource("/smp1/neu.png")));
      this.newButton2.setText("Neu");
      // Text centred below the icon gives an icon-over-text button.
      this.newButton2.setHorizontalTextPosition(SwingConstants.CENTER);
      this.newButton2.setMaximumSize(new Dimension(80, 50));
      this.newButton2.setMinimumSize(new Dimension(80, 50));
      this.newButton2.setPreferredSize(new Dimension(100, 50));
      this.newButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
      this.newButton2.addActionListener(new ClearButtonListener(this));
      this.toolBar.add(this.newButton2);
      this.saveButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/speichern.png")));
      this.saveButton.setText("Speichern");
      this.saveButton.setHorizontalTextPosition(SwingConstants.CENTER);
      this.saveButton.setMaximumSize(new Dimension(80, 50));
      this.saveButton.setMinimumSize(new Dimension(80, 50));
      this.saveButton.setPreferredSize(new Dimension(100, 50));
      this.saveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
      this.saveButton.addActionListener(new SaveButtonClickedActionListener(this));
      this.toolBar.add(this.saveButton);
      this.deleteButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/loeschen.png")));
      this.deleteButton.setText("Löschen");
      this.deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
      this.deleteButton.setMaximumSize(new Dimension(80, 50));
      this.deleteButton.setMinimumSize(new Dimension(80, 50));
      this.deleteButton.setPreferredSize(new Dimension(100, 50));
      this.deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
      this.deleteButton.addActionListener(new DeleteButtonClickedActionListener(this));
      this.toolBar.add(this.deleteButton);
      this.statusLabelRight.setText(strings.getString("dummy"));
      this.toolBar.add(this.statusLabelRight);
      GroupLayout gl_this = new GroupLayout(this);
      this.setLayout(gl_this);
      // The table spans the full width with no container gaps, while the form and toolbar are
      // inset by container gaps on both sides.
      gl_this.setHorizontalGroup(
         gl_this.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(this.tableScroll, -1, 597, 32767)
            .addGroup(gl_this.createSequentialGroup().addContainerGap().addComponent(this.formPanel, -1, -1, 32767).addContainerGap())
            .addGroup(gl_this.createSequentialGroup().addContainerGap().addComponent(this.toolBar, -1, 577, 32767).addContainerGap())
      );
      // The toolbar is fixed at 48 pixels high and the table, preferring 96, takes any extra
      // height; there is no gap below the table.
      gl_this.setVerticalGroup(
         gl_this.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
               gl_this.createSequentialGroup()
                  .addContainerGap()
                  .addComponent(this.formPanel, -2, -1, -2)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(this.toolBar, -2, 48, -2)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(this.tableScroll, -1, 96, 32767)
            )
      );
   }

   @Override
   protected final String getTitle() {
      return "Erfolge";
   }

   @Override
   protected final void clear() {
   }

   @Override
   protected final void loadData() {
      // Needs buildView to have run first, since reloadTable calls tableHelper.
      this.reloadTable();
   }

   @Override
   protected final void buildView() {
      // placementLoader and the table's placement column both draw on TIER_COMBOS with TITEL, so a
      // lookup change needs both refreshed, as placementButtonClicked does.
      this.placementLoader = new LookupPanel(this.placementCombo, "TIER_COMBOS", "Modules.Tiere.GUI.TiereStrings", "val", "TITEL");
      this.tableHelper = new ColumnTable("TierErfolge");
      this.tableHelper.setTable(this.table);
      // Rows come from TIER_ERFOLGE; reloadTable later narrows them to the current animal.
      this.tableHelper.setFromTable("TIER_ERFOLGE", null);
      this.tableHelper.addColumn("DATUM", true);
      this.tableHelper.addColumn("VERANSTALTUNG", true);
      // The stored ID_PLATZIERUNG is shown under the heading Platzierung; the next line supplies
      // its option list from ComboItem.
      this.tableHelper.addColumn("ID_PLATZIERUNG", "Platzierung", true);
      this.tableHelper.setColumnOptions("ID_PLATZIERUNG", ComboItem.queryItems("TIER_COMBOS", "TITEL", null));
      this.tableHelper.addColumn("RICHTER", false);
      // Each selection change in the table now reaches selectionChanged through this listener.
      TierSelectionListener ml = new TierSelectionListener(this);
      this.tableHelper.addSelectionListener(ml);
      // Only delete and save follow isEditable; the clear button and the placement button stay
      // enabled.
      this.deleteButton.setEnabled(this.isEditable());
      this.saveButton.setEnabled(this.isEditable());
   }

   final void reloadTable() {
      Animal curr = (Animal)this.getData();
      // Filters to the current animal; for example, itemId 7 gives ID_TIER=7. getData must hold an
      // Animal, otherwise the cast or the itemId access throws.
      String whereClause = "ID_TIER=" + curr.itemId;
      this.tableHelper.setWhereClause(whereClause);
      this.tableHelper.reload();
   }

   private void fillForm(Achievement data) {
      // A null argument stands for a blank entry, built from a new Achievement's defaults.
      if (data == null) {
         data = new Achievement();
      }

      // The date defaults to the current moment, so this method never passes null to the date
      // field.
      if (data.date == null) {
         data.date = Calendar.getInstance();
      }

      this.dateField.setDate(data.date);
      // Selection is by id, so the combo shows the placement stored in the record.
      this.placementLoader.selectById(data.placementId);
      this.eventField.setText(data.event);
      this.judgeField.setText(data.judge);
      this.remarksArea.setText(data.remarks);
   }

   // Shows the achievement selected in the table in the form.
   void selectionChanged() {
      int id = 0;
      // Only positive ids load; a cleared selection leaves the form as it was. If findById returns
      // null, fillForm resets the form to a blank entry with today's date.
      if ((id = this.tableHelper.getSelectedId()) > 0) {
         Achievement a = Achievement.findById(id);
         this.fillForm(a);
      }
   }

   // Shows the placement lookup and reloads the placement values of the table.
   void placementButtonClicked(ActionEvent event) {
      this.placementLoader.show();
      this.tableHelper.setColumnOptions("ID_PLATZIERUNG", ComboItem.queryItems("TIER_COMBOS", "TITEL", null));
   }

   void clearButtonClicked(ActionEvent event) {
      // Clearing the selection first means a following save uses whatever getSelectedId reports
      // with no row selected, instead of the id of the row last shown.
      this.table.clearSelection();
      this.fillForm((Achievement)null);
   }

   void saveButtonClicked(ActionEvent event) {
      Animal curr = (Animal)this.getData();
      // getData must hold an Animal, as in reloadTable.
      int idTier = curr.itemId;
      Achievement data = new Achievement();
      data.animalId = idTier;
      // The record's id comes from the table selection, so which row a save targets depends on
      // what is selected when the button is pressed.
      data.id = this.tableHelper.getSelectedId();
      data.remarks = this.remarksArea.getText();
      data.judge = this.judgeField.getText();
      data.placementId = this.placementLoader.getSelectedId();
      data.event = this.eventField.getText();
      data.date = Calendar.getInstance();
      data.date = this.dateField.getDate();
      // The write goes through the secondary connection from Main.
      DbQuery db = Main.getSecondaryConnection();
      QueryBuilder b = new QueryBuilder();
      // prepareWithId starts the statement for TIER_ERFOLGE with the selected id; every field is
      // added before build, and executeCommand runs the built statement.
      b.prepareWithId("TIER_ERFOLGE", data.id);
      b.addIntField("ID_TIER", data.animalId);
      b.addDateField("DATUM", data.date);
      b.addIntField("ID_PLATZIERUNG", data.placementId);
      b.addStringSetting("VERANSTALTUNG", data.event);
      b.addStringSetting("RICHTER", data.judge);
      b.addStringSetting("BEMERKUNGEN", data.remarks);
      b.build();
      db.executeCommand(b);
      data.id = b.getId();
      // After writing, the form goes back to a blank entry with today's date, and the table is
      // reloaded so the saved row appears.
      this.fillForm((Achievement)null);
      this.reloadTable();
   }

   void deleteButtonClicked(ActionEvent event) {
      boolean b = false;
      // deleteSelected reports whether a row was removed; only then is the table reloaded, and the
      // form keeps its current contents either way.
      if ((b = this.tableHelper.deleteSelected()
)) {
         this.reloadTable();
      }
   }
}
