/*
 * One search-criterion row for a single user-defined field: a name label, a mode combo (text
 * search, numeric range, any value) and the matching input area. configure binds the field id,
 * label and callback. Key releases and mode changes call that callback so the owner can rerun its
 * search. buildQuery turns the current mode and input into an SQL string that selects ID_ITEM, or
 * returns null when no condition applies. The static loadFields builds one panel per field of a
 * category into a container, and resetAll clears the inputs of such a list.
 */
package Tools.collector;

import Control.data.Settings;
import Tools.QueryBuilder;
import Tools.util.NumberFormats;
import Tools.util.SwingUtils;
import Tools.util.TextUtil;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public final class FilterConditionPanel extends JPanel {

   /**
    * Its selected index decides both which input textPanel shows and which branch buildQuery
    * takes.
    */
   JComboBox typeCombo;
   private JTextField maxField;
   private JTextField minField;
   JTextField textField;
   private JLabel nameLabel;
   private JLabel maxLabel;
   private JLabel minLabel;
   /**
    * Holds textField in mode 0, rangePanel in mode 1 and nothing in mode 2.
    */
   JPanel textPanel;
   JPanel rangePanel;
   /**
    * Stays 0 until configure is called; buildQuery returns null while it is 0 or negative.
    */
   private int fieldId;
   /**
    * Invoked with a null event, so it must not read the event.
    */
   ActionListener listener;

   public FilterConditionPanel() {
      // Gives the anonymous listeners below a short reference to this panel.
      final var panel = this;
      this.rangePanel = new JPanel();
      this.minLabel = new JLabel();
      this.minField = new JTextField();
      this.maxLabel = new JLabel();
      this.maxField = new JTextField();
      this.nameLabel = new JLabel();
      this.typeCombo = new JComboBox();
      this.textPanel = new JPanel();
      this.textField = new JTextField();

      this.rangePanel.setLayout(new GridLayout(1, 5, 8, 0));
      this.minLabel.setFont(new Font("Tahoma", Font.ITALIC, 11));
      this.minLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.minLabel.setText("min.");
      this.rangePanel.add(this.minLabel);
      this.minField.addKeyListener(new KeyAdapter() {
         public final void keyReleased(KeyEvent event) {
            // Without type search enabled only Enter triggers the listener.
            if (panel.listener != null && (Settings.isTypeSearchEnabled()
                  || event.getKeyCode() == KeyEvent.VK_ENTER)) {
               panel.listener.actionPerformed((ActionEvent) null);
            }
         }
      });
      this.rangePanel.add(this.minField);
      this.maxLabel.setFont(new Font("Tahoma", Font.ITALIC, 11));
      this.maxLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.maxLabel.setText("max.");
      this.rangePanel.add(this.maxLabel);
      this.maxField.addKeyListener(new KeyAdapter() {
         public final void keyReleased(KeyEvent event) {
            if (panel.listener != null && (Settings.isTypeSearchEnabled()
                  || event.getKeyCode() == KeyEvent.VK_ENTER)) {
               panel.listener.actionPerformed((ActionEvent) null);
            }
         }
      });
      this.rangePanel.add(this.maxField);
      // One row with as many equal-width columns as components: label, combo and input area.
      this.setLayout(new GridLayout(1, 0, 10, 0));
      this.nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.nameLabel.setText("Feldname");
      this.add(this.nameLabel);
      this.typeCombo.setModel(new DefaultComboBoxModel(new String[]{"Textsuche", "Zahlenwerte eingrenzen",
            "Feld ist beliebig gefüllt"}));
      this.typeCombo.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            int idx;
            if ((idx = panel.typeCombo.getSelectedIndex()) == 0) {
               // Each mode empties textPanel before adding its input, so only one input is ever
               // shown.
               panel.textPanel.removeAll();
               panel.textPanel.add(panel.textField);
            } else if (idx == 1) {
               panel.textPanel.removeAll();
               panel.textPanel.add(panel.rangePanel);
            } else {
               panel.textPanel.removeAll();
            }
            // Both calls are needed after removeAll/add, or the old input can stay visible until
            // the next layout pass.
            panel.textPanel.revalidate();
            panel.textPanel.repaint();

            // Notifies the owner so a mode switch reruns the search right away.
            panel.listener.actionPerformed((ActionEvent) null);
         }
      });
      this.add(this.typeCombo);
      this.textPanel.setLayout(new BorderLayout());
      this.textField.addKeyListener(new KeyAdapter() {
         public final void keyReleased(KeyEvent event) {
            if (panel.listener != null && (Settings.isTypeSearchEnabled()
                  || event.getKeyCode() == KeyEvent.VK_ENTER)) {
               panel.listener.actionPerformed((ActionEvent) null);
            }
         }
      });
      this.textPanel.add(this.textField, "Center");
      this.add(this.textPanel);
   }

   /**
    * Only the inputs are emptied; the selected mode and the field binding stay as they are.
    */
   public final void clearValues() {
      this.textField.setText((String) null);
      this.minField.setText((String) null);
      this.maxField.setText((String) null);
   }

   public final String buildQuery() {
      if (this.fieldId <= 0) {
         return null;
      } else {
         int idx;
         String text;
         QueryBuilder query;
         if ((idx = this.typeCombo.getSelectedIndex()) == 0) {
            // A blank search text adds no condition, so this row does not narrow the search.
            if (TextUtil.isBlank(text = this.textField.getText())) {
               return null;
            } else {
               (query = new QueryBuilder("VARIABLE_DATEN")).addWordsContainingAll("DATEN", text);
               query.addComparison("ID_FELD", "=", this.fieldId);
               return query.buildSelect("ID_ITEM");
            }
         } else if (idx == 1) {
            var min = NumberFormats.toDouble((Object) this.minField.getText());
            var max = NumberFormats.toDouble((Object) this.maxField.getText());
            // If both parsed bounds are 0, for example both boxes empty, the range mode adds no
            // condition.
            if (min != 0.0 || max != 0.0) {
               // an empty upper bound means no upper limit
               if (SwingUtils.isBlank(this.maxField)) {
                  max = 999999.0;
               }

               // For example, min "10" with an empty max on field 7 gives "SELECT * FROM
               // SUCHE_VAR_NUM(10.0, 999999.0, 7)", while min 20 with max 10 returns null.
               return max < min ? null : "SELECT * FROM SUCHE_VAR_NUM(" + min + ", " + max + ", " + this.fieldId + ")";
            } else {
               return null;
            }
         } else if (idx == 2) {
            (query = new QueryBuilder("VARIABLE_DATEN")).addCondition("DATEN IS NOT NULL AND DATEN!=''", false);
            query.addComparison("ID_FELD", "=", this.fieldId);
            return query.buildSelect("ID_ITEM");
         } else {
            return null;
         }
      }
   }

   /**
    * Must be called before the panel is used, because key handlers and buildQuery depend on the
    * listener and the id.
    */
   public final void configure(String name, int id, ActionListener listener) {
      this.fieldId = id;
      this.nameLabel.setText(name);
      this.listener = listener;
   }

   public static ArrayList loadFields(String category, JPanel container, ActionListener listener) {
      // The container is emptied first, so repeated calls replace its rows instead of adding to
      // them.
      container.removeAll();
      ArrayList panels = new ArrayList();
      ArrayList fields;
      if ((fields = VariableStore.loadFields(category, 0)).isEmpty()) {
         container.add(new JLabel("Noch keine benutzerdefinierten Felder vorhanden."));
      }

      // Panels are created in the order VariableStore returns the fields (group 0), and each one
      // gets the same listener.
      for (VariableField field : (ArrayList<VariableField>) fields) {
         FilterConditionPanel panel;
         (panel = new FilterConditionPanel()).configure(field.fieldName, field.id, listener);
         panels.add(panel);
         container.add(panel);
      }

      return panels;
   }

   public static void resetAll(ArrayList panels) {
      // A null list is accepted and nothing happens.
      if (panels == null) {
         return;
      }
      for (int i = 0; i < panels.size(); ++i) {
         FilterConditionPanel panel;
         (panel = (FilterConditionPanel) panels.get(i)).clearValues();
      }
   }
}
