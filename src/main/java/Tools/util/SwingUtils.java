/*
 * Static helpers for Swing forms: walking container trees to enable, collect or wire up child
 * components, saving and loading named check boxes through Settings, expanding JTrees, building
 * Flamingo command buttons, and small scroll, dialog, combo and text conveniences. The recursive
 * walkers descend into Container children, each with its own stopping rule. flashBackground lazily
 * creates a static map of first-seen backgrounds, and the package-private BackgroundRestorer reads
 * that map when its one-shot timer fires. The listener classes in this package are created here
 * and attached to the components passed in.
 */
package Tools.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.pushingpixels.flamingo.api.common.CommandButtonDisplayState;
import org.pushingpixels.flamingo.api.common.JCommandButton;
import org.pushingpixels.flamingo.api.common.JCommandButton.CommandButtonKind;
import org.pushingpixels.flamingo.api.common.icon.ImageWrapperResizableIcon;

import Control.data.Settings;
import Tools.print.LazyPopupPanel;

public class SwingUtils {
	public static void clearTexts(JTextComponent ... arr) {
		// Clears every given component
		for (int i = 0; i < arr.length; i++) arr[i].setText(null);
	}
	
	/**
	 * Only root's descendants change; root keeps its own state, and visibility is untouched
	 * because the visible flag is passed as false.
	 */
	public static void setEnabledRecursively(Container root, boolean enabled) {
		Component[] arr = root.getComponents();
		applyVisibleAndEnabled(arr, false, true, enabled);
	}
	
	/**
	 * Enables or disables the provided components.
	 */
	public static void setAllEnabled(boolean enabled, JComponent ... components) {
		for (JComponent component: components) {
			if (component != null) {
				component.setEnabled(enabled);
			}
		}
	}
	
	/**
	 * Depth-first: each component gets value for whichever flags are set, then its children do, so
	 * the inner parts of composite widgets change too.
	 */
	private static void applyVisibleAndEnabled(Component[] arr, boolean visible, boolean enabled, boolean value) {
		if (arr == null) return;
		
		for (Component c: arr) {
			if (visible) c.setVisible(value);
			if (enabled) c.setEnabled(value);
						
			if (c instanceof Container) {
				Container container = (Container) c;
				Component[] children = container.getComponents();
				applyVisibleAndEnabled(children, visible, enabled, value);
			}
		}
	}
	
	public static void setAllVisible(boolean isVisible, JComponent ... components) {
		for (JComponent component: components) {
			if (component != null) {
				component.setVisible(isVisible);
			}	
		}
	}

	/**
	 * Each check box with a non-blank name is stored with that name as the key, so names must be
	 * unique within root or later boxes overwrite earlier ones; loadCheckBoxes reads the same
	 * keys.
	 */
	public static void saveCheckBoxes(Container root) {
		ArrayList<JCheckBox> checkBoxes = new ArrayList();
		collectCheckBoxes(root, checkBoxes);
		
		for (JCheckBox checkBox: checkBoxes) {
			if (TextUtil.isBlank(checkBox.getName())) continue;	
			
			Settings.saveUserValue(checkBox.getName(), checkBox.isSelected());
		}		
	}
	
	public static void loadCheckBoxes(Container root) {
		ArrayList<JCheckBox> checkBoxes = new ArrayList();
		collectCheckBoxes(root, checkBoxes);
		
		for (JCheckBox checkBox: checkBoxes) {
			String name = checkBox.getName();
			if (name == null || name.isEmpty()) continue;
			
			// The current selection is the fallback, so a box with no stored value keeps its
			// state.
			boolean defaultValue = checkBox.isSelected();
			boolean value = Settings.getUserBoolean(checkBox.getName(), defaultValue);
			
			if (checkBox.isSelected() != value) {
				checkBox.setSelected(value);
			}
		}
	}
	
	/**
	 * A check box ends the descent: JCheckBox is itself a Container, so without the else its own
	 * children would be searched too.
	 */
	private static void collectCheckBoxes(Container container, ArrayList<JCheckBox> results) {
		for (Component component: container.getComponents()) {
			
			if (component instanceof JCheckBox) {
				results.add((JCheckBox) component);
				
			} else if (component instanceof Container) {
				collectCheckBoxes((Container) component, results);
			}
		}
	}

	public static void addTabToFocus(JTextArea textArea, JComponent targetComponent) {
		textArea.addKeyListener(new TabToFocusAdapter(targetComponent));
	}
	
	
	public static void expandAll(JTree tree, boolean expand) {
		TreeNode root = (TreeNode) tree.getModel().getRoot();

		// Traverse tree from root
		expandAll(tree, new TreePath(root), expand);
	}		
	
	/**
	 * Extends path with each child and recurses before acting on this node, so the whole subtree
	 * is handled depth-first.
	 */
	private static void expandAll(JTree tree, TreePath path, boolean expand) {
		TreeNode node = (TreeNode) path.getLastPathComponent();

		if (node.getChildCount() >= 0) {
			
			for (Enumeration e = node.children(); e.hasMoreElements();) {
				TreeNode n = (TreeNode) e.nextElement();
				TreePath subPath = path.pathByAddingChild(n);
				expandAll(tree, subPath, expand);
			}
		}

		// Expansion or collapse is done bottom-up
		if (expand) {
			tree.expandPath(path);
			
		} else {
			tree.collapsePath(path);
		}
	}
	
	/**
	 * Returns null when nothing is selected, because the null path throws and is caught, or when
	 * the selected node is not a DefaultMutableTreeNode.
	 */
	public static Object getSelectedUserObject(JTree tree) {
		try {
			TreePath path = tree.getSelectionPath();
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
			return node.getUserObject();
			
		} catch (Exception ignored) {
			return null;
		}
	}
			
	/**
	 * 10 pixels per arrow click or wheel unit; setFastScroll uses 18 for quicker scrolling.
	 */
	public static void setCompactScroll(JScrollPane scrollPane) {
		if (scrollPane == null) return;
		
		int pixels = 10;
		scrollPane.getVerticalScrollBar().setUnitIncrement(pixels);
	}
	
	/**
	 * The icon is resolved relative to this class and scaled to 24x24, and a non-null size pins
	 * the minimum, maximum and preferred sizes to one value. isEnabled only chooses which half of
	 * the split button is the main target: the action when true, the popup when false. The popup
	 * always comes from panel through ComponentPopupCallback.
	 */
	public static JCommandButton createCommandButton(String title, String extraText, String iconFileName, Dimension size, LazyPopupPanel panel, boolean isEnabled) {
		URL uri = SwingUtils.class.getResource(iconFileName);		

		Dimension imageSize = new Dimension(24, 24);
		ImageWrapperResizableIcon icon = ImageWrapperResizableIcon.getIcon(uri, imageSize);
		
		JCommandButton commandButton = new JCommandButton(title, icon);		
		commandButton.setExtraText(extraText);

		if (size != null) {			
			commandButton.setMinimumSize(size);			
			commandButton.setMaximumSize(size);
			commandButton.setPreferredSize(size);
		}
		
		commandButton.setDisplayState(CommandButtonDisplayState.TILE);
		if (isEnabled) {			
			commandButton.setCommandButtonKind(CommandButtonKind.ACTION_AND_POPUP_MAIN_ACTION);
			
		} else {
			commandButton.setCommandButtonKind(CommandButtonKind.ACTION_AND_POPUP_MAIN_POPUP);
		}

		commandButton.setPopupCallback(new ComponentPopupCallback(panel));
		commandButton.setGapScaleFactor(2);		

		return commandButton;
	}
	
	public static void setFastScroll(JScrollPane scrollPane) {
		if (scrollPane == null) return;
		
		int pixels = 18;
		scrollPane.getVerticalScrollBar().setUnitIncrement(pixels);
	}
	
	/**
	 * WHEN_IN_FOCUSED_WINDOW lets Escape hide the dialog whichever child holds focus.
	 */
	public static void bindEscapeToClose(JDialog dialog) {
		DialogCloseListener listener = new DialogCloseListener(dialog);
		
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		dialog.getRootPane().registerKeyboardAction(listener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
	}
			
	
	/**
	 * Takes the smaller of the two scale factors, so the scaled original fits inside the target
	 * and keeps its aspect ratio. Example: 400x200 into 100x100 gives 0.25 and 0.5, so the result
	 * is 0.25, which yields 100x50. Any zero dimension returns 0.
	 */
	public static double computeFitRatio(int originalWidth, int originalHeight, int targetWidth, int targetHeight) {
		if (originalWidth == 0 || originalHeight == 0 || targetWidth == 0 || targetHeight == 0) {
			return 0;
		}

		double widthRatio = (double) targetWidth / originalWidth;
		double heightRatio = (double) targetHeight / originalHeight;

		return (widthRatio < heightRatio) ? widthRatio : heightRatio;
	}
	
	/**
	 * Panels without a TitledBorder are left unchanged.
	 */
	public static void setPanelTitle(JPanel panel, String title) {
		if (panel == null) return;		

		Border border = panel.getBorder();
		if (!(border instanceof TitledBorder)) return;

		TitledBorder titledBorder = (TitledBorder) border;
		titledBorder.setTitle(title);
	}
	
	/**
	 * Descends only into JPanel children, so text components inside other containers such as
	 * scroll panes are not reached. Each call adds another listener to every field it finds.
	 */
	public static void selectAllOnFocusRecursive(JPanel panel) {
		if (panel == null) return;
		
		for (Component c: panel.getComponents()) {
			
			if (c instanceof JPanel) {
				selectAllOnFocusRecursive((JPanel) c);
				
			} else if (c instanceof JTextComponent) {				
				JTextComponent textComponent = (JTextComponent) c;				
				c.addFocusListener(new SelectAllOnFocusListener(textComponent));
			}
		}		
	}
	
	/**
	 * Holds the background first seen for each flashed component and is only read by
	 * BackgroundRestorer, so a flash always restores that first color.
	 */
	static HashMap<JComponent, Color> originalBackgrounds;
		
	/**
	 * Sets the background of this component to the specified color, then
	 * restores it after 200ms using a non-blocking javax.swing.Timer.
	 * 
	 * @param component The component to flash.
	 * @param color The flash color.
	 */
	public static void flashBackground(JComponent component, Color color) {		
		if (component == null) return;
		
		if (originalBackgrounds == null) {
			originalBackgrounds = new HashMap<>();			
		}
		
		// Save original color if not already saved
		if (!originalBackgrounds.containsKey(component)) {
			// Saving only the first color keeps a second flash within 200ms from recording the
			// flash color as the original.
			originalBackgrounds.put(component, component.getBackground());
		}
		
		component.setBackground(color);		
	
		// Each call starts its own timer, and the first timer to fire restores the original color,
		// which can cut a later flash short.
		Timer timer = new Timer(200, new BackgroundRestorer(component));
		
		// Timer will run only once
		timer.setRepeats(false);
		timer.start();		
	}

	/**
	 * Sets the icon for the given component using a resource path.
	 * Only JButton is supported.
	 *
	 * @param component The component to set the icon on (e.g., JButton)
	 * @param resourcePath The resource path, resolved against the component's class
	 * @param description Not used
	 */
	public static void setIconFromResource(JComponent component, String resourcePath, String description) {
		if (component == null || TextUtil.isBlank(resourcePath)) return;

		// The path is resolved against this class: a Swing component's own class (JButton) lives in
		// the JDK's java.desktop module, which does not see the program's resources.
		URL imageURL = SwingUtils.class.getResource(resourcePath);
		if (imageURL == null) {
			System.err.println("Icon not found: " + resourcePath);
			return;
		}

		ImageIcon icon = new ImageIcon(imageURL);

		// Only a JButton gets the icon
		if (component instanceof JButton) {
			((JButton) component).setIcon(icon);
		}
	}	
	
	/**
	 * The ActionListener is wrapped in an ImportListener registered on the field's current
	 * Document, so it is tied to that document rather than to the field.
	 */
	public static void addTextChangeListener(JTextField field, ActionListener listener) {
		if (field == null) return;
		
		field.getDocument().addDocumentListener(new ImportListener(listener));
	}
	
	/**
	 * Replaces the whole model: first sits at index 0 even when null, followed by items in list
	 * order, and a null list gives a one-entry model. DefaultComboBoxModel selects its first added
	 * element, so first becomes the initial selection.
	 */
	public static void setComboItems(ArrayList items, JComboBox box, Object first) {
		if (box == null) return;
		
		if (items == null) items = new ArrayList();
				
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		model.addElement(first);

		for (Object item: items) {
			model.addElement(item);
		}

		box.setModel(model);
	}

	/**
	 * One EnterAsTabListener instance is shared by all given fields.
	 */
	public static void addEnterKeyListener(JTextField ... arr) {
		EnterAsTabListener listener = new EnterAsTabListener();
		// Every given field gets the listener
		for (int i = 0; i < arr.length; i++) {
			arr[i].addKeyListener(listener);
		}
	}

	/**
	 * A null field counts as blank.
	 */
	public static boolean isBlank(JTextComponent field) {
		if (field == null) return true;
		
		return TextUtil.isBlank(field.getText());
	}
}
