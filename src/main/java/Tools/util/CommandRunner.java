package Tools.util;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs an external program with its arguments, and opens files and folders with the program the
 * system assigns to them.
 */
public final class CommandRunner {

  private final File executable;
  private final List<String> arguments = new ArrayList<String>();

  public CommandRunner( File executable ) {
    this.executable = executable;
  }

  /**
   * Adds the text as it would stand on a command line: it is split at whitespace into single
   * arguments, e.g. "--convert-to pdf" gives two arguments.
   */
  public void addUnquotedArgument( String text ) {
    if (text == null)
      return;
    // A null or blank text adds nothing; split on a trimmed blank text gives one empty part, which
    // is skipped below.
    for (String part : text.trim().split( "\\s+" )) {
      if (!part.isEmpty())
        arguments.add( part );
    }
  }

  /** Adds the text as one argument when quoted (blanks kept), else as {@link #addUnquotedArgument}. */
  public void addArgument( String text, boolean quoted ) {
    // Quoted text is one argument even with blanks; null adds nothing in either mode.
    if (quoted) {
      if (text != null)
        arguments.add( text );
    } else {
      addUnquotedArgument( text );
    }
  }

  public void addArg( String text ) {
    addUnquotedArgument( text );
  }

  /** Adds the absolute path of the file as one argument. */
  public void addArg( File file ) {
    addFile( file );
  }

  public void addFile( File file ) {
    // A null file throws NullPointerException here.
    arguments.add( file.getAbsolutePath() );
  }

  /** The program followed by its arguments. */
  public List<String> getCommand() {
    List<String> cmd = new ArrayList<String>();
    cmd.add( executable.getAbsolutePath() );
    cmd.addAll( arguments );
    return cmd;
  }

  /**
   * Starts the program without waiting for it; its output is copied to System.out/System.err.
   * Returns null if it cannot be started.
   */
  public Process startProcess() {
    System.out.println( "Run: " + getCommand() );
    try {
      final Process p = new ProcessBuilder( getCommand() ).start();
      // Each output stream gets its own thread, so a program with a lot of output does not stall
      // on a full pipe.
      new Thread( new StdoutPump( p ) ).start();
      new Thread( new StderrPump( p ) ).start();
      return p;
    } catch (IOException e) {
      System.err.println( "Fehler beim Ausführen von: " + executable + "\n" + e.getMessage() );
      return null;
    }
  }

  /** Runs the program and waits for its end; returns its exit code, -1 if it could not run. */
  public int execute() {
    final Process p = startProcess();
    if (p == null)
      return -1;
    try {
      return p.waitFor();
    } catch (InterruptedException e) {
      // The interrupt flag is set again so callers further up still see the interruption.
      Thread.currentThread().interrupt();
      return -1;
    }
  }

  /** Opens the file with the program the system assigns to it. */
  public static boolean openFile( File file ) {
    if (file == null || !file.exists()) {
      System.err.println( "Datei nicht gefunden: " + file );
      return false;
    }
    try {
      // Desktop is tried first; the os.name commands below serve platforms where OPEN is not
      // supported.
      if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported( Desktop.Action.OPEN )) {
        Desktop.getDesktop().open( file );
        return true;
      }
      String os = System.getProperty( "os.name", "" ).toLowerCase();
      List<String> cmd = new ArrayList<String>();
      if (os.contains( "win" )) {
        cmd.add( "cmd" );
        cmd.add( "/c" );
        cmd.add( "start" );
        // start takes its first quoted argument as the window title, so an empty title comes
        // before the path.
        cmd.add( "\"\"" );
      } else if (os.contains( "mac" )) {
        cmd.add( "open" );
      } else {
        cmd.add( "xdg-open" );
      }
      cmd.add( file.getAbsolutePath() );
      new ProcessBuilder( cmd ).start();
      return true;
    } catch (IOException e) {
      System.err.println( "Datei kann nicht geöffnet werden: " + file + "\n" + e.getMessage() );
      return false;
    }
  }

  /** Opens the folder (for a file: the folder holding it) in the system's file manager. */
  public static boolean openFolder( File file ) {
    if (file == null)
      return false;
    // A bare file name has no parent; openFile then gets null and returns false.
    File dir = file.isDirectory() ? file : file.getParentFile();
    return openFile( dir );
  }
}
