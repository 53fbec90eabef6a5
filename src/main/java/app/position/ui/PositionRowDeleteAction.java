/*
 * Deletes a position row after the user confirms, then reloads the owning editor.
 */
package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.article.model.Article;
import app.contacts.AppUtils;

final class PositionRowDeleteAction implements ActionListener {
	private PositionRowPanel owner;
	
	PositionRowDeleteAction(PositionRowPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		PositionRowPanel panel = owner;
		boolean flag = AppUtils.askConfirmation("Positions-Editor", "Position wirklich löschen?");
		
		if (flag) {
			Article article;
	    	boolean increaseStock;
	    	
	    	// For document types 1 and 3, an article that has stock triggers an extra question.
	    	// reduceStock is called with the negated quantity, so a position of 3 units raises the
	    	// stock by 3. The stock is adjusted before the position is deleted.
	    	if (panel.context.type == 1 || panel.context.type == 3) {
	    		article = Article.findById(panel.position.articleId);
	    		if (article != null && article.stock != null) {
	    			increaseStock = AppUtils.askConfirmation(
	    					null, 
	    					"Soll der Bestand des gelöschten Artikels erhöht werden?\n"
	                        + article.toString()
	                        + "\num " + panel.position.formatQuantity());
	            	if (increaseStock == true) {
	            		article.reduceStock(
	            				panel.position.quantity.negate(), 
	            				panel.position.variantId);
	            	}
	    		}
	    	}
			panel.position.delete();
			panel.owner.loadData();
		}
	}
}
