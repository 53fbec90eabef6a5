/*
 * Redraws the article chart when the revenue radio button fires, switching to summed net revenue.
 */
package app.sales.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ArticleRevenueListener implements ActionListener {

	private ArticleChart chart;

	ArticleRevenueListener(ArticleChart chart) {
		this.chart = chart;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		chart.render();
	}
}
