package Tools.dialogs;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import Tools.widget.TextPopupMenu;

/**
 * Read-only text viewer form; the content type switches to HTML when the text starts with the html
 * tag.
 */
public final class DocumentRequest extends FormPanel {
    private String okText;
    private String cancelText = "Schlie\u00dfen";
    private JTextPane textPane;
    private JScrollPane scrollPane = new JScrollPane();
    private String title;

    /**
     * Constructor for the DocumentRequest object
     *
     * @param title  title
     * @param doc    document text
     * @param okText OK button text
     */
    public DocumentRequest(String title, String doc, String okText, String cancel) {
        textPane = new JTextPane();
        this.setLayout(new BorderLayout());
        textPane.setEditable(false);
        scrollPane.setViewportView(textPane);
        this.add(scrollPane, BorderLayout.CENTER);
        this.okText = okText;
        this.title = title;
        if(doc != null) {
            // Only a lowercase "<html>" prefix at the very start selects HTML; leading whitespace
            // or uppercase keeps plain text.
            if (doc.startsWith("<html>")) {
                textPane.setContentType("text/html");
            }
        }
        // The content type must be set before the text, otherwise the markup would be shown
        // literally.
        textPane.setText(doc);
        // Scrolls back to the top, since setting the text can leave the view at the end of a long
        // document.
        textPane.setCaretPosition(0);
    }

    /**
     * Gets the title attribute of the DocumentRequest
     *
     * @return The title value
     */
    @Override
    protected final String getTitle() {
        return title;
    }

    @Override
    protected final int getSizeCode() {
        return 6;
    }


    /**
     * True.
     */
    @Override
    protected final boolean isComplete() {
        // Nothing can be entered here, so the form is always complete.
        return true;
    }

    /**
     * attaches the popup menu to the text pane
     */
    @Override
    protected final void relayout() {
        TextPopupMenu.attachPopupMenu(textPane);
    }

    @Override
    protected final String getCancelText() {
        return cancelText;
    }

    @Override
    protected final String getOkText() {
        return okText;
    }
 }
