/*
 * Adds focus highlighting to the text fields and combo boxes inside a container tree.
 * decorateComponents descends into child containers, except components whose class is exactly
 * JTable or JComboBox. It attaches this listener to text components and combo boxes, adds
 * autocompletion to combo boxes, and sets borders or backgrounds. When a component gains focus,
 * the listener saves its background, applies the highlight colour and selects all text. When focus
 * is lost, it restores the saved colour and moves the caret to the start.
 */
package Control.ui;

import Control.Main;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

public final class FocusHighlighter implements FocusListener
{
// registriert bei Textfeldern und ComboBoxen diesen Focus-Handler zum Hervorheben
public final void decorateComponents(Container ControlObject)
    {
    int numSubcontrols = ControlObject.getComponentCount();
    for (int i = 0; i < numSubcontrols; i++)
        {
        // This cast assumes every child is a Container, which holds for Swing JComponents.
        Container comp = (Container) ControlObject.getComponent(i);
        try
            {
            boolean isTable = (comp.getClass() == Class.forName("javax.swing.JTable"));
            boolean isCombo = (comp.getClass() == Class.forName("javax.swing.JComboBox"));
            if (comp.getComponentCount() > 0 && !isTable && !isCombo)
                {
                // Components with children are only descended into. Only leaves, and exact JTable
                // or JComboBox instances, reach the decoration branch, and a JTable matches
                // neither test there.
                decorateComponents((Container) ControlObject.getComponent(i)); // rekursion
                }
            else
                {
                Component subComp = ControlObject.getComponent(i);
                // Only classes whose direct superclass is JTextComponent qualify, such as
                // JTextField and JTextArea. JPasswordField and JFormattedTextField extend
                // JTextField and are skipped.
                if (subComp.getClass().getSuperclass().getName().equals("javax.swing.text.JTextComponent")
                        || subComp.getClass() == Class.forName("javax.swing.JComboBox"))
                    {
                    if (subComp instanceof JComboBox)
                        {
                        JComboBox jc = (JComboBox) subComp;
                        try
                            {
                            // When the accessible description is null, contains throws and the
                            // catch decorates anyway. Only a description containing NOAUTO
                            // prevents autocompletion.
                            if (!jc.getAccessibleContext().getAccessibleDescription().contains("NOAUTO"))
                                {
                                AutoCompleteDecorator.decorate(jc);
                                }
                            }
                        catch (NullPointerException e)
                            {
                            AutoCompleteDecorator.decorate(jc);
                            }

                        subComp.addFocusListener(this);
                        // The editable part of the combo box gets the highlight colour
                        // permanently, not just while it has focus.
                        JTextField comp1 = ((JTextField)jc.getEditor().getEditorComponent());
                        comp1.setBackground(Main.getUiHelper().getHighlightColor());
                        }
                    else
                        {
                        subComp.addFocusListener(this);
                        // A component that is not a JComponent keeps its border, and the focus
                        // listener is still attached.
                        try
                            {
                            ((JComponent) subComp).setBorder(BorderFactory.createEtchedBorder(null, null));
                            }
                        catch (ClassCastException e)
                            {
                            // kann ignoriert werden
                            }
                        }
                    }
                }
            }
        catch (ClassNotFoundException ex)
            {
            }
        }
    }
/**
 * One field is shared by all decorated components. focusLost restores whatever colour the most
 * recent focusGained saved.
 */
private Color savedBgcolor;

@Override
public final void focusGained(FocusEvent fe)
    {
    Component comp = ((Component) fe.getSource());
    savedBgcolor = comp.getBackground();
    comp.setBackground(Main.getUiHelper().getHighlightColor());
    // Selecting all the text on focus lets typing replace the old value.
    if (comp.getClass().getSuperclass().getName().equals("javax.swing.text.JTextComponent"))
        {
        JTextComponent relTxtField = (JTextComponent) comp;
        relTxtField.selectAll();
        }
    }
@Override
public final void focusLost(FocusEvent fe)
    {
    Component comp = ((Component) fe.getSource());
    comp.setBackground(savedBgcolor);
    if (comp.getClass().getSuperclass().getName().equals("javax.swing.text.JTextComponent"))
        {
        JTextComponent relTxtField = (JTextComponent) comp;
        // After focus leaves, the caret moves back to position 0, so the start of long text is
        // shown.
        relTxtField.setCaretPosition(0);
        }
    }
}
