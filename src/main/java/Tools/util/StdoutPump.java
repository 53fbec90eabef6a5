/*
 * Echoes a started process's standard output line by line to System.out; runCommand runs it on its
 * own thread beside StderrPump.
 */
package Tools.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

final class StdoutPump implements Runnable {
  private Process process;

  
  StdoutPump( Process process ) {
    this.process = process;
  }

  
  // Inputstream verarbeiten, stdout ausgeben
  @Override
  public final void run() {
    try {
      final InputStreamReader isr = new InputStreamReader( process.getInputStream() );
      final BufferedReader br = new BufferedReader( isr );
			String line;
			
      // readLine returns null once the process closes its output stream, which ends this thread.
      while ((line = br.readLine()) != null)
				System.out.println( line );
			
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
