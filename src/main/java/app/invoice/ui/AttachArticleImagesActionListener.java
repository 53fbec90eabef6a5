package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the article-image attach action to the static handler in EmailDialog for its owner.
 */
final class AttachArticleImagesActionListener implements ActionListener {
    
    private EmailDialog owner;


	AttachArticleImagesActionListener(final EmailDialog owner)
	{
		this.owner = owner;
	}


    @Override
	public final void actionPerformed(final ActionEvent e)
	{
		EmailDialog.attachImagesActionPerformed(this.owner, e);
	}

}
