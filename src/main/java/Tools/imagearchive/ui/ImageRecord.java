/*
 * Holds one archive image's metadata and builds the HTML texts shown for it. Its save method
 * writes description and source through ImageArchive and drops the cached caption, so the next
 * getCaption rebuilds it.
 */
package Tools.imagearchive.ui;

import Tools.util.HtmlBuilder;

import app.animal.AnimalRecords;

public final class ImageRecord {

	public int imageId;
	public String description;
	public String source;
	public String extension;
	/**
	 * Filled by ImageArchive.loadRecord from the ident and typ columns.
	 */
	protected int ownerId;
	protected String type;

	private String cachedCaption;

	public ImageRecord() {

		description	= new String();
		source		= new String();
		extension	= new String();
	}

	public final void save() {
		ImageArchive.saveRecord(this);
		cachedCaption = null;
	}
	
	@Override
	public final String toString() {
		return new StringBuilder("IMG-ID").append(imageId).toString();
	}
	
	public final String buildDescription() {
		if (description == null || description.isEmpty()) {
			return null;
		}

		HtmlBuilder builder = new HtmlBuilder(3);
		builder.appendTextWithBreak(description);
		return builder.toHtml();
	}

	/**
	 * Caches only a non-empty caption; with no description and no source it returns null and
	 * rebuilds on each call.
	 */
	public final String getCaption() {
		if (cachedCaption == null) {
			boolean empty = true;
			HtmlBuilder builder = new HtmlBuilder(3);

			if (description != null && !description.isEmpty()) {
				empty = false;
				builder.appendHeading("Beschreibung");
				builder.appendTextWithBreak(description);
			}

			if (source != null && !source.isEmpty()) {
				empty = false;
				builder.appendHeading("Quelle");
				builder.appendTextWithBreak(source);
			}

			if (!empty) {
				cachedCaption = builder.toHtml();
			}
		}

		return cachedCaption;
	}

	/**
	 * Acts only for type "Tiere", passing the image id and owner id to
	 * AnimalRecords.setMainPicture.
	 */
	public final void openAnimalPage() {
		if (type == null || type.isEmpty()) {
			return;
		}

		if (type.equals("Tiere")) {
			AnimalRecords.setMainPicture(imageId, ownerId);
		}
	}

}
// end of class ImageRecord
