/*
 * Fills an ODF template held as XML text by replacing delimited field names with escaped text or
 * with generated picture frames, and finally hands the result to DocumentPrinter.save. There are
 * three places to write: the whole content (mirrored into the mirror string), the newest copy of
 * the body in the segment list, and a current table row that is copied once per record. The
 * delimiters from initDelimiters must be set before any search or replace. Placeholder, frame and
 * row lists are collected from content on first use and then cached.
 */
package odt.template;

import Control.data.Settings;
import Control.AppPaths;
import Tools.Classic.ImageInfo;
import Tools.imagearchive.ui.ImageArchive;
import Tools.imagearchive.ui.ImageRecord;
import Tools.util.FileUtil;
import Tools.util.NumberFormats;
import Tools.util.TextUtil;
import app.letter.DocumentPrinter;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills an ODT or OTT template by replacing fields written as <<name>>, escaped as
 * &lt;&lt;name&gt;&gt; when the format is "odt". Text can go into the whole content, into the
 * newest body segment, or into a table row that is repeated per record.
 */
public final class OdtTemplate
{
    /**
     * Settings key whose decimal value, 3.0 by default, gives the frame width in cm for
     * insertImageDefault and replaceImageField.
     */
    public static String barcodeWidthKey = "BarcodeBreite";
    public File sourceFile;
    public int documentType;
    public String content;
    /**
     * Gets the same document-wide text replacements as content in replaceNamedFields, but no
     * segment, row or image edits.
     */
    public String mirror;
    public String format;
    public String manifest;
    /**
     * When 1, this or documentType 1 allows picture frames (in saveTo with a frame name) and table
     * rows to be collected from content.
     */
    public int listMode = 0;
    public File manifestFile;
    public File outputFile;
    public File tempFile;
    private String openDelimiter;
    private String closeDelimiter;
    /**
     * Row template found by findTableRow; restoreRows later swaps exactly this text in content for
     * rowOutput.
     */
    private String rowOriginal;
    private String rowCurrent;
    /**
     * Filled rows built so far; commitRow appends one per record.
     */
    private String rowOutput;
    private ArrayList<String> imageFrames, tableRows, placeholderList;
    /**
     * One copy of bodyFragment per record, added by newRecord; the last one is the record being
     * filled.
     */
    private ArrayList<String> segments = new ArrayList<>();
    private String bodyFragment;
    /**
     * Snapshot taken by saveSnapshot and compared by isModified.
     */
    private String savedContent;

    public final ArrayList getPlaceholders()
    {
        // The list is built once from content as it is at the first call, so fields filled before
        // that call are not listed.
        if (placeholderList == null)
        {
            placeholderList = new ArrayList<>();
            collectPlaceholders(content);
        }
        return placeholderList;
    }
    /**
     * Blanks every field left in the newest segment, joins all segments and puts the result where
     * the body fragment stood. This needs beginDocument and at least one newRecord first.
     */
    public final void endDocument()
    {
        // Each remaining field is replaced with an empty string in the last segment only; earlier
        // segments keep whatever they were not given.
        for (String name : (ArrayList<String>) getPlaceholders()) replaceInSegment(name, null, true);

        StringBuilder sb = new StringBuilder();

        for (String segment : segments) sb.append(segment);

        // Uses plain text replacement, so every place where the exact fragment text occurs gets
        // the joined records.
        content = content.replace(bodyFragment, sb.toString());
    }
    public final void beginDocument()
    {
        // The body is taken from the first paragraph with a style attribute up to the end of
        // office:text; if either marker is missing, bodyFragment stays null, newRecord adds
        // nothing and setField keeps writing to the whole document.
        int texttype = content.indexOf("<text:p text:style-name=");
        int endoftext = content.indexOf("</office:text>");
        if (texttype < 0 || endoftext < 0 || texttype >= endoftext) return;
        bodyFragment = content.substring(texttype, endoftext);
    }
    public final void initDelimiters()
    {
        // With a null format the delimiters stay unset.
        if (format == null) return;
        if (format.equalsIgnoreCase("odt"))
        {
            closeDelimiter = "&gt;&gt;";
            openDelimiter = "&lt;&lt;";
        }
        else
        {
            closeDelimiter = ">>";
            openDelimiter = "<<";
        }
    }
    /**
     * Takes the text between the first open delimiter and the first close delimiter and then
     * recurses on what follows, so "a <<x>> b <<y>>" yields x then y; duplicates are kept, and
     * collecting stops at the first close delimiter that comes before an open one.
     */
    private void collectPlaceholders(final String s)
    {
        if (s == null) return;
        int startLimit = s.indexOf(openDelimiter);
        int endLimit = s.indexOf(closeDelimiter);
        if (startLimit < 0 || endLimit < 0 || endLimit <= startLimit) return;
        String name = s.substring(startLimit + openDelimiter.length(), endLimit);
        placeholderList.add(name);
        String rest = s.substring(endLimit + closeDelimiter.length());
        collectPlaceholders(rest);
    }
    public final void newRecord()
    {
        if (bodyFragment != null) segments.add(bodyFragment);
    }
    public final boolean replaceInSegmentAll(String name, String text)
    {
        return replaceInSegment(name, text, true);
    }
    /**
     * Needs at least one segment from newRecord, because it reads the last list element. Returns
     * true only when the segment text really changed.
     */
    public final boolean replaceInSegment(String name, String text, boolean replaceAll)
    {
        int segmentIndex = segments.size() - 1;
        String segment = segments.get(segmentIndex);
        if (segment == null || name == null) return false;
        if (segment.isEmpty() || name.isEmpty()) return false;
        if (text == null || text.isEmpty()) text = "";
        // Escaping turns the value into XML text, and tabs and newlines into ODF tab and
        // line-break elements.
        text = escapeXml(text);
        String oldSegment = segment;
        if (replaceAll) segment = segment.replace(openDelimiter + name + closeDelimiter, text);
        else segment = segment.replaceFirst(Pattern.quote(openDelimiter + name + closeDelimiter), Matcher.quoteReplacement(text));
        boolean changed = !oldSegment.equals(segment);
        if (!changed) return false;
        segments.set(segmentIndex, segment);
        return true;
    }
    public final boolean replaceInDocument(String name, String value)
    {
        return replaceNamedFields(name, value, true);
    }
    /**
     * A comma-separated name fills each trimmed part and then also the full name as written. The
     * result is true whenever content and name are non-empty, even if nothing matched.
     */
    private boolean replaceNamedFields(String name, String value, boolean all)
    {
        if (content == null || name == null) return false;
        if (content.isEmpty() || name.isEmpty()) return false;
        if (value == null || value.isEmpty()) value = "";
        if (name.contains(","))
        {
            String[] names = name.split(",");
            for (String n : names) replaceNamedFields(n.trim(), value, all);
        }
        String s = escapeXml(value);

        content = TextUtil.replaceText(content, openDelimiter + name + closeDelimiter, s, all, false);
        mirror = TextUtil.replaceText(mirror, openDelimiter + name + closeDelimiter, s, all, false);
        return true;
    }
    public final ArrayList getFieldNames()
    {
        return getPlaceholders();
    }
    /**
     * Fills the field in the current record while a document of records is being built
     * (beginDocument/newRecord), otherwise everywhere in the document.
     */
    public final boolean setField(String name, String value)
    {
        if (segments.isEmpty()) return replaceInDocument(name, value);
        return replaceInSegmentAll(name, value);
    }
    /**
     * Shows the picture in the template's picture frame of this name, scaled to fit the frame.
     */
    public final void setImage(String frameName, File imageFile)
    {
        // Frames are collected here in any case, so saveTo, seeing a non-null list, skips its own
        // listMode/documentType check.
        if (this.imageFrames == null)
        {
            this.imageFrames = new ArrayList<>();
            collectImageFrames(this.content);
        }
        saveTo(frameName, imageFile);
    }
    public final void createDocument(String name)
    {
        saveTo(name);
    }
    public final void print(String name)
    {
        saveTo(name);
    }
    public final void saveWithSourceName()
    {
        // the saved document takes its own extension, so the template's is left off
        saveTo(this.sourceFile.getName().replaceFirst("\\.[^.]*$", ""));
    }
    public final void saveTo(String targetFileName)
    {
        exportDocument(targetFileName, true, false, null);
    }
    /**
     * mode, flag and options are passed unchanged to DocumentPrinter.save; a null targetName falls
     * back to the source file name with its extension.
     */
    public final File exportDocument(String targetName, boolean mode, boolean flag, File options)
    {
        if (targetName == null) targetName = this.sourceFile.getName();
        // The first delimiter character is escaped, and the lazy match takes each span from an
        // open delimiter to the nearest close delimiter, so leftover fields are found even with
        // markup inside them.
        Pattern pattern = Pattern.compile("\\" + openDelimiter + ".*?" + closeDelimiter);
        Matcher matcher = pattern.matcher(this.content);
        ArrayList<String> fieldList = new ArrayList<>();
        while (matcher.find()) fieldList.add(matcher.group());
        for (String field : fieldList)
        {
            stripMarkupFromField(field);
        }
        // Characters that are not allowed in file names become dashes: "Offer 1/2: A?" becomes
        // "Offer 1-2- A-".
        targetName = targetName.replace(":", "-");
        targetName = targetName.replace("\\", "-");
        targetName = targetName.replace("/", "-");
        targetName = targetName.replace("*", "-");
        targetName = targetName.replace("?", "-");
        targetName = targetName.trim();
        // Leftover fields have already been stripped from content at this point, even when no file
        // is written because the format is missing or is not odt/ott.
        if (this.format == null) return null;
        if (this.format.isEmpty()) return null;
        {
            if (this.format.equalsIgnoreCase("odt") || this.format.equalsIgnoreCase("ott"))
            {
                File file = DocumentPrinter.save(this, targetName, this.format, mode, flag, options);
                return file;
            }
            else return null;
        }
    }
    public final void saveTo(String imagePath, File imageFile)
    {
        if (this.imageFrames == null)
        {
            // Collection depends on listMode or documentType; otherwise the list stays empty and
            // no frame is found.
            if (this.imageFrames == null) this.imageFrames = new ArrayList<>();
            if (this.listMode == 1 || this.documentType == 1)
            		collectImageFrames(this.content);
        }
        if (imageFile == null) return;
        if (imagePath.isEmpty()) return;
        if (!imageFile.isFile()) return;
        String frameRef = "draw:name=\"" + imagePath + "\"";
        for (String frame : this.imageFrames)
        {
            // A frame matches by its draw:name attribute, so the image path argument is a frame
            // name.
            if (!frame.contains(frameRef)) continue;

            ImageInfo info = FileUtil.readImageInfo(imageFile);
            if (info == null) continue;

            double imageWidth = info.getWidth();
            double imageHeight = info.getHeight();

            String updatedFrame = frame;
            // Sizes are read as centimetres by cutting "cm" before parsing the number.
            String widthStr = extractAttribute(updatedFrame, "svg:width").replace("cm", "");
            String heightStr = extractAttribute(updatedFrame, "svg:height").replace("cm", "");
            double frameHeight = NumberFormats.parseDouble(heightStr);
            double frameWidth = NumberFormats.parseDouble(widthStr);

            if (frameHeight <= 0.0 || frameWidth <= 0.0) continue;

            double imageRatio = imageWidth / imageHeight;
            double frameRatio = frameWidth / frameHeight;
            // imageRatio > frameRatio => breiter/niedriger
            // imageRatio < frameRatio => höher/schmaler
            if (imageRatio > frameRatio)
            {
                double newHeight = imageHeight * (frameWidth / imageWidth);
                updatedFrame = replaceAttribute(updatedFrame, "svg:height", newHeight + "cm");
            }
            else if (imageRatio < frameRatio)
            {
                double newWidth = imageWidth * (frameHeight / imageHeight);
                updatedFrame = replaceAttribute(updatedFrame, "svg:width", newWidth + "cm");
            }

            // The link points at the file name under Pictures/, which is where the saved package
            // is expected to hold the image.
            String pictureRef = "Pictures/" + imageFile.getName();
            updatedFrame = replaceAttribute(updatedFrame, "xlink:href", pictureRef);

            // The cached frame text is replaced in the newest segment while records are built,
            // otherwise in content; a frame that was already changed there no longer matches.
            if (this.segments == null || this.segments.isEmpty()) this.content = this.content.replace(frame, updatedFrame);
            else
            {
                int segmentIndex = this.segments.size() - 1;
                String segment = this.segments.get(segmentIndex);
                segment = segment.replace(frame, updatedFrame);
                this.segments.set(segmentIndex, segment);
            }
        }
    }
    private String replaceAttribute(String text, String attrName, String newValue)
    {
        if (text == null || newValue == null) return text;
        String searchStr = attrName + "=\"";
        int startIndex = text.indexOf(searchStr);
        if (startIndex < 0) return text;
        int endIndex = text.indexOf("\"", startIndex + searchStr.length());
        if (endIndex < 0) return text;
        String oldValue = extractAttribute(text, attrName);
        // String.replace changes every occurrence of the old attribute and value in the text, not
        // only the first.
        return text.replace(searchStr + oldValue + "\"", searchStr + newValue + "\"");
    }
    private static String extractAttribute(String text, String attrName)
    {
        if (text == null || attrName == null) return null;
        String searchStr = attrName + "=\"";
        int startIndex = text.indexOf(searchStr);
        if (startIndex < 0) return null;
        int endIndex = text.indexOf("\"", startIndex + searchStr.length());
        String value = text.substring(startIndex + searchStr.length(), endIndex);
        return value;
    }
    /**
     * Selects the first collected row that contains any of the comma-separated fields, ignoring
     * case, as the row template and resets the row output. Rows are collected once and only when
     * listMode is 1 or the template was loaded as ODT document (documentType 1, set by the loader).
     */
    public final boolean findTableRow(String names)
    {
        // names must be non-null; each name is tried in order and the first hit wins.
        if (names.isEmpty()) return false;

        String[] nameArray = names.split(",");
        for (String singleName : nameArray)
        {
            singleName = singleName.trim();
            if (this.tableRows == null)
            {
                this.tableRows = new ArrayList<>();
                if (this.listMode == 1 || this.documentType == 1) collectTableRows(this.content);
            }
            boolean found = false;
            for (String row : this.tableRows)
            {
                if (!TextUtil.containsIgnoreCase(row, this.openDelimiter + singleName + this.closeDelimiter)) continue;
                // Keeps two copies: rowCurrent is filled field by field, and rowOriginal stays
                // unchanged as the reset point and as the text restoreRows looks for.
                this.rowCurrent = String.valueOf(row);
                this.rowOriginal = String.valueOf(row);
                this.rowOutput = new String();
                found = true;
                break;
            }
            if (found) return true;
        }
        return false;
    }
    public final void commitRow()
    {
        // Call once per record after filling the fields; if it is never called, restoreRows
        // replaces the template row with an empty string and the row disappears.
        this.rowOutput += this.rowCurrent;
        this.rowCurrent = String.valueOf(this.rowOriginal);
    }
    public final void clearFields(String names)
    {
        if (names == null) return;
        String[] nameArray = names.split(",");
        for (String singleName : nameArray)
        {
            singleName = singleName.trim();
            // A null value becomes an empty string in fillRowFields, so each field is blanked in
            // the current row.
            fillRowFields(singleName, null);
        }
    }
    public final void fillRowFields(String names, String value)
    {
        if (names == null || names.isEmpty()) return;
        if (value == null) value = new String();
        String[] nameArray = names.split(",");
        String safeValue = escapeXml(value);

        for (String singleName : nameArray)
        {
            singleName = singleName.trim();
            // Silently does nothing before findTableRow has set a row.
            if (this.rowCurrent == null || singleName.isEmpty()) continue;
            this.rowCurrent = TextUtil.replaceText(this.rowCurrent, this.openDelimiter + singleName + this.closeDelimiter, safeValue, true, false);
        }
    }
    public final boolean rowHasField(String names)
    {
        if (names == null || names.isEmpty()) return false;
        if (this.rowCurrent == null) return false;
        String[] nameArray = names.split(",");
        for (String singleName : nameArray)
        {
            String token = this.openDelimiter + singleName.trim() + this.closeDelimiter;
            // Matching ignores case here, whereas findTableRow matches fields through
            // TextUtil.replaceText.
            if (TextUtil.containsIgnoreCase(this.rowCurrent, token)) return true;
        }

        return false;
    }
    public final void insertImageSeries(String baseKey, File imageFile, int imageId, int startIdx, int endIdx)
    {
        // Fills keys baseKey2 to baseKey10 with square pictures of i cm. The file returned by each
        // call goes to the next, so an archive image written once is reused; a key that is missing
        // returns null, and the next key that is present loads the image again.
        for (int i = 2; i <= 10; ++i)
        {
            String key = baseKey + i;
            imageFile = insertImageSized(key, imageFile, imageId, (float) i, (float) i, false, true, false);
        }
    }
    public final File insertImageDefault(String key, File imageFile, boolean allOccurrences, boolean inSegment)
    {
        // Uses the configured width and a height of 1 cm; buildImageXml then fixes one side from
        // the image's aspect ratio.
        float defaultWidth = Settings.getDecimal(barcodeWidthKey, new BigDecimal(3.0)).floatValue();
        return insertImageSized(key, imageFile, 0, defaultWidth, 1.0f, false, allOccurrences, inSegment);
    }
    public final File insertImageFixed(String key, File imageFile, boolean allOccurrences, boolean inSegment)
    {
        return insertImageSized(key, imageFile, 0, 2.5f, 2.5f, false, true, false);
    }
    private File insertImageSized(String key, File imageFile, int imageId, float width, float height, boolean inRow, boolean allOccurrences, boolean inSegment)
    {
        if (key == null || key.isEmpty()) return null;
        // Only content is searched, even when the target is a row or segment, so a key present
        // only in those is skipped and null returned.
        if (!containsAnyField(key)) return null;

        if (imageFile == null && imageId > 0)
        {
            ImageRecord record = ImageArchive.loadRecord(imageId);
            if (record == null) return null;
            // The archive image is written to a temporary file named after the current time in
            // milliseconds, with the record's extension.
            imageFile = newTempFile(record.extension);
            // Both sizes under 5 cm are passed to the archive as the isVector flag.
            boolean isVector = width < 5.0f && height < 5.0f;
            imageFile = ImageArchive.writeImageToFile(imageId, imageFile, isVector);
        }

        String imageXml = buildImageXml(imageFile, width, height);
        // A null result means the image could not be read. In the whole document the field is then
        // removed; in a row or segment it becomes an empty string.
        if (imageXml == null)
        {
            if (!inRow && !inSegment)
            {
                replaceNamedFields(key, null, true);
                return imageFile;
            }
            imageXml = "";
        }
        if (inRow)
        {
            this.rowCurrent = TextUtil.replaceText(this.rowCurrent, this.openDelimiter + key + this.closeDelimiter, imageXml, true, false);
        }
        else
        {
            if (inSegment)
            {
                int segIdx = this.segments.size() - 1;
                String segment = this.segments.get(segIdx);
                // Expects at least one segment from newRecord when inSegment is set.
                segment = TextUtil.replaceText(segment, this.openDelimiter + key + this.closeDelimiter, imageXml, allOccurrences, false);
                this.segments.set(segIdx, segment);
            }
            else
            {
                this.content = TextUtil.replaceText(this.content, this.openDelimiter + key + this.closeDelimiter, imageXml, allOccurrences, false);
            }
        }
        return imageFile;
    }
    public final void replaceImageField(String imageKey, File imageFile)
    {
        if (imageKey.isEmpty()) return;
        if (this.rowCurrent == null) return;
        float defaultWidth = Settings.getDecimal(barcodeWidthKey, new BigDecimal(3.0)).floatValue();
        // A missing file yields an empty string and an unreadable image yields null; both clear
        // the field.
        String header = buildImageXml(imageFile, defaultWidth, 1.0f);
        if (header == null) header = "";
        this.rowCurrent = this.rowCurrent.replace(this.openDelimiter + imageKey + this.closeDelimiter, header);
    }
    public final void insertImageRange(String baseKey, File imageFile, int imageId, int startValue, int endValue)
    {
        // Works only with an archive id and after findTableRow; keys run from baseKey+startValue
        // to baseKey+endValue with square sizes of i cm.
        if (imageId <= 0) return;
        if (this.rowCurrent == null) return;
        for (int i = startValue; i <= endValue; ++i)
        {
            imageFile = insertImageSized(baseKey + i, imageFile, imageId, (float) i, (float) i, true, true, false);
        }
    }
    private static String escapeXml(String text)
    {
        if (text == null) return null;
        // The ampersand is replaced first, so the entities added afterwards are not escaped again.
        text = text.replace("&", "&amp;");
        text = text.replace("<", "&lt;");
        text = text.replace(">", "&gt;");
        text = text.replace("\t", "<text:tab/>");
        text = text.replace("\n", "<text:line-break/>");
        return text;
    }
    public final void restoreRows()
    {
        if (this.rowOriginal == null || this.rowOutput == null) return;
        // Every filled row committed so far stands where the template row was.
        this.content = this.content.replace(this.rowOriginal, this.rowOutput);
    }
    private void collectImageFrames(final String s)
    {
        if (s == null) return;
        int startIndex = s.indexOf("<draw:frame");
        int endIndex = s.indexOf("</draw:frame>");
        // endIndex and nextStart differ only when a closing tag comes before the first opening
        // tag; a message is then printed to standard error and collection continues from the first
        // opening tag.
        int nextStart = s.indexOf("</draw:frame>", startIndex);
        if (endIndex != nextStart) System.err.println("Dokument fehlerhaft (Bilder)");
        if (startIndex < 0 || nextStart < 0 || nextStart <= startIndex) return;
        String frame = s.substring(startIndex, nextStart + "</draw:frame>".length());
        this.imageFrames.add(frame);
        String remaining = s.substring(nextStart + "</draw:frame>".length());
        collectImageFrames(remaining);
    }
    private void collectTableRows(final String s)
    {
        if (s == null) return;
        String startMarker = "<table:table-row";
        String endMarker = "</table:table-row>";
        int rowStart = s.indexOf(startMarker);
        // The end is searched from the row start on, so each row runs to its first closing tag;
        // nested rows are not split out separately.
        int rowEnd = s.indexOf(endMarker, rowStart);
        if (rowStart < 0 || rowEnd < 0 || rowEnd <= rowStart) return;
        String row = s.substring(rowStart, rowEnd + endMarker.length());
        this.tableRows.add(row);
        final String remaining = s.substring(rowEnd + endMarker.length());
        collectTableRows(remaining);
    }
    public final void removeFields(String names)
    {
        if (names == null) return;
        String[] nameArray = names.split(",");

        for (String singleName : nameArray)
        {
            singleName = singleName.trim();
            // Each name is replaced with an empty string in content and mirror.
            replaceNamedFields(singleName, null, true);
        }
    }
    private String buildImageXml(File imageFile, float width, float height)
    {
        // A null or missing file gives an empty string, while an unreadable or zero-size image
        // gives null; callers treat the two cases differently.
        if (imageFile == null || !imageFile.exists()) return "";
        ImageInfo info = FileUtil.readImageInfo(imageFile);
        if (info == null) return null;
        int width2 = info.getWidth();
        int height2 = info.getHeight();
        if (width2 <= 0 || height2 <= 0) return null;

        float ratio = (float) width2 / (float) height2;
        boolean wide = width2 > height2;
        float finalWidth = width;
        float finalHeight = height;
        // keep the image's aspect ratio
        if (wide) finalHeight = width / ratio;
        else finalWidth = height * ratio;
        String ref = "Pictures/" + imageFile.getName();
        StringBuilder image = new StringBuilder();
        image.append("<draw:frame draw:style-name=\"Standard\" draw:name=\"");
        image.append(imageFile.getName());
        image.append("\" text:anchor-type=\"as-char\" svg:y=\"0cm\" ");
        image.append("svg:width=\"").append(finalWidth).append("cm\" svg:height=\"").append(finalHeight).append("cm\" ");
        image.append("draw:z-index=\"1\"><draw:image xlink:href=\"");
        image.append(ref);
        image.append("\" xlink:type=\"simple\" xlink:show=\"embed\" xlink:actuate=\"onLoad\"/></draw:frame>");
        // The media type comes from the lower-cased extension, so "photo.JPG" gives "image/jpg".
        String ext = FileUtil.getFileExtension(ref);
        if (ext != null) ext = ext.toLowerCase();
        String mime = "image/" + ext;
        // The manifest is read once from META-INF/manifest.xml under the print path and then kept
        // in memory.
        if (this.manifest == null)
        {
            String path = AppPaths.getPrintPath();
            this.manifestFile = new File(path + "META-INF/manifest.xml");
            this.manifest = FileUtil.readFileText(this.manifestFile, "UTF-8");
        }
        if (this.manifest == null) System.err.println("Manifest konnte nicht gelesen werden");
        else
        {
            String end = "</manifest:manifest>";
            StringBuilder x = new StringBuilder();
            x.append("<manifest:file-entry manifest:media-type=\"");
            x.append(mime);
            x.append("\" manifest:full-path=\"");
            x.append(ref);
            x.append("\"/>\n");
            x.append(end);
            // Each call inserts another file entry just before the closing manifest tag, also for
            // a file that is already listed.
            this.manifest = this.manifest.replace(end, x.toString());
        }
        return image.toString();
    }
    public static File newTempFile(String ext)
    {
        Calendar cal = Calendar.getInstance();
        long ts = cal.getTimeInMillis();
        String path = AppPaths.getTempDirPath();
        return new File(path + ts + "." + ext);
    }
    public final boolean containsAnyField(String names)
    {
        if (names == null) return false;
        String[] nameArray = names.split(",");
        for (String singleName : nameArray)
        {
            String token = openDelimiter + singleName.trim() + closeDelimiter;
            // Searches only content, not segments or the current row.
            if (content.contains(token)) return true;
        }
        return false;
    }

    public final void saveSnapshot()
    {
        this.savedContent = this.content;
    }
    // drops the text of a leftover field and keeps only the markup tags inside it
    private void stripMarkupFromField(final String field)
    {
        StringBuilder sb = new StringBuilder();
        boolean inside = false;
        char chars[] = field.toCharArray();
        for (char c : chars)
        {
            // The check order keeps both brackets of a tag: for "&lt;&lt;na<text:span>me&gt;&gt;"
            // only "<text:span>" is left, because the entity text contains no angle brackets.
            if (c == '<') inside = true;
            if (inside) sb.append(c);
            if (c == '>') inside = false;
        }

        this.content = this.content.replace(field, sb.toString());
    }
    public final boolean isModified()
    {
        // Without a snapshot the document always counts as modified.
        if (this.savedContent == null) return true;
        if (this.content.equals(this.savedContent)) return false;
        return true;
    }
}
