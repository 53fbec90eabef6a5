/*
 * Opens the article's web link in the browser when the link field's button fires; a blank field
 * does nothing, and an error message appears only when opening the address fails.
 */
package app.article;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Tools.util.FileUtil;
import Tools.util.TextUtil;
import app.contacts.AppUtils;

final class LinkOpenListener implements ActionListener {

	private ArticleDataTab owner;

	LinkOpenListener(ArticleDataTab owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent ae) {
		
		String text = owner.linkInput.getText();
		if(TextUtil.isBlank(text)) {
			return;
		}
		
		boolean ok = FileUtil.openUrlInBrowser(text);
		if(!ok) {
			AppUtils.showErrorMessage((String) null, "Ungültige Adresse (URL)");
		}
	}
}
