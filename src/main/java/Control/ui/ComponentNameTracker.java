/*
 * Walks a container tree once, at construction, and registers itself as a mouse listener on named
 * components. Names beginning with null., Spinner. or TabbedPane. are cleared first. When a
 * component keeps its name, that name is copied down to its unnamed descendants, which also get
 * the listener. The walk does not descend into components whose class is exactly JTable or
 * JComboBox. Entering a component reads its name.
 */
package Control.ui;

import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public final class ComponentNameTracker extends MouseAdapter
    {
// jede benannte Komponente und ihre unbenannten Kinder erhalten diesen MouseListener
public ComponentNameTracker(Container parentControl)
    {
    registerListeners(parentControl);
    }
private void registerListeners(Container parentControl)
    {
    Container comp;
    int numberOfControls = parentControl.getComponentCount();
    for (int i = 0; i < numberOfControls; i++)
        {
        try
            {
            // A child that is not a Container is replaced by a new empty Container, so nothing is
            // registered on the real child.
            comp = (Container) parentControl.getComponent(i);
            }
        catch (ClassCastException e)
            {
            comp = new Container();
            }
        try
            {
            // The check compares exact classes, so subclasses of JTable or JComboBox are still
            // descended into.
            boolean isTable = (comp.getClass() == Class.forName("javax.swing.JTable"));
            boolean isCombo = (comp.getClass() == Class.forName("javax.swing.JComboBox"));
            if (comp.getComponentCount() > 0 && !isTable && !isCombo)
                {
                registerListeners(comp); // rekursion
                }
            if (comp.getName() != null)
                {
                // A cleared component still gets the listener, but its null name stops names from
                // being passed to its children.
                if (comp.getName().startsWith("null.") || comp.getName().startsWith("Spinner.") || comp.getName().startsWith("TabbedPane."))
                    {
                    comp.setName(null);
                    }
                comp.addMouseListener(this);
                // name Children:
                if (comp.getComponentCount() > 0 && comp.getName() != null)
                    {
                    nameChildren(comp);
                    }
                }
            }
        catch (ClassNotFoundException e)
            {
            System.err.println(e);
            }
        }
    }
/**
 * Only unnamed children receive the parent's name and the listener. A child that already has a
 * name, and everything below it, is skipped.
 */
private void nameChildren(Container comp)
    {
    Container subComp;
    int numSubcontrols = comp.getComponentCount();
    for (int i = 0; i < numSubcontrols; i++)
        {
        subComp = (Container) comp.getComponent(i);
        if (subComp.getName() == null)
            {
            subComp.setName(comp.getName());
            subComp.addMouseListener(this);
            if (subComp.getComponentCount() > 0)
                {
                nameChildren(subComp); // rekursive Methode!
                }
            }
        }
    }

@Override
public final void mouseEntered(MouseEvent me)
    {
    // Name des Controls unter der Maus
    Container CtrlWithFocus = ((Container) me.getSource());
    // The name of the component under the pointer is read from the event source registered above.
    String CtrlName = CtrlWithFocus.getName();
    }
@Override
public final void mouseExited(MouseEvent me)
    {
    }
}
