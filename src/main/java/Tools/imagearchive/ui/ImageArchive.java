/*
 * Stores, finds, exports and removes images kept as rows of the IMAGE_ARCHIVE table, each tied to
 * an owner by a type string (typ) and an owner id (ident). Importing inserts a row with the
 * metadata, streams the bytes into its data column and then builds a thumbnail for the thumbs
 * column. Lookups fetch matching ids first and load each row into an ImageRecord through
 * loadRecord. Image bytes are either decoded to a BufferedImage or copied straight to a file.
 */
package Tools.imagearchive.ui;

import Control.AppPaths;
import Control.Main;
import Control.data.DbQuery;
import Control.data.QueryBuilder;

import Tools.FilterQuery;
import Tools.NumberParser;
import Tools.dialogs.ProgressDialog;
import Tools.util.FileUtil;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.imageio.ImageIO;

public final class ImageArchive {

	static {
		new StringBuilder().append(Main.getBaseDir()).append("/pictures/");
	}

	public ImageArchive() {
	}

	/**
	 * Ignores calls without files or without a valid owner (empty type, or id of zero or less).
	 * Otherwise the import runs in an ImageExportWorker shown by a progress dialog, which also
	 * receives the listener.
	 */
	public static void importFiles(
		File[]			files,
		String			entity,
		int				targetId,
		String			description,
		ActionListener	listener
	) {
		if (files == null || files.length == 0) {
			return;
		}

		if (entity == null || entity.isEmpty() || targetId <= 0) {
			return;
		}

		ProgressDialog loadDia = new ProgressDialog();
		loadDia.setWorker(new ImageExportWorker(loadDia, files, entity, targetId, null, listener));
		loadDia.setVisible(true);
	}

	/**
	 * Returns the owner's images ordered by id, or null when it has none.
	 */
	public static Vector findByOwner(String entity, int targetId) {
		return queryImages(
				"WHERE typ='" + entity + "' AND ident=" + targetId
		);
	}

	/**
	 * Makes one LIKE condition per space-separated word, so "black cat" gives two conditions. They
	 * are joined by OR when useOrOperator is set and limited to the given type. Returns null for
	 * an empty description or when nothing matches.
	 */
	public static Vector searchImages(
		String  entity,
		String  description,
		boolean useOrOperator
	) {
		if (description == null || description.isEmpty()) {
			return null;
		}

		FilterQuery filter = new FilterQuery();

		// every word of the search text becomes its own condition
		for (String word : description.split(" ")) {
			filter.addFilterIfPresent("DESCRIPTION", "LIKE", word);
		}

		if (useOrOperator) {
			filter.conjunction = "OR";
		}

		String queryPart = filter.getWhereClause();

		if (queryPart != null) {
			queryPart = " AND (" + filter.getWhereClause() + ")";
		}

		return queryImages(
				" WHERE TYP ='" + entity + "'" + queryPart
		);
	}

	/**
	 * Reads the matching ids in order, then loads each through loadRecord, which runs on the
	 * secondary connection; ids whose row cannot be loaded are skipped. An empty result comes back
	 * as null, so callers must test for null rather than size.
	 */
	private static Vector queryImages(
		String queryPart
	) {
		Vector result = new Vector();

		DbQuery query = Main.getConnection().createQuery();

		if (queryPart == null) {
			queryPart = "";
		}

		query.executeSqlLogged("SELECT id FROM IMAGE_ARCHIVE " + queryPart + " ORDER BY ID");

		while (query.nextRow()) {
			int imageId = query.getIntField("id");
			ImageRecord record = loadRecord(imageId);

			if (record != null) {
				result.add(record);
			}
		}

		query.close();
		if (result.isEmpty()) {
			return null;
		} else {
			return result;
		}
	}

	/**
	 * Writes the owner's lowest-id image to path/fileName plus its lower-cased extension, creating
	 * the directory when needed. Because it passes true to writeImageToFile, the thumbnail bytes
	 * are written, not the full image. Any failure, including an owner with no images, yields
	 * null.
	 */
	public static File exportImage(
		String	entity,
		int		targetId,
		String	path,
		String	fileName,
		boolean	createDir
	) {
		Vector images = findByOwner(entity, targetId);

		try {
			ImageRecord image = (ImageRecord) images.get(0);

			File targetPath = new File(path);

			if (!targetPath.isDirectory()) {
				targetPath.mkdirs();
			}

			StringBuilder fileNameBuilder = new StringBuilder(fileName).
					append(".").
					append(image.extension.toLowerCase());

			File targetFile = new File(path + "/" + fileNameBuilder.toString());

			targetFile = writeImageToFile(image.imageId, targetFile, true);
			return targetFile;
		}
		catch (Exception e) {
			return null;
		}
	}

	public static File writeImageToPath(
		int		imageId,
		String	targetPath
	) {
		File savePath = new File(targetPath);
		File result = writeImageToFile(imageId, savePath, false);
		return result;
	}

	/**
	 * Copies the thumbs or data column of one row into targetFile in 8192-byte chunks and returns
	 * the file. Returns null for an id of zero or less, a missing row, or any exception.
	 */
	public static File writeImageToFile(
		int		imageId,
		File	targetFile,
		boolean	returnThumbnail
	) {
		if (imageId <= 0) {
			return null;
		}

		DbQuery query = Main.getSecondaryConnection();

		Statement statement;
		ResultSet rs;

		try {
			statement = query.getConnection().createStatement();

			String columnName = "data";

			if (returnThumbnail) {
				columnName = "thumbs";
			}

			rs = statement.executeQuery(
					"SELECT " + columnName +
					" FROM IMAGE_ARCHIVE" +
					" WHERE id=" + imageId +
					" ORDER BY ID"
			);

			if (!rs.next()) {
				return null;
			}

			InputStream  is = rs.getBinaryStream(columnName);
			final java.io.OutputStream os = new FileOutputStream(targetFile);

			final byte[] buffer = new byte[8192];
			int length;

			while ((length = is.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}

			is.close();
			os.close();
			return targetFile;
		}
		catch (Exception e) {
			return null;
		}
	}

	/**
	 * Writes the full image to the first free temporary file name and opens it with the system's
	 * default program. The extension falls back to jpg when the record has none.
	 */
	public static void openInViewer(int imageId) {
		ImageRecord record = loadRecord(imageId);
		String extension = "jpg";

		if (record.extension != null && !record.extension.isEmpty()) {
			extension = record.extension;
		}

		File targetFile = null;
		int counter = 0;

		// find a temporary file name that is not taken yet
		do {
			// Counting starts at 1: if temp_image1.jpg and temp_image2.jpg exist, the loop settles
			// on temp_image3.jpg.
			counter++;
			targetFile = new File(
					new StringBuilder(AppPaths.getTempDirPath()).
					append("temp_image").
					append(counter).
					append(".").
					append(extension).toString()
			);

			System.out.println(targetFile.getAbsolutePath());
		}
		while (targetFile.exists());

		writeImageToPath(imageId, targetFile.getAbsolutePath());
		FileUtil.openFile(targetFile);
	}

	public static BufferedImage loadFullImage(int imageId) {
		BufferedImage result = readImageColumn(imageId, "data");
		return result;
	}

	/**
	 * When the thumbs column cannot be decoded, a thumbnail is built from the full image, and that
	 * step also writes it back to the row.
	 */
	public static BufferedImage loadThumbnail(int imageId) {
		BufferedImage result = readImageColumn(imageId, "thumbs");

		if (result == null) {
			result = createThumbnail(imageId);
		}

		return result;
	}

	/**
	 * Decodes one column of a row with ImageIO; a missing row or any read or decode error gives
	 * null. The finally block closes the query on every path.
	 */
	private static BufferedImage readImageColumn(int imageId, String columnName) {
		DbQuery query = Main.getConnection().createQuery();

		try {
			Statement statement = query.getConnection().createStatement();

			ResultSet rs = statement.executeQuery(
					"SELECT " + columnName +
					" FROM IMAGE_ARCHIVE" +
					" WHERE id=" + imageId +
					" ORDER BY ID"
			);

			if (!rs.next()) {
				return null;
			}

			InputStream is = rs.getBinaryStream(columnName);
			BufferedImage readImage = ImageIO.read(is);
			is.close();

			return readImage;
		}
		catch (Exception e) {
			return null;
		}
		finally {
			query.close();
		}
	}

	/**
	 * Reads one row into a new ImageRecord, including owner id and type, which saveRecord never
	 * writes back. Returns null when the id has no row.
	 */
	public static ImageRecord loadRecord(int imageId) {
		DbQuery query = Main.getSecondaryConnection();

		query.executeSqlLogged("SELECT * FROM IMAGE_ARCHIVE WHERE id=" + imageId);

		if (query.nextRow()) {
			ImageRecord record = new ImageRecord();
			record.imageId = imageId;
			record.description = query.getText("description");
			record.source = query.getText("source");
			record.extension = query.getText("extension");
			record.ownerId = query.getIntField("ident");
			record.type = query.getText("typ");

			return record;
		}
		else {
			return null;
		}
	}

	/**
	 * Trims description and source on the record object itself, then updates only those two
	 * columns of the row with that id.
	 */
	public static void saveRecord(ImageRecord record) {
		DbQuery query = Main.getSecondaryConnection();

		if (record.description != null) {
			record.description = record.description.trim();
		}

		if (record.source != null) {
			record.source = record.source.trim();
		}

		QueryBuilder builder = new QueryBuilder();
		builder.beginUpdate("IMAGE_ARCHIVE");
		builder.addStringSetting("description", record.description);
		builder.addStringSetting("source", record.source);
		builder.buildUpdate("id=" + record.imageId);
		query.executeCommand(builder);
	}

	/**
	 * Imports the resource at a URL as a new image of the given owner, taking the extension from
	 * the URL's file part. Exceptions are swallowed, so the caller gets no sign of failure.
	 */
	public static void importUrl(
		URL		url,
		String	entity,
		int		targetId,
		String	description
	) {
		try {
			InputStream is = url.openStream();

			String extension = FileUtil.getFileExtension(url.getFile());
			int length = 0;

			int value;

			// read the whole stream once to find its length, then open it again for storing
			do {
				value = is.read();

				if (value != -1) {
					length++;
				}
			}
			while (value != -1);

			is = url.openStream();
			storeStream(is, entity, targetId, description, extension, length);
		}
		catch (Exception e) { }
	}

	/**
	 * Inserts a row with owner, type, extension and description (null becomes empty), then streams
	 * the bytes into its data column and builds the thumbnail. A null stream or a length of zero
	 * stores nothing.
	 */
	private static void storeStream(
		InputStream	is,
		String		entity,
		int			targetId,
		String		description,
		String		extension,
		int			length
	) {
		if (is == null) {
			return;
		}

		if (length == 0) {
			return;
		}

		if (description == null) {
			description = "";
		}

		QueryBuilder	builder		= new QueryBuilder();
		DbQuery			query		= Main.getConnection().createQuery();
		int				returnId;

		builder.prepareWithId("IMAGE_ARCHIVE", -1);
		builder.addIntField("ident", targetId);
		builder.addStringSetting("description", description);
		builder.addStringSetting("extension", extension);
		builder.addStringSetting("typ", entity);
		builder.build();

		query.executeCommand(builder);
		// The id of the inserted row, read from the builder after the insert, targets both the
		// data update and the thumbnail.
		returnId = builder.getId();

		try {
			PreparedStatement ps = null;

			try {
				ps = query.getConnection().prepareStatement("UPDATE IMAGE_ARCHIVE"
						+ " SET data = ? WHERE ID =" + returnId);

				// The length tells the driver how many bytes to take from the stream.
				ps.setBinaryStream(1, is, length);
				ps.execute();
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
			finally {
				try {
					if (ps != null) {
						ps.close();
					}
				}
				catch (Exception ex) {
				}
			}
		}
		finally {
			// The query is closed before createThumbnail, which opens queries of its own.
			query.close();
		}

		createThumbnail(returnId);
	}

	/**
	 * Imports a local file as a new image; a null path or one that is not a regular file is
	 * ignored. The file size is cast to int for the stream length.
	 */
	public static void importFile(
		File	file,
		String	entity,
		int		targetId,
		String	description
	) {
		if (file == null) {
			return;
		}

		if (!file.isFile()) {
			return;
		}

		InputStream is;
		String extension = FileUtil.getFileExtension(file.getName());

		try {
			is = new FileInputStream(file);
			storeStream(is, entity, targetId, description, extension, (int)file.length());
		}
		catch (FileNotFoundException e) {
		}
	}

	/**
	 * Scales the stored full image to fit 165×165, redraws it as RGB and stores it in the thumbs
	 * column, as PNG when the extension is png in any case and as JPEG otherwise. The scaled image
	 * is still returned when storing fails, since those errors are swallowed.
	 */
	private static BufferedImage createThumbnail(int imageId) {
		ImageRecord record = loadRecord(imageId);

		if (record == null) {
			return null;
		}

		int returnId = record.imageId;
		BufferedImage sourceImage = readImageColumn(returnId, "data");

		if (sourceImage == null) {
			return null;
		}

		Image scaledImage = NumberParser.scaleToFit(new Dimension(165, 165), sourceImage);
		BufferedImage outImage = new BufferedImage(scaledImage.getWidth(null), scaledImage.getHeight(null), BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = outImage.createGraphics();
		g2d.drawImage(scaledImage, 0, 0,  null);

		try {
			DbQuery     query   = Main.getConnection().createQuery();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			String      format  = "jpg";

			if (record.extension.equalsIgnoreCase("png")) {
				format = "png";
			}

			ImageIO.write(outImage, format, bos);
			byte[] pictureData = bos.toByteArray();
			InputStream is = new ByteArrayInputStream(pictureData);

			PreparedStatement ps = query.getConnection().prepareStatement("UPDATE IMAGE_ARCHIVE"
					+ " SET thumbs = ? WHERE ID =" + imageId);
			ps.setBinaryStream(1, is, pictureData.length);
			ps.executeUpdate();
		}
		catch (Exception e) {
		}

		return outImage;
	}

	/**
	 * The list must hold Integer owner ids; all images of each id with the given type are deleted.
	 */
	public static void deleteAllOfType(ArrayList list, String entity) {
		if (list == null) {
			return;
		}

		Iterator it = list.iterator();
		int nextId;

		while (it.hasNext()) {
			nextId = ((Integer)it.next()).intValue();
			deleteByOwner(nextId, entity);
		}
	}

	public static void deleteImage(int id) {
		DbQuery.queryMain("DELETE FROM IMAGE_ARCHIVE WHERE id=" + id);
	}
	
	public static void deleteByOwner(int targetId, String entity) {
		DbQuery.queryMain(
				"DELETE FROM IMAGE_ARCHIVE WHERE ident=" + targetId +
				" AND typ='" + entity + "'"
		);
	}

}
// end of class ImageArchive
