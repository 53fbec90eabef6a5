package Tools.datepicker;

import com.hexidec.ekit.EkitCore;

import java.awt.BorderLayout;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JPanel;

import Tools.widget.TextPopupMenu;

/**
 * Panel für HTML-Editor
 */
public final class HtmlEditorPanel extends JPanel
{
    private JPanel centerPanel;
    private JPanel menuPanel;
    private JPanel toolBarPanel;

    private EkitCore editor;

    /**
     * Konstruktor.
     * 
     * @param full
     *            <code>true</code>, um einen vollständigen Editor mit vollem Funktionsumfang
     *            darzustellen; sonst beschränkter Editor für reine Text-Anzeige
     */
    public HtmlEditorPanel(boolean full)
    {
        super();

        initComponents();

        /*
         * Konfiguration der Werkzeugleiste; eingeschränkt für reine Anzeige
         */
        String toolbarConfig = "NW|OP|SV|SP|CT|CP|PS|SP|UN|RE|SP|BL|IT|UD|SP|FN|SP|UC|SP|LK|SP|SR|SZ";
        if (!full)
        {
            toolbarConfig = "SV|SP|CP|SP|FN|SR";
        }
        editor = new EkitCore(false, null, null, null, null, null, true, false, true, true, null, null, false, false, false, false,
            toolbarConfig, true);
        TextPopupMenu.attachToAll(editor);
        centerPanel.add(editor);

        // Read-only mode opens links through LinkOpener; the full editor does not handle links
        // itself.
        if (!full)
        {
            editor.getTextPane().setEditable(false);
            editor.getTextPane().addHyperlinkListener(new LinkOpener());
        }

        toolBarPanel.add(editor.getToolBar(true));
        menuPanel.add(editor.getMenuBar());
    }

    private void initComponents()
    {
        centerPanel = new JPanel();
        toolBarPanel = new JPanel();
        menuPanel = new JPanel();

        setLayout(new BorderLayout());

        centerPanel.setLayout(new BorderLayout());
        toolBarPanel.setLayout(new BorderLayout());
        centerPanel.add(toolBarPanel, BorderLayout.PAGE_START);
        add(centerPanel, BorderLayout.CENTER);

        menuPanel.setLayout(new BorderLayout());
        add(menuPanel, BorderLayout.PAGE_START);
    }

    /**
     * Stellt das via HTML-String beschriebene Dokument dar.
     * 
     * @param html HTML-Code für Dokument; links werden erkannt und in HTML-Hyperlinks umgewandelt
     */
    public final void setHtml(String html)
    {
        if(html == null)
        {
            html = "";
        }
        else
        {
            // Externe Links in HTML-Hyperlinks umwandeln
            // Vorhandene Links bleiben unverändert
            html = Pattern.compile("(?is)<a[\\s>].*?</a>|(?:https?|ftps?)://[\\w/%.-]+").matcher(html).replaceAll(
                m -> m.group().startsWith("<") ? Matcher.quoteReplacement(m.group()) : "<a href='$0'>$0</a>");
        }

        editor.setDocumentText(html);
        // Every document set here is also printed to standard output.
        System.out.println(html);
    }

    /**
     * Liest den geöffneten HTML-Code aus.
     * 
     * @return Geöffneter HTML-Code
     */
    public final String getHtml()
    {
        return editor.getDocumentText();
    }
}
