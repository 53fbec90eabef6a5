package app.invoice.ui;

import Tools.dialogs.FormDialog;
import Tools.dialogs.FormPanel;

import app.article.model.Article;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Lists all articles and services; the one selected when the dialog is confirmed is the result.
 */
public final class ArticleSelectionDialog extends FormPanel {

	private final JList articleList = new JList();

	public ArticleSelectionDialog() {
		DefaultListModel model = new DefaultListModel();
		// Every returned element must be an Article, because the renderer and getResult cast
		// without a check.
		for (Object article : Article.listByCategory(0, true)) {
			model.addElement(article);
		}
		articleList.setModel(model);
		// With single selection, getSelectedValue identifies exactly one row for isComplete and
		// getResult.
		articleList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Each entry shows the article number and name.
		articleList.setCellRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
				Article article = (Article) value;
				// Without an article number only the name is shown, for example "A12 Widget"
				// versus just "Widget".
				String text = article.articleNumber == null ? article.name : article.articleNumber + " " + article.name;
				return super.getListCellRendererComponent(list, text, index, selected, focus);
			}
		});
		setLayout(new BorderLayout());
		add(new JScrollPane(articleList), BorderLayout.CENTER);
	}

	@Override
	protected final String getTitle() {
		return "Artikel auswählen";
	}

	@Override
	protected final boolean isComplete() {
		// Stays false while nothing is selected, including when the list is empty.
		return articleList.getSelectedValue() != null;
	}

	@Override
	protected final int getSizeCode() {
		return 1;
	}

	/** Der ausgewählte Artikel, oder null. */
	public final Article getResult() {
		return (Article) articleList.getSelectedValue();
	}

	/** Zeigt den Artikel-Katalog; liefert den gewählten Artikel, oder null bei Abbruch. */
	public static Article chooseArticle() {
		ArticleSelectionDialog dialog = new ArticleSelectionDialog();
		// A false result from showForm counts as cancel, and null is returned even if a row was
		// selected.
		if (!FormDialog.showForm(dialog)) return null;
		return dialog.getResult();
	}
}
