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
		
		// The bar runs without a value while printing, since its length is unknown; the dialog is
		// hidden only after the print command returns.
		dialog.setMessage( "Dokumente werden an OpenOffice übergeben" );
		dialog.setDetail( "Warten auf Abschluss des Druckvorgangs" );
		dialog.setIndeterminate( true );
		printer.execute();
		dialog.setVisible( false );
		return null;
	}
}
