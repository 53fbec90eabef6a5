/*
 * Modal dialog that offers one action per option panel and returns the chosen panel's index as an
 * int. Callers create it, add panels with addButton or addCancelButton, optionally call
 * enableKeys, then call showChoices. showChoices lays out the panels and blocks in setVisible.
 * Each panel's ButtonChoiceListener, or the key listener, writes its index into selectedIndex and
 * hides the dialog, which ends that blocking call. The cancel panel uses index -1, the same value
 * selectedIndex starts with.
 */
package Tools.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;

import app.ui.MainFrame;
import Tools.util.SwingUtils;

/**
 * Dialog mit mehreren Buttons, um mehrere Aktionen anzubieten. Geschlossen 
 * wird er durch Drücken eines Buttons oder, falls ein Abbrechen-Button
 * vorhanden ist, der ESC-Taste.
 */
public final class ButtonChoiceDialog extends JDialog
{
    /*================================
    // Attribute
    ================================*/
    private JPanel buttonsPanel;
    private JTextPane messageArea;
    private JPanel contentPanel;
    private JScrollPane scrollPane;
    
    /** Die Liste der anzuzeigenden Buttons. */
    private final ArrayList buttons = new ArrayList();
    
    // Standard: Abbrechen
    int selectedIndex = -1;
    /** Höhe des Textbereichs in Einheiten von 70 Pixeln. */
    private final int buttonCount;
    
    public ButtonChoiceDialog(String title, String message, int buttonCount)
    {
        // Modal and owned by the frame from MainFrame.getInstance(), so setVisible(true) in
        // showChoices does not return until the dialog is hidden.
        super(MainFrame.getInstance(), true);
        
        this.contentPanel = new JPanel();
        this.buttonsPanel = new JPanel();
        this.scrollPane = new JScrollPane();
        this.messageArea = new JTextPane();

        // The window's close control does nothing, so the dialog ends only through a panel, a
        // registered key or the escape binding.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        this.getContentPane().setLayout(new BorderLayout(0, 12));

        this.contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.contentPanel.setLayout(new BorderLayout());

        // showChoices replaces this with a grid of one column and one row per added panel.
        this.buttonsPanel.setLayout(new GridLayout(1, 0));
        this.contentPanel.add(this.buttonsPanel, BorderLayout.CENTER);

        this.scrollPane.setBorder(null);
        this.scrollPane.setOpaque(false);

        this.messageArea.setEditable(false);
        this.messageArea.setFocusable(false);
        this.messageArea.setOpaque(false);
        this.messageArea.setPreferredSize(new Dimension(6, 100));
        this.scrollPane.setViewportView(this.messageArea);

        this.contentPanel.add(this.scrollPane, BorderLayout.NORTH);

        this.getContentPane().add(this.contentPanel, BorderLayout.CENTER);

        this.pack();
        
        this.setTitle(title);
        this.buttonCount = buttonCount;
        // The HTML content type is set before the text, so a message starting with <html> is
        // rendered as markup. Any other message, including null, stays plain text.
        if(message!=null && message.startsWith("<html>"))
        {
            this.messageArea.setContentType("text/html");
        }
        this.messageArea.setText(message);
    }
    
    public final int showChoices()
    {
        int count = buttons.size();
        this.buttonsPanel.setLayout(new GridLayout(count, 1, 10, 10));
        
        // Button-Panels hinzufügen:
        for(Object buttonPanelObject: buttons)
        {
            this.buttonsPanel.add((OptionPanel)buttonPanelObject);
        }
        
        // Example: buttonCount 2 and three panels give a 700x140 message area and a 700x400
        // window, that is 140 + 50 + 3 × 70.
        int listHeight = buttonCount*70;
        this.scrollPane.setPreferredSize(new Dimension(700, listHeight));
        setSize(700, listHeight+50+(count*70)); // Textbereich, Abstand, Button-Höhen
        setLocationRelativeTo(null);
        setVisible(true);
        // Reached only after the dialog is hidden. -1 means the cancel panel was chosen or no
        // listener set an index.
        return this.selectedIndex;
    }
    
    public final void addButton(int index, String iconResource, String labelText, String tooltipText)
    {
        // Each panel gets its own listener bound to its index. Panels appear only once showChoices
        // runs, in the order they were added.
        ButtonChoiceListener listener = new ButtonChoiceListener(this, index);
        OptionPanel buttonPanel = new OptionPanel(index, iconResource, labelText, tooltipText, listener);
        this.buttons.add(buttonPanel);
    }
    
    public final void addCancelButton(String tooltipText)
    {
        this.addButton(-1, "/smp1/abbrechen.png", "Abbrechen", tooltipText);
        // The panel that addButton just appended is the list's last element.
        OptionPanel buttonPanel = (OptionPanel)this.buttons.get(this.buttons.size()-1);
        buttonPanel.setToolTipText("ESC-Taste");
        buttonPanel.setBorderColor(Color.RED);
        
        SwingUtils.bindEscapeToClose(this);
    }
    
    public final void enableKeys(int defaultButtonIndex)
    {
        // Option 1 als Standard markieren:
        for(Object buttonPanelObject: buttons)
        {
            OptionPanel buttonPanel = (OptionPanel)buttonPanelObject;
            // Only the first panel with index 1 is marked green, wherever it sits in the list.
            if(buttonPanel.index == 1)
            {
                buttonPanel.setBorderColor(Color.GREEN);
                buttonPanel.setToolTipText(
                    "ENTER-Taste oder Leertaste");
                break;
            }
        }
        
        // Enter and Space anywhere in the focused dialog select index 1 and hide the dialog,
        // whether or not a panel with index 1 exists.
        KeyChoiceListener listener = new KeyChoiceListener(this, 1, this);
        this.getRootPane().registerKeyboardAction(listener, 
            KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        this.getRootPane().registerKeyboardAction(listener, 
            KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
}
