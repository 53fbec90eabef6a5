/*
 * Collects one TableExport per period of a year, either twelve months or four quarters, passes
 * VariableStore items to every entry and totals their amounts. It also offers static helpers that
 * unpack an ODT template into the print directory, zip the edited text back into a numbered
 * document, optionally convert that document to PDF and send files to an office program for
 * headless printing. fillMonths or fillQuarters must run before setRemarks and applyItems, because
 * those two only reach entries already in the list. load must come before save: load reads
 * content.xml and styles.xml from the unpacked folder, and save writes them back into the same
 * folder before zipping it.
 */
package app.letter;

import Control.Main;
import Control.AppPaths;
import Control.data.Settings;

import Tools.dialogs.FormDialog;
import Tools.dialogs.ProgressDialog;
import Tools.util.CommandRunner;
import Tools.util.FileUtil;
import Tools.util.NumberFormats;
import Tools.util.TextUtil;
import Tools.collector.VariableStore;
import Tools.renderers.TableExport;

import app.contacts.AppUtils;
import billing.invoice.InvoiceConfig;
import app.letter.dialogs.PrintInfoPage;
import odt.template.OdtTemplate;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

public class DocumentPrinter 
{
	/**
	 * fillMonths and fillQuarters append to this list and never clear it, so calling either one
	 * twice, or both, leaves extra entries in it.
	 */
	private final ArrayList entries = new ArrayList();
	private final int year;
	
	// ========================================================================
	// Konstruktor
	
	public DocumentPrinter( int year ) {
	
		this.year = year;
	}
	
	// ========================================================================
	// Initialisierung
	
	public void fillMonths() {	
	
		for( int i = 1; i <= 12; i++ ) {
			final TableExport entry = new TableExport();
			// flags holds the zero-based period index and kind holds the year. A month covers only
			// itself: i=3 gives flags 2 and the range 3..3, and the name joins the padded month
			// number and the year with a hyphen.
			entry.flags = i - 1;
			entry.kind = year;
			entry.minValue = i;
			entry.maxValue = i;
			entry.name = NumberFormats.padLeft( i, 2 ) + "-" + year;
			entries.add( entry );
		}
	}
	
	public void fillQuarters() {
	
		for( int i = 1; i <= 4; i++ ) {
			final TableExport entry = new TableExport();
			entry.flags = i - 1;
			entry.kind = year;
			// Quarter i covers months i*3-2 to i*3. For example, i=2 gives 4..6 and the name "Q2-"
			// plus the year, and i=4 gives 10..12.
			entry.minValue = i * 3 - 2;
			entry.maxValue = i * 3;
			entry.name = "Q" + i + "-" + year;
			entries.add( entry );
		}
	}
	
	public void setRemarks( ArrayList remarks ) {
	
		// Every entry gets the same list reference, and entries added after this call do not get
		// it.
		final Iterator it = entries.iterator();
		while( it.hasNext() ) {
			final TableExport entry = (TableExport)it.next();
			entry.allowedItems = remarks;
		}
	}
	
	// ========================================================================
	// Daten
	
	public ArrayList getEntries() {
	
		return entries;
	}
	
	public void applyItem( VariableStore item ) {
			
		// The item is offered to every entry, and each entry's accumulate decides what it takes
		// from the item.
		final Iterator it = entries.iterator();
		while( it.hasNext() ) {
			final TableExport entry = (TableExport)it.next();
			entry.accumulate( item );
		}
	}
	
	public void applyItems( ArrayList items ) {
		
		// A null list is ignored. Every element must be a VariableStore, or the cast throws
		// ClassCastException.
		if( items == null ) {
			return;
		}
		
		final Iterator it = items.iterator();
		while( it.hasNext() ) {
			applyItem( (VariableStore)it.next() );
		}
	} 
	
	public BigDecimal getSumOfValues() {
	
		// Adds totalAmount over all entries. The result is zero when there are no entries.
		BigDecimal value = BigDecimal.ZERO;
		final Iterator it = entries.iterator();
		while( it.hasNext() ) {
			value = value.add( ((TableExport)it.next()).totalAmount() );
		}
	    return value;
	}
	
	public BigDecimal getSumOfDeductions() {
	
		BigDecimal value = BigDecimal.ZERO;
		final Iterator it = entries.iterator();
		while( it.hasNext() ) {
			value = value.add( ((TableExport)it.next()).totalSurcharge() );
		}
	    return value;
	}
	
	public BigDecimal getDifference() {
	
		// This is deductions minus values, so values of 100 and deductions of 30 give -70.
		return getSumOfDeductions().subtract( getSumOfValues() );
	}
	
	public int getYear() { return year; }
	
	// ========================================================================
	// Drucken

	public static OdtTemplate loadTemplate( String category, String key )
	{
		// Resolves the file through AppPaths and leaves the checks, the dialog and the unpacking
		// to load, so it can return null in the same cases as load.
		File file = AppPaths.getTemplateFile( category, key );
		return load( file );
	}
	
	public static OdtTemplate load( File file )
	{
		// A missing file shows an error message and returns null, so callers must handle null.
		if( file == null || !file.isFile() ) {
			AppUtils.showErrorMessage( "Drucken", "Druckvorlage wurde nicht gefunden" );
			return null;
		}
		
		// Info-Dialog
		
		boolean run = false;
		// Non-release builds skip the info dialog. Release builds skip it when
		// NO_PRINT_INFO_DIALOG is true and otherwise let the form decide, where a false result
		// ends loading with null.
		if( !Main.isReleaseBuild() ) {
			run = true;
		}
		else {
			boolean skip = Settings.getBoolean( "NO_PRINT_INFO_DIALOG", false );
			if( skip ) {
				run = true;
			}
			else {
				PrintInfoPage page = new PrintInfoPage();
				run = FormDialog.showForm( page );
			}
		}
		if( !run ) {
			return null;
		}
		
		// Dokument laden
		
		final String extension = FileUtil.getFileExtension( file.getAbsolutePath() );
		// A file with no extension returns null without any message.
		if( extension == null || extension.isEmpty() ) {
			return null;
		}
		
		OdtTemplate template = null;
		// The extension must be "odt" in any letter case; any other extension leaves template
		// null, so null is returned.
		if( extension.equalsIgnoreCase( "odt" ) ) {
			// Vorlage ins Druckverzeichnis entpacken und Inhalt einlesen
			final String printPath = AppPaths.getPrintPath();
			// Clears the print directory first, because save zips the whole directory and leftover
			// files would otherwise end up in the next document. A failed delete is only logged.
			if( !FileUtil.deleteDirectory( new File( printPath ), true ) ) {
				System.err.println( "Dokument konnte nicht gelöscht werden" );
			}
			if( FileUtil.unzipFile( file, printPath, true ) ) {
				final OdtTemplate odt = new OdtTemplate();
				odt.documentType = 1;
				odt.sourceFile = file;
				// outputFile and tempFile point at the unpacked content.xml and styles.xml. Only
				// the existence of content.xml is checked before both files are read.
				odt.outputFile = new File( printPath + "/content.xml" );
				odt.tempFile = new File( printPath + "/styles.xml" );
				if( odt.outputFile.isFile() ) {
					odt.content = FileUtil.readFileText( odt.outputFile, "UTF-8" );
					odt.mirror = FileUtil.readFileText( odt.tempFile, "UTF-8" );
					template = odt;
				}
			}
		}
		if( template == null ) {
			return null;
		}
		
		// Stores the extension exactly as the file name spells it, then initializes the delimiters
		// as the last step.
		template.format = extension;
		template.initDelimiters();
		return template;
	}
	
	public static File save( OdtTemplate template, String name, String extension, boolean keepOpen, boolean exportAsPdf, File userDir )
	{
		final String tempDir = AppPaths.getPrintPath();
		
		// Dateien speichern
		
		boolean saved = FileUtil.writeTextFile( template.outputFile, template.content, "UTF-8" );
		FileUtil.writeTextFile( template.tempFile, template.mirror, "UTF-8" );
		File tempFile = null;
		
		if( saved ) {
			
			if( template.manifest != null && template.manifestFile != null ) {
				// A failed manifest write is only logged, and saved is overwritten by the zip
				// result below.
				saved = FileUtil.writeTextFile( template.manifestFile, template.manifest, "UTF-8" );
				if( !saved ) {
					System.err.println( "Fehler beim Schreiben des der Manifest-Datei" );
				}
			}
			
			String printPath = AppPaths.getPrintDirPath();
			// The finished document goes to getPrintDirPath, while the unpacked files stay in
			// getPrintPath.
			File file = new File( printPath + "/" + name + "." + extension );
			File userFile = null;
			if( userDir != null && userDir.isDirectory() ) {
				userFile = new File( userDir.getAbsolutePath() + "/" + name + "." + extension );
			}
			int i = 2;
			
			// Adds a counter until the name is free. For example, if "Brief.odt" exists, the next
			// tries are "Brief (2).odt", then "Brief (3).odt", and so on.
			while( file.isFile() ) {
				file = new File( printPath + "/" + name + " (" + i + ")." + extension );
				i ++;
			}
			
			// Packs the whole temp directory, including the rewritten XML files, into the new
			// document.
			saved = FileUtil.zipDirectory( new File( tempDir ), file );
			if( saved && file.isFile() ) {
				tempFile = file;
				if( userFile != null ) {
					// A failed copy to the user directory is only logged, and the document in the
					// print directory is still returned.
					saved = FileUtil.copyFile( file, userFile, true );
					if( !saved ) {
						System.err.println( "Dokument konnte nicht kopiert werden: " + userFile );
					}
				}
			}
		}
		
		// Prints null here when saving failed.
		System.out.println( "Dokument gespeichert: " + tempFile );
		
		if( tempFile == null ) {
			return null;
		}
		// Opens the ODT only when no PDF is requested. For a PDF, keepOpen is passed on to the
		// conversion instead.
		if( !exportAsPdf && keepOpen ) {
			CommandRunner.openFile( tempFile );
		}
		
		// PDF erstellen
		
		if( exportAsPdf ) {
			// Removes ".odt" from the file name for the PDF base name, so "Brief (2).odt" becomes
			// "Brief (2)". The method then returns the conversion result instead of the ODT.
			tempFile = AppUtils.convertToPdf( tempFile, AppPaths.getPrintDirPath(), tempFile.getName().replace( ".odt", "" ), keepOpen );
		}
		
		return tempFile;
	}
	
	public static boolean print( ArrayList documents, int copies )
	{
		// Returns false without starting a process when the list is empty or no office executable
		// is configured.
		if( documents.isEmpty() ) {
			return false;
		}
		File soffice = InvoiceConfig.getSofficeFile();
		if( soffice == null ) {
			return false;
		}
		String printerName = InvoiceConfig.getDefaultPrinter();
		CommandRunner exe = new CommandRunner( soffice );
		exe.addUnquotedArgument( "--headless" );
		exe.addUnquotedArgument( "--nofirststartwizard" );
		exe.addUnquotedArgument( "--norestore" );
		
		// A blank printer name selects "-p". Otherwise "-pt" is followed by the printer name as
		// its own argument.
		if( TextUtil.isBlank( printerName ) ) {
			exe.addUnquotedArgument( "-p" );
		}
		else {
			exe.addUnquotedArgument( "-pt" );
			exe.addArgument( printerName, true );
		}
		
		Iterator it = documents.iterator();
		while( it.hasNext() ) {
			File file = (File)it.next();
			if( file.isFile() ) {
				// Each existing file is added once per copy, and files that do not exist are
				// skipped silently. If copies is zero or less, no files are added.
				for( int i = 0; i < copies; i ++ ) {
					exe.addFile( file.getAbsoluteFile() );
				}
			}
		}
		
		ProgressDialog progressDlg = new ProgressDialog();
		// PrintTask runs the command in the background and hides the dialog when the command
		// returns.
		PrintTask task = new PrintTask( progressDlg, exe );
		progressDlg.setWorker( task );
		progressDlg.setVisible( true );
		// Success is taken as the print not having been cancelled in the dialog.
		final boolean success = !progressDlg.isCancelled();
		
		if( success ) {
			return true;
		}
		else {
			return false;
		}
	}
		
	public static String getPicturesPath()
	{
		// The Pictures folder inside the unpacked template directory. The name is appended with no
		// separator in between.
		return AppPaths.getPrintPath() + "Pictures/";
	}
}
