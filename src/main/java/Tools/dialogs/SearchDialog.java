package Tools.dialogs;

import Layouts.FormularLayout;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import Tools.util.TextUtil;
import Tools.widget.Dialogs;

/**
 * Form with a search field and a result list; shown through FormDialog and filtered again on each
 * key press.
 */
public final class SearchDialog extends FormPanel
{
    /*================================
    // Attribute
    ================================*/
    private JTextField searchField;
    private JLabel searchLabel;
    private JList resultList;
    private JPanel searchPanel;
    private JScrollPane listScroll;
    /** Die zu durchsuchenden Elemente. */
    private ArrayList items;
    /**
     * Read from the list only when OK is checked, so it holds the value confirmed at that point.
     */
    private Object selected;
    private String title;
    
    /*================================
    // Konstruktor
    ================================*/
    private SearchDialog(String title, ArrayList items)
    {
        this.searchPanel = new JPanel();
        this.searchLabel = new JLabel();
        this.searchField = new JTextField();
        this.listScroll = new JScrollPane();
        this.resultList = new JList();
        
        this.setLayout(new BorderLayout());
        
        FormularLayout myLayout = new FormularLayout();
        myLayout.setLabelWidth(40);
        this.searchPanel.setLayout(myLayout);

        this.searchLabel.setText("Suche");
        this.searchPanel.add(searchLabel);

        this.searchField.addActionListener(new SearchFieldListener(this));
        this.searchField.addKeyListener(new SearchDialogKeyListener(this));
        this.searchPanel.add(this.searchField);

        this.add(this.searchPanel, BorderLayout.NORTH);

        this.resultList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.resultList.addMouseListener(new SearchDialogMouseListener(this));
        this.listScroll.setViewportView(this.resultList);

        this.add(this.listScroll, BorderLayout.CENTER);
        
        this.title = title;
        this.items = items;
    }
    
    /*================================
    // Methoden
    ================================*/
    @Override
    protected final String getTitle()
    {
        return this.title;
    }
    
    @Override
    protected final boolean isComplete()
    {
        // The selection is stored here so choose can return it after the dialog has closed.
        this.selected = this.resultList.getSelectedValue();
        if(selected==null)
        {
            Dialogs.showError(this, "Kein Datensatz ausgewählt.");
            return false;
        }
        
        return true;
    }
    
    @Override
    protected final int getSizeCode()
    {
        // Size code passed to FormDialog for this form.
        return 4;
    }
    
    @Override
    protected final void relayout()
    {
        // Fills the list once before display, with all items while the search field is empty.
        this.filterItems();
    }
    
    private Object getSelection()
    {
        return selected!=null?selected:null;
    }
    
    /**
     * Rebuilds the list from items: an empty query shows all non-null items, otherwise an item
     * stays only if it contains every space-separated word, ignoring case.
     */
    final void filterItems()
	{
		if(items==null) return; // Arbeiten einstellen, wenn keine Elemente vorhanden sind.
		
        String query = this.searchField.getText().toLowerCase();
		// Runs of spaces yield empty parts, and every text contains the empty string, so extra
		// spaces do not filter anything out.
		String[] queryParts = query.split(" ");
        Object doubleValue = null; // Exakter Treffer, wird anschließend selektiert.
        // Liste neu aufbauen.
        DefaultListModel model = new DefaultListModel();
		
        for(int i=0; i<this.items.size(); ++i)
		{
			// Element aus der Liste holen
            Object objectForToString = this.items.get(i);
			if(objectForToString != null)
			{
			    if(query.isEmpty())
                {
				    model.addElement(objectForToString);
                }
                else
				{
					boolean isIn = true;
                    String resultText = objectForToString.toString().toLowerCase();
                    
                    // Prüfen, ob das Element exakt dem Suchtext entspricht.
					if(doubleValue==null && TextUtil.equalsAny(query, true, new String[]{resultText}))
					{
					     doubleValue = objectForToString;	
					}
					else
					{
					    // Alle Suchbegriffe müssen enthalten sein.
					    for(String part : queryParts)
					    {
						    if(!resultText.contains(part))
						    {
							    isIn = false;
							    break;
						    }
					    }
                    }

					if(isIn)
					{
						model.addElement(objectForToString);
					}
				}
			}
		}
		// Model setzen UND Selektion ermitteln:
        this.resultList.setModel(model);
        // A single hit is selected automatically so Enter can confirm it at once.
        if(model.size() == 1)
        {
            this.resultList.setSelectedIndex(0);
        }
        else
        {
            if(doubleValue != null)
            {
                // With several hits, the exact match is selected and scrolled into view.
                this.resultList.setSelectedValue(doubleValue, true);
            }
        }
	}
    
    /**
     * Anzeigen einer neuen Auswahl über ein Formular mit Suchfeld und Liste.
     * @param title Titel des Fensters.
     * @param items Die anzuzeigenden Elemente. Die Elemente werden über die toString()-Methode durchsucht und angezeigt.
     * @return Das ausgewählte Objekt aus der Liste items, oder null, wenn nichts ausgewählt wurde.
     */
    public static Object choose(String title, ArrayList items)
    {
        // Dialog initialisieren:
        SearchDialog dialog = new SearchDialog(title, items);
        
        boolean confirmed = FormDialog.showForm(dialog);
        // Cancel or escape give null even when a row was selected.
        if(!confirmed) return null;
        
        return dialog.getSelection();
    }
    
    /**
     * Moves the selection by one row, up for negative values; it stops at either end rather than
     * wrapping.
     */
    final void moveSelection(int invDirection)
    {
        if(this.resultList.getValueIsAdjusting()) return;
        // NUR wenn das Steuerelement nicht selbst arbeitet, die Auswahl auch bewegen.
        int selected = this.resultList.getSelectedIndex();
        // With no selection the index is -1, so Down goes to the first row and Up does nothing.
        int target = selected + invDirection;
        if(target < 0) return; // Minimum unterschritten
        if(target >= this.resultList.getModel().getSize()) return; // Maximum überschritten
        this.resultList.setSelectedIndex(target);
    }
    
    /** Tastendruck in der Suchzeile: Pfeiltasten bewegen die Auswahl, sonst wird neu gefiltert. */
    static void onSearchKey(SearchDialog dialog, KeyEvent evt)
    {
        if(evt.getKeyCode() == KeyEvent.VK_DOWN)
        {
            dialog.moveSelection(1);
            return;
        }
        if(evt.getKeyCode() == KeyEvent.VK_UP)
        {
            dialog.moveSelection(-1);
            return;
        }
        // Every other key, including Enter and modifier keys, rebuilds the list.
        dialog.filterItems();
    }
    
    /** Mausklick in der Liste: Doppelklick bestätigt, Rechtsklick wird als Linksklick ausgeführt. */
    static void onListClicked(SearchDialog dialog, MouseEvent evt)
    {
        // A double click confirms using the row the first click selected.
        if(evt.getClickCount() == 2)
        {
            dialog.finish();
        }
        // A synthetic left click at the current mouse position selects the row under the pointer.
        if(SwingUtilities.isRightMouseButton(evt))
        {
            try
            {
                Robot robot = new Robot();
                robot.mousePress(InputEvent.BUTTON1_MASK);
                robot.mouseRelease(InputEvent.BUTTON1_MASK);
            }
            catch (AWTException e)
            {
                // If the Robot cannot be created, the right click only logs the error and changes
                // nothing.
                System.out.println(e);
            }
        }
    }
}
