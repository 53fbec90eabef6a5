package app.sales.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Redraws the article chart when quantity mode is selected.
 */
final class ArticleQuantityListener implements ActionListener {

	private ArticleChart va;

	ArticleQuantityListener(ArticleChart va) {
		this.va = va;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		va.render();
	}
}
