/*
 * Tab panel that embeds an ImageArchivePanel created with "Tiere" and the tab's isEditable()
 * value, and on loading data points it at the current Animal's itemId.
 */
package app.breeding.ui;

import java.awt.BorderLayout;

import Tools.dialogs2.TabPanel;
import Tools.imagearchive.ui.ImageArchivePanel;
import app.animal2.Animal;

/**
 *  Panel zeigt das Bilderarchiv eines Tieres
 *
 */
public final class PictureGalleryPanel extends TabPanel
{
	private ImageArchivePanel animalPanel;

	public PictureGalleryPanel() {
		super();
		setLayout(new BorderLayout());
	}

	@Override
	protected final String getTitle() {
		return "Bilder-Galerie";
	}

	@Override
	protected final void buildView() {
		animalPanel=new ImageArchivePanel("Tiere",true,isEditable());
		add(animalPanel);
	}

	@Override
	protected final void clear() {
		// empty
	}

	@Override
	protected final void loadData() {
		Animal data=(Animal)getData();
		// buildView must run before loadData, since animalPanel is created there.
		animalPanel.setRecordIdAndRefresh(data.itemId,true);
	}
}
