package Tools.widget;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.text.JTextComponent;

/**
 * Erstell ein zusätzliches Popup Menü für jedes JTextField
 * 
 *
 */
public final class TextPopupMenu {
	/**
	 * A single menu is shared by all fields; the item fields stay null until the first
	 * attachPopupMenu call.
	 */
	static JPopupMenu popupMenu = null;
	static JMenuItem copyItem;
	static JMenuItem pasteItem;
	private static JMenuItem selectAllItem;
	static JMenuItem deleteItem;
	static JMenuItem cutItem;
	
	/**
	 * Erzeugt bei Bedarf das gemeinsame Popup Menü und fügt dem Feld einen Maus Listener hinzu,
	 * bei Mausklick der rechten Maustaste wird das Menü angezeigt
	 * 
	 * 
	 * @param field Das TextFeld dem das Popup Menu hinzugefügt werden soll
	 */
	public static void attachPopupMenu(JTextComponent field) {
		// The menu is built only once, no matter how many fields are attached; until then the
		// listeners cannot use the items.
		if( popupMenu == null ) {
			
			popupMenu = new JPopupMenu();
			
			deleteItem = new JMenuItem( "Löschen" );
			deleteItem.addActionListener( new ClearTextListener() );
			selectAllItem = new JMenuItem( "Alles markieren" );
			selectAllItem.addActionListener( new SelectAllListener() );
			copyItem = new JMenuItem( "Kopieren" );
			copyItem.addActionListener( new CopyListener() );
			cutItem = new JMenuItem("Ausschneiden");
			cutItem.addActionListener(new CutListener());
			pasteItem = new JMenuItem( "Einfügen" );
			pasteItem.addActionListener( new PasteListener() );
			
			popupMenu.add( copyItem );
			popupMenu.add(cutItem);
			popupMenu.add( pasteItem );
			popupMenu.add(deleteItem);
			popupMenu.add( new JSeparator() );
			popupMenu.add( selectAllItem );
		}
		// Each call adds another listener, so attaching the same field twice opens the menu twice
		// per click.
		field.addMouseListener( new PopupMouseAdapter( field ) );
	}
	
	
	

	/**
	 * Traversiert einen gegebenen Container und sammelt alle
	 * in ihm enthaltenen <code>JTextCompnents</code>.
	 * @param container Zu durchsuchender Contrainer
	 * @param textComponents <code>ArrayList</code> die m aufgefüllt werden soll
	 */
	private static void collectTextComponents(Container container, ArrayList textComponents) {
		//Iteriere über alle Komponenten im Container.
		for(Component component : container.getComponents()) {
			//Ist ein Textfeld? dann hinzufügen, ansonsten bei enthaltenen
			//Containern nachsehen.
			if(component instanceof JTextComponent) {
				// Text components are not searched further, so anything nested inside them is left
				// out.
				textComponents.add((JTextComponent)component);
			}
			else if(component instanceof Container) {
				collectTextComponents((Container)component, textComponents);
			}
		}
	}
	/**
	 * Diese Methode fügt allen JTextComponents in einem Container Popupmenus hinzu. 
	 * 
	 * @param container Container der nach JTextFeldern durchsucht wird
	 */
	public static void attachToAll(Container container ) {
		//Sammel alle Textkomponenten im Container.
		ArrayList textComponents = new ArrayList();
		collectTextComponents(container, textComponents);
		
		//Füge Context Menus an alle hinzu.
		for(Object component : textComponents) {
			JTextComponent text = (JTextComponent)component;
			attachPopupMenu(text);
		}
		
	}
	
	/**
	 * Liefert die Textkomponente, auf der das Menü geöffnet wurde, sonst <code>null</code>.
	 */
	static JTextComponent getInvokerTextComponent() {
		// The invoker is the component the menu was last shown on, set by PopupMouseAdapter.
		Component invoker = popupMenu.getInvoker();
		if (invoker instanceof JTextComponent) {
			return (JTextComponent) invoker;
		}
		return null;
	}
}
