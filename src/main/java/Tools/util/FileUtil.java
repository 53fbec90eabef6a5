package Tools.util;

import Control.AppPaths;
import Control.Bootstrap;
import Control.Main;

import Control.data.DbQuery;
import Control.data.Settings;

import Tools.Classic.ImageInfo;

import Tools.calendarui.CalendarPicker;
import Tools.dialogs.ProgressDialog;
import Tools.widget.Dialogs;

import app.ui.MainFrame;

import app.contacts.AppUtils;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Boilerplate for Java.io-Classes
 */
public final class FileUtil {

  /**
   * Passes no settings key and no filter, so the chosen folder is not remembered.
   */
  public static File chooseFileInDir( String title, File dir, boolean dirsOnly ) {
    return showOpenFileDialog( title, dirsOnly, null, null );
  }




  /**
   * Shows on Open-JFileChooser-Dialog
   * @param title dialog title, can be null
   * @param allowDirSelection true: only directories can be selected
   * @param registryKeyLastDir settings key of the last used directory
   * @param filterString "description, ext1, ext2, ..."
   * @return null: Dialog canceled  | File: file
   */
  public static File showOpenFileDialog( String title, boolean allowDirSelection, String registryKeyLastDir, String filterString ) {
    JFileChooser fc;
    // The last used folder comes from the settings under registryKeyLastDir; null here means no
    // usable stored folder.
    File defaultDir = resolveDirectory( registryKeyLastDir, true );

    /* Debug: fallback start directory outside release builds */
    if (defaultDir == null && !Main.isReleaseBuild()) 
      defaultDir = new File( "e:/Temp" ); 


    // A missing or vanished start folder falls back to the chooser's own default folder instead of
    // failing.
    if (defaultDir == null) {
      fc = new JFileChooser();
    } else {
      if (defaultDir.exists())
        fc = new JFileChooser( defaultDir );
      else
        fc = new JFileChooser();
    }

    fc.setPreferredSize( DIALOG_SIZE );

    // The filter string is "description, ext1, ext2": "Datenbank-Dateien, ssb, sfw" gives the
    // description "Datenbank-Dateien" and the extensions ssb and sfw.
    if (!TextUtil.isBlank( filterString )) {
      final String[] parts = filterString.split( ",");
      String s1 = null;
      ArrayList<String> list = new ArrayList<>();
      for (String s : parts) {
        if (s1 == null)
          s1 = s.trim();
        else
          list.add( s.trim());
      }
      // FileNameExtensionFilter rejects an empty extension list, so a single token serves as both
      // description and extension.
      if (list.isEmpty())
        list.add( s1 );

      final FileFilter ff = new FileNameExtensionFilter( s1, list.toArray( new String[list.size()] ));
      fc.setFileFilter( ff );
    }

    if (allowDirSelection) {
      fc.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
    } else {
      fc.setFileSelectionMode( JFileChooser.FILES_ONLY );
    }

    if (title != null)
      fc.setDialogTitle( title );

    // Single selection, so getSelectedFile holds the whole result.
    fc.setMultiSelectionEnabled( false );
    // Blocks until the user closes the dialog, which is centred over the main frame.
    final int retVal = fc.showOpenDialog( MainFrame.getInstance() );
    if (retVal == JFileChooser.APPROVE_OPTION) {
      final File file = fc.getSelectedFile();
      // The parent folder is stored so the next dialog with the same key opens there; without a
      // key nothing is stored.
      if (file != null && registryKeyLastDir != null)
        rememberDirectory( registryKeyLastDir, file.getParentFile() );

      return file;
    }

    return null;
  }




  /**
   * Shows an Open-JFileChooser-Dialog with multi-selection
   * @return null: Dialog canceled
   */
  public static File[] chooseFiles( Component parent, File startDir ) {
    // Same start-folder fallback as showOpenFileDialog, but nothing is remembered in the settings.
    JFileChooser fc;
    if (startDir == null) {
      fc = new JFileChooser();
    } else {
      if (startDir.exists())
        fc = new JFileChooser( startDir );
      else
        fc = new JFileChooser();
    }

    fc.setPreferredSize( DIALOG_SIZE );
    fc.setFileSelectionMode( JFileChooser.FILES_ONLY );
    fc.setMultiSelectionEnabled( true );
    final int retVal = fc.showOpenDialog( parent );
    if (retVal == JFileChooser.APPROVE_OPTION)
      return fc.getSelectedFiles();

    return null;
  }




  /**
   * Shows Save-JFileChooser-Dialog
   * @param title dialog title
   * @param startDir   Folder to which the dialog jumps, can be null
   * @param suggestedFilename can be null
   * @return null: dialog canceled, Files not confirmed | File: selected file
   */
  public static File showSaveFileDialog( String title, File startDir, String suggestedFilename ) {
    return showSaveFileDialogWithFilter( title, startDir, suggestedFilename, null );
  }




  /**
   * Shows Save-JFileChooser-Dialog
   * @param title dialog title
   * @param startDir   Folder to which the dialog jumps, can be null
   * @param suggestedFilename can be null
   * @param configKey settings key of the last used directory, can be null
   * @return null: dialog canceled, Files not confirmed | File: selected file
   */
  public static File showSaveFileDialogWithFilter( String title, File startDir, String suggestedFilename, String configKey ) {

    // A remembered folder under configKey takes precedence over the startDir passed in.
    final File recallDir = resolveDirectory( configKey, true );
    if (recallDir != null && recallDir.isDirectory())
      startDir = recallDir;

    final JFileChooser fileChooser;
    if (startDir != null && startDir.isDirectory())
      fileChooser = new JFileChooser( startDir );
    else
      fileChooser = new JFileChooser();

    fileChooser.setPreferredSize( DIALOG_SIZE );

    fileChooser.setDialogTitle( title );
    if (suggestedFilename != null)
      fileChooser.setSelectedFile( new File( suggestedFilename ));
    int result = fileChooser.showSaveDialog( MainFrame.getInstance() );
    // Only CANCEL_OPTION returns here; ERROR_OPTION goes on to the selected-file check.
    if (result == JFileChooser.CANCEL_OPTION)
      return null;

    File selectedFile = fileChooser.getSelectedFile();
    if (selectedFile == null)
      return null;

    /* File necessitates confirmation? */
    if (selectedFile.isFile()) {
      // Only an existing regular file triggers the question; a new name passes without one.
      boolean success = AppUtils.askConfirmation( "Warnung", "Die ausgewählte Datei existiert bereits.\nÜberschreiben?" );
      if (!success)
        return null;
    }

    // The folder is stored only after any overwrite question has been answered yes.
    if (configKey != null)
      rememberDirectory( configKey, selectedFile.getParentFile() );

    return selectedFile;
  }




  /**
   * 
   * @param from     File, is not changed
   * @param to       Path with file name
   * @param override true: overwrite existing file  false: cancels copying if already exists
   */
  public static boolean copyFile( File from, File to, boolean override ) {
    return copyFileWithProgress( from, to, override, null );
  }




  /**
   * 
   * @param from     File, is not changed
   * @param to       Path with file name
   * @param override true: overwrite existing file  false: cancels copying if already exists
   * @param progressTitle  if != null, a progress dialog is shown
   * @return  true, false: could not be copied (directory unreadable, disk full, override == false)
   */
  public static boolean copyFileWithProgress( File from, File to, boolean override, String progressTitle ) {


    // With a title the copy runs in a CopyTask worker and its result is read from the worker.
    if (progressTitle != null) {

      final ProgressDialog pd = new ProgressDialog();
      final SwingWorker sw = new CopyTask( from, to, override, pd, progressTitle );
      pd.setWorker( sw );
      pd.setVisible( true );

      boolean success = true;
      try {
        // get() waits for the worker; an exception from the copy or an interrupted wait counts as
        // failure.
        success = (Boolean)sw.get();
      } catch (Exception e) {
        success = false;
      }
      // A cancel in the dialog overrides whatever result the worker delivered.
      if (pd.isCancelled())
        success = false;

      return success;

    } else {

      return doCopyFile( from, to, override, null, null );

    }
  }  // copyFileWithProgress




  /**
   * Worker-Funktion, die von SwingWorker im Hintergrund aufgerufen wird
   */
  static boolean doCopyFile( File from, File to, boolean override, ProgressDialog pd, String progressTitle ) {
    // An existing target with override false is left untouched and reported as failure.
    if (to.isFile() && !override) {
      return false;
    }

    // The source size plus a 1 MB reserve must be free: a 10 MB file needs 11 MB on the target
    // drive.
    final long filesize = from.length();

    // Freien Speicher im Ziellaufwerk ermitteln
    long whichFreeSize = -1;
    // Free space is checked only when the target folder already exists; otherwise -1 skips the
    // check.
    if (to.getParentFile().isDirectory())
      whichFreeSize = to.getParentFile().getFreeSpace();

    // Mindestens 1 MB frei?
    if ((whichFreeSize != -1) && ((filesize + 1024 * 1024) > whichFreeSize)) {
      System.err.println( "Datei kann nicht kopiert werden; nicht genug Speicherplatz frei: " + from.getAbsolutePath() + " nach " + to.getAbsolutePath() );
      return false;
    }

    try {
      final InputStream in = new FileInputStream( from );
      final OutputStream out = new FileOutputStream( to );

      // 16 KB buffer; progress advances by each chunk actually read.
      final byte[] buf = new byte[1024 * 16];
      int len;

      if (pd != null) {
        pd.setMaxValue( filesize );
        pd.setMessage( progressTitle );
        pd.setIndeterminate( false );
      }

      // Copies in 16 KB chunks until read reports the end of the stream.
      while ((len = in.read( buf )) > 0) {
        out.write( buf, 0, len );

        if (pd != null) {
          pd.advance( len );
          // On cancel both streams are closed before the partial target is deleted, so no
          // truncated file is left behind.
          if (pd.isCancelled()) {
            in.close();
            out.close();
            to.delete();
            return false;
          }
        }
      }

      // Both streams are closed before true is returned, so the target is complete when the caller
      // sees success.
      in.close();
      out.close();

      return true;

    } catch (Exception e) {
      System.err.println( "Fehler beim Datei Kopieren " + e.getMessage() );
    }

    return false;
  }  // doCopyFile




  /**
   * Copies a folder in its entirety
   * @param source Source folder
   * @param target Target folder
   * @param override true: overwrite existing files
   * @param exclude Top-level directory/file names excluded
   * @returns true: command can be executed, not necessarily completely
   */
  public static boolean copyDirectory( File source, File target, boolean override, String... exclude ) {
    if ((source == null) || (target == null))
      return false;
    if (!source.isDirectory()) {
      System.err.println( "Fehler beim Ordner kopieren, Ausgangsordner ungueltiger Ordner: " + source );
      return false;
    }
    if (!target.isDirectory())
      target.mkdirs();

    // The exclude names are compared case-insensitively and apply only at this level, because the
    // recursive call passes none.
    for (File file : source.listFiles()) {

      // Excluded names match by name alone, for folders and files alike.
      boolean check = false;
      for (String name : exclude) {
        if (file.getName().equalsIgnoreCase( name )) {
          check = true;
          break;
        }
      }
      if (check)
        continue;

      // recursively:
      final File newFile = new File( target + "/" + file.getName() );
      // Results of nested copies are ignored; true only means the source was a valid folder.
      if (file.isDirectory())
        copyDirectory( file, newFile, override );
      else if (file.isFile())
        copyFileWithProgress( file, newFile, override, null );

    }
    return true;
  }  // copyDirectory




  /**
   * Rekursiv alle Dateien und Unterverzeichnisse löschen
   * @param markForDeletionOnExit true: files that cannot be deleted are deleted on exit
   * @return true: all files and folders could be deleted  false: total failure or some files could not be deleted
   */
  public final static boolean deleteDirectory( File dir, boolean markForDeletionOnExit ) {
    if (dir == null)
      return false;
    // A null listing means dir is not a directory or cannot be read.
    if (dir.listFiles() == null)
      return false;

    // Nested results are ignored; the final dir.delete fails while anything is left, so false also
    // reports leftovers.
    for (File file : dir.listFiles()) {
      if (file.isFile()) {
        // An undeletable file is left for deleteOnExit only when asked; the folder holding it then
        // stays.
        final boolean success = file.delete();
        if (!success && markForDeletionOnExit)
          file.deleteOnExit();
      } else if (file.isDirectory()) {
        deleteDirectory( file, markForDeletionOnExit );
      }
    }
    return dir.delete();
  }




  /**
   * Hands the file to CommandRunner.openFile
   */
  public static boolean openFile( File file ) {
    return CommandRunner.openFile( file );
  }




  public static Process runExecutable( File file, String cmdOptions ) {
    final CommandRunner runner = new CommandRunner( file );
    // Options are split at whitespace, so a path with blanks inside the options becomes several
    // arguments.
    runner.addUnquotedArgument( cmdOptions );
    return runner.startProcess();
  }




  /**
   * With both quote flags set, "a.exe" and "-x" become: cmd /c ""a.exe" "-x"". The outer quotes
   * wrap the whole line for cmd.
   */
  public static Process runCommand( String command, String commandLineOptions, boolean useCmd, boolean commandInQuotes, boolean paramInQuotes ) {
    // the command always runs via cmd; useCmd is not evaluated
    final boolean viaCmd = true;
    String c = null;

    // A null command builds nothing, and the method returns null below without starting a process.
    if (command == null) {

    } else {
      StringBuilder sb = new StringBuilder();
      if (viaCmd)
        sb.append( "cmd /c \"" );
      if (commandInQuotes)
        sb.append( "\"" );
      sb.append( command );
      if (commandInQuotes)
        sb.append( "\"" );
      if (commandLineOptions != null) {
        sb.append( " " );
        if (paramInQuotes)
          sb.append( "\"" );
        sb.append( commandLineOptions );
        if (paramInQuotes)
          sb.append( "\"" );
      }
      if (viaCmd)
        sb.append( "\"" );
      c = sb.toString();

      System.out.println( "Run: " + c );

    }  //if
    if (c == null)
      return null;

    try {
      // exec(String) splits the line at whitespace into arguments.
      final Process p = Runtime.getRuntime().exec( c );

      // Inputstream verarbeiten, stdout \ stderr ausgeben
      final StdoutPump cmdOut = new StdoutPump( p );
      final StderrPump cmdErr = new StderrPump( p );
      final Thread tOut = new Thread( cmdOut );
      tOut.start();
      final Thread tErr = new Thread( cmdErr );
      tErr.start();

      // The process is returned at once; callers wait on it themselves if needed.
      return p;

    } catch (Exception e) {
      System.err.println( "Fehler beim Ausführen von: " + command + "\n" + e.getMessage() );
    }
    return null;
  }  // runCommand




  /**
   * A null filename throws NullPointerException.
   */
  public static String getFileExtension( String filename ) {

    // The text after the last dot: "a.tar.gz" gives "gz", "name." gives "", and a name without a
    // dot gives null.
    final int point = filename.lastIndexOf( '.' );
    if (point >= 0) {
      return filename.substring( point + 1 );
    }
    return null;
  }  // getFileExtension




  public static boolean isImageExtension( final String extension ) {

    // null gives false instead of throwing, so a null result of getFileExtension can be passed
    // straight in.
    if (extension == null)
      return false;

    // The comparison ignores case, so "JPG" and "Png" also count as images.
    if (extension.equalsIgnoreCase( "jpg" ))
      return true;

    if (extension.equalsIgnoreCase( "jpeg" ))
      return true;

    if (extension.equalsIgnoreCase( "gif" ))
      return true;

    if (extension.equalsIgnoreCase( "png" ))
      return true;

    if (extension.equalsIgnoreCase( "bmp" ))
      return true;

    return false;

  }  // isImageExtension




  /**
   * 
   * @param file text file
   * @param encoding for example "iso-8859-1"
   * @return null: file cannot be read
   */
  public static String readFileText( File file, String encoding ) {
    if (file == null) return null;
    if (!file.isFile())
      return null;
    try {
      final FileInputStream fis = new FileInputStream( file );
      InputStreamReader isr;
      // A null encoding uses the platform default; an unknown name throws, and the method returns
      // null.
      if (encoding == null)
        isr = new InputStreamReader( fis );
      else
        isr = new InputStreamReader( fis, encoding );
      final BufferedReader br = new BufferedReader( isr );

      final StringBuilder sb = new StringBuilder();
      String line;
      // readLine drops line terminators, so every line ends in "\n" and CRLF files come back with
      // LF.
      while ((line = br.readLine()) != null) {
        sb.append( line + "\n" );
      }

      fis.close();

      // trim also removes leading and trailing blank lines and spaces, including the last "\n".
      return sb.toString().trim();

    } catch (Exception e) {
      return null;
    }
  }




  /**
   * 
   * @param file  properties file
   * @param hashMap can be null
   * @return  null: Datei kann nicht lesen
   */
  public static HashMap readProperties( File file, HashMap hashMap ) {
    // A missing file returns the map passed in unchanged, which may be null.
    if (!file.isFile())
      return hashMap;

    try {
      final FileInputStream fis = new FileInputStream( file );
      final BufferedReader br = new BufferedReader( new InputStreamReader( fis ));
      // A new map is created only once the file has been opened; otherwise the caller's map is
      // filled in place.
      if (hashMap == null)
        hashMap = new HashMap();
      String line;
      while ((line = br.readLine()) != null) {
        if (line.trim().startsWith( "#" )) continue;
        // Only lines with exactly one '=' are kept: "url=a=b" and "key=" (split drops the trailing
        // empty part) are skipped.
        final String[] split = line.split( "=" );
        if (split == null || split.length != 2) continue;
        // Key and value are trimmed; a repeated key keeps the last value read.
        hashMap.put( split[0].trim(), split[1].trim() );
      }
      fis.close();
      return hashMap;
    } catch (Exception e) {
      // A read error returns null even if the caller's map has already been partly filled.
      return null;
    }
  }  // readProperties




  /**
   * 
   * @param resource classpath resource path
   * @return null: icon not found
   */
  public static ImageIcon loadIcon( String resource ) {
    ImageIcon icon = null;
    try {
      // getResource gives null for a missing resource, and the ImageIcon constructor then throws
      // the NullPointerException caught below.
      icon = new ImageIcon( MainFrame.getInstance().getClass().getResource( resource ));
    } catch (NullPointerException e) {
      System.err.println( "Icon nicht gefunden: " + resource );
    }
    return icon;
  }



  /**
   * 
   * @param filename Absolute path Filename
   * @return false: filename is null
   */
  public static boolean openFolderNamed( String filename ) {
    if (filename == null)
      return false;

    // A path that is not an existing folder is treated as a file, so its parent folder opens.
    final File file = new File( filename );
    return CommandRunner.openFolder( file );
  }  // openFolderNamed




  public static boolean openFolder( File file ) {
    return CommandRunner.openFolder( file );
  }




  /**
   * Unpack Zip into folder
   * 
   * @param filename Zip file
   * @param dir target folder
   * @param createDirectory  not evaluated
   * @return true, false: error
   */
  public static boolean unzipFile( File filename, String dir, boolean createDirectory ) {

    boolean done = false;

    try {
      final ZipInputStream zis = new ZipInputStream( new FileInputStream( filename ));

      final byte[] buff = new byte[2048];
      // targetDir is used only for the containment check; entry paths are built from the dir
      // string.
      final File targetDir = new File( dir + File.separator );

      ZipEntry zis1;
      while ((zis1 = zis.getNextEntry()) != null) {
        // Zip entry names use '/', which is turned into the platform separator before the path is
        // built.
        File fileFromZip = new File( dir + File.separator + zis1.getName().replace( '/', File.separatorChar ));
        if (zis1.isDirectory()) {
          // Directory entries are skipped; folders are created from file paths, so empty folders
          // in the zip are not recreated.
          zis.closeEntry();
          continue;
        }

        // An entry that resolves outside the target folder, such as "../x", aborts the whole
        // extraction; files already written stay in place.
        if (!isInsideDirectory( targetDir, fileFromZip )) {
          zis.close();
          throw new IOException( "Zip-Eintrag liegt ausserhalb des Zielordners: " + zis1.getName() );
        }

        if (fileFromZip.getParent() != null) {
          final File createFile = new File( fileFromZip.getParent() );
          // mkdirs creates every missing level of the entry's folder path.
          createFile.mkdirs();
        }
        // An existing file with the same name is overwritten.
        final FileOutputStream fos = new FileOutputStream( fileFromZip );

        int n;
        while ((n = zis.read( buff )) != -1) {
          fos.write( buff, 0, n );
        }  // while
        fos.close();

        zis.closeEntry();

      }  // while
      zis.close();

      done = true;

   } catch (final Exception e1) {
      // Any error, including the abort for an entry outside the target, returns false.
      e1.printStackTrace();
    }

    return done;
  }  // unzipFile




  private static boolean isInsideDirectory( File baseDir, File file ) throws IOException {
    // Canonical paths resolve ".." and symbolic links, so "a/../../x" is compared by where it
    // really points.
    final String basePath = baseDir.getCanonicalPath();
    // The trailing separator keeps "C:\out" from matching "C:\output\x".
    final String prefix = basePath.endsWith( File.separator ) ? basePath : basePath + File.separator;
    return file.getCanonicalPath().startsWith( prefix );
  }




  /**
   * Reads a text file from the Zip; bytes are decoded per chunk with the platform charset
   * @param zipfilename zip
   * @param zipEntryName filesname inside Zip
   * @return null: kann nicht ausgelesen werden. "": kein Text lesbar
   */
  public static String readZipEntryText( File zipfilename, String zipEntryName ) {

    if ((zipEntryName == null) || !zipfilename.isFile() || zipEntryName.isEmpty())
      return null;

    try {
      final ZipFile zipFile = new ZipFile( zipfilename );
      // The entry is looked up by name only; a missing entry ends in an exception and so returns
      // null.
      final InputStream is = zipFile.getInputStream( new ZipEntry( zipEntryName ));

      final byte[] buf = new byte[2048];
      int n;
      final StringBuilder sb = new StringBuilder();
      // Each 2048-byte chunk is decoded on its own, so a multibyte character split across a chunk
      // boundary is garbled.
      while ((n = is.read( buf )) != -1)
        sb.append( new String( buf, 0, n ));

      is.close();
      zipFile.close();

      // A zero-length entry gives "", matching the documented empty result.
      return sb.toString();

    } catch (Exception e1) {
      return null;
    }
  }




  /**
   * Packen eines Ordners
   * @param sourceDir Quell-Dir, z.B. "C:\Ordner"
   * @param zipFile Ziel-Zip-Datei, wird angelegt
   * @return true: created  false: failed (no rights, no space left, ...)
   */
  public static boolean zipDirectory( File sourceDir, File zipFile ) {

    ZipOutputStream zos;
    try {
      zos = new ZipOutputStream( new FileOutputStream( zipFile ));
      // The absolute source path is the prefix removed from every entry, so paths inside the zip
      // are relative to sourceDir.
      final boolean complete = addToZip( sourceDir, zos, sourceDir.getAbsolutePath() );
      // addToZip stops at its first error; the zip is still closed and false returned.
      zos.close();
      return complete;

    } catch (IOException ex) {

    }
    return false;
  }




  private static boolean addToZip( File directory, ZipOutputStream zos, String basePath ) {

    String[] files;
    File sourceFile;
    FileInputStream fis;

    /* Are we processing the base directory? */
    File baseDir = new File( basePath );

    try {
      files = directory.list();

      /* every directory except the base directory gets its own entry */
      if (!directory.getAbsolutePath().equalsIgnoreCase( baseDir.getAbsolutePath() )) {
        // Base "C:\a" and folder "C:\a\b\c" give the entry "b/c/"; the trailing slash marks it as
        // a folder.
        String dirEntry = directory.getAbsolutePath().replace( baseDir.getAbsolutePath() + File.separator, "" );
        dirEntry = dirEntry.replace( "\\", "/" );
        zos.putNextEntry( new ZipEntry( dirEntry + "/" ));
      }

      // list() gives no fixed order, so the entry order follows the file system.
      for (int i = 0; i < files.length; i++) {
        sourceFile = new File( directory, files[i] );
        String filePath = sourceFile.getPath();

        /* determine unpack path */
        String entryPath = filePath.replace( baseDir.getPath() + File.separator, "" );

        /*
         * Directories: recurse; the directory entry is written by the
         * recursive call.
         */
        if (sourceFile.isDirectory()) {
          String dirEntryPath = sourceFile.getPath();
          if (!addToZip( sourceFile, zos, basePath ))
            return false;
        } else {

          /* The file is not a directory - it is a normal file. */
          fis = new FileInputStream( sourceFile );

          String tempDir = entryPath.replace( baseDir.getAbsolutePath() + File.separator, "" );
          // Zip entries need '/' as separator whatever the platform separator is.
          tempDir = tempDir.replace( "\\", "/" );
          // Entry names are relative: base "C:\a" and file "C:\a\b\x.txt" give "b/x.txt".
          zos.putNextEntry( new ZipEntry( tempDir ));

          byte[] buf = new byte[1024];

          int anz;
          while ((anz = fis.read( buf )) > 0) {
            zos.write( buf, 0, anz );
          }

          zos.closeEntry();
          fis.close();

        }   // file
      }  //for

    } catch (Exception ex) {
      ex.printStackTrace();
      return false;
    }

    return true;
  }  //addToZip




  /**
   * Opens a URL in the browser
   * @param url spaces are replaced by %20
   */
  public static boolean openUrlInBrowser( String url ) {

    try {
      // Only spaces are encoded; other characters not allowed in a URI make new URI throw, and
      // false is returned.
      if (url != null)
        url = url.replace( " ", "%20" );
      // A null url also ends in an exception and false.
      Desktop.getDesktop().browse( new URI( url ));
    } catch (Exception e) {
      System.err.println( "IOException beim Aufrufen der URL " + url + "\n" + e.getMessage() );
      return false;
    }
    return true;
  }  //openUrlInBrowser




  /**
   * Backup-Funktion: copies the database file
   * @param returnFile       target file
   * @param automaticBackup  true: no success message, existing target file is not overwritten
   * @return true   backup file written
   */
  public static boolean createBackup( File returnFile, boolean automaticBackup ) {

    if (!isBackupAllowed())
      return false;

    final File sourceFile = new File( AppPaths.getDatabasePath() );

    boolean success = false;

    String s1 = "Backup wird erstellt...";
    if (automaticBackup)
      s1 = "Autom. " + s1;
    // Automatic backups never overwrite an existing file, and the error text mentions that case
    // for them.
    final boolean override = !automaticBackup;
    // A progress dialog is always shown, since a title is passed.
    success = copyFileWithProgress( sourceFile, returnFile, override, s1 );

    if (success && !automaticBackup) {
      final StringBuilder sb = new StringBuilder();
      sb.append( "Die Datenbank wurde gesichert:\n" );
      sb.append( returnFile.getAbsolutePath() + "\n\n" );
      sb.append( "Beachten Sie, dass angepasste Druckvorlagen nicht in der Datenbank\n" );
      sb.append( "enthalten sind und daher separat gesichert werden sollten." );
      AppUtils.showInfoMessage( "Backup", sb.toString() );

    } else if (!success) {
      final StringBuilder sb = new StringBuilder();
      sb.append( "Fehler beim Erstellen des " );
      if (automaticBackup)
        sb.append( "automatischen " );
      sb.append( "Backups\n" );
      sb.append( "Mögliche Gründe:\n" );
      sb.append( "- freier Speicherplatz reicht nicht aus\n" );
      sb.append( "- keine Schreibrechte\n" );
      // 1L << 32 bytes is 4 GiB, the FAT32 file size limit named in the message.
      if (sourceFile.length() >= (1L << 32)) {
        sb.append( "- das Ziel-Laufwerk ist möglicherweise mit dem FAT32-Dateisystem formatiert\n" );
        sb.append( "  FAT32 kann nur maximal 4 GB große Dateien verwalten\n" );
      }
      // override is false exactly for automatic backups, so this line appears only for them.
      if (!override)
        sb.append( "- die Ziel-Datei existiert bereits" );

      AppUtils.showErrorMessage( "Backup", sb.toString() );
    }

    // The backup date is stored only after a successful copy, for automatic as well as manual
    // backups.
    if (success)
      Settings.saveValue( "AutoBackupLetzterTermin", CalendarPicker.formatSqlDate( Calendar.getInstance() ));

    return success;

  }  // createBackup




  public static void importBackup() {
    if (!isBackupAllowed())
      return;

    // The filter accepts .ssb and .sfw files; no folder key is given, so the start folder is not
    // remembered.
    final File file = showOpenFileDialog( "Backup-Datei einlesen...", false, null, "Datenbank-Dateien, ssb, sfw" );
    if (file == null)
      return;
    if (!file.isFile()) return;

    // minimum size of a valid backup file
    int minSize = 3600000;
    // Collector mode accepts smaller files: 2360000 instead of 3600000 bytes.
    if (Main.getRuntimeMode().isMode( "Collector" ))
      minSize = 2360000;

    if (file.length() < minSize) {
      Dialogs.showError( "Bei diese Datei kann es sich auf Grund der zu geringen Größe um keine gültige Backup-Datei handeln." );
      return;
    }

    // confirm before the database is replaced
    boolean ok = Dialogs.confirm( "Backup-Datei einlesen.\nDie in der aktuellen Datenbank vorhandenen Daten gehen verloren.\nAnschließend wird das Programm automatisch neu gestartet.\nFortsetzen?" );
    if (!ok)
      return;

    // The program restarts only when the restore succeeded; on failure it keeps running with an
    // error message.
    ok = Bootstrap.restoreBackup( file );
    // exitApplication with null asks nothing and restarts at once.
    if (ok)
      exitApplication( null );
    else
      Dialogs.showError( "Einlesen des Backups fehlgeschlagen." );
  }




  private static boolean isBackupAllowed() {

    // Only a workstation with a server configured, not running on the local host, is asked;
    // everywhere else the backup is allowed without a question.
    if (Main.isServerConfigured() && !Bootstrap.checkLocalHost()) {
      boolean confirmed = AppUtils.askConfirmation(
                      null,
                      "Achtung: Netzwerkversion ist aktiv.\nEin Backup kann ausschließlich auf dem Server erstellt werden.\nDie Arbeitsplätze haben keinen direkten Zugriff auf die Datenbankdatei.\nVor dem Erstellen des Backups sollten alle Arbeitsplatzversionen beendet werden.\n\nJetzt fortfahren?"
                      );
      if (!confirmed)
        return false;
    }

    return true;
  }




  /**
   * 
   * @param file target file
   * @param text
   * @param encoding for example "cp1252"
   * @return true-, false: failure in recording
   */
  public static boolean writeTextFile( File file, String text, String encoding ) {
    // A null text leaves the file untouched; otherwise an existing file is replaced, not appended
    // to.
    if (text == null)
      return false;
    try {
      final FileOutputStream fos = new FileOutputStream( file );
      OutputStreamWriter osw;
      if (encoding == null)
        osw = new OutputStreamWriter( fos );
      else
        osw = new OutputStreamWriter( fos, encoding );
      final BufferedWriter bw = new BufferedWriter( osw );
      bw.write( text );
      // close flushes the buffered text through to the file; without it the text may not be
      // written.
      bw.close();

      return true;
    } catch (IOException e) {
      System.err.println( "Fehler beim Schreiben auf disk: " +  e.getMessage() );
    }
    return false;
  }




  /**
   * Restarts the program via start.exe and exits
   * 
   * @param confirmationMsg Confirmation message, null: no confirmation
   */
  public static void exitApplication( String confirmationMsg ) {
    if (confirmationMsg != null) {
      final boolean ok = AppUtils.askConfirmation( null, confirmationMsg );
      if (!ok)
        return;
    }

    // The database is shut down before the new instance is started and this process exits.
    Main.getConnection().shutdown();
    // start.exe is looked up directly in the install folder, so that path must end with a
    // separator.
    final File file = new File( AppPaths.getInstallPath() + "start.exe" );
    CommandRunner.openFile( file );

    System.exit( 0 );
  }




  /**
   * Get valid ImageInfo object
   * <p> Generische Informationen zur Bilddatei
   * @param file image file
   * @return null - no valid image metadata or basic data ...
   */
  public static ImageInfo readImageInfo( File file ) {

    final ImageInfo imageInfo = new ImageInfo();

    try {
      final RandomAccessFile in = new RandomAccessFile( file, "r" );
      // ImageInfo reads from the open file, so the file is closed only after check has run.
      imageInfo.setInput( in );
      // A file that fails the ImageInfo check gives null, just as a read error does.
      if (!imageInfo.check()) {
        in.close();
        return null;
      }
      in.close();
    } catch (Exception e) {
      System.err.println( "ImageInfo-Exception: " + e.getMessage() + " " + file );
      return null;
    }

    return imageInfo;

  }




  public static String getComputerName() {
    // Returns null where COMPUTERNAME is not set, as is usual outside Windows.
    return System.getenv( "COMPUTERNAME" );
  }




  /**
   * Shared preferred size for all file dialogs in this class.
   */
  private final static Dimension DIALOG_SIZE = new Dimension( 800, 600 );



  /**
   * Returns null when the key has no stored value or the stored path is no longer a directory, so
   * callers fall back to their own start folder.
   */
  private static File resolveDirectory( final String configKey, boolean isDirectory ) {
    final String filename = Settings.getString( configKey );
    if (filename == null)
      return null;

    final File dir = new File( filename );
    if (!dir.isDirectory())
      return null;

    return dir;
  }




  /**
   * A null directory is ignored so the previously stored folder stays in place.
   */
  private static void rememberDirectory( final String configKey, File dir ) {
    if (dir == null) return;
    // Stored as an absolute path, so a later change of the working folder does not alter its
    // meaning.
    Settings.setValue( configKey, dir.getAbsolutePath() );
  }




  public static boolean deleteRecursively( File aDir ) {
    if (aDir == null)
      return false;

    if (aDir.exists()) {
      File[] files = aDir.listFiles();
      for (int i = 0; i < files.length; i++) {
        if (files[i].isDirectory()) {
          // Results of nested deletes are ignored; the final delete below reports any leftovers.
          deleteRecursively( files[i] );
        } else {
          files[i].delete();
        }
      }
    }
    // A folder whose contents could not all be deleted is not empty, so the final delete then
    // returns false.
    return (aDir.delete());
  }  // deleteRecursively




  /**
   * Replaces characters that are not allowed in file names with '_'
   *
   * @param dirtyName
   * @return null: name is blank
   */
  public static String sanitizeFileName( String dirtyName ) {
    if (TextUtil.isBlank( dirtyName ))
      return null;

    // only excluding characters, that are not allowed under Windows
    // toDo: filter 'CON', 'PRN' etc. out
    final int vg[] = new int[]{
      '\"', '<', '>', '|', // Anführungsstriche (doppelt), kleiner als, größer als, senkrechter Strich
      0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31,
      ':', '*', '?', '\\', '/'};
    // binarySearch needs a sorted array; the list above is written in mixed order.
    Arrays.sort( vg );

    final StringBuilder sb = new StringBuilder();
    for (int i = 0; i < dirtyName.length(); i++) {
      // Every forbidden character becomes '_': "a:b?.txt" gives "a_b_.txt"; codes 0 to 31 are
      // replaced as well.
      int c = dirtyName.charAt( i );
      // binarySearch returns a negative index for characters not in the list, and those are copied
      // unchanged.
      if (Arrays.binarySearch( vg, c ) < 0)
        sb.append( (char) c );
      else
        sb.append( "_" );
    }

    return sb.toString();
  }  // sanitizeFileName



}
