/*
 * Redraws the article chart when the quantity radio button fires, switching to summed quantities.
 */
package app.sales.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ArticleQuantityListener implements ActionListener {

	private ArticleChart chart;

	ArticleQuantityListener(ArticleChart chart) {
		this.chart = chart;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		chart.render();
	}
}
