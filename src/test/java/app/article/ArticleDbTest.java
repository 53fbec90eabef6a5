package app.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Control.Main;
import Control.TestApp;
import Control.data.DbQuery;
import app.article.model.Article;
import app.article.model.ArticleVariant;
import app.contact.ContactGroup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** Artikel / Leistungen on the TestApp database: articles with variants, price change of a selection. */
public class ArticleDbTest {

    @BeforeClass
    public static void database() throws Exception {
        TestApp.database(0);
    }

    /**
     * insert() writes the article; the tests then use the itemId it carries for every lookup.
     */
    private static Article newArticle(String number, String price) {
        Article article = new Article();
        article.articleNumber = number;
        article.name = "Artikel " + number;
        article.sellPrice = new BigDecimal(price);
        article.insert();
        return article;
    }

    @Test
    public void articleWithVariantIsSavedAndReadBack() {
        Article article = newArticle("T-100", "10.00");
        ArticleVariant variant = new ArticleVariant();
        variant.articleId = article.itemId;
        variant.code = "rot";
        variant.stock = new BigDecimal("20");
        variant.priceDelta = new BigDecimal("1.50");
        assertTrue(variant.save() > 0);

        // an edited article is saved again under its id
        article.name = "Schraube M8";
        article.remarks = "Notiz";
        article.insert();

        Article read = Article.findById(article.itemId);
        assertEquals("Schraube M8", read.name);
        assertEquals("Notiz", read.remarks);
        ArrayList<ArticleVariant> variants = ArticleVariant.findByArticle(article.itemId);
        assertEquals(1, variants.size());
        assertEquals("rot", variants.get(0).code);
        // The price of 10.00 plus the variant's priceDelta of 1.50 gives 11.50 for that variant;
        // null is passed as the first argument.
        assertEquals(0, new BigDecimal("11.50").compareTo(read.priceFor(null, variants.get(0))));
        read.refreshStock();
        // refreshStock() must run before stock is read; the expected 20 is the variant's stock.
        assertEquals(0, new BigDecimal("20").compareTo(read.stock));
    }

    @Test
    public void priceChangeRaisesTheSelectedSalePrices() throws Exception {
        Article a = newArticle("T-200", "10.00");
        Article b = newArticle("T-201", "20.00");
        ArrayList<Integer> ids = new ArrayList<Integer>();
        ids.add(a.itemId);
        ids.add(b.itemId);
        ArrayList selection = Article.findAllByIds(ids);

        // Building the dialog is started with invokeLater because it blocks while shown; waitFor
        // then polls until it appears.
        SwingUtilities.invokeLater(() -> new PriceChangeDialog(selection));
        PriceChangeDialog dialog = (PriceChangeDialog) waitFor(PriceChangeDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            dialog.salePriceRadio.setSelected(true);
            // "Prozentual verändern" is preselected: +10 %
            find(dialog, JTextField.class).setText("10");
        });
        // The click is also queued, since it opens a confirmation box. answer() confirms it and
        // then closes the result box that follows.
        SwingUtilities.invokeLater(() -> button(dialog, "Übernehmen").doClick());
        answer(JOptionPane.YES_OPTION);   // "Soll diese Preisänderung jetzt durchgeführt werden?"
        answer(JOptionPane.OK_OPTION);    // "2 Preise wurden angepasst."
        // An empty task waits until the dialog's remaining event work is done before the database
        // is read.
        SwingUtilities.invokeAndWait(() -> { });

        // Raising 10.00 and 20.00 by 10 % gives 11.00 and 22.00. setScale(2) is applied because
        // BigDecimal.equals also compares the scale.
        assertEquals(new BigDecimal("11.00"), Article.findById(a.itemId).sellPrice.setScale(2));
        assertEquals(new BigDecimal("22.00"), Article.findById(b.itemId).sellPrice.setScale(2));
        // The price change must also raise this static flag on ArticleCategoryFrame.
        assertTrue(ArticleCategoryFrame.articlesChanged);
    }

    @Test
    public void deletingTheOneSelectedArticleKeepsTheOthers() throws Exception {
        Article chosen = newArticle("T-300", "5.00");
        Article other = newArticle("T-301", "6.00");
        ArticleCategoryFrame[] frame = new ArticleCategoryFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new ArticleCategoryFrame();
            frame[0].initContent();
            frame[0].loadArticles();
            // selectId can only find the new article after loadArticles has filled the model.
            assertTrue(frame[0].articleModel.selectId(chosen.itemId));
        });
        // Deleting asks for confirmation, so it runs through invokeLater while this thread answers
        // the box.
        SwingUtilities.invokeLater(() -> frame[0].deleteButtonActionPerformed(null));
        answer(JOptionPane.YES_OPTION);   // "1 Datensätze wirklich löschen?"
        SwingUtilities.invokeAndWait(() -> { });

        assertEquals(null, Article.findById(chosen.itemId));
        assertEquals("Artikel T-301", Article.findById(other.itemId).name);
    }

    /** Sonderpreise: a stored special price that the user clears is deleted, not kept in effect. */
    @Test
    public void clearedSpecialPriceIsDeleted() {
        Article article = newArticle("T-400", "8.00");
        ContactGroup group = new ContactGroup();
        group.id = 9001;
        group.name = "Händler";
        SpecialPricePanel panel = new SpecialPricePanel();
        // The group exists only in memory with id 9001; it is never saved.
        panel.loadEntry(article.itemId, 0, group);
        find(panel, JTextField.class).setText("7");
        panel.save();
        // the editor is opened again: the stored price is loaded, cleared and saved
        panel.loadEntry(article.itemId, 0, group);
        find(panel, JTextField.class).setText("");
        panel.save();
        // Counts the rows left in R_ARTIKEL_SONDERPREISE for the article; 0 means clearing the
        // field deleted the stored price.
        DbQuery q = Main.getSecondaryConnection();
        q.executeSqlLogged("SELECT COUNT(*) AS N FROM R_ARTIKEL_SONDERPREISE WHERE ID_ARTIKEL=?", article.itemId);
        q.nextRow();
        assertEquals(0, q.getIntField("N"));
    }

    /**
     * Polls every 100 ms, up to 100 times (about ten seconds), for a showing window of the type,
     * and fails the test when none appears.
     */
    private static Window waitFor(Class<?> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Answers the next message or question box as the user would. */
    private static void answer(int option) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                JOptionPane pane;
                if (w instanceof JDialog && w.isShowing() && (pane = find((JDialog) w, JOptionPane.class)) != null) {
                    // Setting the option pane's value closes a box shown through JOptionPane, just
                    // as a button click would. The 300 ms pause gives it time to close, so the
                    // next call does not find the same box again.
                    SwingUtilities.invokeAndWait(() -> pane.setValue(Integer.valueOf(option)));
                    Thread.sleep(300);
                    return;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no message box");
    }

    /**
     * Depth-first search for the first button with exactly this text; returns null if there is
     * none.
     */
    private static JButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof JButton && text.equals(((JButton) child).getText())) {
                return (JButton) child;
            }
            if (child instanceof Container) {
                JButton b = button((Container) child, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Same depth-first search, by component type; the first match is returned, or null.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T t = find((Container) child, type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
