/*
 * Re-renders the revenue chart whenever the period combo box fires, so a change of bucket size
 * shows at once.
 */
package app.sales.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RevenueChartListener implements ActionListener {
	private RevenueChart chart;

	RevenueChartListener(RevenueChart chart) {
		this.chart = chart;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		chart.render();
	}
}
