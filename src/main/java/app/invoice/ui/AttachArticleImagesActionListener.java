package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the article-image attach action to the static handler in SkontoPanel for its owner.
 */
final class AttachArticleImagesActionListener implements ActionListener {
    
    private SkontoPanel owner;


	AttachArticleImagesActionListener(final SkontoPanel owner)
	{
		this.owner = owner;
	}


    @Override
	public final void actionPerformed(final ActionEvent e)
	{
		SkontoPanel.attachArticleImagesActionPerformed(this.owner, e);
	}

}
