package app.letter;

import Tools.dialogs.ProgressDialog;
import Tools.util.CommandRunner;

import javax.swing.SwingWorker;

final class PrintTask extends SwingWorker
{
	private ProgressDialog dialog;
	private CommandRunner printer;
	
	PrintTask( ProgressDialog dialog, CommandRunner printer )
	{
		super();
		this.dialog = dialog;
		this.printer = printer;
	}
	

	protected final Object doInBackground()
	{
		
		// The dialog is marked done before printing starts; it is hidden only after the print
		// command returns.
		dialog.showStatus( "Dokumente werden an OpenOffice übergeben" );
		dialog.showMessage( "Warten auf Abschluss des Druckvorgangs" );
		dialog.markDone();
		printer.execute();
		dialog.setVisible( false );
		return null;
	}
}
