/*
 * Lets the user pick an article or service in a modal selection form. It then copies the choice
 * into the receipt dialog: the article's formatted template becomes the purpose text, its tax rate
 * goes to the tax field, and a gross price goes to the amount field.
 */
package app.receipt;

import app.article.model.Article;
import app.contacts.AppUtils;
import app.invoice.ui.ArticleSelectionDialog;
import Tools.dialogs.FormDialog;
import Tools.util.NumberFormats;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ArticlePickListener implements ActionListener {
	private ReceiptDialog dialog;

	ArticlePickListener(ReceiptDialog dialog) {
		this.dialog= dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Artikel und Leistungen zusammen auflisten:
		ArticleSelectionDialog selection= new ArticleSelectionDialog();
		if(FormDialog.showForm(selection)) {
			Article article= selection.getResult();
			dialog.purposeArea.setText(article.formatTemplate(null));
			dialog.taxField.setText(
				NumberFormats.formatFraction((Object) AppUtils.getTaxRate(article.taxRateId), -1));
			// The amount field always gets a gross figure. A gross price is shown as it is, while
			// a net price first goes through netToGross with the article's tax rate; both use two
			// decimals.
			if(article.gross)
				dialog.amountField.setText(
					NumberFormats.formatFraction((Object) article.sellPrice, 2));
			else
				dialog.amountField.setText(NumberFormats.formatFraction(
					(Object) AppUtils.netToGross(article.sellPrice,
						AppUtils.getTaxRate(article.taxRateId)), 2));
		}
	}
}
