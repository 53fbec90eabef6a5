/*
 * Opens activated hyperlinks from Swing text components in the system browser. Any failure is
 * reported in an error dialog and on standard error.
 */
package Tools.datepicker;

import app.contacts.AppUtils;
import Tools.util.FileUtil;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

final class LinkOpener implements HyperlinkListener {

    @Override
    public final void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            try {
                URL url;
                String link;
                if ((link = e.getDescription()) == null) {
                    return;
                }
                // steht der Link in einem <a>-Tag, wird dessen Inhalt verwendet
                Pattern pattern = Pattern.compile("(?s)<a.*>(.*)</a>");
                Matcher matcher = pattern.matcher(link);
                if (matcher.find()) {
                    link = matcher.group(1).trim();
                }
                // Text without a known protocol makes the URL constructor throw, which lands in
                // the catch block and shows the error dialog.
                url = new URL(link);

                FileUtil.openUrlInBrowser(url.toString());
            } catch (Exception ex) {
                AppUtils.showErrorMessage("Link öffnen", "Link konnte nicht geöffnet werden:\n\n" + ex.toString());
                System.err.println(ex.toString());
            }
        }
    }
}
