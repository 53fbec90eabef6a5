/*
 * Web-shop button handler: each click opens one fixed shop address in the browser through
 * FileUtil.openUrlInBrowser.
 */
package activation;

import Tools.util.FileUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShopListener implements ActionListener
{
	private DemoStartFrame frame;

	
	ShopListener(DemoStartFrame frame)
	{
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		FileUtil.openUrlInBrowser("https://www.shop.example");
	}
}
