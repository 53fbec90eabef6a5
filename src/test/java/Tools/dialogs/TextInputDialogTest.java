/*
 * Opens the modal text input dialog on the event thread while a Swing timer finds the visible
 * dialog, types a text and clicks OK. The test then checks the returned text. It also checks that
 * no TextInputDialog window is still displayable, meaning it was disposed rather than only hidden.
 */
package Tools.dialogs;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Test;

/**
 * The text input dialog returns the typed text on OK and is closed for good afterwards.
 */
public class TextInputDialogTest {

    @Test
    public void okReturnsTextAndDisposesDialog() throws Exception {
        // The timer's action also runs on the event thread; it can reach the dialog only because
        // the modal show keeps dispatching events while it blocks.
        Timer timer = new Timer(300, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof TextInputDialog && w.isVisible()) {
                    TextInputDialog dialog = (TextInputDialog) w;
                    dialog.inputArea.setText("Notiz");
                    clickOk(dialog);
                }
            }
        });
        timer.start();
        String[] result = new String[1];
        SwingUtilities.invokeAndWait(() -> result[0] = TextInputDialog.show("Titel", "Info", "", 0));
        timer.stop();
        assertEquals("Notiz", result[0]);
        for (Window w : Window.getWindows()) {
            assertEquals("no text input dialog is left open", false, w instanceof TextInputDialog && w.isDisplayable());
        }
    }

    private static void clickOk(TextInputDialog dialog) {
        // Searches only the direct children of the first component in the content pane, which is
        // where the OK button is expected.
        for (Component c : ((Container) dialog.getContentPane().getComponent(0)).getComponents()) {
            if (c instanceof JButton && "OK".equals(((JButton) c).getText())) {
                ((JButton) c).doClick();
            }
        }
    }
}
