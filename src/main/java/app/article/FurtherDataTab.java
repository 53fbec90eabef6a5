/*
 * Shows a field-ordering panel for articles: loadData points it at the current article's id and
 * clear saves the order, so buildView must have created the panel before either runs.
 */
package app.article;

import java.awt.BorderLayout;

import Tools.collector.FieldSortPanel;
import Tools.dialogs2.TabPanel;
import app.article.model.Article;

public final class FurtherDataTab extends TabPanel {

	private FieldSortPanel articleSection;

	@Override
	protected final String getTitle() {
		return "Weitere\nDaten";
	}

	@Override
	protected final void buildView() {
		articleSection = new FieldSortPanel("Artikel");
		add(articleSection);
	}

	@Override
	protected final void clear() {
		articleSection.saveOrder();
	}

	@Override
	protected final void loadData() {
		Article article = (Article) getData();
		articleSection.setGroupId(article.itemId);
	}

	public FurtherDataTab() {
		setLayout(new BorderLayout());
	}
}
