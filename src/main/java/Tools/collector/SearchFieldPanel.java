/*
 * A compact search row in which the user picks one user-defined field through a choice dialog,
 * then types a value or picks one from the values already stored for that field. configure sets
 * fieldName, which is used as the category when fields are listed, and the callback. fieldId holds
 * the chosen field, with 0 meaning none. Choosing, clearing, typing and picking all call the
 * callback so the owner can rerun its search. buildQuery then yields the DISTINCT id_item values
 * from VARIABLE_DATEN_VIEW, or null while no field is chosen.
 */
package Tools.collector;

import Tools.QueryBuilder;
import Tools.dialogs.ChoiceDialog;
import Tools.widget.Dialogs;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public final class SearchFieldPanel extends JPanel {

   private JButton searchButton;
   JButton chooseButton;
   JTextField valueField;
   /**
    * 0 means no field is chosen; the choose button switches between choosing a field and clearing
    * the choice.
    */
   int fieldId;
   String fieldName;
   ActionListener listener;

   public SearchFieldPanel() {
      final var panel = this;
      this.chooseButton = new JButton();
      this.valueField = new JTextField();
      this.searchButton = new JButton();

      this.chooseButton.setText("Feld wählen");
      this.chooseButton.setBorder(null);
      this.chooseButton.setMargin(new Insets(2, 2, 2, 2));
      this.chooseButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            // A click while a field is chosen only clears the choice and restores the button text;
            // it does not open the dialog.
            if (panel.fieldId > 0) {
               panel.fieldId = 0;
               panel.chooseButton.setText("Feld wählen");
            } else {
               ArrayList fields;
               // A null or empty list shows an error and returns before the listener is called.
               if ((fields = VariableStore.loadFields(panel.fieldName, 0)) == null || fields.isEmpty()) {
                  Dialogs.showError(panel.getTopLevelAncestor(), "Es wurden noch keine benutzerdefinierten Felder angelegt.");
                  return;
               }

               ChoiceDialog dialog;
               Object selection;
               // Only a VariableField result is applied; any other result keeps the previous
               // state.
               if ((selection = (dialog = new ChoiceDialog("Suchen in Feld:", fields)).getSelection()) instanceof VariableField) {
                  VariableField field = (VariableField) selection;
                  panel.fieldId = field.id;
                  // The old text is cleared because it was typed for a different field.
                  panel.valueField.setText("");
                  panel.chooseButton.setText(field.fieldName);
                  panel.chooseButton.setToolTipText(field.fieldName);
               }
            }

            // Reached after a clear, a choice or a dismissed dialog, so the owner reruns its
            // search in each case.
            panel.listener.actionPerformed((ActionEvent) null);
         }
      });
      this.valueField.addKeyListener(new KeyAdapter() {
         public final void keyReleased(KeyEvent event) {
            // Unlike FilterConditionPanel, every key release fires the listener, with no check of
            // the type-search setting or the Enter key.
            panel.listener.actionPerformed((ActionEvent) null);
         }
      });
      this.searchButton.setIcon(new ImageIcon(this.getClass().getResource("/smpk/suchen.png")));
      this.searchButton.setToolTipText("<html>öffnet eine Auswahl der bereits verwendeten<br>Einträge in diesem Feld</html>");
      this.searchButton.setBorder(null);
      this.searchButton.setFocusable(false);
      this.searchButton.setMargin(new Insets(0, 0, 0, 0));
      this.searchButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            if (panel.fieldId == 0) {
               Dialogs.showError(panel.getTopLevelAncestor(), "Es wurde kein Feld ausgewählt, in dem gesucht werden soll");
            } else {
               ArrayList values;
               // Offers only values already stored for the chosen field; with none, an error is
               // shown and the listener is not called.
               if ((values = VariableStore.loadDistinctValues(panel.fieldId)).isEmpty()) {
                  Dialogs.showError(panel.getTopLevelAncestor(), "Für dieses Feld sind bisher keine Einträge vorhanden.");
               } else {
                  ChoiceDialog dialog;
                  Object obj;
                  if ((obj = (dialog = new ChoiceDialog("Eintrag auswählen", values, panel.valueField))
                        .getSelection()) != null) {
                     // A null selection leaves the typed text unchanged, but the listener below
                     // still fires.
                     panel.valueField.setText(obj.toString());
                  }

                  panel.listener.actionPerformed((ActionEvent) null);
               }
            }
         }
      });
      var layout = new GroupLayout(this);
      this.setLayout(layout);
      // valueField is fixed at 117 pixels wide between the two buttons.
      layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
            layout.createSequentialGroup().addComponent(this.chooseButton)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(this.valueField, -2, 117, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(this.searchButton)));
      layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(this.searchButton)
                  .addComponent(this.valueField, -2, -1, -2).addComponent(this.chooseButton)));
   }

   /**
    * Returns the row to its unchosen state, so buildQuery returns null until a field is picked
    * again.
    */
   public final void reset() {
      this.fieldId = 0;
      this.valueField.setText("");
      this.chooseButton.setText("Feld wählen");
   }

   public final String buildQuery() {
      if (this.fieldId == 0) {
         return null;
      } else {
         var name = this.fieldName;
         var id = this.fieldId;
         var text = this.valueField.getText();
         QueryBuilder query;
         (query = new QueryBuilder("VARIABLE_DATEN_VIEW")).addWordsContainingAll("daten", text);
         // fieldId is nonzero here. A positive id filters by id_feld; any other value matches
         // ident against fieldName instead.
         if (id > 0) {
            query.addComparison("id_feld", "=", id);
         } else {
            query.addComparison("ident", "=", name);
         }

         return query.buildSelect("DISTINCT(id_item)");
      }
   }

   /**
    * Must be called before any button or key event, because the handlers call the listener without
    * a null check.
    */
   public final void configure(String name, ActionListener listener) {
      this.fieldName = name;
      this.listener = listener;
   }
}
