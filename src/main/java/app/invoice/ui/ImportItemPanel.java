/*
 * Builds a panel for reviewing one InvoiceItem during an import: the buyer is shown as read-only
 * HTML on the left and the article on the right. The user can pick whether the buyer is a person
 * or a group contact, and can rename the article or assign one from the article list. The user can
 * also drop the item from the import. The constructor that takes an item links the item and panel
 * both ways through the item's panel field. It then lets the item render itself into the two text
 * panes. Later, collectResult hands the item back, or null once it has been dropped.
 */
package app.invoice.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXTitledPanel;

import app.article.model.Article;
import app.billing.InvoiceItem;

public final class ImportItemPanel extends JPanel {

    private JButton deleteButton;
    private JButton renameButton;
    private JButton searchButton;

    private JPanel addressTypePanel;
    private JPanel articleButtonPanel;
    private JRadioButton groupRadio;
    private JRadioButton personRadio;
    private JScrollPane articleScroll;

    private JScrollPane customerScroll;
    private JSeparator separator;
    private ButtonGroup typeGroup;
    private JXTitledPanel articlePanel;
    private JXTitledPanel customerPanel;
    JTextPane articleText;
    private JTextPane customerText;

    /**
     * The item shown and edited by this panel; the button listeners read it when they are clicked,
     * not when they are created.
     */
    InvoiceItem context;
    /**
     * Set by the delete button; once true, collectResult returns null instead of the item.
     */
    boolean closed = false;

    public ImportItemPanel() {
        initComponents();
    }

    /**
     * Components are built first, because the item's showItem and showCustomer calls below draw
     * into panes that initComponents creates.
     */
    public ImportItemPanel(InvoiceItem ctx) {
        initComponents();
        context = ctx;
        context.panel = this;
        // For a resale item, the buyer type cannot be changed and the item cannot be dropped.
        // Otherwise, an item with sub-items is shown as a sum, and its article cannot be renamed
        // or reassigned.
        if (ctx.resale) {
            deleteButton.setEnabled(false);
            personRadio.setEnabled(false);
            groupRadio.setEnabled(false);
        } else {
            if (ctx.hasSubItems()) {
                articlePanel.setTitle("Summe");
                searchButton.setEnabled(false);
                renameButton.setEnabled(false);
            }
        }
        ctx.showItem(articleText);
        ctx.showCustomer(customerText, addressTypePanel);
    }

    /**
     * Returns null for a dropped item. Selecting the group radio sets company to true, but
     * selecting the person radio leaves whatever value company already had.
     */
    public final InvoiceItem collectResult() {
        if (closed) {
            return null;
        }
        if (groupRadio.isSelected()) {
            context.company = true;
        }
        return context;
    }

    private void initComponents() {
        typeGroup = new ButtonGroup();
        customerPanel = new JXTitledPanel();
        customerScroll = new JScrollPane();
        customerText = new JTextPane();
        addressTypePanel = new JPanel();
        personRadio = new JRadioButton();
        groupRadio = new JRadioButton();
        articlePanel = new JXTitledPanel();
        articleScroll = new JScrollPane();
        articleText = new JTextPane();
        articleButtonPanel = new JPanel();
        renameButton = new JButton();
        searchButton = new JButton();
        separator = new JSeparator();
        deleteButton = new JButton();
        setLayout(new BorderLayout(4, 4));

        customerPanel.setTitle("Käufer");
        customerPanel.setPreferredSize(new Dimension(200, 245));
        customerPanel.getContentContainer().setLayout(new BorderLayout());
        customerScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        customerScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        customerText.setContentType("text/html");
        customerText.setEditable(false);
        customerScroll.setViewportView(customerText);
        customerPanel.getContentContainer().add(customerScroll, BorderLayout.CENTER);
        addressTypePanel.setLayout(new GridLayout(1, 0));
        // Both radios share one ButtonGroup, so exactly one is selected, with person as the
        // default.
        typeGroup.add(personRadio);
        personRadio.setSelected(true);
        personRadio.setText("Person");
        addressTypePanel.add(personRadio);
        typeGroup.add(groupRadio);
        groupRadio.setText("Gruppenkontakt");
        addressTypePanel.add(groupRadio);
        customerPanel.getContentContainer().add(addressTypePanel, BorderLayout.SOUTH);
        add(customerPanel, BorderLayout.WEST);

        articlePanel.setTitle("Artikel");
        articlePanel.getContentContainer().setLayout(new BorderLayout());
        articleText.setContentType("text/html");
        articleText.setEditable(false);
        articleScroll.setViewportView(articleText);
        articlePanel.getContentContainer().add(articleScroll, BorderLayout.CENTER);
        articleButtonPanel.setLayout(new GridLayout(2, 1, 0, 5));

        renameButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/umbenennen.png"))); // NOI18N
        renameButton.setText("<html>Bezeichnung <br>anpassen</html>");
        renameButton.setHorizontalAlignment(SwingConstants.LEFT);
        renameButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent e) {
                // Seeds the edit dialog with a new Article carrying the item's current number and
                // name. A null result from getItem leaves the item unchanged; otherwise the
                // returned article replaces the item's article and the pane is redrawn.
                Article article = new Article();
                article.articleNumber = context.articleNumber;
                article.name = context.articleName;
                ArticleEditDialog selector = new ArticleEditDialog(article);
                Article selected = selector.getItem();
                if (selected != null) {
                    context.article = selected;
                    context.showItem(articleText);
                }
            }
        });
        articleButtonPanel.add(renameButton);

        searchButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/suchen.png"))); // NOI18N
        searchButton.setText("<html>Artikel aus<br>Verzeichnis zuordnen</html>");
        searchButton.setFocusable(false);
        searchButton.setHorizontalAlignment(SwingConstants.LEFT);
        searchButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                // A null from the selection dialog leaves the item unchanged. Otherwise the item
                // takes the article through setArticle and the article pane is redrawn.
                Article article = ArticleSelectionDialog.chooseArticle();
                if (article != null) {
                    context.setArticle(article);
                    context.showItem(articleText);
                }
            }
        });
        articleButtonPanel.add(searchButton);
        articlePanel.getContentContainer().add(articleButtonPanel, BorderLayout.EAST);
        add(articlePanel, BorderLayout.CENTER);
        add(separator, BorderLayout.SOUTH);

        deleteButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/loeschen.png"))); // NOI18N
        deleteButton.setToolTipText("Diesen Eintrag nicht importieren");
        deleteButton.setMargin(new Insets(2, 2, 2, 2));
        deleteButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                // Marks the panel as dropped before asking the item to clear its panel, then calls
                // updateUI so the changed content is laid out again.
                closed = true;
                context.clearPanel();
                updateUI();
            }
        });
        add(deleteButton, BorderLayout.EAST);
    }
}
