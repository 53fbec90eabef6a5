/*
 * Echoes a started process's error stream line by line to System.err; runCommand runs it on its
 * own thread beside StdoutPump.
 */
package Tools.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

final class StderrPump implements Runnable {
  private Process process;

  
  StderrPump( Process process ) {
    this.process = process;
  }

  
  // Error-Inputstream verarbeiten, stderr ausgeben
  @Override
  public final void run() {
    try {
      final InputStreamReader isr = new InputStreamReader( process.getErrorStream() );
      final BufferedReader br = new BufferedReader( isr );
			String line;

      // readLine returns null once the process closes its error stream, which ends this thread.
      while ((line = br.readLine()) != null)
				System.err.println( line );
			
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
