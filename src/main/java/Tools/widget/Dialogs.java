package Tools.widget;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import app.ui.MainFrame;
import app.contacts.AppUtils;

/**
 * Kapselt Java Swing Dialoge, um sie leichter und einheitlich nutzen zu können.
 */
public final class Dialogs {
	/**
	 * The bundle is loaded when the class is first used; if it is missing, class setup fails and
	 * no dialog can be shown.
	 */
	private static final ResourceBundle messages = ResourceBundle.getBundle("Tools.JavaExtensions.Message");
	/**
	 * Zeigt eine modale Eingabeaufforderung an.
	 * @param message Nachricht, die der Benutzer zugezeigt bekommen soll.
	 * @param defaultValue Standard-Value für das Eingabefeld.
	 * @return Eingegebener Text, <code>null</code> wenn der Benutzer Cancel klickt.
	 */
	public static String promptInput(final String message, final String defaultValue)
	{
		return promptInput(MainFrame.getInstance(), message, defaultValue);
	}

	
	
	/**
	 * Zeigt eine modale Bestätigungsfrage an.
	 * @param title Nachricht, die der Benutzer zugezeigt bekommen soll.
	 * @return Ergebnis der Bestätigung.
	 * 
	 */
	public static boolean confirm(String title){
		// Passing null as the owner centres the question independently of MainFrame, unlike the
		// other methods here.
		return AppUtils.askConfirmation(null, title);
	}
	

	/**
	 * Zeigt eine modale Fehlerbox an.
	 * @param message Nachricht, die der Benutzer zugezeigt bekommen soll.
	 */
	public static void showError(final String message)
	{
		showError(MainFrame.getInstance(), message);
	}
	
	/**
	 * Zeigt eine modale Info-Box an.
	 * @param message Nachricht, die der Benutzer zugezeigt bekommen soll.
	 */
	public static void showInfo(final String message)
	{
		showInfo(MainFrame.getInstance(), message);
	}
	
	/**
	 * Zeigt eine modale Fehlerbox an.
	 * @param owner owner des Dialogs.
	 * @param message Nachricht, die der Benutzer zugezeigt bekommen soll.
	 */
	public static void showError(final Component owner,final String message)
	{
		if(message == null)
			return;
		// A null message shows nothing at all; the title comes from the bundle key "Fehler".
		JOptionPane.showMessageDialog(owner,message, messages.getString("Fehler"), JOptionPane.ERROR_MESSAGE);
	}
	

	/**
	 * Zeigt eine modale Info-Box an.
	 * @param owner owner des Dialogs.
	 * @param message Nachricht, die der Benutzer zugezeigt bekommen soll.
	 */
	public static void showInfo(final Component owner,final String message)
	{
		if(message == null)
			return;
		// A null message shows nothing at all; the title comes from the bundle key "Info".
		JOptionPane.showMessageDialog(owner,message, messages.getString("Info"), JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**
	 * Zeigt eine modale Frage an.
	 * @param message Nachricht, die der Benutzer zugezeigt bekommen soll.
	 * @return <code>true</code> falls <code>yes</code> geklickt wurde.
	 */
	public static boolean askYesNo(final String message)
	{
		return AppUtils.askConfirmation(null, message);
	}
	
	
	/**
	 * Zeigt eine modale Eingabeaufforderung mit dem gegebenen Owner who.
	 * @param who owner des Dialogs.
	 * @param message Nachricht, die der Benutzer zugezeigt bekommen soll.
	 * @param defaultValue Standard-Value für das Eingabefeld.
	 * @return Eingegebener Text, <code>null</code> wenn der Benutzer Cancel klickt.
	 */
	public static String promptInput(final Component who,final  String message,final String defaultValue)
	{
		// A null message gives null, the same result as Cancel, so callers cannot tell the two
		// apart.
		if(message == null)
			return null;
		return JOptionPane.showInputDialog(who,message, defaultValue);
	}
}
