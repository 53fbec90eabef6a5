/*
 * Stand-in for the Ekit HTML editor (com.hexidec.ekit.EkitCore), which no registry serves. A small
 * HTML editor on Swing's own HTML kit, with only the members that Tools/datepicker/HtmlEditorPanel
 * calls. Tool bar keys it knows: CT CP PS (cut, copy, paste), UN RE (undo, redo), BL IT UD (bold,
 * italic, underline), SP (separator); other keys are passed over.
 */
package com.hexidec.ekit;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.undo.UndoManager;

public class EkitCore extends JPanel {

    private final JTextPane textPane = new JTextPane();
    private final UndoManager undo = new UndoManager();
    private final String toolbarConfig;

    /**
     * Every argument but toolbarConfig is ignored here, so no document, style sheet or language is
     * loaded. Ekit's own constructor uses these arguments to set up the editor.
     */
    public EkitCore(boolean embeddedApp, String document, String styleSheet, String rawDocument, String documentSource,
            String urlStyleSheet, boolean showViewSource, boolean showMenuIcons, boolean editModeExclusive,
            boolean base64, String language, String country, boolean multiBar, boolean enterBreak,
            boolean spellCheck, boolean debug, String toolbarConfig, boolean wordWrap) {
        super(new BorderLayout());
        this.toolbarConfig = toolbarConfig == null ? "" : toolbarConfig;
        textPane.setEditorKit(new HTMLEditorKit());
        textPane.setContentType("text/html");
        textPane.getDocument().addUndoableEditListener(undo);
        add(new JScrollPane(textPane), BorderLayout.CENTER);
    }

    public JTextPane getTextPane() {
        return textPane;
    }

    public void setDocumentText(String text) {
        textPane.setText(text);
        undo.discardAllEdits();
    }

    public String getDocumentText() {
        return textPane.getText();
    }

    public JToolBar getToolBar(boolean showToolBar) {
        JToolBar bar = new JToolBar();
        bar.setFloatable(false);
        for (String key : toolbarConfig.split("\\|")) {
            if ("SP".equals(key)) {
                bar.addSeparator();
                continue;
            }
            Action a = action(key);
            if (a != null) {
                bar.add(a);
            }
        }
        bar.setVisible(showToolBar);
        return bar;
    }

    /**
     * This menu bar holds only edit and format entries, far fewer than the menus of Ekit's own
     * editor.
     */
    public JMenuBar getMenuBar() {
        JMenuBar bar = new JMenuBar();
        JMenu edit = new JMenu("Bearbeiten");
        JMenu format = new JMenu("Format");
        for (String key : new String[] { "UN", "RE", "CT", "CP", "PS" }) {
            edit.add(action(key));
        }
        for (String key : new String[] { "BL", "IT", "UD" }) {
            format.add(action(key));
        }
        bar.add(edit);
        bar.add(format);
        return bar;
    }

    private Action action(String key) {
        switch (key) {
        case "CT":
            return named(new DefaultEditorKit.CutAction(), "Ausschneiden");
        case "CP":
            return named(new DefaultEditorKit.CopyAction(), "Kopieren");
        case "PS":
            return named(new DefaultEditorKit.PasteAction(), "Einfügen");
        case "BL":
            return named(new StyledEditorKit.BoldAction(), "Fett");
        case "IT":
            return named(new StyledEditorKit.ItalicAction(), "Kursiv");
        case "UD":
            return named(new StyledEditorKit.UnderlineAction(), "Unterstrichen");
        case "UN":
            return new AbstractAction("Rückgängig") {
                public void actionPerformed(ActionEvent e) {
                    if (undo.canUndo()) {
                        undo.undo();
                    }
                }
            };
        case "RE":
            return new AbstractAction("Wiederholen") {
                public void actionPerformed(ActionEvent e) {
                    if (undo.canRedo()) {
                        undo.redo();
                    }
                }
            };
        default:
            return null;
        }
    }

    private static Action named(Action action, String name) {
        action.putValue(Action.NAME, name);
        return action;
    }
}
