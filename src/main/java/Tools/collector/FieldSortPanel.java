/*
 * Shows a scrollable grid with one editable FieldRow for each field that VariableStore returns for
 * the panel's category and current group, and writes the edited values back. reloadFields rebuilds
 * the rows when the group changes, after a new field is added from the popup menu, and after the
 * sort dialog is confirmed. The popup's sort item fills a modal, undecorated dialog with a
 * ReorderableList of the category's fields, and OK writes each list position to ORDERNR. saveOrder
 * reads every row back and saves the values either to the current group or, once setGroupIds has
 * supplied a list, merges the changed values into each listed group.
 */
package Tools.collector;

import Control.Main;
import Control.data.DbQuery;
import Tools.GridFlowLayout;
import Tools.widget.ReorderableList;
import app.contacts.AppUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListModel;
import javax.swing.border.LineBorder;

public final class FieldSortPanel extends JPanel {

   private JButton cancelButton;
   private JButton okButton;
   private JLabel titleLabel;
   private JMenuItem newFieldItem;
   private JMenuItem sortItem;
   private JPanel fieldsPanel;
   private JPopupMenu popupMenu;
   JDialog sortDialog;
   JPanel sortContent;
   private JScrollPane sortScroll;
   private JPanel dialogPanel;
   private JScrollPane fieldsScroll;
   /**
    * FieldRow instances in display order; reloadFields replaces the list and saveOrder reads it,
    * so both stay aligned with the grid.
    */
   private ArrayList rows;
   private int groupId;
   /**
    * While non-null, saveOrder merges values into each of these groups instead of saving to
    * groupId alone.
    */
   private ArrayList groupIds;
   private ResourceBundle strings = ResourceBundle.getBundle("Tools/GlobalLanguageStrings");
   /**
    * Captured once in the constructor so reloadFields can restore it after it has swapped in a
    * FlowLayout for the empty-list hint.
    */
   private LayoutManager fieldsLayout;
   private boolean sorting = false;
   String category;

   public FieldSortPanel(String category) {
      this.category = category;
      this.buildUi();
      GridFlowLayout layout;
      // buildUi installed a GridLayout(5, 2); it is replaced here before being captured, so this
      // constructor's rows flow into two columns. groupId stays 0.
      this.fieldsPanel.setLayout(layout = new GridFlowLayout(0, 2));
      this.fieldsLayout = this.fieldsPanel.getLayout();
      this.reloadFields();
   }

   /**
    * The groupId argument is stored as the current group; setGroupId can change it later.
    */
   public FieldSortPanel(String category, int groupId) {
      this.category = category;
      this.groupId = groupId;
      this.buildUi();
      // buildUi must run first because it creates fieldsPanel; this constructor keeps buildUi's
      // GridLayout and only raises its row count to 8.
      this.fieldsLayout = this.fieldsPanel.getLayout();
      if (this.fieldsLayout instanceof GridLayout) {
         ((GridLayout) this.fieldsLayout).setRows(8);
      }

      this.reloadFields();
   }

   /**
    * Creates and wires every component; both constructors call it before touching fieldsPanel or
    * reloading.
    */
   private void buildUi() {
      this.popupMenu = new JPopupMenu();
      this.newFieldItem = new JMenuItem();
      this.sortItem = new JMenuItem();
      this.sortDialog = new JDialog();
      this.dialogPanel = new JPanel();
      this.titleLabel = new JLabel();
      this.okButton = new JButton();
      this.cancelButton = new JButton();
      this.sortScroll = new JScrollPane();
      this.sortContent = new JPanel();
      this.fieldsScroll = new JScrollPane();
      this.fieldsPanel = new JPanel();
      this.newFieldItem.setIcon(new ImageIcon(this.getClass().getResource("/smp1/neu.png")));
      ResourceBundle bundle = ResourceBundle.getBundle("Tools/JavaExtensions/GUI/ComponentsStrings");
      this.newFieldItem.setText(bundle.getString("New Field"));
      this.newFieldItem.addActionListener(new ActionListener() {
         @Override
         public final void actionPerformed(ActionEvent event) {
            String name;
            // A cancelled prompt (null) or an empty name adds nothing. Otherwise the name is saved
            // with id -1 under the category and the rows are rebuilt so they include the new
            // field.
            if ((name = AppUtils.askInput("Neues Feld anlegen", "Neuen Feldnamen eingeben", null)) != null
                  && !name.isEmpty()) {
               VariableStore.saveField(-1, FieldSortPanel.this.category, name);
               FieldSortPanel.this.reloadFields();
            }
         }
      });
      this.popupMenu.add(this.newFieldItem);
      this.sortItem.setIcon(new ImageIcon(this.getClass().getResource("/smp1/reihenfolge.png")));
      this.sortItem.setText(bundle.getString("Sortieren"));
      this.sortItem.addActionListener(new ActionListener() {
         @Override
         public final void actionPerformed(ActionEvent event) {
            // The sort list is always loaded with group 0, not with the panel's current groupId,
            // and copied into a Vector for ReorderableList.
            ArrayList fields = VariableStore.loadFields(FieldSortPanel.this.category, 0);
            Vector items = new Vector();

            for (VariableField field : (ArrayList<VariableField>) fields) {
               items.add(field);
            }

            ReorderableList list = new ReorderableList(items);
            // Each opening replaces the list in sortContent; the OK handler reads the
            // component at index 0.
            FieldSortPanel.this.sortContent.removeAll();
            FieldSortPanel.this.sortContent.add(list);
            FieldSortPanel.this.sortDialog.pack();
            FieldSortPanel.this.sortDialog.setLocationRelativeTo((Component) event.getSource());
            // The dialog is modal, so this call blocks until OK or Cancel hides it.
            FieldSortPanel.this.sortDialog.setVisible(true);
         }
      });
      this.popupMenu.add(this.sortItem);
      this.sortDialog.setModal(true);
      this.sortDialog.setUndecorated(true);
      this.dialogPanel.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
      this.titleLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
      this.titleLabel.setText(bundle.getString("Sortierdialog"));
      this.okButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/ok.png")));
      this.okButton.setText(bundle.getString("OK"));
      this.okButton.addActionListener(new ActionListener() {
         @Override
         public final void actionPerformed(ActionEvent event) {
            try {
               ReorderableList list;
               // The cast depends on the sort item having placed the list at index 0. The catch
               // wraps the whole handler, so an exception during the updates leaves the dialog
               // open and skips the reload.
               if ((list = (ReorderableList) FieldSortPanel.this.sortContent.getComponent(0)) != null) {
                  ListModel model = list.getModel();

                  // stores the list position as the new order number of each field
                  for (int i = 0; i < model.getSize(); ++i) {
                     // For example, a list showing C, A, B issues three updates: C gets ORDERNR 0,
                     // A gets 1 and B gets 2.
                     VariableField field = (VariableField) model.getElementAt(i);
                     int id = field.id;
                     DbQuery query;
                     (query = Main.getSecondaryConnection())
                           .setSqlStatement("UPDATE VARIABLE_FELDER SET ORDERNR=" + i + " WHERE id=" + id);
                     query.executeCurrent();
                  }
               }

               // The dialog is hidden before the reload so that the grid is rebuilt in the order
               // just stored.
               FieldSortPanel.this.sortDialog.setVisible(false);
               FieldSortPanel.this.reloadFields();
            } catch (Exception e) {
            }

         }
      });
      this.cancelButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/abbrechen.png")));
      this.cancelButton.setText(bundle.getString("Cancel"));
      this.cancelButton.addActionListener(new ActionListener() {
         @Override
         public final void actionPerformed(ActionEvent event) {
            // Nothing is written; the list is discarded the next time the sort item replaces
            // sortContent's contents.
            FieldSortPanel.this.sortDialog.setVisible(false);
         }
      });
      this.sortContent.setLayout(new BorderLayout());
      this.sortScroll.setViewportView(this.sortContent);
      // In GroupLayout, -1 means default size and 32767 lets a component or gap stretch; the
      // scroll pane starts at 394 wide, and the stretching gap pushes Cancel to the right edge
      // opposite OK.
      GroupLayout layout = new GroupLayout(this.dialogPanel);
      this.dialogPanel.setLayout(layout);
      layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup()
            .addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addComponent(this.sortScroll, -1, 394, 32767).addComponent(this.titleLabel)
                  .addGroup(layout.createSequentialGroup().addComponent(this.okButton).addPreferredGap(
                        LayoutStyle.ComponentPlacement.RELATED, 226, 32767).addComponent(this.cancelButton)))
            .addContainerGap()));
      layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup()
            .addContainerGap().addComponent(this.titleLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(this.sortScroll, -1, 222, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.okButton)
                  .addComponent(this.cancelButton))
            .addContainerGap()));
      // dialogPanel fills the dialog's content pane in both directions, so the dialog's size after
      // pack follows the panel.
      GroupLayout dialogLayout = new GroupLayout(this.sortDialog.getContentPane());
      this.sortDialog.getContentPane().setLayout(dialogLayout);
      dialogLayout.setHorizontalGroup(dialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.dialogPanel, -1, -1, 32767));
      dialogLayout.setVerticalGroup(dialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.dialogPanel, -1, -1, 32767));
      this.setLayout(new BorderLayout());
      // The popup opens on the grid area itself, which is also the only place the new-field and
      // sort actions are reachable.
      this.fieldsPanel.setComponentPopupMenu(this.popupMenu);
      this.fieldsPanel.setLayout(new GridLayout(5, 2));
      this.fieldsScroll.setViewportView(this.fieldsPanel);
      this.add(this.fieldsScroll, "Center");
   }

   /**
    * Rows are rebuilt at once from stored data, so unsaved edits in the current rows are lost
    * unless saveOrder runs first.
    */
   public final void setGroupId(int groupId) {
      this.groupId = groupId;
      this.reloadFields();
   }

   protected final void reloadFields() {
      this.fieldsPanel.removeAll();
      this.rows = new ArrayList();
      ArrayList fields;
      // With no fields, the grid shows only the localized help label inside a FlowLayout; once
      // fields exist, the captured grid layout comes back.
      if ((fields = VariableStore.loadFields(this.category, this.groupId)).isEmpty()) {
         this.fieldsPanel.setLayout(new FlowLayout());
         String hint = this.strings.getString("Hilfe.VariableFelder");
         this.fieldsPanel.add(new JLabel(hint));
      } else {
         this.fieldsPanel.setLayout(this.fieldsLayout);
      }

      for (VariableField field : (ArrayList<VariableField>) fields) {
         FieldRow row = new FieldRow(field, this);
         this.fieldsPanel.add(row);
         this.rows.add(row);
      }

      // Forces the panel to refresh after its children and layout were replaced.
      this.fieldsPanel.updateUI();
   }

   /**
    * Collects one field per row through readField, in grid order, as the source values for saving.
    */
   public final void saveOrder() {
      ArrayList fields = new ArrayList();

      for (int i = 0; i < this.rows.size(); ++i) {
         fields.add(((FieldRow) this.rows.get(i)).readField());
      }

      if (this.groupIds == null) {
         // Single-group mode writes every row's field, blank or not, to the current group.
         VariableStore.saveValues(fields, this.groupId);
      } else {
         // copies each filled, changed value into the matching field of every group
         Iterator groupIterator = this.groupIds.iterator();

         // Loops until the group list is exhausted, then returns; each group is handled
         // independently.
         while (true) {
            if (!groupIterator.hasNext()) {
               return;
            }

            int group = ((Integer) groupIterator.next()).intValue();
            ArrayList groupFields = VariableStore.loadFields(this.category, group);
            ArrayList changed = new ArrayList();
            Iterator fieldIterator = fields.iterator();

            while (fieldIterator.hasNext()) {
               VariableField field = (VariableField) fieldIterator.next();
               Iterator groupFieldIterator = groupFields.iterator();

               while (groupFieldIterator.hasNext()) {
                  VariableField groupField = (VariableField) groupFieldIterator.next();
                  // For example, a row value "5" with a group value "3" updates the group to "5".
                  // A blank row value leaves the group's "3", and an equal value is skipped.
                  if (field.id == groupField.id && !field.isBlank() && !field.value.equals(groupField.value)) {
                     groupField.value = field.value;
                     changed.add(groupField);
                  }
               }
            }

            // Only the changed fields are passed, which may be an empty list for a group.
            VariableStore.saveValues(changed, group);
         }
      }
   }

   /**
    * Passing null switches saveOrder back to saving to the single current group.
    */
   public final void setGroupIds(ArrayList groupIds) {
      this.groupIds = groupIds;
   }
}
